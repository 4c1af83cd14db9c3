/*
 * Shows a paged grid of scene or frame items grouped by category tabs and returns the item the
 * user picks, or a chosen image path, to the activity that started it. Network calls run on plain
 * worker threads and post the raw JSON string to TaskHandler, which parses it on the main thread.
 * Parsed items are appended both to list_image, which the adapter draws, and to a typed list, so a
 * grid position indexes both. The category response must arrive first: it fills list_title and
 * list_id, builds the tabs and sets category. Item pages load only after a tab selection or a pull
 * gesture.
 */
package com.quareto.sociax.t4.android.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterDrawWarehouse;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.homephoto.ActivityMoreScene;
import com.quareto.sociax.t4.android.homephoto.ActivityMoreSceneDrawWarehouse;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.temp.SelectImageListener;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.gson.KuangTab;
import com.quareto.sociax.t4.gson.MoreSceneFreeList;
import com.quareto.sociax.t4.gson.MoreSceneTab;
import com.quareto.sociax.t4.gson.ScenePicListNew;
import com.quareto.sociax.t4.gson.SceneTab;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.Anim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 画框仓库
 */
public class ActivityDrawWarehouse extends QuaretoAbscractActivity {
    private ImageView image_back;
    private TextView tv_center;
    /**
     * Static so other classes can reach the tabs; onDestroy clears it only when it still points at
     * this instance's view.
     */
    public static TabLayout tab_essence;
    private GridView grid_view;
    private PullToRefreshScrollView pull_scrollview;
    /**
     * Stays 2 unless the "type" extra is given; 0 selects scene lists and 1 frame lists. For any
     * other value, tab changes clear nothing and 1002 responses append nothing.
     */
    private int type = 2;
    private AdapterDrawWarehouse adapter_draw_warehouse;
    /**
     * 图片选择监听类
     */
    protected SelectImageListener listener_selectImage;
    private ImageView iv_save;
    /**
     * Created during field initialisation on the main thread, so its no-argument Handler
     * constructor binds it to the main looper and handleMessage may touch views.
     */
    private TaskHandler shandler = new TaskHandler();
    /**
     * Category ids, index-aligned with list_title; the tab listener maps a tab title to its id
     * through the shared index.
     */
    private List<Integer> list_id = new ArrayList<>();
    private List<String> list_title = new ArrayList<>();
    private int category = 0;
    private SceneTab sceneTab;
    private KuangTab kuangTab;
    /**
     * Typed items in the same order as list_image while type is 0 and more is false; the click
     * listener reads them by grid position.
     */
    private List<ScenePicListNew> list_scenePicListNew = new ArrayList<>();
    /**
     * Frame items in the same order as list_image while type is 1.
     */
    private List<GsonKuang> list_gsonKuang = new ArrayList<>();
    /**
     * Scene items used instead of list_scenePicListNew when more is true; also index-aligned with
     * list_image.
     */
    private List<MoreSceneFreeList> list_more = new ArrayList<>();
    /**
     * Adapter rows, each a map with keys "image", "paid" and "is_new" built in TaskHandler.
     */
    private List<HashMap<String, Object>> list_image = new ArrayList<>();
    /**
     * 1-based page number; reset to 1 on tab change or pull-down, and incremented before each
     * pull-up fetch.
     */
    private int page = 1;
    private TextView tv_top;
    private Quareto app;
    /**
     * Set from the mere presence of the "more" extra, so even an extra with value false switches
     * to the multi-mount list.
     */
    private boolean more = false;
    /**
     * Passed through unchanged to getMultiMountList; taken only from the starting intent.
     */
    private int frame_type;
    private int shape;

