/*
 * Shows a paged, pull-to-refresh list of fixed-price goods that are on sale, and lets the seller
 * delete, edit, share, list or delist each one. Every server call runs on its own new Thread,
 * which puts the raw reply string (or null on failure) in a Message whose what code names the
 * request and sends it to mHandler. TaskHandler then runs on the fragment's looper thread, hides
 * the wait dialog and acts on that code, sometimes starting the next request of a chain: edit goes
 * 109 then 316 for status 2, share goes 106 then 107, transfer goes 1002 then 1001. The page field
 * is shared by both sides: loaders read it when their thread runs, and the 819 branch uses it to
 * choose between rebuilding and appending the list. ShangeJiaEvent and XiajiaNewEvent posted on
 * EventBus reset paging to the first page and reload.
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
import com.quareto.sociax.live.model.XiajiaNewEvent;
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

public class YikoujiaTwoFragment extends BaseFragment {
    /**
     * 1-based page number sent with the list request; pull-down resets it to 1, pull-up increments
     * it, and the 819 branch treats 1 as "replace the list".
     */
    private int page = 1;
    private PullToRefreshListView pull_refresh_list;
    private SmallDialog smallDialog;
    /**
     * Rows backing the adapter; page-1 replies swap in a new list and adapter, while later pages
     * are appended to this same list so notifyDataSetChanged shows them.
     */
    private List<YikoujiaListData> manageListDtos = new ArrayList<>();
    /**
     * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that creates the fragment; every worker thread in this class sends its result here.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Static, and checked by both getInstance overloads; while it is null each call returns a new
     * fragment.
     */
    private static YikoujiaTwoFragment fragment = null;
    private YikoujiaListAdapter auctionListAdapter;
    private PopupWindowDingDang popup;
    private RelativeLayout botRL;//父View
    /**
     * Share reply saved by the 106 branch so the later 107 (ad image) branch can build the share
     * popup with it.
     */
    private LiveShareModel shareModel1;
    /**
     * Static, so the value set through getInstance(int) is shared by every instance of this
     * fragment.
     */
    private static int type;
    /**
     * Set from an auction detail reply (100) or from the chosen transfer option, and read by
     * contribToOther's worker thread when it runs.
     */
    private int tid;
    private int cid;
    /**
     * Set by shangJia(ManageListDto) before the option list is fetched, so the option picked in
     * the dialog is applied to that auction.
     */
    private int auction_id;
    private List<AllOptionsModel> allOptionsModelList;
    /**
     * Set by the edit button before getResaleData and read again in the 109 branch when the goods
     * turn out to have status 2.
     */
    private int goods_id;

    /**
     * Returns the static instance when it is set, otherwise a fresh fragment that is not stored.
     */
    public static YikoujiaTwoFragment getInstance() {
        if (fragment == null) {
            return new YikoujiaTwoFragment();
        }
        return fragment;
    }

    /**
     * Stores type in the static field before the same null check as getInstance(), so the type
     * applies even when a fresh instance is returned.
     */
    public static YikoujiaTwoFragment getInstance(int type) {
        YikoujiaTwoFragment.type = type;
        if (fragment == null) {
            return new YikoujiaTwoFragment();
        }
        return fragment;
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_paimaiall;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the subscriber methods stop running once the
        // fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        page = 1;
        if (ObjectUtils.isEmpty(auctionListAdapter)) {
            return;
        }
        getAllMedals();
    }

    @Override
    public void initView() {
        // The check keeps a recreated view from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        botRL = contentView.findViewById(R.id.bottom_rl);
        pull_refresh_list = contentView.findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down refresh and pull-up paging on the same list.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // Clearing here and again in the 819 branch means a refresh never keeps rows from
                // earlier pages.
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with pages 1 and 2 shown, pulling up sets page to 3 and the 819 reply
                // appends page 3's rows.
                page++;
                getAllMedals();
            }
        });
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
            // The wait dialog is dismissed for every code before the switch, so each request path
            // only has to show it.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                // Delete result from delAuctionCategory: status 0 reloads from page 1; a malformed
                // reply is only logged.
                case 344:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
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

                case 316://获取编辑的数据
                    if (msg.obj != null) {
                        String s = msg.obj.toString();
                        Intent intent = new Intent();
                        // The raw JSON reply is passed on unchanged as medalJson, together with
                        // compile set to 1.
                        intent.setClass(getContext(), ActivityCompileShop.class);
                        intent.putExtra("medalJson", s);
                        intent.putExtra("compile", 1);
                        startActivity(intent);
                    }
                    break;

                // For 817 and 821 the server's own msg text is shown whether or not the call
                // succeeded, and only status 0 triggers a page-1 reload.
                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 819:
                    // List reply from getAllMedals: a null or empty string shows the no-more
                    // toast, while a parsed but empty array leaves the list as it is.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            final List<YikoujiaListData> list = JSON.parseArray(msg.obj.toString(), YikoujiaListData.class);
                            if (ObjectUtils.isNotEmpty(list)) {
                                // On page 1 a fresh list and adapter replace the old ones, which
                                // also rewires every row button listener in setAdater.
                                if (page == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(list);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(list);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // Called for every list reply, including empty and failed ones, so the pull
                    // indicator always stops.
                    pull_refresh_list.onRefreshComplete();
                    break;
                case 821:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 1001://转移结果
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                jsonObject.getString("msg");
                                ToastUtils.showLongToast("成功");
                                // page is not reset here, so this reload fetches whatever page is
                                // current.
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 1002://获取 转移筛选条件

                    try {
                        // A null obj throws inside the try, so the failure is only logged and no
                        // option dialog appears.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 100://单场获取
                    // Only the first DataBean is used; an empty data list returns from
                    // handleMessage without opening anything.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dayAuctionDetailsDto)) {
                            List<DayAuctionDetailsDto.DataBean> data = dayAuctionDetailsDto.getData();
                            if (ObjectUtils.isEmpty(data)) {
                                return;
                            }
                            DayAuctionDetailsDto.DataBean dataBean = data.get(0);
                            tid = dataBean.getTime_id();
                            Intent intent = new Intent(YikoujiaTwoFragment.this.getContext(), ActivityNewAuctionGood.class);
                            intent.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());//主图
                            String zhutu_changjing;//主图场景
                            // Picture 0 is the main image and picture 1 the scene image; with a
                            // single picture the main image serves as both.
                            if (dataBean.getPic_urls().size() > 1) {
                                zhutu_changjing = dataBean.getPic_urls().get(1).getPreview();
                            } else {
                                zhutu_changjing = dataBean.getPic_urls().get(0).getPreview();
                            }
                            intent.putExtra("zhutu_changjing", zhutu_changjing);//主图场景
                            intent.putExtra("scene", 1);//1 日拍
                            intent.putExtra("id", dataBean.getAuction_id());//拍品id
                            intent.putExtra("start_price", dataBean.getStart_price());//起拍价
                            intent.putExtra("incre_price", dataBean.getIncre_price());//加价幅度
                            intent.putExtra("deposit_price", dataBean.getDeposit_price());//保证金
                            intent.putExtra("title", dataBean.getTitle());//标题
                            intent.putExtra("author", dataBean.getAuthor());//作家
                            intent.putExtra("material", dataBean.getMaterial());//材质
                            intent.putExtra("complete_year", dataBean.getComplete_year());//年代
                            intent.putExtra("width", dataBean.getWidth());//宽
                            intent.putExtra("height", dataBean.getHeight());//高
                            intent.putExtra("pics", dataBean.getPics());//详情图
                            intent.putExtra("editen", 1);//是否为编辑
                            intent.putExtra("stime", dataBean.getStime());//开始时间
                            intent.putExtra("etime", dataBean.getEtime());//结束时间
                            intent.putExtra("kind", dataBean.getKind());//拍品类型
                            intent.putExtra("agentId", dataBean.getAgent_id());//拍品代理id
                            intent.putExtra("editOne", 1);
                            intent.putExtra("day", 1);
                            intent.putExtra("tid", tid);
                            intent.putExtra("category_id", dataBean.getCategory_id());
                            // Pictures from index 2 on are joined, each followed by a comma:
                            // previews a, b, c, d give "c,d,", and two or fewer pictures give an
                            // empty string.
                            String pics_url = "";
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                pics_url = pics_url + dataBean.getPic_urls().get(i).getPreview() + ",";
                            }
                            intent.putExtra("pics_url", pics_url);//预览图
                            intent.putExtra("author_desc", dataBean.getAuthor_desc());//拍品简介
                            intent.putExtra("edit", 2);//日拍
                            YikoujiaTwoFragment.this.startActivity(intent);

                        }
                    }
                    break;

                case 359:
                    // Listing-status result from shangJia: the server message is shown either way,
                    // status 0 reloads, and XiajiaNewEvent is posted after both branches but not
                    // when parsing fails.
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            if (object.getInt("status") == 0) {
                                ToastUtils.showLongToast(object.getString("msg"));
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }
                            // This fragment subscribes to XiajiaNewEvent too, and a MAIN-mode
                            // event posted from the main thread is delivered at once, so
                            // OnXiajiaEvent also resets page to 1 and starts a load.
                            EventBus.getDefault().post(new XiajiaNewEvent(true));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast("操作失败");
                        }
                    } else {
                        ToastUtils.showLongToast("操作失败");
                    }


                    break;

                case 106://分享

                    try {
                        // The share reply is kept in shareModel1; the ad request is made only when
                        // its data is non-empty, so otherwise no popup appears.
                        LiveShareModel shareModel = JSON.parseObject(msg.obj.toString(), LiveShareModel.class);
                        shareModel1 = shareModel;
                        if (ObjectUtils.isNotEmpty(shareModel.getData())) {
                            getAdsImg(shareModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 107: //广告展示位
                    try {
                        // Uses only the first ad entry; a null or empty ad list throws inside the
                        // try and the popup is skipped.
                        List<AdsImgModel> adsImgModelList = JSON.parseArray(msg.obj.toString(), AdsImgModel.class);
                        popupwindowShare(shareModel1, adsImgModelList.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 109://编辑数据
                    try {
                        ZhuangshouDetails zhuangshouDetails = JSON.parseObject(msg.obj.toString(), ZhuangshouDetails.class);
                        //判断是否是编辑,1为正常,2为已下架
                        if (zhuangshouDetails.getStatus() == 2) {
                            getGoodsEdit(goods_id);
                        } else {
                            Intent intent1 = new Intent(getContext(), ZhuanShouEditActivity.class);
                            intent1.putExtra("data", JSON.toJSONString(zhuangshouDetails));
                            intent1.putExtra("edit", 1);
                            startActivity(intent1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Called for each page-1 reply, so every refresh builds a new adapter over the given list and
     * registers all row callbacks on it again.
     */
    private void setAdater(List<YikoujiaListData> manageListDtos) {
        auctionListAdapter = new YikoujiaListAdapter(getContext(), manageListDtos);
        pull_refresh_list.setAdapter(auctionListAdapter);

        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // The QR button starts the share chain: getShareParam (106), then getAdsImg (107), then
        // the popup.
        auctionListAdapter.setOnQrClickListenner(new YikoujiaListAdapter.OnQrClickListenner() {
            @Override
            public void onClikc(YikoujiaListData manageListDto, int position) {
                getShareParam(manageListDto.getGoods_id());
            }
        });

        auctionListAdapter.setOnDeleteClickListenner(new YikoujiaListAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(final YikoujiaListData manageListDto, int position) {
                // Deletion runs only from the positive button; the negative button just closes the
                // dialog.
                new PopUpWindowAlertDialog.Builder(getContext())
                        .setMessage("是否确认删除", 18)
                        .setTitle(null, 0)
                        .setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delAuctionCategory(manageListDto.getGoods_id());
                            }
                        }).create();
            }
        });
        auctionListAdapter.setOnEditClickListenner(new YikoujiaListAdapter.OnEditClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                // goods_id goes into the field before the request because the 109 branch needs it
                // again for goods with status 2.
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
        auctionListAdapter.setOnConnectClickListenner(new YikoujiaListAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                // Connect and shelve buttons share shangJia and differ only in the status passed,
                // 2 here and 1 for the shelve button; both report through the 359 branch.
                shangJia(manageListDto, 2);
            }
        });
        auctionListAdapter.setOnShangjiaClickListenner(new YikoujiaListAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                shangJia(manageListDto, 1);
            }
        });
        auctionListAdapter.setOnXiaJiaClickListenner(new YikoujiaListAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                // Opens the customer order screen on tab 2; the goto button opens the same screen
                // with no tab extra.
                Intent intent = new Intent();
                intent.setClass(getContext(), ActivityClienteleOrder.class);
                intent.putExtra("tab", 2);
                startActivity(intent);
            }
        });
    }


    /**
     * ACTION_CALL dials straight away. It needs the CALL_PHONE permission; without it, the dialer
     * opens with the number instead.
     */
    public void callPhone(String telePhone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // For example, a telePhone of 123 gives the URI tel:123.
        Uri data = Uri.parse("tel:" + telePhone);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            // The same intent and data are reused, with only the action switched.
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * 删除商品
     *
     * @param goods_id 商品Id
     */
    public void delAuctionCategory(int goods_id) {
        // The dialog is shown only after initData has created it; the 344 branch hides it again.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 344;
                try {
                    // If the call throws, or getContext() is null because the fragment has
                    // detached, obj stays null and the handler only hides the dialog.
                    message.obj =
                            ((Quareto) getContext().getApplicationContext()).getShopApi().getdelGoods(String.valueOf(goods_id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Sends a new listing status for one row's goods; unlike the other loaders it shows no wait
     * dialog, and the 359 branch reports the outcome.
     */
    private void shangJia(YikoujiaListData manageListDto, final int status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 359;
                try {
                    message.obj =
                            ((Quareto) getContext().getApplicationContext()).getShopApi().changeSaleStatus(manageListDto.getGoods_id(), status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();

    }

    /**
     * Fetches full edit data for a goods id, which the 109 branch passes as this argument; the 316
     * branch opens ActivityCompileShop with the reply.
     */
    public void getGoodsEdit(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 316;
                try {
                    message.obj =
                            ((Quareto) getContext().getApplicationContext()).getShopApi().getGoodsEditData(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 改变拍品状态为下架
     *
     * @param auction_id 拍品Id
     */
    public void changeSaleStatus(final int auction_id, final int status) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 821;
                try {
                    message.obj =
                            new Api.Auction().xiajiaSaleStatus(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Result arrives as code 100, whose branch opens ActivityNewAuctionGood filled from the first
     * returned entry.
     */
    public void getAuctionDetails(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 100;
                try {
                    message.obj = new Api.Auction().getNewAuctionDetail(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 分页获取一口价在售商品列表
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
                    // page is read when the worker thread runs, not when this method is called, so
                    // a change to page in between decides which page is fetched.
                    message.obj =
                            new Api.Auction().getYKJGoods("goodsGoing", page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void initData() {
        // Created here, before the first load, because every loader shows it only when it is
        // non-null.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        // Taps outside don't close it; only the handler's dismiss does.
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();

    }

    private void shangJia(final ManageListDto manageListDto) {

        // Stored first, since the option dialog shown later passes this field to contribToOther.
        auction_id = manageListDto.getAuction_id();
        //获取分类列表
        getAllTimeOptions();
    }

    /**
     * Result arrives as code 1002, whose branch parses the options and shows them through
     * alertTypeList.
     */
    public void getAllTimeOptions() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1002;
                try {
                    message.obj = new Api.Auction().getAllTimeOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    private void alertTypeList() {
        // No options, or a reply that parsed into none, means no dialog.
        if (ObjectUtils.isEmpty(allOptionsModelList)) {
            return;
        }

        // Titles are added in list order so the tapped index i maps back to
        // allOptionsModelList.get(i).
        List<String> muList = new ArrayList<>();
        for (AllOptionsModel optionsModel : allOptionsModelList) {
            muList.add(optionsModel.getTitle());
        }
        String s[] = muList.toArray(new String[muList.size()]);
        final AlertDialog.Builder listDialog = new AlertDialog.Builder(getContext());
        listDialog.setTitle("选择");
        listDialog.setItems(s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AllOptionsModel optionsModel = allOptionsModelList.get(i);
                optionsModel.getTitle();
                // tid and cid go into fields; contribToOther gets cid as an argument but reads tid
                // from the field when its thread runs.
                tid = optionsModel.getTid();
                cid = optionsModel.getCid();
                contribToOther(cid, auction_id);
            }
        });
        listDialog.show();
    }


    public void contribToOther(final int category_id, final int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1001;
                try {
                    // Arguments go in the order auction id, category id, tid, unlike this method's
                    // own parameter order.
                    message.obj = new Api.Auction().contribToOther(auctionId, category_id, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnXiajiaEvent(XiajiaNewEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        page = 1;

        if (ObjectUtils.isEmpty(auctionListAdapter)) {
            return;
        }
        getAllMedals();
    }

    /**
     * Result arrives as code 109; only ApiException is caught, so after such a failure obj is null
     * and the 109 branch fails inside its own try.
     */
    private void getResaleData(final int order_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 109;
                String s = null;
                try {
                    s = new Api.Auction().getResaleData(String.valueOf(order_id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }

                message.obj = s;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Result arrives as code 106, with the id sent as a string.
     */
    private void getShareParam(final int order_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 106;
                String s = null;
                try {
                    s = new Api.Auction().getResaleEwm(String.valueOf(order_id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = s;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Result arrives as code 107, whose branch pairs the ad reply with shareModel1 saved by the
     * 106 branch.
     */
    private void getAdsImg(final LiveShareModel shareModel) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto.getApplication();
                Message message = new Message();
                message.what = 107;
                String s = null;
                try {
                    s = new Api.Auction().getAdsImg();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = s;
                mHandler.sendMessage(message);
            }
        }).start();
    }
    /**
     * Shows the share popup anchored to the bottom layout, built from the share data and the first
     * ad's image URL.
     */
    private void popupwindowShare(LiveShareModel shareModel1, AdsImgModel adsImgModel) {
        shareModel1.getParam();
        popup = new PopupWindowDingDang(getContext(), "", shareModel1.getData(), adsImgModel.getUrl());
        popup.showBottom(botRL);
    }

}
