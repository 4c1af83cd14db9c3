package com.quareto.sociax.component;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏：QuaretoAbscractActivity 在 setCustomTitle() 取得它，把 getTitle() 放在页面内容上方，
 * 再用 getTitleCenter() 设置中间文字。getLeft()/getRight() 是两端的按钮，页面可再设置它们的点击。
 */
public abstract class CustomTitle {
	protected Activity context;
	protected View title;

	public CustomTitle(Activity context) {
		this.context = context;
	}

	/** 整个标题栏 */
	public View getTitle() {
		return title;
	}

	public abstract View getLeft();

	public abstract View getRight();

	public abstract void setCenterText(String text);
}
