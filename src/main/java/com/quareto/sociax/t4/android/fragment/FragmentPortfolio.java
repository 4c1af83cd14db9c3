/*
 * Shows one user's portfolio albums in a ListView, loading pages on a worker thread and handing
 * the raw JSON to a Handler that updates the list. getAllMearl asks for page pg of uid's albums
 * and tags the reply with the current loadSeq. Refresh resets the page, bumps loadSeq and clears
 * the list, so replies from before the reset are dropped. Reply 704 appends the parsed albums, may
 * open the first album when onRefresh set jump, resizes the host ActivityUserInfo and ends its
 * pull-to-refresh. getAllAlbum sends a delete for a_id, and reply 712 reloads the list on status
 * 0.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterPortfolio;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.guideview.Guide;
import com.quareto.sociax.t4.android.guideview.GuideBuilder;
import com.quareto.sociax.t4.android.guideview.SimpleComponentEight;
import com.quareto.sociax.t4.android.homephoto.ActivityPortfolio;
import com.quareto.sociax.t4.android.interfaces.Refresh;
import com.quareto.sociax.t4.android.user.ActivityUserInfo;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.SampleReels;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：展示模特作品集
 */
public class FragmentPortfolio extends FragmentSociax implements Refresh {
    /**
     * Read and cleared in setUserVisibleHint: if it is true when the fragment becomes visible, the
     * list reloads from page one once.
     */
    public static boolean refresh = false;
    private AdapterPortfolio adapterMyArticle;
    private SampleReels sampleReels;
    private List<SampleReels.DataBean> listArticle = new ArrayList<>();
    /**
     * 1-based page number sent to getAlbumList; Refresh sets it back to 1 and UpRefresh increments
     * it.
     */
    private int pg = 1;
    /**
     * Load generation counter. Each Refresh increments it, and the handler drops 704 replies whose
     * arg1 differs. Example: page 2 requested with seq 0, then Refresh makes it 1, so the late
     * reply tagged 0 is skipped and cannot refill the cleared list.
     */
    private int loadSeq = 0;
    private String a_id;//删除的”我的作品集“id
    private TaskHandler shandler = new TaskHandler();
    private boolean load = true;
    private ListView pull_refresh_list;
    /**
     * Set by onRefresh. The next page that loads without error opens the first album, then the
     * handler clears this flag.
     */
    private boolean jump = false;
    private String title;

    public TextView tv_title;
    public ImageView image_header_one;
    private View headerView;
    private RelativeLayout rl_header;

