/*
 * Shows a shop goods list as a two-column staggered grid, loaded one page at a time from the shop
 * API and filtered by search text, parent and child category ids, price range, size range, a tab
 * (recommend or all) and a sort order. The filter fields are the shared state: the left drawer,
 * the sort panel and the removable chips at the top edit them, and condition() turns them into
 * chips and a reload from page 1. getAllMedals() reads the filters on a background thread and
 * posts the raw response to TaskHandler. On the main thread, TaskHandler parses the goods into
 * maps appended to list_recommend, the list the grid adapter displays.
 */
package com.quareto.sociax.t4.android.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.t4.adapter.AdapterHomeMenuPrice;
import com.quareto.sociax.t4.adapter.StaggeredAdapter;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.function.FunctionShopFilter;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.task.ActivityTaskSearch;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.CustomListView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ShopHome;
import com.quareto.sociax.t4.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.quareto.sociax.thinksnsbase.activity.widget.BadgeView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every reload goes through getAllMedals() and ends in TaskHandler, which is the only place
 * list_recommend gains entries. Listeners clear the list and reset pg before a fresh load.
 */
public class ActiviytShop extends QuaretoAbscractActivity {
    /**
     * Used twice: as the request code when opening the search screen, and as the result code
     * onActivityResult looks for.
     */
    public final int BACK = 10;
    public DrawerLayout mDrawer_layout;
    private RelativeLayout rl_home_seek;    //搜索栏
    private RadioButton rad_btn_filtrate, rad_btn_all, rad_btn_recommend, rad_btn_price;    //筛选
    private CustomListView listview_price, listview_size;   //listview
    /**
     * 价格*/
    public int max_price = 0;
    /**
     * Zero means no bound on that side, so both zero means no price filter and hides chip
     * rl_top_002. These are sent to the API as they are.
     */
    public int min_price = 0;
    /**
     * 尺寸*/
    public int max_size = 0;
    /**
     * Same zero-means-unbounded rule as the price pair. Here condition() drives chip rl_top_003,
     * and the drawer never swaps these two values.
     */
    public int min_size = 0;
    /**
     * 分类id*/
    public int catp = 0;
    /**
     * Child category id taken from the selected parent's children. It goes back to 0 whenever the
     * parent selection changes, so a child id never outlives its parent.
     */
    public int catc = 0;
    /**
     * gridview
     */
    private GridView grid_kind, grid_subdivide;

    /**
     * 输入框
     */
    private EditText tv_min_price, tv_max_price, tv_min_size, tv_max_size;
    /**
     * 适配器
     */
    private AdapterHomeMenuPrice adapterHomeMenuPrice, adapterHomeMenu_size, adapterHomeMenu_kind, adapterHomeMenu_subdivide;
    /**
     * 自定义对话框*/
    private SmallDialog smallDialog;

    private TextView tv_left_recover, tv_left_confirm;

    /**
     * 购物车角标
     */
    private BadgeView badgeMy;

    private RelativeLayout rl_top_001, rl_top_002, rl_top_003, rl_top_004;
    private TextView tv_top_screen_001, tv_top_screen_002, tv_top_screen_003, tv_top_screen_004;
    private TextView tv_sort_001, tv_sort_002, tv_sort_003, tv_sort_004;

    private RelativeLayout rl_recommend, rl_all;

    private ImageView iv_shopping_cart,image_back;
    private PullLoadMoreRecyclerView shop_home_recyclervew;
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity. handleMessage therefore runs where views and list_recommend may be touched.
     */
    private TaskHandler mHandler = new TaskHandler();
    private StaggeredAdapter adapter_recommend;
    private LinearLayout li_sort;

