/*
 * Request to join a chat group. When code is 200 the result is the raw data string; otherwise it
 * is null. The server message is kept in TOAST either way.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 加入聊天群
 */
@HttpInlet("chatgroup/Chatgroup/addchatgroup")
public class AddChargroupAsyPost extends BaseAsyPost<String> {

    public String group_id;
    public String hx_id;
    public String groupnum;

    public AddChargroupAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jobj) throws Exception {
        String result = null;
        TOAST = jobj.optString("message");
        if (jobj.optInt("code") == 200) {
            result = jobj.optString("data");
        }
        return result;
    }
}
