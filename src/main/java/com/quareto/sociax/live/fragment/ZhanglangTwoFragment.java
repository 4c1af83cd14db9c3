/*
 * Shows exhibition entries from Api.Exhibition in a two-column staggered grid, with
 * pull-to-refresh, load-more and three sort tabs. Every network call runs on a new background
 * Thread, which puts the raw response in a Message and sends it to TaskHandler. The handler then
 * switches on msg.what to append to list_exhibiton and notify the adapter, or to show a toast.
 * Paging is driven by max_id, the vote id of the last entry received; resetList sets it back to 0
 * and empties the list before a fresh load. initView wires the listeners and registers with
 * EventBus, initData creates the dialog and starts the first load, and onDestroy unregisters.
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
import com.quareto.sociax.live.model.MainTuijianAuctionList;
import com.quareto.sociax.live.model.SearchOneDto;
import com.quareto.sociax.share.model.ListMeDto;
import com.quareto.sociax.t4.adapter.AdapterExhibitionList;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ExhibitionList;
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

/**
 * 展览
 * */
public class ZhanglangTwoFragment extends BaseFragment {
    /**
     * Static, so the value passed to getInstance(String) is shared by every instance of this
     * fragment.
     */
    private static String word = "";
    /**
     * Returned by each getInstance overload when non-null; otherwise a new fragment is returned.
     */
    private static ZhanglangTwoFragment fragment;

    /**
     * Returns the cached fragment if one is held, otherwise a fresh instance.
     */
    public static ZhanglangTwoFragment getInstance() {
        if (fragment == null) {
            return (new ZhanglangTwoFragment());
        } else
            return fragment;
    }

    /**
     * Stores the word statically before returning an instance, so the value outlives the fragment
     * it was passed for.
     */
    public static ZhanglangTwoFragment getInstance(String word) {
        ZhanglangTwoFragment.word = word;
        if (fragment == null) {
            return (new ZhanglangTwoFragment());
        } else
            return fragment;
    }

