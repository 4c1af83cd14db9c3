/*
 * Drives a shop home screen: worker threads call the API and post the raw JSON to TaskHandler,
 * which parses it on the handler's looper and fills the views. Message 1127 carries the first
 * page: a header list, a category list shown in two horizontal bars, and the first goods page.
 * Message 803 carries one page of goods for the selected category. Message 1004 carries poster
 * data shown in a popup. Paging rests on the shared fields maxId (cursor), kind (category) and
 * newlist (accumulated goods): pull-down and category taps reset them, while pull-up keeps them so
 * the next page is appended. A scroll listener swaps which category bar is visible once the scroll
 * offset passes num, the combined height of the top section and the header list.
 */
package com.quareto.sociax.dingdang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.adapter.AuctionHorTypeAdapter;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.adapter.ShopBottomListAdapter;
import com.quareto.sociax.dingdang.model.NewShopData;
import com.quareto.sociax.live.adapter.AdapterPainHomeNew;
import com.quareto.sociax.live.util.PopWindowZhuangchangNew;
import com.quareto.sociax.live.view.MainSearchActivity;
import com.quareto.sociax.live.view.ShopCityActivity;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.shop.ActivityShoppingCart;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.Paint;
import com.quareto.sociax.t4.unit.ButtonUtils;
import com.quareto.sociax.thinksnsbase.activity.widget.BadgeView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.model.AuctionTypeReponse;
import com.quareto.sociax.verify.view.MyListView;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;
import com.quareto.sociax.yaoqing.view.YjhdActivity;

import java.util.ArrayList;
import java.util.List;

public class NewShopHomeFragment extends FragmentSociax {

    private ImageView image_back;
    private MyListView list_view;
    private RecyclerView horRcv, recycler_list;
    private ScrollView scrollView;
    private PullToRefreshScrollView pull_scrollview;
    private RelativeLayout shop_car_rl, serarch_rl, share_rl;
    private TextView shaixuan_tv;
    /**
     * Paging cursor: the goods_id of the last item received. getKindList receives it, and 0 starts
     * the category from its beginning.
     */
    private int maxId;
    private ShopBottomListAdapter auctionListAdapter;
    private LinearLayout top_ll, bot_ll;
    private RecyclerView hor2Rcv;
    private ImageView meiri_iv;
    private PopWindowZhuangchangNew popup;
    /**
     * Counter sent with each poster request. It rises after each share or popup tap and wraps back
     * to 0 once it exceeds stock.
     */
    private int countNum = 0;

    private SmallDialog smallDialog;

    private List<NewShopData.ListBean> listBean;
    /**
     * All goods pages received since the last reset. It is cleared on pull-down, on a category tap
     * and on the first-page load.
     */
    private List<NewShopData.ListBean> newlist = new ArrayList<>();

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * messages from the worker threads are handled on that thread.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * Key of the selected category, sent with each page request. It starts at the first category's
     * key and changes on each bar tap.
     */
    private int kind;
    /**
     * Upper bound for countNum, taken from the latest poster reply.
     */
    private int stock;
    /**
     * Scroll offset in pixels where the header list ends, set by getViewHeight. When list_view is
     * gone it is 0, so the second bar shows at any offset.
     */
    private int num;
    private BadgeView badgeMy;

    @Override
    public void initIntentData() {
    }

    @Override
    public void initView() {
        meiri_iv = (ImageView) findViewById(R.id.meiri_iv);
        image_back = (ImageView) findViewById(R.id.image_back);
        // The back listener casts the activity to ShopCityActivity, so the button is shown only
        // under that host.
        if (!(getActivity() instanceof ShopCityActivity)) {
            image_back.setVisibility(View.GONE); // 主页的商城标签没有可返回的页面
        }
        bot_ll = (LinearLayout) findViewById(R.id.bot_ll);
        share_rl = (RelativeLayout) findViewById(R.id.share_rl);
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        list_view = (MyListView) findViewById(R.id.list_view);
        horRcv = (RecyclerView) findViewById(R.id.hor_recycler_list);
        recycler_list = (RecyclerView) findViewById(R.id.recycler_list);
        pull_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down and pull-up, which map to onPullDownToRefresh and
        // onPullUpToRefresh below.
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView = pull_scrollview.getRefreshableView();
        hor2Rcv = (RecyclerView) findViewById(R.id.hor_two_recycler_list);
        top_ll = (LinearLayout) findViewById(R.id.top_ll);
        serarch_rl = (RelativeLayout) findViewById(R.id.serarch_rl);
        shaixuan_tv = (TextView) findViewById(R.id.shaixuan_tv);
        shop_car_rl = (RelativeLayout) findViewById(R.id.shop_car_rl);
        badgeMy = (BadgeView) findViewById(R.id.badgeMy);
    }


