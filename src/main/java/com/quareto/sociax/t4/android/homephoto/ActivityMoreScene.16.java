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

/**
 * Screen that lays a nine-piece border image around a main photo, scales the result to fit its
 * container and shows it with a drop shadow.
 */
public class ActivityMoreScene extends QuaretoAbscractActivity {
    private boolean huanKuangThree;//是否替换边框
    private float huanNewPThree;
    private ImageView image_zhu_tu_003;
    private int newHThree, newWThree;
    private Bitmap mainImgThree;//主图
    private Bitmap newBitmapThree;//覆盖后的大图
    private Bitmap scaleImgNowThree;//主图
    private Bitmap scaleBitmap2Three;//上边
    private Bitmap scaleBitmap4Three;//左边
    private Bitmap bitmap6NewThree;//左下角
    private Bitmap scaleBitmap5Three;//右边
    private Bitmap bitmap8NewThree;//右下角
    private Bitmap scaleBitmap7Three;//下边
    private Bitmap bitmap1NewThree;//左上角
    private Bitmap bitmap3NewThree;//右上边
    private SeekBar progress_two_three;
    private List<Integer> integerListThree;
    private int heightThree;
    private int widthThree;
    private boolean tuScene;
    int progressThree;
    private boolean touch;
    private SeekBar progressThreeKong;




    private Canvas canvas;
    private String tuThree;
    private int progressJuliOldThree;
    private int maxThree;
    private List<Integer> integerListTwoThree;
    private RelativeLayout rl_tu_003;

    private int type;
    private int width;
    private int height;

    private boolean firstNoScen;
    private boolean common;

    private float scale = 1.0F;
    private PointF start = new PointF();


