/*
 * Shows a share screen. onCreate starts two requests. One request's success writes the stored
 * invite code into tvCode. The other request carries the stored user id, and its success prefixes
 * Constants.server() to two returned image paths and loads the results with Glide. Each of the two
 * bound rows opens PersonShareActivity through startVerifyActivity, and the rows differ only in
 * the "types" extra.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.conn.Get_Qr_Code;
import com.lc.rrhy.huozhuduan.conn.ShareGet;
import com.lc.rrhy.huozhuduan.utils.Constants;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

public class ShareActivity extends BaseActivity {

    /**
     * Full car QR image URL, assigned only in the QR callback, so it stays null until that request
     * succeeds; good_code follows the same rule.
     */
    private String car_code;
    private String good_code;
    private TextView phone;
    @BoundView(R.id.good_code)
    private android.widget.LinearLayout linearLayoutGood;
    @BoundView(R.id.car_code)
    private android.widget.LinearLayout linearLayoutCar;
    @BoundView(R.id.iv_shareImg_huozhan)
    private ImageView ivShareImgHuozhan;
    @BoundView(R.id.iv_shareImg_siji)
    private ImageView ivShareImgSiji;
    @BoundView(R.id.text_name)
    private android.widget.TextView textName;
    @BoundView(R.id.tv_code)
    private TextView tvCode;

    private ShareGet shareGet = new ShareGet(new AsyCallBack<ShareGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, ShareGet.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // The label text comes from stored preferences rather than from info, so this callback
            // reads nothing from the response body.
            tvCode.setText("邀请码 " + BaseApplication.BasePreferences.getInviteCode());
        }
    });

    private Get_Qr_Code get_qr_code = new Get_Qr_Code(new AsyCallBack<Get_Qr_Code.Info>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);

        }

        @Override
        public void onSuccess(String toast, int type, Get_Qr_Code.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            textName.setText("货主版二维码");
            // Each returned path is joined to the server base with no separator added. The good
            // image goes to ivShareImgHuozhan and the car image to ivShareImgSiji.
            car_code = Constants.server() + info.car_qrcode;
            good_code = Constants.server() + info.good_qrcode;
            Glide.with(ShareActivity.this).load(good_code).into(ivShareImgHuozhan);
            Glide.with(ShareActivity.this).load(car_code).into(ivShareImgSiji);

        }

    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);
        phone = (TextView) findViewById(R.id.kefu_phone);
        setTitle("分享");
        setRightText("红包奖励记录");
        intoActivity(RewardRecordActivity.class);
        shareGet.execute(this, false);
        // Assigned before execute so that the request carries the current user's id.
        get_qr_code.good_user_id = BaseApplication.BasePreferences.getUid();
        get_qr_code.execute(this,false);
        linearLayoutCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The car row sends types 2 and the good row sends types 1, both as int extras, to
                // the same target activity.
                intent.putExtra("types",2);
                startVerifyActivity(PersonShareActivity.class, intent);
            }
        });
        linearLayoutGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("types",1);
                startVerifyActivity(PersonShareActivity.class, intent);
            }
        });
    }
}
