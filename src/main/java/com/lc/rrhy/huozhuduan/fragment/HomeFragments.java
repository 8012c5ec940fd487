/*
 * Shows the home screen: a list whose header is an image banner that rotates through pictures from
 * a home-banner request. onActivityCreated starts the request and then builds the list and banner
 * in showRv. The request callback turns each item's picture path into a full URL by putting the
 * server address in front of it. It then sets the banner's click action to open a web page with
 * that item's title and URL. Pull-to-refresh sends the same request again. The banner field is
 * shared: showRv assigns it and the callback uses it, so the response must be handled after showRv
 * has run.
 */
package com.lc.rrhy.huozhuduan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.activity.WebActivity;
import com.lc.rrhy.huozhuduan.adapter.HomeAdapter;
import com.lc.rrhy.huozhuduan.conn.Get_Home_Banner;
import com.lc.rrhy.huozhuduan.model.HomeBanner;
import com.lc.rrhy.huozhuduan.utils.Constants;
import com.lc.rrhy.huozhuduan.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:首页fragment
 */

public class HomeFragments extends AppV4Fragment {
    @BoundView(R.id.iv_logo)
    private ImageView ivLogo;
    @BoundView(R.id.xrecyclerView)
    private XRecyclerView xRecyclerView;
    /**
     * Set in showRv from the inflated header layout; null until then, and onSuccess calls update
     * on it.
     */
    private Banner banner;
    /**
     * Raw items from the latest response, cleared and refilled on each success so a refresh
     * replaces the list instead of appending to it.
     */
    private List<HomeBanner.DataBean> banners = new ArrayList<>();
    /**
     * Full image URLs in the same order as the response items, so banner position i matches data
     * item i.
     */
    private List<String> bannerStr = new ArrayList<>();
    private Get_Home_Banner get_home_banner = new Get_Home_Banner(new AsyCallBack<HomeBanner>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onSuccess(String toast, int type, HomeBanner homeBanner) throws Exception {
            super.onSuccess(toast, type, homeBanner);
            List<HomeBanner.DataBean> data = homeBanner.getData();
            bannerStr.clear();
            banners.clear();
            for (int i = 0; i < data.size(); i++) {
                // For three items, this yields three URLs at indexes 0 to 2, each the server
                // address followed by that item's picurl.
                bannerStr.add(Constants.server() + data.get(i).getPicurl());
            }
            //更新 banner 数据
            banner.update(bannerStr);
            if (banners!=null&&banners.size()>0){
                banners.clear();
            }
            banners.addAll(data);
            //点击 banner 跳转到h5界面
            banner.setOnBannerListener(new OnBannerListener() {
                // The position indexes into the data list captured from this response. The
                // listener is replaced on every success, so clicks always follow the newest list.
                @Override
                public void OnBannerClick(int position) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("title",data.get(position).getTitle());
                    intent.putExtra("url",data.get(position).getUrl());
                    startActivity(intent);
                }
            });
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Ends both the refresh and load-more states so the list's loading indicator stops
            // once the request is over.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ivLogo.setVisibility(View.VISIBLE);
        // The request starts before showRv creates the banner; the callback depends on banner
        // being assigned by then.
        get_home_banner.execute();
        showRv();
    }

    public void showRv() {
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Inflated with no parent because it becomes the list's header view below, not part of the
        // fragment's own layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_h, null);
        banner = (Banner) view.findViewById(R.id.banner);
        //设置图片加载
        banner.setImageLoader(new GlideImageLoader());
        //设置指示器位置
        banner.setIndicatorGravity(6);
        banner.setBannerStyle(1);
        //设置轮播时长
        banner.setDelayTime(3000);
        //设置动画样式
        banner.setBannerAnimation(Transformer.Default);
        //banner start方法必须最后调用
        banner.start();
        xRecyclerView.addHeaderView(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view));
        xRecyclerView.setAdapter(new HomeAdapter(getContext()));
        // Load-more is turned off, which is why onLoadMore does nothing; only pull-to-refresh is
        // used.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh only reloads the banner; onEnd then clears the refresh state.
                get_home_banner.execute();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }
}
