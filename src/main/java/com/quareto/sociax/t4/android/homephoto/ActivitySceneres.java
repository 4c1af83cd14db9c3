/*
 * Lets the user place a picture inside a scene photo, wrap it in a stretchable border with a
 * coloured mat, and hand the resulting geometry back through static fields of
 * ActivityReleaseScenarios. Scene and border lists come from Api.Vip calls on worker threads,
 * whose replies are posted to TaskHandler; it parses them and calls showScene to size the picture
 * slot or placeNew to cut a border image into corners and edges. placeNew then triggers
 * progressBar and kazhiJuli, which redraw the border at the thickness and mat width set on the two
 * seek bars. Touch handlers on image_show drag and pinch the framed picture by changing rl_tu's
 * margins and size. get() writes the final position and size back to the statics when the screen
 * finishes.
 */
package com.quareto.sociax.t4.android.homephoto;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.crop.CropActivity;
import com.quareto.sociax.crop.CropEvent;
import com.quareto.sociax.t4.adapter.ImageKuangAdapter;
import com.quareto.sociax.t4.adapter.ImageSceneAdapter;
import com.quareto.sociax.t4.adapter.ImgGridAdapter;
import com.quareto.sociax.t4.adapter.ImgGridAdapterKuang;
import com.quareto.sociax.t4.adapter.ImgGridAdapterZhi;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.member.ActivityDrawWarehouse;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.gson.ScenePicListNew;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Keeps all editor state in fields shared by touch handlers, seek bars, worker threads and the
 * handler. The worker thread in placeNew writes the bitmap and margin fields that later UI
 * callbacks and redraws read.
 */
public class ActivitySceneres extends QuaretoAbscractActivity {

    /**
     * Touch modes for image_show's handler: DRAG after one finger goes down, ZOOM once a second
     * finger is far enough from the first, and NONE after any finger lifts, which also stops
     * further layout updates.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private SeekBar progress_two;
    private RelativeLayout huan_rl;
    private RecyclerView scene_rcv;
    private ImageKuangAdapter kuangAdapter;
    private RelativeLayout bianju_rl;
    private TextView huan_tv;
    private RelativeLayout rl_bottom;
    private TextView tv_jiao;
    private LinearLayout li_top;
    private RelativeLayout no_scene_rl;
    private RelativeLayout li_bottom;
    /**
     * Base pixel size of the picture slot rl_tu, before the pinch factors. showScene fits it into
     * the scene slot, restoreState takes it from the statics, and kazhiJuli replaces it with the
     * size of the whole bordered bitmap.
     */
    public int width, height;
    private RelativeLayout rl_set;
    private RelativeLayout rl_top_header, rl_tu;
    private ImageView image_show, image_zhu_tu, image_zhu;
    /**
     * Top-left margins of rl_tu inside its parent. A drag adds sx/sy to them on finger-up, the end
     * of a pinch shifts them so growth stays centred, and kazhiJuli moves them by half of each
     * change in mat width.
     */
    public int left, top_2;
    /**
     * Index of the chosen scene, saved to and restored from ActivityReleaseScenarios.sum.
     */
    public int sum;
    /**
     * Pixel width and height of the current picture file, read by showScene. Their ratio picks the
     * fitting branch there, and it sets the height when a pinch is capped at the screen width.
     */
    private int x, y;
    /**
     * Smallest width in pixels (40 dp) that a pinch can shrink the picture to.
     */
    private int zoomDp;
    /**
     * committedScale is the committed pinch factor; the pinch in progress is scale. The size on
     * screen is width*committedScale*scale.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist;
    private int mode = NONE;
    /**
     * True while the current touch still counts as a tap. Finger-down sets it; movement past the
     * threshold or a second finger clears it. Only while it is set does finger-up step
     * SELECT_SHOW.
     */
    private boolean tickle = true;
    private float scale = 1f;
    /**
     * Set when a touch lands on image_zhu_tu and cleared on image_show's finger-up. A drag only
     * moves the picture while this is set, so a drag has to start on the picture itself.
     */
    private boolean selectType;
    /**
     * Screen pixels per scene-image pixel: the window width divided by the scene's attach width.
     * Scene slot coordinates are multiplied by it.
     */
    public float getx;
    /**
     * Target file for the cropper. Only the crop button assigns it, and OnRefresh reads it back.
     */
    private File photoFile;
    private SeekBar progress;
    /**
     * Path of the picture being framed. It starts from ActivityReleaseScenarios.list_img and is
     * replaced by the cropped or compressed file.
     */
    private String image;
    private ImageView image_back;
    private TextView tv_changjing, tv_kuang, tv_zhi;
    private TextView tv_back;
    private int x1;
    /**
     * Values of draw, the active tab. The thumbnail, warehouse and next buttons branch on SCENE
     * and KUANG.
     */
    private final int SCENE = 0;
    private final int KUANG = 1;
    private final int CARTON = 2;
    /**
     * The current tab. It starts at SCENE and is switched by tv_changjing and renderKuang.
     */
    private int draw = 0;
    private GridView gv_preview;
    private boolean conceal = true;
    private ImgGridAdapter imgGridAdapter;
    private TextView tv_shop_title;
    /**
     * Reset to 1 by showScene, kazhiJuli and scene picks, because each of these rebuilds the slot
     * from fresh sizes.
     */
    private float committedScale = 1;
    private ImageView image_kuang, image_scene_kuang;
    private boolean render, seekbarTuo;
    private ImgGridAdapterKuang imgGridAdapterKuang;
    /**
     * Set when a pinch has changed the picture size. The next frame-bar change or mat render first
     * rebuilds the border with placeNew at the new size, then clears this flag.
     */
    private boolean touch;
    /**
     * When true, the next placeNew keeps the mat bar at progressOne instead of resetting it, and
     * kazhiJuli leaves left/top_2 unchanged. showScene sets it, and kazhiJuli clears it after one
     * redraw.
     */
    private boolean tuScene;
    /**
     * Whether the last mat-bar change came from the user. It decides whether releasing the bar
     * renders.
     */
    private boolean formUser;
    /**
     * Chooses which list the random fetch asks for and how its reply is parsed. 2 means borders; 0
     * or 1 means scenes, for a portrait or any other picture.
     */
    private int type_scene_kuang;
    /**
     * noScene is true after the placeholder scene is shown and makes kazhiJuli skip its delayed
     * layout. common is true when the border's outer and inner bottom margins match, and it
     * changes how the frame bar maps to scale.
     */
    private boolean noScene, common;
    private TextView image_wu;
    private RelativeLayout rl_sear, rl_sear_two;
    /**
     * Created with the activity on the main thread, so worker-thread replies and postDelayed tasks
     * run on the UI thread.
     */
    private TaskHandler shandler = new TaskHandler();
    private GridView gv_preview_two;
    private List<Integer> list_zhi, integerList, integerListTwo;
    private ImgGridAdapterZhi imgGridAdapterZhi;
    /**
     * Set by a pinch together with touch. It lets the mat bar's stop handler skip one render when
     * the last change was programmatic.
     */
    private boolean touchTwo;
    private int rightJuli;
    /**
     * Scenes passed in the intent. Positions from the scene thumbnails index this list, and
     * list_scene mirrors its URLs.
     */
    public List<ScenePicListNew> list_scenePicListNew;
    /**
     * progressOne is the mat width in pixels taken from the mat bar. progressJuliOld is the width
     * kazhiJuli last drew, so each redraw knows how far the mat grew or shrank; placeNew zeroes
     * it.
     */
    private int progressOne, progressJuliOld;
    // Mat width when the current pinch began.
    private int progressZoom;
    private boolean place, affirm = true;
    private SmallDialog smallDialog;
    /**
     * Parsed borders. Positions in list_kuang must match this list entry for entry; the 717 reply
     * and the border warehouse result keep them aligned by filling or prepending both.
     */
    private List<GsonKuang> list_GsonKuang = new ArrayList<>();
    private ScenePicListNew scenepiclistNow;
    /**
     * Scenes from the random or free scene fetch, walked by the next button and the preview grid.
     */
    public List<ScenePicListNew> scenepiclistnew = new ArrayList<>();
    private List<String> list_scene, list_kuang;
    private ImageSceneAdapter sceneAdapter;
    /**
     * Cursors of the next button into scenepiclistnew and list_GsonKuang. They are incremented
     * before use and reset to 0 when a new random list arrives.
     */
    private int scene_two = 0, kuang_two = 0;
    private int bottomJuli, topJuli, leftJuli;
    private Canvas canvas;
    /**
     * Pixel size of the bordered bitmap being drawn. placeNew and kazhiJuli compute it, and
     * kazhiJuli's UI step copies it into width and height.
     */
    private int newH, newW;
    /**
     * Border pieces cut by placeNew and already scaled to the slot. The *New bitmaps are the
     * corners, scaleBitmap2/7 the top and bottom strips, and scaleBitmap4/5 the left and right
     * strips. mainImg is the full picture and scaleImgNow the picture at slot size.
     */
    private Bitmap newBitmap, bitmap1New, bitmap3New, bitmap6New, bitmap8New, scaleBitmap4, scaleBitmap5, scaleBitmap2, scaleBitmap7, mainImg, scaleImgNow;
    /**
     * Mat fill colour, taken from colorList. An empty value is replaced by -1 before drawing.
     */
    private Integer kazhiColor;
    private List<Integer> colorList;
    /**
     * Border thickness factor. progressBar sets it from the frame bar, and kazhiJuli applies it to
     * every border piece when it redraws.
     */
    private float scaleNew = 1f;
    /**
     * SELECT_SHOW starts at SELECT_TWO. The first tap on image_show steps it to ONE; after that,
     * taps move it back and forth between ZERO and ONE.
     */
    private final int SELECT_ZERO = 0, SELECT_ONE = 1, SELECT_TWO = 2;
    private int SELECT_SHOW = SELECT_TWO;
    /**
     * Pending drag offset from the finger-down point, added to left/top_2 on finger-up.
     */
    private float sx, sy;
    /**
     * Index of the chosen border in list_GsonKuang. OnRefresh, showScene and the rebuilds after a
     * pinch place the border at this index.
     */
    private int click = 0;

