/*
 * Runs the search entry screen. On start it loads ranking lists, recent searches and hot terms on
 * a background thread, and as the user types it fetches suggestion words the same way. Both
 * threads post a Message to the shared TaskHandler, which runs on the main thread, parses the JSON
 * with fastjson and fills the views: code 819 carries the page data and 803 the suggestions.
 * Choosing a suggestion, a recent or hot term, or pressing the search button opens
 * MainSearchListActivity with the word and the current tab. A SearchEvent posted back over
 * EventBus brings back the main panel and stores the returned tab.
 */
package com.quareto.sociax.live.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quareto.sociax.adapter.NoScrollListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.adapter.SearchRankAdapter;
import com.quareto.sociax.live.adapter.SearchRankThreeAdapter;
import com.quareto.sociax.live.adapter.SearchSuggestAdapter;
import com.quareto.sociax.live.adapter.SearchZuijinAdapter;
import com.quareto.sociax.live.model.LiveResponse;
import com.quareto.sociax.live.model.MainSearchPageDto;
import com.quareto.sociax.live.model.SearchEvent;
import com.quareto.sociax.live.model.SearchSuggestDto;
import com.quareto.sociax.pingjia.flowlayout.FlowLayoutManager;
import com.quareto.sociax.pingjia.flowlayout.SpaceItemDecoration;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSearchActivity extends BaseActivity {

    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView cancel_tv;
    private RecyclerView rank_rcv;
    private EditText search_et;
    private NoScrollListView listView;


    private RecyclerView rank2_rcv;
    private RecyclerView rank3_rcv;
    private SearchSuggestAdapter auctionSearchAdapter;
    private List<String> auctionSearchReponses;
    private List<String> searchList = new ArrayList<>();

    private RecyclerView zuijin_rcv;
    private RecyclerView faxian_rcv;
    private LinearLayout zuijin_ll;
    private LinearLayout faxian_ll;
    private TextView search_new_tv;
    private LinearLayout main_ll;
    private int cid;
    private String type;
    private int tuijian;
    private int tid;
    private SmallDialog smallDialog;

    private SearchZuijinAdapter zuijjinAdapter;
    private FlowLayoutManager flowLayoutManager;

    private SearchZuijinAdapter faxianAdapter;

    /**
     * Length of the trimmed text that last started a suggestion request. It is reset to 0 when the
     * field becomes empty and lets afterTextChanged skip requests while characters are being
     * deleted.
     */
    private int count = 0;
    /**
     * Set to 1 before every suggestion request in this class, so case 803 takes the branch that
     * rebuilds the list rather than the one that appends.
     */
    private int page = 1;
    /**
     * Incremented for each suggestion request. Every reply carries the value its request started
     * with, so only the reply to the newest request is shown.
     */
    private int suggestSeq = 0;
    /**
     * Query text read by the background thread in getData. It is written on the main thread just
     * before getData runs.
     */
    private String str = "";
    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs on the UI
     * thread and may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();

    List<String> search_log = new ArrayList<>();
    List<String> kindList = new ArrayList<>();
    private String word;
    /**
     * Tab index handed to the result screen. initView sets it from the type extra and OnRefresh
     * replaces it with the tab reported back.
     */
    private int tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search);
        // The isRegistered check avoids registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initListenner();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering events to this destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN thread mode runs this on the UI thread whatever thread posted the event. It puts the
     * cursor after the last searched word and shows the main panel instead of the suggestion list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(SearchEvent dto) {
        if (ObjectUtils.isEmpty(dto)) {
            return;
        }
        tab = dto.getTab();
        search_et.setSelection(word.length());
        main_ll.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    private void initListenner() {
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        search_new_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local shadows the field str. It sends the raw, untrimmed field text to the
                // result screen.
                String str = search_et.getText().toString();
                toList(str);
            }
        });
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rank_rcv.setVisibility(View.VISIBLE);
                rank2_rcv.setVisibility(View.GONE);
                rank3_rcv.setVisibility(View.GONE);
                tv1.setTextColor(Color.parseColor("#E93E5B"));
                tv2.setTextColor(Color.parseColor("#9D9D9D"));
                tv3.setTextColor(Color.parseColor("#9D9D9D"));
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rank_rcv.setVisibility(View.GONE);
                rank2_rcv.setVisibility(View.VISIBLE);
                rank3_rcv.setVisibility(View.GONE);
                tv1.setTextColor(Color.parseColor("#9D9D9D"));
                tv2.setTextColor(Color.parseColor("#E93E5B"));
                tv3.setTextColor(Color.parseColor("#9D9D9D"));
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rank_rcv.setVisibility(View.GONE);
                rank2_rcv.setVisibility(View.GONE);
                rank3_rcv.setVisibility(View.VISIBLE);
                tv1.setTextColor(Color.parseColor("#9D9D9D"));
                tv2.setTextColor(Color.parseColor("#9D9D9D"));
                tv3.setTextColor(Color.parseColor("#E93E5B"));
            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so whitespace alone counts as empty; for example "  ab " becomes "ab".
                String str = s.toString().trim();
                if (StringUtils.isEmpty(str)) {
                    count = 0;
                }
                // Skips the request when the text is shorter than the one that last started a
                // request. For example, typing "abc" sets count to 3, and deleting back to "ab"
                // gives 3 > 2, so the method returns and leaves the views as they are. Empty text
                // has already reset count to 0, so clearing the field always reaches the else
                // branch.
                if (count > str.length()) {
                    return;
                }

                if (!StringUtils.isEmpty(str)) {
                    cancel_tv.setVisibility(View.GONE);
                    search_new_tv.setVisibility(View.VISIBLE);
                    count = str.length();
                    main_ll.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    page = 1;
                    // Copies the text into the field that getData's thread reads; the local str
                    // would not be visible there.
                    MainSearchActivity.this.str = str;
                    getData();
                } else {
                    main_ll.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    // Shows a short toast asking the user to enter a search word, then swaps the
                    // search button back to cancel.
                    ToastUtils.showShort("请输入搜索词");
                    cancel_tv.setVisibility(View.VISIBLE);
                    search_new_tv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Stores the word so OnRefresh can place the cursor after it when the user returns. It passes
     * the current tab so the result screen opens on that page.
     */
    private void toList(String str) {
        word = str;
        Intent intent = new Intent(MainSearchActivity.this, MainSearchListActivity.class);
        intent.putExtra("word", str);
        intent.putExtra("tab", tab);
        startActivity(intent);
    }

    /**
     * 获取搜索联想词
     */
    public void getData() {
        // Incremented on the main thread before the thread starts. The captured seq travels in
        // arg1 and case 803 compares it with suggestSeq.
        final int seq = ++suggestSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 803;
                msg.arg1 = seq;
                try {
                    Api.Public aPublic = new Api.Public();
                    // If the call throws, msg.obj stays null and the message is still sent. The
                    // handler then only dismisses the dialog, because case 803 skips a null obj.
                    msg.obj = aPublic.getSearchSuggest(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * getAllMedals starts its thread before the views below are looked up. This works because its
     * reply is handled on the main looper, which can only process it after onCreate returns and
     * the views are bound.
     */
    private void initView() {
        cid = getIntent().getIntExtra("cid", 0);
        type = getIntent().getStringExtra("type");
        tuijian = getIntent().getIntExtra("tuijian", 0);
        tid = getIntent().getIntExtra("tid", 0);

        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        getAllMedals();
        rank_rcv = (RecyclerView) findViewById(R.id.rank_rcv);
        zuijin_rcv = (RecyclerView) findViewById(R.id.zuijin_rcv);
        faxian_rcv = (RecyclerView) findViewById(R.id.faxian_rcv);
        search_et = (EditText) findViewById(R.id.search_et);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        rank2_rcv = (RecyclerView) findViewById(R.id.rank2_rcv);
        rank3_rcv = (RecyclerView) findViewById(R.id.rank3_rcv);
        listView = (NoScrollListView) findViewById(R.id.list_view);
        faxian_ll = (LinearLayout) findViewById(R.id.faxian_ll);
        zuijin_ll = (LinearLayout) findViewById(R.id.zuijin_ll);
        search_new_tv = (TextView) findViewById(R.id.search_new_tv);
        main_ll = (LinearLayout) findViewById(R.id.main_ll);


        // Type "2" selects tab 1 and "3" selects tab 2. Any other value returns with tab left at
        // 0.
        if (type.equals("2")) {
            tab = 1;
        } else if (type.equals("3")) {
            tab = 2;
        } else {
            return;
        }


    }

    /**
     * Shows the modal wait dialog, then fetches the search page data on a background thread and
     * posts it as code 819. The dialog is dismissed when the handler receives any message.
     */
    public void getAllMedals() {
        smallDialog.setCanceledOnTouchOutside(false);
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    Api.Auction auction = new Api.Auction();
                    msg.obj = auction.getSearchPageData();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Dispatches results from the background threads by msg.what. Each branch parses msg.obj as a
     * JSON string.
     */
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message, suggestion replies included, so any arriving reply closes
            // the wait dialog.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 803:
                    // Drops stale replies. If the user types "a" and then "ab", requests 1 and 2
                    // start; when reply 1 arrives, suggestSeq is already 2, so it is ignored.
                    if (msg.arg1 != suggestSeq) {
                        break;
                    }
                    if (msg.obj != null) {
                        SearchSuggestDto suggestDto = JSON.parseObject(msg.obj.toString(), SearchSuggestDto.class);
                        auctionSearchReponses = suggestDto.getData();
                        // When the server returns no suggestions, the method returns and the list
                        // shown earlier stays on screen.
                        if (ObjectUtils.isEmpty(auctionSearchReponses)) {
                            return;
                        }
                        // Page 1 replaces the backing list and adapter. Any other page appends to
                        // searchList and refreshes the existing adapter.
                        if (page == 1) {
                            searchList = new ArrayList<>();
                            searchList.addAll(auctionSearchReponses);
                            auctionSearchAdapter = new SearchSuggestAdapter(searchList, MainSearchActivity.this);
                            listView.setAdapter(auctionSearchAdapter);
                        } else {
                            searchList.addAll(auctionSearchReponses);
                            auctionSearchAdapter.notifyDataSetChanged();
                        }
                        // Re-attached on each reply. It reads the tapped item from the adapter
                        // current at click time.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                String str = (String) auctionSearchAdapter.getItem(i);
                                // Each setText fires afterTextChanged. The empty text resets count
                                // to 0, shows the main panel and the toast; the chosen word then
                                // starts a new suggestion request before toList opens the results.
                                search_et.setText("");
                                search_et.setText(str);
                                toList(str);
                            }
                        });
                    }
                    break;
                case 819:
                    try {
                        // If the page request failed, msg.obj is null, the exception is caught and
                        // nothing is rendered.
                        MainSearchPageDto dto = JSON.parseObject(msg.obj.toString(), MainSearchPageDto.class);
                        renderView(dto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A status of 0 shows the custom toast layout centred on screen. Any other status
                // shows the message text from the response.
                case 1001:
                    try {
                        LiveResponse liveResponse = JSON.parseObject(msg.obj.toString(), LiveResponse.class);
                        if (liveResponse.getStatus() == 0) {
                            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                            ToastUtils.showCustomShort(R.layout.layout_toast_shenqing);
                        } else {
                            ToastUtils.showShort(liveResponse.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 100:
                    Object object = msg.obj;
            }
        }
    }


    /**
     * Fills the three rank lists from entries 0, 1 and 2 of rank_list, so the response needs at
     * least three entries. It then fills the recent-search and hot-term sections.
     */
    private void renderView(MainSearchPageDto dto) {
        //排行榜第一条
        rankOne(dto);
        //排行榜第二条
        rankTwo(dto);
        //排行榜第三条
        rankThree(dto);

        //搜索查询记录
        if(ObjectUtils.isNotEmpty(search_log)){
            // Reached only when search_log already holds entries from an earlier load.
            // renderZuijin, which adds another spacing decoration each time it runs, is skipped.
            search_log = new ArrayList<>();
            search_log.addAll(dto.getSearch_log());
            zuijjinAdapter.notifyDataSetChanged();
        }else {
            renderZuijin(dto.getSearch_log());
        }

        //猜你想搜
        if(ObjectUtils.isNotEmpty(kindList)){
            // Same first-load check as for search_log. renderFaxian runs only while kindList is
            // still empty.
            kindList = new ArrayList<>();
            kindList.addAll(dto.getSearch_hot());
            faxianAdapter.notifyDataSetChanged();
        }else {
            renderFaxian(dto.getSearch_hot());
        }
    }

    /**
     * Uses entry 0 of rank_list with the adapter's mode 1. rankTwo passes mode 2 to the same
     * adapter class.
     */
    private void rankOne(MainSearchPageDto dto) {
        SearchRankAdapter adapter = new SearchRankAdapter(this, dto.getRank_list().get(0).getList(), 1);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rank_rcv.setLayoutManager(manager);
        rank_rcv.setAdapter(adapter);
    }

    private void rankTwo(MainSearchPageDto dto) {
        SearchRankAdapter adapter = new SearchRankAdapter(this, dto.getRank_list().get(1).getList(), 2);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rank2_rcv.setLayoutManager(manager);
        rank2_rcv.setAdapter(adapter);
    }

    private void rankThree(MainSearchPageDto dto) {
        SearchRankThreeAdapter adapter = new SearchRankThreeAdapter(this, dto.getRank_list().get(2).getList());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rank3_rcv.setLayoutManager(manager);
        rank3_rcv.setAdapter(adapter);
    }

    /**
     * Hides the whole section when the list is empty or null. The adapter shares the search_log
     * list rather than a copy, and tapping a term puts it in the field and opens the results.
     */
    private void renderZuijin(List<String> list) {
        zuijin_ll.setVisibility(ObjectUtils.isEmpty(list) ? View.GONE : View.VISIBLE);
        search_log = list;
        zuijjinAdapter = new SearchZuijinAdapter(this, search_log);
        flowLayoutManager = new FlowLayoutManager();
        zuijin_rcv.addItemDecoration(new SpaceItemDecoration(dp2px(5)));
        zuijin_rcv.setLayoutManager(flowLayoutManager);
        zuijin_rcv.setAdapter(zuijjinAdapter);
        zuijjinAdapter.setOnItemClickListenner(new SearchZuijinAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, String msg) {
                search_et.setText("");
                search_et.setText(msg);
                toList(msg);
            }
        });
    }

    /**
     * Converts density-independent pixels to pixels for the current screen, truncating the result.
     * For example, 5dp at density 2.0 gives 10px.
     */
    private int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources()
                .getDisplayMetrics());
    }

    /**
     * Returns early on an empty list, leaving faxian_ll at its layout visibility and faxianAdapter
     * unset. After this check the visibility test always gives VISIBLE.
     */
    private void renderFaxian(List<String> list) {
        if (ObjectUtils.isEmpty(list)) {
            return;
        }
        kindList = list;
        faxian_ll.setVisibility(ObjectUtils.isEmpty(list) ? View.GONE : View.VISIBLE);
        faxianAdapter = new SearchZuijinAdapter(this, kindList);
        flowLayoutManager = new FlowLayoutManager();
        faxian_rcv.addItemDecoration(new SpaceItemDecoration(dp2px(5)));
        faxian_rcv.setLayoutManager(flowLayoutManager);
        faxian_rcv.setAdapter(faxianAdapter);
        faxianAdapter.setOnItemClickListenner(new SearchZuijinAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, String msg) {
                search_et.setText("");
                search_et.setText(msg);
                toList(msg);
            }

        });
    }
}
