package com.quareto.sociax.t4.android.homephoto;

import android.content.ContentResolver;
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
 * @说明: 更多
 */
public class ActivityMoreScene extends QuaretoAbscractActivity {

    private Canvas canvas;
    private Bitmap bitmap1New, bitmap3New, bitmap6New, bitmap8New;
    private Bitmap scaleBitmap7, scaleBitmap2, scaleBitmap4, scaleBitmap5;
    private Bitmap scaleImgNow;
    private Bitmap newBitmap, mainImg;
    private int newW;
    private int newH;
    private int type;
    private String image;
    private SeekBar progress, progress_two;
    private int maxOne;
    int progressOne;
    private int progressJuliOld;
    private float scale = 1.0f;
    private boolean common;
    private boolean touch, tuScene;

    /**
     * 框的缩放比例
     */
    private float huanNewP;
    /**
     * 是否是更换框
     */
    private boolean huanKuang;
    private RelativeLayout rl_tu_001;
    private int width, height;
    private List<Integer> integerList, integerListTwo;
    private PointF start = new PointF();


    public void placeNewOne(final GsonKuang data) {

        // Returns when data is null or empty; nothing is drawn.
        if (ObjectUtils.isEmpty(data)) return;
        progressJuliOld = 0;
        // Download and decoding block, so they run off the UI thread. Fields written here are read
        // later inside runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(Environment.getExternalStorageDirectory(), ".zhenji_kuang");
                if (!file.exists()) {
                    file.mkdirs();
                }

                try {

                    String attach_url = data.getAttach_url();
                    String s1 = UnitSociax.string2MD5(attach_url);
                    String s =Environment.getExternalStorageDirectory() + "/.zhenji_kuang/" + s1+".png";
                    // The cache file name is the MD5 of the URL, so each frame is downloaded once.
                    // An existing file is reused even if the remote image has changed.
                    if (!new File(s).exists()) {
                        UnitSociax.saveUrlImg(attach_url, s);
                    }
                    Uri fileUri = Uri.fromFile(new File(s));
                    // border_params must be a JSON array holding at least two arrays of four ints
                    // each. Index 0 is top, 1 is bottom, 2 is left and 3 is right. Anything else
                    // throws and is swallowed below.
                    List<JSONArray> list = JSON.parseArray(data.getBorder_params(), JSONArray.class);
                    JSONArray jsonArray = (JSONArray) list.get(0);
                    integerList = JSON.parseArray(JSON.toJSONString(jsonArray), Integer.class);
                    JSONArray jsonArray1 = (JSONArray) list.get(1);
                    integerListTwo = JSON.parseArray(JSON.toJSONString(jsonArray1), Integer.class);
                    mainImg = ImageUtils.getBitmap(image);

                    float newP = 1.0f;
                    if (width > 0) {
                        //1.首先根据比例算出 手机实际屏幕宽所占的比例
                        if (!huanKuang) {
                            // The container size is only re-read when not swapping frames. A swap
                            // keeps the previous size.
                            width = rl_tu_001.getWidth();
                            height = rl_tu_001.getHeight();
                        }
                        // A frame swap applies once. It reuses the stored scale, marks tuScene and
                        // clears the flag, so the next call scales afresh.
                        if (huanKuang) {
                            if (huanNewP == 0) {
                                int height = mainImg.getHeight();
                                int width = mainImg.getWidth();
                                int min = 0;
                                if (height > width) {
                                    min = width / 2;
                                } else {
                                    min = height / 2;
                                }
                                // Scale so that photo plus left and right border fills the
                                // container width. For example, 1080 / (800 + 70 + 70) is about
                                // 1.149.
                                newP = ((float) (ActivityMoreScene.this.width) / (mainImg.getWidth() + integerListTwo.get(2) + integerListTwo.get(3)));
                            } else {
                                newP = huanNewP;
                            }
                            tuScene = true;
                            huanKuang = false;
                        } else {
                            int height = mainImg.getHeight();
                            int width = mainImg.getWidth();
                            int min = 0;
                            if (height > width) {
                                min = width / 2;
                            } else {
                                min = height / 2;
                            }
                            newP = ((float) (ActivityMoreScene.this.width) / (mainImg.getWidth() + integerListTwo.get(2) + integerListTwo.get(3)));
                        }


                        // Stored so that a later frame swap (huanKuang) reuses the same scale
                        // instead of recomputing it.
                        huanNewP = newP;
                        if (type == 3) {
                            // This width is the field, because the shadowing locals are out of
                            // scope here. Type 3 enforces a target of at least 330 and type 4 at
                            // least 250.
                            if (width < 330) {
                                newP = ((float) (330) / (mainImg.getWidth() + integerListTwo.get(2) + integerListTwo.get(3)));
                                huanNewP = newP;
                            }
                        } else if (type == 4) {
                            if (width < 250) {
                                newP = ((float) (250) / (mainImg.getWidth() + integerListTwo.get(2) + integerListTwo.get(3)));
                                huanNewP = newP;
                            }
                        }

                        int widthpx = width;
                        int heightpx = height;

                        int width = ActivityMoreScene.this.width;
                        int height = ActivityMoreScene.this.height;

                        int proportionWidth = width;
                        int proportionHeight = height;
                    }


                    ContentResolver cr = getContentResolver();
                    Bitmap m = MediaStore.Images.Media.getBitmap(cr, fileUri);
                    Bitmap bitmap1 = m.copy(Bitmap.Config.ARGB_8888, true);
                    Gson gson = new Gson();

                    int width = bitmap1.getWidth(); //得到原图片的 宽 和 高
                    int height = bitmap1.getHeight();

                    //新坐标按比例获取
                    int newX2 = BigDecimal.valueOf(integerListTwo.get(2)).multiply(new BigDecimal(newP)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int newY2 = BigDecimal.valueOf(integerListTwo.get(0)).multiply(new BigDecimal(newP)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int newYUp2 = BigDecimal.valueOf(integerListTwo.get(3)).multiply(new BigDecimal(newP)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int newYDown2 = BigDecimal.valueOf(integerListTwo.get(1)).multiply(new BigDecimal(newP)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

                    //旧的坐标按比例获取
                    int newX = BigDecimal.valueOf(integerList.get(2)).multiply(new BigDecimal(newP)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int newYUp = BigDecimal.valueOf(integerList.get(3)).multiply(new BigDecimal(newP)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int newY = BigDecimal.valueOf(integerList.get(0)).multiply(new BigDecimal(newP)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    int newYDown = BigDecimal.valueOf(integerList.get(1)).multiply(new BigDecimal(newP)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    //上分割
                    Bitmap bitmap2 = Bitmap.createBitmap(bitmap1, 0, 0, integerListTwo.get(2), integerListTwo.get(0));
                    Bitmap bitmap3 = Bitmap.createBitmap(bitmap1, integerList.get(2), 0, width - integerList.get(2) - integerList.get(3), integerList.get(0));
                    Bitmap bitmap4 = Bitmap.createBitmap(bitmap1, width - integerListTwo.get(3), 0, integerListTwo.get(3), integerListTwo.get(0));
                    //中分割
                    Bitmap bitmap5 = Bitmap.createBitmap(bitmap1, 0, integerList.get(0), integerList.get(2), height - integerList.get(0) - integerList.get(1));
                    Bitmap bitmap6 = Bitmap.createBitmap(bitmap1, width - integerList.get(3), integerList.get(0), integerList.get(3), height - integerList.get(0) - integerList.get(1));
                    //下分割
                    Bitmap bitmap7 = Bitmap.createBitmap(bitmap1, 0, height - integerListTwo.get(1), integerListTwo.get(2), integerListTwo.get(1));
                    Bitmap bitmap8 = Bitmap.createBitmap(bitmap1, integerList.get(2), height - integerList.get(1), width - integerList.get(2) - integerList.get(3), integerList.get(1));
                    Bitmap bitmap9 = Bitmap.createBitmap(bitmap1, width - integerListTwo.get(3), height - integerListTwo.get(1), integerListTwo.get(3), integerListTwo.get(1));

                    //主照片缩放后的宽高
                    int w1 = (int) (mainImg.getWidth() * newP);
                    int h1 = (int) (mainImg.getHeight() * newP);

                    bitmap1New = Bitmap.createBitmap(bitmap1, 0, 0, integerList.get(2), integerList.get(0));
                    bitmap3New = Bitmap.createBitmap(bitmap1, width - integerList.get(3), 0, integerList.get(3), integerList.get(0));
                    bitmap6New = Bitmap.createBitmap(bitmap1, 0, height - integerList.get(1), integerList.get(2), integerList.get(1));
                    bitmap8New = Bitmap.createBitmap(bitmap1, width - integerList.get(3), height - integerList.get(1), integerList.get(3), integerList.get(1));
                    bitmap1New = ImageUtils.scale(bitmap1New, newP, newP);
                    bitmap3New = ImageUtils.scale(bitmap3New, newP, newP);
                    bitmap6New = ImageUtils.scale(bitmap6New, newP, newP);
                    bitmap8New = ImageUtils.scale(bitmap8New, newP, newP);
                    // Edges are first stretched to the span they must cover in source units, then
                    // scaled by newP with everything else. For example, with newW 940, left 60 and
                    // right 60, the top edge is stretched to 820 and then scaled by newP.
                    newW = integerListTwo.get(2) + integerListTwo.get(3) + mainImg.getWidth();
                    newH = integerListTwo.get(0) + integerListTwo.get(1) + mainImg.getHeight();
                    scaleBitmap2 = ImageUtils.scale(bitmap3, newW - integerList.get(2) - integerList.get(3), bitmap3.getHeight());
                    scaleBitmap7 = ImageUtils.scale(bitmap8, newW - integerList.get(2) - integerList.get(3), bitmap8.getHeight());
                    scaleBitmap4 = ImageUtils.scale(bitmap5, bitmap5.getWidth(), newH - bitmap1New.getHeight() - bitmap6New.getHeight());
                    scaleBitmap5 = ImageUtils.scale(bitmap6, bitmap6.getWidth(), newH - bitmap3New.getHeight() - bitmap8New.getHeight());
                    scaleBitmap2 = ImageUtils.scale(scaleBitmap2, newP, newP);
                    scaleBitmap7 = ImageUtils.scale(scaleBitmap7, newP, newP);
                    scaleBitmap4 = ImageUtils.scale(scaleBitmap4, newP, newP);
                    scaleBitmap5 = ImageUtils.scale(scaleBitmap5, newP, newP);
                    // The canvas is sized in scaled units. Border widths are rounded half-up, but
                    // the photo size is truncated by the int cast, so the two can differ by a
                    // pixel.
                    newW = newX2 + newYUp2 + w1;
                    newH = newY2 + newYDown2 + h1;
                    newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(newBitmap);
                    Paint paint = new Paint();
                    paint.setColor(Color.TRANSPARENT);
                    canvas.drawRect(new Rect(0, 0, newW, newH), paint);
                    scaleImgNow = ImageUtils.scale(mainImg, newP, newP);
                    // Draw order matters: photo first, then the stretched edges, then the corners
                    // last so they cover the edge ends.
                    canvas.drawBitmap(scaleImgNow, newX2, newY2, null);
                    canvas.drawBitmap(scaleBitmap2, bitmap1New.getWidth() + 0, 0, null);
                    canvas.drawBitmap(scaleBitmap4, 0, bitmap1New.getHeight(), null);
                    canvas.drawBitmap(scaleBitmap5, newW - newYUp, bitmap1New.getHeight(), null);
                    canvas.drawBitmap(scaleBitmap7, bitmap1New.getWidth(), newH - newYDown, null);
                    canvas.drawBitmap(bitmap1New, 0, 0, null);
                    canvas.drawBitmap(bitmap3New, newW - newYUp, 0, null);
                    canvas.drawBitmap(bitmap6New, 0, newH - newYDown, null);
                    canvas.drawBitmap(bitmap8New, newW - newYUp, newH - newYDown, null);

                    // From here on, both lists hold scaled pixel sizes rather than source sizes.
                    // Later readers of integerList and integerListTwo see these values.
                    integerListTwo.set(0, newY2);
                    integerListTwo.set(1, newYDown2);
                    integerListTwo.set(2, newX2);
                    integerListTwo.set(3, newYUp2);

                    integerList.set(0, newY);
                    integerList.set(1, newYDown);
                    integerList.set(2, newX);
                    integerList.set(3, newYUp);

                    // The raw slices are not needed once the composite is drawn. The scaled corner
                    // and edge bitmaps stay in the fields.
                    bitmap2.recycle();
                    bitmap3.recycle();
                    bitmap4.recycle();
                    bitmap5.recycle();
                    bitmap6.recycle();
                    bitmap7.recycle();
                    bitmap8.recycle();
                    bitmap9.recycle();

                    // Equal bottom insets in the two lists select the 25 setting on progress_two;
                    // otherwise 50 is used.
                    common = integerList.get(1).equals(integerListTwo.get(1));


                    // Slider changes touch views, so they must run on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            int bar;
                            if (common) {
                                progress_two.setProgress(25);
                                bar = 25;
                            } else {
                                progress_two.setProgress(50);
                                bar = 50;
                            }
                            // half is half the shorter side of the photo. For example, 1200x800
                            // gives max 400 and a starting progress of 33, which is one twelfth.
                            int h = mainImg.getHeight();
                            int w = mainImg.getWidth();
                            int half;
                            if (h > w) {
                                half = w / 2;
                            } else {
                                half = h / 2;
                            }
                            // When tuScene is set, the max stays as it is and only the saved
                            // progressOne is restored.
                            if (!tuScene) {
                                if (touch == true) {
                                    progress.setMax(maxOne / 1);
                                    touch = false;
                                } else {
                                    progress.setMax(half);
                                    progress.setProgress(half / 12);
                                }
                            } else {
                                progress.setProgress(progressOne);
                            }
                            // A hidden slider means the distance is applied directly; otherwise
                            // both slider values are applied.
                            if (progress.getVisibility() == View.GONE) {
                                kazhiJuli(progressOne);
                            } else {
                                progressBar(bar, progressOne);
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
