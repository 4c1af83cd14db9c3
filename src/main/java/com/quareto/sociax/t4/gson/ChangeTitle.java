/*
 * Callback contract with a single method that receives a new title string.
 */
package com.quareto.sociax.t4.gson;

public interface ChangeTitle {

	void onChangeTitle(String title);
}
