/*
 * Requests vehicle types from a different endpoint while reusing the car-length request's parsing
 * and Info type unchanged.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

/**
 * 车辆类型 (应答与车长相同: data 为 id、title 的列表)
 */
@HttpInlet("goodsapi/Goodsource/cartype")
public class CarTypePost extends CarLengthPost {

    public CarTypePost(AsyCallBack<Info> callBack) {
        super(callBack);
    }
}
