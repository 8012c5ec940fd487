/*
 * Shows the user's profile page: initial and name, balances, credits, membership and real-name
 * status, plus a customer-service phone number. Two requests fill it. On each onResume and
 * onHiddenChanged, the fragment reads the stored user id into the info request and runs both
 * requests. The info callback fills the views and keeps certificat, ismember and membermoney in
 * fields that onClick later reads to decide what a tap does. Tapping the phone number dials it
 * when the call permission is already granted, and asks for the permission otherwise.
 */
package com.lc.rrhy.huozhuduan.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.activity.MessageActivity;
import com.lc.rrhy.huozhuduan.activity.MyWalletActivity;
import com.lc.rrhy.huozhuduan.activity.RealNameAuthenticationActivity;
import com.lc.rrhy.huozhuduan.activity.RegisterActivity;
import com.lc.rrhy.huozhuduan.activity.SettingActivity;
import com.lc.rrhy.huozhuduan.activity.ShareActivity;
import com.lc.rrhy.huozhuduan.activity.VipActivity;
import com.lc.rrhy.huozhuduan.conn.Get_Hot_Number;
import com.lc.rrhy.huozhuduan.conn.MyInfoGet;
import com.lc.rrhy.huozhuduan.model.HotPhone;
import com.yanzhenjie.permission.AndPermission;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.text.DecimalFormat;

