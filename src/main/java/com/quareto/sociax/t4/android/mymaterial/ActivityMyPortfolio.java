/*
 * Shows the signed-in user's portfolios as a paged pull-to-refresh list and supports creating,
 * opening and deleting them. Loads and deletes run on background threads that post Messages to
 * shandler, which updates listArticle and the adapter on the main thread. getAllMearl stamps each
 * request with the page it asked for in arg1, and the handler uses that to replace the list on a
 * page-1 reply instead of appending. The manage button opens ShowreelWindow, which receives this
 * activity as its Refresh callback. onRefresh then reloads and, through the jump flag, opens the
 * first portfolio once the reply arrives.
 */
package com.quareto.sociax.t4.android.mymaterial;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterPortfolio;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.homephoto.ActivityPortfolio;
import com.quareto.sociax.t4.android.interfaces.Refresh;
import com.quareto.sociax.t4.android.member.ActivityMemberKnow;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.popupwindow.ShowreelWindow;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.SampleReels;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMyPortfolio extends QuaretoAbscractActivity implements Refresh {

    private PullToRefreshListView pull_refresh_list;
    private ImageView image_back;
    private SemiCircleRectView tv_manage;


    private AdapterPortfolio adapterMyArticle;

    private TaskHandler shandler = new TaskHandler();
    private SampleReels sampleReels;
    /**
     * 1-based page number. Pull-up increments it, Refresh and onRefresh reset it to 1, and the
     * handler moves it back after a failed later page.
     */
    private int pg = 1;
    private ListView listView;
    /**
     * Backing list shared with AdapterPortfolio. It is also passed whole to ActivityPortfolio when
     * an item is opened.
     */
    private List<SampleReels.DataBean> listArticle = new ArrayList<>();
    /**
     * Id of the portfolio picked for deletion. It is set on the main thread just before
     * getAllAlbum starts the thread that reads it.
     */
    private String a_id;
    private boolean jump = false;//是否点击创建作品集后跳转进图片界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        initview();
        initListener();
        // The first load happens here, once per creation, not on every resume.
        getAllMearl();
    }

    private void initview() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_manage = findViewById(R.id.tv_manage);
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        // The inner ListView is kept because long clicks are registered on it directly, while
        // normal item clicks go through pull_refresh_list.
        listView = pull_refresh_list.getRefreshableView();
        adapterMyArticle = new AdapterPortfolio(this, listArticle);
        pull_refresh_list.setAdapter(adapterMyArticle);
    }

    private void initListener() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                UpRefresh();
            }
        });

        // 点击管理(创建作品集)
        tv_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // More than one entry means the user already has two or more portfolios. A level-0
                // user then gets a dialog offering the membership screen, while levels 1 and 2 go
                // straight to the create window. With fewer than two, anyone can create.
                if (listArticle.size() > 1) {
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivityMyPortfolio.this);
                    builder.setMessage("非高级会员只能创建2个作品集，需要开通高级会员才能继续创建", 18);
                    builder.setTitle(null, 0);
                    builder.setNegativeButton("不开通", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // The negative button is set before the level check. Only for level 0 does the
                    // dialog get a positive button and get shown with createGrey.
                    if (Quareto.getMy().getVip_level() == 0) {
                        builder.setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityStack.startActivity(ActivityMyPortfolio.this, ActivityMemberKnow.class);
                            }
                        });
                        builder.createGrey();
                    } else if (Quareto.getMy().getVip_level() == 1) {
                        createMoreArticel(tv_manage);
                    } else if (Quareto.getMy().getVip_level() == 2) {
                        createMoreArticel(tv_manage);
                    }
                } else {
                    createMoreArticel(tv_manage);
                }

            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
                builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {

                        // Menu index 0 is the delete entry and index 1 is cancel; both close the
                        // menu. position is the long-pressed row, one ahead of listArticle as in
                        // the item click below.
                        if (position1 == 0) {
                            a_id = listArticle.get(position - 1).getA_id();
                            builder.dimss();
                            // getAllAlbum sends the delete request for the a_id stored just above.
                            getAllAlbum();

                        } else {
                            builder.dimss();
                        }
                    }
                });

                List<String> mlist = new ArrayList<>();
                mlist.add("删除作品集");
                mlist.add("取消");
                builder.create(mlist);
                // Returning true consumes the long press, so a normal item click is not also
                // fired.
                return true;
            }
        });

        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivityMyPortfolio.this, ActivityPortfolio.class);
                // Rows run one ahead of listArticle, so position - 1 picks the portfolio. Its
                // owner, id, picture count and name, plus the full list, are handed to
                // ActivityPortfolio.
                intent.putExtra("uid", listArticle.get(position - 1).getUid());
                intent.putExtra("a_id", listArticle.get(position - 1).getA_id());
                intent.putExtra("zhangshu", listArticle.get(position - 1).getPic_count());
                intent.putExtra("title", listArticle.get(position - 1).getName());
                intent.putExtra("list", (Serializable) listArticle);
                startActivity(intent);
            }
        });
    }

    /**
     * @param view 点击创建作品集弹框
     */
    private void createMoreArticel(View view) {
        ShowreelWindow whatsUpPopWindow = new ShowreelWindow(this, this);
        whatsUpPopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Refresh callback, called by the holder of this activity as a Refresh; ShowreelWindow
     * receives it at construction. Setting jump makes the handler open the first entry of
     * listArticle once page 1 has loaded.
     */
    @Override
    public void onRefresh() {
        jump = true;
        pg = 1;
        listArticle.clear();
        getAllMearl();
    }


    /**
     * Used for pull-down and after a successful delete. Notifying the adapter right after clearing
     * removes stale rows while the reload runs.
     */
    public void Refresh() {
        pg = 1;
        listArticle.clear();
        adapterMyArticle.notifyDataSetChanged();
        getAllMearl();
    }

    /**
     * Advanced before the request is made; the handler steps it back if that page fails to load.
     */
    public void UpRefresh() {
        pg++;
        getAllMearl();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_portfolio;
    }

    //   获取全部作品集
    public void getAllMearl() {
        // The page is copied before the thread starts and returned in arg1, so the handler knows
        // which page a reply belongs to even if pg has changed since. If the request throws, obj
        // stays null.
        final int page = pg;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message message = new Message();
                message.what = GetAllArticle;
                message.arg1 = page;
                String data = null;
                try {
                    Api.Public userApi = new Api.Public();
                    data = userApi.getAlbumList(Quareto.getMy().getUid(), page);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = data;
                shandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Deletes portfolio a_id on the server off the main thread. The JSON reply is handled under
     * DelArticle.
     */
    public void getAllAlbum() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message message = new Message();
                message.what = DelArticle;
                String data = null;
                try {
                    Api.Users userApi = new Api.Users();
                    data = userApi.getdelAlbum(a_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = data;
                shandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * These codes only need to be distinct so that handleMessage can route the replies.
     */
    private final static int GetAllArticle = 704;
    private final static int DelArticle = 712;

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GetAllArticle:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            sampleReels = gson.fromJson(msg.obj.toString(), SampleReels.class);
                            // An empty later page only shows the end toast and leaves the list as
                            // it was. An empty page 1 falls through to the else branch, which
                            // clears the list so it shows as empty.
                            if (sampleReels.getData().size() == 0 && pg > 1) {
                                ToastUtils.showLongToast("到底了");
                            } else {
                                // arg1 is the page the request was made for, so a page-1 reply
                                // replaces the list. This also covers onRefresh, which clears the
                                // list without notifying the adapter.
                                if (msg.arg1 == 1) {
                                    listArticle.clear();
                                }
                                listArticle.addAll(sampleReels.getData());
                                adapterMyArticle.notifyDataSetChanged();
                                // Only onRefresh sets jump, so this opens the first portfolio only
                                // after a create, using the same extras as an item click.
                                if (jump) {
                                    jump = false;
                                    Intent intent = new Intent(ActivityMyPortfolio.this, ActivityPortfolio.class);
                                    intent.putExtra("uid", listArticle.get(0).getUid());
                                    intent.putExtra("a_id", listArticle.get(0).getA_id());
                                    intent.putExtra("zhangshu", listArticle.get(0).getPic_count());
                                    intent.putExtra("title", listArticle.get(0).getName());
                                    intent.putExtra("list", (Serializable) listArticle);
                                    startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while parsing the reply or opening the portfolio rolls
                            // pg back, never below 1, so the next pull-up retries the same page.
                            if (pg > 1) {
                                pg--;
                            }
                        }
                    } else if (pg > 1) {
                        pg--;
                    }
                    // Reached on every outcome of a list load, so the refresh indicator always
                    // stops.
                    pull_refresh_list.onRefreshComplete();
                    break;
                case DelArticle:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // Status 0 means the portfolio was deleted. The server's msg is shown
                            // either way, and on success Refresh reloads from page 1.
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                Refresh();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public String getTitleCenter() {
        return null;
    }
}
