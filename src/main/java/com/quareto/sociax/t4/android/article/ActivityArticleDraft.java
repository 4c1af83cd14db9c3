/*
 * Shows the user's draft posts in a pull-to-refresh list, fetching them 15 at a time on background
 * threads that hand their results to mHandler as message 602 (a page) or 605 (a delete reply).
 * Paging uses max_id, the post id of the last loaded draft, and pull-down resets it to 0.
 * booleanList holds one flag per entry of list, at the same index. Tapping a row opens
 * ActivityNewArticle. A long press asks before deleting. The header text either toggles edit and
 * preview or, when started with periodical 609, enters and leaves a selection mode.
 */
package com.quareto.sociax.t4.android.article;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterArticleEdit;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.ArtsPosts;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityArticleDraft extends QuaretoAbscractActivity implements View.OnClickListener {

    private PullToRefreshListView pull_refresh_list;
    private ListView listview;
    private List<ArtsPosts.DataBean> list = new ArrayList<>();
    private AdapterArticleEdit adapterArticleEdit;
    /**
     * Paging cursor: 0 asks for the first page, and after each non-empty page it holds the post id
     * of the last draft received, which is passed to the next request.
     */
    private int max_id = 0;
    /**
     * Once cleared by a short or empty page, it stays false until a pull-down sets it back.
     */
    private boolean load = true;//默认加载
    /**
     * Sent to ActivityNewArticle as the "edit" extra on every row tap; the header button flips it
     * outside periodical mode.
     */
    private boolean edit = true;
    /**
     * List index of the draft whose delete request is in flight; the 605 branch removes this index
     * when the server reports success.
     */
    private int dele = 0;
    private ImageView rg, image_back;
    private TextView tv_rg;
    private boolean periodical = false;
    private boolean periodical_select = false;
    /**
     * Kept index-aligned with list: one false is appended per loaded draft and removed together
     * with its draft.
     */
    public List<Boolean> booleanList = new ArrayList<>();


    /**
     * Built without an explicit looper, so it handles messages on the thread that created the
     * activity, where list and the adapter may be touched.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 602:
                    if (msg.obj != null) {
                        // msg.obj is the raw JSON array text from the draft API; when the call
                        // threw, obj is null and only the refresh indicator is stopped.
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type type = new TypeToken<List<ArtsPosts.DataBean>>() {
                        }.getType();
                        List<ArtsPosts.DataBean> memberList = gson.fromJson(msg.obj.toString(), type);
                        list.addAll(memberList);
                        if (memberList.size() > 0) {
                            // For example, a full page of 15 ending with post id 340 sets max_id
                            // to 340 for the next pull-up.
                            max_id = memberList.get(memberList.size() - 1).getPost_id();
                            // A page shorter than the 15 items requested is taken as the last one.
                            if (memberList.size() < 15) {
                                load = false;
                            }
                        } else {
                            load = false;
                        }
                        // Appending one false per new draft keeps booleanList the same length as
                        // list.
                        for (ArtsPosts.DataBean ignored : memberList) {
                            booleanList.add(false);
                        }

                        adapterArticleEdit.notifyDataSetChanged();
                    }
                    // Runs on both the success and null paths so the refresh spinner never stays
                    // open.
                    pull_refresh_list.onRefreshComplete();
                    break;
                case 605:
                    if (msg.obj != null) {
                        try {
                            // The reply is an object with "status" and "msg"; only status 1
                            // removes the row, but the server message is toasted either way.
                            JSONObject object = new JSONObject(msg.obj.toString());
                            int status = object.getInt("status");
                            String msg_return = object.getString("msg");
                            if (status == 1) {
                                list.remove(dele);
                                booleanList.remove(dele);
                                adapterArticleEdit.notifyDataSetChanged();
                            }
                            ToastUtils.showLongToast(msg_return);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Reached when the delete call threw and left obj null.
                        ToastUtils.showLongToast("删除失败");
                    }
                    break;
            }
        }
    };

    private void loadWeiba() {


        // The network call runs off the main thread; its result reaches the UI only through
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When paging has ended, no request is made; the toast and the refresh stop are
                // posted to the UI thread.
                if (load) {
                    Quareto app = (Quareto) getApplication();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 602;
                    // If the API throws, obj stays null but the message is still sent, so the
                    // handler can still end the refresh.
                    try {
                        msg.obj = new Api.WeibaApi().getWeibaPostMyDraft(15, max_id);
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(msg);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLongToast("到底了");
                            pull_refresh_list.onRefreshComplete();
                        }
                    });
                }

            }
        }).start();


    }

    /**
     * Same pattern as loadWeiba with message code 605; the row to drop must already be stored in
     * dele before this is called.
     */
    private void DeleWeiba(final int post_id) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = mHandler.obtainMessage();
                msg.what = 605;
                try {
                    msg.obj = new Api.WeibaApi().getDeleWeiba(post_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        // Views and the adapter must exist before listeners are attached and before loadWeiba,
        // whose handler notifies the adapter.
        initview();
        initListener();
        loadWeiba();
    }

    private void initview() {
        rg = (ImageView) findViewById(R.id.rg);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_rg = (TextView) findViewById(R.id.tv_rg);
        image_back.setOnClickListener(this);
        tv_rg.setOnClickListener(this);
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH lets pull-down restart from the first page and pull-up fetch the next one.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        listview = pull_refresh_list.getRefreshableView();
        adapterArticleEdit = new AdapterArticleEdit(this, list);
        listview.setAdapter(adapterArticleEdit);

        Intent intent = getIntent();
        // Only the value 609 switches to periodical mode (icon hidden, header label changed); any
        // other value leaves the default edit toggle.
        if (intent.hasExtra("periodical")){
            switch (intent.getIntExtra("periodical",0)){
                case 609:
                    rg.setVisibility(View.GONE);
                    tv_rg.setText("选择");
                    periodical = true;
                    break;
            }
        }

    }

    private void initListener() {

        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the cursor and load flag before loadWeiba makes the request fetch the
                // first page. Clearing booleanList after starting the thread is still in time,
                // because the reply is handled later on this same main thread.
                max_id = 0;
                list.clear();
                adapterArticleEdit.notifyDataSetChanged();
                load = true;
                loadWeiba();
                booleanList.clear();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadWeiba();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivityArticleDraft.this, ActivityNewArticle.class);
                intent.putExtra("edit", edit);
                // Positions count the pull-to-refresh header row, so position 1 maps to list index
                // 0.
                intent.putExtra("post_id", list.get(position - 1).getPost_id());
                startActivity(intent);
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                PopUpWindowAlertDialog.Builder build = new PopUpWindowAlertDialog.Builder(view.getContext());
                build.setMessage("是否删除", 15);
                build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before the request so the 605 branch knows which row to remove
                        // once the server confirms.
                        dele = position - 1;
                        DeleWeiba(list.get(dele).getPost_id());
                    }
                });
                build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
                build.create();
                // Returning true consumes the long press, so the item click does not also open the
                // editor.
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_draft;
    }


    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        String msg = "";
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_rg:
                // In periodical mode, the first tap enters selection and relabels the header. A
                // later tap with no flag set leaves selection, resets every flag to false and
                // rebinds a fresh adapter over the same list.
                if (periodical){
                    if (periodical_select){
                        // Becomes true if any draft is currently selected.
                        boolean flag = false;
                        for (Boolean f:booleanList
                             ) {
                            if (f)
                                flag = true;
                        }
                        if (!flag){
                            tv_rg.setText("选择");
                            periodical_select = !periodical_select;
                            adapterArticleEdit.periodical_select(periodical_select);
                            booleanList.clear();
                            for (ArtsPosts.DataBean b : list
                                    ) {
                                booleanList.add(false);
                            }
                            // A new adapter is bound, so the list is redrawn from scratch after
                            // leaving selection.
                            adapterArticleEdit = new AdapterArticleEdit(this, list);
                            listview.setAdapter(adapterArticleEdit);
                            return;
                        }else{
                            // With at least one draft selected, the toast shows the selection
                            // flags instead of leaving selection mode.
                            msg = booleanList.toString();
                        }
                    }else{
                        tv_rg.setText("发送");
                        periodical_select = !periodical_select;
                        adapterArticleEdit.periodical_select(periodical_select);
                        adapterArticleEdit.notifyDataSetChanged();
                        return;
                    }

                }else {
                    // Outside periodical mode, the tap flips edit and swaps the icon, and the new
                    // value is used on the next row tap.
                    if (edit) {
                        edit = false;
                        rg.setImageResource(R.drawable.image_slip_black);
                        msg = "现在处于编辑状态";
                    } else {
                        edit = true;
                        rg.setImageResource(R.drawable.image_slip_grey);
                        msg = "现在处于预览状态";
                    }
                }
                ToastUtils.showLongToast(msg);
                break;
        }

    }
}
