/*
 * Members page: memList starts as an empty list; the paging ints default to 0.
 */
package com.lc.rrhy.huozhuduan.model;

import java.util.ArrayList;

public class MemberDTO {


    public ArrayList<Member> memList = new ArrayList<>();
    public int current_page;
    public int last_page;
    public int per_page;
    public int total;


}
