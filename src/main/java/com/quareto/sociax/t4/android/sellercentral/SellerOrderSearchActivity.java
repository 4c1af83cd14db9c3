/*
 * Lets a seller search their orders by keyword, page through the results, and start shipping or a
 * haggle from a row. Each network call runs on a new background thread and posts its raw response
 * to TaskHandler as a Message, and the what code picks the branch that handles it, so all view and
 * list updates happen on the main thread. Several fields are shared: the page counter, the search
 * word, the last tapped order_id, and orderlist, which the adapter holds by reference. The request
 * methods, the pull-to-refresh listeners and the handler all read and change them. initView must
 * run before initListenner, because initView looks up the views those listeners attach to. The
 * EventBus subscriptions update row shipping states until onDestroy unregisters them.
 */
package com.quareto.sociax.t4.android.sellercentral;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
import com.quareto.sociax.myorder.model.KanjiaDetailsDto;
import com.quareto.sociax.myorder.model.KehuOrderDto;
import com.quareto.sociax.myorder.view.KanjiaSecondActivity;
import com.quareto.sociax.t4.adapter.AdapterCustomerOrder;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.data.OrderForShippingDto;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.model.SellerSearchDto;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;
import com.quareto.sociax.verify.model.ReposnseBody;
import com.quareto.sociax.verify.model.ShangeJiaEvent;
import com.quareto.sociax.verify.model.ShippingCancelEvent;
import com.quareto.sociax.verify.model.ShippingEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerOrderSearchActivity extends BaseActivity {

    private EditText search_et;
    private TextView mEmptyLayout;
    private String                   status;
    private SmallDialog              smallDialog;
    private TextView search_new_tv;
    private TextView cancel_tv;
    /**
     * One-based page of search results last requested. Pull-up advances it before the request, and
     * the handler steps it back on failure, but never below 1.
     */
    private int page = 1;
    private int totalpage = 1;

    /**
     * Rows shown in the list. The adapter is built on this same list, so the class only clears it
     * and appends to it, and never replaces it.
     */
    private List<KehuOrderDto.ListBean> orderlist = new ArrayList<>();
    private PullToRefreshListView listview_order;
    private AdapterCustomerOrder adapterorder;
    /**
     * Order id from the last tapped ship or haggle button. Background requests and the handler's
     * intents read it later, so a new tap before a reply arrives changes which order they use.
     */
    private int order_id;

    private String order_sn;
    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * that thread.
     */
    private TaskHandler mHandler                  = new TaskHandler();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_order_search);
        initView();
        initData();
        initListenner();

    }

    /**
     * Keyword sent with each search request. getAllMedals copies the field text into it on the
     * main thread before starting the worker, so the worker never touches the EditText.
     */
    private String word="";
    /**
     * Requests one page of search results, using page and whatever text the box holds now.
     * Pull-down and pull-up also call this, so they search the current text, not the last
     * submitted word. If the call throws, a null response is still posted as 0x154, so the handler
     * can roll back the page and end the refresh.
     */
    public void getAllMedals(){
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }

        word=search_et.getText().toString();
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                // TaskHandler switches on these codes: 0x154 for search, 0x3eb for the merge
                // check, 0x3ea for starting a haggle, and 0x3e9 for the haggle page.
                msg.what = 0x154;
                Object response = null;
                try {
                    response = new Api.Auction().searchSellerOrder(page,word);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg.obj = response;
                mHandler.sendMessage(msg);
            }
        }).start();

    }




    /**
     * Asks which of the buyer's orders can be shipped together with order oid, sending both ids as
     * strings. Only ApiException is caught. That leaves a null response, which the 0x3eb branch
     * ignores apart from the dialog and refresh cleanup done for every message.
     */
    public void getSellerOrderCanMerge(final  String uid , final String oid){
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }


        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0x3eb;
                Object response = null;
                try {
                    response = ((Quareto) getApplicationContext()).getShopApi().getSellerOrderCanMerge(uid,oid);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = response;
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in initView. Unregistering here stops shipping events from reaching
        // a finished activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShippingCancelEvent event) {

        // Runs on the main thread. When a shipment is cancelled, every row with that order id
        // returns to the ship-button state and gets its status text reset. The view is redrawn
        // only when the adapter has rows.
        if (ObjectUtils.isEmpty(event)) return;
        final int   orderId         = event.getOrderId();
        List<KehuOrderDto.ListBean> list = adapterorder.getList();
        if (ObjectUtils.isNotEmpty(list)) {
            for (KehuOrderDto.ListBean bean : list) {

                if (bean.getOrder_id() == orderId) {
                    bean.setShow_ship(1);
                    bean.setStatus_txt("待发货");
                }
            }
            adapterorder.notifyDataSetChanged();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshList(ShippingEvent event) {
        if (ObjectUtils.isEmpty(event)) return;
        // One shipment may cover several merged orders, so each row is checked against every
        // shipped order. A match hides the ship button and sets the shipped status text. The work
        // grows as rows times shipped orders.
        List<OrderForShippingDto.OrderBean> orderBeans = event.getOrderBeans();

        if (ObjectUtils.isNotEmpty(orderBeans)) {
            List<KehuOrderDto.ListBean> list = adapterorder.getList();
            if (ObjectUtils.isNotEmpty(list)) {
                for (KehuOrderDto.ListBean bean : list) {
                    int order_id = bean.getOrder_id();
                    for (OrderForShippingDto.OrderBean orderBean : orderBeans) {
                        if (order_id == orderBean.getOrder_id()) {

                            bean.setShow_ship(0);
                            bean.setStatus_txt("待收货");
                        }
                    }
                }
            }
            adapterorder.notifyDataSetChanged();
        }
    }


    /**
     * Starts a seller haggle for the order_id field, which the check-click listener sets just
     * before calling. The worker reads the field when it runs, not when this method is called. The
     * reply arrives as 0x3ea.
     */
    public void startOrderHaggle() {
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0x3ea;
                Object response = null;
                try {
                    response = new Api.Auction().startSellerHaggle(order_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = response;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void initListenner() {
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text shows cancel instead of search, so the search
                // button can be tapped only while the text is not blank.
                if (StringUtils.isEmpty(s.toString().trim())) {
                    cancel_tv.setVisibility(View.VISIBLE);
                    search_new_tv.setVisibility(View.GONE);
                } else {
                    cancel_tv.setVisibility(View.GONE);
                    search_new_tv.setVisibility(View.VISIBLE);
                }
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_new_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search runs only when isFastClick returns true. Otherwise a repeat-click
                // toast is shown.
                if (LiveTimeUtil.isFastClick()) {
                    // The watcher above already hides this button for whitespace-only text, so
                    // this check catches only a completely empty field.
                    if(StringUtils.isEmpty(search_et.getText().toString())){
                        ToastUtils.showShort("请输入");
                        return;
                    }
                    // After a search is submitted, cancel shows again until the text is edited,
                    // which brings the search button back.
                    cancel_tv.setVisibility(View.VISIBLE);
                    search_new_tv.setVisibility(View.GONE);
                    // A new search starts over. The list is cleared in place, so the adapter
                    // keeps holding it.
                    page=1;
                    orderlist.clear();
                    getAllMedals();

                } else {
                    com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("不要重复点击");
                }
            }
        });
    }

    private void initData() {
        // The request methods test smallDialog before showing it, because it exists only from this
        // point on.
        smallDialog=new SmallDialog(this,getString(R.string.please_wait));

    }

    public void initView(){
        // Registered here and removed in onDestroy. The check avoids registering the same
        // subscriber twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancel_tv = findViewById(R.id.cancel_tv);
        search_et = findViewById(R.id.search_et);
        search_new_tv = findViewById(R.id.search_new_tv);
        mEmptyLayout = findViewById(R.id.error_layout);
        listview_order = (PullToRefreshListView) findViewById(R.id.listview_order);
        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        listview_order.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter must exist before the click listeners below are attached to it.
        setAdapter();

        listview_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Rows are cleared and redrawn before the request so old results vanish at once.
                // With orderlist empty, the handler treats the reply as a first page.
                orderlist.clear();
                adapterorder.notifyDataSetChanged();
                page = 1;
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is advanced before the request, and the 0x154 branch steps it back if the
                // request fails. For example, pulling up on page 2 asks for page 3. A failed reply
                // returns page to 2, so the next pull asks for 3 again.
                page = page + 1;
                getAllMedals();
            }
        });
        adapterorder.setOnFahuoClickListenner(new AdapterCustomerOrder.OnFahuoClickListenner() {
            @Override
            public void onClick(KehuOrderDto.ListBean bean) {
                // Keeps the row's order id for the ship flow. The 0x3eb branch sends it whenever a
                // single order is shipped.
                order_id = bean.getOrder_id();
                int member_id = bean.getMember_id();
                order_sn = bean.getOrder_sn();
                getSellerOrderCanMerge(member_id+"",order_id+"");
            }
        });
        adapterorder.setOnCheckClickListenner(new AdapterCustomerOrder.OnCheckClickListenner() {
            @Override
            public void onClick(KehuOrderDto.ListBean bean) {
                // The haggle request reads this field rather than taking an argument, so it must
                // be set first.
                order_id = bean.getOrder_id();
                startOrderHaggle();

            }
        });
    }
    private void setAdapter(){
        // The second constructor argument is null. orderlist is passed by reference, which is why
        // the rest of the class only changes it in place.
        adapterorder = new AdapterCustomerOrder(this, null, orderlist);
        listview_order.setAdapter(adapterorder);
    }


    /**
     * Fetches haggle page data for id, and the reply arrives as 0x3e9. On success, that branch
     * opens the next screen with the order_id field rather than with id.
     */
    public void getHagglePageData(final int id){
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }


        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0x3e9;
                Object response = null;
                try {
                    response = new Api.Auction().getHagglePageData(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg.obj = response;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Not static, so it reads and writes the activity's fields directly. The lint warning about
     * this is suppressed.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, whatever its code, first hides the progress dialog and ends any
            // pull-to-refresh animation.
            if (ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            if (ObjectUtils.isNotEmpty(listview_order)){
                listview_order.onRefreshComplete();
            }
            switch (msg.what) {

                // Reply to startOrderHaggle. Status 0 opens the haggle screen for order_id, and
                // any other status shows the server's message. Parse errors are printed and
                // otherwise ignored.
                case 0x3ea:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            ReposnseBody detailDto = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                            if (ObjectUtils.isNotEmpty(detailDto)) {
                                if (detailDto.getStatus() == 0) {
                                    Intent intent = new Intent(SellerOrderSearchActivity.this, KanjiaSecondActivity.class);

                                    intent.putExtra("order_id", order_id);
                                    startActivity(intent);
                                } else {
                                    com.quareto.sociax.t4.android.video.ToastUtils.showToast(detailDto.getMsg());
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to getHagglePageData. It is handled like 0x3ea, except that success also
                // posts a ShangeJiaEvent after the screen is started.
                case 0x3e9:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            KanjiaDetailsDto detailDto = JSON.parseObject(msg.obj.toString(), KanjiaDetailsDto.class);
                            if (ObjectUtils.isNotEmpty(detailDto)) {
                                if (detailDto.getStatus() == 0) {
                                    Intent intent = new Intent(SellerOrderSearchActivity.this, KanjiaSecondActivity.class);

                                    intent.putExtra("order_id", order_id);
                                    startActivity(intent);
                                    EventBus.getDefault().post(new ShangeJiaEvent(true));
                                } else {
                                    com.quareto.sociax.t4.android.video.ToastUtils.showToast(detailDto.getMsg());
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Reply to getSellerOrderCanMerge. The body is parsed as a JSON array of order
                // ids.
                case 0x3eb:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            // ids of the buyer's orders that can be shipped together
                            List<Long> detailDto = JSON.parseArray(msg.obj.toString(), Long.class);

                            // An empty array takes the else branch below and shows the
                            // status-changed toast.
                            if(ObjectUtils.isNotEmpty(detailDto)){

                                int size = detailDto.size();
                                if(size==0){
                                    com.quareto.sociax.t4.android.video.ToastUtils.showToast( "订单状态已变更，请刷新列表");

                                }else{
                                    // When one id comes back, the tapped order_id is sent alone to
                                    // the shipping screen, serialized as a JSON array such as
                                    // [101].
                                    if(size==1){
                                        List<Long> data =new ArrayList<>();
                                        data.add((long) order_id);
                                        Intent intent = new Intent(SellerOrderSearchActivity.this, ShipingJdActivity.class);
                                        intent.putExtra("data", JSON.toJSONString(data));
                                        startActivity(intent);
                                    }else{
                                        // With several ids, the seller chooses between shipping
                                        // the tapped order alone and shipping all of them
                                        // together. For a reply of [101,102,103], the message
                                        // shows 3, and merging sends all three ids.
                                        PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(SellerOrderSearchActivity.this);
                                        builder.setMessage("当前买家有"+size+"个订单收件地址相同，可以合并发货", 18);
                                        builder.setTitle(null, 0);
                                        builder.setNegativeButton("单独发货", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Only the tapped order is shipped here, even though
                                                // several ids came back.
                                                List<Long> data =new ArrayList<>();
                                                data.add((long) order_id);
                                                Intent intent = new Intent(SellerOrderSearchActivity.this, ShipingJdActivity.class);
                                                intent.putExtra("data", JSON.toJSONString(data));
                                                startActivity(intent);
                                            }
                                        });

                                        builder.setPositiveButton("合并发货", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Sends every returned id, not only the tapped one.
                                                Intent intent = new Intent(SellerOrderSearchActivity.this, ShipingJdActivity.class);
                                                intent.putExtra("data", JSON.toJSONString(detailDto));
                                                startActivity(intent);
                                            }
                                        });

                                        builder.create();

                                    }

                                }
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showToast( "订单状态已变更，请刷新列表");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Reply to getAllMedals.
                case 0x154:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // A non-zero status counts as a failure. As with a null reply or a
                            // JSON error, page is stepped back so a later pull-up repeats the same
                            // page. A missing status key throws JSONException and takes that path
                            // too.
                            if (jsonObject.getInt("status") != 0) {
                                Toast.makeText(SellerOrderSearchActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
                                adapterorder.notifyDataSetChanged();
                                listview_order.onRefreshComplete();
                                if(page>1){

                                    page=page-1;
                                }
                            } else {
                                SellerSearchDto sellerSearchDto = JSON.parseObject(msg.obj.toString(), SellerSearchDto.class);
                                List<KehuOrderDto.ListBean> data = sellerSearchDto.getData();

                                // No more rows: with rows already shown the method returns before
                                // the empty-view update below, and page keeps its advanced value.
                                // An empty orderlist means a fresh search or a pull-down. The
                                // adapter already holds orderlist, so a refresh shows its rows.
                                if (ObjectUtils.isEmpty(data)) {
                                    com.quareto.sociax.t4.android.video.ToastUtils.showToast("没有更多了");
                                    adapterorder.notifyDataSetChanged();
                                    if (ObjectUtils.isNotEmpty(orderlist)) {
                                        return;
                                    }
                                } else if(ObjectUtils.isEmpty(orderlist)){
                                    // Both branches append. On an empty orderlist, this page
                                    // becomes the whole list.
                                    orderlist.addAll(data);
                                    adapterorder.notifyDataSetChanged();
                                }else{
                                    orderlist.addAll(data);
                                    adapterorder.notifyDataSetChanged();
                                }



                                listview_order.onRefreshComplete();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            adapterorder.notifyDataSetChanged();
                            listview_order.onRefreshComplete();
                            if(page>1){
                                page=page-1;
                            }
                        }catch (Exception e){
                            // Parse failures other than JSONException end the refresh but leave
                            // page as it was.
                            adapterorder.notifyDataSetChanged();
                            listview_order.onRefreshComplete();
                        }

                    } else {
                        // A null reply means the request threw in the worker thread.
                        adapterorder.notifyDataSetChanged();
                        listview_order.onRefreshComplete();
                        if(page>1){
                            page=page-1;
                        }
                    }
                    smallDialog.dismiss();
                    // When no rows remain, the empty view shows the empty-content text if the
                    // network is on, and the network-error text otherwise.
                    if (orderlist.size() == 0) {
                        mEmptyLayout.setText(UnitSociax.isNetWorkON(SellerOrderSearchActivity.this) ? R.string.empty_content : R.string.error_view_network_error_click_to_refresh);
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyLayout.setVisibility(View.GONE);
                    }
                    break;
            }

        }

    }

}
