/*
 * Holds one shared AesCipher, created when this class is first used. Its key comes from one MD5
 * round over Initializer's class name.
 */
package com.fenrilio.helper.init;

/**
 * 共用的加密器
 */
class CipherHolder {

    static AesCipher cipher = new AesCipher(KeyCodec.derive(Initializer.class.getName(), 1));
}
