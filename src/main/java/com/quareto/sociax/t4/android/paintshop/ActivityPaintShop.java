/*
 * Shows a two-column grid of shop items that the user narrows by keyword, price range and a
 * two-level category tree, and orders by one of five sort choices. Filter changes go through
 * condition(), which redraws the tag bar and starts a fresh page-1 load with getWaresList(). Sort
 * choices and pull refresh call getWaresList() directly. Both network calls run on plain threads
 * and post their raw result to TaskHandler, which parses the JSON with Gson on the main thread and
 * updates the shared lists and adapters. Each list request carries a sequence number, so the
 * handler can ignore replies that a newer request has overtaken. Category data comes from the
 * launching intent, or is fetched the first time the filter drawer is asked for.
 */
package com.quareto.sociax.t4.android.paintshop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.quareto.sociax.t4.adapter.AdapterHomeMenuPrice;
import com.quareto.sociax.t4.adapter.AdapterPaintShop;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.shop.ActivityShoppingCart;
import com.quareto.sociax.t4.android.task.ActivityTaskSearch;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.PaintCategory;
import com.quareto.sociax.t4.gson.PaintListDetail;
import com.quareto.sociax.thinksnsbase.activity.widget.BadgeView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * FileName: ActivityPaintShop
 * Description：文创商城
 */
public class ActivityPaintShop extends QuaretoAbscractActivity {

    private ImageView image_back;//返回
    private PullToRefreshScrollView pull_refresh_scroll;//刷新
    private RecyclerView recycler_grid;//列表
    private RadioButton rad_btn_filtrate;//筛选
    private RadioButton rad_btn_price;//排序
    public DrawerLayout mDrawer_layout;//可伸展页面
    private GridView grid_kind;//category分类
    private GridView grid_subdivide;//category子类
    private TextView tv_left_confirm;//左侧内容按钮：确定
    private TextView tv_left_recover;//左侧内容按钮：重置
    private RelativeLayout rl_home_seek;//标签栏
    private TextView tv_top_screen_001;//标签栏内容：关键字
    private TextView tv_top_screen_002;//标签栏内容：价格区间
    private TextView tv_top_screen_004;//标签栏内容：分类
    private RelativeLayout rl_top_001;//标签栏组件：关键字
    private RelativeLayout rl_top_002;//标签栏组件：价格区间
    private RelativeLayout rl_top_004;//标签栏组件：分类
    private EditText tv_max_price;//价格区间--最高价格
    private EditText tv_min_price;//价格区间--最低价格
    private LinearLayout li_sort;//排序条目组
    private RelativeLayout rl_bottom_background;//排序半透明背景
    private TextView tv_sort_001;//排序条目1：默认排序
    private TextView tv_sort_002;//排序条目2：浏览次数
    private TextView tv_sort_003;//排序条目3：上架时间
    private TextView tv_sort_004;//排序条目4：价格由低到高
    private TextView tv_sort_005;//排序条目5：价格由高到低

    private ImageView iv_shopping_cart;//购物车
    private BadgeView badgeMy;//显示购物车徽章

    /**
     * Stays null until it is filled from the intent extra or from the 1100 reply. The filter
     * button uses null to choose between opening the drawer and fetching categories.
     */
    private List<PaintCategory> list_paintcategory;//商品列表分类list集合
    /**
     * The item adapter is built on this same list instance, so it is cleared and refilled in place
     * and never replaced.
     */
    private List<PaintListDetail> paintListDetailList = new ArrayList<PaintListDetail>();//商品集

    private AdapterPaintShop adapter_paint_shop;//商品列表适配器
    private AdapterHomeMenuPrice adapterHomeMenu_kind;//二级菜单-一级列表适配器
    private AdapterHomeMenuPrice adapterHomeMenu_subdivide;//二级菜单-二级列表适配器

