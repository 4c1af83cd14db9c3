package com.quareto.sociax.t4.android.homephoto;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.zhenji.R;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.crop.CropEvent;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.MoreSceneFreeList;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// This file is an excerpt of the class ActivityMoreScene. It covers the screen setup,
// the background data requests, and the handling of a picked or cropped picture.
// Members used here but declared elsewhere in the class:
//   private void lubanPic(String s, ImageView imageView)
//   private void initListener()
//   private void two(MoreSceneFreeList list, int i)
//   public class TaskHandler extends Handler
public class ActivityMoreScene extends QuaretoAbscractActivity {
    private ImageView img_shop_back;
    private TextView tv_shop_title;
    private ImageView image_show;
    private RelativeLayout rl_set;
    private RelativeLayout bianju_rl;
    private RelativeLayout huan_rl;
    private TextView huan_tv;
    private TextView tv_fenxiang;
    private RelativeLayout rl_select_three;
    private RelativeLayout rl_select_four;
    private RelativeLayout rl_select_five;
    private RecyclerView scene_rcv;
    private ImageView img_select_four;
    private ImageView img_select_five;
    private RelativeLayout rl_scene;
    private ImageView image_zhu;
    private RelativeLayout rl_top_header;
    private ImageView image_zhu_tu_001;
    private ImageView image_zhu_tu_002;
    private ImageView image_zhu_tu_003;
    private ImageView image_zhu_tu_004;
    private ImageView img_top;
    private RelativeLayout rl_bottom;
    private RelativeLayout li_bottom;
    private LinearLayout li_code;
    private ImageView image_qr_code;
    private ImageView image_logo;
    private LinearLayout li_top;
    private RelativeLayout rl_tu_001 ;
    private RelativeLayout rl_tu_002 ;
    private RelativeLayout rl_tu_003 ;
    private RelativeLayout rl_tu_004 ;
    private RelativeLayout rl_tu_005 ;
    private RelativeLayout rl_tu_zhi_001 ;
    private RelativeLayout rl_send_art ;
    private RelativeLayout rl_tu_zhi_002 ;
    private ImageView image_sell ;
    private ImageView image_native ;
    private ImageView image_auction;
    private ImageView image_weixin_photo ;
    private ImageView image_friend_photo ;
    private RelativeLayout rl_sear;
    private RelativeLayout rl_sear_two;
    private TextView tv_001;
    private TextView tv_002;
    private TextView tv_003;
    private TextView tv_004;
    private TextView tv_changjing;
    private TextView tv_kuang;
    private TextView tv_zhi;
    private RelativeLayout rl_tu_zhi_003 ;
    private RelativeLayout rl_tu_zhi_004 ;

    private GridView gv_preview,gv_preview_two ;
    private TextView tv_back;
    private ImageView image_kuang_001;
    private ImageView image_kuang_002;
    private ImageView image_kuang_003;
    private ImageView image_kuang_004;

    private ImageView image_scene_kuang;


    private int screenwidth;
    private TextView tv_jiao;
    private int zoomDp;
    private SeekBar progress;
    private SeekBar progressTwoKong;
    private SeekBar progressThreeKong;
    private SeekBar progressFourKong;
    private RelativeLayout no_scene_rl;
    private RelativeLayout rl_share_text;

    private PointF start=new PointF();
    private String tuOne,tuTwo,tuThree,tuFour;

    /**
     * Created with the activity. Background threads post their results here instead of touching
     * views.
     */
    private TaskHandler shandler = new TaskHandler();

    /**
     * A value of 1 to 4 selects which picture a crop result replaces in OnRefresh.
     */
    private int selectType;
    private String image; // 第一张图的路径
    private SeekBar progress_two;
    private SeekBar progress_two_two;
    private SeekBar progress_two_three;
    private SeekBar progress_two_four;
    private boolean huanKuang;
    private boolean huanKuangTwo;
    private boolean huanKuangThree;
    private boolean huanKuangFour;
    private List<MoreSceneFreeList> list_freelist;
    private List<Integer> colorList;
    private Integer kazhiColor;
    /**
     * Sent with the random mount list request in getAllMearl.
     */
    private int type_scene_kuang;

