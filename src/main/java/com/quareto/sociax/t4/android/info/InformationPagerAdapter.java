/*
 * Feeds a ViewPager one FragmentInformation per entry of the category list. Each fragment gets
 * that entry's id as the "cid" argument. The page count follows the list size, and fragments that
 * are paged away are left in place.
 */
package com.quareto.sociax.t4.android.info;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.quareto.sociax.t4.model.ModelInformationCate;

import java.util.ArrayList;

public class InformationPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, so a change to the caller's list changes getCount.
     */
    private ArrayList<ModelInformationCate> tables;

    public InformationPagerAdapter(FragmentManager fm, ArrayList<ModelInformationCate> d) {
        super(fm);
        this.tables = d;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet.
        FragmentInformation fragmentInformation = new FragmentInformation();
        Bundle data = new Bundle();
        data.putInt("cid", tables.get(position).getId());
        fragmentInformation.setArguments(data);
        Log.v("Information", "getItem cid-->" + tables.get(position).getId() + ", position:" + position);
        return fragmentInformation;
    }

    // Fragments are kept instead of being destroyed when paged away
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return tables.size();
    }
}
