/*
 * Places each photo from the incoming list inside a randomly picked scene picture and a
 * stretchable frame, one photo at a time, then forwards to a follow-up screen. Worker threads
 * fetch the scene and frame lists and post the raw JSON to TaskHandler (what 711 for scenes, 717
 * for frames). applyScenePic then positions the photo container rl_tu over the scene's slot, and
 * placeNew builds the framed bitmap on another thread and hands it back to the UI thread. The Next
 * button screenshots rl_bottom, records the path in Bimp.address and advances diji. Much of this
 * state is held in static fields so that ActivityScene and onResume can share it, and finish
 * resets part of it.
 */
package com.quareto.sociax.t4.android.homephoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.crop.CropActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.shop.ActivityScene;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.gson.ScenePicListNew;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ActivityReleaseScenarios extends QuaretoAbscractActivity {
    private RelativeLayout rl_bottom;
    private ImageView image_back;
    private TextView tv_next;
    private ImageView image_background;
    private RelativeLayout rl_tu;
    private ImageView image_zhu_tu;
    private SemiCircleRectView tv_qie;
    private SemiCircleRectView tv_wu;
    private ImageView image_kuang;
    /**
     * Twenty dp converted to pixels once in onCreate.
     */
    private int x1;
    /**
     * Index of the photo currently being edited in list_img; static, so it survives across
     * instances until finish resets it to 0.
     */
    public static int diji;
    public static int paperboard;
    /**
     * Pixel height given to rl_bottom, derived in applyScenePic from the scene's aspect ratio at
     * full window width and reapplied in onResume.
     */
    public static int gao;
    /**
     * Insets parsed from the first array of the frame's border_params, used as top, bottom, left
     * and right (indices 0 to 3) to slice the frame image into corners and edges.
     */
    private List<Integer> integerList;
    /**
     * Insets from the second array of border_params in the same top, bottom, left, right order;
     * they set where the photo sits in the composed bitmap and how large that bitmap is.
     */
    private List<Integer> integerListTwo;
    private Bitmap mainImg;
    private Bitmap newBitmap;
    private int newW;
    private int newH;
    private Canvas canvas;
    private Bitmap scaleBitmap2;
    private Bitmap scaleBitmap5;
    private Bitmap scaleBitmap7;
    private Bitmap bitmap1New;
    private Bitmap bitmap3New;
    private Bitmap bitmap8New;
    private Bitmap scaleBitmap4;
    private Bitmap bitmap6New;
    /**
     * Drawable resource ids read from R.array.image_zhi in initview.
     */
    private List<Integer> list_zhi;
    private int pay_two;
    /**
     * Incremented on each placeNew call so that only the newest composition is shown when several
     * worker threads finish out of order.
     */
    private int placeSeq;

    /**
     * Built during field initialization on the main thread, so handleMessage runs on the UI thread
     * and may touch views.
     */
    private TaskHandler shandler = new TaskHandler();
    /**
     * Photo paths for this session; onCreate replaces it with the list passed in the intent.
     */
    public static List<String> list_img = new ArrayList<>();
    /**
     * Copy of list_img in which each entry is swapped for its screenshot path once that photo is
     * confirmed with a scene.
     */
    public static List<String> list_img_cut = new ArrayList<>();
    /**
     * Scene URL consumed once by onResume and then reset to the empty string.
     */
    public static String strScene = "";
    public static String strKuang;
    /**
     * attach_url of every frame from the 717 response; stays null until that first load, which is
     * what decides whether a click fetches frames or picks one locally.
     */
    public List<String> list_kuang;
    /**
     * Scenes for landscape or square photos (proportion 0, fetched with mount type 1).
     */
    public static List<ScenePicListNew> scenepiclistnewOne;
    /**
     * Scenes for portrait photos (proportion 1, fetched with mount type 0).
     */
    public static List<ScenePicListNew> scenepiclistnewTwo;

    /**
     * Scene currently applied; onResume passes it to applyScenePic again, so it must be set before
     * the scene picker returns.
     */
    public static ScenePicListNew scenePicListNew;
    private List<GsonKuang> list_GsonKuang;
    /**
     * Index into list_GsonKuang of the frame that placeNew is drawing.
     */
    public static int position;
    /**
     * Selects which scene list a 711 response fills and which list tv_qie hands to the scene
     * picker; it has to be set before getAllMearl is called.
     */
    private int proportion;
    /**
     * width, height, left, top_2 and getx describe rl_tu's pixel size and offset inside rl_bottom;
     * applyScenePic computes them and onResume reuses them.
     */
    public static int width;
    private int tian;
    public static int height;
    public static int top_2;
    public static int left;
    public static float getx;
    private int live;
    /**
     * Set when the scene picker is opened, so onResume relays the layout only once after
     * returning.
     */
    private boolean gai = false;
    private SmallDialog smallDialog;
    private int tid;
    private String zhutu;
    /**
     * When true, next() only closes this screen instead of forwarding.
     */
    private boolean next = false;
    public static int sum;
    /**
     * Chooses the destination in next(), from 0 to 4.
     */
    private int auction = 0;
    private int category_id = 0;

    private int day;
    private String image;
    private int type;
    private int scene;
    /**
     * Margin in dp around image_zhu_tu applied in onResume; restored to 20 for each new photo.
     */
    public static int margin = 20;
    /**
     * Number of extra compression passes lubanPic has already made.
     */
    int luban = 0;
    private Integer kazhiColor;

    /**
     * imgwidth and imgheight give an explicit size for image_zhu_tu in onResume when imgheight is
     * positive. imageNow, when not empty, replaces the current photo path there.
     */
    public static int kuan;
    public static int imgwidth;
    public static int imgheight;
    public static String imageNow;
    /**
     * True when the user chose no scene; the photo itself is then the background and is stored
     * without a screenshot.
     */
    public static boolean wu = false;


    /**
     * Fetches the scene list for the given mount type on a worker thread and posts the raw string
     * as what 711. On ApiException the payload stays null, and the handler ignores null payloads.
     */
    public void getAllMearl(int mountType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) ActivityReleaseScenarios.this
                        .getApplication();
                String data = null;
                Message message = new Message();
                message.what = 711;
                try {
                    data = new Api.Vip().getMountFreeList(mountType);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = data;
                shandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Same request as getAllMearl but posted as what 717, so the handler parses the reply as a
     * frame list; callers pass mount type 2.
     */
    public void getSceneAndKuang(final int mountType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) ActivityReleaseScenarios.this
                        .getApplication();
                String data = null;
                Message message = new Message();
                message.what = 717;
                try {
                    data = new Api.Vip().getMountFreeList(mountType);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = data;
                shandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Forwarded unchanged to CropActivity by next().
     */
    private int chuType;

    /**
     * Reads the intent extras, copies the photo list, builds the views and listeners, then records
     * the current photo in Bimp.address and calls next().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        list_img.clear();
        list_img_cut.clear();
        Intent intent = getIntent();
        // The list extra must hold at least one path, because list_img.get(diji) is read later in
        // this method.
        list_img = (List<String>) getIntent().getSerializableExtra("list");

        if (intent.hasExtra("auction")) {
            auction = intent.getIntExtra("auction", 0);
        }
        if (intent.hasExtra("pay_two")) {
            pay_two = intent.getIntExtra("pay_two", 0);
        }

        live = intent.getIntExtra("live", 0);
        tid = intent.getIntExtra("tid", 0);
        day = intent.getIntExtra("day", 0);
        // Keeps a parallel copy so that screenshot paths can replace entries without losing the
        // original photo paths.
        for (int a = 0; a < list_img.size(); a++) {
            list_img_cut.add(list_img.get(a));
        }
        type = intent.getIntExtra("type", 0);
        scene = intent.getIntExtra("scene", 0);
        zhutu = intent.getStringExtra("zhutu");

        //判断上一个页面传来的值决定进来之前的页面
        if (getIntent().hasExtra("next")) {
            next = getIntent().getBooleanExtra("next", false);
        }

        if (getIntent().hasExtra("category_id")) {
            category_id = getIntent().getIntExtra("category_id", 0);
        }
        chuType = intent.getIntExtra("chuType", 0);

        x1 = UnitSociax.dip2px(this, 20);

        smallDialog = new SmallDialog(this, getString(R.string.please_wait));

        // Views must be bound before initListener attaches click handlers to them.
        initview();
        initListener();
        initData();

        // diji is static and cleared only in finish, so on a fresh start this is normally the
        // first photo.
        Bimp.address.add(list_img.get(diji));
        next();
    }

    private void initListener() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the scene background and the framed photo must already be loaded; otherwise
                // a toast is shown and nothing advances.
                if (image_background.getDrawable() != null && image_zhu_tu.getDrawable() != null) {
                    smallDialog.show();
                    // Hides the two overlay buttons and disables Next so that neither appears in
                    // the screenshot and repeated taps are blocked; all of them are restored after
                    // 200 ms.
                    tv_qie.setVisibility(View.GONE);
                    tv_wu.setVisibility(View.GONE);
                    tv_next.setEnabled(false);

                    // With a scene in use, rl_bottom is captured to a timestamped jpg on external
                    // storage. A media-scan broadcast is sent for the file, and its path replaces
                    // this photo's entry in list_img_cut and is added to Bimp.address. With no
                    // scene, the original path is stored instead.
                    if (wu == false) {
                        File fileroot = new File(Environment.getExternalStorageDirectory(), "zhenji_jietu");
                        //判断是否存在，没有则创建
                        if (!fileroot.exists()) {
                            fileroot.mkdirs();
                        }
                        String path = Environment.getExternalStorageDirectory() + "/zhenji_jietu/" + System.currentTimeMillis() + ".jpg";
                        UnitSociax.getScreenHot(rl_bottom, path);
                        Uri uri = Uri.fromFile(new File(path));
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(intent);
                        list_img_cut.set(diji, path);
                        Bimp.address.add(list_img_cut.get(diji));
                    } else {
                        Bimp.address.add(list_img.get(diji));
                    }
                    diji++;
                    // Past the last photo the flow is handed to next(); otherwise the following
                    // photo is prepared in the same way.
                    if (diji >= list_img.size()) {
                        next();
                    } else {
                        // placeNew reads the image field, so it must point at the new photo before
                        // a scene is applied.
                        image = list_img.get(diji);
                        // Relabels the button when the final photo is reached.
                        if (diji == list_img.size() - 1) {
                            tv_next.setText("下一步");
                        }
                        // Portrait photos use the portrait scene list and all others the landscape
                        // list. Math.random() times size truncates to a valid index; for example,
                        // with 5 scenes, 0.93 gives 4.
                        if (PhoneZoom.Width(list_img.get(diji)) < PhoneZoom.Height(list_img.get(diji))) {
                            if (scenepiclistnewTwo != null) {
                                sum = (int) (Math.random() * scenepiclistnewTwo.size());
                                scenePicListNew = scenepiclistnewTwo.get(sum);
                                applyScenePic(scenepiclistnewTwo.get(sum));
                            } else {
                                // proportion is set before the fetch so that the 711 handler
                                // stores the reply in the portrait list and applies it.
                                proportion = 1;
                                getAllMearl(0);
                            }
                            if (list_kuang == null) {
                                getSceneAndKuang(2);
                            } else {
                                // This local variable shadows the static position, which placeNew
                                // reads, so only strKuang and the cached file change here.
                                int position = new Random().nextInt(list_kuang.size());
                                strKuang = list_kuang.get(position);
                                place(list_kuang.get(position));
                            }
                        } else {
                            if (scenepiclistnewOne != null) {
                                sum = (int) (Math.random() * scenepiclistnewOne.size());
                                scenePicListNew = scenepiclistnewOne.get(sum);
                                applyScenePic(scenepiclistnewOne.get(sum));
                            } else {
                                proportion = 0;
                                getAllMearl(1);
                            }
                            if (list_kuang == null) {
                                getSceneAndKuang(2);
                            } else {
                                int position = new Random().nextInt(list_kuang.size());
                                strKuang = list_kuang.get(position);
                                place(list_kuang.get(position));
                            }
                        }
                    }
                    // Resets per-photo state so each photo starts with the default margin, visible
                    // buttons and a scene.
                    margin = 20;
                    tv_qie.setVisibility(View.VISIBLE);
                    tv_wu.setVisibility(View.VISIBLE);
                    wu = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_next.setEnabled(true);
                            smallDialog.dismiss();
                        }
                    }, 200);
                } else {
                    ToastUtils.showLongToast("图片还未显示完全，无法下一步");
                }
            }
        });

        // Opens ActivityScene with the frame URLs and the scene list matching the current
        // orientation, using request code 1. gai makes onResume rebuild the layout from the shared
        // static values when this screen returns.
        tv_qie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityReleaseScenarios.this, ActivityScene.class);
                intent.putExtra("tian", 1);
                intent.putStringArrayListExtra("list_kuang", (ArrayList<String>) list_kuang);
                if (proportion == 0) {
                    intent.putParcelableArrayListExtra("list_scenePicListNew", (ArrayList<? extends Parcelable>) scenepiclistnewOne);
                } else if (proportion == 1) {
                    intent.putParcelableArrayListExtra("list_scenePicListNew", (ArrayList<? extends Parcelable>) scenepiclistnewTwo);
                }
                startActivityForResult(intent, 1);
                gai = true;
            }
        });

        // Drops the scene by showing the photo itself as the background and hiding the framed
        // container; wu later makes Next store the original path.
        tv_wu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wu = true;
                Picasso.with(ActivityReleaseScenarios.this).load("file://" + list_img.get(diji)).into(image_background);
                rl_tu.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds the views and reads the image_zhi resource array into list_zhi.
     */
    private void initview() {
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_next = (TextView) findViewById(R.id.tv_next);
        // With a single photo the first screen is already the last one, so the label is set up
        // front.
        if (list_img.size() == 1) {
            tv_next.setText("下一步");
        }

        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        image_background = (ImageView) findViewById(R.id.image_background);
        rl_tu = (RelativeLayout) findViewById(R.id.rl_tu);
        image_zhu_tu = (ImageView) findViewById(R.id.image_zhu_tu);
        tv_qie = (SemiCircleRectView) findViewById(R.id.tv_qie);
        tv_wu = (SemiCircleRectView) findViewById(R.id.tv_wu);
        image_kuang = (ImageView) findViewById(R.id.image_kuang);

        list_zhi = new ArrayList<>();
        TypedArray typedArray = getResources().obtainTypedArray(R.array.image_zhi);
        int n = typedArray.length();
        for (int i = 0; i < n; i++) {
            list_zhi.add(typedArray.getResourceId(i, 0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after the scene picker was opened. In no-scene mode it shows the raw photo;
        // otherwise it rebuilds rl_tu and the background from the static values.
        if (gai == true) {
            if (wu == true) {
                Picasso.with(ActivityReleaseScenarios.this).load("file://" + list_img.get(diji)).into(image_background);
                rl_tu.setVisibility(View.GONE);
            } else {
                // Restores rl_tu from the last computed size and offset before the scene is
                // applied again.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.setMargins(left, top_2, 0, 0);
                rl_tu.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) image_zhu_tu.getLayoutParams();
                // Margin is stored in dp and converted to pixels on each side; for example, 20 dp
                // at a density of 3 gives 60 px.
                layoutParams1.setMargins(UnitSociax.dip2px(ActivityReleaseScenarios.this, margin),
                        UnitSociax.dip2px(ActivityReleaseScenarios.this, margin),
                        UnitSociax.dip2px(ActivityReleaseScenarios.this, margin),
                        UnitSociax.dip2px(ActivityReleaseScenarios.this, margin));

                image_zhu_tu.setLayoutParams(layoutParams1);

                // An empty strScene means no new scene was chosen. The literal compared here
                // selects the bundled drawable instead of a URL, and clearing it makes the change
                // apply only once.
                if (!strScene.equals("")) {
                    if (strScene.equals("本地")) {
                        image_background.setImageResource(R.drawable.image_wu_scene);
                    } else {
                        Picasso.with(ActivityReleaseScenarios.this).load(strScene).into(image_background);
                    }
                    strScene = "";
                }

                // Recomputes width, height, left and top_2 for the current scene and overwrites
                // what was restored above; scenePicListNew must not be null here.
                applyScenePic(scenePicListNew);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(UnitSociax.getWindowWidth(ActivityReleaseScenarios.this), gao);
                rl_bottom.setLayoutParams(layoutParams2);

                // A replacement photo path takes over both the image field and the list entry, so
                // the screenshot and next() use it.
                if (StringUtils.isEmpty(imageNow) == false) {
                    image = imageNow;
                    list_img.set(diji, image);
                }

                if (list_GsonKuang != null) {
                    placeNew(list_GsonKuang.get(position));
                }

                // A fresh LayoutParams without margins replaces the margin params set earlier when
                // an explicit size is supplied.
                if (imgheight > 0) {
                    image_zhu_tu.setLayoutParams(new RelativeLayout.LayoutParams(imgwidth, imgheight));
                }
                rl_tu.setVisibility(View.VISIBLE);
            }
            gai = false;
        }
    }

    private void initData() {

    }

    /**
     * 修改返回
     */
    @Override
    public void finish() {
        super.finish();
        diji = 0;
        paperboard = 0;
        wu = false;
        strScene = "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_scenarios;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    /**
     * Handles worker-thread replies on the UI thread: 711 carries the scene list and 717 carries
     * the frame list.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 711:
                    if (msg.obj != null) {
                        // The reply is parsed into the list chosen by proportion, a random scene
                        // is applied, and the frames are fetched if they have not been loaded yet.
                        if (proportion == 0) {
                            Gson gsonScenes = new GsonBuilder().serializeNulls().create();
                            Type listType = new TypeToken<List<ScenePicListNew>>() {
                            }.getType();
                            scenepiclistnewOne = gsonScenes.fromJson(msg.obj.toString(), listType);

                            sum = (int) (Math.random() * scenepiclistnewOne.size());
                            scenePicListNew = scenepiclistnewOne.get(sum);
                            applyScenePic(scenepiclistnewOne.get(sum));
                        } else if (proportion == 1) {
                            Gson gsonScenes = new GsonBuilder().serializeNulls().create();
                            Type listType = new TypeToken<List<ScenePicListNew>>() {
                            }.getType();
                            scenepiclistnewTwo = gsonScenes.fromJson(msg.obj.toString(), listType);

                            sum = (int) (Math.random() * scenepiclistnewTwo.size());
                            scenePicListNew = scenepiclistnewTwo.get(sum);
                            applyScenePic(scenepiclistnewTwo.get(sum));
                        }
                        if (list_kuang == null) {
                            getSceneAndKuang(2);
                        }
                    }
                    break;
                // Maps each frame to its attach_url for list_kuang, then picks a random index as
                // position and draws that frame; for example, with 3 frames nextInt(3) returns 0
                // to 2.
                case 717: {
                    if (msg.obj != null) {
                        Gson gsonKuang = new GsonBuilder().serializeNulls().create();
                        Type listType = new TypeToken<List<GsonKuang>>() {
                        }.getType();
                        list_GsonKuang = gsonKuang.fromJson(msg.obj.toString(), listType);

                        list_kuang = new ArrayList<>();
                        for (int a = 0; a < list_GsonKuang.size(); a++) {
                            list_kuang.add(list_GsonKuang.get(a).getAttach_url());
                        }
                        int i = new Random().nextInt(list_kuang.size());
                        strKuang = list_kuang.get(i);
                        position = i;
                        placeNew(list_GsonKuang.get(position));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Sizes rl_bottom to the scene at full window width and fits the photo inside the scene's slot
     * rectangle, keeping the photo's aspect ratio and centering it. Slot coordinates are in scene
     * pixels and are scaled by getx.
     */
    private void applyScenePic(ScenePicListNew scenePicListNew) {
        // Multiplies before dividing to limit integer truncation; for example, a 1080 px window
        // and a 1000x1500 scene give gao = 1620.
        gao = UnitSociax.getWindowWidth(ActivityReleaseScenarios.this) * scenePicListNew.getAttach_height() / scenePicListNew.getAttach_width();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UnitSociax.getWindowWidth(ActivityReleaseScenarios.this), gao);
        rl_bottom.setLayoutParams(layoutParams);

        //获取本地图片大小
        int width_local = PhoneZoom.Width(list_img.get(diji));
        int height_local = PhoneZoom.Height(list_img.get(diji));

        // Scale from scene pixels to screen pixels; for the example above, 1080 / 1000 = 1.08.
        getx = (float) UnitSociax.getWindowWidth(ActivityReleaseScenarios.this) / scenePicListNew.getAttach_width();

        //本地图片为横图
        if (width_local > height_local) {
            if (scenePicListNew.getAttach_url().equals("本地")) {
                image_background.setImageResource(R.drawable.image_wu_scene);
            } else {
                Picasso.with(ActivityReleaseScenarios.this).load(scenePicListNew.getAttach_url()).into(image_background);
            }

            // If the photo is narrower than the slot, its height fills the slot. For example, a
            // 4000x3000 photo (1.33) in a 600x400 slot (1.5) gives height 432, width 576, and left
            // = 1.08 × (slotLeft + 300) − 288.
            if ((float) width_local / height_local < (float) scenePicListNew.getWidth() / scenePicListNew.getHeight()) {
                height = (int) (scenePicListNew.getHeight() * getx);
                width = (int) (height * ((float) width_local / height_local));
                left = (int) (getx * (scenePicListNew.getLeft() + scenePicListNew.getWidth() / 2) - width / 2);
                top_2 = (int) (getx * (scenePicListNew.getTop() + scenePicListNew.getHeight() / 2) - height / 2);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width, height);
                layoutParams1.setMargins(left, top_2, 0, 0);
                rl_tu.setLayoutParams(layoutParams1);
            } else {
                // Otherwise the width fills the slot and the height follows the photo's ratio;
                // top_2 centers it vertically in the slot.
                width = (int) (getx * scenePicListNew.getWidth());
                height = (int) ((float) height_local / width_local * width);
                left = (int) (getx * (scenePicListNew.getLeft() + scenePicListNew.getWidth() / 2) - width / 2);
                top_2 = (int) (scenePicListNew.getTop() * getx + (scenePicListNew.getHeight() * getx / 2.0F - height / 2));
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width, height);
                layoutParams1.setMargins(left, top_2, 0, 0);
                rl_tu.setLayoutParams(layoutParams1);
            }
        } else if (width_local < height_local) {
            if (scenePicListNew.getAttach_url().equals("本地")) {
                image_background.setImageResource(R.drawable.image_wu_scene);
            } else {
                Picasso.with(ActivityReleaseScenarios.this).load(scenePicListNew.getAttach_url()).into(image_background);
            }
            // Portrait photos use the same narrower-than-slot test and fitting rule as the
            // landscape branch.
            if ((float) width_local / height_local < (float) scenePicListNew.getWidth() / scenePicListNew.getHeight()) {
                height = (int) (getx * scenePicListNew.getHeight());
                width = (int) (height * ((float) width_local / height_local));
                left = (int) (getx * (scenePicListNew.getLeft() + scenePicListNew.getWidth() / 2) - width / 2);
                top_2 = (int) (getx * (scenePicListNew.getTop() + scenePicListNew.getHeight() / 2) - height / 2);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width, height);
                layoutParams1.setMargins(left, top_2, 0, 0);
                rl_tu.setLayoutParams(layoutParams1);
            } else {
                width = (int) (getx * scenePicListNew.getWidth());
                height = (int) ((float) height_local / width_local * width);
                left = (int) (getx * (scenePicListNew.getLeft() + scenePicListNew.getWidth() / 2) - width / 2);
                top_2 = (int) (scenePicListNew.getTop() * getx + (scenePicListNew.getHeight() * getx / 2.0F - height / 2));
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width, height);
                layoutParams1.setMargins(left, top_2, 0, 0);
                rl_tu.setLayoutParams(layoutParams1);
            }
        } else {
            if (scenePicListNew.getAttach_url().equals("本地")) {
                image_background.setImageResource(R.drawable.image_wu_scene);
            } else {

                Picasso.with(ActivityReleaseScenarios.this).load(scenePicListNew.getAttach_url()).into(image_background);
            }
            // A square photo takes a square side equal to the scaled slot height and is centered
            // on the slot.
            height = (int) (getx * scenePicListNew.getHeight());
            width = (int) (getx * scenePicListNew.getHeight());

            left = (int) (getx * (scenePicListNew.getLeft() + scenePicListNew.getWidth() / 2) - width / 2);
            top_2 = (int) (getx * (scenePicListNew.getTop() + scenePicListNew.getHeight() / 2) - height / 2);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(height, height);
            layoutParams1.setMargins(left, top_2, 0, 0);
            rl_tu.setLayoutParams(layoutParams1);
        }
        // Before the frames arrive list_GsonKuang is null; the resulting exception is caught so
        // the layout still becomes visible.
        try {
            placeNew(list_GsonKuang.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        rl_tu.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a frame around the current photo on a worker thread. The frame image is cut into
     * corners and edges with integerList, the edges are stretched to fit, and the photo is drawn
     * at the integerListTwo offset; the result gets a shadow on the UI thread.
     */
    public void placeNew(final GsonKuang gsonKuang) {
        if (ObjectUtils.isEmpty(gsonKuang)) {
            return;
        }
        // Captured before the thread starts so that a later call can supersede this one.
        final int seq = ++placeSeq;

        new Thread(new Runnable() {
            @Override
            public void run() {
                File fileroot = new File(Environment.getExternalStorageDirectory(), ".zhenji_kuang");
                if (!fileroot.exists()) {
                    fileroot.mkdirs();
                }
                // Serializes compositions because they share fields such as mainImg, newBitmap,
                // canvas and the inset lists.
                synchronized (ActivityReleaseScenarios.this) {
                try {
                    String urlUrl = gsonKuang.getAttach_url();
                    // The cache file name is the MD5 of the URL, so each frame is downloaded only
                    // once.
                    String fileName = UnitSociax.string2MD5(urlUrl);
                    String path = Environment.getExternalStorageDirectory() + "/.zhenji_kuang/" + fileName + ".png";
                    if (!new File(path).exists()) {
                        UnitSociax.saveUrlImg(urlUrl, path);
                    }
                    Uri uri = Uri.fromFile(new File(path));
                    // A mutable ARGB_8888 copy is made before slicing.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri).copy(Bitmap.Config.ARGB_8888, true);

                    // border_params must be a JSON array of two integer arrays; missing entries
                    // throw and end this composition in the catch below.
                    List list = JSON.parseArray(gsonKuang.getBorder_params(), JSONArray.class);
                    JSONArray list1 = (JSONArray) list.get(0);
                    integerList = JSON.parseArray(JSON.toJSONString(list1), Integer.class);

                    JSONArray list2 = (JSONArray) list.get(1);
                    integerListTwo = JSON.parseArray(JSON.toJSONString(list2), Integer.class);

                    Gson gson = new Gson();

                    Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, integerListTwo.get(2), integerListTwo.get(0));
                    Bitmap bitmap2 = Bitmap.createBitmap(bitmap, integerList.get(2), 0, bitmap.getWidth() - integerList.get(2) - integerList.get(3), integerList.get(0));
                    Bitmap bitmap3 = Bitmap.createBitmap(bitmap, bitmap.getWidth() - integerListTwo.get(3), 0, integerListTwo.get(3), integerListTwo.get(0));
                    Bitmap bitmap4 = Bitmap.createBitmap(bitmap, 0, integerList.get(0), integerList.get(2), bitmap.getHeight() - integerList.get(0) - integerList.get(1));
                    Bitmap bitmap5 = Bitmap.createBitmap(bitmap, bitmap.getWidth() - integerList.get(3), integerList.get(0), integerList.get(3), bitmap.getHeight() - integerList.get(0) - integerList.get(1));
                    Bitmap bitmap6 = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - integerListTwo.get(1), integerListTwo.get(2), integerListTwo.get(1));
                    Bitmap bitmap7 = Bitmap.createBitmap(bitmap, integerList.get(2), bitmap.getHeight() - integerList.get(1), bitmap.getWidth() - integerList.get(2) - integerList.get(3), integerList.get(1));
                    Bitmap bitmap8 = Bitmap.createBitmap(bitmap, bitmap.getWidth() - integerListTwo.get(3), bitmap.getHeight() - integerListTwo.get(1), integerListTwo.get(3), integerListTwo.get(1));

                    // Decodes the current photo at full size, which sets the composed bitmap's
                    // inner area.
                    Bitmap mainImgOld = ImageUtils.getBitmap(image);
                    mainImg = mainImgOld;

                    int widthOld = mainImg.getWidth();
                    int heightOld = mainImg.getHeight();
                    int newWNew = widthOld;
                    int newHNew = heightOld;

                    bitmap1New = Bitmap.createBitmap(bitmap, 0, 0, integerList.get(2), integerList.get(0));
                    bitmap3New = Bitmap.createBitmap(bitmap, bitmap.getWidth() - integerList.get(3), 0, integerList.get(3), integerList.get(0));
                    bitmap6New = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - integerList.get(1), integerList.get(2), integerList.get(1));
                    bitmap8New = Bitmap.createBitmap(bitmap, bitmap.getWidth() - integerList.get(3), bitmap.getHeight() - integerList.get(1), integerList.get(3), integerList.get(1));
                    // Output size is the photo plus the integerListTwo insets; for example, an
                    // 800x600 photo with [50, 50, 40, 40] gives 880x700.
                    newW = integerListTwo.get(2) + integerListTwo.get(3) + newWNew;
                    newH = integerListTwo.get(0) + integerListTwo.get(1) + newHNew;
                    // The top and bottom strips keep their height and stretch to the width between
                    // the left and right insets. The side strips stretch to the height between the
                    // top and bottom corners.
                    scaleBitmap2 = ImageUtils.scale(bitmap2, newW - integerList.get(2) - integerList.get(3), bitmap2.getHeight());
                    scaleBitmap7 = ImageUtils.scale(bitmap7, newW - integerList.get(2) - integerList.get(3), bitmap7.getHeight());
                    scaleBitmap4 = ImageUtils.scale(bitmap4, bitmap4.getWidth(), newH - bitmap1New.getHeight() - bitmap6New.getHeight());
                    scaleBitmap5 = ImageUtils.scale(bitmap5, bitmap5.getWidth(), newH - bitmap3New.getHeight() - bitmap8New.getHeight());


                    newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);

                    canvas = new Canvas(newBitmap);
                    Paint shadowPaint = new Paint();
                    shadowPaint.setColor(Color.TRANSPARENT);

                    Rect shadowRect = new Rect(0, 0, newW, newH);
                    canvas.drawRect(shadowRect, shadowPaint);

                    //拼接
                    canvas.drawBitmap(mainImg, integerListTwo.get(2), integerListTwo.get(0), null);

                    canvas.drawBitmap(scaleBitmap2, bitmap1New.getWidth() + 0, 0, null);
                    canvas.drawBitmap(scaleBitmap4, 0, bitmap1New.getHeight(), null);

                    canvas.drawBitmap(scaleBitmap5, newW - integerList.get(3), bitmap1New.getHeight(), null);
                    canvas.drawBitmap(scaleBitmap7, bitmap1New.getWidth(), newH - integerList.get(1), null);

                    canvas.drawBitmap(bitmap1New, 0, 0, null);
                    canvas.drawBitmap(bitmap3New, newW - integerList.get(3), 0, null);
                    canvas.drawBitmap(bitmap6New, 0, newH - integerList.get(1), null);
                    canvas.drawBitmap(bitmap8New, newW - integerList.get(3), newH - integerList.get(1), null);

                    bitmap1.recycle();
                    bitmap2.recycle();
                    bitmap3.recycle();
                    bitmap4.recycle();
                    bitmap5.recycle();
                    bitmap6.recycle();
                    bitmap7.recycle();
                    bitmap8.recycle();


                    // The composition is published through a final local. A stale result, whose
                    // seq no longer matches placeSeq, is dropped on the UI thread.
                    final Bitmap composed = newBitmap;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (seq != placeSeq) {
                                return;
                            }
                            Bitmap shadowBitmap = drawImageDropShadow(composed);

                            image_zhu_tu.setImageBitmap(shadowBitmap);
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                }
            }
        }).start();


    }

    /**
     * 创建图片存储目录
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        file.mkdirs();
        return path;
    }

    /**
     * Compresses the image with Luban into getPath(), leaving files under 50 KB untouched and
     * skipping empty paths and gifs.
     */
    private void lubanPic(String url) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        Luban.with(ActivityReleaseScenarios.this)
                .load(url)
                .ignoreBy(50)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        smallDialog.dismiss();
                        if (ObjectUtils.isNotEmpty(file)) {
                            Bitmap bitmap = ImageUtils.getBitmap(file);
                            int w = bitmap.getWidth();
                            Log.i("andluban", "onSuccess: " + w);
                            // Output wider than 1080 px is compressed again, up to two extra
                            // passes. The result then becomes the current photo, and the scene
                            // list for its orientation is fetched.
                            if (w > 1080) {
                                if (luban < 2) {
                                    luban++;
                                    lubanPic(file.getAbsolutePath());
                                } else {
                                    Picasso.with(ActivityReleaseScenarios.this).load(file).into(image_zhu_tu);
                                    image = file.getAbsolutePath();
                                    list_img.set(diji, image);
                                    if (PhoneZoom.Width(list_img.get(diji)) < PhoneZoom.Height(list_img.get(diji))) {
                                        proportion = 1;
                                        getAllMearl(0);
                                    } else {
                                        proportion = 0;
                                        getAllMearl(1);
                                    }
                                }
                            } else {
                                Picasso.with(ActivityReleaseScenarios.this).load(file).into(image_zhu_tu);
                                image = file.getAbsolutePath();
                                list_img.set(diji, image);
                                if (PhoneZoom.Width(list_img.get(diji)) < PhoneZoom.Height(list_img.get(diji))) {
                                    proportion = 1;
                                    getAllMearl(0);
                                } else {
                                    proportion = 0;
                                    getAllMearl(1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        smallDialog.dismiss();

                    }
                }).launch();
    }

    /**
     * 添加阴影
     *
     * @param originalBitmap 原图
     * @return 带阴影的图片
     */
    private Bitmap drawImageDropShadow(Bitmap originalBitmap) {
        BlurMaskFilter blurFilter = new BlurMaskFilter(5, BlurMaskFilter.Blur.SOLID);
        Paint shadowPaint = new Paint();
        shadowPaint.setAlpha(90);
        shadowPaint.setColor(getResources().getColor(R.color.graynew));//阴影颜色
        shadowPaint.setMaskFilter(blurFilter);

        int[] offsetXY = new int[2];
        Bitmap shadowBitmap = originalBitmap.extractAlpha(shadowPaint, offsetXY);
        Bitmap shadowImage32 = shadowBitmap.copy(Bitmap.Config.ARGB_8888, true);

        Canvas c = new Canvas(shadowImage32);
        c.drawBitmap(originalBitmap, 0, 0, null);//此为原图+阴影
        shadowBitmap.recycle();
        return shadowImage32;
    }

    //下载并缓存边框图片
    public void place(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File fileroot = new File(Environment.getExternalStorageDirectory(), ".zhenji_kuang");
                if (!fileroot.exists()) {
                    fileroot.mkdirs();
                }
                try {
                    String fileName = UnitSociax.string2MD5(url);
                    String path = Environment.getExternalStorageDirectory() + "/.zhenji_kuang/" + fileName + ".9.png";
                    if (!new File(path).exists()) {
                        UnitSociax.saveUrlImg(url, path);
                    }
                    Uri uri = Uri.fromFile(new File(path));
                    MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                    ActivityReleaseScenarios.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int sdkInt = Build.VERSION.SDK_INT;
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Leaves the screen: with next set it only closes. Otherwise auction 0, 1 and 3 open
     * CropActivity with the first photo path and different extras, 2 returns the first path as a
     * result, and 4 opens ActivityNewAuctionGood with the zhutu extra. Any other value does
     * nothing.
     */
    private void next() {
        if (next == true) {
            finish();
        } else {
            if (auction == 0) {
                Intent intent = new Intent(ActivityReleaseScenarios.this, CropActivity.class);
                intent.putExtra("type", 26);
                intent.putExtra("is_original", false);
                intent.putExtra("tian", 3);
                intent.putExtra("chuType", chuType);
                intent.putExtra("scene", scene);
                intent.putExtra("pay_two", pay_two);
                intent.putExtra("zhutu", list_img.get(0));
                if (pay_two == 2 || pay_two == 3) {
                    intent.putExtra("pay_two", pay_two);
                }
                startActivity(intent);
                finish();
            } else {
                if (auction == 1) {
                    Intent intent1 = new Intent(ActivityReleaseScenarios.this, CropActivity.class);
                    intent1.putExtra("type", 26);
                    intent1.putExtra("is_original", false);
                    intent1.putExtra("zhutu", list_img.get(0));
                    intent1.putExtra("tian", 2);
                    intent1.putExtra("chuType", chuType);
                    intent1.putExtra("scene", scene);
                    intent1.putExtra("live", live);
                    intent1.putExtra("category_id", category_id);
                    intent1.putExtra("tid", tid);
                    intent1.putExtra("day", day);
                    startActivity(intent1);
                    finish();
                } else {
                    // The caller receives type 26, the scene and the first photo path through
                    // setResult.
                    if (auction == 2) {
                        Intent intent2 = new Intent();
                        intent2.putExtra("type", 26);
                        intent2.putExtra("scene", scene);
                        intent2.putExtra("is_original", false);
                        intent2.putExtra("zhutu", list_img.get(0));
                        setResult(Activity.RESULT_OK, intent2);
                        finish();
                    } else {
                        if (auction == 3) {
                            Intent intent3 = new Intent(ActivityReleaseScenarios.this, CropActivity.class);
                            intent3.putExtra("scene", scene);
                            intent3.putExtra("tian", 4);
                            intent3.putExtra("chuType", chuType);
                            intent3.putExtra("is_original", false);
                            intent3.putExtra("zhutu", list_img.get(0));
                            intent3.putExtra("category_id", category_id);
                            intent3.putExtra("type", type);
                            intent3.putExtra("day", day);
                            startActivity(intent3);
                            finish();
                        } else {
                            if (auction == 4) {
                                Intent intent = new Intent(ActivityReleaseScenarios.this, ActivityNewAuctionGood.class);
                                intent.putExtra("type", 26);
                                intent.putExtra("is_original", false);
                                intent.putExtra("zhutu", zhutu);
                                intent.putExtra("tian", 2);
                                intent.putExtra("chuType", chuType);
                                intent.putExtra("scene", scene);
                                intent.putExtra("live", live);
                                intent.putExtra("category_id", category_id);
                                intent.putExtra("tid", tid);
                                intent.putExtra("day", day);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }
            }
        }
    }
}
