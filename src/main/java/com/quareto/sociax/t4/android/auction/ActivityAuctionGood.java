/*
 * Shows a pull-to-refresh list of auction items for one auction type and loads it from the auction
 * API one page at a time. getAllMearl fetches on a worker thread and posts the JSON reply to
 * TaskHandler, which parses it and appends the items to list_auction, the same list the adapter
 * displays. The three sort tabs and the pull gestures change order, sort and page and then call
 * getAllMearl. Each fresh page-1 query bumps requestSeq, so replies to earlier queries are
 * dropped. Item taps open the detail screen, and onActivityResult chains image picking, editing
 * and publishing, and reloads the list when a child screen returns SAVE.
 */
package com.quareto.sociax.t4.android.auction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterAuctionGood;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowAuction;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.AuctionList;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.unit.ImageUtil;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/*
 * 竞拍商品列表页面
 */
public class ActivityAuctionGood extends QuaretoAbscractActivity {
    private TextView tv_center;
    private RelativeLayout rl_recommend, rl_gachinco, rl_price;

    /**
     * Tab containers in the order recommend, second tab, price; changUIForMyOrder walks this list
     * to highlight the chosen one.
     */
    private List<RelativeLayout> listrl = new ArrayList<>();
    private RadioButton rad_btn_recommend, tad_btn_gachinco, rad_btn_price;
    private PullToRefreshListView pull_refresh_list;
    private View headerView;
    private ListView listView;
    /**
     * Result code a child screen returns to ask for a reload from page 1; it is checked apart from
     * RESULT_OK.
     */
    public static final int SAVE = 2;
    private ImageView image_back;
    private ImageView iv_shopping_cart;
    private final int RECOMMEND = 1;
    private final int GACHINCO = 2;
    private final int PRICE = 3;
    /**
     * Last chosen tab (1 recommend, 2 second tab, 3 price); tapping the same tab again flips sort
     * instead of resetting it.
     */
    private int initial = 1;
    /**
     * Auction type from the intent: 0 sets the pre-auction title and a time tab, 1 sets the live
     * title and a bid-count tab; it is also sent to the API and the popup.
     */
    private int type = 0;
    /**
     * Sort field sent to the API: 0 recommend, 1 price, 2 second tab.
     */
    private int order = 0;
    /**
     * Sort direction flag, toggled between 0 and 1 by repeat taps on the second or price tab.
     */
    private int sort = 0;
    private int page = 1;
    private RoundImageView image_top;
    private TaskHandler shandler = new TaskHandler();
    /**
     * Incremented for each page-1 request; TaskHandler ignores replies tagged with any other
     * value.
     */
    private int requestSeq = 0;
    private List<AuctionList.AuctionListBean> list_auction = new ArrayList<>();
    private AdapterAuctionGood adapter;
    /**
     * 1 when the caller asked for the header view; the header adds one more row ahead of the
     * items, which item taps must skip.
     */
    private int header_int = 0;
    public int donate = 0;
    private String nuame;
    private int cover;
    private String cover_url, image_top_url;
    private RelativeLayout rl_classify;
    private ImageView image_price, image_time;
    private Quareto app;
    private PopupWindowAuction popup;
    private TextView tv_name, tv_num;
    /**
     * Output path and chosen source image from the pick step (request 156), read again in the edit
     * step (157), so 157 depends on 156 having run first.
     */
    private String path, edit;
    private int stime, etime;

