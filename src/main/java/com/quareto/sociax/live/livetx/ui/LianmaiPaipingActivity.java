/*
 * Shows a pull-to-refresh list of lianmai records fetched a page at a time, filtered by the search
 * box text, with links to a history screen and a list screen. Every fetch goes through
 * getAllMedals, whether it comes from startup, a pull gesture, the search button, a text change or
 * a ShangeJiaEvent. getAllMedals calls the API on a worker thread and posts the raw reply to
 * mHandler. TaskHandler parses the reply on the main thread and either replaces the rows (page 1)
 * or appends to them. The page number, the search text s and the row list are shared by all these
 * paths.
 */
package com.quareto.sociax.live.livetx.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.livetx.ui.model.LianmaiPaiDto;
import com.quareto.sociax.live.livetx.ui.view.LianmaiPaipingAdapter;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LianmaiPaipingActivity extends BaseActivity {
    private PullToRefreshListView pull_refresh_list;
    private LianmaiPaipingAdapter auctionListAdapter;
    /**
     * The 1-based page requested next. Every path that reloads from the top sets it back to 1
     * before fetching, and only a pull-up raises it.
     */
    private int page=1;
    /**
     * Rows shown by the adapter. A page-1 reply swaps in a new list and a new adapter; later pages
     * are appended in place so notifyDataSetChanged on the existing adapter picks them up.
     */
    private List<LianmaiPaiDto.DataBean> manageListDtos=new ArrayList<>();
    /**
     * Blocking wait dialog created in initData. getAllMedals shows it and TaskHandler dismisses it
     * for every message it handles.
     */
    private SmallDialog smallDialog;
    private TextView list_tv,pai_tv,history_tv,search_tv;
    private EditText search_et;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lianmai_paiping);
       initView();
       initData();
       initListenner();
    }
    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no further ShangeJiaEvent reaches the finishing
        // activity; this pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(ShangeJiaEvent ShangeJiaEvent) {
        if (ObjectUtils.isEmpty(ShangeJiaEvent)){
            return;
        }
        page=1;
        getAllMedals();
    }
    /**
     * Starts one fetch for the current page and search text and returns at once. The reply arrives
     * later in TaskHandler tagged with what 819.
     */
    public void getAllMedals() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // Copies the search box text into the shared field s, which the worker thread reads when
        // it builds the request.
        s= search_et.getText().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                // If the API call throws, msg.obj stays null and the message is still sent. The
                // handler then takes its empty branch, shows the no-more toast and ends the
                // refresh animation.
                try {
                    Api.Auction api = new Api.Auction();
                    // The worker reads page and s when it runs. The reply object is passed to the
                    // handler unchanged and turned into text there with toString.
                    msg.obj = api.getLianmaiDeal("getLianmaiDeal",page,s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //线程发送信息给handler
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Builds a fresh adapter over the given list and attaches it, so the ListView shows the list
     * most recently passed in. It is called for page-1 replies and for empty replies.
     */
    private void setAdater(final List<LianmaiPaiDto.DataBean> manageListDtos) {
        auctionListAdapter=new LianmaiPaipingAdapter(LianmaiPaipingActivity.this,manageListDtos);
        pull_refresh_list.setAdapter(auctionListAdapter);
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Creates the wait dialog before the first fetch so getAllMedals can show it. It must run
     * after initView, because getAllMedals reads search_et.
     */
    public void initData() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    private void initListenner() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button both searches and dismisses. Only when its label is "搜索" does it
                // reset the list and fetch page 1; in both cases it hides itself until the text
                // changes again.
                page=1;
                s=   search_et.getText().toString();
                if(search_tv.getText().toString().equals("搜索")){
                    manageListDtos=new ArrayList<>();
                    getAllMedals();
                }
                search_tv.setVisibility(View.GONE);
            }
        });
        // Keeps the button label in step with the text. While the text changes the button is shown
        // as "取消", and afterwards it becomes "搜索" if the trimmed text is non-empty. For example,
        // typing "ab" leaves "搜索", while deleting back to "" leaves "取消" and reloads page 1 at
        // once.
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                search_tv.setText("取消");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search_tv.setVisibility(View.VISIBLE);
                search_tv.setText("取消");
            }

            @Override
            public void afterTextChanged(Editable s) {
                String label = s.toString().trim();
                search_tv.setText("搜索");
                if (StringUtils.isEmpty(label)) {
                    search_tv.setText("取消");
                    page=1;
                    getAllMedals();
                }
            }
        });
      history_tv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent intent=new Intent(LianmaiPaipingActivity.this,LianmaiHistoryActivity.class);
              startActivity(intent);
          }
      });
        list_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LianmaiPaipingActivity.this,LianmaiListActivity.class);
                startActivity(intent);
            }
        });


    }

    private void initView() {
        list_tv=findViewById(R.id.list_tv);
        pai_tv=findViewById(R.id.pai_tv);
        history_tv=findViewById(R.id.history_tv);
        search_tv=findViewById(R.id.search_tv);
        search_et=findViewById(R.id.search_et);
        // The isRegistered guard avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pull_refresh_list=findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the following page. TaskHandler appends its rows because page is then
                // no longer 1.
                page = page + 1;
                getAllMedals();
            }
        });
    }

    /**
     * Receives every fetch reply on the thread that created mHandler, which is where the list, the
     * adapter and the views may be touched.
     */
    @SuppressLint("HandlerLeak")
    public  class TaskHandler  extends Handler {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Dismisses the wait dialog for any incoming message before branching on what.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 819:
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        try {
                            // Fastjson maps the reply text onto LianmaiPaiDto. A parse failure is
                            // caught below and leaves the rows as they were, while the refresh
                            // animation still stops after the try.
                            LianmaiPaiDto pageDto = JSON.parseObject(msg.obj.toString(), LianmaiPaiDto.class);
                            List<LianmaiPaiDto.DataBean> manageListDtos_new = pageDto.getData();
                            if (ObjectUtils.isNotEmpty(manageListDtos_new)) {
                                // Page 1 replaces the rows with a new list and adapter, so a
                                // search after scrolling to page 3 drops pages 1 to 3. Any other
                                // page adds to the rows the current adapter already holds.
                                if (page != 1) {
                                    manageListDtos.addAll(manageListDtos_new);
                                    auctionListAdapter .notifyDataSetChanged();
                                } else {
                                    manageListDtos = new ArrayList<>();
                                    manageListDtos.addAll(manageListDtos_new);
                                    setAdater(manageListDtos);
                                }
                            }else{
                                // An empty or missing data array ends the results: the user is
                                // told there is no more, and the adapter is rebuilt over the rows
                                // already held.
                                ToastUtils.showToast("没有更多了");
                                setAdater(manageListDtos);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("没有更多了");
                    }
                    // Stops the pull-to-refresh indicator for every 819 reply, including null and
                    // failed ones, so the list can be pulled again.
                    pull_refresh_list.onRefreshComplete();
                    break;
                // Handles a reply whose JSON carries status and msg. Status 0 shows a success
                // toast and refetches the current page; any other status shows the server's msg.
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            int status = obj.getInt("status");
                            if (status == 0) {
                                obj.getString("msg");
                                ToastUtils.showLongToast("成功");
                                getAllMedals();
                            } else {
                                ToastUtils.showLongToast(obj.getString("msg"));
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }private String s="";
    /**
     * Created with the activity on the main thread, so the no-argument Handler binds to the main
     * Looper and messages from the worker are handled there.
     */
    private TaskHandler mHandler = new TaskHandler();
}
