/*
 * Holds the reporter id, the reported group id and the report text for a chat-group report, and
 * parses the reply into a message string.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet( "chatgroup/Chatgroup/chatreport" )
public class TipOff extends BaseAsyPost {
    /**
     * 1.account_id   string  举报人id
     * 2. room_id     string  被举报群id
     * 3.content     string  举报信息
     */

    public String account_id;
    public String room_id;
    public String content;

    public TipOff( AsyCallBack callBack ) {
        super( callBack );
    }

    @Override
    protected Object parser( JSONObject data ) throws Exception {
        String result = null;
        // The message is returned only on code 200. Failures give null and set no TOAST, and a
        // missing code makes getInt throw.
        if(200 == data.getInt( "code" )){
            result = data.optString("message");

        }
        return result;
    }
}
