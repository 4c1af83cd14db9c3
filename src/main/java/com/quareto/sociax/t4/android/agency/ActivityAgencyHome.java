/*
 * Shows the seller's agency goods in two tabs and lets the seller page through them, filter them
 * by commission ratio and remove them. The ALL tab sends is_sold 0 and shows a two-column
 * staggered grid. The RECOMMEND tab sends is_sold 1 and shows a linear list. getAllMedals and
 * getAllMeal call Api.Agent on worker threads and post the reply to TaskHandler, which parses it
 * on the main thread and updates the adapter of the active tab. SELET, pg, ratio and is_sold are
 * shared state: each new load resets pg and clears the active list before it fetches.
 */
package com.quareto.sociax.t4.android.agency;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.AdapterView;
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
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterAgencyAlready;
import com.quareto.sociax.t4.adapter.AdapterAgencyScreen;
import com.quareto.sociax.t4.adapter.AdapterAgencySell;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.picker.SinglePicker;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.CustomListView;
import com.quareto.sociax.t4.gson.AgencyWorkHome;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 作品代销
 * */

public class ActivityAgencyHome extends QuaretoAbscractActivity {
    /**
     * Its layout manager and adapter are replaced on each tab switch; vertical scrolling is turned
     * off so the outer pull-to-refresh scroll view does the scrolling.
     */
    private RecyclerView recyler_agency;
    /**
     * Backing list of the ALL tab, shared with adapterAgencyAlready; the handler appends pages to
     * it and item clicks index into it.
     */
    private List<AgencyWorkHome> list_agency = new ArrayList<>();
    /**
     * Backing list of the RECOMMEND tab, shared with adapterAgencySell.
     */
    private List<AgencyWorkHome> list_agency_sell = new ArrayList<>();
    /**
     * Built during construction on the main thread, so handleMessage runs on the main looper and
     * may touch views and adapters.
     */
    private TaskHandler mHandler = new TaskHandler();
    private AdapterAgencyAlready adapterAgencyAlready;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private TextView tv_setting;
    private RadioButton rad_btn_all;
    private RadioButton rad_btn_recommend;
    private RelativeLayout rl_all;
    private RelativeLayout rl_recommend;
    private AdapterAgencySell adapterAgencySell;
    private LinearLayout li_sort;
    private RadioButton rad_btn_price;
    private CustomListView list_view;
    private AdapterAgencyScreen adapterAgencyScreen;
    /**
     * Goods id of the last tapped ALL item, stored before the popup opens and read by getAllMeal
     * on its worker thread.
     */
    private String ids;
    private int ALL = 0;
    private int RECOMMEND = 1;
    /**
     * Holds ALL or RECOMMEND; it selects the list to fill and tags each request so stale replies
     * can be recognised.
     */
    private int SELET = ALL;
    /**
     * Sent to the server as is_sold: 0 while ALL is active, 1 while RECOMMEND is active.
     */
    private int is_sold = 0;
    /**
     * Stays 0 until a filter row is chosen, then becomes 20, 30 or 40 from list_ratio.
     */
    private int ratio = 0; //搜索提成百分比
    private int order = 0;
    private int sort = 0;
    private int pg = 1;  //页码，从1开始
    /**
     * Whether the li_sort filter panel is shown; rad_btn_price toggles it, and choosing a filter
     * row closes it.
     */
    private boolean unfold = false;
    /**
     * Parallel to list_str: the label at index i maps to list_ratio.get(i), so "30%以内" at index 1
     * gives ratio 30.
     */
    private List<Integer> list_ratio = new ArrayList<>();
    private List<String> list_str = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reply to a page request from getAllMedals.
                case 903:
                    // arg1 is the tab that sent the request: a request sent with 0, followed by a
                    // switch to RECOMMEND (SELET 1), arrives with 0 != 1 and is ignored.
                    if (msg.arg1 != SELET) {
                        break;
                    }
                    // A null body, or one of 20 characters or fewer, is not parsed and counts as a
                    // failed page.
                    if (msg.obj != null && msg.obj.toString().length() > 20) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // An anonymous TypeToken subclass keeps the generic
                            // List<AgencyWorkHome> type so Gson can build typed elements.
                            Type type = new TypeToken<List<AgencyWorkHome>>() {
                            }.getType();
                            List<AgencyWorkHome> list = gson.fromJson(msg.obj.toString(), type);
                            // Results go to the tab that made the request; replies for another tab
                            // are dropped above.
                            if (SELET == ALL) {
                                list_agency.addAll(list);
                            } else {
                                list_agency_sell.addAll(list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Undoes the pull-up increment so the same page is asked for again; pg
                            // never drops below 1. For example, if page 3 fails, pg returns to 2
                            // and the next pull-up asks for 3 again.
                            if (pg > 1) {
                                pg--;
                            }
                        }
                    } else {
                        if (pg > 1) {
                            pg--;
                        }
                    }
                    // The first page and later pages both refresh the adapter.
                    if (SELET == ALL) {
                        adapterAgencyAlready.notifyDataSetChanged();
                    } else {
                        adapterAgencySell.notifyDataSetChanged();
                    }
                    // Runs on both success and failure, so the refresh indicator always stops.
                    mPullRefreshScrollView.onRefreshComplete();
                    break;
                case 904:
                    // Reply to a removal from getAllMeal; status 0 means success, and the server's
                    // msg is toasted in both cases.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            String msg1 = jsonObject.getString("msg");
                            if (status == 0) {
                                ToastUtils.showLongToast(msg1);
                                // After a removal the ALL list is reloaded from page 1, so the
                                // removed item drops out of view.
                                pg = 1;
                                list_agency.clear();
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(msg1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    public void getAllMedals() {
        // SELET is copied on the calling thread so the reply carries the tab that was active when
        // the request was made; is_sold, ratio and pg are read later, on the worker thread.
        final int selet = SELET;
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 903;
                msg.arg1 = selet;
                try {
                    // If the call throws, obj stays null and the handler treats the reply as a
                    // failed page.
                    msg.obj = new Api.Agent().getAgentGoodsForSeller("", is_sold, ratio, order, sort, pg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even after an exception, so the handler still runs and ends the refresh.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Asks the server to remove the goods in ids; the result comes back as message 904.
     */
    public void getAllMeal() {
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 904;  //产品下架
                try {
                    msg.obj = new Api.Agent().removeAgentGoodsBySeller(ids);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agency_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and adapters must exist before the first load, because the handler's reply calls
        // adapterAgencyAlready.
        initview();
        initListener();
        getAllMedals();
    }

    private void initview() {
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.mPullRefreshScrollView);
        // BOTH lets a pull-down reload page 1 and a pull-up fetch the next page.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        recyler_agency = (RecyclerView) findViewById(R.id.recyler_agency);
        recyler_agency.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapterAgencyAlready = new AdapterAgencyAlready(this, list_agency);
        recyler_agency.setAdapter(adapterAgencyAlready);
        adapterAgencyAlready.setItemOnClickListener(new AdapterAgencyAlready.MyItemOnClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Saves the tapped item's goods id for the removal confirmed in the popup.
                ids = list_agency.get(position).getGoods_id() + "";
                removeAgencyPopUpWindows(view);

            }
        });


        tv_setting = (TextView) findViewById(R.id.tv_setting);
        rad_btn_all = (RadioButton) findViewById(R.id.rad_btn_all);
        rad_btn_recommend = (RadioButton) findViewById(R.id.rad_btn_recommend);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        rl_recommend = (RelativeLayout) findViewById(R.id.rl_recommend);
        li_sort = (LinearLayout) findViewById(R.id.li_sort);
        rad_btn_price = (RadioButton) findViewById(R.id.rad_btn_price);

        list_view = (CustomListView) findViewById(R.id.list_view);
        // Filter labels; list_ratio below holds their numeric ratios in the same order.
        list_str.add("20%以内");
        list_str.add("30%以内");
        list_str.add("40%以内");
        adapterAgencyScreen = new AdapterAgencyScreen(this, list_str);
        list_view.setAdapter(adapterAgencyScreen);
        list_ratio.add(20);
        list_ratio.add(30);
        list_ratio.add(40);
    }

    private void initListener() {
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> data = new ArrayList<>();
                data.add("20%");
                data.add("30%");
                data.add("40%");

                final SinglePicker<String> picker = new SinglePicker<>(ActivityAgencyHome.this, data);
                // Preselects index 1, the "30%" entry.
                picker.setSelectedIndex(1);
                picker.setCycleDisable(true);
                picker.setLineColor(getResources().getColor(R.color.shop_search));
                picker.setLineRatio(0);
                picker.setTopBackgroundColor(getResources().getColor(R.color.shop_search));
                picker.setTitleText("设置作品售出提成");
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        Intent intent = new Intent(ActivityAgencyHome.this, ActivityAgencyWorkNew.class);
                        // Passes the label string, for example "30%", not an integer.
                        intent.putExtra("ratio", data.get(index));
                        startActivity(intent);
                    }
                });
                picker.show();
            }

        });

        rad_btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tab that is already active does nothing.
                if (SELET == ALL) {

                } else {
                    SELET = ALL;
                    // State is reset before getAllMedals runs, so the new tab starts on page 1
                    // with an empty list and is_sold 0.
                    list_agency.clear();
                    pg = 1;
                    is_sold = 0;
                    rl_all.setBackgroundResource(R.drawable.bottom_border_grey);
                    rl_recommend.setBackgroundDrawable(null);
                    recyler_agency.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    // A fresh adapter over the same list is needed because the RECOMMEND tab
                    // replaced it with AdapterAgencySell.
                    adapterAgencyAlready = new AdapterAgencyAlready(ActivityAgencyHome.this, list_agency);
                    recyler_agency.setAdapter(adapterAgencyAlready);
                    adapterAgencyAlready.setItemOnClickListener(new AdapterAgencyAlready.MyItemOnClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            ids = list_agency.get(position).getGoods_id() + "";
                            removeAgencyPopUpWindows(view);

                        }
                    });
                    getAllMedals();
                }

            }
        });
        rad_btn_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SELET == RECOMMEND) {

                } else {
                    SELET = RECOMMEND;
                    rl_recommend.setBackgroundResource(R.drawable.bottom_border_grey);
                    rl_all.setBackgroundDrawable(null);
                    list_agency_sell.clear();
                    pg = 1;
                    // Makes the server return this tab's goods (is_sold 1) instead of those of
                    // ALL.
                    is_sold = 1;
                    // This tab uses a single-column list instead of the two-column grid.
                    recyler_agency.setLayoutManager(new LinearLayoutManager(ActivityAgencyHome.this) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    adapterAgencySell = new AdapterAgencySell(ActivityAgencyHome.this, list_agency_sell);
                    recyler_agency.setAdapter(adapterAgencySell);
                    getAllMedals();
                }

            }
        });


        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pg = 1;
                List<AgencyWorkHome> mlList;
                // Only the active tab's list is cleared; the other tab's data is left as it is.
                mlList = (SELET == ALL) ? list_agency : list_agency_sell;
                mlList.clear();
                //加载数据
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Moves to the next page; the handler rolls pg back if that page fails.
                pg++;
                //加载数据
                getAllMedals();
            }
        });
        rad_btn_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (unfold) {
                    unfold = false;
                    li_sort.setVisibility(View.GONE);
                } else {
                    unfold = true;
                    li_sort.setVisibility(View.VISIBLE);

                }
            }
        });

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Shows the chosen label on the price button and highlights the row in the
                // adapter.
                rad_btn_price.setText(list_str.get(i));
                adapterAgencyScreen.Select(i);
                adapterAgencyScreen.notifyDataSetChanged();
                // Applying a filter restarts the active tab at page 1 with the new ratio, then
                // closes the panel.
                ratio = list_ratio.get(i);
                pg = 1;
                List<AgencyWorkHome> mlList;
                mlList = (SELET == ALL) ? list_agency : list_agency_sell;
                mlList.clear();
                getAllMedals();
                unfold = false;
                li_sort.setVisibility(View.GONE);
            }
        });


    }

    @Override
    protected CustomTitle setCustomTitle() {

        // Title bar with a back icon on the left.
        return new LeftAndRightTitle(R.drawable.img_back,
                ActivityAgencyHome.this);
    }

    @Override
    public String getTitleCenter() {
        return "作品代理";
    }

    private void removeAgencyPopUpWindows(View view) {
        final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0, "取消代理", removes the goods in ids; any other row, "取消", only dismisses the
                // popup.
                if (position == 0) {
                    getAllMeal();
                } else {
                    builder.dimss();
                }
            }
        });
        List<String> sections = new ArrayList<>();
        sections.add("取消代理");
        sections.add("取消");
        builder.create(sections);
    }

}
