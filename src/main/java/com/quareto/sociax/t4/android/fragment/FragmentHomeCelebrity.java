/*
 * Builds a people screen with four sections: active users, nearby users, a monthly list in
 * listview_celebrity, and a grid in grid_longhair. Each section's first contents are copied from
 * the static FragmentHomePortfolio.publicHomePage, and onResume copies them again if any section
 * is still empty. The refresh buttons raise a page counter and start a worker thread. The thread
 * calls Api and posts the raw result to TaskHandler under code 508, 813 or 814. On the handler's
 * thread, Gson parses the result and the shared lists are updated in place before the adapters are
 * notified. The nearby section is filled only after a one-shot AMap location fix, which initData
 * starts together with UpdateLocationService and onDestroy stops.
 */
package com.quareto.sociax.t4.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.zhenji.R;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.AdapterActive;
import com.quareto.sociax.t4.adapter.AdapterCelebritySix;
import com.quareto.sociax.t4.adapter.AdapterFind;
import com.quareto.sociax.t4.adapter.AdapterGridLonghair;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.findpeople.ActivityFindPeople;
import com.quareto.sociax.t4.android.findpeople.ActivitySearchUser;
import com.quareto.sociax.t4.android.function.ActivityAttestationArt;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.component.CustomListView;
import com.quareto.sociax.t4.gson.FindPeople;
import com.quareto.sociax.t4.gson.PublicHomePage;
import com.quareto.sociax.t4.service.UpdateLocationService;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 名人堂
 */

public class FragmentHomeCelebrity extends FragmentSociax implements AMapLocationListener{

    private GridView grid_longhair; //长发女神grid
    private LinearLayout li_action_no; //默认图
    private RelativeLayout rl_load_001; //月度风云人物换一批按钮
    private CustomListView listview_celebrity; //月度风云人物listview
    private AdapterActive adapterActive; //激活用户adapter
    private AdapterCelebritySix adapterCelebritySix; //月度风云人物adapter
    private AdapterFind adapterFind; //附近的人adapter
    private AdapterGridLonghair adapterGridLonghair; //长发女神adapter

    private LinearLayout li_attestation; //实名认证
    private LinearLayout li_nearby; //其他人气鼓鼓
    private LinearLayout li_mingjia; //全部名家
    private LinearLayout li_centre_attestation; //中间模块的实名认证
    private LinearLayout li_load_002; //长发女神换一批按钮

    /**
     * Holds at most 16 entries. initView, onResume and handler case 508 each rebuild it from the
     * start.
     */
    private List<PublicHomePage.OfficialListNewBean> listofficialListBeans;
    /**
     * The same list instance is handed to adapterFind, so it is only cleared and refilled, never
     * reassigned; notifyDataSetChanged then redraws the grid.
     */
    private List<FindPeople.DataBean> list_find_people = new ArrayList<>();  //附近的人

    private GridView gv_active; //激活用户gv
    private GridView gv_find_people; //附近的人gv

