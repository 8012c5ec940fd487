// 替身: 代替环信 (Easemob/Hyphenate) SDK 的 EMCursorResult (这里没有仓库提供它): 一页结果及取下一页用的游标.
package com.hyphenate.chat;

import java.util.List;

public class EMCursorResult<T> {

    private final List<T> data;
    private final String cursor;

    EMCursorResult(List<T> data, String cursor) {
        this.data = data;
        this.cursor = cursor;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 下一页的游标, 没有更多时为 null
     */
    public String getCursor() {
        return cursor;
    }
}
