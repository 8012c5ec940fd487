/*
 * Maps a tab position to one of three order fragments, creating each on first request and
 * returning the cached instance afterwards.
 */
package com.lc.rrhy.huozhuduan.factory;

import android.support.v4.app.Fragment;

import com.lc.rrhy.huozhuduan.fragment.OrderAccomplishFragment;
import com.lc.rrhy.huozhuduan.fragment.OrderBiddingFragment;
import com.lc.rrhy.huozhuduan.fragment.OrderProceedFragment;
import com.fenrilio.helper.fragment.AppV4Fragment;

public class OrderContentFactory {
    /**
     * These caches are static, so a fragment outlives the screen that first showed it and is
     * handed to every later caller.
     */
    private static OrderBiddingFragment biddingFragment;//待招标fragment
    private static OrderAccomplishFragment accomplishFragment;//以结束fragment
    private static OrderProceedFragment proceedFragment;//进行中fragment

    /*
    * 创建fragment
    * return fragment
    * */
    public static Fragment creat(int position) {
        // Stays null unless position is 0, 1 or 2, so creat(3) returns null.
        AppV4Fragment fragment = null;
        switch (position) {
            // A first creat(0) builds and stores the fragment, and a second creat(0) returns that
            // same object.
            case 0://待招标
                if (biddingFragment == null) {
                    biddingFragment = new OrderBiddingFragment();
                    fragment = biddingFragment;

                } else {
                    fragment = biddingFragment;
                }
                break;
            case 1://以结束
                if (accomplishFragment == null) {
                    accomplishFragment = new OrderAccomplishFragment();
                    fragment = accomplishFragment;
                } else {
                    fragment = accomplishFragment;
                }
                break;
            case 2://进行中fragment
                if (proceedFragment == null) {
                    proceedFragment = new OrderProceedFragment();
                    fragment = proceedFragment;
                } else {
                    fragment = proceedFragment;
                }
                break;
        }
        return fragment;
    }
}
