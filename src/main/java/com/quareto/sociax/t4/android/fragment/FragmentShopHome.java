/*
 * Builds a shop home screen with an ad carousel, a coupon grid, a list of billboard sections and a
 * two-column staggered grid of recommended goods that loads more pages on pull-up. Network calls
 * run on plain threads, and each thread posts its raw reply to TaskHandler. The billboard reply
 * (what 1127) fills the upper sections and then always requests recommendations (what 1129). The
 * recommendation step appends goods and ends the refresh animation. The page counter pg is shared
 * by the refresh listener, the fetch thread and the handler, and the handler steps it back when a
 * later page brings nothing.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.view.SearchGoodsActivity;
import com.quareto.sociax.live.adapter.AdapterPainHomeNew;
import com.quareto.sociax.t4.adapter.AdapterPaintGrid;
import com.quareto.sociax.t4.adapter.StaggeredAdapter;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.db.ExStaggeredGridLayoutManager;
import com.quareto.sociax.t4.android.db.setListViewHeightBasedOnChildren;
import com.quareto.sociax.t4.android.function.FunctionAdvertisePaint;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.paintshop.ActivityPaint;
import com.quareto.sociax.t4.android.shop.ActivityShoppingCart;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.ModeShopButtomDetail;
import com.quareto.sociax.t4.gson.Paint;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.activity.widget.BadgeView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentShopHome extends FragmentSociax {
    private TextView tv_title;
    private BadgeView badgeMy;
    private ImageView iv_shopping_cart;
    /**
     * Created as the fragment is constructed, so the messages it receives run on that thread's
     * looper. This lets the worker threads hand their replies to code that touches views.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Billboard sections other than ids 8 and 7, cleared and refilled on every billboard reply.
     */
    private List<Paint.ListBean> list_paint = new ArrayList<>();
    private GridView gridview_discounts;//优惠券
    private ListView list_view;
    private AdapterPaintGrid adapterPaintGrid;
    private AdapterPainHomeNew adapterPaintHome;
    private PullToRefreshScrollView scrollview;
    /**
     * One-based page of recommendations. Pull-down resets it to 1, pull-up increments it before
     * fetching, and the handler decrements it when a page after the first returns no goods.
     */
    private int pg = 1;
    private FunctionAdvertisePaint fc_ads;//广告
    private TextView tv_seek;//搜索
    private RelativeLayout rl_shaixuan;//筛选
    private RecyclerView recycler_grid;
    private TextView tv_tiaozhuan;//跳转画册
    private StaggeredAdapter StaggeredAdapter;
    /**
     * The same list object is given to StaggeredAdapter, so the handler's appends and pull-down's
     * clear appear once notifyDataSetChanged runs. Each map holds name, price, picture, id, column
     * width and picture size under the keys written in the 1129 case.
     */
    private List<HashMap<String, String>> list_StaggeredAdapter = new ArrayList<>();
    /**
     * Neither billboard field is reset between replies: if a new reply lacks id 7 or 8, the entry
     * from an earlier reply is reused.
     */
    private Paint.ListBean paint_list_two;
    private Paint.ListBean paint_list_one;

    public FragmentShopHome() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_home;
    }

    /**
     * Sends message 1127 even when the call throws; obj is then null, and the handler still moves
     * on to the recommendation request.
     */
    public void getBillboardConfig() {
        new Thread(new Runnable() {//获取榜单配置
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1127;
                try {
                    message.obj = new Api.GiftApi().getBillboardConfig(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * The thread reads pg when it runs, not when this method is called, so it uses the value the
     * caller has just set.
     */
    public void getShopRecommend() {
        new Thread(new Runnable() {//获取商品推荐区的商品
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1129;
                try {
                    message.obj = new Api.Shop().getShopRecommend(pg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.getPaint().setFakeBoldText(true);//设置为粗体
        badgeMy = (BadgeView) findViewById(R.id.badgeMy);
        iv_shopping_cart = (ImageView) findViewById(R.id.iv_shopping_cart);
        rl_shaixuan = (RelativeLayout) findViewById(R.id.rl_shaixuan);
        recycler_grid = (RecyclerView) findViewById(R.id.recycler_grid);
        // The layout manager reports that it cannot scroll vertically, so the grid never scrolls
        // on its own.
        recycler_grid.setLayoutManager(new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override//不能滚动
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter keeps a reference to list_StaggeredAdapter rather than a snapshot.
        StaggeredAdapter = new StaggeredAdapter(getContext(), list_StaggeredAdapter, -1);
        recycler_grid.setAdapter(StaggeredAdapter);

        fc_ads = (FunctionAdvertisePaint) findViewById(R.id.fc_ads);
        fc_ads = (FunctionAdvertisePaint) findViewById(R.id.fc_ads);
        int screenWidth = UnitSociax.getWindowWidth(getContext());
        // Height is 0.5625 of the width, so a 1080 px wide screen gives a 607 px banner (607.5
        // truncated by the int cast).
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(screenWidth,
                (int) (screenWidth * 0.5625));
        param.setMargins(0, 0, 0, UnitSociax.dip2px(getContext(), 12.0F));
        fc_ads.setLayoutParams(param);
        gridview_discounts = (GridView) findViewById(R.id.gridview_discounts);
        list_view = (ListView) findViewById(R.id.list_view);
        scrollview = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The grid is emptied at once. The billboard reload then requests page 1 through
                // the handler.
                pg = 1;
                list_StaggeredAdapter.clear();
                StaggeredAdapter.notifyDataSetChanged();
                getBillboardConfig();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request, and the handler undoes the increment if
                // the reply is null or too short.
                pg++;
                getShopRecommend();
            }
        });
        tv_seek = (TextView) findViewById(R.id.tv_seek);
        tv_tiaozhuan = (TextView) findViewById(R.id.tv_tiaozhuan);
    }

    @Override
    public void onResume() {
        // Restarts the carousel that onStop halts, unless it is already cycling.
        if (!fc_ads.isCycling()) {
            fc_ads.startCycle();
        }
        super.onResume();
        // The badge is updated only when the stored cart count is zero or more.
        if (Quareto.getCartnum() > -1) {
            badgeMy.setBadgeCount(Quareto.getCartnum());
        }

    }

    @Override
    public void initListener() {
        iv_shopping_cart.setOnClickListener(new View.OnClickListener() {//购物车
            @Override
            public void onClick(View v) {
                // Logged-in users open the cart; others are sent to login with request code 1.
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
        rl_shaixuan.setOnClickListener(new View.OnClickListener() {//筛选
            @Override
            public void onClick(View v) {

                ((ActivityHome) getContext()).mDrawer_layout.openDrawer(Gravity.LEFT);

            }
        });
        tv_seek.setOnClickListener(new View.OnClickListener() {//搜索
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getContext(), SearchGoodsActivity.class);
                intent1.putExtra("str", 2);
                intent1.putExtra("shop", true);
                startActivity(intent1);
            }
        });
        tv_tiaozhuan.setOnClickListener(new View.OnClickListener() {//跳转画册
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityPaint.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Starts the billboard load, which chains to the first recommendation page. The cart-count
        // call on the thread below returns nothing that this fragment reads.
        getBillboardConfig();
        new Thread(new Runnable() {//获取购物车商品数
            @Override
            public void run() {
                try {
                    ((Quareto) getContext().getApplicationContext()).getShopApi().getCartGoodsCount();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void initIntentData() {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onResume so the carousel runs only while the fragment is visible.
        fc_ads.stopAutoCycle();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Every error while parsing or binding the billboard reply is caught, and the
                // recommendations are still requested so the pull indicator can stop.
                case 1127://获取某个榜单下的所有商品

                    try {
                        Object obj = msg.obj;
                        if (obj != null) {
                            Gson gsons = new GsonBuilder().serializeNulls().create();
                            Paint paint = gsons.fromJson(msg.obj.toString(), Paint.class);
                            list_paint.clear();
                            // Splits entries by billboard id: 8 feeds the carousel, 7 the coupon
                            // grid, and all others the section list. If an id repeats, the last
                            // entry wins for 8 and 7.
                            for (int i = 0; i < paint.getList().size(); i++) {
                                if (paint.getList().get(i).getBillboard_id() == 8) {
                                    paint_list_one = paint.getList().get(i);//画册轮播

                                } else if (paint.getList().get(i).getBillboard_id() == 7) {
                                    paint_list_two = paint.getList().get(i);//优惠券

                                } else {
                                    list_paint.add(paint.getList().get(i));//画册详情
                                }
                            }
                            // May receive null if no reply so far has contained id 8.
                            fc_ads.carrouselData(paint_list_one);//画册轮播

                            // 优惠券
                            adapterPaintGrid = new AdapterPaintGrid(getContext(), paint_list_two, gridview_discounts);
                            // Marks each coupon id in the reply as true for the coupon adapter; a
                            // repeated id collapses into one key.
                            HashMap<Integer, Boolean> mlist = new HashMap<>();
                            for (int i = 0; i < paint.getCoupon().size(); i++) {
                                mlist.put(paint.getCoupon().get(i), true);
                            }
                            adapterPaintGrid.setHashMap(mlist);

                            gridview_discounts.setAdapter(adapterPaintGrid);
                            // New adapters replace the old ones on each reply instead of updating
                            // their data.
                            adapterPaintHome = new AdapterPainHomeNew(getContext(), list_paint);

                            list_view.setAdapter(adapterPaintHome);
                            //重新计算ListView的高度
                            new setListViewHeightBasedOnChildren(list_view, 0);
                        }
                    } catch (Exception e) {
                    }
                    getShopRecommend();

                    break;
                case 1129://获取商品推荐区的商品
                    if (msg.obj != null) {
                        // A reply of 20 characters or fewer is treated as an empty page. For
                        // example, with pg at 3 it shows the toast and sets pg to 2, so the next
                        // pull-up asks for page 3 again.
                        if (msg.obj.toString().length() > 20) {
                            Gson gsons = new GsonBuilder().serializeNulls().create();
                            Type type = new TypeToken<List<ModeShopButtomDetail>>() {
                            }.getType();
                            List<ModeShopButtomDetail> recommenList = gsons.fromJson(msg.obj.toString(), type);
                            // Every item is given half the screen width under "kuan" to match the
                            // two columns. A 1080 px screen gives 540.
                            int screenWidth = recycler_grid.getResources().getDisplayMetrics().widthPixels;
                            for (int i = 0; i < recommenList.size(); i++) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("zuoping", recommenList.get(i).getGoods_name());
                                map.put("jiage", recommenList.get(i).getPromotion_price());
                                // Only the first picture of each item is used.
                                map.put("tupian", recommenList.get(i).getPic().get(0).getSmallpic());
                                map.put("id", String.valueOf(recommenList.get(i).getGoods_id()));

                                map.put("kuan", String.valueOf(screenWidth / 2));
                                map.put("width", String.valueOf(recommenList.get(i).getPic_small_width()));
                                map.put("height", String.valueOf(recommenList.get(i).getPic_small_height()));
                                list_StaggeredAdapter.add(map);
                            }
                        } else {//返回内容过短说明没有数据
                            if (pg > 1) {
                                ToastUtils.showLongToast("到底了");
                                pg--;
                            }
                        }
                    } else {
                        // A null reply means the request failed. The page is stepped back without
                        // a toast.
                        if (pg > 1) {
                            pg--;
                        }
                    }
                    // Reached on every non-throwing path of this case, so the grid refreshes and
                    // the pull indicator stops whether or not goods arrived.
                    StaggeredAdapter.notifyDataSetChanged();
                    scrollview.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }

    }

}
