/*
 * Publish form values, all kept as Strings even where PublishOrderDetail uses ints, so callers
 * convert before sending or comparing. Being Serializable without a declared serialVersionUID, its
 * default one may change whenever the fields change.
 */
package com.lc.rrhy.huozhuduan.model;

import java.io.Serializable;

/**
 * 发布
 */
public class PublishBean implements Serializable {
    public String car_type;


    public String special_height;
    public String special_width;
    public String special_length;

    public String goods_type;
    public String mobile;
    public String end_address;
    public String start_address;
    public String posttime;
    public String end_position;
    public String car_number;
    public String good_side;
    public String good_ton;
    public String carpool;
    public String driver_number;
    public String car_height;
    public String freight_weight;
    public String pledge_money;
    public String freight_car;
    public String start_position;
}