    /**
     * Fetches page pg for uid off the main thread and posts the raw response to shandler as
     * message 704.
     */
    public void getAllMearl() {
        // Captured before the thread starts so the reply carries the generation current at request
        // time, not the one current when it returns.
        final int seq = loadSeq;
        new Thread(new Runnable() {
            public void run() {
                Quareto application = (Quareto) getActivity().getApplication();
                Message msg = new Message();
                msg.what = 704;
                msg.arg1 = seq;
                String code = null;
                try {
                    // On ApiException code stays null. The handler then skips parsing but still
                    // adjusts the height and calls onRefreshComplete.
                    code = new Api.Public().getAlbumList(uid, pg);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = code;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends the delete request for a_id on a worker thread. The reply arrives as message 712.
     */
    public void getAllAlbum() {
        new Thread(new Runnable() {
            public void run() {
                Quareto application = (Quareto) getActivity().getApplication();
                Message msg = new Message();
                msg.what = 712;
                String code = null;
                try {
                    code = new Api.Users().getdelAlbum(a_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = code;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_porfolio;
    }

    @Override
    public void initData() {
        getAllMearl();
    }

    @Override
    public void initIntentData() {

    }

    @Override
    public void initListener() {
        // A tap opens ActivityPortfolio for the album at that position, using the position as an
        // index into listArticle, and passes the whole list along.
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(
                        getContext(),
                        ActivityPortfolio.class);
                intent.putExtra("uid", listArticle.get(position).getUid());
                intent.putExtra("a_id", listArticle.get(position).getA_id());
                intent.putExtra("zhangshu", listArticle.get(position)
                        .getPic_count());
                intent.putExtra("title", listArticle.get(position).getName());
                // The cast works because listArticle is an ArrayList, which implements
                // Serializable.
                intent.putExtra("list", (Serializable) listArticle);
                intent.putExtra("my_page", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Set before Refresh so the reply to this reload opens the first album.
        jump = true;
        Refresh();
    }

    @Override
    public void initView() {
        pull_refresh_list = ((ListView) findViewById(R.id.pull_refresh_list));
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.activity_user_header, null);
        rl_header = (RelativeLayout) headerView.findViewById(R.id.rl_header);
        image_header_one = (ImageView) headerView.findViewById(R.id.image_header_one);
        image_header_one.setImageResource(R.drawable.image_showreel);
        tv_title = (TextView) headerView.findViewById(R.id.tv_title);
        // Requires an arguments bundle. Its "title" string becomes the header text.
        title = getArguments().getString("title");
        tv_title.setText(title);
        // The host context must be an ActivityUserInfo, or this cast throws ClassCastException.
        uid = ((ActivityUserInfo) getContext()).uid;
        Quareto.getMy().getUid();
        adapterMyArticle = new AdapterPortfolio(getContext(), listArticle);
        pull_refresh_list.setAdapter(adapterMyArticle);
        // Returning true consumes the long press, so no item click follows it.
        pull_refresh_list
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(
                            AdapterView<?> parent, View view, int position, long id) {
                        return true;
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the fragment turns visible with the flag set, then clears the flag so
        // it fires once.
        if (isVisibleToUser) {// 对用户可见
            if (refresh) {
                Refresh();
                refresh = false;
            }
        }
    }

    public void Refresh() {
        // Order matters: loadSeq is bumped before the request so in-flight replies are ignored.
        // The adapter is notified so the list empties at once rather than when the new page
        // arrives.
        pg = 1;
        loadSeq++;
        listArticle.clear();
        // The adapter can still be null if this runs from setUserVisibleHint before initView has
        // built it.
        if (adapterMyArticle != null) {
            adapterMyArticle.notifyDataSetChanged();
        }
        getAllMearl();
    }

    /**
     * Requests the next page with the same loadSeq, so the handler appends it to what is already
     * shown.
     */
    public void UpRefresh() {
        pg++;
        getAllMearl();
    }


    /**
     * Posting to the header image delays the guide until after the current UI pass, when the
     * target view has a size and position to highlight.
     */
    public void showGuideView() {
        image_header_one.post(new Runnable() {
            @Override
            public void run() {
                showGuideViewTwo();
            }
        });
    }

    Guide guide;

    private void showGuideViewTwo() {
        final GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(image_header_one)
                .setAlpha(150)
                .setHighTargetGraphStyle(1)
                .setOverlayTarget(false)
                .setExitAnimationId(android.R.anim.fade_out)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        builder.addComponent(new SimpleComponentEight(getContext(),getString(R.string.user_portfolio)));
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        // The guide is attached to the host activity, with image_header_one as its target.
        guide.show(getActivity());
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 704:
                    // Stale generation: a reply requested before the latest Refresh is discarded.
                    if (msg.arg1 != loadSeq) {
                        break;
                    }
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder()
                                    .serializeNulls()
                                    .create();
                            sampleReels = gson.fromJson(msg.obj.toString(), SampleReels.class);
                            // An empty page after the first means the end: pg 3 returning [] shows
                            // the toast and leaves the list as it is. With pg 1 the else branch
                            // runs and adds nothing.
                            if (sampleReels.getData().size() == 0 && pg > 1) {
                                ToastUtils.showLongToast("到底了");
                            } else {
                                listArticle.addAll(sampleReels.getData());
                                adapterMyArticle.notifyDataSetChanged();
                                // jump is consumed once here, opening the first entry with the
                                // same extras an item tap sends.
                                if (jump) {
                                    jump = false;
                                    Intent intent = new Intent(
                                            getContext(),
                                            ActivityPortfolio.class);
                                    intent.putExtra("uid", listArticle.get(0).getUid());
                                    intent.putExtra("a_id", listArticle.get(0).getA_id());
                                    intent.putExtra("zhangshu", listArticle.get(0)
                                            .getPic_count());
                                    intent.putExtra("title", listArticle.get(0).getName());
                                    intent.putExtra("list", (Serializable) listArticle);
                                    startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    // When the host's selected tab is FR_ALL, the list is measured with
                    // UNSPECIFIED specs to get its full content height. The host then gets the
                    // larger of that and bottom_height: measured 600 with bottom_height 900 gives
                    // gao(900), and measured 1200 gives gao(1200).
                    if (ActivityUserInfo.selet == ActivityUserInfo.FR_ALL) {
                        int w = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        int h = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        pull_refresh_list.measure(w, h);
                        int height = pull_refresh_list.getMeasuredHeight();
                        if (height > ActivityUserInfo.bottom_height) {
                            ActivityUserInfo.gao(height);
                        } else {
                            ActivityUserInfo.gao(ActivityUserInfo.bottom_height);
                        }

                    }
                    // The reply may arrive after the fragment has detached, so the activity and
                    // scroll_one are checked before the pull-to-refresh is ended.
                    if (getActivity() != null && ((ActivityUserInfo) getActivity()).scroll_one != null) {
                        ((ActivityUserInfo) getActivity()).scroll_one
                                .onRefreshComplete();
                    }
                    break;
                case 712:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // Status 0 counts as a successful delete: the server message is shown
                            // and the list reloads from page one. Any other status only shows the
                            // message.
                            if (object.getInt("status") == 0) {
                                ToastUtils.showLongToast(object.getString("msg"));
                                Refresh();
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
