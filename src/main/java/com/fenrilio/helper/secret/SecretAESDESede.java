/*
 * Encrypts and decrypts strings with AES or DESede, using a key built from the SHA-256 digest of a
 * passphrase. In CBC mode, encrypt lets the Cipher generate a random IV and stores it in front of
 * the ciphertext before Base64 encoding. decrypt splits that many leading bytes off again to
 * rebuild the IV. In other modes nothing is prepended.
 */
package com.fenrilio.helper.secret;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES / DESede 加解密 (密钥由 key 的 SHA-256 摘要得出, 密文为 Base64; CBC 时每次加密用随机 IV, 放在密文前面)
 */
public class SecretAESDESede {

    private final String transformation;
    private final SecretKeySpec key;
    private final boolean cbc;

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
        // SHA-256 yields 32 bytes; AES keeps the first 16 (a 128-bit key), and any other algorithm
        // keeps 24, the DESede key length.
        this.key = new SecretKeySpec(Arrays.copyOf(digest, aes ? 16 : 24), algorithm);
        // Only a literal "/CBC/" segment enables IV handling, so a bare "AES" transformation is
        // treated as non-CBC.
        this.cbc = transformation.contains("/CBC/");
    }

    public String encrypt(String text) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, null);
        byte[] iv = cbc ? cipher.getIV() : new byte[0];
        byte[] data = cipher.doFinal(text.getBytes("UTF-8"));
        byte[] out = Arrays.copyOf(iv, iv.length + data.length);
        System.arraycopy(data, 0, out, iv.length, data.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String text) throws Exception {
        byte[] data = Base64.decode(text, Base64.NO_WRAP);
        // The prefix is one block: 16 bytes for AES and 8 for DESede; the rest, from offset n, is
        // the ciphertext.
        int n = cbc ? Cipher.getInstance(transformation).getBlockSize() : 0;
        return new String(cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(data, n)).doFinal(data, n, data.length - n), "UTF-8");
    }

    /**
     * @param iv 解密时密文前面的 IV; 加密时为 null, CBC 由 Cipher 生成随机 IV
     */
    private Cipher cipher(int mode, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        // Encryption passes null, so init without a spec lets the provider pick a random IV in CBC
        // mode.
        if (cbc && iv != null) {
            cipher.init(mode, key, new IvParameterSpec(iv));
        } else {
            cipher.init(mode, key);
        }
        return cipher;
    }
}
