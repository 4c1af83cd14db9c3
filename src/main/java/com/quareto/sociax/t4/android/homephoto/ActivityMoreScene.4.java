package com.quareto.sociax.t4.android.homephoto;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zhenji.R;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.quareto.sociax.crop.CropActivity;
import com.quareto.sociax.live.util.LiveTimeUtil;
import com.quareto.sociax.t4.adapter.ImageSceneAdapter;
import com.quareto.sociax.t4.adapter.ImgGridAdapterZhi;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.member.ActivityDrawWarehouse;
import com.quareto.sociax.t4.android.member.ActivityMemberKnow;
import com.quareto.sociax.t4.android.member.ActivityMemberUpdate;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.shop.ActivitySellShare;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.gson.MoreSceneFreeList;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;
import com.quareto.sociax.verify.SkipToUtils;
import com.quareto.sociax.verify.view.AuthenListActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ActivityMoreScene extends QuaretoAbscractActivity {

    private RelativeLayout rl_top_header, li_bottom, bianju_rl;
    private RelativeLayout rl_scene,rl_set;
    private RelativeLayout rl_sear_two, rl_sear,huan_rl;
    private RelativeLayout rl_bottom  ;
    private RelativeLayout rl_select_four,rl_select_five;
    private ImageView img_select_four,img_select_five,img_top;
    private RelativeLayout rl_tu_001, rl_tu_002, rl_tu_003, rl_tu_004 ;
    private ImageView image_zhu_tu_001, image_zhu_tu_003, image_zhu_tu_002, image_zhu_tu_004;
    private LinearLayout li_code, li_top;
    private RelativeLayout rl_send_art;
    private GridView gv_preview, gv_preview_two;
    private RelativeLayout no_scene_rl;
    private ImgGridAdapterZhi imgGridAdapterZhi;
    private TextView tv_changjing, tv_zhi, tv_kuang,huan_tv;
    private ImageView image_show,image_zhu, image_logo,image_sell,image_scene_kuang;
    private SeekBar progress_two, progress,progress_two_two,progress_two_three,progress_two_four;
    private TextView tv_fenxiang;
    private ImageView image_native, image_weixin_photo, image_friend_photo, image_auction;
    private List<GsonKuang> list_GsonKuang;
    private List<String> list_scene;
    private RecyclerView scene_rcv;//场景列表
    private ImageSceneAdapter sceneAdapter;
    private List<MoreSceneFreeList> list_freelist;

    private TextView tv_shop_title, tv_back, tv_jiao;
    private ImageView img_shop_back;
    private SeekBar progressTwoKong,progressThreeKong,progressFourKong;

    private int changHeight;
    private int click;
    private List<Integer> colorList;
    private boolean firstNoScen;
    private boolean formUser;
    private int height, heightFour, heightThree, heightTwo;
    private boolean huanKuang, huanKuangFour, huanKuangThree, huanKuangTwo;
    private float huanNewP, huanNewPFour, huanNewPThree, huanNewPTwo;
    private String image;
    private int imageHeight;
    private Integer kazhiColor;
    private int left, leftFour, leftThree, leftTwo;
    private int maxOne, maxThree, maxTwo;
    private boolean noScene;
    private float oldDist, oldDistFour, oldDistThree, oldDistTwo;
    private File photoFile;
    int progressFour;
    private int progressNowFour;
    int progressOne;
    int progressThree;
    int progressTwo;
    private int sceneNow;
    private int shape;
    private SmallDialog smallDialog;
    private float sx, sy;
    private int top_2, topFour, topThree, topTwo;
    private boolean touch, touchTwo;
    private String tuFour, tuThree, tuTwo;
    private int type;
    private int width, widthFour, widthThree, widthTwo;
    private int x, x1, y;
    private int zoomDp;
    private float scale = 1.0F;
    private float scaleTwo = 1.0F;
    private float gsssTwo = 1.0F;
    private float scaleThree = 1.0F;
    private float gsssThree = 1.0F;
    private float scaleFour = 1.0F;
    private float gsssFour = 1.0F;
    private float gsss = 1.0F;
    private int mode = 0;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private boolean tickle = true;
    private TaskHandler shandler = new TaskHandler();
    private int draw;
    private int SELECT_SHOW;
    private boolean select, select_four, select_five;
    private float sxTwo, syTwo, sxThree, syThree, sxFour, syFour;
    private int selectType;
    private int clickType;

    private void initListener() {
        no_scene_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noScene = true;
                // Applies the first free scene with noScene raised. list_freelist must not be
                // empty here.
                two(list_freelist.get(0), shape);
            }
        });

        tv_jiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every crop writes to the same scan.jpg in the app's external img directory, so
                // each crop overwrites the previous result. Request code 100.
                photoFile = new File(getExternalFilesDir("img"), "scan.jpg");
                // The crop source follows the selected slot: image for 1, tuTwo to tuFour for 2 to
                // 4. When selectType is 0, nothing is launched.
                if (selectType == 1) {
                    startActivityForResult(CropActivity.getJumpIntentNew(ActivityMoreScene.this, false, photoFile, image), 100);
                }else if (selectType == 2){
                    startActivityForResult(CropActivity.getJumpIntentNew(ActivityMoreScene.this, false, photoFile, tuTwo), 100);

                }else if (selectType == 3){
                    startActivityForResult(CropActivity.getJumpIntentNew(ActivityMoreScene.this, false, photoFile, tuThree), 100);

                }else if (selectType == 4){
                    startActivityForResult(CropActivity.getJumpIntentNew(ActivityMoreScene.this, false, photoFile, tuFour), 100);

                }
            }
        });
        //隐藏LOGO
        rl_select_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Quareto)getApplicationContext()).HasLoginUser()){
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivityMoreScene.this);
                    builder.setMessage("需要开通高级会员才能隐藏LOGO", 18);
                    builder.setTitle(null, 0);
                    builder.setNegativeButton("不开通", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Only vip level 2 can toggle the logo. Levels 0 and 1 get a dialog whose
                    // positive button leads to the membership or upgrade page instead.
                    if (Quareto.getMy().getVip_level()==0){
                        builder.setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityStack.startActivity(ActivityMoreScene.this,ActivityMemberKnow.class);
                            }
                        });
                        builder.create();
                    }else if (Quareto.getMy().getVip_level()==1){
                        builder.setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ActivityMoreScene.this, ActivityMemberUpdate.class);
                                // Passes the current vip's H and L day counts on to the upgrade
                                // page.
                                intent.putExtra("class", 2);
                                intent.putExtra("h_days", Quareto.getMy().getVip().getLevelHDays());
                                intent.putExtra("l_days", Quareto.getMy().getVip().getLevelLDays());
                                startActivity(intent);
                            }
                        });
                        builder.create();
                    }else if (Quareto.getMy().getVip_level()==2){
                        // select_four means the logo is hidden. The capture flows read it to hide
                        // img_top as well.
                        if (select_four ){
                            select_four = false;
                            img_select_four.setImageResource(R.drawable.img_select_select_white);
                            image_logo.setVisibility(View.VISIBLE);
                        }else {
                            select_four = true;
                            img_select_four.setImageResource(R.drawable.img_select_select_grey);
                            image_logo.setVisibility(View.GONE);
                        }
                    }

                }else {
                    // Users who are not logged in go to login with request code 1.
                    Intent intent = new Intent();
                    intent.setClass(ActivityMoreScene.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }

            }
        });
        //隐藏
        rl_select_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // select_five only chooses which folder captures are written to:
                // zhenji_chang_jietu when set, zhenji_jietu otherwise.
                if (select_five){
                    select_five = false;
                    img_select_five.setImageResource(R.drawable.img_select_select_white);
                }else {
                    select_five = true;
                    img_select_five.setImageResource(R.drawable.img_select_select_grey);
                }
            }
        });

        //带框场景网格点击监听
        gv_preview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Taps that LiveTimeUtil.isFastClick() rejects are ignored, so a quick double tap
                // cannot apply a scene or frame twice.
                if(!LiveTimeUtil.isFastClick()){
                    return;
                }
                sceneAndKuang(position);
            }
        });

        //干支列表点击事件
        gv_preview_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!LiveTimeUtil.isFastClick()){
                    return;
                }
                // Store the chosen colour, then re-apply spacing for the selected slot using that
                // slot's last seek bar value. The value is 0 when the bar has never been moved.
                kazhiColor = colorList.get(position);
                if (selectType == 1) {
                    int progressJuliOld = 0;
                    if (progressOne != 0) {
                        progressJuliOld = progressOne;
                    }
                    kazhiJuli(progressJuliOld);
                }else if (selectType == 2) {
                    int progressJuliOldTwo = 0;
                    if (progressTwo != 0) {
                        progressJuliOldTwo = progressTwo;
                    }
                    kazhiJuliTwo(progressJuliOldTwo);
                }else if (selectType == 3) {
                    int progressJuliOldThree = 0;
                    if (progressThree != 0) {
                        progressJuliOldThree = progressThree;
                    }
                    kazhiJuliThree(progressJuliOldThree);
                }else if (selectType == 4) {
                    int progressJuliOld = 0;
                    if (progressFour != 0) {
                        progressJuliOld = progressFour;
                    }
                    kazhiJuliFour(progressJuliOld);
                }

            }
        });
        //分享页面返回
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the share page restores the half-transparent bottom bar and the settings
                // row, and sets SELECT_SHOW to 1.
                rl_bottom.setVisibility(View.GONE);
                li_bottom.setBackgroundResource(R.color.transparent_half);
                rl_set.setVisibility(View.VISIBLE);
                SELECT_SHOW = 1;
            }
        });
        //返回
        img_shop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //图01点击
        image_zhu_tu_001.setOnTouchListener(new View.OnTouchListener() {

            // ACTION_DOWN on a picture makes it the target of drag, pinch and the seek bars, and
            // shows only that slot's two seek bars. Returning false leaves the event unconsumed by
            // this listener.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        clickType = 1;
                        selectType = 1;
                        progress.setVisibility(View.VISIBLE);
                        progressTwoKong.setVisibility(View.GONE);
                        progressThreeKong.setVisibility(View.GONE);
                        progressFourKong.setVisibility(View.GONE);
                        progress_two.setVisibility(View.VISIBLE);
                        progress_two_two.setVisibility(View.GONE);
                        progress_two_three.setVisibility(View.GONE);
                        progress_two_four.setVisibility(View.GONE);
                        break;
                }

                return false;
            }
        });
        //图02点击
        image_zhu_tu_002.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        clickType = 2;
                        selectType = 2;
                        progress.setVisibility(View.GONE);
                        progressTwoKong.setVisibility(View.VISIBLE);
                        progressThreeKong.setVisibility(View.GONE);
                        progressFourKong.setVisibility(View.GONE);
                        progress_two.setVisibility(View.GONE);
                        progress_two_two.setVisibility(View.VISIBLE);
                        progress_two_three.setVisibility(View.GONE);
                        progress_two_four.setVisibility(View.GONE);
                        break;
                }

                return false;
            }
        });
        //图03点击
        image_zhu_tu_003.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        clickType = 3;
                        progress.setVisibility(View.GONE);
                        progressTwoKong.setVisibility(View.GONE);
                        progressThreeKong.setVisibility(View.VISIBLE);
                        progressFourKong.setVisibility(View.GONE);
                        progress_two.setVisibility(View.GONE);
                        progress_two_two.setVisibility(View.GONE);
                        progress_two_three.setVisibility(View.VISIBLE);
                        progress_two_four.setVisibility(View.GONE);
                        selectType = 3;
                        break;
                }

                return false;
            }
        });
        //图04点击
        image_zhu_tu_004.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        clickType = 4;
                        progress.setVisibility(View.GONE);
                        progressTwoKong.setVisibility(View.GONE);
                        progressThreeKong.setVisibility(View.GONE);
                        progressFourKong.setVisibility(View.VISIBLE);
                        progress_two.setVisibility(View.GONE);
                        progress_two_two.setVisibility(View.GONE);
                        progress_two_three.setVisibility(View.GONE);
                        progress_two_four.setVisibility(View.VISIBLE);
                        selectType = 4;
                        break;
                }

                return false;
            }
        });
        //放大模块
        image_show.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                LogUtils.e(event);
                // Masking with ACTION_MASK strips the pointer index bits. Without it,
                // ACTION_POINTER_DOWN and ACTION_POINTER_UP from a second finger would not match
                // their cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // 主点按下
                    case MotionEvent.ACTION_DOWN:
                        start.set(event.getX(), event.getY());
                        //这个是为了判断是否有点击事件
                        mode = 1;
                        tickle = true;
                        break;
                    // 副点按下
                    case MotionEvent.ACTION_POINTER_DOWN:
                        //手指放到屏幕上时两个手指之间的距离
                        if (selectType == 1) {
                            oldDist = spacing(event);

                        }else if (selectType == 2){
                            oldDistTwo = spacing(event);

                        }else if (selectType == 3){
                            oldDistThree = spacing(event);

                        }else if (selectType == 4){
                            oldDistFour = spacing(event);

                        }
                        if (selectType == 1) {
                            // A pinch only starts when the two fingers are more than 10 pixels
                            // apart. Otherwise mode stays as it was, and later moves are not
                            // treated as scaling.
                            if (oldDist > 10f) {
                                // 记录两指中点
                                midPoint(mid, event);
                                mode = 2;
                            }
                        }else if (selectType == 2){
                            if (oldDistTwo > 10f) {
                                // 记录两指中点
                                midPoint(mid, event);
                                mode = 2;
                            }
                        }else if (selectType == 3){
                            if (oldDistThree > 10f) {
                                // 记录两指中点
                                midPoint(mid, event);
                                mode = 2;
                            }
                        }else if (selectType == 4){
                            if (oldDistFour > 10f) {
                                // 记录两指中点
                                midPoint(mid, event);
                                mode = 2;
                            }
                        }
                        tickle = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        //如果只是轻极点击
                        if (tickle) {
                            if (SELECT_SHOW == 2) {
                                SELECT_SHOW = 1;
                            } else if (SELECT_SHOW == 1) {
                                SELECT_SHOW = 0;
                            } else if (SELECT_SHOW == 0) {
                                SELECT_SHOW = 1;
                            }
                        }
                        // 抬起时把拖动偏移并入位置
                        if (selectType == 1) {
                            left = (int) (left + sx);
                            top_2 = (int) (top_2 + sy);
                            sx = 0;
                            sy = 0;
                        }else if (selectType == 2){
                            leftTwo = (int) (leftTwo + sxTwo);
                            topTwo = (int) (topTwo + syTwo);
                            sxTwo = 0;
                            syTwo = 0;
                        }else if (selectType == 3){
                            leftThree = (int) (leftThree + sxThree);
                            topThree = (int) (topThree + syThree);
                            sxThree = 0;
                            syThree = 0;
                        }else if (selectType == 4){
                            leftFour = (int) (leftFour + sxFour);
                            topFour = (int) (topFour + syFour);
                            sxFour = 0;
                            syFour = 0;
                        }



                        //清空点击类型
                        clickType = 0;
                        mode = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == 1) {
                            // 是一个手指拖动
                            if (clickType > 0) {
                                // A tap becomes a drag once movement is more than 20 in total, or
                                // more than 10 on either axis. For example, dx 8 with dy 8 gives
                                // 16 and stays a tap, while dx 12 cancels it. The single |
                                // evaluates all three tests, which gives the same boolean result
                                // as ||.
                                if (Math.abs(event.getX() - start.x)
                                        + Math.abs(event.getY() - start.y) > 20
                                        | Math.abs(event.getX() - start.x) > 10
                                        | Math.abs(event.getY() - start.y) > 10) {
                                    //终止点击事件
                                    tickle = false;
                                }
                                // sx and sy hold only the offset of the current drag, measured
                                // from start. They are added to left and top_2 on ACTION_UP, and
                                // until then the renderer adds them on the fly.
                                if (selectType == 1) {
                                    sx = event.getX() - start.x;
                                    sy = event.getY() - start.y;
                                }else if (selectType == 2){
                                    sxTwo = event.getX() - start.x;
                                    syTwo = event.getY() - start.y;
                                }else if (selectType == 3){
                                    sxThree = event.getX() - start.x;
                                    syThree = event.getY() - start.y;
                                }else if (selectType == 4){
                                    sxFour = event.getX() - start.x;
                                    syFour = event.getY() - start.y;
                                }
                            }
                        } else if (mode == 2) {
                            // The pinch factor is relative to the distance at ACTION_POINTER_DOWN,
                            // not to the previous move. Fingers at 100 apart that spread to 150
                            // give scale 1.5. Distances of 10 or less are ignored, which keeps the
                            // divisor and the ratio away from near-zero values.
                            float newDist = spacing(event);
                            if (newDist > 10f) {
                                if (selectType == 1) {
                                    scale = newDist / oldDist;
                                }else if (selectType == 2){
                                    scaleTwo = newDist / oldDistTwo;
                                }else if (selectType == 3){
                                    scaleThree = newDist / oldDistThree;

                                }else if (selectType == 4){
                                    scaleFour = newDist / oldDistFour;

                                }

                            }
                            LogUtils.e("缩放" + newDist);
                            LogUtils.e("scaleThree" + scale);
                            LogUtils.e("scaleTwo" + scaleTwo);
                        }
                        break;
                    // 副点抬起，把本次缩放并入累计倍数
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = 0;
                        if (selectType == 1) {
                            // Shift the stored corner back by half of the growth so the pinch
                            // scales around the picture's centre. For example, width 200, gsss 1
                            // and scale 1.5 make the picture 100 wider, so left moves 50 to the
                            // left. This must run before gsss is multiplied, because the offset
                            // uses the size as it was when the pinch began.
                            left = left - (int) ((scale - 1) * (width * gsss) / 2);
                            top_2 = top_2 - (int) ((scale - 1) * (height * gsss) / 2);
                            // Fold the finished pinch into the running factor, then reset scale to
                            // 1. The renderer below multiplies width by gsss * scale, so leaving
                            // scale unchanged would apply the same pinch twice on the next event.
                            gsss = gsss * scale;
                            scale = 1;
                        }else if (selectType == 2){
                            leftTwo = leftTwo - (int) ((scaleTwo - 1) * (widthTwo * gsssTwo) / 2);
                            topTwo = topTwo - (int) ((scaleTwo - 1) * (heightTwo * gsssTwo) / 2);
                            gsssTwo = gsssTwo * scaleTwo;
                            scaleTwo = 1;
                        }else if (selectType == 3){
                            leftThree = leftThree - (int) ((scaleThree - 1) * (widthThree * gsssThree) / 2);
                            topThree = topThree - (int) ((scaleThree - 1) * (heightThree * gsssThree) / 2);
                            gsssThree = gsssThree * scaleThree;
                            scaleThree = 1;
                        }else if (selectType == 4){
                            leftFour = leftFour - (int) ((scaleFour - 1) * (widthFour * gsssFour) / 2);
                            topFour = topFour - (int) ((scaleFour - 1) * (heightFour * gsssFour) / 2);
                            gsssFour = gsssFour * scaleFour;
                            scaleFour = 1;
                        }
                        break;
                    default:
                        break;
                }

                ////////////////////模板的缩放移动
                LogUtils.e(mode);
                LogUtils.e(height);
                LogUtils.e(width);
                LogUtils.e(gsss);
                LogUtils.e(scale);
                LogUtils.e(left);
                LogUtils.e(top_2);
                // && binds tighter than ||. While a one-finger gesture is running with no picture
                // chosen, the event is consumed and nothing is laid out. Returning true keeps the
                // rest of the gesture coming to image_show.
                if (mode == 1 && clickType <= 0
                        || mode == 0 && event.getAction() == MotionEvent.ACTION_DOWN) {
                    //未点击图片时阻断界面滑动事件
                    return true;
                } else if (selectType == 1) {
                    int left_edge = 0;
                    int top_edge = 0;
                    int width_edge = 0;
                    int height_edge = 0;

                    //缩放后宽度小于最小宽度时按最小宽度计算
                    if ((int) (width * gsss * scale) < zoomDp) {
                        height_edge = (int) ((float) zoomDp / width * height);
                        width_edge = zoomDp;
                    } else {
                        width_edge = (int) (width * gsss * scale);
                        height_edge = (int) (height * gsss * scale);

                    }



                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            width_edge, height_edge);
                    LogUtils.e("第一"+scale);
                    LogUtils.e("第二"+gsss);
                    LogUtils.e(top_2);

                        // The drawn corner combines the stored corner, the current drag offset and
                        // the centring shift of a pinch that is still in progress. It uses the
                        // same formula that ACTION_POINTER_UP later makes permanent, so releasing
                        // the fingers does not make the picture jump.
                        left_edge = (int) (left + sx) - (int) ((scale - 1) * (width * gsss) / 2);
                        top_edge = (int) (top_2 + sy) - (int) ((scale - 1) * (height * gsss) / 2);
                    // For slot 1 only, clamping at the left or top edge also rewrites the stored
                    // position and clears the drag offset. Slots 2 to 4 clamp only the drawn
                    // position.
                    if (left_edge < 0) {
                        left_edge = 0;
                        left=left_edge;
                        sx=0;
                    }
                    if (top_edge < 0) {
                        top_edge = 0;
                        top_2=top_edge;
                        sy=0;
                    }
                        // The right and bottom limits use the picture's current view size,
                        // measured before the new layout params take effect. They keep the frame
                        // within the screen width and within image_zhu's height.
                        if (left_edge > ScreenUtils.getScreenWidth() - image_zhu_tu_001.getWidth()) {
                            left_edge=ScreenUtils.getScreenWidth() - image_zhu_tu_001.getWidth();
                        }
                        if (top_edge > image_zhu.getHeight() - image_zhu_tu_001.getHeight()) {
                            top_edge=image_zhu.getHeight() - image_zhu_tu_001.getHeight();
                        }




                    LogUtils.e("第三"+left_edge);
                    LogUtils.e("第四"+top_edge);
                    LogUtils.e("第五"+sx);
                    LogUtils.e("第六"+sy);
                    LogUtils.e("第七"+ScreenUtils.getScreenWidth()+image_zhu_tu_001.getWidth());
                    LogUtils.e("第八"+changHeight+imageHeight);

                    layoutParams.setMargins(left_edge, top_edge, 0, 0);
                    rl_tu_001.setLayoutParams(layoutParams);
                    image_zhu_tu_001.setLayoutParams(new RelativeLayout.LayoutParams(width_edge, height_edge));

                    // During a pinch the slot's seek bar is changed from code, and touch and
                    // touchTwo are both raised. The seek bar listeners then treat the next change
                    // as programmatic instead of treating it as the user dragging the bar.
                    if (mode == 2) {
                        progress.setMax((int)(maxOne * scale));
                        touchTwo = true;
                        touch=true;
                    }
                }else if (selectType == 2) {
                    int left_eTwo = 0;
                    int top_eTwo = 0;
                    int width_eTwo = 0;
                    int height_eTwo = 0;

                    //缩放后宽度小于最小宽度时按最小宽度计算
                    if ((int) (widthTwo * gsssTwo * scaleTwo) < zoomDp) {
                        height_eTwo = (int) ((float) zoomDp / widthTwo * heightTwo);
                        width_eTwo = zoomDp;
                    } else {
                        width_eTwo = (int) (widthTwo * gsssTwo * scaleTwo);
                        height_eTwo = (int) (heightTwo * gsssTwo * scaleTwo);

                    }



                    RelativeLayout.LayoutParams layoutParamsTwo = new RelativeLayout.LayoutParams(
                            width_eTwo, height_eTwo);
                    LogUtils.e("第一"+(int) (widthTwo * gsssTwo * scaleTwo)+(x1*2));
                    LogUtils.e("第二"+(int) (heightTwo * gsssTwo * scaleTwo)+(x1*2));
                    LogUtils.e(topTwo);

                    left_eTwo = (int) (leftTwo + sxTwo) - (int) ((scaleTwo - 1) * (widthTwo * gsssTwo) / 2);
                    top_eTwo = (int) (topTwo + syTwo) - (int) ((scaleTwo - 1) * (heightTwo * gsssTwo) / 2);
                    if (left_eTwo < 0) {
                        left_eTwo = 0;
                    }
                    if (top_eTwo < 0) {
                        top_eTwo = 0;
                    }
                    if (left_eTwo > ScreenUtils.getScreenWidth() - image_zhu_tu_002.getWidth()) {
                        left_eTwo=ScreenUtils.getScreenWidth() - image_zhu_tu_002.getWidth();
                    }
                    if (top_eTwo > image_zhu.getHeight() - image_zhu_tu_002.getHeight()) {
                        top_eTwo=image_zhu.getHeight() - image_zhu_tu_002.getHeight();
                    }




                    LogUtils.e("第三"+left_eTwo);
                    LogUtils.e("第四"+top_eTwo);
                    LogUtils.e("第五"+sxTwo);
                    LogUtils.e("第六"+syTwo);
                    LogUtils.e("第七"+ScreenUtils.getScreenWidth()+image_zhu_tu_002.getWidth());
                    LogUtils.e("第八"+changHeight+imageHeight);

                    layoutParamsTwo.setMargins(left_eTwo, top_eTwo, 0, 0);
                    rl_tu_002.setLayoutParams(layoutParamsTwo);
                    image_zhu_tu_002.setLayoutParams(new RelativeLayout.LayoutParams(width_eTwo, height_eTwo));

                    if (mode == 2) {
                        progressTwoKong.setProgress((int)(maxTwo * scaleTwo));
                        touchTwo = true;
                        touch=true;
                    }
                }else if (selectType == 3) {
                    int left_eThree = 0;
                    int top_eThree = 0;
                    int width_eThree = 0;
                    int height_eThree = 0;

                    //缩放后宽度小于最小宽度时按最小宽度计算
                    if ((int) (widthThree * gsssThree * scaleThree) < zoomDp) {
                        height_eThree = (int) ((float) zoomDp / widthThree * heightThree);
                        width_eThree = zoomDp;
                    } else {
                        width_eThree = (int) (widthThree * gsssThree * scaleThree);
                        height_eThree = (int) (heightThree * gsssThree * scaleThree);

                    }



                    RelativeLayout.LayoutParams layoutParamsThree = new RelativeLayout.LayoutParams(
                            width_eThree, height_eThree);

                    left_eThree = (int) (leftThree + sxThree) - (int) ((scaleThree - 1) * (widthThree * gsssThree) / 2);
                    top_eThree = (int) (topThree + syThree) - (int) ((scaleThree - 1) * (heightThree * gsssThree) / 2);
                    if (left_eThree < 0) {
                        left_eThree = 0;
                    }
                    if (top_eThree < 0) {
                        top_eThree = 0;
                    }
                    if (left_eThree > ScreenUtils.getScreenWidth() - image_zhu_tu_003.getWidth()) {
                        left_eThree=ScreenUtils.getScreenWidth() - image_zhu_tu_003.getWidth();
                    }
                    if (top_eThree > image_zhu.getHeight() - image_zhu_tu_003.getHeight()) {
                        top_eThree=image_zhu.getHeight() - image_zhu_tu_003.getHeight();
                    }




                    layoutParamsThree.setMargins(left_eThree, top_eThree, 0, 0);
                    rl_tu_003.setLayoutParams(layoutParamsThree);
                    image_zhu_tu_003.setLayoutParams(new RelativeLayout.LayoutParams(width_eThree, height_eThree));

                    if (mode == 2) {
                        progressThreeKong.setProgress((int)(maxThree * scaleThree));
                        touchTwo = true;
                        touch=true;
                    }
                }else if (selectType == 4) {
                    int left_eFour = 0;
                    int top_eFour = 0;
                    int width_eFour = 0;
                    int height_eFour = 0;

                    //缩放后宽度小于最小宽度时按最小宽度计算
                    if ((int) (widthFour * gsssFour * scaleFour) < zoomDp) {
                        height_eFour = (int) ((float) zoomDp / widthFour * heightFour);
                        width_eFour = zoomDp;
                    } else {
                        width_eFour = (int) (widthFour * gsssFour * scaleFour);
                        height_eFour = (int) (heightFour * gsssFour * scaleFour);

                    }



                    RelativeLayout.LayoutParams layoutParamsFour = new RelativeLayout.LayoutParams(
                            width_eFour, height_eFour);

                    left_eFour = (int) (leftFour + sxFour) - (int) ((scaleFour - 1) * (widthFour * gsssFour) / 2);
                    top_eFour = (int) (topFour + syFour) - (int) ((scaleFour - 1) * (heightFour * gsssFour) / 2);
                    if (left_eFour < 0) {
                        left_eFour = 0;
                    }
                    if (top_eFour < 0) {
                        top_eFour = 0;
                    }
                    if (left_eFour > ScreenUtils.getScreenWidth() - image_zhu_tu_004.getWidth()) {
                        left_eFour=ScreenUtils.getScreenWidth() - image_zhu_tu_004.getWidth();
                    }
                    if (top_eFour > image_zhu.getHeight() - image_zhu_tu_004.getHeight()) {
                        top_eFour=image_zhu.getHeight() - image_zhu_tu_004.getHeight();
                    }




                    layoutParamsFour.setMargins(left_eFour, top_eFour, 0, 0);
                    rl_tu_004.setLayoutParams(layoutParamsFour);
                    image_zhu_tu_004.setLayoutParams(new RelativeLayout.LayoutParams(width_eFour, height_eFour));

                    if (mode == 2) {
                        progressFourKong.setProgress((int)(progressNowFour * scaleFour));
                        touchTwo = true;
                        touch=true;
                    }
                }

                // Always consume the event, so image_show keeps receiving MOVE, UP and pointer
                // events for the whole gesture.
                return true;
            }

            //计算两个手指压在屏幕上的距离
            private float spacing(MotionEvent event) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            //计算两个手指距离的中点
            private void midPoint(PointF point, MotionEvent event) {
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2, y / 2);
            }
        });



        //场景监听
        rl_scene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the scene panel swaps the settings row for the bottom bar and sets
                // SELECT_SHOW to 2.
                rl_bottom.setVisibility(View.VISIBLE);
                li_bottom.setBackgroundResource(R.drawable.silver);
                rl_set.setVisibility(View.GONE);
                SELECT_SHOW = 2;
            }
        });



        //商品页面发布作品
        rl_send_art.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    int canIPublish = Quareto.getMy().getCanIPublish();
                    // canIPublish values 1 and 4 must pass art certification before publishing.
                    // Every other value continues to the capture.
                    if (canIPublish == 1 || canIPublish == 4){
                        PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivityMoreScene.this);
                        builder.setMessage("发布前需要进行艺术认证", 18);
                        builder.setTitle(null, 0);
                        builder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityStack.startActivity(ActivityMoreScene.this,AuthenListActivity.class);
                            }
                        });
                        builder.setNegativeButton("不认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create();
                    }else {
                        // Capture only when affirm() returns true. Otherwise the user is asked to
                        // add more work.
                        if (affirm()) {
                            // Hide the controls and disable the button before the delayed capture.
                            // The disabled button blocks repeated taps until the screenshot is
                            // taken.
                            tv_fenxiang.setVisibility(View.GONE);
                            li_bottom.setVisibility(View.GONE);
                            SELECT_SHOW = 0;
                            image_sell.setEnabled(false);

                            smallDialog.show();
                            // The 200 ms delay lets the visibility changes above be laid out and
                            // drawn before getScreenHot reads the view.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    String folderStr = "";
                                    if (select_five){
                                        folderStr = "zhenji_chang_jietu";
                                    }else {
                                        folderStr = "zhenji_jietu";
                                    }
                                    File folder = new File(Environment.getExternalStorageDirectory(), folderStr);
                                    if (!(folder.exists())) {
                                        folder.mkdirs();
                                    }
                                    // File names are the current time in milliseconds, so each
                                    // capture gets its own file.
                                    String folderPath = Environment.getExternalStorageDirectory() + "/" + folderStr + "/" + System.currentTimeMillis()  + ".jpg";
                                    // Sell and publish capture rl_top_header. Save and WeChat
                                    // sharing capture li_top instead.
                                    UnitSociax.getScreenHot(rl_top_header, folderPath);
                                    Uri uri = Uri.fromFile(new File(folderPath));
                                    // The media scanner broadcast makes the new file visible to
                                    // gallery apps.
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                    sendBroadcast(intent);
                                    // The path is appended to Bimp.address before
                                    // ActivitySellShare is started.
                                    Bimp.address.add(folderPath);
                                    Intent intent_sell = new Intent(ActivityMoreScene.this, ActivitySellShare.class);
                                    intent_sell.putExtra("type", 26);
                                    intent_sell.putExtra("is_original", false);
                                    startActivity(intent_sell);
                                    image_sell.setEnabled(true);
                                    smallDialog.dismiss();
                                }
                            }, 200);
                        } else {
                            ToastUtils.showLongToast("请继续添加作品");
                        }
                    }

                } else {
                    Intent intent = new Intent();
                    // 将用户想要访问的Activity信息封装在了intent中了
                    intent.setClass(ActivityMoreScene.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        image_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Quareto)getApplicationContext()).HasLoginUser()){
                    if (affirm()) {
                        tv_fenxiang.setVisibility(View.GONE);
                        li_bottom.setVisibility(View.GONE);
                        SELECT_SHOW = 0;
                        image_sell.setEnabled(false);

                        smallDialog.show();
                        if (select_four){
                            img_top.setVisibility(View.GONE);
                        }else {
                            img_top.setVisibility(View.VISIBLE);
                        }
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                String folderStr = "";
                                if (select_five){
                                    folderStr = "zhenji_chang_jietu";
                                }else {
                                    folderStr = "zhenji_jietu";
                                }
                                File folder = new File(Environment.getExternalStorageDirectory(), folderStr);
                                if (!(folder.exists())) {
                                    folder.mkdirs();
                                }
                                String folderPath = Environment.getExternalStorageDirectory() + "/" + folderStr + "/" + System.currentTimeMillis()  + ".jpg";
                                UnitSociax.getScreenHot(rl_top_header, folderPath);
                                Uri uri = Uri.fromFile(new File(folderPath));
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                sendBroadcast(intent);
                                Bimp.address.add(folderPath);
                                Intent intent_sell = new Intent(ActivityMoreScene.this, ActivitySellShare.class);
                                intent_sell.putExtra("type", 26);
                                intent_sell.putExtra("is_original", false);
                                // Unlike the publish flow, the sell flow also passes pay_two,
                                // has_scene and the screenshot path as zhutu.
                                intent_sell.putExtra("pay_two", 2);
                                intent_sell.putExtra("has_scene", 2);
                                intent_sell.putExtra("zhutu", folderPath);
                                startActivity(intent_sell);
                                image_sell.setEnabled(true);
                                smallDialog.dismiss();
                            }
                        }, 200);
                    } else {
                        ToastUtils.showLongToast("请继续添加作品");
                    }

                }else {
                    Intent intent = new Intent();
                    // 将用户想要访问的Activity信息封装在了intent中了
                    intent.setClass(ActivityMoreScene.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        //保存截图到本地
        image_native.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (affirm()) {
                    li_bottom.setVisibility(View.GONE);
                    SELECT_SHOW = 0;
                    image_native.setEnabled(false);

                    smallDialog.show();
                    // li_code is shown in the capture unless select is set, and it is hidden again
                    // after saving.
                    if (select){
                        li_code.setVisibility(View.GONE);
                    }else {
                        li_code.setVisibility(View.VISIBLE);
                    }
                    if (select_four){
                        img_top.setVisibility(View.GONE);
                    }else {
                        img_top.setVisibility(View.VISIBLE);
                    }
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            File folder = new File(Environment.getExternalStorageDirectory(), "zhenji_chang_jietu");
                            if (!(folder.exists())) {
                                folder.mkdirs();
                            }
                            // Local saves always go to zhenji_chang_jietu, whatever select_five
                            // says.
                            String folderPath = Environment.getExternalStorageDirectory() + "/zhenji_chang_jietu/" + System.currentTimeMillis() + ".jpg";
                            UnitSociax.getScreenHot(li_top, folderPath);
                            ToastUtils.showLongToast("保存成功，目录：" + folderPath);
                            Uri uri = Uri.fromFile(new File(folderPath));
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            sendBroadcast(intent);
                            image_native.setEnabled(true);
                            smallDialog.dismiss();
                            li_code.setVisibility(View.GONE);
                        }
                    }, 200);
                } else {
                    ToastUtils.showLongToast("请添加作品");
                }
            }
        });

        //拍卖
        image_auction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Quareto)getApplicationContext()).HasLoginUser()) {
                    if (affirm()) {
                        ModelUser last_user = Quareto.getMy();
                        // Stop when there is no current user. The toast and login paths are not
                        // reached from here.
                        if (ObjectUtils.isEmpty(last_user)){
                            return;
                        }
                        last_user.getAgent();
                        last_user.getArtist();
                        int canIPublish = last_user.getCanIPublish();
                        // Only canIPublish 2 or 3 may auction. Other values are sent on through
                        // SkipToUtils.
                        if (canIPublish == 2 || canIPublish == 3) {
                            tv_fenxiang.setVisibility(View.GONE);
                            li_bottom.setVisibility(View.GONE);
                            SELECT_SHOW = 0;
                            image_sell.setEnabled(false);

                            smallDialog.show();
                        if (select_four){
                            img_top.setVisibility(View.GONE);
                        }else {
                            img_top.setVisibility(View.VISIBLE);
                        }
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    String folderStr = "";
                                    if (select_five){
                                        folderStr = "zhenji_chang_jietu";
                                    }else {
                                        folderStr = "zhenji_jietu";
                                    }
                                    File folder = new File(Environment.getExternalStorageDirectory(), folderStr);
                                    if (!(folder.exists())) {
                                        folder.mkdirs();
                                    }
                                    String folderPath = Environment.getExternalStorageDirectory() + "/" + folderStr + "/" + System.currentTimeMillis()  + ".jpg";
                                    UnitSociax.getScreenHot(rl_top_header, folderPath);
                                    Uri uri = Uri.fromFile(new File(folderPath));
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                    sendBroadcast(intent);
                                    // The auction page receives the screenshot as a one-element
                                    // list under "list", with auction set to 1.
                                    List<String> find_list = new ArrayList<>();
                                    find_list.add(folderPath);
                                    Intent intent_auction = new Intent(ActivityMoreScene.this, ActivityReleaseScenarios.class);
                                    intent_auction.putExtra("list", (Serializable) find_list);
                                    intent_auction.putExtra("auction", 1);
                                    startActivity(intent_auction);
                                    image_sell.setEnabled(true);
                                    smallDialog.dismiss();
                                }
                            }, 200);
                        } else {
                            SkipToUtils.SkipToActivityByFlag(ActivityMoreScene.this);
                        }
                    } else {
                        ToastUtils.showLongToast("请添加作品");
                    }

                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityMoreScene.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        //微信分享
        image_weixin_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (affirm()) {
                    li_bottom.setVisibility(View.GONE);
                    SELECT_SHOW = 0;
                    image_weixin_photo.setEnabled(false);

                    smallDialog.show();
                    if (select){
                        li_code.setVisibility(View.GONE);
                    }else {
                        li_code.setVisibility(View.VISIBLE);
                    }
                    // In both WeChat flows, img_top visibility is set inside the delayed runnable,
                    // just before the capture.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (select_four){
                                img_top.setVisibility(View.GONE);
                            }else {
                                img_top.setVisibility(View.VISIBLE);
                            }
                            String folderStr = "";
                            if (select_five){
                                folderStr = "zhenji_chang_jietu";
                            }else {
                                folderStr = "zhenji_jietu";
                            }
                            File folder = new File(Environment.getExternalStorageDirectory(), folderStr);
                            if (!(folder.exists())) {
                                folder.mkdirs();
                            }
                            String folderPath = Environment.getExternalStorageDirectory() + "/" + folderStr + "/" + System.currentTimeMillis()  + ".jpg";
                            UnitSociax.getScreenHot(li_top, folderPath);
                            Uri uri = Uri.fromFile(new File(folderPath));
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            sendBroadcast(intent);

                            // Shares the saved file through ShareSDK's Wechat platform with share
                            // type 0.
                            FunctionThirdPlatForm form = new FunctionThirdPlatForm(ActivityMoreScene.this, ShareSDK.getPlatform(Wechat.NAME));
                            form.setType(0);
                            form.doShareImage(folderPath);
                            image_weixin_photo.setEnabled(true);
                            smallDialog.dismiss();
                        }
                    }, 200);
                } else {
                    ToastUtils.showLongToast("请添加作品");
                }
            }
        });

        //微信朋友圈
        image_friend_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (affirm()) {
                    li_bottom.setVisibility(View.GONE);
                    SELECT_SHOW = 0;
                    image_friend_photo.setEnabled(false);
                    if (select){
                        li_code.setVisibility(View.GONE);
                    }else {
                        li_code.setVisibility(View.VISIBLE);
                    }
                    smallDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (select_four){
                                img_top.setVisibility(View.GONE);
                            }else {
                                img_top.setVisibility(View.VISIBLE);
                            }
                            String folderStr = "";
                            if (select_five){
                                folderStr = "zhenji_chang_jietu";
                            }else {
                                folderStr = "zhenji_jietu";
                            }
                            File folder = new File(Environment.getExternalStorageDirectory(), folderStr);
                            if (!(folder.exists())) {
                                folder.mkdirs();
                            }
                            String folderPath = Environment.getExternalStorageDirectory() + "/" + folderStr + "/" + System.currentTimeMillis()  + ".jpg";
                            UnitSociax.getScreenHot(li_top, folderPath);
                            //判断适当裁切
                            int w = li_top.getWidth();
                            int f = li_top.getHeight();
                            double aa = (float) f / (float) w;
                            if ((1.95<aa) && (aa<2.05) && w<1372){
                                Bitmap originBitmap = BitmapFactory.decodeFile(folderPath, new BitmapFactory.Options());
                                Bitmap bm = ThumbnailUtils.extractThumbnail(originBitmap, 1372, 2748);
                                FileOutputStream b = null;
                                try {
                                    b = new FileOutputStream(folderPath);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                bm.compress(Bitmap.CompressFormat.JPEG, 100, b);
                            }
                            Uri uri = Uri.fromFile(new File(folderPath));
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            sendBroadcast(intent);

                            // Moments uses the WechatMoments platform. Otherwise it follows the
                            // same share path as the plain WeChat button.
                            FunctionThirdPlatForm form = new FunctionThirdPlatForm(ActivityMoreScene.this, ShareSDK.getPlatform(WechatMoments.NAME));
                            form.setType(0);
                            form.doShareImage(folderPath);
                            image_friend_photo.setEnabled(true);
                            smallDialog.dismiss();
                        }
                    }, 200);
                } else {
                    ToastUtils.showLongToast("请继续添加作品");
                }

            }
        });

        //带框场景切换
        tv_changjing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_shop_title.setText("全部场景");
                no_scene_rl.setVisibility(View.VISIBLE);
                tvColor(tv_changjing);
                rl_sear.setVisibility(View.VISIBLE);
                rl_sear_two.setVisibility(View.GONE);
                bianju_rl.setVisibility(View.GONE);
                progress_two.setVisibility(View.GONE);
                // draw 0 means scene mode and draw 1 means frame mode. The shuffle button and the
                // title picker both branch on it.
                draw = 0;
                image_scene_kuang.setImageResource(R.drawable.image_exchange_scene);
                huan_tv.setText("换\n场景");
                // A new adapter and layout manager are built on every tap, and an item tap applies
                // the scene at that position.
                sceneAdapter = new ImageSceneAdapter(ActivityMoreScene.this,list_scene);
                LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityMoreScene.this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                scene_rcv.setLayoutManager(layoutManager);
                scene_rcv.setAdapter(sceneAdapter);
                sceneAdapter.setOnItemClickListenner(new ImageSceneAdapter.onItemClickListenner() {
                    @Override
                    public void onItemClick(int position, String pictures) {
                        sceneAndKuang(position);
                    }
                });
            }
        });
        //设置框
        tv_kuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickKuang();
            }
        });
        //干支监听
        tv_zhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                no_scene_rl.setVisibility(View.GONE);
                tvColor(tv_zhi);
                rl_sear.setVisibility(View.GONE);
                bianju_rl.setVisibility(View.GONE);
                progress_two.setVisibility(View.GONE);
                rl_sear_two.setVisibility(View.VISIBLE);
                // A new colour adapter is attached each time the colour tab opens, and the scene
                // or frame swap icon is hidden.
                imgGridAdapterZhi = new ImgGridAdapterZhi(ActivityMoreScene.this, gv_preview_two);
                gv_preview_two.setAdapter(imgGridAdapterZhi);
                image_scene_kuang.setVisibility(View.GONE);
            }
        });

        progress_two.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress,
                                          boolean fromUser) {
                // touch is raised by a pinch in image_show. The first change after that skips
                // progressBar and re-applies the value to progress_two one second later through
                // shandler. Only changes the user makes when touch is down call progressBar.
                if (touch){
                    touch = false;
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progress_two.setProgress(progress);
                        }
                    }, 1000);
                }else {
                    if (fromUser) {
                        progressBar(progress,0);
                    }
                }
            }
        });

        progress_two_four.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress,
                                          boolean fromUser) {
                if (touch){
                    touch = false;
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progress_two.setProgress(progress);
                        }
                    }, 1000);
                }else {
                    if (fromUser) {
                        progressBar(progress,0);
                    }
                }
            }
        });

        progress_two_three.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress2,
                                          boolean fromUser) {
                if (touch){
                    touch = false;
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progress_two.setProgress(progress2);
                        }
                    }, 1000);
                }else {
                    if (fromUser) {
                        progressBar(progress2,0);
                    }
                }
            }
        });

        progress_two_two.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress2,
                                          boolean fromUser) {
                if (touch){
                    touch = false;
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progress_two.setProgress(progress2);
                        }
                    }, 1000);
                }else {
                    if (fromUser) {
                        progressBar(progress2,0);
                    }
                }
            }
        });
        huan_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!LiveTimeUtil.isFastClick()){
                    return;
                }
                if (draw == 0){
                    noScene = false;
                    huanKuang = false;
                    huanKuangTwo = false;
                    huanKuangThree = false;
                    huanKuangFour = false;
                    // nextInt(size - 1) picks an index from 0 to size - 2, so list_freelist needs
                    // at least two entries or nextInt throws. Picking a random scene also clears
                    // every huanKuang flag and noScene.
                    int plhn = new Random().nextInt(list_freelist.size()-1);
                    sceneNow = plhn;
                    two(list_freelist.get(sceneNow), shape);
                }else if (draw == 1){
                    // Same range rule as the scene pick: list_GsonKuang needs at least two
                    // entries. All four huanKuang flags are raised before any placeNew call runs.
                    int kuang = new Random().nextInt(list_GsonKuang.size()-1);
                    click = kuang;
                    huanKuang = true;
                    huanKuangTwo = true;
                    huanKuangThree = true;
                    huanKuangFour = true;
                    // When firstNoScen is set, the huanNewP values for all four slots are reset to
                    // 0 before the new frame is placed.
                    if (firstNoScen){
                        huanNewP = 0;
                        huanNewPTwo = 0;
                        huanNewPThree = 0;
                        huanNewPFour = 0;
                    }
                    // type is the number of pictures, from 2 to 4. Each extra slot gets the same
                    // frame 1000 ms after the previous one, so the slots are placed one after
                    // another on shandler.
                    if (type == 2){
                        placeNewOne(list_GsonKuang.get(kuang));
                        // kuang is captured by the delayed runnables, so every slot receives the
                        // same frame even though the calls run later.
                        shandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                placeNewTwo(list_GsonKuang.get(kuang));
                            }
                        }, 1000);

                    }else if (type == 3){
                        placeNewOne(list_GsonKuang.get(kuang));
                        shandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                placeNewTwo(list_GsonKuang.get(kuang));
                            }
                        }, 1000);
                        shandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                placeNewThree(list_GsonKuang.get(kuang));
                            }
                        }, 2000);
                    }else if (type == 4){
                        placeNewOne(list_GsonKuang.get(kuang));
                        shandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                placeNewTwo(list_GsonKuang.get(kuang));
                            }
                        }, 1000);
                        shandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                placeNewThree(list_GsonKuang.get(kuang));
                            }
                        }, 2000);
                        shandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                placeNewFour(list_GsonKuang.get(kuang));
                            }
                        }, 3000);
                    }

                }

            }
        });

        //切换场景或者干支
        tv_shop_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityMoreScene.this, ActivityDrawWarehouse.class);
                // Scene mode opens the warehouse with request 1007 and passes the current picture
                // count and shape. Frame mode opens it with request 1008.
                if (draw == 0){
                    intent.putExtra("type", 0);
                    intent.putExtra("more", 0);
                    intent.putExtra("frame_type", type);
                    intent.putExtra("shape", shape);
                    startActivityForResult(intent, 1007);
                }else if (draw == 1){
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1008);
                }

            }
        });



        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // onProgressChanged only records the value and whether the user caused it. The
                // layout is re-rendered once, when tracking stops. A stop that follows a
                // code-driven change while touchTwo is raised clears the flag and skips one
                // render.
                if(!formUser && touchTwo){
                    touchTwo = false;
                }else {
                    progressRender(progressOne, formUser);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progressJuliNew,
                                          boolean fromUser) {
                // formUser is shared by all four spacing bars and holds whichever bar changed
                // last.
                progressOne = progressJuliNew;
                formUser = fromUser;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });

        progressTwoKong.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(!formUser && touchTwo){
                    touchTwo = false;
                }else {
                    progressRender(progressTwo, formUser);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progressJuliNew,
                                          boolean fromUser) {
                progressTwo = progressJuliNew;
                formUser = fromUser;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });

        progressThreeKong.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(!formUser && touchTwo){
                    touchTwo = false;
                }else {
                    progressRender(progressThree, formUser);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progressJuliNew,
                                          boolean fromUser) {
                progressThree = progressJuliNew;
                formUser = fromUser;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });

        progressFourKong.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(!formUser && touchTwo){
                    touchTwo = false;
                }else {
                    progressRender(progressFour, formUser);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progressJuliNew,
                                          boolean fromUser) {
                progressFour = progressJuliNew;
                formUser = fromUser;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });

    }
}