    public void getAllMearl() {
        // A page-1 load starts a new sequence number, while later pages reuse the current one, so
        // paging replies stay valid until the next fresh query. Example: requestSeq 4 and page 1
        // give seq 5; page 2 then also uses 5.
        final int seq = page == 1 ? ++requestSeq : requestSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();

                // what 820 selects the handler case; arg1 carries the sequence number, and obj
                // stays null when the API call throws.
                Message message = new Message();
                message.what = 820;
                message.arg1 = seq;
                String response = null;
                try {
                    Api.Auction mActionApi = new Api.Auction();
                    // type, order, sort and page are read when this thread runs, not when
                    // getAllMearl was called.
                    response = mActionApi.getAppAuctionList(type, order, sort, page);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = response;
                // The handler is created with the activity, so the reply is processed on the UI
                // thread, where views and list_auction may be touched.
                shandler.sendMessage(message);
            }
        }).start();


    }

    /**
     * 获取界面传过来的参数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        Intent intent = getIntent();
        // The header is shown only when the extra is present and equals 1; otherwise header_int
        // stays 0.
        if (intent.hasExtra("header")) {
            header_int = intent.getIntExtra("header", 0);
        }
        type = intent.getIntExtra("type", 0);
        // Must run before the texts below are set, because it binds tv_center and
        // tad_btn_gachinco.
        initview();
        if (type == 0) {
            tv_center.setText("预拍中");
            tad_btn_gachinco.setText("时间");
        } else if (type == 1) {
            tv_center.setText("热拍中");
            tad_btn_gachinco.setText("出价次数");
        }
        initListener();
        // Highlights the first tab and installs the item click listener, then loads page 1 with
        // order 0 and sort 0.
        changUIForMyOrder(rl_recommend);
        getAllMearl();
    }

    /**
     * 初始化界面
     */
    private void initview() {
        rl_classify = (RelativeLayout) findViewById(R.id.rl_classify);
        tv_center = (TextView) findViewById(R.id.tv_center);
        rl_recommend = (RelativeLayout) findViewById(R.id.rl_recommend);
        rl_gachinco = (RelativeLayout) findViewById(R.id.rl_gachinco);
        rl_price = (RelativeLayout) findViewById(R.id.rl_price);
        listrl.add(rl_recommend);
        listrl.add(rl_gachinco);
        listrl.add(rl_price);
        rad_btn_recommend = (RadioButton) findViewById(R.id.rad_btn_recommend);
        tad_btn_gachinco = (RadioButton) findViewById(R.id.tad_btn_gachinco);
        rad_btn_price = (RadioButton) findViewById(R.id.rad_btn_price);
        image_back = (ImageView) findViewById(R.id.image_back);
        iv_shopping_cart = (ImageView) findViewById(R.id.iv_shopping_cart);
        image_price = (ImageView) findViewById(R.id.image_price);
        image_time = (ImageView) findViewById(R.id.image_time);
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down refresh and pull-up loading of the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pull_refresh_list.getRefreshableView();
        if (header_int == 1) {
            // The header is added before setAdapter, and it stays for the life of the list.
            headerView = LayoutInflater.from(this).inflate(R.layout.activity_auction_good_header, null);
            image_top = (RoundImageView) headerView.findViewById(R.id.image_top);
            tv_name = (TextView) headerView.findViewById(R.id.tv_name);
            tv_num = (TextView) headerView.findViewById(R.id.tv_num);
            listView.addHeaderView(headerView);
        }
        // The adapter holds list_auction itself, so clears and additions show after
        // notifyDataSetChanged.
        adapter = new AdapterAuctionGood(ActivityAuctionGood.this, list_auction);
        listView.setAdapter(adapter);
    }

    /**
     * 设置刷新、排序和按钮的监听
     */
    private void initListener() {


        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                page = 1;
                // Clearing before the fetch makes the page-1 reply replace the old rows instead of
                // being appended to them.
                list_auction.clear();
                adapter.notifyDataSetChanged();

                getAllMearl();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page advances before the request; TaskHandler steps it back if the reply is
                // empty or missing, so the same page is asked for again next time.
                page++;
                getAllMearl();
            }
        });


        rad_btn_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recommend tab resets to order 0 and sort 0 and sets both arrow icons to the
                // neutral drawable.
                initial = 1;
                page = 1;
                order = 0;
                sort = 0;
                list_auction.clear();
                changUIForMyOrder(rl_recommend);
                getAllMearl();
                image_price.setImageResource(R.drawable.image_auction_price);
                image_time.setImageResource(R.drawable.image_auction_price);

            }
        });

        tad_btn_gachinco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                order = 2;
                // Repeat taps toggle the direction. Example: coming from another tab, the first
                // tap gives sort 0 with the tall icon, the second gives sort 1 with the low icon,
                // and the third gives sort 0 again.
                if (initial == 2) {
                    if (sort == 0) {
                        sort = 1;
                        image_time.setImageResource(R.drawable.image_auction_price_low);
                    } else if (sort == 1) {
                        sort = 0;
                        image_time.setImageResource(R.drawable.image_auction_price_tall);
                    }

                } else {
                    // Arriving from another tab always starts at sort 0.
                    initial = 2;
                    sort = 0;
                    image_time.setImageResource(R.drawable.image_auction_price_tall);
                }

                list_auction.clear();
                changUIForMyOrder(rl_gachinco);
                getAllMearl();
                image_price.setImageResource(R.drawable.image_auction_price);

            }
        });


        rad_btn_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                // Price sorting uses order 1 and the same toggle as the second tab, keyed on
                // initial 3.
                order = 1;

                list_auction.clear();
                changUIForMyOrder(rl_price);
                if (initial == 3) {
                    if (sort == 0) {
                        sort = 1;
                        image_price.setImageResource(R.drawable.image_auction_price_low);
                    } else if (sort == 1) {
                        sort = 0;
                        image_price.setImageResource(R.drawable.image_auction_price_tall);
                    }
                } else {
                    initial = 3;
                    sort = 0;
                    image_price.setImageResource(R.drawable.image_auction_price_tall);
                }
                getAllMearl();
                image_time.setImageResource(R.drawable.image_auction_price);

            }


        });

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        iv_shopping_cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                // Without a logged-in user the login screen opens instead. The popup is built on
                // the first tap and reused after that.
                if (app.HasLoginUser()) {
                    if (popup == null) {
                        popup = new PopupWindowAuction(ActivityAuctionGood.this, type);
                    }
                    popup.showBottom(pull_refresh_list);
                } else {
                    Intent it = new Intent();
                    it.setClass(ActivityAuctionGood.this, ActivityLogin.class);
                    startActivityForResult(it, 1);
                }
            }
        });

    }

    /**
     * 高亮选中的排序标签，并设置列表项点击事件
     *
     * @param rl_layout 选中的排序标签
     */
    private void changUIForMyOrder(RelativeLayout rl_layout) {
        // Tabs are matched by reference; every tab except the chosen one loses its background.
        for (int i = 0; i < listrl.size(); i++) {
            if (listrl.get(i) == rl_layout) {
                rl_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_border_grey));
            } else {
                listrl.get(i).setBackgroundDrawable(null);
            }

        }
        // Each call replaces the previous listener with an identical one.
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (header_int == 1) {
                    // Positions count the rows ahead of the items. With the header, two rows come
                    // first, so position 2 maps to list_auction index 0; without it, position 1
                    // does.
                    if (position <= 1) {
                        return;
                    }
                    Intent intent_details_service = new Intent(ActivityAuctionGood.this,
                            ActivityAuctionDetails.class);
                    intent_details_service.putExtra("id", list_auction.get(position - 2).getAuction_id());//传递id
                    startActivityForResult(intent_details_service, 0);

                } else {
                    if (position <= 0) {
                        return;
                    }
                    Intent intent_details_service = new Intent(ActivityAuctionGood.this,
                            ActivityAuctionDetails.class);
                    intent_details_service.putExtra("id", list_auction.get(position - 1).getAuction_id());//传递id
                    startActivityForResult(intent_details_service, 0);
                }

            }
        });
    }


    /**
     * 处理handler
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 820:
                    // The reply belongs to an older query, for example a pull-down issued after a
                    // tab switch, so it is discarded.
                    if (msg.arg1 != requestSeq) {
                        break;
                    }
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type listType = new TypeToken<List<AuctionList.AuctionListBean>>() {
                        }.getType();
                        // The reply is expected to be a JSON array of auction beans.
                        List<AuctionList.AuctionListBean> list = gson.fromJson(msg.obj.toString(), listType);
                        list_auction.addAll(list);
                        adapter.notifyDataSetChanged();
                        // An empty first page shows "空空的". An empty later page shows "到底了" and
                        // steps page back, so the next pull-up retries the same page number.
                        if (page == 1 && list.size() == 0) {

                            ToastUtils.showToast("空空的");
                        } else {
                            if (page > 1 && list.size() == 0) {
                                ToastUtils.showToast("到底了");
                                page--;
                            }
                        }
                    } else {
                        // A null reply means the API call failed; a page above 1 is stepped back
                        // for the retry.
                        if (page > 1) {
                            page--;
                        }
                    }
                    // Ends the pull indicator for both pull-down and pull-up.
                    pull_refresh_list.onRefreshComplete();
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_good;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 156 returns the selected images; only the first one is taken, and it is
                // sent to the editor with request 157 and a new output file.
                case 156:
                    List<String> select = data
                            .getStringArrayListExtra("select_result");
                    data.getBooleanExtra("select_original", false);
                    edit = select.get(0);
                    // The current time in milliseconds makes the output file name, for example
                    // 1700000000000.jpg.
                    String name = System.currentTimeMillis() + ".jpg";
                    try {
                        path = ImageUtil.saveFilePaht(name);
                        EditImageActivity.start(this, edit, path, 157);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                // Publishes the edited file when the editor reports a change, otherwise the
                // originally chosen image.
                case 157:
                    boolean editedFlag = data.getBooleanExtra("image_is_edit", false);
                    List<String> select1 = new ArrayList<>();
                    select1.add(editedFlag ? path : edit);
                    Intent intent = new Intent(this, ActivityReleaseScenarios.class);

                    intent.putExtra("list", (Serializable) select1);
                    intent.putExtra("auction", 1);
                    startActivity(intent);

                    break;
                default:
                    break;
            }
        }
        // A SAVE result from any request reloads from page 1 with a new sequence number.
        if (resultCode == SAVE) {
            page = 1;
            list_auction.clear();
            getAllMearl();
        }
    }
}
