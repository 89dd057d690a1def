package huya.com.libcommon.utils.base64;

import huya.com.libcommon.utils.AESUtil;

/**
 * The protocol's body encryption, the same AES as the services' "body" fields and the answers'
 * "result": hex text, key also used as the IV.
 */
public class Base64DecodeUtil {

    /**
     * @return the hex cipher text, or null when it fails (e.g. no key)
     */
    public static String encryptString(String text, String key) {
        return AESUtil.encrypt(key, text);
    }

    /**
     * @return the plain text, or null when it fails (no key, text not of this key)
     */
    public static String decryptString(String text, String key) {
        try {
            return AESUtil.decrypt(key, text);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
