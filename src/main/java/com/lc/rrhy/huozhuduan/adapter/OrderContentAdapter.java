/*
 * Supplies the three tabs of an order pager, getting each page's fragment from OrderContentFactory
 * by position and each page's title from the tab array, whose length sets the page count.
 */
package com.lc.rrhy.huozhuduan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lc.rrhy.huozhuduan.factory.OrderContentFactory;

public class OrderContentAdapter extends FragmentPagerAdapter {

    private String[] tab = {"竞价中", "进行中", "已完成"};

    public OrderContentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return OrderContentFactory.creat(position);
    }

    @Override
    public int getCount() {
        return tab.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tab[position];
    }
}
