/*
 * Encrypts request text with the fixed KEY and decrypts Base64 ciphertext under any key string.
 * Both directions derive the AES key through keyOf, so text only decrypts with the same key string
 * it was encrypted with.
 */
package com.example.http.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES（AES/ECB/PKCS5Padding，Base64 文本）加解密。
 * 密钥由一个字符串派生：取它的 MD5 的 16 字节作为 AES-128 密钥。
 * 请求体 newData 用固定的 {@link #KEY} 加密；消息体由发送方 uid（单聊）或群 id（群聊）加密。
 */
public class AESUtil {

    /**
     * PKCS5 padding makes the ciphertext a whole number of 16-byte blocks: 5 UTF-8 bytes give 16
     * bytes, which is 24 Base64 characters.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /** 请求体加密用的密钥串（服务端用同一个串解密） */
    public static final String KEY = "rbchat@http#2025";

    /** 用 {@link #KEY} 加密，返回 Base64 文本 */
    public static String encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(KEY));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(encrypted);
        } catch (GeneralSecurityException e) {
            // Only crypto errors are wrapped here; a null content escapes as a
            // NullPointerException from getBytes.
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    /**
     * 用 key 派生的密钥解密 Base64 文本。
     * 不是用此密钥加密的内容（包括明文、null）解不开，返回 null，调用方据此按原文显示。
     */
    public static String decrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(content));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every exception ends here as null, including those from null input, invalid Base64
            // and bad padding.
            return null;
        }
    }

    private static SecretKeySpec keyOf(String key) throws GeneralSecurityException {
        // MD5 always yields 16 bytes, so a key string of any length becomes an AES-128 key.
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
