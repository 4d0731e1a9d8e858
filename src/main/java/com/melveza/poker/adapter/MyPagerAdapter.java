/*
 * Serves ViewPager pages from a fixed fragment list: page n is element n and the page count is the
 * list size, so the list must be non-null.
 */
package com.melveza.poker.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主界面 ViewPager 的适配器，按 list 的顺序提供首页、发现、我的
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
