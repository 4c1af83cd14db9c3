/*
 * Shows the coupon list fetched from Api.Auction with the status argument "0", and sends a tapped
 * coupon to the home screen. initView creates and shows a wait dialog, and initData calls
 * getCouponPage. getCouponPage requests the list on a new thread and posts the reply string to
 * TaskHandler as message 101. The handler hides the dialog, parses the string into CouponListDto
 * objects and passes them to setAdapter, which fills the RecyclerView. The dialog, the handler and
 * the list view are fields shared by these steps.
 */
package com.quareto.sociax.dingdang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.adapter.CouponListAdapter;
import com.quareto.sociax.dingdang.model.CouponListDto;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.base.BaseFragment;

import java.util.List;

public class WeishiyongFragment extends BaseFragment {
    private static WeishiyongFragment fragment;
    private SmallDialog smallDialog;
    private RecyclerView  recyclerView;
    private CouponListAdapter couponListDtoAdapter;
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates the fragment, and handleMessage runs there rather than on the worker thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Returns a new fragment whenever the static field is null, and nothing in this class writes
     * that field.
     */
    public static WeishiyongFragment getInstance() {
        if (null == fragment) {
            return new WeishiyongFragment();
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
        // smallDialog is null until initView has run, and this check skips show() in that case.
        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 101;
                String data = null;
                try {
                    // If this throws, data stays null and message 101 is still sent, with a null
                    // obj.
                    data = new Api.Auction().getCouponList("0");
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    private void setAdapter(List<CouponListDto> couponListDtos) {
        recyclerView=(RecyclerView)contentView.findViewById(R.id.recycler_view);
        // The last argument, 0, matches the status passed to getCouponList. Each call builds a new
        // adapter and layout manager and replaces the ones already set.
        couponListDtoAdapter = new CouponListAdapter(getContext(),couponListDtos,0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(couponListDtoAdapter);
        couponListDtoAdapter.setOnClickListnenner(new CouponListAdapter.OnClickListnenner() {
            @Override
            public void onClick(CouponListDto bean) {
                // Coupon types 0 and 3 open ActivityHome with the extra "auction", and every other
                // type opens it with "shop". FLAG_ACTIVITY_CLEAR_TOP finishes any activities above
                // an existing ActivityHome in the task, so that instance comes to the front.
                if(bean.getCoupon_type() ==0||bean.getCoupon_type()==3){
                    Intent intent = new Intent(getActivity(), ActivityHome.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("auction",0);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), ActivityHome.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("shop",0);
                    startActivity(intent);
                }
            }
        }); }
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed before the switch, so every message hides it, failed
            // requests included.
            if(ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 101:
                    try {
                        // A null obj from a failed request throws NullPointerException here. It is
                        // caught and only printed, so no adapter is set and the list stays blank.
                        List<CouponListDto>  couponListDtos = JSON.parseArray(msg.obj.toString(), CouponListDto.class);
                        setAdapter(couponListDtos);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
