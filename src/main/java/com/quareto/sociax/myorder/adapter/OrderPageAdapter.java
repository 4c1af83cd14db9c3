/*
 * Serves fragment pages and tab titles to a FragmentPagerAdapter by position from two
 * caller-supplied lists, with the page count fixed at five.
 */
package com.quareto.sociax.myorder.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class OrderPageAdapter extends FragmentPagerAdapter {

    int mNumOfTabs;
    long con;
    private List<Fragment> views;
    private List<String> title;

    public OrderPageAdapter(FragmentManager fm, int NumOfTabs, long con, List<Fragment> views, List<String> title) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.con = con;
        this.views = views;
        this.title = title;
    }

    @Override
    public Fragment getItem(int position) {
        return views.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title.get(position);
    }

    @Override
    public int getCount() {
        // The count is a fixed five, so views and title need at least five entries each; otherwise
        // getItem or getPageTitle at a missing position throws IndexOutOfBoundsException.
        return 5;
    }
}
