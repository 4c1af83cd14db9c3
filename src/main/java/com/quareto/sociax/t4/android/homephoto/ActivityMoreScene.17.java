package com.quareto.sociax.t4.android.homephoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

public class ActivityMoreScene extends QuaretoAbscractActivity {

    /**
     *  画布宽度
     */
    private int width;

    /**
     *  画布高度
     */
    private int height;

    /**
     *  缩放比率
     */
    private float scale = 1;

    private PointF start = new PointF();

    private float huanNewPFour;
    //第四种
    private boolean firstNoScen;

    private Bitmap bitmap1NewFour;
    private Bitmap bitmap3NewFour;
    private Bitmap bitmap6NewFour;
    private Bitmap bitmap8NewFour;
    private boolean common;
    private int heightFour;
    private boolean huanKuangFour;
    private ImageView image_zhu_tu_004;
    private List<Integer> integerListFour;
    private List<Integer> integerListTwoFour;
    private Bitmap mainImgFour;
    private int maxFour;
    private Bitmap newBitmapFour;
    private int newHFour;
    private int newWFour;
    int progressFour;
    private SeekBar progressFourKong;
    private int progressJuliOldFour;
    private SeekBar progress_two_four;
    private RelativeLayout rl_tu_004;
    private Bitmap scaleBitmap2Four;
    private Bitmap scaleBitmap4Four;
    private Bitmap scaleBitmap5Four;
    private Bitmap scaleBitmap7Four;
    private Bitmap scaleImgNowFour;
    private boolean touch;
    private String tuFour;
    private boolean tuScene;
    private int type;
    private int widthFour;

