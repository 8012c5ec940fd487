/*
 * Carries the fields of a new goods-source listing (route, vehicle, cargo size, payment and
 * contact) and parses the reply into an order number string. The message always goes into TOAST.
 * On code 200 the result is the ordersn value; otherwise it is null. The class extends the raw
 * BaseAsyPost type, so callers get the result as Object and must cast it to String.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("goodsapi/Goodsource/createGoodsource")
public class PublishCarPost extends BaseAsyPost {

    /**
     * car_number  车牌号
     */
    public String good_user_id;
    public String start_position;
    public String end_position;
    public String car_height;
    public String goods_type;
    public String pledge_money;
    public String paytype;
    public String carpool;
    public String car_type;
    public String driver_number;
    public String freight_weight;
    public String freight_car;
    public String good_ton;
    public String start_address;
    public String end_address;
    public String mobile;
    public String car_number;
    public String special_length;
    public String special_width;
    public String special_height;
    public String good_side;
    public String posttime;

    public PublishCarPost(AsyCallBack callBack ) {
        super( callBack );
    }

    @Override
    protected Object parser( JSONObject data ) throws Exception {
        String result = null;
        TOAST =data.optString("message");
        if(200==data.optInt("code")){
            // ordersn is read from the top level of the response, not from a nested data object.
            result= data.optString("ordersn");

        }
        return result;
    }
}
