/*
 * Searches auction entries by name, optionally filtered by a category kind, and shows the results
 * in a paged list that supports pull-down refresh and pull-up loading. onCreate reads the intent
 * extras and views, wires the listeners, then builds the kind choices and sends the first request.
 * The kind choices come from the "type" JSON extra or from a fixed default list. Each search calls
 * Api.Public().getSearchData on a worker thread, using the shared fields cid, page, str, kind and
 * tid. The raw reply goes to TaskHandler as message 803, which parses it on the UI thread and
 * either replaces or extends searchList. Tapping a result either posts a TuijianSearchEvent and
 * closes (when the tuijian extra is 1) or opens ActivityWeeklyAuction for that user.
 */
package com.quareto.sociax.verify.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.adapter.NoScrollListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.TuijianSearchEvent;
import com.quareto.sociax.t4.android.auction.ActivityWeeklyAuction;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.adapter.AuctionSearchAdapter;
import com.quareto.sociax.verify.model.AuctionSearchReponse;
import com.quareto.sociax.verify.model.AuctionTypeReponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AuctionSearchActivity extends BaseActivity{
    private ImageView backIv;
    private EditText searEt;
    private TextView searchTv,typeTv;
    /**
     * page is the 1-based page sent with each search. It is reset to 1 by a new search, a refresh
     * or a kind change, and stepped back when a later page comes back empty or fails.
     */
    private int page=1,tuijian;
    /**
     * Search term sent with every request. It stays empty until the user submits a name, so the
     * first request from initData goes out with an empty term.
     */
    private String str="";
    private NoScrollListView listView;
    /**
     * Rows shown in the list. A page-1 reply replaces it, and later pages append to it.
     */
    private List<AuctionSearchReponse> searchList=new ArrayList<>();
    private List<AuctionSearchReponse> auctionSearchReponses;
    private AuctionSearchAdapter auctionSearchAdapter;
    private PullToRefreshScrollView pull_scrollview;
    /**
     * Created during field initialization, which runs on the main thread, so messages sent from
     * the worker threads are handled on the UI thread.
     */
    private TaskHandler shandler = new TaskHandler();
    private SmallDialog smallDialog;
    /**
     * kind is the selected category key. cid and tid come from the intent extras and are passed
     * unchanged to every search.
     */
    private int kind,cid,tid;
    /**
     * JSON array of kind entries taken from the intent; parsed in initData.
     */
    private String type;
    private List<AuctionTypeReponse> auctionTypeReponses;
    @Override
    protected void onCreate(Bundle arg0) {
        // Must be requested before setContentView is called below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(arg0);
        setContentView(R.layout.activity_auction_search);
        // initView must run first, because initListenner and initData use the views and intent
        // values it fills in.
        initView();
        initListenner();
        initData();
    }

    /**
     * Builds the kind choices shown when typeTv is tapped, then starts the first search.
     */
    private void initData() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        auctionTypeReponses=new ArrayList<>();

        if (ObjectUtils.isNotEmpty(type)){
            // Each parsed entry is copied into a new AuctionTypeReponse that keeps only its code
            // and key.
            List<AuctionTypeReponse> auctionList= JSON.parseArray(type,AuctionTypeReponse.class);
            for (AuctionTypeReponse reponse:auctionList){
                String code=reponse.getCode();
                int key=reponse.getKey();
                AuctionTypeReponse auctionTypeReponse=new AuctionTypeReponse();
                auctionTypeReponse.setCode(code);
                auctionTypeReponse.setKey(key);
                auctionTypeReponses.add(auctionTypeReponse);
            }
        }else {
            // Fallback choices used when no type extra was given. Each key is what gets sent as
            // kind.
            auctionTypeReponses.add(new AuctionTypeReponse(0,"全部"));
            auctionTypeReponses.add(new AuctionTypeReponse(1,"国画"));
            auctionTypeReponses.add(new AuctionTypeReponse(30,"油画"));
            auctionTypeReponses.add(new AuctionTypeReponse(37,"书法"));
            auctionTypeReponses.add(new AuctionTypeReponse(1000,"其它"));
        }
        // Set to 0 whichever list was built, so the first search always uses kind 0, even if the
        // supplied list has no entry with that key.
        kind=0;
        getData();
    }

    /**
     * Shows the wait dialog, then runs the search off the UI thread. If the API call throws,
     * msg.obj stays null but the message is still sent, so the handler can dismiss the dialog and
     * end the refresh.
     */
    public void getData() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 803;
                try{
                    msg.obj = new Api.Public().getSearchData(cid,page,str,kind,tid);
                }catch (Exception e ){
                    e.printStackTrace();
                }
                shandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Requests the kind list with argument 0 and delivers it as message 100. It replaces
     * smallDialog with a new dialog before showing it.
     */
    public void getType() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try{
                    msg.obj = new Api.Public().getKindList(0);
                }catch (Exception e ){
                    e.printStackTrace();
                }
                shandler.sendMessage(msg);
            }
        }).start();
    }
    private void initListenner() {
        searEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's send or done action and to a hardware Enter key-down.
                // Every path returns false, so the editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String sear =searEt.getText().toString().trim();
                    // An empty term only shows a toast and sends no request.
                    if (StringUtils.isEmpty(sear)) {
                        ToastUtils.showShort("请输入搜索姓名");
                        return false;
                    }
                    // A new term restarts at page 1, so the handler replaces the list instead of
                    // appending to it.
                    page=1;
                    str=sear;
                    getData();
                    return false;
                }
                return false;
            }
        });
        // BOTH enables pull-down refresh and pull-up loading.
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page=1;
                getData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Advances the page before the request; the handler steps it back if that page
                // comes back empty or fails.
                page++;
                getData();
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sear =searEt.getText().toString().trim();
                if (StringUtils.isEmpty(sear)) {
                    ToastUtils.showShort("请输入搜索姓名");
                    return;
                }
                page=1;
                str=sear;
                getData();
            }
        });
        typeTv .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing if there are no kind choices to offer.
                if (ObjectUtils.isEmpty(auctionTypeReponses)){
                    return;
                }
                List<String> stringList = new ArrayList<>();
                for (AuctionTypeReponse typeReponse:auctionTypeReponses){
                    stringList.add(typeReponse.getCode());
                }
                // The items follow the order of auctionTypeReponses, so the clicked index "which"
                // selects the matching entry.
                final String[] sp = stringList.toArray(new String[stringList.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(AuctionSearchActivity.this); // 创建构建器
                builder.setTitle("选择"); // 设置标题
                builder.setItems(sp, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { //设置列表项的单击事件监听器
                        AuctionTypeReponse typeReponse=auctionTypeReponses.get(which);
                        String code =typeReponse.getCode();
                        kind=typeReponse.getKey();
                        typeTv.setText(code);
                        page=1;
                        // Uses the current text even when it is empty, unlike the search button,
                        // which rejects an empty term.
                        str=searEt.getText().toString().trim();
                        getData();
                    }
                });

                builder.show(); // 显示
            }
        });
    }

    private void initView() {
        // Missing int extras default to 0. A missing "type" leaves type null, which sends initData
        // to the default kind list.
        cid = getIntent().getIntExtra("cid", 0);
        type= getIntent().getStringExtra("type");
        tuijian=getIntent().getIntExtra("tuijian",0);
        tid=getIntent().getIntExtra("tid",0);
        backIv=(ImageView)findViewById(R.id.image_back);
        searEt=(EditText)findViewById(R.id.search_et);
        searchTv=(TextView)findViewById(R.id.search_tv);
        typeTv=(TextView)findViewById(R.id.type_tv);
        listView=(NoScrollListView)findViewById(R.id.list_view);
        pull_scrollview=(PullToRefreshScrollView)findViewById(R.id.pull_scrollview);
    }
    /**
     * 处理搜索和类型请求返回的数据
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 100:
                    if (msg.obj!=null){
                        try {
                            // Only the first parsed kind is used. An empty array or bad JSON
                            // throws, is caught, and leaves kind unchanged.
                            AuctionTypeReponse auctionTypeReponse = JSON.parseArray(msg.obj.toString(), AuctionTypeReponse.class).get(0);
                            kind = auctionTypeReponse.getKey();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
                case 803:
                    // Ends the pull indicator even when the request failed.
                    pull_scrollview.onRefreshComplete();
                    if (msg.obj!=null){
                        auctionSearchReponses= JSON.parseArray(msg.obj.toString(),AuctionSearchReponse.class);
                        // On page 1, a new list and a new adapter replace the old ones.
                        if (page==1){
                            searchList=new ArrayList<>();
                            searchList.addAll(auctionSearchReponses);
                            auctionSearchAdapter=new AuctionSearchAdapter(searchList,AuctionSearchActivity.this);
                            listView.setAdapter(auctionSearchAdapter);
                        }else {
                            // An empty later page rolls page back. For example, if page 3 is
                            // empty, page becomes 2, and the next pull-up asks for page 3 again.
                            if (ObjectUtils.isEmpty(auctionSearchReponses)){
                                page--;
                            }
                            searchList.addAll(auctionSearchReponses);
                            if (auctionSearchAdapter==null){
                                auctionSearchAdapter=new AuctionSearchAdapter(searchList,AuctionSearchActivity.this);
                                listView.setAdapter(auctionSearchAdapter);
                            }else {
                                auctionSearchAdapter.notifyDataSetChanged();
                            }
                        }
                        // Set again after each successful reply. It reads the tapped row through
                        // the current adapter.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                AuctionSearchReponse auctionSearchReponse=(AuctionSearchReponse)auctionSearchAdapter.getItem(position);
                                // When the tuijian extra is 1, the chosen user's name and uid are
                                // sent back through EventBus instead of opening an auction page.
                                if (tuijian==1){
                                    EventBus.getDefault().post(new TuijianSearchEvent(auctionSearchReponse.getUname(),auctionSearchReponse.getUid()));
                                    finish();
                                }else {
                                    Intent intent = new Intent(AuctionSearchActivity.this, ActivityWeeklyAuction.class);
                                    intent.putExtra("category_id", cid);
                                    intent.putExtra("sid", auctionSearchReponse.getUid());
                                    intent.putExtra("type", 1);
                                    intent.putExtra("name",auctionSearchReponse.getUname());
                                    startActivity(intent);
                                }
                            }
                        });
                    }else if (page>1){
                        page--;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
