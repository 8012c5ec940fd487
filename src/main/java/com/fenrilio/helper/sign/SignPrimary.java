/*
 * Retained at runtime on classes, so the signature string it holds can be read by reflection while
 * the program runs.
 */
package com.fenrilio.helper.sign;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 签名串 (运行时从类上读取)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SignPrimary {

    String value();
}
