/*
 * Supplies a ViewPager with the caller's fragments and tab titles. Each page position maps to the
 * same index in views and in title.
 */
package com.quareto.sociax.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class LivePageAdapter extends FragmentPagerAdapter {
    private List<String> title;
    private List<Fragment> views;
    int mNumOfTabs;
    long con;

    public LivePageAdapter(FragmentManager supportFragmentManager, int num , long con , List<Fragment> views , List<String> title) {
        super(supportFragmentManager);
        this.mNumOfTabs = num;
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
        // The pager reports three pages, so views and title each need at least three entries, or
        // List.get throws for a missing index.
        return 3;
    }
}
