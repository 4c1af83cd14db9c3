/*
 * Shows a paged list of the user's goods and runs the row actions on them: edit, delete, change
 * sale status, take off sale, and open order or return details. Each request method starts a new
 * thread that calls the API and posts a Message to mHandler, whose what code picks the branch that
 * handles the result on the handler's thread. The handler reads shared fields such as page,
 * manageListDtos and yikoujiaListData, which row clicks set before starting a request. The first
 * load waits until the view exists and the fragment is visible. EventBus events reload the list
 * from page one.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.model.ZhuangshouDetails;
import com.quareto.sociax.dingdang.view.PopupWindowDingDang;
import com.quareto.sociax.dingdang.view.ZhuanShouEditActivity;
import com.quareto.sociax.live.adapter.MiaoshaAdapter;
import com.quareto.sociax.live.model.AdsImgModel;
import com.quareto.sociax.live.model.FabuEvent;
import com.quareto.sociax.live.model.LiveShareModel;
import com.quareto.sociax.live.model.MiaoshaShopEvent;
import com.quareto.sociax.live.model.XiajiaNewEvent;
import com.quareto.sociax.live.model.YikoujiaListData;
import com.quareto.sociax.returngoods.view.SellerReturnGoodsDetailsActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
import com.quareto.sociax.t4.android.auction.FabuOrderActivity;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.ActivityClienteleOrder;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellerOrderDetails;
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

public class MiaoshaThreeFragment extends BaseFragment {

    /**
     * List view inside refreshLayout; setAdater installs a new adapter on it for every first-page
     * result.
     */
    private ListView pull_refresh_list;
    /**
     * Page number sent by the next getAllMedals call. It starts at 1, load-more increments it, and
     * refresh and the event subscribers reset it to 1.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    /**
     * Rebuilt by setAdater on each first-page result, so click listeners always belong to the
     * newest adapter. It stays null until the first page arrives, which the event subscribers use
     * as their "loaded once" test.
     */
    private MiaoshaAdapter auctionListAdapter;
    /**
     * Backing list for the adapter. A first-page result replaces it with a new list given to a new
     * adapter, and later pages are appended to it in place.
     */
    private List<YikoujiaListData> manageListDtos = new ArrayList<>();
    /**
     * Created only in initDatas, so every method checks it before show(). The handler dismisses it
     * on every message, whatever its code.
     */
    private SmallDialog smallDialog;
    /**
     * Set by the ManageListDto overload of shangJia and read when a category is picked in
     * alertTypeList.
     */
    private int auction_id;
    /**
     * Row of the last edit, delete, detail or confirmed take-off-sale action. Cases 108, 344 and
     * 1003 and the FabuEvent subscriber act on whatever row is stored here when they run.
     */
    private YikoujiaListData yikoujiaListData;
    /**
     * Passed to getGoodsEdit when case 109 sees status 2.
     */
    private int goods_id;

    /**
     * Static, so it is shared by every instance of this class.
     */
    private static MiaoshaThreeFragment fragment;

    /**
     * Returns the static fragment when it is set, otherwise a new fragment.
     */
    public static MiaoshaThreeFragment getInstance() {
        if (fragment == null) {
            return new MiaoshaThreeFragment();
        }
        return fragment;
    }
    /**
     * Static, so the last getInstance(int) call sets it for every instance.
     */
    private static  int type;
    /**
     * Stores type before it picks an instance, so the value is set even when the cached fragment
     * is returned.
     */
    public static MiaoshaThreeFragment getInstance(int type) {
        MiaoshaThreeFragment.type = type;
        if (fragment == null) {
            return new MiaoshaThreeFragment();
        }
        return fragment;
    }

    /**
     * Undoes the registration done in initView; the isRegistered check makes this a no-op when
     * initView never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reloads from page 1 on ShangeJiaEvent. page is reset even when no adapter exists yet, but
     * the fetch runs only after the first page has loaded. Before that, initDatas does the first
     * load when the fragment becomes visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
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

    /**
     * Same rule as the ShangeJiaEvent subscriber, triggered by MiaoshaShopEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
    public void OnRefresh(MiaoshaShopEvent event) {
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
     * Layout in which initView finds bottom_rl, pull_refresh_list and refreshLayout.
     */
    @Override
    public int getMianLayout() {
        return R.layout.fragment_miaosha_new;
    }

    /**
     * Clears firstLoad so a visibility change after the view is gone does not start a load.
     * initView sets it again when the view is rebuilt.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firstLoad = false;
    }

    /**
     * Lazy first load. It fires only when initView has already run (firstLoad true) and the
     * fragment becomes visible. If the fragment was visible before the view existed, initView does
     * the load itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (firstLoad && isVisibleToUser) {
            initDatas();
            firstLoad = false;
        }
    }

    /**
     * True only between initView and the first load, meaning the views exist but no data has been
     * requested yet.
     */
    private boolean firstLoad = false;

    /**
     * Left empty; the first load goes through initDatas, driven by visibility.
     */
    @Override
    public void initData() {

    }

    //设置列表适配器
    private void setAdater(final List<YikoujiaListData> manageListDtos) {
        // Called for every first-page result. It wraps the given list in a new adapter and
        // re-attaches all row callbacks, so nothing from the previous adapter stays wired.
        auctionListAdapter = new MiaoshaAdapter(getContext(), manageListDtos);
        pull_refresh_list.setAdapter(auctionListAdapter);
        // Tapping a row does nothing; each action comes from the adapter's own button callbacks
        // below.
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        auctionListAdapter.setOnEditClickListenner(new MiaoshaAdapter.OnEditClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                // Keeps the row so the FabuEvent subscriber can later remove it, then opens
                // FabuOrderActivity with the goods id, gtype and edit flags.
                yikoujiaListData = manageListDto;
                Intent intentOne = new Intent(getContext(), FabuOrderActivity.class);
                intentOne.putExtra("editOne",1);
                intentOne.putExtra("edit",1);
                intentOne.putExtra("id", manageListDto.getGoods_id());
                intentOne.putExtra("chuType", 6);
                intentOne.putExtra("gtype", manageListDto.getGtype());
                startActivity(intentOne);

            }
        });
        auctionListAdapter.setOnQrClickListenner(new MiaoshaAdapter.OnQrClickListenner() {
            @Override
            public void onClikc(YikoujiaListData manageListDto, int position) {
                // Opens ActivityClienteleOrder on tab 2 and does not use the clicked row.
                Intent intent1 = new Intent();
                intent1.setClass(getContext(), ActivityClienteleOrder.class);
                intent1.putExtra("tab",2);
                startActivity(intent1);

            }
        });

        auctionListAdapter.setOnDeleteClickListenner(new MiaoshaAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                // Keeps the clicked row so case 344 can remove that same object from the list once
                // the server confirms the delete.
                order_id = manageListDto.getOrder_id();
                yikoujiaListData = manageListDto;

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
                        // Sends only the goods id. Removal from the list waits for the 344 result.
                        delAuctionCategory(manageListDto.getGoods_id());
                    }
                });
                builder.create();


            }
        });
        auctionListAdapter.setOnGotoClickListenner(new MiaoshaAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                yikoujiaListData = manageListDto;
                // Case 108 reads the stored row again to get the order id for the screen it opens.
                getSellerOrderStatus(manageListDto);
            }
        });
        auctionListAdapter.setOnConnectClickListenner(new MiaoshaAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                // This and the next listener start the same status request and differ only in the
                // status value (2 here, 1 below). Both results go to case 359.
                shangJia(manageListDto,2);
            }
        });
        auctionListAdapter.setOnShangjiaClickListenner(new MiaoshaAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                shangJia(manageListDto,1);
            }
        });
        auctionListAdapter.setOnXiaJiaClickListenner(new MiaoshaAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(YikoujiaListData manageListDto, int position) {
                // Asks for confirmation first. The row is stored only on confirm, just before
                // xiajia, so case 1003 marks the right row.
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(getContext());
                builder.setMessage("是否确认下架", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yikoujiaListData = manageListDto;
                        xiajia(manageListDto);
                    }
                });
                builder.create();
            }
        });

    }

    /**
     * Takes a raw phone number and puts it into a tel: URI.
     */
    public void callPhone(String phoneNum) {
        // ACTION_CALL dials directly and needs the CALL_PHONE permission granted at run time.
        // Without it, the dialer opens with the number instead.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            // Reuses the same intent and tel: URI and changes only the action.
            intent.setAction(Intent.ACTION_DIAL);
            startActivity(intent);
        }
    }


    /**
     * Looks up the views, arms the lazy first load and wires pull-to-refresh and load-more.
     */
    @Override
    public void initView() {
        // initView runs again whenever the view is recreated while this instance stays registered.
        // EventBus throws when a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Anchor view for the share popup in popupwindowShare.
        botRL = (RelativeLayout) contentView.findViewById(R.id.bottom_rl);
        pull_refresh_list = (ListView) contentView.findViewById(R.id.pull_refresh_list);
        // Marks the view as ready. If the fragment is already visible it loads now; otherwise
        // setUserVisibleHint loads on the first visible call.
        firstLoad = true;
        pull_refresh_list = (ListView) contentView.findViewById(R.id.pull_refresh_list);
        // refreshLayout is looked up only after this call, but the handler uses it only for
        // results posted back from the worker thread, and by then initView has finished.
        if (getUserVisibleHint()) {
            initDatas();
            firstLoad = false;
        }
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh header after 1000 ms whether or not the response has arrived.
                refreshLayout.finishRefresh(1000);
                page = 1;
                // The current adapter keeps pointing at the old list until the first-page result
                // builds a new adapter over a fresh list.
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page advances before the request and is read when the request is made, so the
                // request asks for the new page.
                page++;
                getAllMedals();
            }
        });

    }

    /**
     * 删除该条商品数据
     *
     * @param goods_id
     */
    public void delAuctionCategory(final int goods_id) {
        // Runs getdelGoods on a worker thread and posts code 344. If getContext() is null because
        // the fragment is detached, the cast chain throws inside the try, and the message still
        // goes out with a null obj.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                // 344 routes the result to the branch that removes yikoujiaListData from the list.
                message.what = 344;
                try {
                    message.obj = ((Quareto) getContext().getApplicationContext()).getShopApi()
                            .getdelGoods(String.valueOf(goods_id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Sends the given status for the row's goods id and posts code 359. No dialog is shown, but
     * the handler still dismisses the dialog and finishes load-more on the result.
     */
    private void shangJia(final YikoujiaListData manageListDto, final int status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 359;
                try {
                    message.obj = ((Quareto) getContext().getApplicationContext()).getShopApi()
                            .changeSaleStatus(manageListDto.getGoods_id(),status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 获取编辑藏品接口
     */

    public void getGoodsEdit(final int id) {
        // Fetches edit data for a goods id. Case 316 passes the raw JSON string on to
        // ActivityCompileShop.
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 316;
                try {
                    message.obj = ((Quareto) getContext().getApplicationContext()).getShopApi().getGoodsEditData(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 下架
     */
    public void changeSaleStatus(final int id, final int data_Id) {
        // Calls xiajiaSaleStatus with id only. Case 821 reloads from page 1 when status is 0.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 821;
                try {
                    message.obj = new Api.Auction()
                            .xiajiaSaleStatus(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 获取拍卖详情
     */
    public void getAuctionDetails(final int data_Id) {
        // Result code 100 builds the full extras set for ActivityNewAuctionGood from the first
        // detail record.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 100;
                try {
                    message.obj = new Api.Auction()
                            .getNewAuctionDetail(data_Id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Fetches one page of the list and posts code 819, with the requested page in arg1.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            // Shared by the first load, pull-to-refresh, load-more and event reloads. Which page
            // is fetched depends only on the page field when the request is made.
            smallDialog.show();
        }
        // Snapshot taken on the calling thread, so the worker and the handler both see the page as
        // it was when the request began, even if load-more or a refresh changes page before the
        // reply.
        final int requestPage = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 819;
                // Lets case 819 tell a first page (replace) from a later one (append), and whether
                // a failed later page should step page back.
                message.arg1 = requestPage;
                try {
                    message.obj = new Api.Auction()
                            .getUserGoodsAll("getUserGoodsOff", requestPage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Creates the wait dialog that all later requests reuse, then starts the first page. Each call
     * replaces the dialog, so a recreated view gets a dialog tied to the current context.
     */
    public void initDatas() {
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    /**
     * Starts a chain: the auction id is kept, case 1002 loads options, alertTypeList lets the user
     * pick one, and contribToOther sends it with result code 1001.
     */
    private void shangJia(ManageListDto manageListDto) {
        auction_id = manageListDto.getAuction_id();
        getAllTimeOptions();
    }

    /**
     * Filled by case 1002. Its order matches the dialog items, so the chosen index maps straight
     * back to a model.
     */
    private List<AllOptionsModel> allOptionsModelList;
    /**
     * Set by the option chosen in alertTypeList and by case 100. contribToOther's worker reads the
     * field itself when it runs.
     */
    private int tid;

    /**
     * Result code 1002 parses the options and opens the chooser dialog.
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
                    message.obj = new Api.Auction()
                            .getAllTimeOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }
    /**
     * Calls offsale with the row's goods id and posts code 1003. On success the row is changed in
     * place instead of reloading the list.
     */
    public void xiajia(final YikoujiaListData yikoujiaListData) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1003;
                try {
                    message.obj = new Api.Auction()
                            .offsale(yikoujiaListData.getGoods_id());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Category id of the last chosen option.
     */
    private int cid;

    /**
     * Shows a chooser built from allOptionsModelList; a null or empty list means no dialog. Titles
     * are added in list order, so the dialog's which index picks the same model.
     */
    private void alertTypeList() {
        if (ObjectUtils.isEmpty(allOptionsModelList)) {
            return;
        }
        List<String> liststr = new ArrayList<>();
        for (AllOptionsModel allOptionsModel : allOptionsModelList) {
            liststr.add(allOptionsModel.getTitle());
        }
        String items[] = liststr.toArray(new String[liststr.size()]);

        /* 创建AlertDialog的构建器，需要Context参数 */
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        /* 设置对话框的标题 */
        builder.setTitle("选择");

        /* 设置对话框的列表项 */
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AllOptionsModel allOptionsModel = allOptionsModelList.get(which);
                allOptionsModel.getTitle();
                // tid must be assigned before contribToOther runs, because its worker reads the
                // field rather than a parameter.
                tid = allOptionsModel.getTid();
                cid = allOptionsModel.getCid();
                contribToOther(cid, auction_id);

            }

        });

        /* 创建并显示AlertDialog对象 */
        builder.show();
    }

    /**
     * The parameters arrive as (category, auction) but are passed to the API as (auctionId,
     * category_id, tid). Result code 1001 reloads the current page on success.
     */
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
                    message.obj = new Api.Auction()
                            .contribToOther(auctionId, category_id, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 处理请求结果
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * Handles every request result on the Looper of the thread that constructed the fragment,
     * which is what the no-argument Handler constructor binds to. The what code selects the
     * branch.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        /**
         * Dismisses the dialog and stops the load-more indicator before the switch, so even codes
         * with no branch close them. A null obj is checked or caught by most branches.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog exists only after initDatas, which runs in or after initView, so
            // refreshLayout is already set whenever this branch runs.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
                refreshLayout.finishLoadMore();
            }
            switch (msg.what) {
                case 100:
                    // Uses only the first detail record. An empty data list returns without
                    // opening the screen.
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        DayAuctionDetailsDto dayAuctionDetailsDto = JSON.parseObject(msg.obj.toString(), DayAuctionDetailsDto.class);
                        if (ObjectUtils.isNotEmpty(dayAuctionDetailsDto)) {
                            List<DayAuctionDetailsDto.DataBean> dataBeans = dayAuctionDetailsDto.getData();
                            if (ObjectUtils.isEmpty(dataBeans)) {
                                return;
                            }
                            // pic_urls must hold at least one entry here. Index 0 is the main
                            // image, index 1 (or index 0 again if there is only one) is the scene
                            // image, and every image from index 2 on goes into pics_url.
                            final DayAuctionDetailsDto.DataBean dataBean = dataBeans.get(0);
                            // Stored in the field as well as sent as an extra, so a later
                            // contribToOther call uses this time id.
                            tid = dataBean.getTime_id();
                            final Intent intent = new Intent(getContext(), ActivityNewAuctionGood.class);
                            //主图
                            intent.putExtra("zhutu", dataBean.getPic_urls().get(0).getPreview());
                            //如果只有一个图
                            if (dataBean.getPic_urls().size() > 1) {
                                intent.putExtra("zhutu_changjing", dataBean.getPic_urls().get(1).getPreview());
                            } else {
                                intent.putExtra("zhutu_changjing", dataBean.getPic_urls().get(0).getPreview());
                            }
                            intent.putExtra("scene", 1);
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
                            intent.putExtra("pic_urls", JSON.toJSONString(dataBean.getPic_urls()));
                            intent.putExtra("editen", 1);
                            intent.putExtra("stime", dataBean.getStime());
                            intent.putExtra("etime", dataBean.getEtime());
                            intent.putExtra("kind", dataBean.getKind());
                            intent.putExtra("agentId", dataBean.getAgent_id());
                            intent.putExtra("editOne",1);
                            intent.putExtra("day",1);
                            intent.putExtra("tid",tid);
                            intent.putExtra("category_id",dataBean.getCategory_id());

                            // Builds a comma-joined string with a trailing comma. For example,
                            // four pictures p0..p3 give "p2,p3,"; one or two pictures give "".
                            String pics_url = "";
                            //图片除去两张
                            for (int i = 2; i < dataBean.getPic_urls().size(); i++) {
                                pics_url += dataBean.getPic_urls().get(i).getPreview() + ",";
                            }
                            intent.putExtra("pics_url", pics_url);
                            //流程得到作者描述
                            intent.putExtra("author_desc", dataBean.getAuthor_desc());
                            intent.putExtra("edit", 2);
                            startActivity(intent);
                        }
                    }
                    break;
                case 106:
                    try {
                        // Keeps the share model in shareModel1 because case 107 only receives the
                        // ad images and needs both to build the popup.
                        LiveShareModel shareModel = JSON.parseObject(msg.obj.toString(), LiveShareModel.class);
                        shareModel1 = shareModel;
                        if (ObjectUtils.isNotEmpty(shareModel.getData())) {
                            getAdsImg(shareModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //平台媒体图片
                case 107:
                    try {
                        List<AdsImgModel> adsImgModelList = JSON.parseArray(msg.obj.toString(), AdsImgModel.class);
                        // Only the first ad image is used. An empty or null reply throws inside
                        // the try, and no popup appears.
                        popupwindowShare(shareModel1, adsImgModelList.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 108:
                    try {
                        msg.obj.toString();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // Status 0 chooses the screen by flag: 1 opens seller order details and 2
                        // opens return details, both using the order id of the stored row. Any
                        // other flag opens nothing. A non-zero status only shows the server's msg.
                        if (jsonObject.getInt("status") == 0) {
                            //根据flag跳转订单详情或退货详情
                            int flag = jsonObject.getInt("flag");
                            if (flag == 1) {
                                Intent intent1 = new Intent();
                                intent1.setClass(getContext(), ActivitySellerOrderDetails.class);
                                // The order id goes in as a string under "order_sn", while the
                                // return screen below receives it as an int under "order_id".
                                intent1.putExtra("order_sn", yikoujiaListData.getOrder_id() + "");
                                startActivity(intent1);
                            } else if (flag == 2) {
                                //退货
                                Intent intent1 = new Intent();
                                intent1.setClass(getContext(), SellerReturnGoodsDetailsActivity.class);
                                intent1.putExtra("order_id", yikoujiaListData.getOrder_id());
                                intent1.putExtra("type", 0);
                                startActivity(intent1);
                            }

                        } else {
                            ToastUtils.showLongToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //发布二手藏品
                case 109:
                    try {
                        ZhuangshouDetails zhuangshouDetails = JSON.parseObject(msg.obj.toString(), ZhuangshouDetails.class);
                        // Status 2 chains into getGoodsEdit and so to case 316. Any other status
                        // opens ZhuanShouEditActivity with the parsed details serialized back to
                        // JSON.
                        if (zhuangshouDetails.getStatus() == 2) {
                            getGoodsEdit(goods_id);
                        } else {
                            //二手
                            Intent intent1 = new Intent(getContext(), ZhuanShouEditActivity.class);
                            intent1.putExtra("data", JSON.toJSONString(zhuangshouDetails));
                            intent1.putExtra("edit", 1);
                            startActivity(intent1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 316:
                    if (msg.obj != null) {
                        String data = msg.obj.toString();  //拿到json数据
                        Intent intent1 = new Intent();
                        intent1.setClass(getContext(), ActivityCompileShop.class);
                        // Passes the server's raw JSON on unparsed.
                        intent1.putExtra("medalJson", data);
                        intent1.putExtra("compile", 1);
                        startActivity(intent1);
                    }
                    break;

                case 819:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            // Any parse failure is caught and changes nothing; the "no more" toast
                            // is shown only for an empty or null raw reply.
                            List<YikoujiaListData> manageListDtos1 = JSON.parseArray(msg.obj.toString(), YikoujiaListData.class);
                            // The second condition lets a first page that parses to an empty list
                            // still clear the display. Example: page 1 returns "[]", giving a new
                            // empty list and adapter; page 3 returns "[]", which matches neither
                            // condition and leaves the list as is.
                            if (ObjectUtils.isNotEmpty(manageListDtos1) || (msg.arg1 == 1 && manageListDtos1 != null)) {
                                // The first page replaces the list and builds a new adapter with
                                // fresh click listeners. Later pages append to the same list,
                                // which the current adapter already holds. A parsed but empty later
                                // page changes nothing and shows no toast.
                                if (msg.arg1 == 1) {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(manageListDtos1);
                                    setAdater(manageListDtos);
                                } else {
                                    // Relies on the current adapter holding this same list object,
                                    // which setAdater set up on the last first-page result.
                                    manageListDtos.addAll(manageListDtos1);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // This shows only when the raw response is empty or null, including a
                        // failed request. A failed load-more steps page back, so the next load-more
                        // asks for the same page again.
                        if (msg.arg1 > 1 && page == msg.arg1) {
                            // The page == arg1 check leaves page alone when a refresh or event has
                            // reset it during the request. For example, a request for page 3 fails
                            // after a refresh set page to 1, so page stays 1 instead of becoming
                            // 0.
                            page--;
                        }
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    break;
                // Status 0 shows msg and reloads from page 1; any other status only shows msg.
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
                // Result of changeSaleStatus, handled the same way as 817: reload from page 1 on
                // status 0, otherwise only the message.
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
                case 344:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            String msgGet = jsonObject.getString("msg");
                            if (status == 0) {
                                ToastUtils.showLongToast(msgGet);
                                // List.remove(Object) uses equals, so this removes the stored row
                                // that was clicked. The list is not reloaded, and the remaining
                                // rows keep their places.
                                manageListDtos.remove(yikoujiaListData);
                                auctionListAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showLongToast(msgGet);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 359:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                // Reloads using the current page value, so after load-more this
                                // fetches the latest page again and appends it.
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                           // Posted whatever the status. This fragment also subscribes to
                           // XiajiaNewEvent, so the post resets page to 1 here and starts another
                           // reload, besides reaching other subscribers.
                           EventBus.getDefault().post(new XiajiaNewEvent(true));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast("操作失败");
                        }
                    } else {
                        ToastUtils.showLongToast("操作失败");
                    }
                    break;
                case 1002:
                    try {
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        //选择类型
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1003:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.getInt("status") == 0) {

                            String msg1 = jsonObject.getString("msg");
                            // Marks the stored row locally with on_sale 2 and redraws it, without
                            // fetching the list again.
                            yikoujiaListData.setOn_sale(2);
                            auctionListAdapter.notifyDataSetChanged();
                            ToastUtils.showLongToast(msg1);
                        } else {
                            ToastUtils.showLongToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Success shows a fixed message and reloads with the current page value.
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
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
            }
        }
    }

    /**
     * Removes the row last stored in yikoujiaListData, such as the one set by the edit click, and
     * redraws. Removing a null or absent row leaves the list unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
    public void OnRefreshTWo(FabuEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        manageListDtos.remove(yikoujiaListData);
        auctionListAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads from page 1 on XiajiaNewEvent, including the one this fragment posts in case 359. It
     * uses the same adapter-exists rule as the other reload subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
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
     * 获取转售数据
     *
     * @param order_id
     */
    private void getResaleData(final int order_id) {
        // Only ApiException is caught here, so obj stays null on that failure. Case 109 then
        // throws inside its try and opens nothing.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 109;
                String obj = null;
                try {
                    obj = new Api.Auction().getResaleData(String.valueOf(order_id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = obj;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Order id of the row last picked for deletion.
     */
    private int order_id;

    /**
     * First step of the share flow: case 106 stores the share model and calls getAdsImg. Case 107
     * then shows the popup.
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
                String obj = null;
                try {
                    obj = new Api.Auction().getResaleEwm(String.valueOf(order_id));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = obj;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Carries the share model from case 106 to case 107, because the 107 reply holds only ad
     * images.
     */
    private LiveShareModel shareModel1;

    //平台海报
    private void getAdsImg(final LiveShareModel shareModel) {
        // The request fetches only the platform ad images. The share model reaches the popup
        // through shareModel1, which case 106 set.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto.getApplication();
                Message message = new Message();
                message.what = 107;
                String obj = null;
                try {
                    obj = new Api.Auction().getAdsImg();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = obj;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 获取卖家订单状态
     *
     * @param data
     */
    private void getSellerOrderStatus(final YikoujiaListData data) {
        // Sends the row's order id as a string and posts code 108. Case 108 then reads the order
        // id again from yikoujiaListData.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto.getApplication();
                Message message = new Message();
                message.what = 108;
                String obj = null;
                try {
                    obj = new Api.Auction().getSellerOrderStatus(String.valueOf(data.getOrder_id()));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = obj;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 弹窗
     */
    private void popupwindowShare(LiveShareModel shareModel, AdsImgModel data) {
        // Builds the popup from the share data and the first ad image's URL and shows it at the
        // bottom, with botRL as the anchor.
        shareModel.getParam();
        popup = new PopupWindowDingDang(getContext(), "", shareModel.getData(), data.getUrl());
        popup.showBottom(botRL);
    }

    /**
     * Holds the most recently shown share popup; each share replaces it.
     */
    private PopupWindowDingDang popup;
    /**
     * Set in initView from bottom_rl; popupwindowShare uses it as the popup anchor.
     */
    private RelativeLayout botRL;


}
