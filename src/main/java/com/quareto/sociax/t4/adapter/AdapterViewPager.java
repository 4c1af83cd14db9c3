/*
 * Supplies ViewPager pages from a fragment list that bindData swaps in and announces. Before any
 * bind the list is empty, so the pager has no pages.
 */
package com.quareto.sociax.t4.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的分页：第 i 页是 bindData 给的第 i 个 Fragment。
 */
public class AdapterViewPager extends FragmentPagerAdapter {
	private List<Fragment> fragments = new ArrayList<Fragment>();

	public AdapterViewPager(FragmentManager fm) {
		super(fm);
	}

	public void bindData(List<Fragment> fragments) {
		// The given list is kept by reference, so later changes to it show up on the next refresh.
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