    /**
     * Fetches the free list for type on a worker thread and posts it as message 711. TaskHandler
     * parses that as scenes and shows a random one. An ApiException posts null, which the handler
     * ignores.
     */
    public void getAllMearl(int type) {
        new Thread(new Runnable() {//网络获取官方边框场景
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message message = new Message();
                message.what = 711;
                try {
                    message.obj = new Api.Vip().getMountFreeList(type);
                } catch (ApiException e) {
                    e.printStackTrace();
                    message.obj = null;
                }
                shandler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Fetches a random list for type_scene_kuang and posts it as 1012. The handler reads
     * type_scene_kuang again when the reply arrives, so the value must not change in between or
     * the JSON is parsed as the other type. A failure still posts a message, so the wait dialog
     * closes.
     */
    public void getAllMearl() {
        new Thread(new Runnable() {//网络随机获取全部边框场景
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message message = new Message();
                message.what = 1012;
                try {
                    message.obj = new Api.Vip().getMountRandList(type_scene_kuang);
                } catch (ApiException e) {
                    e.printStackTrace();
                    message.obj = null;
                }
                shandler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Same free-list request as getAllMearl(int), but posted as 717. Its handler loads the list as
     * borders and sets up the border tab.
     */
    public void getSceneAndKuang(int type) {
        new Thread(new Runnable() {//网络获取官方边框场景
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message message = new Message();
                message.what = 717;
                try {
                    message.obj = new Api.Vip().getMountFreeList(type);
                } catch (ApiException e) {
                    e.printStackTrace();
                    message.obj = null;
                }
                shandler.sendMessage(message);
            }
        }).start();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sceneres;
    }


    @Override
    public String getTitleCenter() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {//创建方法
        super.onCreateNoTitle(savedInstanceState);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        // Both lists come from the launching screen. initview iterates list_scenePicListNew, so
        // that extra must be present.
        list_kuang = getIntent().getStringArrayListExtra("list_kuang");
        list_scenePicListNew = getIntent().getParcelableArrayListExtra("list_scenePicListNew");
        x1 = UnitSociax.dip2px(this, 20);
        // The picture comes from the static list and index of ActivityReleaseScenarios, not from
        // the intent.
        image = ActivityReleaseScenarios.list_img.get(ActivityReleaseScenarios.diji);
        ActivitySceneres.this.zoomDp = UnitSociax.dip2px(ActivitySceneres.this, 40);
        // Copies the saved geometry before any view is set up. showScene overwrites it once a
        // scene is shown.
        restoreState();
        List<Integer> resourceList = new ArrayList<>();
        colorList = new ArrayList<>();
        // Mat colours come from the same array that initview reads resource ids from, so grid
        // positions, colours and list_zhi line up. The first colour is the default.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.image_zhi);
        int length = typedArray.length();
        for (int i = 0; i < length; i++) {
            int color = typedArray.getColor(i, 0);
            colorList.add(color);
            resourceList.add(typedArray.getResourceId(i, 0));
        }
        typedArray.recycle();
        kazhiColor = colorList.get(0);
        // Guarded so the activity is never registered twice; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initview();
        initListener();//事件处理
        // The border fetch starts last, after the listeners exist. Its 717 reply runs noScene and
        // renderKuang.
        type_scene_kuang = 2;
        getSceneAndKuang(2);
    }

    /**
     * Binds the views, builds the mat and scene URL lists, and shows the intent's borders in a
     * horizontal strip before any border data has been parsed.
     */
    private void initview() {//初始化
        scene_rcv = (RecyclerView) findViewById(R.id.scene_rcv);
        tv_jiao = (TextView) findViewById(R.id.tv_jiao);
        rl_top_header = (RelativeLayout) findViewById(R.id.rl_top_header);
        huan_rl = (RelativeLayout) findViewById(R.id.huan_rl);
        huan_tv = (TextView) findViewById(R.id.huan_tv);
        bianju_rl = (RelativeLayout) findViewById(R.id.bianju_rl);
        tv_back = (TextView) findViewById(R.id.tv_back);
        progress_two = (SeekBar) findViewById(R.id.progress_two);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        li_bottom = (RelativeLayout) findViewById(R.id.li_bottom);
        rl_set = (RelativeLayout) findViewById(R.id.rl_set);
        no_scene_rl = (RelativeLayout) findViewById(R.id.no_scene_rl);
        tv_shop_title = (TextView) findViewById(R.id.tv_shop_title);
        li_top = (LinearLayout) findViewById(R.id.li_top);
        image_zhu = (ImageView) findViewById(R.id.image_zhu);
        image_show = (ImageView) findViewById(R.id.image_show);
        image_zhu_tu = (ImageView) findViewById(R.id.image_zhu_tu);
        rl_tu = (RelativeLayout) findViewById(R.id.rl_tu);
        tv_changjing = (TextView) findViewById(R.id.tv_changjing);
        tv_kuang = (TextView) findViewById(R.id.tv_kuang);
        tv_zhi = (TextView) findViewById(R.id.tv_zhi);
        gv_preview = (GridView) findViewById(R.id.gv_preview);
        gv_preview_two = (GridView) findViewById(R.id.gv_preview_two);
        progress = (SeekBar) findViewById(R.id.progress);
        image_back = (ImageView) findViewById(R.id.image_back);
        image_kuang = (ImageView) findViewById(R.id.image_kuang);
        image_wu = (TextView) findViewById(R.id.image_wu);
        rl_sear = (RelativeLayout) findViewById(R.id.rl_sear);
        rl_sear_two = (RelativeLayout) findViewById(R.id.rl_sear_two);
        image_scene_kuang = (ImageView) findViewById(R.id.image_scene_kuang);
        list_zhi = new ArrayList<>();//纸张的数据集合
        TypedArray typedArray = getResources().obtainTypedArray(R.array.image_zhi);
        int length = typedArray.length();
        for (int i = 0; i < length; i++) {
            list_zhi.add(typedArray.getResourceId(i, 0));
        }
        typedArray.recycle();
        //场景的数据集合
        list_scene = new ArrayList<>();
        for (int i = 0; i < list_scenePicListNew.size(); i++) {
            list_scene.add(list_scenePicListNew.get(i).getAttach_url());
        }
        //加载边框adapter
        kuangAdapter = new ImageKuangAdapter(ActivitySceneres.this, list_kuang);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        scene_rcv.setLayoutManager(layoutManager);
        scene_rcv.setAdapter(kuangAdapter);
        // A border tap at position uses both list_kuang and list_GsonKuang, so it relies on the
        // two being in step. A scene tap resets the pinch and publishes the chosen scene to
        // ActivityReleaseScenarios before showing it.
        kuangAdapter.setOnItemClickListenner(new ImageKuangAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, String thumb_url) {
                switch (draw) {
                    case KUANG://点击需要导入边框
                        ActivityReleaseScenarios.strKuang = list_kuang.get(position);
                        ActivityReleaseScenarios.position = position;
                        click = position;
                        placeNew(list_GsonKuang.get(position));
                        break;
                    case SCENE:
                        //点击所需要导入场景
                        sum = position;
                        committedScale = 1;
                        affirm = false;
                        ActivityReleaseScenarios.scenePicListNew = list_scenePicListNew.get(sum);
                        showScene(list_scenePicListNew.get(sum));
                        ActivityReleaseScenarios.strScene = list_scenePicListNew.get(sum).getAttach_url();
                        rl_tu.setVisibility(View.VISIBLE);
                        ActivityReleaseScenarios.wu = false;
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread after a crop. photoFile is only assigned by tv_jiao's handler, so
     * the crop must have been started there. tuScene=false and progressOne=0 make placeNew reset
     * the mat bar and let kazhiJuli recentre the frame.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(CropEvent cropEvent) {
        if (ObjectUtils.isEmpty(cropEvent)) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getPath());
        image = photoFile.getAbsolutePath();
        tuScene = false;
        progressOne = 0;
        placeNew(list_GsonKuang.get(click));
    }

    private void initListener() {//加载点击事件监听
        tv_jiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cropper writes to scan.jpg in the app's external files directory. Request
                // code 100 has no case in onActivityResult; OnRefresh picks up the file instead.
                photoFile = new File(getExternalFilesDir("img"), "scan.jpg");
                startActivityForResult(CropActivity.getJumpIntentNew(ActivitySceneres.this, false, photoFile, image), 100);
            }
        });

        image_zhu_tu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN://判断拖动
                        selectType = true;
                        break;
                }
                // Returns false so the touch is not consumed here. This handler only marks that
                // the press began on the picture.
                return false;
            }
        });

        // Drag and pinch handling for the framed picture. left/top_2 plus the pending offset sx/sy
        // place rl_tu, and width*committedScale*scale gives its size. Offsets are committed on
        // finger-up and zoom is committed on second-finger-up.
        image_show.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView view = (ImageView) v;
                LogUtils.e(event);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN://判断拖动
                        start.set(event.getX(), event.getY());
                        mode = DRAG;
                        tickle = true;
                        break;
                    case MotionEvent.ACTION_UP://结束拖动
                        // A tap with no drag or pinch steps SELECT_SHOW (see its field).
                        if (tickle) {
                            if (SELECT_SHOW == SELECT_TWO) {//判断屏幕值的改变
                               SELECT_SHOW = SELECT_ONE;
                            } else if(SELECT_SHOW == SELECT_ONE){
                               SELECT_SHOW = SELECT_ZERO;
                            } else if (SELECT_SHOW == SELECT_ZERO) {
                               SELECT_SHOW = SELECT_ONE;
                            }
                        }
                        //记录图片的坐标
                        left += sx;
                        top_2 += sy;
                        sx = 0L;
                        sy = 0L;
                        mode = NONE;
                        selectType = false;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN://开始缩放
                        // Below 10 px the fingers are too close for a stable ratio, so the mode
                        // stays DRAG, although tickle is still cleared.
                        oldDist = spacing(event);
                        if (oldDist > 10f) {
                            midPoint(mid, event);
                            progressZoom = progressOne;
                            mode = ZOOM;
                        }
                        tickle = false;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = NONE;
                        //记录图片的坐标
                        left = left - (int) (((scale - 1) * (width * committedScale)) / 2);
                        top_2 = top_2 - (int) (((scale - 1) * (height * committedScale)) / 2);
                        committedScale = committedScale * scale;
                        LogUtils.i("touchInfo4"+scale);
                        scale = 1f;
                        LogUtils.i("touchInfo3"+committedScale);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //判断是移动还是缩放
                        if (mode == DRAG) {
                            if (selectType) {
                                // The tap is cancelled once the finger has moved more than 10 px
                                // on either axis. The 20 px sum test can only hold when one axis
                                // is already past 10.
                                if (Math.abs(event.getX() - start.x) +
                                        Math.abs(event.getY() - start.y) > 20f ||
                                        Math.abs(event.getX() - start.x) > 10f ||
                                        Math.abs(event.getY() - start.y) > 10f) {
                                    tickle = false;
                                }
                                sx = event.getX() - start.x;
                                sy = event.getY() - start.y;
                            }
                        } else if (mode == ZOOM) {
                            float newDist = spacing(event);
                            if (newDist > 10f) {
                                // Ratio of the current finger distance to the starting one, e.g.
                                // 150/100 = 1.5. The update is skipped if the fingers come within
                                // 10 px.
                                scale = newDist / oldDist;
                            }
                            LogUtils.i("touchInfo1" + newDist);
                            LogUtils.i("touchInfo2" + scale);
                        }
                        break;
                }
                LogUtils.e(mode);
                LogUtils.e(height);
                LogUtils.e(width);
                LogUtils.e(committedScale);
                LogUtils.i("touchInfo5"+scale);
                LogUtils.e(x1);
                LogUtils.e(left);
                LogUtils.e(top_2);
                // Only a pinch, or a drag that began on the picture, moves the view. NONE after a
                // finger lifts leaves the last layout in place.
                if ((mode != DRAG || selectType) && mode != NONE) {
                    int width_status, height_status;
                    // Size clamp. Below zoomDp the width is held at zoomDp with the height kept in
                    // proportion: width 300 and zoomDp 120 give 0.4 times height. Above the screen
                    // width, the height follows the picture's y/x ratio.
                    if ((int) ((width * committedScale * scale)) < zoomDp) {
                        width_status = zoomDp;
                        height_status = (int) ((float) zoomDp / width * height);
                    } else {
                        width_status = (int) ((width * committedScale * scale));
                        height_status = (int) (height * committedScale * scale);
                    }

                    int width_screen = ScreenUtils.getScreenWidth();
                    if (width_status > width_screen) {
                        width_status = width_screen;
                        height_status = (int) (width_screen * ((float) y / x));
                    }
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width_status, height_status);
                    // The same half-growth shift as on pointer-up, plus the pending drag. Negative
                    // results are pinned to 0.
                    int left_i = (int) (left + sx) - (int) (((scale - 1) * (width * committedScale)) / 2);
                    if (left_i < 0) {
                        left_i = 0;
                    }
                    int top_i = (int) (top_2 + sy) - (int) (((scale - 1) * (height * committedScale)) / 2);
                    if (top_i < 0) {
                        top_i = 0;
                    }
                    // dda becomes the horizontal margin: either left_i or the screen width minus
                    // the picture view's current width, whichever is smaller, so the right edge
                    // stays on screen. Both clamps use image_zhu_tu's size from the last layout,
                    // not the new one.
                    int dda = ScreenUtils.getScreenWidth() - image_zhu_tu.getWidth();
                    if (left_i <= dda) {
                        dda = left_i;
                    }
                    // Bottom clamp against the height of the scene image.
                    if (top_i > image_zhu.getHeight() - image_zhu_tu.getHeight()) {
                        top_i = image_zhu.getHeight() - image_zhu_tu.getHeight();
                    }
                    LogUtils.e("第三" + scale + committedScale);
                    LogUtils.e("第四" + top_i);
                    LogUtils.e("第五" + sx);
                    LogUtils.e("第六" + sy);
                    LogUtils.e("第七" + ScreenUtils.getScreenWidth() + image_zhu_tu.getWidth());
                    LogUtils.e("第八" + image_zhu_tu.getHeight());
                    params1.setMargins(dda, top_i, 0, 0);
                    rl_tu.setLayoutParams(params1);
                    image_zhu_tu.setLayoutParams(new RelativeLayout.LayoutParams(width_status, height_status));
                    // During a pinch the mat bar scales with the picture from its value at pinch
                    // start: 80 at scale 1.5 gives 120. touch and touchTwo flag the size change
                    // for the bars.
                    if (mode == ZOOM) {
                        int progressFor = (int) (progressZoom * scale);
                        progress.setProgress(progressFor);
                        touchTwo = true;
                        touch = true;
                    }
                }
                return true;
            }

            // Distance between the first two pointers; (0,0) and (30,40) give 50. It is only
            // called while ZOOM is being entered or held, when two pointers are down.
            private float spacing(MotionEvent event) {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                return (float) Math.sqrt(x * x + y * y);
            }

            // Writes the midpoint of the first two pointers into point.
            private void midPoint(PointF point, MotionEvent event) {
                float x = event.getX(0) + event.getX(1);
                float y = event.getY(0) + event.getY(1);
                point.set(x / 2, y / 2);
            }
        });

        progress_two.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                if (place) {
                    return;
                }
                // After a pinch, the border is first rebuilt at the new slot size. placeNew's
                // callback sets this bar to 25 or 50, so the chosen value is re-applied 1 s later.
                // That nested setProgress comes back here with touch cleared and goes to
                // progressBar.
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
                    progressBar(progress, progressOne);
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

        tv_shop_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySceneres.this, ActivityDrawWarehouse.class);
                // Opens the warehouse for scenes (type 0, request 1007) or borders (type 1,
                // request 1008). onActivityResult handles the picks.
                switch (draw) {//仓库的跳转
                    case SCENE:
                        intent.putExtra("type", 0);
                        startActivityForResult(intent, 1007);
                        break;
                    case KUANG:
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 1008);
                        break;
                }

            }
        });

        tv_changjing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//场景的点击跳转
                tv_shop_title.setText("全部场景");
                rl_sear.setVisibility(View.VISIBLE);
                rl_sear_two.setVisibility(View.GONE);
                draw = SCENE;
                image_scene_kuang.setImageResource(R.drawable.image_exchange_scene);
                no_scene_rl.setVisibility(View.VISIBLE);
                progress_two.setVisibility(View.GONE);
                bianju_rl.setVisibility(View.GONE);
                huan_rl.setVisibility(View.VISIBLE);
                sceneAdapter = new ImageSceneAdapter(ActivitySceneres.this, list_scene);
                LinearLayoutManager layoutManager = new LinearLayoutManager(ActivitySceneres.this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                scene_rcv.setLayoutManager(layoutManager);
                scene_rcv.setAdapter(sceneAdapter);
                // Scene taps index list_scenePicListNew by strip position, so list_scene must
                // mirror it. initview builds list_scene from that list, and the 1007 result
                // prepends to both.
                sceneAdapter.setOnItemClickListenner(new ImageSceneAdapter.onItemClickListenner() {
                    @Override
                    public void onItemClick(int position, String thumb_url) {
                        switch (draw) {
                            case KUANG://点击需要导入边框
                                ActivityReleaseScenarios.strKuang = list_kuang.get(position);
                                ActivityReleaseScenarios.position = position;
                                click = position;
                                placeNew(list_GsonKuang.get(position));
                                break;
                            case SCENE:
                                //点击所需要导入场景
                                sum = position;
                                committedScale = 1;
                                affirm = false;
                                ActivityReleaseScenarios.scenePicListNew = list_scenePicListNew.get(sum);
                                showScene(list_scenePicListNew.get(sum));
                                ActivityReleaseScenarios.strScene = list_scenePicListNew.get(sum).getAttach_url();
                                rl_tu.setVisibility(View.VISIBLE);
                                ActivityReleaseScenarios.wu = false;
                                break;
                        }
                    }
                });
            }
        });

        tv_kuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renderKuang();
            }
        });

        tv_zhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击切换纸张材质
                rl_sear.setVisibility(View.GONE);
                progress_two.setVisibility(View.GONE);
                bianju_rl.setVisibility(View.GONE);
                rl_sear_two.setVisibility(View.VISIBLE);
                imgGridAdapterZhi = new ImgGridAdapterZhi(ActivitySceneres.this, gv_preview_two);
                gv_preview_two.setAdapter(imgGridAdapterZhi);
                image_scene_kuang.setVisibility(View.GONE);
                no_scene_rl.setVisibility(View.GONE);
                progress_two.setVisibility(View.GONE);
                bianju_rl.setVisibility(View.GONE);
            }
        });

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get();
                finish();
            }
        });

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get();
                finish();
            }
        });

        gv_preview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                noScene = false;
                switch (draw) {//场景跟边框的切换
                    case KUANG://点击需要导入边框
                        click = position;
                        placeNew(list_GsonKuang.get(position));
                        break;
                    case SCENE:
                        //点击所需要导入场景
                        sum = position;
                        showScene(scenepiclistnew.get(sum));
                        break;
                }
            }
        });

        gv_preview_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                noScene = false;
                //选择造纸的颜色改变
                kazhiColor = colorList.get(position);
                if (progressOne != 0) {
                    kazhiJuli(progressOne);
                } else {
                    kazhiJuli(0);
                }
            }
        });

        no_scene_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//无场景点击方法
                noScene();
            }
        });

        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressOne = progress;
                formUser = fromUser;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekbarTuo = false;
                noScene = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekbarTuo = true;
                // Renders on release when the user moved the bar or when no pinch has flagged it;
                // otherwise the flag is consumed.
                if (formUser || !touchTwo) {
                    progressRender(progressOne, formUser);
                } else {
                    touchTwo = false;
                }
            }
        });

        huan_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//换下一个场景或边框
                switch (draw) {
                    case SCENE:
                        // scene_two is incremented before use. With the list still empty, the
                        // first tap fetches; after the reply shows index 0, the next tap shows
                        // index 1. Past the end, the picture's orientation chooses the random list
                        // type (0 when taller than wide, else 1), and the wait dialog stays up
                        // until message 1012 arrives.
                        scene_two++;
                        if (scene_two < scenepiclistnew.size()) {
                            showScene(scenepiclistnew.get(scene_two));
                            ActivityReleaseScenarios.wu = false;
                            ActivityReleaseScenarios.strScene = scenepiclistnew.get(scene_two).getAttach_url();
                            rl_tu.setVisibility(View.VISIBLE);
                            ActivityReleaseScenarios.scenePicListNew = scenepiclistnew.get(scene_two);
                            committedScale = 1f;
                            affirm = false;
                        } else {
                            if (y > x) {
                                type_scene_kuang = 0;
                            } else {
                                type_scene_kuang = 1;
                            }
                            smallDialog.show();
                            getAllMearl();
                        }
                        break;
                    case KUANG:
                        // Same cursor scheme for borders over list_GsonKuang. Past the end, a
                        // random border list (type 2) is fetched.
                        kuang_two++;
                        if (kuang_two < list_GsonKuang.size()) {
                            click = kuang_two;
                            placeNew(list_GsonKuang.get(kuang_two));
                            ActivityReleaseScenarios.position = kuang_two;
                            ActivityReleaseScenarios.strKuang = list_GsonKuang.get(kuang_two).getAttach_url();
                        } else {
                            type_scene_kuang = 2;
                            smallDialog.show();
                            getAllMearl();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Maps the frame bar to scaleNew and redraws with mat width one. When common, 50 is the
     * midpoint: 75 gives 1.5, 25 gives 0.5, and 5 or less gives 0.1. Otherwise the factor is
     * progress/100 (50 gives 0.5), and values under 10 leave scaleNew and the drawing unchanged.
     * The 25 and 50 start values from placeNew therefore both begin at 0.5.
     */
    private void progressBar(int progress, int one) {
        if (common) {//判断老边框跟新换的边框比例是否相同
            if (progress >= 50) {
                scaleNew = 1f + (progress - 50) / 50f;
                if (progressOne != 0) {
                    kazhiJuli(one);
                } else {
                    kazhiJuli(one);
                }
            } else {
                scaleNew = 0f + (float) progress / 50f;
                if (progress <= 5) {
                    scaleNew = 0.1f;
                }
                if (progressOne != 0) {
                    kazhiJuli(one);
                } else {
                    kazhiJuli(one);
                }
            }
        } else {
            if (progress >= 10) {
                scaleNew = 0f + (float) progress / 100f;
                if (progressOne != 0) {
                    kazhiJuli(one);
                } else {
                    kazhiJuli(one);
                }
            }
        }
    }

    /**
     * Border tab: shows the thickness bar, hides scene-only controls and rebuilds the strip over
     * list_kuang with the same tap handling as initview.
     */
    private void renderKuang() {
        tv_shop_title.setText("全部边框");
        rl_sear.setVisibility(View.VISIBLE);
        rl_sear_two.setVisibility(View.GONE);
        draw = KUANG;
        image_wu.setVisibility(View.GONE);
        no_scene_rl.setVisibility(View.GONE);
        progress_two.setVisibility(View.VISIBLE);
        bianju_rl.setVisibility(View.VISIBLE);
        huan_rl.setVisibility(View.GONE);
        //把边框数据集合加载
        kuangAdapter = new ImageKuangAdapter(ActivitySceneres.this, list_kuang);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        scene_rcv.setLayoutManager(layoutManager);
        scene_rcv.setAdapter(kuangAdapter);
        kuangAdapter.setOnItemClickListenner(new ImageKuangAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, String thumb_url) {
                switch (draw) {
                    case KUANG://点击需要导入边框
                        ActivityReleaseScenarios.strKuang = list_kuang.get(position);
                        ActivityReleaseScenarios.position = position;
                        click = position;
                        placeNew(list_GsonKuang.get(position));
                        break;
                    case SCENE:
                        //点击所需要导入场景
                        sum = position;
                        committedScale = 1;
                        affirm = false;
                        ActivityReleaseScenarios.scenePicListNew = list_scenePicListNew.get(sum);
                        showScene(list_scenePicListNew.get(sum));
                        ActivityReleaseScenarios.strScene = list_scenePicListNew.get(sum).getAttach_url();
                        rl_tu.setVisibility(View.VISIBLE);
                        ActivityReleaseScenarios.wu = false;
                        break;
                }
            }
        });
    }

    /**
     * Shows a built-in placeholder scene with fixed slot geometry. With a 1080 px window, getx =
     * 1080/850 ≈ 1.27, the square slot becomes 955 px, and for a square picture left and top_2
     * become 63. noScene=true makes the next kazhiJuli skip its delayed relayout, so showScene's
     * slot stays until a bar drag or grid pick clears the flag.
     */
    private void noScene() {
        noScene = true;
        seekbarTuo = true;
        ScenePicListNew scenePicListNew = new ScenePicListNew();
        scenePicListNew.setLeft(49);
        scenePicListNew.setTop(49);
        scenePicListNew.setWidth(752);
        scenePicListNew.setHeight(752);
        scenePicListNew.setAttach_width(850);
        scenePicListNew.setAttach_height(1050);
        scenePicListNew.setAttach_url("本地");
        committedScale = 1f;
        affirm = false;
        showScene(scenePicListNew);
        // showScene reset both scale factors to 1, so this is exactly the slot size it computed.
        int new_width = (int) (width * committedScale * scale);
        int new_height = (int) (height * committedScale * scale);
        image_zhu_tu.setLayoutParams(new RelativeLayout.LayoutParams(new_width, new_height));
    }

    /**
     * Draws the border at thickness scaleNew and shrinks the picture in place instead of widening
     * the mat. progress is halved and gives scNewtwo = 1 - (progress/2)/100, so 40 gives 0.8. The
     * smaller picture is centred in mainImg's full area behind the inner margins.
     */
    private void kazhiProgress(int progress) {
        float scNewtwo = 1f;
        if (progress != 0) {
            progress = progress / 2;
            scNewtwo = 1f - ((float) progress / 100f);
        }
        this.newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
        float scaleNewTwo = scaleNew;
        canvas = new Canvas(newBitmap);
        // 创建画笔
        Paint paint = new Paint();
        // A new ARGB_8888 bitmap starts transparent, and a zero-alpha fill leaves it that way.
        paint.setColor(0x00000000);
        canvas.drawRect(new Rect(0, 0, newW, newH), paint);
        // Top and bottom strips are stretched to span between the scaled left and right corners.
        // The left and right strips span the height between the top-left and bottom-left corners.
        final Bitmap scaleImageBitmap2 = ImageUtils.scale(scaleBitmap2, (int) ((newW - integerList.get(2) * scaleNewTwo - integerList.get(3) * scaleNewTwo)), (int) (scaleBitmap2.getHeight() * scaleNewTwo));
        final Bitmap scaleImageBitmap7 = ImageUtils.scale(scaleBitmap7, (int) ((newW - integerList.get(2) * scaleNewTwo - integerList.get(3) * scaleNewTwo)), (int) (scaleBitmap7.getHeight() * scaleNewTwo));
        Bitmap bitmap2 = ImageUtils.scale(bitmap1New, scaleNewTwo, scaleNewTwo);
        Bitmap bitmap3 = ImageUtils.scale(bitmap3New, scaleNewTwo, scaleNewTwo);
        Bitmap bitmap6 = ImageUtils.scale(bitmap6New, scaleNewTwo, scaleNewTwo);
        Bitmap bitmap8 = ImageUtils.scale(bitmap8New, scaleNewTwo, scaleNewTwo);
        final Bitmap scaleImageBitmap4 = ImageUtils.scale(scaleBitmap4, (int) (integerList.get(2) * scaleNewTwo), newBitmap.getHeight() - bitmap2.getHeight() - bitmap6.getHeight());
        final Bitmap scaleImageBitmap5 = ImageUtils.scale(scaleBitmap5, (int) (integerList.get(3) * scaleNewTwo), newBitmap.getHeight() - bitmap2.getHeight() - bitmap6.getHeight());
        Rect rect = new Rect((int) (integerListTwo.get(2) * scaleNewTwo), (int) (integerListTwo.get(0) * scaleNewTwo), (int) (newW - integerListTwo.get(3) * scaleNewTwo), (int) (newH - integerListTwo.get(1) * scaleNewTwo));
        Paint kazhipain = new Paint();
        if (ObjectUtils.isEmpty(kazhiColor)) {
            kazhiColor = -1;
        }
        kazhipain.setColor(kazhiColor);
        canvas.drawRect(rect, kazhipain);
        Bitmap scaleBitmap9 = ImageUtils.scale(this.mainImg, scNewtwo, scNewtwo);
        int x = (this.mainImg.getWidth() - scaleBitmap9.getWidth()) / 2;
        int y = (this.mainImg.getHeight() - scaleBitmap9.getHeight()) / 2;
        canvas.drawBitmap(scaleBitmap9, x + integerListTwo.get(2), y + integerListTwo.get(0), null);//主图
        canvas.drawBitmap(scaleImageBitmap2, integerList.get(2) * scaleNewTwo, 0f, null);//顶
        canvas.drawBitmap(scaleImageBitmap4, 0f, integerList.get(0) * scaleNewTwo, null);//左
        canvas.drawBitmap(scaleImageBitmap5, newBitmap.getWidth() - integerList.get(3) * scaleNewTwo, integerList.get(0) * scaleNewTwo, null);//右
        canvas.drawBitmap(scaleImageBitmap7, integerList.get(2) * scaleNewTwo, newBitmap.getHeight() - integerList.get(1) * scaleNewTwo, null);//底

        // Corners are drawn last so they cover the ends of the strips.
        canvas.drawBitmap(bitmap2, 0f, 0f, null);//左上角
        canvas.drawBitmap(bitmap3, newBitmap.getWidth() - integerList.get(3) * scaleNewTwo, 0f, null);//右上角
        canvas.drawBitmap(bitmap6, 0f, newBitmap.getHeight() - integerList.get(1) * scaleNewTwo, null);//左下角
        canvas.drawBitmap(bitmap8, newBitmap.getWidth() - integerList.get(3) * scaleNewTwo, newBitmap.getHeight() - scaleNewTwo * integerList.get(1), null);//右下脚

        // The shadowed copy is what gets displayed. The scaled pieces are freed after drawing,
        // while newBitmap stays in its field.
        Bitmap shadow = drawImageDropShadow(newBitmap);
        image_zhu_tu.setImageBitmap(shadow);
        scaleImageBitmap2.recycle();
        scaleImageBitmap4.recycle();
        scaleImageBitmap5.recycle();
        scaleImageBitmap7.recycle();
        bitmap2.recycle();
        bitmap3.recycle();
        bitmap6.recycle();
        bitmap8.recycle();
    }

    /**
     * Redraws at a fixed mat, giving the strips extra stretch so the shrunken corners still meet.
     * With a left margin of 20, scaleNew 0.5 and a 400 px picture, the top strip's horizontal
     * factor is 20×0.5×2/400 + 1 = 1.05. The picture and mat are drawn at full mainImg size,
     * offset by the inner margins.
     */
    private void scaleImage(final float scaleNew) {
        newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(newBitmap);
        // 创建画笔
        Paint paint = new Paint();
        paint.setColor(0x00000000);
        canvas.drawRect(new Rect(0, 0, newW, newH), paint);
        Bitmap rightBitmap = ImageUtils.scale(scaleBitmap2, (integerList.get(2) * (1 - scaleNew) * 2) / mainImg.getWidth() + 1, scaleNew);
        Bitmap leftBitmap = ImageUtils.scale(scaleBitmap4, scaleNew, (integerList.get(1) * (1 - scaleNew) + integerList.get(0) * (1 - scaleNew)) / mainImg.getHeight() + 1);
        Bitmap leftbitButtom = ImageUtils.scale(scaleBitmap5, scaleNew, (integerList.get(1) * (1 - scaleNew) + integerList.get(0) * (1 - scaleNew)) / mainImg.getHeight() + 1);
        Bitmap rightbitButtom = ImageUtils.scale(scaleBitmap7, 1 + (integerList.get(2) * (1 - scaleNew) * 2) / mainImg.getWidth(), scaleNew);
        Bitmap left_top = ImageUtils.scale(bitmap1New, scaleNew, scaleNew);
        Bitmap right_top = ImageUtils.scale(bitmap3New, scaleNew, scaleNew);
        Bitmap left_bottom = ImageUtils.scale(bitmap6New, scaleNew, scaleNew);
        Bitmap right_bottom = ImageUtils.scale(bitmap8New, scaleNew, scaleNew);

        //卡纸背景
        Rect rects = new Rect(integerListTwo.get(2), integerListTwo.get(0), mainImg.getWidth() + integerListTwo.get(2),
                mainImg.getHeight() + integerListTwo.get(0));
        Paint painttwos = new Paint();
        if (ObjectUtils.isEmpty(kazhiColor)) {
            kazhiColor = -1;
        }
        painttwos.setColor(kazhiColor);
        canvas.drawRect(rects, painttwos);
        canvas.drawBitmap(mainImg, integerListTwo.get(2), integerListTwo.get(0), null);
        //图片的四个边
        canvas.drawBitmap(rightBitmap, integerList.get(2) * scaleNew, 0f, null);//顶
        canvas.drawBitmap(leftBitmap, 0f, integerList.get(0) * scaleNew, null);//左
        canvas.drawBitmap(leftbitButtom, newBitmap.getWidth() - integerListTwo.get(2) * scaleNew, integerList.get(0) * scaleNew, null);//右
        canvas.drawBitmap(rightbitButtom, integerList.get(2) * scaleNew, newBitmap.getHeight() - integerListTwo.get(1) * scaleNew, null);//底
        //四个角
        canvas.drawBitmap(left_top, 0f, 0f, null);//左上角
        canvas.drawBitmap(right_top, newBitmap.getWidth() - integerList.get(2) * scaleNew, 0f, null);//右上角
        canvas.drawBitmap(left_bottom, 0f, newBitmap.getHeight() - integerList.get(1) * scaleNew, null);//左下角
        canvas.drawBitmap(right_bottom, newBitmap.getWidth() - integerList.get(2) * scaleNew, newBitmap.getHeight() - scaleNew * integerList.get(1), null);//右下角


        Bitmap shadow = drawImageDropShadow(newBitmap);
        image_zhu_tu.setImageBitmap(shadow);
        rightBitmap.recycle();
        leftBitmap.recycle();
        leftbitButtom.recycle();
        rightbitButtom.recycle();
        left_top.recycle();
        right_top.recycle();
        left_bottom.recycle();
        right_bottom.recycle();
    }

    /**
     * Output directory for compression under external storage. It is created if needed and
     * returned with a trailing slash.
     */
    private String getPath() {//压缩图片的存储路径
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        file.mkdirs();
        return path;
    }

    /**
     * Compresses path with Luban into getPath(), skipping empty paths, GIFs and files under the 10
     * KB threshold. A result still wider than 1080 px is fed back in, so compression repeats until
     * the width fits. The final file is shown in image_zhu_tu and becomes image. Errors leave
     * image as it was.
     */
    private void lubanPic(String path) {
        Luban.with(this)
                .load(path)                     //传递要压缩的图片
                .ignoreBy(10)                                  //忽略不压缩图片的大小
                .setTargetDir(getPath())                        //设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));//根据路径判断是否压缩
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        if (ObjectUtils.isNotEmpty(file)) {
                            Bitmap chaoDa = ImageUtils.getBitmap(file);
                            if (chaoDa.getWidth() > 1080) {
                                lubanPic(file.getAbsolutePath());
                                return;
                            }
                            Picasso.with(ActivitySceneres.this).load(file).into(image_zhu_tu);
                            image = file.getAbsolutePath();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//仓库返回的数据处理
        super.onActivityResult(requestCode, resultCode, data);
        // Only warehouse picks returned with result code 1009 are handled. Other codes, including
        // the crop request, fall through.
        if (resultCode == 1009) {
            switch (requestCode) {
                case 1007:
                    // The picked scene goes to the front of both scene lists so strip positions
                    // keep matching, and it is shown at once.
                    list_scenePicListNew.add(0, data.<ScenePicListNew>getParcelableExtra("data"));
                    list_scene.add(0, list_scenePicListNew.get(0).getAttach_url());
                    ActivityReleaseScenarios.scenePicListNew = data.<ScenePicListNew>getParcelableExtra("data");
                    showScene(ActivityReleaseScenarios.scenePicListNew);
                    ActivityReleaseScenarios.strScene = ActivityReleaseScenarios.scenePicListNew.getAttach_url();
                    break;
                case 1008:
                    // The border arrives as JSON and is parsed with fastjson. Prepending to
                    // list_kuang and list_GsonKuang together keeps them aligned, and click = 0
                    // points at the new entry.
                    String frameJson = data.getStringExtra("datanew");
                    GsonKuang gsonKuang = JSON.parseObject(frameJson, GsonKuang.class);
                    ActivityReleaseScenarios.strKuang = gsonKuang.getAttach_url();
                    list_kuang.add(0, gsonKuang.getAttach_url());
                    list_GsonKuang.add(0, gsonKuang);
                    click = 0;
                    placeNew(gsonKuang);
                    ActivityReleaseScenarios.position = kuang_two;
                    break;
            }
        }
    }

    /**
     * Pulls in the slot geometry that get() saved to ActivityReleaseScenarios on the last visit.
     * Width and height there already include the pinch factors.
     */
    private void restoreState() {
        //恢复信息
        sum = ActivityReleaseScenarios.sum;
        left = ActivityReleaseScenarios.left;
        width = ActivityReleaseScenarios.width;
        height = ActivityReleaseScenarios.height;
        top_2 = ActivityReleaseScenarios.top_2;
        getx = ActivityReleaseScenarios.getx;
    }

    /**
     * Lays out scene gionKuang and fits the picture into its slot. The header is window-wide with
     * the scene's aspect ratio, and getx converts scene pixels to screen pixels. A picture
     * narrower than the slot fills the slot height and is centred horizontally; otherwise it fills
     * the slot width from the slot's left and is centred vertically. If borders are loaded, the
     * current one is placed again around the new slot.
     */
    private void showScene(ScenePicListNew gionKuang) {//显示场景方法
        x = PhoneZoom.Width(image);
        y = PhoneZoom.Height(image);
        committedScale = 1f;
        scale = 1f;
        scenepiclistNow = gionKuang;
        x1 = UnitSociax.dip2px(ActivitySceneres.this, 20);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UnitSociax.getWindowWidth(this), UnitSociax.getWindowWidth(this) * gionKuang.getAttach_height() / gionKuang.getAttach_width());
        rl_top_header.setLayoutParams(params);
        // The top margin is half the gap between a box of window width × 1034/750 and the header
        // height; a taller header gets margin 0. With a 1080 px window and an 850×1050 scene, the
        // header is 1334 px, the box 1488 px and the margin 77.
        int top_margin = UnitSociax.getWindowWidth(this) * 1034 / 750 - UnitSociax.getWindowWidth(this) * gionKuang.getAttach_height() / gionKuang.getAttach_width();
        top_margin = top_margin / 2;
        if (top_margin > 0) {
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) li_top.getLayoutParams();
            params1.setMargins(0, top_margin, 0, 0);
            li_top.setLayoutParams(params1);
        } else {
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) li_top.getLayoutParams();
            params1.setMargins(0, 0, 0, 0);
            li_top.setLayoutParams(params1);
        }
        getx = (float) UnitSociax.getWindowWidth(this) / gionKuang.getAttach_width();
        RelativeLayout.LayoutParams params1;
        if (x > y) {
            Picasso.with(this).load(gionKuang.getAttach_url()).resize(
                    UnitSociax.getWindowWidth(this),
                    UnitSociax.getWindowWidth(this) * gionKuang.getAttach_height() / gionKuang.getAttach_width()
            ).into(image_zhu);
            // Worked example: 1080 px window, slot 752×752 at (49,49) in an 850-wide scene,
            // picture 3000×2000. x/y = 1.5 is not below 1, so width = 955, height = 636, left = 62
            // and top_2 ≈ 540 − 318 = 222.
            if ((float) x / y < (float) gionKuang.getWidth() / gionKuang.getHeight()) {
                height = (int) (gionKuang.getHeight() * getx);
                width = (int) (height * ((float) x / y));
                left = (int) ((gionKuang.getLeft() + gionKuang.getWidth() / 2) * getx - width / 2);
                top_2 = (int) ((gionKuang.getTop() + gionKuang.getHeight() / 2) * getx - height / 2);
                params1 = new RelativeLayout.LayoutParams(width, height);
                params1.setMargins(left, top_2, 0, 0);
                rl_tu.setLayoutParams(params1);
            } else {
                width = (int) (gionKuang.getWidth() * getx);
                height = (int) (width * ((float) y / x));
                left = (int) (gionKuang.getLeft() * getx);
                top_2 = (int) (gionKuang.getHeight() * getx / 2 - height / 2 + gionKuang.getTop() * getx);
                params1 = new RelativeLayout.LayoutParams(width, height);
                params1.setMargins(left, top_2, 0, 0);
                rl_tu.setLayoutParams(params1);
            }
        } else if (x < y) {
            Picasso.with(this).load(gionKuang.getAttach_url()).resize(
                    UnitSociax.getWindowWidth(this),
                    UnitSociax.getWindowWidth(this) * gionKuang.getAttach_height() / gionKuang.getAttach_width()
            ).into(image_zhu);
            // Same fitting as the landscape branch; only the square case differs.
            if ((float) x / y < (float) gionKuang.getWidth() / gionKuang.getHeight()) {
                height = (int) (gionKuang.getHeight() * getx);
                width = (int) (height * ((float) x / y));
                left = (int) ((gionKuang.getLeft() + gionKuang.getWidth() / 2) * getx - width / 2);
                top_2 = (int) ((gionKuang.getTop() + gionKuang.getHeight() / 2) * getx - height / 2);
                params1 = new RelativeLayout.LayoutParams(width, height);
                params1.setMargins(left, top_2, 0, 0);
                rl_tu.setLayoutParams(params1);
            } else {
                width = (int) (gionKuang.getWidth() * getx);
                height = (int) (width * ((float) y / x));
                left = (int) (gionKuang.getLeft() * getx);
                top_2 = (int) (gionKuang.getHeight() * getx / 2 - height / 2 + gionKuang.getTop() * getx);
                params1 = new RelativeLayout.LayoutParams(width, height);
                params1.setMargins(left, top_2, 0, 0);
                rl_tu.setLayoutParams(params1);
            }
        } else {
            Picasso.with(this).load(gionKuang.getAttach_url()).resize(
                    UnitSociax.getWindowWidth(this),
                    UnitSociax.getWindowWidth(this) * gionKuang.getAttach_height() / gionKuang.getAttach_width()
            ).into(image_zhu);

            // Square picture: the slot height sets both sides, centred on the slot's centre.
            height = (int) (gionKuang.getHeight() * getx);
            width = height;
            left = (int) ((gionKuang.getLeft() + gionKuang.getWidth() / 2) * getx - width / 2);
            top_2 = (int) ((gionKuang.getTop() + gionKuang.getHeight() / 2) * getx - width / 2);
            params1 = new RelativeLayout.LayoutParams(height, height);
            params1.setMargins(left, top_2, 0, 0);
            rl_tu.setLayoutParams(params1);
        }

        if (ObjectUtils.isNotEmpty(list_GsonKuang)) {
            // tuScene makes this placement keep the mat width and the position computed above.
            tuScene = true;
            placeNew(list_GsonKuang.get(click));
        }
    }

    /**
     * Publishes the geometry for the launching screen: left/top_2 as committed, width and height
     * with both pinch factors applied, and the picture view's measured size.
     */
    private void get() {
        //保存信息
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
     * Saves after super.finish(), so every exit, not only the back buttons, stores the geometry.
     */
    @Override
    public void finish() {
        super.finish();
        //保存信息
        get();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 717:
                    if (msg.obj != null) {
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Type type = new TypeToken<List<GsonKuang>>() {
                            }.getType();
                            list_GsonKuang = gson.fromJson(msg.obj.toString(), type);
                            list_kuang = new ArrayList<>();
                            for (int i = 0; i < list_GsonKuang.size(); i++) {
                                list_kuang.add(list_GsonKuang.get(i).getAttach_url());
                            }
                            // nextInt throws on an empty list, which lands in the catch below. An
                            // empty reply therefore leaves both lists replaced but sets up no
                            // scene or tab.
                            new Random().nextInt(list_kuang.size());
                            // The frame index saved from the last visit picks the starting frame,
                            // or the first frame when it is past the end of the new list. Any
                            // parse error drops the whole update silently.
                            click = ActivityReleaseScenarios.position < list_GsonKuang.size() ? ActivityReleaseScenarios.position : 0;
                            // The placeholder scene setup starts the single frame rebuild, then
                            // the frame tab is set up.
                            noScene();
                            renderKuang();
                        } catch (Exception e) {
                        }
                    }
                    break;
                case 711://返回随机场景返回的数据
                    if (msg.obj != null) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Type type = new TypeToken<List<ScenePicListNew>>() {
                        }.getType();
                        // Replaces the scene list and list_scene, then shows a random index.
                        // Math.random() is below 1, so multiplying by the size gives 0 to size-1.
                        scenepiclistnew = gson.fromJson(msg.obj.toString(), type);
                        list_scene = new ArrayList<>();
                        for (int i = 0; i < scenepiclistnew.size(); i++) {
                            list_scene.add(scenepiclistnew.get(i).getAttach_url());
                        }
                        sum = (int) (Math.random() * list_scene.size());
                        showScene(scenepiclistnew.get(sum));
                    }
                    break;
                case 1012://返回随机边框或场景的数据
                    if (msg.obj != null) {
                        // type_scene_kuang is read when the reply arrives. Borders from this reply
                        // live only in the local list; only entry 0 is placed and published.
                        if (type_scene_kuang == 2) {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Type type = new TypeToken<List<GsonKuang>>() {
                            }.getType();
                            List<GsonKuang> gsonKuang = gson.fromJson(msg.obj.toString(), type);
                            kuang_two = 0;
                            placeNew(gsonKuang.get(kuang_two));
                            ActivityReleaseScenarios.position = kuang_two;
                            ActivityReleaseScenarios.strKuang = gsonKuang.get(kuang_two).getAttach_url();
                        } else {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Type type = new TypeToken<List<ScenePicListNew>>() {
                            }.getType();
                            scenepiclistnew = gson.fromJson(msg.obj.toString(), type);
                            scene_two = 0;
                            showScene(scenepiclistnew.get(scene_two));
                            ActivityReleaseScenarios.wu = false;
                            ActivityReleaseScenarios.strScene = scenepiclistnew.get(scene_two).getAttach_url();
                            rl_tu.setVisibility(View.VISIBLE);
                            ActivityReleaseScenarios.scenePicListNew = scenepiclistnew.get(scene_two);
                            committedScale = 1f;
                            affirm = false;
                        }
                    }
                    // Runs whatever the reply, so a failed fetch also closes the wait dialog.
                    smallDialog.dismiss();
                    break;
            }
        }
    }

    /**
     * Mat-bar release. After a pinch it rebuilds the border at the new size and re-applies
     * progressNew 1 s later, because placeNew's callback resets the mat bar. Otherwise it redraws
     * the mat directly.
     */
    private void progressRender(int progressNew, boolean fromUser) {
        if (touch) {
            placeNew(list_GsonKuang.get(click));
            touch = false;
            shandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress.setProgress(progressNew);
                }
            }, 1000);
        } else {
            kazhiJuli(progressNew);
        }
    }

    @SuppressLint("LongLogTag")
    private void kazhiJuli(int progress) {//边距
        leftJuli = rl_tu.getLeft();
        topJuli = rl_tu.getTop();
        rightJuli = rl_tu.getRight();
        bottomJuli = rl_tu.getBottom();
        committedScale = 1.0F;
        scale = 1.0F;
        // A wider mat moves the frame up and left by half the growth, so it grows about its
        // centre: rl_tu at left 100 going from 20 to 40 gives left 90. tuScene skips this move
        // once after showScene.
        if (progress > progressJuliOld) {
            int difference = progress - progressJuliOld;
            if (!tuScene) {
                left = leftJuli - difference / 2;
                top_2 = topJuli - difference / 2;
            }
            seekbarTuo = false;
        } else if (progress == progressJuliOld) {
            seekbarTuo = true;
            if (scaleImgNow == null) {
                return;
            }
        } else {
            seekbarTuo = false;
            int difference = progressJuliOld - progress;
            if (!tuScene) {
                left = leftJuli + difference / 2;
                top_2 = topJuli + difference / 2;
            }
        }
        // Bitmap size is the picture plus the mat plus the inner margins on each side.
        newW = scaleImgNow.getWidth() + progress + integerListTwo.get(2) + integerListTwo.get(3);
        newH = scaleImgNow.getHeight() + progress + integerListTwo.get(0) + integerListTwo.get(1);
        tuScene = false;
        Log.i("QuaretoAbscractActivity", "kazhiJuli1: " + left);
        Log.i("QuaretoAbscractActivity", "kazhiJuli2: " + top_2);
        Log.i("QuaretoAbscractActivity", "kazhiJuli3: " + leftJuli);
        Log.i("QuaretoAbscractActivity", "kazhiJuli4: " + topJuli);
        Log.i("QuaretoAbscractActivity", "kazhiJuli5: " + width);
        Log.i("QuaretoAbscractActivity", "kazhiJuli6: " + height);
        Log.i("QuaretoAbscractActivity", "kazhiJuliright: " + rightJuli);
        Log.i("QuaretoAbscractActivity", "kazhiJulibot: " + bottomJuli);
        Log.i("QuaretoAbscractActivity", "kazhiJuli7: " + progress);
        Log.i("QuaretoAbscractActivity", "kazhiJuli8: " + progressJuliOld);
        this.newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
        float scaleNewTwo = scaleNew;
        canvas = new Canvas(newBitmap);
        // 创建画笔
        Paint paint = new Paint();
        paint.setColor(0x00000000);
        canvas.drawRect(new Rect(0, 0, newW, newH), paint);

        final Bitmap scaleImageBitmap2 = ImageUtils.scale(scaleBitmap2, (int) ((newW - integerList.get(2) * scaleNewTwo - integerList.get(3) * scaleNewTwo)), (int) (scaleBitmap2.getHeight() * scaleNewTwo));
        final Bitmap scaleImageBitmap7 = ImageUtils.scale(scaleBitmap7, (int) ((newW - integerList.get(2) * scaleNewTwo - integerList.get(3) * scaleNewTwo)), (int) (scaleBitmap7.getHeight() * scaleNewTwo));
        Bitmap bitmap2 = ImageUtils.scale(bitmap1New, scaleNewTwo, scaleNewTwo);
        Bitmap bitmap3 = ImageUtils.scale(bitmap3New, scaleNewTwo, scaleNewTwo);
        Bitmap bitmap6 = ImageUtils.scale(bitmap6New, scaleNewTwo, scaleNewTwo);
        Bitmap bitmap8 = ImageUtils.scale(bitmap8New, scaleNewTwo, scaleNewTwo);
        final Bitmap scaleImageBitmap4 = ImageUtils.scale(scaleBitmap4, (int) (integerList.get(2) * scaleNewTwo), newBitmap.getHeight() - bitmap2.getHeight() - bitmap6.getHeight());
        final Bitmap scaleImageBitmap5 = ImageUtils.scale(scaleBitmap5, (int) (integerList.get(3) * scaleNewTwo), newBitmap.getHeight() - bitmap2.getHeight() - bitmap6.getHeight());
        //图片的卡纸背景
        Rect rect = new Rect((int) (integerListTwo.get(2) * scaleNewTwo), (int) (integerListTwo.get(0) * scaleNewTwo), (int) (newW - integerListTwo.get(3) * scaleNewTwo), (int) (newH - integerListTwo.get(1) * scaleNewTwo));
        Paint kazhipain = new Paint();
        if (ObjectUtils.isEmpty(kazhiColor)) {
            kazhiColor = -1;
        }
        kazhipain.setColor(kazhiColor);
        canvas.drawRect(rect, kazhipain);

        // The picture sits inside the inner margins, centred in the mat by half the mat width.
        canvas.drawBitmap(scaleImgNow, integerListTwo.get(2) + progress / 2, integerListTwo.get(0) + progress / 2, null);//主图
        canvas.drawBitmap(scaleImageBitmap2, integerList.get(2) * scaleNewTwo, 0f, null);//顶
        canvas.drawBitmap(scaleImageBitmap4, 0f, integerList.get(0) * scaleNewTwo, null);//左
        canvas.drawBitmap(scaleImageBitmap5, newBitmap.getWidth() - integerList.get(3) * scaleNewTwo, integerList.get(0) * scaleNewTwo, null);//右
        canvas.drawBitmap(scaleImageBitmap7, integerList.get(2) * scaleNewTwo, newBitmap.getHeight() - integerList.get(1) * scaleNewTwo, null);//底
        //四个角
        canvas.drawBitmap(bitmap2, 0f, 0f, null);//左上角
        canvas.drawBitmap(bitmap3, newBitmap.getWidth() - integerList.get(3) * scaleNewTwo, 0f, null);//右上角
        canvas.drawBitmap(bitmap6, 0f, newBitmap.getHeight() - integerList.get(1) * scaleNewTwo, null);//左下角
        canvas.drawBitmap(bitmap8, newBitmap.getWidth() - integerList.get(3) * scaleNewTwo, newBitmap.getHeight() - scaleNewTwo * integerList.get(1), null);//右下脚
        Bitmap shadow = drawImageDropShadow(newBitmap);
        image_zhu_tu.setImageBitmap(shadow);
        // Width and height take the bitmap size at once, but the layout is applied 500 ms later,
        // and only if noScene is not set. This lets the placeholder scene's slot survive the first
        // redraw.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams relLLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relLLParams.width = newW;
                relLLParams.height = newH;
                width = newW;
                height = newH;
                relLLParams.setMargins(left, top_2, 0, 0);
                render = true;
                shandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!noScene) {
                            render = false;
                            rl_tu.setLayoutParams(relLLParams);
                            image_zhu_tu.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                            noScene = false;
                        }
                    }
                }, 500);
            }
        });
        scaleImageBitmap2.recycle();
        scaleImageBitmap4.recycle();
        scaleImageBitmap5.recycle();
        scaleImageBitmap7.recycle();
        bitmap2.recycle();
        bitmap3.recycle();
        bitmap6.recycle();
        bitmap8.recycle();
        // Remembered so the next call can work out the change in mat width.
        progressJuliOld = progress;
    }

    /**
     * Builds the bordered picture for gsonKuang on a worker thread. It downloads or reuses the
     * border image, cuts it into corners and strips per border_params, and scales everything so
     * the picture matches rl_tu's width. After drawing, the UI thread shows the result, resets
     * both bars and redraws the mat through progressBar.
     */
    public void placeNew(final GsonKuang gsonKuang) {
        if (ObjectUtils.isEmpty(gsonKuang)) {
            return;
        }
        // Restarts the mat from 0 so the next kazhiJuli treats the current width as growth.
        progressJuliOld = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(Environment.getExternalStorageDirectory(), ".zhenji_kuang"); //参数二是目录的名字
                if (!file.exists()) //判断下文件存不存在否则创建
                    file.mkdirs();
                try {
                    String url = gsonKuang.getAttach_url();
                    String fileNewName = UnitSociax.string2MD5(url);
                    String imageUrl;
                    // Border images are cached in a hidden external-storage folder, named by the
                    // MD5 of their URL, and downloaded only when the file is missing.
                    imageUrl = Environment.getExternalStorageDirectory() + "/" + ".zhenji_kuang" + "/" + fileNewName + ".png";
                    File fileName = new File(imageUrl);
                    if (!fileName.exists()) {
                        UnitSociax.saveUrlImg(url, imageUrl);
                    }
                    Uri uri = Uri.fromFile(new File(imageUrl));
                    mainImg = ImageUtils.getBitmap(image);
                    float scaleNewTwo = 1f;
                    // Once a slot exists, the scale fits the picture to rl_tu's current width: a
                    // 600 px slot and a 3000 px picture give 0.2. With width 0, everything stays
                    // at source size.
                    if (width > 0) {
                        width = rl_tu.getWidth();
                        height = rl_tu.getHeight();
                        scaleNewTwo = (float) width / mainImg.getWidth();
                    }
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri).copy(Bitmap.Config.ARGB_8888, true);
                    // border_params holds two arrays, each read as top, bottom, left, right. The
                    // first sizes the border's corners and strips; the second gives the inner
                    // margins where the mat and picture start.
                    List<JSONArray> intList = JSON.parseArray(gsonKuang.getBorder_params(), JSONArray.class);
                    JSONArray list1 = intList.get(0);
                    integerList = JSON.parseArray(JSON.toJSONString(list1), Integer.class);
                    JSONArray list2 = intList.get(1);
                    integerListTwo = JSON.parseArray(JSON.toJSONString(list2), Integer.class);
                    Gson gson = new Gson();
                    int specW = bitmap.getWidth();
                    int specH = bitmap.getHeight();
                    final int newConthree = (int) (integerListTwo.get(2) * scaleNewTwo);
                    final int newContwo = (int) (integerListTwo.get(0) * scaleNewTwo);
                    final int newConfive = (int) (integerListTwo.get(3) * scaleNewTwo);
                    final int newConfour = (int) (integerListTwo.get(1) * scaleNewTwo);
                    final int newConone = (int) (integerList.get(2) * scaleNewTwo);
                    final int newConsix = (int) (integerList.get(3) * scaleNewTwo);
                    final int newContop = (int) (integerList.get(0) * scaleNewTwo);
                    final int newConbottom = (int) (integerList.get(1) * scaleNewTwo);
                    Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, integerListTwo.get(2), integerListTwo.get(0));//左上角
                    // Edge strips are cut between the corners. The unscaled newW/newH below
                    // stretch them to the picture plus margins, and then every piece is scaled by
                    // scaleNewTwo.
                    Bitmap bitmap3 = Bitmap.createBitmap(bitmap, integerList.get(2), 0, bitmap.getWidth() - integerList.get(2) - integerList.get(3), integerList.get(0));//顶部
                    Bitmap bitmap4 = Bitmap.createBitmap(bitmap, bitmap.getWidth() - integerListTwo.get(3), 0, integerListTwo.get(3), integerListTwo.get(0));//右上角
                    Bitmap bitmap5 = Bitmap.createBitmap(bitmap, 0, integerList.get(0), integerList.get(2), bitmap.getHeight() - integerList.get(0) - integerList.get(1));//左
                    Bitmap bitmap6 = Bitmap.createBitmap(bitmap, bitmap.getWidth() - integerList.get(3), integerList.get(0), integerList.get(3), bitmap.getHeight() - integerList.get(0) - integerList.get(1));//右
                    Bitmap bitmap7 = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - integerListTwo.get(1), integerListTwo.get(2), integerListTwo.get(1));//左下角
                    Bitmap bitmap8 = Bitmap.createBitmap(bitmap, integerList.get(2), bitmap.getHeight() - integerList.get(1), bitmap.getWidth() - integerList.get(2) - integerList.get(3), integerList.get(1));//底
                    Bitmap bitmap9 = Bitmap.createBitmap(bitmap, bitmap.getWidth() - integerListTwo.get(3), bitmap.getHeight() - integerListTwo.get(1), integerListTwo.get(3), integerListTwo.get(1));//右下角


                    final int mainImageWidthOld = (int) (mainImg.getWidth() * scaleNewTwo);
                    final int mainImageHeightOld = (int) (mainImg.getHeight() * scaleNewTwo);
                    bitmap1New = Bitmap.createBitmap(bitmap, 0, 0, integerList.get(2), integerList.get(0));//左上角
                    bitmap3New = Bitmap.createBitmap(bitmap, bitmap.getWidth() - integerList.get(3), 0, integerList.get(3), integerList.get(0));//右上角
                    bitmap6New = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - integerList.get(1), integerList.get(2), integerList.get(1));//左下角
                    bitmap8New = Bitmap.createBitmap(bitmap, bitmap.getWidth() - integerList.get(3), bitmap.getHeight() - integerList.get(1), integerList.get(3), integerList.get(1));//右下角
                    bitmap1New = ImageUtils.scale(bitmap1New, scaleNewTwo, scaleNewTwo);
                    bitmap3New = ImageUtils.scale(bitmap3New, scaleNewTwo, scaleNewTwo);
                    bitmap6New = ImageUtils.scale(bitmap6New, scaleNewTwo, scaleNewTwo);
                    bitmap8New = ImageUtils.scale(bitmap8New, scaleNewTwo, scaleNewTwo);

                    //图片的长宽
                    newW = integerListTwo.get(2) + integerListTwo.get(3) + mainImg.getWidth();
                    newH = integerListTwo.get(0) + integerListTwo.get(1) + mainImg.getHeight();
                    scaleBitmap2 = ImageUtils.scale(bitmap3, newW - integerList.get(2) - integerList.get(3), bitmap3.getHeight());//顶部
                    scaleBitmap7 = ImageUtils.scale(bitmap8, newW - integerList.get(2) - integerList.get(3), bitmap8.getHeight());//底部bitmap8
                    scaleBitmap4 = ImageUtils.scale(bitmap5, bitmap5.getWidth(), newH - bitmap1New.getHeight() - bitmap6New.getHeight());//左边
                    scaleBitmap5 = ImageUtils.scale(bitmap6, bitmap6.getWidth(), newH - bitmap3New.getHeight() - bitmap8New.getHeight());//右边
                    //图片的长宽现用
                    scaleBitmap2 = ImageUtils.scale(scaleBitmap2, scaleNewTwo, scaleNewTwo);//顶部
                    scaleBitmap7 = ImageUtils.scale(scaleBitmap7, scaleNewTwo, scaleNewTwo);//底部bitmap8
                    scaleBitmap4 = ImageUtils.scale(scaleBitmap4, scaleNewTwo, scaleNewTwo);//左边
                    scaleBitmap5 = ImageUtils.scale(scaleBitmap5, scaleNewTwo, scaleNewTwo);//右边

                    // Final size in screen pixels: the scaled inner margins plus the scaled
                    // picture.
                    newW = newConthree + newConfive + mainImageWidthOld;
                    newH = newContwo + newConfour + mainImageHeightOld;

                    newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(newBitmap);
                    // 创建画笔
                    Paint paint = new Paint();
                    paint.setColor(0x00000000);
                    canvas.drawRect(new Rect(0, 0, newW, newH), paint);
                    scaleImgNow = ImageUtils.scale(mainImg, scaleNewTwo, scaleNewTwo);
                    canvas.drawBitmap(scaleImgNow, newConthree, newContwo, null);
                    //图片的四个边
                    canvas.drawBitmap(scaleBitmap2, bitmap1New.getWidth() + 0, 0f, null);//顶部
                    canvas.drawBitmap(scaleBitmap4, 0f, bitmap1New.getHeight(), null);//左边
                    canvas.drawBitmap(scaleBitmap5, newW - newConsix, bitmap1New.getHeight(), null);//右边
                    canvas.drawBitmap(scaleBitmap7, bitmap1New.getWidth(), newH - newConbottom, null);//底部
                    //四个角
                    canvas.drawBitmap(bitmap1New, 0f, 0f, null);//左上角
                    canvas.drawBitmap(bitmap3New, newW - newConsix, 0f, null);//右上角
                    canvas.drawBitmap(bitmap6New, 0f, newH - newConbottom, null);//左下角
                    canvas.drawBitmap(bitmap8New, newW - newConsix, newH - newConbottom, null);//右下角
                    // Margins are stored scaled, so kazhiJuli and progressBar work in screen
                    // pixels. Each placeNew parses them from JSON again, so the scaling never
                    // compounds.
                    integerListTwo.set(0, newContwo);
                    integerListTwo.set(1, newConfour);
                    integerListTwo.set(2, newConthree);
                    integerListTwo.set(3, newConfive);
                    integerList.set(0, newContop);
                    integerList.set(1, newConbottom);
                    integerList.set(2, newConone);
                    integerList.set(3, newConsix);
                    bitmap1.recycle();
                    bitmap3.recycle();
                    bitmap4.recycle();
                    bitmap5.recycle();
                    bitmap6.recycle();
                    bitmap7.recycle();
                    bitmap8.recycle();
                    bitmap9.recycle();
                    // common compares the outer and inner bottom margins after scaling.
                    common = integerList.get(1).equals(integerListTwo.get(1)) ? true : false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap shadow = drawImageDropShadow(newBitmap);
                            image_zhu_tu.setImageBitmap(shadow);
                            // Both start values give scaleNew 0.5 in progressBar.
                            int dd = 50;
                            if (common) {//判断老边框跟新边框是否相同
                                dd = 25;
                                progress_two.setProgress(dd);
                            } else {
                                progress_two.setProgress(dd);
                            }
                            int mainImgHeight = mainImg.getHeight();
                            int mainImgWidth = mainImg.getWidth();
                            // The mat bar's range is half the picture's shorter side in source
                            // pixels: 3000×2000 gives 1000, with a start value of 83. setProgress
                            // calls the bar's listener at once on the UI thread, so progressOne
                            // already holds that value when progressBar reads it below.
                            int progressMax = mainImgHeight > mainImgWidth ? mainImgWidth / 2 : mainImgHeight / 2;
                            if (!tuScene) {
                                progress.setMax(progressMax);
                                progress.setProgress(progressMax / 12);
                            } else {
                                progress.setProgress(progressOne);
                            }
                            progressBar(dd, progressOne);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Downloads or reuses a border image cached under a .9.png name and sets it as image_kuang's
     * background on API 16 and later. Decoding runs on the worker thread; the view change runs on
     * the UI thread.
     */
    public void place(final String kuang) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(Environment.getExternalStorageDirectory(), ".zhenji_kuang"); //参数二是目录的名字
                if (!file.exists()) //判断下文件存不存在否则创建
                    file.mkdirs();
                try {
                    String url = kuang;
                    String fileNewName = UnitSociax.string2MD5(url);
                    String imageUrl = Environment.getExternalStorageDirectory() + "/" + ".zhenji_kuang" + "/" + fileNewName + ".9" + ".png";
                    File fileName = new File(imageUrl);
                    if (!fileName.exists()) {
                        UnitSociax.saveUrlImg(url, imageUrl);
                    }
                    final Uri uri = Uri.fromFile(new File(imageUrl));
                    final Bitmap finalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT >= 16) {
                                image_kuang.setBackground(new BitmapDrawable(finalBitmap));
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns a mutable copy of the bitmap's blurred alpha outline (5 px, SOLID blur) with the
     * original drawn on top at its origin.
     */
    private Bitmap drawImageDropShadow(Bitmap originalBitmap) {
        BlurMaskFilter blurFilter = new BlurMaskFilter(5, BlurMaskFilter.Blur.SOLID);
        Paint shadowPaint = new Paint();
        shadowPaint.setAlpha(90);
        shadowPaint.setColor(getResources().getColor(R.color.graynew));
        shadowPaint.setMaskFilter(blurFilter);

        int[] offsetXY = new int[2];
        Bitmap shadowImage = originalBitmap.extractAlpha(shadowPaint, offsetXY);
        Bitmap shadowCopy = shadowImage.copy(Bitmap.Config.ARGB_8888, true);
        Canvas c = new Canvas(shadowCopy);
        c.drawBitmap(originalBitmap, 0, 0, null);
        // The mask is freed once copied; callers display the copy.
        shadowImage.recycle();

        return shadowCopy;
    }
}
