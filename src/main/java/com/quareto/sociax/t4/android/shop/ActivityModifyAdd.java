package com.quareto.sociax.t4.android.shop;

import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

/**
 * Overrides only the layout-id and title hooks of QuaretoAbscractActivity.
 */
public class ActivityModifyAdd extends QuaretoAbscractActivity {
	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	public String getTitleCenter() {
		return null;
	}
}
