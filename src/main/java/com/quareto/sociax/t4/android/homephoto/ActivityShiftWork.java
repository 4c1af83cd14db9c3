/*
 * Lets the user move pictures from one album into another album of their own. From the intent it
 * reads the source album id ("a_id"), the picture ids ("ap_ids") and the picture URLs, then shows
 * the first picture and the count. A pull-to-refresh list pages through the current user's albums
 * in the background, and each reply reaches TaskHandler as message 704. Tapping an album stores
 * its id in to_id and starts the move call, whose reply arrives as message 710. On the main
 * thread, TaskHandler appends each page or rolls pg back, and after a successful move it raises
 * ActivityPortfolio.refresh and closes.
 */
package com.quareto.sociax.t4.android.homephoto;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterPortfolio;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.SampleReels;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityShiftWork extends QuaretoAbscractActivity {
    private TextView tv_cart;
    private TextView tv_sum;
    private RoundCornerImageView image_zuo;
    private String from_id;
    private List<String> list_img;
    private PullToRefreshListView pull_refresh_list;
    /**
     * Backing list shared with adapterMyArticle; change it, then call notifyDataSetChanged.
     */
    private List<SampleReels.DataBean> listArticle = new ArrayList<>();
    private AdapterPortfolio adapterMyArticle;
    /**
     * Page number starting at 1. A pull-up raises it before fetching, a pull-down resets it, and
     * the handler lowers it again after an empty or failed page.
     */
    private int pg = 1;
    private SampleReels sampleReels;
    /**
     * Target album id, set by the item click just before getAllMeals runs.
     */
    private String to_id;
    private String ap_ids;

    public void getAllMearl() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message message = new Message();
                message.what = 704;
                // Load one page of the user's albums in the background
                String result = null;
                try {
                    Api.Public users = new Api.Public();
                    // pg is read when the thread runs, so the page requested is the value set just
                    // before getAllMearl was called.
                    result = users.getAlbumList(Quareto.getMy().getUid(), pg);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = result;
                shandler.sendMessage(message);
            }
        });
        thread.start();
    }

    public void getAllMeals() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message message = new Message();
                message.what = 710;
                // Move the selected pictures to the chosen album in the background
                String result = null;
                try {
                    Api.Users users = new Api.Users();
                    // from_id, ap_ids and to_id are read when the thread runs, after the item
                    // click has set to_id.
                    result = users.getMvAlbumPics(from_id,
                            ap_ids,
                            to_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = result;
                shandler.sendMessage(message);
            }
        });
        thread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        initview();
        initData();
    }

    private void initview() {
        from_id = getIntent().getStringExtra("a_id");
        ap_ids = getIntent().getStringExtra("ap_ids");
        list_img = (List<String>) getIntent().getSerializableExtra("list_Attach_url");
        tv_cart = (TextView) findViewById(R.id.tv_cart);
        image_zuo = (RoundCornerImageView) findViewById(R.id.image_zuo);
        tv_sum = (TextView) findViewById(R.id.tv_sum);
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH turns on pull-down (reload) and pull-up (next page).
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        adapterMyArticle = new AdapterPortfolio(this, listArticle);
        pull_refresh_list.setAdapter(adapterMyArticle);
        // Needs at least one URL in "list_Attach_url", because it reads index 0.
        Glide.with(this)
                .load(list_img.get(0))
                .into(image_zuo);
        // For example, 3 URLs give "共3张作品".
        tv_sum.setText("共" + list_img.size() + "张作品");
        tv_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pg = 1;
                // Clears the list before fetching, so page 1 replaces the old rows instead of
                // being added after them.
                listArticle.clear();
                adapterMyArticle.notifyDataSetChanged();
                getAllMearl();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, pg goes from 2 to 3, and the reply is added after the rows already
                // shown.
                pg++;
                getAllMearl();
            }
        });
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include one header row, so position 1 maps to listArticle index 0.
                to_id = listArticle.get(position - 1).getA_id();
                getAllMeals();
            }
        });
    }

    private void initData() {
        getAllMearl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shif_work;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    private TaskHandler shandler = new TaskHandler();

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 704:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        sampleReels = gson.fromJson(msg.obj.toString(), SampleReels.class);
                        // An empty page after the first means there are no more albums, so the
                        // increment is undone and "到底了" is shown. An empty first page simply adds
                        // nothing.
                        if (sampleReels.getData().size() == 0 && pg > 1) {
                            pg--;
                            ToastUtils.showLongToast("到底了");
                        } else {
                            listArticle.addAll(sampleReels.getData());
                            adapterMyArticle.notifyDataSetChanged();
                        }
                    } else {
                        // Lowering pg after a failure makes the next pull-up ask for the same page
                        // again; for example, a failed page 3 sets pg back to 2.
                        if (pg > 1) {
                            pg--;
                        }
                        ToastUtils.showLongToast("加载失败");
                    }
                    // Runs on every 704 path so the refresh indicator always stops.
                    pull_refresh_list.onRefreshComplete();
                    break;
                case 710:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // Status 0 means success; any other status shows the server's "msg"
                            // text.
                            if (jsonObject.getInt("status") == 0) {
                                ToastUtils.showLongToast("作品移动成功");
                                ActivityPortfolio.refresh = true;
                                finish();
                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                            // Breaking here skips the failure toast; a JSONException or a null
                            // reply falls through to "作品移动失败".
                            break;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    ToastUtils.showLongToast("作品移动失败");
                    break;
            }
        }

    }
}
