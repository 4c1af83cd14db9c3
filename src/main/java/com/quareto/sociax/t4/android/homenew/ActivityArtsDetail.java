/*
 * Shows the paged post list of one board (weiba) with pull-to-refresh and lets the user switch to
 * another board. Board names, logos and ids sit in three parallel lists indexed by id. They come
 * from the launching Intent, or, when the vipager extra is true, from getAllMedeal, whose reply
 * (what 504) finds the index of weiba_id and then calls getAllMedals. getAllMedals fetches one
 * page on a worker thread and posts it as what 505 to TaskHandler, which parses it into list and
 * refreshes the adapter. The listeners and the handler share page, totalPages and requestSeq, and
 * a board switch resets them before a new fetch.
 */
package com.quareto.sociax.t4.android.homenew;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterListViewArtUnionSon;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.article.ActivityMyArticle;
import com.quareto.sociax.t4.android.article.ActivityNewArticle;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.picker.OptionPicker;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowRead;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.android.widget.WheelView;
import com.quareto.sociax.t4.gson.ArtsPosts;
import com.quareto.sociax.t4.model.ModelWeiba;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityArtsDetail extends QuaretoAbscractActivity {

    /**
     * Created as a field initializer, so it is bound to the main thread's looper, and both replies
     * are applied there, where views and lists may be touched.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // One page of posts. On page 1 the contributor posts go first and their count is
                // passed to the adapter through num, then the regular posts are appended. Later
                // pages only append data.
                case 505:
                    // A response from a request that a newer one has replaced is dropped.
                    if (msg.arg1 != requestSeq) break;
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            artsPosts = gson.fromJson(msg.obj.toString(), ArtsPosts.class);
                            // totalPages is refreshed from every reply, so the bound that
                            // getAllMedals checks follows the server.
                            totalPages = artsPosts.getTotalPages();
                            if (page == 1) {
                                list.addAll(artsPosts.getContrib_posts());
                                adapterListViewArtUnion.num(artsPosts.getContrib_posts().size());
                            }
                            list.addAll(artsPosts.getData());
                            adapterListViewArtUnion.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed parse or a null reply moves page back by one, so the next
                            // pull-up asks for the same page again. For example, a failure on page
                            // 3 leaves page at 2, and pulling up retries 3. Page 1 is never
                            // lowered.
                            if (page > 1)
                                page = page - 1;
                        }
                    } else {
                        if (page > 1)
                            page = page - 1;
                    }
                    // Runs on success and on failure alike, so the refresh spinner always stops
                    // and the header logo matches the current board.
                    image_zoom = true;
                    if (artsPosts != null)
                        tv_read.setText(artsPosts.getWeiba_notify());
                    pull_refresh_list.onRefreshComplete();
                    Picasso.with(ActivityArtsDetail.this).load(weiba_logo.get(id)).into(image_top);
                    break;
                case 504:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // Board list reply. Names and logos are added in server order, which
                            // keeps them parallel with the ids added in the next loop.
                            Type type = new TypeToken<List<ModelWeiba>>() {
                            }.getType();
                            postsList = gson.fromJson(msg.obj.toString(), type);
                            for (int i = 0; i < postsList.size(); i++) {
                                weiba_name.add(postsList.get(i).getWeiba_name());
                                weiba_logo.add(postsList.get(i).getLogo());
                            }
                            // id becomes the index whose board id equals weiba_id. If several
                            // match, the last one wins, and if none matches, id keeps its current
                            // value, 0 on first load.
                            for (int i = 0; i < postsList.size(); i++) {
                                weiba.add(postsList.get(i).getWeiba_id());
                                if (weiba_id == postsList.get(i).getWeiba_id()) {
                                    id = i;
                                }
                            }
                            tv_center.setText(weiba_name.get(id));
                            Picasso.with(ActivityArtsDetail.this).load(weiba_logo.get(id)).into(image_top);
                            // Posts are loaded only after the board index is known, because the
                            // request needs weiba.get(id).
                            getAllMedals();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    private ListView listView;
    private ImageView btn_back, image_article, iv_article_special;
    private TextView tv_handover, tv_center, tv_read, tv_read_all, tv_contribute_home;
    private PullToRefreshListView pull_refresh_list;
    private AdapterListViewArtUnionSon adapterListViewArtUnion;
    private List<ArtsPosts.DataBean> list;
    private RoundCornerImageView image_top;
    private View headerView;
    /**
     * page is 1-based and names the page being requested. weiba_id is read only in vipager mode,
     * to locate the board in the fetched list.
     */
    private int page, totalPages, weiba_id;
    private TaskHandler mHandler = new TaskHandler();
    private boolean vipager = false;
    private List<ModelWeiba> postsList;
    /**
     * Parallel lists: the same index gives a board's id, name and logo.
     */
    private List<Integer> weiba;
    private List<String> weiba_name, weiba_logo;
    private boolean line = true, image_zoom = true;
    /**
     * t is 6 only for board 6. It is passed to the posts API and, as extra "c", to the post detail
     * screen.
     */
    private int t = 0, width, height;
    private ArtsPosts artsPosts;
    private PopupWindowRead popup;
    /**
     * Raised once per getAllMedals call. Only the reply tagged with the latest value is applied.
     */
    private int requestSeq;

    //获取帖子列表
    public void getAllMedals() {
        // The number is taken before the thread starts, so each reply carries its own request's
        // tag. For example, two quick calls get 4 and 5, and a late reply tagged 4 is skipped
        // because requestSeq is already 5.
        final int seq = ++requestSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Beyond the last page no request is made. For example, with totalPages 2 a
                // pull-up that raised page to 3 only shows the toast and ends the refresh on the
                // UI thread.
                if (page <= totalPages) {
                    Message msg = new Message();
                    msg.what = 505;
                    msg.arg1 = seq;
                    try {
                        // If the call throws, obj stays null and the handler moves page back. The
                        // message is still sent so the refresh ends.
                        msg.obj = new Api.WeibaApi().getWeibaPostsList(weiba.get(id), page, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(msg);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLongToast("到底了");
                            pull_refresh_list.onRefreshComplete();
                            Picasso.with(ActivityArtsDetail.this).load(weiba_logo.get(id)).into(image_top);
                        }
                    });
                }
            }
        }).start();
    }

    //获取微吧列表
    public void getAllMedeal() {
        // Fetches the board list. These replies carry no sequence tag.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 504;
                try {
                    msg.obj = new Api.WeibaApi().getIndexWeiba();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Index of the current board in weiba, weiba_name and weiba_logo.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        list = new ArrayList<>();
        weiba = new ArrayList<>();
        weiba_name = new ArrayList<>();
        weiba_logo = new ArrayList<>();
        postsList = new ArrayList<>();
        page = 1;
        totalPages = 1;
        Intent intent = getIntent();
        // In vipager mode only a board id arrives, as a numeric string, and the lists are filled
        // later by the 504 reply. Otherwise the lists and the index come ready-made in the Intent.
        if (intent.hasExtra("vipager")) {
            vipager = intent.getBooleanExtra("vipager", false);
            if (vipager) {
                weiba_id = Integer.parseInt(intent.getStringExtra("weiba_id"));
                if (weiba_id == 6) t = 6;
            }
        } else {
            id = intent.getIntExtra("id", -1);
            weiba_name = (List<String>) intent.getSerializableExtra("weiba_name");
            weiba = (List<Integer>) intent.getSerializableExtra("weiba_id");
            weiba_logo = (List<String>) intent.getSerializableExtra("weiba_logo");
            if (weiba.get(id) == 6) t = 6;
        }
        initview();
        initListener();
        // Data loading comes after initview, since both replies write to views created there.
        initDate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_arts_detail;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    private void initDate() {
        if (vipager) {
            getAllMedeal();
        } else {
            getAllMedals();
        }
    }

    private void initview() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tv_handover = (TextView) findViewById(R.id.tv_handover);
        image_article = (ImageView) findViewById(R.id.image_article);
        iv_article_special = (ImageView) findViewById(R.id.iv_article_special);
        tv_center = (TextView) findViewById(R.id.tv_center);
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH lets a pull-down reload page 1 and a pull-up load the next page. The labels and
        // icon of the top loader are blanked.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = pull_refresh_list.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("");
        startLabels.setRefreshingLabel("");
        startLabels.setReleaseLabel("");
        startLabels.setLoadingDrawable(null);
        adapterListViewArtUnion = new AdapterListViewArtUnionSon(this, list);
        listView = pull_refresh_list.getRefreshableView();
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_artsdetail_header, null);
        image_top = (RoundCornerImageView) headerView.findViewById(R.id.image_top);
        tv_read = (TextView) headerView.findViewById(R.id.tv_read);
        tv_read_all = (TextView) headerView.findViewById(R.id.tv_read_all);
        // The title and logo can be set at once only when the lists came with the Intent. In
        // vipager mode the 504 reply sets them.
        if (!vipager) {
            tv_center.setText(weiba_name.get(id));
            Picasso.with(ActivityArtsDetail.this).load(weiba_logo.get(id)).into(image_top);
        }
        tv_contribute_home = (TextView) headerView.findViewById(R.id.tv_contribute_home);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapterListViewArtUnion);
    }

    private void initListener() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_handover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionPicker picker = new OptionPicker(ActivityArtsDetail.this, weiba_name);
                picker.setOffset(3);
                picker.setSelectedIndex(0);
                picker.setTextSize(18);
                picker.setLineConfig(new WheelView.LineConfig(0));
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tv_center.setText(item);
                        // Picking the current board only rewrites the title. A new board resets
                        // paging, drops the popup and artsPosts so they are rebuilt for it, and
                        // binds a new adapter to the cleared list before fetching.
                        if (id != index) {
                            id = index;
                            page = 1;
                            totalPages = 1;
                            popup = null;
                            artsPosts = null;
                            list.clear();
                            adapterListViewArtUnion = new AdapterListViewArtUnionSon(ActivityArtsDetail.this, list);
                            listView.setAdapter(adapterListViewArtUnion);
                            getAllMedals();
                            Picasso.with(ActivityArtsDetail.this).load(weiba_logo.get(id)).into(image_top);
                            image_zoom = false;
                        }
                    }
                });
                picker.show();
            }
        });
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the list and fetches page 1. totalPages is kept until the reply updates
                // it.
                list.clear();
                adapterListViewArtUnion.notifyDataSetChanged();
                page = 1;
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised before the fetch, and getAllMedals decides whether it is past the
                // end.
                page++;
                getAllMedals();
            }
        });
        tv_contribute_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityArtsDetail.this, ActivityMyArticle.class);
                intent.putExtra("periodical", 609);
                intent.putExtra("weiba_id", (Serializable) weiba.get(id));
                startActivity(intent);
            }
        });
        tv_read_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the board notice between 3 lines and unlimited, and line records which
                // state comes next.
                tv_read.setMaxLines(line ? Integer.MAX_VALUE : 3);
                line = !line;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are header rows, so position p maps to list index p - 2. For
                // example, position 2 opens list.get(0).
                if (position > 1) {
                    Intent intent = new Intent(ActivityArtsDetail.this, ActivityPostDetail.class);
                    intent.putExtra("post_id", list.get(position - 2).getPost_id());
                    if (t == 6) intent.putExtra("c", 6);
                    startActivity(intent);
                }
            }
        });
        image_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (((Quareto) ActivityArtsDetail.this.getApplicationContext()).HasLoginUser()) {
                    intent = new Intent(ActivityArtsDetail.this, ActivityNewArticle.class);
                    // weiba is empty only in vipager mode before the board list arrives, so the
                    // raw weiba_id from the Intent is used then.
                    intent.putExtra("weiba_id", weiba.isEmpty() ? weiba_id : weiba.get(id));
                } else {
                    intent = new Intent();
                    intent.setClass(ActivityArtsDetail.this, ActivityLogin.class);
                }
                ActivityArtsDetail.this.startActivityForResult(intent, 1);
            }
        });
        iv_article_special.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Quareto) ActivityArtsDetail.this.getApplicationContext()).HasLoginUser()) {
                    // The popup is built from the board shown at that moment and is rebuilt
                    // after a board switch. It is built only once artsPosts is loaded.
                    if (popup == null && artsPosts != null) {
                        popup = new PopupWindowRead(ActivityArtsDetail.this, weiba_logo.get(id),
                                "" + weiba.get(id), weiba_name.get(id), artsPosts.getWeiba_notify());
                    }
                    // Shown below tv_read only when it could be built, so a tap before the first
                    // page loads does nothing.
                    if (popup != null) popup.showBottom(tv_read);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityArtsDetail.this, ActivityLogin.class);
                    ActivityArtsDetail.this.startActivityForResult(intent, 1);
                }
            }
        });
    }
}
