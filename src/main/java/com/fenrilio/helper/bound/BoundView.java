package com.fenrilio.helper.bound;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 按 id 绑定控件字段; isClick = true 时把字段所在对象 (须实现 View.OnClickListener) 设为该控件的点击监听
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BoundView {

    /**
     * 控件 id (R.id.*)
     */
    int value();

    /**
     * 是否把所在对象设为点击监听
     */
    boolean isClick() default false;
}
