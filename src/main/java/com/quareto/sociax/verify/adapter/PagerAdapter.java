/*
 * Serves pager pages and tab titles by position from two caller-supplied lists. The page count
 * comes from mNumOfTabs rather than list sizes, so both lists need at least that many entries.
 */
package com.quareto.sociax.verify.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {
    int mNumOfTabs;
    long con;
    private List<Fragment> views;
    private List<String> title;

    public PagerAdapter(FragmentManager fm, int mNumOfTabs, long cc, List<Fragment> views, List<String> title) {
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
        // Any position below this count is passed to getItem and getPageTitle as a list index.
        return mNumOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title.get(position);
    }

}
