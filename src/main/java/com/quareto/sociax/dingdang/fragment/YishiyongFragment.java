/*
 * Shows the coupon list fetched with the status argument "1", and tapping a coupon does nothing
 * here. initView shows a wait dialog, initData calls getCouponPage, and that method runs the
 * request on a worker thread and posts the result to TaskHandler. Unlike the parse path, a failed
 * request is sent with its own message code, and the handler shows its text as a toast. The
 * handler dismisses the dialog first, then either builds the list through setAdapter or shows the
 * error.
 */
package com.quareto.sociax.dingdang.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.adapter.CouponListAdapter;
import com.quareto.sociax.dingdang.adapter.YouhuiquanHuacaiAdapter;
import com.quareto.sociax.dingdang.model.CouponListDto;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.base.BaseFragment;

import java.util.List;

public class YishiyongFragment extends BaseFragment {
    private static YishiyongFragment fragment;
    private SmallDialog smallDialog;
    private RecyclerView  recyclerView;
    private YouhuiquanHuacaiAdapter adapterWeeklyAuction;
    private CouponListAdapter couponListDtoAdapter;
    /**
     * The no-argument constructor ties this handler to the creating thread's Looper, so
     * handleMessage runs on that thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Creates a new fragment whenever the static field is null, and this class never assigns that
     * field.
     */
    public static YishiyongFragment getInstance() {
        if (null == fragment) {
            return new YishiyongFragment();
        }
        return fragment;
    }
    @Override
    public int getMianLayout() {
        return R.layout.frament_youhuiquan;
    }
    @Override
    public void initView() {
        smallDialog = new SmallDialog(getContext(), getString( R.string.please_wait ));
        smallDialog.show();
    }
    @Override
    public void initData() {
        getCouponPage();
    }
    /**
     * 获取优惠券列表
     */
    private void getCouponPage() {
        // smallDialog is null before initView, and the check skips show() then.
        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        // The request runs off the main thread. The reply comes back as message 101, or the
        // error text as message 102 if it threw.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 101;
                String data = null;
                try {
                    data = new Api.Auction().getCouponList("1");
                } catch (ApiException e) {
                    e.printStackTrace();
                    // Switching to 102 makes the handler show the text rather than parse it. If
                    // getMessage() returns null, String.valueOf in the handler turns it into the
                    // text "null".
                    msg.what = 102;
                    data = e.getMessage();
                }
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    private void setAdapter(List<CouponListDto> couponListDtos) {
        recyclerView=(RecyclerView)contentView.findViewById(R.id.recycler_view);
        // The last argument, 1, matches the status sent to getCouponList. Each call builds a fresh
        // adapter and layout manager.
        couponListDtoAdapter = new CouponListAdapter(getContext(),couponListDtos,1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(couponListDtoAdapter);
    }
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This runs before the switch, so both 101 and 102 close the dialog.
            if(ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 101:
                    try {
                        // A null obj throws here. It is caught, and the list stays empty.
                        List<CouponListDto>  couponListDtos = JSON.parseArray(msg.obj.toString(), CouponListDto.class);
                        setAdapter(couponListDtos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 102:
                    // getContext() returns null once the fragment is detached, for example if the
                    // user leaves before the reply arrives, and then the toast is skipped.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
