/*
 * Reports how a background task ended: success, error, or cancellation.
 */
package com.quareto.sociax.t4.android.Listener;

/**
 * 一件后台任务（如第三方登录）的结果回调。
 */
public interface ListenerSociax {
	void onTaskSuccess();

	void onTaskError();

	void onTaskCancle();
}
