/*
 * Encrypts a string with an RSA public key given as Base64 X.509-encoded bytes and returns Base64
 * ciphertext. Any failure, from bad Base64 to an unreadable key or too-long data, is printed and
 * yields null.
 */
package com.gartetra.base.http.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {

    /**
     * 使用公钥加密数据
     *
     * @param publicKeyStr 公钥字符串
     * @param data         待加密的数据
     * @return 加密后的数据
     */
    public static String encryptByPublicKey(String publicKeyStr, String data) {
        try {
            byte[] decodedKey = Base64.decode(publicKeyStr, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            // PKCS#1 v1.5 padding caps the UTF-8 input at the key size in bytes minus 11, e.g. 256
            // − 11 = 245 bytes for a 2048-bit key.
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptedData = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