    /**
     * One-based page number sent to the API. onLoadMore raises it before the request, and
     * TaskHandler lowers it again when a later page comes back empty or fails, so the next
     * load-more asks for the same page again.
     */
    private int pg = 1;
    /**
     * An empty string means no text filter. A non-empty value shows chip rl_top_001 and hides the
     * search bar in condition().
     */
    public String search = "";
    private ImageView image_shop_top;
    private Quareto app;

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 315:
                    if (msg.obj != null) {
                        // A response of 20 characters or fewer is treated as a page with no goods
                        // and is not parsed.
                        if(msg.obj.toString().length()>20) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Type type = new TypeToken<List<ShopHome>>() {
                            }.getType();
                            // serializeNulls only affects writing JSON, so here the Gson instance
                            // just maps the array onto ShopHome objects.
                            List<ShopHome> listGson = gson.fromJson(msg.obj.toString(), type);
                            for (int i = 0; i < listGson.size(); i++) {
                                HashMap<String, String> map = new HashMap<>();
                                // Each goods item becomes a string map keyed as the adapter reads
                                // it. The image is the first entry of the item's picture list.
                                map.put("tupian", listGson.get(i).getPic().get(0).getSmallpic());
                                map.put("width", listGson.get(i).getPic_small_width()+"");
                                map.put("height", listGson.get(i).getPic_small_height()+"");
                                map.put("zuoping", listGson.get(i).getGoods_name());
                                map.put("jiage", listGson.get(i).getPromotion_price());
                                map.put("id", String.valueOf(listGson.get(i).getGoods_id()));
                                // Half the display width in pixels, to match the two columns set
                                // by setStaggeredGridLayout(2). For example, a 1080-pixel-wide
                                // display stores "540".
                                map.put("kuan", String.valueOf(getWindowManager().getDefaultDisplay().getWidth() / 2));
                                list_recommend.add(map);
                            }
                        }else{
                            // Rolls the page number back after an empty later page. For example,
                            // pg 3 with nothing returned drops to 2 with a toast, so the next
                            // pull-up asks for page 3 again. An empty first page shows no toast.
                            if(pg>1){
                                ToastUtils.showLongToast("到底了");
                                pg--;
                            }
                        }
                        // Later pages only ask the inner RecyclerView to lay out again. The first
                        // page follows a clear of list_recommend, so the whole adapter is
                        // notified.
                        if (pg > 1) {
                            shop_home_recyclervew.getrequestlayout().requestLayout();
                        } else {
                            shop_home_recyclervew.getAdapter().notifyDataSetChanged();
                        }
                    } else if (pg > 1) {
                        pg--;
                    }
                    // Runs on every outcome. It ends the pull or load-more spinner, dismisses the
                    // dialog shown in initview, and reopens the judge gate that the chip taps
                    // closed.
                    shop_home_recyclervew.setPullLoadMoreCompleted();
                    smallDialog.dismiss();
                    judge = true;
                    break;

            }
        }
    }

    /**
     * Tab values sent to the API as the sort parameter. The screen starts on the recommend tab.
     */
    private String RECOMMEND = "recommend", ALL = "all";
    private String sort = RECOMMEND;
    /**
     * Order codes sent to the API. Each one is set by one of tv_sort_001 to tv_sort_004, and
     * DEFAULT (1) is the start value, matching the bold first option.
     */
    private int DEFAULT = 1, HEAT = 2, ASC = 3, DESC = 4;
    private int order = DEFAULT;
    /**
     * Whether the sort panel li_sort is currently shown. rad_btn_price toggles it, and picking any
     * order closes it.
     */
    private boolean unfold = false;
    /**
     * Running sum of vertical scroll in pixels, read by topLogo() to show or hide the back-to-top
     * button.
     */
    private int totalDy;

    /**
     * The list instance handed to the adapter in initview. It must be cleared in place and never
     * reassigned, or the grid would stop seeing new items. The background thread never touches it.
     */
    private List<HashMap<String, String>> list_recommend = new ArrayList<>();

    /**
     * Starts one request on a new thread. The filter fields are read when the thread runs, not
     * when this is called. If the API call throws, obj stays null and the message is still sent,
     * so the handler always runs and always resets the loading state.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 315;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getHomeShopNew(pg, search, catp, catc, min_size, max_size, min_price, max_price, sort, order);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();


    }

    /**
     * Gate for the top chips. A chip tap sets it false before reloading, and TaskHandler sets it
     * true when the response arrives, so a second chip tap is ignored while a chip-triggered load
     * is in flight.
     */
    private boolean judge = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        // Each extra is optional and only replaces the field's default when present. This lets the
        // caller open the screen with filters, selections and category lists already set.
        if (getIntent().hasExtra("max_price")) {
            max_price = getIntent().getIntExtra("max_price", 0);
        }
        if (getIntent().hasExtra("min_price")) {
            min_price = getIntent().getIntExtra("min_price", 0);
        }
        if (getIntent().hasExtra("max_size")) {
            max_size = getIntent().getIntExtra("max_size", 0);
        }
        if (getIntent().hasExtra("min_size")) {
            min_size = getIntent().getIntExtra("min_size", 0);
        }
        if (getIntent().hasExtra("catp")) {
            catp = getIntent().getIntExtra("catp", 0);
        }
        if (getIntent().hasExtra("catc")) {
            catc = getIntent().getIntExtra("catc", 0);
        }
        if (getIntent().hasExtra("position_kind")) {
            position_kind = getIntent().getIntExtra("position_kind", -1);
        }
        if (getIntent().hasExtra("position_subdivide")) {
            position_subdivide = getIntent().getIntExtra("position_subdivide", -1);
        }
        if (getIntent().hasExtra("position_price")) {
            position_price = getIntent().getIntExtra("position_price", -1);
        }
        if (getIntent().hasExtra("position_size")) {
            position_size = getIntent().getIntExtra("position_size", -1);
        }
        // Replacing list_kind and list_subdivide must happen before initview(), because the grid
        // adapters are built on whichever list instances these fields hold at that moment.
        if (getIntent().hasExtra("list_kind")) {
            list_kind = getIntent().getStringArrayListExtra("list_kind");
        }
        if (getIntent().hasExtra("list_subdivide")) {
            list_subdivide = getIntent().getStringArrayListExtra("list_subdivide");
        }
        if (getIntent().hasExtra("search")) {
            search = getIntent().getStringExtra("search");
        }
        // Views and adapters must exist before initListener() attaches to them. The first data
        // load is not started here: onResume() follows and calls condition().
        initview();
        initListener();


    }

    private void initview() {
        // Stays visible until the first TaskHandler response dismisses it.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.show();
        shop_home_recyclervew = (PullLoadMoreRecyclerView) findViewById(R.id.shop_home_recyclervew);
        shop_home_recyclervew.setStaggeredGridLayout(2);

        badgeMy = (BadgeView) this.findViewById(R.id.badgeMy);

        listview_price = (CustomListView) this.findViewById(R.id.listview_price);
        listview_size = (CustomListView) this.findViewById(R.id.listview_size);
        grid_kind = (GridView) this.findViewById(R.id.grid_kind);
        grid_subdivide = (GridView) this.findViewById(R.id.grid_subdivide);
        tv_min_price = (EditText) this.findViewById(R.id.tv_min_price);
        tv_max_price = (EditText) this.findViewById(R.id.tv_max_price);
        tv_min_size = (EditText) this.findViewById(R.id.tv_min_size);
        tv_max_size = (EditText) this.findViewById(R.id.tv_max_size);
        image_shop_top = (ImageView) this.findViewById(R.id.image_shop_top);
        tv_sort_002 = (TextView) this.findViewById(R.id.tv_sort_002);
        tv_sort_003 = (TextView) this.findViewById(R.id.tv_sort_003);
        tv_sort_004 = (TextView) this.findViewById(R.id.tv_sort_004);

        rl_top_001 = (RelativeLayout) this.findViewById(R.id.rl_top_001);
        rl_top_002 = (RelativeLayout) this.findViewById(R.id.rl_top_002);
        rl_top_003 = (RelativeLayout) this.findViewById(R.id.rl_top_003);
        rl_top_004 = (RelativeLayout) this.findViewById(R.id.rl_top_004);
        tv_top_screen_001 = (TextView) this.findViewById(R.id.tv_top_screen_001);
        tv_top_screen_002 = (TextView) this.findViewById(R.id.tv_top_screen_002);
        tv_top_screen_003 = (TextView) this.findViewById(R.id.tv_top_screen_003);
        tv_top_screen_004 = (TextView) this.findViewById(R.id.tv_top_screen_004);

        tv_sort_001 = (TextView) this.findViewById(R.id.tv_sort_001);
        // Bold marks the chosen sort option. The first option starts selected because order starts
        // at DEFAULT.
        tv_sort_001.getPaint().setFakeBoldText(true);
        tv_sort_002 = (TextView) this.findViewById(R.id.tv_sort_002);
        tv_sort_003 = (TextView) this.findViewById(R.id.tv_sort_003);
        tv_sort_004 = (TextView) this.findViewById(R.id.tv_sort_004);
        rl_home_seek = (RelativeLayout) this.findViewById(R.id.rl_home_seek);
        rad_btn_filtrate = (RadioButton) this.findViewById(R.id.rad_btn_filtrate);
        rad_btn_all = (RadioButton) this.findViewById(R.id.rad_btn_all);
        rad_btn_recommend = (RadioButton) this.findViewById(R.id.rad_btn_recommend);
        rad_btn_price = (RadioButton) this.findViewById(R.id.rad_btn_price);
        mDrawer_layout = (DrawerLayout) this.findViewById(R.id.mDrawer_layout);
        tv_left_recover = (TextView) this.findViewById(R.id.tv_left_recover);
        tv_left_confirm = (TextView) this.findViewById(R.id.tv_left_confirm);
        iv_shopping_cart = (ImageView) this.findViewById(R.id.iv_shopping_cart);
        image_back= (ImageView) this.findViewById(R.id.image_back);
        li_sort = (LinearLayout) this.findViewById(R.id.li_sort);
        rl_all = (RelativeLayout) this.findViewById(R.id.rl_all);
        rl_recommend = (RelativeLayout) this.findViewById(R.id.rl_recommend);
        mDrawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//禁止手势拉出抽屉
        // The last constructor argument is passed as -1.
        adapter_recommend = new StaggeredAdapter(this, list_recommend, -1);
        shop_home_recyclervew.setAdapter(adapter_recommend);
        recyler(shop_home_recyclervew);
        topLogo();

        // Label rows for the price list. A row's position indexes home_price_min and
        // home_price_max in the click listener, so these arrays must keep the same length and
        // order.
        String[] s_cur_day_home_price = this.getResources().getStringArray(R.array.home_price);

        List<String> list_price = new ArrayList<>();

        for (int i = 0; i < s_cur_day_home_price.length; i++) {
            list_price.add(s_cur_day_home_price[i]);
        }

        adapterHomeMenuPrice = new AdapterHomeMenuPrice(this, list_price);
        listview_price.setAdapter(adapterHomeMenuPrice);

        String[] s_cur_day_home_size = this.getResources().getStringArray(R.array.home_size);
        List<String> list_size = new ArrayList<>();

        for (int i = 0; i < s_cur_day_home_size.length; i++) {
            list_size.add(s_cur_day_home_size[i]);
        }
        adapterHomeMenu_size = new AdapterHomeMenuPrice(this, list_size);
        listview_size.setAdapter(adapterHomeMenu_size);


        // Both grids wrap the list_kind and list_subdivide instances, which the grid_kind listener
        // refills in place.
        adapterHomeMenu_kind = new AdapterHomeMenuPrice(this, list_kind);
        grid_kind.setAdapter(adapterHomeMenu_kind);

        adapterHomeMenu_subdivide = new AdapterHomeMenuPrice(this, list_subdivide);
        grid_subdivide.setAdapter(adapterHomeMenu_subdivide);



        // Built once. Its shopCategory and list_list are indexed with the same positions as the
        // kind and subdivide grids, both in the grid listeners and in condition().
        if (fcChangeFollow == null) {
            fcChangeFollow = new FunctionShopFilter(this, adapterHomeMenu_kind, list_kind, adapterHomeMenu_subdivide, list_subdivide);
            fcChangeFollow.changeListFollow();
        }


    }

    public FunctionShopFilter fcChangeFollow;

    private void initListener() {
        // Tapping a new price row selects its preset range and clears the typed bounds. Tapping
        // the selected row again deselects it and sets both bounds to 0. For example, row 2 sets
        // min_price to home_price_min[2] and max_price to home_price_max[2]. No reload happens
        // here; it waits for the drawer to close.
        listview_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position_price != position) {
                    tv_min_price.setText("");
                    tv_max_price.setText("");
                    position_price = position;
                    adapterHomeMenuPrice.Count(position_price);
                    adapterHomeMenuPrice.notifyDataSetChanged();
                    int[] home_price_min = getResources().getIntArray(R.array.home_price_min);

                    min_price = home_price_min[position];

                    int[] home_price_max = getResources().getIntArray(R.array.home_price_max);
                    max_price = home_price_max[position];
                } else {
                    position_price = -1;
                    adapterHomeMenuPrice.Count(position_price);
                    adapterHomeMenuPrice.notifyDataSetChanged();
                    min_price = 0;
                    max_price = 0;
                }
            }
        });
        // Same select-or-deselect rule as the price list, using the home_size_min and
        // home_size_max arrays.
        listview_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != position_size) {
                    tv_min_size.setText("");
                    tv_max_size.setText("");
                    position_size = position;
                    adapterHomeMenu_size.Count(position_size);
                    adapterHomeMenu_size.notifyDataSetChanged();
                    int[] home_size_min = getResources().getIntArray(R.array.home_size_min);
                    min_size = home_size_min[position];
                    int[] home_size_max = getResources().getIntArray(R.array.home_size_max);
                    max_size = home_size_max[position];
                } else {
                    position_size = -1;
                    adapterHomeMenu_size.Count(position_size);
                    adapterHomeMenu_size.notifyDataSetChanged();
                    min_size = 0;
                    max_size = 0;
                }
            }
        });
        // writeScreen() runs first so the drawer's boxes and highlights show the current filters
        // before it opens.
        rad_btn_filtrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeScreen();
                mDrawer_layout.openDrawer(Gravity.LEFT);
            }
        });
        mDrawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Typed bounds win. If no preset row is selected, or either box has text, the
                // preset is dropped and both bounds come from the boxes. For example, boxes "500"
                // and "" give min 500 and max 0, shown as "价格500以上". A selected preset with both
                // boxes empty keeps the preset's bounds.
                if (position_price == -1 || tv_min_price.length() > 0 || tv_max_price.length() > 0) {
                    position_price = -1;
                    min_price = readBound(tv_min_price);
                    max_price = readBound(tv_max_price);
                }
                if (position_size == -1 || tv_min_size.length() > 0 || tv_max_size.length() > 0) {
                    position_size = -1;
                    min_size = readBound(tv_min_size);
                    max_size = readBound(tv_max_size);
                }
                // Swaps only when both bounds are positive, so min 800 and max 300 become 300 and
                // 800. A single bound is left as typed.
                if(max_price>0&&min_price>0){
                    if(max_price<min_price){
                       int  i=max_price;
                        max_price=min_price;
                        min_price=i;
                    }
                }
                // Every close reloads from page 1, even when nothing changed.
                condition();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });//如果有多个listener,都会执行
        // Clears the filters and refreshes the drawer only. The reload happens when the drawer
        // closes.
        tv_left_recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        tv_left_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer_layout.closeDrawer(Gravity.LEFT);
            }
        });
        // Selecting a parent category sets catp from shopCategory at the same index and refills
        // the subcategory grid from list_list. Tapping it again clears both. In both cases any
        // child selection is dropped.
        grid_kind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position_kind != position) {
                    position_kind = position;
                    catp = fcChangeFollow.shopCategory.get(position_kind).getId();
                    adapterHomeMenu_kind.Count(position);
                    adapterHomeMenu_kind.notifyDataSetChanged();
                    list_subdivide.clear();

                    list_subdivide.addAll(fcChangeFollow.list_list.get(position));

                } else {
                    position_kind = -1;
                    catp = 0;
                    adapterHomeMenu_kind.Count(-1);
                    adapterHomeMenu_kind.notifyDataSetChanged();
                    list_subdivide.clear();

                }
                position_subdivide = -1;
                adapterHomeMenu_subdivide.Count(position_subdivide);
                adapterHomeMenu_subdivide.notifyDataSetChanged();
                catc = 0;
            }


        });
        // The child id is looked up among the children of the parent at position_kind, so it
        // relies on the parent grid's selection that filled this grid.
        grid_subdivide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position_subdivide != position) {
                    position_subdivide = position;
                    catc = fcChangeFollow.shopCategory.get(position_kind).getChild().get(position_subdivide).getId();
                } else {
                    position_subdivide = -1;
                    catc = 0;

                }
                adapterHomeMenu_subdivide.Count(position_subdivide);
                adapterHomeMenu_subdivide.notifyDataSetChanged();
            }
        });

        // Scrolls the grid back to its first item and hides the button.
        image_shop_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shop_home_recyclervew.scrollToTop();
                image_shop_top.setVisibility(View.GONE);
            }
        });
        iv_shopping_cart.setOnClickListener(new View.OnClickListener() {//跳到购物车
            @Override
            public void onClick(View view) {
                // A logged-in user goes to the cart. Otherwise the login screen opens with request
                // code 1. onActivityResult does not act on that code, but onResume reloads on
                // return.
                app = Quareto.getApplication();
                if (app.HasLoginUser()) {
                    Intent intent = new Intent(ActiviytShop.this, ActivityShoppingCart.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActiviytShop.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        // Switching tabs underlines the chosen one, changes the sort value and restarts the list
        // from page 1.
        rad_btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changUIForTwo();
                sort = ALL;
                pg = 1;
                list_recommend.clear();
                getAllMedals();
            }
        });
        rad_btn_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changUIForThree();
                sort = RECOMMEND;
                pg = 1;
                list_recommend.clear();
                getAllMedals();
            }
        });
        // Only shows or hides the order panel. No reload happens until an order is picked.
        rad_btn_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unfold) {
                    unfold = false;
                    li_sort.setVisibility(View.GONE);
                } else {
                    unfold = true;
                    li_sort.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each order option sets its code and button label, bolds itself and unbolds the other
        // three, closes the panel and reloads page 1. The three listeners below follow the same
        // steps.
        tv_sort_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unfold = false;
                order = DEFAULT;
                rad_btn_price.setText("默认排序");
                tv_sort_001.getPaint().setFakeBoldText(true);
                tv_sort_002.getPaint().setFakeBoldText(false);
                ;
                tv_sort_003.getPaint().setFakeBoldText(false);
                tv_sort_004.getPaint().setFakeBoldText(false);
                li_sort.setVisibility(View.GONE);
                pg = 1;
                list_recommend.clear();
                getAllMedals();
            }
        });
        tv_sort_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unfold = false;
                order = HEAT;
                rad_btn_price.setText("热度");
                tv_sort_002.getPaint().setFakeBoldText(true);
                tv_sort_001.getPaint().setFakeBoldText(false);
                tv_sort_003.getPaint().setFakeBoldText(false);
                tv_sort_004.getPaint().setFakeBoldText(false);
                li_sort.setVisibility(View.GONE);
                pg = 1;
                list_recommend.clear();
                getAllMedals();
            }
        });
        tv_sort_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                unfold = false;
                order = ASC;
                rad_btn_price.setText("价格由低到高");
                tv_sort_003.getPaint().setFakeBoldText(true);
                tv_sort_001.getPaint().setFakeBoldText(false);
                tv_sort_002.getPaint().setFakeBoldText(false);
                tv_sort_004.getPaint().setFakeBoldText(false);
                li_sort.setVisibility(View.GONE);
                pg = 1;
                list_recommend.clear();
                getAllMedals();
            }
        });
        tv_sort_004.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unfold = false;
                order = DESC;
                rad_btn_price.setText("价格由高到低");
                tv_sort_004.getPaint().setFakeBoldText(true);
                tv_sort_001.getPaint().setFakeBoldText(false);
                tv_sort_002.getPaint().setFakeBoldText(false);
                tv_sort_003.getPaint().setFakeBoldText(false);
                li_sort.setVisibility(View.GONE);
                pg = 1;
                list_recommend.clear();
                getAllMedals();
            }
        });
        // Each chip tap clears the filter it shows and reloads through condition(), which also
        // hides the chip. This one clears the search text.
        rl_top_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judge) {
                    search = "";
                    judge = false;
                    condition();
                }
            }
        });
        // Clears the price range and any preset price row.
        rl_top_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judge) {
                    min_price = 0;
                    max_price = 0;
                    position_price = -1;
                    judge = false;
                    condition();
                }
            }
        });
        // Clears the size range and any preset size row.
        rl_top_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judge) {
                    min_size = 0;
                    max_size = 0;
                    position_size = -1;
                    judge = false;
                    condition();
                }
            }
        });
        // Clears both category levels, their ids and the subcategory grid's list.
        rl_top_004.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judge) {
                    position_kind = -1;
                    position_subdivide = -1;
                    list_subdivide.clear();
                    catc = 0;
                    catp = 0;
                    judge = false;
                    condition();
                }
            }
        });
        // Opens the search screen with "str" set to 2. The entered text comes back through
        // onActivityResult, and onResume then reloads.
        rl_home_seek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActiviytShop.this, ActivityTaskSearch.class);
                intent.putExtra("str", 2);
                startActivityForResult(intent, BACK);
            }
        });
       image_back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });

    }

    /**
     * Upward scrolls give a negative dy, so the total falls again. For example, 600 pixels down
     * then 200 up gives 400, and the button is hidden once more. It shows only while the total is
     * above 500.
     */
    private void topLogo() {
        shop_home_recyclervew.getrequestlayout().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {

                totalDy += dy;

                if (totalDy > 500) {
                    image_shop_top.setVisibility(View.VISIBLE);
                } else {
                    image_shop_top.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * -1 means no row is selected. Any other value is an index into the matching adapter, resource
     * arrays or shopCategory.
     */
    public int position_kind = -1;
    public int position_subdivide = -1;
    public int position_price = -1;
    public int position_size = -1;
    public List<String> list_kind = new ArrayList<>();
    public List<String> list_subdivide = new ArrayList<>();

    /**
     * Runs after onCreate as well as on every return, so it triggers the first load and each
     * reload after search or login. The badge is updated only when the cart count is not -1.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Quareto.getCartnum() > -1) {
            badgeMy.setBadgeCount(Quareto.getCartnum());
        }
        condition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code, not the request code. The search screen reports its text
        // under "ed" with result code BACK. The reload itself is left to onResume, which runs
        // next, also when returning from login (request code 1).
        if (resultCode == BACK) {
            search = data.getStringExtra("ed");
        }

    }

    /**
     * Rebuilds the four chips from the filter fields, then reloads from page 1. The local judge
     * here is separate from the field of the same name: it stays true only when no filter is
     * active, and only then is the search bar shown in place of the chips.
     */
    public void condition() {
        boolean judge = true;
        if (!search.isEmpty()) {
            judge = false;
            rl_top_001.setVisibility(View.VISIBLE);
            tv_top_screen_001.setText(search);
        } else {
            rl_top_001.setVisibility(View.GONE);
        }
        // Chip text follows which bounds are zero. Min 300 with max 0 reads "价格300以上", 300 to 800
        // reads "价格300-800", and min 0 with max 800 reads "价格800以下".
        if (max_price == 0 && min_price == 0) {
            rl_top_002.setVisibility(View.GONE);
        } else {
            judge = false;
            rl_top_002.setVisibility(View.VISIBLE);
            if (max_price == 0) {
                tv_top_screen_002.setText("价格" + min_price + "以上");
            } else {
                if (min_price != 0) {
                    tv_top_screen_002.setText("价格" + min_price + "-" + max_price);
                } else {
                    tv_top_screen_002.setText("价格" + max_price + "以下");
                }
            }
        }
        if (max_size == 0 && min_size == 0) {
            rl_top_003.setVisibility(View.GONE);
        } else {
            judge = false;
            rl_top_003.setVisibility(View.VISIBLE);
            if (max_size == 0) {
                tv_top_screen_003.setText("尺寸" + min_size + "以上");
            } else {
                if (min_size != 0) {
                    tv_top_screen_003.setText("尺寸" + min_size + "-" + max_size);
                } else {
                    tv_top_screen_003.setText("尺寸" + max_size + "以下");
                }
            }
        }
        // The category chip shows the parent title alone, or the parent title and child title
        // joined by "-".
        if (position_kind == -1 && position_subdivide == -1) {
            rl_top_004.setVisibility(View.GONE);
        } else {
            judge = false;
            rl_top_004.setVisibility(View.VISIBLE);
            if (position_subdivide == -1) {
                tv_top_screen_004.setText(fcChangeFollow.shopCategory.get(position_kind).getTitle());
            } else {
                tv_top_screen_004.setText(fcChangeFollow.shopCategory.get(position_kind).getTitle() + "-" + fcChangeFollow.shopCategory.get(position_kind).getChild().get(position_subdivide).getTitle());
            }
        }
        if (judge) {
            rl_home_seek.setVisibility(View.VISIBLE);
        } else {
            rl_home_seek.setVisibility(View.GONE);
        }
        // Every call discards loaded pages and starts again at page 1.
        pg = 1;
        list_recommend.clear();
        getAllMedals();
    }


    private void recyler(PullLoadMoreRecyclerView recyclerView) {
        // Pull-down refresh clears the list and reloads page 1. Load-more keeps the list and asks
        // for the next page, which TaskHandler appends.
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {

            @Override
            public void onRefresh() {
                pg = 1;
                list_recommend.clear();
                getAllMedals();
            }

            @Override
            public void onLoadMore() {
                pg = pg + 1;
                getAllMedals();
            }
        });
    }

    /**
     * Copies the current filters into the drawer. The boxes are filled only when no preset row is
     * selected, and 0 is shown as an empty box. All four adapters are then told which row to
     * highlight.
     */
    public void writeScreen() {
        if (position_price == -1) {
            tv_max_price.setText(max_price == 0 ? "" : max_price + "");
            tv_min_price.setText(min_price == 0 ? "" : min_price + "");
        }
        if (position_size == -1) {
            tv_max_size.setText(max_size == 0 ? "" : max_size + "");
            tv_min_size.setText(min_size == 0 ? "" : min_size + "");
        }
        adapterHomeMenuPrice.Count(position_price);
        adapterHomeMenuPrice.notifyDataSetChanged();
        adapterHomeMenu_size.Count(position_size);
        adapterHomeMenu_size.notifyDataSetChanged();
        adapterHomeMenu_kind.Count(position_kind);
        adapterHomeMenu_kind.notifyDataSetChanged();
        adapterHomeMenu_subdivide.Count(position_subdivide);
        adapterHomeMenu_subdivide.notifyDataSetChanged();
    }

    /**
     * Turns a box's text into a bound. Empty or non-numeric text gives 0, meaning unbounded, so "
     * 300 " gives 300 and "abc" gives 0. Integer.parseInt also accepts a sign, so "-5" gives -5.
     */
    private int readBound(EditText field) {
        String text = field.getText().toString().trim();
        try {
            return text.isEmpty() ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Clears every filter except the search text, the tab and the sort order, then refreshes the
     * drawer through writeScreen().
     */
    public void reset() {
        position_price = -1;
        position_size = -1;
        position_kind = -1;
        position_subdivide = -1;
        list_subdivide.clear();
        max_price = 0;
        min_price = 0;
        max_size = 0;
        min_size = 0;
        catc = 0;
        catp = 0;
        writeScreen();
    }

    /**
     * 改变UI
     */
    private void changUIForTwo() {
        // Underlines the "all" tab and removes the underline from "recommend". changUIForThree()
        // does the reverse.
        rl_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_border_grey));
        rl_recommend.setBackgroundDrawable(null);
    }

    private void changUIForThree() {
        rl_all.setBackgroundDrawable(null);
        rl_recommend.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_border_grey));
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated for this screen by the base activity.
        return R.layout.activity_activity_shop;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }
}
