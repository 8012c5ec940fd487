/*
 * Two fixed string constants read through value(): one returned when decryption fails and one used
 * as a starting value.
 */
package com.fenrilio.helper.init;

/**
 * 默认值
 */
enum DefaultValue {

    /**
     * 解密失败时
     */
    FALLBACK(""),

    /**
     * 初始值
     */
    INITIAL("0");

    private final String value;

    DefaultValue(String value) {
        this.value = value;
    }

    String value() {
        return value;
    }
}