    /**
     * Static value written by getInstance(int) and shared across instances.
     */
    private static int types;
    private RecyclerView recycler_list;
    private TextView moren_tv, redu_tv, jiage_tv;
    private ImageView jiage_iv;
    private RelativeLayout jiage_rl;
    private List<AllOptionsModel> allOptionsModelList;
    private AdapterExhibitionList auctionListAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * page goes up by one on load-more and back to 0 on refresh or sort, but getAllData pages by
     * max_id instead; sort holds 0, 1, 2 or 3 depending on the tapped tab; tid is sent by
     * contribToOther.
     */
    private int page = 0, cid, sort, tid, auction_id;
    private List<ListMeDto.DataBean> manageListDtos = new ArrayList<>();
    private boolean jiage;
    private List<MainTuijianAuctionList.ListBean> list=new ArrayList<>();
    private List<MainTuijianAuctionList.ListBean> newlist=new ArrayList<>();
    /**
     * Paging cursor: 0 requests the first batch, and each 819 response replaces it with its last
     * entry's vote id.
     */
    private int max_id = 0;
    /**
     * Created with the no-argument Handler constructor while the fragment is constructed, so it is
     * bound to that thread's Looper and handles messages there.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * The single list instance the adapter is built on, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private List<ExhibitionList> list_exhibiton = new ArrayList<>();

    public static ZhanglangTwoFragment getInstance(int types) {
        ZhanglangTwoFragment.types = types;
        if (fragment == null) {
            return (new ZhanglangTwoFragment());
        } else
            return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check prevents an unregister call for a fragment that never reached
        // initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread; a null or empty event is ignored, and otherwise only page is
     * reset without starting a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) return;
        page = 0;
    }

    /**
     * Requests with the fixed arguments 2, 2 and the current max_id. If the call throws, msg.obj
     * stays null but the message is still sent, so the handler still stops the load-more spinner
     * and shows the "no more" toast.
     */
    public void getAllData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    Api.Exhibition mApi = new Api.Exhibition();
                    msg.obj = mApi.getList(2, 2,max_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    @Override
    public void initView() {
        // The guard lets initView run again without registering twice, which EventBus would
        // reject.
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
                // Closes the refresh indicator after 1000 ms whatever the request returns, then
                // clears the cursor and list before fetching from the start.
                refreshlayout.finishRefresh(1000);
                page = 0;
                newlist=new ArrayList<>();
                resetList();
                getAllData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The next batch is decided by max_id from the previous response; incrementing
                // page does not change this request.
                page++;
                getAllData();
            }
        });
        initListenner();
    }

    /**
     * Each tab turns its own label red and the others grey; the arrow icon is visible only while
     * the price tab is selected.
     */
    private void initListenner() {
        moren_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moren_tv.setTextColor(Color.parseColor("#CE0000"));
                redu_tv.setTextColor(Color.parseColor("#686869"));
                jiage_tv.setTextColor(Color.parseColor("#686869"));
                jiage_iv.setVisibility(View.GONE);
                sortList(0);
            }
        });
        redu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moren_tv.setTextColor(Color.parseColor("#686869"));
                redu_tv.setTextColor(Color.parseColor("#CE0000"));
                jiage_tv.setTextColor(Color.parseColor("#686869"));
                jiage_iv.setVisibility(View.GONE);
                sortList(1);
            }
        });
        jiage_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moren_tv.setTextColor(Color.parseColor("#686869"));
                redu_tv.setTextColor(Color.parseColor("#686869"));
                jiage_tv.setTextColor(Color.parseColor("#CE0000"));
                jiage_iv.setVisibility(View.VISIBLE);
                // jiage starts false, so the first price tap shows the up arrow and calls
                // sortList(2), the second shows the down arrow and calls sortList(3), and so on
                // alternately; the flag is flipped after the request starts.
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
     * Same reset sequence as pull-to-refresh, but it also records which tab was chosen.
     */
    private void sortList(int i) {
        sort = i;
        page = 0;
       newlist=new ArrayList<>();
        resetList();
        getAllData();
    }

    private void resetList() {
        max_id = 0;
        // The adapter is notified only when the list had items; at that point it already exists,
        // because the 819 branch creates it when the list is first filled.
        if (ObjectUtils.isNotEmpty(list_exhibiton)) {
            list_exhibiton.clear();
            auctionListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty list returns at once, so the call in initData with the still-empty list_exhibiton
     * does nothing. The adapter is always built on the list_exhibiton field, whatever list is
     * passed in.
     */
    private void setAuctionAdapter(List<ExhibitionList> list, final int postion) {
        if (ObjectUtils.isEmpty(list)) return;
        auctionListAdapter = new AdapterExhibitionList(getContext(), list_exhibiton);
        StaggeredGridLayoutManager linearLayoutManager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(linearLayoutManager1);
        recycler_list.setAdapter(auctionListAdapter);

    }

    public void callPhone(String phoneNum) {
        // ACTION_CALL needs the CALL_PHONE permission; if starting it throws SecurityException,
        // the same intent is switched to ACTION_DIAL, which opens the dialer with the number
        // filled in.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * Created in initData; each request shows it only when it is non-empty, and TaskHandler
     * dismisses it on every message it handles.
     */
    private SmallDialog smallDialog;

    //删除拍品
    public void delAuctionCategory(int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 817;
                try {
                    Api.Auction mApi = new Api.Auction();
                    msg.obj = mApi.getDelAuction(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //下架拍品
    public void changeSaleStatus(int id, int sale_status) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {
                    Api.Auction mApi = new Api.Auction();
                    msg.obj = mApi.xiajiaSaleStatus(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The response is posted as 100 and parsed into DayAuctionDetailsDto by the handler.
     */
    public void getAuctionDetails(int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    Api.Auction mApi = new Api.Auction();
                    msg.obj = mApi.getMemberOrderDetail(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //拍品列表我的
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
                    Api.Auction mApi = new Api.Auction();
                    msg.obj = mApi.getListMe(page, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initData() {
        // The wait dialog can't be dismissed by tapping outside it, so it stays up until
        // TaskHandler handles the response.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        page = 0;
        newlist=new ArrayList<>();
        setAuctionAdapter(list_exhibiton, 0);
        getAllData();
    }

    //推送他人
    public void contribToOther(int category_id, int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    Api.Auction mApi = new Api.Auction();
                    msg.obj = mApi.contribToOther(auction_id, category_id, ZhanglangTwoFragment.this.tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Supplies the layout that initView searches with contentView.findViewById.
     */
    @Override
    public int getMianLayout() {
        return R.layout.fragment_zhanglang_one;
    }

    /**
     * A non-static inner Handler, so it holds a reference to the fragment; the lint warning about
     * this is suppressed. The dialog is dismissed before any case runs.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 817: //删除拍品
                    if (msg.obj != null) {
                        try {
                            JSONObject paramJson = new JSONObject(msg.obj.toString());
                            // A status of 0 counts as success: the server message is shown, page
                            // is reset and the list is reloaded through getAllMedals. Any other
                            // status only shows the message.
                            if (paramJson.getInt("status") == 0) {
                                ToastUtils.showLongToast(paramJson.getString("msg"));
                                //刷新当前列表
                                page = 0;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(paramJson.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 819: //列表
                    // Called before parsing, so the load-more spinner stops even when the body is
                    // empty or fails to parse.
                    refreshLayout.finishLoadMore();
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            List<ExhibitionList> list = JSON.parseArray(msg.obj.toString(), ExhibitionList.class);
                            if (ObjectUtils.isNotEmpty(list)) {
                                if (list.size() > 0) {
                                    // For example, if the batch ends with an entry whose vote id
                                    // is 57, the next getAllData call sends 57 as max_id.
                                    max_id = list.get(list.size() - 1).getVote_id();
                                }
                                // If the list already has items, the batch is appended and the
                                // existing adapter notified; on the first fill, the list is filled
                                // and the adapter and layout manager are created.
                                if (ObjectUtils.isNotEmpty(list_exhibiton)) {
                                    list_exhibiton.addAll(list);
                                    auctionListAdapter.notifyDataSetChanged();
                                } else {
                                    list_exhibiton.addAll(list);
                                    setAuctionAdapter(list_exhibiton, 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Shown both for an empty body and for a failed request, because either
                        // leaves msg.obj null or empty.
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    break;
                case 1002:
                    try {
                        refreshLayout.finishLoadMore();
                        // Parses a SearchOneDto, stores its data as this fragment's list and
                        // appends it to newlist; an empty result shows the toast and returns from
                        // handleMessage early.
                        SearchOneDto dto = JSON.parseObject(msg.obj.toString(), SearchOneDto.class);
                        List<MainTuijianAuctionList.ListBean> list = dto.getData();
                        ZhanglangTwoFragment.this.list = list;
                        if (ObjectUtils.isEmpty(list)) {
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                            return;
                        }
                        int count = list.size();
                        if (ObjectUtils.isEmpty(newlist)) {
                            newlist.addAll(ZhanglangTwoFragment.this.list);
                        } else {
                            newlist.addAll(ZhanglangTwoFragment.this.list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Same success and failure handling as 817: on status 0 the message is shown, page
                // is reset and the list is reloaded.
                case 821: //下架拍品
                    if (msg.obj != null) {
                        try {
                            JSONObject paramJson = new JSONObject(msg.obj.toString());
                            if (paramJson.getInt("status") == 0) {
                                ToastUtils.showLongToast(paramJson.getString("msg"));
                                page = 0;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(paramJson.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1001: //推送他人
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject paramJson = new JSONObject(msg.obj.toString());
                            // On status 0 a fixed success toast replaces the server message, and
                            // the list is reloaded through getAllMedals.
                            if (paramJson.getInt("status") == 0) {
                                paramJson.getString("msg");
                                ToastUtils.showLongToast("成功");
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(paramJson.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 100:
                    // Parses the details response with fastjson and checks that both the DTO and
                    // its data are non-empty.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dayAuctionDetailsDto)){
                            if (!ObjectUtils.isEmpty(dayAuctionDetailsDto.getData())){

                            }
                        }
                    }
                    break;
            }
        }
    }

}
