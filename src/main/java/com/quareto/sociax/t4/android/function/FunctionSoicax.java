/*
 * Base class for the function helpers. It holds the caller's context and lazily creates one static
 * Worker shared by all subclasses; the application context must be a Quareto or the cast throws.
 */
package com.quareto.sociax.t4.android.function;

import android.content.Context;

import com.quareto.sociax.concurrent.Worker;
import com.quareto.sociax.t4.android.Quareto;

/**
 * 各功能类（关注、筛选……）的基类：context 为调用处，thread 为共用的后台线程（getApp() 取 Api）。
 */
public abstract class FunctionSoicax {
	protected Context context;
	protected static Worker thread;

	public FunctionSoicax(Context context) {
		this.context = context;
		if (thread == null) {
			thread = new Worker((Quareto) context.getApplicationContext(), "FunctionSoicax");
		}
	}

	protected abstract void initUiHandler();

	protected abstract void initActivtyHandler();
}
