/*
 * Shows auction search results in a two-column staggered grid and reloads them by page and sort
 * order. Each server call runs on a new background thread, which puts the raw response into a
 * Message tagged with a request code and sends it to mHandler. The handler's handleMessage then
 * parses that response on the handler's thread and updates the views, shows toasts or starts the
 * next request. The fields page, sort and newlist are shared between these paths: a fresh load
 * sets page to 0 and empties newlist before calling getAllData, while load-more only increments
 * page. The search term is a static field set by getInstance(String), so every instance of the
 * fragment shares it.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.SearchOneNewAdapter;
import com.quareto.sociax.live.model.MainTuijianAuctionList;
import com.quareto.sociax.live.model.SearchOneDto;
import com.quareto.sociax.share.model.ListMeDto;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.AllOptionsModel;
import com.quareto.sociax.verify.model.DayAuctionDetailsDto;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchOneFragment extends BaseFragment {

    // 页面
    private int page = 0;
    /**
     * Rows from the getListMe request (code 819); page 0 replaces them and later pages append to
     * them.
     */
    private List<ListMeDto.DataBean> manageListDtos = new ArrayList<>();


    private int tid;
    private int auction_id;
    private int cid;
    private static SearchOneFragment fragment;
    /**
     * Static search term passed to searchAuction in getAllData, shared by every instance and kept
     * until getInstance(String) sets it again.
     */
    private static String word = "";
    private static int types;
    private TextView moren_tv, redu_tv, jiage_tv;
    private ImageView jiage_iv;
    private RelativeLayout jiage_rl;
    /**
     * Sort code sent to searchAuction: 0 from moren_tv, 1 from redu_tv, and 2 or 3 alternately
     * from the jiage_rl toggle.
     */
    private int sort;
    private RecyclerView recycler_list;
    private SearchOneNewAdapter auctionListAdapter;
    /**
     * Holds only the latest page parsed in case 1002, replaced on each response.
     */
    private List<MainTuijianAuctionList.ListBean> list = new ArrayList<>();
    /**
     * Accumulates every page of the current search; an empty newlist tells case 1002 that the
     * response is a first page needing a new adapter.
     */
    private List<MainTuijianAuctionList.ListBean> newlist = new ArrayList<>();
    /**
     * Price sort direction toggle; false at start, so the first price click sends sort 2 with the
     * up arrow and the next sends 3 with the down arrow.
     */
    private boolean jiage;
    private SmartRefreshLayout refreshLayout;
    private SmallDialog smallDialog;
    private List<AllOptionsModel> allOptionsModelList;
    /**
     * Returns the static fragment if one is set, otherwise a new instance; the overloads below
     * also write a static field before returning.
     */
    public static SearchOneFragment getInstance() {
        if (fragment == null) {
            return new SearchOneFragment();
        }
        return fragment;
    }

    public static SearchOneFragment getInstance(String word) {
        SearchOneFragment.word = word;
        if (fragment == null) {
            return new SearchOneFragment();
        }
        return fragment;
    }
    /**
     * Stores types in a static field shared by all instances before returning a fragment.
     */
    public static SearchOneFragment getInstance(int types) {
        SearchOneFragment.types = types;
        if (fragment == null) {
            return new SearchOneFragment();
        }
        return fragment;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check prevents unregistering a subscriber that was never registered,
        // for example if initView never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//反注册EventBus
        }
    }
    /**
     * Runs on the main thread through EventBus, so it may touch page and views directly; a null or
     * empty event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        // The event reloads the search results from page 0.
        page = 0;
        newlist = new ArrayList<>();
        getAllData();
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        moren_tv = contentView.findViewById(R.id.moren_tv);
        redu_tv = contentView.findViewById(R.id.redu_tv);
        jiage_tv = contentView.findViewById(R.id.jiage_tv);
        jiage_iv = contentView.findViewById(R.id.jiage_iv);
        jiage_rl = contentView.findViewById(R.id.jiage_rl);
        recycler_list = contentView.findViewById(R.id.recycler_list);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes after a fixed 1000 ms delay, not when the reload
                // response arrives.
                refreshlayout.finishRefresh(1000);
                page = 0;
                newlist = new ArrayList<>();
                getAllData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Only page changes, so case 1002 sees a non-empty newlist and appends the new
                // page to the existing adapter.
                page++;
                getAllData();
            }
        });
        initListenner();
    }

    private void initListenner() {
        moren_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab highlights itself, greys the other two and hides the price arrow, since
                // the arrow belongs only to price sorting.
                moren_tv.setTextColor(Color.parseColor("#CE0000"));
                redu_tv.setTextColor(Color.parseColor("#686869"));
                jiage_tv.setTextColor(Color.parseColor("#686869"));
                jiage_iv.setVisibility(View.GONE);
                sortList(0);
            }
        });
        redu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moren_tv.setTextColor(Color.parseColor("#686869"));
                redu_tv.setTextColor(Color.parseColor("#CE0000"));
                jiage_tv.setTextColor(Color.parseColor("#686869"));
                jiage_iv.setVisibility(View.GONE);
                sortList(1);
            }
        });
        jiage_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moren_tv.setTextColor(Color.parseColor("#686869"));
                redu_tv.setTextColor(Color.parseColor("#686869"));
                jiage_tv.setTextColor(Color.parseColor("#CE0000"));
                jiage_iv.setVisibility(View.VISIBLE);
                // The arrow and sort code are chosen from the old jiage value, and the flag flips
                // afterwards, so clicks alternate 2, 3, 2.
                if (jiage) {
                    jiage_iv.setImageResource(R.drawable.search_arrowdown);
                    sortList(3);
                } else {
                    jiage_iv.setImageResource(R.drawable.search_arrowup);
                    sortList(2);
                }
                if (jiage) {
                    jiage = false;
                } else {
                    jiage = true;
                }
            }
        });
    }

    /**
     * Any sort change restarts from page 0 with an empty newlist, so the next response builds a
     * fresh adapter instead of appending.
     */
    private void sortList(int sort) {
        this.sort=sort;
        page = 0;
        newlist = new ArrayList<>();
        getAllData();
    }

    private void setAuctionAdapter(List<MainTuijianAuctionList.ListBean> list, int i) {
        // An empty list leaves the current adapter and layout manager untouched.
        if (ObjectUtils.isEmpty(list)) {
            return;
        }
        // The adapter is given the list itself, so later changes to newlist are seen by this
        // adapter.
        auctionListAdapter = new SearchOneNewAdapter(list, getContext());
        auctionListAdapter.openLoadAnimation(1);
        //配置layoutManager
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // A new two-column vertical staggered layout manager is set each time a first page
        // arrives.
        recycler_list.setLayoutManager(layoutManager);
        recycler_list.setAdapter(auctionListAdapter);
    }

    /** 打电话
     * @param phone
     */
    public void callPhone(String phone) {
        // 用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL needs the CALL_PHONE permission; without it startActivity throws
        // SecurityException, and the same intent is resent as ACTION_DIAL, which only opens the
        // dialer with the number filled in.
        intent.setData(Uri.parse("tel:" + phone));
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * fragment, so every request thread delivers its result there instead of touching views
     * itself.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is dismissed first for every request code, before any response
            // is parsed.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                // 成功从服务器删除成功
                case 817:
                    // Response to delAuctionCategory; status 0 shows the server message and
                    // reloads the getListMe rows from page 0, while any other status shows only
                    // the message.
                    if (msg.obj == null) {
                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        int status = obj.getInt("status");
                        if (0 == status) {
                            ToastUtils.showLongToast(obj.getString("msg"));
                            page = 0;
                            getAllMedals();
                        } else {
                            ToastUtils.showLongToast(obj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Response to getAllMedals; an empty data list ends handling without a toast,
                // while a missing response shows the short toast.
                case 819:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            String content = msg.obj.toString();
                            ListMeDto dataBeans = JSON.parseObject(content, ListMeDto.class);
                            List<ListMeDto.DataBean> list = dataBeans.getData();
                            if (ObjectUtils.isEmpty(list)) {
                                break;
                            }
                            // Page 0 starts a new list so rows from an earlier load do not remain,
                            // and later pages notify the auction adapter after appending.
                            if (page == 0) {
                                manageListDtos = new ArrayList<>();
                                manageListDtos.addAll(list);
                            } else {
                                manageListDtos.addAll(list);
                                auctionListAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    break;
                // Response to changeSaleStatus, handled the same way as the delete response:
                // status 0 reloads the getListMe rows from page 0.
                case 821:
                    if (msg.obj == null) {
                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        int status = obj.getInt("status");
                        if (0 == status) {
                            ToastUtils.showLongToast(obj.getString("msg"));
                            page = 0;
                            getAllMedals();
                        } else {
                            ToastUtils.showLongToast(obj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Response to contribToOther; on success a fixed toast text is shown and the
                // server message is read but not displayed.
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj == null) {
                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        int status = obj.getInt("status");
                        // On success the list is reloaded from page 0.
                        if (0 == status) {
                            String msg1 = obj.getString("msg");
                            ToastUtils.showLongToast("成功");
                            page = 0;
                            getAllMedals();
                        } else {
                            ToastUtils.showLongToast(obj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Response to getAllData, the search request.
                case 1002:
                    // A missing response rolls page back by one, so the next load-more asks for
                    // the same page again.
                    if (msg.obj == null && page > 0) {
                        page--;
                    }
                    try {
                        // The load-more indicator is closed before parsing, so it closes even when
                        // parsing then throws.
                        refreshLayout.finishLoadMore();
                        SearchOneDto dataBeans = JSON.parseObject(msg.obj.toString(),SearchOneDto.class);
                        list = dataBeans.getData();
                        // An empty first page clears the shown results. An empty later page keeps
                        // whatever the adapter already shows.
                        if (ObjectUtils.isEmpty(list)) {
                            if (ObjectUtils.isEmpty(newlist)) {
                                recycler_list.setAdapter(null);
                            }
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                            break;
                        }
                        int size = list.size();
                        // Example: page 0 returns 10 items, newlist is empty, so a new adapter is
                        // built with those 10. Page 1 returns 10 more, newlist now has 10, so they
                        // go through addData. An empty page 2 only shows the toast and keeps the
                        // grid.
                        if (ObjectUtils.isEmpty(newlist)) {
                            newlist.addAll(list);
                            setAuctionAdapter(newlist, 0);
                        } else {
                            newlist.addAll(list);
                            auctionListAdapter.addData(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Response to getAuctionDetails; it is parsed with fastjson, and an empty data
                // field ends handling early.
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto bean = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(bean)) {
                            if (ObjectUtils.isEmpty(bean.getData())) {
                                break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created when the fragment is constructed, so it is bound to the constructing thread's
     * Looper.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**查看详情
     * @param id
     */
    public void getAuctionDetails(final int id) {
        // The dialog exists only after initData, so calls made earlier skip showing it.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // The request runs off the main thread; any exception leaves msg.obj null, and the message
        // is still sent, so the handler always dismisses the dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    Api.Auction api = new Api.Auction();
                    msg.obj = api.getMemberOrderDetail(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**删除商品*/
    public void delAuctionCategory(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 817;
                try {
                    Api.Auction api = new Api.Auction();
                    // Result arrives in case 817, which on status 0 reloads the getListMe rows.
                    msg.obj = api.getDelAuction(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }



    /**修改商品状态 */
    public void changeSaleStatus(final int id, final int saleStatus) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {
                    Api.Auction api = new Api.Auction();
                    // Only id is sent; the saleStatus argument is not passed to the server call.
                    msg.obj = api.xiajiaSaleStatus(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**获取全部拍卖*/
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
                    Api.Auction api = new Api.Auction();
                    // page is read when the thread runs, not when getAllMedals is called; the
                    // second argument is fixed at 0.
                    msg.obj = api.getListMe(page, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_search_one_new;
    }


    @Override
    public void initData() {
        // The dialog cannot be dismissed by a touch outside it; it stays until handleMessage
        // dismisses it.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        page = 0;
        newlist = new ArrayList<>();
        getAllData();
    }

    /**
     * Callers set page and newlist first: page 0 with an empty newlist for a new result set, or an
     * incremented page to append.
     */
    public void getAllData() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    Api.Auction api = new Api.Auction();
                    // page, word and sort are read on the background thread when it runs, so a
                    // change made before it starts is included in this request.
                    msg.obj = api.searchAuction(page, word, sort);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**提交捐助
     * @param category_id
     * @param auctionId
     */
    public void contribToOther(final int category_id, final int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    Api.Auction api = new Api.Auction();
                    // tid is a field of this fragment and is sent together with the two arguments;
                    // the result is handled in case 1001.
                    msg.obj = api.contribToOther(auctionId, category_id, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
}
