/*
 * Lets a user preview a photo inside a picture frame placed on a scene background. The user can
 * tune the frame width, mat width, mat colour and mat texture, drag or pinch the framed photo, and
 * then save or share it or pass a screenshot to the selling, auction or release screens. After the
 * permission check, initFirst reads the intent and compresses the photo. A chain of worker-thread
 * requests then reports through TaskHandler: the scene list (711) leads to the frame list (717),
 * which leads to the mat boards (1002). placeNew cuts the chosen frame image into corner and edge
 * pieces kept in fields, and progressBar and kazhiJuli redraw the composite from those pieces
 * whenever a slider moves. Placement lives in left, top_2, width, height, committedScale and
 * scale, which tu, the touch handler and kazhiJuli all rewrite; placeNew must have built a frame
 * before kazhiJuli, kazhiProgress or scaleImage can draw.
 */
package com.quareto.sociax.t4.android.shop;

import android.Manifest;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.crop.CropEvent;
import com.quareto.sociax.live.util.PermissionsUtils;
import com.quareto.sociax.t4.adapter.ImageKuangAdapter;
import com.quareto.sociax.t4.adapter.ImageSceneAdapter;
import com.quareto.sociax.t4.adapter.ImgGridAdapter;
import com.quareto.sociax.t4.adapter.ImgGridAdapterKuang;
import com.quareto.sociax.t4.adapter.ImgGridAdapterZhi;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.data.XCxDto;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.img.FileUtils;
import com.quareto.sociax.t4.android.show.model.MountFreeListDto;
import com.quareto.sociax.t4.android.temp.SelectImageListener;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.gson.ScenePicListNew;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zhenji.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quareto.sociax.crop.CropActivity;
import com.quareto.sociax.crop.ZhuangbiaoEvent;
import com.quareto.sociax.t4.adapter.ImageGridZhiNewAdapter;
import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.member.ActivityDrawWarehouse;
import com.quareto.sociax.t4.android.member.ActivityMemberKnow;
import com.quareto.sociax.t4.android.member.ActivityMemberUpdate;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.utils.ActivityStack;
import com.quareto.sociax.thinksnsbase.utils.Anim;
import com.quareto.sociax.verify.SkipToUtils;
import com.quareto.sociax.verify.view.AuthenListActivity;
import com.squareup.picasso.Picasso;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Random;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Framing editor screen. QuaretoAbscractActivity does the base setup through onCreateNoTitle and
 * getLayoutId, and all editor state sits in instance fields that worker threads and main-thread
 * callbacks both read and write.
 */
