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

/**
 * Screen that shows an image inside scenes and frames. All setup is deferred until the storage and
 * camera permissions pass, so most fields stay null until initFirst runs.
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
    private Bitmap bitmap8New, bitmap3New, bitmap6New, bitmap1New, scaleBitmap7, scaleBitmap5, scaleBitmap4, scaleBitmap2, scaleImgNow;
    private Bitmap topLeftCornerBmp, topRightCornerBmp, botLeftCornerBmp, botRightCornerBmp, boardBmp;
    private ImageKuangAdapter kuangAdapter;
    private XCxDto xCxDto;
    private boolean noScene, bendi, place, render, jietu, huanKuang, affirm, selectType, seekbarTuo, touch, touchTwo;
    private File photoFile;
    private ImgGridAdapterZhi imgGridAdapterZhi;
    private ImgGridAdapterKuang imgGridAdapterKuang;
    private boolean common, formUser; //判断是场景还是背景色,判断是否是从用户的展览过来的
    public List<ScenePicListNew> list_scenePicListNew, scenepiclistnew;
    private List<String> list_scene;
    private List<Integer> integerList, integerListTwo, colorList;
    private SeekBar progress, progress_two; //缩放背景
    private ImgGridAdapter imgGridAdapter;
    private List<GsonKuang> list_GsonKuang;
    private ScenePicListNew scenepiclistNow;
    private Integer kazhiColor;
    private String image, path, work = "", name = "", introduction = "";
    private ImageSceneAdapter sceneAdapter;
    private List<MountFreeListDto.BoardBean> board;
    private Canvas canvas;
    private GradientDrawable mBackShadowDrawableLR;
    protected SelectImageListener listener_selectImage;
    private TaskHandler shandler = new TaskHandler();
    private Matrix startMatrix = new Matrix(), endMatrix = new Matrix();
    private PointF startPointF = new PointF();
    private Bitmap newBitmap, mainImg, mAlphaBmp;
    private boolean tuScene;
    private int x, x1, y, draw, progressJuliOld, height, width, tian, left, top_2, sum, max;
    private int goods, progressOneTouch, MODE, bottomJuli, leftJuli, topJuli, rightJuli;
    private int newH, newW, botDp, zoomDp, uid;
    int progressOne;
    int luban = 0;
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
    private int mode = NONE;
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix(); //主要用于记录拖动前的Matrix
    private PointF start = new PointF(); //拖动开始时的手指位置
    private PointF mid = new PointF(); //两点的中点
    private boolean tickle = true;
    private int click;
    /**
     * Both permissions must be granted. If either is refused, the activity shows a toast and
     * finishes.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {

        @Override
        public void passPermissons() {
            // Only entry point to initFirst, so views, the dialog and the EventBus registration
            // exist only after this callback.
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
        // The request runs off the main thread. The result goes back to shandler with what = 1012,
        // and the UI work happens there.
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
                // data stays null when the API call throws, so the handler must accept a null obj.
                msg.obj = data;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取免费画框列表
     */
    public void getAllMearl(int width) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                // Tagged 711 so the handler can tell this reply apart from 717, which comes from
                // the same API call.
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
        // smallDialog is created in initFirst, so a call made before the permissions pass skips
        // the dialog and still sends the request.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                // Tagged 717 instead of 711 so the handler can treat this scene-and-frame load
                // separately, even though the request is the same.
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
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = new Message();
                // Replies for the full frame and scene list arrive as 1002.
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

    private List<String> list_kuang = new ArrayList<String>();
    /**
     * The shown size is base size × getx × gsss × scale. For example, with width 400, gsss 0.5 and
     * scale 1.5, get() stores 300.
     */
    private float scale = 1;//图片放大之后比例，getx*gsss*scale
    private float getx = 1; //根据长宽获取的显示比例值
    private float gsss = 1; //缩放  缩小比例
    /**
     * Passed to getMountRandList as the type of random frame to fetch.
     */
    private int type_scene_kuang = 0;
    private boolean select = false, select_three = false, select_two = false, select_four = false, select_five = false;
    private boolean shop = false;  //判断是否从小店过来

    private final int SELECT_ZERO = 0;//选择主页/商城/相框之一

    private final int SELECT_ONE = 1;

    private final int SELECT_TWO = 2;
    private int SELECT_SHOW = SELECT_TWO;

    public List<ScenePicListNew> scenepiclistnew_two = new ArrayList<ScenePicListNew>();
    private List<GsonKuang> list_GsonKuang_two = new ArrayList<GsonKuang>();
    private int scene_two = 0;

    private int kuang_two = 0;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check is needed because registration only happens in initFirst, which never runs
        // when permissions are refused.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(CropEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }

        String pathFlag = event.getPath();
        BitmapFactory.decodeFile(pathFlag);
        this.image = pathFlag;
        // A freshly cropped image starts again with no scene and zero progress before it is
        // placed.
        tuScene = false;
        progressOne = 0;

        // click must be a valid index into a loaded list_GsonKuang. Otherwise this throws.
        placeNew(list_GsonKuang.get(click));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        // Nothing else is set up here. Initialisation waits for the permission callback.
        requestPermissions();
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult);
    }

    /**
     * 权限回调接口
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissionNames, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionNames, grantResults);
        // Forwards the results so PermissionsUtils can call passPermissons or forbitPermissons.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissionNames, grantResults);
    }

    /**
     * 权限通过后初始化
     */
    private void initFirst() {
        smallDialog = new SmallDialog(this, getString(cn.zhenji.R.string.please_wait));
        Intent intent = getIntent();
        // Any launch without tian == 1 must carry extras, because bundle is read without a null
        // check.
        Bundle bundle = intent.getExtras();
        tian = intent.getIntExtra("tian", 0);
        // There are three sources. With tian == 1, the image comes from the static
        // ActivityReleaseScenarios list at index diji. A "work" key means a user's exhibition,
        // with the size given by the extras. Otherwise it is a local path, and the size is
        // measured from the file.
        if (tian == 1) {
            list_kuang = getIntent().getStringArrayListExtra("list_kuang");
            list_scenePicListNew = getIntent().getParcelableArrayListExtra("list_scenePicListNew");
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
            // shop and goods are read only when the extra is present. Otherwise shop keeps its
            // default of false.
            if (intent.hasExtra("shop")) { //根据intent中shop字段的存在返回值不同进而判断是否是从小店过来
                shop = bundle.getBoolean("shop");
                goods = bundle.getInt("goods");
            }
        } else {
            bendi = true;
            image = bundle.getString("tu");
            uid = bundle.getInt("uid");
            x = PhoneZoom.Width(image);
            y = PhoneZoom.Height(image);
        }
        List<Integer> list = new ArrayList<>();
        colorList = new ArrayList<>();
        // Each entry of image_zhi gives both a color and a resource id, so colorList and list
        // share indices.
        TypedArray typedArray = getResources().obtainTypedArray(cn.zhenji.R.array.image_zhi);
        int length = typedArray.length();
        for (int i = 0; i < length; i++) {
            @ColorInt int color = typedArray.getColor(i, 0);
            colorList.add(color);
            list.add(typedArray.getResourceId(i, 0));
        }
        // The default card color is the first entry, so image_zhi must not be empty.
        kazhiColor = colorList.get(0);
        // The guard stops a double registration if initFirst runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must exist before lubanPic and the visibility calls below use them.
        initview();
        //本地图片需要适配，云端图片适配的时候，需要根据返回图片宽高，设置。
        if (bendi) {
            lubanPic(image);
        } else {
            smallDialog.show();
            // The remote image is saved to a local file, so it can be sized and compressed through
            // the same lubanPic path as a local image.
            Glide.with(this).load(image)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (ObjectUtils.isNotEmpty(smallDialog)) {
                                smallDialog.dismiss();
                            }
                            image = FileUtils.saveZcImageToGalleryNew(ActivityScene.this, bitmap);
                            ActivityScene.this.x = PhoneZoom.Width(image);
                            ActivityScene.this.y = PhoneZoom.Height(image);
                            lubanPic(image);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);

                            if (ObjectUtils.isNotEmpty(smallDialog)) {
                                smallDialog.dismiss();
                            }
                        }
                    });
        }


        // Applies only to launches without "work". With no uid > 0 there is no owner to pick from,
        // so the selection row is hidden and select is forced to true.
        if (!bundle.containsKey("work")) {
            if (uid > 0) {
                select = false;
            } else {
                select = true;
                rl_select.setVisibility(View.GONE);
            }
        }
        ShareSDK.initSDK(this);
        initListener();
        getUserXcxEwm();
        listener_selectImage = new SelectImageListener(this);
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
        // display. Sizes are truncated to int after scaling by gsss × scale. The view sizes read
        // below are 0 if this runs before layout.
        ActivityReleaseScenarios.imageNow = image;
        ActivityReleaseScenarios.position = click;
        ActivityReleaseScenarios.sum = sum;
        ActivityReleaseScenarios.left = left;
        ActivityReleaseScenarios.width = (int) (width * gsss * scale);
        ActivityReleaseScenarios.height = (int) (height * gsss * scale);
        ActivityReleaseScenarios.top_2 = top_2;
        ActivityReleaseScenarios.getx = getx;
        ActivityReleaseScenarios.imgwidth = image_zhu_tu.getWidth();
        ActivityReleaseScenarios.imgheight = image_zhu_tu.getHeight();
    }
}
