/*
 * Shows a two-column grid of exhibitions that loads batch by batch and offers several item
 * actions. Each network call runs on a new background thread and sends a Message to mHandler,
 * which dispatches on the Message's what code on the main thread. Pull-down refresh clears the
 * shown list and max_id and then loads again. Load-more appends the next batch and moves max_id to
 * the last item's vote id. Delete, sale-status and contribution requests show the wait dialog; on
 * status 0 they toast and call autoRefresh, which reloads the list.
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

public class ZhanglangThreeFragment extends BaseFragment {
    private List<AllOptionsModel> allOptionsModelList;

    private RecyclerView recycler_list;
    private SmartRefreshLayout refreshLayout;

    /**
     * Static, so every instance shares one value, and each getInstance(String) call overwrites it.
     */
    private static String word = "";

    /**
     * Reset to 0 by refresh, sorting, initData, ShangeJiaEvent and successful delete or status
     * changes, and incremented on load-more; of the requests here only getListMe in getAllMedals
     * sends it.
     */
    private int page=0;
    private List<ListMeDto.DataBean> manageListDtos = new ArrayList<>();

    /**
     * getInstance returns this cached instance when it is non-null and otherwise builds a new
     * fragment.
     */
    private static ZhanglangThreeFragment fragment;
    private static int types;

    private SmallDialog smallDialog;
    private TextView moren_tv,redu_tv;
    private TextView jiage_tv;
    private RelativeLayout jiage_rl;
    private ImageView jiage_iv;

    /**
     * Holds the most recent batch handled by the 1002 branch; newlist accumulates every such batch
     * until a reset replaces it with an empty list.
     */
    private List<MainTuijianAuctionList.ListBean> list = new ArrayList<>();
    private List<MainTuijianAuctionList.ListBean> newlist = new ArrayList<>();

    private int cid;
    private int auction_id;
    /**
     * Sent as the third argument of getList and set to the vote id of the last item in each
     * non-empty batch; refresh sets it back to 0.
     */
    private int max_id = 0;

    public static ZhanglangThreeFragment getInstance() {
        if (fragment == null) {
            return new ZhanglangThreeFragment();
        }
        return fragment;
    }

    public static ZhanglangThreeFragment getInstance(String words) {
        word = words;
        if (fragment == null) {
            return new ZhanglangThreeFragment();
        }
        return fragment;
    }

    public static ZhanglangThreeFragment getInstance(int business_category_id) {
        types = business_category_id;
        if (fragment == null) {
            return new ZhanglangThreeFragment();
        }
        return fragment;
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_zhanglang_one;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    // Resets paging when a ShangeJiaEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event)
    {
        // A null or empty event is ignored and paging stays as it is.
        if (ObjectUtils.isEmpty(event))
        {
            return;
        }

        page = 0;
    }

    /**
     * Runs on a worker thread because Android forbids network calls on the main thread; results go
     * back through mHandler.
     */
    private Runnable networkTask = new Runnable () {
        @Override
        public void run() {
            Message message = new Message();
            // Code 819 routes the result into the handler branch that appends exhibitions.
            message.what = 819;
            try {
                // If getList throws, obj stays null and arg1 is set to 1, and the message is still
                // sent. The handler then still dismisses the dialog and ends load-more instead of
                // leaving them open.
                message.obj = new Api.Exhibition().getList(2,3, max_id);
            } catch (Exception e) {
                e.printStackTrace();
                message.arg1 = 1;
            }
            // TaskHandler uses the no-argument Handler constructor, so handleMessage runs on the
            // looper of the thread that built this fragment.
            mHandler.sendMessage(message);
        }
    };

    public void getAllData()
    {
        // Each call starts its own thread, and results arrive in the order the requests finish.
        new Thread(networkTask).start();
    }

    private TaskHandler mHandler = new TaskHandler();
    /**
     * The lint warning is suppressed because the inner Handler class keeps an implicit reference
     * to the fragment.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismisses the dialog for every message, including list loads that never showed it;
            // dismissing a dialog that is not showing has no visible effect.
            if (ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            // Senders of each code: 817 from delAuctionCategory, 821 from changeSaleStatus, 100
            // from getAuctionDetails, 819 from networkTask and getAllMedals, and 1001 from
            // contribToOther.
            switch (msg.what) {


                case 817:
                    // obj is null when the worker's request or JSON wrapping threw, and then no
                    // toast appears.
                    if (msg.obj!=null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // Status 0 shows the server's msg as a toast and then reloads; any
                            // other status only shows the msg.
                            if (jsonObject.getInt("status")==0) {
                                String jsonArray = jsonObject.getString("msg");
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonArray);
                                page=0;
                                // The shown exhibition list is reloaded as a pull-down does.
                                refreshLayout.autoRefresh();
                            }else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // The response text is parsed with fastjson into DayAuctionDetailsDto, and
                        // nothing further happens with it here.
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dayAuctionDetailsDto)) {
                            if (ObjectUtils.isEmpty(dayAuctionDetailsDto.getData())){
                                return;
                            }
                        }
                    }
                    break;
                case 821:
                    if (msg.obj!=null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status")==0) {
                                String jsonArray = jsonObject.getString("msg");
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonArray);
                                page=0;
                                // The shown exhibition list is reloaded as a pull-down does.
                                refreshLayout.autoRefresh();
                            }else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 819:
                    // Stops the load-more footer first, so the footer closes on failure or an
                    // empty result as well.
                    refreshLayout.finishLoadMore();
                    // arg1 is 1 only when networkTask's getList call threw; getAllMedals never
                    // sets it.
                    if (msg.arg1 == 1) {
                        com.blankj.utilcode.util.ToastUtils.showShort("加载失败");
                        break;
                    }
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            List<ExhibitionList> vdata2 = new ArrayList<>();
                            // The text of obj is parsed as a JSON array; if parsing fails, the
                            // exception is caught below and list_exhibiton stays unchanged.
                            vdata2 = JSON.parseArray(msg.obj.toString(), ExhibitionList.class);
                            if (ObjectUtils.isNotEmpty(vdata2)) {
                                // For a batch whose vote ids are 12, 9 and 7, max_id becomes 7 and
                                // goes with the next getList request.
                                if (vdata2.size()>0)
                                max_id = vdata2.get(vdata2.size()-1).getVote_id();

                                // With items already shown, the batch is appended and the existing
                                // adapter is notified. With an empty list, for example after
                                // initData or a refresh, the adapter is built once the first batch
                                // arrives.
                                if (ObjectUtils.isNotEmpty(list_exhibiton)) {
                                    list_exhibiton.addAll(vdata2);
                                    auctionListAdapter.notifyDataSetChanged();
                                } else {
                                    list_exhibiton.addAll(vdata2);
                                    setAuctionAdapter(list_exhibiton, 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        // A null or empty response is treated as the end of the data.
                        com.blankj.utilcode.util.ToastUtils.showShort("\u6ca1\u6709\u66f4\u591a\u4e86");
                    }
                    break;


                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)){
                        smallDialog.dismiss();
                    }
                    if (msg.obj!=null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status")==0) {
                                String jsonArray = jsonObject.getString("msg");
                                // A fixed success text is shown here instead of the server's msg.
                                ToastUtils.showLongToast("\u6210\u529f");
                                refreshLayout.autoRefresh();
                            }else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1002:

                    try {
                        refreshLayout.finishLoadMore();

                        // A null obj throws here, and the catch below only logs it.
                        SearchOneDto searchDto = JSON.parseObject(msg.obj.toString(), SearchOneDto.class);
                        List<MainTuijianAuctionList.ListBean> list_data = searchDto.getData();


                        // The whole field is replaced by this batch; an empty batch shows a toast
                        // and leaves newlist unchanged.
                        list = list_data;


                        if (ObjectUtils.isEmpty(list)){

                            com.blankj.utilcode.util.ToastUtils.showShort("\u6ca1\u6709\u66f4\u591a\u4e86");
                           return;
                        }
                        int size = list.size();
                        // Both branches append, so newlist grows with each batch.
                        if (ObjectUtils.isEmpty(newlist)){

                            newlist.addAll(list);
                        }else {

                            newlist.addAll(list);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

            }
        }
    }

    @Override
    public void initView() {

        // Register for EventBus events
        if (!EventBus.getDefault().isRegistered(this)){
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
                // Closes the refresh header after a 1000 ms delay, whatever the load's result.
                refreshLayout.finishRefresh(1000);
                page = 0;
                newlist = new ArrayList<>();
                max_id = 0;
                // The adapter was given list_exhibiton itself, so clearing it and notifying keeps
                // the grid in step before the new batch comes in.
                list_exhibiton.clear();
                if (auctionListAdapter != null) {
                    auctionListAdapter.notifyDataSetChanged();
                }
               getAllData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is counted here, but the exhibition request in networkTask pages by max_id.
                page++;
                getAllData();
            }
        });

        initListenner();
    }

    /**
     * Price-sort direction flag, false at first: the first tap sends sort 2 with the up arrow, the
     * next sends 3 with the down arrow, and so on.
     */
    private boolean jiage;
    private void initListenner() {
        moren_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected tab turns red and the others grey; the price arrow shows only while
                // price sorting is active.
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

                int sort;
                if (jiage){
                    jiage_iv.setImageResource(R.drawable.search_arrowdown);
                    sort = 3;
                }else {
                    jiage_iv.setImageResource(R.drawable.search_arrowup);
                    sort = 2;
                }
                sortList(sort);
                // The flag flips only after sortList runs, so the current tap uses the old value.
                if (jiage){
                    jiage = false;
                }else {
                    jiage = true;
                }
            }
        });
    }

    private int sort;
    /**
     * Records the mode and resets page and newlist before loading; list_exhibiton and max_id stay
     * as they are, so the result is handled like a load-more.
     */
    private void sortList(int sort) {
        this.sort = sort;
        page = 0;
        newlist = new ArrayList<>();
        getAllData();
    }

    private int tid;
    private List<ExhibitionList> list_exhibiton = new ArrayList<>();
    private AdapterExhibitionList auctionListAdapter;
    /**
     * Only list's emptiness is checked; the adapter is built over the list_exhibiton field, which
     * both callers pass.
     */
    private void setAuctionAdapter(final List<ExhibitionList> list, int type) {
        if (ObjectUtils.isEmpty(list)) {
            return;
        }
        auctionListAdapter = new AdapterExhibitionList(getContext(), list_exhibiton);
        // Two columns laid out vertically, with items of different heights packed into the
        // shortest column.
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(linearLayoutManager);
        recycler_list.setAdapter(auctionListAdapter);
    }


    public void callPhone(String phoneNumber){
        // ACTION_CALL dials straight away and needs the CALL_PHONE permission; without it, the
        // dialer opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * Shows the wait dialog, when it exists, and requests deletion on a worker thread; the reply
     * comes back as message 817.
     */
    public void delAuctionCategory(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog))
        {
            smallDialog.show();
        }
        Runnable networkTask = new Runnable() {

            @Override
            public void run() {
                Message message=new Message();
                message.what = 817;
                try {
                    // The response is wrapped in a JSONObject; if it isn't valid JSON, the
                    // exception is logged and obj stays null.
                    JSONObject jsonObject=new JSONObject(new Api.Auction().getDelAuction(auction_id));
                    message.obj=jsonObject;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        };
        new Thread(networkTask).start();
    }

    /**
     * Same pattern as delAuctionCategory, with the reply routed to case 821.
     */
    public void changeSaleStatus(final int id, int sale_status) {
        if (ObjectUtils.isNotEmpty(smallDialog))
        {
            smallDialog.show();
        }
        Runnable networkTask = new Runnable() {

            @Override
            public void run() {
                Message message=new Message();
                message.what = 821;
                try {
                    JSONObject jsonObject=new JSONObject(new Api.Auction().xiajiaSaleStatus(id));
                    message.obj=jsonObject;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        };
        new Thread(networkTask).start();
    }

    /**
     * The reply goes to case 100, which only parses it; the dialog is dismissed when the message
     * arrives.
     */
    public void getAuctionDetails(final int id) {
        if (ObjectUtils.isNotEmpty(smallDialog))
        {
            smallDialog.show();
        }
        Runnable networkTask = new Runnable() {

            @Override
            public void run() {
                Message message=new Message();
                message.what = 100;
                try {
                    JSONObject jsonObject=new JSONObject(new Api.Auction().getMemberOrderDetail(id));
                    message.obj=jsonObject;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        };
        new Thread(networkTask).start();
    }

    /**
     * Its reply shares code 819 with networkTask, so it goes into the same append branch, with
     * page as the first request argument.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog))
        {
            smallDialog.show();
        }
        Runnable networkTask = new Runnable() {

            @Override
            public void run() {
                Message message=new Message();
                message.what = 819;
                try {
                    JSONObject jsonObject=new JSONObject(new Api.Auction().getListMe(page,0));
                    message.obj=jsonObject;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        };
        new Thread(networkTask).start();
    }

    @Override
    public void initData() {
        // The dialog is created here, so action methods called before initData skip showing it.
        smallDialog = new SmallDialog(getContext(),getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        page=0;
        newlist = new ArrayList<>();
        // With list_exhibiton still empty, this returns at once, and the adapter is built once the
        // first batch arrives.
        setAuctionAdapter(list_exhibiton,0);
        getAllData();
    }

    /**
     * Shows the wait dialog and sends auctionId, category_id and the tid field; case 1001 toasts
     * success and reloads the list.
     */
    public void contribToOther(final int category_id, final int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog))
        {
            smallDialog.show();
        }
        Runnable networkTask = new Runnable() {

            @Override
            public void run() {
                Message message=new Message();
                message.what = 1001;
                try {
                    JSONObject jsonObject=new JSONObject(new Api.Auction().contribToOther(auctionId,category_id,tid));
                    message.obj=jsonObject;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        };
        new Thread(networkTask).start();
    }
}
