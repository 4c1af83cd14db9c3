/*
 * An Android screen where a user picks a live-stream type, a start time, an end time and a region,
 * then submits these as a room application. On creation it starts a worker thread that fetches the
 * time and type options. Every result comes back through TaskHandler, which closes the wait dialog
 * and branches on the message code: 819 fills the option lists, 317 delivers a picked address, and
 * 1001 carries the submit reply. The picker dialogs read those lists and store the chosen ids in
 * fields that roomSubmit sends later. For the region, getcity turns the picked names into area
 * ids, and getcityid turns those ids back into list positions that preselect the next pick.
 */
package com.quareto.sociax.live.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.LiveResponse;
import com.quareto.sociax.live.model.LiveTimeOptions;
import com.quareto.sociax.t4.android.cache.CacheManager;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.CityGson;
import com.quareto.sociax.t4.unit.AddressInitTask;
import com.quareto.sociax.verify.model.AuctionTypeReponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请房间页
 */
public class LiveShenqingActivity extends BaseActivity implements View.OnClickListener {
    private TextView startTv, endTv, cityTv, typeTv, shenqingTv;
    private RelativeLayout startRl, endRl, cityRl, typeRl;
    private SmallDialog smallDialog;
    /**
     * Created during field initialisation on the thread that builds the activity, so handleMessage
     * runs on the UI thread while worker threads post their results here.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Replaced with a freshly parsed list each time message code 100 is handled.
     */
    List<AuctionTypeReponse> typeList = new ArrayList<>();
    /**
     * Null until message 819 is parsed; the three pickers return early while their list is empty
     * or null.
     */
    private List<LiveTimeOptions.KindBean> kind;
    private List<LiveTimeOptions.StartBean> start;
    private List<LiveTimeOptions.EndBean> end;
    /**
     * Id of the chosen start option; stays 0 until the user picks one, and roomSubmit sends
     * whatever value it holds.
     */
    private int startId;
    private int endId;
    private List<String> dizhi = new ArrayList<>();
    /**
     * Server area ids resolved by getcity from the picked names; 0 until a match is found, and
     * sent to the server as they stand.
     */
    private int province = 0;
    private int city = 0;
    private int area = 0;
    /**
     * Indexes into the cached area list for the last picked province, city and county; roomSubmit
     * never sends them, they only seed the next address pick.
     */
    private int province_wei = 0;
    private int city_wei = 0;
    private int area_wei = 0;
    /**
     * Id of the chosen kind, sent as the type argument of roomSubmit.
     */
    private int key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_shenqing);
        // initView must run before initListenner, which attaches listeners to the views it looks
        // up; initData runs last and creates the wait dialog.
        initView();
        initListenner();
        initData();
    }

    private void initData() {
        getAllMedals();
    }


    /**
     * Sends the current selections on a worker thread and posts the reply as code 1001. If the API
     * call throws, msg.obj stays null, so calling toString on it in the handler fails inside its
     * try and shows the submit-failure toast.
     */
    public void roomSubmit() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    // Unpicked values go out as 0, for example province, city and area when no
                    // region was chosen.
                    msg.obj = new Api.Auction().roomSubmit("roomSubmit", startId, endId, key, province, city, area);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even when the call failed, so the handler still closes the wait dialog.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 请求直播时间与类型选项
     */
    public void getAllMedals() {
        // Builds the wait dialog shared with roomSubmit and TaskHandler; because it is created
        // here during onCreate, the later null checks find it set.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        // Taps outside the dialog do not close it; it closes only when the handler receives a
        // message.
        smallDialog.setCanceledOnTouchOutside(false);
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 819;
                try {
                    // On an exception obj stays null, and case 819 then fails inside its try and
                    // shows the load-failure toast.
                    msg.obj = new Api.Auction().timeOption("timeOption");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void initListenner() {
        cityRl.setOnClickListener(this);
        typeRl.setOnClickListener(this);
        startRl.setOnClickListener(this);
        endRl.setOnClickListener(this);
        shenqingTv.setOnClickListener(this);

    }

    private void initView() {
        typeTv = (TextView) findViewById(R.id.type_tv);
        cityTv = (TextView) findViewById(R.id.city_tv);
        startRl = (RelativeLayout) findViewById(R.id.start_rl);
        endRl = (RelativeLayout) findViewById(R.id.end_rl);
        cityRl = (RelativeLayout) findViewById(R.id.city_rl);
        typeRl = (RelativeLayout) findViewById(R.id.type_rl);
        shenqingTv = (TextView) findViewById(R.id.tv_exit);
        startTv = (TextView) findViewById(R.id.start_time_tv);
        endTv = (TextView) findViewById(R.id.end_time_tv);
        // The back button gets its own listener here instead of going through onClick.
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each row opens its picker; the view with id tv_exit is the submit button.
        switch (v.getId()) {
            case R.id.type_rl://类型
                alertTypeList();
                break;
            case R.id.end_rl:
                alertEnd();
                break;
            case R.id.start_rl:
                alertStart();
                break;
            case R.id.tv_exit:
                roomSubmit();
                break;
            case R.id.city_rl:
                //创建一个存放省市JavaBean的集合
                if (CacheManager.isExistDataCache(LiveShenqingActivity.this, "area_json")) {
                    try {
                        String areaJson = String.valueOf(CacheManager.readObject(LiveShenqingActivity.this, "area_json"));
                        Gson gson = new Gson();
                        List<CityGson> list = gson.fromJson(areaJson, new TypeToken<List<CityGson>>() {
                        }.getType());
                        // With province_wei, city_wei and area_wei all 0 (their starting values),
                        // this passes the first province, its first city and that city's first
                        // county. An index out of range throws and is caught below.
                        new AddressInitTask(LiveShenqingActivity.this, mHandler).execute(list.get(province_wei).getAreaName(), list.get(province_wei).getCities().get(city_wei).getAreaName(), list.get(province_wei).getCities().get(city_wei).getCounties().get(area_wei).getAreaName());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Api.Shop oaData = new Api.Shop();
                                oaData.getArea();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }).start();
                }
                break;
        }
    }

    private void alertTypeList() {
        // Returns silently when the options have not loaded, for example after a failed 819 parse.
        if (ObjectUtils.isEmpty(kind)) return;
        List<String> stringList = new ArrayList<>();
        for (LiveTimeOptions.KindBean kindBean : kind) {
            stringList.add(kindBean.getTitle());
        }
        // Items are built in list order, so the dialog's which index lines up with the index in
        // kind.
        final String[] items = stringList.toArray(new String[stringList.size()]);
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("选择");
        alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LiveTimeOptions.KindBean kindBean = kind.get(which);
                String title = kindBean.getTitle();
                key = kindBean.getId();
                typeTv.setText(title);
            }
        });
        alertBuilder.show();
    }

    /**
     * Works like alertTypeList but over start, storing the choice in startId and startTv.
     */
    private void alertStart() {
        if (ObjectUtils.isEmpty(start)) return;
        List<String> stringList = new ArrayList<>();
        for (LiveTimeOptions.StartBean startBean : start) {
            stringList.add(startBean.getTitle());
        }
        final String[] items = stringList.toArray(new String[stringList.size()]);
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("选择");
        alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LiveTimeOptions.StartBean kindBean = start.get(which);
                String title = kindBean.getTitle();
                startId = kindBean.getId();
                startTv.setText(title);
            }
        });
        alertBuilder.show();
    }

    /**
     * Works like alertTypeList but over end, storing the choice in endId and endTv.
     */
    private void alertEnd() {
        if (ObjectUtils.isEmpty(end)) return;
        List<String> stringList = new ArrayList<>();
        for (LiveTimeOptions.EndBean endBean : end) {
            stringList.add(endBean.getTitle());
        }
        final String[] items = stringList.toArray(new String[stringList.size()]);
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("选择");
        alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LiveTimeOptions.EndBean kindBean = end.get(which);
                String title = kindBean.getTitle();
                endId = kindBean.getId();
                endTv.setText(title);
            }
        });
        alertBuilder.show();
    }

    /**
     * Non-static inner class, so it holds a reference to the activity, which the lint warning
     * concerns.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        public TaskHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message code, including 317 from AddressInitTask.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 100:
                    if (msg.obj != null) {
                        try {
                            typeList = new ArrayList<>();
                            // Parses into typeList, but alertTypeList then builds its dialog from
                            // kind, not from typeList.
                            List<AuctionTypeReponse> arrays = JSON.parseArray(msg.obj.toString(), AuctionTypeReponse.class);
                            typeList.addAll(arrays);
                            alertTypeList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 317://地址获取完成
                    // Expects a list of at least three strings in the order province, city,
                    // county.
                    dizhi = (List<String>) msg.obj;
                    cityTv.setText(dizhi.get(0) + " " + dizhi.get(1) + " " + dizhi.get(2));
                    // getcity must run first, because getcityid matches on the ids that getcity
                    // has just set.
                    getcity();
                    getcityid();
                    break;
                case 819:
                    try {
                        // One response carries all three option lists: end times, kinds and start
                        // times.
                        LiveTimeOptions liveResponse = JSON.parseObject(msg.obj.toString(), LiveTimeOptions.class);
                        end = liveResponse.getEnd();
                        kind = liveResponse.getKind();
                        start = liveResponse.getStart();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("加载失败，请重试");
                    }
                    break;
                case 1001:
                    try {
                        LiveResponse liveResponse = JSON.parseObject(msg.obj.toString(), LiveResponse.class);
                        // Status 0 means success: a centred custom toast is shown, then after 1000
                        // ms the room management screen opens and this one finishes. Any other
                        // status shows the server's msg text.
                        if (liveResponse.getStatus() == 0) {
                            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                            ToastUtils.showCustomShort(R.layout.layout_toast_shenqing);
                            // Posted on mHandler, so the navigation runs on the UI thread one
                            // second later.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent liveRoomManageActivity = new Intent(LiveShenqingActivity.this, LiveRoomManageActivity.class);
                                    startActivity(liveRoomManageActivity);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            ToastUtils.showShort(liveResponse.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("提交失败，请重试");
                    }

                    break;
            }
        }
    }

    /**
     * Maps the picked names in dizhi to area ids by exact string match, searching each city only
     * under the matched province and each county only under the matched city. For example, dizhi
     * [A, B, C] sets province to the id of entry A, city to B under A, and area to C under B. The
     * loops do not stop at a match, so a later entry with the same name wins, and a name with no
     * match leaves its field at its previous value.
     */
    private void getcity() {
        //创建一个存放省市JavaBean的集合
        if (CacheManager.isExistDataCache(LiveShenqingActivity.this, "area_json")) {
            try {
                String areaJson = String.valueOf(CacheManager.readObject(LiveShenqingActivity.this, "area_json"));
                Gson gson = new Gson();
                List<CityGson> list = gson.fromJson(areaJson, new TypeToken<List<CityGson>>() {
                }.getType());
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getAreaName().equals(dizhi.get(0))) {
                        province = list.get(i).getAreaId();
                        for (int j = 0; j < list.get(i).getCities().size(); j++) {
                            if (list.get(i).getCities().get(j).getAreaName().equals(dizhi.get(1))) {
                                city = list.get(i).getCities().get(j).getAreaId();
                                for (int k = 0; k < list.get(i).getCities().get(j).getCounties().size(); k++) {
                                    if (list.get(i).getCities().get(j).getCounties().get(k).getAreaName().equals(dizhi.get(2))) {
                                        area = list.get(i).getCities().get(j).getCounties().get(k).getAreaId();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Api.Shop oaData = new Api.Shop();
                        oaData.getArea();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    /**
     * Does the reverse of getcity: it finds the list positions whose ids equal province, city and
     * area. For example, if province's id sits at index 3, province_wei becomes 3. An id with no
     * match leaves its position field unchanged, so the next picker opens at the old choice.
     */
    private void getcityid() {
        //创建一个存放省市JavaBean的集合
        if (CacheManager.isExistDataCache(LiveShenqingActivity.this, "area_json")) {
            try {
                String areaJson = String.valueOf(CacheManager.readObject(LiveShenqingActivity.this, "area_json"));
                Gson gson = new Gson();
                List<CityGson> list = gson.fromJson(areaJson, new TypeToken<List<CityGson>>() {
                }.getType());
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getAreaId() == province) {
                        province_wei = i;
                        for (int j = 0; j < list.get(i).getCities().size(); j++) {
                            if (list.get(i).getCities().get(j).getAreaId() == city) {
                                city_wei = j;
                                for (int k = 0; k < list.get(i).getCities().get(j).getCounties().size(); k++) {
                                    if (list.get(i).getCities().get(j).getCounties().get(k).getAreaId() == area) {
                                        area_wei = k;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Api.Shop oaData = new Api.Shop();
                        oaData.getArea();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }
}
