/*
 * Lets the user pick one image from an album, identified by the "a_id" intent extra, in a
 * two-column staggered grid, and passes it on to ActivityCoverConfirm. Pages of pictures are
 * fetched on a background thread and handed to TaskHandler as message 705, which appends them to
 * the shared list that CoverAdapter displays. The page counter pg and the list are shared state:
 * pull-down resets both, and pull-up advances pg so that new rows are appended. Confirming reads
 * the row at index selected and closes this screen.
 */
package com.quareto.sociax.t4.android.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ScrollView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.CoverAdapter;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.SmapleReelsDetails;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityCoverSelect extends QuaretoAbscractActivity {

    private PullToRefreshScrollView pull_refresh_list;
    private View btn_affirm;
    private RecyclerView recyler_list;
    private CoverAdapter adapter;
    private int pg = 1;
    private TaskHandler shandler = new TaskHandler();
    private List<HashMap<String, String>> list = new ArrayList<>();
    private String a_id;
    private SmapleReelsDetails smapleReelsDetails;
    public int selected = -1;

    /**
     * Fetches page pg for the current user and a_id off the main thread. If the API throws, s
     * stays null and the message is still sent, so the handler can end the refresh.
     */
    public void getAllMearl() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 705;
                String s = null;
                try {
                    s = new Api.Public().getAlbumPicList(Quareto.getMy().getUid(), a_id, pg);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = s;
                // shandler was created with the activity on the main thread, so handleMessage runs
                // there and may touch views and the list.
                shandler.sendMessage(msg);
            }
        });
        thread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a_id must be set before getAllMearl runs, because the fetch reads it.
        a_id = getIntent().getStringExtra("a_id");
        initview();
        initListener();
        getAllMearl();
    }

    private void initview() {
        btn_affirm = title.getRight();
        pull_refresh_list = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_list);
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        recyler_list = (RecyclerView) findViewById(R.id.recyler_list);
        // Turning off the grid's own vertical scrolling leaves scrolling to the surrounding
        // pull-to-refresh ScrollView.
        recyler_list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new CoverAdapter(this, list);
        recyler_list.setAdapter(adapter);
    }

    private void initListener() {
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Refresh starts again from page 1, and the old rows are dropped first so the new
                // first page does not follow them.
                pg = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getAllMearl();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // pg is advanced before the fetch, so the request asks for the next page and its
                // rows are appended.
                pg++;
                getAllMearl();
            }
        });
        btn_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected counts rows across every loaded page, as list does.
                if (selected >= 0 && selected < list.size()) {
                    HashMap<String, String> picked = list.get(selected);
                    Intent intent = new Intent(ActivityCoverSelect.this, ActivityCoverConfirm.class);
                    intent.putExtra("tu", picked.get("tupian"));
                    // width and height were stored with String.valueOf in the handler, so parseInt
                    // reverses that.
                    intent.putExtra("height", Integer.parseInt(picked.get("height")));
                    intent.putExtra("width", Integer.parseInt(picked.get("width")));
                    startActivity(intent);
                    // This screen is closed so that going back from the confirm screen does not
                    // return here.
                    finish();
                }
            }
        });
    }


    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(this, "取消", "确定");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cover_select;
    }

    @Override
    public String getTitleCenter() {
        return "选择封面图片";
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only 705, which getAllMearl sends, is handled, and all other codes are ignored.
            switch (msg.what) {
                case 705:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        smapleReelsDetails = gson.fromJson(msg.obj.toString(), SmapleReelsDetails.class);
                        // An empty page after the first shows a toast and leaves the list
                        // unchanged. An empty first page takes the else branch, adds nothing and
                        // just refreshes the adapter.
                        if (smapleReelsDetails.getData().size() == 0 && pg > 1) {
                            ToastUtils.showLongToast("到底了");
                        } else {
                            int m = UnitSociax.getWindowWidth(ActivityCoverSelect.this);
                            // each of the two grid columns takes half the screen width
                            int kuan = m / 2;
                            // Each row holds strings: for example, on a 1080-pixel-wide screen
                            // with an 800×600 image, it holds kuan "540", width "800", height
                            // "600" and the URL under tupian.
                            for (int i = 0; i < smapleReelsDetails.getData().size(); i++) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("kuan", String.valueOf(kuan));
                                hashMap.put("width", String.valueOf(smapleReelsDetails.getData().get(i).getAttach_width()));
                                hashMap.put("height", String.valueOf(smapleReelsDetails.getData().get(i).getAttach_height()));
                                hashMap.put("tupian", smapleReelsDetails.getData().get(i).getAttach_url());
                                list.add(hashMap);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // The refresh is ended on every 705 message, including a null or empty result,
                    // so the pull indicator never stays spinning.
                    pull_refresh_list.onRefreshComplete();

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Allows other objects holding this activity to redraw the grid after changing shared state
     * such as selected.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

}
