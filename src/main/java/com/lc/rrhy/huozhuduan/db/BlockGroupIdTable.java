/*
 * Declares an annotated table of BlockGroupIdEntity rows with no code of its own, configured
 * entirely through groupId annotation settings.
 */
package com.lc.rrhy.huozhuduan.db;

import com.lc.rrhy.huozhuduan.entity.BlockGroupIdEntity;
import com.fenrilio.helper.db.SQLiteTable;
import com.fenrilio.helper.db.SQLiteTableInit;

@SQLiteTableInit(name = "browseHistoryMsg", query_field = "groupId", delete_field = "groupId", insert_filter = "groupId")
public class BlockGroupIdTable extends SQLiteTable<BlockGroupIdEntity> {

}
