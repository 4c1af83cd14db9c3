package com.quareto.sociax.t4.android.shop;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.gson.ScenePicListNew;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

/**
 * Screen that frames a picture in a nine-part border: the corners and sides are cut from a border
 * image and the picture fills the centre cell.
 */
public class ActivityScene extends QuaretoAbscractActivity {
    public ImageView image_zhu;
    private Bitmap botLeftCornerBmp;
    private Bitmap topLeftCornerBmp;
    private Bitmap topRightCornerBmp;
    private Bitmap botRightCornerBmp;
    private int botDp;
    private int x;
    private int x1;
    private int y;
    private String image;
    private float getx;
    private Bitmap mainImg;
    private TaskHandler shandler = new TaskHandler();
    private int height;
    private List<Integer> integerListTwo;
    private List<Integer> integerList;
    private RelativeLayout rl_top_header;
    private RelativeLayout rl_tu;
    private LinearLayout li_top;
    private int width;
    private int left;
    private int top_2;
    private int progressJuliOld;
    private ScenePicListNew scenepiclistNow;
    private ImageView bot_left_iv;
    private ImageView bot_mid_iv;
    private ImageView bot_right_iv;
    private ImageView mid_left_iv;
    private ImageView mid_mid_iv;
    private ImageView mid_right_iv;
    private ImageView top_left_iv;
    private ImageView top_mid_iv;
    private ImageView top_right_iv;
    private PointF start = new PointF();

