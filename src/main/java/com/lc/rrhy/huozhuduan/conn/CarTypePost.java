package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车辆类型
 */
@HttpInlet("goodsapi/Goodsource/cartype")
public class CarTypePost extends BaseAsyPost<CarTypePost.Info> {

    public CarTypePost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jobj) throws Exception {
        Info info = null;
        TOAST = jobj.optString("message");
        if (jobj.optInt("code") == 200) {
            info = new Info();
            JSONArray array = jobj.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    Item item = new Item();
                    item.id = obj.optString("id");
                    item.title = obj.optString("title");
                    info.list.add(item);
                }
            }
        }
        return info;
    }

    public class Info {
        public List<Item> list = new ArrayList<>();
    }

    public class Item {
        public String id;
        public String title;
    }
}
