/*
 * Shows a paged two-column staggered grid of images fetched from the server. Tapping an image
 * requests poster data and opens a share popup filled with that image's title, URL and size. Each
 * network method starts a new background thread that stores the reply in a Message tagged with a
 * numeric code and sends it to the TaskHandler created in the constructor. That handler runs on
 * the main thread, dismisses the wait dialog and then dispatches on the code. Paging state is
 * shared through page and newlist: refresh and initData reset both, load-more increments page, and
 * the reply for code 1002 either builds a new adapter over newlist or appends to the existing one.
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

public class ShareImgThreeFragment extends BaseFragment {
    /**
     * Page number read by getExhibitionPics and getVoteLog when their threads run. It starts at 1
     * and is reset to 1 on refresh. Cases 817 and 821 set it to 0, which case 819 treats as
     * "replace the list" instead of "append".
     */
    private int page = 1;
    private TextView moren_tv;
    private ImageView create_iv, update_iv, jiage_iv;
    private TextView jiage_tv;
    private TextView redu_tv;
    private boolean jiage;
    private int sort;
    /**
     * Filled by replies to code 819: replaced when page is 0, appended to otherwise.
     */
    private List<ListMeDto.DataBean> manageListDtos = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler_list;
    /**
     * Adapter position removed from the grid when a code 1003 reply reports status 0.
     */
    private int positionNow;
    private List<AllOptionsModel> allOptionsModelList;
    private int auction_id;
    private ShareImgAdapter auctionListAdapter;
    /**
     * Holds only the most recent page of items parsed by case 1002, not the accumulated grid
     * contents.
     */
    private List<ShareImgListDto.DataBean> list = new ArrayList<>();
    /**
     * Static, so a value set through getInstance(String) is shared by every instance of this
     * fragment.
     */
    private static String word = "";
    private TaskHandler mHandler;
    private SmallDialog smallDialog;

    /**
     * Static like word; getInstance(int) overwrites it for all instances.
     */
    private static int types = 0;
    /**
     * getInstance returns this when it is non-null and otherwise returns a newly created fragment.
     */
    private static ShareImgThreeFragment fragment = null;
    private RelativeLayout jiage_rl;
    /**
     * Passed to PopupWindowShareImg when the share popup is built in case 1004.
     */
    private int cid;
    /**
     * Sent as the third argument of contribToOther.
     */
    private int tid;

    /**
     * The share popup currently shown, if any; case 1004 dismisses it before creating a new one,
     * so at most one stays open.
     */
    private PopupWindowShareImg popup;
    /**
     * The grid item last tapped; case 1004 reads its title, URL, width and height when the poster
     * reply arrives.
     */
    private ShareImgListDto.DataBean item;
    private LinearLayout bot_ll;
    /**
     * Backing list of the grid adapter. Replacing it with an empty list tells the next code 1002
     * reply to rebuild the adapter instead of appending.
     */
    private List<ShareImgListDto.DataBean> newlist = new ArrayList<>();

    public static ShareImgThreeFragment getInstance() {
        if (fragment == null) {
            return new ShareImgThreeFragment();
        }
        return fragment;
    }
    public static ShareImgThreeFragment getInstance(String ww) {
        // The word is stored before the instance check, so it applies whichever fragment is
        // returned.
        word = ww;
        if (fragment == null) {
            return new ShareImgThreeFragment();
        }
        return fragment;
    }
    public static ShareImgThreeFragment getInstance(int type) {
        types = type;
        if (fragment == null) {
            return new ShareImgThreeFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check mirrors the one in initView. EventBus throws when unregistering an object it
        // does not hold, and this guard avoids that.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
    }

    public ShareImgThreeFragment() {
        // Handler's no-argument constructor binds it to the Looper of the constructing thread, so
        // replies are handled on the thread that created the fragment.
        mHandler = new TaskHandler();
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_geshow_pl_one;
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber is registered twice, so registration happens only
        // when initView runs without a matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        create_iv = (ImageView) contentView.findViewById(R.id.create_iv);
        update_iv = (ImageView) contentView.findViewById(R.id.update_iv);
        bot_ll = (LinearLayout) contentView.findViewById(R.id.bot_ll);

        recycler_list = (RecyclerView) contentView.findViewById(R.id.recycler_list);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner ends after 1000 ms whether or not the reply has arrived. Resetting
                // page and newlist makes the 1002 reply rebuild the grid from page 1.
                refreshlayout.finishRefresh(1000);
                page = 1;
                newlist = new ArrayList<>();
                getAllData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, so the thread fetches the next page;
                // case 1002 calls finishLoadMore when the reply is handled.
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

    private void sortList(int i) {
        // Stores the sort choice and restarts paging the same way a pull-to-refresh does.
        sort = i;
        page = 1;
        newlist = new ArrayList<>();
        getAllData();
    }


    private void setAuctionAdapter(List<ShareImgListDto.DataBean> list, int type) {
        // A new adapter is made over the passed list itself. Case 1002 passes newlist, so later
        // addData calls grow newlist.
        auctionListAdapter = new ShareImgAdapter(list, getContext());
        auctionListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(layoutManager);
        recycler_list.setAdapter(auctionListAdapter);
        // The tapped item is stored before the poster request because the reply is handled later,
        // in case 1004.
        auctionListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                item = auctionListAdapter.getItem(position);
                getXCXPosterEwm();
            }
        });

    }


    public void callPhone(String phone) {
        // ACTION_CALL needs the CALL_PHONE permission. Without it startActivity throws
        // SecurityException, and the same intent is resent as ACTION_DIAL, which only opens the
        // dialer with the number filled in.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    public void delAuctionCategory(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // If the call throws, msg.obj stays null and case 817 shows nothing.
                msg.what = 817;
                try {
                    msg.obj = new Api.Auction().getDelAuction(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    public void changeSaleStatus(final int id, final int status) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // The reply goes to case 821, which on status 0 reloads through getAllMedals with
                // page set to 0.
                msg.what = 821;
                try {
                    msg.obj = new Api.Auction().xiajiaSaleStatus(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public void getAuctionDetails(int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        final int id = auction_id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // Case 100 parses the reply as DayAuctionDetailsDto.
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
                    // The page read here is whatever value page holds when the thread runs, so a
                    // change made just before this call (such as page = 0) is the one sent.
                    msg.obj = new Api.Auction().getVoteLog(page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    @Override
    public void initData() {
        // The dialog exists only from here on. Every show and dismiss checks it first, so calls
        // made before initData run without a dialog.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        page = 1;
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
                    // If this call throws, msg.obj stays null. Case 1002 still finishes the
                    // load-more spinner, and the NullPointerException from toString is then caught
                    // by its catch block.
                    msg.obj = new Api.Auction().getExhibitionPics(page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取小程序码
     */
    private void getXCXPosterEwm() {
        // A logged-out user is sent to the login screen and the code request below is not sent.
        if (!((Quareto) getContext().getApplicationContext()).HasLoginUser()) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ActivityLogin.class);
            startActivityForResult(intent, 1);
            return;
        }
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1004;
                String data = null;
                try {
                    data = new Api.Auction().getXCXPosterEwm();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public void passComment(int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        final int pics_id = id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // The reply is handled by case 1001, which reports the status.
                msg.what = 1001;
                try {
                    msg.obj = new Api.Auction().passComment(pics_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public void contribToOther(int pics_id, int cat_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        final int id = pics_id;
        final int cate_id = cat_id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    // Arguments are sent as category id, picture id, then tid. The reply is
                    // handled by case 1001, the same case used by passComment.
                    msg.obj = new Api.Auction().contribToOther(cate_id, id, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes back after the fragment has left its screen is dropped.
            if (getContext() == null) {
                return;
            }
            // The dialog is dismissed for every reply, including codes that reach default, before
            // the switch runs.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(msg.obj.toString());
                            // Status 0 shows a fixed toast and reloads through getAllMedals with
                            // the current page; any other status shows the server's msg text.
                            if (obj.getInt("status") == 0) {
                                String info = obj.getString("msg");
                                ToastUtils.showLongToast("\u6210\u529f");
                                getAllMedals();
                            } else {

                                ToastUtils.showLongToast(obj.getString("msg"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 819:
                    // An empty reply shows a "no more" toast. A reply that parses but has an empty
                    // data list changes nothing.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            List<ListMeDto.DataBean> data = JSON.parseObject(msg.obj.toString(), ListMeDto.class).getData();
                            if (ObjectUtils.isNotEmpty(data)) {
                                // Example: after a successful delete (case 817) page is 0, so the
                                // following reply replaces manageListDtos; with page 2 the data is
                                // appended and the grid adapter is notified.
                                if (page == 0) {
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

                        com.blankj.utilcode.util.ToastUtils.showShort("\u6ca1\u6709\u66f4\u591a\u4e86");
                    }
                    break;

                case 817:
                    if (msg.obj != null) {
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(msg.obj.toString());
                            if (obj.getInt("status") == 0) {
                                ToastUtils.showLongToast(obj.getString("msg"));
                                // Setting page to 0 before getAllMedals makes the resulting code
                                // 819 reply replace manageListDtos rather than append to it.
                                page = 0;
                                getAllMedals();
                            } else {

                                ToastUtils.showLongToast(obj.getString("msg"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;

                case 821:
                    if (msg.obj != null) {
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(msg.obj.toString());
                            if (obj.getInt("status") == 0) {
                                ToastUtils.showLongToast(obj.getString("msg"));
                                // Same handling as case 817: success resets page to 0 and reloads,
                                // failure shows the server's message.
                                page = 0;
                                getAllMedals();
                            } else {

                                ToastUtils.showLongToast(obj.getString("msg"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        // Parses the detail reply; the data field is only checked for emptiness
                        // here.
                        DayAuctionDetailsDto data = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(data)) {
                            ObjectUtils.isEmpty(data.getData());
                        }
                    }
                    break;
                case 1002:
                    try {
                        // The load-more spinner is finished first, so it stops even if parsing
                        // below throws.
                        refreshLayout.finishLoadMore();
                        ShareImgListDto data = JSON.parseObject(msg.obj.toString(), ShareImgListDto.class);
                        list = data.getData();
                        // An empty page shows a "no more" toast and returns without touching the
                        // grid; page keeps the value already incremented by load-more.
                        if (ObjectUtils.isEmpty(list)) {
                            com.blankj.utilcode.util.ToastUtils.showShort("\u6ca1\u6709\u66f4\u591a\u4e86");
                            return;
                        } else {
                            int length = list.size();

                            // Example: after a refresh newlist is empty, so page 1 is copied into
                            // it and a new adapter is built over it. The page 2 reply finds
                            // newlist non-empty, and addData appends to that same list.
                            if (ObjectUtils.isEmpty(newlist)) {
                                newlist.addAll(list);
                                setAuctionAdapter(newlist, 0);
                            } else {
                                auctionListAdapter.addData(list);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1003:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(msg.obj.toString());
                            if (obj.getInt("status") == 0) {
                                String info = obj.getString("msg");
                                ToastUtils.showLongToast("\u6210\u529f");
                                // On success the row at positionNow is removed from the grid and a
                                // ShangeJiaEvent(true) is posted. newlist is replaced with an
                                // empty list, so the next code 1002 reply rebuilds the adapter.
                                page = 1;
                                newlist = new ArrayList<>();

                                auctionListAdapter.remove(positionNow);
                                EventBus.getDefault().post(new ShangeJiaEvent(true));
                            } else {

                                ToastUtils.showLongToast(obj.getString("msg"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1004:
                    try {
                        // The poster object from the reply is filled with the tapped item's title,
                        // image URL, height and width before the popup is built.
                        ZcPosterDto data = JSON.parseObject(msg.obj.toString(), ZcPosterDto.class);
                        data.getData();
                        data.getAds();
                        ZcPosterDto.PosterBean poster = data.getPoster();
                        poster.setTitle(item.getTitle());
                        // Example: a URL containing "pic_750_auto.jpg" becomes "pic.jpg"; URLs
                        // without "_750_auto" are used unchanged.
                        String image = item.getUrl().contains("_750_auto")?item.getUrl().replace("_750_auto",""):item.getUrl();
                        poster.setUrl(image);
                        poster.setHeight(item.getHeight());
                        poster.setWidth(item.getWidth());
                        if (ObjectUtils.isNotEmpty(popup)) {
                            popup.dismiss();
                        }
                        // The popup is anchored at the bottom bar view bot_ll and receives the
                        // whole reply object together with cid.
                        popup = new PopupWindowShareImg(getContext(), data, cid);
                        popup.showBottom(bot_ll);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // Unknown codes only get the dialog dismissal done before the switch.
                    return;
            }
        }
    }

}
