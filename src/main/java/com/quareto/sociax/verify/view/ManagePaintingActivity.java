/*
 * Shows a paged list of paint items loaded with getManagePaiting and lets each row be pinned,
 * unpinned, deleted, sent to handleSale with 0 or 1, or opened for editing. Every network call
 * runs on a new background thread, puts the raw response string into a Message tagged with a what
 * code, and posts it to the shared TaskHandler. The handler closes the wait dialog and acts on the
 * result on the main thread. The shared page field drives paging: pull-down, a PaintEvent and any
 * parsed row-action reply reset it to 1, pull-up increments it, and the handler steps it back when
 * a later page is empty or fails. EventBus is registered in initView and unregistered in
 * onDestroy.
 */
package com.quareto.sociax.verify.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.MiaoshaEditDto;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.paintshop.MiaoshaHuacaiActivity;
import com.quareto.sociax.t4.android.sellercentral.ActivityClienteleOrder;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.verify.adapter.ManagePaintAdapter;
import com.quareto.sociax.verify.model.PaintEvent;
import com.quareto.sociax.verify.model.PaintListReponse;
import com.quareto.sociax.verify.model.ReposnseBody;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 画材管理
 */
public class ManagePaintingActivity extends BaseActivity {

    private int    durationKey;
    private EditText         ed_shichang;
    private TextView         tv_duration;
    private EditText         ed_miaosha;
    private SemiCircleRectView tv_manage;
    private RelativeLayout kehuRl;
    private RelativeLayout   dianpuRl;
    private PullToRefreshListView pull_refresh_list;
    private ManagePaintAdapter               managePaintAdapter;
    /**
     * One-based page index shared by the UI and the worker thread; getAllMedals reads it when the
     * thread runs, not when the request starts.
     */
    private int                              page                   = 1;
    private SmallDialog                      smallDialog;
    private String[]                         duration_one           = {};
    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may touch views and the adapter.
     */
    private TaskHandler                      mHandler               = new TaskHandler();
    private List<MiaoshaEditDto.DurationBean>        duration;
    /**
     * Rows behind the adapter: a page-1 result replaces this list and the adapter, and later pages
     * append to it in place so notifyDataSetChanged shows them.
     */
    private List<PaintListReponse>           paintListReponses      = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_painting);
        // initView must run before initData, because initData attaches click listeners to kehuRl
        // and dianpuRl, which are looked up only in initView.
        initView();
        initData();
        initListenner();

    }

    private void initData() {
        // Created before the first getAllMedals call, so the first load shows the dialog; each
        // request method checks it before use.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        pull_refresh_list = findViewById(R.id.pull_refresh_list);
        // BOTH enables the pull-down refresh and the pull-up next-page callbacks below.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // If the next page comes back empty or fails, the handler decrements page again,
                // so the following pull-up retries the same page number.
                page++;
                getAllMedals();
            }
        });
        getAllMedals();
        kehuRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManagePaintingActivity.this, ActivityClienteleOrder.class);
                startActivity(intent);
            }
        });
        dianpuRl.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(ManagePaintingActivity.this, MyShopActivity.class);
                // Passes the current user's uid so the shop screen opens on this user's shop.
                intent.putExtra("uid", Quareto.getMy().getUid());
                startActivity(intent);
            }
        });
    }

    /**
     * Any non-empty PaintEvent posted from another screen reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(PaintEvent reponse) {
        // Ignores a null or empty event, so only a real PaintEvent triggers a page-1 reload.
        if (ObjectUtils.isEmpty(reponse)) {
            return;
        }
        page = 1;
        getAllMedals();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the destroyed activity stops receiving
        // PaintEvent posts.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initListenner() {

    }

    private void selectPhoto() {
        // Opens the edit screen with no extras, unlike row edits, which pass type and wareId.
        Intent intent = new Intent(this, EditPaintingActivity.class);
        startActivity(intent);
    }

    private void initView() {
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_manage = findViewById(R.id.tv_manage);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto();
            }
        });
        kehuRl   = findViewById(R.id.kehu_rl);
        dianpuRl = findViewById(R.id.dianpu_rl);
    }

    /**
     * Even when the request throws, msg.obj stays null and code 819 is still posted, so the dialog
     * closes and the pull animation ends.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {

                    msg.obj = new Api.Auction().getManagePaiting("getManList", page);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Runs on every page-1 result, building a fresh adapter over beans and wiring the row click
     * and each adapter callback again.
     */
    private void setAdater(List<PaintListReponse> beans) {
        managePaintAdapter = new ManagePaintAdapter(this, beans);
        pull_refresh_list.setAdapter(managePaintAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row clicks shift the position down by one, so position 1 maps to adapter item 0;
                // the adapter callbacks below use their position unshifted.
                PaintListReponse paintListReponse = (PaintListReponse) managePaintAdapter.getItem(position - 1);
                int on_sale = paintListReponse.getOn_sale();
                int stick_time = paintListReponse.getStick_time();
                // For example, on_sale 1 with stick_time 3 gives isPeisong, and on_sale 1 with
                // stick_time 0 gives isZhiding; both open the details screen.
                boolean isPeisong = on_sale == 1 && stick_time>0;
                boolean isZhiding = on_sale == 1 && stick_time==0;
                int is_dyw = paintListReponse.getIs_dyw();
                // Checked first, so an off-sale item only shows a toast and never opens a screen,
                // whatever its is_dyw value.
                if (on_sale==0) {
                    ToastUtils.showToast("商品已下架");
                    return;
                }
                // Checked before the sale flags, so an on-sale item with is_dyw 5 opens
                // MiaoshaHuacaiActivity with type 1 instead of the details screen.
                if (is_dyw==5) {
                    Intent intent = new Intent();
                    intent.setClass(ManagePaintingActivity.this, MiaoshaHuacaiActivity.class);
                    intent.putExtra("id", paintListReponse.getWares_id());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    return;
                }
                if (isZhiding||isPeisong) {
                    Intent intent = new Intent(ManagePaintingActivity.this, ActivityPaintShopDetails.class);
                    intent.putExtra("id", paintListReponse.getWares_id());
                    startActivity(intent);
                    return;
                }
                // Reached only when on_sale is neither 0 nor 1, or on_sale is 1 with a negative
                // stick_time.
                Intent intent = new Intent(ManagePaintingActivity.this, EditPaintingActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("wareId", paintListReponse.getWares_id());
                startActivity(intent);
            }
        });
        managePaintAdapter.setOnZhiDingDianpuClickListenner(new ManagePaintAdapter.OnZhiDingDianpuClickListenner() {
            @Override
            public void onClick(PaintListReponse paintListReponse, int position) {
                // Each callback reads the item from the adapter again by position rather than
                // using the passed object; the pin callback sends 1 and the unpin callback sends
                // 0.
                PaintListReponse paintListReponse1 = (PaintListReponse) managePaintAdapter.getItem(position);
                zhidingdianpu(paintListReponse1.getWares_id(), 1);
            }
        });
        managePaintAdapter.setOnQuxiaoZhiDingClickListenner(new ManagePaintAdapter.OnQuxiaoZhiDingClickListenner() {
            @Override
            public void onClick(PaintListReponse paintListReponse, int position) {
                PaintListReponse paintListReponse1 = (PaintListReponse) managePaintAdapter.getItem(position);
                zhidingdianpu(paintListReponse1.getWares_id(), 0);
            }
        });
        managePaintAdapter.setOnDeleteClickListenner(new ManagePaintAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(PaintListReponse paintListReponse, int position) {
                PaintListReponse paintListReponse1 = (PaintListReponse) managePaintAdapter.getItem(position);
                deleteDianpu(paintListReponse1.getWares_id());
            }
        });
        managePaintAdapter.setOnXiaJiaClickListenner(new ManagePaintAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(PaintListReponse paintListReponse, int position) {
                PaintListReponse paintListReponse1 = (PaintListReponse) managePaintAdapter.getItem(position);
                // The xiaJia callback sends 0 to handleSale and the edit callback below sends 1,
                // for the same wares_id.
                xiajiaDianpu(paintListReponse1.getWares_id(), 0);
            }
        });
        managePaintAdapter.setOnEditClickListenner(new ManagePaintAdapter.OnEditClickListenner() {
            @Override
            public void onClick(PaintListReponse paintListReponse, int position) {
                PaintListReponse paintListReponse1 = (PaintListReponse) managePaintAdapter.getItem(position);
                xiajiaDianpu(paintListReponse1.getWares_id(), 1);
            }
        });
        managePaintAdapter.setOnNewEditClickListenner(new ManagePaintAdapter.OnNewEditClickListenner() {
            @Override
            public void onClick(PaintListReponse paintListReponse, int position) {
                PaintListReponse paintListReponse1 = (PaintListReponse) managePaintAdapter.getItem(position);
                Intent intent = new Intent(ManagePaintingActivity.this, EditPaintingActivity.class);
                // The same edit screen as a plain row click, but with type 2 instead of 1.
                intent.putExtra("type", 2);
                intent.putExtra("wareId", paintListReponse1.getWares_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends id and top to handleSale on a worker thread; code 12 carries the reply, and a parsed
     * reply reloads from page 1.
     */
    private void xiajiaDianpu(int id, int top) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 12;
                try {

                    msg.obj = new Api.Auction().xiajiaPaiting("handleSale", id, top);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Posts code 11 with the reply to del; a parsed reply shows its message and reloads page 1.
     */
    private void deleteDianpu(int wares_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 11;
                try {

                    msg.obj = new Api.Auction().deletePaiting("del", wares_id);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * top is 1 for the pin callback and 0 for unpin; code 10 carries the handleStick reply.
     */
    private void zhidingdianpu(int wares_id, int top) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 10;
                try {

                    msg.obj = new Api.Auction().topPaiting("handleStick", wares_id, top);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak") public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every message code, including failed requests. Because all requests
            // share one dialog, the first reply closes it even if another request is still
            // running.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 819:
                    Object o = msg.obj;
                    if (ObjectUtils.isNotEmpty(o)) {
                        // The response string is parsed as a JSON array of PaintListReponse rows.
                        List<PaintListReponse> paintListReponses1 = JSON.parseArray(o.toString(), PaintListReponse.class);
                        if (ObjectUtils.isNotEmpty(paintListReponses1)) {
                            // A page-1 result replaces both the list and the adapter, so rows from
                            // earlier pages are dropped.
                            if (page == 1) {
                                paintListReponses = new ArrayList<>();
                                paintListReponses.addAll(paintListReponses1);
                                setAdater(paintListReponses);
                            } else {
                                paintListReponses.addAll(paintListReponses1);
                                // Later pages reuse the existing adapter, which already holds this
                                // list.
                                managePaintAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page 1 clears the rows; an empty later page steps the page
                            // back. Both show the "no more" toast.
                            if (page == 1) {
                                paintListReponses = new ArrayList<>();
                                setAdater(paintListReponses);
                            } else {
                                page--;
                            }
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                        }
                    } else if (page > 1) {
                        page--;
                    }
                    // Ends the pull animation for every list result, whether it was full, empty or
                    // failed.
                    pull_refresh_list.onRefreshComplete();
                    break;
                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 821:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 10:
                    // a failed request leaves msg.obj null
                    ReposnseBody reposnseBody1 = msg.obj == null ? null : JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                    // On a parsed response the server's message is shown and the list is reloaded
                    // from page 1.
                    if (ObjectUtils.isNotEmpty(reposnseBody1)) {
                        // Shows the message the server returned for the pin action before the list
                        // is reloaded.
                        com.blankj.utilcode.util.ToastUtils.showShort(reposnseBody1.getMsg());
                        page = 1;
                        getAllMedals();
                    }
                    break;
                case 11:
                    ReposnseBody reposnseBody2 = msg.obj == null ? null : JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                    if (ObjectUtils.isNotEmpty(reposnseBody2)) {
                        com.blankj.utilcode.util.ToastUtils.showShort(reposnseBody2.getMsg());
                        page = 1;
                        getAllMedals();
                    }
                    break;
                case 12:
                    ReposnseBody reposnseBody3 = msg.obj == null ? null : JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                    if (ObjectUtils.isNotEmpty(reposnseBody3)) {
                        com.blankj.utilcode.util.ToastUtils.showShort(reposnseBody3.getMsg());
                        page = 1;
                        getAllMedals();
                    }
                    break;
            }
        }
    }
}
