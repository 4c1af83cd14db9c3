/*
 * Full-screen transparent popup showing a voucher, closed by tapping rl_red_x. Tapping tv_examine
 * switches to a second panel that shows the voucher value x and the minimum spend max. x and max
 * are captured by that click listener, so the values shown are the ones passed at construction.
 */
package com.quareto.sociax.t4.android.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

public class VoucherWindow extends PopupWindow {
    private View mMenuView;
    private Context context;
    private RelativeLayout rl_red_x;
    private RelativeLayout rl_background;
    private TextView tv_examine;
    private RelativeLayout rl_background_002;
    private TextView tv_price;
    private TextView tv_max_price;

    public VoucherWindow(Context context, int x, int max) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.win_voucher, null);
        rl_red_x = mMenuView.findViewById(R.id.rl_red_x);
        rl_background = mMenuView.findViewById(R.id.rl_background);
        tv_examine = mMenuView.findViewById(R.id.tv_examine);
        rl_background_002 = mMenuView.findViewById(R.id.rl_background_002);
        tv_price = mMenuView.findViewById(R.id.tv_price);
        tv_max_price = mMenuView.findViewById(R.id.tv_max_price);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        // Not focusable, so the popup does not take key input away from the window beneath it.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rl_red_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_examine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purple background, hidden tv_examine and visible second panel make up the
                // revealed state; once tv_examine is gone it cannot be tapped again.
                rl_background.setBackgroundColor(context.getResources().getColor(R.color.bg_voucher_purple));
                tv_examine.setVisibility(View.GONE);
                rl_background_002.setVisibility(View.VISIBLE);
                // For example, x = 20 and max = 100 show "20" as the price and put 100 into the
                // fixed minimum-spend caption.
                tv_price.setText(x+"");
                tv_max_price.setText("单件满"+max+"元即可使用");
            }
        });
    }
}