    /**
     * The kind adapter holds this list by reference. The 1100 reply appends to it, and the intent
     * extra may replace it in onCreate before that adapter is built.
     */
    private List<String> list_title_category = new ArrayList<String>();//分类标题list集合
    private List<String> list_subdivide = new ArrayList<String>();//子分类标题list集合
    /**
     * -1 means no parent category is chosen. Together with position_subdivide, it decides whether
     * the category tag is shown.
     */
    private int position_kind = -1;//大分类位置
    private int position_subdivide = -1;//子分类位置
    /**
     * catp and catc hold the ids picked in the drawer, with 0 meaning none. getWaresList folds
     * them into cid before each request.
     */
    private int catp = 0;//父分类cid
    private int catc = 0;//子分类cid
    /**
     * The result code onActivityResult accepts from the search screen, whatever the request code
     * was.
     */
    public static final int BACK = 10;
    //向后台提交的数据
    public String search = "";       //搜索字段
    public int max_price = 0;        //筛选条件最高价
    public int min_price = 0;       //筛选条件最低价
    /**
     * Lets one tag removal through per list load. A removal clears it, and handling the newest
     * list reply sets it back, so a second tap before that reply does nothing.
     */
    private boolean judge = true;
    /**
     * Blocks a second category fetch while one is running. The 1100 reply sets it back whether or
     * not data came.
     */
    private boolean judge_002 = true;    //判断第二个接口是否可以点击、true可以点击
    private boolean unfold = false;  //判断价格筛选是否伸展
    /**
     * The order strings and the asc/desc values below are passed unchanged to the list API call.
     */
    private String DEFAULT = "recommend_time";  //：默认排序
    private String HEAT = "view_times";  //浏览次数
    private String TIME = "add_time";  //上架时间
    private String PRICE = "sale_price";  //价格sort by price
    private String order = DEFAULT;//默认排序
    private String ASC = "asc";  //升序asc
    private String DESC = "desc";   //降序desc
    private String by = DESC;  //降序
    /**
     * Reset to 1 whenever the list is rebuilt, and raised by one on each pull-up.
     */
    private int pg = 1;//默认显示第几页
    /**
     * Raised by each getWaresList call and copied into its message, so the handler can tell which
     * reply is the newest.
     */
    private int requestSeq = 0;//最近一次商品列表请求的序号
    /**
     * Built in a field initializer, so it binds to the main looper when the activity is
     * constructed, and every message it handles runs on the UI thread.
     */
    private TaskHandler mHandler = new TaskHandler();//与子线程交互的handler

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        // The extras are read before initview on purpose. The adapters are built over
        // list_title_category and list_subdivide, so lists taken from the intent must already be
        // in place.
        if (getIntent().hasExtra("cid"))
            cid = getIntent().getIntExtra("cid", 0);
        if (getIntent().hasExtra("search"))
            search = getIntent().getStringExtra("search");
        if (getIntent().hasExtra("max_price"))
            max_price = getIntent().getIntExtra("max_price", 0);
        if (getIntent().hasExtra("min_price"))
            min_price = getIntent().getIntExtra("min_price", 0);
        //位置
        if (getIntent().hasExtra("position_kind"))
            position_kind = getIntent().getIntExtra("position_kind", 0);
        if (getIntent().hasExtra("position_subdivide"))
            position_subdivide = getIntent().getIntExtra("position_subdivide", 0);
        if (getIntent().hasExtra("list_paintcategory"))
            list_paintcategory = getIntent().getParcelableArrayListExtra("list_paintcategory");
        if (getIntent().hasExtra("list_title_category"))
            list_title_category = getIntent().getStringArrayListExtra("list_title_category");
        if (getIntent().hasExtra("list_subdivide"))
            list_subdivide = getIntent().getStringArrayListExtra("list_subdivide");
        // Views first, then listeners, then condition(). condition() needs both, and it starts the
        // first page load with whatever filters the intent supplied.
        initview();
        initListener();
        condition();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_paint_shop;
    }

    @Override
    public String getTitleCenter() {
        return "";
    }

    private void initview() {
        image_back = (ImageView) findViewById(R.id.image_back);
        pull_refresh_scroll = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scroll);
        // BOTH enables pull-down, which restarts at page 1, and pull-up, which asks for the next
        // page.
        pull_refresh_scroll.setMode(PullToRefreshBase.Mode.BOTH);//刷新
        recycler_grid = (RecyclerView) findViewById(R.id.recycler_grid);//网格样式
        //设置不可滚动
        recycler_grid.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter_paint_shop = new AdapterPaintShop(this, paintListDetailList);//商品适配器
        recycler_grid.setAdapter(adapter_paint_shop);
        rad_btn_filtrate = (RadioButton) findViewById(R.id.rad_btn_filtrate);//筛选
        rad_btn_price = (RadioButton) findViewById(R.id.rad_btn_price);//排序 价格
        mDrawer_layout = (DrawerLayout) findViewById(R.id.mDrawer_layout);
        // Locked closed, so a swipe cannot open the drawer. It opens only through the openDrawer
        // calls in the filter button and the category reply.
        mDrawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //category分类
        grid_kind = (GridView) findViewById(R.id.grid_kind);//一级列表
        adapterHomeMenu_kind = new AdapterHomeMenuPrice(ActivityPaintShop.this, list_title_category);
        grid_kind.setAdapter(adapterHomeMenu_kind);
        grid_subdivide = (GridView) findViewById(R.id.grid_subdivide);//二级列表
        adapterHomeMenu_subdivide = new AdapterHomeMenuPrice(ActivityPaintShop.this, list_subdivide);
        grid_subdivide.setAdapter(adapterHomeMenu_subdivide);
        tv_left_confirm = (TextView) findViewById(R.id.tv_left_confirm);//确定
        tv_left_recover = (TextView) findViewById(R.id.tv_left_recover);//重置
        rl_home_seek = (RelativeLayout) findViewById(R.id.rl_home_seek);//标签栏
        tv_top_screen_001 = (TextView) findViewById(R.id.tv_top_screen_001);//标签栏——001
        tv_top_screen_002 = (TextView) findViewById(R.id.tv_top_screen_002);//标签栏——002
        tv_top_screen_004 = (TextView) findViewById(R.id.tv_top_screen_004);//标签栏——004
        rl_top_001 = (RelativeLayout) findViewById(R.id.rl_top_001);//标签栏组件——001:关键字
        rl_top_002 = (RelativeLayout) findViewById(R.id.rl_top_002);//标签栏组件--002:价格区间
        rl_top_004 = (RelativeLayout) findViewById(R.id.rl_top_004);//标签栏组件——004:分类
        tv_max_price = (EditText) findViewById(R.id.tv_max_price);//价格区间--最高价格
        tv_min_price = (EditText) findViewById(R.id.tv_min_price);//价格区间--最低价格
        li_sort = (LinearLayout) findViewById(R.id.li_sort);//排序整体布局
        rl_bottom_background = (RelativeLayout) findViewById(R.id.rl_bottom_background);//底部半透明背景
        tv_sort_001 = (TextView) findViewById(R.id.tv_sort_001);//按默认排序
        tv_sort_002 = (TextView) findViewById(R.id.tv_sort_002);//按浏览次数
        tv_sort_003 = (TextView) findViewById(R.id.tv_sort_003);//按上架时间排序
        tv_sort_004 = (TextView) findViewById(R.id.tv_sort_004);//按价格由低到高排序
        tv_sort_005 = (TextView) findViewById(R.id.tv_sort_005);//按价格由高到低排序
        iv_shopping_cart = (ImageView) findViewById(R.id.iv_shopping_cart);//购物车
        badgeMy = (BadgeView) findViewById(R.id.badgeMy);//显示购物车徽章
    }

    private void initListener() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //弹出侧滑栏
        rad_btn_filtrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When categories are loaded, writeScreen syncs the drawer inputs with the applied
                // filter and the drawer opens at once. Otherwise a fetch starts and the 1100 reply
                // opens the drawer. judge_002 stops repeated taps from starting parallel fetches.
                if (list_paintcategory != null) {
                    writeScreen();
                    mDrawer_layout.openDrawer(Gravity.LEFT);
                } else {
                    if (judge_002) {
                        getCategory();
                        judge_002 = false;
                    }
                }
            }
        });
        //点击大分类
        grid_kind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the parent that is already chosen does nothing, so the current child
                // choice survives. A new parent rebuilds the child titles from that parent's
                // children and clears the child position and catc.
                if (position_kind != position) {
                    position_kind = position;
                    catp = list_paintcategory.get(position_kind).getId();
                    adapterHomeMenu_kind.Count(position);
                    adapterHomeMenu_kind.notifyDataSetChanged();
                    list_subdivide.clear();
                    for (int j = 0; j < list_paintcategory.get(position_kind).getChild().size(); j++) {
                        list_subdivide.add(list_paintcategory.get(position_kind).getChild().get(j).getTitle());//子分类
                    }
                    position_subdivide = -1;
                    adapterHomeMenu_subdivide.Count(position_subdivide);
                    adapterHomeMenu_subdivide.notifyDataSetChanged();
                    catc = 0;//子分类置0
                }
            }
        });
        //点击小分类
        grid_subdivide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Child ids are looked up under the parent at position_kind, so this depends on a
                // parent being chosen whose children fill list_subdivide.
                position_subdivide = position;
                catc = list_paintcategory.get(position_kind).getChild().get(position_subdivide).getId();
                adapterHomeMenu_subdivide.Count(position_subdivide);
                adapterHomeMenu_subdivide.notifyDataSetChanged();
            }
        });
        //"确定"按钮
        tv_left_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only hides the drawer. The onDrawerClosed listener below applies the
                // filter, and it runs however the drawer is closed.
                mDrawer_layout.closeDrawer(Gravity.LEFT);
            }
        });
        //"重置"按钮
        tv_left_recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the drawer choices and price fields, and condition() reloads at
                // once without waiting for the drawer to close.
                reset();
                condition();
            }
        });
        //标签栏显示
        mDrawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Swaps a reversed range before applying it: min 500 and max 100 become min 100
                // and max 500. A range with either end at 0 is left alone, since 0 means that
                // bound is open.
                if (max_price > 0 && min_price > 0 && max_price < min_price) {
                    int max = max_price;
                    max_price = min_price;
                    min_price = max;
                }
                condition();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        //搜索
        rl_home_seek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is started for a result, and onActivityResult acts only on
                // resultCode BACK.
                Intent intent = new Intent(ActivityPaintShop.this, ActivityTaskSearch.class);
                intent.putExtra("str", 1);
                startActivityForResult(intent, 10);
            }
        });
        //删除关键字
        rl_top_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tag tap clears only its own filter and reloads. The judge gate drops
                // further taps until the reply to that reload arrives.
                if (judge) {
                    search = "";
                    judge = false;
                    condition();
                }
            }
        });
        //删除价格区间
        rl_top_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judge) {
                    min_price = 0;
                    max_price = 0;
                    judge = false;
                    condition();
                }
            }
        });
        //删除分类
        rl_top_004.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judge) {
                    // cid is cleared too because getWaresList keeps the old cid when catc and catp
                    // are both 0.
                    position_kind = -1;
                    position_subdivide = -1;
                    list_subdivide.clear();
                    catc = 0;
                    catp = 0;
                    cid = 0;
                    judge = false;
                    condition();
                }
            }
        });
        //价格区间--最低价格
        tv_min_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing 0 clears the field, which runs this watcher again with empty text and
                // sets min_price to 0. So a zero is never stored from input, and empty means no
                // lower bound.
                if (s.toString().length() > 0) {
                    if (Integer.parseInt(s.toString()) == 0) {
                        tv_min_price.setText("");
                    } else {
                        min_price = Integer.parseInt(s.toString());
                    }
                } else {
                    min_price = 0;
                }
            }
        });
        //价格区间--最高价格
        tv_max_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rules as the minimum field: 0 clears the field, and empty text means no
                // upper bound.
                if (s.toString().length() > 0) {
                    if (Integer.parseInt(s.toString()) == 0) {
                        tv_max_price.setText("");
                    } else {
                        max_price = Integer.parseInt(s.toString());
                    }
                } else {
                    max_price = 0;
                }
            }
        });
        //排序按钮
        rad_btn_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the sort menu, and unfold mirrors its visibility. Nothing reloads until
                // an item is picked.
                if (unfold) {
                    unfold = false;
                    li_sort.setVisibility(View.GONE);
                } else {
                    unfold = true;
                    li_sort.setVisibility(View.VISIBLE);
                }
            }
        });
        //底部半透明背景
        rl_bottom_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed backdrop only closes the menu. order and by keep their
                // values.
                unfold = false;
                li_sort.setVisibility(View.GONE);
            }
        });
        //按默认排序
        tv_sort_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each sort item sets order and by, bolds only its own label, closes the menu and
                // reloads from page 1. The list is emptied here, and the adapter is refreshed when
                // the reply arrives.
                unfold = false;
                order = DEFAULT;
                by = DESC;
                rad_btn_price.setText("默认排序");
                tv_sort_001.getPaint().setFakeBoldText(true);
                tv_sort_002.getPaint().setFakeBoldText(false);
                tv_sort_003.getPaint().setFakeBoldText(false);
                tv_sort_004.getPaint().setFakeBoldText(false);
                tv_sort_005.getPaint().setFakeBoldText(false);
                li_sort.setVisibility(View.GONE);
                pg = 1;
                paintListDetailList.clear();
                getWaresList();
            }
        });
        //按浏览次数
        tv_sort_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfold = false;
                order = HEAT;
                by = DESC;
                rad_btn_price.setText("浏览次数");
                tv_sort_002.getPaint().setFakeBoldText(true);
                tv_sort_001.getPaint().setFakeBoldText(false);
                tv_sort_003.getPaint().setFakeBoldText(false);
                tv_sort_004.getPaint().setFakeBoldText(false);
                tv_sort_005.getPaint().setFakeBoldText(false);
                li_sort.setVisibility(View.GONE);
                pg = 1;
                paintListDetailList.clear();
                getWaresList();
            }
        });
        //按上架时间排序
        tv_sort_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfold = false;
                order = TIME;
                by = DESC;
                rad_btn_price.setText("上架时间");
                tv_sort_003.getPaint().setFakeBoldText(true);
                tv_sort_001.getPaint().setFakeBoldText(false);
                tv_sort_002.getPaint().setFakeBoldText(false);
                tv_sort_004.getPaint().setFakeBoldText(false);
                tv_sort_005.getPaint().setFakeBoldText(false);
                li_sort.setVisibility(View.GONE);
                pg = 1;
                paintListDetailList.clear();
                getWaresList();
            }
        });
        //按价格由低到高排序
        tv_sort_004.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfold = false;
                // PRICE with ASC is the only sort that sends asc. tv_sort_005 sends PRICE with
                // DESC.
                order = PRICE;
                by = ASC;
                rad_btn_price.setText("价格由低到高");
                tv_sort_004.getPaint().setFakeBoldText(true);
                tv_sort_001.getPaint().setFakeBoldText(false);
                tv_sort_002.getPaint().setFakeBoldText(false);
                tv_sort_003.getPaint().setFakeBoldText(false);
                tv_sort_005.getPaint().setFakeBoldText(false);
                li_sort.setVisibility(View.GONE);
                pg = 1;
                paintListDetailList.clear();
                getWaresList();
            }
        });
        //按价格由高到低排序
        tv_sort_005.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfold = false;
                order = PRICE;
                by = DESC;
                rad_btn_price.setText("价格由高到低");
                tv_sort_005.getPaint().setFakeBoldText(true);
                tv_sort_001.getPaint().setFakeBoldText(false);
                tv_sort_002.getPaint().setFakeBoldText(false);
                tv_sort_003.getPaint().setFakeBoldText(false);
                tv_sort_004.getPaint().setFakeBoldText(false);
                li_sort.setVisibility(View.GONE);
                pg = 1;
                paintListDetailList.clear();
                getWaresList();
            }
        });
        //刷新
        pull_refresh_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down notifies the adapter at once, so the grid is empty until page 1 comes
                // back.
                pg = 1;
                paintListDetailList.clear();
                adapter_paint_shop.notifyDataSetChanged();
                getWaresList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Asks for the next page and appends it. If the reply has no data, the handler
                // steps pg back so the next pull retries that page.
                pg++;
                getWaresList();
            }
        });
        //购物车
        iv_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cart only for a logged-in user, and calls reLogin otherwise.
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    Intent intent = new Intent(ActivityPaintShop.this, ActivityShoppingCart.class);
                    startActivity(intent);
                } else {
                    reLogin();
                }
            }
        });
    }

    // 与子线程交互的handler
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        /**
         * 1100 carries the category JSON. 1111 carries one page of items, with its request number
         * in arg1.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1100:// 获取文创商品分类
                    // A null obj means the fetch threw. The drawer then stays closed, but
                    // judge_002 is still reset so a later tap can retry.
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type listtype = new TypeToken<List<PaintCategory>>() {
                        }.getType();
                        list_paintcategory = gson.fromJson(msg.obj.toString(), listtype);

                        // Titles are appended to the list the kind adapter already holds, so the
                        // notify call below is enough to show them.
                        for (int i = 0; i < list_paintcategory.size(); i++) {//一级菜单
                            list_title_category.add(list_paintcategory.get(i).getTitle());
                        }
                        adapterHomeMenu_kind.notifyDataSetChanged();
                        writeScreen();
                        mDrawer_layout.openDrawer(Gravity.LEFT);
                    }
                    judge_002 = true;
                    break;
                case 1111:// 获取文创商品条目
                    // Only the response of the latest list request is used.
                    if (msg.arg1 != requestSeq)
                        break;
                    // A stale reply leaves the list, pg and judge untouched; the newest reply does
                    // the refresh and re-enables tag taps. For example, with requests 1 and 2 in
                    // flight, reply 1 arrives last with arg1 1 while requestSeq is 2, so it is
                    // skipped.
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type listtype = new TypeToken<List<PaintListDetail>>() {
                        }.getType();
                        List<PaintListDetail> data = gson.fromJson(msg.obj.toString(), listtype);
                        // An empty page leaves the list as it is and shows a toast, and pg keeps
                        // its raised value.
                        if (data.size() > 0) {
                            paintListDetailList.addAll(data);
                        } else {
                            ToastUtils.showToast("到底了");
                        }
                    } else {
                        // A null obj means the load threw. This undoes a pull-up's pg++ so the
                        // same page is asked for next time, and pg never goes below 1.
                        if (pg > 1)
                            pg--;
                    }
                    // These run for every current reply, success or not, so the refresh spinner
                    // stops and tag removal is allowed again.
                    adapter_paint_shop.notifyDataSetChanged();
                    pull_refresh_scroll.onRefreshComplete();
                    judge = true;
                    break;
            }
        }
    }

    /**
     * Fetches on a new thread and always posts 1100. obj stays null if the call throws.
     */
    public void getCategory() {//文创商品分类
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1100;
                try {
                    Api.GiftApi giftApi = new Api.GiftApi();
                    msg.obj = giftApi.getCategory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Starts at 0 and may be set from the intent extra. getWaresList overwrites it when a drawer
     * category is chosen.
     */
    private int cid = 0;//分类Id

    public void getWaresList() {//获取商品列表
        // Taken on the calling thread before the worker starts. Every caller here is a UI
        // callback, so the numbers follow the order of the calls.
        final int seq = ++requestSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1111;
                // arg1 carries the sequence number so the handler can match the reply to its
                // request.
                msg.arg1 = seq;
                try {
                    // A child category wins over its parent. When both are 0, cid keeps whatever
                    // it last held, at first the "cid" extra from the intent. Clearing the
                    // category sets cid back to 0.
                    if (catc != 0) {
                        cid = catc;
                    } else if (catp != 0) {
                        cid = catp;
                    }
                    Api.GiftApi giftApi = new Api.GiftApi();
                    // pg, search, the prices and the sort are read inside run() when the request
                    // is sent, not when getWaresList was called.
                    msg.obj = giftApi.getWaresList(pg, search, cid, order, by, min_price, max_price);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取过滤标签筛选
     */
    private void condition() {
        // A local flag, separate from the judge field. It ends true only when no tag is shown, and
        // then the search bar replaces the tags.
        boolean judge = true;
        if (!search.isEmpty()) {
            rl_top_001.setVisibility(View.VISIBLE);
            tv_top_screen_001.setText(search);
            judge = false;
        } else {
            rl_top_001.setVisibility(View.GONE);
        }

        // 0 stands for an open bound. For example, min 100 and max 0 give 价格100以上, min 100 and max
        // 500 give 价格100-500, and min 0 and max 500 give 价格500以下.
        if (max_price == 0 && min_price == 0) {
            rl_top_002.setVisibility(View.GONE);
        } else {
            rl_top_002.setVisibility(View.VISIBLE);
            if (max_price == 0) {
                tv_top_screen_002.setText("价格" + min_price + "以上");
            } else if (min_price != 0) {
                tv_top_screen_002.setText("价格" + min_price + "-" + max_price);
            } else {
                tv_top_screen_002.setText("价格" + max_price + "以下");
            }
            judge = false;
        }

        // The category tag reads titles from list_paintcategory, so a position set here relies on
        // that list being loaded. A child title is shown after its parent as parent-child.
        if (position_kind == -1 && position_subdivide == -1) {
            rl_top_004.setVisibility(View.GONE);
        } else {
            rl_top_004.setVisibility(View.VISIBLE);
            if (position_subdivide == -1) {
                tv_top_screen_004.setText(list_paintcategory.get(position_kind).getTitle());
            } else {
                tv_top_screen_004.setText(list_paintcategory.get(position_kind).getTitle() + "-" + list_paintcategory.get(position_kind).getChild().get(position_subdivide).getTitle());
            }
            judge = false;
        }
        if (judge) {
            rl_home_seek.setVisibility(View.VISIBLE);
        } else {
            rl_home_seek.setVisibility(View.GONE);
        }
        // Every filter change ends in a page-1 reload. The list is emptied now and redrawn when
        // the reply arrives.
        pg = 1;
        paintListDetailList.clear();
        getWaresList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. For resultCode BACK, the keyword is read from the ed extra
        // and applied through condition().
        if (resultCode == BACK) {
            search = data.getStringExtra("ed");
            condition();
        }
    }

    /**
     * "重置"按钮
     */
    public void reset() {
        // Clears every drawer choice and cid, but keeps the keyword and the sort. writeScreen then
        // empties the price fields and resets the drawer highlights.
        position_kind = -1;
        position_subdivide = -1;
        list_subdivide.clear();
        max_price = 0;
        min_price = 0;
        catc = 0;
        catp = 0;
        cid = 0;
        writeScreen();
    }

    /**
     * 侧滑重置刷新
     */
    public void writeScreen() {
        // Setting these texts fires the watchers, which write the same numbers back into min_price
        // and max_price. An empty field stays 0.
        tv_max_price.setText(max_price == 0 ? "" : "" + max_price);
        tv_min_price.setText(min_price == 0 ? "" : "" + min_price);
        // Passes the saved positions to both adapters' Count before refreshing, so the drawer
        // matches the applied filter. -1 is passed when nothing is chosen.
        adapterHomeMenu_kind.Count(position_kind);
        adapterHomeMenu_kind.notifyDataSetChanged();
        adapterHomeMenu_subdivide.Count(position_subdivide);
        adapterHomeMenu_subdivide.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        // The badge is refreshed on every resume, including the return from the cart. A negative
        // count leaves the badge as it was.
        super.onResume();
        //给购物车设置徽标
        if (Quareto.getCartnum() > -1)
            badgeMy.setBadgeCount(Quareto.getCartnum());
    }
}
