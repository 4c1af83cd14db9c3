/*
 * Shows a paged, pull-to-refresh list of goods and runs the seller actions offered on each row:
 * delete, edit, change sale status, share, and opening order screens. Each server call runs on a
 * new background thread. The thread puts the raw response string, or null when the call throws,
 * into a Message tagged with a numeric what code and sends it to mHandler. TaskHandler then parses
 * the JSON on the handler's thread and updates the list or starts the next step. Some actions are
 * multi-step chains that pass state through fields: share runs 106 then 107 via shareModel1, edit
 * runs 109 then possibly 316 via goods_id, and the time-option flow runs 1002, a chooser dialog,
 * then 1001 via tid, cid and auction_id.
 */
package com.quareto.sociax.live.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.model.ZhuangshouDetails;
import com.quareto.sociax.dingdang.view.PopupWindowDingDang;
import com.quareto.sociax.dingdang.view.ZhuanShouEditActivity;
import com.quareto.sociax.live.adapter.YikoujiaListAdapter;
import com.quareto.sociax.live.model.AdsImgModel;
import com.quareto.sociax.live.model.LiveShareModel;
import com.quareto.sociax.live.model.YikoujiaListData;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.ActivityClienteleOrder;
import com.quareto.sociax.t4.android.shop.ActivityCompileShop;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.base.BaseFragment;
import com.quareto.sociax.verify.model.AllOptionsModel;
import com.quareto.sociax.verify.model.DayAuctionDetailsDto;
import com.quareto.sociax.verify.model.ManageListDto;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose list contents and row actions are all driven by the numbered messages that
 * TaskHandler dispatches.
 */
public class YikoujiaFourFragment extends BaseFragment {

    private PullToRefreshListView pull_refresh_list;
    /**
     * Static, so one slot is shared by every caller of getInstance.
     */
    private static YikoujiaFourFragment fragment = null;
    /**
     * One-based page number sent to getYKJGoods. Pull-up increments it, pull-down and most
     * successful actions reset it to 1, and an empty response on a later page steps it back.
     */
    private int page = 1;
    /**
     * Static, so the last index passed to getInstance(int) is seen by every instance.
     */
    private static int type;
    /**
     * Backing list handed to the adapter. Page 1 replaces it with a new list and a new adapter,
     * while later pages append to it in place.
     */
    private List<YikoujiaListData> manageListDtos = new ArrayList<>();
    private YikoujiaListAdapter auctionListAdapter;
    private SmallDialog smallDialog;
    /**
     * Created with the no-argument Handler constructor, so it delivers messages on the looper of
     * the thread that constructs the fragment.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * tid and cid come from the option picked in alertTypeList, and auction_id is set by
     * shangJia(ManageListDto). contribToOther reads tid from the field when its thread runs.
     */
    private int tid, cid, auction_id;
    /**
     * Options from the 1002 response, kept so the chooser dialog can map the clicked position back
     * to its model.
     */
    private List<AllOptionsModel> allOptionsModelList;
    /**
     * Holds the share parameters from step 106 until the ad image from step 107 arrives, since
     * popupwindowShare needs both.
     */
    private LiveShareModel shareModel1;
    private PopupWindowDingDang popup;
    private RelativeLayout botRL;
    /**
     * Goods id of the row whose edit button was tapped, kept so the 109 handler can pass it to
     * getGoodsEdit later.
     */
    private int goods_id;
    /**
     * Returns the instance held in the static field when there is one, otherwise a newly
     * constructed fragment.
     */
    public static YikoujiaFourFragment getInstance() {

        if (fragment == null) {
            return new YikoujiaFourFragment();
        }

        return fragment;
    }

    /**
     * Stores index in the static type field before resolving the instance the same way as
     * getInstance().
     */
    public static YikoujiaFourFragment getInstance(int index) {
        type = index;
        if (fragment == null) {
            return new YikoujiaFourFragment();
        }

        return fragment;
    }