    private void tuNoScene(ScenePicListNew scenepiclistNow) {
        x = PhoneZoom.Width(image);
        y = PhoneZoom.Height(image);
        this.scenepiclistNow = scenepiclistNow;
        x1 = UnitSociax.dip2px(this, 20.0F);
        int windowWidth = UnitSociax.getWindowWidth(this);
        int windowHeight = UnitSociax.getWindowHeight(this);
        botDp = UnitSociax.dip2px(this, 205.0F);
        // The header fills the window minus a fixed 205dp strip at the bottom.
        int headerHeight = windowHeight - botDp;
        RelativeLayout.LayoutParams headerLp = new RelativeLayout.LayoutParams(rl_top_header.getLayoutParams());
        headerLp.width = UnitSociax.getWindowWidth(this);
        headerLp.height = headerHeight;
        rl_top_header.setLayoutParams(headerLp);
        // offset that centres the picture vertically inside a 750x1034 frame
        int topOffset = (UnitSociax.getWindowWidth(this) * 1034 / 750 - UnitSociax.getWindowWidth(this)
                * scenepiclistNow.getAttach_height() / scenepiclistNow.getAttach_width()) / 2;
        // A picture taller than the frame gives a negative offset, so the margin is clamped to 0.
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
        // The picture box takes 90% of the header's height or of the window's width, whichever
        // fits.
        getx = 0.9F;
        float windowWidthF = windowWidth;
        int centeredLeft = (windowWidth - (int) (getx * windowWidthF)) / 2;
        RelativeLayout.LayoutParams tuLp;
        // These ratios use image_zhu's measured size, which is 0 before layout. Float division
        // then yields NaN or Infinity rather than throwing.
        if (x > y) {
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
                // Fit to width. For a 1080 px window, width = (int)(0.9*1080) = 972 and left =
                // (1080-972)/2 = 54.
                width = (int) (getx * windowWidthF);
                height = (int) (width * ((float) y / x));
                left = (windowWidth - width) / 2;
                top_2 = (image_zhu.getHeight() - height) / 2;
                tuLp = new RelativeLayout.LayoutParams(width, height);
                tuLp.setMargins(left, top_2, 0, 0);
            }
        } else if (x < y) {
            // The portrait case compares against the scene's own width and height, not
            // image_zhu's.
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
            // For a square picture, top is placed from the scene's centre scaled by 0.9. For a
            // scene top of 100 and height of 400, (200+100)*0.9 = 270, minus width/2.
            height = (int) (image_zhu.getHeight() * getx);
            width = (int) (height * ((float) x / y));
            left = centeredLeft;
            int sceneTop = scenepiclistNow.getTop();
            top_2 = (int) ((scenepiclistNow.getHeight() / 2 + sceneTop) * getx - width / 2);
            // Both sides use height here.
            tuLp = new RelativeLayout.LayoutParams(height, height);
            tuLp.setMargins(left, top_2, 0, 0);
        }
        rl_tu.setLayoutParams(tuLp);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Builds the nine border cells from data on a worker thread, then applies them on the UI
     * thread. Empty data does nothing.
     */
    public void renderNineImageView(final GsonKuang data) {

        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        progressJuliOld = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Border images are cached on external storage under the MD5 of their URL and
                // downloaded only when the file is missing.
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
                    // border_params must be a JSON array of at least two integer arrays. Index 0
                    // drives the slicing below. Index 1 only feeds values that are computed and
                    // not read.
                    List<JSONArray> jsonArrays = JSON.parseArray(border_params, JSONArray.class);
                    JSONArray borderTwo = (JSONArray) jsonArrays.get(0);
                    String pq = JSON.toJSONString(borderTwo);
                    integerList = JSON.parseArray(pq, Integer.class);
                    JSONArray borderArr = (JSONArray) jsonArrays.get(1);
                    String pq1 = JSON.toJSONString(borderArr);
                    integerListTwo = JSON.parseArray(pq1, Integer.class);


                    mainImg = ImageUtils.getBitmap(image);
                    Bitmap card1 = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    // A mutable ARGB_8888 copy of the decoded border image is what gets sliced.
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
                    // Order of integerList: top height, bottom height, left width, right width.
                    // The names topWidth and bottomWidth hold the left and right widths.
                    final Integer topHight = integerList.get(0);
                    final Integer bottomHight = integerList.get(1);
                    final Integer topWidth = integerList.get(2);
                    final Integer bottomWidth = integerList.get(3);
                    // With a 300x200 border image and [20,30,40,50]: top-left is 40x20 at (0,0),
                    // top-right is 50x20 at (250,0), the top side is 210 wide, and the left side
                    // is 150 high. When the margins reach or exceed the image size, createBitmap
                    // throws and nothing is shown.
                    topLeftCornerBmp = Bitmap.createBitmap(bitmapMerged, 0, 0, topWidth, topHight);
                    topRightCornerBmp = Bitmap.createBitmap(bitmapMerged, bitmapMerged.getWidth() - bottomWidth, 0, bottomWidth, topHight);
                    botLeftCornerBmp = Bitmap.createBitmap(bitmapMerged, 0, bitmapMerged.getHeight() - bottomHight, topWidth, bottomHight);
                    botRightCornerBmp = Bitmap.createBitmap(bitmapMerged, bitmapMerged.getWidth() - bottomWidth, bitmapMerged.getHeight() - bottomHight, bottomWidth, bottomHight);
                    final Bitmap topSideBmp = Bitmap.createBitmap(bitmapMerged, topWidth, 0, bitmapMerged.getWidth() - topWidth - bottomWidth, topHight);
                    final Bitmap botSideBmp = Bitmap.createBitmap(bitmapMerged, topWidth, bitmapMerged.getHeight() - bottomHight, bitmapMerged.getWidth() - topWidth - bottomWidth, bottomHight);
                    final Bitmap leftSideBmp = Bitmap.createBitmap(bitmapMerged, 0, topHight, topWidth, bitmapMerged.getHeight() - topHight - bottomHight);
                    final Bitmap rightSideBmp = Bitmap.createBitmap(bitmapMerged, bitmapMerged.getWidth() - bottomWidth, topHight, bottomWidth, bitmapMerged.getHeight() - topHight - bottomHight);
                    // The image views may only be touched on the main thread, so the slices are
                    // handed over through runOnUiThread.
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
                                    // This reapplies the size and margins last computed by
                                    // tuNoScene. If tuNoScene has not run, these fields are still
                                    // 0.
                                    RelativeLayout.LayoutParams tuViewLp = new RelativeLayout.LayoutParams(rl_tu.getLayoutParams());
                                    tuViewLp.width = width;
                                    tuViewLp.height = height;
                                    tuViewLp.setMargins(left, top_2, 0, 0);
                                    rl_tu.setLayoutParams(tuViewLp);
                                    // The top-left cell is sized to match its corner slice.
                                    RelativeLayout.LayoutParams tuViewLp3 = new RelativeLayout.LayoutParams(topWidth, topHight);
                                    top_left_iv.setLayoutParams(tuViewLp3);
                                }
                            }, 500);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
