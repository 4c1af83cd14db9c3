package com.quareto.sociax.t4.android.shop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

import java.io.File;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ActivityScene extends QuaretoAbscractActivity {
    private Bitmap mainImg;
    private int x;
    private int y;
    private int width;
    private ImageView image_zhu_tu;
    private  List<Integer> integerList;
    private  List<Integer> integerListTwo;
    private Integer kazhiColor;
    private String image;
    private Bitmap scaleBitmap2 ,scaleBitmap4,scaleBitmap5,scaleBitmap7,
            bitmap1New,bitmap3New,bitmap6New,bitmap8New;
    int luban;

    private void lubanPic(String compressImage){
        // Luban leaves files smaller than ignoreBy (in KB) uncompressed, so only larger sources
        // are rewritten into getPath().
        Luban.with(ActivityScene.this).load(compressImage).ignoreBy(5500)
                .setTargetDir(getPath()).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // Empty paths and GIFs are excluded from compression and go through unchanged.
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setCompressListener(new OnCompressListener(){
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(File file) {
                if (ObjectUtils.isNotEmpty(file)){
                    Bitmap bmp = ImageUtils.getBitmap(file);
                    int width = bmp.getWidth();    //压缩后宽
                    Log.i("andluban", "onSuccess: "+width);
                    if (width > 1080){
                        // 仍然过宽时再压缩，最多再压两次
                        if(luban<2){
                            luban++;
                            lubanPic(file.getAbsolutePath());
                        }else {
                            Picasso.with(ActivityScene.this).load(file).into(image_zhu_tu);
                            image = file.getAbsolutePath();
                            if(x<y){
                                getAllMearl(0);
                            }else{
                                getAllMearl(1);
                            }
                        }
                    }else {
                        Picasso.with(ActivityScene.this).load(file).into(image_zhu_tu);
                        image = file.getAbsolutePath();
                        // x less than y selects mode 0; equal or greater selects mode 1.
                        if(x<y){
                            getAllMearl(0);
                        }else{
                            getAllMearl(1);
                        }
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
            }
        }).launch();
    }
    private String getPath() {
        // Luban writes its compressed output into this directory, which is created if it is
        // absent.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        file.mkdirs();

        return path;
    }
    private Canvas canvas;
    private int newW,newH;
    private Bitmap newBitmap;
    private void scaleImage(float defaultX) {
        newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(newBitmap);
        //背景透明
        Paint paint=new Paint();
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(new Rect(0,0,newW,newH),paint);

        // 缩放后的四边
        Bitmap topEdge = ImageUtils.scale(scaleBitmap2,1+(2*(1-defaultX)*integerList.get(2)/mainImg.getWidth()),defaultX);
        Bitmap leftEdge = ImageUtils.scale(scaleBitmap4,defaultX,1+((1-defaultX)*integerList.get(1)+(1-defaultX)*integerList.get(0))/mainImg.getHeight());
        Bitmap rightEdge = ImageUtils.scale(scaleBitmap5,defaultX,1+((1-defaultX)*integerList.get(1)+(1-defaultX)*integerList.get(0))/mainImg.getHeight());
        Bitmap bottomEdge = ImageUtils.scale(scaleBitmap7,1+(2*(1-defaultX)*integerList.get(2)/mainImg.getWidth()),defaultX);

        // 缩放后的四角
        Bitmap topLeftCorner = ImageUtils.scale(bitmap1New,defaultX,defaultX);
        Bitmap topRightCorner = ImageUtils.scale(bitmap3New,defaultX,defaultX);
        Bitmap bottomLeftCorner = ImageUtils.scale(bitmap6New,defaultX,defaultX);
        Bitmap bottomRightCorner = ImageUtils.scale(bitmap8New,defaultX,defaultX);


        // The backing rectangle sits exactly under mainImg, offset left by integerListTwo index 2
        // and down by index 0.
        Rect rect1=new Rect(integerListTwo.get(2),integerListTwo.get(0),mainImg.getWidth()+integerListTwo.get(2),mainImg.getHeight()+integerListTwo.get(0));
        // A missing colour falls back to white, and the chosen value is kept in the field.
        if(ObjectUtils.isEmpty(kazhiColor)){
            kazhiColor=Color.WHITE;
        }
        paint.setColor(kazhiColor);
        canvas.drawRect(rect1,paint);
        // The main image is drawn before the frame pieces so that edges and corners overlap it.
        canvas.drawBitmap(mainImg, integerListTwo.get(2), integerListTwo.get(0),null);
        canvas.drawBitmap(topEdge,defaultX*integerList.get(2),0,null);
        canvas.drawBitmap(leftEdge,0,defaultX*integerList.get(0),null);

        //右侧
        canvas.drawBitmap(rightEdge,newBitmap.getWidth()-defaultX*integerListTwo.get(2), defaultX*integerList.get(0),null);
        canvas.drawBitmap(bottomEdge,defaultX*integerList.get(2),newBitmap.getHeight()-defaultX*integerListTwo.get(1),null);

        canvas.drawBitmap(topLeftCorner,0,0,null);
        canvas.drawBitmap(topRightCorner,newBitmap.getWidth()-defaultX*integerList.get(2),0,null);

        canvas.drawBitmap(bottomLeftCorner,0,newBitmap.getHeight()-defaultX*integerList.get(1),null);
        canvas.drawBitmap(bottomRightCorner,newBitmap.getWidth()-defaultX*integerList.get(2),newBitmap.getHeight()-defaultX*integerList.get(1),null);
        Bitmap bitmap2 = drawImageDropShadow(newBitmap);
        image_zhu_tu.setImageBitmap(bitmap2);
        // The scaled pieces are released only after every draw onto newBitmap has finished.
        topEdge.recycle();
        leftEdge.recycle();
        rightEdge.recycle();
        bottomEdge.recycle();
        topLeftCorner.recycle();
        topRightCorner.recycle();
        bottomLeftCorner.recycle();
        bottomRightCorner.recycle();
    }
}
