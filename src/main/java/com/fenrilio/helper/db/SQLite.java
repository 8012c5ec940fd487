package com.fenrilio.helper.db;

/**
 * 数据库: 文件名与版本由子类上的 {@link SQLiteInit} 给出, 表由 {@link #createSQLiteTables()} 给出
 */
public abstract class SQLite {

    protected abstract SQLiteTable[] createSQLiteTables();
}
