/*
 * Lets a seller search their own goods by keyword and manage each hit: edit it, delete it, put it
 * on or take it off sale, open its order, or start a phone call. Each server call runs on a new
 * background thread and posts a Message whose what code picks a branch in TaskHandler. TaskHandler
 * then runs on the main thread, parses the JSON reply and updates the list. The row being acted on
 * is kept in multiSearch, manageListDtoNow or yikoujiaListData between the click and the reply, so
 * the handler knows which row to change. Paging state lives in page, list and refresh, shared by
 * the search button, the pull-to-refresh callbacks, event-bus refreshes and the reply branch for
 * code 101.
 */
package com.quareto.sociax.live.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.ChushouSearchAdapter;
import com.quareto.sociax.live.model.FabuEvent;
import com.quareto.sociax.live.model.MultipleSearch;
import com.quareto.sociax.live.model.SearchUserGoodsDto;
import com.quareto.sociax.live.model.XiajiaNewEvent;
import com.quareto.sociax.live.util.LiveTimeUtil;
import com.quareto.sociax.myorder.model.OrderListDto;
import com.quareto.sociax.returngoods.view.SellerReturnGoodsDetailsActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.FabuOrderActivity;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.ActivityClienteleOrder;
import com.quareto.sociax.t4.android.sellercentral.ActivitySellerOrderDetails;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 下架出售
* */
public class ChushouSearchActivity extends BaseActivity {


    private PullToRefreshListView pull_refresh_list;

    private RecyclerView recycler_list;

    private EditText search_et;
    private TextView search_new_tv, cancel_tv;
    private SmartRefreshLayout refreshLayout;


    /**
     * Replaced by a new instance every time setAdapter runs, so all row-button listeners are
     * attached again at that point.
     */
    private ChushouSearchAdapter listAdapter;


    private RelativeLayout bottom_rl;
    /**
     * The auction-type row (gtype 3) whose take-off-sale reply is pending; the 821 branch writes
     * st = 4 into it.
     */
    private SearchUserGoodsDto.ListBean manageListDtoNow;

    private SmallDialog smallDialog;
    /**
     * Backing list handed to the adapter; the delete branches and the FabuEvent subscriber remove
     * multiSearch from it and pass it back through setNewData.
     */
    private List<MultipleSearch> multipleItems;
    /**
     * Wrapper of the row last clicked for delete, put-on-sale or take-off-sale; the reply branches
     * remove or update this exact object.
     */
    private MultipleSearch multiSearch;


    private int auction_id;
    private String handleType;
    private int cid;
    private OrderListDto.ListBean listBean;

