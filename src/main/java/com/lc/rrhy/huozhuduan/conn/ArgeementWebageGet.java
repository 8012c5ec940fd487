/*
 * Fetches the party details for the transport agreement from two arrays, carList and goodList, and
 * reads each into a list of field_value strings. A missing array leaves its list empty rather than
 * null, because Info creates both lists up front and addField skips a null array.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 运输协议 承运方、托运方的信息
 */
@HttpInlet("interfaces/Argeement/argeementwebpage")
public class ArgeementWebageGet extends BaseAsyGet<ArgeementWebageGet.Info> {

    public ArgeementWebageGet(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parserData(JSONObject jData) {
        Info info = new Info();
        addField(jData.optJSONArray("carList"), info.carList);
        addField(jData.optJSONArray("goodList"), info.goodList);
        return info;
    }

    private void addField(JSONArray array, List<Field> list) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Field field = new Field();
                field.field_value = array.optJSONObject(i).optString("field_value");
                list.add(field);
            }
        }
    }

    /**
     * Non-static inner class, so an Info can only be built from an instance of the request, as
     * parserData does.
     */
    public class Info {
        public List<Field> carList = new ArrayList<>();//承运方
        public List<Field> goodList = new ArrayList<>();//托运方
    }

    public static class Field {
        public String field_value;
    }
}
