package com.quareto.sociax.t4.android.homephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.adapter.ImageKuangAdapter;
import com.quareto.sociax.t4.adapter.ImageSceneAdapter;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.gson.MoreSceneFreeList;
import java.util.ArrayList;
import java.util.List;

public class ActivityMoreScene extends QuaretoAbscractActivity {

    private Bitmap bitmap1NewFour ;
    private Bitmap bitmap3NewFour ;
    private Bitmap bitmap6NewFour;
    private Bitmap bitmap8NewFour;

    private int type;   // 场景数 2 ， 3 ， 4
    private int shape;
    public static MoreSceneFreeList. PosJsonBean pos;
    private Integer kazhiColor;
    private Canvas canvas;

    //======================================= 四张场景合成;
    private Bitmap newBitmapFour;
    private Bitmap mainImgFour;
    private int newWFour;
    private int newHFour;
    private float scaleNew;
    private Bitmap scaleBitmap2Four;
    private Bitmap scaleBitmap4Four;
    private Bitmap scaleBitmap5Four;
    private Bitmap scaleBitmap7Four;
    int progressFour;

    private LinearLayout li_code;
    private TextView tv_001;
    private TextView tv_002;
    private TextView tv_003;
    private TextView tv_004;
    private ImageView image_zhu_tu_001;
    private ImageView image_zhu_tu_002;
    private ImageView image_zhu_tu_003;
    private ImageView image_zhu_tu_004;
    private List<MoreSceneFreeList> list_freelist;
    private ImageSceneAdapter sceneAdapter;
    private List<String> list_scene;
    private List<String> list_kuang = new ArrayList<>();
    private List<GsonKuang> list_GsonKuang;
    private ImageKuangAdapter kuangAdapter;

    private TaskHandler shandler = new TaskHandler();

    //======================================= 用户所选图片的宽高;
    private int x ;
    private int y ;

    private boolean add_001,add_002,add_003,add_004;

    //============= 背景图真实图纸信息（头，底，左，右）
    private List<Integer> integerList; // 第一幅图；
    private List<Integer> integerListTwo ; // 第二幅图；

    private int rank; // 谁接收用户选择的图片；