    //第四种：取边框图，切割缩放后与主图合成，再在主线程刷新界面
    public void placeNewFour(final GsonKuang data) {
        // Empty data returns before the progress reset, so the previous distance value survives.
        if (ObjectUtils.isEmpty(data)) return;
        // Reset on the calling thread before the worker starts, so the UI step never sees the old
        // distance.
        progressJuliOldFour = 0;
        new Thread(new Runnable() {

            @Override
            public void run() {
                File file = new File(Environment.getExternalStorageDirectory(), ".zhenji_kuang");
                if (!file.exists())
                    file.mkdirs();
                //获取边框四张图合并
                try {
                    String urlpath = data.getAttach_url();
                    // The frame is cached under the MD5 of its URL and downloaded only when that
                    // file is missing, so a changed image at the same URL is not fetched again.
                    String filename = UnitSociax.string2MD5(urlpath);
                    String path = Environment.getExternalStorageDirectory() + "/.zhenji_kuang/" + filename + ".png";
                    File f = new File(path);
                    if (!f.exists()) {
                        UnitSociax.saveUrlImg(urlpath, path);
                    }
                    Uri frameUri = Uri.fromFile(new File(path));
                    //边框
                    List<com.alibaba.fastjson.JSONArray> border_params;
                    // border_params must hold at least two arrays of at least four ints, read as
                    // [top, bottom, left, right]. The first array gives the slice insets for
                    // corners and edges; the second gives the insets around the main image.
                    border_params = JSON.parseArray(data.getBorder_params(), com.alibaba.fastjson.JSONArray.class);
                    com.alibaba.fastjson.JSONArray one = (com.alibaba.fastjson.JSONArray) border_params.get(0);
                    integerListFour = JSON.parseArray(JSON.toJSONString(one), Integer.class);
                    com.alibaba.fastjson.JSONArray two = (com.alibaba.fastjson.JSONArray) border_params.get(1);
                    integerListTwoFour = JSON.parseArray(JSON.toJSONString(two), Integer.class);
                    //主图片
                    mainImgFour = ImageUtils.getBitmap(tuFour);
                    // 缩放比例，控件宽度未知时保持原尺寸
                    float ratio = 1.0f;
                    // While the layout width is still unknown, ratio stays 1 and the frame is
                    // composed at source size.
                    if (widthFour > 0) {
                        if (!huanKuangFour) {
                            // On a frame change the stored size is kept; otherwise it is re-read
                            // from the layout.
                            widthFour = rl_tu_004.getWidth();
                            heightFour = rl_tu_004.getHeight();
                        }
                        if (huanKuangFour) {
                            // A first frame change adds an eighth of half the shorter side as
                            // margin. For a 500x800 image with insets 50+50 and width 600: 600 /
                            // (500+50+50+31) ≈ 0.951. Later changes reuse the stored ratio.
                            if (huanNewPFour == 0) {
                                if (type == 4) {
                                    firstNoScen = false;
                                }
                                int maxFourNew = mainImgFour.getHeight() > mainImgFour.getWidth() ? mainImgFour.getWidth() / 2 : mainImgFour.getHeight() / 2;
                                ratio = (float) widthFour / (mainImgFour.getWidth() +
                                        integerListTwoFour.get(2) + integerListTwoFour.get(3) + maxFourNew / 8);
                            } else {
                                ratio = huanNewPFour;
                            }
                            tuScene = true;
                            huanKuangFour = false;
                        } else {
                            int maxFourNew = mainImgFour.getHeight() > mainImgFour.getWidth() ? mainImgFour.getWidth() / 2 : mainImgFour.getHeight() / 2;
                            ratio = (float) widthFour / (mainImgFour.getWidth() +
                                    integerListTwoFour.get(2) + integerListTwoFour.get(3));
                        }
                        // Stored so the next frame change can reuse the same scale.
                        huanNewPFour = ratio;
                        if (type == 3) {
                            // Type 3 never scales below a 330 px target width. Type 4 uses 250 px
                            // below.
                            if (widthFour < 330) {
                                huanNewPFour = 330f / (mainImgFour.getWidth() +
                                        integerListTwoFour.get(2) + integerListTwoFour.get(3));
                                ratio = huanNewPFour;
                            }
                        } else if (type == 4) {
                            if (widthFour < 250) {
                                huanNewPFour = 250f / (mainImgFour.getWidth() +
                                        integerListTwoFour.get(2) + integerListTwoFour.get(3));
                                ratio = huanNewPFour;
                            }
                        }
                    }
                    Bitmap bitmapm = MediaStore.Images.Media.getBitmap(getContentResolver(), frameUri);
                    bitmapm = bitmapm.copy(Bitmap.Config.ARGB_8888, true);//得允许修改，不然没效果
                    Gson gson = new Gson();
                    //切割边框
                    int Ao = BigDecimal.valueOf(integerListTwoFour.get(2)).multiply(new BigDecimal(ratio)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int Bo = BigDecimal.valueOf(integerListTwoFour.get(0)).multiply(new BigDecimal(ratio)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int Co = BigDecimal.valueOf(integerListTwoFour.get(3)).multiply(new BigDecimal(ratio)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int Do = BigDecimal.valueOf(integerListTwoFour.get(1)).multiply(new BigDecimal(ratio)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int An = BigDecimal.valueOf(integerListFour.get(2)).multiply(new BigDecimal(ratio)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int Cn = BigDecimal.valueOf(integerListFour.get(3)).multiply(new BigDecimal(ratio)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int Bn = BigDecimal.valueOf(integerListFour.get(0)).multiply(new BigDecimal(ratio)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int Dn = BigDecimal.valueOf(integerListFour.get(1)).multiply(new BigDecimal(ratio)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    // Each region must fit inside the frame bitmap, or createBitmap throws and the
                    // whole method ends in the catch.
                    Bitmap bitmap2 = Bitmap.createBitmap(bitmapm, 0, 0, integerListTwoFour.get(2), integerListTwoFour.get(0));
                    // Top edge strip lying between the two corner insets. bitmap5, 6 and 8 are the
                    // left, right and bottom strips.
                    Bitmap bitmap3 = Bitmap.createBitmap(bitmapm, integerListFour.get(2), 0, bitmapm.getWidth() - integerListFour.get(2) - integerListFour.get(3), integerListFour.get(0));
                    Bitmap bitmap4 = Bitmap.createBitmap(bitmapm, bitmapm.getWidth() - integerListTwoFour.get(3), 0, integerListTwoFour.get(3), integerListTwoFour.get(0));
                    Bitmap bitmap5 = Bitmap.createBitmap(bitmapm, 0, integerListFour.get(0), integerListFour.get(2), bitmapm.getHeight() - integerListFour.get(0) - integerListFour.get(1));
                    Bitmap bitmap6 = Bitmap.createBitmap(bitmapm, bitmapm.getWidth() - integerListFour.get(3), integerListFour.get(0), integerListFour.get(3), bitmapm.getHeight() - integerListFour.get(0) - integerListFour.get(1));
                    Bitmap bitmap7 = Bitmap.createBitmap(bitmapm, 0, bitmapm.getHeight() - integerListTwoFour.get(1), integerListTwoFour.get(2), integerListTwoFour.get(1));
                    Bitmap bitmap8 = Bitmap.createBitmap(bitmapm, integerListFour.get(2), bitmapm.getHeight() - integerListFour.get(1), bitmapm.getWidth() - integerListFour.get(2) - integerListFour.get(3), integerListFour.get(1));
                    Bitmap bitmap9 = Bitmap.createBitmap(bitmapm, bitmapm.getWidth() - integerListTwoFour.get(3), bitmapm.getHeight() - integerListTwoFour.get(1), integerListTwoFour.get(3), integerListTwoFour.get(1));
                    //切割完bitmap放大
                    int mainW = (int) (mainImgFour.getWidth() * ratio);
                    int mainH = (int) (mainImgFour.getHeight() * ratio);
                    // The four corners are cut with the slice insets and only scaled uniformly, so
                    // they keep their shape.
                    bitmap1NewFour = Bitmap.createBitmap(bitmapm, 0, 0, integerListFour.get(2), integerListFour.get(0));
                    bitmap3NewFour = Bitmap.createBitmap(bitmapm, bitmapm.getWidth() - integerListFour.get(3), 0, integerListFour.get(3), integerListFour.get(0));
                    bitmap6NewFour = Bitmap.createBitmap(bitmapm, 0, bitmapm.getHeight() - integerListFour.get(1), integerListFour.get(2), integerListFour.get(1));
                    bitmap8NewFour = Bitmap.createBitmap(bitmapm, bitmapm.getWidth() - integerListFour.get(3), bitmapm.getHeight() - integerListFour.get(1), integerListFour.get(3), integerListFour.get(1));
                    bitmap1NewFour = ImageUtils.scale(bitmap1NewFour, ratio, ratio);
                    bitmap3NewFour = ImageUtils.scale(bitmap3NewFour, ratio, ratio);
                    bitmap6NewFour = ImageUtils.scale(bitmap6NewFour, ratio, ratio);
                    bitmap8NewFour = ImageUtils.scale(bitmap8NewFour, ratio, ratio);
                    // Edge target lengths are computed at source scale first: full framed width
                    // minus both corner widths. The whole strip is then scaled by ratio.
                    newWFour = integerListTwoFour.get(2) + integerListTwoFour.get(3) + mainImgFour.getWidth();
                    newHFour = integerListTwoFour.get(0) + integerListTwoFour.get(1) + mainImgFour.getHeight();
                    scaleBitmap2Four = ImageUtils.scale(bitmap3, newWFour - integerListFour.get(2) - integerListFour.get(3), bitmap3.getHeight());
                    scaleBitmap7Four = ImageUtils.scale(bitmap8, newWFour - integerListFour.get(2) - integerListFour.get(3), bitmap8.getHeight());
                    // Side strips fill the framed height minus the top and bottom corner heights.
                    scaleBitmap4Four = ImageUtils.scale(bitmap5, bitmap5.getWidth(), newHFour - bitmap1NewFour.getHeight() - bitmap6NewFour.getHeight());
                    scaleBitmap5Four = ImageUtils.scale(bitmap6, bitmap6.getWidth(), newHFour - bitmap3NewFour.getHeight() - bitmap8NewFour.getHeight());
                    scaleBitmap2Four = ImageUtils.scale(scaleBitmap2Four, ratio, ratio);
                    scaleBitmap7Four = ImageUtils.scale(scaleBitmap7Four, ratio, ratio);
                    scaleBitmap4Four = ImageUtils.scale(scaleBitmap4Four, ratio, ratio);
                    scaleBitmap5Four = ImageUtils.scale(scaleBitmap5Four, ratio, ratio);
                    //合并新操作
                    newWFour = Ao + Co + mainW;
                    newHFour = Bo + Do + mainH;
                    newBitmapFour = Bitmap.createBitmap(newWFour, newHFour, Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(newBitmapFour);
                    Paint paint = new Paint();
                    paint.setColor(0x00000000);
                    canvas.drawRect(new Rect(0, 0, newWFour, newHFour), paint);
                    scaleImgNowFour = ImageUtils.scale(mainImgFour, ratio, ratio);
                    // The main image is drawn first and the corners last, so corners cover the
                    // ends of the edge strips.
                    canvas.drawBitmap(scaleImgNowFour, Ao, Bo, null);
                    canvas.drawBitmap(scaleBitmap2Four, bitmap1NewFour.getWidth(), 0, null);
                    canvas.drawBitmap(scaleBitmap4Four, 0, bitmap1NewFour.getHeight(), null);
                    // Right and bottom pieces are anchored to the canvas edge by the scaled slice
                    // insets Cn and Dn.
                    canvas.drawBitmap(scaleBitmap5Four, newWFour - Cn, bitmap1NewFour.getHeight(), null);
                    canvas.drawBitmap(scaleBitmap7Four, bitmap1NewFour.getWidth(), newHFour - Dn, null);
                    canvas.drawBitmap(bitmap1NewFour, 0, 0, null);
                    canvas.drawBitmap(bitmap3NewFour, newWFour - Cn, 0, null);
                    canvas.drawBitmap(bitmap6NewFour, 0, newHFour - Dn, null);
                    canvas.drawBitmap(bitmap8NewFour, newWFour - Cn, newHFour - Dn, null);
                    // From here both lists hold insets in pixels of newBitmapFour, not of the
                    // frame source.
                    integerListTwoFour.set(0, Bo);
                    integerListTwoFour.set(1, Do);
                    integerListTwoFour.set(2, Ao);
                    integerListTwoFour.set(3, Co);
                    integerListFour.set(0, Bn);
                    integerListFour.set(1, Dn);
                    integerListFour.set(2, An);
                    integerListFour.set(3, Cn);
                    bitmap2.recycle();
                    bitmap3.recycle();
                    bitmap4.recycle();
                    bitmap5.recycle();
                    bitmap6.recycle();
                    bitmap7.recycle();
                    bitmap8.recycle();
                    bitmap9.recycle();
                    // True when both lists give the same scaled bottom inset. The offset slider
                    // then starts at 25 instead of 50.
                    common = integerListFour.get(1).equals(integerListTwoFour.get(1)) ? true : false;
                    /**
                     * 进度长度
                     */
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Runs on the main thread because views may only be changed there. It
                            // reads the bitmaps the worker set above.
                            Bitmap newBitmap = drawImageDropShadow(newBitmapFour);
                            image_zhu_tu_004.setImageBitmap(newBitmap);
                            int two = 50;
                            if (common) {
                                two = 25;
                                progress_two_four.setProgress(two);
                            } else {
                                progress_two_four.setProgress(two);
                            }
                            int maxFourNew = mainImgFour.getHeight() > mainImgFour.getWidth() ? mainImgFour.getWidth() / 2 : mainImgFour.getHeight() / 2;
                            // A frame change restores the saved distance, and a touch restores the
                            // saved maximum. Otherwise the maximum is half the shorter side and
                            // the start is a twelfth of it: 500x800 gives max 250 and start 20.
                            if (tuScene) {
                                progressFourKong.setProgress(progressFour);
                            } else if (touch) {
                                progressFourKong.setMax(maxFour);
                                touch = false;
                            } else {
                                progressFourKong.setMax(maxFourNew);
                                int jlChuShiZhiFour = maxFourNew / 12;
                                progressFourKong.setProgress(jlChuShiZhiFour);
                            }
                            // A hidden distance slider selects distance mode; otherwise the
                            // horizontal/vertical offsets are applied.
                            if (progressFourKong.getVisibility() == View.GONE) {//距离
                                kazhiJuliFour(progressFour);
                            } else {//水平 垂直
                                progressBar(two, progressFour);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any parse, download, index or bitmap failure is only printed, and the view
                    // keeps its previous image.
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     *  画布对象
     */
    private Canvas canvas ;

}
