/*
 * Shows shop goods in a two-column staggered grid, loaded page by page from the shop API, with two
 * sort tabs, an order dropdown and removable chips for the active filters. Each load goes through
 * getAllMedals, which calls the API on a background thread with the page, search text, sort, order
 * and the filter values held by the host ActivityHome, then posts the reply to TaskHandler. The
 * handler turns the JSON into string maps appended to list_recommend, the list the adapter shows,
 * and then refreshes the grid and the empty-state text. Every new query sets pg to 1 and clears
 * the list before loading, while load-more only advances pg. requestSeq tags requests so replies
 * to a replaced first-page query are dropped.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.t4.adapter.StaggeredAdapter;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.function.FunctionShopFilter;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.shop.ActivityShoppingCart;
import com.quareto.sociax.t4.android.task.ActivityTaskSearch;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ShopHome;
import com.quareto.sociax.t4.model.ModelDailyOrMainTask;
import com.quareto.sociax.t4.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.quareto.sociax.thinksnsbase.activity.widget.BadgeView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentShop extends FragmentSociax {
    private ImageView iv_shopping_cart, img_arrows, image_shop_top;
    private RadioButton rad_btn_all, rad_btn_recommend, rad_btn_price, rad_btn_filtrate;
    protected TextView mEmptyLayout;
    private RelativeLayout rl_all, rl_recommend, rl_bottom_background, rl_home_seek;
    private LinearLayout li_sort;
    /**
     * One-based page number sent with each request; set back to 1 for every new query and stepped
     * back when a later page comes back empty.
     */
    private int pg = 1;
    private PullLoadMoreRecyclerView shop_home_recyclervew;
    private StaggeredAdapter adapter_recommend;
    private String RECOMMEND = "recommend";
    private String ALL = "all";
    /**
     * Sort value sent to the API; the two tabs switch it between ALL and RECOMMEND, starting at
     * RECOMMEND.
     */
    private String sort = RECOMMEND;
    private int DEFAULT = 1;
    private int HEAT = 2;
    private int ASC = 3;
    private int DESC = 4;
    /**
     * Order code 1 to 4 sent with each request, chosen by the four dropdown entries; starts at
     * DEFAULT.
     */
    private int order = DEFAULT;
    private TaskHandler mHandler = new TaskHandler();
    private ArrayList<ModelDailyOrMainTask> taskList = null;
    /**
     * The same list object is handed to adapter_recommend, so the handler's appends and the clears
     * before each new query are what the grid displays.
     */
    private List<HashMap<String, String>> list_recommend = new ArrayList<>();
    private TextView tv_sort_001, tv_sort_002, tv_sort_003, tv_sort_004, tv_top_screen_001, tv_top_screen_002, tv_top_screen_003, tv_top_screen_004;
    /**
     * Sum of every vertical scroll delta, used to decide when the back-to-top button shows.
     */
    private int totalDy;
    private RelativeLayout rl_top_001, rl_top_002, rl_top_003, rl_top_004;
    private BadgeView badgeMy;
    private SmallDialog smallDialog;
    /**
     * When this is true at onResume it is set back to false and condition() rebuilds the chips and
     * reloads.
     */
    public static boolean seek_resh = false;
    /**
     * Tracks whether the li_sort dropdown is open, so the price button toggles it.
     */
    private boolean unfold = false;
    /**
     * Static search text sent with every request and shown in the first chip; the chip and
     * onDestroy clear it.
     */
    public static String search = "";
    /**
     * Blocks a second chip removal until the handler accepts a reply and sets it back to true.
     */
    private boolean judge = true;
    /**
     * Raised only for first-page requests; each reply carries the value current when its request
     * started.
     */
    private int requestSeq = 0;

    /**
     * A first-page request raises requestSeq, so an older first-page reply still in flight no
     * longer matches and is ignored. Load-more pages reuse the current value and are accepted
     * unless a new query begins. Example: two quick sort taps give seq 4 then 5, and the reply
     * tagged 4 is dropped. pg, search, sort and order are read when the thread runs, not when this
     * method is called.
     */
    public void getAllMedals() {
        if (pg == 1) requestSeq++;
        final int seq = requestSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msgMedal = new Message();
                msgMedal.what = 315;
                msgMedal.arg1 = seq;
                // If the API call throws, obj stays null but the message is still sent, so the
                // handler still ends the pull spinner and dismisses the dialog.
                try {
                    msgMedal.obj = ((Quareto) getActivity().getApplicationContext()).getShopApi()
                            .getHomeShopNew(pg, search, ((ActivityHome) getContext()).catp, ((ActivityHome) getContext()).catc, ((ActivityHome) getContext()).min_size,
                                    ((ActivityHome) getContext()).max_size, ((ActivityHome) getContext()).min_price, ((ActivityHome) getContext()).max_price, sort, order);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // mHandler was built with the looper of the thread that constructed the fragment,
                // so handleMessage runs there and not on this worker thread.
                mHandler.sendMessage(msgMedal);
            }
        }).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 315:
                    // Skips replies that arrive after the fragment has left its activity, or that
                    // belong to an earlier first-page request.
                    if (getActivity() == null || msg.arg1 != requestSeq) break;
                    if (null != msg.obj) {
                        // A reply of 20 characters or fewer counts as no goods. On a later page,
                        // pg is stepped back so the next load-more asks for the same page again.
                        // Example: a short reply at pg 3 sets pg to 2, and the next onLoadMore
                        // requests page 3 again.
                        if (msg.obj.toString().length() > 20) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Type type = new TypeToken<List<ShopHome>>() {
                            }.getType();
                            List<ShopHome> list = gson.fromJson(msg.obj.toString(), type);
                            HashMap<String, String> hashMap;
                            // Each ShopHome becomes one string map with the keys StaggeredAdapter
                            // receives. Only the first picture's small image is used.
                            for (int i = 0; i < list.size(); i++) {
                                hashMap = new HashMap<>();
                                hashMap.put("tupian", list.get(i).getPic().get(0).getSmallpic());
                                hashMap.put("width", list.get(i).getPic_small_width() + "");
                                hashMap.put("height", list.get(i).getPic_small_height() + "");
                                hashMap.put("zuoping", list.get(i).getGoods_name());
                                hashMap.put("jiage", list.get(i).getPromotion_price());
                                hashMap.put("id", String.valueOf(list.get(i).getGoods_id()));
                                // Half the display width, matching the two columns. Example: a
                                // 1080 px wide display stores "540".
                                hashMap.put("kuan", String.valueOf(getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2));
                                list_recommend.add(hashMap);
                            }
                        } else {
                            if (pg > 1) {
                                ToastUtils.showLongToast("到底了");
                                pg -= 1;
                            }
                        }
                        if (pg > 1) {
                            //如果是上拉就重新布局
                            shop_home_recyclervew.getrequestlayout().requestLayout();
                        } else {
                            //如果是下拉，就直接更新
                            shop_home_recyclervew.getAdapter().notifyDataSetChanged();
                        }
                    }
                    // Runs for every accepted reply, null or not, so the pull spinner and the wait
                    // dialog always end.
                    shop_home_recyclervew.setPullLoadMoreCompleted();
                    smallDialog.dismiss();
                    // When nothing is listed, the text depends on whether the network is on: empty
                    // content or a network error.
                    if (list_recommend.size() == 0) {
                        if (UnitSociax.isNetWorkON(getContext())) {
                            mEmptyLayout.setText(R.string.empty_content);
                        } else {
                            mEmptyLayout.setText(R.string.error_view_network_error_click_to_refresh);
                        }
                        mEmptyLayout.setVisibility(View.VISIBLE);

                    } else {
                        mEmptyLayout.setVisibility(View.GONE);

                    }
                    // Lets the filter chips accept another removal now that the query they started
                    // has answered.
                    judge = true;
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void initIntentData() {

    }

    @Override
    public void initView() {
        iv_shopping_cart = (ImageView) findViewById(R.id.iv_shopping_cart);
        rl_bottom_background = (RelativeLayout) findViewById(R.id.rl_bottom_background);
        img_arrows = (ImageView) findViewById(R.id.img_arrows);
        image_shop_top = (ImageView) findViewById(R.id.image_shop_top);
        rad_btn_filtrate = (RadioButton) findViewById(R.id.rad_btn_filtrate);
        rad_btn_all = (RadioButton) findViewById(R.id.rad_btn_all);
        rad_btn_recommend = (RadioButton) findViewById(R.id.rad_btn_recommend);
        rad_btn_price = (RadioButton) findViewById(R.id.rad_btn_price);
        mEmptyLayout = (TextView) findViewById(R.id.error_layout);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        rl_recommend = (RelativeLayout) findViewById(R.id.rl_recommend);
        rl_home_seek = (RelativeLayout) findViewById(R.id.rl_home_seek);
        li_sort = (LinearLayout) findViewById(R.id.li_sort);
        tv_sort_001 = (TextView) findViewById(R.id.tv_sort_001);
        tv_sort_001.getPaint().setFakeBoldText(true);
        tv_sort_002 = (TextView) findViewById(R.id.tv_sort_002);
        tv_sort_003 = (TextView) findViewById(R.id.tv_sort_003);
        tv_sort_004 = (TextView) findViewById(R.id.tv_sort_004);
        rl_top_001 = (RelativeLayout) findViewById(R.id.rl_top_001);
        rl_top_002 = (RelativeLayout) findViewById(R.id.rl_top_002);
        rl_top_003 = (RelativeLayout) findViewById(R.id.rl_top_003);
        rl_top_004 = (RelativeLayout) findViewById(R.id.rl_top_004);
        tv_top_screen_001 = (TextView) findViewById(R.id.tv_top_screen_001);
        tv_top_screen_002 = (TextView) findViewById(R.id.tv_top_screen_002);
        tv_top_screen_003 = (TextView) findViewById(R.id.tv_top_screen_003);
        tv_top_screen_004 = (TextView) findViewById(R.id.tv_top_screen_004);
        shop_home_recyclervew = (PullLoadMoreRecyclerView) findViewById(R.id.shop_home_recyclervew);
        // Two columns, which matches the half-width "kuan" value the handler stores.
        shop_home_recyclervew.setStaggeredGridLayout(2);
        badgeMy = (BadgeView) findViewById(R.id.badgeMy);
        // The adapter gets list_recommend itself, not a copy made here, so later changes need only
        // a notify or relayout.
        adapter_recommend = new StaggeredAdapter(getContext(), list_recommend, -1);
        shop_home_recyclervew.setAdapter(adapter_recommend);
        recyler(shop_home_recyclervew);
        topLogo();
    }

    /**
     * Rebuilds the four chips from search and the ActivityHome filter values, then restarts from
     * page 1. For price and size, both bounds at 0 means no filter. Example: min_price 100 with
     * max_price 0 gives the "above" form with 100, 0 with 500 gives the "below" form with 500, and
     * 100 with 500 gives "100-500".
     */
    public void condition() {
        boolean noFlag = true;
        if (!search.isEmpty()) {
            rl_top_001.setVisibility(View.VISIBLE);
            tv_top_screen_001.setText(search);
            noFlag = false;
        } else {
            rl_top_001.setVisibility(View.GONE);
        }
        if (((ActivityHome) getContext()).max_price == 0 && ((ActivityHome) getContext()).min_price == 0) {
            rl_top_002.setVisibility(View.GONE);
        } else {
            rl_top_002.setVisibility(View.VISIBLE);
            if (((ActivityHome) getContext()).max_price == 0) {
                tv_top_screen_002.setText("价格" + ((ActivityHome) getContext()).min_price + "以上");
            } else if (((ActivityHome) getContext()).min_price != 0) {
                tv_top_screen_002.setText("价格" + ((ActivityHome) getContext()).min_price + "-" + ((ActivityHome) getContext()).max_price);
            } else {
                tv_top_screen_002.setText("价格" + ((ActivityHome) getContext()).max_price + "以下");
            }
            noFlag = false;
        }
        if (((ActivityHome) getContext()).max_size == 0 && ((ActivityHome) getContext()).min_size == 0) {
            rl_top_003.setVisibility(View.GONE);
        } else {
            rl_top_003.setVisibility(View.VISIBLE);
            if (((ActivityHome) getContext()).max_size == 0) {
                tv_top_screen_003.setText("尺寸" + ((ActivityHome) getContext()).min_size + "以上");
            } else if (((ActivityHome) getContext()).min_size != 0) {
                tv_top_screen_003.setText("尺寸" + ((ActivityHome) getContext()).min_size + "-" + ((ActivityHome) getContext()).max_size);
            } else {
                tv_top_screen_003.setText("尺寸" + ((ActivityHome) getContext()).max_size + "以下");
            }
            noFlag = false;
        }
        // A position_kind of -1 with position_subdivide of -1 means no category. Otherwise the
        // title comes from FunctionShopFilter.shopCategory, with the sub-category title appended
        // when one is chosen.
        if (((ActivityHome) getContext()).position_kind == -1 && ((ActivityHome) getContext()).position_subdivide == -1) {
            rl_top_004.setVisibility(View.GONE);
        } else {
            rl_top_004.setVisibility(View.VISIBLE);
            if (((ActivityHome) getContext()).position_subdivide == -1) {
                tv_top_screen_004.setText(FunctionShopFilter.shopCategory.get(((ActivityHome) getContext()).position_kind).getTitle());
            } else {
                tv_top_screen_004.setText(FunctionShopFilter.shopCategory.get(((ActivityHome) getContext()).position_kind).getTitle()
                        + "-" + FunctionShopFilter.shopCategory.get(((ActivityHome) getContext()).position_kind).getChild().get(((ActivityHome) getContext()).position_subdivide).getTitle());
            }
            noFlag = false;
        }
        // The search bar shows only when no chip is visible, so chips and search bar take turns in
        // the same area.
        if (noFlag) {
            rl_home_seek.setVisibility(View.VISIBLE);
        } else {
            rl_home_seek.setVisibility(View.GONE);
        }
        // Resets before loading, so the new filter's results replace the old ones instead of being
        // appended.
        pg = 1;
        list_recommend.clear();
        getAllMedals();
    }

    @Override
    public void initListener() {
        image_shop_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the top and hides the button at once; onScrolled still updates
                // totalDy from the deltas it receives.
                shop_home_recyclervew.scrollToTop();
                image_shop_top.setVisibility(View.GONE);
            }
        });
        iv_shopping_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user, the login screen opens for result with request code 1
                // instead of the cart.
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

        rad_btn_filtrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityHome) getContext()).writeScreen();
                ((ActivityHome) getContext()).mDrawer_layout.openDrawer(Gravity.LEFT);
            }
        });
        rad_btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Underlines the chosen tab, switches sort and reloads from the first page. The
                // recommend tab below does the same.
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
        rad_btn_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens or closes the dropdown. A new order is applied when one of the
                // tv_sort entries is tapped.
                if (unfold) {
                    unfold = false;
                    li_sort.setVisibility(View.GONE);
                } else {
                    unfold = true;
                    li_sort.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping the dim background closes the dropdown without changing the order.
        rl_bottom_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfold = false;
                li_sort.setVisibility(View.GONE);
            }
        });

        // Each dropdown entry sets order, labels the price button, bolds only itself, closes the
        // list and reloads from page 1. The three entries below follow the same steps.
        tv_sort_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfold = false;
                order = DEFAULT;
                rad_btn_price.setText("默认排序");
                tv_sort_001.getPaint().setFakeBoldText(true);
                tv_sort_002.getPaint().setFakeBoldText(false);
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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
        // Each chip clears its own filter and calls condition(). judge stops another chip tap
        // until the handler accepts a reply.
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
        rl_top_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judge) {
                    ((ActivityHome) getContext()).min_price = 0;
                    ((ActivityHome) getContext()).max_price = 0;
                    ((ActivityHome) getContext()).position_price = -1;
                    judge = false;
                    condition();
                }
            }
        });
        rl_top_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judge) {
                    ((ActivityHome) getContext()).min_size = 0;
                    ((ActivityHome) getContext()).max_size = 0;
                    ((ActivityHome) getContext()).position_size = -1;
                    judge = false;
                    condition();
                }
            }
        });
        rl_top_004.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the category positions that condition() displays and catp and catc,
                // the values sent to the API.
                if (judge) {
                    ((ActivityHome) getContext()).position_kind = -1;
                    ((ActivityHome) getContext()).position_subdivide = -1;
                    ((ActivityHome) getContext()).list_subdivide.clear();
                    ((ActivityHome) getContext()).catc = 0;
                    ((ActivityHome) getContext()).catp = 0;
                    judge = false;
                    condition();
                }
            }
        });
        rl_home_seek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen with an int extra "str" of 2.
                Intent intent = new Intent(getContext(), ActivityTaskSearch.class);
                intent.putExtra("str", 2);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // The dialog is shown here once; the handler dismisses it for every reply it accepts.
        smallDialog = new SmallDialog(getContext(), getString(R.string.please_wait));
        smallDialog.show();
        getAllMedals();
        // Requests the cart goods count on a separate thread; an ApiException is only printed.
        new Thread(new Runnable() {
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

    /**
     * Refresh clears the list and reloads page 1. Load-more keeps the list and requests the next
     * page, which the handler appends.
     */
    private void recyler(PullLoadMoreRecyclerView recyler) {
        recyler.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pg = 1;
                list_recommend.clear();
                getAllMedals();
            }

            @Override
            public void onLoadMore() {
                pg += 1;
                getAllMedals();
            }
        });
    }

    private void topLogo() {
        shop_home_recyclervew.getrequestlayout().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: scrolling down 300 px, then 250 px more, gives 550 and shows the
                // button. Scrolling back up 100 px gives 450 and hides it.
                totalDy += dy;
                image_shop_top.setVisibility(totalDy > 500 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A negative count leaves the badge unchanged.
        if (Quareto.getCartnum() > -1) {
            badgeMy.setBadgeCount(Quareto.getCartnum());
        }
        // Cleared before calling condition(), so the reload runs once per time the flag is set.
        if (seek_resh) {
            seek_resh = false;
            condition();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // search is static, so it is cleared here to keep a later instance of this fragment from
        // starting with the old text.
        search = "";
        ((ActivityHome) getActivity()).reset();
    }

    /**
     * Moves the grey bottom border to the active tab and removes it from the other.
     * changUIForThree does the reverse.
     */
    private void changUIForTwo() {
        rl_all.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_border_grey));
        rl_recommend.setBackgroundDrawable(null);
    }

    private void changUIForThree() {
        rl_all.setBackgroundDrawable(null);
        rl_recommend.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_border_grey));
    }
}
