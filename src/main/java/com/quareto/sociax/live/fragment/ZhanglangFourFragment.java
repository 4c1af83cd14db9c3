/*
 * Shows exhibition items in a two-column staggered grid, loaded page by page, and runs item
 * actions (delete, take down, view details, submit to the platform) against the server. Every
 * network call runs on a new background thread and posts a Message whose what code picks the
 * branch in TaskHandler, which then updates the fragment's fields on the handler's thread. List
 * paging uses max_id as a cursor: each page's last vote_id is kept and sent with the next request,
 * and resetList sets it back to 0 for a fresh load. A successful delete, take-down or submit
 * clears the list and reloads it through getAllMedals, whose reply goes through the same 819
 * branch as the normal list request. EventBus is registered in initView and unregistered in
 * onDestroy so ShangeJiaEvent can reset the page counter.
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
 * 拍卖listfragment
 */
public class ZhanglangFourFragment extends BaseFragment {
    /**
     * Sort type chosen by the header tabs: 0 default, 1 popularity, 2 and 3 the two price
     * directions. sortList stores it, and getAllData's request does not read it.
     */
    private int sort;
    private RecyclerView recycler_list;
    /**
     * Incremented on load-more and reset to 0 on refresh, sort and some action successes;
     * getAllMedals passes it to getListMe.
     */
    private int page = 0;
    private int cid;
    private int tid;
    private List<ListMeDto.DataBean> manageListDtos = new ArrayList<>();
    private AdapterExhibitionList auctionListAdapter ;
    private int auction_id;
    private List<MainTuijianAuctionList.ListBean> list = new ArrayList<>();
    private List<MainTuijianAuctionList.ListBean> newlist = new ArrayList<>();
    /**
     * Cursor for the exhibition list request. It holds the vote_id of the last item received, and
     * 0 requests the first page.
     */
    private int max_id = 0;
    private SmallDialog smallDialog;
    /**
     * Created with the fragment, so the Handler binds to the Looper of the thread that constructs
     * the fragment, and its messages run there.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Backing list shared with the adapter. Case 819 appends to it, resetList clears it, and the
     * adapter is built on this same reference.
     */
    private List<ExhibitionList> list_exhibiton=new ArrayList<>();
    private static ZhanglangFourFragment fragment;
    private static int types;
    private static String word = "";
    public ZhanglangFourFragment() {
    }

    /**
     * Returns the static fragment when it is non-null; that field is read but never written in
     * this class, so within it each call builds a new instance.
     */
    public static ZhanglangFourFragment getInstance() {
        if (fragment == null) {
            return new ZhanglangFourFragment();
        } else {
            return fragment;
        }
    }
    public static ZhanglangFourFragment getInstance(String word) {
        // Stored in a static field, so the value is shared by every instance and remains after
        // this one is gone.
        ZhanglangFourFragment.word = word;
        if (fragment == null) {
            return new ZhanglangFourFragment();
        } else {
            return fragment;
        }
    }

