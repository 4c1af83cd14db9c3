/*
 * Shows a paged, filterable list of goods, fetched in the background and drawn as a two-column
 * staggered grid, with a horizontal strip of kinds above it. The filter state lives in fields that
 * every handler shares: search text, price and size bounds, category ids catp/catc, the chosen
 * drawer rows, sort order and page. A change usually resets page to 1, clears the accumulated list
 * and calls getType(). getType() runs the request on a new thread and posts the raw reply to
 * TaskHandler, which parses it, appends to or replaces the list, and redraws. onCreate calls
 * initView, initData and initListenner in that order, because initData reads type and the views
 * that initView set.
 */
package com.quareto.sociax.dingdang.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.dingdang.adapter.GoodsHorAdapter;
import com.quareto.sociax.dingdang.adapter.GoodsListAdapter;
import com.quareto.sociax.dingdang.model.GoodsListDto;
import com.quareto.sociax.dingdang.model.GoodsSearchEvent;
import com.quareto.sociax.live.model.AuctionPaixuModel;
import com.quareto.sociax.t4.adapter.AdapterHomeMenuPrice;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.function.FunctionShopFilter;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.android.shop.ActivityShoppingCart;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.CustomListView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.PaintCategory;
import com.quareto.sociax.t4.gson.ShopCategory;
import com.quareto.sociax.thinksnsbase.activity.widget.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//商品列表页
public class GoodsListActivity extends BaseActivity {
    private RecyclerView horRcv, recycler_list;
    private LinearLayout li_sort;
    private TextView tv_top_screen_001, tv_top_screen_002,tv_top_screen_003,tv_top_screen_004, tv_left_recover, tv_left_confirm,moreng_tv,tv_sort_001,tv_sort_002,tv_sort_003,tv_sort_004;
    private TextView  userEt, shuaixuan_tv, morengTv,tv_center;
    private RelativeLayout  rl_top_001, rl_top_002, rl_top_003, rl_top_004, searchRl, empty_rl;
    private EditText tv_min_price, tv_max_price, tv_min_size, tv_max_size;
    private CustomListView listview_price, listview_size;
    private GridView grid_kind, grid_subdivide;
    private PullToRefreshScrollView pull_scrollview;
    private DrawerLayout mDrawer_layout;
    /**
     * Goods gathered across pages. It stays null until the first reply, then it holds the list
     * parsed from that reply. Later pages are appended to it, and a refresh clears it.
     */
    private List<GoodsListDto.ListBean> list;
    private List<PaintCategory> list_paintcategory;//大分类数据
    private AdapterHomeMenuPrice adapterHomeMenuPrice, adapterHomeMenu_size, adapterHomeMenu_kind, adapterHomeMenu_subdivide;
    /**
     * Built during field initialisation with the no-argument Handler constructor, so it is tied to
     * the looper of the thread that creates the activity. That is where handleMessage runs.
     */
    private TaskHandler shandler = new TaskHandler();
    private SmallDialog smallDialog;
    public String search = "";
    private List<HashMap<String, String>> list_recommend = new ArrayList<>();
    private FunctionShopFilter fcChangeFollow;
    /**
     * order is sent with each request and stays null until a sort entry is tapped. pg is page as a
     * string and is always set together with page.
     */
    private String type,order, pg;//type 上传接口的类型(目前有两种:分别是getGoodsList(搜宝贝),getWaresList(搜画材))
    private BadgeView badgeMy;
    private ImageView iv_shopping_cart;
    /**
     * Cleared by a chip or kind-strip tap just before it starts a fetch. It is set back to true
     * only in TaskHandler once the reply has been handled.
     */
    private boolean judge = true;//筛选内容防止过快点击
    private Quareto app;
    private int cid,kind,sType;
    /**
     * catp and catc are the parent and child category ids sent with each request, and 0 means
     * none. Each reply overwrites them with its pid and cid. shop comes from the intent, and 1
     * makes the first load go through condition().
     */
    private  int catc,catp,shop,pid,page = 1;
    /**
     * A position of -1 means no row is chosen in that drawer list. A bound of 0 means that side of
     * the range is open.
     */
    public int position_kind = -1,position_subdivide = -1,position_price = -1,position_size = -1,max_price = 0,min_price = 0,max_size=0,min_size=0;//下标
    public List<String> list_kind = new ArrayList<>(), list_subdivide = new ArrayList<>();
    private GoodsHorAdapter goodsAdapter;
    private boolean unfold;//是否打开菜单
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        initView();
        initData();
        initListenner();
    }

    /**
     * 重置数据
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
        catc = 0; //重置后设为0
        catp = 0; //重置后设为0
        writeScreen();
    }

    /**
     * Rebuilds the removable filter chips from the current fields, then restarts the list at page
     * 1 and fetches. isSelecte stays true only if no chip is shown, and in that case the plain
     * search box is shown instead.
     */
    public void condition() {
        boolean isSelecte = true;
        if (!StringUtils.isEmpty(search)) {
            rl_top_001.setVisibility(View.VISIBLE);
            tv_top_screen_001.setText(search);
            isSelecte = false;
        } else {
            rl_top_001.setVisibility(View.GONE);
        }
        // Price chip text by case: min 100 and max 0 gives "价格100以上", min 100 and max 500 gives
        // "价格100-500", and min 0 and max 500 gives "价格500以下". Both at 0 hides the chip.
        if (max_price == 0 && min_price == 0) {
            rl_top_002.setVisibility(View.GONE);
        } else {
            rl_top_002.setVisibility(View.VISIBLE);
            isSelecte = false;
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
        // Uses the same three cases as the price chip. For example, min 0 and max 60 gives
        // "尺寸60以下".
        if (max_size == 0 && min_size == 0) {
            rl_top_003.setVisibility(View.GONE);
        } else {
            isSelecte = false;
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
        // The category chip appears only when there is no search text. When it shows,
        // position_kind must be a valid index into fcChangeFollow.shopCategory (list_kind for
        // painting materials), and so must
        // position_subdivide when it is not -1.
        if (StringUtils.isEmpty(search)) {
            if (position_kind == -1 && position_subdivide == -1) {
                rl_top_004.setVisibility(View.GONE);
            } else {
                isSelecte = false;
                rl_top_004.setVisibility(View.VISIBLE);
                if (type.equals("getWaresList")) {
                    tv_top_screen_004.setText(position_subdivide == -1 ? list_kind.get(position_kind) : list_kind.get(position_kind) + "-" + list_subdivide.get(position_subdivide));
                } else if (position_subdivide == -1) {
                    tv_top_screen_004.setText(fcChangeFollow.shopCategory.get(position_kind).getTitle());
                } else {
                    tv_top_screen_004.setText(fcChangeFollow.shopCategory.get(position_kind).getTitle() + "-" + fcChangeFollow.shopCategory.get(position_kind).getChild().get(position_subdivide).getTitle());
                }
            }

        }

        if (isSelecte) {
            searchRl.setVisibility(View.VISIBLE);
        } else {
            searchRl.setVisibility(View.GONE);
        }
        // The null-safe emptiness check is used because list is still null before the first reply
        // arrives.
        if (ObjectUtils.isNotEmpty(list)) {
            list.clear();
        }
        page = 1;
        pg = "1";
        getType();
    }

    /**
     * Wires every click, pull, drawer and grid handler. The four sort entries are built here as
     * well, and their handlers capture them.
     */
    private void initListenner() {
        rl_top_001.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This removes only the search text and fetches again. It does not go through
                // condition(), so page, pg and list are reset here directly.
                if (judge) {
                    search = "";
                    judge = false;
                    if (ObjectUtils.isNotEmpty(list)) {
                        list.clear();
                    }
                    page = 1;
                    pg = "1";
                    rl_top_001.setVisibility(View.GONE);
                    searchRl.setVisibility(View.VISIBLE);
                    getType();
                }
            }
        });

        // Clearing the price chip zeroes both bounds and the drawer row, then lets condition()
        // rebuild the chips and refetch. The judge flag blocks further chip taps until that reply
        // is handled.
        rl_top_002.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (judge) {
                    min_price = 0;
                    max_price = 0;
                    position_price = -1;
                    judge = false;
                    condition();
                }
            }
        });
        // Same as the price chip, but for size bounds and the size row.
        rl_top_003.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (judge) {
                    min_size = 0;
                    max_size = 0;
                    position_size = -1;
                    judge = false;
                    condition();
                }
            }
        });
        // Drops the category filter. Both drawer grids and both ids go back to none before
        // refetching.
        rl_top_004.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (judge) {
                    position_kind = -1;
                    position_subdivide = -1;
                    list_subdivide.clear();
                    catc = 0;//重置后设为0
                    catp = 0;//重置后设为0
                    judge = false;
                    condition();
                }
            }
        });

        // Opens the search screen and passes the current request type as "ware", so it knows which
        // kind of goods is being searched.
        searchRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(GoodsListActivity.this, SearchGoodsActivity.class);
                in.putExtra("str", 2);
                in.putExtra("ware", type);
                startActivity(in);
            }
        });

        findViewById(R.id.image_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Mode.BOTH is set in initView, so both pull directions fire. Pulling down clears the list
        // and starts again at page 1.
        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (list != null) list.clear();
                pg = "1";
                page = 1;
                getType();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = page + 1;
                pg = String.valueOf(page);
                getType();
            }
        });

        // Tapping a new row selects it, clears the typed bounds, and reads its bounds from
        // home_price_min and home_price_max at the same index. Those arrays must have an entry for
        // every row in home_price. Tapping the chosen row again deselects it and opens both
        // bounds. Nothing is fetched until the drawer closes.
        listview_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (position_price != i) {
                    tv_min_price.setText("");
                    tv_max_price.setText("");
                    position_price = i;
                    adapterHomeMenuPrice.Count(position_price);
                    adapterHomeMenuPrice.notifyDataSetChanged();
                    int[] mins = getResources().getIntArray(R.array.home_price_min);
                    min_price = mins[i];
                    int[] maxs = getResources().getIntArray(R.array.home_price_max);
                    max_price = maxs[i];
                } else {
                    position_price = -1;
                    adapterHomeMenuPrice.Count(position_price);
                    adapterHomeMenuPrice.notifyDataSetChanged();
                    min_price = 0;
                    max_price = 0;
                }

            }
        });


        //尺码规格
        listview_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Works like the price rows, reading from home_size_min and home_size_max.
                if (i != position_size) {
                    tv_min_size.setText("");
                    tv_max_size.setText("");
                    position_size = i;
                    adapterHomeMenu_size.Count(position_size);
                    adapterHomeMenu_size.notifyDataSetChanged();
                    int[] mins = getResources().getIntArray(R.array.home_size_min);
                    min_size = mins[i];
                    int[] maxs = getResources().getIntArray(R.array.home_size_max);
                    max_size = maxs[i];
                } else {
                    position_size = -1;
                    adapterHomeMenu_size.Count(position_size);
                    adapterHomeMenu_size.notifyDataSetChanged();
                    min_size = 0;
                    max_size = 0;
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

            // Closing the drawer, by confirm or by swipe, applies its state and always refetches
            // from page 1.
            @Override
            public void onDrawerClosed(View drawerView) {
                // Typed bounds win whenever either field has text or no row is chosen. For
                // example, with no row chosen and both fields empty, both bounds become 0. With a
                // row chosen and empty fields, the row's bounds are kept.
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
                // Swaps a reversed range only when both sides are set. So min 500 and max 100
                // becomes 100-500, while min 500 and max 0 stays "500 and up".
                if (max_price > 0 && min_price > 0 && max_price < min_price) {
                    int cla = max_price;
                    max_price = min_price;
                    min_price = cla;
                }
                if (list != null) list.clear();
                page = 1;
                pg = "1";
                getType();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        //重置
        tv_left_recover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });

        //确定
        tv_left_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm only closes the drawer, and onDrawerClosed then applies the filters and
                // fetches.
                mDrawer_layout.closeDrawer(Gravity.LEFT);
            }
        });

        // A new parent row takes its id from the painting-material categories or the shop
        // categories, depending on type. Its children are then loaded into list_subdivide from
        // list_list at the same index. Tapping the chosen row again clears it.
        grid_kind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (position_kind != i) {
                    position_kind = i;
                    if (type.equals("getWaresList")) {
                        catp = fcChangeFollow.list_paintcategory.get(position_kind).getId();
                    } else {
                        catp = fcChangeFollow.shopCategory.get(position_kind).getId();
                    }
                    adapterHomeMenu_kind.Count(i);
                    adapterHomeMenu_kind.notifyDataSetChanged();
                    list_subdivide.clear();
                    list_subdivide.addAll(fcChangeFollow.list_list.get(i));
                } else {
                    position_kind = -1;
                    catp = 0;//重置后设为0
                    adapterHomeMenu_kind.Count(-1);
                    adapterHomeMenu_kind.notifyDataSetChanged();
                    list_subdivide.clear();
                }
                // Either way the child selection and catc are cleared, because a child id belongs
                // to the parent that was chosen before.
                position_subdivide = -1;
                adapterHomeMenu_subdivide.Count(position_subdivide);
                adapterHomeMenu_subdivide.notifyDataSetChanged();
                catc = 0;//重置后设为0
            }
        });

        // Child rows exist only after a parent is chosen, because list_subdivide is filled only
        // then. This keeps position_kind valid for the lookup below.
        grid_subdivide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (position_subdivide != i) {
                    position_subdivide = i;
                    if (type.equals("getWaresList")) {
                        catc = fcChangeFollow.list_paintcategory.get(position_kind).getChild().get(position_subdivide).getId();
                    } else {
                        catc = fcChangeFollow.shopCategory.get(position_kind).getChild().get(position_subdivide).getId();
                    }
                } else {
                    position_subdivide = -1;
                    catc = 0;
                }
                adapterHomeMenu_subdivide.Count(position_subdivide);
                adapterHomeMenu_subdivide.notifyDataSetChanged();
            }
        });

        // A logged-in user goes to the cart. Anyone else is sent to login, started for a result
        // with request code 1.
        iv_shopping_cart.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                app = Quareto.getApplication();
                if (app.HasLoginUser()) {
                    Intent it = new Intent(GoodsListActivity.this, ActivityShoppingCart.class);
                    startActivity(it);
                } else {
                    Intent it = new Intent();
                    it.setClass(GoodsListActivity.this, ActivityLogin.class);
                    startActivityForResult(it, 1);
                }
            }
        });



        shuaixuan_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the current fields into the drawer before opening it. Chips, the intent
                // or an earlier close may have changed those fields since it was last shown.
                writeScreen();//编辑内容

                mDrawer_layout.openDrawer(Gravity.LEFT);
            }
        });


        //排序集合
        final List<AuctionPaixuModel> auctionPaixuModelList = new ArrayList<>();
        // Each entry pairs an order code, 1 to 4, with its label. tv_sort_001 to tv_sort_004 pick
        // entries 0 to 3 in turn.
        auctionPaixuModelList.add(new AuctionPaixuModel(1, "默认排序"));
        auctionPaixuModelList.add(new AuctionPaixuModel(2, "热度"));
        auctionPaixuModelList.add(new AuctionPaixuModel(3, "价格由低到高"));
        auctionPaixuModelList.add(new AuctionPaixuModel(4, "价格由高到低"));

        tv_sort_001.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each sort entry sets order and the label, clears the list, refetches page 1, and
                // folds the sort panel. The four handlers differ only in which entry they use.
                unfold=false;
                AuctionPaixuModel auctionPaixuModel = auctionPaixuModelList.get(0);
                String moreng =auctionPaixuModel.getTitle();
                order=String.valueOf(auctionPaixuModel.getOrder());
                morengTv.setText(moreng);
                if (list != null) list.clear();
                page=1;
                pg="1";
                getType();
                li_sort.setVisibility(View.GONE);

            }
        });

        tv_sort_002.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                unfold=false;
                AuctionPaixuModel auctionPaixuModel = auctionPaixuModelList.get(1);
                String moreng =auctionPaixuModel.getTitle();
                order=String.valueOf(auctionPaixuModel.getOrder());
                morengTv.setText(moreng);
                if (list != null) list.clear();
                page=1;
                pg="1";
                getType();
                li_sort.setVisibility(View.GONE);

            }
        });

        tv_sort_003.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                unfold=false;
                AuctionPaixuModel auctionPaixuModel = auctionPaixuModelList.get(2);
                String moreng =auctionPaixuModel.getTitle();
                order=String.valueOf(auctionPaixuModel.getOrder());
                morengTv.setText(moreng);
                if (list != null) list.clear();
                page=1;
                pg="1";
                getType();
                li_sort.setVisibility(View.GONE);

            }
        });

        tv_sort_004.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                unfold=false;
                AuctionPaixuModel auctionPaixuModel = auctionPaixuModelList.get(3);
                String moreng =auctionPaixuModel.getTitle();
                order=String.valueOf(auctionPaixuModel.getOrder());
                morengTv.setText(moreng);
                if (list != null) list.clear();
                page=1;
                pg="1";
                getType();
                li_sort.setVisibility(View.GONE);

            }
        });


        morengTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // unfold tracks whether the sort panel is showing. Each tap flips it, and the sort
                // handlers reset it to false when they fold the panel.
                if (unfold){
                    unfold=false;
                    li_sort.setVisibility(View.GONE);
                }else {
                    unfold=true;
                    li_sort.setVisibility(View.VISIBLE);

                }
            }
        });

    }

    /**
     * 编辑内容
     **/
    private void writeScreen() {
        // Typed fields are filled only when no row is chosen, so bounds that come from a row show
        // as a highlight rather than as text. A 0 shows as empty. For example, min 200 and max 0
        // fill "200" and "".
        if (position_price == -1) {
            tv_max_price.setText(max_price == 0 ? "" : max_price + "");
            tv_min_price.setText(min_price == 0 ? "" : min_price + "");
        }
        if (position_size == -1) {
            tv_max_size.setText(max_size == 0 ? "" : max_size + "");
            tv_min_size.setText(min_size == 0 ? "" : min_size + "");
        }
        // Each adapter gets its chosen position, or -1, to highlight, then redraws.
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
     * Returns the trimmed field value as an int. Empty text, or text that Integer.parseInt rejects
     * such as "12.5" or a number beyond int range, gives 0, which means no bound.
     */
    private int readBound(EditText field) {
        String text = field.getText().toString().trim();
        try {
            return text.isEmpty() ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void initData() {
        // The search box label follows the request type.
        userEt.setText(type.equals("getGoodsList") ? "搜作品":"搜画材");
       // With no search and shop not 1, the first fetch is sent without rebuilding the chips.
       // Otherwise condition() first shows chips for the values passed in the intent. Either way
       // the request is only started here, on a worker thread.
       if (ObjectUtils.isEmpty(search)){
           search="";
           if (shop==1){
               condition();
           }else {
               getType();
           }
       }else {
           condition();
       }

        //价格数据
        String[] priceStrings = getResources().getStringArray(R.array.home_price);
        List<String> list_price = new ArrayList<>();
        for (int i = 0; i < priceStrings.length; i++) {
            list_price.add(priceStrings[i]);
        }
        adapterHomeMenuPrice = new AdapterHomeMenuPrice(this, list_price);
        listview_price.setAdapter(adapterHomeMenuPrice);

        //尺寸数据
        String[] sizeStrings = getResources().getStringArray(R.array.home_size);
        List<String> list_size = new ArrayList<>();
        for (int i = 0; i < sizeStrings.length; i++) {
            list_size.add(sizeStrings[i]);
        }
        adapterHomeMenu_size = new AdapterHomeMenuPrice(this, list_size);
        listview_size.setAdapter(adapterHomeMenu_size);

        // The kind and child adapters wrap list_kind and list_subdivide themselves. Changing those
        // lists and calling notifyDataSetChanged therefore redraws the grids.
        adapterHomeMenu_kind = new AdapterHomeMenuPrice(this, list_kind);
        grid_kind.setAdapter(adapterHomeMenu_kind);

        adapterHomeMenu_subdivide = new AdapterHomeMenuPrice(this, list_subdivide);
        grid_subdivide.setAdapter(adapterHomeMenu_subdivide);
        // The filter helper gets the same lists and adapters as the grids. The type decides which
        // loading call it makes, getCategory() or changeListFollow().
        if (fcChangeFollow == null) {
            if (type.equals("getWaresList")) {
                fcChangeFollow = new FunctionShopFilter(this, adapterHomeMenu_kind, list_kind, adapterHomeMenu_subdivide, list_subdivide);
                fcChangeFollow.getCategory();
            } else {
                fcChangeFollow = new FunctionShopFilter(this, adapterHomeMenu_kind, list_kind, adapterHomeMenu_subdivide, list_subdivide);
                fcChangeFollow.changeListFollow();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A cart count of -1 leaves the badge as it is. Running this on every resume refreshes the
        // count after the user returns from the cart.
        if (Quareto.getCartnum() > -1) {
            badgeMy.setBadgeCount(Quareto.getCartnum());
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration made in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Takes new search text from the event on the main thread and refetches from page 1. Unlike
     * onNewIntent, it calls getType() directly rather than going through condition().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(GoodsSearchEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        search = event.getSearch();
        page = 1;
        pg = "1";
        list.clear();
        getType();
    }





    private void initView() {
        // Registers for search events before anything else, so no event is missed while the view
        // is being set up.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        li_sort =  findViewById(R.id.li_sort);
        tv_sort_001 =  findViewById(R.id.tv_sort_001);
        tv_sort_001.getPaint().setFakeBoldText(true);
        tv_sort_002 =  findViewById(R.id.tv_sort_002);
        tv_sort_003 =  findViewById(R.id.tv_sort_003);
        tv_sort_004 =  findViewById(R.id.tv_sort_004);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");  // 传入要请求的接口类型(目前有两种:getGoodsList(搜宝贝),getWaresList(搜画材))
        if (type == null) type = "getGoodsList";  // 分类、价格、搜索入口不传 type，与一级类商品列表同为搜宝贝
        search = intent.getStringExtra("search");  // 传入的搜索内容
        shop=intent.getIntExtra("shop",0);
        // A missing kind or sub-kind extra gives -1: none is chosen. A missing price or size
        // extra gives 0, so the first row of those lists counts as chosen unless the caller passes -1.
        position_kind=intent.getIntExtra("position_kind",-1);
        position_subdivide=intent.getIntExtra("position_subdivide",-1);
        position_price=intent.getIntExtra("position_price",0);
        position_size=intent.getIntExtra("position_size",0);
        empty_rl = findViewById(R.id.empty_rl);
        min_price = intent.getIntExtra("min_price", 0);  // 传入要请求的最小价格
        max_price = intent.getIntExtra("max_price", 0);  // 传入要请求的最大价格
        catc = intent.getIntExtra("catc", 0);  // 传入要请求的子分类id
        catp = intent.getIntExtra("catp", 0);  // 传入要请求的父分类id
        rl_top_001 =  findViewById(R.id.rl_top_001);  // 重置按钮的帅选条件
        rl_top_002 =  findViewById(R.id.rl_top_002);  // 重置按钮的帅选条件区间价格
        rl_top_003 =  findViewById(R.id.rl_top_003);  // 重置按钮的帅选条件分类尺寸
        rl_top_004 =  findViewById(R.id.rl_top_004);  // 重置按钮的帅选条件子分类
        tv_top_screen_001 =  findViewById(R.id.tv_top_screen_001);  //  重置按钮的帅选条件名称
        tv_top_screen_002 =  findViewById(R.id.tv_top_screen_002);  //  重置按钮的帅选条件区间价格
        tv_top_screen_003 =  findViewById(R.id.tv_top_screen_003);  //  重置按钮的帅选条件分类尺寸
        tv_top_screen_004 =  findViewById(R.id.tv_top_screen_004);  //  重置按钮的帅选条件子分类
        tv_center =  findViewById(R.id.tv_center);  //  中间商品标题
        // Also covers an empty type extra, which the null check above lets through.
        if (StringUtils.isEmpty(type)) {
            type = "getGoodsList";
        }
        badgeMy = (BadgeView) findViewById(R.id.badgeMy);
        pull_scrollview =  findViewById(R.id.pull_scrollview);
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        tv_left_recover =  findViewById(R.id.tv_left_recover); //重置
        tv_left_confirm =  findViewById(R.id.tv_left_confirm);  // 确定
        listview_price =  findViewById(R.id.listview_price); //  价格
        listview_size =  findViewById(R.id.listview_size);  //尺寸
        grid_kind =  findViewById(R.id.grid_kind); //分类
        grid_subdivide =  findViewById(R.id.grid_subdivide); //子分类
        tv_min_price =  findViewById(R.id.tv_min_price); //最小价格
        tv_max_price =  findViewById(R.id.tv_max_price); //最大价格
        tv_min_size =  findViewById(R.id.tv_min_size); //最小尺寸
        tv_max_size =  findViewById(R.id.tv_max_size); //最大尺寸
        shuaixuan_tv=  findViewById(R.id.shuaixuan_tv); //筛选
        morengTv=  findViewById(R.id.moreng_tv);
        mDrawer_layout =  findViewById(R.id.mDrawer_layout); //DrawerLayout
        horRcv =  findViewById(R.id.hor_recycler_list); //横排recyclerView
        recycler_list =  findViewById(R.id.recycler_list); //recyclerView
        userEt =  findViewById(R.id.user_et); //搜一搜编辑框
        searchRl =  findViewById(R.id.serarch_rl); //搜一搜编辑框外面的relateLayout
        iv_shopping_cart =  findViewById(R.id.iv_shopping_cart); //导航栏购物车按钮

        // getType() shows this dialog, and TaskHandler dismisses it when a reply is handled.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String newSearch = intent.getStringExtra("search");
        // Only non-empty search text is acted on. It goes through condition(), so the search chip
        // updates before the fetch.
        if (ObjectUtils.isNotEmpty(newSearch)){
            search = newSearch;
            if (ObjectUtils.isNotEmpty(list)){
                list.clear();
            }
            page=1;
            pg="1";
            condition();
        }
    }

    /**
     * Shows the wait dialog, then sends the request on a new thread, reading every filter field at
     * the moment it runs. Open bounds are sent as "0".
     */
    public void getType() {
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                // If the call throws, msg.obj stays null, and TaskHandler then only dismisses the
                // dialog and re-enables the chips.
                try {
                    Api.Public api = new Api.Public();
                    msg.obj = api.getGoodsList(type, String.valueOf(catp), String.valueOf(catc), search, min_size + "", max_size + "", min_price + "", max_price + "", order, pg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shandler.sendMessage(msg);
            }
        }).start();

    }

    //渲染recyclerview
    private void renderRecyclerView(final List<GoodsListDto.ListBean> list) {
        // An empty list still gets an adapter, so the grid is cleared as well as the toast shown.
        if (ObjectUtils.isEmpty(list)){
            ToastUtils.showShort("没有找到合适的宝贝~");
        }
        // A new adapter is built over the whole list on every reply, so appending a page redraws
        // every row from the first.
        final GoodsListAdapter adapter = new GoodsListAdapter(this, list);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Vertical scrolling is turned off in this layout manager so that the outer
        // pull-to-refresh scroll view does the scrolling and paging.
        recycler_list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycler_list.setAdapter(adapter);
        adapter.setOnItemClickListenner(new GoodsListAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int pos, GoodsListDto.ListBean item) {
                Intent intent;
                // Painting materials open their detail screen with the id exactly as getGoods_id()
                // returns it. Other goods pass the id converted to a String.
                if (type.equals("getWaresList")) {
                    intent = new Intent();
                    intent.setClass(GoodsListActivity.this, ActivityPaintShopDetails.class);
                    intent.putExtra("id", item.getGoods_id());
                    startActivity(intent);
                } else {
                    intent = new Intent();
                    String id = String.valueOf(item.getGoods_id());
                    intent.setClass(GoodsListActivity.this, ActivityShopDetails.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });

    }

    //渲染横排RecyclerView
    private void renderHorView(final List<GoodsListDto.KindBean> kindList) {
        // An empty or missing kind list leaves the strip as it was.
        if (ObjectUtils.isEmpty(kindList)) {
            return;
        }
        goodsAdapter = new GoodsHorAdapter(this, kindList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horRcv.setLayoutManager(manager);
        horRcv.setAdapter(goodsAdapter);
        kind = kindList.get(0).getKey();
        goodsAdapter.setOnItemClickListenner(new GoodsHorAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int pos, GoodsListDto.KindBean item) {
                // Marks only the tapped entry selected, matched with equals, and makes its key the
                // child category id.
                for (GoodsListDto.KindBean bean : kindList) {
                    if (item.equals(bean)) {
                        bean.setSelect(true);
                        catc = bean.getKey();
                    } else {
                        bean.setSelect(false);
                    }
                }
                list.clear();
                page = 1;
                pg = "1";
                goodsAdapter.notifyDataSetChanged();
                // The refetch goes through condition() only when judge allows. It also clears the
                // drawer's category rows, so the kind from the strip replaces them.
                if (judge) {
                    position_kind = -1;
                    position_subdivide = -1;
                    list_subdivide.clear();
                    judge = false;
                    condition();
                }

            }
        });

    }

    //接受子线程传回的数据
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed first, so it closes even when the reply cannot be parsed.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                // 商品列表数据
                case 100:
                    if (msg.obj != null) {
                        try {
                            // The empty view is hidden before parsing and shown again below if no
                            // goods remain.
                            empty_rl.setVisibility(View.GONE);
                            GoodsListDto goodsListDto = JSON.parseObject(msg.obj.toString(), GoodsListDto.class);
                            // When a list already exists, the reply is treated as a later page.
                            // For example, 20 items on page 1 become the list, and a 20-item page
                            // 2 grows it to 40. An empty page 3 keeps the 40 and shows "没有更多了".
                            // When no list exists yet, the reply's list replaces it.
                            if (ObjectUtils.isNotEmpty(list)) {
                                if (ObjectUtils.isEmpty(goodsListDto.getList())) {
                                    ToastUtils.showShort("没有更多了");
                                } else {
                                    list.addAll(goodsListDto.getList());
                                }
                            } else {
                                list = goodsListDto.getList();
                            }
                            if (ObjectUtils.isEmpty(list)) {
                                empty_rl.setVisibility(View.VISIBLE);
                            }
                            String p_title = goodsListDto.getP_title();
                            tv_center.setText(p_title);

                            List<GoodsListDto.KindBean> kindList = goodsListDto.getKind();
                            // The server's cid and pid replace the local ids, so the next page
                            // request uses the category the server answered with.
                            catc = goodsListDto.getCid();
                            catp = goodsListDto.getPid();

                            // Marks the strip entry whose key matches the new child id, so the
                            // strip shows the category in use.
                            for (GoodsListDto.KindBean bean : kindList) {
                                int key = bean.getKey();
                                if (catc == key) {
                                    bean.setSelect(true);
                                }
                            }
                            renderHorView(kindList);
                            // The whole accumulated list is drawn, not just the new page.
                            renderRecyclerView(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Allows chip and category taps again now that this response has been
                    // handled, whether or not it held a list.
                    judge = true;
                    // Ends the pull-to-refresh spinner in every case, including a reply with no
                    // data or one that failed to parse.
                    pull_scrollview.onRefreshComplete();
                    break;
            }
        }
    }

}