    private void kazhiProgressFour(int progress){
        progressFour = progress;
        float kazhiBili = 1;
        if (progress !=0 ){
            // progress / 2 is integer division before / 100f, so odd values round down: 50 and 51
            // both give 0.75, 100 gives 0.5, and 0 keeps the photo at full size.
            kazhiBili = 1 - progress / 2 / 100f;
        }
        //新建一个位图，改变宽高，但不去压缩图片
        newBitmapFour = Bitmap.createBitmap(newWFour,newHFour, Bitmap.Config.ARGB_8888);
        // 画布位置；
        canvas = new Canvas(newBitmapFour);

        // 使画布变成透明
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(new Rect(0, 0, newWFour,newHFour),paint);
// 上面条；
        Bitmap scaleBitmapFour2 = ImageUtils.scale(scaleBitmap2Four,
                (int) (newWFour - integerList.get(2) * scaleNew - integerList.get(3) *scaleNew),
                (int)(scaleBitmap2Four.getHeight() * scaleNew));
// 下面条；
        Bitmap scaleBitmapFour7 = ImageUtils.scale(scaleBitmap7Four,
                (int) (newWFour - integerList.get(2) * scaleNew - integerList.get(3) * scaleNew),
                (int)(scaleBitmap7Four.getHeight() * scaleNew));

        Bitmap scaleBitmapFour1 = ImageUtils.scale(bitmap1NewFour,scaleNew,scaleNew);
        Bitmap scaleBitmapFour3 = ImageUtils.scale(bitmap3NewFour,scaleNew,scaleNew);
        Bitmap scaleBitmapFour6 = ImageUtils.scale(bitmap6NewFour,scaleNew,scaleNew);
        Bitmap scaleBitmapFour8 = ImageUtils.scale(bitmap8NewFour,scaleNew,scaleNew);

        // Side strips fill the height left between the top-left and bottom-left corner pieces, so
        // these must be scaled first.
        Bitmap scaleBitmapFour4_ = ImageUtils.scale(scaleBitmap4Four,
                (int)(integerList.get(2) * scaleNew),
                newBitmapFour.getHeight() - scaleBitmapFour1.getHeight() - scaleBitmapFour6.getHeight());

        Bitmap scaleBitmapFour5_ = ImageUtils.scale(scaleBitmap5Four,(int)(integerList.get(3) * scaleNew),
                newBitmapFour.getHeight() - scaleBitmapFour1.getHeight() - scaleBitmapFour6.getHeight());



// 背景颜色 ；
        Rect rectFour_ = new Rect((int) (integerListTwo.get(2) * scaleNew),
                (int) (integerListTwo.get(0)* scaleNew),
                (int) (newWFour - integerListTwo.get(3) *scaleNew),
                (int) (newHFour- integerListTwo.get(1) *scaleNew));
        Paint paintFour_ = new Paint();
        // A missing colour falls back to white and is stored, so later progress changes reuse it.
        if (ObjectUtils.isEmpty(kazhiColor)) {
            kazhiColor = Color.WHITE;
        }
        paintFour_.setColor(kazhiColor);
        canvas.drawRect(rectFour_, paintFour_);// 矩形

        //得到要绘制的竖着的 真人图
        Bitmap cropBitmapFour = ImageUtils.scale(mainImgFour,kazhiBili,kazhiBili);

        // The shrunk photo is centred by shifting it half of the lost width and height. Example:
        // 800 wide at 0.75 gives 600, so it moves right by 100.
        int cha_X = mainImgFour.getWidth() - cropBitmapFour.getWidth();
        int cha_Y = mainImgFour.getHeight() - cropBitmapFour.getHeight();


        // Drawing order matters: background, then photo, then strips, then corners last so they
        // cover the strip ends.
        canvas.drawBitmap(cropBitmapFour, integerListTwo.get(2) + cha_X / 2, integerListTwo.get(0) + cha_Y / 2, null);
        canvas.drawBitmap(scaleBitmapFour2, integerList.get(2) * scaleNew, 0, null);
        canvas.drawBitmap(scaleBitmapFour4_, 0, integerList.get(0) * scaleNew, null);
        canvas.drawBitmap(scaleBitmapFour5_, newBitmapFour.getWidth() - integerList.get(3) * scaleNew, integerList.get(0) * scaleNew, null);
        canvas.drawBitmap(scaleBitmapFour7, integerList.get(2) * scaleNew, newBitmapFour.getHeight() - integerList.get(1) * scaleNew, null);
        canvas.drawBitmap(scaleBitmapFour1, 0, 0, null);
        canvas.drawBitmap(scaleBitmapFour3, newBitmapFour.getWidth() - integerList.get(3) * scaleNew,
                0, null);
        canvas.drawBitmap(scaleBitmapFour6, 0,
                newBitmapFour.getHeight() - integerList.get(1)* scaleNew, null);
        canvas.drawBitmap(scaleBitmapFour8, newBitmapFour.getWidth() - integerList.get(3) * scaleNew,
                newBitmapFour.getHeight() - scaleNew * integerList.get(1), null);
        // 画投影；
        Bitmap bitmapNew = drawImageDropShadow(newBitmapFour);
        image_zhu_tu_004.setImageBitmap(bitmapNew);

// 释放内存；
        scaleBitmapFour2.recycle();
        scaleBitmapFour4_.recycle();
        scaleBitmapFour5_.recycle();
        scaleBitmapFour7.recycle();
        scaleBitmapFour1.recycle();
        scaleBitmapFour3.recycle();
        scaleBitmapFour6.recycle();
        scaleBitmapFour8.recycle();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "data" extra must be present. It takes the shared static pos before it is laid out.
        MoreSceneFreeList data = intent.getParcelableExtra("data");
        data.setPos_json(pos);
        // These locals shadow the fields, so the type and shape fields keep their old values.
        // Types other than 2, 3 and 4 are ignored.
        int type = intent.getIntExtra("type", 0);
        int shape = intent.getIntExtra("shape", 0);
        if (type == 2) {
            two(data, shape);
        } else if (type == 3) {
            three(data, shape);
        } else if (type == 4) {
            four(data, shape);
        }
    }

