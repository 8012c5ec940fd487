/*
 * Parses the paginated group list reply into a GroupDTO. The page counters come from the outer
 * data object, and each entry of its inner data array becomes one GroupItem. page and status are
 * public fields the caller sets on the instance.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.lc.rrhy.huozhuduan.model.GroupDTO;
import com.lc.rrhy.huozhuduan.model.GroupItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全部群列表
 */
@HttpInlet("chatgroup/Chatgroup/chatgrouplist")
public class ChatgrouplistAsyPost extends BaseAsyPost<GroupDTO> {
    public String page;
    public String status;

    public ChatgrouplistAsyPost(AsyCallBack<GroupDTO> callBack) {
        super(callBack);
    }

    @Override
    protected GroupDTO parser(JSONObject data) throws Exception {
        GroupDTO result = null;
        TOAST = data.optString("message");
        // Only code 200 builds a result. Any other code returns null, and the message is kept in
        // TOAST in both cases.
        if (200 == data.optInt("code")) {
            result = new GroupDTO();
            JSONObject jObject = data.optJSONObject("data");
            result.total = jObject.optInt("total");
            result.per_page = jObject.optInt("per_page");
            result.current_page = jObject.optInt("current_page");
            result.last_page = jObject.optInt("last_page");
            JSONArray array = jObject.optJSONArray("data");
            // A missing inner array leaves groupList as GroupDTO created it, so an empty page
            // still returns a DTO with its counters.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    GroupItem item = new GroupItem();
                    // The server's id and title keys are stored as groupId and groupname.
                    item.groupId = obj.optString("id");
                    item.groupnum = obj.optString("groupnum");
                    item.groupname = obj.optString("title");
                    item.notice = obj.optString("notice");
                    item.state = obj.optInt("state");
                    item.createtime = obj.optString("createtime");
                    // Every group gets the same fixed button label, whatever its state.
                    item.btnname = "加入该群";
                    result.groupList.add(item);
                }
            }
        }
        return result;
    }
}
