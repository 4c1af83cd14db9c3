package com.quareto.sociax.t4.android.shop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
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

public class ActivityScene extends QuaretoAbscractActivity {
    
    private Bitmap newBitmap;
    private Canvas canvas;
    private Bitmap mainImg;
    private int newW;
    private int newH;
    private int width;
    private int height;
    
    private Bitmap bitmap1New;
    private Bitmap bitmap3New;
    private Bitmap bitmap6New;
    private Bitmap bitmap8New;
    private boolean huanKuang;
    private Bitmap scaleBitmap2;
    private Bitmap scaleBitmap7;
    
    private Bitmap scaleBitmap4;
    private Bitmap scaleBitmap5;
    private String image;
    private float huanNewP;
    private boolean tuScene;
    private Bitmap scaleImgNow;
    private boolean touch;
    private RelativeLayout rl_tu;
    private int max;
    int progressOne;
    private int progressJuliOld;
    private List<Integer> integerListTwo;
    private List<Integer> integerList;
    private boolean common;
    private SeekBar progress;
    private SeekBar progress_two;
    private PointF start = new PointF();
    private float scale;

    public void placeNew(final GsonKuang data) {
        // Empty data returns before progressJuliOld is reset, so no state changes and no thread is
        // started.
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        progressJuliOld = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {

                File file = new File(Environment.getExternalStorageDirectory(), ".zhenji_kuang");//指定目标文件所在目录

                if (!file.exists()) {
                    file.mkdirs();//如果目标文件所在的目录不存在，则创建父目录

                }
                try {
                    String url = data.getAttach_url();
                    String url_story = UnitSociax.string2MD5(url);//url的md5作为本地文件名
                    String namefile = ".zhenji_kuang/" + url_story + ".png";
                    String path = Environment.getExternalStorageDirectory() + "/" + namefile;
                    // The file name is the MD5 of the URL, so the same frame URL always maps to
                    // the same file and is downloaded only once.
                    if (!new File(path).exists()) {
                        UnitSociax.saveUrlImg(url, path);
                    }
                    Uri uri = Uri.fromFile(new File(path));
                    // border_params must hold at least two arrays of at least four ints, or the
                    // exception handler ends the run. The crops below read index 0 as top height,
                    // 1 as bottom height, 2 as left width and 3 as right width. integerList sets
                    // the edge crops and integerListTwo sets the outer size.
                    List<JSONArray> list = JSON.parseArray(data.getBorder_params(), JSONArray.class);
                    JSONArray jsonArray = list.get(0);

                    integerList = JSON.parseArray(JSON.toJSONString(jsonArray), Integer.class);
                    JSONArray jsonArraytwo = list.get(1);
                    integerListTwo = JSON.parseArray(JSON.toJSONString(jsonArraytwo), Integer.class);

                    float newOld=1.0F;
                    mainImg=ImageUtils.getBitmap(image);
                    // When width is not positive, newOld stays 1.0 and the frame is built at
                    // source size.
                    if (width>0){
                        if (!huanKuang){
                            width=rl_tu.getWidth();
                            height=rl_tu.getHeight();
                        }

                        // A frame change reuses the previous scale factor. tuScene makes the UI
                        // step restore progressOne instead of resetting the seek bar.
                        if (huanKuang){
                            newOld=huanNewP;
                            tuScene=true;
                            huanKuang=false;
                        }else {
                            // Fits the main image plus the left and right borders into the layout
                            // width. For example, width 1080, image 800 and borders 70 + 70 give
                            // 1080 / 940 ≈ 1.149.
                            newOld=((float) width/(mainImg.getWidth()+ integerListTwo.get(2)+ integerListTwo.get(3)));

                        }

                        huanNewP=newOld;
                        int widthCv = width;
                        int heightCv = height;
                        int ulX = widthCv-width;
                        int ulY = heightCv-height;
                        int drX = widthCv + width;
                        int drY = heightCv + height;

                    }
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(ActivityScene.this.getContentResolver(), uri).copy(Bitmap.Config.ARGB_8888,true);

                    Gson gson=new Gson();
                    int imgw = bitmap.getWidth();
                    int imgh = bitmap.getHeight();
                    // The names do not match the indices. top is scaled index 2 (the left width)
                    // and bottom is scaled index 0 (the top height). HALF_UP turns 70 × 1.149 =
                    // 80.43 into 80.
                    int top = BigDecimal.valueOf(integerListTwo.get(2)).multiply(new BigDecimal(newOld)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
                    int bottom = BigDecimal.valueOf(integerListTwo.get(0)).multiply(new BigDecimal(newOld)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
                    int left = BigDecimal.valueOf(integerListTwo.get(3)).multiply(new BigDecimal(newOld)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
                    int right = BigDecimal.valueOf(integerListTwo.get(1)).multiply(new BigDecimal(newOld)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
                    int topP = BigDecimal.valueOf(integerList.get(2)).multiply(new BigDecimal(newOld)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
                    int leftP = BigDecimal.valueOf(integerList.get(3)).multiply(new BigDecimal(newOld)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
                    int bottomP = BigDecimal.valueOf(integerList.get(0)).multiply(new BigDecimal(newOld)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
                    int rightP = BigDecimal.valueOf(integerList.get(1)).multiply(new BigDecimal(newOld)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();

                    Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, integerListTwo.get(2), integerListTwo.get(0));
                    Bitmap bitmap3 = Bitmap.createBitmap(bitmap, integerList.get(2), 0, (imgw - integerList.get(2) - integerList.get(3)), integerList.get(0));
                    Bitmap bitmap4 = Bitmap.createBitmap(bitmap, (imgw - integerListTwo.get(3)), 0, integerListTwo.get(3), integerListTwo.get(0));
                    Bitmap bitmap5 = Bitmap.createBitmap(bitmap, 0, integerList.get(0), integerList.get(2), (imgh - integerList.get(0) - integerList.get(1)));
                    Bitmap bitmap6 = Bitmap.createBitmap(bitmap, (imgw - integerList.get(3)), integerList.get(0), integerList.get(3), (imgh - integerList.get(0) - integerList.get(1)));
                    Bitmap bitmap7 = Bitmap.createBitmap(bitmap, 0, (imgh - integerListTwo.get(1)), integerListTwo.get(2), integerListTwo.get(1));
                    Bitmap bitmap8 = Bitmap.createBitmap(bitmap, integerList.get(2), (imgh - integerList.get(1)), (imgw - integerList.get(2) - integerList.get(3)), integerList.get(1));
                    Bitmap bitmap9 = Bitmap.createBitmap(bitmap, (imgw - integerListTwo.get(3)), (imgh - integerListTwo.get(1)), integerListTwo.get(3), integerListTwo.get(1));
                    int nowImgW=(int) (mainImg.getWidth()*newOld);
                    int nowImgH=(int) (mainImg.getHeight()*newOld);

                    // The four corners come from integerList and are only scaled, never stretched,
                    // so they keep their shape.
                    bitmap1New= Bitmap.createBitmap(bitmap,0,0,integerList.get(2),(integerList.get(0)));
                    bitmap3New=Bitmap.createBitmap(bitmap,(bitmap.getWidth()-integerList.get(3)),0,integerList.get(3),integerList.get(0));
                    bitmap6New=Bitmap.createBitmap(bitmap,0,(bitmap.getHeight()-integerList.get(1)),integerList.get(2),integerList.get(1));
                    bitmap8New=Bitmap.createBitmap(bitmap,(bitmap.getWidth()-integerList.get(3)),(bitmap.getHeight()-integerList.get(1)),integerList.get(3),integerList.get(1));
                    bitmap1New=ImageUtils.scale(bitmap1New,newOld,newOld);
                    bitmap3New=ImageUtils.scale(bitmap3New,newOld,newOld);
                    bitmap6New=ImageUtils.scale(bitmap6New,newOld,newOld);
                    bitmap8New=ImageUtils.scale(bitmap8New,newOld,newOld);


                    // This is the unscaled frame size. Each edge strip is stretched to fill the
                    // span between the corners and then scaled by newOld like everything else.
                    newW = integerListTwo.get(2) + integerListTwo.get(3) + mainImg.getWidth();
                    newH = integerListTwo.get(0) + integerListTwo.get(1) + mainImg.getHeight();

                    scaleBitmap2 = ImageUtils.scale(bitmap3,(newW-integerList.get(2)-integerList.get(3)),bitmap3.getHeight());
                    scaleBitmap7 = ImageUtils.scale(bitmap8,(newW-integerList.get(2)-integerList.get(3)),bitmap8.getHeight());
                    scaleBitmap4 = ImageUtils.scale(bitmap5,bitmap5.getWidth(),(newH-bitmap1New.getHeight()-bitmap6New.getHeight()));
                    scaleBitmap5 = ImageUtils.scale(bitmap6,bitmap6.getWidth(),(newH-bitmap3New.getHeight()-bitmap8New.getHeight()));


                    scaleBitmap2 = ImageUtils.scale(scaleBitmap2,newOld,newOld);
                    scaleBitmap7 = ImageUtils.scale(scaleBitmap7,newOld,newOld);
                    scaleBitmap4 = ImageUtils.scale(scaleBitmap4,newOld,newOld);
                    scaleBitmap5 = ImageUtils.scale(scaleBitmap5,newOld,newOld);


                    // Recomputed in scaled pixels. This is the final canvas size, with the main
                    // image framed by the scaled integerListTwo borders.
                    newW = top + left + nowImgW;
                    newH = bottom + right + nowImgH;
                    newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(newBitmap);

                    Paint paint = new Paint();
                    paint.setColor(Color.TRANSPARENT);
                    canvas.drawRect(new Rect(0, 0, newW, newH), paint);
                    if (newOld==1){
                        scaleImgNow=mainImg;
                    }else {
                        scaleImgNow = ImageUtils.scale(mainImg,newOld,newOld);
                    }
                    // Offset by the left width (top) and the top height (bottom), so the image
                    // sits inside the borders.
                    canvas.drawBitmap(scaleImgNow, top, bottom, null);//主图

                    // Edges are drawn before the corners so the corners cover the edge ends where
                    // they overlap.
                    canvas.drawBitmap(scaleBitmap2, bitmap1New.getWidth()+0, 0, null);//top
                    canvas.drawBitmap(scaleBitmap4, 0, bitmap1New.getHeight(), null);//left
                    canvas.drawBitmap(scaleBitmap5, (newW-leftP), bitmap1New.getHeight(), null);//right
                    canvas.drawBitmap(scaleBitmap7, bitmap1New.getWidth(), (newH-rightP), null);//bottom
                    canvas.drawBitmap(bitmap1New, 0, 0, null);
                    canvas.drawBitmap(bitmap3New, (newW-leftP), 0,null);
                    canvas.drawBitmap(bitmap6New, 0, (newH-rightP), null);
                    canvas.drawBitmap(bitmap8New, (newW-leftP), (newH-rightP), null);
                    addShadow(newBitmap,canvas,paint);
                    // From here on, both lists hold canvas-scaled values, not source frame pixels.
                    // Code that reads them afterwards gets the scaled sizes.
                    integerListTwo.set(0,bottom);
                    integerListTwo.set(1,right);
                    integerListTwo.set(2,top);
                    integerListTwo.set(3,left);
                    integerList.set(0,bottomP);
                    integerList.set(1,rightP);
                    integerList.set(2,topP);
                    integerList.set(3,leftP);

                    bitmap2.recycle();
                    bitmap3.recycle();
                    bitmap4.recycle();
                    bitmap5.recycle();
                    bitmap6.recycle();
                    bitmap7.recycle();
                    bitmap8.recycle();
                    bitmap9.recycle();

                    // This compares the scaled bottom heights and picks 25 when they are equal,
                    // otherwise 50, as the second seek bar position.
                    common = integerList.get(1).equals(integerListTwo.get(1));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int progressProgress=50;
                            if(common){
                                progress_two.setProgress(25);
                                progressProgress=25;
                            }else {
                                progress_two.setProgress(50);
                            }
                            // newint is half the shorter side of the main image. An 800 × 600
                            // image gives a max of 300 and a starting progress of 300 / 12 = 25.
                            int newIntH = mainImg.getHeight();
                            int newIntW = mainImg.getWidth();
                            int newint;
                            if (newIntH>newIntW){
                                newint=newIntW/2;
                            }else {
                                newint=newIntH/2;
                            }

                            if (!tuScene){

                                // After a touch, the max from the earlier run is kept instead of
                                // being recomputed.
                                if (touch){
                                    touch=false;
                                    progress.setMax(max);
                                }else {
                                    max=newint;
                                    progress.setMax(newint);
                                    progress.setProgress(newint/12);
                                }
                            }else {
                                progress.setProgress(progressOne);
                            }
                            progressBar(progressProgress,progressOne);

                        }
                    });

                } catch (Exception e) {
                    // Download, parse, crop-range and null-bitmap failures all end here. The seek
                    // bars are then not updated.
                    e.printStackTrace();
                }

            }
        }).start();
    }

}
