/*
 * Shows the tracking steps of a return shipment for one order. onCreate reads order_id, then
 * getRefundExpressInfo shows a wait dialog and calls the express API on a worker thread. The raw
 * result is posted in a message with what 1001 to TaskHandler, which runs on the main thread. The
 * handler closes the dialog, parses the JSON with fastjson into WuliuStatusDto and passes its list
 * to setAdapter. If no result came back, it shows a failure toast instead.
 */
package com.quareto.sociax.returngoods.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.returngoods.adapter.WuliuStatusAdapter;
import com.quareto.sociax.returngoods.model.WuliuStatusDto;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;

import java.util.List;

public class ExpressStatusActivity extends BaseActivity {

    private SmallDialog smallDialog;
    private RecyclerView wuliu_rcv;
    /**
     * This is built with the no-argument Handler constructor during activity construction. It is
     * therefore bound to the main looper, and handleMessage can safely touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * This defaults to 0 when the intent has no order_id, and that 0 is still sent to the API.
     */
    private int orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_status);

        // initView must run first, because it sets orderid and smallDialog, which the request
        // started by initData reads.
        initView();
        initData();
    }

    private void initData() {
        getRefundExpressInfo();
    }

    private void initView() {
        orderid = getIntent().getIntExtra("order_id", 0);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));

        wuliu_rcv = findViewById(R.id.wuliu_rcv);

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void getRefundExpressInfo() {
        if (ObjectUtils.isNotEmpty(smallDialog))
            smallDialog.show();
        Thread refund_order = new Thread(new Runnable() {
            @Override
            public void run() {
                // The message is sent whether the call succeeds or throws. After an exception obj
                // stays null, and the handler treats that as a failure.
                Message nMessage = new Message();
                nMessage.what = 1001;
                try {
                    Api.Express node = new Api.Express();
                    // The order id goes to the API as a string, so order 42 is sent as "42".
                    nMessage.obj = node.getRefundExpressInfo(String.valueOf(orderid));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(nMessage);
            }
        });
        refund_order.start();
    }

    private void setAdapter(List<WuliuStatusDto.ExpressDto> data) {
        // A null or empty list returns without touching the RecyclerView. Nothing is shown and no
        // toast appears.
        if (ObjectUtils.isEmpty(data)) return;

        final WuliuStatusAdapter adapter = new WuliuStatusAdapter(data, this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wuliu_rcv.setLayoutManager(mLayoutManager);
        wuliu_rcv.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                switch (view.getId()) {
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed for every message, before the what code is checked.
            if (ObjectUtils.isNotEmpty(smallDialog))
                smallDialog.dismiss();
            switch (msg.what) {
                case 1001:
                    if (null != msg.obj) {
                        try {
                            // A parse failure is logged and the failure toast is shown.
                            WuliuStatusDto wuliuStatusDto = JSON.parseObject(msg.obj.toString(), WuliuStatusDto.class);
                            // If the JSON has no data field, data is null and setAdapter returns
                            // without showing any rows.
                            List<WuliuStatusDto.ExpressDto> data = wuliuStatusDto.getData();
                            setAdapter(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast("发货失败，请重新发货");
                        }
                    } else {
                        ToastUtils.showLongToast("发货失败，请重新发货");
                    }
                    break;
            }
        }
    }
}
