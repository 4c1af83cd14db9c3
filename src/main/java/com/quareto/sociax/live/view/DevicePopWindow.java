/*
 * Builds a wrap-content popup from view_pop_live whose two text items forward clicks to
 * caller-supplied callbacks. The constructor sets a transparent background with outside touch and
 * focus enabled, so a touch outside dismisses it, then wires both clicks; the setters store the
 * callbacks those clicks invoke.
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

public class DevicePopWindow extends PopupWindow {

    public DevicePopWindow(){
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);

        // Inflation uses Quareto.getContext() instead of a constructor argument, so callers pass
        // nothing.
        View view = LayoutInflater.from(Quareto.getContext()).inflate(R.layout.view_pop_live,null);
        setContentView(view);
        TextView tv1 = (TextView) view.findViewById(R.id.tv_1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv_2);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time without a null check, so setOnTv1OnClickListener
                // must be called before the popup can be tapped.
                onTv1ClickListener.onClick();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likewise requires setOnTv2OnClickListener beforehand.
                onTv2ClickListener.onClick();
            }
        });

        setAnimationStyle(R.style.pop_add);
    }


    public interface onTv1ClickListener{
        void onClick();
    }

    public interface onTv2ClickListener{
        void onClick();
    }
    public onTv1ClickListener onTv1ClickListener;
    public onTv2ClickListener onTv2ClickListener;
    public void setOnTv1OnClickListener(onTv1ClickListener onTv1ClickListener) {
        this.onTv1ClickListener = onTv1ClickListener;
    }
    public void setOnTv2OnClickListener(onTv2ClickListener onTv2ClickListener) {
        this.onTv2ClickListener = onTv2ClickListener;
    }
}
