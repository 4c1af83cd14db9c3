/*
 * HandlerThread that starts itself in its constructor, so getLooper is usable right away; getApp
 * hands the Quareto app to work run on it.
 */
package com.quareto.sociax.concurrent;

import android.os.HandlerThread;

import com.quareto.sociax.t4.android.Quareto;

/**
 * 后台工作线程：创建即启动，getLooper() 可直接给 Handler 用；getApp() 取应用，以便在线程里调 Api。
 */
public class Worker extends HandlerThread {
	private Quareto app;

	public Worker(Quareto app, String name) {
		super(name);
		this.app = app;
		start();
	}

	public Quareto getApp() {
		return app;
	}

	/** 在工作线程里等待；被打断就提前结束 */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so code after sleep can still see it.
			Thread.currentThread().interrupt();
		}
	}
}
