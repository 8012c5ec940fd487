/*
 * Real-name verification form. The submit button checks that the name and ID number are non-empty,
 * then sends them with the saved uid through CertificationGet. On success it shows the server
 * message, records the certification state as "1" in saved user info and closes. On failure it
 * shows the failure text.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.conn.CertificationGet;
import com.lc.rrhy.huozhuduan.model.MsgBean;
import com.lc.rrhy.huozhuduan.utils.Utils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 实名认证
 */
public class RealNameAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound by the setContentView call inside setContentViewAsy, before onAsyLayoutInit runs.
     */
    @BoundView(R.id.et_realName)
    private EditText etRealName;//真实姓名

    @BoundView(R.id.et_idCard)
    private EditText etIdCard;//身份证号

    /**
     * isClick routes taps on the button to this activity's onClick.
     */
    @BoundView(isClick = true, value = R.id.bt_submit)
    private Button btSubmit;

    /**
     * The field initializer runs when the activity is constructed, before onCreate, and the
     * callback calls back into this activity.
     */
    private CertificationGet certificationGet = new CertificationGet(new AsyCallBack<MsgBean>() {
        @Override
        public void onSuccess(String toast, int type, MsgBean msgBean) throws Exception {
            super.onSuccess(toast, type, msgBean);
            UtilToast.show(msgBean.getMessage());
            // Stores only a local "1" flag; nothing from the response is saved.
            BaseApplication.BasePreferences.saveCertificat("1");
            // The form closes only on success and stays open after a failure.
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_real_name);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitle("实名认证");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                String name = Utils.getStringText(etRealName);
                String idCard = Utils.getStringText(etIdCard);
                // Checks run in order, so only the first missing field is reported.
                if (TextUtils.isEmpty(name)) {
                    UtilToast.show("真实姓名不能为空");
                } else if (TextUtils.isEmpty(idCard)) {
                    UtilToast.show("身份证号不能为空");
                } else {
                    // uid is read at submit time and is "" if it was never saved.
                    certificationGet.good_user_id = BaseApplication.BasePreferences.getUid();
                    certificationGet.username = name;
                    certificationGet.identity_card = idCard;
                    certificationGet.execute(this);
                }
                break;
        }
    }
}
