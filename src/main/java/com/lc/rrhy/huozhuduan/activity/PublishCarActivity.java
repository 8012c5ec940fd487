/*
 * Screen where a shipper posts a cargo listing: it gathers route, goods, freight, vehicle and
 * contact fields and sends them as a PublishCarPost request. On creation it loads the per-car
 * deposit amount and a service hotline text. The per-car amount feeds the deposit label and the
 * plus/minus car counter, which multiplies it by the car count. Vehicle type and length lists are
 * fetched when their rows are tapped and shown in a bottom wheel picker; the driver count uses a
 * drop-down popup, and the picked values are kept in fields until submit. Submit validates the
 * input and builds a PublishBean, then PostIsmember decides the path: on success the listing is
 * posted directly, and on failure the payment screen opens with the bean.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.adapter.AbstractSpinnerAdapter;
import com.lc.rrhy.huozhuduan.adapter.PublishCarAdapter;
import com.lc.rrhy.huozhuduan.conn.CarLengthPost;
import com.lc.rrhy.huozhuduan.conn.CarTypePost;
import com.lc.rrhy.huozhuduan.conn.Get_Goods_Money;
import com.lc.rrhy.huozhuduan.conn.Get_Hot_Number;
import com.lc.rrhy.huozhuduan.conn.PostIsmember;
import com.lc.rrhy.huozhuduan.conn.PublishCarPost;
import com.lc.rrhy.huozhuduan.model.GoodsMoney;
import com.lc.rrhy.huozhuduan.model.HotPhone;
import com.lc.rrhy.huozhuduan.model.PublishBean;
import com.lc.rrhy.huozhuduan.utils.Util;
import com.lc.rrhy.huozhuduan.utils.Utils;
import com.lc.rrhy.huozhuduan.view.SpinnerPopWindow;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class PublishCarActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.iv_starts)
    private ImageView ivStar;
    @BoundView(isClick = true, value = R.id.iv_ends)
    private ImageView ivEnd;

    private ImageView iv_yes, iv_no;//是否拼车
    private ImageView iv_carType, iv_driver, iv_carSize, iv_jian, iv_add;//下拉图标
    private RelativeLayout selectDriver, selecttypesizes, selectcarsizes;//下拉框
    private EditText editche, editlen, editwidth, eddithigh, edityuan, editTon, editSide, phone, editUseCar, GoodsType;
    private EditText Startdetail, Enddetail;//详细地址
    private TextView carNum, tv_driver, selectCarType, selectCarSize;//下拉item
    private TextView tvStart;//出发地
    private TextView tvEnd;//到达地
    private TextView tv_needEnsureNmb;
    private SpinnerPopWindow mSpinerPopWindow;
    private PublishCarAdapter mAdapter;
    private RotateAnimation rotateAnimation;
    /**
     * Index of the last item picked in a spinner opened with the CAR_HEIGHT tag; the value sent to
     * the server for vehicle length is carHightId, filled by the wheel picker.
     */
    private int carHinght;
    /**
     * Index of the last item picked in a spinner opened with the CAR_TYPE tag; the submitted
     * vehicle type comes from carTypeId.
     */
    private int carType;
    /**
     * Index of the last picked driver-count item, so index 0 means one driver; the submitted
     * driver number is read from tv_driver's text instead.
     */
    private int driverNum;
    /**
     * Tags passed to initSpinerView so its item listener knows which index field to update.
     */
    public final int CAR_HEIGHT = 0;
    public final int CAR_TYPE = 1;
    public final int DRIVER_NUM = 2;
    private int isPool = 0;//是否拼车
    private Button submit;
    private CarLengthPost.Info carLengthList;
    private CarTypePost.Info carTypeList;
    @BoundView(R.id.text_bz)
    private TextView textgoodsMoney;
    /**
     * Holds the car count times iniNmb once the counter has been pressed, and 0 before that;
     * submit treats 0 as the amount for one car.
     */
    private double needNmb = 0;//担保金
    /**
     * Per-car deposit parsed from the server's goods-money reply; it stays 0 until that reply
     * arrives, so counter presses before then compute 0.
     */
    private double iniNmb;
    @BoundView(R.id.tv_7)
    private TextView kefu_text;
    /**
     * Server id of the chosen vehicle length, set by the carLengthPost wheel picker; it stays
     * empty and is sent as "" if the user never picks.
     */
    private String carHightId = "";
    /**
     * Server id of the chosen vehicle type, set by the carTypePost wheel picker; it is sent empty
     * if nothing is picked.
     */
    private String carTypeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_car);
        setTitle("发布货源");
        // The deposit request is built here, but it is executed only after initView has looked up
        // tv_needEnsureNmb, which its success handler writes to.
        Get_Goods_Money get_Money = new Get_Goods_Money(new AsyCallBack<GoodsMoney>() {
            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }

            @Override
            public void onSuccess(String toast, int type, GoodsMoney goodsMoney) throws Exception {
                super.onSuccess(toast, type, goodsMoney);
                // Parses the server amount string into a double so the car counter can multiply
                // it; a non-numeric value would throw inside the callback.
                iniNmb = Double.parseDouble(goodsMoney.getGoodmoney());
                textgoodsMoney.setText(goodsMoney.getGoodmoney() + "元/车");
                tv_needEnsureNmb.setText("￥ " + goodsMoney.getGoodmoney());
            }
        });
        // Views must be found and listeners attached before any request runs, because the request
        // callbacks write into these views.
        initView();
        get_Money.execute();
        // get_hot_number is a field built at construction, so it exists already and only needs
        // executing here.
        get_hot_number.execute();
    }

    private void initView() {
        //货物类型
        GoodsType = (EditText) findViewById(R.id.et_selectType);
        //提交
        submit = (Button) findViewById(R.id.submit);
        //付费金额
        tv_needEnsureNmb = (TextView) findViewById(R.id.tv_needEnsureNmb);
        //预约车辆减号图片
        iv_jian = (ImageView) findViewById(R.id.iv_subtract);
        //预约车辆加号图片
        iv_add = (ImageView) findViewById(R.id.iv_add);
        //预约车辆数量
        carNum = (TextView) findViewById(R.id.tv_carNmb);
        //联系人手机号
        phone = (EditText) findViewById(R.id.edit_phone);
        // 驾驶员选择的item
        tv_driver = (TextView) findViewById(R.id.tv_driverC);
        //驾驶员选择的图片
        iv_driver = (ImageView) findViewById(R.id.iv_driver);
        //驾驶员选择的父布局
        selectDriver = (RelativeLayout) findViewById(R.id.rl_select_driver);
        //能拼车
        iv_yes = (ImageView) findViewById(R.id.iv_yes);
        //不能拼车
        iv_no = (ImageView) findViewById(R.id.iv_no);
        //车辆类型图片
        iv_carType = (ImageView) findViewById(R.id.iv_carType);
        //车辆类型Item
        selectCarType = (TextView) findViewById(R.id.tv_carTypeC);
        //车辆类型父布局
        selecttypesizes = (RelativeLayout) findViewById(R.id.rl_select_carType);
        //车辆大小图片
        iv_carSize = (ImageView) findViewById(R.id.iv_carSize);
        //车辆大小父布局
        selectcarsizes = (RelativeLayout) findViewById(R.id.rl_select_carSize);
        //车辆大小item
        selectCarSize = (TextView) findViewById(R.id.tv_carSizeC);
        //使用时间
        editUseCar = (EditText) findViewById(R.id.edit_time);
        //吨位
        editTon = (EditText) findViewById(R.id.ed_3);
        //立方
        editSide = (EditText) findViewById(R.id.ed_4);
        //运费元/吨
        edityuan = (EditText) findViewById(R.id.ed_1);
        //运费元/车
        editche = (EditText) findViewById(R.id.ed_2);
        //出发的地址之详细地址
        Startdetail = (EditText) findViewById(R.id.et_detailedAddress);
        //特殊货物之长
        editlen = (EditText) findViewById(R.id.edit_len);
        // Decimal input is allowed for the three special-cargo sizes, and isInputValid parses them
        // with Double.parseDouble.
        editlen.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);  // 设置输入的类型为数字并且数字可为浮点数
        //特殊货物之宽
        editwidth = (EditText) findViewById(R.id.edit_kuan);
        editwidth.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        //特殊货物之高
        eddithigh = (EditText) findViewById(R.id.edit_high);
        eddithigh.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        //到达的地址之详细地址
        Enddetail = (EditText) findViewById(R.id.et_enddetailedAddress);
        //选择出发地
        tvStart = (TextView) findViewById(R.id.tv_statAddress);
        //选择出发地的点击事件
        tvStart.setOnClickListener(this);
        //选择到达地
        tvEnd = (TextView) findViewById(R.id.tv_endAddress);
        //选择到达地的点击事件
        tvEnd.setOnClickListener(this);
        //车辆大小父布局的点击事件
        selectcarsizes.setOnClickListener(this);
        //车辆类型父布局的点击事件
        selecttypesizes.setOnClickListener(this);
        //能拼车的点击事件
        iv_yes.setOnClickListener(this);
        //不能拼车的点击事件
        iv_no.setOnClickListener(this);
        //驾驶员父布局的点击事件
        selectDriver.setOnClickListener(this);
        //预约车辆减号的点击事件
        iv_jian.setOnClickListener(this);
        //预约车辆加号的点击事件
        iv_add.setOnClickListener(this);
        //提交的点击事件
        submit.setOnClickListener(this);
    }

    /**
     * 初始化下拉框
     */
    private void initSpinerView(final List<String> mDate, final TextView tv, final ImageView iv, final int type) {
        // A new adapter and popup are built on every call, so each open shows only the list passed
        // in, and the listener writes to the TextView and index field for this call.
        mAdapter = new PublishCarAdapter(this);
        mAdapter.setLaylout(R.layout.item_spenner_publish);
        // The second argument is passed as 0 on every call.
        mAdapter.refreshData(mDate, 0);
        mSpinerPopWindow = new SpinnerPopWindow(this);
        mSpinerPopWindow.setAdatper(mAdapter);
        //点击事件
        mSpinerPopWindow.setItemListener(new AbstractSpinnerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                // Shows the chosen text, then stores the position in the field that the type tag
                // selects; for the driver list, position 2 shows "3".
                tv.setText(mDate.get(pos));
                if (type == CAR_HEIGHT) {
                    carHinght = pos;
                } else if (type == CAR_TYPE) {
                    carType = pos;
                } else if (type == DRIVER_NUM) {
                    driverNum = pos;
                }
            }
        });
        mSpinerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Turns the arrow back from -180 to 0 when the popup closes, including when the
                // user taps outside it.
                startAnimation(-180, 0, iv);
            }
        });
    }

    //给箭头图片加动画
    private void startAnimation(int start, int end, ImageView iv) {
        // Rotates about the image centre (0.5, 0.5 relative to itself), so the arrow flips in
        // place.
        rotateAnimation = new RotateAnimation(start, end,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);//设置动画持续周期
        // With fill-after set, the arrow keeps its end angle after the 200 ms run, so an open list
        // shows the flipped arrow until dismissal.
        rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        iv.startAnimation(rotateAnimation);
    }

    /**
     * Needs initSpinerView to have run first, since mSpinerPopWindow is null until then; the popup
     * is made as wide as its row and hung below it.
     */
    private void showSpinWindow(RelativeLayout rl, ImageView iv) {
        mSpinerPopWindow.setWidth(rl.getWidth());
        mSpinerPopWindow.showAsDropDown(rl);
        startAnimation(0, -180, iv);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Request code 2 marks a destination pick and 1 a start pick; onActivityResult uses
            // these codes to decide which label to fill, and the text labels and their icons share
            // them.
            case R.id.tv_endAddress:
                intent = new Intent(this, SelectAddressActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_statAddress:
                intent = new Intent(this, SelectAddressActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_yes:
                // isPool is sent as "1" or "0"; the two images swap between the selected and
                // unselected look.
                isPool = 1;
                iv_yes.setImageResource(R.mipmap.yuan0);
                iv_no.setImageResource(R.mipmap.yuan);
                break;
            case R.id.iv_no:
                isPool = 0;
                iv_yes.setImageResource(R.mipmap.yuan);
                iv_no.setImageResource(R.mipmap.yuan0);
                break;
            case R.id.iv_starts:
                intent = new Intent(this, SelectAddressActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_ends:
                intent = new Intent(this, SelectAddressActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.rl_select_carSize:
                // The soft keyboard is hidden before the list request, so it does not cover the
                // bottom wheel picker that the response opens.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                boolean isOpen = imm.isActive();
                if (isOpen) {
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(selectcarsizes.getWindowToken(), 0);
                }
                // Each tap sends a fresh request; the picker is shown only when the response
                // arrives, in carLengthPost's success handler.
                carLengthPost.execute(false);
                break;
            case R.id.rl_select_carType:
                InputMethodManager imms = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                boolean isOpens = imms.isActive();
                if (isOpens) {
                    //隐藏软键盘
                    imms.hideSoftInputFromWindow(selecttypesizes.getWindowToken(), 0);
                }
                // As with vehicle length, the type list is fetched again on each tap and the
                // picker opens in carTypePost's callback.
                carTypePost.execute(false);
                break;
            case R.id.rl_select_driver:
                List<String> data = new ArrayList<String>();
                // Builds the driver choices "1" to "10"; the loop stops before 11.
                for (int i = 1; i < 11; i++) {
                    data.add(i + "");
                }
                //驾驶员
                initSpinerView(data, tv_driver, iv_driver, DRIVER_NUM);
                showSpinWindow(selectDriver, iv_driver);
                break;
            case R.id.iv_subtract:
                // Reads the current count from the label; the minus button does nothing at 1, so
                // the count never drops below 1, e.g. 3 with iniNmb 200 becomes 2 and shows 400.0.
                int i = Integer.parseInt(Utils.getTextViewString(carNum));
                if (i >= 2) {
                    i--;
                    needNmb = i * iniNmb;
                    tv_needEnsureNmb.setText("￥ " + needNmb);
                    carNum.setText(i + "");
                }
                break;
            case R.id.iv_add:
                // The check runs on the deposit total before the increment, so adding stops once
                // the total has reached 1500; with iniNmb 500 the count stops at 4 (total 2000).
                // The first press always passes, because needNmb starts at 0.
                if (!(needNmb >= 1500)) {
                    int a = Integer.parseInt(Utils.getTextViewString(carNum));
                    a++;
                    needNmb = a * iniNmb;
                    tv_needEnsureNmb.setText("￥ " + needNmb);
                    carNum.setText(a + "");

                }
                break;
            case R.id.submit:
                // Validation runs first, and the phone format is checked only after isInputValid
                // has confirmed the field is not empty.
                if (isInputValid()) {
                    if (!Utils.isMobile(Utils.getStringText(phone))) {
                        Toast.makeText(context, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    } else {
                        // The bean is final because both PostIsmember callbacks use it, either to
                        // fill publishCarPost or to pass it to the payment screen.
                        final PublishBean bean = new PublishBean();
                        bean.start_position = Utils.getTextViewString(tvStart);
                        bean.end_position = Utils.getTextViewString(tvEnd);
                        bean.start_address = Utils.getStringText(Startdetail);
                        bean.end_address = Utils.getStringText(Enddetail);
                        bean.goods_type = Utils.getStringText(GoodsType);
                        bean.special_length = Utils.getStringText(editlen);
                        bean.special_width = Utils.getStringText(editwidth);
                        bean.special_height = Utils.getStringText(eddithigh);
                        bean.freight_car = Utils.getStringText(editche);
                        bean.freight_weight = Utils.getStringText(edityuan);
                        bean.good_ton = Utils.getStringText(editTon);
                        bean.good_side = Utils.getStringText(editSide);
                        bean.posttime = Utils.getStringText(editUseCar);
                        // Vehicle length and type are sent as the server ids from the wheel
                        // pickers, not the label text.
                        bean.car_height = carHightId;
                        bean.car_type = carTypeId;
                        bean.carpool = isPool + "";
                        bean.mobile = Utils.getStringText(phone);
                        bean.driver_number = Utils.getTextViewString(tv_driver);
                        bean.car_number = Utils.getTextViewString(carNum);
                        // A zero total means the counter was never pressed, so the deposit for the
                        // default single car is used.
                        if (needNmb == 0) {
                            needNmb = iniNmb;
                        }
                        // String concatenation of a double gives a form such as "400.0".
                        bean.pledge_money = needNmb + "";
                        PostIsmember postIsmember = new PostIsmember(new AsyCallBack() {
                            @Override
                            public void onFail(String toast, int type) throws Exception {
                                super.onFail(toast, type);
                                // A failed membership check opens the payment screen with the
                                // filled bean and bidding type 3 instead of posting now.
                                Intent intent = new Intent(PublishCarActivity.this, PayCentreActivity.class);
                                intent.putExtra("publishBean", bean);
                                intent.putExtra("biddingType", 3);
                                startActivity(intent);
                            }

                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                super.onSuccess(toast, type, o);
                                // On success the bean is copied field by field into the shared
                                // publishCarPost request, along with the stored user id, and sent
                                // with paytype "0".
                                publishCarPost.good_user_id= BaseApplication.BasePreferences.getUid();
                                publishCarPost.start_position = bean.start_position;
                                publishCarPost.end_position = bean.end_position;
                                publishCarPost.start_address = bean.start_address;
                                publishCarPost.end_address = bean.end_address;
                                publishCarPost.goods_type = bean.goods_type;
                                publishCarPost.special_length = bean.special_length;
                                publishCarPost.special_width = bean.special_width;
                                publishCarPost.special_height = bean.special_height;
                                publishCarPost.freight_car = bean.freight_car;
                                publishCarPost.freight_weight = bean.freight_weight;
                                publishCarPost.good_ton = bean.good_ton;
                                publishCarPost.good_side = bean.good_side;
                                publishCarPost.posttime = bean.posttime;
                                publishCarPost.car_height = bean.car_height;
                                publishCarPost.car_type = bean.car_type;
                                publishCarPost.carpool = bean.carpool;
                                publishCarPost.mobile = bean.mobile;
                                publishCarPost.driver_number = bean.driver_number;
                                publishCarPost.car_number = bean.car_number;
                                publishCarPost.pledge_money = bean.pledge_money;
                                publishCarPost.paytype = "0";

                                publishCarPost.execute();

                            }
                        });
                        // The membership request is keyed by the same stored user id that the
                        // publish request later uses.
                        postIsmember.good_user_id=BaseApplication.BasePreferences.getUid();
                        postIsmember.execute();
                    }
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result (for example, the picker closed without returning data) leaves the current
        // label as it is; resultCode is not checked.
        if (data != null) {
            if (requestCode == 1) {
                String address = data.getStringExtra("address");
                // An empty address restores the placeholder, which isInputValid then rejects as no
                // start chosen.
                if (TextUtils.isEmpty(address)) {
                    address = "请选择出发地";
                }
                tvStart.setText(address);
            } else if (requestCode == 2) {
                String address = data.getStringExtra("address");
                if (TextUtils.isEmpty(address)) {
                    address = "请选择目的地";
                }
                tvEnd.setText(address);
            }
        }
    }

    /**
     * Built as a field at construction and executed in onCreate; on failure the hotline label is
     * cleared, and on success the data is shown after the title_string prefix.
     */
    Get_Hot_Number get_hot_number = new Get_Hot_Number(new AsyCallBack<HotPhone>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            kefu_text.setText("");
        }

        @Override
        public void onSuccess(String toast, int type, HotPhone hotPhone) throws Exception {
            super.onSuccess(toast, type, hotPhone);
            kefu_text.setText(getResources().getString(R.string.title_string) + hotPhone.getData());

        }
    });


    /**
     * Checks run in a fixed order, and only the first failure shows a toast and returns false. The
     * optional numeric fields are checked only when they are filled in, and then must be above 0;
     * the phone field is the only one required to be non-empty.
     */
    public boolean isInputValid() {
        boolean ok = false;
        // The start is rejected only while its label still equals the placeholder text set by
        // onActivityResult.
        if (!TextUtils.isEmpty(Utils.getTextViewString(tvStart)) && Utils.getTextViewString(tvStart).equals("请选择出发地")) {
            UtilToast.show("出发地不能为空");
        } else if (!TextUtils.isEmpty(Utils.getTextViewString(tvEnd)) && Utils.getTextViewString(tvEnd).equals("请选择目的地")) {
            UtilToast.show("目的地不能为空");
        } else if (!TextUtils.isEmpty(Utils.getStringText(editlen)) && Double.parseDouble(Utils.getStringText(editlen)) <= 0) {
            UtilToast.show("特殊货物的长不能小于等于0");
        } else if (!TextUtils.isEmpty(Utils.getStringText(editwidth)) && Double.parseDouble(Utils.getStringText(editwidth)) <= 0) {
            UtilToast.show("特殊货物的宽不能小于等于0");
        } else if (!TextUtils.isEmpty(Utils.getStringText(eddithigh)) && Double.parseDouble(Utils.getStringText(eddithigh)) <= 0) {
            UtilToast.show("特殊货物的高不能小于等于0");
        } else if (!TextUtils.isEmpty(Utils.getStringText(edityuan)) && Integer.parseInt(Utils.getStringText(edityuan)) <= 0) {
            UtilToast.show("运费元/吨不能小于等于0");
        } else if (!TextUtils.isEmpty(Utils.getStringText(editche)) && Integer.parseInt(Utils.getStringText(editche)) <= 0) {
            UtilToast.show("运费元/车不能小于等于0");
        } else if (!TextUtils.isEmpty(Utils.getStringText(editTon)) && Integer.parseInt(Utils.getStringText(editTon)) <= 0) {
            UtilToast.show("货物总数量吨不能小于等于0");
        } else if (!TextUtils.isEmpty(Utils.getStringText(editSide)) && Integer.parseInt(Utils.getStringText(editSide)) <= 0) {
            UtilToast.show("货物总数量方不能小于等于0");
        } else if (TextUtils.isEmpty(Utils.getStringText(phone))) {
            UtilToast.show("请填写电话号");
        } else {
            ok = true;
        }
        return ok;
    }

    /**
     * Shared publish request that the membership-success path fills and executes; on success the
     * screen closes and NavigationActivity's refresh listener, when set, reloads orders.
     */
    public PublishCarPost publishCarPost = new PublishCarPost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            UtilToast.show("发布成功");
            PublishCarActivity.this.finish();
            if (NavigationActivity.refreshListenter != null) {
                NavigationActivity.refreshListenter.refreshOrder();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);

        }
    });


    //车辆类型
    public CarTypePost carTypePost = new CarTypePost(new AsyCallBack<CarTypePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, CarTypePost.Info info) throws Exception {
            carTypeList = info;
            // Titles and ids go into parallel lists in the same order, so the wheel position picks
            // both the label and the id sent later.
            final ArrayList<String> data = new ArrayList<>();
            final ArrayList<String> ids = new ArrayList();
            for (int i = 0; i < info.list.size(); i++) {
                data.add(info.list.get(i).title);
                ids.add(info.list.get(i).id);
            }
            Util.alertBottomWheelOption(PublishCarActivity.this, data, new Util.OnWheelViewClick() {
                @Override
                public void onClick(View view, int postion) {
                    // Shows the picked title and stores its id in carTypeId, which submit copies
                    // into the bean.
                    selectCarType.setText(data.get(postion).toString());
                    carTypeId = ids.get(postion).toString();
                }
            });
        }
    });

    //车辆大小
    public CarLengthPost carLengthPost = new CarLengthPost(new AsyCallBack<CarLengthPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, CarLengthPost.Info info) throws Exception {
            // Same parallel title/id lists as the type picker; the chosen length id goes to
            // carHightId.
            carLengthList = info;
            final ArrayList<String> data = new ArrayList<>();
            final ArrayList<String> ids = new ArrayList();
            for (int i = 0; i < info.list.size(); i++) {
                data.add(info.list.get(i).title);
                ids.add(info.list.get(i).id);
            }
            Util.alertBottomWheelOption(PublishCarActivity.this, data, new Util.OnWheelViewClick() {
                @Override
                public void onClick(View view, int postion) {
                    selectCarSize.setText(data.get(postion).toString());
                    // carHightId is the value sent as car_height on submit.
                    carHightId =ids.get(postion).toString();
                }
            });
        }
    });


}
