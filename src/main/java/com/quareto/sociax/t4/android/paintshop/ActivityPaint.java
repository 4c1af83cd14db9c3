/*
 * Home screen of a paint shop: a pull-to-refresh page with an ad carousel, a coupon grid, a
 * billboard list and a paged two-column grid of wares, plus a left drawer filter whose choices are
 * handed to ActivityPaintShop. onCreate builds the views, wires the listeners, then starts the
 * first billboard load. Each network call runs on its own thread and posts a Message to mHandler,
 * so all parsing and view updates happen on the main thread. A billboard result always chains into
 * getWaresList, which appends page pg to paintListDetailList. The drawer's category grids and
 * price fields share filter state (positions, catp, catc, price bounds) that writeScreen renders
 * and reset clears.
 */
package com.quareto.sociax.t4.android.paintshop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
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
import com.quareto.sociax.t4.adapter.AdapterHomeMenuPrice;
import com.quareto.sociax.t4.adapter.AdapterPaintGrid;
import com.quareto.sociax.t4.adapter.AdapterPaintHome;
import com.quareto.sociax.t4.adapter.AdapterPaintShop;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.db.setListViewHeightBasedOnChildren;
import com.quareto.sociax.t4.android.function.FunctionAdvertisePaint;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.shop.ActivityShoppingCart;
import com.quareto.sociax.t4.android.task.ActivityTaskSearch;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.Paint;
import com.quareto.sociax.t4.gson.PaintCategory;
import com.quareto.sociax.t4.gson.PaintListDetail;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.activity.widget.BadgeView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityPaint extends QuaretoAbscractActivity {
    private TextView tv_left_confirm, tv_left_recover,tv_title,tv_seek,tv_tiaozhuan,tv_auction;
    private ImageView iv_shopping_cart, image_back;
    private EditText tv_max_price, tv_min_price;
    private ListView list_view;
    private GridView gridview_discounts;
    private FunctionAdvertisePaint fc_ads;
    private BadgeView badgeMy;
    /**
     * Hold the billboard entries with ids 8 and 7 from the latest config; they are only
     * overwritten, never cleared, so they keep their last value if a later response lacks them.
     */
    private Paint.ListBean paint_list_one;
    private Paint.ListBean paint_list_two;
    /**
     * Remaining billboard entries shown in list_view; cleared and refilled on each config result.
     */
    private List<Paint.ListBean> list_paint = new ArrayList<>();
    private AdapterHomeMenuPrice adapterHomeMenu_kind, adapterHomeMenu_subdivide;
    private AdapterPaintGrid adapterPaintGrid;
    private AdapterPaintHome adapterPaintHome;
    private AdapterPaintShop adapter_paint_shop;
    private RecyclerView recycler_grid;
    private PullToRefreshScrollView scrollview;
    /**
     * Page of wares to request, starting at 1: pull-up increments it before the request, a failed
     * request steps it back, and pull-down resets it to 1.
     */
    private int pg = 1;
    /**
     * Shared by reference with adapter_paint_shop, so it is changed in place and the adapter
     * notified rather than the list being replaced.
     */
    private List<PaintListDetail> paintListDetailList = new ArrayList<>();
    private GridView grid_kind, grid_subdivide;
    public DrawerLayout mDrawer_layout;
    /**
     * Stays null until a category load succeeds; whether it is null decides if tapping the filter
     * opens the drawer or first fetches categories.
     */
    private List<PaintCategory> list_paintcategory;
    /**
     * Blocks a second category request while one is pending: set false when a request starts and
     * back to true when its message is handled, whether or not it succeeded.
     */
    private boolean judge_002 = true;
    private List<String> list_title_category = new ArrayList<>();
    /**
     * Titles of the children of the currently selected top-level category; backs grid_subdivide.
     */
    private List<String> list_subdivide = new ArrayList<>();
    /**
     * A value of 0 means no bound; the text watchers keep these in step with the two price fields.
     */
    public int max_price = 0, min_price = 0;
    private RelativeLayout rl_shaixuan;
    /**
     * Selected grid positions, -1 meaning none; passed to the adapters' Count and forwarded to
     * ActivityPaintShop.
     */
    private int position_kind = -1, position_subdivide = -1;
    /**
     * Ids of the selected top-level category and sub-category, 0 when nothing is chosen.
     */
    private int catp = 0, catc = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        // Views must be found before listeners are attached to them, and the first load starts
        // only after both.
        initview();
        initListener();
        getBillboardConfig();
    }

    private void initview() {
        iv_shopping_cart = (ImageView) findViewById(R.id.iv_shopping_cart);
        list_view = (ListView) findViewById(R.id.list_view);
        gridview_discounts = (GridView) findViewById(R.id.gridview_discounts);
        badgeMy = (BadgeView) findViewById(R.id.badgeMy);
        fc_ads = (FunctionAdvertisePaint) findViewById(R.id.fc_ads);
        fc_ads = (FunctionAdvertisePaint) findViewById(R.id.fc_ads);
        int width = UnitSociax.getWindowWidth(this);
        // Keeps a 16:9 carousel: a 1080 px wide screen gives 1080 * 0.5625 = 607.5, truncated to
        // 607 px.
        int height = (int) (width * 0.5625);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(0, 0, 0, UnitSociax.dip2px(this, 12.0F));
        fc_ads.setLayoutParams(params);
        iv_shopping_cart = (ImageView) findViewById(R.id.iv_shopping_cart);
        scrollview = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        // BOTH enables pull-down for a full reload and pull-up for the next page.
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        recycler_grid = (RecyclerView) findViewById(R.id.recycler_grid);
        // The grid sits inside the pull-to-refresh scroll view, so it must not scroll by itself
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycler_grid.setLayoutManager(gridLayoutManager);
        adapter_paint_shop = new AdapterPaintShop(this, paintListDetailList);
        recycler_grid.setAdapter(adapter_paint_shop);
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resets paging and empties the grid at once, then reloads the billboard config,
                // whose handler requests page 1 of the wares.
                pg = 1;
                paintListDetailList.clear();
                adapter_paint_shop.notifyDataSetChanged();
                getBillboardConfig();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request; the handler steps it back if the
                // request fails.
                pg++;
                getWaresList();
            }
        });
        mDrawer_layout = (DrawerLayout) findViewById(R.id.mDrawer_layout);
        // Locked closed so the drawer cannot be swiped open; it opens only from code once
        // categories are loaded.
        mDrawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rl_shaixuan = (RelativeLayout) findViewById(R.id.rl_shaixuan);
        grid_kind = (GridView) findViewById(R.id.grid_kind);
        adapterHomeMenu_kind = new AdapterHomeMenuPrice(this, list_title_category);
        grid_kind.setAdapter(adapterHomeMenu_kind);
        grid_subdivide = (GridView) findViewById(R.id.grid_subdivide);
        adapterHomeMenu_subdivide = new AdapterHomeMenuPrice(this, list_subdivide);
        grid_subdivide.setAdapter(adapterHomeMenu_subdivide);
        tv_max_price = (EditText)findViewById(R.id.tv_max_price);
        tv_min_price = (EditText)findViewById(R.id.tv_min_price);
        tv_left_confirm = (TextView) findViewById(R.id.tv_left_confirm);
        tv_left_recover = (TextView) findViewById(R.id.tv_left_recover);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.getPaint().setFakeBoldText(true);
        tv_seek = (TextView) findViewById(R.id.tv_seek);
        tv_tiaozhuan = (TextView) findViewById(R.id.tv_tiaozhuan);
        tv_auction = (TextView)findViewById(R.id.tv_auction);
        image_back = (ImageView) findViewById(R.id.image_back);
    }

    private void initListener() {
        iv_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Logged-in users go to the cart, everyone else to the login screen.
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    intent = new Intent(ActivityPaint.this, ActivityShoppingCart.class);
                } else {
                    intent = new Intent();
                    intent.setClass(ActivityPaint.this, ActivityLogin.class);
                }
                startActivity(intent);
            }
        });
        rl_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no categories yet, the first tap fetches them and the handler opens the
                // drawer when they arrive; further taps while the request is pending do nothing.
                if (list_paintcategory != null) {
                    // Refreshes the drawer's fields and highlights from the stored filter state
                    // before showing it.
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
        mDrawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Swap the bounds if the user entered them the wrong way round
                if (max_price > 0 && min_price > 0) {
                    if (max_price < min_price) {
                        int a = max_price;
                        max_price = min_price;
                        min_price = a;
                    }
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        grid_kind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // Tapping the already selected category does nothing, so its sub-category choice
                // is kept.
                if (position_kind != pos) {
                    position_kind = pos;
                    // list_paintcategory is loaded here, since the drawer only opens after a
                    // successful category load.
                    catp = list_paintcategory.get(position_kind).getId();
                    adapterHomeMenu_kind.Count(pos);
                    adapterHomeMenu_kind.notifyDataSetChanged();
                    // Rebuilds the sub-category titles from the chosen category's children.
                    list_subdivide.clear();
                    for (int i = 0; i < list_paintcategory.get(position_kind).getChild().size(); i++) {
                        list_subdivide.add(list_paintcategory.get(position_kind).getChild().get(i).getTitle());
                    }
                    // A new category clears the sub-category selection and catc, so a child id of
                    // the previous category is never sent.
                    position_subdivide = -1;
                    adapterHomeMenu_subdivide.Count(position_subdivide);
                    adapterHomeMenu_subdivide.notifyDataSetChanged();
                    catc = 0;
                }
            }
        });
        grid_subdivide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                position_subdivide = pos;
                // grid_subdivide only has items once a category has been picked, so position_kind
                // is valid here.
                catc = list_paintcategory.get(position_kind).getChild().get(position_subdivide).getId();
                adapterHomeMenu_subdivide.Count(pos);
                adapterHomeMenu_subdivide.notifyDataSetChanged();
            }
        });
        tv_left_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeDrawer animates, so onDrawerClosed runs later; the swap is repeated here so
                // the extras below already carry ordered bounds.
                mDrawer_layout.closeDrawer(Gravity.LEFT);
                if (max_price > 0 && min_price > 0 && max_price < min_price) {
                    int t = max_price;
                    max_price = min_price;
                    min_price = t;
                }
                Intent intent = new Intent(ActivityPaint.this, ActivityPaintShop.class);
                intent.putExtra("max_price", max_price);
                intent.putExtra("min_price", min_price);
                intent.putExtra("position_kind", position_kind);
                intent.putExtra("position_subdivide", position_subdivide);
                // The whole category list is sent with the selections so the next screen can
                // rebuild the same filter.
                intent.putParcelableArrayListExtra("list_paintcategory", (ArrayList<? extends Parcelable>) list_paintcategory);
                // Prefer the sub-category id, fall back to the top-level category id
                int a;
                // Example: category id 3 with child 12 chosen sends cid 12, category 3 alone sends
                // 3, and no choice sends 0.
                if (catc != 0) {
                    a = catc;
                } else if (catp != 0) {
                    a = catp;
                } else {
                    a = 0;
                }
                intent.putExtra("cid", a);
                intent.putStringArrayListExtra("list_title_category", (ArrayList<String>) list_title_category);
                intent.putStringArrayListExtra("list_subdivide", (ArrayList<String>) list_subdivide);
                startActivity(intent);
            }
        });
        tv_left_recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every filter choice and the price fields without closing the drawer.
                reset();
            }
        });
        tv_min_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text sets the bound to 0; text equal to 0 is cleared, which runs this
                // watcher again with empty text; any other number is stored, e.g. "250" gives 250.
                if (editable.toString().length() > 0) {
                    if (Integer.parseInt(editable.toString()) == 0) {
                        tv_min_price.setText("");
                    } else {
                        min_price = Integer.parseInt(editable.toString());
                    }
                } else {
                    min_price = 0;
                }
            }
        });
        tv_max_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same handling as the minimum price field, applied to max_price.
                if (editable.toString().length() > 0) {
                    if (Integer.parseInt(editable.toString()) == 0) {
                        tv_max_price.setText("");
                    } else {
                        max_price = Integer.parseInt(editable.toString());
                    }
                } else {
                    max_price = 0;
                }
            }
        });
        tv_seek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen with the extras str = 1 and paint = true.
                Intent intent = new Intent(ActivityPaint.this,ActivityTaskSearch.class);
                intent.putExtra("str",1);
                intent.putExtra("paint", true);
                startActivity(intent);
            }
        });
        tv_tiaozhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityPaint.this, ActivityHome.class);
                // CLEAR_TOP brings an existing ActivityHome to the front and finishes the
                // activities above it; only the extra key differs from the auction button below.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("shop", 0);
                startActivity(intent);
            }
        });
        tv_auction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityPaint.this, ActivityHome.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("auction", 0);
                startActivity(intent);
            }
        });
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Loads the billboard config off the UI thread and posts it as message 1127; if the call
     * throws, msg.obj stays null and the handler only requests the wares.
     */
    public void getBillboardConfig() {
        // The message is sent even when the call fails, so the handler still requests the wares
        // and the refresh indicator is released.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1127;
                try {
                    msg.obj = new Api.GiftApi().getBillboardConfig(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public void getWaresList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1111;
                try {
                    // Requests page pg sorted by recommend_time descending, with the other
                    // arguments fixed; pg is read on the worker thread when it runs.
                    msg.obj = new Api.GiftApi().getWaresList(pg, "", 0, "recommend_time", "desc",0,0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    public void getCategory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1100;
                try {
                    // On failure msg.obj stays null and the handler only resets judge_002.
                    msg.obj = new Api.GiftApi().getCategory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Created during field initialisation on the main thread, so the handler is bound to the main
     * looper and handleMessage runs there.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * A non-static inner class, so it reads and changes the activity's fields directly.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1127:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Paint paint = gson.fromJson(msg.obj.toString(), Paint.class);
                            list_paint.clear();
                            // Billboard 8 feeds the carousel, 7 the coupon grid, the rest the list
                            for (int i = 0; i < paint.getList().size(); i++) {
                                if (paint.getList().get(i).getBillboard_id() == 8) {
                                    paint_list_one = paint.getList().get(i);
                                } else if (paint.getList().get(i).getBillboard_id() == 7) {
                                    paint_list_two = paint.getList().get(i);
                                } else {
                                    list_paint.add(paint.getList().get(i));
                                }
                            }
                            fc_ads.carrouselData(paint_list_one);
                            if (paint_list_two != null) {
                                adapterPaintGrid = new AdapterPaintGrid(ActivityPaint.this, paint_list_two, gridview_discounts);
                                // Each coupon id becomes a key mapped to true, which the grid
                                // adapter receives for lookup.
                                HashMap<Integer, Boolean> hashmap = new HashMap<Integer, Boolean>();
                                for (int j = 0; j < paint.getCoupon().size(); j++) {
                                    hashmap.put(paint.getCoupon().get(j), true);
                                }
                                adapterPaintGrid.setHashMap(hashmap);
                                gridview_discounts.setAdapter(adapterPaintGrid);
                            }
                            adapterPaintHome = new AdapterPaintHome(ActivityPaint.this, list_paint);
                            list_view.setAdapter(adapterPaintHome);
                            setListViewHeightBasedOnChildren setListViewHeightBasedOnChildren = new setListViewHeightBasedOnChildren(list_view, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Wares are requested after the billboard data has been handled, so a
                    // pull-down refresh reloads both in that order.
                    getWaresList();
                    break;
                case 1111:
                    if (msg.obj != null) {
                        Gson gson_paintListDetail = new GsonBuilder().serializeNulls().create();
                        Type type = new TypeToken<List<PaintListDetail>>() {
                        }.getType();
                        List<PaintListDetail> paintListDetails = gson_paintListDetail.fromJson(msg.obj.toString(), type);
                        // An empty page adds nothing and shows a toast; pg keeps its advanced
                        // value in this case.
                        if (paintListDetails.size() > 0) {
                            paintListDetailList.addAll(paintListDetails);
                        } else {
                            ToastUtils.showToast("到底了");
                        }
                    } else {
                        // A failed request steps pg back so the next pull-up asks for the same
                        // page again; page 1 stays at 1.
                        if (pg > 1) {
                            pg--;
                        }
                    }
                    // Runs on both paths so the grid always reflects the list and the refresh
                    // indicator always stops.
                    adapter_paint_shop.notifyDataSetChanged();
                    scrollview.onRefreshComplete();
                    break;
                case 1100:
                    if (msg.obj != null) {
                        Gson gson_PaintCategory = new GsonBuilder().serializeNulls().create();
                        Type type_paintcategory = new TypeToken<List<PaintCategory>>() {
                        }.getType();
                        // Titles are appended to list_title_category, which backs grid_kind's
                        // adapter.
                        list_paintcategory = gson_PaintCategory.fromJson(msg.obj.toString(), type_paintcategory);
                        for (int i = 0; i < list_paintcategory.size(); i++) {
                            list_title_category.add(list_paintcategory.get(i).getTitle());
                        }
                        adapterHomeMenu_kind.notifyDataSetChanged();
                        // Fills the drawer from the current filter state, then opens it, as the
                        // tap that started this load could not.
                        writeScreen();
                        mDrawer_layout.openDrawer(Gravity.LEFT);
                    }
                    // Set on every outcome so the filter button can retry after a failed load.
                    judge_002 = true;
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
		// Stops the carousel while the screen is hidden; onResume starts it again.
		fc_ads.stopAutoCycle();
    }

    @Override
    public void onResume() {
        // Negative cart counts are skipped and the badge keeps its previous value.
        if (Quareto.getCartnum() > -1) {
            badgeMy.setBadgeCount(Quareto.getCartnum());
        }
        // Checked first so that returning to the screen does not start a second cycle.
        if (!fc_ads.isCycling())
            fc_ads.startCycle();
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paint;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    /**
     * Setting the text fires the price watchers, which re-parse the same values, so a bound of 0
     * shows as an empty field and stays 0.
     */
    public void writeScreen() {
        tv_max_price.setText(max_price == 0 ? "" : "" + max_price);
        tv_min_price.setText(min_price == 0 ? "" : "" + min_price);
        adapterHomeMenu_kind.Count(position_kind);
        adapterHomeMenu_kind.notifyDataSetChanged();
        adapterHomeMenu_subdivide.Count(position_subdivide);
        adapterHomeMenu_subdivide.notifyDataSetChanged();
    }

    /**
     * Also empties the sub-category titles, so grid_subdivide shows nothing until a category is
     * picked again; writeScreen then notifies both grids.
     */
    public void reset() {
        position_kind = -1;
        position_subdivide = -1;
        list_subdivide.clear();
        max_price = 0;
        min_price = 0;
        catc = 0;
        catp = 0;
        writeScreen();
    }
}
