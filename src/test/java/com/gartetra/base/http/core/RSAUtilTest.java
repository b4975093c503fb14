/*
 * Tests RSAUtil.encryptByPublicKey against a freshly generated 2048-bit RSA pair, checking that
 * its Base64 output decrypts with the matching private key under RSA/ECB/PKCS1Padding, and that a
 * key string which cannot be parsed yields null.
 */
package com.gartetra.base.http.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RSAUtilTest {

    @Test
    public void encryptsSoThatThePrivateKeyDecrypts() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // The public key is passed in the form the method takes: Base64 text of the X.509 encoding
        // that getEncoded returns.
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);

        String encrypted = RSAUtil.encryptByPublicKey(publicKey, "open_user_id=42");

        // Decrypting with this exact transformation fixes the padding the method must use; any
        // other padding makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        assertEquals("open_user_id=42", new String(plain, StandardCharsets.UTF_8));
    }

    @Test
    public void aBadKeyGivesNull() {
        // Null is expected here rather than an exception, so the method must catch the key parsing
        // failure itself.
        assertNull(RSAUtil.encryptByPublicKey("bm90IGEga2V5", "data"));
    }
}
