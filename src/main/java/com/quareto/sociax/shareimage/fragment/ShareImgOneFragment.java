/*
 * Shows the signed-in user's shared images in a two-column staggered grid, loads them page by
 * page, and opens a share popup with a poster when an image is tapped. Each network call runs on a
 * new Thread and puts its reply into a Message with a numeric code. The Message is sent to
 * TaskHandler, which closes the wait dialog and picks the branch by that code. Before a reload,
 * callers set page to 1 and newlist to a fresh empty list, so the 1002 branch builds a new adapter
 * instead of appending to the old one. A tap stores the item in item, and the 1004 branch reads it
 * when the poster reply arrives.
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

public class ShareImgOneFragment extends BaseFragment{
    private ImageView create_iv;
    private ImageView update_iv;
    private LinearLayout bot_ll;
    private RecyclerView recycler_list;
    private ShareImgAdapter auctionListAdapter;
    /**
     * One-based page number sent with getGoodsPicsMe and getVoteLog; load-more increments it,
     * reloads reset it to 1, and a null 1002 reply steps it back.
     */
    private int page = 1;
    private int sort;
    /**
     * Filled by the 819 branch; page 1 replaces the list and later pages append to it.
     */
    private List<ListMeDto.DataBean> manageListDtos = new ArrayList<>();
    private List<ShareImgListDto.DataBean> list = new ArrayList<>();
    /**
     * Its emptiness is the switch in the 1002 branch: empty means build a new adapter on it,
     * non-empty means append through the existing adapter.
     */
    private List<ShareImgListDto.DataBean> newlist = new ArrayList<>();//设置一个新的list集合用于存活复制数据
    private SmartRefreshLayout refreshLayout;
    private SmallDialog smallDialog;
    private int cid;
    /**
     * The image tapped last; the 1004 branch copies its title, url, width and height into the
     * poster.
     */
    private ShareImgListDto.DataBean item;
    private PopupWindowShareImg popup;

    private int auction_id;
    private TextView jiage_tv;
    private ImageView jiage_iv;
    private RelativeLayout jiage_rl;
    private boolean jiage;
    private TextView redu_tv;
    private TextView moren_tv;
    private int tid;
    /**
     * Adapter position that the 1003 branch removes after a successful reply.
     */
    private int positionNow;
    /**
     * Created with the fragment, so its messages are handled on the thread that built the
     * fragment, which is where the view and dialog updates in handleMessage run.
     */
    private TaskHandler mHandler = new TaskHandler();
    private static ShareImgOneFragment fragment;
    /**
     * Static, so a value set through getInstance(String) is shared by every instance of this
     * fragment.
     */
    private static String word="";
    private static int types;
    private List<AllOptionsModel> allOptionsModelList;

    /**
     * Returns the static fragment field when it is set, otherwise a new instance; the overloads
     * below first write their argument into a static field.
     */
    public static ShareImgOneFragment getInstance(){
        if(fragment == null){
            return new ShareImgOneFragment();
        }
        return fragment;
    }
    public static ShareImgOneFragment getInstance(String word){
        ShareImgOneFragment.word = word;
        if(fragment == null){
            return new ShareImgOneFragment();
        }
        return fragment;
    }
    public static ShareImgOneFragment getInstance(int types){
        ShareImgOneFragment.types = types;
        if(fragment == null){
            return new ShareImgOneFragment();
        }
        return fragment;
    }

    /**
     * Pairs with the registration in initView, so a destroyed fragment no longer receives
     * ShangeJiaEvent posts.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives ShangeJiaEvent on the main thread; the body only checks for an empty event and
     * returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) return;
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_geshow_pl_one;
    }

    @Override
    public void initView() {
        // The isRegistered check stops a second registration if initView runs again for the same
        // instance.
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

                // Closes the pull-down header after 1000 ms, without waiting for the reload to
                // finish.
                refreshlayout.finishRefresh(1000);

                // Resetting page and newlist makes the 1002 reply build a new adapter from page 1
                // instead of appending to the old pages.
                page = 1;
                newlist = new ArrayList<>();
                getAllData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // If this page fails with a null reply, the 1002 branch steps page back. For
                // example, a failed page 3 leaves page at 2, so the next pull asks for page 3
                // again.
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

    //排序
    private void sortList(int po) {

        // Stores po in sort and reloads from the first page the same way pull-to-refresh does.
        sort = po;

        page = 1;
        newlist = new ArrayList<>();
        getAllData();
    }

    /**
     * Builds a new adapter and layout manager on each call, and the grid shows the given list. The
     * 1002 branch calls it only when newlist was empty.
     */
    private void setAuctionAdapter(List<ShareImgListDto.DataBean> list, int isupdate) {
        auctionListAdapter = new ShareImgAdapter(list, getContext());
        // Passes 1 as the load animation type of BaseQuickAdapter.
        auctionListAdapter.openLoadAnimation(1);
        // Uses two columns stacked vertically, so images of different heights pack into a
        // staggered grid.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(staggeredGridLayoutManager);

        recycler_list.setAdapter(auctionListAdapter);


        // The tapped item is stored before the poster request, because the poster reply is matched
        // to the image only through the item field.
        auctionListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                item = auctionListAdapter.getItem(position);
                getXCXPosterEwm();
            }

        });


    }


    /**
     *  联系电话
     * */
    public void callPhone(String phoneNum){

        // ACTION_CALL dials straight away and needs the CALL_PHONE permission. Without it, the
        // dialer opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The tel: scheme carries the number as the intent data, and the same data is kept when
        // the action is changed below.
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
     * 删除拍卖会
     * */
    public void delAuctionCategory(int auction_id){//删除拍卖会
        // The dialog exists only after initData, so a call before that runs without it; the
        // handler dismisses it under the same check.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // The reply comes back with code 817. If the API call throws, msg.obj stays null, but the
        // message is still sent so the dialog is closed.
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 817;
                try {

                    msg.obj = (new Api.Auction()).getDelAuction(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     *  下架
     * */
    public void changeSaleStatus(int id ,int status){

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // Only id is sent to xiajiaSaleStatus, and the reply arrives as code 821.
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {

                    msg.obj = (new Api.Auction()).xiajiaSaleStatus(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }.start();

    }


    /**
     * 查藏品详情
     * */
    public void getAuctionDetails(int pai_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // The reply arrives as code 100 and is only parsed there.
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    msg.obj = (new Api.Auction()).getMemberOrderDetail(pai_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }


    /**
     * 获取点赞收藏记录
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {

                    // Uses the same page counter as the image list, so both lists share one
                    // position.
                    msg.obj = (new Api.Auction()).getVoteLog(page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }


    @Override
    public void initData() {
        // Created before the first getAllData, so the first load shows the wait dialog.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        // Starts the first load from page 1 with an empty newlist, so the reply creates the
        // adapter.
        page = 1;
        newlist = new ArrayList<>();
        getAllData();

    }


    public void getAllData() {//获取商品列表
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    // The reply arrives as code 1002. A thrown exception leaves msg.obj null, and
                    // that branch treats null as a failed load.
                    msg.obj = (new Api.Auction()).getGoodsPicsMe(page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    //分享到小程序转发页面
    private void getXCXPosterEwm(){
        // A logged-out user is sent to the login screen and the poster request below is not sent.
        if(!((Quareto) getContext().getApplicationContext()).HasLoginUser()){
            // Request code 1 is used for the login screen.
            Intent intent = new Intent();
            intent.setClass(getContext(), ActivityLogin.class);
            startActivityForResult(intent,1);
            return;
        }
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        // Only ApiException is caught here; the reply, or null, is sent as code 1004.
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 1004;
                try {
                    msg.obj = (new Api.Auction()).getXCXPosterEwm();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     *  直接通过
     * */
    public void passComment(int id){
        // Shares code 1001 with contribToOther, so both replies go through the same success
        // branch.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    msg.obj = (new Api.Auction()).passComment(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 投稿
     * */
    public void contribToOther(int type ,int id){

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    // tid is read from the field when the thread runs, not when this method is
                    // called.
                    msg.obj = (new Api.Auction()).contribToOther(id,type,tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Runs on the looper of the thread that created it and turns each worker reply into UI work,
     * with one branch per request code.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every reply closes the wait dialog first, including failed ones with a null obj.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }

            switch (msg.what) {
                case 100://查拍卖会详情
                    // The detail reply is parsed, but nothing on screen changes in this branch.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto  info = JSON.parseObject(msg.obj.toString(),DayAuctionDetailsDto.class);
                        if(ObjectUtils.isNotEmpty(info)){

                            ObjectUtils.isEmpty(info.getData());

                        }
                    }
                    break;


                case 817://删除拍卖会
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());

                            int status = jsonObject.getInt("status");
                            // Status 0 means the delete succeeded: the server message is shown and
                            // the list reloads from page 1. Any other status only shows the
                            // message.
                            if (status == 0) {

                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page = 1;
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

                case 819://获取所有点赞
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {

                            ListMeDto auctionListDto = JSON.parseObject(msg.obj.toString(), ListMeDto.class);
                            List<ListMeDto.DataBean> list = auctionListDto.getData();
                            if (ObjectUtils.isNotEmpty(list)) {
                                // On page 1 the list is replaced without refreshing the adapter.
                                // On later pages it is appended and the adapter is notified. Both
                                // paths return before the break.
                                if (page == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(list);
                                    return;
                                }
                                manageListDtos.addAll(list);
                                auctionListAdapter.notifyDataSetChanged();
                                return;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else {
                        //没有更多了
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // Reached when the parsed list is empty or parsing threw. The toast is shown
                    // only when the reply itself was null.
                    break;

                case 821://下架
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());

                            int status = jsonObject.getInt("status");
                            // Status 0 means the status change was accepted. The image list is then
                            // reloaded from page 1.
                            if (status == 0) {

                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page = 1;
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

                case 1001://投稿
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());

                            int status = jsonObject.getInt("status");
                            // On status 0 a fixed success toast replaces the server message, and
                            // the vote log is then fetched with the current page, so the reply
                            // arrives as code 819.
                            if (status == 0) {

                                jsonObject.getString("msg");
                                ToastUtils.showLongToast("成功");
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 1002://查我的图片
                    try {

                        // The load-more spinner is stopped before parsing, so it stops even when
                        // msg.obj is null or the JSON fails.
                        refreshLayout.finishLoadMore();
                        if (msg.obj == null) {
                            // Undoes the load-more increment, but page never goes below 1.
                            if (page > 1) page--;
                            com.blankj.utilcode.util.ToastUtils.showShort("加载失败");
                            break;
                        }

                        // A reply with null data leaves list null, and the empty check below
                        // catches it.
                        ShareImgListDto shareImgListDto = JSON.parseObject(msg.obj.toString(),ShareImgListDto.class);
                        list = shareImgListDto.getData();
                        // Returning here skips the break. The already incremented page is kept and
                        // no adapter change is made.
                        if (ObjectUtils.isEmpty(list)) {
                            //没有更多了
                            com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                            return;
                        }
                        list.size();
                        // Traced: after a reset newlist is empty, so page 1 fills it and builds
                        // the adapter. Page 2 finds it non-empty and goes through addData.
                        if (ObjectUtils.isEmpty(newlist)) {
                            newlist.addAll(list);
                            setAuctionAdapter(newlist, 0);
                        }else {
                            auctionListAdapter.addData(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 1003://下架
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());

                            int status = jsonObject.getInt("status");
                            if (status == 0) {

                                jsonObject.getString("msg");
                                ToastUtils.showLongToast("成功");
                                page = 1;
                                newlist = new ArrayList<>();
                                // Removes the row at positionNow from the adapter without a
                                // reload. page and newlist are reset just before, so the next load
                                // starts over.
                                auctionListAdapter.remove(positionNow);
                                // Tells other subscribers of ShangeJiaEvent that a listing
                                // changed; this fragment's own handler only checks the event for
                                // emptiness.
                                EventBus.getDefault().post(new ShangeJiaEvent(true));
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // Only getXCXPosterEwm sends code 1004, and its reply is read as a poster. The
                // title, size and url come from the item tapped last. A null item or
                // reply throws inside the try and no popup is shown.
                case 1004://分享海报
                    try {

                        ZcPosterDto zcPosterDto = JSON.parseObject(msg.obj.toString(),ZcPosterDto.class);
                        zcPosterDto.getData();
                        zcPosterDto.getAds();
                        ZcPosterDto.PosterBean posterBean = zcPosterDto.getPoster();
                        // The poster text comes from the tapped item, not from the poster reply.
                        posterBean.setTitle(item.getTitle());
                        String url = item.getUrl();
                        // Strips the size suffix from the image url. For example, img_750_auto.jpg
                        // becomes img.jpg; a url without it is kept as is.
                        if(url.contains("_750_auto")){
                            url = url.replace("_750_auto","");
                        }
                        posterBean.setUrl(url);
                        posterBean.setHeight(item.getHeight());
                        posterBean.setWidth(item.getWidth());
                        // Any open popup is dismissed first, so two poster taps never leave two
                        // popups on screen.
                        if(ObjectUtils.isNotEmpty(popup))
                            popup.dismiss();
                        // The popup is anchored to the bottom bar bot_ll, and cid is passed along
                        // with the poster.
                        popup = new PopupWindowShareImg(getContext(), zcPosterDto, cid);
                        popup.showBottom(bot_ll);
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
