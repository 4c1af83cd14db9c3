/*
 * Lists auction topic categories in a pull-to-refresh list. Depending on the "type" extra, a tap
 * either opens the topic or submits the current auction into it. Three background requests report
 * to TaskHandler: the category page as message 823, the time options as message 1002 and the
 * submission as message 100. Category pages use max_id as a cursor: each page appends to list_data
 * and moves max_id to the last row's category id, and pull-down resets both. In submit mode (type
 * 0), a tap asks for confirmation, then loads the time options and shows them in a picker. The
 * picked tid and cid are stored and contribToOther is called with the tapped category; on success
 * the screen posts ShangeJiaEvent and closes.
 */
package com.quareto.sociax.verify.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterAuctionExpiryList;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.auction.ActivityWeeklyAuction;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.AuctionFeaturesList;
import com.quareto.sociax.verify.model.AllOptionsModel;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AuctionTopicActivity extends QuaretoAbscractActivity {
    private PullToRefreshListView pull_listview;
    /**
     * max_id is the paging cursor and is 0 for the first page. auctionId and tid come from the
     * intent, and typeId holds the category of the last tapped row.
     */
    private int max_id = 0,auctionId,tid,cid,typeId;
    /**
     * 0 turns on submit mode for taps; any other value opens the tapped topic.
     */
    private int type;
    private AdapterAuctionExpiryList adapterExpiryList;
    /**
     * Created during field initialization, which runs on the main thread, so the worker-thread
     * replies are handled on the UI thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * The adapter is given this list. It is changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<AuctionFeaturesList.DataBean> list_data = new ArrayList<>();
    private AuctionFeaturesList auctionFeaturesList;
    private ListView listView;
    private SmallDialog smallDialog;
    /**
     * Fetches the page after max_id and delivers it as message 823. No wait dialog is shown for
     * this request.
     */
    public void getZPCategory() {
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 823;
                try {
                    msg.obj = new Api.Auction().getZPCategory(max_id,1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends auctionId, the given category and the current tid. The reply is handled as message
     * 100.
     */
    public void contribToOther(final int category_id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    msg.obj = new Api.Auction().contribToOther(auctionId, category_id,tid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Loads the option list as message 1002. The handler stores it in allOptionsModelList and
     * opens the picker.
     */
    public void getAllTimeOptions() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    msg.obj = new Api.Auction().getAllTimeOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * Does nothing until the options have loaded.
     */
    private void alertTypeList() {
        if (ObjectUtils.isEmpty(allOptionsModelList)){
            return;
        }
        List<String> stringList = new ArrayList<>();
        for (AllOptionsModel allOptionsModel:allOptionsModelList){
            stringList.add(allOptionsModel.getTitle());
        }
        final String[] sp = stringList.toArray(new String[stringList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(AuctionTopicActivity.this); // 创建构建器
        builder.setTitle("选择"); // 设置标题
        builder.setItems(sp, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { //设置列表项的单击事件监听器
                // Titles were added in list order, so "which" indexes the matching option.
                AllOptionsModel typeReponse=allOptionsModelList.get(which);
                String code =typeReponse.getTitle();
                tid=typeReponse.getTid();
                cid=typeReponse.getCid();
                // Submits to the category saved from the tapped row. The tid picked here is read
                // by contribToOther's worker thread.
                contribToOther(typeId);
            }
        });
        builder.show(); // 显示
    }
    /**
     * Null until the first 1002 reply, then replaced by each one.
     */
    private List<AllOptionsModel> allOptionsModelList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initview must run before initListener, which uses the pull_listview, listView and
        // adapter that initview sets up.
        initview();
        initListener();
        getZPCategory();
    }

    private void initview() {
        Intent intent=getIntent();
        // Missing extras default to 0, which also puts taps into submit mode.
        auctionId=intent.getIntExtra("auctionId",0);
        type=intent.getIntExtra("type",0);
        tid=intent.getIntExtra("tid",0);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        pull_listview = (PullToRefreshListView) findViewById(R.id.list_item);
        pull_listview.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pull_listview.getRefreshableView();
        // The adapter gets list_data, so rows appended to it show after notifyDataSetChanged.
        adapterExpiryList = new AdapterAuctionExpiryList(this, list_data);
        pull_listview.setAdapter(adapterExpiryList);

    }

    private void initListener() {
        pull_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the cursor and clears the rows first, so the reply fills an empty list
                // instead of being appended after the old rows.
                max_id = 0;
                list_data.clear();
                adapterExpiryList.notifyDataSetChanged();
                getZPCategory();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Keeps max_id, so the next page starts after the last loaded category.
                getZPCategory();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (type==0){
                    // Tap positions are one higher than indexes in list_data, so i - 1 picks the
                    // tapped row.
                    AuctionFeaturesList.DataBean dataBean = (AuctionFeaturesList.DataBean) adapterExpiryList.getItem(i - 1);
                    typeId = dataBean.getCategory_id();
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(AuctionTopicActivity.this);
                    builder.setMessage("是否确定参加选中场次",18);
                    builder.setTitle(null, 0);
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                // Confirming only loads the options; the submission waits for a
                                // pick in alertTypeList.
                                getAllTimeOptions();
                        }
                    });
                    builder.create();
                }else {
                    Intent intent = new Intent(AuctionTopicActivity.this, ActivityWeeklyAuction.class);
                    // Same one-row offset as in submit mode.
                    intent.putExtra("category_id", list_data.get(i - 1).getCategory_id());
                    intent.putExtra("title", list_data.get(i - 1).getTitle());
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    public String getTitleCenter() {
        return "真迹专题拍卖";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_list;
    }


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject object=new JSONObject(msg.obj.toString());
                            // 0 表示请求成功
                            if(object.getInt("status")==0){
                                object.getString("msg");
                                ToastUtils.showLongToast("成功");
                                // On success, posts ShangeJiaEvent(true) for any subscribers and
                                // closes the screen.
                                EventBus.getDefault().post(new ShangeJiaEvent(true));
                                finish();
                            }else {
                                // On any other status, shows the server's msg text.
                                ToastUtils.showLongToast(object.getString("msg"));
                            }

                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the dialog has already been
                            // dismissed.
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1002:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    try {
                        // A null msg.obj throws here and is caught, so no picker opens and the
                        // previous options stay.
                        allOptionsModelList = JSON.parseArray(msg.obj.toString(), AllOptionsModel.class);
                        alertTypeList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 823:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        auctionFeaturesList = gson.fromJson(msg.obj.toString(), AuctionFeaturesList.class);
                        list_data.addAll(auctionFeaturesList.getData());
                        // max_id moves only when the page has rows. An empty page leaves max_id as
                        // it was, so another pull-up repeats the same request.
                        if(auctionFeaturesList.getData().size()>0){
                            max_id = auctionFeaturesList
                                    .getData().get(auctionFeaturesList.getData().size() - 1)
                                    .getCategory_id();
                        }
                        adapterExpiryList.notifyDataSetChanged();
                    }
                    // Runs even after a failed request, so the refresh indicator always stops.
                    pull_listview.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    }
}
