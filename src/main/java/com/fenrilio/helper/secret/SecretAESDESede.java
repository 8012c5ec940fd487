package com.fenrilio.helper.secret;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES / DESede 加解密 (密钥由 key 的 SHA-256 摘要得出, 密文为 Base64)
 */
public class SecretAESDESede {

    private final String transformation;
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    /**
     * @param key            密钥文字
     * @param transformation 如 "AES/CBC/PKCS5Padding" 或 "DESede/CBC/PKCS5Padding"
     */
    public SecretAESDESede(String key, String transformation) {
        this.transformation = transformation;
        String algorithm = transformation.split("/")[0];
        boolean aes = algorithm.equalsIgnoreCase("AES");
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        this.key = new SecretKeySpec(Arrays.copyOf(digest, aes ? 16 : 24), algorithm);
        this.iv = transformation.contains("/CBC/")
                ? new IvParameterSpec(Arrays.copyOfRange(digest, 16, aes ? 32 : 24)) : null;
    }

    public String encrypt(String text) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public String decrypt(String text) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        if (iv != null) {
            cipher.init(mode, key, iv);
        } else {
            cipher.init(mode, key);
        }
        return cipher;
    }
}
