package com.fenrilio.helper.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrilio.helper.app.AppApplication;

/**
 * 数据库: 文件名与版本取自子类上的 {@link SQLiteInit}, 表由 {@link #createSQLiteTables()} 给出
 */
public abstract class SQLite {

    private SQLiteOpenHelper helper;

    public SQLite() {
    }

    protected abstract SQLiteTable[] createSQLiteTables();

    /**
     * 打开 (必要时建立/升级) 数据库
     */
    public SQLiteDatabase getDatabase() {
        if (helper == null) {
            SQLiteInit init = getClass().getAnnotation(SQLiteInit.class);
            helper = new SQLiteOpenHelper(AppApplication.INSTANCE, init.name(), null, init.version()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (SQLiteTable table : createSQLiteTables()) {
                        db.execSQL(table.createSql());
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    for (SQLiteTable table : createSQLiteTables()) {
                        db.execSQL("DROP TABLE IF EXISTS " + table.name());
                    }
                    onCreate(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }
}
