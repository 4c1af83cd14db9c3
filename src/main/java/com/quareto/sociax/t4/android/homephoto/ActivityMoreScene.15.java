package com.quareto.sociax.t4.android.homephoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
    private Bitmap mainImgTwo;
    private RelativeLayout rl_tu_002;
    int progressTwo;
    private Bitmap newBitmapTwo;
    private Bitmap bitmap1NewTwo, bitmap3NewTwo,
            bitmap6NewTwo, bitmap8NewTwo, scaleBitmap2Two, scaleBitmap7Two,
            scaleBitmap4Two, scaleBitmap5Two;
    private int newWTwo, newHTwo, widthTwo, heightTwo,maxTwo,progressJuliOldTwo;
    private Canvas canvas;
    private int height;
    private int width;
    private Bitmap scaleImgNowTwo;
    private String tuTwo;
    private boolean huanKuangTwo, tuScene, touch,common;
    private float huanNewPTwo;
    // 最初没有贴入场景
    private boolean firstNoScen;

    // 对应场景类型
    private int type;

    private ImageView image_zhu_tu_002;

    private SeekBar progressTwoKong, progress_two_two;

    private List<Integer> integerListTo,integerListTwoTo;

    private float scale = 1.0F;
    private PointF start = new PointF();

    public void placeNewTwo(final GsonKuang data) {
        // 处理场景信息
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        // 初始
        progressJuliOldTwo=0;
        // Download, decoding and cropping run off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(Environment.getExternalStorageDirectory(), ".zhenji_kuang");
                if (!file.exists()) {
                    file.mkdirs();
                }
                try {
                    String urlPath = data.getAttach_url();
                    // The cache name is the MD5 of the attach URL, so each URL maps to one png. It
                    // is downloaded only when that file is missing.
                    urlPath = UnitSociax.string2MD5(urlPath);
                    String filesPath = Environment. getExternalStorageDirectory() + "/.zhenji_kuang/" + urlPath + ".png";
                    File filesPathFile = new File(filesPath);
                    boolean flagPath = false;
                    flagPath = filesPathFile.exists();
                    if (!flagPath) {
                        UnitSociax.saveUrlImg(data.getAttach_url(),filesPath);
                    }
                    Uri imageUri = Uri.fromFile(new File(filesPath));
                    // 获取此场景底下的参数
                    List<JSONArray> jsonArrays1 = JSON.parseArray(data.getBorder_params(), JSONArray.class);
                    // 第一行
                    JSONArray jsonArray = jsonArrays1.get(0);
                    integerListTo = JSON.parseArray(JSON.toJSONString(jsonArray), Integer.class);
                    JSONArray jsonArray2 = jsonArrays1.get(1);
                    // 第二行
                    integerListTwoTo = JSON.parseArray(JSON.toJSONString(jsonArray2), Integer.class);
                    // A null bitmap here makes the getWidth calls below throw into the catch.
                    mainImgTwo = ImageUtils.getBitmap(tuTwo);
                    // 边框缩放比例
                    float w = 1.0F;
                    // When widthTwo is not positive, w stays 1.0 and the border is drawn at its
                    // source pixel size.
                    if (widthTwo > 0) {
                        // 重置图片大小
                        if (!huanKuangTwo) {
                            // 不是更换边框
                            widthTwo = rl_tu_002.getWidth();
                            heightTwo = rl_tu_002.getHeight();
                        }
                        // 贴新边框
                        if (huanKuangTwo) {
                            // A zero huanNewPTwo means no scale has been remembered yet, so one is
                            // derived from the width. Otherwise the scale of the previous border
                            // is reused.
                            if (huanNewPTwo == 0) {
                                if (type == 2) {
                                    firstNoScen = false;
                                }
                                // 第一次贴边框
                                int newWidth = 0, newHeight = 0;
                                if (mainImgTwo.getHeight() > mainImgTwo.getWidth()) {
                                    newHeight = mainImgTwo.getWidth() / 2;
                                    newWidth = newHeight;
                                } else {
                                    newWidth = mainImgTwo.getHeight() / 2;
                                    newHeight = newWidth;
                                }
                                // Scale so that border plus main image fills widthTwo. E.g.
                                // widthTwo 330, image width 500, sides 30 and 30 give w = 330 /
                                // 560 ≈ 0.589. The result is then 18 + 18 + (int)(500 * 0.589) =
                                // 294, for 330 in total.
                                w = (float) widthTwo
                                        / (mainImgTwo.getWidth() + integerListTwoTo.get(2) + integerListTwoTo.get(3));
                            } else {
                                w = huanNewPTwo;
                            }
                            tuScene = true;
                            // Clearing the flag makes the next call re-read the layout size
                            // instead of reusing the old scale.
                            huanKuangTwo = false;
                        } else {
                            w = (float) widthTwo
                                    / (mainImgTwo.getWidth() + integerListTwoTo.get(2) + integerListTwoTo.get(3));
                        }
                        huanNewPTwo = w;
                        // 处理尺寸
                        if (type == 3) {
                            // 最小宽度330
                            if (widthTwo < 330) {
                                huanNewPTwo = 330.0F
                                        / (mainImgTwo.getWidth() + integerListTwoTo.get(2) + integerListTwoTo.get(3));

                                w = huanNewPTwo;
                            }


                        } else if (type == 4) {
                            // 最小宽度250
                            if (widthTwo < 250) {
                                huanNewPTwo = 250.0F
                                        / (mainImgTwo.getWidth() + integerListTwoTo.get(2) + integerListTwoTo.get(3));

                                w = huanNewPTwo;

                            }
                        }
                    }
                    // 处理边框

                    Bitmap bitmapNew = null;

                    bitmapNew = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    // A mutable ARGB_8888 copy, so the crops keep an alpha channel.
                    bitmapNew = bitmapNew.copy(Bitmap.Config.ARGB_8888, true);
                    Gson gson = new Gson();
                    int newWidthTop = bitmapNew.getWidth(), newSrcHeightTop = bitmapNew.getHeight();
                    int leftDiX, rightDiX, topDiY, bottomDiY, centerLeftDix, centerRightDix, centerTopDix,
                            centerBottomDix;
                    // 左
                    leftDiX = BigDecimal.valueOf(integerListTwoTo.get(2)).multiply(new BigDecimal(w)).setScale(0, 4)
                            .intValue();
                    // 上
                    topDiY = BigDecimal.valueOf(integerListTwoTo.get(0)).multiply(new BigDecimal(w)).setScale(0, 4)
                            .intValue();
                    // 右
                    rightDiX = BigDecimal.valueOf(integerListTwoTo.get(3)).multiply(new BigDecimal(w)).setScale(0, 4)
                            .intValue();
                    // 下
                    bottomDiY = BigDecimal.valueOf(integerListTwoTo.get(1)).multiply(new BigDecimal(w)).setScale(0, 4)
                            .intValue();
                    // Despite the names, index 2 of the first row is the left column width, 3 the
                    // right column width, 0 the top row height and 1 the bottom row height. So
                    // centerTopDix holds the scaled right width and is used as the x offset from
                    // the right edge.
                    centerLeftDix = BigDecimal.valueOf(integerListTo.get(2)).multiply(new BigDecimal(w)).setScale(0, 4)
                            .intValue();
                    centerTopDix = BigDecimal.valueOf(integerListTo.get(3)).multiply(new BigDecimal(w)).setScale(0, 4)
                            .intValue();
                    centerRightDix = BigDecimal.valueOf(integerListTo.get(0)).multiply(new BigDecimal(w)).setScale(0, 4)
                            .intValue();
                    centerBottomDix = BigDecimal.valueOf(integerListTo.get(1)).multiply(new BigDecimal(w)).setScale(0, 4)
                            .intValue();

                    // 将边框图片切成8块

                    Bitmap bitmap2 = Bitmap.createBitmap(bitmapNew, 0, 0, integerListTwoTo.get(2),
                            integerListTwoTo.get(0));

                    // Top edge: the strip between the first-row corner widths, at full top height.
                    Bitmap bitmap3 = Bitmap.createBitmap(bitmapNew, integerListTo.get(2), 0,
                            bitmapNew.getWidth() - integerListTo.get(2)
                                    - integerListTo.get(3),
                            integerListTo.get(0));


                    Bitmap bitmap4 = Bitmap.createBitmap(bitmapNew,
                            bitmapNew.getWidth() - integerListTwoTo.get(3), 0, integerListTwoTo.get(3),
                            integerListTwoTo.get(0));
                    Bitmap bitmap5 = Bitmap.createBitmap(bitmapNew, 0, integerListTo.get(0),
                            integerListTo.get(2), bitmapNew.getHeight() - integerListTo.get(0) - integerListTo.get(1));
                    Bitmap bitmap6 = Bitmap.createBitmap(bitmapNew, bitmapNew.getWidth() - integerListTo.get(3),
                            integerListTo.get(0), integerListTo.get(3),
                            bitmapNew.getHeight() - integerListTo.get(0) - integerListTo.get(1));

                    Bitmap bitmap7 = Bitmap.createBitmap(bitmapNew, 0,
                            bitmapNew.getHeight() - integerListTwoTo.get(1), integerListTwoTo.get(2),
                            integerListTwoTo.get(1));

                    Bitmap bitmap8 = Bitmap.createBitmap(bitmapNew, integerListTo.get(2),
                            bitmapNew.getHeight() - integerListTo.get(1),
                            bitmapNew.getWidth() - integerListTo.get(2)
                                    - integerListTo.get(3),
                            integerListTo.get(1));
                    Bitmap bitmap9 = Bitmap.createBitmap(bitmapNew, bitmapNew.getWidth() - integerListTwoTo.get(3),
                            bitmapNew.getHeight() - integerListTwoTo.get(1), integerListTwoTo.get(3),
                            integerListTwoTo.get(1));

                    // 主图缩放后的宽高

                    int leftCenterDix, topCenterDix;
                    leftCenterDix = (int) (mainImgTwo.getWidth() * w);
                    topCenterDix = (int) (mainImgTwo.getHeight() * w);
                    // 要拼接的小图片选框，选取截取对应域
                    Bitmap bitmap1New = Bitmap.createBitmap(bitmapNew, 0, 0, integerListTo.get(2),
                            integerListTo.get(0));
                    Bitmap bitmap3New = Bitmap.createBitmap(bitmapNew,
                            bitmapNew.getWidth() - integerListTo.get(3), 0, integerListTo.get(3),
                            integerListTo.get(0));
                    Bitmap bitmap6New = Bitmap.createBitmap(bitmapNew, 0,
                            bitmapNew.getHeight() - integerListTo.get(1), integerListTo.get(2),
                            integerListTo.get(1));

                    Bitmap bitmap8New = Bitmap.createBitmap(bitmapNew,
                            bitmapNew.getWidth() - integerListTo.get(3),
                            bitmapNew.getHeight() - integerListTo.get(1), integerListTo.get(3),
                            integerListTo.get(1));
                    bitmap1New = ImageUtils.scale(bitmap1New, w, w);
                    bitmap3New = ImageUtils.scale(bitmap3New, w, w);
                    bitmap6New = ImageUtils.scale(bitmap6New, w, w);
                    bitmap8New = ImageUtils.scale(bitmap8New, w, w);
                    bitmap1NewTwo = bitmap1New;
                    bitmap3NewTwo = bitmap3New;
                    bitmap6NewTwo = bitmap6New;
                    bitmap8NewTwo = bitmap8New;

                    // 壹、要生成的大图片新的，宽高
                    newWTwo = integerListTwoTo.get(2) + integerListTwoTo.get(3) + mainImgTwo.getWidth();
                    newHTwo =integerListTwoTo.get(0) + integerListTwoTo.get(1) + mainImgTwo.getHeight();
                    // 贰、加载中间
                    scaleBitmap2Two = bitmap3;
                    // 横向缩放
                    scaleBitmap2Two = ImageUtils.scale(bitmap3, newWTwo - integerListTo.get(2) - integerListTo.get(3),
                            bitmap3.getHeight());
                    scaleBitmap7Two = bitmap8;
                    scaleBitmap7Two = ImageUtils.scale(bitmap8, newWTwo - integerListTo.get(2) - integerListTo.get(3),
                            bitmap8.getHeight());
                    // 纵向缩放
                    scaleBitmap4Two = bitmap5;
                    scaleBitmap4Two = ImageUtils.scale(bitmap5, bitmap5.getWidth(),
                            newHTwo - bitmap1NewTwo.getHeight() - bitmap6NewTwo.getHeight());
                    scaleBitmap5Two = bitmap6;
                    scaleBitmap5Two = ImageUtils.scale(bitmap6, bitmap6.getWidth(),
                            newHTwo - bitmap3NewTwo.getHeight() - bitmap8NewTwo.getHeight());

                    // 中间的按比例缩放
                    scaleBitmap2Two = ImageUtils.scale(scaleBitmap2Two, w, w);
                    scaleBitmap7Two = ImageUtils.scale(scaleBitmap7Two, w, w);
                    scaleBitmap4Two = ImageUtils.scale(scaleBitmap4Two, w, w);
                    scaleBitmap5Two = ImageUtils.scale(scaleBitmap5Two, w, w);
                    // 重新计算宽高
                    newWTwo = leftDiX + rightDiX + leftCenterDix;
                    newHTwo = topDiY + bottomDiY + topCenterDix;
                    // 创建要生成的新图片
                    newBitmapTwo = Bitmap.createBitmap(newWTwo, newHTwo, Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(newBitmapTwo);
                    Paint paint = new Paint();
                    paint.setColor(Color.TRANSPARENT);
                    canvas.drawRect(new Rect(0, 0, newWTwo, newHTwo), paint);
                    // 将图片压缩
                    scaleImgNowTwo = mainImgTwo;
                    scaleImgNowTwo = ImageUtils.scale(scaleImgNowTwo, w, w);

                    // Main image first, edges next and corners last, so the corners cover the ends
                    // of the stretched edges where they overlap.
                    canvas.drawBitmap(scaleImgNowTwo, leftDiX, topDiY, null);
                    // 贴第2张
                    canvas.drawBitmap(scaleBitmap2Two, bitmap1NewTwo.getWidth(), 0, null);
                    // 贴第4张
                    canvas.drawBitmap(scaleBitmap4Two, 0, bitmap1NewTwo.getHeight(), null);
                    // 贴第5张
                    canvas.drawBitmap(scaleBitmap5Two, newWTwo - centerTopDix, bitmap1NewTwo.getHeight(), null);
                    // 贴第7张
                    canvas.drawBitmap(scaleBitmap7Two, bitmap1NewTwo.getWidth(), newHTwo - centerBottomDix, null);
                    // 贴第1张
                    canvas.drawBitmap(bitmap1NewTwo, 0, 0, null);
                    // 贴第3张
                    canvas.drawBitmap(bitmap3NewTwo, newWTwo - centerTopDix, 0, null);
                    // 贴第6张
                    canvas.drawBitmap(bitmap6NewTwo, 0, newHTwo - centerBottomDix, null);
                    // 贴第8张
                    canvas.drawBitmap(bitmap8NewTwo, newWTwo - centerTopDix, newHTwo - centerBottomDix, null);

                    // 更新边框参数
                    integerListTwoTo.set(0,topDiY);
                    integerListTwoTo.set(1,bottomDiY);
                    integerListTwoTo.set(2,leftDiX);
                    integerListTwoTo.set(3,rightDiX);
                    integerListTo.set(0,centerRightDix);
                    integerListTo.set(1,centerBottomDix);
                    integerListTo.set(2,centerLeftDix);
                    integerListTo.set(3,centerTopDix);
                    // 重置
                    bitmap2.recycle();
                    bitmap3.recycle();
                    bitmap4.recycle();
                    bitmap5.recycle();

                    bitmap6.recycle();
                    bitmap7.recycle();
                    bitmap8.recycle();
                    bitmap9.recycle();
                    // The bottom row heights of both rows match; this picks progress 25 instead of
                    // 50 below.
                    if (integerListTo.get(1).equals(integerListTwoTo.get(1))) {
                        common = true;
                    }else{
                        common = false;
                    }
                    //异步执行UI
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap=drawImageDropShadow(newBitmapTwo);
                            image_zhu_tu_002.setImageBitmap(bitmap);

                            if (common){
                                // 公用同一高度
                                progress_two_two.setProgress(25);
                            }else{
                                // 不公用同一高度
                                progress_two_two.setProgress(50);


                            }
                            // Half the shorter side of the main image, e.g. 800 x 600 gives 300.
                            // It becomes the slider maximum, starting at 300 / 12 = 25.
                            int newHeight = 0, newWidth = 0;
                            if (mainImgTwo.getHeight() > mainImgTwo.getWidth()) {
                                newHeight = mainImgTwo.getWidth() / 2;
                                newWidth = newHeight;
                            } else {
                                newWidth = mainImgTwo.getHeight() / 2;
                                newHeight = newWidth;
                            }
                            // After a border placement the saved progressTwo is restored. When
                            // touch is set, maxTwo is kept and the flag is cleared once.
                            if (tuScene) {
                                progressTwoKong.setProgress(progressTwo);
                            } else {
                                if (touch) {
                                    progressTwoKong.setMax(maxTwo);
                                    touch = false;

                                } else {
                                    progressTwoKong.setMax(newHeight);
                                    progressTwoKong.setProgress(newHeight / 12);
                                }
                            }
                            // While progressTwoKong is hidden, kazhiJuliTwo is used instead of
                            // progressBar.
                            if (progressTwoKong.getVisibility() == View.GONE) {
                                kazhiJuliTwo(progressTwo);
                            } else {
                                if (common){
                                    progressBar(25, progressTwo);
                                }else{
                                    progressBar(50, progressTwo);

                                }

                            }
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
