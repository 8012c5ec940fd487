/*
 * Fills a transport agreement screen from two requests started in onCreate and shows an
 * explanatory web page beneath it. The first request returns label lists for the carrier and
 * shipper sections, and fixed entries of those lists fill the tvLift* views. The second request is
 * keyed by the good_id intent extra and returns a waybill detail. That detail fills the order
 * number, times, money, addresses, cargo data and party contacts. The two callbacks write to
 * separate sets of views, so the order in which they finish does not matter. The web page loads
 * from Constants.api() independently of both requests.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.conn.ArgeementWebageGet;
import com.lc.rrhy.huozhuduan.conn.GoodArgeementGet;
import com.lc.rrhy.huozhuduan.model.YunshuDetail;
import com.lc.rrhy.huozhuduan.utils.Constants;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 运输协议
 */
public class TransportProtocolActivity extends BaseActivity {

    @BoundView(R.id.tv_carrier_mobile)
    private TextView tvCarrierMobile;
    @BoundView(R.id.tv_carrierId)
    private TextView tvCarrierId;
    @BoundView(R.id.tv_carrierCar)
    private TextView tvCarrierCar;
    @BoundView(R.id.tv_freight_mobile)
    private TextView tvFreightMobile;
    @BoundView(R.id.tv_freight_id)
    private TextView tvFreightId;
    @BoundView(R.id.tv_lift_carrier_mobile)
    private TextView tvLiftCarrierMobile;
    @BoundView(R.id.tv_lift_carrierId)
    private TextView tvLiftCarrierId;
    @BoundView(R.id.tv_lift_carrierCar)
    private TextView tvLiftCarrierCar;
    @BoundView(R.id.tv_lift_freight_mobile)
    private TextView tvLiftFreightMobile;
    @BoundView(R.id.tv_lift_freight_id)
    private TextView tvLiftFreightId;
  @BoundView(R.id.tv_waybillNumber)
    private TextView tvWaybillNumber;
    @BoundView(R.id.tv_numbering)
    private TextView tvNumbering;
    @BoundView(R.id.tv_outOrderTime)
    private TextView tvOutOrderTime;
    @BoundView(R.id.tv_payTime)
    private TextView tvPayTime;
    @BoundView(R.id.tv_money)
    private TextView tvMoney;
    @BoundView(R.id.tv_startAddres)
    private TextView tvStartAddres;
    @BoundView(R.id.tv_endAddress)
    private TextView tvEndAddress;
    @BoundView(R.id.tv_carhight)
    private TextView tvCarhight;
    @BoundView(R.id.tv_goodsType)
    private TextView tvGoodsType;
    @BoundView(R.id.tv_goodsNumber)
    private TextView tvGoodsNumber;
    @BoundView(R.id.tv_goodsComment)
    private TextView tvGoodsComment;
    @BoundView(R.id.tv_carName)
    private TextView tvCarName;
    @BoundView(R.id.tv_goodsName)
    private TextView tvGoodsGName;
    @BoundView(R.id.web_view)
    private WebView webView;
    /**
     * Each section's label values are taken by list position: carList entries 0 to 2 give the
     * carrier mobile, id and car labels, and goodList entries 0 and 1 give the shipper mobile and
     * id labels.
     */
    private ArgeementWebageGet argeementWebageGet = new ArgeementWebageGet(new AsyCallBack<ArgeementWebageGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, ArgeementWebageGet.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // Every pass writes the same three positions. An empty carList leaves the labels
            // untouched, and otherwise carList must hold at least three entries or get throws
            // IndexOutOfBoundsException.
            for (int i=0;info.carList.size()>i;i++){
               tvLiftCarrierMobile.setText(info.carList.get(0).field_value);
               tvLiftCarrierId.setText(info.carList.get(1).field_value);
               tvLiftCarrierCar.setText(info.carList.get(2).field_value);
            }
            // The same rule applies here with two positions, so a non-empty goodList needs at
            // least two entries.
            for (int i=0;info.goodList.size()>i;i++){
               tvLiftFreightMobile.setText(info.goodList.get(0).field_value);
               tvLiftFreightId.setText(info.goodList.get(1).field_value);
            }
        }
    });
/**
 * Maps the waybill detail onto the agreement fields. Every line walks nested getters such as
 * getGoodmoneys, getCarheight, getUsername and getCertification, so a null object anywhere in the
 * response throws inside onSuccess.
 */
private GoodArgeementGet goodArgeementGet = new GoodArgeementGet(new AsyCallBack<YunshuDetail>() {
  @Override
  public void onSuccess(String toast, int type, YunshuDetail info) throws Exception {
      super.onSuccess(toast, type, info);
      tvWaybillNumber .setText("运单号："+info.getData().getGoodmoneys().getOrdersn());
      // The same order number appears twice, once with the waybill prefix and once bare, for the
      // numbering field.
      tvNumbering .setText(info.getData().getGoodmoneys().getOrdersn());
      tvOutOrderTime .setText("下单时间："+info.getData().getCreatetime ());
      tvPayTime.setText("付款时间："+info.getData().getCreatetime());
      // The pledge amount gets a yuan suffix, so a value of 200 shows as "200元".
      tvMoney.setText(info.getData().getPledge_money ()+"元");
      // Position and detailed address are concatenated directly with no separator; the end address
      // below follows the same rule.
      tvStartAddres.setText(info.getData().getStart_position ()+info.getData().getStart_address());
      tvEndAddress.setText(info.getData().getEnd_position ()+info.getData().getEnd_address ());
      tvCarhight .setText(info.getData().getCarheight().getTitle());
      // Appending "" converts the value to a String, so setText receives text and never the int
      // resource-id overload, even if the getter returns a number.
      tvGoodsType .setText(info.getData().getGoods_type ()+"");
      tvGoodsNumber .setText(info.getData().getGood_ton ()+"");
      tvGoodsComment. setText(info.getData().getContent ());
      tvCarName.setText(info.getData().getUsername ().getUsername ());
      tvGoodsGName.setText(info.getData().getUsername ().getUsername ());
      tvCarrierMobile .setText(info.getData().getUsername ().getPhone ());
      tvFreightMobile. setText(info.getData().getMobile ());
      tvFreightId .setText(info.getData().getCertification ().getIdentity_card ()+"");
      tvCarrierCar .setText("");
      tvCarrierId .setText(info.getData().getCertification ().getIdentity_card ()+"");

  }
});
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_protocol);
        setTitle("运输协议");
        // This is null when the extra is absent, and it is stored on the request before that
        // request runs.
        String good_id = getIntent().getStringExtra("good_id");
        // This request needs no parameters, unlike the waybill request that follows.
        argeementWebageGet.execute(this);
        goodArgeementGet.good_id = good_id;
        goodArgeementGet.execute(this);
        // The URL is the api base plus a fixed path. Zoom is turned off, and JavaScript, automatic
        // window opening and DOM storage are turned on for this view.
        webView.loadUrl(Constants.api() + "interfaces/Webinfo/argeeexplain");
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }
}
