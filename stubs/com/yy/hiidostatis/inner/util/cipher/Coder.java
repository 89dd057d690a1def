/*
 * Stand-in for the statistics SDK's Coder (com.yy.hiidostatis), which can't be had: MD5 as hex and
 * DES (ECB, PKCS5 padding, the key's first 8 bytes) as Base64, from the JDK.
 */
package com.yy.hiidostatis.inner.util.cipher;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Coder {

    public static String encryptMD5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String encryptDES(String text, String key) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        return Base64Util.encode(cipher.doFinal(text.getBytes("UTF-8")));
    }
}
