/*
 * Declares a single no-argument callback for implementers to run a refresh.
 */
package com.quareto.sociax.t4.android.interfaces;

public interface Refresh {
	void onRefresh();
}
