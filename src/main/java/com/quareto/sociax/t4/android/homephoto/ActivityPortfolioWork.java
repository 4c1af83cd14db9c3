/*
 * Shows the current user's albums in a pull-to-refresh list so the user can pick one and return it
 * to the caller. Pages are fetched on a worker thread and delivered to TaskHandler under code 704,
 * which appends them to the list. Pulling down resets to page 1 through onRefresh, and pulling up
 * asks for the next page. A header row opens a ShowreelWindow for creating an album, with this
 * activity passed as its Refresh. Tapping an album returns its name and a_id with result code 1
 * and closes the screen.
 */
package com.quareto.sociax.t4.android.homephoto;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterPortfolio;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.interfaces.Refresh;
import com.quareto.sociax.t4.android.popupwindow.ShowreelWindow;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.SampleReels;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择作品集的页面
 */

public class ActivityPortfolioWork extends QuaretoAbscractActivity implements Refresh {
    public ImageView image_header_one;
    public TextView tv_title;
    private PullToRefreshListView pull_refresh_list;
    private ListView listview;
    private AdapterPortfolio adapterMyArticle;
    /**
     * Albums from every page loaded so far, shared with the adapter; only onRefresh clears it.
     */
    private List<SampleReels.DataBean> listArticle = new ArrayList<>();
    private SampleReels sampleReels;
    private RelativeLayout rl_header;
    private View headerView;
    private TaskHandler shandler = new TaskHandler();
    /**
     * Owner whose albums are listed, set from the current user in onCreate.
     */
    private int uid = 0;
    /**
     * Page to request, starting at 1. Pull-up raises it, and it is lowered again when that page
     * comes back empty or the request fails.
     */
    private int pg = 1;


    //获取所有作品集的接口
    public void getAllMearl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 704;
                String pass = null;
                try {
                    // A failed request leaves pass null, which the handler treats as a failure.
                    pass = new Api.Public().getAlbumList(uid, pg);//获取作品集列表
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = pass;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 704://获取所有的作品集
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        sampleReels = gson.fromJson(msg.obj.toString(), SampleReels.class);
                        List<SampleReels.DataBean> list2 = sampleReels.getData();
                        // An empty page after the first means there are no more albums. For
                        // example, page 3 coming back empty shows a toast and drops pg to 2, so
                        // the next pull-up asks for page 3 again; an empty first page just leaves
                        // the list empty.
                        if (sampleReels.getData().size() == 0 && pg > 1) {
                            ToastUtils.showLongToast("到底了");
                            pg -= 1;
                        } else {
                            listArticle.addAll(list2);
                            adapterMyArticle.notifyDataSetChanged();
                        }

                    } else if (pg > 1) {
                        // The request failed, so the next pull-up asks for the same page again.
                        pg -= 1;
                    }
                    // Ends the refresh indicator in every case, failure included.
                    pull_refresh_list.onRefreshComplete();

                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = Quareto.getMy().getUid();
        initview();
        initListener();
        getAllMearl();
    }


    private void initview() {
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down refresh and pull-up paging, which initListener routes to their
        // handlers.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        //中间那一块
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_user_header, null);
        rl_header = (RelativeLayout) headerView.findViewById(R.id.rl_header);
        image_header_one = (ImageView) headerView.findViewById(R.id.image_header_one);
        image_header_one.setImageResource(R.drawable.image_showreel);
        tv_title = (TextView) headerView.findViewById(R.id.tv_title);
        tv_title.setText("新建作品集");

        listview = pull_refresh_list.getRefreshableView();
        // The header row sits above the albums, which is why item positions are offset when mapped
        // back to listArticle.
        listview.addHeaderView(headerView);
        //编辑新建作品
        rl_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this activity as the Refresh callback, whose onRefresh reloads the list
                // from page 1.
                ShowreelWindow showreelWindow = new ShowreelWindow(ActivityPortfolioWork.this, ActivityPortfolioWork.this);
                showreelWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });
        adapterMyArticle = new AdapterPortfolio(this, listArticle);
        pull_refresh_list.setAdapter(adapterMyArticle);
    }

    private void initListener() {
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Moves to the next page before fetching; the handler undoes the step if no albums
                // come back.
                pg = pg + 1;
                getAllMearl();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Subtracts 2 for the rows ahead of the first album, one of them the header added
                // in initview, to get the index into listArticle.
                intent.putExtra("name", listArticle.get(position - 2).getName());
                intent.putExtra("a_id", listArticle.get(position - 2).getA_id());
                // Result code 1 is the value ActivityNewPhoto checks for.
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio_work;
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    public String getTitleCenter() {
        return "选择作品集";
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 with an emptied list so the reload doesn't append duplicates.
        pg = 1;
        listArticle.clear();
        adapterMyArticle.notifyDataSetChanged();
        getAllMearl();
    }

}
