/*
 * Registers a goods-owner account. The constructor stores the mobile number, password, SMS code
 * and member code. The parser maps a code-200 reply onto MsgBean with Gson and returns null
 * otherwise.
 */
package com.lc.rrhy.huozhuduan.conn;

import com.google.gson.Gson;
import com.lc.rrhy.huozhuduan.model.MsgBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("goodsapi/Logingood/memberGoodRegist")
public class RegisterGet extends BaseAsyPost<MsgBean>{
	public String mobile;
	public String password;
	public String sms_code;
	public String membercode;

	public RegisterGet(String mobile, String password, String sms_code, String membercode, AsyCallBack<MsgBean> callBack) {
		super( callBack );
		this.mobile = mobile;
		this.password = password;
		this.sms_code = sms_code;
		this.membercode = membercode;
	}


	@Override
	protected MsgBean parser(JSONObject data) throws Exception {
		MsgBean result = null;
		// TOAST is read before the code check, so the server's message is kept even when
		// registration fails.
		TOAST =data.optString("message");
		// getInt throws when code is absent, but only after TOAST has already been set.
		if(200==data.getInt("code") ){
			Gson gson=new Gson();
			result=gson.fromJson(data.toString(),MsgBean.class);

		}
		return result;
	}
}
