/*
 * Requests one page of red-packet records for user_id and usertype. It builds an Info holding the
 * paging counters and one RedPacketRecordItem per record. The server "message" is copied to TOAST
 * on every reply, and parsing goes further only when "code" is 200.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.lc.rrhy.huozhuduan.adapter.RedPacketRecordAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的红包
 */
@HttpInlet("interfaces/Redbag/myredbag")
public class Get_Reward_Record extends BaseAsyPost<Get_Reward_Record.Info> {

    public String user_id;
    public String usertype;
    public String page;

    public Get_Reward_Record(AsyCallBack<Get_Reward_Record.Info> callBack) {
        super(callBack);
    }

    @Override
    protected Get_Reward_Record.Info parser(JSONObject jsonObject) throws Exception {

        Get_Reward_Record.Info info = null;
        // TOAST is set before the code check, so it holds the server message for failed replies
        // too; it is not declared in this class.
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            JSONObject jData = jsonObject.optJSONObject("data");
            info = new Get_Reward_Record.Info();
            info.total = jData.optInt("total");
            info.per_page = jData.optInt("per_page");
            info.current_page = jData.optInt("current_page");
            info.last_page = jData.optInt("last_page");


            JSONArray array = jData.optJSONArray("data");
            // No null check is made on the array, so a 200 reply must include the inner "data"
            // list, even if it is empty.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jObj = array.optJSONObject(i);
                RedPacketRecordAdapter.RedPacketRecordItem item = new RedPacketRecordAdapter.RedPacketRecordItem();
                item.id = jObj.optInt("id");
                // Money is read as an int here, while Get_Money_Detail keeps money as a string.
                item.money = jObj.optInt("money");
                item.phone = jObj.optString("phone");
                item.create_time = jObj.optString("create_time");
                // nick_name is filled from the "sharename" key.
                item.nick_name = jObj.optString("sharename");
                info.list.add(item);
            }
        }

        return info;
    }

    /**
     * Paging counters from "data" plus the parsed rows; list starts empty and only grows inside
     * the loop.
     */
    public class Info {
        public int total;
        public int per_page;
        public int current_page;
        public int last_page;
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