    /**     * 购物车数量     */
    @Override
    public void onResume() {
        super.onResume();
        // Only counts of zero or more are applied; a negative count leaves the badge unchanged.
        if (Quareto.getCartnum() > -1) {
            badgeMy.setBadgeCount(Quareto.getCartnum());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_shop_home;
    }


    private void recyclerSmooth() {
        // Heights are recomputed first because the header list or top_ll may have changed size
        // since num was last set.
        getViewHeight();
        scrollView.smoothScrollTo(0, num);
    }

    /**
     * Sets num to the height of top_ll plus the measured header list height. For example, 300 +
     * 500 gives 800, or 0 when the list is gone.
     */
    private void getViewHeight() {
        int height = top_ll.getHeight();
        // The call also resizes list_view to its full content height, even when the list turns out
        // to be gone.
        int totalHeightofListView = getTotalHeightofListView(list_view);
        if (list_view.getVisibility() == View.GONE) {
            num = 0;
        } else {
            num = height + totalHeightofListView;
        }
    }

    //新生成小程序的二维码
    private void getXCXPosterEwm() {
        // Each call creates a fresh dialog and stores it in the field, so the handler dismisses
        // this one when the reply arrives.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        boolean isLogin = ((Quareto) getContext().getApplicationContext()).HasLoginUser();
        // Without a login this starts the login screen, but the method goes on and still sends the
        // request below.
        if (!isLogin) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ActivityLogin.class);
            startActivityForResult(intent, 1);
        }

        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }


        // The value is copied so the worker sends countNum as it was at call time. The share
        // button increments countNum after this call, so its first tap sends 0 and then sets
        // countNum to 1.
        final int count = countNum;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message modifyMsg = new Message();
                modifyMsg.what = 1004;
                String s = null;
                Api.Auction api = new Api.Auction();
                try {
                    s = api.getXCXPosterEwmNew(count);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                // obj stays null when the API throws; the 1004 branch then fails in its try and
                // only logs.
                modifyMsg.obj = s;
                mHandler.sendMessage(modifyMsg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 803:
                    try {
                        // When the request failed, obj is null and toString throws. The catch
                        // swallows this and still ends the refresh for that reply.
                        listBean = JSON.parseArray(msg.obj.toString(), NewShopData.ListBean.class);
                        // An empty page shows a "no more" toast, stops the refresh and keeps the
                        // goods already shown.
                        if (ObjectUtils.isEmpty(listBean)) {
                            ToastUtils.showShort("没有更多了");
                            pull_scrollview.onRefreshComplete();
                            return;
                        }
                        if (listBean.size() > 0) {
                            // Moves the cursor to the last item, so the next pull-up continues
                            // after it.
                            maxId = listBean.get(listBean.size() - 1).getGoods_id();
                        }
                        pull_scrollview.onRefreshComplete();
                        // The page is appended to newlist, and the whole grid is rebuilt from it
                        // with a new adapter.
                        newlist.addAll(listBean);
                        renderRecyclerView(newlist);
                    } catch (Exception r) {
                        r.printStackTrace();
                        pull_scrollview.onRefreshComplete();
                    }
                    break;
                case 1004:
                    try {
                        ZcPosterDto dto = JSON.parseObject(msg.obj.toString(), ZcPosterDto.class);
                        dto.getData();
                        dto.getAds();
                        ZcPosterDto.PosterBean posterBean = dto.getPoster();
                        // stock is read before the popup is built so the tap handler below can
                        // compare countNum with it.
                        stock = posterBean.getStock();
                        // The previous popup is closed so only one shows at a time.
                        if (ObjectUtils.isNotEmpty(popup)) {
                            popup.dismiss();
                        }
                        popup = new PopWindowZhuangchangNew(getContext(), dto, 0);
                        popup.showBottom(bot_ll);
                        popup.setOnItemClickListenner(new PopWindowZhuangchangNew.onItemClickListenner() {
                            @Override
                            public void onItemClick(int position) {
                                popup.dismiss();
                                // Example with stock 2: at countNum 2, a tap makes it 3, which is
                                // greater than 2. countNum resets to 0, a request is sent with 0,
                                // and countNum becomes 1. Otherwise the request goes out with the
                                // incremented value.
                                countNum++;
                                if (countNum > stock) {
                                    countNum = 0;
                                    //重新生成二维码
                                    getXCXPosterEwm();
                                    countNum++;
                                    return;
                                }
                                getXCXPosterEwm();

                            }
                        });
                    } catch (Exception r) {
                        r.printStackTrace();
                    }
                    break;
                case 1127:
                    // obj is null when getFirstPageData threw, and then nothing is rendered.
                    if (msg.obj != null) {
                        try {
                            NewShopData fData = JSON.parseObject(msg.obj.toString(), NewShopData.class);
                            List<Paint.ListBean> list = fData.getHeader();
                            renderView(list);
                            // Both bars are built from the same category list. addAll copies
                            // references, so both bars hold the same element objects, and a select
                            // flag set from either bar's tap shows in both.
                            renderHorView(fData.getKind());
                            renderHor2View(fData.getKind());
                            List<NewShopData.ListBean> firstList = fData.getList();
                            // newlist is reset to the first page, and maxId moves to its last
                            // goods_id so pull-up continues from there.
                            newlist.clear();
                            if (ObjectUtils.isNotEmpty(firstList)) {
                                newlist.addAll(firstList);
                                maxId = firstList.get(firstList.size() - 1).getGoods_id();
                            }
                            // The grid gets the reply's list directly; newlist keeps its own copy
                            // for later appends.
                            renderRecyclerView(fData.getList());
                        } catch (Exception r) {
                            r.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    List<AuctionTypeReponse> typeList = new ArrayList<>();
    private AuctionHorTypeAdapter auctionHorType2Adapter;
    private int tag;

    /**
     * cate must not be empty: get(0) throws on an empty list. The 1127 catch then swallows it, and
     * the goods grid is not rendered.
     */
    private void renderHor2View(List<AuctionTypeReponse> cate) {
        typeList = new ArrayList<>();
        typeList.addAll(cate);
        typeList.get(0).setSelect(true);
        auctionHorType2Adapter = new AuctionHorTypeAdapter(getContext(), typeList,0);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hor2Rcv.setLayoutManager(manager);
        hor2Rcv.setAdapter(auctionHorType2Adapter);
        // renderHorView sets the same first key, so kind does not depend on which bar was built
        // last.
        kind = typeList.get(0).getKey();
        auctionHorType2Adapter.setOnItemClickListenner(new AuctionHorTypeAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, AuctionTypeReponse type) {
                // A tap resets the cursor, marks only the tapped category (matched with equals) as
                // selected, refreshes both bars, clears the goods, requests page one of the new
                // kind, and scrolls to num.
                maxId = 0;
                for (AuctionTypeReponse auctionTypeReponse : typeList) {
                    if (type.equals(auctionTypeReponse)) {
                        auctionTypeReponse.setSelect(true);
                    } else {
                        auctionTypeReponse.setSelect(false);
                    }
                }
                tag = position;

                kind = type.getKey();
                // The first bar is refreshed too because both share the same element objects.
                auctionHorTypeAdapter.notifyDataSetChanged();
                auctionHorType2Adapter.notifyDataSetChanged();
                newlist.clear();
                getAllMearl();
                // The scroll starts right after the request is sent, before its reply arrives.
                recyclerSmooth();
            }
        });
    }

    /**
     * A new adapter is built on each call. Vertical scrolling is refused, so the grid takes its
     * full content height inside the ScrollView, and paging comes only from pull-to-refresh.
     */
    private void renderRecyclerView(List<NewShopData.ListBean> list) {
        auctionListAdapter = new ShopBottomListAdapter(getContext(), list);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycler_list.setAdapter(auctionListAdapter);
    }

    /**
     * Shows the dialog and fetches one goods page for maxId and kind on a worker thread, then
     * posts it as message 803. Callers set maxId and newlist first: 0 and cleared for a fresh
     * list, or unchanged to append the next page.
     */
    public void getAllMearl() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message modifyMsg = new Message();
                modifyMsg.what = 803;
                String s = null;
                Api.Auction api = new Api.Auction();
                try {
                    // maxId and kind are read when the worker runs, not when the thread is
                    // created.
                    s = api.getKindList(maxId, kind);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                modifyMsg.obj = s;
                mHandler.sendMessage(modifyMsg);
            }
        }).start();
    }

    private AuctionHorTypeAdapter auctionHorTypeAdapter;

    /**
     * Builds the first category bar the same way as renderHor2View. Its tap handler differs only
     * in not scrolling to num.
     */
    private void renderHorView(List<AuctionTypeReponse> cate) {
        typeList = new ArrayList<>();
        typeList.addAll(cate);
        typeList.get(0).setSelect(true);
        auctionHorTypeAdapter = new AuctionHorTypeAdapter(getContext(), typeList, 0);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horRcv.setLayoutManager(manager);
        horRcv.setAdapter(auctionHorTypeAdapter);
        kind = typeList.get(0).getKey();
        auctionHorTypeAdapter.setOnItemClickListenner(new AuctionHorTypeAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, AuctionTypeReponse type) {
                maxId = 0;
                for (AuctionTypeReponse auctionTypeReponse : typeList) {
                    if (type.equals(auctionTypeReponse)) {
                        auctionTypeReponse.setSelect(true);
                    } else {
                        auctionTypeReponse.setSelect(false);
                    }
                }
                tag = position;

                kind = type.getKey();
                auctionHorTypeAdapter.notifyDataSetChanged();
                // auctionHorType2Adapter is set by renderHor2View in the same 1127 pass, so it
                // exists by the time a tap arrives.
                auctionHorType2Adapter.notifyDataSetChanged();
                newlist.clear();
                getAllMearl();
            }
        });
    }

    /**
     * num is recomputed once the header adapter is set. The list height is measured through the
     * adapter, but top_ll.getHeight() may still be 0 if no layout pass has run yet.
     */
    private void renderView(List<Paint.ListBean> list) {
        adapterPaintHome = new AdapterPainHomeNew(getContext(), list);
        list_view.setAdapter(adapterPaintHome);
        getViewHeight();
    }

    private AdapterPainHomeNew adapterPaintHome;

    /**
     * Measures every row with no size limit, adds one divider between each pair of rows, and sets
     * that as the list height so the list shows all rows without scrolling. For example, 3 rows of
     * 100 px with 2 px dividers give 300 + 2 × 2 = 304. An empty adapter gives 0.
     */
    public int getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return 0;
        }
        int totalHeight = 0;

        for (int i = 0; i < mAdapter.getCount(); i++) {
            // A null convertView makes the adapter build a new row view for each measurement.
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int dividerHeight = listView.getDividerHeight();
        params.height = totalHeight + dividerHeight * Math.max(mAdapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
        listView.requestLayout();
        return params.height;
    }

    @Override
    public void initListener() {
        ButtonUtils.renderYjhdImg((ImageView) findViewById(R.id.yjhd_iv), getContext());
        findViewById(R.id.yjhd_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), YjhdActivity.class);
                startActivity(intent);
            }
        });
        // The cast holds because this button is visible only when the host is ShopCityActivity.
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ShopCityActivity) getActivity()).finish();
            }
        });

        share_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request uses the current countNum, and the counter rises only afterwards.
                getXCXPosterEwm();
                countNum++;
            }
        });

        meiri_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final boolean isLogin = ((Quareto) getContext().getApplicationContext()).HasLoginUser();
                if (isLogin) {
                    // When logged in, the action runs only under ActivityHome; under another host
                    // the tap does nothing.
                    if (getActivity() instanceof ActivityHome) {
                        ((ActivityHome) getActivity()).selectPhotoNew();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        // The context is cast to ActivityHome to open its drawer, so the drawer opens only under
        // that host.
        shaixuan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getContext() instanceof ActivityHome) {
                    ((ActivityHome) getContext()).mDrawer_layout.openDrawer(Gravity.LEFT);
                }
            }
        });

        shop_car_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart and the search screen each need a logged-in user; otherwise the login
                // screen opens instead.
                if (app.HasLoginUser()) {
                    Intent intent = new Intent(getContext(), ActivityShoppingCart.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        serarch_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (app.HasLoginUser()) {
                    Intent intent = new Intent(getContext(), MainSearchActivity.class);
                    intent.putExtra("type", "3");
                    intent.putExtra("tuijian", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts the selected category from its first page. The header list
                // and the category bars are not reloaded.
                maxId = 0;
                newlist.clear();
                getAllMearl();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up keeps maxId and newlist, so the reply is appended after the items
                // already shown.
                getAllMearl();
            }
        });

        pull_scrollview.setOnScrollChanged(new PullToRefreshScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t) {
                //top:当前距离顶部的像素
                Log.i("andssss", "onLayoutChange: " + l + "bottom" + t);
                Log.i("andssss1", "onLayoutChange: " + num);
                // t is the vertical scroll offset. For example, with num 800, t = 799 shows the
                // first bar and t = 800 shows the second bar instead.
                if (t >= num) {
                    hor2Rcv.setVisibility(View.VISIBLE);
                    horRcv.setVisibility(View.GONE);
                } else {
                    hor2Rcv.setVisibility(View.GONE);
                    horRcv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Only the first-page request starts here; goods pages follow from refreshes and category
        // taps.
        getBillboardConfig();
    }

    //获取首页数据
    public void getBillboardConfig() {
        // Uses the dialog created in initView; TaskHandler dismisses it when the 1127 reply
        // arrives.
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message modify = new Message();
                modify.what = 1127;
                try {
                    // On any exception obj stays null, and the 1127 branch skips rendering.
                    modify.obj = new Api.GiftApi().getFirstPageData();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                mHandler.sendMessage(modify);
            }
        }).start();
    }

}