public class ActivityScene extends QuaretoAbscractActivity {
    private RelativeLayout picture_rl, mid_rl, bot_rl, top_rl, li_bottom, bianju_rl, huan_rl;
    private CardView card_view;
    private TextView tv_back, tv_shop_title, tv_name, tv_work, tv_fenxiang, tv_jiao, tv_kuang, tv_changjing, tv_zhi, huan_tv;
    private RelativeLayout rl_scene, rl_sear, rl_send_art, rl_top, rl_bottom, rl_top_header, rl_share_text, rl_tu, rl_sear_two, rl_select, rl_bot_two, rl_select_two, rl_select_three, rl_select_four, rl_select_five, rl_auction;
    private RelativeLayout scene_rcv_rl, kuang_rcv_rl, rl_set, rl_tu_zhi, rl_combine, no_scene_rl;
    private LinearLayout li_top, li_code;
    private ImageView image_logo;
    private ImageView image_qr_code;    //小程序二维码
    private ImageView image_kuang;  //当前露出的框图片
    private ImageView bl_iv, tl_iv, tr_iv, br_iv; //画布外边框四角图片
    private ImageView top_left_iv, top_mid_iv, top_right_iv; //画布上部横线图
    public ImageView img_shop_back, image_zhu;
    private ImageView image_sell, image_camera, image_native, image_weixin_photo, image_friend_photo, image_auction, image_show, img_top;
    private ImageView img_select_select, img_select_select_two, img_select_select_three, img_select_four, img_select_five;
    private ImageView image_zhu_tu, image_scene_kuang, photo_view;
    private ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9; //画布内部边框图片
    private GridView gv_preview_two, gv_preview;
    private ImageView bot_left_iv, bot_mid_iv, bot_right_iv; //画布底部横线图
    private ImageView mid_left_iv, mid_mid_iv, mid_right_iv; //画布中间横线图
    private RecyclerView scene_rcv, kuang_rcv;
    private SmallDialog smallDialog;
    /**
     * Frame pieces cut by placeNew: the four bitmapNNew fields are the corners, scaleBitmap2 and
     * scaleBitmap7 the top and bottom strips, scaleBitmap4 and scaleBitmap5 the left and right
     * strips, and scaleImgNow the photo at the frame's scale. kazhiJuli and kazhiProgress rescale
     * copies of these on every redraw, so they must stay unrecycled while a frame is shown.
     */
    private Bitmap bitmap8New, bitmap3New, bitmap6New, bitmap1New, scaleBitmap7, scaleBitmap5, scaleBitmap4, scaleBitmap2, scaleImgNow;
    /**
     * The four corner fields are cut by renderNineImageView. boardBmp is the mat texture picked
     * from the board grid, and kazhiJuli stretches it over the mat area whenever it is set.
     */
    private Bitmap topLeftCornerBmp, topRightCornerBmp, botLeftCornerBmp, botRightCornerBmp, boardBmp;
    private ImageKuangAdapter kuangAdapter;
    private XCxDto xCxDto;
    /**
     * Flags passed between callbacks: noScene marks the plain-background layout, bendi a local
     * source photo, jietu a pending capture that keeps the measured size, huanKuang a frame
     * rebuild at huanNewP scale, selectType a touch that began on the framed photo, and touch and
     * touchTwo a pinch that must rebuild the frame before the next slider change takes effect.
     */
    private boolean noScene, bendi, place, render, jietu, huanKuang, affirm, selectType, seekbarTuo, touch, touchTwo;
    private File photoFile;
    private ImgGridAdapterZhi imgGridAdapterZhi;
    private ImgGridAdapterKuang imgGridAdapterKuang;
    private boolean common, formUser; //判断是场景还是背景色,判断是否是从用户的展览过来的
    /**
     * scenepiclistnew holds the scenes parsed in handler case 711 and is indexed by sum.
     * list_scenePicListNew arrives in the intent when tian is 1.
     */
    public List<ScenePicListNew> list_scenePicListNew, scenepiclistnew;
    private List<String> list_scene;
    /**
     * integerList and integerListTwo each hold four border sizes parsed from border_params by
     * placeNew, which then overwrites them with values scaled to the frame's display scale.
     * colorList holds mat colours from the image_zhi resource array; the board grid indexes it by
     * the tapped position.
     */
    private List<Integer> integerList, integerListTwo, colorList;
    private SeekBar progress, progress_two; //缩放背景
    private ImgGridAdapter imgGridAdapter;
    /**
     * Frames parsed in handler case 717. click indexes the frame on display, and list_kuang holds
     * their image addresses in the same order for the frame picker.
     */
    private List<GsonKuang> list_GsonKuang;
    private ScenePicListNew scenepiclistNow;
    /**
     * Current mat colour. It starts as the first colorList entry and is replaced by the colour at
     * the tapped board position; the draw methods fall back to white when it is empty.
     */
    private Integer kazhiColor;
    /**
     * image is the path of the photo being framed. It changes to the compressed file, the saved
     * download of a remote photo, or a cropped result, and placeNew decodes it again on each
     * rebuild.
     */
    private String image, path, work = "", name = "", introduction = "";
    private ImageSceneAdapter sceneAdapter;
    private List<MountFreeListDto.BoardBean> board;
    private Canvas canvas;
    private GradientDrawable mBackShadowDrawableLR;
    protected SelectImageListener listener_selectImage;
    /**
     * Receives the results of every worker thread and also runs the delayed redraw and capture
     * steps.
     */
    private TaskHandler shandler = new TaskHandler();
    private Matrix startMatrix = new Matrix(), endMatrix = new Matrix();
    private PointF startPointF = new PointF();
    private Bitmap newBitmap, mainImg, mAlphaBmp;
    private boolean tuScene;
    /**
     * x and y are the photo's pixel width and height and decide landscape or portrait fitting.
     * left, top_2, width and height are the framed photo's margins and size. sum is the chosen
     * scene index, tian the caller mode from the intent, progressJuliOld the mat width last drawn,
     * and max the mat slider's upper bound.
     */
    private int x, x1, y, draw, progressJuliOld, height, width, tian, left, top_2, sum, max;
    /**
     * goods is the shop item id used in the QR address. leftJuli, topJuli, rightJuli and
     * bottomJuli snapshot rl_tu's edges at the start of kazhiJuli, and progressOneTouch copies
     * progressOne at each redraw.
     */
    private int goods, progressOneTouch, MODE, bottomJuli, leftJuli, topJuli, rightJuli;
    /**
     * newW and newH are the composite's pixel size, set by placeNew and kazhiJuli. uid is the
     * owner of the shown work, compared with the logged-in user before selling.
     */
    private int newH, newW, botDp, zoomDp, uid;
    /**
     * Latest mat slider value, recorded on every change including programmatic ones. progressBar
     * and placeNew read it as the mat width to draw.
     */
    int progressOne;
    /**
     * Number of extra compression passes lubanPic has already made; it caps recompression at two
     * passes and is not reset between calls.
     */
    int luban = 0;
    /**
     * huanNewP is the scale placeNew uses when huanKuang is set; the share and back buttons set it
     * to 1, so the frame is rebuilt at full size. scaleNew is the frame-thickness factor that
     * progressBar derives from the frame slider, and 0 means no frame is drawn.
     */
    private float huanNewP, scaleNew = 1;
    private final int SCENE = 0, KUANG = 1, CARTON = 2;
    private static final int NONE = 0;//初始状态
    public static final int MODE_NONE = 0;
    private static final int DRAG = 1;//拖动
    public static final int MODE_DRAG = 1;
    private static final int ZOOM = 2;//缩放
    public static final int MODE_SCALE = 2;
    private float oldDist;
    private float distance, scaleMultiple, sx, sy;
    /**
     * Touch state of image_show: NONE, DRAG after one finger, or ZOOM after a second finger lands
     * more than 10 px from the first.
     */
    private int mode = NONE;
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix(); //主要用于记录拖动前的Matrix
    private PointF start = new PointF(); //拖动开始时的手指位置
    private PointF mid = new PointF(); //两点的中点
    /**
     * Stays true while the current touch still counts as a tap. A second finger, or a move past
     * the drag threshold, clears it.
     */
    private boolean tickle = true;
    /**
     * Index of the frame on display, normally in list_GsonKuang and in list_GsonKuang_two after
     * the change button. Many handlers rebuild with list_GsonKuang.get(click), so it must stay in
     * range of that list.
     */
    private int click;
    /**
     * Storage and camera access are requested together, and initFirst runs only when both pass.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    /**
     * Callback from PermissionsUtils. Success runs the whole setup; refusal shows a notice and
     * closes the screen before anything is registered or requested.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {

        @Override
        public void passPermissons() {
            initFirst();
        }

        @Override
        public void forbitPermissons() {
            Toast.makeText(ActivityScene.this, "权限不通过将无法使用功能,请重新设置!", Toast.LENGTH_SHORT).show();
            ActivityScene.this.finish();
        }
    };


    /**
     * 获取展览随机框（挂画）
     */
    public void getAllMearl() {
        // Fetches another batch for the change button on a worker thread, using type_scene_kuang:
        // 0 for portrait scenes, 1 for landscape scenes and 2 for frames, as huan_rl sets it. A
        // failed call still posts message 1012 with a null body, which the handler skips apart
        // from dismissing the dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1012;
                String data = null;
                try {
                    data = new Api.Vip().getMountRandList(type_scene_kuang);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取免费画框列表
     */
    public void getAllMearl(int width) {
        // Fetches the scene list on a worker thread. lubanPic passes 0 when the photo is taller
        // than it is wide and 1 otherwise. The result goes to handler case 711, and a failure
        // posts null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 711;
                String data = null;
                try {
                    data = new Api.Vip().getMountFreeList(width);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取场景和画框
     */
    public void getSceneAndKuang(int u_id) {
        // TaskHandler dismisses the dialog as soon as any message arrives, so it covers only the
        // wait for this request.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // Called from handler case 711 with 2; the frame list comes back as message 717, or as
        // null on failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 717;
                String data = null;
                try {
                    data = new Api.Vip().getMountFreeList(u_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取画框场景图
     */
    public void getMountFreeListAll(int type) {
        // Called from handler case 717 with 2. Handler case 1002 stores the resulting board
        // entries for the mat grid.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1002;
                String data = null;
                try {
                    data = new Api.Vip().getMountFreeListAll(type);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Frame image addresses in list_GsonKuang order. tian 1 restores them from the intent;
     * otherwise handler case 717 rebuilds them.
     */
    private List<String> list_kuang = new ArrayList<String>();
    /**
     * The shown size is base size × getx × committedScale × scale. For example, with width 400,
     * committedScale 0.5 and scale 1.5, get() stores 300.
     */
    private float scale = 1;//图片放大之后比例，getx*committedScale*scale
    private float getx = 1; //根据长宽获取的显示比例值
    private float committedScale = 1; //缩放  缩小比例
    /**
     * Which batch the change button fetches next: 0 and 1 for portrait and landscape scenes, 2 for
     * frames.
     */
    private int type_scene_kuang = 0;
    /**
     * Option toggles. select hides the QR strip in captures, select_two makes save and share use
     * the original photo instead of a capture, and select_three hides the sharer caption.
     * select_four hides the logo and is only available at VIP level 2. select_five makes most
     * capture paths save into zhenji_chang_jietu instead of zhenji_jietu.
     */
    private boolean select = false, select_three = false, select_two = false, select_four = false, select_five = false;
    private boolean shop = false;  //判断是否从小店过来

    private final int SELECT_ZERO = 0;//选择主页/商城/相框之一

    private final int SELECT_ONE = 1;

    private final int SELECT_TWO = 2;
    /**
     * Which panel is shown. A tap on image_show cycles 2 to 1, 1 to 0 and 0 to 1, and the save,
     * sell and share paths set 0 before capturing.
     */
    private int SELECT_SHOW = SELECT_TWO;

    /**
     * Extra scene batch for the change button. scene_two indexes the scene shown and restarts at 0
     * for each new batch.
     */
    public List<ScenePicListNew> scenepiclistnew_two = new ArrayList<ScenePicListNew>();
    private List<GsonKuang> list_GsonKuang_two = new ArrayList<GsonKuang>();
    private int scene_two = 0;

    /**
     * Index into list_GsonKuang_two for the change button. It is incremented before use, so the
     * first click after a new batch shows index 1.
     */
    private int kuang_two = 0;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initFirst does the registration and never runs after a refused permission, so the check
        // skips the unregister in that case.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(CropEvent event) {
        // Delivered on the main thread when a crop finishes. An empty event is ignored.
        if (ObjectUtils.isEmpty(event)) {
            return;
        }

        // The cropped file becomes the photo. tuScene false makes placeNew reset the mat slider's
        // bounds for the new photo size, and list_GsonKuang must already hold a frame at click.
        String pathFlag = event.getPath();
        BitmapFactory.decodeFile(pathFlag);
        this.image = pathFlag;
        tuScene = false;
        progressOne = 0;

        placeNew(list_GsonKuang.get(click));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class does its setup here; everything specific to this screen waits for the
        // permission result.
        super.onCreateNoTitle(savedInstanceState);
        requestPermissions();
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // Asks PermissionsUtils to check both permissions and hands it permissionsResult to report
        // the outcome.
        PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult);
    }

    /**
     * 权限回调接口
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissionNames, @NonNull int[] grantResults) {
        // Forwards the system's answer so PermissionsUtils can resolve the check started in
        // requestPermissions.
        super.onRequestPermissionsResult(requestCode, permissionNames, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissionNames, grantResults);
    }

    /**
     * 权限通过后初始化
     */
    private void initFirst() {
        // Must exist before any request method runs, because they show it and TaskHandler
        // dismisses it.
        smallDialog = new SmallDialog(this, getString(cn.zhenji.R.string.please_wait));
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // tian selects the caller mode. 1 returns from ActivityReleaseScenarios with lists in the
        // intent; 2 to 4 make the back button capture and post a screenshot; 0 or an absent extra
        // uses the plain-background layout when scenes arrive.
        tian = intent.getIntExtra("tian", 0);
        if (tian == 1) {
            list_kuang = getIntent().getStringArrayListExtra("list_kuang");
            list_scenePicListNew = getIntent().getParcelableArrayListExtra("list_scenePicListNew");
            // Reads the photo from ActivityReleaseScenarios' static list at its static index diji,
            // so that list must still be filled when this screen opens.
            this.image = ActivityReleaseScenarios.list_img.get(ActivityReleaseScenarios.diji);
            bendi = true;
            x = PhoneZoom.Width(image);
            y = PhoneZoom.Height(image);
        } else if (bundle.containsKey("work")) {//判断是否是用户的展览信息过来的
            bendi = false;
            image = bundle.getString("tu");
            x = bundle.getInt("x");
            y = bundle.getInt("y");
            work = bundle.getString("work");
            introduction = bundle.getString("introduction");
            uid = bundle.getInt("uid");
            // The shop flag and item id are read only when the extra exists; createErweima later
            // builds the QR address from them.
            if (intent.hasExtra("shop")) { //根据intent中shop字段的存在返回值不同进而判断是否是从小店过来
                shop = bundle.getBoolean("shop");
                goods = bundle.getInt("goods");
            }
        } else {
            // Default entry: a local path whose pixel size PhoneZoom reads from the file.
            bendi = true;
            image = bundle.getString("tu");
            uid = bundle.getInt("uid");
            x = PhoneZoom.Width(image);
            y = PhoneZoom.Height(image);
        }
        // Colours and resource ids are read pairwise from the same typed array. Only the colours
        // are kept in a field, and the first becomes the starting mat colour.
        List<Integer> list = new ArrayList<>();
        colorList = new ArrayList<>();
        TypedArray typedArray = getResources().obtainTypedArray(cn.zhenji.R.array.image_zhi);
        int length = typedArray.length();
        for (int i = 0; i < length; i++) {
            @ColorInt int color = typedArray.getColor(i, 0);
            colorList.add(color);
            list.add(typedArray.getResourceId(i, 0));
        }
        kazhiColor = colorList.get(0);
        // Registration lets OnRefresh receive crop results; onDestroy removes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must be bound before lubanPic, whose callback loads into image_zhu_tu, and before
        // initListener attaches listeners.
        initview();
        //本地图片需要适配，云端图片适配的时候，需要根据返回图片宽高，设置。
        if (bendi) {
            // Local photos go straight to compression. Remote ones are first downloaded by Glide,
            // saved to the gallery and measured, so x and y describe the real file.
            lubanPic(image);
        } else {
            smallDialog.show();
            Glide.with(this).load(image)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (ObjectUtils.isNotEmpty(smallDialog)) {
                                smallDialog.dismiss();
                            }
                            // Replaces the remote address with the saved local path, so later
                            // rebuilds decode a file instead of a URL.
                            image = FileUtils.saveZcImageToGalleryNew(ActivityScene.this, bitmap);
                            ActivityScene.this.x = PhoneZoom.Width(image);
                            ActivityScene.this.y = PhoneZoom.Height(image);
                            lubanPic(image);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            // The dialog shown above is dismissed as soon as loading begins.
                            super.onLoadStarted(placeholder);

                            if (ObjectUtils.isNotEmpty(smallDialog)) {
                                smallDialog.dismiss();
                            }
                        }
                    });
        }


        // For entries outside an exhibition, a positive uid leaves the QR option to the user.
        // Otherwise select is forced on and its toggle hidden, so captures never include the QR
        // strip.
        if (!bundle.containsKey("work")) {
            if (uid > 0) {
                select = false;
            } else {
                select = true;
                rl_select.setVisibility(View.GONE);
            }
        }
        // ShareSDK must be set up before the share methods call ShareSDK.getPlatform.
        ShareSDK.initSDK(this);
        initListener();
        getUserXcxEwm();
        // Created after initview; the camera item of image_camera's list calls it.
        listener_selectImage = new SelectImageListener(this);
        // Starting state: QR strip hidden, editor toolbar shown, settings panel hidden and panel
        // state 2.
        li_code.setVisibility(View.GONE);
        rl_bot_two.setVisibility(View.GONE);
        li_bottom.setVisibility(View.VISIBLE);
        rl_bottom.setVisibility(View.VISIBLE);
        li_bottom.setBackgroundResource(cn.zhenji.R.drawable.silver);
        rl_set.setVisibility(View.GONE);
        SELECT_SHOW = SELECT_TWO;
    }


    @Override
    public void finish() {
        super.finish();

    }

    /**
     * 将小店显示所需要的数据全部赋值
     */
    private void get() {
        // Copies the current placement into static fields of ActivityReleaseScenarios for the shop
        // display. Sizes are truncated to int after scaling by committedScale × scale. The view
        // sizes read below are 0 if this runs before layout.
        ActivityReleaseScenarios.imageNow = image;
        // Frame index and scene index. When this screen reopens with tian 1, handler case 717
        // reads position back as the frame to place.
        ActivityReleaseScenarios.position = click;
        ActivityReleaseScenarios.sum = sum;
        ActivityReleaseScenarios.left = left;
        ActivityReleaseScenarios.width = (int) (width * committedScale * scale);
        ActivityReleaseScenarios.height = (int) (height * committedScale * scale);
        ActivityReleaseScenarios.top_2 = top_2;
        ActivityReleaseScenarios.getx = getx;
        ActivityReleaseScenarios.imgwidth = image_zhu_tu.getWidth();
        ActivityReleaseScenarios.imgheight = image_zhu_tu.getHeight();
    }


    /**
     * 铺开view
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initview() {
        // Minimum width in pixels that a pinch may shrink the framed photo to.
        zoomDp = UnitSociax.dip2px(ActivityScene.this, 40);
        tv_jiao = (TextView) findViewById(R.id.tv_jiao);
        huan_rl = (RelativeLayout) findViewById(R.id.huan_rl);
        huan_tv = (TextView) findViewById(R.id.huan_tv);
        bianju_rl = (RelativeLayout) findViewById(R.id.bianju_rl);
        scene_rcv = (RecyclerView) findViewById(R.id.scene_rcv);
        rl_bot_two = (RelativeLayout) findViewById(R.id.rl_bot_two);
        // Both fields bind the same RecyclerView, so the scene and frame tabs share it and swap
        // its adapter.
        kuang_rcv = (RecyclerView) findViewById(R.id.scene_rcv);
        rl_combine = (RelativeLayout) findViewById(R.id.rl_combine);
        no_scene_rl = (RelativeLayout) findViewById(R.id.no_scene_rl);
        image_qr_code = (ImageView) findViewById(R.id.image_qr_code);
        image_logo = (ImageView) findViewById(R.id.image_logo);
        rl_auction = (RelativeLayout) findViewById(R.id.rl_auction);
        // shop is already set by initFirst, which runs before this method.
        if (shop) {
            rl_auction.setVisibility(View.GONE);
        } else {
            rl_auction.setVisibility(View.VISIBLE);
        }
        image_scene_kuang = (ImageView) findViewById(R.id.image_scene_kuang);
        img_shop_back = (ImageView) findViewById(R.id.img_shop_back);
        image_zhu = (ImageView) findViewById(R.id.image_zhu);
        gv_preview = (GridView) findViewById(R.id.gv_preview);
        gv_preview_two = (GridView) findViewById(R.id.gv_preview_two);
        li_bottom = (RelativeLayout) findViewById(R.id.li_bottom);
        image_show = (ImageView) findViewById(R.id.image_show);
        image_camera = (ImageView) findViewById(R.id.image_camera);

        tv_fenxiang = (TextView) findViewById(R.id.tv_fenxiang);
        tv_work = (TextView) findViewById(R.id.tv_work);
        tv_name = (TextView) findViewById(R.id.tv_name);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        li_top = (LinearLayout) findViewById(R.id.li_top);
        rl_top_header = (RelativeLayout) findViewById(R.id.rl_top_header);

        rl_tu = (RelativeLayout) findViewById(R.id.rl_tu);
        image_zhu_tu = (ImageView) findViewById(R.id.image_zhu_tu);

        rl_set = (RelativeLayout) findViewById(R.id.rl_set);
        rl_scene = (RelativeLayout) findViewById(R.id.rl_scene);
        rl_send_art = (RelativeLayout) findViewById(R.id.rl_send_art);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_changjing = (TextView) findViewById(R.id.tv_changjing);
        tv_kuang = (TextView) findViewById(R.id.tv_kuang);
        tv_zhi = (TextView) findViewById(R.id.tv_zhi);
        img_select_select = (ImageView) findViewById(R.id.img_select_select);
        img_select_select_three = (ImageView) findViewById(R.id.img_select_select_three);
        img_select_select_two = (ImageView) findViewById(R.id.img_select_select_two);
        img_select_four = (ImageView) findViewById(R.id.img_select_select_four);
        img_select_five = (ImageView) findViewById(R.id.img_select_select_five);
        rl_select = (RelativeLayout) findViewById(R.id.rl_select);
        rl_select_three = (RelativeLayout) findViewById(R.id.rl_select_three);
        rl_select_two = (RelativeLayout) findViewById(R.id.rl_select_two);
        rl_select_four = (RelativeLayout) findViewById(R.id.rl_select_four);
        rl_select_five = (RelativeLayout) findViewById(R.id.rl_select_five);
        tv_shop_title = (TextView) findViewById(R.id.tv_shop_title);
        rl_share_text = (RelativeLayout) findViewById(R.id.rl_share_text);
        li_code = (LinearLayout) findViewById(R.id.li_code);
        img_top = (ImageView) findViewById(R.id.img_top);

        rl_sear = (RelativeLayout) findViewById(R.id.rl_sear);
        rl_sear_two = (RelativeLayout) findViewById(R.id.rl_sear_two);
        progress = (SeekBar) findViewById(R.id.progress);
        progress_two = (SeekBar) findViewById(R.id.progress_two);
        // Without a user name, the share caption and its toggle are hidden.
        if (Quareto.getMy().getUserName() != null) {
            tv_fenxiang.setText("来自" + Quareto.getMy().getUserName() + "的分享");
        } else {
            tv_fenxiang.setVisibility(View.GONE);
            rl_select_three.setVisibility(View.GONE);
        }
        tv_work.setText(work);
        tv_name.setText(name + "  " + introduction);
        // Needs shop, goods and uid, which initFirst sets before calling initview.
        createErweima();

        image_native = (ImageView) findViewById(R.id.image_native);
        image_weixin_photo = (ImageView) findViewById(R.id.image_weixin_photo);
        image_friend_photo = (ImageView) findViewById(R.id.image_friend_photo);
        image_sell = (ImageView) findViewById(R.id.image_sell);
        image_auction = (ImageView) findViewById(R.id.image_auction);
        img_shop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // image_show handles drag and pinch for the framed photo. Moves accumulate in sx and sy or
        // in scale, and every event lays rl_tu and image_zhu_tu out again at the clamped result.
        image_show.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ImageView view1 = (ImageView) view;
                LogUtils.e(motionEvent);
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // A single finger starts a drag, which counts as a tap until it moves past
                        // the threshold.
                        start.set(motionEvent.getX(), motionEvent.getY());
                        mode = DRAG;
                        tickle = true;
                        break;
                    // A second finger starts a pinch only when the fingers are more than 10 px
                    // apart. This keeps oldDist away from zero before it becomes the divisor for
                    // scale.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        oldDist = spacing(motionEvent);
                        if (oldDist > 10f) {
                            midPoint(mid, motionEvent);
                            mode = ZOOM;
                        }
                        tickle = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            // One-finger moves are ignored unless the touch began on image_zhu_tu,
                            // whose own listener sets selectType.
                            if (!selectType) {
                                break;
                            }
                            // More than 10 px on either axis, or more than 20 px combined, marks
                            // the touch as a drag. Moves of 8 and 9 px still count as a tap; 8 and
                            // 13 px do not.
                            if (Math.abs(motionEvent.getX() - start.x) > 10 | Math.abs(motionEvent.getY() - start.y) > 10 | Math.abs(motionEvent.getX() - start.x) + Math.abs(motionEvent.getY() - start.y) > 20) {
                                tickle = false;
                            }
                            // The offset stays relative to the down point and is folded into left
                            // and top_2 only on release.
                            sx = motionEvent.getX() - start.x;
                            sy = motionEvent.getY() - start.y;
                        } else if (mode == ZOOM) {
                            // scale is the current finger distance over the starting one, so 200
                            // px growing to 300 gives 1.5. A distance of 10 px or less keeps the
                            // last value.
                            float newDist = spacing(motionEvent);
                            if (newDist > 10f) {
                                scale = newDist / oldDist;
                            }
                            LogUtils.i("touchInfo1" + newDist);

                            LogUtils.i("touchInfo2" + scale);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a tap cycles the panel state; drags and pinches leave it alone.
                        if (tickle) {
                            if (SELECT_SHOW == 2) {
                                SELECT_SHOW = 1;//点击3切换成2
                            } else if (SELECT_SHOW == 1) {
                                SELECT_SHOW = 0;//2切换成1
                            } else if (SELECT_SHOW == 0) {
                                SELECT_SHOW = 1;//点击1切换成2
                            }
                        }
                        // left and top_2 are ints, so adding the float offset truncates: left 100
                        // with sx 12.7 becomes 112.
                        left += sx;
                        top_2 += sy;
                        sx = 0;
                        sy = 0;
                        // Releasing also clears selectType, so the next drag needs a fresh touch
                        // on image_zhu_tu.
                        mode = NONE;
                        selectType = false;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = NONE;
                        // Shifts the origin back by half the growth so the pinch scales around the
                        // overlay's centre. With width 100, committedScale 1 and scale 1.5, left drops by
                        // 25. The scale is then folded into committedScale and reset to 1.
                        left = left - (int) ((scale - 1) * (width * committedScale) / 2);
                        top_2 = top_2 - (int) ((scale - 1) * (height * committedScale) / 2);
                        committedScale = committedScale * scale;

                        LogUtils.i("touchInfo4" + scale);
                        scale = 1;
                        LogUtils.i("touchInfo3" + committedScale);
                        break;
                }
                LogUtils.e(mode);
                LogUtils.e(height);
                LogUtils.e(width);
                LogUtils.e(committedScale);
                LogUtils.i("touchInfo5" + scale);
                LogUtils.e(x1);
                LogUtils.e(left);
                LogUtils.e(top_2);
                // A one-finger touch that did not start on the framed photo changes nothing on
                // screen.
                if (mode == DRAG && !selectType) {
                    return true;
                }
                if (mode != NONE) {
                    // ss and c are the new width and height: the base size times the committed and
                    // live scale, kept at least zoomDp wide with the base aspect ratio. A 200×300
                    // base shrunk below a zoomDp of 120 becomes 120×180.
                    int ss = (int) (width * committedScale * scale);
                    int c;
                    if (ss < zoomDp) {
                        ss = zoomDp;
                        c = (int) (((float) zoomDp / width) * height);
                    } else {
                        c = (int) (height * committedScale * scale);
                    }
                    int screenWidth = ScreenUtils.getScreenWidth();
                    // A width past the screen is capped at the screen width, with the height taken
                    // from the photo's own y/x ratio.
                    if (ss > screenWidth) {
                        ss = screenWidth;
                        c = (int) (((float) y / x) * ss);
                    }
                    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ss, c);
                    // During a pinch the left margin moves back by half the live growth, so
                    // scaling centres on the frame. A negative result resets the stored left and
                    // the drag offset to 0.
                    int margLeft = (int) (left + sx) - (int) ((scale - 1) * (width * committedScale) / 2);
                    if (margLeft < 0) {
                        left = 0;
                        sx = 0;
                        margLeft = 0;
                    }
                    // A margin past the screen width resets both the position and the committed
                    // scale.
                    if (margLeft > ScreenUtils.getScreenWidth()) {
                        left = 0;
                        sx = 0;
                        margLeft = 0;
                        committedScale = 1;
                    }
                    // Same centring and clamping for the top margin against the screen height.
                    int ms = (int) (top_2 + sy) - (int) ((scale - 1) * (height * committedScale) / 2);
                    if (ms < 0) {
                        top_2 = 0;
                        sy = 0;
                        ms = 0;
                    }
                    if (ms > ScreenUtils.getScreenHeight()) {
                        top_2 = 0;
                        sy = 0;
                        ms = 0;
                    }
                    // Keeps the right edge on screen using image_zhu_tu's currently measured
                    // width. The stored left is overwritten too, so the clamp persists after
                    // release.
                    int w = ScreenUtils.getScreenWidth() - image_zhu_tu.getWidth();

                    if (margLeft > w) {
                        margLeft = w;
                        left = w;
                    }
                    // Keeps the frame's bottom inside the background view image_zhu.
                    if (ms > image_zhu.getHeight() - image_zhu_tu.getHeight()) {
                        top_2 = image_zhu.getHeight() - image_zhu_tu.getHeight();
                        ms = image_zhu.getHeight() - image_zhu_tu.getHeight();
                    }
                    LogUtils.e("第三" + scale + committedScale);
                    LogUtils.e("第四" + ms);
                    LogUtils.e("第五" + sx);
                    LogUtils.e("第六" + sy);
                    LogUtils.e("第七" + ScreenUtils.getScreenWidth() + image_zhu_tu.getWidth());
                    LogUtils.e("第八" + image_zhu_tu.getHeight());
                    // rl_tu takes the size and margins, and its child image_zhu_tu takes the same
                    // size.
                    layout.setMargins(margLeft, ms, 0, 0);
                    rl_tu.setLayoutParams(layout);
                    //这里是缩放操作的，new Layoutparam的长宽和大小可能会有冲突（添加进去了）
                    image_zhu_tu.setLayoutParams(new RelativeLayout.LayoutParams(ss, c));

                    // During a pinch the mat slider's range scales with the frame, and both pinch
                    // flags are set. The next slider change therefore rebuilds the frame at its
                    // new size first.
                    if (mode == ZOOM) {
                        int process = progressOne;
                        float s = scale;
                        progress.setMax((int) (max * scale));
                        touchTwo = true;
                        touch = true;

                    }
                }
                return true;
            }

            /**
             * 触碰两点间距离
             */
            private float spacing(MotionEvent event) {
                // Euclidean distance between the first two pointers; (0,0) and (30,40) give 50.
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            /**
             * 计算两点中点位置
             */
            private void midPoint(PointF point, MotionEvent event) {
                // Average of the first two pointer positions.
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2, y / 2);
            }
        });

        progress_two.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                // After a pinch, the first change rebuilds the frame with placeNew, whose UI step
                // resets this slider to 25 or 50. A second later the user's value is reapplied and
                // arrives as a non-user change.
                if (touch) {
                    placeNew(list_GsonKuang.get(click));
                    touch = false;
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progress_two.setProgress(progress);
                        }
                    }, 1000);
                } else {
                    // Only user drags redraw here; placeNew draws on its own after setting the
                    // slider.
                    if (fromUser) {
                        progressBar(progress, 0);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                place = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                place = false;
            }
        });
        // Mat width slider: each change is only recorded, and the redraw waits until the user lets
        // go.
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekbarTuo = false;
                // After a pinch, a release whose last change was programmatic only clears
                // touchTwo. Otherwise the value and the current max are saved and the mat is
                // redrawn.
                if (!formUser && touchTwo) {
                    touchTwo = false;
                } else {
                    progressOneTouch = progressOne;
                    max = progress.getMax();
                    progressRender(progressOne, formUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekbarTuo = true;
            }

            /**
             * 监听progress的值，随着拖动而变化
             */
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Recorded on every change, including setProgress calls from placeNew and the
                // pinch handler.
                progressOne = progress;
                formUser = fromUser;
            }
        });

    }


    /**
     * Redraws the mat at progressNew. A pending pinch (touch) first rebuilds the frame with
     * placeNew, so the pieces match the pinched size, and reapplies the value a second later.
     */
    private void progressRender(int progressNew, boolean newPro) {
        //触摸状态下先重新放置当前场景，延迟后再恢复进度
        if (touch) {
            placeNew(list_GsonKuang.get(click));
            shandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress.setProgress(progressNew);
                }
            }, 1000);
            return;
        }
        kazhiJuli(progressNew);
    }

    /**
     * Draws the frame around a photo shrunk by the mat value. It reuses newW and newH from the
     * last build and the pieces cut by placeNew.
     */
    private void kazhiProgress(int progress) {
        float imgScale;
        if (progress == 0) {
            imgScale = 1;
        } else {
            // Integer division halves the value first: 30 gives 1 − 15/100 = 0.85, and 31 gives
            // the same.
            imgScale = 1 - (progress / 2) / 100.0f;
        }

        // Each call allocates a new canvas bitmap and replaces newBitmap.
        newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
        float temp = scaleNew;
        canvas = new Canvas(newBitmap);
        Paint whiteP = new Paint();
        whiteP.setColor(Color.TRANSPARENT);
        Rect whiteRect = new Rect(0, 0, newW, newH);
        canvas.drawRect(whiteRect, whiteP);
//                                切割背景1宽
        Bitmap topBitmap = ImageUtils.scale(scaleBitmap2, (int) (newW - integerList.get(2) * temp - integerList.get(3) * temp), (int) (scaleBitmap2.getHeight() * temp));
//                                切割背景2宽
        Bitmap bottomBitmap = ImageUtils.scale(scaleBitmap7, (int) (newW - integerList.get(2) * temp - integerList.get(3) * temp), (int) (scaleBitmap7.getHeight() * temp));

        // The top and bottom strips above are stretched to the canvas width minus both scaled
        // corner widths. The corners are scaled uniformly by scaleNew.
        Bitmap scaleBitmap1 = ImageUtils.scale(bitmap1New, temp, temp);
        Bitmap scaleBitmap3 = ImageUtils.scale(bitmap3New, temp, temp);
        Bitmap scaleBitmap6 = ImageUtils.scale(bitmap6New, temp, temp);
        Bitmap scaleBitmap8 = ImageUtils.scale(bitmap8New, temp, temp);

        // The side strips fill the height between the top and bottom corners.
        Bitmap scaleBitmap4 = ImageUtils.scale(this.scaleBitmap4, (int) (integerList.get(2) * temp), newBitmap.getHeight() - scaleBitmap1.getHeight() - scaleBitmap6.getHeight());
        Bitmap scaleBitmap5 = ImageUtils.scale(this.scaleBitmap5, (int) (integerList.get(3) * temp), newBitmap.getHeight() - scaleBitmap1.getHeight() - scaleBitmap6.getHeight());


        float kazhiScale = scaleNew;
        // Mat rectangle inset by the outer border sizes times scaleNew: index 2 on the left, 0 at
        // the top, 3 on the right and 1 at the bottom.
        Rect kazhiRect = new Rect((int) (integerListTwo.get(2) * kazhiScale), (int) (integerListTwo.get(0) * kazhiScale), (int) (newW - integerListTwo.get(3) * kazhiScale), (int) (newH - integerListTwo.get(1) * kazhiScale));
        Paint kazhiP = new Paint();
        if (ObjectUtils.isEmpty(kazhiColor)) {
            kazhiColor = Color.WHITE;
        }
        kazhiP.setColor(kazhiColor);
        canvas.drawRect(kazhiRect, kazhiP);

        // The scaled photo is centred in the space the full photo would take. A 400 px photo at
        // 0.85 is 340 px, so it shifts right by 30.
        Bitmap scaleImg = ImageUtils.scale(scaleImgNow, imgScale, imgScale);
        int x = scaleImgNow.getWidth() - scaleImg.getWidth();
        int y = scaleImgNow.getHeight() - scaleImg.getHeight();
        canvas.drawBitmap(scaleImg, integerListTwo.get(2) + x / 2, integerListTwo.get(0) + y / 2, null);

        // Strips are drawn over the photo and mat, and corners last so they cover the strips'
        // ends.
        canvas.drawBitmap(topBitmap, integerList.get(2) * temp, 0, null);
        canvas.drawBitmap(scaleBitmap4, 0, integerList.get(0) * temp, null);
        canvas.drawBitmap(scaleBitmap5, newBitmap.getWidth() - integerList.get(3) * temp, integerList.get(0) * temp, null);
        canvas.drawBitmap(bottomBitmap, integerList.get(2) * temp, newBitmap.getHeight() - integerList.get(1) * temp, null);
        canvas.drawBitmap(scaleBitmap1, 0, 0, null);
        canvas.drawBitmap(scaleBitmap3, newBitmap.getWidth() - integerList.get(3) * temp, 0, null);
        canvas.drawBitmap(scaleBitmap6, 0, newBitmap.getHeight() - integerList.get(1) * temp, null);
        canvas.drawBitmap(scaleBitmap8, newBitmap.getWidth() - integerList.get(3) * temp, newBitmap.getHeight() - temp * integerList.get(1), null);

        // The shadowed result is a new bitmap, so the scaled pieces can be recycled once it is
        // set.
        Bitmap bitmap = drawImageDropShadow(newBitmap);
        image_zhu_tu.setImageBitmap(bitmap);
        topBitmap.recycle();
        scaleBitmap4.recycle();
        scaleBitmap5.recycle();
        bottomBitmap.recycle();
        scaleBitmap1.recycle();
        scaleBitmap3.recycle();
        scaleBitmap6.recycle();
        scaleBitmap8.recycle();
    }



    /**
     * Maps the frame-width slider to scaleNew and redraws with the current mat width.
     */
    private void progressBar(int progress, int p_) {
        int varScale;
        // Frames whose bottom sizes match in both lists (common) centre the slider at 50: 75 gives
        // 1.5 and 100 gives 2.
        if (common) {
            //更新tu的新尺寸
            if (progress >= 50) {
                scaleNew = 1 + (progress - 50) / 50.0f;
                if (progressOne == 0) {
                    kazhiJuli(p_);
                    return;
                }
                varScale = progressOne;
            } else {
                // Below 50 the factor is progress/50, so placeNew's default of 25 gives 0.5.
                // Values 1 to 5 give 0.1, and 0 draws no frame.
                scaleNew = (progress / 50.0f);
                if (progress <= 5) {
                    if (progress == 0) {
                        scaleNew = 0;
                    } else {
                        scaleNew = 0.1f;
                    }
                }

                if (progressOne == 0) {
                    kazhiJuli(p_);
                    return;
                }
                varScale = progressOne;
            }
        } else {
            // Other frames use progress/100, so placeNew's default of 50 gives 0.5. Values 1 to 9
            // give 0.1, and 0 draws no frame.
            scaleNew = (progress / 100.0f);
            if (progress < 10) {
                if (progress == 0) {
                    scaleNew = 0;
                } else {
                    scaleNew = 0.1f;
                }
            }

            // With no recorded mat value, p_ is drawn instead.
            if (progressOne == 0) {
                kazhiJuli(p_);
                return;
            }
            varScale = progressOne;
        }
        // A recorded mat value takes precedence over p_.
        kazhiJuli(varScale);
    }


    /**
     * Redraws the whole composite with a mat p_ pixels wide around the photo, and shifts the
     * stored position so a change in mat width stays centred.
     */
    private void kazhiJuli(int p_) {
        // placeNew holds the same lock while it rewrites the border lists, pieces and newW/newH,
        // so a redraw does not read them halfway through that rewrite.
        synchronized (this) {
        progressOneTouch = progressOne;
        // Snapshot of rl_tu's edges, used as the base for the centring shift.
        leftJuli = rl_tu.getLeft();
        topJuli = rl_tu.getTop();

        rightJuli = rl_tu.getRight();
        bottomJuli = rl_tu.getBottom();
        // Any pinch scale is discarded; the new size comes only from newW and newH.
        committedScale = 1.0f;
        scale = 1;

        // A wider mat moves the origin up and left by half the growth: going from 20 to 60 with
        // rl_tu's left at 100 gives left 80. tuScene skips the shift right after a fresh placement
        // and is cleared afterwards.
        if (p_ > progressJuliOld) {
            //比较大
            int varScale = p_ - progressJuliOld;
            if (!tuScene) {
                left = leftJuli - varScale / 2;
                top_2 = topJuli - varScale / 2;
                ScreenUtils.getScreenWidth();
            }
            // Canvas size in each direction is the mat width plus the photo plus both outer
            // borders.
            newW = p_ + scaleImgNow.getWidth() + integerListTwo.get(2) + integerListTwo.get(3);
            newH = p_ + scaleImgNow.getHeight() + integerListTwo.get(0) + integerListTwo.get(1);

        } else if (p_ == progressJuliOld) {
            newW = p_ + scaleImgNow.getWidth() + integerListTwo.get(2) + integerListTwo.get(3);
            newH = p_ + scaleImgNow.getHeight() + integerListTwo.get(0) + integerListTwo.get(1);
        } else {
            //progress变小
            int varScale = progressJuliOld - p_;
            // A narrower mat shifts the origin the other way by half the shrink.
            if (!tuScene) {
                left = leftJuli + varScale / 2;
                top_2 = topJuli + varScale / 2;
            }
            newW = p_ + scaleImgNow.getWidth() + integerListTwo.get(2) + integerListTwo.get(3);
            newH = p_ + scaleImgNow.getHeight() + integerListTwo.get(0) + integerListTwo.get(1);
        }
        tuScene = false;

        Log.i("QuaretoAbscractActivity", "kazhiJuli1: " + left);
        Log.i("QuaretoAbscractActivity", "kazhiJuli2: " + top_2);
        Log.i("QuaretoAbscractActivity", "kazhiJuli3: " + leftJuli);
        Log.i("QuaretoAbscractActivity", "kazhiJuli4: " + topJuli);
        Log.i("QuaretoAbscractActivity", "kazhiJuli5: " + width);
        Log.i("QuaretoAbscractActivity", "kazhiJuli6: " + height);
        Log.i("QuaretoAbscractActivity", "kazhiJuliright: " + rightJuli);
        Log.i("QuaretoAbscractActivity", "kazhiJulibot: " + bottomJuli);
        Log.i("QuaretoAbscractActivity", "kazhiJuli7: " + p_);
        Log.i("QuaretoAbscractActivity", "kazhiJuli8: " + progressJuliOld);

        newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
        float temp = scaleNew;
        canvas = new Canvas(newBitmap);
        Paint whiteP = new Paint();
        whiteP.setColor(Color.TRANSPARENT);
        Rect whiteRect = new Rect(0, 0, newW, newH);
        canvas.drawRect(whiteRect, whiteP);

        //缩放后的边框高度为0时不绘制边框
        if ((int) (scaleBitmap2.getHeight() * temp) == 0) {
            // A top strip that would scale under one pixel tall is treated as no frame; an 8 px
            // strip at 0.1 truncates to 0.
            scaleNew = 0;
        }

        // Half the mat width offsets the photo from the outer border on each side. Odd values drop
        // a pixel, so 31 gives 15.
        int margin2 = p_ / 2;
        if (scaleNew == 0) {
            //容纳图片的白色框
            // The white backing is 8 px larger than the photo and offset by 4, so a 4 px white rim
            // shows on every side.
            Bitmap scaleBC = ImageUtils.scale(getWhiteBg(), scaleImgNow.getWidth() + 8, scaleImgNow.getHeight() + 8);
            canvas.drawBitmap(scaleBC, integerListTwo.get(2) + margin2 - 4, integerListTwo.get(0) + margin2 - 4, null);

            canvas.drawBitmap(scaleImgNow, integerListTwo.get(2) + margin2, integerListTwo.get(0) + margin2, null);
            // Without a frame, the plain canvas is shown with no drop shadow.
            image_zhu_tu.setImageBitmap(newBitmap);
        } else {
//                                切割背景1宽
            Bitmap topBitmap = ImageUtils.scale(scaleBitmap2, (int) (newW - integerList.get(2) * temp - integerList.get(3) * temp), (int) (scaleBitmap2.getHeight() * temp));
//                                切割背景2宽
            Bitmap bottomBitmap = ImageUtils.scale(scaleBitmap7, (int) (newW - integerList.get(2) * temp - integerList.get(3) * temp), (int) (scaleBitmap7.getHeight() * temp));

            // Same piece scaling as in kazhiProgress.
            Bitmap scaleBitmap1 = ImageUtils.scale(bitmap1New, temp, temp);
            Bitmap scaleBitmap3 = ImageUtils.scale(bitmap3New, temp, temp);
            Bitmap scaleBitmap6 = ImageUtils.scale(bitmap6New, temp, temp);
            Bitmap scaleBitmap8 = ImageUtils.scale(bitmap8New, temp, temp);

            Bitmap scaleBitmap4 = ImageUtils.scale(this.scaleBitmap4, (int) (integerList.get(2) * temp), newBitmap.getHeight() - scaleBitmap1.getHeight() - scaleBitmap6.getHeight());
            Bitmap scaleBitmap5 = ImageUtils.scale(this.scaleBitmap5, (int) (integerList.get(3) * temp), newBitmap.getHeight() - scaleBitmap1.getHeight() - scaleBitmap6.getHeight());


            float kazhiScale = scaleNew;
            // The mat rectangle uses the outer border sizes at scaleNew.
            Rect kazhiRect = new Rect((int) (integerListTwo.get(2) * kazhiScale), (int) (integerListTwo.get(0) * kazhiScale), (int) (newW - integerListTwo.get(3) * kazhiScale), (int) (newH - integerListTwo.get(1) * kazhiScale));
            Paint kazhiP = new Paint();
            if (ObjectUtils.isEmpty(kazhiColor)) {
                kazhiColor = Color.WHITE;
            }
            kazhiP.setColor(kazhiColor);
            canvas.drawRect(kazhiRect, kazhiP);
            //边框
            if (ObjectUtils.isNotEmpty(boardBmp)) {
                // bWidth and bHeight come out as the mat rectangle's size: newW 500 with borders
                // 40 and 40 at 0.5 gives 460.
                int bWidth = (newW) - ((int) (integerListTwo.get(2) * kazhiScale) + (newW - (int) (newW - integerListTwo.get(3) * kazhiScale)));
                int bHeight = (newH) - ((int) (integerListTwo.get(0) * kazhiScale) + (newH - (int) (newH - integerListTwo.get(1) * kazhiScale)));
                Bitmap scaleBI = ImageUtils.scale(boardBmp, bWidth, bHeight);
                canvas.drawBitmap(scaleBI, (int) (integerListTwo.get(2) * kazhiScale), (int) (integerListTwo.get(0) * kazhiScale), null);
            }
            //容纳图片的白色框
            Bitmap scaleBC = ImageUtils.scale(getWhiteBg(), scaleImgNow.getWidth() + 8, scaleImgNow.getHeight() + 8);
            canvas.drawBitmap(scaleBC, integerListTwo.get(2) + margin2 - 4, integerListTwo.get(0) + margin2 - 4, null);

            canvas.drawBitmap(scaleImgNow, integerListTwo.get(2) + margin2, integerListTwo.get(0) + margin2, null);
            // Strips are drawn after the photo, and corners last.
            canvas.drawBitmap(topBitmap, integerList.get(2) * temp, 0, null);
            canvas.drawBitmap(scaleBitmap4, 0, integerList.get(0) * temp, null);
            canvas.drawBitmap(scaleBitmap5, newBitmap.getWidth() - integerList.get(3) * temp, integerList.get(0) * temp, null);
            canvas.drawBitmap(bottomBitmap, integerList.get(2) * temp, newBitmap.getHeight() - integerList.get(1) * temp, null);
            canvas.drawBitmap(scaleBitmap1, 0, 0, null);
            canvas.drawBitmap(scaleBitmap3, newBitmap.getWidth() - integerList.get(3) * temp, 0, null);
            // Bottom corners sit just below the left strip, at its height plus the top corner's
            // height.
            canvas.drawBitmap(scaleBitmap6, 0, scaleBitmap4.getHeight() + scaleBitmap1.getHeight(), null);
            canvas.drawBitmap(scaleBitmap8, newBitmap.getWidth() - temp * integerList.get(3), scaleBitmap4.getHeight() + scaleBitmap1.getHeight(), null);

            Bitmap bitmap = drawImageDropShadow(newBitmap);
            image_zhu_tu.setImageBitmap(bitmap);
            topBitmap.recycle();
            scaleBitmap4.recycle();
            scaleBitmap5.recycle();
            bottomBitmap.recycle();
            scaleBitmap1.recycle();
            scaleBitmap3.recycle();
            scaleBitmap6.recycle();
            scaleBitmap8.recycle();
        }

        // Layout is applied on the UI thread. With jietu set, the size the share buttons measured
        // is kept; otherwise the composite size becomes the new width and height.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (!jietu) {
                    rlParams.width = newW;
                    rlParams.height = newH;
                    width = newW;
                    height = newH;
                } else {
                    rlParams.width = width;
                    rlParams.height = height;
                }
                rlParams.setMargins(left, top_2, 0, 0);
                // Marks a layout as pending during the 500 ms delay below.
                render = true;
                shandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // In a scene, rl_tu and image_zhu_tu simply take the new size and margins.
                        if (!noScene) {
                            render = false;
                            rl_tu.setLayoutParams(rlParams);
                            image_zhu_tu.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                            noScene = false;
                        } else {
                            // Without a scene, the frame is fitted to the screen: to the width
                            // less 30 dp, or, if that makes it too tall, to the height less 175 dp
                            // and 20 dp. With 990 px of width and 1335 px of height free on a 1080
                            // px screen, 600×1200 becomes 667×1335 with left 206.
                            int topCount = UnitSociax.dip2px(ActivityScene.this, 175f);
                            int leftCount = UnitSociax.dip2px(ActivityScene.this, 30f);
                            int bottomCount = UnitSociax.dip2px(ActivityScene.this, 20f);
                            int screenHeight = ScreenUtils.getScreenHeight();
                            int screenWidth = ScreenUtils.getScreenWidth();
                            int marginWidth = screenWidth - leftCount;
                            float option1 = (float) marginWidth / (float) width;
                            int height_ = (int) (height * option1);
                            int marginHeight = screenHeight - topCount - bottomCount;
                            if (height_ > marginHeight) {
                                float option2 = (float) marginHeight / (float) height;
                                width = (int) (width * option2);
                                height = marginHeight;
                            } else {
                                width = marginWidth;
                                height = height_;
                            }
                            RelativeLayout.LayoutParams rlTu = new RelativeLayout.LayoutParams(rl_tu.getLayoutParams());
                            rlTu.width = width;
                            rlTu.height = height;
                            // Vertical centring inside rl_top_header. Negative margins are floored
                            // at 0, so a frame taller than the header starts at its top.
                            int topSAll = rl_top_header.getHeight();
                            float v = (float) (topSAll - height) / (float) 2;
                            float h = (float) (screenWidth - width) / 2.0f;
                            top_2 = (int) v;
                            if (top_2 < 0) {
                                top_2 = 0;
                            }
                            left = (int) h;
                            if (left < 0) {
                                left = 0;
                            }
                            rlTu.setMargins(left, top_2, 0, 0);
                            rl_tu.setLayoutParams(rlTu);
                            image_zhu_tu.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        }
                        // Cleared so the next redraw adopts the composite size.
                        jietu = false;
                    }
                }, 500);

            }
        });
        // Remembered so the next call can shift by the change in mat width; placeNew resets it to
        // 0.
        progressJuliOld = p_;
        }
    }


    /**
     * White backing drawn behind the photo. It is decoded once and reused for every redraw.
     */
    private Bitmap whiteBgBmp;

    private Bitmap getWhiteBg() {
        if (whiteBgBmp == null) {
            whiteBgBmp = BitmapFactory.decodeResource(getResources(), cn.zhenji.R.drawable.white_bg);
        }
        return whiteBgBmp;
    }

    private void lubanPic(String compressImage){
        // Compresses the photo into getPath(). The ignoreBy threshold leaves small files alone,
        // and the filter excludes empty paths and GIFs.
        Luban.with(ActivityScene.this).load(compressImage).ignoreBy(5500)
                .setTargetDir(getPath()).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setCompressListener(new OnCompressListener(){
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(File file) {
                // A result still wider than 1080 px is compressed again, up to two more passes
                // counted by luban; after that the file is accepted as it is.
                if (ObjectUtils.isNotEmpty(file)){
                    Bitmap bmp = ImageUtils.getBitmap(file);
                    int width = bmp.getWidth();    //压缩后宽
                    Log.i("andluban", "onSuccess: "+width);
                    if (width > 1080){
                        // 仍然过宽时再压缩，最多再压两次
                        if(luban<2){
                            luban++;
                            lubanPic(file.getAbsolutePath());
                        }else {
                            // Accepting a file shows it in image_zhu_tu, makes it the photo path
                            // and requests scenes for the photo's orientation.
                            Picasso.with(ActivityScene.this).load(file).into(image_zhu_tu);
                            image = file.getAbsolutePath();
                            // 0 for portrait (x less than y), 1 otherwise.
                            if(x<y){
                                getAllMearl(0);
                            }else{
                                getAllMearl(1);
                            }
                        }
                    }else {
                        Picasso.with(ActivityScene.this).load(file).into(image_zhu_tu);
                        image = file.getAbsolutePath();
                        if(x<y){
                            getAllMearl(0);
                        }else{
                            getAllMearl(1);
                        }
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // On failure the uncompressed file is used and the flow continues as on success.
                Picasso.with(ActivityScene.this).load(new File(compressImage)).into(image_zhu_tu);
                image = compressImage;
                if(x<y){
                    getAllMearl(0);
                }else{
                    getAllMearl(1);
                }
            }
        }).launch();
    }

    private String getPath() {
        // Output folder on external storage, created on each call.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        file.mkdirs();

        return path;
    }

    /**
     * Draws the frame for border scale defaultX with the photo at its original size. Corners scale
     * uniformly; strips scale by defaultX across their thickness and lengthen along the edge to
     * cover the gap that the smaller corners leave.
     */
    private void scaleImage(float defaultX) {
        newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(newBitmap);
        //背景透明
        Paint paint=new Paint();
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(new Rect(0,0,newW,newH),paint);

        // 缩放后的四边
        Bitmap topEdge = ImageUtils.scale(scaleBitmap2,1+(2*(1-defaultX)*integerList.get(2)/mainImg.getWidth()),defaultX);
        // Side strips lengthen by 1 plus the shrink of the top and bottom borders over the photo
        // height. With defaultX 0.5, borders 30 and 50 and a 400 px tall photo, that gives 1 + (15
        // + 25)/400 = 1.1.
        Bitmap leftEdge = ImageUtils.scale(scaleBitmap4,defaultX,1+((1-defaultX)*integerList.get(1)+(1-defaultX)*integerList.get(0))/mainImg.getHeight());
        Bitmap rightEdge = ImageUtils.scale(scaleBitmap5,defaultX,1+((1-defaultX)*integerList.get(1)+(1-defaultX)*integerList.get(0))/mainImg.getHeight());
        Bitmap bottomEdge = ImageUtils.scale(scaleBitmap7,1+(2*(1-defaultX)*integerList.get(2)/mainImg.getWidth()),defaultX);

        // 缩放后的四角
        Bitmap topLeftCorner = ImageUtils.scale(bitmap1New,defaultX,defaultX);
        Bitmap topRightCorner = ImageUtils.scale(bitmap3New,defaultX,defaultX);
        Bitmap bottomLeftCorner = ImageUtils.scale(bitmap6New,defaultX,defaultX);
        Bitmap bottomRightCorner = ImageUtils.scale(bitmap8New,defaultX,defaultX);


        // The mat fills the photo's rectangle at the outer border offsets before the photo is
        // drawn over it.
        Rect rect1=new Rect(integerListTwo.get(2),integerListTwo.get(0),mainImg.getWidth()+integerListTwo.get(2),mainImg.getHeight()+integerListTwo.get(0));
        if(ObjectUtils.isEmpty(kazhiColor)){
            kazhiColor=Color.WHITE;
        }
        paint.setColor(kazhiColor);
        canvas.drawRect(rect1,paint);
        canvas.drawBitmap(mainImg, integerListTwo.get(2), integerListTwo.get(0),null);
        canvas.drawBitmap(topEdge,defaultX*integerList.get(2),0,null);
        canvas.drawBitmap(leftEdge,0,defaultX*integerList.get(0),null);

        //右侧
        canvas.drawBitmap(rightEdge,newBitmap.getWidth()-defaultX*integerListTwo.get(2), defaultX*integerList.get(0),null);
        canvas.drawBitmap(bottomEdge,defaultX*integerList.get(2),newBitmap.getHeight()-defaultX*integerListTwo.get(1),null);

        canvas.drawBitmap(topLeftCorner,0,0,null);
        canvas.drawBitmap(topRightCorner,newBitmap.getWidth()-defaultX*integerList.get(2),0,null);

        canvas.drawBitmap(bottomLeftCorner,0,newBitmap.getHeight()-defaultX*integerList.get(1),null);
        canvas.drawBitmap(bottomRightCorner,newBitmap.getWidth()-defaultX*integerList.get(2),newBitmap.getHeight()-defaultX*integerList.get(1),null);
        // Strips and corners are recycled after the shadowed copy is set.
        Bitmap bitmap2 = drawImageDropShadow(newBitmap);
        image_zhu_tu.setImageBitmap(bitmap2);
        topEdge.recycle();
        leftEdge.recycle();
        rightEdge.recycle();
        bottomEdge.recycle();
        topLeftCorner.recycle();
        topRightCorner.recycle();
        bottomLeftCorner.recycle();
        bottomRightCorner.recycle();
    }



    private void initListener() {
        // Opens the crop screen with the current photo, writing to scan.jpg in the app's external
        // img folder. onActivityResult handles request 100, and OnRefresh handles the CropEvent.
        tv_jiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoFile = new File(getExternalFilesDir("img"), "scan.jpg");
                Intent intent2 = CropActivity.getJumpIntentNew(ActivityScene.this, false, photoFile, image);
                startActivityForResult(intent2, 100);
            }
        });

        // Marks that a touch began on the framed photo. Returning false leaves the event
        // unconsumed.
        image_zhu_tu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        selectType = true;
                        break;
                }
                return false;
            }
        });

        // Switches to the plain-background layout.
        no_scene_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noScene();
            }
        });

        image_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(v.getContext());
                builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Item 0 opens the album picker, item 1 the camera, and any other item
                        // closes the list.
                        if (position == 0) {
                            // 选择图片
                            selectPhoto();
                        } else if (position == 1) {
                            listener_selectImage.cameraImage();
                        } else {
                            builder.dimss();
                        }
                    }
                });


                List<String> apps = new ArrayList<String>();
                apps.add("本地图片");
                apps.add("相机拍照");
                apps.add("取消");

                builder.create(apps);
            }
        });

        image_native.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without select_two, the saved image is a capture of li_top with the toolbar
                // hidden and the QR strip shown unless select is set. The 200 ms delay gives the
                // hidden views time to lay out before capture.
                if (!select_two) {
                    li_bottom.setVisibility(View.GONE);
                    SELECT_SHOW = 0;
                    image_native.setEnabled(false);
                    smallDialog.show();
                    if (select) {
                        li_code.setVisibility(View.GONE);
                    } else {
                        li_code.setVisibility(View.VISIBLE);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            File zhend = new File(Environment.getExternalStorageDirectory(), "zhenji_chang_jietu");
                            if (!zhend.exists()) {
                                zhend.mkdirs();
                            }
                            String toPathTwo = Environment.getExternalStorageDirectory() + "/zhenji_chang_jietu/" +
                                    System.currentTimeMillis() + ".jpg";
                            // The capture is timestamped in zhenji_chang_jietu. A media-scan
                            // broadcast adds it to the gallery, then the button and dialog are
                            // restored.
                            UnitSociax.getScreenHot(li_top, toPathTwo);
                            ToastUtils.showLongToast("保存成功，目录：" + toPathTwo);
                            Uri uri = Uri.fromFile(new File(toPathTwo));
                            Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            sendBroadcast(intentBc);
                            image_native.setEnabled(true);
                            smallDialog.dismiss();
                            li_code.setVisibility(View.GONE);
                        }
                    }, 200);
                } else {
                    // With select_two, a remote photo is downloaded into the folder; a local one
                    // is reported at its own path without copying.
                    if (!bendi) {
                        File zhend = new File(Environment.getExternalStorageDirectory(), "zhenji_chang_jietu");
                        if (!zhend.exists()) {
                            zhend.mkdirs();
                        }
                        String toPathTwo = Environment.getExternalStorageDirectory() + "/zhenji_chang_jietu/" +
                                System.currentTimeMillis() + ".jpg";
                        boolean is_save = UnitSociax.saveUrlImg(image, toPathTwo);
                        if (is_save) {
                            ToastUtils.showLongToast("保存成功，目录：" + toPathTwo);
                        } else {
                            ToastUtils.showLongToast("保存失败");
                        }
                        Uri uri = Uri.fromFile(new File(toPathTwo));
                        Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(intentBc);
                    } else {
                        ToastUtils.showLongToast("保存成功，目录：" + image);
                    }
                    li_code.setVisibility(View.GONE);
                }
            }
        });
        image_weixin_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the frame at full scale (huanNewP 1) while keeping rl_tu's measured
                // size (jietu), waits a second for the rebuild, then shares.
                if (ObjectUtils.isNotEmpty(smallDialog)) {
                    smallDialog.show();
                }
                huanKuang = true;
                huanNewP = 1;
                width = rl_tu.getWidth();
                height = rl_tu.getHeight();
                jietu = true;
                placeNew(list_GsonKuang.get(click));
                shandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smallDialog.dismiss();
                        weChatJietu();
                    }
                }, 1000);
            }
        });
        image_friend_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same preparation as the Wechat button, then shares to the WechatMoments
                // platform.
                if (ObjectUtils.isNotEmpty(smallDialog)) {
                    smallDialog.show();
                }
                huanKuang = true;
                huanNewP = 1;
                width = rl_tu.getWidth();
                height = rl_tu.getHeight();
                jietu = true;
                placeNew(list_GsonKuang.get(click));
                shandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smallDialog.dismiss();
                        weChatFriendJietu();
                    }
                }, 1000);
            }
        });
        image_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selling needs a login and ownership. uid must equal the logged-in user's id, or
                // a notice appears; without a login, the login screen opens with request 1.
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    if (uid == Quareto.getMy().getUid()) {
                        // Capture path: hides the caption, img_top, the toolbar and the titles,
                        // rebuilds at full scale, and after a second lets toSellJietu capture.
                        if (!select_two) {
                            tv_fenxiang.setVisibility(View.GONE);
                            img_top.setVisibility(View.GONE);
                            li_bottom.setVisibility(View.GONE);
                            tv_work.setVisibility(View.GONE);
                            tv_name.setVisibility(View.GONE);
                            SELECT_SHOW = 0;
                            image_sell.setEnabled(false);
                            if (ObjectUtils.isNotEmpty(smallDialog)) {
                                smallDialog.show();
                            }
                            huanKuang = true;
                            huanNewP = 1;
                            width = rl_tu.getWidth();
                            height = rl_tu.getHeight();
                            jietu = true;
                            placeNew(list_GsonKuang.get(click));
                            shandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    smallDialog.dismiss();
                                    toSellJietu();
                                }
                            }, 1000);
                        } else {
                            // Original-photo path. A remote photo is downloaded first, and only a
                            // successful save opens ActivitySellShare; a local photo is passed
                            // directly. Both add the path to Bimp.address.
                            if (!bendi) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String file;
                                        if (select_five) {
                                            file = "zhenji_chang_jietu";
                                        } else {
                                            file = "zhenji_jietu";
                                        }
                                        File zhend = new File(Environment.getExternalStorageDirectory(), file);
                                        if (!zhend.exists()) {
                                            zhend.mkdirs();
                                        }
                                        String toPathTwo = Environment.getExternalStorageDirectory() + "/" + file + "/" +
                                                System.currentTimeMillis() + ".jpg";
                                        boolean save = UnitSociax.saveUrlImg(image, toPathTwo);
                                        if (save) {
                                            Uri uri = Uri.fromFile(new File(toPathTwo));
                                            Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                            sendBroadcast(intentBc);
                                            Bimp.address.add(toPathTwo);
                                            Intent intent = new Intent(ActivityScene.this, ActivitySellShare.class);
                                            intent.putExtra("type", 26);
                                            intent.putExtra("is_original", false);
                                            intent.putExtra("pay_two", 2);
                                            intent.putExtra("zhutu", toPathTwo);
                                            startActivity(intent);
                                        }
                                    }
                                }, 200);
                            } else {
                                Bimp.address.add(image);
                                Intent intent = new Intent(ActivityScene.this, ActivitySellShare.class);
                                intent.putExtra("type", 26);
                                intent.putExtra("is_original", false);
                                intent.putExtra("pay_two", 2);
                                intent.putExtra("zhutu", image);
                                startActivity(intent);
                            }
                        }
                    } else {
                        ToastUtils.showLongToast("不可出售他人作品");
                    }

                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityScene.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        image_auction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    ModelUser myUser = Quareto.getMy();
                    if (ObjectUtils.isEmpty(myUser)) {
                        return;
                    }
                    myUser.getAgent();
                    myUser.getArtist();
                    // Publish levels 2 and 3 may auction; other levels go through SkipToUtils. A
                    // null user returns at once.
                    int canIPublish = myUser.getCanIPublish();
                    if (canIPublish != 2 && canIPublish != 3) {
                        // 跳转
                        SkipToUtils.SkipToActivityByFlag(ActivityScene.this);
                    } else {
                        // img_top follows select_four here, and the capture branch below hides it
                        // again.
                        if (select_four) {
                            img_top.setVisibility(View.GONE);
                        } else {
                            img_top.setVisibility(View.VISIBLE);
                        }
                        if (!select_two) {
                            tv_fenxiang.setVisibility(View.GONE);
                            img_top.setVisibility(View.GONE);
                            li_bottom.setVisibility(View.GONE);
                            tv_work.setVisibility(View.GONE);
                            tv_name.setVisibility(View.GONE);
                            SELECT_SHOW = 0;
                            image_sell.setEnabled(false);
                            if (ObjectUtils.isNotEmpty(smallDialog)) {
                                smallDialog.show();
                            }
                            huanKuang = true;
                            huanNewP = 1;
                            width = rl_tu.getWidth();
                            height = rl_tu.getHeight();
                            jietu = true;
                            // Waits three seconds, longer than the share buttons' one second,
                            // before toAuctionJietuTwo captures.
                            placeNew(list_GsonKuang.get(click));
                            shandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toAuctionJietuTwo();

                                }
                            }, 3000);
                        } else {
                            // Original-photo path: opens ActivityReleaseScenarios with a one-item
                            // list, downloading first when the photo is remote.
                            if (!bendi) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String file;
                                        if (select_five) {
                                            file = "zhenji_chang_jietu";
                                        } else {
                                            file = "zhenji_jietu";
                                        }
                                        File zhend = new File(Environment.getExternalStorageDirectory(), file);
                                        if (!zhend.exists()) {
                                            zhend.mkdirs();
                                        }
                                        String toPathTwo = Environment.getExternalStorageDirectory() + "/" + file + "/" +
                                                System.currentTimeMillis() + ".jpg";
                                        boolean save = UnitSociax.saveUrlImg(image, toPathTwo);
                                        if (save) {
                                            Uri uri = Uri.fromFile(new File(toPathTwo));
                                            Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                            sendBroadcast(intentBc);
                                            List<String> address = new ArrayList<>();
                                            address.add(toPathTwo);
                                            Intent intent = new Intent(ActivityScene.this, ActivityReleaseScenarios.class);
                                            // 传过去这个图片，这个可以多个，现在只设置个一个吧
                                            intent.putExtra("list", (Serializable) address);
                                            intent.putExtra("auction", 1);
                                            startActivity(intent);
                                        }
                                    }
                                }, 200);
                            } else {
                                List<String> l = new ArrayList<>();
                                l.add(image);
                                Intent intent = new Intent(ActivityScene.this, ActivityReleaseScenarios.class);
                                intent.putExtra("list", (Serializable) l);
                                intent.putExtra("auction", 1);
                                startActivity(intent);
                            }

                        }
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityScene.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        // Returns to the editor toolbar and panel state 2.
        rl_scene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_bottom.setVisibility(View.VISIBLE);
                li_bottom.setBackgroundResource(R.drawable.silver);
                rl_set.setVisibility(View.GONE);
                SELECT_SHOW = 2;
                noScene = false;

            }
        });

        rl_send_art.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noScene = false;
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    ModelUser myUser = Quareto.getMy();
                    int canIPublish = myUser.getCanIPublish();
                    // Levels 1 and 4 must be certified first, so a dialog offers the certification
                    // list instead.
                    if (canIPublish == 1 || canIPublish == 4) {
                        PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivityScene.this);
                        builder.setMessage("发布前需要进行艺术认证", 18);
                        builder.setTitle(null, 0);
                        builder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityStack.startActivity(ActivityScene.this, AuthenListActivity.class);
                            }
                        });

                        builder.setNegativeButton("不认证", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.create();
                    } else {
                        // A capture of rl_top_header goes to ActivitySellShare, with Bimp.address
                        // carrying the file path. The folder depends on select_five.
                        if (!select_two) {
                            tv_fenxiang.setVisibility(View.GONE);
                            img_top.setVisibility(View.GONE);
                            li_bottom.setVisibility(View.GONE);
                            tv_work.setVisibility(View.GONE);
                            tv_name.setVisibility(View.GONE);
                            SELECT_SHOW = 0;
                            image_sell.setEnabled(false);
                            smallDialog.show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    File dir;
                                    if (select_five) {
                                        dir = new File(Environment.getExternalStorageDirectory(), "zhenji_chang_jietu");
                                    } else {
                                        dir = new File(Environment.getExternalStorageDirectory(), "zhenji_jietu");
                                    }
                                    if (!dir.exists()) {
                                        dir.mkdirs();
                                    }
                                    String toPathTwo = Environment.getExternalStorageDirectory() + "/" + dir.getName() + "/" +
                                            System.currentTimeMillis() + ".jpg";
                                    UnitSociax.getScreenHot(rl_top_header, toPathTwo);
                                    Uri uri = Uri.fromFile(new File(toPathTwo));
                                    Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                    sendBroadcast(intentBc);
                                    Bimp.address.add(toPathTwo);
                                    Intent intent = new Intent(ActivityScene.this, ActivitySellShare.class);
                                    intent.putExtra("type", 26);
                                    intent.putExtra("is_original", false);
                                    startActivity(intent);
                                    image_sell.setEnabled(true);
                                    smallDialog.dismiss();
                                }
                            }, 200);
                        } else {
                            // Original photo: downloaded when remote, passed as it is when local.
                            if (!bendi) {

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String file;
                                        if (select_five) {
                                            file = "zhenji_chang_jietu";
                                        } else {
                                            file = "zhenji_jietu";
                                        }
                                        File zhend = new File(Environment.getExternalStorageDirectory(), file);
                                        if (!zhend.exists()) {
                                            zhend.mkdirs();
                                        }
                                        String toPathTwo = Environment.getExternalStorageDirectory() + "/" + file + "/" +
                                                System.currentTimeMillis() + ".jpg";
                                        boolean save = UnitSociax.saveUrlImg(image, toPathTwo);
                                        if (save) {
                                            Uri uri = Uri.fromFile(new File(toPathTwo));
                                            Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                            sendBroadcast(intentBc);
                                            Bimp.address.add(toPathTwo);
                                            Intent intent = new Intent(ActivityScene.this, ActivitySellShare.class);
                                            intent.putExtra("type", 26);
                                            intent.putExtra("is_original", false);
                                            startActivity(intent);
                                        }
                                    }
                                }, 200);
                            } else {
                                Bimp.address.add(image);
                                Intent intent = new Intent(ActivityScene.this, ActivitySellShare.class);
                                intent.putExtra("type", 26);
                                intent.putExtra("is_original", false);
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityScene.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tian 1 hands the current placement back through get() and closes. Modes 2, 3 and
                // 4 rebuild the frame at full scale and, a second later, schedule a capture and
                // call finish; the capture itself runs 200 ms after that. Any other mode opens the
                // settings panel.
                if (tian == 1) {
                    get();
                    finish();
                } else if (tian == 2) {
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.show();
                    }
                    huanKuang = true;
                    huanNewP = 1;
                    width = rl_tu.getWidth();
                    height = rl_tu.getHeight();
                    jietu = true;
                    placeNew(list_GsonKuang.get(click));
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toAuctionJietu();
                            finish();
                        }
                    }, 1000);
                } else if (tian == 3) {
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.show();
                    }
                    huanKuang = true;
                    huanNewP = 1;
                    width = rl_tu.getWidth();
                    height = rl_tu.getHeight();
                    jietu = true;
                    placeNew(list_GsonKuang.get(click));
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toMiaoshaJietu();
                            finish();
                        }
                    }, 1000);
                } else if (tian == 4) {
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.show();
                    }
                    huanKuang = true;
                    huanNewP = 1;
                    width = rl_tu.getWidth();
                    height = rl_tu.getHeight();
                    jietu = true;
                    placeNew(list_GsonKuang.get(click));
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toGerenJietu();
                            finish();
                        }
                    }, 1000);
                } else {
                    // Settings panel: editor toolbar hidden, translucent strip, panel state 1.
                    rl_bottom.setVisibility(View.GONE);
                    li_bottom.setBackgroundResource(R.color.transparent_half);
                    rl_set.setVisibility(View.VISIBLE);
                    rl_bot_two.setVisibility(View.VISIBLE);
                    SELECT_SHOW = 1;
                }
            }
        });

        tv_changjing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scene tab. draw 0 routes picks to tu, the frame-width slider and edge controls
                // are hidden, and the shared RecyclerView gets a scene adapter over list_scene.
                noScene = false;
                no_scene_rl.setVisibility(View.VISIBLE);
                tv_shop_title.setText("全部场景");
                tvColor(tv_changjing);
                rl_sear.setVisibility(View.VISIBLE);
                rl_sear_two.setVisibility(View.GONE);
                progress_two.setVisibility(View.GONE);
                bianju_rl.setVisibility(View.GONE);
                draw = 0;
                image_scene_kuang.setImageResource(R.drawable.image_exchange_scene);
                huan_tv.setText("换\n场景");
                sceneAdapter = new ImageSceneAdapter(ActivityScene.this, list_scene);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityScene.this);
                // 设置RecyclerView 布局
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                scene_rcv.setLayoutManager(linearLayoutManager);
                scene_rcv.setAdapter(sceneAdapter);
                // A pick indexes scenepiclistnew, which list_scene mirrors position for position.
                sceneAdapter.setOnItemClickListenner(new ImageSceneAdapter.onItemClickListenner() {
                    @Override
                    public void onItemClick(int position, String url) {
                        switch (draw) {
                            case 0:
                                sum = position;
                                tu(scenepiclistnew.get(sum));
                                break;
                            case 1:
                                click = position;
                                huanKuang = true;
                                placeNew(list_GsonKuang.get(position));
                                break;
                        }
                    }
                });
            }
        });

        tv_kuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noScene = false;
                // The frame tab's setup lives in clickKuang, which handler case 717 also calls.
                clickKuang();
            }
        });

        tv_zhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mat tab. The board grid is filled from the list that handler case 1002 stored,
                // and the exchange icon is hidden.
                noScene = false;
                tvColor(tv_zhi);
                no_scene_rl.setVisibility(View.GONE);
                rl_sear.setVisibility(View.GONE);
                progress_two.setVisibility(View.GONE);
                bianju_rl.setVisibility(View.GONE);
                rl_sear_two.setVisibility(View.VISIBLE);
                ImageGridZhiNewAdapter imageGridZhiNewAdapter = new ImageGridZhiNewAdapter(ActivityScene.this, gv_preview_two, board);
                gv_preview_two.setAdapter(imageGridZhiNewAdapter);
                image_scene_kuang.setVisibility(View.GONE);
            }
        });

        rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles whether captures omit the QR strip.
                if (select) {
                    select = false;
                    img_select_select.setImageResource(R.drawable.img_select_select_white);
                } else {
                    select = true;
                    img_select_select.setImageResource(R.drawable.img_select_select_grey);
                }
            }
        });

        rl_select_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the sharer caption.
                if (select_three) {
                    select_three = false;
                    img_select_select_three.setImageResource(R.drawable.img_select_select_white);
                    tv_fenxiang.setVisibility(View.VISIBLE);
                } else {
                    select_three = true;
                    img_select_select_three.setImageResource(R.drawable.img_select_select_grey);
                    tv_fenxiang.setVisibility(View.GONE);
                }
            }
        });

        rl_select_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles sharing the original photo instead of a capture.
                if (select_two) {
                    select_two = false;
                    img_select_select_two.setImageResource(R.drawable.img_select_select_white);
                } else {
                    select_two = true;
                    img_select_select_two.setImageResource(R.drawable.img_select_select_grey);
                }
            }
        });

        rl_select_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the logo needs VIP level 2. Level 0 is offered membership, and level 1 an
                // upgrade that passes its day counts; without a login the login screen opens.
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivityScene.this);
                    builder.setMessage("需要开通高级会员才能隐藏LOGO", 18);
                    builder.setTitle(null, 0);
                    builder.setNegativeButton("不开通", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    if (Quareto.getMy().getVip_level() == 0) {
                        builder.setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityStack.startActivity(ActivityScene.this, ActivityMemberKnow.class);
                            }
                        });

                        builder.create();
                    } else if (Quareto.getMy().getVip_level() == 1) {
                        builder.setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ActivityScene.this, ActivityMemberUpdate.class);
                                intent.putExtra("class", 2);
                                intent.putExtra("h_days", Quareto.getMy().getVip().getLevelHDays());
                                intent.putExtra("l_days", Quareto.getMy().getVip().getLevelLDays());
                                startActivity(intent);
                            }
                        });
                        builder.create();
                    } else if (Quareto.getMy().getVip_level() == 2) {
                        if (select_four) {
                            select_four = false;
                            img_select_four.setImageResource(R.drawable.img_select_select_white);
                            image_logo.setVisibility(View.VISIBLE);
                        } else {
                            select_four = true;
                            img_select_four.setImageResource(R.drawable.img_select_select_grey);
                            image_logo.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityScene.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }

            }
        });

        rl_select_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the folder that captures are saved into.
                if (select_five) {
                    select_five = false;
                    img_select_five.setImageResource(R.drawable.img_select_select_white);
                } else {
                    select_five = true;
                    img_select_five.setImageResource(R.drawable.img_select_select_grey);
                }
            }
        });

        gv_preview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid picks behave like the picker's items and are routed by draw.
                noScene = false;
                switch (draw) {
                    case 0:
                        sum = position;
                        tu(scenepiclistnew.get(sum));
                        break;
                    case 1:
                        click = position;
                        huanKuang = true;
                        placeNew(list_GsonKuang.get(position));
                        break;
                }
            }
        });

        gv_preview_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                noScene = false;
                // The mat colour comes from colorList at the same position as the tapped board.
                kazhiColor = colorList.get(position);
                // The board image is downloaded once into .zhenji_kuang under the MD5 of its
                // address and decoded off the main thread. A failed decode returns without
                // redrawing.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File dir = new File(Environment.getExternalStorageDirectory(), ".zhenji_kuang");
                        String url = board.get(position).getAttach_url();
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        if (com.blankj.utilcode.util.FileUtils.isDir(dir)) {
                            dir.mkdir();
                        }
                        String name = UnitSociax.string2MD5(url);
                        String mPath = Environment.getExternalStorageDirectory() + "/.zhenji_kuang/" + name + ".png";
                        File file = new File(mPath);
                        if (!file.exists()) {
                            // 不存在
                            UnitSociax.saveUrlImg(url, mPath);
                        }

                        Uri uri = Uri.fromFile(new File(mPath));
                        Bitmap bitmap = null;
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (bitmap == null) {
                            return;
                        }
                        // A mutable copy is kept as boardBmp. kazhiJuli then stretches it over the
                        // mat, run on the UI thread with the current mat width.
                        boardBmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (progressOne != 0) {
                                    kazhiJuli(progressOne);
                                } else {
                                    kazhiJuli(0);
                                }
                            }
                        });
                    }
                }).start();
            }
        });

        tv_shop_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityScene.this, ActivityDrawWarehouse.class);
                // The warehouse screen answers with result 1009: request 1007 adds a scene, 1008
                // adds a frame.
                if (draw == 0) {
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 1007);
                } else if (draw == 1) {
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1008);
                }

            }
        });

        huan_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noScene = false;
                if (draw == 0) {
                    // The change button walks the extra batch and fetches a new one when it runs
                    // out. The index rises before the check, so with an empty batch the first
                    // click fetches straight away.
                    scene_two++;
                    if (scene_two < scenepiclistnew_two.size()) {
                        rl_tu.setVisibility(View.VISIBLE);
                        tu(scenepiclistnew_two.get(scene_two));
                    } else {
                        // Portrait photos ask for type 0, others for type 1.
                        if (y > x) {
                            type_scene_kuang = 0;
                        } else {
                            type_scene_kuang = 1;
                        }
                        smallDialog.show();
                        getAllMearl();
                    }
                } else if (draw == 1) {
                    kuang_two++;
                    // The index is bounded by and read from list_GsonKuang_two.
                    if (kuang_two < list_GsonKuang_two.size()) {
                        click = kuang_two;
                        huanKuang = true;
                        tuScene = true;
                        placeNew(list_GsonKuang_two.get(kuang_two));
                    } else {
                        // Type 2 asks for a batch of frames.
                        type_scene_kuang = 2;
                        smallDialog.show();
                        getAllMearl();
                    }
                }
            }
        });
    }

    private void weChatFriendJietu() {
        // Shares to the WechatMoments platform. Without select_two it captures li_top, with the
        // toolbar hidden, the QR strip shown unless select, and img_top following select_four. A
        // capture with a height-to-width ratio between 1.95 and 2.05 and a width under 1372 is
        // scaled and centre-cropped to 1372×2748 and rewritten as JPEG at quality 100; a 1080×2160
        // capture qualifies.
        if(!select_two){
            li_bottom.setVisibility(View.GONE);
            SELECT_SHOW=0;
            image_friend_photo.setEnabled(false);
            if(select){
                li_code.setVisibility(View.GONE);
            } else {
                li_code.setVisibility(View.VISIBLE);
            }
            if (select_four) {
                img_top.setVisibility(View.GONE);
            } else {
                img_top.setVisibility(View.VISIBLE);
            }

            smallDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // select_five switches the folder.
                    String fileName = "zhenji_jietu";
                    if (select_five){
                        fileName = "zhenji_chang_jietu";
                    }
                    File file = new File(Environment.getExternalStorageDirectory(), fileName);

                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String imageName = Environment.getExternalStorageDirectory() + "/" + fileName + "/" + System.currentTimeMillis() + ".jpg";
                    UnitSociax.getScreenHot(li_top, imageName);

                    int w = li_top.getWidth();
                    int h = li_top.getHeight();
                    // Height over width as a ratio; 2160/1080 gives 2.0.
                    double bi = (float)h / w;
                    if (1.95 < bi && bi < 2.05) {
                        if (w < 1372) {
                            int twoWdith = 1372;
                            int twoHegiht = 2748;
                            Bitmap bitmap = BitmapFactory.decodeFile(imageName, new BitmapFactory.Options());
                            Bitmap imageTWo = ThumbnailUtils.extractThumbnail(bitmap, twoWdith, twoHegiht);
                            FileOutputStream out = null;
                            try {
                                out = new FileOutputStream(imageName);
                                imageTWo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } finally {
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    // Media-scan broadcast, then ShareSDK shares the file and the button and
                    // dialog are restored.
                    Uri localUri = Uri.fromFile(new File(imageName));
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                    ActivityScene.this.sendBroadcast(localIntent);
                    FunctionThirdPlatForm pf = new FunctionThirdPlatForm(ActivityScene.this, ShareSDK.getPlatform(WechatMoments.NAME));
                    pf.setType(0);
                    pf.doShareImage(imageName);
                    image_friend_photo.setEnabled(true);
                    smallDialog.dismiss();

                }
            }, 200);
        } else {
            // With select_two, a local photo is shared directly; a remote one is downloaded first
            // and shared only if that succeeds.
            if(bendi){
                FunctionThirdPlatForm pf = new FunctionThirdPlatForm(ActivityScene.this, ShareSDK.getPlatform(WechatMoments.NAME));
                pf.setType(0);
                pf.doShareImage(image);
            }else{
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String fileName = "zhenji_jietu";
                        if (select_five){
                            fileName = "zhenji_chang_jietu";
                        }
                        File file = new File(Environment.getExternalStorageDirectory(), fileName);

                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String imageName = Environment.getExternalStorageDirectory() + "/" + fileName + "/" + System.currentTimeMillis() + ".jpg";
                        if (UnitSociax.saveUrlImg(image, imageName)) {
                            Uri localUri = Uri.fromFile(new File(imageName));
                            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                            ActivityScene.this.sendBroadcast(localIntent);
                            FunctionThirdPlatForm pf = new FunctionThirdPlatForm(ActivityScene.this, ShareSDK.getPlatform(WechatMoments.NAME));
                            pf.setType(0);
                            pf.doShareImage(imageName);
                        }
                    }
                }, 200);
            }
        }

    }

    /**
     * Shares to the Wechat platform. Without select_two it shares a capture of li_top, with the
     * toolbar hidden and the QR strip shown unless select; with select_two it shares the original
     * photo. img_top follows select_four in both cases.
     */
    private void weChatJietu() {
        if (select_four) {
            img_top.setVisibility(View.GONE);
        } else {
            img_top.setVisibility(View.VISIBLE);
        }
        if (!select_two) {
            li_bottom.setVisibility(View.GONE);
            SELECT_SHOW=0;
            image_weixin_photo.setEnabled(false);
            smallDialog.show();
            if(select){
                li_code.setVisibility(View.GONE);
            } else {
                li_code.setVisibility(View.VISIBLE);
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String fileName = "zhenji_jietu";
                    if (select_five){
                        fileName = "zhenji_chang_jietu";
                    }
                    File file = new File(Environment.getExternalStorageDirectory(), fileName);

                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String imageName = Environment.getExternalStorageDirectory() + "/" + fileName + "/" + System.currentTimeMillis() + ".jpg";
                    UnitSociax.getScreenHot(li_top, imageName);

                    Uri localUri = Uri.fromFile(new File(imageName));
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                    ActivityScene.this.sendBroadcast(localIntent);
                    FunctionThirdPlatForm pf = new FunctionThirdPlatForm(ActivityScene.this, ShareSDK.getPlatform(Wechat.NAME));
                    pf.setType(0);
                    pf.doShareImage(imageName);
                    image_weixin_photo.setEnabled(true);
                    smallDialog.dismiss();

                }
            }, 200);
        }else{
            if(bendi){
                FunctionThirdPlatForm pf = new FunctionThirdPlatForm(ActivityScene.this, ShareSDK.getPlatform(Wechat.NAME));
                pf.setType(0);
                pf.doShareImage(image);
            }else{
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String fileName = "zhenji_jietu";
                        if (select_five){
                            fileName = "zhenji_chang_jietu";
                        }
                        File file = new File(Environment.getExternalStorageDirectory(), fileName);

                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String imageName = Environment.getExternalStorageDirectory() + "/" + fileName + "/" + System.currentTimeMillis() + ".jpg";
                        if (UnitSociax.saveUrlImg(image, imageName)) {
                            Uri localUri = Uri.fromFile(new File(imageName));
                            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                            ActivityScene.this.sendBroadcast(localIntent);
                            FunctionThirdPlatForm pf = new FunctionThirdPlatForm(ActivityScene.this, ShareSDK.getPlatform(Wechat.NAME));
                            pf.setType(0);
                            pf.doShareImage(imageName);
                        }
                    }
                }, 200);
            }
        }
    }

    private void toGerenJietu() {
        // Captures rl_top_header after 200 ms and posts the file path in a ZhuangbiaoEvent; no
        // screen is started here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String fileName = "zhenji_jietu";
                if (select_five){
                    fileName = "zhenji_chang_jietu";
                }
                File file = new File(Environment.getExternalStorageDirectory(), fileName);

                if (!file.exists()) {
                    file.mkdirs();
                }
                String imageName = Environment.getExternalStorageDirectory() + "/" + fileName + "/" + System.currentTimeMillis() + ".jpg";
                UnitSociax.getScreenHot(rl_top_header, imageName);
                Uri localUri = Uri.fromFile(new File(imageName));
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                ActivityScene.this.sendBroadcast(localIntent);
                ArrayList<String> list=new ArrayList<>();
                list.add(imageName);
                EventBus.getDefault().post(new ZhuangbiaoEvent(imageName));
                image_sell.setEnabled(true);
                smallDialog.dismiss();
            }
        }, 200);

    }

    /**卖*/
    private void toSellJietu() {
        // Captures rl_top_header, adds it to Bimp.address and opens ActivitySellShare marked as a
        // scene with pay_two 2. zhutu is the local photo for local sources and the capture
        // otherwise.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String fileName = "zhenji_jietu";
                if (select_five){
                    fileName = "zhenji_chang_jietu";
                }
                File file = new File(Environment.getExternalStorageDirectory(), fileName);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String imageName = Environment.getExternalStorageDirectory() + "/" + fileName + "/" + System.currentTimeMillis() + ".jpg";
                UnitSociax.getScreenHot(rl_top_header, imageName);
                Uri localUri = Uri.fromFile(new File(imageName));
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                ActivityScene.this.sendBroadcast(localIntent);
                Bimp.address.add(imageName);
                Intent intent=new Intent(ActivityScene.this, ActivitySellShare.class);
                intent.putExtra("type", 26);
                intent.putExtra("is_original",false);
                intent.putExtra("pay_two",2);
                intent.putExtra("scene",1);
                if(bendi){
                    intent.putExtra("zhutu",image);
                }else {
                    intent.putExtra("zhutu",imageName);
                }
                startActivity(intent);
                image_sell.setEnabled(true);
                smallDialog.dismiss();
            }
        }, 200);

    }

    /**秒*/
    private void toMiaoshaJietu() {
        // Captures rl_top_header, adds it to Bimp.address and posts the path in a ZhuangbiaoEvent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String fileName = "zhenji_jietu";
                if (select_five){
                    fileName = "zhenji_chang_jietu";
                }
                File file = new File(Environment.getExternalStorageDirectory(), fileName);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String imageName = Environment.getExternalStorageDirectory() + "/" + fileName + "/" + System.currentTimeMillis() + ".jpg";
                UnitSociax.getScreenHot(rl_top_header, imageName);
                Uri localUri = Uri.fromFile(new File(imageName));
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                ActivityScene.this.sendBroadcast(localIntent);
                Bimp.address.add(imageName);
                if (bendi) {
                    EventBus.getDefault().post(new ZhuangbiaoEvent(imageName));
                } else {
                    EventBus.getDefault().post(new ZhuangbiaoEvent(imageName));
                }
                image_sell.setEnabled(true);
                smallDialog.dismiss();
            }
        }, 200);

    }

    /**拍*/
    private void toAuctionJietu() {
        // Shows the dialog itself, captures after 200 ms, then posts the path in a
        // ZhuangbiaoEvent.
        smallDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String fileName = "zhenji_jietu";
                if (select_five){
                    fileName = "zhenji_chang_jietu";
                }
                File file = new File(Environment.getExternalStorageDirectory(), fileName);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String imageName = Environment.getExternalStorageDirectory() + "/" + fileName + "/" + System.currentTimeMillis() + ".jpg";
                UnitSociax.getScreenHot(rl_top_header, imageName);
                Uri localUri = Uri.fromFile(new File(imageName));
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                ActivityScene.this.sendBroadcast(localIntent);
                ArrayList<String> list=new ArrayList<>();
                list.add(imageName);
                EventBus.getDefault().post(new ZhuangbiaoEvent(imageName));
                image_sell.setEnabled(true);
                smallDialog.dismiss();
            }
        }, 200);
    }

    private void toAuctionJietuTwo() {
        // The branch reads noScene when the delayed task runs. Without a scene, only image_zhu_tu
        // is captured, and JietuActivity receives every option with the source details. With a
        // scene, rl_top_header is captured, ActivityReleaseScenarios opens with auction 4 and
        // scene 1, and the path is also posted as a ZhuangbiaoEvent.
        final boolean state = noScene;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String fileName = "zhenji_jietu";
                if (select_five){
                    fileName = "zhenji_chang_jietu";
                }
                File file = new File(Environment.getExternalStorageDirectory(), fileName);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String imageName = Environment.getExternalStorageDirectory() + "/" + fileName + "/" + System.currentTimeMillis() + ".jpg";
                if (noScene) {
                    UnitSociax.getScreenHot(image_zhu_tu, imageName);
                    Intent intent = new Intent(ActivityScene.this, JietuActivity.class);
                    intent.putExtra("select_five",select_five);
                    intent.putExtra("select",select);
                    intent.putExtra("select_two",select_two);
                    intent.putExtra("select_four",select_four);
                    intent.putExtra("image",image);
                    intent.putExtra("type", "weChat");
                    intent.putExtra("bendi", bendi);
                    intent.putExtra("shop", shop);
                    intent.putExtra("goods", goods);
                    intent.putExtra("uid", uid);
                    intent.putExtra("picName", imageName);
                    List<String> list = new ArrayList<>();
                    list.add(imageName);
                    intent.putExtra("list", (Serializable) list);
                    intent.putExtra("auction", 4);
                    intent.putExtra("scene", 1);
                    intent.putExtra("zhutu",image);
                    intent.putExtra("type","auction");
                    startActivity(intent);
                } else {
                    UnitSociax.getScreenHot(rl_top_header, imageName);
                    Uri localUri = Uri.fromFile(new File(imageName));
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                    ActivityScene.this.sendBroadcast(localIntent);
                    List<String> list = new ArrayList<>();
                    list.add(imageName);
                    Intent intent = new Intent(ActivityScene.this, ActivityReleaseScenarios.class);
                    intent.putExtra("list", (Serializable) list);
                    intent.putExtra("auction", 4);
                    intent.putExtra("scene", 1);
                    intent.putExtra("zhutu",image);
                    startActivity(intent);
                    EventBus.getDefault().post(new ZhuangbiaoEvent(imageName));

                }
                // Re-enables the sell button that the auction click disabled, and closes the
                // dialog.
                image_sell.setEnabled(true);
                smallDialog.dismiss();
            }
        }, 200);
    }


    /**
     * Doubles a RelativeLayout's size while keeping its top-left margins, then sizes image_zhu_tu
     * from the width and height the layout reports.
     */
    private void scaleTwoNew(RelativeLayout image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int wNew = (int)(w * 2f);
        int hNew = (int)(h * 2f);
        int l = image.getLeft();
        int t = image.getTop();
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(wNew, hNew);
        para.width = wNew;
        para.height = hNew;
        para.setMargins(l, t, 0, 0);
        image.setLayoutParams(para);

        image_zhu_tu.setLayoutParams(new RelativeLayout.LayoutParams(
                image.getWidth(),image.getHeight()));
    }

    /**
     * Doubles a view's size and shifts its margins left and up by the growth, so the bottom-right
     * corner stays put: 100 px wide at margin 300 becomes 200 px wide at margin 200.
     */
    private void scaleTwo(View image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int wNew = (int)(w * 2f);
        int hNew = (int)(h * 2f);
        int l = image.getLeft();
        int t = image.getTop();
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(image.getLayoutParams());
        para.width = wNew;
        para.height = hNew;
        para.setMargins(l - (wNew - w), t - (hNew - h), 0, 0);
        image.setLayoutParams(para);
    }

    /**没有场景*/
    private void noScene() {
        // Plain-background layout: a virtual 850 px wide scene with a photo slot at (49, 49), 752
        // px wide, laid out through tu.
        noScene = true;
        // Screen pixels per virtual pixel; a 1080 px wide window gives about 1.27.
        getx = UnitSociax.getWindowWidth(ActivityScene.this) / 850f;
        UnitSociax.dip2px(this, 175f);
        int i = ScreenUtils.getScreenHeight();
        int j = ScreenUtils.getAppScreenHeight();
        float d =getx;
        ScenePicListNew scene = new ScenePicListNew();
        scene.setLeft(49);
        scene.setTop(49);
        scene.setWidth(752);
        scene.setAttach_width(850);
        // Screens taller than 1920 px get a taller virtual canvas and slot.
        if (i > 1920) {
            scene.setHeight(902);
            scene.setAttach_height(1350);
        } else {
            scene.setHeight(822);
            scene.setAttach_height(1050);
        }
        scene.setAttach_url("本地");
        committedScale = 1f;
        affirm = false;
        tu(scene);

        // committedScale is 1 here, so this is width times scale. The (int) cast truncates, e.g.
        // 955.04 px becomes 955.
        int w = (int)(width * committedScale * scale);
        int h = (int)(height * committedScale * scale);
        image_zhu_tu.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
    }

    private void noSceneJuli(int w, int h) {
        // Same virtual scene on a 750×750 canvas, with a slot size chosen by the caller.
        ScenePicListNew scene = new ScenePicListNew();
        scene.setLeft(49);
        scene.setTop(49);
        scene.setWidth(w);
        scene.setHeight(h);
        scene.setAttach_width(750);
        scene.setAttach_height(750);
        scene.setAttach_url("本地");
        committedScale = 1f;
        affirm = false;
        tu(scene);

        int ww = (int)(w * committedScale * scale);
        int hh = (int)(h * committedScale * scale);
        image_zhu_tu.setLayoutParams(new RelativeLayout.LayoutParams(ww, hh));
    }


    /**
     * 布局页面监听，监听相框的切换
     */
    private void clickKuang() {
        // Frame tab. draw 1 routes picks to placeNew, the frame-width slider and edge controls are
        // shown, and the shared RecyclerView gets a frame adapter over list_kuang.
        no_scene_rl.setVisibility(View.GONE);
        tv_shop_title.setText("全部画框");
        tvColor(tv_kuang);
        rl_sear.setVisibility(View.VISIBLE);
        rl_sear_two.setVisibility(View.GONE);
        progress_two.setVisibility(View.VISIBLE);
        bianju_rl.setVisibility(View.VISIBLE);
        draw = 1;
        image_scene_kuang.setImageResource(R.drawable.image_exchange_kuang);
        huan_tv.setText("换\n画框");
        kuangAdapter = new ImageKuangAdapter(ActivityScene.this, list_kuang);
        LinearLayoutManager linearLayoutManager_two = new LinearLayoutManager(ActivityScene.this);
        linearLayoutManager_two.setOrientation(LinearLayoutManager.HORIZONTAL);
        scene_rcv.setLayoutManager(linearLayoutManager_two);
        scene_rcv.setAdapter(kuangAdapter);
        // tuScene makes the rebuild keep the mat slider value and skip kazhiJuli's centring shift.
        kuangAdapter.setOnItemClickListenner(new ImageKuangAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, String new_url) {//position代表你点击的是哪一个条目，new_url代表的是选中照片的路径
                switch (draw) {
                    case 0://场景
                        sum = position;
                        tu(scenepiclistnew.get(sum));
                        break;
                    case 1://画框
                        click = position;
                        huanKuang = true;
                        tuScene = true;
                        placeNew(list_GsonKuang.get(position));
                        break;
                }
            }
        });
    }


    /**
     * 打开相册选择一张照片
     */
    private void selectPhoto() {
        // Single-choice album picker without a camera tile; the result arrives as request 156.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("show_camera", false);
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        intent.putStringArrayListExtra("default_list", new ArrayList<String>());
        startActivityForResult(intent, 156);
    }


    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        // −1 is RESULT_OK. Requests 155 and 156 load into the background view image_zhu, not the
        // framed photo.
        if (resultCode == -1) {
            switch (requestCode) {
                case 155://拍照回调
                    Picasso.with(ActivityScene.this).load(listener_selectImage.getImagePath()).into(image_zhu);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, listener_selectImage.photouri));
                    Anim.in(ActivityScene.this);
                    break;
                case 156://相册回调
                    // Only the first selected path is used.
                    List<String> path_list = imageReturnIntent.getStringArrayListExtra("select_result");
                    imageReturnIntent.getBooleanExtra("select_original", false);
                    Picasso.with(ActivityScene.this).load(path_list.get(0)).into(image_zhu);
                    break;
            }
        }
        // Request 100 is the crop result. A cancel (result 0) changes nothing; otherwise the
        // cropped file becomes the photo and the frame is rebuilt, as in OnRefresh.
        if (requestCode == 100 && photoFile.exists()) {
            if (resultCode == 0) {
                return;
            }
            BitmapFactory.decodeFile(photoFile.getPath());
            image = photoFile.getAbsolutePath();
            tuScene = false;
            progressOne = 0;
            placeNew(list_GsonKuang.get(click));
        }
        // Warehouse picks come back with result 1009.
        if (resultCode == 1009) {
            switch (requestCode) {
                case 1007://场景上传成功或商品上传成功回调使用
                    // A new scene goes to the front of both scene lists and is shown at once.
                    scenepiclistnew.add(0, (ScenePicListNew) imageReturnIntent.getParcelableExtra("data"));
                    list_scene.add(0, scenepiclistnew.get(0).getAttach_url());
                    sceneAdapter.notifyDataSetChanged();
                    tu((ScenePicListNew) imageReturnIntent.getParcelableExtra("data"));
                    break;
                case 1008://画框回调
                    // A new frame arrives as JSON in datanew, goes to the front of both frame
                    // lists and is placed.
                    GsonKuang gsonKuang = JSON.parseObject(imageReturnIntent.getStringExtra("datanew"), GsonKuang.class);
                    list_GsonKuang.add(0, gsonKuang);
                    list_kuang.add(0, list_GsonKuang.get(0).getAttach_url());
                    kuangAdapter.notifyDataSetChanged();
                    placeNew(gsonKuang);
                    break;
            }
        }
        // Result 1011 resizes li_top to a 750:1034 shape across the window width, so 1080 px gives
        // 1488 with integer division, and shows the returned image as the background.
        if (resultCode == 1011) {
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(UnitSociax.getWindowWidth(ActivityScene.this), UnitSociax.getWindowWidth(ActivityScene.this) * 1034 / 750);
            li_top.setLayoutParams(params1);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) li_top.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            li_top.setLayoutParams(params);
            String path = imageReturnIntent.getStringExtra("image");
            Picasso.with(ActivityScene.this).load(path).into(image_zhu);
        }
    }


    /**
     * 获取用户的专属二维码
     */
    public void getUserXcxEwm() {
        // Requests the user's QR image. Handler case 1001 loads it into image_qr_code over the
        // locally drawn code.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1001;
                String obj = null;
                try {
                    obj = new Api.Vip().getUserXcxEwm();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = obj;
                shandler.sendMessage(msg);
            }
        }).start();
    }


    //生成二维码
    public void createErweima() {
        // Draws a QR code locally into image_qr_code; if handler case 1001 later loads the server
        // image, that replaces it.
        QRCodeWriter writer = new QRCodeWriter();
        String wangzhi;
        // Shop entries point at the item with the viewer's id, and guests get the index page. A
        // viewer looking at their own work uses their dcode when it is non-empty; otherwise the
        // address uses the owner's uid.
        if (shop) {//当从商城活动进入的时候，直接传商品跳转商城
            wangzhi = "http://m.photoframe.example/shop/goods/" + goods + "?ii=" + Quareto.getMy().getUid();
        } else {
            if (!((Quareto) getApplicationContext()).HasLoginUser()) {
                wangzhi = "http://m.photoframe.example/index";
            } else {
                if (uid == Quareto.getMy().getUid()) {
                    if (Quareto.getMy().getDcode() != null && !Quareto.getMy().getDcode().equals("")) {
                        wangzhi = "http://m.photoframe.example/" + Quareto.getMy().getDcode() + "?ii=" + Quareto.getMy().getUid();
                    } else {
                        wangzhi = "http://m.photoframe.example/" + uid + "?ii=" + Quareto.getMy().getUid();
                    }
                } else {
                    wangzhi = "http://m.photoframe.example/" + uid + "?ii=" + Quareto.getMy().getUid();
                }
            }
        }
        try {
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            int testSize = UnitSociax.dip2px(ActivityScene.this, 90);
            // The first encoding only supplies the matrix size. The second, at that size and with
            // a UTF-8 hint, supplies the modules.
            BitMatrix bitMatrix = writer.encode(wangzhi, BarcodeFormat.QR_CODE, testSize, testSize);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            Hashtable<EncodeHintType, String> hints21 = new Hashtable<EncodeHintType, String>();
            hints21.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix2 = new QRCodeWriter().encode(wangzhi, BarcodeFormat.QR_CODE, width, height, hints21);
            // Each module becomes an opaque black or white pixel, in row-major order.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix2.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            image_qr_code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据场景详情得到场景图片新的
     */
    private void tu(final ScenePicListNew scenePicListNew) {
        // In mode 1 the chosen scene is also published to ActivityReleaseScenarios.
        if (tian == 1) {
            ActivityReleaseScenarios.scenePicListNew = scenePicListNew;
        }
        // Re-measures the photo, because image may have changed since the last layout.
        x = PhoneZoom.Width(image);
        y = PhoneZoom.Height(image);
        // Both scale factors are reset, so an earlier pinch does not carry into the new scene.
        committedScale = 1f;
        scale = 1f;
        scenepiclistNow = scenePicListNew;
        x1 = UnitSociax.dip2px(ActivityScene.this, 20);
        // The header keeps the scene's aspect at window width, using integer division; a 1080 px
        // window and a 1000×1500 scene give 1620.
        int attachHeight = UnitSociax.getWindowWidth(ActivityScene.this) * scenePicListNew.getAttach_height() / scenePicListNew.getAttach_width();
        // Without a scene, the header fills the screen height less 175 dp and 180 px.
        if (noScene) {
            int platformAlltitle = UnitSociax.dip2px(ActivityScene.this, 175);//加上头部和系统和底部距离
            attachHeight = ScreenUtils.getScreenHeight() - platformAlltitle - 180;
        }
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(UnitSociax.getWindowWidth(ActivityScene.this), attachHeight);
        rl_top_header.setLayoutParams(params2);
        int relly = (UnitSociax.getWindowWidth(ActivityScene.this) * 1034 / 750 - UnitSociax.getWindowWidth(ActivityScene.this) * scenePicListNew.getAttach_height() / scenePicListNew.getAttach_width()) / 2;
        if (relly > 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) li_top.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            li_top.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) li_top.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            li_top.setLayoutParams(params);
        }
        // Screen pixels per scene pixel; the scene coordinates below are multiplied by it.
        getx = (float) UnitSociax.getWindowWidth(ActivityScene.this) / (float) scenePicListNew.getAttach_width();
        if (x > y) {
            Picasso.with(ActivityScene.this)
                    .load(scenePicListNew.getAttach_url())
                    .resize(UnitSociax.getWindowWidth(ActivityScene.this), UnitSociax.getWindowWidth(ActivityScene.this) * scenePicListNew.getAttach_height() / scenePicListNew.getAttach_width())
                    .into(image_zhu);
            // A photo narrower than the slot fills the slot's height and is centred horizontally;
            // a wider one fills its width and is centred vertically. With getx 1, a 400×300 slot
            // at (100, 200) and a 1000×500 photo give width 400, height 200, left 100 and top 200
            // + 150 − 100 = 250.
            if ((float) x / (float) y < (float) scenePicListNew.getWidth() / (float) scenePicListNew.getHeight()) {
                height = (int) (scenePicListNew.getHeight() * getx);
                width = (int) (height * ((float) x / (float) y));
                left = (int) ((scenePicListNew.getLeft() + scenePicListNew.getWidth() / 2) * getx - width / 2);
                top_2 = (int) ((scenePicListNew.getTop() + scenePicListNew.getHeight() / 2) * getx - height / 2);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rl_tu.getLayoutParams());
                params.width = width;
                params.height = height;
                params.setMargins(left, top_2, 0, 0);
                rl_tu.setLayoutParams(params);
            } else {
                width = (int) (scenePicListNew.getWidth() * getx);
                height = (int) (width * ((float) y / (float) x));
                left = (int) (scenePicListNew.getLeft() * getx);
                top_2 = (int) (scenePicListNew.getTop() * getx + (scenePicListNew.getHeight() * getx / 2 - height / 2));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rl_tu.getLayoutParams());
                params.width = width;
                params.height = height;
                params.setMargins(left, top_2, 0, 0);
                rl_tu.setLayoutParams(params);
            }
        } else if (x < y) {
            Picasso.with(ActivityScene.this)
                    .load(scenePicListNew.getAttach_url())
                    .resize(UnitSociax.getWindowWidth(ActivityScene.this), UnitSociax.getWindowWidth(ActivityScene.this) * scenePicListNew.getAttach_height() / scenePicListNew.getAttach_width())
                    .into(image_zhu);
            if ((float) x / (float) y < (float) scenePicListNew.getWidth() / (float) scenePicListNew.getHeight()) {
                height = (int) (scenePicListNew.getHeight() * getx);
                width = (int) (height * ((float) x / (float) y));
                left = (int) ((scenePicListNew.getLeft() + scenePicListNew.getWidth() / 2) * getx - width / 2);
                top_2 = (int) ((scenePicListNew.getTop() + scenePicListNew.getHeight() / 2) * getx - height / 2);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rl_tu.getLayoutParams());
                params.width = width;
                params.height = height;
                params.setMargins(left, top_2, 0, 0);
                rl_tu.setLayoutParams(params);
            } else {
                width = (int) (scenePicListNew.getWidth() * getx);
                height = (int) (width * ((float) y / (float) x));
                left = (int) (scenePicListNew.getLeft() * getx);
                top_2 = (int) (scenePicListNew.getTop() * getx + (scenePicListNew.getHeight() * getx / 2 - height / 2));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rl_tu.getLayoutParams());
                params.width = width;
                params.height = height;
                params.setMargins(left, top_2, 0, 0);
                rl_tu.setLayoutParams(params);
            }
        } else {
            Picasso.with(ActivityScene.this)
                    .load(scenePicListNew.getAttach_url())
                    .resize(UnitSociax.getWindowWidth(ActivityScene.this), UnitSociax.getWindowWidth(ActivityScene.this) * scenePicListNew.getAttach_height() / scenePicListNew.getAttach_width())
                    .into(image_zhu);
            // Square photo: its side equals the slot's height, centred on the slot in both
            // directions.
            height = (int) (scenePicListNew.getHeight() * getx);
            width = height;
            left = (int) ((scenePicListNew.getLeft() + scenePicListNew.getWidth() / 2) * getx - width / 2);
            top_2 = (int) ((scenePicListNew.getTop() + scenePicListNew.getHeight() / 2) * getx - width / 2);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rl_tu.getLayoutParams());
            params.width = width;
            params.height = height;
            params.setMargins(left, top_2, 0, 0);
            rl_tu.setLayoutParams(params);
        }
        // Once frames are loaded, the current frame is rebuilt for the new size, and tuScene keeps
        // the position computed here.
        if (ObjectUtils.isNotEmpty(list_GsonKuang)) {
            tuScene = true;
            placeNew(list_GsonKuang.get(click));
        }
    }


    private void tuNoScene(ScenePicListNew scenepiclistNow) {
        // Like tu, but lays the photo on the no_scene background at 90% of the window width or of
        // image_zhu's height, centred.
        x = PhoneZoom.Width(image);
        y = PhoneZoom.Height(image);
        this.scenepiclistNow = scenepiclistNow;
        x1 = UnitSociax.dip2px(this, 20.0F);
        int windowWidth = UnitSociax.getWindowWidth(this);
        int windowHeight = UnitSociax.getWindowHeight(this);
        // Header height is the window height less 205 dp.
        botDp = UnitSociax.dip2px(this, 205.0F);
        int headerHeight = windowHeight - botDp;
        RelativeLayout.LayoutParams headerLp = new RelativeLayout.LayoutParams(rl_top_header.getLayoutParams());
        headerLp.width = UnitSociax.getWindowWidth(this);
        headerLp.height = headerHeight;
        rl_top_header.setLayoutParams(headerLp);
        // offset that centres the picture vertically inside a 750x1034 frame
        int topOffset = (UnitSociax.getWindowWidth(this) * 1034 / 750 - UnitSociax.getWindowWidth(this)
                * scenepiclistNow.getAttach_height() / scenepiclistNow.getAttach_width()) / 2;
        if (topOffset > 0) {
            FrameLayout.LayoutParams topLp = (FrameLayout.LayoutParams) li_top.getLayoutParams();
            topLp.setMargins(0, topOffset, 0, 0);
            li_top.setLayoutParams(topLp);
        } else {
            FrameLayout.LayoutParams topLp = (FrameLayout.LayoutParams) li_top.getLayoutParams();
            topLp.setMargins(0, 0, 0, 0);
            li_top.setLayoutParams(topLp);
        }
        Picasso.with(this).load(cn.zhenji.R.drawable.no_scene).resize(UnitSociax.getWindowWidth(this), headerHeight)
                .into(image_zhu);
        // Fit factor of 90%.
        getx = 0.9F;
        float windowWidthF = windowWidth;
        int centeredLeft = (windowWidth - (int) (getx * windowWidthF)) / 2;
        RelativeLayout.LayoutParams tuLp;
        if (x > y) {
            // Landscape photos compare with image_zhu's aspect, portrait ones with the scene
            // slot's. With image_zhu at 1080×1500 and an 800×600 photo, the result is width 972,
            // height 729, left 54 and top 385.
            if ((float) x / y < (float) image_zhu.getWidth() / image_zhu.getHeight()) {
                height = (int) (image_zhu.getHeight() * getx);
                width = (int) (height * ((float) x / y));
                left = (windowWidth - width) / 2;
                top_2 = (image_zhu.getHeight() - height) / 2;
                tuLp = new RelativeLayout.LayoutParams(rl_tu.getLayoutParams());
                tuLp.width = width;
                tuLp.height = height;
                tuLp.setMargins(left, top_2, 0, 0);
            } else {
                width = (int) (getx * windowWidthF);
                height = (int) (width * ((float) y / x));
                left = (windowWidth - width) / 2;
                top_2 = (image_zhu.getHeight() - height) / 2;
                tuLp = new RelativeLayout.LayoutParams(width, height);
                tuLp.setMargins(left, top_2, 0, 0);
            }
        } else if (x < y) {
            if ((float) x / y < (float) scenepiclistNow.getWidth() / scenepiclistNow.getHeight()) {
                height = (int) (image_zhu.getHeight() * getx);
                width = (int) (height * ((float) x / y));
                left = (windowWidth - width) / 2;
                top_2 = (image_zhu.getHeight() - height) / 2;
                tuLp = new RelativeLayout.LayoutParams(rl_tu.getLayoutParams());
                tuLp.width = width;
                tuLp.height = height;
                tuLp.setMargins(left, top_2, 0, 0);
            } else {
                width = (int) (getx * windowWidthF);
                height = (int) (width * ((float) y / x));
                left = (windowWidth - width) / 2;
                top_2 = (image_zhu.getHeight() - height) / 2;
                tuLp = new RelativeLayout.LayoutParams(width, height);
                tuLp.setMargins(left, top_2, 0, 0);
            }
        } else {
            height = (int) (image_zhu.getHeight() * getx);
            width = (int) (height * ((float) x / y));
            left = centeredLeft;
            int sceneTop = scenepiclistNow.getTop();
            top_2 = (int) ((scenepiclistNow.getHeight() / 2 + sceneTop) * getx - width / 2);
            // The square case uses height for both sides.
            tuLp = new RelativeLayout.LayoutParams(height, height);
            tuLp.setMargins(left, top_2, 0, 0);
        }
        rl_tu.setLayoutParams(tuLp);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }



    public void renderNineImageView(final GsonKuang data) {

        // Shows a frame as nine separate image views instead of one composite. The frame image is
        // cached in .demo_kuang and cut by integerList into corners and edges, and after 500 ms
        // the photo goes into the middle view. Empty data is ignored.
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        progressJuliOld = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(Environment.getExternalStorageDirectory(), ".demo_kuang");
                if (!file.exists()) { //判断文件目录是否存在
                    file.mkdirs();
                }
                try {
                    String attach_url = data.getAttach_url();
                    String name = UnitSociax.string2MD5(attach_url);
                    String path = Environment.getExternalStorageDirectory() + "/.demo_kuang/" + name + ".png";
                    File filePath = new File(path);
                    if (!filePath.exists()) {
                        UnitSociax.saveUrlImg(attach_url, path);
                    }
                    Uri uri = Uri.fromFile(new File(path));
                    String border_params = data.getBorder_params();
                    // border_params is a JSON array of arrays: the first becomes integerList, the
                    // second integerListTwo.
                    List<JSONArray> jsonArrays = JSON.parseArray(border_params, JSONArray.class);
                    JSONArray borderTwo = jsonArrays.get(0);
                    String pq = JSON.toJSONString(borderTwo);
                    integerList = JSON.parseArray(pq, Integer.class);
                    JSONArray borderArr = jsonArrays.get(1);
                    String pq1 = JSON.toJSONString(borderArr);
                    integerListTwo = JSON.parseArray(pq1, Integer.class);


                    mainImg = ImageUtils.getBitmap(image);
                    Bitmap card1 = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    Bitmap bitmapMerged = card1.copy(Bitmap.Config.ARGB_8888, true);
                    Gson gson = new Gson();
                    int bitmapWidth = bitmapMerged.getWidth();
                    int bitmapHeight = bitmapMerged.getHeight();


                    double s = 1d;
                    int topCornerWidth = BigDecimal.valueOf(integerListTwo.get(2)).multiply(new BigDecimal(s)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int topCornerHeight = BigDecimal.valueOf(integerListTwo.get(0)).multiply(new BigDecimal(s)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int bottomCornerWidth = BigDecimal.valueOf(integerListTwo.get(3)).multiply(new BigDecimal(s)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int bottomCornerHeight = BigDecimal.valueOf(integerListTwo.get(1)).multiply(new BigDecimal(s)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int topBorderWidth = BigDecimal.valueOf(integerList.get(2)).multiply(new BigDecimal(s)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int bottomBorderHeight = BigDecimal.valueOf(integerList.get(3)).multiply(new BigDecimal(s)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int pageLeftMargin = BigDecimal.valueOf(integerList.get(0)).multiply(new BigDecimal(s)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int pageTopMargin = BigDecimal.valueOf(integerList.get(1)).multiply(new BigDecimal(s)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    Integer first = integerListTwo.get(0);
                    Integer integer = integerListTwo.get(1);
                    Integer integer2 = integerListTwo.get(2);
                    Integer integer3 = integerListTwo.get(3);
                    final Integer topHight = integerList.get(0);
                    final Integer bottomHight = integerList.get(1);
                    final Integer topWidth = integerList.get(2);
                    final Integer bottomWidth = integerList.get(3);
                    // Corner crops read index 2 as the left width, 3 as the right width, 0 as the
                    // top height and 1 as the bottom height.
                    topLeftCornerBmp = Bitmap.createBitmap(bitmapMerged, 0, 0, topWidth, topHight);
                    topRightCornerBmp = Bitmap.createBitmap(bitmapMerged, bitmapMerged.getWidth() - bottomWidth, 0, bottomWidth, topHight);
                    botLeftCornerBmp = Bitmap.createBitmap(bitmapMerged, 0, bitmapMerged.getHeight() - bottomHight, topWidth, bottomHight);
                    botRightCornerBmp = Bitmap.createBitmap(bitmapMerged, bitmapMerged.getWidth() - bottomWidth, bitmapMerged.getHeight() - bottomHight, bottomWidth, bottomHight);
                    // Edge crops span the gaps between the corners.
                    final Bitmap topSideBmp = Bitmap.createBitmap(bitmapMerged, topWidth, 0, bitmapMerged.getWidth() - topWidth - bottomWidth, topHight);
                    final Bitmap botSideBmp = Bitmap.createBitmap(bitmapMerged, topWidth, bitmapMerged.getHeight() - bottomHight, bitmapMerged.getWidth() - topWidth - bottomWidth, bottomHight);
                    final Bitmap leftSideBmp = Bitmap.createBitmap(bitmapMerged, 0, topHight, topWidth, bitmapMerged.getHeight() - topHight - bottomHight);
                    final Bitmap rightSideBmp = Bitmap.createBitmap(bitmapMerged, bitmapMerged.getWidth() - bottomWidth, topHight, bottomWidth, bitmapMerged.getHeight() - topHight - bottomHight);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    top_left_iv.setImageBitmap(topLeftCornerBmp);
                                    top_mid_iv.setImageBitmap(topSideBmp);
                                    top_right_iv.setImageBitmap(topRightCornerBmp);
                                    mid_left_iv.setImageBitmap(leftSideBmp);
                                    mid_mid_iv.setImageBitmap(mainImg);
                                    mid_right_iv.setImageBitmap(rightSideBmp);
                                    bot_left_iv.setImageBitmap(botLeftCornerBmp);
                                    bot_mid_iv.setImageBitmap(botSideBmp);
                                    bot_right_iv.setImageBitmap(botRightCornerBmp);
                                    ToastUtils.showToast(top_2 + "左" + left);
                                    RelativeLayout.LayoutParams tuViewLp = new RelativeLayout.LayoutParams(rl_tu.getLayoutParams());
                                    tuViewLp.width = width;
                                    tuViewLp.height = height;
                                    tuViewLp.setMargins(left, top_2, 0, 0);
                                    rl_tu.setLayoutParams(tuViewLp);
                                    RelativeLayout.LayoutParams tuViewLp3 = new RelativeLayout.LayoutParams(topWidth, topHight);
                                    top_left_iv.setLayoutParams(tuViewLp3);
                                }
                            }, 500);
                        }
                    });
                } catch (Exception e) {
                    // Any failure in downloading, parsing or cropping is printed and ends the run
                    // with nothing changed on screen.
                    e.printStackTrace();
                }
            }
        }).start();
    }


    public void placeNew(final GsonKuang data) {
        // Rebuilds the composite for a frame on a worker thread, then resets the sliders and
        // redraws on the UI thread. Empty data is ignored.
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        // The next kazhiJuli then measures mat growth from zero.
        progressJuliOld = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Frame images are cached under the MD5 of their address in .zhenji_kuang, the
                // same folder the mat boards use.
                File file = new File(Environment.getExternalStorageDirectory(), ".zhenji_kuang");//指定目标文件所在目录

                if (!file.exists()) {
                    file.mkdirs();//如果目标文件所在的目录不存在，则创建父目录

                }
                try {
                    String url = data.getAttach_url();
                    String url_story = UnitSociax.string2MD5(url);//url的md5作为本地文件名
                    String namefile = ".zhenji_kuang/" + url_story + ".png";
                    String path = Environment.getExternalStorageDirectory() + "/" + namefile;
                    if (!new File(path).exists()) {
                        UnitSociax.saveUrlImg(url, path);
                    }
                    Uri uri = Uri.fromFile(new File(path));
                    // border_params must hold at least two arrays of at least four ints, or the
                    // exception handler ends the run. The crops below read index 0 as top height,
                    // 1 as bottom height, 2 as left width and 3 as right width. integerList sets
                    // the edge crops and integerListTwo sets the outer size.
                    // The shared frame fields are rebuilt under the same lock kazhiJuli holds.
                    synchronized (ActivityScene.this) {
                    List<JSONArray> list = JSON.parseArray(data.getBorder_params(), JSONArray.class);
                    JSONArray jsonArray = list.get(0);

                    integerList = JSON.parseArray(JSON.toJSONString(jsonArray), Integer.class);
                    JSONArray jsonArraytwo = list.get(1);
                    integerListTwo = JSON.parseArray(JSON.toJSONString(jsonArraytwo), Integer.class);

                    float newOld=1.0F;
                    mainImg=ImageUtils.getBitmap(image);
                    // With a measured width, the frame is scaled to fit the screen. Before any
                    // layout width is 0, and the frame is built at full resolution (newOld 1).
                    if (width>0){
                        // Unless a fixed scale was requested, the current rl_tu size becomes the
                        // target.
                        if (!huanKuang){
                            width=rl_tu.getWidth();
                            height=rl_tu.getHeight();
                        }

                        // huanKuang requests huanNewP, which the share and back buttons set to 1.
                        // The flag is cleared so only one rebuild uses it.
                        if (huanKuang){
                            newOld=huanNewP;
                            tuScene=true;
                            huanKuang=false;
                        }else {
                            // The scale that fits the photo plus its outer borders into the
                            // current width: 540 px for a 1000 px photo with borders 40 and 40
                            // gives 0.5.
                            newOld=((float) width/(mainImg.getWidth()+ integerListTwo.get(2)+ integerListTwo.get(3)));

                        }

                        // Saved so the next forced rebuild reuses this scale.
                        huanNewP=newOld;
                        int widthCv = width;
                        int heightCv = height;
                        int ulX = widthCv-width;
                        int ulY = heightCv-height;
                        int drX = widthCv + width;
                        int drY = heightCv + height;

                    }
                    // Mutable ARGB copy of the cached frame image.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(ActivityScene.this.getContentResolver(), uri).copy(Bitmap.Config.ARGB_8888,true);

                    Gson gson=new Gson();
                    int imgw = bitmap.getWidth();
                    int imgh = bitmap.getHeight();
                    // Scaled border sizes, rounded half up, so 45 at 0.5 gives 23. top holds index
                    // 2 (left inset), bottom index 0, left index 3 and right index 1, and the
                    // draws below use them in that sense.
                    int top = BigDecimal.valueOf(integerListTwo.get(2)).multiply(new BigDecimal(newOld)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
                    int bottom = BigDecimal.valueOf(integerListTwo.get(0)).multiply(new BigDecimal(newOld)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
                    int left = BigDecimal.valueOf(integerListTwo.get(3)).multiply(new BigDecimal(newOld)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
                    int right = BigDecimal.valueOf(integerListTwo.get(1)).multiply(new BigDecimal(newOld)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
                    int topP = BigDecimal.valueOf(integerList.get(2)).multiply(new BigDecimal(newOld)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
                    int leftP = BigDecimal.valueOf(integerList.get(3)).multiply(new BigDecimal(newOld)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
                    int bottomP = BigDecimal.valueOf(integerList.get(0)).multiply(new BigDecimal(newOld)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
                    int rightP = BigDecimal.valueOf(integerList.get(1)).multiply(new BigDecimal(newOld)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();

                    Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, integerListTwo.get(2), integerListTwo.get(0));
                    Bitmap bitmap3 = Bitmap.createBitmap(bitmap, integerList.get(2), 0, (imgw - integerList.get(2) - integerList.get(3)), integerList.get(0));
                    Bitmap bitmap4 = Bitmap.createBitmap(bitmap, (imgw - integerListTwo.get(3)), 0, integerListTwo.get(3), integerListTwo.get(0));
                    Bitmap bitmap5 = Bitmap.createBitmap(bitmap, 0, integerList.get(0), integerList.get(2), (imgh - integerList.get(0) - integerList.get(1)));
                    Bitmap bitmap6 = Bitmap.createBitmap(bitmap, (imgw - integerList.get(3)), integerList.get(0), integerList.get(3), (imgh - integerList.get(0) - integerList.get(1)));
                    Bitmap bitmap7 = Bitmap.createBitmap(bitmap, 0, (imgh - integerListTwo.get(1)), integerListTwo.get(2), integerListTwo.get(1));
                    Bitmap bitmap8 = Bitmap.createBitmap(bitmap, integerList.get(2), (imgh - integerList.get(1)), (imgw - integerList.get(2) - integerList.get(3)), integerList.get(1));
                    Bitmap bitmap9 = Bitmap.createBitmap(bitmap, (imgw - integerListTwo.get(3)), (imgh - integerListTwo.get(1)), integerListTwo.get(3), integerListTwo.get(1));
                    // Photo size at the frame scale, truncated.
                    int nowImgW=(int) (mainImg.getWidth()*newOld);
                    int nowImgH=(int) (mainImg.getHeight()*newOld);

                    // Corners are cut by integerList at full resolution, then scaled by newOld.
                    bitmap1New= Bitmap.createBitmap(bitmap,0,0,integerList.get(2),(integerList.get(0)));
                    bitmap3New=Bitmap.createBitmap(bitmap,(bitmap.getWidth()-integerList.get(3)),0,integerList.get(3),integerList.get(0));
                    bitmap6New=Bitmap.createBitmap(bitmap,0,(bitmap.getHeight()-integerList.get(1)),integerList.get(2),integerList.get(1));
                    bitmap8New=Bitmap.createBitmap(bitmap,(bitmap.getWidth()-integerList.get(3)),(bitmap.getHeight()-integerList.get(1)),integerList.get(3),integerList.get(1));
                    bitmap1New=ImageUtils.scale(bitmap1New,newOld,newOld);
                    bitmap3New=ImageUtils.scale(bitmap3New,newOld,newOld);
                    bitmap6New=ImageUtils.scale(bitmap6New,newOld,newOld);
                    bitmap8New=ImageUtils.scale(bitmap8New,newOld,newOld);


                    // Strips are first stretched using the full-resolution canvas size, then
                    // scaled by newOld.
                    newW = integerListTwo.get(2) + integerListTwo.get(3) + mainImg.getWidth();
                    newH = integerListTwo.get(0) + integerListTwo.get(1) + mainImg.getHeight();

                    scaleBitmap2 = ImageUtils.scale(bitmap3,(newW-integerList.get(2)-integerList.get(3)),bitmap3.getHeight());
                    scaleBitmap7 = ImageUtils.scale(bitmap8,(newW-integerList.get(2)-integerList.get(3)),bitmap8.getHeight());
                    scaleBitmap4 = ImageUtils.scale(bitmap5,bitmap5.getWidth(),(newH-bitmap1New.getHeight()-bitmap6New.getHeight()));
                    scaleBitmap5 = ImageUtils.scale(bitmap6,bitmap6.getWidth(),(newH-bitmap3New.getHeight()-bitmap8New.getHeight()));


                    scaleBitmap2 = ImageUtils.scale(scaleBitmap2,newOld,newOld);
                    scaleBitmap7 = ImageUtils.scale(scaleBitmap7,newOld,newOld);
                    scaleBitmap4 = ImageUtils.scale(scaleBitmap4,newOld,newOld);
                    scaleBitmap5 = ImageUtils.scale(scaleBitmap5,newOld,newOld);


                    // Final canvas: the scaled outer borders plus the scaled photo.
                    newW = top + left + nowImgW;
                    newH = bottom + right + nowImgH;
                    newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(newBitmap);

                    Paint paint = new Paint();
                    paint.setColor(Color.TRANSPARENT);
                    canvas.drawRect(new Rect(0, 0, newW, newH), paint);
                    // At scale 1 the photo bitmap itself is used, without a copy.
                    if (newOld==1){
                        scaleImgNow=mainImg;
                    }else {
                        scaleImgNow = ImageUtils.scale(mainImg,newOld,newOld);
                    }
                    // The photo is placed at the scaled left and top outer insets.
                    canvas.drawBitmap(scaleImgNow, top, bottom, null);//主图

                    canvas.drawBitmap(scaleBitmap2, bitmap1New.getWidth()+0, 0, null);//top
                    canvas.drawBitmap(scaleBitmap4, 0, bitmap1New.getHeight(), null);//left
                    // Right-side pieces start at the canvas width less leftP (scaled index 3);
                    // bottom pieces start at the height less rightP (scaled index 1).
                    canvas.drawBitmap(scaleBitmap5, (newW-leftP), bitmap1New.getHeight(), null);//right
                    canvas.drawBitmap(scaleBitmap7, bitmap1New.getWidth(), (newH-rightP), null);//bottom
                    canvas.drawBitmap(bitmap1New, 0, 0, null);
                    canvas.drawBitmap(bitmap3New, (newW-leftP), 0,null);
                    canvas.drawBitmap(bitmap6New, 0, (newH-rightP), null);
                    canvas.drawBitmap(bitmap8New, (newW-leftP), (newH-rightP), null);
                    // addShadow returns its input unchanged, so newBitmap stays as drawn.
                    addShadow(newBitmap,canvas,paint);
                    // The lists now hold screen-scale sizes for kazhiJuli and kazhiProgress. Each
                    // placeNew parses fresh lists first, so this scaling does not compound across
                    // calls.
                    integerListTwo.set(0,bottom);
                    integerListTwo.set(1,right);
                    integerListTwo.set(2,top);
                    integerListTwo.set(3,left);
                    integerList.set(0,bottomP);
                    integerList.set(1,rightP);
                    integerList.set(2,topP);
                    integerList.set(3,leftP);

                    bitmap2.recycle();
                    bitmap3.recycle();
                    bitmap4.recycle();
                    bitmap5.recycle();
                    bitmap6.recycle();
                    bitmap7.recycle();
                    bitmap8.recycle();
                    bitmap9.recycle();

                    // common marks frames whose bottom sizes match in both lists; progressBar uses
                    // it to pick the slider mapping.
                    common = integerList.get(1).equals(integerListTwo.get(1));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Default frame slider: 25 for common frames and 50 otherwise, both
                            // mapping to scaleNew 0.5 in progressBar.
                            int progressProgress=50;
                            if(common){
                                progress_two.setProgress(25);
                                progressProgress=25;
                            }else {
                                progress_two.setProgress(50);
                            }
                            // The mat slider's maximum is half the photo's shorter side, and its
                            // start value a twelfth of that: a 1000×800 photo gives max 400 and
                            // progress 33.
                            int newIntH = mainImg.getHeight();
                            int newIntW = mainImg.getWidth();
                            int newint;
                            if (newIntH>newIntW){
                                newint=newIntW/2;
                            }else {
                                newint=newIntH/2;
                            }

                            if (!tuScene){

                                // A fresh placement resets the mat slider, except after a pinch,
                                // where the previous max is restored and touch is cleared. A frame
                                // change (tuScene) keeps the mat value.
                                if (touch){
                                    touch=false;
                                    progress.setMax(max);
                                }else {
                                    max=newint;
                                    progress.setMax(newint);
                                    progress.setProgress(newint/12);
                                }
                            }else {
                                progress.setProgress(progressOne);
                            }
                            // Draws the composite; nothing above sets newBitmap on a view
                            // directly.
                            progressBar(progressProgress,progressOne);

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }


    @Override
    protected int getLayoutId() {
        // Layout id handed to the base class.
        return R.layout.activity_scene;
    }


    @Override
    public String getTitleCenter() {
        return null;
    }



    public Bitmap addShadow(Bitmap bm, Canvas canvas, Paint paint) {
        // Returns the bitmap unchanged; canvas and paint are not used.
        return bm;
    }

    public void placeNewTwo(final GsonKuang data) {
        // Variant of placeNew without scaling or locking. It caches in .demoapp_kuang, builds the
        // composite at full resolution and shows it with a drop shadow sized to rl_tu. It then
        // resets both sliders and redraws through progressBar with no fallback mat value.
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        if (width >0){
            int width = this.width;
            int newW = this.newW;
            int width1 = this.width;
            int height = this.height;
            int width2 = this.width;
            int height1 = this.height;
            int width3 = this.width;
        }



        //子线程中拿到bitmap
        new Thread(new Runnable() {
            @Override
            public void run() {
                File cache = new File(Environment.getExternalStorageDirectory(), ".demoapp_kuang");
                if (!cache.exists()) {
                    cache.mkdirs();
                }

                try {
                    String imgPath = data.getAttach_url();
                    String encodeImgPath = UnitSociax.string2MD5(imgPath);
                    String str = Environment.getExternalStorageDirectory() + "/.demoapp_kuang/" + encodeImgPath + ".png";


                    File file = new File(str);
                    if (!file.exists()) {
                        UnitSociax.saveUrlImg(imgPath, str);
                    }

                    Uri uri = Uri.fromFile(new File(str));
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri).copy(Bitmap.Config.ARGB_8888, true);

                    // Same parsing as placeNew: the first array becomes integerList, the second
                    // integerListTwo.
                    List<JSONArray> list = JSON.parseArray(data.getBorder_params(), JSONArray.class);
                    JSONArray jsonArray = list.get(0);

                    integerList = JSON.parseArray(JSON.toJSONString(jsonArray), Integer.class);
                    JSONArray jsonArray2 = list.get(1);
                    integerListTwo = JSON.parseArray(JSON.toJSONString(jsonArray2), Integer.class);

                    Gson gson = new Gson();

                    Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, integerListTwo.get(2), integerListTwo.get(0));
                    Bitmap bitmap2 = Bitmap.createBitmap(bitmap, integerList.get(2), 0, bitmap.getWidth() - integerList.get(2) - integerList.get(3), integerList.get(0));
                    Bitmap bitmap3 = Bitmap.createBitmap(bitmap, bitmap.getWidth() - integerListTwo.get(3), 0, integerListTwo.get(3), integerListTwo.get(0));
                    Bitmap bitmap4 = Bitmap.createBitmap(bitmap, 0, integerList.get(0), integerList.get(2), bitmap.getHeight() - integerList.get(0) - integerList.get(1));
                    Bitmap bitmap5 = Bitmap.createBitmap(bitmap, bitmap.getWidth() - integerList.get(3), integerList.get(0), integerList.get(3), bitmap.getHeight() - integerList.get(0) - integerList.get(1));
                    //取出第6张图需要传入的参数
                    Bitmap bitmap6 = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - integerListTwo.get(1), integerListTwo.get(2), integerListTwo.get(1));
                    Bitmap bitmap7 = Bitmap.createBitmap(bitmap, integerList.get(2), bitmap.getHeight() - integerList.get(1), bitmap.getWidth() - integerList.get(2) - integerList.get(3), integerList.get(1));
                    Bitmap bitmap8 = Bitmap.createBitmap(bitmap, bitmap.getWidth() - integerListTwo.get(3), bitmap.getHeight() - integerListTwo.get(1), integerListTwo.get(3), integerListTwo.get(1));


                    mainImg = ImageUtils.getBitmap(image);
                    int mainImgW = mainImg.getWidth();
                    int mainImgH = mainImg.getHeight();
                    bitmap1New = Bitmap.createBitmap(bitmap, 0, 0, integerList.get(2), integerList.get(0));
                    bitmap3New = Bitmap.createBitmap(bitmap, bitmap.getWidth() - integerList.get(3), 0, integerList.get(3), integerList.get(0));
                    //取出第6张图需要传入的参数
                    bitmap6New = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - integerList.get(1), integerList.get(2), integerList.get(1));
                    bitmap8New = Bitmap.createBitmap(bitmap, bitmap.getWidth() - integerList.get(3), bitmap.getHeight() - integerList.get(1), integerList.get(3), integerList.get(1));

                    // The canvas covers the photo plus both outer borders.
                    newW = integerListTwo.get(2) + integerListTwo.get(3) + mainImgW;//画布的宽
                    newH = integerListTwo.get(0) + integerListTwo.get(1) + mainImgH;//画布的高

                    scaleBitmap2 = ImageUtils.scale(bitmap2, newW - integerList.get(2) - integerList.get(3), bitmap2.getHeight());
                    scaleBitmap7 = ImageUtils.scale(bitmap7, newW - integerList.get(2) - integerList.get(3), bitmap7.getHeight());
                    scaleBitmap4 = ImageUtils.scale(bitmap4, bitmap4.getWidth(), newH - bitmap1New.getHeight() - bitmap6New.getHeight());
                    scaleBitmap5 = ImageUtils.scale(bitmap5, bitmap5.getWidth(), newH - bitmap3New.getHeight() - bitmap8New.getHeight());



                    newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(newBitmap);

                    //设置画布背景颜色
                    Paint paint2 = new Paint();
                    paint2.setColor(Color.TRANSPARENT);
                    canvas.drawRect(new Rect(0, 0, newW, newH), paint2);

                    // The photo sits at the outer left and top insets; strips and then corners are
                    // drawn over it.
                    canvas.drawBitmap(mainImg, integerListTwo.get(2), integerListTwo.get(0), null);
                    canvas.drawBitmap(scaleBitmap2, 0 + bitmap1New.getWidth(), 0, null);
                    canvas.drawBitmap(scaleBitmap4, 0, bitmap1New.getHeight(), null);
                    canvas.drawBitmap(scaleBitmap5, newW - integerList.get(3), bitmap1New.getHeight(), null);
                    canvas.drawBitmap(scaleBitmap7, bitmap1New.getWidth(), newH - integerList.get(1), null);
                    canvas.drawBitmap(bitmap1New, 0, 0, null);
                    canvas.drawBitmap(bitmap3New, newW - integerList.get(3), 0, null);
                    canvas.drawBitmap(bitmap6New, 0, newH - integerList.get(1), null);
                    canvas.drawBitmap(bitmap8New, newW - integerList.get(3), newH - integerList.get(1), null);
                    addShadow(newBitmap, canvas, paint2);

                    bitmap1.recycle();
                    bitmap2.recycle();
                    bitmap3.recycle();
                    bitmap4.recycle();
                    bitmap5.recycle();
                    bitmap6.recycle();
                    bitmap7.recycle();
                    bitmap8.recycle();

                    common = integerList.get(1).equals(integerListTwo.get(1));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shadowed copy, sized to rl_tu's current measured size.
                            Bitmap output = drawImageDropShadow(newBitmap);
                            image_zhu_tu.setLayoutParams(new RelativeLayout.LayoutParams(rl_tu.getWidth(), rl_tu.getHeight()));
                            image_zhu_tu.setImageBitmap(output);
                            int ints;
                            if (common){
                                ints = 25;
                                progress_two.setProgress(25);
                            }else {
                                ints = 50;
                                progress_two.setProgress(50);
                            }
                            //最大值等于宽高中较小的一个的1/2
                            int mainImgH = mainImg.getHeight();
                            int mainImgW = mainImg.getWidth();
                            int aa;
                            if (mainImgH > mainImgW) {
                                aa = mainImgW / 2;
                            } else {
                                aa = mainImgH / 2;
                            }
                            // The mat slider uses the same half-shorter-side maximum and
                            // one-twelfth start as placeNew.
                            progress.setMax(aa);
                            progress.setProgress(aa / 12);
                            progressBar(ints, 0);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    private Bitmap drawImageDropShadow(Bitmap rawBitmap) {

        // Builds a shadowed copy. extractAlpha takes the input's alpha through a 3 px solid blur,
        // which can make the mask larger than the input, and the original is drawn over the mask
        // at (0, 0). The result is a new bitmap, and the input is left as it is.
        BlurMaskFilter blurFilter = new BlurMaskFilter(3,
                BlurMaskFilter.Blur.SOLID);
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(Color.GRAY);
        shadowPaint.setMaskFilter(blurFilter);

        int[] offsetXY = new int[2];
        Bitmap shadowImage = rawBitmap.extractAlpha(shadowPaint, offsetXY);
        // The alpha mask is copied to a mutable ARGB bitmap so it can be drawn on.
        shadowImage = shadowImage.copy(Bitmap.Config.ARGB_8888, true);
        Canvas c = new Canvas(shadowImage);
        c.drawBitmap(rawBitmap, 0, 0, null);
        return shadowImage;
    }



    public void place(final String kuang) {
        //子线程中拿到bitmap
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Downloads a frame image into .demoapp_kuang under a .9.png name and decodes it
                // on a worker thread. An existing file is not downloaded again, and failures are
                // printed.
                File cache = new File(Environment.getExternalStorageDirectory(), ".demoapp_kuang");
                if (!cache.exists()) {
                    cache.mkdirs();
                }

                try {
                    String imgPath = kuang;
                    String encodeImgPath = UnitSociax.string2MD5(imgPath);
                    String str = Environment.getExternalStorageDirectory() + "/.demoapp_kuang/" + encodeImgPath + ".9.png";


                    File file = new File(str);
                    if (!file.exists()) {
                        UnitSociax.saveUrlImg(imgPath, str);
                    }

                    Uri uri = Uri.fromFile(new File(str));
                    final Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri).copy(Bitmap.Config.ARGB_8888, true);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    private void tvColor(TextView view) {
        // Highlights the chosen tab's label and dims the other two.
        int id = view.getId();
        switch (id) {
            case R.id.tv_changjing:
                tv_changjing.setTextColor(getResources().getColor(R.color.shop_tab_coint));
                tv_kuang.setTextColor(getResources().getColor(R.color.trans_fant_color));
                tv_zhi.setTextColor(getResources().getColor(R.color.trans_fant_color));
                break;
            case R.id.tv_kuang:
                tv_changjing.setTextColor(getResources().getColor(R.color.trans_fant_color));
                tv_kuang.setTextColor(getResources().getColor(R.color.shop_tab_coint));
                tv_zhi.setTextColor(getResources().getColor(R.color.trans_fant_color));
                break;
            case R.id.tv_zhi:
                tv_changjing.setTextColor(getResources().getColor(R.color.trans_fant_color));
                tv_kuang.setTextColor(getResources().getColor(R.color.trans_fant_color));
                tv_zhi.setTextColor(getResources().getColor(R.color.shop_tab_coint));
                break;
        }
    }


    /**
     * Created along with the activity, so its messages run on the main thread. Every result first
     * dismisses the wait dialog and is then parsed by its code; a null body skips parsing.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                //获取场景
                case 711:
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        //解析信息
                        Type type = new TypeToken<List<ScenePicListNew>>() {
                        }.getType();
                        // Scenes are parsed, their image addresses copied into list_scene, and sum
                        // set to a random index from 0 to size − 1.
                        scenepiclistnew = gson.fromJson(msg.obj.toString(), type);
                        list_scene = new ArrayList<>();
                        for (int i = 0; i < scenepiclistnew.size(); i++) {
                            list_scene.add(scenepiclistnew.get(i).getAttach_url());
                        }
                        //随机数
                        sum = (int) (Math.random() * list_scene.size());
                        // Mode 0 uses the plain-background layout. Other modes show the scene at
                        // sum − 1, floored at 0, so sum 0 and sum 1 both show the first scene.
                        if (tian == 0) {
                            noScene();
                        } else {
                            int i = sum - 1;
                            if (i < 0) {
                                i = 0;
                            }
                            tu(scenepiclistnew.get(i));
                        }
                        // The frame list is requested next.
                        getSceneAndKuang(2);
                    }
                    break;
                //获取相框
                case 717:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            //解析信息
                            Type type = new TypeToken<List<GsonKuang>>() {
                            }.getType();
                            // Frames are parsed and list_kuang rebuilt. A frame is picked at
                            // random, or restored from ActivityReleaseScenarios.position in mode
                            // 1, then placed; the frame tab opens and the mat boards are
                            // requested. An empty list makes nextInt throw, the catch absorbs it,
                            // and the rest of the chain does not run.
                            list_GsonKuang = gson.fromJson(msg.obj.toString(), type);
                            // list_kuang is recreated here, like list_scene, so its positions
                            // match list_GsonKuang.
                            list_kuang = new ArrayList<String>();
                            for (int i = 0; i < list_GsonKuang.size(); i++) {
                                list_kuang.add(list_GsonKuang.get(i).getAttach_url());
                            }

                            Random random = new Random();
                            int k;
                            if (tian == 1) {
                                k = ActivityReleaseScenarios.position;
                            } else {
                                k = random.nextInt(list_kuang.size());
                            }
                            click = k;

                            placeNew(list_GsonKuang.get(k));
                            clickKuang();
                            getMountFreeListAll(2);
                        } catch (Exception e) {
                            // parse or display failures are ignored
                        }

                    }
                    break;
                //获取我的二维码
                case 1001:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            //解析信息
                            Type type = new TypeToken<XCxDto>() {
                            }.getType();
                            // Replaces the locally drawn QR with the server's image; on failure
                            // the local one stays.
                            xCxDto = gson.fromJson(msg.obj.toString(), type);
                            Glide.with(ActivityScene.this).load(xCxDto.getData()).into(image_qr_code);
                        } catch (Exception e) {
                            // parse or display failures are ignored
                        }

                    }
                    break;
                case 1002:
                    if (msg.obj != null) {
                        try {
                            // Stores the mat boards that the mat tab shows.
                            MountFreeListDto mountFreeListDto = JSON.parseObject(msg.obj.toString(), MountFreeListDto.class);
                            board = mountFreeListDto.getBoard();
                            ObjectUtils.isNotEmpty(board);
                        } catch (Exception e) {
                            // parse failures are ignored
                        }

                    }
                    break;
                //获取场景或者相框
                case 1012:
                    if (msg.obj != null) {
                        // Change-button batch. Frames (type 2) reset kuang_two and fetch the first
                        // frame's image through place; scenes reset scene_two and show the first
                        // scene with tu.
                        if (type_scene_kuang == 2) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Type type = new TypeToken<List<GsonKuang>>() {
                            }.getType();
                            list_GsonKuang_two = gson.fromJson(msg.obj.toString(), type);

                            kuang_two = 0;
                            place(list_GsonKuang_two.get(kuang_two).getAttach_url());
                        } else {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            //解析信息
                            Type type = new TypeToken<List<ScenePicListNew>>() {
                            }.getType();
                            scenepiclistnew_two = gson.fromJson(msg.obj.toString(), type);
                            scene_two = 0;
                            tu(scenepiclistnew_two.get(scene_two));
                        }
                    }
                    smallDialog.dismiss();
                    break;
            }
        }
    }
}
