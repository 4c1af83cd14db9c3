/*
 * Shows an exhibition list in a two-column staggered grid with pull-to-refresh and load-more. It
 * also starts auction actions (delete, change sale status, fetch details, donate, reload the
 * user's list), and their results come back the same way as list loads. Each request runs on a new
 * background thread and posts a Message with a fixed what code to TaskHandler. TaskHandler
 * dismisses the wait dialog and branches on that code on the handler's thread. List loading is
 * cursor based: max_id holds the vote id of the last item received, resetList sets it back to 0
 * and empties list_exhibiton, and each 819 reply appends to that same list, which the adapter
 * holds.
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

public class ZhanglangOneFragment extends BaseFragment {

    /**
     * Never assigned in this class, so each getInstance overload returns a new fragment on every
     * call.
     */
    private static ZhanglangOneFragment fragment;
    /**
     * Static, so the value from the latest getInstance(String) call is shared by every instance of
     * this fragment.
     */
    private static String word = "";
    /**
     * Read only by getAllMedals; getAllData pages by max_id instead, so the increment in load-more
     * affects only getAllMedals requests.
     */
    private int page = 0;
    private List<ListMeDto.DataBean> manageListDtos = new ArrayList<>();
    private List<AllOptionsModel> allOptionsModelList;
    private TextView moren_tv;
    private TextView redu_tv;
    private TextView jiage_tv;
    private ImageView jiage_iv;
    private RelativeLayout jiage_rl;
    private RecyclerView recycler_list;
    private SmartRefreshLayout refreshLayout;
    private AdapterExhibitionList auctionListAdapter;
    private List<MainTuijianAuctionList.ListBean> list = new ArrayList<>();
    /**
     * Accumulates the pages parsed under code 1002; refresh and sortList replace it with a new
     * empty list.
     */
    private List<MainTuijianAuctionList.ListBean> newlist = new ArrayList<>();
    private int auction_id;
    private int cid;
    private int tid;
    private int sort;
    /**
     * Cursor for getAllData, 0 meaning start from the top. Example: a reply whose last item has
     * vote id 57 sets this to 57, and the next load-more request passes 57.
     */
    private int max_id = 0;
    /**
     * Static like word, so the last getInstance(int) call sets it for all instances.
     */
    private static int types;
    /**
     * Price sort direction toggle; it is false before the first price click, so that click uses
     * sort code 2 and the up arrow.
     */
    private boolean jiage;
    private SmallDialog smallDialog;
    /**
     * Built by a field initializer with the no-argument Handler constructor, so it binds to the
     * Looper of the thread that constructs the fragment. handleMessage touches views, so
     * construction has to happen on the main thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * The adapter holds this very list, so every change to it needs notifyDataSetChanged or a new
     * adapter before the grid shows it.
     */
    private List<ExhibitionList> list_exhibiton = new ArrayList<>() ;



    public static ZhanglangOneFragment getInstance() {
        if (fragment == null) {
            return new ZhanglangOneFragment();
        }
        return fragment;
    }


    public static ZhanglangOneFragment getInstance(String s) {
        word = s;
        if (fragment == null) {
            return new ZhanglangOneFragment();
        }
        return fragment;
    }


    public static ZhanglangOneFragment getInstance(int type) {
        types = type;
        if (fragment == null) {
            return new ZhanglangOneFragment();
        }
        return fragment;
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so the check keeps repeated
        // initView calls safe.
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
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh header after 1000 ms whatever the request outcome.
                refreshLayout.finishRefresh(1000);
                page = 0;
                // Clearing the cursor and the grid before reloading makes the refresh replace rows
                // instead of appending to them.
                newlist  = new ArrayList<>();
                resetList();
                getAllData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // getAllData continues from the max_id left by the previous reply.
                page++;
                getAllData();
            }
        });
        initListenner();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        // Only resets the page counter; nothing is cleared or reloaded here.
        page = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the destroyed fragment stops receiving
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initListenner() {
        moren_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moren_tv.setTextColor(Color.parseColor("#CE0000"));
                redu_tv.setTextColor(Color.parseColor("#686869"));
                jiage_tv.setTextColor(Color.parseColor("#686869"));
                jiage_iv.setVisibility(View.GONE);
                // Code 0 is the default order; the heat tab uses 1 and the price tab uses 2 or 3.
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
                // Example: the first click sees jiage false, shows the up arrow and sorts with 2,
                // then sets jiage true; the second click shows the down arrow, sorts with 3 and
                // sets it back to false.
                if (jiage) {
                    jiage_iv.setImageResource(R.drawable.search_arrowdown);
                    sortList(3);
                } else {
                    jiage_iv.setImageResource(R.drawable.search_arrowup);
                    sortList(2);
                }
                // The flip runs after sortList, so the current click uses the old value.
                if (jiage) {
                    jiage = false;
                } else {
                    jiage = true;
                }
            }
        });
    }

    private void sortList(int sort) {
        // Stores the sort code, then starts over from the first batch just as a pull-to-refresh
        // does.
        this.sort = sort;
        page = 0;
        newlist = new ArrayList<>();
        resetList();
        getAllData();
    }

    private void resetList() {
        // With max_id back at 0, the next getAllData request starts from the top.
        max_id = 0;
        list_exhibiton.clear();
        if (auctionListAdapter != null) {
            // The notify clears stale rows at once, before the new reply arrives; before the first
            // adapter exists there is nothing to notify.
            auctionListAdapter.notifyDataSetChanged();
        }
    }

    public void getAllData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 819;
                try {
                    // Arguments 2 and 1 are fixed; only max_id changes between calls.
                    String s  = new Api.Exhibition().getList(2,1,max_id);
                    message.obj = s;
                } catch (Exception e) {
                    e.printStackTrace();
                    // arg1 = 1 lets the 819 branch tell a failed request apart from an empty
                    // reply.
                    message.arg1 = 1;
                }
                // Sent even when the request throws, leaving obj null. The handler then still
                // dismisses the dialog, closes load-more and shows a load failure toast.
                mHandler.sendMessage(message);
            }
        }).start();
    }

    private void setAuctionAdapter(List<ExhibitionList> listList, int type) {
        // Empty input returns without building an adapter. initData calls this with the
        // still-empty list, so the adapter is first built when the first 819 reply carries items.
        if (ObjectUtils.isEmpty(listList)) {
            return;
        }
        // Wraps the list_exhibiton field rather than listList, so later addAll calls on that field
        // show after a notify.
        auctionListAdapter = new AdapterExhibitionList(getContext(),list_exhibiton);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        recycler_list.setLayoutManager(staggeredGridLayoutManager);
        recycler_list.setAdapter(auctionListAdapter);
        }


    @Override
    public void initData() {
        // Until this runs smallDialog is null, and the request methods skip showing it.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        page = 0;
        newlist = new ArrayList<>();
        setAuctionAdapter(list_exhibiton, 0);
        // The first load shows no wait dialog; only the action methods call show.
        getAllData();

    }


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every code, including replies from requests that failed and left obj
            // null.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 821:
                    if (msg.obj != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            // Status 0 counts as success; in either case the server's msg text is
                            // shown.
                            if (jsonObject.getInt("status") == 0) {
                                String s = jsonObject.getString("msg");
                                ToastUtils.showLongToast(s);
                                // After a successful status change the cursor and grid are cleared
                                // and the list is reloaded through getAllMedals.
                                page = 0;
                                resetList();
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast((jsonObject.getString("msg")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 817:
                    // Handles delete replies exactly as the 821 branch handles sale status
                    // replies.
                    if (msg.obj != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                String s = jsonObject.getString("msg");
                                ToastUtils.showLongToast(s);
                                page = 0;
                                resetList();
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // Parsed with fastjson into DayAuctionDetailsDto; a null obj skips
                        // parsing.
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dayAuctionDetailsDto)) {
                            List<DayAuctionDetailsDto.DataBean> dataBean = dayAuctionDetailsDto.getData();
                            // This return leaves handleMessage entirely, not just the switch.
                            if (ObjectUtils.isEmpty(dataBean)) {
                                return;
                            }
                        }
                    }
                    break;
                case 1001:
                    // A second dismiss; the dialog was already dismissed at the top of
                    // handleMessage.
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                String s = jsonObject.getString("msg");
                                // Shows a fixed success text instead of the server's msg, then
                                // reloads without resetList, so the reply is appended to the
                                // current grid.
                                ToastUtils.showLongToast(("成功"));
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast((jsonObject.getString("msg")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1002:
                    try {
                        refreshLayout.finishLoadMore();
                        // A null obj throws here and the catch below swallows it, after the footer
                        // has already been closed.
                        SearchOneDto searchOneDto = JSON.parseObject(msg.obj.toString(), SearchOneDto.class);
                        List<MainTuijianAuctionList.ListBean> list = searchOneDto.getData();
                        ZhanglangOneFragment.this.list = list;
                        if (ObjectUtils.isEmpty(ZhanglangOneFragment.this.list)) {
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                            return;
                        }
                        int size = ZhanglangOneFragment.this.list.size();
                        // Both branches append, so newlist grows by each page until a refresh or
                        // sort replaces it.
                        if (ObjectUtils.isEmpty(newlist)) {
                            newlist.addAll(ZhanglangOneFragment.this.list);
                        } else {
                            newlist.addAll(ZhanglangOneFragment.this.list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 819:
                    //全部列表
                    refreshLayout.finishLoadMore();
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try{
                            List<ExhibitionList> binding = JSON.parseArray(msg.obj.toString(), ExhibitionList.class);
                            if (ObjectUtils.isNotEmpty(binding)) {
                                if(binding.size() > 0){
                                    // The last item's vote id becomes the cursor for the next
                                    // load-more request.
                                    ExhibitionList binding1 = binding.get(binding.size()-1);
                                    max_id = binding1.getVote_id();
                                }
                                // An empty list, as after resetList, takes the else branch, which
                                // builds a new adapter and layout manager; otherwise the existing
                                // adapter is notified.
                                if (ObjectUtils.isNotEmpty(list_exhibiton)) {
                                    list_exhibiton.addAll(binding);
                                    auctionListAdapter.notifyDataSetChanged();
                                }else{
                                    list_exhibiton.addAll(binding);
                                    setAuctionAdapter(list_exhibiton, 0);
                                }
                            }else{
                                // A parsed but empty array means the cursor reached the end.
                                com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else if (msg.arg1 == 1) {
                        com.blankj.utilcode.util.ToastUtils.showShort("加载失败");
                    }else{
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    break;
            }
        }
    }

    /**
     * ACTION_CALL dials immediately. Without the CALL_PHONE permission, the dialer opens with the
     * number instead.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            // The same intent and tel URI are reused; only the action changes to one that needs no
            // permission.
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * Shows the wait dialog, sends the delete on a background thread and posts the reply as code
     * 817.
     */
    public void delAuctionCategory(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 817;
                try {
                    String s = new Api.Auction().getDelAuction(auction_id);
                    message.obj = s;
                } catch (Exception e) {
                    // On failure obj stays null, and the 817 branch then only dismisses the
                    // dialog.
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    public void changeSaleStatus(final int id, int tyep) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 821;
                try {
                    // Only id is sent; the reply is handled under code 821.
                    String s = new Api.Auction().xiajiaSaleStatus(id);
                    message.obj = s;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * The reply comes back as code 100 and is parsed into DayAuctionDetailsDto there.
     */
    public void getAuctionDetails(final int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 100;
                try {
                    String s = new Api.Auction().getMemberOrderDetail(id);
                    message.obj = s;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Shows the dialog and loads the user's list with the current page; the reply goes through the
     * 819 branch like getAllData.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 819;
                try {
                    // The second argument is fixed at 0; the reply is parsed as ExhibitionList
                    // items and appended to list_exhibiton.
                    String s = new Api.Auction().getListMe(page, 0);
                    message.obj = s;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public int getMianLayout() {
        // BaseFragment inflates this layout, which supplies the view ids that initView looks up.
        return R.layout.fragment_zhanglang_one;
    }


    /**
     * 捐赠
     */
    public void contribToOther(int price_size_id, int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                try {
                    // The API takes auctionId first and price_size_id second, the reverse of this
                    // method's parameters, followed by the tid field.
                    String s = new Api.Auction().contribToOther(auctionId, price_size_id, tid);
                    message.obj = s;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted even when the call throws; with obj null the 1001 branch only dismisses
                // the dialog.
                mHandler.sendMessage(message);
            }
        }).start();
    }


}
