/*
 * Builds the single-item home dashboard for a RecyclerView, turning each tile of the item_home
 * layout into a shortcut. onCreateViewHolder inflates and scales the layout, HomeHolder caches the
 * eleven tiles, and onBindViewHolder attaches a click handler to each. Some handlers open an
 * activity directly. Others first go through LoginActivity.CheckLoginStartActivity, or call the
 * static NavigationActivity.refreshListenter. The food tile fetches a URL with Get_Food before
 * opening WebActivity.
 */
package com.lc.rrhy.huozhuduan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.activity.LoginActivity;
import com.lc.rrhy.huozhuduan.activity.NavigationActivity;
import com.lc.rrhy.huozhuduan.activity.QueryFreightActivity;
import com.lc.rrhy.huozhuduan.activity.RealNameAuthenticationActivity;
import com.lc.rrhy.huozhuduan.activity.RobCarListActivity;
import com.lc.rrhy.huozhuduan.activity.ShareActivity;
import com.lc.rrhy.huozhuduan.activity.TransportProtocolActivity;
import com.lc.rrhy.huozhuduan.activity.UseInstrActivity;
import com.lc.rrhy.huozhuduan.activity.WebActivity;
import com.lc.rrhy.huozhuduan.conn.Get_Food;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeHolder> {


    private interface OnitemClickListenter {
        void Click(View view, int position);
    }

    private OnitemClickListenter onitemClickListenter;
    /**
     * Used to inflate the layout and to start every target activity. No intent adds
     * FLAG_ACTIVITY_NEW_TASK, so callers are expected to pass an Activity context.
     */
    private Context context;

    public HomeAdapter(Context context) {
        this.context = context;
    }

    public void setOnitemClickListenter(OnitemClickListenter onitemClickListenter) {
        this.onitemClickListenter = onitemClickListenter;
    }

    @Override
    public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout parameters from item_home are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home, null);
        // Passes the whole tile tree to the screen-scale helper once, before HomeHolder looks up
        // its children.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new HomeHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeHolder holder, final int position) {
        // Handlers are set again on every bind, but with a count of one this runs only when the
        // single item is bound or rebound.
        holder.rlFreight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//运费查询
                // QueryFreightActivity serves two tiles, and the "type" extra tells them apart:
                // "1" here and "2" for the collection tile below.
                Intent intent = new Intent();
                intent.putExtra("type", "1");
                intent.setClass(context, QueryFreightActivity.class);
                context.startActivity(intent);
            }
        });
        holder.rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//好友分享
                context.startActivity(new Intent(context, ShareActivity.class));
            }
        });

        holder.rlPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//货源发布
                // These tiles switch sections in the host screen through a static listener. If no
                // listener is registered, the click silently does nothing.
                if (NavigationActivity.refreshListenter != null)
                    NavigationActivity.refreshListenter.refreshPublish();
            }
        });

        holder.rlPublishCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//车源发布
                // The launch sits inside the login() callback, so it happens only when
                // CheckLoginStartActivity invokes that callback.
                LoginActivity.CheckLoginStartActivity(context, new LoginActivity.LoginCallBack() {
                    @Override
                    public void login() {
                        context.startActivity(new Intent(context, RobCarListActivity.class));
                    }
                });
            }
        });

        holder.rlRealName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//实名认证
                LoginActivity.CheckLoginStartActivity(context, new LoginActivity.LoginCallBack() {
                    @Override
                    public void login() {
                        // Reads the certification flag stored in preferences after the login check
                        // passes.
                        String certificat = BaseApplication.BasePreferences.getCertificat();
                        // The authentication screen opens for any value other than "1", including
                        // null. With "1" the click has no visible effect.
                        if (!"1".equals(certificat)) {
                            context.startActivity(new Intent(context, RealNameAuthenticationActivity.class));
                        }
                    }
                });
            }
        });

        holder.rlOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//我的订单
                if (NavigationActivity.refreshListenter != null)
                    NavigationActivity.refreshListenter.refreshOrder();
            }
        });

        holder.rlCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//我的圈子
                if (NavigationActivity.refreshListenter != null)
                    NavigationActivity.refreshListenter.refreshCircle();
            }
        });

        holder.yunshu.setOnClickListener(new View.OnClickListener() {//运输协议
            @Override
            public void onClick(View view) {
                LoginActivity.CheckLoginStartActivity(context, new LoginActivity.LoginCallBack() {
                    @Override
                    public void login() {
                        context.startActivity(new Intent(context, TransportProtocolActivity.class));
                    }
                });
            }
        });

        holder.rlAgency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//代收款查询
                // Same target as the freight tile, but with type "2", so the same activity runs in
                // its other mode.
                Intent intentall = new Intent();
                intentall.putExtra("type", "2");
                intentall.setClass(context, QueryFreightActivity.class);
                context.startActivity(intentall);
            }
        });

        holder.use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//使用说明
                Intent useintent = new Intent();
                useintent.setClass(context, UseInstrActivity.class);
                context.startActivity(useintent);
            }
        });

        holder.foods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//订餐
                LoginActivity.CheckLoginStartActivity(context, new LoginActivity.LoginCallBack() {
                    @Override
                    public void login() {
                        // The request runs asynchronously, so WebActivity opens later, from
                        // onSuccess, and only if the login callback fired.
                        new Get_Food(new AsyCallBack() {
                            @Override
                            public void onFail(String toast, int type) throws Exception {
                                super.onFail(toast, type);
                            }

                            @Override
                            public void onSuccess(String toast, int type, Object t) throws Exception {
                                super.onSuccess(toast, type, t);
                                Intent food = new Intent();
                                food.putExtra("title", "标题");
                                // The page URL is the server result's toString() with the stored
                                // redata appended as a query parameter. For example, a result
                                // "base" and redata "abc" give "base?data=abc". The result is
                                // assumed to carry no query string of its own, since "?" is always
                                // added.
                                food.putExtra("url", t.toString() + "?data=" + BaseApplication.BasePreferences.getRedata());
                                food.setClass(context, WebActivity.class);
                                context.startActivity(food);
                            }
                        }).execute();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // Exactly one item is ever shown, so the whole dashboard is one view holder and the
        // position argument never varies.
        return 1;
    }

    /**
     * Caches the clickable tiles once per inflated view, so binding does no view lookups.
     */
    public class HomeHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlFreight, rlShare, rlPublishCar, rlAgency, rlPublish, rlOrder, rlCircle, yunshu, rlRealName, use, foods;

        public HomeHolder(View itemView) {
            super(itemView);
            // Each id must exist in item_home as a RelativeLayout. A missing id leaves the field
            // null, and binding then fails on setOnClickListener. A view of another type fails
            // this cast.
            rlFreight = (RelativeLayout) itemView.findViewById(R.id.rl_freightQuery);
            rlShare = (RelativeLayout) itemView.findViewById(R.id.rl_share);
            rlPublishCar = (RelativeLayout) itemView.findViewById(R.id.rl_publishCar);
            rlAgency = (RelativeLayout) itemView.findViewById(R.id.rl_agency);
            rlPublish = (RelativeLayout) itemView.findViewById(R.id.rl_publish);
            rlOrder = (RelativeLayout) itemView.findViewById(R.id.rl_order);
            rlCircle = (RelativeLayout) itemView.findViewById(R.id.rl_circle);
            yunshu = (RelativeLayout) itemView.findViewById(R.id.yunshsuxieyi);
            rlRealName = (RelativeLayout) itemView.findViewById(R.id.rl_realName);
            use = (RelativeLayout) itemView.findViewById(R.id.use_instr);
            foods = (RelativeLayout) itemView.findViewById(R.id.food_web_view);
        }
    }
}
