/*
 * Supplies fragment_home_read as this fragment's layout and leaves every intent, view, listener
 * and data hook empty.
 */
package com.quareto.sociax.t4.android.fragment;

import cn.zhenji.R;

public class FragmentHomeArts extends FragmentSociax{

	@Override
	public int getLayoutId() {
        return R.layout.fragment_home_read;
	
	}

	@Override
	public void initIntentData() {

	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initData() {


		
	}
	

}