    public static ZhanglangFourFragment getInstance(int types) {
        // Also static and shared across instances, like word.
        ZhanglangFourFragment.types = types;
        if (fragment == null) {
            return new ZhanglangFourFragment();
        } else {
            return fragment;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because initView registers only when not already registered, so this pairs with
        // that single registration.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 监听上架事件，重置页码
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event){
        // Resets only the page counter; the loaded items and max_id stay as they are until the
        // next refresh.
        if(ObjectUtils.isEmpty(event)){
            return;
        }else{
            page=0;

        }
    }

    /**
     * Fetches one page of exhibitions after max_id and posts the result as code 819 to mHandler.
     */
    public void getAllData(){
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Message ms = new Message();
                        ms.what=819;
                        try {
                            ms.obj = new Api.Exhibition().getList(2,3,max_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Marks a thrown request with arg1 = 1, so case 819 shows the
                            // load-failure toast instead of the no-more-data toast it shows for a
                            // plain null result.
                            ms.arg1=1;
                        }
                        mHandler.sendMessage(ms);
                    }
                }
        ).start();
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_zhanglang_one;
    }

    private TextView moren_tv,redu_tv,jiage_tv;
     private ImageView jiage_iv;
     private RelativeLayout jiage_rl;
     private SmartRefreshLayout refreshLayout;
    @Override
    public void initView() {
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // initView from failing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        moren_tv=contentView.findViewById(R.id.moren_tv);
        redu_tv=contentView.findViewById(R.id.redu_tv);
        jiage_tv=contentView.findViewById(R.id.jiage_tv);
        jiage_iv=contentView.findViewById(R.id.jiage_iv);
        jiage_rl=contentView.findViewById(R.id.jiage_rl);

        recycler_list=contentView.findViewById(R.id.recycler_list);
         refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the pull-to-refresh animation after a 1000 ms delay instead of waiting for
                // the response.
                refreshlayout.finishRefresh(1000);
                page=0;
                // Must run before getAllData: it sets max_id to 0, so the request fetches from the
                // start instead of continuing after the old last item.
                resetList();
                newlist=new ArrayList<>();
                getAllData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps max_id, so the request continues after the last item received;
                // case 819 then calls finishLoadMore.
                page++;
                getAllData();
            }
        });
        initListenner();
    }
 /**
  * Price sort direction flag, toggled on every price tab click. The first click sorts with type 2
  * (up arrow) and sets it true; the second sorts with type 3 (down arrow) and sets it false, and
  * so on.
  */
 private boolean jiage;
    private void initListenner() {

        // Each tab highlights itself in red, greys the other two and hides the price arrow, which
        // only the price tab shows.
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

                // The sort uses the flag's value before the toggle below, so the arrow and sort
                // type shown match the click just made.
                if(jiage){
                    jiage_iv.setImageResource(R.drawable.search_arrowdown);
                    sortList(3);
                }else{
                    jiage_iv.setImageResource(R.drawable.search_arrowup);
                    sortList(2);
                }

                if(jiage){
                    jiage=false;
               }else{
                   jiage=true;
                }

            }
        });
    }

    /**
     * Clears the shared list and the cursor together so the next getAllData starts at the first
     * page. The null check is needed because the adapter only exists after the first non-empty
     * page arrives.
     */
    private void resetList(){
        max_id=0;
        list_exhibiton.clear();
        if(auctionListAdapter!=null){
            auctionListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets page to 0 and starts newlist fresh, but leaves max_id and the shown list as they are.
     */
    private void sortList(int sortType){
        this.sort=sortType;
        page=0;
        newlist=new ArrayList<>();
        getAllData();
    }

    /**
     * Returns at once on an empty list, so initData's first call does not build the adapter; case
     * 819 builds it when the first non-empty page arrives.
     */
    private void  setAuctionAdapter(List<ExhibitionList> exbition_list,int isSelf){
        if(ObjectUtils.isEmpty(exbition_list)){
            return;
        }
        // Binds the adapter to the field list_exhibiton, not the parameter, so later appends to
        // that field followed by notifyDataSetChanged show up in the grid.
        auctionListAdapter = new AdapterExhibitionList(getContext(),list_exhibiton);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(staggeredGridLayoutManager);
        recycler_list.setAdapter(auctionListAdapter);

    }




    /**
     * ACTION_CALL dials at once and needs the CALL_PHONE permission. Without it, the dialer opens
     * with the number instead.
     */
    public void callPhone(String phoneNum){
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
     * 删除商品
     * @param auction_id 商品id
     */
    public void delAuctionCategory(int auction_id){
        // smallDialog is created in initData, so a call made before then only skips the progress
        // dialog. Every reply is handled in TaskHandler, which closes the dialog first thing.
        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Message ms = new Message();
                        ms.what=817;
                        try {
                            // A thrown request leaves obj null, and case 817 then does nothing and
                            // shows no toast.
                            ms.obj = new Api.Auction().getDelAuction(auction_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.sendMessage(ms);
                    }
                }
        ).start();
    }

    /**
     * 下架商品
     * @param id sale_id
     * @param status 状态
     */
    public void changeSaleStatus(int id,int status){

        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Message ms = new Message();
                        ms.what=821;
                        try {
                            ms.obj = new Api.Auction().xiajiaSaleStatus(id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.sendMessage(ms);
                    }
                }
        ).start();
    }



    /**
     * 拍卖单个详情
     * @param id
     */
    public void getAuctionDetails(int id){

        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Message ms = new Message();
                        ms.what=100;
                        try {
                            ms.obj = new Api.Auction().getMemberOrderDetail(id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.sendMessage(ms);
                    }
                }
        ).start();
    }

    /**
     * Reloads the list from getListMe with the current page and posts it as code 819, so its reply
     * is parsed as exhibition items and appended to list_exhibiton.
     */
    public void getAllMedals(){
        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Message ms = new Message();
                        ms.what=819;
                        try {
                            ms.obj = new Api.Auction().getListMe(page,0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.sendMessage(ms);
                    }
                }
        ).start();
    }


    @Override
    public void initData() {

        // Created here, before any request, so the action methods can show it; it stays open until
        // TaskHandler dismisses it.
        smallDialog=new SmallDialog(getContext(),getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        page=0;
        newlist=new ArrayList<>();
        // list_exhibiton is empty at this point, so this returns without an adapter, and the first
        // page from getAllData creates it.
        setAuctionAdapter(list_exhibiton,0);
        getAllData();

    }

    /**
     * 向平台投稿
     * @param category_id 分类
     * @param auctionId 商品id
     */
    public void contribToOther(int category_id,int auctionId){
        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Message ms = new Message();
                        ms.what=1001;
                        try {
                            ms.obj = new Api.Auction().contribToOther(auctionId,category_id,tid);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.sendMessage(ms);
                    }
                }
        ).start();
    }

    /**
     * Runs each background reply on the handler's thread, which the fragment's views need. The
     * progress dialog is closed for every code before the switch.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            switch (msg.what) {
                // Handles both the list request and the getAllMedals reload. A failed list request
                // or a body that fails to parse shows "加载失败"; any other null obj shows "没有更多了".
                case 819:
                    refreshLayout.finishLoadMore();
                    if(ObjectUtils.isNotEmpty(msg.obj)){
                        try {
                            List<ExhibitionList> exhibitionList=JSON.parseArray(msg.obj.toString(),ExhibitionList.class);
                            if(ObjectUtils.isNotEmpty(exhibitionList)){
                                if(exhibitionList.size()>0){
                                    // Keeps the last item's vote_id as the next cursor; for a page
                                    // whose vote_ids are 40, 35, 30, max_id becomes 30 and the
                                    // next getAllData sends 30.
                                    max_id=exhibitionList.get(exhibitionList.size()-1).getVote_id();
                                }
                                // When items are already shown, the adapter exists and only needs
                                // notifying; an empty list means this is the first page, so the
                                // adapter is built here.
                                if(ObjectUtils.isNotEmpty(list_exhibiton)){
                                    list_exhibiton.addAll(exhibitionList);
                                    auctionListAdapter.notifyDataSetChanged();
                                }else{
                                    list_exhibiton.addAll(exhibitionList);
                                    setAuctionAdapter(list_exhibiton,0);

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            com.blankj.utilcode.util.ToastUtils.showShort("加载失败");
                            // Returns instead of breaking; both leave handleMessage with nothing
                            // else left to do.
                            return;
                        }
                    }else if(msg.arg1==1){
                        com.blankj.utilcode.util.ToastUtils.showShort("加载失败");
                    }else{
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    break;
                case 817:
                    if( msg.obj!=null){
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            // Status 0 means success: the message is shown, paging and the list
                            // are reset, and the list is reloaded through getAllMedals, which
                            // answers through case 819. Any other status only shows the server's
                            // message.
                            if(jsonObject.getInt("status")==0){
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page=0;
                                resetList();
                                getAllMedals();
                            }else{
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A body without status or msg, or one that is not JSON, is only
                            // logged, with no toast.
                            e.printStackTrace();
                        }
                    }
                    break;

                case 100:
                    if(ObjectUtils.isNotEmpty(msg.obj)){
                        //vote详情
                        DayAuctionDetailsDto dto=JSON.parseObject(msg.obj.toString(),DayAuctionDetailsDto.class);
                        if(ObjectUtils.isNotEmpty(dto)){
                            if(ObjectUtils.isEmpty(dto.getData())){
                                return;
                            }
                        }
                    }
                    break;
                case 1002:
                    try {
                        refreshLayout.finishLoadMore();
                        // A null obj throws inside the try and is caught, so the case ends with no
                        // toast.
                        SearchOneDto searchDto=JSON.parseObject(msg.obj.toString(),SearchOneDto.class);
                        list=searchDto.getData();
                        if(ObjectUtils.isEmpty(list)){
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                            return;
                        }else{
                            // Both branches append, so each page of results is added to newlist
                            // after the earlier ones.
                            if(ObjectUtils.isEmpty(newlist)){
                                newlist.addAll(list);
                            }else{
                                newlist.addAll(list);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    break;
                // Same handling as 817, for the take-down reply from changeSaleStatus.
                case 821:
                    if( msg.obj!=null){
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            if(jsonObject.getInt("status")==0){
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page=0;
                                resetList();
                               getAllMedals();
                            }else{
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1001:
                    // The dialog was already closed at the top of handleMessage; this second call
                    // repeats it.
                    if(ObjectUtils.isNotEmpty(smallDialog)){
                        smallDialog.dismiss();
                    }
                    if( msg.obj!=null){
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            // On success the fixed text "成功" is shown instead of the server's msg,
                            // and the list is reset and reloaded. Unlike 817 and 821, page keeps
                            // its current value here.
                            if(jsonObject.getInt("status")==0){
                                jsonObject.getString("msg");
                                ToastUtils.showLongToast("成功");
                                resetList();
                                getAllMedals();
                            }else{
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
