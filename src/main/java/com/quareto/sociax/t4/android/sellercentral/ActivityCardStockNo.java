/*
 * Shows a read-only list of the user's unusable coupons. onCreate calls initview and then
 * getAllMedals, which calls getCouponUserAvailNo on a worker thread and posts the response with
 * code 349 to TaskHandler. TaskHandler parses it into CouponUserAvail on the main thread and
 * refreshes the adapter. The activity reuses ActivityCardStock's layout, hides the support text
 * and overdue link, and sets no item click listener.
 */
package com.quareto.sociax.t4.android.sellercentral;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.GsonBuilder;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterCardStock;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.component.CustomListView;
import com.quareto.sociax.t4.gson.CouponUserAvail;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.ArrayList;
import java.util.List;

/**
 * 不可用
 */
public class ActivityCardStockNo extends QuaretoAbscractActivity {

    private CustomListView listview;
    private AdapterCardStock adapterListViewArtUnion;

    public RelativeLayout rl_card_overdue;
    /**
     * The adapter shares this instance, so the handler updates it in place.
     */
    private List<CouponUserAvail.DataBean> listdata = new ArrayList<>();
    private TaskHandler mHandler = new TaskHandler();

    private RelativeLayout rl_ss;
    private TextView tv_support;

    /**
     * Even when the call throws, the message is sent with a null obj, which the handler skips.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 349;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getCouponUserAvailNo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        getAllMedals();
    }

    private void initview() {
        listview = (CustomListView) findViewById(R.id.listview);
        rl_ss = (RelativeLayout) findViewById(R.id.rl_ss);
        rl_card_overdue = (RelativeLayout) findViewById(R.id.rl_card_overdue);
        tv_support = (TextView) findViewById(R.id.tv_support);
        // The shared layout contains these two views, and they are hidden because they do not
        // apply to this list.
        tv_support.setVisibility(View.GONE);
        rl_card_overdue.setVisibility(View.GONE);
        // false and a price of 0 configure the adapter for this screen rather than the selectable
        // coupon list.
        adapterListViewArtUnion = new AdapterCardStock(this, false, listdata, 0);
        listview.setAdapter(adapterListViewArtUnion);
        // Same stretch as in ActivityCardStock: rl_ss is raised to the display height minus 75dp
        // if it measures shorter.
        final int screenHeight =
                getWindowManager().getDefaultDisplay().getHeight() - UnitSociax.dip2px(this, 75);
        rl_ss.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed before setLayoutParams so the relayout does not
                        // run it again.
                        rl_ss.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (rl_ss.getMeasuredHeight() < screenHeight) {
                            RelativeLayout.LayoutParams params =
                                    (RelativeLayout.LayoutParams) rl_ss.getLayoutParams();
                            params.height = screenHeight;
                            rl_ss.setLayoutParams(params);
                        }
                    }
                });
    }

    @Override
    public String getTitleCenter() {
        return "不可用劵";
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 349 matches the code getAllMedals sets, and any other code is ignored.
                case 349:
                    if (msg.obj != null) {
                        try {
                            CouponUserAvail couponUserAvail = new GsonBuilder()
                                    .serializeNulls().create()
                                    .fromJson(msg.obj.toString(), CouponUserAvail.class);
                            // The list is replaced in place. Unlike ActivityCardStock, there is no
                            // empty-state prompt to toggle.
                            listdata.clear();
                            listdata.addAll(couponUserAvail.getData());
                            adapterListViewArtUnion.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Same layout as ActivityCardStock, which is why initview hides the views that do not
        // apply here.
        return R.layout.activity_card_stock;
    }
}
