/*
 * Runtime-retained annotation on a table class that names the table and the columns used for
 * querying, for deleting and for filtering duplicates on insert.
 */
package com.fenrilio.helper.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表名, 以及查询、删除、插入去重所依据的列
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SQLiteTableInit {

    String name();

    String query_field();

    String delete_field();

    String insert_filter();
}
