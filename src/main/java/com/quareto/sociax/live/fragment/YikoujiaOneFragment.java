/*
 * Shows the current user's fixed-price goods in a pull-to-refresh list that pages through
 * getYKJGoods with a shared page counter, and wires each row's buttons to share, delete, list,
 * unlist, edit and order screens. Every server call starts a new Thread that puts the reply string
 * in a Message tagged with its own what code and sends it to mHandler. Its handleMessage closes
 * the loading dialog and picks the case by that code. Several flows pass data through fields
 * rather than through the message: goods_id carries the edited item from the edit click to case
 * 109, shareModel1 carries the share reply from case 106 to case 107, and tid carries a time id
 * into contribToOther. Successful status changes and deletes reset page to 1 and reload, and a
 * ShangeJiaEvent received over EventBus does the same once the adapter exists.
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
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first load started by initData ends in setAdater and onRefreshComplete on pull_refresh_list,
 * so the view lookups in initView must have run before that reply reaches the handler.
 */
public class YikoujiaOneFragment extends BaseFragment {
    private RelativeLayout botRL;//fragment控件对象
    private PullToRefreshListView pull_refresh_list;//自定义上拉加载下拉刷新控件
    private YikoujiaListAdapter auctionListAdapter;//自定义daapter
    /**
     * Sent as the page number to getYKJGoods, starting at 1; every full reload resets it to 1 and
     * each pull-up raises it by one.
     */
    private int page = 1;//加载更多是请求指定的页码数
    /**
     * A page-1 reply replaces this list and builds a new adapter over it; later pages append to it
     * and only notify, which relies on the adapter holding this same instance.
     */
    private List<YikoujiaListData> manageListDtos = new ArrayList<>();//用于加载更多的原始数据源
    private static YikoujiaOneFragment fragment;//该类本身的实例
    private SmallDialog smallDialog;//loading对象

    /**
     * Returns the static instance when it is set, otherwise a new fragment.
     */
    public static YikoujiaOneFragment getInstance() {
        if (fragment == null)
            return new YikoujiaOneFragment();
        else
            return fragment;
    }

    /**
     * Static, so a value passed to getInstance(int) is shared by every instance of this fragment
     * and outlives any one of them.
     */
    private static int types;

    public static YikoujiaOneFragment getInstance(int type) {
        // The type is stored before the instance is chosen, so it is set even when the static
        // instance is returned.
        YikoujiaOneFragment.types = type;
        if (fragment == null)
            return new YikoujiaOneFragment();
        else
            return fragment;
    }

    @Override
    public int getMianLayout() {
        return R.layout.fragment_paimaiall;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initView registers only when not yet registered, and this removes that registration so a
        // destroyed fragment stops receiving ShangeJiaEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent shangeJiaEvent) {
        if (ObjectUtils.isEmpty(shangeJiaEvent)) {
            return;
        }
        // The counter is reset even when no adapter exists yet, but until a page-1 reply has built
        // the adapter no request is sent from here.
        page = 1;
        if (ObjectUtils.isEmpty(auctionListAdapter)) {
            return;
        }
        getAllMedals();
    }

