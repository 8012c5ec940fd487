/*
 * Declares an annotated SQLite database whose framework builds its tables from createSQLiteTables,
 * which returns one table.
 */
package com.lc.rrhy.huozhuduan.db;

import com.fenrilio.helper.db.SQLite;
import com.fenrilio.helper.db.SQLiteInit;
import com.fenrilio.helper.db.SQLiteTable;

@SQLiteInit(name = "browseHistory.db", version = 2)
public class BaseDB extends SQLite {
    /**
     * A static instance shared across the process, so callers and the database use the same table
     * object.
     */
    public static BlockGroupIdTable BrowseHistoryTable = new BlockGroupIdTable();

    @Override
    protected SQLiteTable[] createSQLiteTables() {

        return new SQLiteTable[]{BrowseHistoryTable};
    }
}