    @Override
    protected  void onResume(){
        super.onResume();
        // The code panel is hidden every time the screen comes back.
        li_code.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected image is used. rank decides which of the four slots receives it.
        if (resultCode == Activity.RESULT_OK && requestCode == 156) {
            ArrayList images = data.getStringArrayListExtra("select_result");
            if (rank == 1) {
                Glide.with(this).load((String) images.get(0)).into( image_zhu_tu_001);
                tv_001.setVisibility(View.GONE);
                add_001 = true;
                // Only slot 1 records the picture size and rebuilds the scene, which needs
                // list_freelist to hold at least one entry.
                x = PhoneZoom.Width((String) images.get(0));
                y = PhoneZoom.Height((String) images.get(0));
                two(list_freelist.get(0), shape);
        }
            if (rank == 2){
                Glide.with(this).load((String) images.get(0)).into( image_zhu_tu_002);
                tv_002.setVisibility(View.GONE);
                add_002 = true;
            }
            if (rank == 3){
                Glide.with(this).load((String) images.get(0)).into( image_zhu_tu_003);
                tv_003.setVisibility(View.GONE);
                add_003 = true;
            }
            if (rank == 4){
                Glide.with(this).load((String) images.get(0)).into( image_zhu_tu_004);
                tv_004.setVisibility(View.GONE);
                add_004 = true;
            }
        }

        // 1009 is the result code for both the scene picker (1007) and the frame picker (1008).
        if (resultCode == 1009) {
            switch (requestCode) {
                case 1007:
                    MoreSceneFreeList sceneFreeList = data.getParcelableExtra("data");
                    sceneFreeList.setPos_json(pos);
                    // The new scene goes to the front of both lists so that list_freelist and
                    // list_scene stay index-aligned.
                    list_freelist.add(0, sceneFreeList);
                    list_scene.add(0, list_freelist.get(0).getAttach_url());
                    sceneAdapter.notifyDataSetChanged();
                    two(sceneFreeList, shape);
                    break;

                case 1008:
                    String datanew = data.getStringExtra("datanew");
                    final GsonKuang gsonKuang = JSON.parseObject(datanew, GsonKuang.class);
                    // list_GsonKuang and list_kuang are kept aligned the same way.
                    list_GsonKuang.add(0,gsonKuang);
                    list_kuang.add(0,list_GsonKuang.get(0).getAttach_url());
                    kuangAdapter.notifyDataSetChanged();
                    // 按场景数依次放置框
                    if (type == 2){
                        placeNewOne(gsonKuang);
                        shandler.postDelayed(new Runnable() {
                        public void run() {
                            placeNewTwo(gsonKuang);
                        }
                    } , 1000);

                    }

                    if (type == 3){
                        placeNewOne(gsonKuang);
                    shandler.postDelayed(new Runnable() {
                        public void run() {
                            placeNewTwo(gsonKuang);
                        }
                    } , 1000);

                    shandler.postDelayed(new Runnable() {
                        public void run() {
                            placeNewThree(gsonKuang);
                        }
                    } , 2000);

                    }

                    if (type == 4 ){
                    placeNewOne(gsonKuang);
                    shandler.postDelayed(new Runnable() {
                        public void run() {
                            placeNewTwo(gsonKuang);
                        }
                    } , 1000);

                    shandler.postDelayed(new Runnable() {
                        public void run() {
                            placeNewThree(gsonKuang);
                        }
                    } , 2000);

                        shandler.postDelayed(new Runnable() {
                            public void run() {
                                placeNewFour(gsonKuang);
                            }
                        } , 3000);
                    }
                    break;

            }
        }


    }
}
