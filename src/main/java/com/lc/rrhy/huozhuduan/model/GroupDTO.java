/*
 * Groups page: groupList starts as an empty list; the paging ints default to 0.
 */
package com.lc.rrhy.huozhuduan.model;

import java.util.ArrayList;

/**
 * 集团
 */
public class GroupDTO {
    public ArrayList<GroupItem> groupList = new ArrayList<>();
    public int current_page;
    public int last_page;
    public int per_page;
    public int total;

}