    private ScrollView scroll_top; //顶部的scrollview

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Pages from case 814 are appended here, so the list grows with every non-empty refresh.
     */
    private List<PublicHomePage.TopUserNewBean> list_top_user;
    private FindPeople findPeople;

    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates the
     * fragment. The worker threads post here so that lists and adapters are only touched on that
     * thread.
     */
    private TaskHandler mHandler = new TaskHandler(); //处理网络请求结果的message
    private List<PublicHomePage.ActiveUserBean> list_active_user = new ArrayList<>();//激活用户
    /**
     * Page numbers for the 814 and 508 requests. Both start at 1, which is the batch copied from
     * publicHomePage. Each is raised before its request and never reset.
     */
    private int pg = 1,offset=1;
    /**
     * 获取附近的人数据
     * @param latitude
     * @param longitude
     */
    public void getAllMedals(final double latitude,final double longitude) {
        new Thread(new Runnable() {
            public void run() {
                Message message = new Message();
                message.what = 813;
                try {
                    message.obj = new Api.FindPeople().getNearUser(latitude,longitude,1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even when the call failed, so the handler can react to a null obj.
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 获取月度名人接口
     */
    public void getAllMedeal() {
        new Thread(new Runnable() {
            public void run() {
                Message message = new Message();
                message.what = 814;
                try {
                    message.obj = new Api.Public().getTopUserNew(pg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 获取长发女神接口
     */
    public void getAllMears() {
        new Thread(new Runnable() {
            public void run() {
                Message message = new Message();
                message.what = 508;
                try {
                    message.obj = new Api.Public().getOffiialList(offset);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_celebrity;
    }

    @Override
    public void initIntentData() {

    }

    /**
     * Assumes FragmentHomePortfolio.publicHomePage is non-null, because each section calls it
     * without a check. Each list is passed to its adapter by reference, so later in-place edits
     * show after a notify.
     */
    @Override
    public void initView() {
        scroll_top = (ScrollView) findViewById(R.id.scroll_top);//顶部的scroll
        li_action_no = (LinearLayout) findViewById(R.id.li_action_no); //默认图
        gv_active = (GridView) findViewById(R.id.gv_active);
        // If the source list is still null here, list_active_user stays empty and onResume fills
        // it later.
        if (FragmentHomePortfolio.publicHomePage.getActiveUser()!=null) {
            list_active_user.addAll(FragmentHomePortfolio.publicHomePage.getActiveUser());
        }
        adapterActive = new AdapterActive(getContext(),list_active_user,gv_active);
        gv_active.setAdapter(adapterActive);

        gv_find_people = (GridView) findViewById(R.id.gv_find_people);
        adapterFind = new AdapterFind(getContext(),list_find_people,gv_find_people);
        gv_find_people.setAdapter(adapterFind);


        li_attestation = (LinearLayout) findViewById(R.id.li_attestation); //实名认证
        li_nearby = (LinearLayout) findViewById(R.id.li_nearby); // 其他人气鼓鼓
        li_mingjia = (LinearLayout) findViewById(R.id.li_mingjia); //全部名家

        listview_celebrity = (CustomListView) findViewById(R.id.listview_celebrity);
        list_top_user = new ArrayList<>();
        if (FragmentHomePortfolio.publicHomePage.getTopUserNew()!=null){
            list_top_user.addAll(FragmentHomePortfolio.publicHomePage.getTopUserNew());
        }
        adapterCelebritySix = new AdapterCelebritySix(getContext(),list_top_user);
        listview_celebrity.setAdapter(adapterCelebritySix);

        rl_load_001 = (RelativeLayout)findViewById(R.id.rl_load_001);//月度风云人物换一批按钮
        li_load_002 = (LinearLayout)findViewById(R.id.li_load_002);//长发女神换一批按钮

        grid_longhair = (GridView) findViewById(R.id.grid_longhair); //长发女神

        listofficialListBeans = new ArrayList<>();
        if (FragmentHomePortfolio.publicHomePage.getOfficialListNew() != null){
            // Copies at most the first 16 items. For example, a source of 20 yields items 0 to 15,
            // and a source of 5 yields all 5.
            for (int i = 0; i< 16 && i < FragmentHomePortfolio.publicHomePage.getOfficialListNew().size();i++){
                listofficialListBeans.add(FragmentHomePortfolio.publicHomePage.getOfficialListNew().get(i));
            }
        }
        adapterGridLonghair = new AdapterGridLonghair(getContext(),getActivity(),listofficialListBeans,grid_longhair);
        grid_longhair.setAdapter(adapterGridLonghair);
        li_centre_attestation = (LinearLayout) findViewById(R.id.li_centre_attestation); //中间的模块实名认证
    }

    @Override
    public void initListener() {
        li_attestation.setOnClickListener(new View.OnClickListener() { //实名认证

            @Override
            public void onClick(View v) {
                // A signed-out user is sent to ActivityLogin with request code 1 instead of the
                // verification screen.
                if (app.HasLoginUser()){
                    Intent intent = new Intent(getContext(), ActivityAttestationArt.class);
                    startActivity(intent);
                }else {
                    Intent intent1 = new Intent();
                    intent1.setClass(getContext(),ActivityLogin.class);
                    startActivityForResult(intent1, 1);
                }

            }
        });

        li_nearby.setOnClickListener(new View.OnClickListener() { //其他用户
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivitySearchUser.class);
                intent.putExtra("type", 113);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        li_mingjia.setOnClickListener(new View.OnClickListener() { //全部名家
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityFindPeople.class);
                startActivity(intent);
            }
        });

        rl_load_001.setOnClickListener(new View.OnClickListener() { //月度风云人物换一批数据
            @Override
            public void onClick(View v) {
                // The first press asks for page 2, because page 1 is what initView copied from
                // publicHomePage.
                pg++;
                getAllMedeal();
            }
        });

        li_load_002.setOnClickListener(new View.OnClickListener() { //长发女神换一批数据
            @Override
            public void onClick(View v) {
                // offset starts at 1, the batch already shown, so each press asks for the next.
                offset++;
                getAllMears();
            }
        });
    }

    @Override
    public void initData() {

        // Only starts a single location request. The nearby list is filled later, when
        // onLocationChanged receives the fix.
        initOptions(); //开始定位服务
        getActivity().startService(new Intent(getActivity(), UpdateLocationService.class)); //开启服务
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // An error code of 0 is a successful fix. Any other code, or a null location, triggers no
        // nearby request, so the nearby grid keeps its current contents.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {

                getAllMedals(aMapLocation.getLatitude(),aMapLocation.getLongitude()); //获取附近的人

            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode()+ ": " + aMapLocation.getErrorInfo();
            }
        }
    }
    public void initOptions() {
        //初始化client
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置单次定位
        locationOption.setOnceLocation(true);
        // The listener is registered before startLocation, so the fix has a receiver when it
        // arrives.
        locationClient.setLocationListener(this);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        getActivity().stopService(new Intent(getActivity(), UpdateLocationService.class)); //关闭定位服务
    }
    @Override
    public void onResume() {
        super.onResume();
        //显示或者隐藏系统默认图
        UnitSociax.mesh(getContext(),scroll_top,li_action_no);

        if (app.HasLoginUser()){ //登录之后

            // The middle verification block is hidden only for a signed-in user with a non-empty
            // phone. Nothing here makes it visible again.
            if (Quareto.getMy().getPhone() != null && !Quareto.getMy().getPhone().equals("")){ //判断是否绑定过手机号
                li_centre_attestation.setVisibility(View.GONE);
            }
        }

        // Copies again only when all three sources are non-null and at least one local list is
        // empty. For example, if initView ran before publicHomePage had data, all three lists are
        // empty and are filled here. A copy rebuilds all three lists, which drops any pages added
        // by cases 508 and 814.
        if (FragmentHomePortfolio.publicHomePage.getActiveUser() != null && FragmentHomePortfolio.publicHomePage.getTopUserNew() != null && FragmentHomePortfolio.publicHomePage.getOfficialListNew() !=null){
            if (list_active_user.size() == 0 || list_top_user.size() == 0 || listofficialListBeans.size()==0){
                list_active_user.clear();

                list_active_user.addAll(FragmentHomePortfolio.publicHomePage.getActiveUser());
                adapterActive.notifyDataSetChanged();

                list_top_user.clear();
                list_top_user.addAll(FragmentHomePortfolio.publicHomePage.getTopUserNew());
                adapterCelebritySix.notifyDataSetChanged();

                listofficialListBeans.clear();
                for (int i = 0; i< 16 && i < FragmentHomePortfolio.publicHomePage.getOfficialListNew().size();i++){
                    listofficialListBeans.add(FragmentHomePortfolio.publicHomePage.getOfficialListNew().get(i));
                }
                adapterGridLonghair.notifyDataSetChanged();
            }
        }
    }

    /**
     * 增加使用名人堂界面的接口请求的网络处理handler
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Gson gson;
            switch (msg.what) {
                case 508:
                    // A null result means the request failed, so mesh_hint is shown instead.
                    if (msg.obj!=null){
                        gson = new GsonBuilder().serializeNulls().create();
                        Type type = new TypeToken<List<PublicHomePage.OfficialListNewBean>>() {
                        }.getType();
                        // Parses the result's string form as a JSON array. This call is not
                        // wrapped in try, so a parse exception propagates out of handleMessage.
                        List<PublicHomePage.OfficialListNewBean> list = gson.fromJson(msg.obj.toString(), type);

                        // Replaces the grid with the new batch, keeping the same 16-item cap used
                        // in initView.
                        listofficialListBeans.clear();
                        for (int i = 0; i< 16 && i < list.size();i++){
                            listofficialListBeans.add(list.get(i));
                        }
                        adapterGridLonghair.notifyDataSetChanged();

                    }else {
                        UnitSociax.mesh_hint(getContext());
                    }

                    break;
                case 813: //附近的人
                    if (msg.obj != null) {
                        try {
                            gson = new GsonBuilder().serializeNulls().create();
                            findPeople = gson.fromJson(msg.obj.toString(), FindPeople.class);

                            list_find_people.clear();
                                for (int i = 0; i < findPeople.getData().size(); i++) {
                                    // Drops the entry whose uid matches the signed-in user, so the
                                    // user never appears in their own nearby list.
                                    if (findPeople.getData().get(i).getUid() != Quareto.getMy().getUid()) {
                                        list_find_people.add(findPeople.getData().get(i));
                                    }
                                }


                            adapterFind.notifyDataSetChanged();

                            // Hides the grid when nothing is left, for example when the only
                            // nearby result was the user themself.
                            if (list_find_people.size() == 0){ //附近的人
                                gv_find_people.setVisibility(View.GONE);
                            }else {
                                gv_find_people.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 814: //月度名人
                    if (msg.obj != null) {
                        gson = new GsonBuilder().serializeNulls().create();
                        Type type = new TypeToken<List<PublicHomePage.TopUserNewBean>>() {
                        }.getType();
                        List<PublicHomePage.TopUserNewBean> list = gson.fromJson(msg.obj.toString(), type);
                        // A non-empty page is appended, so earlier pages stay visible. An empty
                        // page, for example once pg passes the last page, hides the refresh button
                        // instead.
                        if (list.size()>0){
                            list_top_user.addAll(list);
                            // Builds a fresh adapter over the whole grown list instead of
                            // notifying the existing one.
                            adapterCelebritySix = new AdapterCelebritySix(getContext(), list_top_user);
                            listview_celebrity.setAdapter(adapterCelebritySix);
                        }else {
                            rl_load_001.setVisibility(View.GONE);
                        }

                    }else {
                        UnitSociax.mesh_hint(getContext());
                    }

                    break;
            }
        }
    }
}
