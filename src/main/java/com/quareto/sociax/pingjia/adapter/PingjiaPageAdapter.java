/*
 * Supplies fragment pages and their tab titles to a ViewPager, taking both from lists given to the
 * constructor and reading them by position.
 */
package com.quareto.sociax.pingjia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PingjiaPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> views;
    private List<String> title;
    int mNumOfTabs;
    long con;

    public PingjiaPageAdapter(FragmentManager fm, int NumOfTabs, long userid, List<Fragment> views, List<String> title) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.con = userid;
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
        // The page count is fixed at 2, so views and title must each hold at least two entries, or
        // getItem and getPageTitle will index past their end.
        return 2;
    }
}
