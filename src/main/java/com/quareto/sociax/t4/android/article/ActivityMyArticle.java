/*
 * Lists the current user's own posts in a pull-to-refresh list and pages through them with a
 * post-id cursor. The user can delete a post by long press. When the screen is opened with a
 * selection flag, the user can pick several posts and submit them together to one weiba. Each
 * network call runs on a new background thread and hands its raw JSON string to mHandler, whose
 * message code (602 page, 605 delete, 610 batch submit) decides how the main thread updates state.
 * The list of articles and booleanList are kept parallel: each loaded article gets one false
 * selection flag, and deletes and resets change both together.
 */
package com.quareto.sociax.t4.android.article;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterMyArticle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.gson.ArtsPosts;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMyArticle extends QuaretoAbscractActivity{
    private PullToRefreshListView pull_listview_article;
    /**
     * Articles shown by the adapter; the adapter is built on this same list object, so changes
     * here appear after notifyDataSetChanged.
     */
    private List<ArtsPosts.DataBean> list = new ArrayList<>();
    private AdapterMyArticle adapterMyArticle;
    private ListView listview;
    /**
     * Paging cursor sent to the server: 0 asks for the first page, otherwise it holds the post_id
     * of the last article received.
     */
    private int max_id = 0;
    /**
     * Cleared once a page returns fewer than 20 articles; while false, loadWeiba only shows the
     * end-of-list toast.
     */
    private boolean load = true;
    /**
     * List index of the article whose delete request is pending, read back when the 605 reply
     * arrives.
     */
    private int dele = 0;
    /**
     * periodical enables the right title button for batch submit; periodical_select is true while
     * the user is picking articles.
     */
    private boolean periodical = false,//是否可以群发
            periodical_select = false;//是否处于选择状态
    private LinearLayout li_bottom;
    private Button btn_article_new,btn_article_no;
    private TextView tvRighit;
    /**
     * Selection flags indexed like list; an entry set to true marks that article for batch submit.
     */
    public List<Boolean> booleanList = new ArrayList<>();
     /**
      * Target weiba for batch submit, taken from the launching intent; stays 0 if the extra is
      * absent.
      */
     private int weiba_id;
    /**
     * String post ids of the selected articles, rebuilt on each send tap.
     */
    private List<String> listpost_id = new ArrayList<String>();



    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(this,R.drawable.img_back,"");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_article;
    }
    /**
     * Each background request posts its result here, with msg.obj holding the raw response, or
     * null when the API call threw.
     */
    public Handler mHandler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 602:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type listType = new TypeToken<List<ArtsPosts.DataBean>>() {
                        }.getType();
                        List<ArtsPosts.DataBean> list1;
                        // Reply is a JSON array of articles, appended so that pull-up pages extend
                        // the existing list.
                        list1 = gson.fromJson(msg.obj.toString(), listType);
                        list.addAll(list1);
                        // The last item's post_id becomes the next cursor; a short page (for
                        // example 12 items) or an empty one means no more pages, so load goes
                        // false.
                        if (list1.size() > 0) {
                            max_id = list1.get(list1.size() - 1).getPost_id();
                            if (list1.size() < 20) {
                                load = false;
                            }
                        } else {
                            load = false;
                        }
                        // Adds one unselected flag per new article to keep booleanList aligned
                        // with list.
                        for (ArtsPosts.DataBean art : list1){
                            booleanList.add(false);

                        }
                        adapterMyArticle.notifyDataSetChanged();
                    }
                    // Ends the refresh spinner even when the request failed and msg.obj is null.
                    pull_listview_article.onRefreshComplete();
                    break;
                case 610://群发内容
                    if(msg.obj!= null){
                        try {
                            JSONObject jb = new JSONObject(msg.obj.toString());
                            int status = jb.getInt("status");
                            // Status 0 means the batch submit succeeded and the screen closes; any
                            // other status shows the server's msg text.
                            if (status == 0){
                                ToastUtils.showLongToast("投稿成功");
                                finish();
                            }else {
                                ToastUtils.showLongToast(jb.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        ToastUtils.showLongToast("投稿失败");
                    }
                    break;
                case 605:
                    if(msg.obj!= null){
                        try {
                            JSONObject jb = new JSONObject(msg.obj.toString());
                            int status = jb.getInt("status");
                            String msg1 = jb.getString("msg");
                            // Only status 1 removes the article, at the index saved in dele, from
                            // both parallel lists; the server message is shown either way.
                            if (status==1){
                                list.remove(dele);
                                booleanList.remove(dele);
                                adapterMyArticle.notifyDataSetChanged();
                            }
                            ToastUtils.showLongToast(msg1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        ToastUtils.showLongToast("删除失败");
                    }
                    break;
            }
        }
    };
    /**
     * Fetches the page after max_id off the main thread and posts it as message 602.
     */
    private void loadWeiba(){
        (new Thread(new Runnable() {
            public void run() {
                if(load) {
                    Quareto app = (Quareto) getApplication();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 602;
                    String str = null;
                    try {
                        // On ApiException str stays null, so the handler skips parsing but still
                        // stops the refresh.
                        str = new Api.WeibaApi().getWeibaPostMy(0, max_id);
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                    msg.obj = str;
                    mHandler.sendMessage(msg);
                }else {
                    // The toast and onRefreshComplete touch views, so they are posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtils.showLongToast("到底了");
                            pull_listview_article.onRefreshComplete();
                        }
                    });
                }
            }
        })).
                start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initListener();
        loadWeiba();

    }

    @Override
    public String getTitleCenter() {
        return "我的文章";
    }
    /**
     * Asks the server to delete one post and reports the reply as message 605; the caller sets
     * dele first so the handler knows which row to remove.
     */
    private void DeleWeiba(final int post_id){
        (new Thread(new Runnable() {
            public void run() {
              Quareto app = (Quareto) getApplication();
                Message msg = mHandler.obtainMessage();
                msg.what = 605;
                String str = null;
                try {
                    str = new Api.WeibaApi().getDeleWeiba(post_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                mHandler.sendMessage(msg);
            }
        })).
                start();
    }
    private void initview() {
        tvRighit = (TextView) title.getRight();
        li_bottom = (LinearLayout) findViewById(R.id.li_bottom);
        pull_listview_article = (PullToRefreshListView) findViewById(R.id.pull_listview_article);
        btn_article_new = (Button) findViewById(R.id.btn_article_new);
        btn_article_no = (Button) findViewById(R.id.btn_article_no);
        // BOTH enables pull-down to reload from the start and pull-up to fetch the next page.
        pull_listview_article.setMode(PullToRefreshBase.Mode.BOTH);
        listview = pull_listview_article.getRefreshableView();

        adapterMyArticle = new AdapterMyArticle(ActivityMyArticle.this,list);
        listview.setAdapter(adapterMyArticle);
        Intent intent = getIntent();
        if(intent.hasExtra("periodical")) {
            final int mark = intent.getIntExtra("periodical", 0);
            // Extra value 609 turns on batch-submit mode: the right title button gets its select
            // label and li_bottom is hidden.
            if (mark == 609) {//可以选择
                tvRighit.setText("选择");
                periodical = true;
                li_bottom.setVisibility(View.GONE);
            }
        }

         if (intent.hasExtra("weiba_id")){
             weiba_id = intent.getIntExtra("weiba_id",0);
         }
    }
    private void initListener() {
        btn_article_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityMyArticle.this,ActivityNewArticle.class);
                startActivityForResult(intent, 1);
            }
        });
        btn_article_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityMyArticle.this,ActivityArticleDraft.class);
                startActivity(intent);
            }
        });
        pull_listview_article.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the cursor and the load flag so loadWeiba starts again from the first
                // page; the selection flags are cleared along with the list.
                max_id = 0;
                list.clear();
                adapterMyArticle.notifyDataSetChanged();
                load = true;
                loadWeiba();
                booleanList.clear();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up reuses the current max_id, so it requests the page after the last loaded
                // article.
                loadWeiba();
            }

        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // Row positions run one ahead of list indexes here, so position 0 is skipped and
                 // position n opens the article at list index n-1.
                 if (position > 0) {
                     Bundle data = new Bundle();
                     data.putInt("post_id", list.get(position - 1).getPost_id());
                     ActivityStack.startActivity(ActivityMyArticle.this, ActivityPostDetail.class, data);
                 }
             }
         }

        );
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(view.getContext());
                builder.setMessage("是否删除",15);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saves the same position-1 index used by the click handler before sending
                        // the delete.
                        dele = position-1;
                        DeleWeiba(list.get(dele).getPost_id());
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create();
                return true;
            }

        });
        tvRighit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap does nothing unless batch mode is on; the first tap enters selection,
                // and the second either sends or, with nothing picked, leaves selection.
                if(periodical) {
                    if(periodical_select){
                        //触发群发所有的内容(通过接口
                        listpost_id.clear();
                        boolean  noChoose = false;
                        // booleanList index i maps straight to list index i, with no row offset.
                        for (int i = 0;i<booleanList.size();i++){
                            if(booleanList.get(i)){
                                int post_id = list.get(i).getPost_id();
                                listpost_id.add(String.valueOf(post_id));
                                noChoose = true;
                            }
                        }
                        // noChoose is true when at least one article was selected, and in that
                        // case the batch request is sent.
                        if(noChoose){
                            getAllMedals();
                        }else {
                            tvRighit.setText("选择");
                            periodical_select = !periodical_select;
                            adapterMyArticle.periodical_select(periodical_select);
                            // Leaving selection resets every flag to false and rebuilds the
                            // adapter so rows lose their checked state.
                            booleanList.clear();
                            for(ArtsPosts.DataBean info:list){
                                booleanList.add(false);
                            }
                            adapterMyArticle = new AdapterMyArticle(ActivityMyArticle.this,list);
                            listview.setAdapter(adapterMyArticle);
                        }
                    }else{
                        // Entering selection switches the button to its send label, passes the new
                        // state to the adapter and redraws the rows.
                        tvRighit.setText("发送");
                        periodical_select = !periodical_select;
                        adapterMyArticle.periodical_select(periodical_select);
                        adapterMyArticle.notifyDataSetChanged();
                    }
                }
            }
        });
    }
    /*
    *群发投稿
    * */
    private void getAllMedals() {
        (new Thread(new Runnable() {
            // Sends weiba_id and the selected post ids in one request, answered as message 610.
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = mHandler.obtainMessage();
                msg.what = 610;
                String str = null;
                try {
                    str = new Api.WeibaApi().getPostArticle(String.valueOf(weiba_id),listpost_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                mHandler.sendMessage(msg);
            }
        })).
                start();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 606 from a started screen triggers a full reload from the first page;
        // requestCode is not checked.
        if (resultCode == 606){
            max_id = 0;
            list.clear();
            booleanList.clear();
            load = true;
            loadWeiba();
        }
    }
}