    /**
     * 展示列表接口
     */
    public void getAllMearl() {
        // Runs the blocking API call off the main thread; on ApiException str stays null, and the
        // handler ignores a null 1001 message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1001;
                String str = null;
                try {
                    // Fetches the category list for the current type; the reply becomes the tabs.
                    str = new Api.Vip().getShopGoodsForSeller(type);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    public void getMountList() {
        // Requests one page of items for the current type, category and page, and replies with
        // what 1002.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1002;
                // Remains null when the call fails; the 1002 branch then only stops the refresh
                // indicator.
                String str = null;
                try {
                    str = new Api.Vip().getMountList(type, category, page);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                shandler.sendMessage(msg);
            }
        }).start();
    }
    public void getMultiMountList() {
        // Variant used when more is true; the reply is handled under 1019 and fills list_more.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1019;
                String str = null;
                try {
                    // category and page come from the tab and pull listeners, frame_type and shape
                    // from the starting intent.
                    str = new Api.Vip().getMultiMountList(category,frame_type,shape, page);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads extras before initview, because the adapter is built with the current type.
        super.onCreateNoTitle(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getIntExtra("type", 0);
        }
        if (intent.hasExtra("more")) {
            more = true;
        }
        if (intent.hasExtra("frame_type")) {
            frame_type = intent.getIntExtra("frame_type", 0);
        }
        if (intent.hasExtra("shape")) {
            shape = intent.getIntExtra("shape", 0);
        }
        initview();
        initListener();
        // Only the category request starts here; item pages wait until a tab is selected.
        getAllMearl();
    }

    private void initview() {
        iv_save = (ImageView) findViewById(R.id.iv_save);
        grid_view = (GridView) findViewById(R.id.grid_view);
        pull_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_scrollview);
        // BOTH lets the user pull down to reload page 1 and pull up to load the next page.
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter holds list_image itself, so later appends show up after
        // notifyDataSetChanged.
        adapter_draw_warehouse = new AdapterDrawWarehouse(this, list_image, type);
        grid_view.setAdapter(adapter_draw_warehouse);
        tv_center = (TextView) findViewById(R.id.tv_center);
        // Any type other than 0 or 1 leaves the centre title unchanged.
        if (type == 0) {
            tv_center.setText("场景库");
        } else if (type == 1) {
            tv_center.setText("画框库");
        }

        image_back = (ImageView) findViewById(R.id.image_back);
        tab_essence = (TabLayout) findViewById(R.id.tab_essence);
        listener_selectImage = new SelectImageListener(ActivityDrawWarehouse.this);
        tv_top = (TextView) findViewById(R.id.tv_top);
    }