public class MyFragment extends AppV4Fragment implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.rl_pic)
    private RelativeLayout rlPic;
    @BoundView(isClick = true, value = R.id.rl_vip)
    private RelativeLayout rlVip;
    @BoundView(isClick = true, value = R.id.rl_myWallet)
    private RelativeLayout rlMyWallet;
    @BoundView(isClick = true, value = R.id.rl_share)
    private RelativeLayout rlShare;
    @BoundView(isClick = true, value = R.id.rl_realName)
    private RelativeLayout rlRealName;
    @BoundView(isClick = true, value = R.id.iv_mySet)
    private ImageView ivMySet;
    @BoundView(isClick = true, value = R.id.tv_kefu_telephone)
    private TextView phone;
    @BoundView(isClick = true, value = R.id.idsetting_relative)
    private RelativeLayout rlSetting;
    @BoundView(isClick = true, value = R.id.iv_myMessage)
    private ImageView ivMessage;
    /**
     * 0 means not verified; any other value is shown as verified. After each info load it is also
     * stored in preferences as a string.
     */
    private int certificat;
    /**
     * Stays empty until the first info response. The rl_vip click treats an empty value like any
     * value other than "0".
     */
    private String ismember = "";
    @BoundView(R.id.tv_headName)
    private TextView tvHeadName;
    @BoundView(R.id.tv_myName)
    private TextView tvMyName;
    @BoundView(R.id.tv_integral)
    private TextView tvIntegral;
    @BoundView(R.id.tv_totalIntegral)
    private TextView tvTotalIntegral;
    @BoundView(R.id.tv_integral_right)
    private TextView tvIntegralRight;
    @BoundView(R.id.tv_money)
    private TextView tvMoney;
    @BoundView(R.id.tv_recommend_right)
    private TextView tvRecommendRight;
    @BoundView(R.id.tv_realName)
    private TextView tvRealName;
    @BoundView(R.id.tv_realNameState)
    private TextView tvRealNameState;
    @BoundView(R.id.tv_balance)
    private TextView tvBalance;
    @BoundView(R.id.iv_vipPic)
    private ImageView iv_vip;

    private MyInfoGet myInfoGet = new MyInfoGet(new AsyCallBack<MyInfoGet.Info>() {

        @Override
        public void onSuccess(String toast, int type, MyInfoGet.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            String username = info.username;
            if (!TextUtils.isEmpty(username)) {
                // The avatar shows the username's first character; an empty or null username
                // leaves it blank.
                tvHeadName.setText(username.substring(0, 1));
            } else {
                tvHeadName.setText("");
            }
            String money = info.money;
            String phone = info.phone;
            certificat = info.certificat;
            ismember = info.ismember;
            membermoney = info.membermoney;
            // Only "1" hides the VIP entry row and shows the VIP badge; any other value shows the
            // row and hides the badge.
            if (ismember.equals("1")) {
                rlVip.setVisibility(View.GONE);
                iv_vip.setVisibility(View.VISIBLE);
            }else {
                rlVip.setVisibility(View.VISIBLE);
                iv_vip.setVisibility(View.GONE);
            }

            int total_credit = info.total_credit;
            int today_credit = info.today_credit;

            tvMyName.setText(username);
            // Balance is money plus withdraw_money. For example, "12.5" and "3" give 15.5, which
            // the pattern shows as ￥15.50. The pattern always prints at least one integer digit
            // and exactly two decimals, so 0.5 becomes 0.50.
            double yue = Double.parseDouble(info.money) + Double.parseDouble(info.withdraw_money);
            DecimalFormat df = new DecimalFormat("######0.00");
            String format = df.format(yue);
            tvBalance.setText("￥" + format);
            tvRecommendRight.setText(phone);
            tvIntegral.setText(today_credit + "");
            tvTotalIntegral.setText(total_credit + "");
            tvIntegralRight.setText(total_credit + "");
            // This shows the raw money string as received, not the formatted sum above.
            tvMoney.setText("￥" + money);
            // The label text set here is the switch that onClick checks for rl_realName.
            if (certificat == 0) {
                tvRealName.setText("去认证");
                tvRealNameState.setText("未实名");
            } else {
                tvRealName.setText("已认证");
                tvRealNameState.setText("已实名");
            }
            BaseApplication.BasePreferences.saveCertificat(certificat + "");

        }

    });
    /**
     * Loads the customer-service number. A failure blanks the text, which turns off the call tap
     * in onClick.
     */
    Get_Hot_Number get_hot_number = new Get_Hot_Number(new AsyCallBack<HotPhone>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            phone.setText("");
        }

        @Override
        public void onSuccess(String toast, int type, HotPhone hotPhone) throws Exception {
            super.onSuccess(toast, type, hotPhone);
            phone.setText(hotPhone.getData());
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mySet:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.iv_myMessage:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.rl_pic:
                // Opens registration only when no user id is stored; a tap from a logged-in user
                // does nothing.
                if (TextUtils.isEmpty(BaseApplication.BasePreferences.getUid())) {
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                }
                break;
            case R.id.rl_myWallet:
                startActivity(new Intent(getActivity(), MyWalletActivity.class));

                break;
            case R.id.rl_realName:
                // Compares the label text rather than certificat, so only the unverified label
                // opens the authentication screen.
                if ("去认证".equals(tvRealName.getText().toString())) {
                    startActivity(new Intent(getActivity(), RealNameAuthenticationActivity.class));

                }
                break;
            case R.id.rl_vip:
                // The login check comes first. Only after it does ismember "0" open the VIP
                // screen, which is passed membermoney from the last info response.
                if (TextUtils.isEmpty(BaseApplication.BasePreferences.getUid())) {
                    UtilToast.show("请先登录");

                } else if (ismember.equals("0")) {
                    Intent intent = new Intent(getContext(), VipActivity.class);
                    intent.putExtra("membermoney",membermoney);
                    startActivity(intent);
                } else {
                    UtilToast.show("您已开通会员");
                }
                break;
            case R.id.rl_share:
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
            case R.id.tv_kefu_telephone:
                // Empty text means no number has loaded, so no permission check or call happens.
                if (!TextUtils.isEmpty(phone.getText().toString())) {
                    checkPermission();
                }
                break;

            case R.id.idsetting_relative:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

        }
    }

    private void dialPhoneNumber(String phoneNumber) {
        // ACTION_CALL places the call directly rather than opening the dialer, which is why
        // CALL_PHONE is checked first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // Starts the call only if some app can handle the tel: intent; otherwise the tap does
        // nothing.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null)
            startActivity(intent);
    }

    //检查权限
    private void checkPermission() {
            String[] permission = {Manifest.permission.CALL_PHONE};
            // Dials only when the permission is already held. Otherwise it only sends a permission
            // request with code 100 and does not dial in this call.
            if (AndPermission.hasPermission(getActivity(), permission)) {
                dialPhoneNumber(phone.getText().toString().trim());
            } else {
                AndPermission.with(this)
                        .requestCode(100)
                        .permission(permission)
                        .send();
            }
    }

    /**
     * Set by the info callback and passed to VipActivity; null before the first response.
     */
    private String membermoney;
    @Override
    public void onResume() {
        super.onResume();
        // The id is read fresh each time, so a login or logout done elsewhere shows up when the
        // page returns.
        myInfoGet.good_user_id = BaseApplication.BasePreferences.getUid();
        myInfoGet.execute(this);
        get_hot_number.execute();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads on both hiding and showing, since the hidden flag is not checked.
        super.onHiddenChanged(hidden);
        myInfoGet.good_user_id = BaseApplication.BasePreferences.getUid();
        myInfoGet.execute(this);
        get_hot_number.execute();

    }
}