    /**
     * Unregisters from the default EventBus so this fragment stops receiving ShangeJiaEvent after
     * destruction. The isRegistered check keeps the call harmless if initView never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread for any ShangeJiaEvent. A null event is ignored. When no
     * adapter exists yet, the first page has not loaded and initData's own load covers it, so only
     * page is reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        this.page = 1;
        if (ObjectUtils.isEmpty(auctionListAdapter)) {
            return;
        }
        getAllMedals();
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_paimaiall;
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so the check guards against
        // initView running more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        botRL= (RelativeLayout) contentView.findViewById(R.id.bottom_rl);
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                page = 1;
                // Clearing and notifying before the request empties the visible list at once. The
                // response for page 1 then replaces the list and the adapter.
                manageListDtos.clear();
                if (auctionListAdapter != null) {
                    auctionListAdapter.notifyDataSetChanged();
                }
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // The page is advanced before the request. If the server returns nothing, the 819
                // handler steps it back, so a repeated pull-up retries the same page.
                page++;
                getAllMedals();
            }
        });

    }

    /**
     * Builds a new adapter over the given list and wires every row action button to its request or
     * screen. It runs only for page 1 results, so the listeners are attached again on each reload.
     */
    private void setAdater(List<YikoujiaListData> data) {
        auctionListAdapter = new YikoujiaListAdapter(getContext(), data);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        // The QR action starts the share chain: getShareParam (106), then getAdsImg (107), then
        // popupwindowShare.
        auctionListAdapter.setOnQrClickListenner(new YikoujiaListAdapter.OnQrClickListenner() {
            @Override
            public void onClikc(YikoujiaListData manageListDto, int position) {

                 getShareParam(manageListDto.getGoods_id());
            }
        });
        // Deletion only starts from the positive button of the confirmation dialog, through
        // delAuctionCategory and the 344 handler.
        auctionListAdapter.setOnDeleteClickListenner(new YikoujiaListAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认删除", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        delAuctionCategory(manageListDto.getGoods_id());
                    }
                });
                builder.create();
            }
        });

        // The id is stored in goods_id before the request because the 109 handler may need it to
        // fetch edit data.
        auctionListAdapter.setOnEditClickListenner(new YikoujiaListAdapter.OnEditClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                goods_id = manageListDto.getGoods_id();
                getResaleData(goods_id);
            }
        });

        auctionListAdapter.setOnGotoClickListenner(new YikoujiaListAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ActivityClienteleOrder.class);
                startActivity(intent);
            }
        });
        // Both the shangjia and connect buttons call changeSaleStatus on the shop API. They differ
        // only in the second argument, 1 here and 2 for connect.
        auctionListAdapter.setOnShangjiaClickListenner(new YikoujiaListAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {

                shangJia(manageListDto,1);
            }
        });
        auctionListAdapter.setOnConnectClickListenner(new YikoujiaListAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(YikoujiaListData data, int position) {
                shangJia(data,2);
            }
        });

        // Opens the same order screen as the goto button, but with the tab extra set to 2.
        auctionListAdapter.setOnXiaJiaClickListenner(new YikoujiaListAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ActivityClienteleOrder.class);
                intent.putExtra("tab", 2);
                startActivity(intent);
            }
        });
    }

    /**
     * ACTION_CALL needs the CALL_PHONE permission and throws SecurityException without it. The
     * fallback switches the same intent to ACTION_DIAL, which opens the dialer with the number
     * filled in instead of placing the call.
     */
    public void callPhone(String phoneNum) {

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
     * Sends the goods id as a string to the shop API. The result is handled as 344, which reloads
     * from page 1 when status is 0.
     */
    public void delAuctionCategory(int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 344;
                try {
                    // If getContext() or the API throws, msg.obj stays null. The message is still
                    // sent, so the loading dialog is dismissed.
                    msg.obj = ((Quareto) getContext().getApplicationContext()).getShopApi().getdelGoods(String.valueOf(id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Unlike the other request methods, this does not show smallDialog. The 359 handler still
     * dismisses it, as it does for every message.
     */
    private void shangJia(YikoujiaListData manageListDto, int i) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 359;
                try {
                    msg.obj = ((Quareto) getContext().getApplicationContext()).getShopApi().changeSaleStatus(manageListDto.getGoods_id(),i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches the goods edit payload. Case 316 forwards the raw string to ActivityCompileShop.
     */
    public void getGoodsEdit(int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 316;
                try {
                    msg.obj = ((Quareto) getContext().getApplicationContext()).getShopApi().getGoodsEditData(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends only goods_id to xiajiaSaleStatus. The reply comes back as 821, and a status of 0
     * reloads from page 1.
     */
    public void changeSaleStatus(int goods_id, int sale_status) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {
                    msg.obj = new Api.Auction().xiajiaSaleStatus(goods_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches auction details. Case 100 turns the first record into extras for
     * ActivityNewAuctionGood.
     */
    public void getAuctionDetails(int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    msg.obj = new Api.Auction().getNewAuctionDetail(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Loads one page of goods. The reply is handled as 819, which either rebuilds the list for
     * page 1 or appends for later pages.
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
                    // page is read when the background thread runs, not when this method is
                    // called, so a later change to page before the thread starts is picked up.
                    msg.obj = new Api.Auction().getYKJGoods("goodsSuccess", page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initData() {
        // The dialog is created here, before the first request. Every request method checks it for
        // null, so calls made before this point run without it.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        // Touching outside cannot close the dialog, so it stays up until a handler message
        // dismisses it.
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    /**
     * Starts the time-option chain: it records the auction id, fetches the options (1002), shows a
     * chooser, and submits the choice through contribToOther (1001).
     */
    private void shangJia(ManageListDto o) {
        auction_id = o.getAuction_id();
        getAllTimeOptions();
    }

    public void getAllTimeOptions() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    msg.obj = new Api.Auction().getAllTimeOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Returns without a dialog when no options were loaded. Otherwise it lists the option titles
     * in the same order as allOptionsModelList, so the clicked index maps straight to a model.
     */
    private void alertTypeList() {
        if (ObjectUtils.isEmpty(allOptionsModelList)) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (AllOptionsModel o : allOptionsModelList) {
            list.add(o.getTitle());
        }
        // Example: options titled A, B, C become {A, B, C}, and tapping B gives which = 1, which
        // selects allOptionsModelList.get(1).
        String[] text = list.toArray(new String[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("选择");
        builder.setItems(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AllOptionsModel o = allOptionsModelList.get(which);
                o.getTitle();
                // tid and cid are stored in fields. contribToOther receives cid and auction_id as
                // parameters, but reads tid from the field.
                tid = o.getTid();
                cid = o.getCid();
                contribToOther(cid, auction_id);
            }
        });
        builder.show();
    }

    /**
     * The parameters shadow the cid and auction_id fields. The API call sends them with the tid
     * field in the order auction_id, cid, tid, and the reply is handled as 1001.
     */
    public void contribToOther(int cid, int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    msg.obj = new Api.Auction().contribToOther(auction_id, cid, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches resale data for a goods id. An ApiException leaves s null, and the 109 handler's
     * catch then absorbs the failure from null.toString().
     */
    private void getResaleData(int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 109;
                String s = null;
                try {
                    s = new Api.Auction().getResaleData(String.valueOf(id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = s;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * First step of sharing: fetches the share parameters that the 106 handler stores in
     * shareModel1.
     */
    private void getShareParam(int id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 106;
                String s = null;
                try {
                    s = new Api.Auction().getResaleEwm(String.valueOf(id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = s;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Second step of sharing. The ad image list it fetches is handled as 107, which pairs its
     * first entry with shareModel1.
     */
    private void getAdsImg(LiveShareModel shareModel) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto.getApplication();
                Message msg = new Message();
                msg.what = 107;
                String s = null;
                try {
                    s = new Api.Auction().getAdsImg();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = s;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Runs on mHandler's looper and turns each background result, identified by msg.what, into
     * list updates, toasts, follow-up requests or new screens.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every result closes the shared loading dialog first. Because one dialog serves all
            // requests, it also closes when overlapping requests are still running.
            if(ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {

                // auction detail, opens the editor
                case 100:

                    // Builds the editor intent from the first record of the detail response. The
                    // first picture is the main image. The second picture, or the first again when
                    // only one exists, is the scene image. The rest are joined into pics_url.
                    if(ObjectUtils.isNotEmpty( msg.obj)){
                        DayAuctionDetailsDto yikouAuctionDetailsData=JSON.parseObject(msg.obj.toString(),DayAuctionDetailsDto.class);

                        if(ObjectUtils.isNotEmpty(yikouAuctionDetailsData)){
                            List<DayAuctionDetailsDto.DataBean> list=yikouAuctionDetailsData.getData();
                            if (ObjectUtils.isEmpty(list)) return;
                            DayAuctionDetailsDto.DataBean yikouAuctionDetailsBean=list.get(0);
                            // time_id is kept in tid as well as sent as the tid extra.
                            tid= yikouAuctionDetailsBean.getTime_id();
                            Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            intent.putExtra("zhutu", yikouAuctionDetailsBean.getPic_urls().get(0).getPreview());
                            if (yikouAuctionDetailsBean.getPic_urls().size() > 1) {
                                intent.putExtra("zhutu_changjing",  yikouAuctionDetailsBean.getPic_urls().get(1).getPreview());
                            } else {
                                intent.putExtra("zhutu_changjing",  yikouAuctionDetailsBean.getPic_urls().get(0).getPreview());
                            }
                            intent.putExtra("scene", 1);
                            intent.putExtra("id", yikouAuctionDetailsBean.getAuction_id());
                            intent.putExtra("start_price", yikouAuctionDetailsBean.getStart_price());
                            intent.putExtra("incre_price", yikouAuctionDetailsBean.getIncre_price());
                            intent.putExtra("deposit_price", yikouAuctionDetailsBean.getDeposit_price());
                            intent.putExtra("title", yikouAuctionDetailsBean.getTitle());
                            intent.putExtra("author", yikouAuctionDetailsBean.getAuthor());
                            intent.putExtra("material", yikouAuctionDetailsBean.getMaterial());
                            intent.putExtra("complete_year", yikouAuctionDetailsBean.getComplete_year());
                            intent.putExtra("width", yikouAuctionDetailsBean.getWidth());
                            intent.putExtra("height", yikouAuctionDetailsBean.getHeight());
                            intent.putExtra("pics", yikouAuctionDetailsBean.getPics());
                            intent.putExtra("editen", 1);
                            intent.putExtra("stime", yikouAuctionDetailsBean.getStime());
                            intent.putExtra("etime", yikouAuctionDetailsBean.getEtime());
                            intent.putExtra("kind", yikouAuctionDetailsBean.getKind());
                            intent.putExtra("agentId", yikouAuctionDetailsBean.getAgent_id());
                            intent.putExtra("editOne", 1);
                            intent.putExtra("day", 1);
                            intent.putExtra("tid", tid);
                            intent.putExtra("category_id", yikouAuctionDetailsBean.getCategory_id());
                            // Pictures from index 2 onward are joined with a trailing comma each.
                            // Example: four pictures p0 to p3 give "p2,p3,". With two or fewer
                            // pictures the result is "".
                            String pics_url = "";
                            for (int i = 2; i < yikouAuctionDetailsBean.getPic_urls().size(); i++) {
                                DayAuctionDetailsDto.DataBean.PicUrlsBean entity = yikouAuctionDetailsBean.getPic_urls().get(i);
                                pics_url += entity.getPreview() + ",";
                            }
                            intent.putExtra("pics_url", pics_url);
                            intent.putExtra("author_desc", yikouAuctionDetailsBean.getAuthor_desc());
                            intent.putExtra("edit", 2);
                            startActivity(intent);
                        }

                    }
                    break;

                // goods list page
                case 819:
                    // An empty obj means the call failed or returned nothing. That path shows the
                    // "no more" toast and steps page back. A parsed but empty array changes
                    // nothing.
                    if(ObjectUtils.isNotEmpty( msg.obj)){
                       try {
                           List<YikoujiaListData> data = JSON.parseArray(msg.obj.toString(), YikoujiaListData.class);
                           if (ObjectUtils.isNotEmpty(data)) {
                               // Page 1 gets a fresh list and a fresh adapter. Later pages append
                               // to the list the current adapter already holds and only notify it.
                               if (page == 1) {
                                   manageListDtos = new ArrayList<>();
                                   manageListDtos.addAll(data);
                                   setAdater(manageListDtos);
                               } else {
                                   manageListDtos.addAll(data);
                                   auctionListAdapter.notifyDataSetChanged();
                               }
                           }
                       }catch (Exception e){
                           e.printStackTrace();
                       }

                    }else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                        // Example: a pull-up from page 2 sets page to 3. An empty reply returns it
                        // to 2. On page 1 there is nothing to step back to.
                        if (page > 1) {
                            page--;
                        }
                    }
                    // Runs on every path of this case, so the pull indicator stops even when
                    // parsing fails.
                    pull_refresh_list.onRefreshComplete();
                    break;
                // share parameters
                case 106:
                    // A null obj throws at toString and is caught, so a failed share request ends
                    // silently.
                    try {
                        LiveShareModel shareModel=JSON.parseObject(msg.obj.toString(),LiveShareModel.class);
                        shareModel1=shareModel;
                        // The ad image is requested only when the share parameters carry data, so
                        // step 107 never runs without shareModel1 set.
                        if (ObjectUtils.isNotEmpty(shareModel.getData())){
                            getAdsImg(shareModel);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                // share image
                case 107:
                    try {
                        // Only the first ad image is used. An empty list throws at get(0) and is
                        // caught, so no popup is shown.
                        List<AdsImgModel>list=JSON.parseArray(msg.obj.toString(),AdsImgModel.class);
                        popupwindowShare(shareModel1,list.get(0));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                // time options
                case 1002:

                    try {
                        // Stores the options before showing the chooser, because the dialog's
                        // click listener reads the field when an item is picked.
                        List<AllOptionsModel> list = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        allOptionsModelList = list;
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // After success this reloads with the current page value. The other success paths
                // reset page to 1 first.
                case 1001:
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
                                getAllMedals();
                            } else {
                                String msg1 = jsonObject.getString("msg");
                                ToastUtils.showLongToast(msg1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;

                // Result of changeSaleStatus. Both success and failure show the server's msg text,
                // and success also reloads from page 1.
                case 821:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                String msg1 = jsonObject.getString("msg");
                                ToastUtils.showLongToast(msg1);
                                page = 1;
                                getAllMedals();
                            } else {
                                String msg1 = jsonObject.getString("msg");
                                ToastUtils.showLongToast(msg1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                // Handled the same way as 821: the server's msg is shown, and status 0 reloads
                // from page 1.
                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                String msg1 = jsonObject.getString("msg");
                                ToastUtils.showLongToast(msg1);
                                page = 1;
                                getAllMedals();
                            } else {
                                String msg1 = jsonObject.getString("msg");
                                ToastUtils.showLongToast(msg1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                // sale status change
                case 359:

                    // Result of the shop API's changeSaleStatus call made by shangJia.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                String msg1 = jsonObject.getString("msg");
                                ToastUtils.showLongToast(msg1);
                                page = 1;
                                getAllMedals();
                            } else {
                                String msg1 = jsonObject.getString("msg");
                                ToastUtils.showLongToast(msg1);
                            }
                            // A successful parse leaves the case here, whatever the status. Only a
                            // null obj or a JSONException reaches the failure toast below.
                            break;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // Reached only when obj was null or the JSON could not be parsed.
                    ToastUtils.showLongToast("操作失败");

                    break;

                // delete goods
                case 344:
                    // A null obj, meaning the delete call threw, shows no toast. Only a parsed
                    // reply gives feedback.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            // Reloads from page 1 so that the whole list is rebuilt.
                            if (status == 0) {
                                ToastUtils.showLongToast("删除成功");
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast("删除失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;

                // resale data
                case 109:
                    try {
                        ZhuangshouDetails zhuangshouDetails =  JSON.parseObject(msg.obj.toString(), ZhuangshouDetails.class);
                        // Status 2 takes the goods-edit path: fetch the edit data for the goods_id
                        // saved by the edit click, then open ActivityCompileShop through case 316.
                        // Any other status opens ZhuanShouEditActivity with the parsed details
                        // serialized back to JSON.
                        if(zhuangshouDetails.getStatus()==2){
                            getGoodsEdit(goods_id);
                        }else{
                            Intent intent = new Intent(getContext(), ZhuanShouEditActivity.class);
                            intent.putExtra("data", JSON.toJSONString(zhuangshouDetails));
                            intent.putExtra("edit", 1);
                            startActivity(intent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // goods edit data
                case 316:

                    // The raw response string is passed on unparsed as the medalJson extra, and
                    // the compile extra is set to 1.
                    if (msg.obj != null) {
                        String datas = msg.obj.toString();
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ActivityCompileShop.class);
                        intent.putExtra("medalJson", datas);
                        intent.putExtra("compile", 1);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }
    /**
     * Final share step: builds the bottom popup from the share data and the ad image URL and
     * anchors it to the bottom layout bound in initView.
     */
    private void popupwindowShare( LiveShareModel shareModel, AdsImgModel adsImgModel){

            shareModel.getParam();
            popup = new PopupWindowDingDang(
                    getContext(),"", shareModel.getData(),adsImgModel.getUrl());
            popup.showBottom(botRL);
    }
}
