/*
 * Parses the reply to the chat-group list request into a GroupDTO, taking paging counters from the
 * outer data object and one GroupItem from each entry of its nested data array. TOAST always takes
 * the response message, even on failure. A code other than 200 leaves the result null.
 */
package com.lc.rrhy.huozhuduan.conn;

import android.util.Log;

import com.lc.rrhy.huozhuduan.model.GroupDTO;
import com.lc.rrhy.huozhuduan.model.GroupItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的群列表
 */
@HttpInlet("chatgroup/Chatgroup/mychatgrouplist")
public class MygrouplistAsyPost extends BaseAsyPost<GroupDTO>{
    public String hx_id;
    public String page;
    public MygrouplistAsyPost(  AsyCallBack<GroupDTO> callBack) {
        super(callBack);
    }

    @Override
    protected GroupDTO parser(JSONObject data) throws Exception{
        GroupDTO result = null;
        TOAST = data.optString("message");
        if(200 == data.optInt("code")){
            result = new GroupDTO();
            JSONObject jObject = data.optJSONObject("data");
            result.total=  jObject.optInt("total");
            result.per_page=  jObject.optInt("per_page");
            result.current_page=  jObject.optInt("current_page");
            result.last_page=  jObject.optInt("last_page");
            // The entries sit under data.data. If that array is missing, the DTO has its paging
            // fields filled but no items.
            JSONArray array = jObject.optJSONArray("data");
            if (array!=null){
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    GroupItem item = new GroupItem();
                    item.groupId =  obj.optString("group_id");
                   // Without a chatgroup object, the item keeps only its group id and the button
                   // label.
                   JSONObject groupJobj = obj.optJSONObject("chatgroup");
                    if (groupJobj!=null){
                        item.groupnum =  groupJobj.optString("groupnum");
                        Log.i("MygrouplistPost"," groupItem.groupnum:"+ item.groupnum);
                        item.groupname =  groupJobj.optString("title");
                        item.notice =  groupJobj.optString("notice");
                    }
                    // The button label is fixed for every item and is not read from the response.
                    item.btnname= "进入聊天";
                    result.groupList.add(item);
                }
            }
        }
        return result;
    }
}
