/*
 * Group entry that extends AppRecyclerAdapter.Item for that adapter's lists; its public fields are
 * unvalidated.
 */
package com.lc.rrhy.huozhuduan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

/**
 * 群组列表项
 */
public class GroupItem extends AppRecyclerAdapter.Item {
    public String groupId;
    public String groupname;
    public String btnname;
    public int state;
    public String createtime;
    public String groupnum;
    public String notice;

}
