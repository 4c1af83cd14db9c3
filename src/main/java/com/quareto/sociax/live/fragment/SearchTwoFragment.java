/*
 * Searches flash-sale items and shows them in a two-column staggered grid, with sort tabs,
 * pull-to-refresh and load-more. Each request method shows the wait dialog, runs one Api.Auction
 * call on a new thread and sends a Message tagged with a fixed code and the raw JSON reply to
 * mHandler. TaskHandler dismisses the dialog and branches on that code, reloading the list from
 * page 0 after a successful action. The fields page, sort, newlist and the static word are shared
 * between the click listeners, the worker threads and the handler. initView must run before any
 * reply arrives, since the handler uses refreshLayout and recycler_list.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.SearchTwoNewAdapter;
import com.quareto.sociax.live.model.MiaoshaMainDto;
import com.quareto.sociax.live.model.SearchTwoDto;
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

public class SearchTwoFragment extends BaseFragment {

    private TextView moren_tv, redu_tv, jiage_tv;
    private ImageView jiage_iv;
    private RelativeLayout jiage_rl;
    private RecyclerView recycler_list;
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds only the most recent page parsed by the 1002 case, not the accumulated list.
     */
    private List<MiaoshaMainDto.ListBean.DataBean> listBean;
    /**
     * Zero-based page index sent with each search; load-more increments it and every reload path
     * resets it to 0.
     */
    private int page = 0;
    private List<ListMeDto.DataBean> manageListDtos = new ArrayList<>();
    private SmallDialog smallDialog;
    /**
     * Accumulates every page shown so far; an empty list tells the 1002 case to build a new
     * adapter instead of appending to the current one.
     */
    private List<MiaoshaMainDto.ListBean.DataBean> newlist = new ArrayList<>();
    private SearchTwoNewAdapter auctionListAdapter;
    /**
     * Read by the getInstance overloads but not assigned anywhere in this class, so each call
     * returns a new fragment.
     */
    private static SearchTwoFragment fragment;
    private int cid, tid, auction_id;
    private PullToRefreshScrollView pull_refresh_list;
    private List<AllOptionsModel> allOptionsModelList;
    /**
     * Static, so a word set through getInstance(String) is also used by any other instance's later
     * searches; getAllData reads it on the worker thread at request time.
     */
    private static String word = "";
    private static int types;

    private int sort;  //添加排序（0.默认，1.热度，2.价格由低到高，3.价格由高到低）

    /**
     * Price sort direction for the next click: false means the next price click sorts low to high
     * (2), true means high to low (3).
     */
    private boolean jiage;

    //获取实例
    public static SearchTwoFragment getInstance() {
        // Because fragment stays null here, this returns a new instance on every call.
        if (fragment == null) {
            return new SearchTwoFragment();
        }
        return fragment;
    }


    //带word
    public static SearchTwoFragment getInstance(String word) {
        // The word is stored before the instance is returned, so the new fragment's first
        // getAllData uses it.
        SearchTwoFragment.word = word;
        if (fragment == null) {
            return new SearchTwoFragment();
        }
        return fragment;
    }


    public static SearchTwoFragment getInstance(int types) {
        SearchTwoFragment.types = types;
        if (fragment == null) {
            return new SearchTwoFragment();
        }
        return fragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard avoids unregistering a fragment that was never registered, for example if
        // onDestroy runs without initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because the reload shows a dialog. A non-empty event reloads the
     * shown list from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) return;
        page = 0;
        newlist = new ArrayList<>();
        getAllData();
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_search_one_new;
    }

    @Override
    public void initView() {

        // Guarded so that a second initView on the same instance does not register it twice.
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
                // Closes the refresh header after 1000 ms regardless of when the reload reply
                // arrives.
                refreshLayout.finishRefresh(1000);

                page = 0;
                newlist = new ArrayList<>();
                getAllData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; if the reply is null the 1002 case
                // steps it back so the next load-more asks for the same page.
                page++;
                getAllData();
            }
        });

        initListenner();
    }


    /**
     * Resetting page and newlist makes the 1002 case build a fresh adapter, so results in the new
     * order replace the old ones rather than being appended.
     */
    private void sortList(int type) {
        sort = type;
        page = 0;
        newlist = new ArrayList<>();
        getAllData();
    }

    private void initListenner() {
        //默认
        moren_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the selected tab and greys the other two; the price arrow is only
                // shown for the price tab.
                moren_tv.setTextColor(Color.parseColor("#CE0000"));
                redu_tv.setTextColor(Color.parseColor("#686869"));
                jiage_tv.setTextColor(Color.parseColor("#686869"));
                jiage_iv.setVisibility(View.GONE);

                sortList(0);
            }
        });
        //热度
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
        //价格
        jiage_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moren_tv.setTextColor(Color.parseColor("#686869"));
                redu_tv.setTextColor(Color.parseColor("#686869"));
                jiage_tv.setTextColor(Color.parseColor("#CE0000"));
                jiage_iv.setVisibility(View.VISIBLE);

                // Example: jiage starts false, so the first price click shows the up arrow and
                // sorts 2; the flag then becomes true, so the second click shows the down arrow
                // and sorts 3. Clicking the default or popularity tab leaves the flag as it is.
                if (jiage) {
                    jiage_iv.setImageResource(R.drawable.search_arrowdown);
                    sortList(3);
                } else {
                    jiage_iv.setImageResource(R.drawable.search_arrowup);
                    sortList(2);
                }

                // The flag is flipped after sortList so that the branch above reflects the state
                // before this click.
                if (jiage){
                    jiage = false;
                }else {
                    jiage = true;
                }
            }
        });
    }


    /**
     * 删除
     *
     * @param auction_id
     */
    public void delAuctionCategory(final int auction_id) {

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // The network call runs off the main thread; the result is handed back through mHandler,
        // which runs handleMessage on the looper it was created with.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 817;
                // If the call throws, msg.obj stays null but the message is still sent, so the
                // handler always dismisses the dialog.
                try {
                    msg.obj = new Api.Auction().getDelAuction(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 上下架状态更改
     *
     * @param flash_sale_id
     */
    public void changeSaleStatus(final int flash_sale_id, final int onSale) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {
                    msg.obj = new Api.Auction().xiajiaSaleStatus(flash_sale_id);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public void getAuctionDetails(final int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    msg.obj = new Api.Auction().getMemberOrderDetail(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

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
                    // Uses the same page counter as the search list, so paging either one moves
                    // both.
                    msg.obj = new Api.Auction().getListMe(page, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    @Override
    public void initData() {
        // Requests made before this line skip the dialog, as each one checks that smallDialog is
        // not empty before showing it.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        page = 0;

        newlist = new ArrayList<>();
        getAllData();
    }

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
                    // page, word and sort are read when the thread runs, not when getAllData is
                    // called.
                    msg.obj = new Api.Auction().searchFlashsale(page, word, sort);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * 转增
     *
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
                    // Sends the fragment's tid field along with the two arguments.
                    msg.obj = new Api.Auction().contribToOther(auctionId, category_id,tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }

        }).start();
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * fragment.
     */
    @SuppressLint("HandlerLeak")
    private TaskHandler mHandler = new TaskHandler();

    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed up front for every code, so each request's dialog closes whatever the
            // branch below does.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    // A null obj means the call threw; nothing is shown and the list is left as it
                    // is.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // The success toast is fixed text here, not the server msg. The shown
                            // list is reloaded from page 0.
                            if (jsonObject.getInt("status") == 0) {
                                String data = jsonObject.getString("msg");
                                ToastUtils.showLongToast("成功");
                                page = 0;
                                newlist = new ArrayList<>();
                                getAllData();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page = 0;
                                newlist = new ArrayList<>();
                                getAllData();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 819:
                    // An empty reply shows the no-more toast instead of parsing.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            ListMeDto manageListDto = JSON.parseObject(msg.obj.toString(), ListMeDto.class);
                            List<ListMeDto.DataBean> temp = manageListDto.getData();
                            if (ObjectUtils.isNotEmpty(temp)) {
                                // Page 0 replaces manageListDtos with a new list; later pages
                                // append and refresh the search adapter.
                                if (page == 0) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(temp);
                                } else {
                                    manageListDtos.addAll(temp);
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

                case 821:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page = 0;
                                newlist = new ArrayList<>();
                                getAllData();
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
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dayAuctionDetailsDto)) {
                            List<DayAuctionDetailsDto.DataBean> data = dayAuctionDetailsDto.getData();
                            // Returns out of handleMessage when the details list is empty;
                            // otherwise the parsed data is not used further here.
                            if (ObjectUtils.isEmpty(data)) {
                                return;
                            }
                        }
                    }
                    break;
                case 1002:
                    try {
                        // Called first so the load-more footer stops even when parsing below
                        // throws.
                        refreshLayout.finishLoadMore();
                        // A null obj makes toString throw, which lands in the catch block below.
                        SearchTwoDto manageListDto = JSON.parseObject(msg.obj.toString(), SearchTwoDto.class);
                        listBean = manageListDto.getData();
                        // An empty page ends the method with a toast; page and newlist stay as
                        // they are.
                        if (ObjectUtils.isEmpty(listBean)) {
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                            return;
                        }
                        // Example: after a reset, page 0 returns 10 items, newlist is empty, so it
                        // grows to 10 and a new adapter gets a copy; page 1 returns 10 more,
                        // newlist grows to 20 and addData appends only those 10.
                        if (ObjectUtils.isEmpty(newlist)) {
                            newlist.addAll(listBean);
                            renderRecyclerView(new ArrayList<>(newlist));
                        } else {
                            newlist.addAll(listBean);
                            auctionListAdapter.addData(listBean);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Only a failed request (null obj) on a later page steps the counter back;
                        // a parse error on a non-null reply keeps the advanced page.
                        if (msg.obj == null && page > 0) {
                            page--;
                        }
                    }
                    break;
            }
        }
    }

    private void renderRecyclerView(List<MiaoshaMainDto.ListBean.DataBean> list) {
        // The adapter is given a copy of newlist, so each page the 1002 case appends is added to each list once.
        auctionListAdapter = new SearchTwoNewAdapter(list, getContext());
        // 1: alpha-in load animation
        auctionListAdapter.openLoadAnimation(1);
        // Two columns laid out vertically; a new layout manager is set each time a new adapter is
        // built.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(layoutManager);
        recycler_list.setAdapter(auctionListAdapter);

    }

}
