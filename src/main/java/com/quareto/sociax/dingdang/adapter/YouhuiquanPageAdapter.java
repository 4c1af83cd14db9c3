/*
 * Feeds a pager with pre-built fragments and tab titles, picked by position from the two lists the
 * caller passes in. Position indexes both lists in the same way. getCount always reports two
 * pages, so views and title each need at least two entries.
 */
package com.quareto.sociax.dingdang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class YouhuiquanPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> views;
    int mNumOfTabs;
    long con;
    private List<String> title;


    public YouhuiquanPageAdapter(FragmentManager supportFragmentManager, int mNumOfTabs, long con, List<Fragment> views, List<String> title) {
        super(supportFragmentManager);
        this.mNumOfTabs = mNumOfTabs;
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
        return 2;
    }
}
