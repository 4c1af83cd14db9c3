/*
 * Builds a wrap-content popup offering two text options, 发红包 and 发抽奖, and forwards a tap on either
 * to the callback stored for it through its setter. The callbacks are read from the public fields
 * at the moment of the tap, so each must be set before the popup is shown and tapped; setVisible
 * can hide the first option.
 */
package com.quareto.sociax.live.view;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.Quareto;

/**
 * “发红包、发抽奖”弹窗
 */
public class LiveRoomPopupWindow extends PopupWindow {
    private final TextView tv1;
    public LiveRoomPopupWindow() {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent drawable gives the popup a background without changing the layout's look;
        // together with outside-touchable and focusable this lets a tap outside or Back close it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);

        View view = LayoutInflater.from(Quareto.getContext()).inflate(R.layout.pop_window_device, null);
        setContentView(view);

        tv1 = (TextView) view.findViewById(R.id.tv_1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv_2);
        tv1.setText("发红包");
        tv2.setText("发抽奖");

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发红包
                onTv1ClickListener.onClick();
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发抽奖
                onTv2ClickListener.onClick();
            }
        });

        setAnimationStyle(R.style.pop_add);
    }

    /**
     * Only the first option is toggled; GONE rather than INVISIBLE means a hidden row takes no
     * space.
     */
    public void setVisible(boolean isShow) {
        //是否显示 发红包
        tv1.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 发红包的点击事件
     */
    public interface onTv1ClickListener {
        void onClick();
    }

    /**
     * 发抽奖的点击事件
     */
    public interface onTv2ClickListener {
        void onClick();
    }

    public onTv1ClickListener onTv1ClickListener;
    public onTv2ClickListener onTv2ClickListener;


    /**
     * 发红包的点击事件
     */
    public void setOnTv1OnClickListener(onTv1ClickListener click) {
        onTv1ClickListener = click;
    }

    /**
     * 发抽奖的点击事件
     */
    public void setOnTv2OnClickListener(onTv2ClickListener click) {
        onTv2ClickListener = click;
    }
}
