/*
 * Public, unvalidated member fields; ids are Strings here though the bidding models hold
 * car_user_id as int.
 */
package com.lc.rrhy.huozhuduan.model;

/**
 * 成员
 */
public class Member {

    public String account_id;
    public String msg;
    public String time;
    public String title;
    public String imgurl;
    public int selected;

    public String id;
    public String account_type;
    public String car_user_id;
    public String good_user_id;


    public int resid;

}
