/*
 * Shows a WeChat share sheet and sends a webpage link to WeChat when a share option is tapped.
 * onCreate sets up the WeChat API, decodes two logo bitmaps and reads the integer "types" extra.
 * onClick later uses that extra to pick the link, logo and description. shareUrl wraps the link in
 * a webpage object, and share builds the message and request, hands them to the API and returns
 * its result. The cancel view and the back key both close the screen with no transition animation.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.utils.Constants;
import com.lc.rrhy.huozhuduan.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenrilio.helper.activity.AppV4Activity;
import com.fenrilio.helper.bound.BoundView;

public class PersonShareActivity extends AppV4Activity implements View.OnClickListener {
    /**
     * Created and registered in onCreate, and every share request goes through it, so share must
     * not run before onCreate.
     */
    IWXAPI api;
    Bitmap shipperLogo;
    Bitmap driverLogo;
    private TextView cancelshare;
    @BoundView(value = R.id.share_weixin_person, isClick = true)
    private LinearLayout shareweixinperson;
    @BoundView(value = R.id.share_weixin_friend, isClick = true)
    private LinearLayout shareweixinfriend;
    /**
     * Read from the launching intent, or -1 when the extra is missing. A value of 1 selects the
     * shipper link and logo, 2 selects the driver ones, and any other value makes both share
     * buttons do nothing.
     */
    private int types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_share);
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Both logos are decoded once here so that every share can reuse them as its thumbnail.
        shipperLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        driverLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.logosiji);
        types = getIntent().getIntExtra("types", -1);
        initview();
    }

    private void initview() {
        cancelshare = (TextView) findViewById(R.id.cancelshare);
        cancelshare.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The last shareUrl argument becomes the request scene: 0 for the share_weixin_person view
        // and 1 for share_weixin_friend. Only the URL, logo and description depend on types.
        switch (view.getId()) {
            case R.id.share_weixin_person:
                if (types == 1) {
                    shareUrl(Constants.SHARE_URL, getString(R.string.share_title), shipperLogo, getString(R.string.share_destrication_huozhu), 0);
                } else if (types == 2) {
                    shareUrl(Constants.SHARE_URL1, getString(R.string.share_title), driverLogo, getString(R.string.share_destrication), 0);
                }
                break;
            case R.id.share_weixin_friend:
                if (types == 1) {
                    shareUrl(Constants.SHARE_URL, getString(R.string.share_title), shipperLogo, getString(R.string.share_destrication_huozhu), 1);
                } else if (types == 2) {
                    shareUrl(Constants.SHARE_URL1, getString(R.string.share_title), driverLogo, getString(R.string.share_destrication), 1);
                }
                break;
            case R.id.cancelshare:
                finish();
                // Passing 0 for both animations closes the screen without any transition.
                overridePendingTransition(0, 0);
                break;
        }
    }

    //分享网页
    public boolean shareUrl(String url, String title, Bitmap thumb, String destration, int type) {
        final WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = url;
        return share(wxWebpageObject, title, thumb, destration, type);
    }

    private boolean share(WXMediaMessage.IMediaObject iMediaObject, String title, Bitmap thumb, String destration, int type) {
        final WXMediaMessage wxMediaMessage = new WXMediaMessage(iMediaObject);
        // A null title, description or thumbnail leaves that message field unset instead of
        // assigning null.
        if (title != null) {
            wxMediaMessage.title = title;
        }
        if (destration != null) {
            wxMediaMessage.description = destration;
        }
        if (thumb != null) {
            wxMediaMessage.thumbData = Utils.bitmap2Bytes(thumb, 32);
        }

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds becomes the transaction string that identifies this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;
        req.scene = type; // 聊天界面 朋友圈 收藏
        // Returns the result of sendReq; onClick ignores this value.
        return api.sendReq(req);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean shouldClose = false;
        // Only a back press with repeat count 0 closes the screen, and that press is consumed.
        // Held-key repeats and all other keys are passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(0, 0);
            shouldClose = true;
        }
        return shouldClose || super.onKeyDown(keyCode, event);
    }

}
