/*
 * Converts text to and from RSA ciphertext carried as lowercase hex. Keys are held as Base64
 * strings and rebuilt on every call through KeyFactory, as X.509 for the public key and PKCS#8 for
 * the private one. The encrypt methods run one PKCS#1 Cipher pass over the UTF-8 bytes and
 * hex-encode the result. The decrypt methods hex-decode and feed the cipher in 128-byte blocks.
 * All four return null instead of throwing when anything fails.
 */
package com.pelbetix.base.util;

import android.util.Base64;

import com.pelbetix.base.MaBaseApplication;
import com.pelbetix.base.MaBaseManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {

    private static final String ALGORITHM = "RSA";
    /**
     * Resolved once, when the class is first loaded. The random-salt key is used only if
     * hasRandomSalt() is true at that moment, and later changes to either application value do not
     * reach this field.
     */
    public static final String RSA_PUBLICE = MaBaseManager.getInstance().hasRandomSalt()?
            MaBaseApplication.getInstance().getRandomSaltPublicKey():MaBaseApplication.getInstance().getPublicKey() ;
    private static final String RSA_PRIVATE = "";

    /**
     * Decodes the Base64 text (flag 0 is Base64.DEFAULT) into DER bytes and lets KeyFactory parse
     * them as an X.509 public key. Malformed text surfaces as an exception to the caller.
     */
    private static PublicKey getPublicKeyFromX509(String algorithm, String bysKey) throws NoSuchAlgorithmException, Exception {
        byte[] decodedKey = Base64.decode(bysKey, 0);
        X509EncodedKeySpec x509 = new X509EncodedKeySpec(decodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePublic(x509);
    }

    private static PrivateKey getPrivateKeyFromPKCS8(String algorithm, String bysKey) throws Exception {
        byte[] decodedKey = Base64.decode(bysKey, 0);
        PKCS8EncodedKeySpec pkcs8 = new PKCS8EncodedKeySpec(decodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePrivate(pkcs8);
    }

    /**
     * Each byte becomes exactly two lowercase hex digits, so the output is twice as long as the
     * input. Null or empty input gives null.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src != null && src.length > 0) {
            for (int i = 0; i < src.length; ++i) {
                // Masking with 255 drops sign extension, so byte -1 gives "ff" and not "ffffffff".
                // Byte 10 gives "a", which the next step pads to "0a".
                String v = Integer.toHexString(src[i] & 255);
                if (v.length() < 2) {
                    stringBuilder.append(0);
                }

                stringBuilder.append(v);
            }

            return stringBuilder.toString();
        } else {
            return null;
        }
    }

    /**
     * Inverse of bytesToHexString, ignoring case: "0aFF" becomes {0x0A, 0xFF}. The length is
     * halved with integer division, so an odd trailing character is ignored. Null or empty input
     * gives null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString != null && !hexString.equals("")) {
            hexString = hexString.toUpperCase();
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] d = new byte[length];

            for (int i = 0; i < length; ++i) {
                int pos = i * 2;
                // The high nibble comes from the even position and the low nibble from the odd
                // one. charToByte returns -1 for a character outside 0-9A-F, and that sets extra
                // bits in the resulting byte.
                d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
            }

            return d;
        } else {
            return null;
        }
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static String encryptByPublic(String content) {
        return encryptByPublic(content,RSA_PUBLICE);
    }

    /**
     * @param content 需要加密的内容
     * @param key     公钥
     */
    public static String encryptByPublic(String content, String key) {
        // The whole UTF-8 content goes through one doFinal, so it must fit in a single PKCS#1
        // block. Longer input, a bad key or null content all end in the catch and return null.
        try {
            PublicKey pubKey = getPublicKeyFromX509(ALGORITHM, key);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] plainText = content.getBytes("UTF-8");
            return bytesToHexString(cipher.doFinal(plainText));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Expects hex produced by a matching private-key encryption. The decoded bytes are split into
     * 128-byte pieces, each piece is decrypted by its own doFinal, and the plaintexts are joined
     * before UTF-8 decoding.
     */
    public static String decryptByPublic(String content) {
        try {
            PublicKey pubKey = getPublicKeyFromX509(ALGORITHM, RSA_PUBLICE);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pubKey);
            ByteArrayInputStream in = new ByteArrayInputStream(hexStringToBytes(content));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[128];

            while (true) {
                int bytesRead = in.read(buf);
                if (bytesRead == -1) {
                    return new String(out.toByteArray(), "utf-8");
                }

                byte[] doFinal;
                // A full read passes buf as it is. A short final read is copied into an array of
                // exact size, so doFinal does not see stale bytes left from the previous block.
                if (buf.length == bytesRead) {
                    doFinal = buf;
                } else {
                    doFinal = new byte[bytesRead];

                    for (int i = 0; i < bytesRead; ++i) {
                        doFinal[i] = buf[i];
                    }
                }

                out.write(cipher.doFinal(doFinal));
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static String encryptByPrivate(String content) {
        try {
            // Mirror of encryptByPublic, using the PKCS#8 key built from RSA_PRIVATE. Any parsing
            // or cipher failure returns null.
            PrivateKey priKey = getPrivateKeyFromPKCS8(ALGORITHM, RSA_PRIVATE);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, priKey);
            byte[] plainText = content.getBytes("UTF-8");
            return bytesToHexString(cipher.doFinal(plainText));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same block-by-block loop as decryptByPublic, decrypting with the private key built from
     * RSA_PRIVATE.
     */
    public static String decryptByPrivate(String content) {
        try {
            PrivateKey priKey = getPrivateKeyFromPKCS8(ALGORITHM, RSA_PRIVATE);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, priKey);
            ByteArrayInputStream in = new ByteArrayInputStream(hexStringToBytes(content));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[128];

            while (true) {
                int bytesRead = in.read(buf);
                if (bytesRead == -1) {
                    return new String(out.toByteArray(), "utf-8");
                }

                byte[] doFinal;
                if (buf.length == bytesRead) {
                    doFinal = buf;
                } else {
                    doFinal = new byte[bytesRead];

                    for (int i = 0; i < bytesRead; ++i) {
                        doFinal[i] = buf[i];
                    }
                }

                out.write(cipher.doFinal(doFinal));
            }
        } catch (Exception e) {
            return null;
        }
    }
}
