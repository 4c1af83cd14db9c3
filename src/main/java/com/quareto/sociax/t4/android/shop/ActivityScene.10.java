package com.quareto.sociax.t4.android.shop;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.io.File;
import java.util.List;

import cn.zhenji.R;

public class ActivityScene extends QuaretoAbscractActivity {

    private TextView tv_changjing, tv_kuang, tv_zhi;
    private RelativeLayout rl_tu;
    private ImageView image_zhu_tu;
    private String image;
    private boolean place;
    private PointF start = new PointF();
    private int newW, newH, height, width;
    private Bitmap mainImg, bitmap1New, bitmap3New, bitmap6New, bitmap8New;
    private Bitmap newBitmap;
    private Canvas canvas;
    private float scale;
    private List<Integer> integerList;
    private List<Integer> integerListTwo;
    private Bitmap scaleBitmap2, scaleBitmap4, scaleBitmap5, scaleBitmap7;
    private SeekBar progress, progress_two;
    private boolean common;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }


    /**
     * Returns bm unchanged and draws nothing on canvas.
     */
    public Bitmap addShadow(Bitmap bm, Canvas canvas, Paint paint) {
        return bm;
    }
    public void placeNewTwo(final GsonKuang data) {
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
                // Frame images are cached under the MD5 of their URL and only downloaded when that
                // file is absent. An existing file is reused as is, even if the remote image has
                // changed.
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
                    // The copy gives a mutable ARGB_8888 bitmap, independent of the decoder's
                    // config.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri).copy(Bitmap.Config.ARGB_8888, true);

                    // Border params must be a JSON array of at least two four-int arrays, read as
                    // [top, bottom, left, right]. The first set sizes the edge strips and the
                    // drawn corners; the second sizes the margins around the main image. Missing
                    // entries throw and are swallowed by the catch below.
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


                    // The image field must hold a readable path before this runs. Otherwise
                    // mainImg has no bitmap, the call throws, and nothing is shown.
                    mainImg = ImageUtils.getBitmap(image);
                    int mainImgW = mainImg.getWidth();
                    int mainImgH = mainImg.getHeight();
                    bitmap1New = Bitmap.createBitmap(bitmap, 0, 0, integerList.get(2), integerList.get(0));
                    bitmap3New = Bitmap.createBitmap(bitmap, bitmap.getWidth() - integerList.get(3), 0, integerList.get(3), integerList.get(0));
                    //取出第6张图需要传入的参数
                    bitmap6New = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - integerList.get(1), integerList.get(2), integerList.get(1));
                    bitmap8New = Bitmap.createBitmap(bitmap, bitmap.getWidth() - integerList.get(3), bitmap.getHeight() - integerList.get(1), integerList.get(3), integerList.get(1));

                    // The canvas is the main image plus the second set's margins. For example,
                    // with a 400x300 image and a second set of [20, 20, 30, 30], the canvas is
                    // 460x340.
                    newW = integerListTwo.get(2) + integerListTwo.get(3) + mainImgW;//画布的宽
                    newH = integerListTwo.get(0) + integerListTwo.get(1) + mainImgH;//画布的高

                    // Edge strips are stretched to fill the gap between corners. With a first set
                    // of [10, 10, 15, 15] on a 460-wide canvas, the top and bottom strips become
                    // 430 wide, and their heights stay unchanged.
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

                    // The main image goes down first so the frame pieces cover its border. Corners
                    // are drawn after the edges so they sit over the strip ends.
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

                    // Only the slices cut at the top of the try are released. The corner and
                    // scaled bitmaps stay in fields for later drawing.
                    bitmap1.recycle();
                    bitmap2.recycle();
                    bitmap3.recycle();
                    bitmap4.recycle();
                    bitmap5.recycle();
                    bitmap6.recycle();
                    bitmap7.recycle();
                    bitmap8.recycle();

                    // When both sets have the same bottom inset, the second slider starts at 25;
                    // otherwise it starts at 50.
                    common = integerList.get(1).equals(integerListTwo.get(1));

                    // Views may only be touched on the main thread. The fields read here were
                    // written by the worker thread before this is posted.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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

    /**
     * Builds a soft grey outline from the bitmap's alpha and draws the original on top of it.
     */
    private Bitmap drawImageDropShadow(Bitmap rawBitmap) {

        BlurMaskFilter blurFilter = new BlurMaskFilter(3,
                BlurMaskFilter.Blur.SOLID);
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(Color.GRAY);
        shadowPaint.setMaskFilter(blurFilter);

        int[] offsetXY = new int[2];
        // extractAlpha fills offsetXY with where the blurred mask sits relative to the source,
        // because the blur can grow the mask beyond the source bounds.
        Bitmap shadowImage = rawBitmap.extractAlpha(shadowPaint, offsetXY);
        // The extracted mask is alpha-only. It is copied to ARGB_8888 so the colours of rawBitmap
        // survive when drawn onto it.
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
                File cache = new File(Environment.getExternalStorageDirectory(), ".demoapp_kuang");
                if (!cache.exists()) {
                    cache.mkdirs();
                }

                try {
                    String imgPath = kuang;
                    String encodeImgPath = UnitSociax.string2MD5(imgPath);
                    // Uses a ".9.png" suffix, so the same URL is cached in a separate file from
                    // the one placeNewTwo uses.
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

    /**
     * Highlights the tapped tab and fades the other two. A view whose id is not one of the three
     * leaves all colours unchanged.
     */
    private void tvColor(TextView view) {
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


}
