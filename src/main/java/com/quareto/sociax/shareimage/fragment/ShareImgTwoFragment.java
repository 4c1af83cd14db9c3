/*
 * Shows a paged, two-column staggered grid of shared images and, when a logged-in user taps one,
 * builds a share poster for it and shows it in a bottom popup. Every server call follows one
 * pattern: a method shows the wait dialog, runs an Api.Auction request on a new thread, and posts
 * the raw reply to TaskHandler under a fixed message code. The handler then parses the reply on
 * its own thread and updates the UI. Image pages are driven by the page counter and gathered in
 * newlist, which initData, refresh and sorting reset before reloading. Delete and status-change
 * replies reload the vote log from votePage 0, and comment-pass and contribution replies reload it
 * at the current votePage, into manageListDtos.
 */
package com.quareto.sociax.shareimage.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.share.model.ListMeDto;
import com.quareto.sociax.shareimage.adapter.ShareImgAdapter;
import com.quareto.sociax.shareimage.model.ShareImgListDto;
import com.quareto.sociax.shareimage.view.PopupWindowShareImg;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.AllOptionsModel;
import com.quareto.sociax.verify.model.DayAuctionDetailsDto;
import com.quareto.sociax.verify.model.ShangeJiaEvent;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareImgTwoFragment extends BaseFragment  {

    /**
     * Static holder that the getInstance overloads return when it is non-null; it belongs to the
     * class, not to any one instance.
     */
    private static ShareImgTwoFragment fragment;
    /**
     * One-based page number of the image list sent to getGoodsPicsAll. Refresh, sorting and
     * initData reset it to 1, load-more raises it, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Page of the vote log requested by getAllMedals. It starts at 0, and case 819 treats 0 as a
     * rebuild of manageListDtos rather than an append.
     */
    private int votePage;
    private RecyclerView recycler_list;
    private ShareImgAdapter auctionListAdapter;
    private TextView jiage_tv;
    private ImageView jiage_iv;
    private boolean jiage;
    private RelativeLayout jiage_rl;
    private TextView redu_tv;
    private int sort;
    private SmallDialog smallDialog;
    private int auction_id;
    private TextView moren_tv;
    private List<AllOptionsModel> allOptionsModelList;
    private ImageView update_iv;
    private ImageView create_iv;
    private LinearLayout bot_ll;
    private int positionNow;
    /**
     * Vote-log entries gathered by case 819.
     */
    private List<ListMeDto.DataBean> manageListDtos = new ArrayList<>();
    /**
     * The image last tapped in the grid. Case 1004 reads its title, URL, width and height, so it
     * must be set before getXCXPosterEwm sends its request.
     */
    private ShareImgListDto.DataBean item;
    /**
     * Holds only the most recent page returned in case 1002 and is overwritten by each reply.
     */
    private List<ShareImgListDto.DataBean> list = new ArrayList<>();
    /**
     * All images shown so far, and the list handed to the adapter when it is built. An empty
     * newlist is what tells case 1002 to build a new adapter instead of appending.
     */
    private List<ShareImgListDto.DataBean> newlist = new ArrayList<>();
    private PopupWindowShareImg popup;
    private int cid;
    private int tid;
    /**
     * word and types are static, so a value passed to getInstance(String) or getInstance(int) is
     * shared by every instance of this fragment until the next such call.
     */
    private static String word = "";
    private static int types;

    public static ShareImgTwoFragment getInstance() {
        if (fragment == null) {
            return new ShareImgTwoFragment();
        }
        return fragment;
    }

    private SmartRefreshLayout refreshLayout;
    /**
     * Stores the word in the static field before returning an instance; the int overload below
     * does the same for types.
     */
    public static ShareImgTwoFragment getInstance(String w) {
        word = w;
        if (fragment == null) {
            return new ShareImgTwoFragment();
        }
        return fragment;
    }

    public static ShareImgTwoFragment getInstance(int w) {
        types = w;
        if (fragment == null) {
            return new ShareImgTwoFragment();
        }
        return fragment;
    }
    @Override
    public int getMianLayout() {
        return R.layout.fragment_geshow_pl_one;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends ShangeJiaEvent delivery to a destroyed fragment. The check skips
        // the call when initView never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        ObjectUtils.isEmpty(event);
    }
    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so the check lets initView run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        create_iv = (ImageView) contentView.findViewById(R.id.create_iv);
        update_iv = (ImageView) contentView.findViewById(R.id.update_iv);
        bot_ll = (LinearLayout) contentView.findViewById(R.id.bot_ll);
        recycler_list = (RecyclerView) contentView.findViewById(R.id.recycler_list);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh indicator after a fixed 1000 ms delay, not when the reload
                // finishes.
                refreshlayout.finishRefresh(1000);
                page = 1;
                // A new empty newlist makes case 1002 build a fresh adapter for page 1 instead of
                // appending. Example: after two pages of 10 rows, a refresh shows only the 10 rows
                // of page 1.
                newlist = new ArrayList<>();
                getAllData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter is raised before the request. Example: on page 1 a pull asks for
                // page 2; if the reply is null, case 1002 sets page back to 1, so the next pull
                // asks for page 2 again.
                page++;
                getAllData();
            }
        });
        initListenner();
    }

    private void initListenner() {
        create_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        update_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Stores the sort type and reloads from page 1 with an empty newlist, the same reset as a
     * refresh; getAllData itself sends only page.
     */
    private void sortList(int type) {
        this.sort = type;
        page = 1;
        newlist = new ArrayList<>();
        getAllData();
    }

    /**
     * Builds a new adapter over data, which replaces any rows shown before; case 1002 calls it
     * only when newlist was empty. The p argument is not read.
     */
    private void setAuctionAdapter(List<ShareImgListDto.DataBean> data, int p) {
        auctionListAdapter = new ShareImgAdapter(data, getContext());
        auctionListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Two vertical columns; items of different heights are packed into staggered columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(staggeredGridLayoutManager);
        recycler_list.setAdapter(auctionListAdapter);
        // A tap stores the tapped image in item and requests the poster; the popup appears later,
        // from case 1004.
        auctionListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               item = auctionListAdapter.getItem(position);
               getXCXPosterEwm();
            }
        });
    }
    /**
     * 拨打电话"tel:" + mobile
     */
    public void callPhone(String tel) {
        // ACTION_CALL places the call at once and needs the CALL_PHONE permission; without it
        // startActivity throws SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            // Falls back to ACTION_DIAL, which opens the dialer with the number filled in and
            // needs no permission.
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }
    /**
     * 删除拍卖品
     */
    public void delAuctionCategory(int auction_id) {
        // smallDialog is null until initData runs, so the guard skips the dialog for calls made
        // before that; handleMessage dismisses it for every reply.
        if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request runs off the main thread. If it throws, obj stays null but the
                // message is still sent, so the handler still dismisses the dialog and can report
                // the failure.
                Message message = new Message();
                message.what = 817;
                try {
                    message.obj = new Api.Auction().getDelAuction(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }
    /**
     * 修改拍卖品状态
     */
    public void changeSaleStatus(int goodsId, int status) {
        if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 821;
                try {
                    message.obj = new Api.Auction().xiajiaSaleStatus(goodsId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }
    /**
     * 获取订单详情
     */
    public void getAuctionDetails(int memberOrderNumber) {
        if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 100;
                try {
                    message.obj = new Api.Auction().getMemberOrderDetail(memberOrderNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }
    /**
     * 读取投票记录
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 819;
                try {
                    // Requests whatever page votePage holds; the success branches of cases 817 and
                    // 821 set it to 0 first so the log reloads from the start.
                    message.obj = new Api.Auction().getVoteLog(votePage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void initData() {
        // Created here, once a context is available; until then the isNotEmpty guards in the
        // request methods skip showing it.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        // Same reset as a refresh, so the first reply finds newlist empty and builds the adapter.
        page = 1;
        newlist = new ArrayList<>();
        getAllData();
    }

    public void getAllData() {
        // Sends only the current page. Callers must set page and newlist first, since case 1002
        // chooses between rebuilding and appending by whether newlist is empty.
        if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Code 1002 routes the reply to the image-list branch of TaskHandler.
                Message message = new Message();
                message.what = 1002;
                try {
                    // page counts image pages only. The vote-log requests use votePage.
                    message.obj = new Api.Auction().getGoodsPicsAll(page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 获取小程序码
     */
    private void getXCXPosterEwm() {
        // Opens the login screen with request code 1 and stops. The poster request below is sent
        // only for a logged-in user.
        if (!((Quareto)getContext().getApplicationContext()).HasLoginUser()) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ActivityLogin.class);
            startActivityForResult(intent, 1);
            return;
        }
        if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1004;
                try {
                    // The request carries no item data; case 1004 merges the tapped item into the
                    // returned poster.
                    message.obj = new Api.Auction().getXCXPosterEwm();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 通过评论申请
     */
    public void passComment(int comment_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                // The reply is handled by case 1001, which reports the status.
                message.what = 1001;
                try {
                    message.obj = new Api.Auction().passComment(comment_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Passes auctionId, then category_id, then the fragment's tid field to the API. The reply is
     * handled by case 1001, the same branch as passComment.
     */
    public void contribToOther(int category_id, int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                try {
                    message.obj = new Api.Auction().contribToOther(auctionId, category_id, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }
    /**
     * Built when the fragment is constructed, so the no-argument Handler constructor binds it to
     * that thread's Looper and handleMessage runs there. The adapter and view updates below rely
     * on that being the main thread.
     */
    private TaskHandler mHandler = new TaskHandler();

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply dismisses the wait dialog before dispatch, including failures with a
            // null obj, so each request's show is matched by a dismiss.
            if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.dismiss();
            switch (msg.what) {
                //订单详情
                case 100:
                    // Parses the order-detail reply into DayAuctionDetailsDto; a null or empty obj
                    // is skipped.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto allMedalsTwoDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(allMedalsTwoDto)) {
                            ObjectUtils.isEmpty(allMedalsTwoDto.getData());
                        }
                    }
                    break;
                //删除拍卖品
                case 817:
                    // A null obj means the request threw on its thread. This case shows a fixed
                    // failure toast for it, while a non-zero status shows the server's msg.
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            // Status 0 means success. votePage 0 tells case 819 to replace the vote
                            // log, not append to it.
                            if (json.getInt("status") == 0) {
                                ToastUtils.showLongToast(json.getString("msg"));
                                votePage = 0;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showLongToast("删除失败");
                    }
                    break;
                //投票记录
                case 819:
                    // A null or empty reply is reported as the end of the log with a no-more
                    // toast.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            ListMeDto allMedalsDto = JSON.parseObject(msg.obj.toString(), ListMeDto.class);
                            List<ListMeDto.DataBean> data = allMedalsDto.getData();
                            if (ObjectUtils.isNotEmpty(data)) {
                                // votePage 0 rebuilds the list. Any other page appends and refreshes
                                // the adapter.
                                if (votePage == 0) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(data);
                                } else {
                                    manageListDtos.addAll(data);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    break;
                //修改拍卖品状态
                case 821:
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            // Same status check as case 817: on success the vote log reloads from
                            // votePage 0. A null obj is ignored with no toast.
                            if (json.getInt("status") == 0) {
                                ToastUtils.showLongToast(json.getString("msg"));
                                votePage = 0;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Shared by passComment and contribToOther. On status 0 it shows a fixed success
                // toast and reloads the vote log at the current votePage, which is not reset here.
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.dismiss();
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            if (json.getInt("status") == 0) {
                                String msg2 = json.getString("msg");
                                ToastUtils.showLongToast("成功");
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                //图片列表
                case 1002:
                    try {
                        // Closes the load-more indicator first, so it stops on every outcome,
                        // including a null reply or an empty page.
                        refreshLayout.finishLoadMore();
                        if (msg.obj == null) {
                            if (page > 1) page--;
                            ToastUtils.showLongToast("加载失败");
                            break;
                        }
                        String result1 = msg.obj.toString();
                        ShareImgListDto urlListMeDto = JSON.parseObject(result1, ShareImgListDto.class);
                        List<ShareImgListDto.DataBean> data = urlListMeDto.getData();
                        // Example: page 2 returns 10 rows. They land in list, newlist is not
                        // empty, so the 10 rows are appended to the grid.
                        list = data;
                        // An empty or missing data list leaves the grid unchanged and only shows a
                        // no-more toast.
                        if (ObjectUtils.isEmpty(list)) {
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                            return;
                        } else {
                            int size = list.size();
                        }
                        // An empty newlist marks a first load after initData, refresh or sorting,
                        // so these rows seed a new adapter; otherwise they are appended through
                        // the existing adapter.
                        if (ObjectUtils.isEmpty(newlist)) {
                            newlist.addAll(list);
                            setAuctionAdapter(newlist, 0);
                        } else {
                            auctionListAdapter.addData(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // On status 0 it resets the paging state, removes the row at positionNow from the
                // adapter, and posts ShangeJiaEvent(true), which also reaches this fragment's
                // OnRefresh.
                case 1003:
                    if (ObjectUtils.isNotEmpty(smallDialog)) smallDialog.dismiss();
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            if (json.getInt("status") == 0) {
                                String msg2 = json.getString("msg");
                                ToastUtils.showLongToast("成功");
                                page = 0;
                                newlist = new ArrayList<>();
                                auctionListAdapter.remove(positionNow);
                                EventBus.getDefault().post(new ShangeJiaEvent(true));
                            } else {
                                ToastUtils.showLongToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                //小程序码
                case 1004:
                    try {
                        // Any failure here, including a null obj or a null poster, falls into the
                        // catch, and no popup is shown.
                        ZcPosterDto posterDto = JSON.parseObject(msg.obj.toString(),ZcPosterDto.class);
                        posterDto.getData();
                        posterDto.getAds();
                        ZcPosterDto.PosterBean poster = posterDto.getPoster();
                        poster.setTitle(item.getTitle());
                        String url = item.getUrl();
                        // Removes every "_750_auto" from the URL, so "p_750_auto.jpg" becomes
                        // "p.jpg"; a URL without it is kept as is.
                        if(url.contains("_750_auto")) url=url.replace("_750_auto","");
                        poster.setUrl(url);
                        // Width and height come from the tapped item, not from the server's
                        // poster.
                        poster.setHeight(item.getHeight());
                        poster.setWidth(item.getWidth());
                        // Any open popup is dismissed before the new one is built, so repeated
                        // taps do not leave an earlier popup open.
                        if (ObjectUtils.isNotEmpty(popup)) popup.dismiss();
                        popup = new PopupWindowShareImg(getContext(),posterDto,cid);
                        popup.showBottom(bot_ll);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
