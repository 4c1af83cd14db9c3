/*
 * Shows a paged list of haggle orders with pull-to-refresh, and turns taps on row buttons into
 * server calls whose replies lead to another screen or a share popup. Each server call runs on a
 * new background thread and posts its raw reply to mHandler as a Message whose what code names the
 * call. TaskHandler closes the shared SmallDialog and then parses the reply. The fields order_id,
 * t, max_id, content and manageListDtos are shared by click listeners, worker threads and the
 * handler, so a request uses whatever value they hold when its thread runs. smallDialog exists
 * only after initData, so a load started before that runs without the wait dialog.
 */
package com.quareto.sociax.live.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.HaggleOrderListDto;
import com.quareto.sociax.myorder.view.KanjiaFirstActivity;
import com.quareto.sociax.myorder.view.KanjiaSecondActivity;
import com.quareto.sociax.myorder.view.PopWindowKanjia;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.sellercentral.adapter.HaggleOrderListAdapter;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.model.ReposnseBody;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HaggleListActivity extends BaseActivity {

    private PullToRefreshListView pull_refresh_list;
    private RelativeLayout bottom_rl;
    private LinearLayout empty_ll;
    /**
     * Rows collected so far across pages. Pull-down swaps in a new empty list, so the next reply
     * rebuilds the adapter instead of appending to it.
     */
    List<HaggleOrderListDto.ListBean> manageListDtos = new ArrayList<>();
    private HaggleOrderListAdapter auctionListAdapter;//数据适配器
    /**
     * max_id is the order id of the last row received and is sent as the paging cursor; 0 asks for
     * the first page.
     */
    private int page, max_id;
    private SmallDialog smallDialog;
    private TaskHandler mHandler = new TaskHandler();
    private TextView title_tv, submit_tv;
    /**
     * order_id holds the order of the last tapped row and is read by the worker threads and by the
     * handler when it builds intents and the popup. t comes from the list reply and from the
     * tapped row, and chooses the texts, the bottom button target and the poster type.
     */
    private int order_id = 0, t = 0;
    private PopWindowKanjia popup;
    /**
     * First phrase from the latest list reply that had phrases, passed to the share popup; it
     * stays null until such a reply arrives.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haggle_list);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bottom_rl = findViewById(R.id.bottom_rl);
        empty_ll = findViewById(R.id.empty_ll);
        submit_tv = findViewById(R.id.submit_tv);
        title_tv = findViewById(R.id.title_tv);
        // 底部按钮
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // When t == 0, ActivityHome opens with FLAG_ACTIVITY_CLEAR_TOP and extra
                // auction=0; any other value opens MeiripaiActivity. t holds the value from the
                // latest list reply or row tap.
                if (t == 0) {
                    intent = new Intent(HaggleListActivity.this, ActivityHome.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("auction", 0);
                } else {
                    intent = new Intent();
                    intent.setClass(HaggleListActivity.this, MeiripaiActivity.class);
                }
                startActivity(intent);
            }
        });
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down, which reloads from the start, and pull-up, which loads the next
        // page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        //下拉刷新监听
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //清空之前加载的数据
                //加载第一页数据
                max_id = 0;
                // A new empty list makes the 0x333 branch take its setAdater path when the first
                // page comes back.
                manageListDtos = new ArrayList<>();
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up sends the current max_id, the last order id of the previous page, so the
                // server is asked for the rows after it.
                getAllMedals();
            }
        });
    }

    // 获取议价订单列表
    public void getAllMedals() {
        // The wait dialog is shown only after initData has created it.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0x333;
                try {
                    // max_id is read when the thread runs. If the call throws, obj stays null and
                    // the handler reports a failure and still ends the refresh.
                    msg.obj = new Api.Auction().getHaggleOrderList(max_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The reply goes to the handler's 0x333 branch, which parses it and fills the
                // list.
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    //设置适配器
    private void setAdater(final List<HaggleOrderListDto.ListBean> manageListDtos) {
        final int status = 1;
        //        ***********************填充适配器********************
        auctionListAdapter = new HaggleOrderListAdapter(this, manageListDtos, status);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        auctionListAdapter.setOnXiaJiaClickListenner(new HaggleOrderListAdapter.OnXiaJiaClickListenner() {
            @Override
            public void onClick(HaggleOrderListDto.ListBean dto, int position) {
                order_id = dto.getOrder_id();
                t = dto.getT();
                // 分享
                if (t == 0) {
                    getXCXPosterEwm(dto.getOrder_id(), 25);
                } else {
                    getXCXPosterEwm(dto.getOrder_id(), 26);
                }

            }
        });
        auctionListAdapter.setOnEditClickListenner(new HaggleOrderListAdapter.OnEditClickListenner() {
            @Override
            public void onClick(HaggleOrderListDto.ListBean dto, int position) {
                // startSellerHaggle reads order_id only when its thread runs, so the tapped order
                // is stored first.
                order_id = dto.getOrder_id();
                startSellerHaggle();
            }
        });
        auctionListAdapter.setOnDeleteClickListenner(new HaggleOrderListAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(HaggleOrderListDto.ListBean dto, int position) {
                // Same as the edit button: order_id must be set before startOrderHaggle's thread
                // reads it.
                order_id = dto.getOrder_id();
                startOrderHaggle();
            }
        });
        // The empty view gets its own submit button with the same t-based routing as the bottom
        // button. The local submit_tv and title_tv shadow the fields of the same names.
        View view = LayoutInflater.from(this).inflate(R.layout.haggle_empty_view, null);
        pull_refresh_list.setEmptyView(view);
        TextView submit_tv = view.findViewById(R.id.submit_tv);
        TextView title_tv = view.findViewById(R.id.title_tv);
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (t == 0) {
                    intent = new Intent(HaggleListActivity.this, ActivityHome.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("auction", 0);
                } else {
                    intent = new Intent();
                    intent.setClass(HaggleListActivity.this, MeiripaiActivity.class);
                }
                startActivity(intent);
            }
        });
    }

    // 卖家议价接口
    public void startSellerHaggle() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // Handled as 0x3EA: status 0 opens KanjiaSecondActivity with order_id, another
                // status toasts the server's msg, and a null reply toasts a failure.
                msg.what = 0x3EA;
                String s = null;
                try {
                    s = new Api.Auction().startSellerHaggle(order_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                // On ApiException s stays null, and TaskHandler then closes the dialog and shows
                // a failure toast.
                msg.obj = s;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    // 买家发启议价
    public void startOrderHaggle() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // Handled as 0x3EB: status 0 opens KanjiaFirstActivity with order_id and another
                // status toasts the server's msg. A null reply only closes the dialog, with no
                // toast.
                msg.what = 0x3EB;
                String s = null;
                try {
                    s = new Api.Auction().startOrderHaggle(order_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = s;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //初始化数据
    public void initData() {
        // The dialog is created before the first load so getAllMedals can show it. Touches outside
        // it do not dismiss it.
        smallDialog = new SmallDialog(HaggleListActivity.this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    //分享
    private void getXCXPosterEwm(final int orderId, final int posterType) {
        // Without a logged-in user, the login screen opens for a result with request code 1 and no
        // poster request is made.
        if (((Quareto) getApplicationContext()).HasLoginUser()) {
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.show();
            }
        } else {
            Intent _intent = new Intent();
            _intent.setClass(HaggleListActivity.this, ActivityLogin.class);
            startActivityForResult(_intent, 1);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0x3ec;
                String res = null;
                try {
                    // The raw reply text goes to the 0x3ec branch; on ApiException res stays null.
                    res = new Api.Auction().getXCXPosterEwmNew(orderId, posterType);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /****************** handler处理 ********************/
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply first closes the shared wait dialog, whichever call sent it.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 0x3ec:
                    try {
                        // A null reply shows a failure toast, and no popup appears.
                        if (msg.obj == null) {
                            ToastUtils.showToast("请求失败");
                            break;
                        }
                        // A parse failure or null result here throws, and the catch below ends the
                        // branch without a popup.
                        ZcPosterDto zcPosterDto = JSON.parseObject(msg.obj.toString(), ZcPosterDto.class);
                        zcPosterDto.getData();
                        zcPosterDto.getAds();
                        zcPosterDto.getPoster();
                        // An open popup is dismissed before a new one replaces it, so at most one
                        // from this screen is showing.
                        if (ObjectUtils.isNotEmpty(popup)) {
                            popup.dismiss();
                        }
                        // Type is 1 when t == 0 and 2 otherwise. The popup also gets order_id and
                        // the phrase in content, and is anchored at bottom_rl.
                        int Type = 2;
                        if (t == 0) {
                            Type = 1;
                        } else {
                            Type = 2;
                        }
                        popup = new PopWindowKanjia(HaggleListActivity.this, zcPosterDto, order_id, Type, content);
                        popup.showBottom(bottom_rl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 0x333:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            HaggleOrderListDto listDto = JSON.parseObject(msg.obj.toString(), HaggleOrderListDto.class);
                            List<String> phrases = listDto.getPhrase();
                            // content keeps its previous value when the reply carries no phrases.
                            if (ObjectUtils.isNotEmpty(phrases)) {
                                content = phrases.get(0);
                            }
                            // The reply's t sets the empty-state title and the button text, and is
                            // used by later button taps.
                            t = listDto.getT();
                            if (t == 0) {
                                title_tv.setText("快去购买作品吧~");
                                submit_tv.setText("去购买");
                            } else {
                                title_tv.setText("快去发布作品吧~");
                                submit_tv.setText("去发布");
                            }
                            List<HaggleOrderListDto.ListBean> list = listDto.getList();
                            if (ObjectUtils.isNotEmpty(list)) {
                                empty_ll.setVisibility(View.GONE);
                                pull_refresh_list.setVisibility(View.VISIBLE);
                                // The last row's order id becomes the next cursor. For example,
                                // rows with ids 30, 29 and 28 give max_id 28, which the next
                                // pull-up sends.
                                max_id = list.get(list.size() - 1).getOrder_id();
                                // An empty collected list means a first load or a pull-down, so a
                                // new adapter is built. Otherwise the rows are appended to
                                // manageListDtos and the existing adapter is notified.
                                if (ObjectUtils.isEmpty(manageListDtos)) {
                                    manageListDtos.addAll(list);
                                    setAdater(manageListDtos);
                                } else {
                                    manageListDtos.addAll(list);
                                    auctionListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page shows the empty layout only when nothing has been
                                // loaded yet. After earlier pages it only toasts that there are no
                                // more.
                                if (ObjectUtils.isEmpty(manageListDtos)) {
                                    empty_ll.setVisibility(View.VISIBLE);
                                    pull_refresh_list.setVisibility(View.GONE);
                                } else {
                                    ToastUtils.showToast("没有更多了");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null reply means the request failed, and is reported as a failure.
                        com.blankj.utilcode.util.ToastUtils.showShort("加载失败");
                    }
                    // Runs after success, an empty page, a parse failure and a null reply alike,
                    // so the pull indicator stops in every case.
                    pull_refresh_list.onRefreshComplete();
                    break;
                case 0x3EB:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            ReposnseBody reposnseBody = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                            if (ObjectUtils.isNotEmpty(reposnseBody)) {
                                // Status 0 lets the buyer flow continue in KanjiaFirstActivity for
                                // the stored order_id.
                                if (reposnseBody.getStatus() == 0) {
                                    Intent intent = new Intent(HaggleListActivity.this, KanjiaFirstActivity.class);
                                    intent.putExtra("order_id", order_id);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showToast(reposnseBody.getMsg());
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 0x3EA:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            ReposnseBody reposnseBody = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                            if (ObjectUtils.isNotEmpty(reposnseBody)) {
                                // Status 0 lets the seller flow continue in KanjiaSecondActivity
                                // for the stored order_id.
                                if (reposnseBody.getStatus() == 0) {
                                    Intent intent = new Intent(HaggleListActivity.this, KanjiaSecondActivity.class);
                                    intent.putExtra("order_id", order_id);
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showToast(reposnseBody.getMsg());
                                }
                            }
                        } else {
                            ToastUtils.showToast("请求失败");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 0x3e9:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject3 = new JSONObject(msg.obj.toString());
                            // Status 0 toasts a success text and reloads through getAllMedals with
                            // the current max_id. Other statuses toast the server's msg, and
                            // malformed JSON is only logged.
                            if (jsonObject3.getInt("status") == 0) {
                                jsonObject3.getString("msg");
                                ToastUtils.showLongToast("成功");
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject3.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 0x335:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // Both outcomes toast the server's msg. Only status 0 sets page to 1
                            // and reloads the list.
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                page = 1;
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
