/*
 * FragmentPagerAdapter that returns prebuilt fragments and titles by position, with the page count
 * taken from mNumOfTabs rather than from the lists.
 */
package com.quareto.sociax.verify.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 个展管理、卡券页的分页：页数单独传入，每页一个 Fragment 和一个标题。
 */
public class GeshowPagerAdapter extends FragmentPagerAdapter {
    int mNumOfTabs;
    long con;
    private List<Fragment> views;
    private List<String> title;

    public GeshowPagerAdapter(FragmentManager fm, int mNumOfTabs, long cc, List<Fragment> views, List<String> title) {
        super(fm);
        this.mNumOfTabs = mNumOfTabs;
        this.con=cc;
        this.views=views;
        this.title=title;
    }

    @Override
    public Fragment getItem(int position) {
        return views.get(position);
    }

    @Override
    public int getCount() {
        // views and title need at least mNumOfTabs entries each, or getItem and getPageTitle throw
        // IndexOutOfBoundsException.
        return mNumOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title.get(position);
    }

}
