/*
 * Fetches the province list and turns the response's data array into Info objects holding id and
 * name strings. The message always goes into TOAST. Code 200 yields a list in array order, and any
 * other code yields null. Info implements Serializable and has a toString that lists both fields.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("goodsapi/Region/province")
public class ProvinceListGet extends BaseAsyGet<List<ProvinceListGet.Info>> {

    public ProvinceListGet(AsyCallBack<List<Info>> callBack) {
        super(callBack);
    }

    @Override
    protected List<Info> parser(JSONObject data) throws Exception {
        List<Info> result = null;
        TOAST = data.optString("message");
        if(200==data.optInt("code")){
          JSONArray array=data.optJSONArray("data");
            // The list is created before the loop, so an empty array gives an empty list rather
            // than null.
            result = new ArrayList<>();
            for(int i=0;i<array.length();i++){
               JSONObject jobj=array.optJSONObject(i);
              Info info=new Info();
                // optString supplies a default instead of throwing, so an entry missing either key
                // is still added.
                info.province_id= jobj.optString("province_id");
                info.province_name=jobj.optString("province_name");
                result.add(info);
            }
        }
        return result;
    }

    public static class Info implements Serializable{

        public String province_id;
        public String province_name;

        @Override
        public String toString() {
            return "Info{" +
                    "province_id='" + province_id + '\'' +
                    ", province_name='" + province_name + '\'' +
                    '}';
        }
    }
}