    @Override
    public void initView() {
        // Guarded so that a second initView call on the same fragment does not register it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        botRL = (RelativeLayout) contentView.findViewById(R.id.bottom_rl);
        pull_refresh_list = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);//设置下拉刷新和上啦加载
        //设置刷新监听事件
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Drops to page 1 and empties the list field; the list view keeps showing the old
                // adapter until the page-1 reply builds a new one in setAdater.
                page = 1;
                manageListDtos = new ArrayList();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page goes up before the request. It is stepped back when the reply is null or
                // the request fails, so the next pull-up asks for the same number again.
                page = page + 1;
                getAllMedals();
            }
        });
    }

    private int tid;
    private int cid;

    private PopupWindowDingDang popup;

    /**
     * 创建适配器并控制刷新和加载更多
     */
    private void setAdater(final List<YikoujiaListData> manageListDtos) {
        // Called only from the page-1 branch of case 819; each call creates a new adapter over the
        // given list and sets all row listeners again, since the listeners belong to the adapter.
        auctionListAdapter = new YikoujiaListAdapter(getContext(), manageListDtos);
        pull_refresh_list.setAdapter(auctionListAdapter);
        //创建适配器
        //设置listview的adapter
        pull_refresh_list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0,
                                    View arg1, int position, long arg3) {
            }
        });//设置item的监听
        auctionListAdapter.setOnQrClickListenner(new YikoujiaListAdapter.OnQrClickListenner() {
            @Override
            public void onClikc(YikoujiaListData manageListDto, int position) {
                // Starts the share chain: case 106 stores the reply and requests ads, then case
                // 107 opens the share popup with the first ad image.
                getShareParam(manageListDto.getGoods_id());
            }
        });
        auctionListAdapter.setOnDeleteClickListenner(new YikoujiaListAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(final YikoujiaListData manageListDto, int position) {
                //删除
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认删除", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by goods id; case 344 shows the result and reloads page 1 when
                        // status is 0.
                        delAuctionCategory(manageListDto.getGoods_id());
                    }
                });

                builder.create();
            }
        });
        auctionListAdapter.setOnConnectClickListenner(new YikoujiaListAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                //下架
                shangJia(manageListDto, 2);

            }
        });
        auctionListAdapter.setOnEditClickListenner(new YikoujiaListAdapter.OnEditClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                //编辑
                goods_id = manageListDto.getGoods_id();
                getResaleData(goods_id);
            }
        });
        auctionListAdapter.setOnGotoClickListenner(new YikoujiaListAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                //付款
                Intent intent = new Intent();
                // Opens the client order screen with no tab extra; the trade-success button below
                // opens the same screen with tab 2.
                intent.setClass(getContext(), ActivityClienteleOrder.class);
                startActivity(intent);
            }
        });
        auctionListAdapter.setOnShangjiaClickListenner(new YikoujiaListAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                //上架
                shangJia(manageListDto, 1);
            }
        });
        auctionListAdapter.setOnXiaJiaClickListenner(new YikoujiaListAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                //交易成功
                Intent intent = new Intent();
                intent.setClass(getContext(), ActivityClienteleOrder.class);
                intent.putExtra("tab",2);
                startActivity(intent);
            }
        });
    }


    //拨打电话(直接拨打)
    public void callPhone(String phoneNum) {
        // ACTION_CALL dials without a confirmation step and needs the CALL_PHONE permission.
        // Without it, the dialer opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            // Only SecurityException switches to ACTION_DIAL; any other failure to start the
            // activity propagates to the caller.
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }

    /**
     * 下架上架处理
     */
    public void changeSaleStatus(final int id, final int status) {
        // The dialog exists only after initData has created it; handleMessage dismisses it for
        // every reply, whatever the case.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // The reply goes to case 821, which toasts the server msg and reloads page 1 when
                // status is 0.
                msg.what = 821;
                try {
                    // If the request throws, obj stays null but the message is still sent, so the
                    // handler runs and closes the loading dialog.
                    msg.obj = new Api.Auction().xiajiaSaleStatus(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * 拍卖详情
     *
     * @param auction_id
     */
    public void getAuctionDetails(final int auction_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    // Case 100 handles this reply and opens the auction editor filled from the
                    // first data entry.
                    msg.obj = new Api.Auction().getNewAuctionDetail(auction_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取当前用户全部商品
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
                    // page is read when the thread runs, not when getAllMedals is called, so a
                    // change to page made in between decides which page is fetched.
                    msg.obj = new Api.Auction().getYKJGoods("goodsAll", page);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void initData() {
        // Requests started before this point run without a loading dialog, and every show and
        // dismiss call checks for null first.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    /**
     * 删除
     */
    public void delAuctionCategory(final int goods_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 344;
                try {
                    // The shop API comes from the application object reached through getContext();
                    // if the fragment has no context, the exception is caught here and obj stays
                    // null.
                    msg.obj = ((Quareto) getContext().getApplicationContext()).getShopApi().getdelGoods(String.valueOf(goods_id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private int goods_id;//商品id

    /**
     * 商品是否在售状态改变
     *
     * @param manageListDto
     * @param state         1代表上架   2代表下架
     */
    private void shangJia(final YikoujiaListData manageListDto, final int state) {
        // No loading dialog is shown for this request, though the handler still calls dismiss when
        // case 359 arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 359;
                try {
                    // state is sent unchanged: 1 from the list button, 2 from the connect button.
                    msg.obj = ((Quareto) getContext().getApplicationContext()).getShopApi().changeSaleStatus(manageListDto.getGoods_id(), state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 在售商品修改行情
     */
    private void getResaleData(final int order_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 109;
                String result = null;
                try {
                    // Receives the goods id from the edit click and sends it as a string; only
                    // ApiException is caught, so an exception of another type ends the thread
                    // before sendMessage runs.
                    result = new Api.Auction().getResaleData(String.valueOf(order_id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 商品资料修改信息回显
     */
    public void getGoodsEdit(final int goods_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 316;
                try {
                    // Case 316 passes the raw reply string to ActivityCompileShop; no loading
                    // dialog is shown for this call.
                    msg.obj = ((Quareto) getContext().getApplicationContext()).getShopApi().getGoodsEditData(goods_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取每日精选所有子分类
     */
    public void getAllTimeOptions() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // Case 1002 parses this reply into allOptionsModelList and then shows the picker
                // through alertTypeList.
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

    private List<AllOptionsModel> allOptionsModelList;
    private int auction_id;

    private void alertTypeList() {
        // Returns without a dialog when the options are null or empty, so an empty reply shows
        // nothing.
        if (ObjectUtils.isEmpty(allOptionsModelList)) {
            return;
        }
        List<String> option_list = new ArrayList<>();
        for (AllOptionsModel list : allOptionsModelList) {
            option_list.add(list.getTitle());
        }
        // The titles keep the list order, so the index given to the click handler maps straight
        // back into allOptionsModelList.
        String[] str = option_list.toArray(new String[option_list.size()]);

        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(getContext());
        listDialog.setTitle("选择");
        listDialog.setItems(str, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AllOptionsModel allOptionsModel = allOptionsModelList.get(which);
                String optionName = allOptionsModel.getTitle();
                // tid is written before contribToOther starts its thread, which reads the field
                // when it builds the request.
                tid = allOptionsModel.getTid();//赋值给1级分类的id
                cid = allOptionsModel.getCid();//赋值给2级分类的id
                // Sends cid as the category and the auction_id field as the auction.
                contribToOther(cid, auction_id);//贡献
            }
        });
        listDialog.show();
    }

    /**
     * 贡献到其他时间段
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
                    // category_id and auctionId are fixed when the call is made, but tid is read
                    // from the field on the worker thread and holds the last value set by an
                    // option pick or by case 100.
                    msg.obj = new Api.Auction().contribToOther(auctionId, category_id, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * 获取分享参数
     */
    private void getShareParam(final int goods_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 106;
                String result = null;
                try {
                    // The reply goes to case 106 as a string; a failed request leaves it null.
                    result = new Api.Auction().getResaleEwm(String.valueOf(goods_id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Holds the share reply between case 106 and case 107, because the ad request's message
     * carries only the ad JSON.
     */
    private LiveShareModel shareModel1;

    /**
     * 获取广告图片
     */
    private void getAdsImg(final LiveShareModel shareModel) {
        // The shareModel argument is not put in the message; case 107 pairs the ad reply with
        // shareModel1 instead.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = Quareto.getApplication();
                Message msg = new Message();
                msg.what = 107;
                String result = null;
                try {
                    result = new Api.Auction().getAdsImg();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 显示分享后弹出框
     *
     * @param shareModel
     * @param adsImgModel
     */
    private void popupwindowShare(LiveShareModel shareModel, AdsImgModel adsImgModel) {
        LiveShareModel.ParamBean param = shareModel.getParam();
        // Passes an empty string, the share data from the share reply and the ad image URL, and
        // shows the popup at the bottom anchored to botRL.
        popup = new PopupWindowDingDang(getContext(), "", shareModel.getData(), adsImgModel.getUrl());
        popup.showBottom(botRL);
    }
    /**
     * 异步加载数据的handler
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        /**
         * Runs on the Looper of the thread that created mHandler; the cases touch views and start
         * activities, so that must be the main thread.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before the switch, so every reply, including codes with no case, ends the
            // loading dialog.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 100:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto bean = JSON.parseObject(
                                msg.obj.toString(), DayAuctionDetailsDto
                                        .class);
                        if (ObjectUtils.isNotEmpty(bean)) {
                            List<DayAuctionDetailsDto.DataBean> data = bean.getData();
                            if (ObjectUtils.isEmpty(data)) {
                                return;
                            }
                            // Only the first entry is used; an empty data list returns before any
                            // extra is built.
                            DayAuctionDetailsDto.DataBean dataBean = data.get(0);
                            // Kept in the field as well as sent as an extra, so a later
                            // contribToOther sends this auction's time id.
                            tid = dataBean.getTime_id();
                            Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            // Picture 0 is the main image and picture 1 the scene image; with a
                            // single picture the main image fills both extras.
                            intent.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());
                            if (dataBean.getPic_urls().size() > 1) {
                                intent.putExtra("zhutu_changjing", dataBean.getPic_urls().get(1).getPreview());
                            } else {
                                intent.putExtra("zhutu_changjing", dataBean.getPic_urls().get(0).getPreview());
                            }
                            intent.putExtra("id", dataBean.getAuction_id());
                            intent.putExtra("start_price", dataBean.getStart_price());
                            intent.putExtra("incre_price", dataBean.getIncre_price());
                            intent.putExtra("deposit_price", dataBean.getDeposit_price());
                            intent.putExtra("title", dataBean.getTitle());
                            intent.putExtra("author", dataBean.getAuthor());
                            intent.putExtra("material", dataBean.getMaterial());
                            intent.putExtra("complete_year", dataBean.getComplete_year());
                            intent.putExtra("width", dataBean.getWidth());
                            intent.putExtra("height", dataBean.getHeight());
                            intent.putExtra("pics", dataBean.getPics());
                            intent.putExtra("editen", 1);
                            intent.putExtra("stime", dataBean.getStime());
                            intent.putExtra("etime", dataBean.getEtime());
                            intent.putExtra("category", dataBean.getCategory_id());
                            intent.putExtra("kind", dataBean.getKind());
                            intent.putExtra("agentId", dataBean.getAgent_id());
                            intent.putExtra("editOne", 1);
                            intent.putExtra("day", 1);
                            intent.putExtra("tid", tid);
                            intent.putExtra("category_id", dataBean.getCategory_id());
                            String imgStr = "";
                            // Pictures from index 2 onward are joined with a comma after each:
                            // with four pictures a, b, c, d this gives "c,d,", and with two or
                            // fewer it stays empty.
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                imgStr += dataBean.getPic_urls().get(i).getPreview() + ",";
                            }
                            intent.putExtra("pics_url", imgStr);
                            intent.putExtra("author_desc", dataBean.getAuthor_desc());
                            intent.putExtra("edit", 2);//edit == 2 代表编辑
                            startActivity(intent);
                        }

                    }
                    break;
                case 106://二维码信息
                    try {
                        // A null reply makes toString throw inside the try, so nothing further
                        // happens; ads are requested only when the share data is not empty.
                        LiveShareModel shareModel = JSON.parseObject(
                                msg.obj.toString(), LiveShareModel.class);
                        shareModel1 = shareModel;
                        if (ObjectUtils.isNotEmpty(shareModel.getData())) {
                            getAdsImg(shareModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 107://广告
                    try {
                        List<AdsImgModel> adsImgModels = JSON.parseArray(
                                msg.obj.toString(), AdsImgModel.class);
                        // Only the first ad is used; an empty array throws on get(0), the
                        // exception is printed and no popup appears.
                        AdsImgModel adsImgModel = adsImgModels.get(0);//取第一张广告图片
                        popupwindowShare(shareModel1, adsImgModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 109:
                    try {
                        ZhuangshouDetails resaleDetails = JSON.parseObject(msg.obj.toString(),
                                ZhuangshouDetails
                                        .class);
                        // Status 2 goes to the basic goods editor through getGoodsEdit and case
                        // 316, using the goods_id field set by the edit click; any other status
                        // opens the resale editor with the parsed details serialized back to JSON.
                        if (resaleDetails.getStatus() == 2) {
                            //状态为2时只修改商品的基本信息
                            getGoodsEdit(goods_id);

                        } else {
                            Intent intent = new Intent(getContext(), ZhuanShouEditActivity.class);
                            intent.putExtra("data", JSON.toJSONString(resaleDetails));
                            intent.putExtra("edit", 1);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 316:
                    if (msg.obj != null) {
                        String resultJson = msg.obj.toString();
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ActivityCompileShop.class);
                        intent.putExtra("medalJson", resultJson);
                        intent.putExtra("compile", 1);//编辑进入
                        startActivity(intent);
                    }
                    break;
                case 359://商品上下架结果
                    if (msg.obj != null) {
                        try {
                            // A parsed reply toasts its msg and posts XiajiaNewEvent whatever the
                            // status, and the break inside the try then leaves the switch; only a
                            // null reply or a JSON error reaches the 操作失败 toast below.
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                // Status 0 is the success value in these replies; the list
                                // restarts from page 1 so the changed row shows its new state.
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                            EventBus.getDefault().post(new XiajiaNewEvent(true));
                            break;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    ToastUtils.showLongToast("操作失败");
                    break;
                case 819:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            // This local list shadows the field of the same name, which is why the
                            // field is reached through YikoujiaOneFragment.this below.
                            List<YikoujiaListData> manageListDtos = JSON.parseArray(msg.obj.toString(), YikoujiaListData.class);
                            if (ObjectUtils.isNotEmpty(manageListDtos) || page == 1) {
                                // Page 1 builds a fresh list and a fresh adapter, which also
                                // re-attaches every row listener in setAdater. Later pages add to
                                // the existing list and only notify. On later pages a reply of an
                                // empty array parses to an empty list, changes nothing and shows
                                // no toast.
                                if (page == 1) {
                                    YikoujiaOneFragment.this.manageListDtos = new ArrayList<>();
                                    YikoujiaOneFragment.this.manageListDtos.addAll(manageListDtos);
                                    setAdater(YikoujiaOneFragment.this.manageListDtos);
                                } else {
                                    YikoujiaOneFragment.this.manageListDtos.addAll(manageListDtos);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Reached when the reply is null or an empty string; on page 1 the counter
                        // stays at 1 and the 没有更多了 toast still shows.
                        if (page > 1) {
                            page = page - 1;
                        }
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // Placed after both branches, so the pull indicator stops after every reply,
                    // including one that fails to parse.
                    pull_refresh_list.onRefreshComplete();//此函数是一个通知，只需要在下拉结束时调用一次，用来通知PullToRefreshBase下拉或是上拉已经完成，
                    break;
                case 821://上下架状态刷新
                    // Handled like case 359 but without posting an event, and a null reply shows
                    // no toast.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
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

                // Same reply shape as 821: the server's status and msg decide the toast, and
                // status 0 reloads page 1.
                case 817://商品是否在售状态改变成功    上下架
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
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

                case 344:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                // Fixed success and failure texts are shown here in place of the
                                // server's msg.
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
                case 1001://贡献到其他时间段的结果
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            // Unlike the other success paths, page is not reset, so the reload
                            // fetches whatever page the counter holds; above page 1, case 819
                            // appends that reply to the list.
                            if (status == 0) {
                                String msg1 = jsonObject.getString("msg");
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
                case 1002:
                    try {
                        // A null reply throws inside the try, so neither the option list nor the
                        // picker changes.
                        allOptionsModelList = JSON.parseArray(
                                msg.obj.toString(), AllOptionsModel.class);
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }

    /**
     * Created during field initialization, so it binds to the Looper of the thread that constructs
     * the fragment; the worker threads only call sendMessage on it.
     */
    private TaskHandler mHandler = new TaskHandler();
}
