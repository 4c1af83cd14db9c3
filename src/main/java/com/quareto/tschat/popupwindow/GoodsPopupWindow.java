/*
 * Shows a wrap-content popup that previews the first goods or order entry of a ShowItemDto: its
 * picture is loaded with Glide, and a label shows the price or the order status. The constructor
 * inflates the layout, binds the views and fills them once. A tap on the row is forwarded to the
 * listener given to setOnTv1OnClickListener, so that listener should be set before the popup is
 * shown.
 */
package com.quareto.tschat.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quareto.tschat.R;
import com.quareto.tschat.bean.ShowItemDto;

import java.util.List;

public class GoodsPopupWindow extends PopupWindow {

    private final LinearLayout ll;
    private final TextView send_tv;
    private final TextView price_tv;
    private final ImageView iv;
    private ShowItemDto showItemDto;
    public onTv1ClickListener onTv1ClickListener;
    public onTv2ClickListener onTv2ClickListener;

    public GoodsPopupWindow(Context context, ShowItemDto showItemDto) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //透明度
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_goods, null);
        setContentView(view);
        ll = (LinearLayout) view.findViewById(R.id.ll);
        iv = (ImageView) view.findViewById(R.id.iv);
        send_tv = (TextView) view.findViewById(R.id.send_tv);
        price_tv = (TextView) view.findViewById(R.id.price_tv);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTv1ClickListener.onClick();
            }
        });

        //商品
        List<ShowItemDto.GoodsBean> goodList = showItemDto.getGoods();
        if (goodList != null && goodList.size() != 0) {
            send_tv.setText("点击发送商品");
            // Only the first entry is shown, and the price gets a yuan sign prefix.
            ShowItemDto.GoodsBean goodsBean = goodList.get(0);
            price_tv.setText("¥" + goodsBean.getPrice());
            Glide.with(context)
                    .load(goodsBean.getPic().getUrl())
                    .into(iv);
        }

        // This runs after the goods block, so when both lists have entries the order's text,
        // status and picture replace the goods values. When both lists are empty, the views keep
        // their layout defaults.
        List<ShowItemDto.GoodsBean> orderList = showItemDto.getOrder();
        if (orderList != null && orderList.size() != 0) {
            send_tv.setText("点击发送订单");
            ShowItemDto.GoodsBean goodsBean = orderList.get(0);
            price_tv.setText(goodsBean.getStatus());
            Glide.with(context)
                    .load(goodsBean.getPic().getUrl())
                    .into(iv);
        }
        // The animation style applies on each later show call.
        setAnimationStyle(R.style.pop_add);


    }

    /**
     * Stores the callback that a tap on the row calls.
     */
    public void setOnTv1OnClickListener(GoodsPopupWindow.onTv1ClickListener onTv1ClickListener) {
        this.onTv1ClickListener = onTv1ClickListener;
    }

    public void setOnTv2OnClickListener(GoodsPopupWindow.onTv2ClickListener onTv2ClickListener) {
        this.onTv2ClickListener = onTv2ClickListener;
    }


    public interface onTv1ClickListener {
        void onClick();
    }

    public interface onTv2ClickListener {
        void onClick();
    }


}
