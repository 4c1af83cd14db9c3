package com.quareto.sociax.t4.android.homephoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import cn.zhenji.R;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.t4.adapter.ImageKuangAdapter;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.gson.MoreSceneFreeList;
import java.util.ArrayList;
import java.util.List;

public class ActivityMoreScene extends QuaretoAbscractActivity {
    private RelativeLayout bianju_rl;
    private Bitmap bitmap1New;
    private Bitmap bitmap3New;
    private Bitmap bitmap6New;
    private Bitmap bitmap8New;
    private int bottomJuli;
    private Canvas canvas;
    private int click;
    private int height;
    private boolean huanKuang;
    private boolean huanKuangFour;
    private boolean huanKuangThree;
    private boolean huanKuangTwo;
    private ImageView image_zhu_tu_001;
    private Integer kazhiColor;
    private ImageKuangAdapter kuangAdapter;
    private int left;
    private int leftJuli;
    private List<GsonKuang> list_GsonKuang;
    private List<MoreSceneFreeList> list_freelist;
    private int maxOne;
    private Bitmap newBitmap;
    private int newH;
    private int newW;
    private SeekBar progress;
    private SeekBar progressFourKong;
    private int progressJuliOld;
    private SeekBar progressThreeKong;
    private SeekBar progressTwoKong;
    private boolean render;
    private int rightJuli;
    private RelativeLayout rl_tu_001;
    private Bitmap scaleBitmap2;
    private Bitmap scaleBitmap4;
    private Bitmap scaleBitmap5;
    private Bitmap scaleBitmap7;
    private Bitmap scaleImgNow;
    private int sceneNow;
    private RecyclerView scene_rcv;
    private int shape;
    private int top_2;
    private int topJuli;
    private boolean touch;
    private TextView tv_kuang;
    private int type;
    private int width;
    private float scale = 1.0F;
    private float gsss = 1.0F;
    private List<String> list_kuang = new ArrayList<>();
    private float scaleNew;

    private RelativeLayout rl_sear_two;
    private boolean noScene;
    private boolean tuScene;
    private RelativeLayout rl_sear;
    private int selectType;
    private List<Integer> integerList;
    private List<Integer> integerListTwo;

    private int draw;
    private TaskHandler shandler = new TaskHandler();