    public void getMultiMountRandList(){
        // The network call runs off the main thread, and its result reaches the UI only through
        // shandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1012;
                String str = null;
                try {

                    str = new Api.Vip().getMultiMountRandList(type,shape);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                // On ApiException str stays null and the message is still sent, so the handler
                // gets a null obj for a failed request and has to check for it.
                msg.obj = str;
                shandler.sendMessage(msg);
            }
        }).start();
    }


    public void getUserXcxEwm(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1001;
                String str = null;
                try {
                    str = new Api.Vip().getUserXcxEwm();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    public void getSceneAndKuang(final int i) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 717;
                String str = null;
                try {
                    str = new Api.Vip().getMountFreeList(i);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    public void getAllMearl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                // Uses the same what code as getMultiMountRandList, so TaskHandler handles both
                // results in the same branch and cannot tell which request answered.
                msg.what = 1012;
                String str = null;
                try {
                    str = new Api.Vip().getMountRandList(type_scene_kuang);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    private int type, shape;
    /**
     * Index into list_freelist of the scene redrawn after a crop.
     */
    private int sceneNow;
    private SmallDialog smallDialog;
    private boolean tuScene;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras give 0. type and shape are later sent with the multi-mount request, and
        // shape is passed to two().
        type = intent.getIntExtra("type", 0);
        shape = intent.getIntExtra("shape", 0);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        // Missing picture extras stay null. image starts equal to tuOne, but only image is
        // replaced by a crop.
        tuOne = intent.getStringExtra("tu");
        image = tuOne;
        tuTwo = intent.getStringExtra("tuTwo");
        tuThree = intent.getStringExtra("tuThree");
        tuFour = intent.getStringExtra("tuFour");

        List<Integer> images = new ArrayList<Integer>();
        colorList = new ArrayList<Integer>();
        TypedArray typedArray = this.getResources().obtainTypedArray(R.array.image_zhi);
        int n = typedArray.length();
        for (int i = 0; i < n; i++) {
            // Each entry is read twice, once as a colour for colorList and once as a resource id.
            // An entry that is not a colour gives 0.
            int color = typedArray.getColor(i, 0);
            colorList.add(color);
            images.add(typedArray.getResourceId(i, 0));
        }
        // Throws if R.array.image_zhi is empty. kazhiColor starts as the array's first colour.
        kazhiColor = colorList.get(0);
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must be looked up before lubanPic and before any handler message arrives, since
        // both write into them.
        initview();
        // The answer arrives later through shandler with what 717, after initview has run.
        getSceneAndKuang(2);
        lubanPic(tuOne,image_zhu_tu_001);
        ShareSDK.initSDK(this);
        initListener();
        getUserXcxEwm(); // 做小程序图片
    }

    private void initview() {
        // This is 40 dp in pixels for the current density, for example about 120 px at density
        // 3.0.
        zoomDp = UnitSociax.dip2px(ActivityMoreScene.this, 40);
        bianju_rl = (RelativeLayout) findViewById(R.id.bianju_rl);
        scene_rcv = (RecyclerView) findViewById(R.id.scene_rcv);
        tv_jiao = (TextView) findViewById(R.id.tv_jiao);
        no_scene_rl = (RelativeLayout) findViewById(R.id.no_scene_rl);
        huan_rl = (RelativeLayout) findViewById(R.id.huan_rl);
        huan_tv = (TextView) findViewById(R.id.huan_tv);
        img_top = (ImageView) findViewById(R.id.img_top);
        progress_two = (SeekBar) findViewById(R.id.progress_two);
        progress_two_two = (SeekBar) findViewById(R.id.progress_two_two);
        progress_two_three = (SeekBar) findViewById(R.id.progress_two_three);
        progress_two_four = (SeekBar) findViewById(R.id.progress_two_four);
        image_qr_code = (ImageView) findViewById(R.id.image_qr_code);
        screenwidth = UnitSociax.getWindowWidth(this);
        image_zhu = (ImageView) findViewById(R.id.image_zhu);
        rl_tu_001 = (RelativeLayout) findViewById(R.id.rl_tu_001) ;
        rl_tu_002 = (RelativeLayout) findViewById(R.id.rl_tu_002) ;
        rl_tu_003 = (RelativeLayout) findViewById(R.id.rl_tu_003) ;
        rl_tu_004 = (RelativeLayout) findViewById(R.id.rl_tu_004) ;
        rl_tu_005 = (RelativeLayout) findViewById(R.id.rl_tu_005) ;
        // Of the five rl_tu containers, only the first is shown at start.
        rl_tu_001.setVisibility(View.VISIBLE);

        gv_preview = (GridView) findViewById(R.id.gv_preview);
        gv_preview_two = (GridView) findViewById(R.id.gv_preview_two);
        tv_back = (TextView) findViewById(R.id.tv_back);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        li_bottom = (RelativeLayout) findViewById(R.id.li_bottom);
        rl_set = (RelativeLayout) findViewById(R.id.rl_set);
        img_shop_back = (ImageView) findViewById(R.id.img_shop_back);
        image_show = (ImageView) findViewById(R.id.image_show);
        rl_top_header = (RelativeLayout) findViewById(R.id.rl_top_header);

        li_code = (LinearLayout) findViewById(R.id.li_code);
        li_top = (LinearLayout) findViewById(R.id.li_top);
        tv_fenxiang = (TextView) findViewById(R.id.tv_fenxiang);
        rl_select_three = (RelativeLayout) findViewById(R.id.rl_select_three);
        // With no user name, the share caption and rl_select_three are both hidden.
        if (!(Quareto.getMy().getUserName() == null)){
            tv_fenxiang.setText("来自" + Quareto.getMy().getUserName() + "的分享");
        }else {
            tv_fenxiang.setVisibility(View.GONE);
            rl_select_three.setVisibility(View.GONE);
        }

        rl_scene = (RelativeLayout) findViewById(R.id.rl_scene);
        rl_send_art = (RelativeLayout) findViewById(R.id.rl_send_art) ;
        image_sell = (ImageView) findViewById(R.id.image_sell) ;
        image_native = (ImageView) findViewById(R.id.image_native) ;
        image_auction = (ImageView) findViewById(R.id.image_auction) ;
        image_weixin_photo = (ImageView) findViewById(R.id.image_weixin_photo) ;
        image_friend_photo = (ImageView) findViewById(R.id.image_friend_photo) ;
        image_logo = (ImageView) findViewById(R.id.image_logo);
        rl_select_four = (RelativeLayout) findViewById(R.id.rl_select_four);
        rl_select_five = (RelativeLayout) findViewById(R.id.rl_select_five);
        img_select_four = (ImageView) findViewById(R.id.img_select_select_four);
        img_select_five = (ImageView) findViewById(R.id.img_select_select_five);
        tv_shop_title = (TextView) findViewById(R.id.tv_shop_title);
        tv_changjing = (TextView) findViewById(R.id.tv_changjing);
        tv_kuang = (TextView) findViewById(R.id.tv_kuang);
        tv_zhi = (TextView) findViewById(R.id.tv_zhi) ;
        rl_sear = (RelativeLayout) findViewById(R.id.rl_sear);
        rl_sear_two = (RelativeLayout) findViewById(R.id.rl_sear_two);
        image_scene_kuang = (ImageView) findViewById(R.id.image_scene_kuang) ;
        image_kuang_001 = (ImageView) findViewById(R.id.image_kuang_001) ;
        image_kuang_002 = (ImageView) findViewById(R.id.image_kuang_002) ;
        image_kuang_003 = (ImageView) findViewById(R.id.image_kuang_003) ;
        image_kuang_004 = (ImageView) findViewById(R.id.image_kuang_004) ;
        rl_tu_zhi_001 = (RelativeLayout) findViewById(R.id.rl_tu_zhi_001) ;
        rl_tu_zhi_002 = (RelativeLayout) findViewById(R.id.rl_tu_zhi_002) ;
        rl_tu_zhi_003 = (RelativeLayout) findViewById(R.id.rl_tu_zhi_003) ;
        rl_tu_zhi_004 = (RelativeLayout) findViewById(R.id.rl_tu_zhi_004) ;

        image_zhu_tu_001 = (ImageView) findViewById(R.id.image_zhu_tu_001) ;
        image_zhu_tu_002 = (ImageView) findViewById(R.id.image_zhu_tu_002) ;
        image_zhu_tu_003 = (ImageView) findViewById(R.id.image_zhu_tu_003) ;
        image_zhu_tu_004 = (ImageView) findViewById(R.id.image_zhu_tu_004) ;
        tv_001 = (TextView) findViewById(R.id.tv_001) ;
        tv_002 = (TextView) findViewById(R.id.tv_002) ;
        tv_003 = (TextView) findViewById(R.id.tv_003) ;
        tv_004 = (TextView) findViewById(R.id.tv_004) ;
        progress = (SeekBar) findViewById(R.id.progress);
        progressTwoKong = (SeekBar) findViewById(R.id.progressTwo);
        progressThreeKong = (SeekBar) findViewById(R.id.progressThree);
        progressFourKong = (SeekBar) findViewById(R.id.progressFour);
        rl_share_text = (RelativeLayout) findViewById(R.id.rl_share_text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister only if registered, matching the guarded register in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Delivered on the main thread, so views can be updated here and two() called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(CropEvent message) {
        // ObjectUtils.isEmpty is true for a null event, which is then ignored.
        if (ObjectUtils.isEmpty(message)){
            return;
        }
        String cropPath=message.getPath();
        BitmapFactory.decodeFile(cropPath);
        // These flags are set before two() runs, so it sees tuScene cleared and all four huanKuang
        // flags set when it rebuilds with the new picture.
        tuScene = false;
        huanKuang = true;
        huanKuangTwo = true;
        huanKuangThree = true;
        huanKuangFour = true;

        // selectType decides which of the four paths the cropped file replaces. 1 replaces image
        // while tuOne keeps the original path, and 2 to 4 replace tuTwo to tuFour. Any other value
        // drops the crop without redrawing.
        if (selectType == 1) {
            image = cropPath;
            // Needs list_freelist already filled from the scene request and sceneNow inside its
            // range, otherwise this throws.
            two(list_freelist.get(sceneNow), shape);
        } else if (selectType == 2) {
            tuTwo = cropPath;
            two(list_freelist.get(sceneNow), shape);
        } else if (selectType == 3) {
            tuThree = cropPath;
            two(list_freelist.get(sceneNow), shape);
        } else if (selectType == 4) {
            tuFour = cropPath;
            two(list_freelist.get(sceneNow), shape);
        }
    }


}
