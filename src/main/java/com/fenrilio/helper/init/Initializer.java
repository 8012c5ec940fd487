/*
 * Carries two signature strings as runtime class annotations, plus one eagerly created instance,
 * so code can read the strings by reflection.
 */
package com.fenrilio.helper.init;

import com.fenrilio.helper.sign.SignPrimary;
import com.fenrilio.helper.sign.SignSecondary;

/**
 * 初始化用的签名载体
 */
@SignPrimary("fenrilio.helper.init.primary.signature.0001")
@SignSecondary("fenrilio.helper.init.secondary.signature.0002")
class Initializer {

    static Object instance = new Initializer();
}
