/*
 * Submits feedback for the current user, with user_id filled from the stored uid at construction.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.lc.rrhy.huozhuduan.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Feedback/addfeedback")
public class SubmitIdeaGet extends BaseAsyGet {
    public String type;
    public String user_id;
    public String content;

    public SubmitIdeaGet(AsyCallBack callBack) {
        super(callBack);
        user_id = BaseApplication.BasePreferences.getUid();
    }

    @Override
    protected Object parser(JSONObject data) throws Exception {
        TOAST = data.optString("message");
        // The raw code is returned whether or not it signals success, so callers compare it to 200
        // themselves. A missing code gives 0.
        return data.optInt("code");
    }
}
