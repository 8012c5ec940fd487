package com.fenrilio.helper.db;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 一张表: 表名取自 {@link SQLiteTableInit}, 列为实体类型 T 的 public 字段 (TEXT)
 */
public class SQLiteTable<T> {

    public SQLiteTable() {
    }

    /**
     * 表名
     */
    public String name() {
        return getClass().getAnnotation(SQLiteTableInit.class).name();
    }

    /**
     * 建表语句
     */
    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name() + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type entity = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (entity instanceof Class) {
                for (Field field : ((Class<?>) entity).getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        sql.append(", ").append(field.getName()).append(" TEXT");
                    }
                }
            }
        }
        return sql.append(")").toString();
    }
}
