/*
 * Shows a full-screen confirmation PopupWindow at the bottom of a parent view, with a tip text and
 * two buttons whose labels default to 确定 and 再想想. The constructor displays the popup through
 * initPopupWindow as soon as it is created. A listener set later with
 * setOnPopupWindowClickListener is read at click time, so it still receives firstButtonClick or
 * secondButtonClick. Either button, or a tap on the view around ll_popup, dismisses the popup, and
 * show redisplays it only when it is not showing.
 */
package com.quareto.sociax.t4.android.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.interfaces.OnPopupWindowClickListener;

/**
 * @Title: PopupWindowCommon.java
 * @Package com.quareto.sociax.t4.android.popupwindow
 * @Description: 底部弹出二次确认框
 */
public class PopupWindowCommon extends PopupWindow {

    private Context context;

    private TextView bt_first;
    private TextView bt_second;
    private TextView tv_tips;
    /**
     * Anchor used both by the first display in the constructor and by show.
     */
    private View parent;
    private String tips;
    /**
     * @Description 使用默认按钮文字(确定/再想想)
     */
    public PopupWindowCommon(Context activity, View parent,String tips) {
        // Delegates to the two-label constructor with the default button texts.
        this(activity, parent,tips,"确定","再想想");
    }

    /**
     * @param activity
     * @param parent
     * @param tips 提示语
     * @param first 确认按钮
     * @param second 再想想按钮
     * @Description 两个按钮
     */
    public PopupWindowCommon(Context activity, View parent,String tips,String first,String second) {
        this.context = activity;
        this.context = activity;
        this.parent = parent;
        this.tips = tips;
        // initPopupWindow reads context, parent and tips, so they must be assigned before this
        // call.
        initPopupWindow(first,second);
    }
    
    private void initPopupWindow(String first,String second) {
        View view = View.inflate(context, R.layout.pupupwindow_common, null);// 加载布局
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        // Drawable alpha runs from 0 to 255, so 160 leaves the background about 63 percent opaque.
        ll_popup.getBackground().setAlpha(160);
        // Filling the parent in both directions makes the popup cover the area where ll_popup's
        // parent catches taps that dismiss it.
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable(context.getResources(),(Bitmap) null));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        // The popup is shown during construction, so callers do not need to call show for the
        // first display.
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.update();
        tv_tips = (TextView) view.findViewById(R.id.item_popupwindows_camera);
        bt_first = (TextView) view.findViewById(R.id.item_popupwindows_Photo);
        bt_second = (TextView) view.findViewById(R.id.item_popupwindows_cancel);
        tv_tips.setText(tips);
        bt_first.setText(first);
        bt_second.setText(second);
        bt_first.setOnClickListener(new View.OnClickListener() {// 确认
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the button then only dismisses the popup.
                if(listner!=null){
                    listner.firstButtonClick();
                }
                PopupWindowCommon.this.dismiss();
            }
        });

        bt_second.setOnClickListener(new View.OnClickListener() {// 取消
            @Override
            public void onClick(View v) {
                if(listner!=null){
                	listner.secondButtonClick();
                }
                PopupWindowCommon.this.dismiss();
            }
        });
        
        ((View) ll_popup.getParent()).setOnClickListener(new View.OnClickListener() {// 点击后消失
            @Override
            public void onClick(View v) {
                PopupWindowCommon.this.dismiss();
            }
        });
        
    }

    /**
     * Public as well as settable; it is read only when a button is clicked.
     */
    public OnPopupWindowClickListener listner;

    public void setOnPopupWindowClickListener(OnPopupWindowClickListener listner){
        this.listner = listner;
    }

    public void show(){
        // Redisplays after a dismissal; when the popup is already showing, the call does nothing.
        if(!this.isShowing()){
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
}
