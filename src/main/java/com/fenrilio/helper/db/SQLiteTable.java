package com.fenrilio.helper.db;

/**
 * 一张表: 表名由子类上的 {@link SQLiteTableInit} 给出, 列为实体类型 T 的 public 字段
 */
public class SQLiteTable<T> {
}