    // Builds the framed image from the border image and its parameters, then updates the views on the UI thread.
    public void placeNewThree(final GsonKuang data) {
        // Empty data is ignored, so the current image, the lists and the scale factor are all left
        // as they are.
        if (ObjectUtils.isEmpty(data)) {
            return;
        }

        // Reset here on the calling thread, before the background work starts.
        progressJuliOldThree = 0;
        // Downloading, decoding and drawing run off the UI thread. Only the final view updates are
        // posted back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //判断是否有照片机本地缓存的文件夹，没有则新建一个
                File folder = new File(Environment.getExternalStorageDirectory(),".zhenji_kuang");
                if (!folder.exists()){
                    folder.mkdirs();
                }
                try {
                    String img_url = data.getAttach_url();
                    //md5处理图片地址
                    String md5Url = UnitSociax.string2MD5(img_url);
                    //存储文件名
                    String fileName = Environment.getExternalStorageDirectory() + "/." +
                            "zhenji_kuang" + "/" + md5Url + ".png";
                    //判断该文件是否已经存在
                    File file = new File(fileName);
                    // The cache file is named by the MD5 of the URL, so each border image is
                    // downloaded only once. After that the file on disk is reused.
                    if (!file.exists()) {
                        UnitSociax.saveUrlImg(img_url, fileName);
                    }
                    Uri imgUri = Uri.fromFile(new File(fileName));
                    // border_params must hold at least two arrays of at least four integers each.
                    // Index 0 gives the edge sizes and index 1 the corner sizes, each as top,
                    // bottom, left, right. Shorter input throws, and the catch below swallows it.
                    List<JSONArray> jsonArray = JSON.parseArray(data.getBorder_params(), JSONArray.class);

                    JSONArray jsonArray1 = jsonArray.get(0);

                    String s = JSON.toJSONString(jsonArray1);
                    integerListThree = JSON.parseArray(s, Integer.class);

                    JSONArray jsonArray2 = jsonArray.get(1);

                    String ss = JSON.toJSONString(jsonArray2);
                    integerListTwoThree = JSON.parseArray(ss, Integer.class);


                    mainImgThree = ImageUtils.getBitmap(tuThree);
                    float nP = 1;//边框放大倍数

                    // With no known width, nP stays 1 and the border is drawn at its source size.
                    if (widthThree > 0) {
                        if (!huanKuangThree) {
                            widthThree = rl_tu_003.getWidth();
                            heightThree = rl_tu_003.getHeight();
                        }
                        if (huanKuangThree) {
                            // Zero means no factor has been kept yet, so a fresh one is computed.
                            // Otherwise the previous factor is reused, so a new border keeps the
                            // same zoom.
                            if (huanNewPThree == 0) {
                                if (type == 3) {
                                    firstNoScen = false;
                                }
                                int height = mainImgThree.getHeight();
                                int width = mainImgThree.getWidth();
                                int zhongWThree = (height > width) ? width / 2 : height / 2;
                                // The factor fits the image plus the left and right corner widths
                                // to the container. For example, 720 / (500 + 60 + 40) = 1.2.
                                nP = (float) widthThree / (mainImgThree.getWidth() + integerListTwoThree.get(2) + integerListTwoThree.get(3));
                            } else {
                                nP = huanNewPThree;
                            }
                            // Tells the UI step below to keep the current gap progress instead of
                            // resetting it.
                            tuScene = true;
                            huanKuangThree = false;
                        } else {
                            int height = mainImgThree.getHeight();//图片高度
                            int width = mainImgThree.getWidth();//图片宽度
                            int zhongWThree = (height > width) ? width / 2 : height / 2;//取宽度和高度最小值的一半
                            nP = (float) widthThree / (mainImgThree.getWidth() + integerListTwoThree.get(2) + integerListTwoThree.get(3));
                        }
                        // Kept for the next border replacement.
                        huanNewPThree = nP;

                        // Small containers are widened to a minimum: 330 for type 3 and 250 for
                        // type 4. For example, 330 / (500 + 60 + 40) = 0.55.
                        if (type == 3) {
                            if (widthThree < 330) {
                                huanNewPThree = (float) 330 / (mainImgThree.getWidth() + integerListTwoThree.get(2) + integerListTwoThree.get(3));
                                nP = huanNewPThree;
                            }
                        } else if (type == 4) {
                            if (widthThree < 250) {
                                huanNewPThree = (float) 250 / (mainImgThree.getWidth() + integerListTwoThree.get(2) + integerListTwoThree.get(3));
                                nP = huanNewPThree;
                            }
                        }

                        int i1 = widthThree;
                        int i2 = heightThree;
                        int i3 = widthThree;
                        int i4 = heightThree;
                        int i5 = widthThree;
                    }
                    // A mutable ARGB_8888 copy of the cached border file, cut up below.
                    Bitmap oldBitmap = MediaStore.Images.Media.getBitmap(ActivityMoreScene.this.getContentResolver(), imgUri).copy(Bitmap.Config.ARGB_8888, true);
                    Gson gson = new Gson();

                    int oldWTP = oldBitmap.getWidth();
                    int oldHTP = oldBitmap.getHeight();

                    //边框变化
                    int left = BigDecimal.valueOf(integerListTwoThree.get(2)).multiply(new BigDecimal(nP
                    )).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    // Border sizes are scaled by nP and rounded half up. For example, 45 × 1.2 =
                    // 54.
                    int top = BigDecimal.valueOf(integerListTwoThree.get(0)).multiply(new BigDecimal(nP
                    )).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

                    int right = BigDecimal.valueOf(integerListTwoThree.get(3)).multiply(new BigDecimal(nP
                    )).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int bottom = BigDecimal.valueOf(integerListTwoThree.get(1)).multiply(new BigDecimal(nP
                    )).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();


                    int left2 = BigDecimal.valueOf(integerListThree.get(2)).multiply(new BigDecimal(nP
                    )).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int right2 = BigDecimal.valueOf(integerListThree.get(3)).multiply(new BigDecimal(nP
                    )).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int top2 = BigDecimal.valueOf(integerListThree.get(0)).multiply(new BigDecimal(nP
                    )).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int bottom2 = BigDecimal.valueOf(integerListThree.get(1)).multiply(new BigDecimal(nP
                    )).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    //裁剪图片边角
                    Bitmap bitmap2 = Bitmap.createBitmap(oldBitmap, 0, 0, integerListTwoThree.get(2), integerListTwoThree.get(0));
                    // Edges are cut between the edge-list insets. Corners come from the corner
                    // list.
                    Bitmap bitmap3 = Bitmap.createBitmap(oldBitmap, integerListThree.get(2), 0, oldBitmap.getWidth() - integerListThree.get(2) - integerListThree.get(3), integerListThree.get(0));
                    //右上角
                    Bitmap bitmap4 = Bitmap.createBitmap(oldBitmap, oldBitmap.getWidth() - integerListTwoThree.get(3), 0, integerListTwoThree.get(3), integerListTwoThree.get(0));
                    Bitmap bitmap5 = Bitmap.createBitmap(oldBitmap, 0, integerListThree.get(0), integerListThree.get(2), oldBitmap.getHeight() - integerListThree.get(0) - integerListThree.get(1));
                    //右边
                    Bitmap bitmap6 = Bitmap.createBitmap(oldBitmap, oldBitmap.getWidth() - integerListThree.get(3), integerListThree.get(0), integerListThree.get(3), oldBitmap.getHeight() - integerListThree.get(0) - integerListThree.get(1));
                    Bitmap bitmap7 = Bitmap.createBitmap(oldBitmap, 0, oldBitmap.getHeight() - integerListTwoThree.get(1), integerListTwoThree.get(2), integerListTwoThree.get(1));
                    //下边
                    Bitmap bitmap8 = Bitmap.createBitmap(oldBitmap, integerListThree.get(2), oldBitmap.getHeight() - integerListThree.get(1), oldBitmap.getWidth() - integerListThree.get(2) - integerListThree.get(3), integerListThree.get(1));
                    final Bitmap bitmap9 = Bitmap.createBitmap(oldBitmap, oldBitmap.getWidth() - integerListTwoThree.get(3), oldBitmap.getHeight() - integerListTwoThree.get(1), integerListTwoThree.get(3), integerListTwoThree.get(1));
                    //所有边框过大 先缩小 图片边角

                    int bfb_w = (int) (mainImgThree.getWidth() * nP);
                    int bfb_h = (int) (mainImgThree.getHeight() * nP);


                    // The corners that are actually drawn are cut with the edge-list sizes, so
                    // they meet the edges exactly.
                    bitmap1NewThree = Bitmap.createBitmap(oldBitmap, 0, 0, integerListThree.get(2), integerListThree.get(0));
                    bitmap3NewThree = Bitmap.createBitmap(oldBitmap, oldBitmap.getWidth() - integerListThree.get(3), 0, integerListThree.get(3), integerListThree.get(0));
                    bitmap6NewThree = Bitmap.createBitmap(oldBitmap, 0, oldBitmap.getHeight() - integerListThree.get(1), integerListThree.get(2), integerListThree.get(1));
                    bitmap8NewThree = Bitmap.createBitmap(oldBitmap, oldBitmap.getWidth() - integerListThree.get(3), oldBitmap.getHeight() - integerListThree.get(1), integerListThree.get(3), integerListThree.get(1));


                    bitmap1NewThree = ImageUtils.scale(bitmap1NewThree, nP, nP);
                    bitmap3NewThree = ImageUtils.scale(bitmap3NewThree, nP, nP);
                    bitmap6NewThree = ImageUtils.scale(bitmap6NewThree, nP, nP);
                    bitmap8NewThree = ImageUtils.scale(bitmap8NewThree, nP, nP);

                    // This is the unscaled total size. It is used only to stretch the edges and is
                    // replaced further down with the scaled size.
                    newWThree = integerListTwoThree.get(2) + integerListTwoThree.get(3) + mainImgThree.getWidth();
                    newHThree = integerListTwoThree.get(0) + integerListTwoThree.get(1) + mainImgThree.getHeight();
                    // Top and bottom edges are stretched to span the gap between the left and
                    // right insets, keeping their own thickness.
                    scaleBitmap2Three = ImageUtils.scale(bitmap3, newWThree - integerListThree.get(2) - integerListThree.get(3), bitmap3.getHeight());
                    scaleBitmap7Three = ImageUtils.scale(bitmap8, newWThree - integerListThree.get(2) - integerListThree.get(3), bitmap8.getHeight());

                    // Left and right edges are stretched to the height left between the corners.
                    // They are scaled by nP only afterwards.
                    scaleBitmap4Three = ImageUtils.scale(bitmap5, bitmap5.getWidth(), newHThree - bitmap1NewThree.getHeight() - bitmap6NewThree.getHeight());
                    scaleBitmap5Three = ImageUtils.scale(bitmap6, bitmap6.getWidth(), newHThree - bitmap3NewThree.getHeight() - bitmap8NewThree.getHeight());


                    //按边框放大倍数缩放
                    scaleBitmap2Three = ImageUtils.scale(scaleBitmap2Three, nP, nP);
                    scaleBitmap7Three = ImageUtils.scale(scaleBitmap7Three, nP, nP);

                    scaleBitmap4Three = ImageUtils.scale(scaleBitmap4Three, nP, nP);
                    scaleBitmap5Three = ImageUtils.scale(scaleBitmap5Three, nP, nP);

                    // Final canvas size: scaled and rounded borders plus the scaled main image,
                    // truncated to int.
                    newWThree = left + right + bfb_w;
                    newHThree = top + bottom + bfb_h;
                    //新建画布
                    newBitmapThree = Bitmap.createBitmap(newWThree, newHThree, Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(newBitmapThree);
                    Paint paint = new Paint();
                    paint.setColor(Color.TRANSPARENT);//设置画布的part透明
                    canvas.drawRect(new Rect(0, 0, newWThree, newHThree), paint);
                    scaleImgNowThree = ImageUtils.scale(mainImgThree, nP, nP);//根据边框放大缩小图片
                    // The photo goes first and the edges next, then the corners on top, so the
                    // corners cover the ends of the edges.
                    canvas.drawBitmap(scaleImgNowThree, left, top, null);
                    canvas.drawBitmap(scaleBitmap2Three, bitmap1NewThree.getWidth(), 0, null);//上边
                    canvas.drawBitmap(scaleBitmap4Three, 0, bitmap1NewThree.getHeight(), null);//左边
                    canvas.drawBitmap(scaleBitmap5Three, newWThree - right2, bitmap1NewThree.getHeight(), null);//右
                    canvas.drawBitmap(scaleBitmap7Three, bitmap1NewThree.getWidth(), newHThree - bottom2, null);//下边
                    canvas.drawBitmap(bitmap1NewThree, 0, 0, null);//左上
                    canvas.drawBitmap(bitmap3NewThree, newWThree - right2, 0, null);//右上
                    canvas.drawBitmap(bitmap6NewThree, 0, newHThree - bottom2, null);//左下
                    canvas.drawBitmap(bitmap8NewThree, newWThree - right2, newHThree - bottom2, null);//右下
                    // From here on, both lists hold scaled on-screen sizes. Each call re-parses
                    // them from data, so the scaling does not add up across calls.
                    integerListTwoThree.set(0, top);
                    integerListTwoThree.set(1, bottom);
                    integerListTwoThree.set(2, left);
                    integerListTwoThree.set(3, right);
                    integerListThree.set(0, top2);
                    integerListThree.set(1, bottom2);
                    integerListThree.set(2, left2);
                    integerListThree.set(3, right2);
                    //把所有资源的引用循环回收一下 不要依靠虚拟机
                    bitmap2.recycle();
                    bitmap3.recycle();
                    bitmap4.recycle();
                    bitmap5.recycle();
                    bitmap6.recycle();
                    bitmap7.recycle();
                    bitmap8.recycle();
                    bitmap9.recycle();
                    // Equal scaled bottom sizes in both lists set the size bar to 25. Otherwise it
                    // is set to 50.
                    common = integerListThree.get(1).equals(integerListTwoThree.get(1));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = drawImageDropShadow(newBitmapThree);
                            image_zhu_tu_003.setImageBitmap(bitmap);
                            int progress = 50;
                            if (common) {
                                progress = 25;
                                progress_two_three.setProgress(25);
                            } else {
                                progress_two_three.setProgress(50);
                                progress = 50;
                            }

                            // The names are swapped, but only the shorter side matters here.
                            int width = mainImgThree.getHeight();
                            int height = mainImgThree.getWidth();

                            // Half the shorter side is the largest gap. For example, 800 × 600
                            // gives 300.
                            int zhongH = width > height ? height / 2 : width / 2;

                            // After a border change the gap keeps progressThree. A touch restores
                            // the saved maximum. Otherwise the maximum is reset to half the
                            // shorter side and the progress to a twelfth of that, for example 300
                            // / 12 = 25.
                            if (!tuScene) {
                                if (touch) {
                                    progressThreeKong.setMax(maxThree);
                                    touch = false;
                                } else {
                                    progressThreeKong.setMax(zhongH);
                                    progressThreeKong.setProgress(zhongH / 12);
                                }
                            } else {
                                progressThreeKong.setProgress(progressThree);
                            }

                            // Which update applies depends on whether the gap bar is shown.
                            if (progressThreeKong.getVisibility() == View.GONE) {
                                kazhiJuliThree(progressThree);
                            } else {
                                progressBar(progress, progressThree);
                            }

                        }
                    });

                } catch (Exception e) {
                    // Any failure here, whether IO, parsing, out-of-range lists or crop bounds, is
                    // only printed. The views are then left unchanged.
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
