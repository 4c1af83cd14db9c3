/*
 * Shows a paged list of forum posts under a tappable banner image, with a top bar and a bottom bar
 * that slide out of view while the list is scrolled down. onCreate builds the views, then starts
 * two worker threads: one fetches a page of posts and one fetches the banner. Each thread posts
 * its raw result to TaskHandler, which parses it on the main thread and either appends posts to
 * the shared list or loads the banner image and link. Pull-down resets paging and refetches both;
 * pull-up requests the next page, and the handler rolls the page number back if that load fails.
 * The scroll listener picks between animatorHide and animatorShow, which share one running
 * AnimatorSet and a busy flag.
 */
package com.quareto.sociax.t4.android.article;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterWeibaArticle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.homenew.ActivityDryCargo;
import com.quareto.sociax.t4.android.homenew.ActivityHomeNew;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.weiba.ActivityPostDetail;
import com.quareto.sociax.t4.gson.ArtsPosts;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySearchArt extends QuaretoAbscractActivity {
    /**
     * Page number, counted from 1, for the next post request; pull-down resets it, pull-up raises
     * it, and a failed load lowers it again.
     */
    private int page = 1;
    /**
     * Page count taken from the last parsed post response; it starts at 1 so the first request is
     * allowed.
     */
    private int totalPages = 1;
    private Button btn_article_new,btn_article_no;
    private ImageView image_back;
    private TaskHandler mHandler = new TaskHandler();
    private PullToRefreshListView pull_refresh_list;
    private ListView listView;
    private ArtsPosts artsPosts;
    /**
     * Backing list shared with the adapter; the refresh listener clears it and the handler appends
     * to it, both on the main thread.
     */
    private List<ArtsPosts.DataBean> list = new ArrayList<>();
    private AdapterWeibaArticle adapterWeibaArticle;
    private TextView tv_click;
    private RelativeLayout rl_top;
    private LinearLayout li_bottom;
    private int top_height,bottom_height;
    private View headerView;
    private ImageView image_header;
    /**
     * Link target from the banner response; it stays empty until a banner loads, and the header
     * click ignores taps until then.
     */
    private String data="";
    /**
     * First visible list position, updated on every scroll callback.
     */
    private int oldVisibleItem = 0;
    /**
     * First visible position recorded at the previous idle state, used as the baseline for the
     * next scroll direction.
     */
    private int oldVisibleItemStart = 0;
    /**
     * The running bar animation, whether hide or show; it is cancelled before a new one replaces
     * it.
     */
    AnimatorSet hideAnimatorSet;
    /**
     * True while no bar animation is in progress; each animation sets it false at start and true
     * when its top-bar animator ends.
     */
    private boolean isHideTitle = true;

    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seatch_art;
    }

    /**
     * Loads the current page of posts (15 per page) on a new thread and hands the result to the
     * handler as message 505. Past the last page it sends no request and only shows an end-of-list
     * toast and stops the refresh spinner.
     */
    public void getAllMedals(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (page <= totalPages){
                    Message message = new Message();
                    message.what = 505;
                    try {
                        // If the call throws, obj stays null, and the handler treats that as a
                        // failed load.
                        message.obj = new Api.WeibaApi().getWeibaPostsList(15,page,0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(message);
                }else {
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
     * Fetches the banner data on a new thread and hands it to the handler as message 604.
     */
    public void getAllMeal(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 604;
                try {
                    message.obj = new Api.Public().getActImg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        // Views and the adapter must exist before either fetch starts, because the handler writes
        // to them.
        initview();
        getAllMedals();
        getAllMeal();
    }

    private void initview() {
        btn_article_new = (Button) findViewById(R.id.btn_article_new);
        btn_article_no = (Button) findViewById(R.id.btn_article_no);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_click = (TextView) findViewById(R.id.tv_click);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        li_bottom = (LinearLayout) findViewById(R.id.li_bottom);
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        headerView = LayoutInflater.from(ActivitySearchArt.this).inflate(R.layout.activity_search_header, null);
        image_header = (ImageView) headerView.findViewById(R.id.image_header);
        listView = pull_refresh_list.getRefreshableView();
        // The header is added before setAdapter, because older platform versions reject headers
        // added after the adapter is set.
        listView.addHeaderView(headerView);
        adapterWeibaArticle = new AdapterWeibaArticle(this, list);
        listView.setAdapter(adapterWeibaArticle);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first two positions are the refresh header and the image header
                if (position > 1){
                    Bundle bundle = new Bundle();
                    // Subtracting 2 skips the two header rows, so list position 2 maps to the
                    // first post.
                    bundle.putInt("post_id",list.get(position-2).getPost_id());
                    ActivityStack.startActivity(ActivitySearchArt.this,
                            ActivityPostDetail.class, bundle);
                }
            }
        });

        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared and the adapter notified before refetching, so stale rows
                // are not shown while the new first page loads.
                page = 1;
                list.clear();
                adapterWeibaArticle.notifyDataSetChanged();
                getAllMedals();
                getAllMeal();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; the handler lowers it again if the load
                // fails, so the next pull-up retries the same page.
                page++;
                getAllMedals();

            }
        });

        btn_article_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySearchArt.this,ActivityNewArticle.class);
                startActivity(intent);
            }
        });

        image_back .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_article_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActivitySearchArt.this, ActivityDryCargo.class);
                startActivity(intent);
            }
        });

        image_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no link loaded yet
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                Uri uri = Uri.parse(data);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        tv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySearchArt.this, ActivityHomeNew.class);
                intent.putExtra("style", 2);
                startActivity(intent);
            }
        });

        // The bars are measured with UNSPECIFIED specs because they have no laid-out height yet in
        // onCreate; the measured heights are the slide distances used by the animations.
        int w=View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h=View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        rl_top.measure(w, h);
        li_bottom.measure(w, h);
        top_height =rl_top.getMeasuredHeight();
        bottom_height = li_bottom.getMeasuredHeight();

        // hide the bars when scrolling down, show them again when scrolling up
        pull_refresh_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state acts. The first visible position when scrolling stops is
                // compared with the position saved at the previous stop; for example, from 0 to 5
                // hides the bars, and a later stop at 3 shows them. isHideTitle keeps a new
                // animation from starting while one is still running.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        if(oldVisibleItem > oldVisibleItemStart){
                            if(isHideTitle){
                                animatorHide();
                            }
                        }

                        if(oldVisibleItem < oldVisibleItemStart){
                            if(isHideTitle) {
                                // The bars are made visible before sliding back, because a
                                // completed hide leaves them GONE.
                                rl_top.setVisibility(View.VISIBLE);
                                li_bottom.setVisibility(View.VISIBLE);
                                animatorShow();
                            }
                        }
                        // The baseline is saved whichever direction was taken, so the next
                        // comparison measures only the next gesture.
                        oldVisibleItemStart = oldVisibleItem;
                }

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Records the position continuously so the idle handler sees where scrolling
                // stopped.
                oldVisibleItem = firstVisibleItem;
            }
        });

    }

    /**
     * Slides the top bar up by its own height and the bottom bar down by its own height, both over
     * 300 ms, starting from their current offsets so an interrupted show continues smoothly. Only
     * the top animator has a listener; it clears the busy flag and sets both bars to GONE.
     */
    public void animatorHide(){
        isHideTitle = false;
        if (hideAnimatorSet !=null){
            hideAnimatorSet.cancel();
        }
        hideAnimatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<Animator>();
        ObjectAnimator animator =   ObjectAnimator.ofFloat(rl_top, "translationY",
                rl_top.getTranslationY(),-top_height);
        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(li_bottom,"translationY",
                li_bottom.getTranslationY(),bottom_height);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isHideTitle = true;
                rl_top.setVisibility(View.GONE);
                li_bottom.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animators.add(animator);
        animators.add(bottomAnimator);
        hideAnimatorSet.setDuration(300);
        hideAnimatorSet.playTogether(animators);
        hideAnimatorSet.start();

    }

    /**
     * Mirrors animatorHide by returning both bars to zero translation from wherever they are. Its
     * listener only clears the busy flag, because the caller has already made the bars visible.
     */
    public void animatorShow(){
        isHideTitle = false;
        if (hideAnimatorSet !=null){
            hideAnimatorSet.cancel();
        }
        hideAnimatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<Animator>();
        ObjectAnimator animator =   ObjectAnimator.ofFloat(rl_top, "translationY",
                rl_top.getTranslationY(),0);
        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(li_bottom,"translationY",
                li_bottom.getTranslationY(),0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isHideTitle = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animators.add(animator);
        animators.add(bottomAnimator);
        hideAnimatorSet.setDuration(300);
        hideAnimatorSet.playTogether(animators);
        hideAnimatorSet.start();

    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 505:
                    if (msg.obj != null){
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            artsPosts = gson.fromJson(msg.obj.toString(),ArtsPosts.class);
                            // totalPages is refreshed from every response, so getAllMedals always
                            // checks against the latest count.
                            totalPages = artsPosts.getTotalPages();
                            list.addAll(artsPosts.getData());
                            adapterWeibaArticle.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure rolls back the page raised by pull-up; page 1 is
                            // never lowered.
                            if (page > 1){
                                page--;
                            }
                        }
                    }else {
                        if (page > 1){
                            page--;
                        }
                    }
                    // The spinner stops after every outcome: success, parse error or null result.
                    pull_refresh_list.onRefreshComplete();
                    break;
                case 604:
                    if(msg.obj!=null){
                        try {
                            // The banner response is read as a JSON array and only its first
                            // element is used; an empty array or a missing key throws
                            // JSONException, which is caught and leaves the banner unchanged.
                            JSONArray jsonArray = new JSONArray(msg.obj.toString());
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String image = jsonObject.getString("image");
                            int pic_width = jsonObject.getInt("pic_width");
                            int pic_height = jsonObject.getInt("pic_height");
                            int w = getWindowManager().getDefaultDisplay().getWidth();
                            if (!TextUtils.isEmpty(image)) {
                            Picasso.with(ActivitySearchArt.this).load(image)
                                    .placeholder(R.drawable.image327x327)
                                    .resize(w,(int)((float)w / pic_width * pic_height))
                                    .error(R.drawable.image327x327).into(image_header);
                            }
                            // The link is read after the image request, so it is updated even when
                            // the image URL is empty.
                            data = jsonObject.getString("data");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

}
