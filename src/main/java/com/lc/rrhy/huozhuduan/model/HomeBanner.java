/*
 * Home page banner list: each DataBean gives an image picurl, a title and a link url. data is null
 * when the reply has no data array.
 */
package com.lc.rrhy.huozhuduan.model;

import java.util.List;

/**
 * 首页滚动图
 */
public class HomeBanner {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String picurl;
        private String title;
        private String url;

        public String getPicurl() {
            return picurl;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
