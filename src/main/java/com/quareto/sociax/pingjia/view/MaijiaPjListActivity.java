/*
 * Shows the comment list for one uid, either for a ware or for a seller depending on the type
 * extra, with a row of filter tags above it. onCreate reads the intent and views, starts the first
 * fetch on a worker thread, then wires the listeners. Each fetch posts its JSON back to UIHandler,
 * tagged 816 for the first load and 101 for later ones. The first load fills the tag flow layout
 * and the list adapter; pull-down, pull-up and tag clicks reuse the shared kind and max_id fields
 * to fetch another page. The arrow switches the tags between a two-row subset and the full list.
 */
package com.quareto.sociax.pingjia.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.pingjia.adapter.PingjiaGoodsDetailsTwoAdapter;
import com.quareto.sociax.pingjia.adapter.PingjiaTiaojianAdapter;
import com.quareto.sociax.pingjia.flowlayout.FlowLayoutManager;
import com.quareto.sociax.pingjia.flowlayout.SpaceItemDecoration;
import com.quareto.sociax.pingjia.model.CommentDto;
import com.quareto.sociax.pingjia.model.PingjiaListDto;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;

import java.util.ArrayList;
import java.util.List;

public class MaijiaPjListActivity extends BaseActivity {

    private RecyclerView tiaojian_rcv;
    private List<PingjiaListDto.KindBean> kindList;
    private List<PingjiaListDto.KindBean> kindAllList;
    private PingjiaTiaojianAdapter kindAdapter;
    private FlowLayoutManager flowLayoutManager;
    private RecyclerView data_listview;
    private PingjiaGoodsDetailsTwoAdapter adapter;
    private List<CommentDto.LatestBean> latestBeanList;
    /**
     * Key of the selected filter tag, sent with every request; it stays 0 until a tag is clicked.
     */
    private int kind;
    /**
     * Paging cursor: the comment_id of the last comment loaded, sent so the server returns the
     * next page; 0 starts from the beginning.
     */
    private int max_id;
    private PullToRefreshScrollView pull_scrollview;
    private int count;
    private RelativeLayout arrow_rl;
    private ImageView arrow_iv;
    /**
     * True while the full tag list is shown, false while it is collapsed to smallKindList.
     */
    private boolean arrow = false;
    /**
     * Collapsed tag subset; once it is filled, the layout listener in setRcvHeight returns early,
     * so it is built only once.
     */
    private List<PingjiaListDto.KindBean> smallKindList = new ArrayList<>();
    private String intefaceType;
    private int type;
    private SmallDialog smallDialog;
    /**
     * Created on the main thread while the activity is constructed, so messages sent from the
     * worker threads are handled on the UI thread.
     */
    private UIHandler uiHandler = new UIHandler();
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maijia_pj_list);

        // initView must run first because it sets intefaceType, smallDialog and the views that
        // initData and initListenner use.
        initView();

        initData();

        initListenner();
    }

    private void initListenner() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts paging: resetting the cursor and emptying the list before the
                // fetch makes the response replace the old items instead of appending to them.
                max_id = 0;
                latestBeanList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshData();
            }
        });

        arrow_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the collapsed (0) and full (1) tag lists and flips the arrow
                // icon to match.
                if (arrow) {
                    arrow = false;
                    arrow_iv.setBackgroundResource(R.drawable.pj_arrow_down);
                    adapterRefresh(0);
                } else {
                    arrow_iv.setBackgroundResource(R.drawable.pj_arrow_up);
                    arrow = true;
                    adapterRefresh(1);
                }

            }
        });
    }

    private void initView() {

        Intent intent = getIntent();
        uid = intent.getIntExtra("uid", 0);
        type = intent.getIntExtra("type", 0);
        // type 1 requests the ware comment list; any other value, including a missing extra,
        // requests the seller list.
        if (type == 1) {
            intefaceType = "getWaresCommentList";
        } else {
            intefaceType = "getSellerCommentList";
        }
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        tiaojian_rcv = (RecyclerView) findViewById(R.id.tiaojian_rcv);
        data_listview = (RecyclerView) findViewById(R.id.data_listview);
        arrow_iv = (ImageView) findViewById(R.id.arrow_iv);
        arrow_iv.setBackgroundResource(R.drawable.pj_arrow_down);
        arrow_rl = (RelativeLayout) findViewById(R.id.arrow_rl);
        pull_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_list);
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    //渲染搜索条件
    private void renderKind(List<PingjiaListDto.KindBean> kindList) {
        kindAdapter = new PingjiaTiaojianAdapter(this, kindList);
        flowLayoutManager = new FlowLayoutManager();
        tiaojian_rcv.addItemDecoration(new SpaceItemDecoration(dp2px(5)));
        tiaojian_rcv.setLayoutManager(flowLayoutManager);
        tiaojian_rcv.setAdapter(kindAdapter);

        kindAdapter.setOnItemClickListenner(new PingjiaTiaojianAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, PingjiaListDto.KindBean bean) {
                // Picking a tag restarts paging under the new filter; the emptied list is redrawn
                // only when the 101 response calls notifyDataSetChanged.
                kind = bean.getKey();
                max_id = 0;
                latestBeanList.clear();
                refreshData();
            }
        });

    }

    private void setRcvHeight(final FlowLayoutManager flowLayoutManager, final int type) {

        tiaojian_rcv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass; this early return keeps the subset
                // from being rebuilt after the first pass.
                if (ObjectUtils.isNotEmpty(smallKindList)) {
                    return;
                }
                flowLayoutManager.getLineRows().get(0).getMaxHeight();
                List<FlowLayoutManager.Row> lineRows = flowLayoutManager.getLineRows();
                List<FlowLayoutManager.Item> views = lineRows.get(0).getViews();
                // Counts the tags in the first row plus the second row if there is one, e.g. 4 and
                // 3 give count 7; kindList still holds every tag at this point, so its first count
                // entries are the tags shown in those rows.
                count = views.size();
                List<FlowLayoutManager.Item> views1 = lineRows.size() > 1 ? lineRows.get(1).getViews() : null;
                if (ObjectUtils.isNotEmpty(views1)) {
                    count += views1.size();
                }

                // keep only the tags of the first two rows for the collapsed view
                for (int i = 0; i < count; i++) {
                    smallKindList.add(kindList.get(i));
                }
                adapterRefresh(0);
            }
        });
    }

    //渲染列表
    private void initAdapter(List<CommentDto.LatestBean> latestBeanList) {

        adapter = new PingjiaGoodsDetailsTwoAdapter(latestBeanList, MaijiaPjListActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        data_listview.setLayoutManager(layoutManager);
        data_listview.setAdapter(adapter);
    }

    private void adapterRefresh(int index) {
        if (kindAdapter == null) {
            return;
        }
        // kindList is refilled in place rather than replaced because it is the same list object
        // that renderKind passed to the adapter.
        if (index == 0) {
            kindList.clear();
            kindList.addAll(smallKindList);
            kindAdapter.notifyDataSetChanged();
        } else {
            kindList.clear();
            kindList.addAll(kindAllList);
            kindAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                // 816 marks the first load, which sets up the tags and the list; refreshData sends
                // the same request tagged 101 to append. If the request throws, obj stays null, so
                // the handler's parse throws into its catch.
                message.what = 816;
                try {
                    String sellerCommentList = new Api.Public().getSellerCommentList(intefaceType, kind, uid, max_id);
                    message.obj = sellerCommentList;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uiHandler.sendMessage(message);
            }
        }).start();
    }

    private void refreshData() {
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 101;
                try {
                    String sellerCommentList = new Api.Public().getSellerCommentList(intefaceType, kind, uid, max_id);
                    message.obj = sellerCommentList;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uiHandler.sendMessage(message);
            }
        }).start();
    }

    private int dp2px(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog and the pull-to-refresh indicator are cleared before parsing, so they are
            // reset even when parsing fails.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
                pull_scrollview.onRefreshComplete();
            }
            switch (msg.what) {
                case 816:
                    try {
                        PingjiaListDto dto = JSON.parseObject(msg.obj.toString(), PingjiaListDto.class);
                        kindList = dto.getKind();
                        // A separate copy of the full tag list, kept so expanding can restore
                        // every tag after kindList has been cut down to the collapsed subset.
                        kindAllList = new ArrayList<>();
                        if (kindList != null) {
                            kindAllList.addAll(kindList);
                        }
                        if (ObjectUtils.isNotEmpty(kindList)) {
                            // The first tag is marked selected by default; setRcvHeight is
                            // registered only after renderKind has created flowLayoutManager.
                            kindList.get(0).setSelect(1);
                            renderKind(kindList);
                            setRcvHeight(flowLayoutManager, 1);
                        }

                        latestBeanList = dto.getList() != null ? dto.getList() : new ArrayList<CommentDto.LatestBean>();
                        if (latestBeanList.size() > 0) {
                            // The last item's comment_id becomes the cursor, e.g. a page ending at
                            // id 49 makes the next request send 49.
                            max_id = latestBeanList.get(latestBeanList.size() - 1).getComment_id();
                        }

                        // With no comments a toast is shown and the activity finishes; finish()
                        // does not end this method, so initAdapter below still runs.
                        if (ObjectUtils.isEmpty(dto.getList())) {
                            ToastUtils.showShort("\u6682\u65e0\u8bc4\u4ef7");
                            finish();
                        }
                        initAdapter(latestBeanList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // When latestBeanList was never set, an empty adapter is still installed
                        // so later pages have a list to append to.
                        if (latestBeanList == null) {
                            latestBeanList = new ArrayList<>();
                            initAdapter(latestBeanList);
                        }
                    }
                    break;
                case 101:
                    try {
                        PingjiaListDto dto = JSON.parseObject(msg.obj.toString(), PingjiaListDto.class);
                        List<CommentDto.LatestBean> latestBeans = dto.getList();
                        // Only a non-empty page moves the cursor; an empty page leaves max_id
                        // unchanged and shows a toast instead of appending.
                        if (ObjectUtils.isNotEmpty(latestBeans)) {
                            max_id = latestBeans.get(latestBeans.size() - 1).getComment_id();
                        }

                        List<CommentDto.LatestBean> list = dto.getList();
                        if (ObjectUtils.isNotEmpty(list)) {
                            latestBeanList.addAll(list);
                        } else {
                            ToastUtils.showShort("\u6ca1\u6709\u66f4\u591a\u4e86");
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
        }
    }
}
