/*
 * Encrypts and decrypts with AES/CBC/PKCS5Padding. The string methods convert UTF-8 text and pass
 * the ciphertext through ByteCodec for its text form. The byte methods use the same key bytes as
 * both key and IV, and CBC needs a 16-byte IV, so a key string must encode to exactly 16 UTF-8
 * bytes or init throws. Failures are handled in two layers: the byte methods wrap any exception in
 * RuntimeException, and the string methods catch it and return an empty string.
 */
package com.obrevex.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String decryptString(String encoded, String keyString) {
        try {
            byte[] encrypted = ByteCodec.decode(encoded.getBytes());
            byte[] decrypted = decryptBytes(encrypted, keyString.getBytes(StandardCharsets.UTF_8));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Throwable t) {
            t.printStackTrace();
            // The empty-string fallback cannot be told apart from a plaintext that really was
            // empty.
            return "";
        }
    }

    public static byte[] decryptBytes(byte[] encrypted, byte[] keyBytes) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(keyBytes);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            // The wrap turns checked cipher exceptions into an unchecked one, which the string
            // wrappers catch to reach their empty-string fallback.
            throw new RuntimeException("decrypt fail!", e);
        }
    }

    public static String encryptString(String plainText, String keyString) {
        try {
            byte[] encrypted = encryptBytes(plainText.getBytes(StandardCharsets.UTF_8),
                    keyString.getBytes(StandardCharsets.UTF_8));
            return new String(ByteCodec.encode(encrypted));
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    public static byte[] encryptBytes(byte[] plainBytes, byte[] keyBytes) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(keyBytes);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            return cipher.doFinal(plainBytes);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("encrypt fail!", e);
        }
    }
}
