/*
 * Wraps the parent's AES/CBC/PKCS5Padding cipher so callers get plain strings back and never
 * handle exceptions.
 */
package com.fenrilio.helper.init;

import com.fenrilio.helper.secret.SecretAESDESede;

class AesCipher extends SecretAESDESede {

    public AesCipher(String key) {
        super(key, "AES/CBC/PKCS5Padding");
    }

    public String encryptText(String text) {
        // Stays empty if encrypt throws, so a failed encryption returns an empty string.
        String encryptText = "";
        try {
            encryptText = encrypt(text);
        } catch (Exception e) {
        }
        return encryptText;
    }

    public String decryptText(String text) {
        String decryptText = "";
        try {
            decryptText = decrypt(text);
        } catch (Exception e) {
            // A failed decryption returns the fallback default instead of an empty string.
            decryptText = DefaultValue.FALLBACK.value();
        }
        return decryptText;
    }
}