    /**
     * While touch is set, the chosen frame slot is rebuilt first. One second later its seek bar is
     * set to the new value. Otherwise only that slot's spacing is redrawn. selectType 1 to 4 picks
     * the slot, and other values do nothing.
     */
    private void progressRender(final int progressNew, boolean fromUser) {

        if (touch) {

            if(selectType==1){
                placeNewOne(list_GsonKuang.get(click));
            }else if(selectType==2){
                placeNewTwo(list_GsonKuang.get(click));
            }else if(selectType==3){
                placeNewThree(list_GsonKuang.get(click));
            }else if(selectType==4){
                placeNewFour(list_GsonKuang.get(click));
            }

            shandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(selectType==1){
                        progress.setProgress(progressNew);
                    }else if(selectType==2){
                        progressTwoKong.setProgress(progressNew);
                    }else if(selectType==3){
                        progressThreeKong.setProgress(progressNew);
                    }else if(selectType==4){
                        progressFourKong.setProgress(progressNew);
                    }



                }
            },1000);
        } else {

            if(selectType==1){
                kazhiJuli(progressNew);
            }else if(selectType==2){
                kazhiJuliTwo(progressNew);
            }else if(selectType==3){
                kazhiJuliThree(progressNew);
            }else if(selectType==4){
                kazhiJuliFour(progressNew);
            }



        }
    }

    private SmallDialog smallDialog;

    /**
     * draw picks the mode: 0 applies a scene, and 1 applies frame `position` to every slot.
     */
    private void sceneAndKuang(final int position) {
        this.sceneNow = position;
        switch (draw) {
            case 0:
                noScene = false;
                two(list_freelist.get(position), shape);
                break;
            case 1:
                click = position;
                // Every slot is marked for a frame change, whichever slots the type uses.
                huanKuang = true;
                huanKuangTwo = true;
                huanKuangThree = true;
                huanKuangFour = true;

                if (ObjectUtils.isNotEmpty(smallDialog)) {
                    smallDialog.show();
                }

                // Slots are placed one second apart, measured from this call, so slot N starts
                // after N-1 seconds. Only types 2, 3 and 4 are placed here.
                if (type==2) {
                    placeNewOne(list_GsonKuang.get(position));
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            placeNewTwo(list_GsonKuang.get(position));
                        }
                    }, 1000);


                }else if (type==3){
                    placeNewOne(list_GsonKuang.get(position));
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            placeNewTwo(list_GsonKuang.get(position));
                        }
                    }, 1000);

                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            placeNewThree(list_GsonKuang.get(position)); }
                    },2000);



                }else if (type==4){
                    placeNewOne(list_GsonKuang.get(position));
                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            placeNewTwo(list_GsonKuang.get(position));
                        }
                    }, 1000);

                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            placeNewThree(list_GsonKuang.get(position)); }
                    },2000);




                    shandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            placeNewFour(list_GsonKuang.get(position)); }
                    },3000);


                }

                break;
        }
    }
    private RelativeLayout no_scene_rl;
    private TextView huan_tv;
    private TextView tv_shop_title;
    private ImageView image_scene_kuang;

    private void clickKuang() {
        no_scene_rl.setVisibility(View.GONE);

        tv_shop_title.setText("全部画框");
        tvColor(tv_kuang);
        rl_sear.setVisibility(View.VISIBLE);
        rl_sear_two.setVisibility(View.GONE);
        bianju_rl.setVisibility(View.VISIBLE);

        // From now on, list clicks reach the frame branch of sceneAndKuang.
        draw = 1;
        image_scene_kuang.setImageResource(R.drawable.image_exchange_kuang);
        huan_tv.setText("换\n画框");
        kuangAdapter = new ImageKuangAdapter(this, list_kuang);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        scene_rcv.setLayoutManager(linearLayoutManager);
        scene_rcv.setAdapter(kuangAdapter);
        kuangAdapter.setOnItemClickListenner(new ImageKuangAdapter.onItemClickListenner() {
            @Override
            public void onItemClick(final int position, String resultBean) {

                sceneAndKuang(position);


            }
        });

    }




    /**
     * Grows or shrinks slot one by the progress value and redraws mat, picture and frame into a
     * new bitmap. The parameter hides the field of the same name, which holds the previous
     * progress.
     */
    private void kazhiJuli(int progressJuliOld) {
        maxOne = progress.getMax();

        leftJuli = rl_tu_001.getLeft();
        topJuli = rl_tu_001.getTop();
        rightJuli = rl_tu_001.getRight();
        bottomJuli = rl_tu_001.getBottom();

        gsss = 1.0f;
        scale =1.0f;


        // Moving the top-left corner back by half the change keeps the picture centred as it grows
        // or shrinks; with an odd change the integer division drops a pixel, so a change of 7
        // moves it by 3. When tuScene is set, or the progress is unchanged, left and top_2 keep
        // their earlier values.
        if (progressJuliOld>this.progressJuliOld){

            int pixel = progressJuliOld - this.progressJuliOld ;

            if (!tuScene){
                left = leftJuli-pixel/2;
                top_2 = topJuli-pixel/2;
            }

            // List indices are 0 top, 1 bottom, 2 left, 3 right, as the drawing below uses them.
            // With a 400x300 picture, progress 20 and integerListTwo [10,10,15,15], this gives
            // 450x340.
            newW = scaleImgNow.getWidth() + (progressJuliOld +integerListTwo.get(2)+integerListTwo.get(3));
            newH = scaleImgNow.getHeight() + (progressJuliOld +integerListTwo.get(0)+integerListTwo.get(1));


            }else if (progressJuliOld==this.progressJuliOld){
                newW = scaleImgNow.getWidth() + (progressJuliOld +integerListTwo.get(2)+integerListTwo.get(3));
                newH = scaleImgNow.getHeight() + (progressJuliOld +integerListTwo.get(0)+integerListTwo.get(1));

            }else {
                int pixel = this.progressJuliOld - progressJuliOld;

                if (!tuScene){
                    left = leftJuli+pixel/2;
                    top_2 = topJuli+pixel/2;
                }

                newW = scaleImgNow.getWidth() + (progressJuliOld +integerListTwo.get(2)+integerListTwo.get(3));
                newH = scaleImgNow.getHeight() + (progressJuliOld +integerListTwo.get(0)+integerListTwo.get(1));

            }

        // tuScene suppresses the recentring for one call only.
        tuScene=false;



        newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
        // The local copy keeps the value from before the checks below. Once this.scaleNew is set
        // to 0, later calls take the picture-only branch until something else assigns it.
        float scaleNew = this.scaleNew;
        canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(new Rect(0, 0, newW, newH), paint);

        // A frame piece that scales down to nothing turns the frame off
        int hl2 = (int) (scaleBitmap2.getHeight() * scaleNew);
        if (hl2 == 0) {
            this.scaleNew = 0;
        }
        int hl4 = (int) (integerList.get(2) * scaleNew);
        if (hl4 == 0) {
            this.scaleNew = 0;
        }




        // Without a frame, only the picture is drawn, at its inset plus half the progress, and no
        // drop shadow is added.
        if (this.scaleNew == 0) {
            canvas.drawBitmap(scaleImgNow, integerListTwo.get(2) + progressJuliOld / 2, integerListTwo.get(0) + progressJuliOld / 2, null);
            image_zhu_tu_001.setImageBitmap(newBitmap);
        } else {
            //放大缩小
            Bitmap bc2 = ImageUtils.scale(scaleBitmap2, (int) (newW - integerList.get(2) * scaleNew - integerList.get(3) * scaleNew), (int) (scaleBitmap2.getHeight() * scaleNew));
            Bitmap bc7 = ImageUtils.scale(scaleBitmap7, (int) (newW - integerList.get(2) * scaleNew - integerList.get(3) * scaleNew), (int) (scaleBitmap7.getHeight() * scaleNew));
            Bitmap bitmap1ks = ImageUtils.scale(bitmap1New, scaleNew, scaleNew);
            Bitmap bitmap3ks = ImageUtils.scale(bitmap3New, scaleNew, scaleNew);
            Bitmap bitmap6ks = ImageUtils.scale(bitmap6New, scaleNew, scaleNew);
            Bitmap bitmap8ks = ImageUtils.scale(bitmap8New, scaleNew, scaleNew);
            Bitmap bc4 = ImageUtils.scale(scaleBitmap4, (int) (integerList.get(2) * scaleNew), newBitmap.getHeight() - bitmap1ks.getHeight() - bitmap6ks.getHeight());
            Bitmap bc5 = ImageUtils.scale(scaleBitmap5, (int) (integerList.get(3) * scaleNew), newBitmap.getHeight() - bitmap1ks.getHeight() - bitmap6ks.getHeight());

            Rect rect = new Rect((int) (integerListTwo.get(2) * scaleNew), (int) (integerListTwo.get(0) * scaleNew), (int) (newW - integerListTwo.get(3) * scaleNew), (int) (newH - integerListTwo.get(1) * scaleNew));
            Paint paint1 = new Paint();

            // An unset mat colour defaults to white. The default is stored, so it persists for
            // later calls.
            if (ObjectUtils.isEmpty(kazhiColor)) {
                kazhiColor=Color.WHITE;
            }

            paint1.setColor(kazhiColor);//设置为我们绘制空间的颜色
            canvas.drawRect(rect, paint1);
            canvas.drawBitmap(scaleImgNow, integerListTwo.get(2) + progressJuliOld / 2, integerListTwo.get(0) + progressJuliOld / 2, null);

            // Edges are drawn after the mat and the picture, and the corners last, so the corners
            // cover the ends of the edges.
            canvas.drawBitmap(bc2, integerList.get(2) * scaleNew, 0, null);
            canvas.drawBitmap(bc4, 0, integerList.get(0) * scaleNew, null);
            canvas.drawBitmap(bc5, newBitmap.getWidth() - integerList.get(3) * scaleNew, integerList.get(0) * scaleNew, null);
            canvas.drawBitmap(bc7, integerList.get(2) * scaleNew, newBitmap.getHeight() - integerList.get(1) * scaleNew, null);
            canvas.drawBitmap(bitmap1ks, 0, 0, null);
            canvas.drawBitmap(bitmap3ks, newBitmap.getWidth() - integerList.get(3) * scaleNew, 0, null);
            canvas.drawBitmap(bitmap6ks, 0, newBitmap.getHeight() - integerList.get(1) * scaleNew, null);
            canvas.drawBitmap(bitmap8ks, newBitmap.getWidth() - integerList.get(3) * scaleNew, newBitmap.getHeight() - scaleNew * integerList.get(1), null);
            Bitmap bitmap = drawImageDropShadow(newBitmap);
            image_zhu_tu_001.setImageBitmap(bitmap);
            // These pieces are already painted into newBitmap, so their own pixels are no longer
            // needed.
            bc2.recycle();
            bc4.recycle();
            bc5.recycle();
            bc7.recycle();
            bitmap1ks.recycle();
            bitmap3ks.recycle();
            bitmap6ks.recycle();
            bitmap8ks.recycle();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.width = newW;
                lp.height = newH;
                width = newW;
                height = newH;
                lp.setMargins(left, top_2, 0, 0);
                render=true;
                // render stays true for the 500 ms before the new size is applied to the layout.
                // width and height record the last size.
                shandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        render=false;
                        rl_tu_001.setLayoutParams(lp);
                        image_zhu_tu_001.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                    }
                }, 500);

            }
        });

        // This must stay last, because the comparisons above measure the change against the
        // previous progress.
        this.progressJuliOld = progressJuliOld;

    }
}
