/*
 * Class annotation kept at run time, so reflection can read a database's file name and version.
 */
package com.fenrilio.helper.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据库文件名与版本
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SQLiteInit {

    String name();

    int version();
}
