/*
 * Collects feedback text from an input field and sends it through a SubmitIdeaGet request. The
 * layout is inflated with setContentViewAsy, and the title is set once onAsyLayoutInit runs. The
 * submit button is bound with isClick set, and onClick handles its id. On success the server's
 * toast is shown, and the screen closes only when the returned object reads as 200.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.conn.SubmitIdeaGet;
import com.lc.rrhy.huozhuduan.utils.Utils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 意见反馈
 */
public class SubmitIdeaActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.et_idea)
    private EditText etIdea;

    @BoundView(isClick = true, value = R.id.bt_submit)
    private Button btSubmit;
    /**
     * The request object is built once with the activity and reused on each submit, so its fields
     * hold whatever was last assigned.
     */
    private SubmitIdeaGet feedBackGet = new SubmitIdeaGet(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            Toast.makeText(SubmitIdeaActivity.this,toast,Toast.LENGTH_SHORT).show();
            // The result is parsed as an integer code: 200 closes the screen, while any other code
            // keeps it open with the text intact so the user can retry.
            if(Integer.parseInt(o.toString())==200){
                finish();
            }

        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_submit_idea);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitle("意见反馈");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_submit:
                String idea=Utils.getStringText(etIdea);
                // TextUtils.isEmpty treats both null and "" as empty, so nothing is sent and only
                // a warning toast appears.
                if(TextUtils.isEmpty(idea)){
                    UtilToast.show("提交的意见不可为空");
                    return;
                }
                // The request fields must be set before execute, and type is always "1" for this
                // screen.
                feedBackGet.content=idea;
                feedBackGet.type="1";
                feedBackGet.execute(this);
                break;

        }
    }
}
