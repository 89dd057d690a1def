/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding, carrying ciphertext as uppercase hex.
 * The AES key comes from createKeySpec, which pads the key string with '0' or cuts it to 16
 * characters. The IV is built from the key string's own bytes. encrypt swallows failures and
 * returns null, while decrypt throws them to the caller.
 */
package huya.com.libcommon.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    /**
     * Reverses encrypt and needs the same keyStr; a wrong key or corrupted hex surfaces as an
     * exception from doFinal.
     */
    public static String decrypt(String keyStr, String encryptStr) throws Exception {
        byte[] enByte = hexToBytes(encryptStr);
        byte[] keyByte = keyStr.getBytes();

        // AES/CBC needs a 16-byte IV, so keyStr must encode to exactly 16 bytes or cipher.init
        // throws.
        IvParameterSpec iv = new IvParameterSpec(keyByte);
        SecretKeySpec key = createKeySpec(keyStr);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] decryptedData = cipher.doFinal(enByte);
        return new String(decryptedData, "utf-8");
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuffer hex = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Turns a signed byte into 0 to 255: -1 becomes 255, printed as "ff".
            if (digital < 0) {
                digital += 256;
            }
            // Pads one-digit values so each byte takes two characters: 10 becomes "0a".
            if (digital < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(digital));
        }
        return hex.toString().toUpperCase();
    }

    private static SecretKeySpec createKeySpec(String seed) {
        if (seed == null) {
            seed = "";
        }

        // "abc" becomes "abc0000000000000"; strings longer than 16 characters are cut to 16, and
        // non-ASCII characters make the UTF-8 byte count exceed 16.
        StringBuffer sb = new StringBuffer(16);
        sb.append(seed);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }

        byte[] raw = null;
        try {
            raw = sb.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new SecretKeySpec(raw, "AES");
    }

    public static String encrypt(String keyStr, String textStr) {
        String encryptedStr = null;
        try {

            SecretKeySpec key = createKeySpec(keyStr);
            IvParameterSpec iv = new IvParameterSpec(keyStr.getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] encryptedData = cipher.doFinal(textStr.getBytes("utf-8"));

            // Output is uppercase, and hexToBytes accepts either case because parseInt uses radix
            // 16.
            encryptedStr = bytesToHex(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedStr;
    }

    private static byte[] hexToBytes(String str) {
        if (str == null || str.length() == 0) {
            return null;
        } else {
            // An odd trailing character is ignored: "0AF" yields the single byte 0x0A.
            byte[] byteArray = new byte[str.length() / 2];
            for (int i = 0; i < byteArray.length; i++) {
                String subStr = str.substring(2 * i, 2 * i + 2);
                byteArray[i] = ((byte) (Integer.parseInt(subStr, 16) & 0xFF));
            }
            return byteArray;
        }
    }
}
