/*
 * Uses the three TextViews from pupupwindow_common as relocate, delete and cancel, overriding the
 * layout's text. Every tap dismisses the popup first; relocate and delete then call the listener
 * if one is set. show places it at the bottom of the parent view given to the constructor.
 */
package com.quareto.sociax.t4.android.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zhenji.R;

/**
 * 已选位置的底部弹窗：重新定位 / 删除位置 / 取消
 */
public class PopupWindowLocation extends PopupWindow {

    public interface OnLocationClickListener {
        void onReLocationClick();

        void onDelLocationClick();
    }

    /**
     * Kept only as the anchor for show.
     */
    private View parent;
    /**
     * The click handlers read this when tapped, so setListener can be called at any time before a
     * tap.
     */
    private OnLocationClickListener listener;

    public PopupWindowLocation(Context context, View parent) {
        this.parent = parent;
        View view = View.inflate(context, R.layout.pupupwindow_common, null);
        TextView relocate = (TextView) view.findViewById(R.id.item_popupwindows_camera);
        TextView delete = (TextView) view.findViewById(R.id.item_popupwindows_Photo);
        TextView cancel = (TextView) view.findViewById(R.id.item_popupwindows_cancel);
        relocate.setText("重新定位");
        delete.setText("删除位置");
        cancel.setText("取消");
        relocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onReLocationClick();
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDelLocationClick();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Width and height match the parent, so the popup content covers the whole window.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty BitmapDrawable gives a non-null background so outside touches and back can
        // dismiss the popup, while nothing visible is drawn.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
    }

    public void setListener(OnLocationClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
