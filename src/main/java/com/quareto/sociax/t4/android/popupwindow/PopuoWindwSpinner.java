package com.quareto.sociax.t4.android.popupwindow;

/**
 * 认证资料页的下拉选择弹窗；页面只持有它，没有再调用它的方法
 */
public class PopuoWindwSpinner {
}
