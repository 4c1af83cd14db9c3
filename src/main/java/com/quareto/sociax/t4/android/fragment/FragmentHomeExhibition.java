/*
 * Shows an exhibition home page made of a pull-to-refresh scroll view, an ad carousel, a
 * recommended exhibition list and a category grid. initData and each pull-down call getAllMedals,
 * which fetches the first page on a worker thread and posts message 1201 to TaskHandler. On the
 * handler's thread the reply is parsed with Gson into exhibitionHome and fanned out: slides feed
 * the carousel, list items refill the list shared with adapterExhibition, and categories get a new
 * grid adapter. The grid click listener reads exhibitionHome, and onResume/onStop start and stop
 * the carousel's cycling.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterExhibition;
import com.quareto.sociax.t4.adapter.AdapterExhibitionTitle;
import com.quareto.sociax.t4.android.exhibition.ActivityExhibitionSpecial;
import com.quareto.sociax.t4.android.function.FunctionAdvertiseCompatibility;
import com.quareto.sociax.t4.android.show.view.GeShowManageActivity;
import com.quareto.sociax.t4.component.CustomListView;
import com.quareto.sociax.t4.gson.ExhibitionHome;
import com.quareto.sociax.t4.gson.Pic;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.ArrayList;
import java.util.List;

public class FragmentHomeExhibition extends FragmentSociax {
    /**
     * Created in a field initializer, so the handler binds to the looper of the thread that
     * constructs the fragment; handleMessage touches views, so that must be the main thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    private PullToRefreshScrollView listview_scroll;
    private CustomListView list_view;
    private AdapterExhibition adapterExhibition;
    public GridView grid_view;
    public AdapterExhibitionTitle adapterExhibitionTitle;
    /**
     * The same list instance is handed to adapterExhibition, so the handler clears and refills it
     * in place instead of replacing it, and notifyDataSetChanged then shows the new rows.
     */
    private List<ExhibitionHome.ListBeanX> list_exhibition = new ArrayList<>();
    private ExhibitionHome exhibitionHome;
    private FunctionAdvertiseCompatibility fc_ads;
    private TextView tv_apply;

    /**
     * Always posts message 1201 to mHandler. If the API call throws, obj stays null and the
     * handler only ends the refresh indicator.
     */
    public void getAllMedals() {
        // The network call runs off the UI thread; results reach the views only through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1201;
                try {
                    Api.Exhibition api = new Api.Exhibition();
                    Object object = api.getFirstPage();
                    // Whatever the API returns is later read through toString() as JSON text.
                    message.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }


    @Override
    public void initView() {
        listview_scroll = (PullToRefreshScrollView) findViewById(R.id.listview_scroll);
        // Only pull-down is enabled, matching the fact that only onPullDownToRefresh triggers a
        // reload.
        listview_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //广告设置
        initAds();
        list_view = (CustomListView) findViewById(R.id.list_view);
        adapterExhibition = new AdapterExhibition(getContext(), list_exhibition);
        list_view.setAdapter(adapterExhibition);
        grid_view = (GridView) findViewById(R.id.grid_view);
        tv_apply = (TextView) findViewById(R.id.tv_apply);
    }


    @Override
    public void initListener() {
        listview_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //TODO 调用上拉刷新的方法
            }
        });


        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(),GeShowManageActivity.class);
                startActivity(intent);
            }
        });

        //展览类型点击事件
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ActivityExhibitionSpecial.class);
                // Position indexes exhibitionHome.getCategory(), the same list given to
                // adapterExhibitionTitle, so grid cells line up with categories; the grid has no
                // adapter, and so no clickable cells, until a reply has been parsed, which is when
                // exhibitionHome is set.
                intent.putExtra("title", exhibitionHome.getCategory().get(position).getTitle());
                intent.putExtra("type", exhibitionHome.getCategory().get(position).getType());
                intent.putExtra("cid",exhibitionHome.getCategory().get(position).getCid());
                startActivity(intent);
            }
        });
    }


    @Override
    public void initData() {
        getAllMedals();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1201:
                    // The refresh indicator is completed for every reply. Only a non-null
                    // response updates the views.
                    listview_scroll.onRefreshComplete();
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        exhibitionHome = gson.fromJson(msg.obj.toString(), ExhibitionHome.class);
                        //设置广告轮播
                        List<Pic> ta = new ArrayList<>();
                        // Each slide is copied field by field into a Pic because carrouselData
                        // takes a List<Pic>; an empty slide list yields an empty carousel list.
                        for (int i = 0; i < exhibitionHome.getSlide().size(); i++) {
                            Pic t = new Pic();
                            t.setTitle(exhibitionHome.getSlide().get(i).getTitle());
                            t.setData(exhibitionHome.getSlide().get(i).getData());
                            t.setHeight(exhibitionHome.getSlide().get(i).getHeight());
                            t.setWidth(exhibitionHome.getSlide().get(i).getWidth());
                            t.setImage(exhibitionHome.getSlide().get(i).getImage());
                            t.setType(exhibitionHome.getSlide().get(i).getType());
                            ta.add(t);
                        }
                        fc_ads.carrouselData(ta);

                        //展览推荐
                        list_exhibition.clear();
                        list_exhibition.addAll(exhibitionHome.getList());
                        adapterExhibition.notifyDataSetChanged();
                        //设置展览类型
                        adapterExhibitionTitle = new AdapterExhibitionTitle(getContext(), grid_view, exhibitionHome.getCategory());
                        grid_view.setAdapter(adapterExhibitionTitle);
                    }


            }
        }
    }

    private void initAds() {
        fc_ads = (FunctionAdvertiseCompatibility) findViewById(R.id.fc_ads);
        //设置广告图的比例
        int screenWidth = UnitSociax.getWindowWidth(getContext());
        // The carousel height is 0.5625 (9/16) of the screen width; for example a 1080 px wide
        // screen gives 1080 × 0.5625 = 607.5, truncated by the int cast to 607 px.
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.5625));
        fc_ads.setLayoutParams(lp);
        fc_ads.initAds();
    }


    @Override
    public void initIntentData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exhibittion;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Auto-cycling is stopped while the fragment is not visible.
        fc_ads.stopAutoCycle();
    }

    @Override
    public void onResume() {
        // The isCycling check keeps a resume from starting a second cycle on top of one still
        // running.
        if (!fc_ads.isCycling()) {
            fc_ads.startCycle();
        }
        super.onResume();
    }

}