    private void initListener() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The tab listener must be registered before the 1001 response adds tabs, since list
        // loading starts from tab selection.
        tab_essence.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int a = 0;
                // Finds the index of the tab title in list_title. With titles ["A","B","C"] and
                // tab "B" it gives a = 1, so category = list_id.get(1). On duplicate titles the
                // last match wins; with no match a stays 0.
                for (int i = 0; i < list_title.size(); i++) {
                    if (tab.getText().toString().equals(list_title.get(i))) {
                        a = i;
                    }
                }
                category = list_id.get(a);
                // Clears the display rows and the typed list for the current type so the new
                // category starts at page 1. In more mode with type 1, list_more is not cleared
                // here.
                if (type == 0) {
                    list_image.clear();
                    list_scenePicListNew.clear();
                    list_more.clear();
                    page = 1;
                } else if (type == 1) {
                    list_image.clear();
                    list_gsonKuang.clear();
                    page = 1;
                }
                if (more) {
                    getMultiMountList();
                    // The link to the extra scene warehouse is shown only for category id 2 in
                    // more mode.
                    if (category==2){
                        tv_top.setVisibility(View.VISIBLE);
                    }else {
                        tv_top.setVisibility(View.GONE);
                    }
                } else {
                    getMountList();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes into the typed list matching the current mode, which holds
                // because both lists are appended together in TaskHandler.
                app = (Quareto) getApplicationContext();
                if (type == 0) {
                    if (more) {
                        // paid == 1 means the item can be used directly: it goes back to the
                        // caller with result code 1009 and this screen closes.
                        if (list_more.get(position).getPaid() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("data", (Parcelable) list_more.get(position));
                            // Also hands the chosen item's position JSON to ActivityMoreScene
                            // through its static field before finishing.
                            ActivityMoreScene.pos = list_more.get(position).getPos_json();
                            setResult(1009, intent);
                            finish();
                        } else {
                            // Unpaid items open the purchase screen when a user is logged in, and
                            // otherwise the login screen with request code 1.
                            if (app.HasLoginUser()) {
                                Intent intent_buy = new Intent(ActivityDrawWarehouse.this, ActivityBuyDraw.class);
                                intent_buy.putExtra("data", (Parcelable) list_more.get(position));
                                intent_buy.putExtra("type", type);
                                // Only this branch passes the more flag on to the purchase screen.
                                intent_buy.putExtra("more", more);
                                startActivity(intent_buy);
                            } else {
                                Intent intent_qing = new Intent();
                                intent_qing.setClass(ActivityDrawWarehouse.this, ActivityLogin.class);
                                startActivityForResult(intent_qing, 1);
                            }
                        }

                    } else {
                        if (list_scenePicListNew.get(position).getPaid() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("data", (Parcelable) list_scenePicListNew.get(position));
                            setResult(1009, intent);
                            finish();
                        } else {
                            if (app.HasLoginUser()) {
                                Intent intent_buy = new Intent(ActivityDrawWarehouse.this, ActivityBuyDraw.class);
                                intent_buy.putExtra("data", (Parcelable) list_scenePicListNew.get(position));
                                intent_buy.putExtra("type", type);
                                startActivity(intent_buy);
                            } else {
                                Intent intent_qing = new Intent();
                                intent_qing.setClass(ActivityDrawWarehouse.this, ActivityLogin.class);
                                startActivityForResult(intent_qing, 1);
                            }
                        }
                    }

                } else if (type == 1) {
                    if (list_gsonKuang.get(position).getPaid() == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("data", (Parcelable) list_gsonKuang.get(position));
                        // Frame results also carry a fastjson string of the item under "datanew",
                        // in addition to the Parcelable.
                        intent.putExtra("datanew", JSON.toJSONString(list_gsonKuang.get(position)));
                        setResult(1009, intent);
                        finish();
                    } else {
                        if (app.HasLoginUser()) {
                            Intent intent_buy = new Intent(ActivityDrawWarehouse.this, ActivityBuyDraw.class);
                            intent_buy.putExtra("data", (Parcelable) list_gsonKuang.get(position));
                            intent_buy.putExtra("type", type);
                            startActivity(intent_buy);
                        } else {
                            Intent intent_qing = new Intent();
                            intent_qing.setClass(ActivityDrawWarehouse.this, ActivityLogin.class);
                            startActivityForResult(intent_qing, 1);
                        }
                    }
                }
            }
        });
        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down drops all loaded rows and refetches page 1 for the current mode and
                // category.
                if (more) {
                    page = 1;
                    list_image.clear();
                    list_more.clear();
                    getMultiMountList();
                } else {
                    if (type == 0) {
                        list_image.clear();
                        list_scenePicListNew.clear();
                        page = 1;
                    } else if (type == 1) {
                        list_image.clear();
                        list_gsonKuang.clear();
                        page = 1;
                    }
                    getMountList();
                }
                // Called right away, so the grid empties before the new page arrives.
                adapter_draw_warehouse.notifyDataSetChanged();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request; the response is appended to the rows
                // already loaded.
                page++;
                if (more) {
                    getMultiMountList();
                } else {
                    getMountList();
                }
            }
        });
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a three-entry list dialog; the click position maps to the entries added
                // below in the same order.
                PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(v.getContext());
                builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (position == 0) {// 本地图片
                            selectPhoto();
                        } else if (position == 1) {// 相机拍照
                            listener_selectImage.cameraImage();
                        } else {// 取消
                            // Any position other than 0 or 1 just closes the dialog.
                            builder.dimss();
                        }
                    }
                });
                List<String> mList = new ArrayList<String>();
                mList.add("本地图片");
                mList.add("相机拍照");
                mList.add("取消");
                builder.create(mList);
            }
        });
        tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityDrawWarehouse.this, ActivityMoreSceneDrawWarehouse.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the screen stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 155: {// 拍照
                    // Asks the media scanner to index the new camera file so it shows up in the
                    // gallery.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            listener_selectImage.photouri));
                    Anim.in(this);
                    Intent hm = new Intent();
                    hm.putExtra("image", listener_selectImage.getImagePath());
                    // Image results use code 1011, which keeps them apart from picked items that
                    // use 1009.
                    setResult(1011, hm);
                    finish();
                    break;
                }
                case 156: {// 资源路径
                    // Only the first path is used; selectPhoto limits the picker to one image.
                    ArrayList<String> path = data.getStringArrayListExtra("select_result");
                    data.getBooleanExtra("select_original", false);
                    Intent hm = new Intent();
                    hm.putExtra("image", path.get(0));
                    setResult(1011, hm);
                    finish();
                    break;
                }
            }

        }
    }

    private void selectPhoto() {
        // Opens the picker for a single image with no camera tile and nothing preselected; the
        // result arrives under request code 156.
        Intent intent = new Intent(ActivityDrawWarehouse.this, MultiImageSelectorActivity.class);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("show_camera", false);
        intent.putExtra("select_count_mode", 1);
        intent.putStringArrayListExtra("default_list", new ArrayList<String>());
        startActivityForResult(intent, 156);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static field; it is only cleared if it
        // still refers to this activity's view.
        if (tab_essence == findViewById(R.id.tab_essence)) {
            tab_essence = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draw_warehouse;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case matches the what code set by one of the fetch methods: 1001 categories,
            // 1002 item pages and 1019 multi-mount pages.
            switch (msg.what) {
                case 1001://展示列表获取分类标题，id
                    if (msg.obj != null) {
                        try {
                            // Tabs are built only once; a later category response is ignored when
                            // titles already exist, which keeps tabs from being added twice.
                            if (list_title.size() == 0) {
                                JSONArray jsonarray = new JSONArray(msg.obj.toString());
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    // Each array element supplies an id and a title at the same
                                    // index.
                                    list_id.add(jsonarray.getJSONObject(i).getInt("mount_category_id"));
                                    list_title.add(jsonarray.getJSONObject(i).getString("title"));
                                }
                                // Expects at least one category; the first id becomes the default
                                // until a tab is chosen.
                                category = list_id.get(0);
                                for (int i = 0; i < list_title.size(); i++) {
                                    tab_essence.addTab(tab_essence.newTab().setText(list_title.get(i)));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1002://列表数据
                    if (msg.obj != null) {
                        if (type == 0) {
                            // Each response holds a data array; each element becomes one adapter
                            // row plus one typed item, so both lists stay the same length.
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            sceneTab = gson.fromJson(msg.obj.toString(), SceneTab.class);
                            for (int i=0;i<sceneTab.getData().size();i++){
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("image", sceneTab.getData().get(i).getAttach_url());
                                map.put("paid", sceneTab.getData().get(i).getPaid());
                                map.put("is_new", sceneTab.getData().get(i).getIs_new());
                                list_image.add(map);
                                list_scenePicListNew.add(sceneTab.getData().get(i));
                            }
                        } else if (type == 1) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // Same row building for frames, filling list_gsonKuang instead.
                            kuangTab = gson.fromJson(msg.obj.toString(), KuangTab.class);
                            for (int i=0;i<kuangTab.getData().size();i++) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("image", kuangTab.getData().get(i).getAttach_url());
                                map.put("paid", kuangTab.getData().get(i).getPaid());
                                map.put("is_new", kuangTab.getData().get(i).getIs_new());
                                list_image.add(map);
                                list_gsonKuang.add(kuangTab.getData().get(i));
                            }
                        }
                        // The grid is refreshed before the pull-to-refresh indicator is stopped.
                        // Without a response only the indicator is stopped.
                        adapter_draw_warehouse.notifyDataSetChanged();
                        pull_scrollview.onRefreshComplete();
                    } else {
                        pull_scrollview.onRefreshComplete();
                    }
                    break;
                case 1019:
                    // Any parse or data error is caught broadly and printed, so a bad page adds
                    // nothing.
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            MoreSceneTab moreSceneTab=gson.fromJson(msg.obj.toString(), MoreSceneTab.class);
                            for (int i=0;i<moreSceneTab.getData().size();i++) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("image", moreSceneTab.getData().get(i).getAttach_url());
                                map.put("paid", moreSceneTab.getData().get(i).getPaid());
                                map.put("is_new", moreSceneTab.getData().get(i).getIs_new());
                                list_image.add(map);
                                list_more.add(moreSceneTab.getData().get(i));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // Unlike 1002, the grid refresh and the stop of the refresh indicator run even
                    // when the response is null.
                    adapter_draw_warehouse.notifyDataSetChanged();
                    pull_scrollview.onRefreshComplete();
                    break;
            }
        }
    }
}