    /**
     * initView must run before initListenner because the listeners are attached to views looked up
     * there; initData then builds the first, empty adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chushou_search);
        initView();
        initListenner();
        initData();
    }

    //点击事件
    private void initListenner() {

        // Only afterTextChanged does anything: a blank or whitespace-only field shows cancel, any
        // other text shows the search button, so just one of the two is visible.
        search_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString().trim())) {
                    cancel_tv.setVisibility(View.VISIBLE);
                    search_new_tv.setVisibility(View.GONE);
                } else {
                    cancel_tv.setVisibility(View.GONE);
                    search_new_tv.setVisibility(View.VISIBLE);
                }

            }
        });


        //返回
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //取消
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //搜索
        search_new_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isFastClick returns false the click is refused with a toast and no request
                // is sent.
                if (LiveTimeUtil.isFastClick()) {
                    if (StringUtils.isEmpty(search_new_tv.getText().toString())) {
                        ToastUtils.showShort("请输入");
                        return;
                    }
                    cancel_tv.setVisibility(View.VISIBLE);
                    search_new_tv.setVisibility(View.GONE);
                    // Starting over at page 1 with a new empty list makes the 101 reply build a
                    // fresh adapter instead of appending; refresh = true lets load-more fetch
                    // pages again.
                    page = 1;
                    list = new ArrayList<>();
                    refresh = true;
                    getAllMedals();
                } else {
                    com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("不要重复点击");
                }
            }
        });

    }


    //初始化数据
    public void initData() {
        // list is empty on first creation, so this shows an empty list with all row listeners
        // wired; the clear below only matters if list already holds items.
        setAdapter(list);
        page = 1;
        if (ObjectUtils.isNotEmpty(list))
            list.clear();
    }


    //初始化控件
    private void initView() {
        // Registered here and unregistered in onDestroy; the isRegistered check stops a second
        // registration from throwing if initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        cancel_tv = findViewById(R.id.cancel_tv);
        recycler_list = findViewById(R.id.recycler_list);
        search_et = findViewById(R.id.search_et);
        search_new_tv = findViewById(R.id.search_new_tv);
        bottom_rl = findViewById(R.id.bottom_rl);

        smallDialog = new SmallDialog(this, getString(R.string.please_wait));

        refreshLayout = findViewById(R.id.refreshLayout);
        // The spinner is closed after a fixed 1000 ms delay, independent of when the reply
        // arrives; refreshList then reloads from page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh = true;
                refreshLayout.finishRefresh(1000);
                refreshList();
            }
        });

        // refresh turns false once a page comes back empty. Load-more is then stopped at once,
        // without changing page, until a refresh or a new search sets it true again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                if (!refresh) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                page++;
                getAllMedals();
            }
        });
    }

    /**
     * Rebuilds the adapter and all click listeners from the given list. A null or empty list gives
     * an adapter with no rows.
     */
    private void setAdapter(List<SearchUserGoodsDto.ListBean> list) {


        multipleItems = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(list)){

            for (SearchUserGoodsDto.ListBean bean : list) {
                // Item view type 2 is used for gtype 3 rows and type 1 for every other gtype; the
                // 101 branch uses the same mapping when appending.
                int type = 1;
                if (bean.getGtype() == 3) {
                    type = 2;
                }

                multipleItems.add(new MultipleSearch(type, bean));
            }
        }
        listAdapter = new ChushouSearchAdapter(this, multipleItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(linearLayoutManager);
        recycler_list.setAdapter(listAdapter);

        //点击条目
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                MultipleSearch multipleSearch = (MultipleSearch) adapter.getItem(position);
                SearchUserGoodsDto.ListBean dataBean = multipleSearch.getDataBean();

                if (dataBean.getGtype() != 3) {
                    return;
                }

                int is_over = dataBean.getIs_over();
                int status = dataBean.getStatus();
                int is_del = dataBean.getIs_del();
                int auction_count = dataBean.getAuction_count();

                int st = dataBean.getSt();
                // Shows the not-on-sale toast for st 0 to 4, is_del 2, or (is_over 2, is_del 0,
                // status 1). Example: st 4, set by the 821 branch after taking a row off sale,
                // always lands here.
                if ((st >= 0 && st <= 4) || is_del == 2 || (is_over == 2 && is_del == 0 && status == 1)) {
                    com.quareto.sociax.t4.android.video.ToastUtils.showToast("当前作品未上架");
                    return;
                }

                // With is_over 0, status 0 or 2 is dropped silently, while status 1 or any other
                // value falls through to the later checks.
                if (is_over == 0) {
                    if (status == 0) {
                        return;
                    }
                    if (status == 2) {
                        return;
                    }
                }

                if (is_over == 1 && status != 1) {
                    return;
                }

                // Covers is_over values other than 0 and 1. Example: is_over 2, is_del 0, status
                // 0, auction_count 3, st 5 passes every check and opens the details screen, while
                // auction_count 0 would stop it here.
                if (is_over != 0 && is_over != 1) {

                    if (auction_count <= 0 && status != 1) {
                        return;
                    }
                }

                Intent intent = new Intent(ChushouSearchActivity.this, ActivityAuctionDetails.class);
                intent.putExtra("id", dataBean.getAuction_id());
                // Request code 0 is not handled by any onActivityResult in this class.
                startActivityForResult(intent, 0);

            }
        });


        //编辑点击
        listAdapter.setOnEditClickListenner(new ChushouSearchAdapter.OnEditClickListenner() {
            @Override
            public void onClick(SearchUserGoodsDto.ListBean bean, int position) {

                if (bean.getGtype() == 3){
                    getAuctionDetails(bean.getAuction_id());
                }else {
                    yikoujiaListData = bean;
                    Intent goodsIntent = new Intent(ChushouSearchActivity.this, FabuOrderActivity.class);

                    //二手交易的编辑
                    goodsIntent.putExtra("editOne", 1);
                    goodsIntent.putExtra("edit", 1);

                    goodsIntent.putExtra("id", bean.getGoods_id());
                    goodsIntent.putExtra("chuType", 6);
                    goodsIntent.putExtra("gtype", bean.getGtype());
                    startActivity(goodsIntent);
                }
            }
        });

        //设置发货点击
        listAdapter.setOnQrClickListenner(new ChushouSearchAdapter.OnQrClickListenner() {
            @Override
            public void onClikc(SearchUserGoodsDto.ListBean bean, int position) {
                Intent intent = new Intent();
                intent.setClass(ChushouSearchActivity.this, ActivityClienteleOrder.class);
                intent.putExtra("tab", 2);
                startActivity(intent);
            }
        });


        //删除
        listAdapter.setOnDeleteClickListenner(new ChushouSearchAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(SearchUserGoodsDto.ListBean manageListDto, int position, MultipleSearch search) {
                multiSearch = search;

                if (manageListDto.getGtype() == 3) {
                    //按单记录的删除
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ChushouSearchActivity.this);
                    builder.setMessage("是否确认删除", 18);
                    builder.setTitle(null, 0);
                    builder.setNegativeButton("考虑一下",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });

                    builder.setPositiveButton("确定删除",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Kept for the reply, although the 817 branch only uses
                                    // multiSearch.
                                    manageListDtoNow = manageListDto;
                                    delAuctionCategoryPai(manageListDto.getAuction_id());
                                }
                            });
                    builder.create();

                } else {
                    // order_id is stored, but the delete request itself sends only the goods id.
                    order_id = manageListDto.getOrder_id();
                    yikoujiaListData = manageListDto;
                    multiSearch = search;
                    //普通单作品的删除
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ChushouSearchActivity.this);
                    builder.setMessage("是否确认删除", 18);
                    builder.setTitle(null, 0);
                    builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("确定删除",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    delAuctionCategory(manageListDto.getGoods_id());
                                }
                            });
                    builder.create();
                }
            }
        });

        //出售跳转
        listAdapter.setOnGotoClickListenner(new ChushouSearchAdapter.OnGotoClickListenner() {
            @Override
            public void onClick(SearchUserGoodsDto.ListBean bean, int position) {
                yikoujiaListData = bean;
                getSellerOrderStatus(bean);
            }
        });

        //发起
        listAdapter.setOnConnectClickListenner(new ChushouSearchAdapter.OnConnectClickListenner() {
            @Override
            public void onClick(SearchUserGoodsDto.ListBean bean, int position) {
                if (bean.getGtype() == 3) {
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ChushouSearchActivity.this);
                    builder.setMessage("是否确定拨打电话4000000000", 18);
                    builder.setTitle(null, 0);
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });

                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Nothing happens without CALL_PHONE permission, because
                                    // callPhone returns early.
                                    callPhone("4000000000");
                                }
                            });
                    builder.create();

                    return;
                }

                // This call runs without a confirmation or a wait dialog; its reply goes to the
                // 359 branch like the put-on-sale button.
                shangJia(bean, 2);
            }
        });

        //上架
        listAdapter.setOnShangjiaClickListenner(new ChushouSearchAdapter.OnShangjiaClickListenner() {
            @Override
            public void onClick(SearchUserGoodsDto.ListBean bean, int position, MultipleSearch search) {

                multiSearch = search;

                if (bean.getGtype() == 3) {
                    manageListDtoNow = bean;
                    // Auction rows are not put on sale directly: the user is sent to the editor,
                    // and manageListDtoNow is kept.
                    getAuctionDetails(bean.getAuction_id());
                    return;
                }
                shangJia(bean, 1);
            }
        });


        //快速下架
        listAdapter.setOnXiaJiaClickListenner(new ChushouSearchAdapter.OnXiaJiaClickListenner() {

            @Override
            public void onClick(SearchUserGoodsDto.ListBean YikoujiaListData, int position, MultipleSearch item) {
                if (YikoujiaListData.getGtype() == 3) {
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ChushouSearchActivity.this);
                    builder.setMessage("是否将这件作品下架？", 18);
                    builder.setTitle(null, 0);
                    builder.setNegativeButton("否",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });

                    builder.setPositiveButton("是",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    multiSearch = item;
                                    manageListDtoNow = YikoujiaListData;
                                    // The target row is stored only when the user confirms, so
                                    // cancelling leaves the earlier selection as it was.
                                    changeSaleStatus(YikoujiaListData.getAuction_id(), 2);
                                }
                            });
                    builder.create();
                    return;
                }

                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ChushouSearchActivity.this);
                builder.setMessage("是否确认下架", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });

                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                multiSearch = item;
                                yikoujiaListData = YikoujiaListData;
                                xiajia(YikoujiaListData);
                            }
                        });
                builder.create();
            }
        });
    }


    /**
     * Removes the row last stored in multiSearch from the list; any FabuEvent that is not empty
     * triggers this, whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(FabuEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        multipleItems.remove(multiSearch);
        listAdapter.setNewData(multipleItems);
    }

    /**
     * Reply code 817. If the call throws, msg.obj stays null and the handler only closes the wait
     * dialog.
     */
    public void delAuctionCategoryPai(final int auction_id) {

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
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

    /**
     * Reply code 821. The request is built from id alone.
     */
    public void changeSaleStatus(final int id, final int status) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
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

    /**
     * Opens the publish screen in auction single-record edit mode (chuType 5, edit 2, gtype 3) for
     * the given auction id, using the tid field as it stands.
     */
    public void getAuctionDetails(int auctionId) {
        Intent auctionIntent = new Intent(this, FabuOrderActivity.class);
        //拍品单记录的修改
        auctionIntent.putExtra("chuType", 5);
        auctionIntent.putExtra("scene", 1);
        auctionIntent.putExtra("gtype", 3);

        auctionIntent.putExtra("editen", 1);
        auctionIntent.putExtra("editOne", 1);
        //天数，用来控制各种时间
        auctionIntent.putExtra("day", 1);
        auctionIntent.putExtra("tid", tid);
        auctionIntent.putExtra("id", auctionId);
        //编辑方式
        auctionIntent.putExtra("edit", 2);
        startActivity(auctionIntent);
    }

    //电话咨询
    public void callPhone(String phone) {
        // Builds a tel: URI and starts a direct dial, which needs CALL_PHONE. Without it the
        // method returns silently and asks for nothing.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }


    /**
     * Reply code 344. It uses the shop API on the application object, not the auction API, and
     * sends the goods id as a string.
     */
    public void delAuctionCategory(final int goods_id) {

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 344;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getdelGoods(String.valueOf(goods_id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * No wait dialog is shown here, though the handler still calls dismiss on reply. Reply code
     * 359 with status 1 for putting on sale, 2 from the other caller.
     */
    private void shangJia(SearchUserGoodsDto.ListBean manageListDto, int status) {

        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 359;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().changeSaleStatus(manageListDto.getGoods_id(), status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    //下架
    public void xiajia(SearchUserGoodsDto.ListBean yikoujiaListData) {

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 1003;
                try {
                    msg.obj = new Api.Auction().offsale(yikoujiaListData.getGoods_id());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    //获取出售订单的状态  用来判断出售中点击出售按钮跳转的界面，每个订单在被完成之前会有两种状态flag等于1是正常订单  flag等于2是售后订单
    private void getSellerOrderStatus(SearchUserGoodsDto.ListBean data) {

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 108;
                String weiboData = null;
                try {
                    // An ApiException leaves weiboData null. The 108 branch then throws on
                    // toString inside its try, so nothing opens and no toast appears.
                    weiboData = new Api.Auction().getSellerOrderStatus(String.valueOf(data.getOrder_id()));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = weiboData;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //一口价下的发起拍卖
    public void contribToOther(int category_id, int auctionId) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    msg.obj = new Api.Auction().contribToOther(auctionId, category_id, tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Overload with three arguments, reply code 329. That branch only reads the status field and
     * changes nothing on screen.
     */
    public void getAllMedals(final String order_sn, final int order_id, final String status) {
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 329;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getOrderStatus(order_sn, order_id, "", status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * 1-based page index sent to searchUserGoods; reset to 1 by a search or refreshList and raised
     * by one on each load-more.
     */
    private int page = 1;

    /**
     * Everything loaded so far. A new empty list marks a fresh load, and reply 101 treats an empty
     * list as "rebuild the adapter" rather than "append".
     */
    private List<SearchUserGoodsDto.ListBean> list = new ArrayList<>();
    /**
     * Row for the pending edit, order-status, goods delete or take-off-sale action; branches 108
     * and 1003 read it.
     */
    private SearchUserGoodsDto.ListBean yikoujiaListData;
    private int order_id;
    private int tid;


    private TaskHandler mHandler = new TaskHandler();
    /**
     * True while more pages may exist; reply 101 sets it false when a page comes back empty.
     */
    private boolean refresh = true;

    /**
     * Any ShangeJiaEvent that is not empty reloads the search from page 1 with the current text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        refreshList();
    }

    /**
     * The empty list is what tells reply 101 to call setAdapter instead of appending to the
     * existing rows.
     */
    private void refreshList() {
        page = 1;
        list = new ArrayList<>();
        //设置返回数据 为空
        getAllMedals();
    }

    /**
     * Read from the field on the main thread just before each search, so the worker thread never
     * touches the EditText.
     */
    private String word = "";

    /**
     * Fetches one page for the current page and keyword. Callers set page and list first; the
     * reply is merged in branch 101.
     */
    private void getAllMedals() {
        word = search_et.getText().toString();

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 101;
                String weiboData = null;
                try {
                    weiboData = new Api.Auction().searchUserGoods(page, word);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = weiboData;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Unregisters so the event bus no longer delivers events to this finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Every reply first closes the wait dialog and the load-more spinner, whatever the code, so a
     * failed or unknown reply never leaves them open.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }

            refreshLayout.finishLoadMore();
            switch (msg.what) {

                // A null reply or bad JSON throws inside the try and is only printed; the list
                // stays as it was.
                case 101:
                    try {
                        List<SearchUserGoodsDto.ListBean> addList = JSON.parseObject(msg.obj.toString(), SearchUserGoodsDto.class).getList();

                        // An empty page ends paging. If nothing was loaded at all, the list is
                        // redrawn empty; otherwise the rows already shown are kept.
                        if (ObjectUtils.isEmpty(addList)) {
                            ToastUtils.showShort("没有更多了");
                            refresh = false;
                            if (ObjectUtils.isEmpty(list)) {
                                setAdapter(list);
                            }
                            return;
                        }

                        // Appending: the new beans go into list, and wrappers with the same type
                        // mapping as setAdapter are added to the adapter, so the rows already
                        // shown are not rebuilt.
                        if (ObjectUtils.isNotEmpty(list)) {
                            list.addAll(addList);

                            if (ObjectUtils.isNotEmpty(addList)){

                                List<MultipleSearch> multipleItems = new ArrayList<>();
                                for (SearchUserGoodsDto.ListBean bean:addList){

                                    int type = 1;
                                    if (bean.getGtype() == 3) {
                                        type = 2;
                                    }

                                    multipleItems.add(new MultipleSearch(type,bean));
                                }

                                listAdapter.addData(multipleItems);
                            }

                        } else {
                            // First page after a reset: the adapter is rebuilt from scratch with
                            // the new list.
                            list.addAll(addList);
                            setAdapter(list);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Order-status reply: status 0 with flag 1 opens the normal seller order details,
                // flag 2 opens the after-sale return details, and any other flag does nothing. A
                // non-zero status shows the server message.
                case 108:
                    try {
                        String code = msg.obj.toString();
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            int flag = jsonObject.getInt("flag");
                            if (flag == 1) {
                                Intent intent = new Intent();
                                intent.setClass(ChushouSearchActivity.this, ActivitySellerOrderDetails.class);
                                // The order id is sent as its string form under the key order_sn,
                                // while the flag 2 branch sends the same id as an int under
                                // order_id.
                                intent.putExtra("order_sn", "" + yikoujiaListData.getOrder_id());
                                startActivity(intent);
                            } else if (flag == 2) {
                                Intent intent = new Intent();
                                intent.setClass(ChushouSearchActivity.this, SellerReturnGoodsDetailsActivity.class);
                                intent.putExtra("order_id", yikoujiaListData.getOrder_id());
                                intent.putExtra("type", 0);
                                startActivity(intent);
                            }
                        } else {
                            com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 329:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                // Goods delete reply: on status 0 the row in multiSearch is dropped from the list;
                // either way the server message is shown.
                case 344:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            String message = jsonObject.getString("msg");

                            if (status == 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(message);
                                multipleItems.remove(multiSearch);
                                listAdapter.setNewData(multipleItems);
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // Put-on-sale or take-off-sale reply for non-auction rows. After a parsed reply,
                // the break inside the try skips the failure toast below.
                case 359:

                    if (msg.obj != null) {

                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonObject.getString("msg"));
                                // Reloads from page 1 with an empty list, so the reply rebuilds
                                // the adapter in case 101.
                                refreshList();
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }


                            // Posted after every parsed reply, success or not, so other screens
                            // that subscribe to it can reload.
                            EventBus.getDefault().post(new XiajiaNewEvent(true));
                            break;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached only when the reply is null or is not valid JSON.
                    com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("操作失败");
                    break;
                // Auction delete reply: same list removal as the goods delete branch, based on the
                // multiSearch stored at click time.
                case 817:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonObject.getString("msg"));
                                multipleItems.remove(multiSearch);
                                listAdapter.setNewData(multipleItems);
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 821:

                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonObject.getString("msg"));
                                // st = 4 is inside the range 0 to 4 that the item click treats as
                                // not on sale, so tapping the row afterwards shows that toast
                                // instead of opening details.
                                manageListDtoNow.setSt(4);
                                // manageListDtoNow and the bean inside multiSearch are both
                                // updated; when they are the same object, the second write simply
                                // repeats the first.
                                multiSearch.getDataBean().setSt(4);
                                listAdapter.notifyDataSetChanged();
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 1001:

                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }

                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                String message = jsonObject.getString("msg");
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("成功");
                                // Reloads with the current page and list without a reset, so the
                                // reply is merged by the 101 branch into the rows already shown.
                                getAllMedals();
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // Take-off-sale reply for non-auction rows: on status 0, on_sale = 2 is written
                // into the stored bean and every row is redrawn. A null reply throws inside the
                // try and changes nothing.
                case 1003:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.getInt("status") == 0) {
                            String message = jsonObject.getString("msg");
                            yikoujiaListData.setOn_sale(2);
                            listAdapter.notifyDataSetChanged();
                            com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(message);
                        } else {
                            com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }
}
