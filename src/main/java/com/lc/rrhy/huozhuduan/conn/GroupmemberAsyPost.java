/*
 * Builds one page of chat group members for group_id and page from a paged reply. The paging
 * counters come from the outer data object. Each entry of its inner data array becomes a Member,
 * whose title is taken from the car or goods profile that matches its account type.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.lc.rrhy.huozhuduan.model.Member;
import com.lc.rrhy.huozhuduan.model.MemberDTO;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天群成员
 */
@HttpInlet("chatgroup/Chatgroup/chatgroupmember")
public class GroupmemberAsyPost extends BaseAsyPost<MemberDTO> {

    public String group_id;
    public String page;

    public GroupmemberAsyPost(AsyCallBack<MemberDTO> callBack) {
        super(callBack);
    }

    @Override
    protected MemberDTO parser(JSONObject jobj) throws Exception {
        TOAST = jobj.optString("message");
        MemberDTO memberDTO = null;
        // On any other code the result stays null, so callers get null rather than an empty
        // MemberDTO.
        if (jobj.optInt("code") == 200) {
            memberDTO = new MemberDTO();
            // The reply nests the list as data.data, and the outer data object holds total,
            // per_page, current_page and last_page.
            JSONObject jDataObj = jobj.optJSONObject("data");
            memberDTO.total = jDataObj.optInt("total");
            memberDTO.per_page = jDataObj.optInt("per_page");
            memberDTO.current_page = jDataObj.optInt("current_page");
            memberDTO.last_page = jDataObj.optInt("last_page");

            JSONArray data = jDataObj.optJSONArray("data");
            // If the inner array is missing, no members are added, but the paging counters are
            // still set.
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.optJSONObject(i);
                    Member member = new Member();
                    member.id = jsonObject.optString("id");
                    member.account_id = jsonObject.optString("account_id");
                    // chataccount carries both user ids and the account_type that decides which
                    // profile supplies the display name.
                    JSONObject groupJobj = jsonObject.optJSONObject("chataccount");
                    member.car_user_id = groupJobj.optString("car_user_id");
                    member.good_user_id = groupJobj.optString("good_user_id");
                    member.account_type = groupJobj.optString("account_type");
                    // For example, account_type "1" with a non-null Membercar sets title to its
                    // username, and "2" uses Membergood instead; any other type, or a missing or
                    // null profile, leaves title unset.
                    if (member.account_type.equals("1") && !groupJobj.isNull("Membercar")) {
                        member.title = groupJobj.optJSONObject("Membercar").optString("username");
                    } else if (member.account_type.equals("2") && !groupJobj.isNull("Membergood")) {
                        member.title = groupJobj.optJSONObject("Membergood").optString("username");
                    }
                    memberDTO.memList.add(member);
                }
            }
        }
        return memberDTO;
    }
}
