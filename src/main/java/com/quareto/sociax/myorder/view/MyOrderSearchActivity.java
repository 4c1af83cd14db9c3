/*
 * Searches the buyer's orders by keyword, page by page, and lets a row be deleted. Each network
 * call runs on its own thread and posts a Message to mHandler. Code 101 carries the search JSON
 * and ISTATUS carries the status-change JSON, and handleMessage applies both on the main thread.
 * The list and page fields are shared. A new search, a pull-down refresh, a row check, or a
 * ShangeJiaEvent resets them through refreshList, and a pull-up increments page and appends the
 * results. The activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.quareto.sociax.myorder.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.util.LiveTimeUtil;
import com.quareto.sociax.myorder.adapter.MyOrderListAdapter;
import com.quareto.sociax.myorder.model.OrderListDto;
import com.quareto.sociax.myorder.model.OrderSearchDto;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderSearchActivity extends BaseActivity {

    /**
     * Message code for replies to getAllMedals(order_sn, orderId, handleType). It is kept apart
     * from 101, which marks search replies.
     */
    private static final int ISTATUS = 329;

    private TextView cancel_tv;
    private EditText search_et;
    private TextView search_new_tv;
    private SmallDialog smallDialog;
    //上拉刷新
    private PullToRefreshListView pull_refresh_list;
    /**
     * Zero-based page sent to the search call. It goes back to 0 for each new search and is
     * incremented by each pull-up.
     */
    private int page = 0;
    /**
     * Every new search replaces this list with a fresh, empty one. handleMessage rebinds the
     * adapter only when the list is still empty, so the first page of results is what attaches the
     * new list.
     */
    private List<OrderListDto.ListBean> list = new ArrayList<>();
    private RelativeLayout bottom_rl;
    private String handleType;
    private MyOrderListAdapter listAdapter;
    /**
     * Row chosen in the delete dialog. A successful "DEL" reply removes this row from the
     * adapter's data.
     */
    private OrderListDto.ListBean listBean;
    /**
     * The handler is built while the activity is constructed, so handleMessage runs on the main
     * thread, where views can be touched.
     */
    private TaskHandler mHandler = new TaskHandler();
    private String word = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_search);
        initView();
        initListenner();
        // Must run after initView, because setAdapter uses pull_refresh_list and bottom_rl.
        initData();
    }

    private void initListenner() {
        //editext
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancel is shown while the box is blank or holds only spaces, and the search
                // button is shown once there is text.
                if (StringUtils.isEmpty(s.toString().trim())) {
                    cancel_tv.setVisibility(View.VISIBLE);
                    search_new_tv.setVisibility(View.GONE);
                } else {
                    cancel_tv.setVisibility(View.GONE);
                    search_new_tv.setVisibility(View.VISIBLE);
                }
            }
        });
        //返回
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //取消
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //搜索
        search_new_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search runs only when LiveTimeUtil.isFastClick() returns true; otherwise a
                // "不要重复点击" toast is shown.
                if (LiveTimeUtil.isFastClick()) {
                    if (StringUtils.isEmpty(search_new_tv.getText().toString())) {
                        ToastUtils.showShort("请输入");
                        return;
                    }
                    cancel_tv.setVisibility(View.VISIBLE);
                    search_new_tv.setVisibility(View.GONE);
                    // Starts a fresh search from page 0 with a new list, so results from an
                    // earlier keyword are not mixed in.
                    page = 0;
                    list = new ArrayList<>();
                    getAllMedals();
                } else {
                    com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("不要重复点击");
                }
            }
        });
    }

    public void initData() {
        // Binds an empty list at first so the list view has an adapter before any search has run.
        setAdapter(list);
        page = 0;
        if (ObjectUtils.isNotEmpty(list))
            list.clear();
    }

    private void initView() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        search_et = (EditText) findViewById(R.id.search_et);
        search_new_tv = (TextView) findViewById(R.id.search_new_tv);
        bottom_rl = (RelativeLayout) findViewById(R.id.bottom_rl);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down to reload page 0 and pull-up to load the next page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised before the request, so a pull-up on page 0 fetches page 1.
                page++;
                getAllMedals();
            }
        });
    }


    private void setAdapter(List<OrderListDto.ListBean> list) {
        listAdapter = new MyOrderListAdapter(MyOrderSearchActivity.this, list, bottom_rl);
        pull_refresh_list.setAdapter(listAdapter);
        listAdapter.setOnDeleteClickListenner(new MyOrderListAdapter.OnDeleteClickListenner() {
            @Override
            public void onClick(final OrderListDto.ListBean bean, int position) {
                // Stored before the dialog opens so the ISTATUS branch knows which row to remove.
                listBean = bean;
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(MyOrderSearchActivity.this);
                builder.setMessage("确定要删除该订单吗？", 15);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handleType = "DEL";
                        getAllMedals(bean.getOrder_sn(), bean.getOrder_id(), handleType);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create();
            }
        });
        listAdapter.setOnCheckClickListenner(new MyOrderListAdapter.OnCheckClickListenner() {
            @Override
            public void onClick(OrderListDto.ListBean bean, int position) {
                // A check action on a row reloads the search from page 0, so the row statuses are
                // fetched again.
                refreshList();
            }
        });

        listAdapter.setOnTwoCheckClickListenner(new MyOrderListAdapter.OnCheckClickListenner() {
            @Override
            public void onClick(OrderListDto.ListBean bean, int position) {
                refreshList();
            }
        });
    }

    /**
     * 修改订单状态api（如删除）
     *
     * @param order_sn
     * @param orderId
     * @param handleType
     */
    public void getAllMedals(final String order_sn, final int orderId, final String handleType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg1 = new Message();
                msg1.what = ISTATUS;
                try {
                    // If the call throws, obj stays null and the message is still sent, so the
                    // dialog closes and the ISTATUS branch shows nothing.
                    msg1.obj = ((Quareto) MyOrderSearchActivity.this.getApplicationContext())
                            .getShopApi().getOrderStatus(order_sn, orderId, "", handleType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg1);
            }
        }).start();
    }

    //EventBus监听更新
    @Subscribe(threadMode = ThreadMode.MAIN) public void OnRefresh(ShangeJiaEvent event) {
        // An empty event is ignored; any other ShangeJiaEvent reloads the current search from page
        // 0.
        if (ObjectUtils.isEmpty(event))
            return;
        refreshList();
    }

    private void refreshList() {
        // Resetting page and replacing list means handleMessage sees an empty list and rebinds the
        // adapter to the new results.
        page = 0;
        list = new ArrayList<>();
        getAllMedals();
    }

    /**
     * 开始搜索
     */
    private void getAllMedals() {
        // The keyword is read here on the main thread, before the worker starts. Pull-ups reuse
        // the current box text, together with the page value at the time the request runs.
        word = search_et.getText().toString();
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg1 = new Message();
                msg1.what = 101;
                String data = null;
                try {
                    // On an ApiException, data stays null and is still posted. The handler then
                    // fails to parse it, and its catch block swallows the error.
                    data = new Api.Auction().searchBuyerOrder(page, word);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg1.obj = data;
                mHandler.sendMessage(msg1);
            }
        }).start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @SuppressLint("HandlerLeak") public class TaskHandler extends Handler {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, whether success or failure and of either type, closes the wait dialog
            // and ends any pull-to-refresh animation.
            if (ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            if (ObjectUtils.isNotEmpty(pull_refresh_list)) {
                pull_refresh_list.onRefreshComplete();
            }

            switch (msg.what) {
                case 101:
                    try {
                        OrderSearchDto response = JSON.parseObject(msg.obj.toString(),OrderSearchDto.class);
                        // An empty later page returns before notifying, and the loaded rows stay
                        // shown. An empty first page shows the new, empty list.
                        if (ObjectUtils.isEmpty(response.getData())) {
                            ToastUtils.showShort("没有更多了");
                            if (ObjectUtils.isEmpty(list)) setAdapter(list);
                            return;
                        }
                        // A non-empty list means a later page: the rows are appended to the list
                        // already given to setAdapter. An empty list means a new search, so the
                        // rows are added and the adapter is rebuilt around it.
                        if (ObjectUtils.isNotEmpty(list))
                            list.addAll(response.getData());
                        else {
                            list.addAll(response.getData());
                            setAdapter(list);
                        }
                        listAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ISTATUS:
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            int status = json.getInt("status");
                            // Status 0 is success and 1 is failure; any other status shows no
                            // toast.
                            switch (status) {
                                case 0:
                                    // handleType is only set to "DEL" by the delete dialog before
                                    // this request is sent, so this branch removes the row the
                                    // user confirmed.
                                    if (handleType.equals("DEL")) {
                                        listAdapter.getReponses().remove(listBean);
                                        listAdapter.notifyDataSetChanged();
                                    }
                                    Toast.makeText(MyOrderSearchActivity.this, "操作成功", Toast.LENGTH_LONG).show();
                                    break;
                                case 1:
                                    Toast.makeText(MyOrderSearchActivity.this, "操作失败", Toast.LENGTH_LONG).show();
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

}
