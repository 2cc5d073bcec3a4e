package com.fenvinor.school.http;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the app's public key (HttpManager.getPublicKey), carrying the ciphertext as
 * lowercase hex like com.pelbetix.base.util.RSAUtil. That class takes its key from the old
 * MaBaseApplication, which this app does not run.
 */
public class RSAUtil {

    /**
     * Returns null on any failure, so callers must treat null as failure.
     */
    public static String encryptByPublic(String content) {
        try {
            byte[] decodedKey = Base64.decode(HttpManager.getPublicKey(), 0);
            PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : encrypted) {
                sb.append(String.format("%02x", b & 255));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
