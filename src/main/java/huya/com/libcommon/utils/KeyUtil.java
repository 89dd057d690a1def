/*
 * Lazily derives a key by Base64-decoding a fixed string and XOR-ing each char with 224, then
 * caches it.
 */
package huya.com.libcommon.utils;

import huya.com.libcommon.utils.base64.Base64;

public class KeyUtil {
    /**
     * Stays null while decoding fails, so each later call retries.
     */
    private static String key = null;

    public static String getKey() {
        if(key == null) {
            try {
                key = xorString(Base64.decodeString("wovCisOZwrTDlsKuwofCrMKZwqfCmsOQwoXCiMKTw5Y="));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return key;
    }

    /**
     * XOR with the same key is its own inverse, so applying it twice returns the input.
     */
    public static String xorString(String ciphertext) {
        char[] ctarr = ciphertext.toCharArray();
        for (int i = 0; i < ctarr.length; ++i) {
            ctarr[i] = (char) (ctarr[i] ^ xorKey);
        }
        return new String(ctarr);
    }

    public static final int xorKey = 224;
}
