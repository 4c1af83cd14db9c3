package com.quareto.sociax.t4.android.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.ImageKuangAdapter;
import com.quareto.sociax.t4.adapter.ImageSceneAdapter;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.temp.SelectImageListener;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.gson.ScenePicListNew;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.Anim;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ActivityScene extends QuaretoAbscractActivity {

    private TextView tv_shop_title;
    private TextView tv_kuang, huan_tv;
    private ImageView image_qr_code;
    private List<GsonKuang> list_GsonKuang;
    private List<String> list_kuang;
    private ImageSceneAdapter sceneAdapter;
    public ImageView image_zhu, image_scene_kuang;
    private RecyclerView scene_rcv;
    private LinearLayout li_top;
    private RelativeLayout bianju_rl;
    private RelativeLayout rl_sear;
    private SeekBar progress_two;
    private Matrix matrix = new Matrix();
    private PointF start = new PointF();
    private ImageKuangAdapter kuangAdapter;
    private RelativeLayout rl_sear_two;
    private TaskHandler shandler = new TaskHandler();
    private List<String> list_scene;
    private RelativeLayout no_scene_rl, rl_tu, rl_top_header;
    /**
     * draw is the list mode: 0 for scenes, 1 for frames.
     */
    private int draw, height, width;
    private float getx;
    int progressOne;
    private int goods;
    private int x, y, x1;
    private float scale;
    private File photoFile;
    private float gsss;
    private int uid;
    public List<ScenePicListNew> scenepiclistnew;
    protected SelectImageListener listener_selectImage;
    private boolean huanKuang, noScene, shop, tuScene;
    private String image;
    private int tian;
    private int sum;
    private ScenePicListNew scenepiclistNow;
    private int top_2;
    /**
     * click is the index of the selected frame in list_GsonKuang.
     */
    private int click;
    private int left;

    /**
     * 布局页面监听，监听相框的切换
     */
    private void clickKuang() {
        no_scene_rl.setVisibility(View.GONE);
        tv_shop_title.setText("全部画框");
        tvColor(tv_kuang);
        rl_sear.setVisibility(View.VISIBLE);
        rl_sear_two.setVisibility(View.GONE);
        progress_two.setVisibility(View.VISIBLE);
        bianju_rl.setVisibility(View.VISIBLE);
        // draw set to 1 routes adapter clicks to the frame branch. 0 routes them to scenes.
        draw = 1;
        image_scene_kuang.setImageResource(R.drawable.image_exchange_kuang);
        huan_tv.setText("换\n画框");
        kuangAdapter = new ImageKuangAdapter(ActivityScene.this, list_kuang);
        LinearLayoutManager linearLayoutManager_two = new LinearLayoutManager(ActivityScene.this);
        linearLayoutManager_two.setOrientation(LinearLayoutManager.HORIZONTAL);
        scene_rcv.setLayoutManager(linearLayoutManager_two);
        scene_rcv.setAdapter(kuangAdapter);
        kuangAdapter.setOnItemClickListenner(new ImageKuangAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(int position, String new_url) {//position代表你点击的是哪一个条目，new_url代表的是选中照片的路径
                // One listener serves both modes. The position indexes scenepiclistnew for scenes
                // and list_GsonKuang for frames, so each list must stay aligned with its adapter's
                // data.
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
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("show_camera", false);
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        intent.putStringArrayListExtra("default_list", new ArrayList<String>());
        // Request code 156 must match the album case in onActivityResult.
        startActivityForResult(intent, 156);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        // -1 is Activity.RESULT_OK. Request codes 155 and 156 come from the camera and from
        // selectPhoto().
        if (resultCode == -1) {
            switch (requestCode) {
                case 155://拍照回调
                    Picasso.with(ActivityScene.this).load(listener_selectImage.getImagePath()).into(image_zhu);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, listener_selectImage.photouri));
                    Anim.in(ActivityScene.this);
                    break;
                case 156://相册回调
                    List<String> path_list = imageReturnIntent.getStringArrayListExtra("select_result");
                    imageReturnIntent.getBooleanExtra("select_original", false);
                    // Only the first path is used, which matches max_select_count of 1 in
                    // selectPhoto().
                    Picasso.with(ActivityScene.this).load(path_list.get(0)).into(image_zhu);
                    break;
            }
        }
        // The photoFile.exists() check runs only for request 100. A cancelled result (0) then
        // returns before any later result handling.
        if (requestCode == 100 && photoFile.exists()) {
            if (resultCode == 0) {
                return;
            }
            BitmapFactory.decodeFile(photoFile.getPath());
            image = photoFile.getAbsolutePath();
            // A new photo resets the progress and frame-scene flag, then re-applies the frame at
            // index click.
            tuScene = false;
            progressOne = 0;
            placeNew(list_GsonKuang.get(click));
        }
        if (resultCode == 1009) {
            switch (requestCode) {
                case 1007://场景上传成功或商品上传成功回调使用
                    // Both lists get the new scene at index 0 together, so adapter positions keep
                    // matching scenepiclistnew entries.
                    scenepiclistnew.add(0, (ScenePicListNew) imageReturnIntent.getParcelableExtra("data"));
                    list_scene.add(0, scenepiclistnew.get(0).getAttach_url());
                    sceneAdapter.notifyDataSetChanged();
                    tu((ScenePicListNew) imageReturnIntent.getParcelableExtra("data"));
                    break;
                case 1008://画框回调
                    GsonKuang gsonKuang = JSON.parseObject(imageReturnIntent.getStringExtra("datanew"), GsonKuang.class);
                    // list_GsonKuang and list_kuang are prepended together, so the adapter
                    // position passed to onItemClick indexes list_GsonKuang correctly.
                    list_GsonKuang.add(0, gsonKuang);
                    list_kuang.add(0, list_GsonKuang.get(0).getAttach_url());
                    kuangAdapter.notifyDataSetChanged();
                    placeNew(gsonKuang);
                    break;
            }
        }
        if (resultCode == 1011) {
            // Resets the top area to a 750:1034 portrait ratio. Example: width 1080 gives
            // 1116720/750 = 1488 px.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(UnitSociax.getWindowWidth(ActivityScene.this), UnitSociax.getWindowWidth(ActivityScene.this) * 1034 / 750);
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
        // The API call runs off the main thread. The result goes to shandler as message 1001, with
        // obj left null when the call throws ApiException.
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
        QRCodeWriter writer = new QRCodeWriter();
        String wangzhi;
        // The ii parameter always carries the signed-in user's uid. From the shop the code links
        // to the goods page. Otherwise, a logged-out user gets the index page. Viewing one's own
        // page prefers a non-empty dcode over the uid. Viewing another user uses that user's uid.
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
            // This first encode only fixes the matrix size. The drawn matrix below is encoded
            // again at that size with a UTF-8 hint.
            BitMatrix bitMatrix = writer.encode(wangzhi, BarcodeFormat.QR_CODE, testSize, testSize);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            Hashtable<EncodeHintType, String> hints21 = new Hashtable<EncodeHintType, String>();
            hints21.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix2 = new QRCodeWriter().encode(wangzhi, BarcodeFormat.QR_CODE, width, height, hints21);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are row-major (y * width + x). Set modules become opaque black and
                    // others opaque white.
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
        // With tian set to 1, the chosen scene is also published through a static field of
        // ActivityReleaseScenarios.
        if (tian == 1) {
            ActivityReleaseScenarios.scenePicListNew = scenePicListNew;
        }
        // x and y are the current photo's dimensions. Every fitting branch below compares their
        // ratio with the slot's ratio.
        x = PhoneZoom.Width(image);
        y = PhoneZoom.Height(image);
        gsss = 1f;
        scale = 1f;
        scenepiclistNow = scenePicListNew;
        x1 = UnitSociax.dip2px(ActivityScene.this, 20);
        // Scene height in pixels is the window width scaled by the scene image's aspect ratio, in
        // integer math. getAttach_width() must be nonzero. Example: width 1080 and a 720x960 scene
        // give 1440.
        int attachHeight = UnitSociax.getWindowWidth(ActivityScene.this) * scenePicListNew.getAttach_height() / scenePicListNew.getAttach_width();
        if (noScene) {
            // Without a scene, the height is the screen height minus 175dp for the header, system
            // bars and bottom, less a further 180 px.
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
        // getx is screen pixels per scene-image pixel, so slot coordinates in image pixels become
        // view pixels. Example: 1080 / 720 gives 1.5.
        getx = (float) UnitSociax.getWindowWidth(ActivityScene.this) / (float) scenePicListNew.getAttach_width();
        if (x > y) {
            Picasso.with(ActivityScene.this)
                    .load(scenePicListNew.getAttach_url())
                    .resize(UnitSociax.getWindowWidth(ActivityScene.this), UnitSociax.getWindowWidth(ActivityScene.this) * scenePicListNew.getAttach_height() / scenePicListNew.getAttach_width())
                    .into(image_zhu);
            // The photo is narrower than the slot, so it fills the slot's height and is centred
            // horizontally. Example: slot left 40, top 60, 200x100, getx 1.5, photo 300x400 gives
            // height 150, width 112, left 210-56=154, top 165-75=90.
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
                // The photo is at least as wide as the slot, so it fills the slot's width from the
                // slot's left edge and is centred vertically.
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
            // A square photo (x equal to y) gets a square box sized from the slot height and
            // centred on the slot.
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
        // Re-applies the selected frame at index click over the new layout, so click must still be
        // a valid index into list_GsonKuang.
        if (ObjectUtils.isNotEmpty(list_GsonKuang)) {
            tuScene = true;
            placeNew(list_GsonKuang.get(click));
        }
    }
}
