package com.quareto.sociax.t4.android.homephoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.unit.UnitSociax;
import java.util.List;

public class ActivityMoreScene extends QuaretoAbscractActivity {


    private int width, height;//宽高
    private boolean render;//渲染中

    private int newWTwo=0, newHTwo=0;
    private int topTwo,leftTwo,widthTwo, heightTwo;//场景位置计算和缓存
    private int leftJuliTwo, topJuliTwo, rightJuli, bottomJuli;//第二布局调节前的位置
    private int left, top_2;
    private int maxTwo;
    private SeekBar progressTwoKong;
    private RelativeLayout rl_tu_001, rl_tu_002;
    private ImageView image_zhu, image_zhu_tu_001, image_zhu_tu_002;
    private List<Integer> integerListTo;
    private List<Integer> integerListTwoTo;//第二布局的边框
    private Bitmap scaleImgNowTwo,scaleBitmap2Two, scaleBitmap7Two, scaleBitmap4Two, scaleBitmap5Two;//第二布局的场景图和边框图
    private Bitmap newBitmapTwo,bitmap1NewTwo,bitmap3NewTwo,bitmap6NewTwo,bitmap8NewTwo;//合成的新图,4个角的场景位图
    private Canvas canvas;//绘图canvas
    private boolean firstNoScen;
    private boolean tuScene;
    private int type;
    private int progressJuliOldTwo;//上次的进度
    private float scale = 1;
    private float gsssTwo = 1;
    private float scaleTwo = 1;

    private TaskHandler shandler = new TaskHandler();

    private Integer kazhiColor;

    private SmallDialog smallDialog;

    private float scaleNew;
    private boolean noScene;//没有场景生效

    /**
     * 计算调节进度
     * @param progress 新的进度
     */
    private void kazhiJuliTwo(int progress){
        maxTwo = progressTwoKong.getMax();

        leftJuliTwo = rl_tu_002.getLeft();//适配布局的位移
        topJuliTwo = rl_tu_002.getTop();
        rightJuli = rl_tu_002.getRight();
        bottomJuli = rl_tu_002.getBottom();
        gsssTwo = 1;
        scaleTwo = 1;

        int w_2 = newWTwo;
        int h_2 = newWTwo;

        int w_ = width;//基准宽
        int h_ = height;

        int wttt = widthTwo;
        int hhhhh = heightTwo;

        int wwwwwwww = widthTwo;
        // Moving the frame by half the progress change on each side keeps it centred: going from
        // 20 to 30 shifts left and top back by 5. The shift is skipped for one call when tuScene
        // is set, and tuScene is cleared right after.
        if(progress > progressJuliOldTwo){
            int ssssww = progress - progressJuliOldTwo;
            int xxxx = ssssww;

            if(!tuScene){
                leftTwo = leftJuliTwo-xxxx/2;
                topTwo = topJuliTwo-xxxx/2;
            }

            // Total width is scene width plus progress plus the left (index 2) and right (index 3)
            // borders, e.g. 400 + 20 + 10 + 10 = 440. Height uses the top (0) and bottom (1)
            // borders.
            newWTwo = scaleImgNowTwo.getWidth()+progress + integerListTwoTo.get(2) + integerListTwoTo.get(3);//透明图片框的宽度
            newHTwo = scaleImgNowTwo.getHeight()+progress + integerListTwoTo.get(0) + integerListTwoTo.get(1);//透明图片框的高度

        }else if(progress == progressJuliOldTwo){
            newWTwo = scaleImgNowTwo.getWidth()+progress + integerListTwoTo.get(2) + integerListTwoTo.get(3);//透明图片框的宽度
            newHTwo = scaleImgNowTwo.getHeight()+progress +integerListTwoTo.get(0) + integerListTwoTo.get(1);//透明图片框的高度
        }else{
            int ssssww = progressJuliOldTwo - progress;
            int xxxx = ssssww;
            if(!tuScene){
                leftTwo = leftJuliTwo+xxxx/2;
                topTwo = topJuliTwo+xxxx/2;
            }

            newWTwo = scaleImgNowTwo.getWidth()+progress + integerListTwoTo.get(2) + integerListTwoTo.get(3);//透明图片框的宽度
            newHTwo = scaleImgNowTwo.getHeight()+progress +integerListTwoTo.get(0) + integerListTwoTo.get(1);//透明图片框的高度
        }
        tuScene = false;

        newBitmapTwo = Bitmap.createBitmap(newWTwo, newHTwo, Bitmap.Config.ARGB_8888);
        int newHHOne = (int) (scaleBitmap2Two.getHeight() * scaleNew);
        // This captures scaleNew before the zero checks. The else branch is only reached when
        // scaleNew is unchanged, so both values match there.
        float scaleNewOne = scaleNew;

        canvas = new Canvas(newBitmapTwo);
        Paint paintOnOne = new Paint();
        paintOnOne.setColor(Color.TRANSPARENT);
        canvas.drawRect(new Rect(0, 0, newWTwo, newHTwo), paintOnOne);

        // If the scaled top edge or left border would round down to 0 pixels, scaleNew is set to 0
        // so the scale calls below never get a zero size. The field stays 0, so later calls also
        // take the frameless path until scaleNew is reassigned.
        if (newHHOne ==0){
            scaleNew = 0;
        }
        if((int)(integerListTo.get(2) *  scaleNew)==0){
            scaleNew = 0;
        }
        if(scaleNew==0){
            // Offsetting by half the progress splits the added padding evenly between the two
            // sides.
            canvas.drawBitmap(scaleImgNowTwo, integerListTwoTo.get(2)+progress/2, integerListTwoTo.get(0)+progress/2,null);
            image_zhu_tu_002.setImageBitmap(newBitmapTwo);
        }else{
            Bitmap scaleBitmap2TwoL = ImageUtils.scale(scaleBitmap2Two,(int) (newWTwo  - integerListTo.get(2) * scaleNewOne - integerListTo.get(3) * scaleNewOne), (int) (scaleBitmap2Two.getHeight() * scaleNewOne));
            Bitmap scaleBitmap7TwoL = ImageUtils.scale(scaleBitmap7Two, (int) (newWTwo - integerListTo.get(2) * scaleNewOne - integerListTo.get(3) * scaleNewOne), (int) (scaleBitmap7Two.getHeight() * scaleNewOne));

            Bitmap bitmap1New = ImageUtils.scale(bitmap1NewTwo,scaleNewOne,scaleNewOne);
            Bitmap bitmap3New = ImageUtils.scale(bitmap3NewTwo,scaleNewOne,scaleNewOne);
            Bitmap bitmap6New = ImageUtils.scale(bitmap6NewTwo,scaleNewOne,scaleNewOne);
            Bitmap bitmap8New = ImageUtils.scale(bitmap8NewTwo,scaleNewOne,scaleNewOne);
            // The side edges fill the height left between the top and bottom corner pieces.
            Bitmap scaleBitmap4TwoL = ImageUtils.scale(scaleBitmap4Two,(int) (integerListTo.get(2) *  scaleNewOne), newBitmapTwo.getHeight()-bitmap1New.getHeight()-bitmap6New.getHeight());
            Bitmap scaleBitmap5TwoL = ImageUtils.scale(scaleBitmap5Two, (int) (integerListTo.get(3) * scaleNewOne), newBitmapTwo.getHeight()-bitmap1New.getHeight()-bitmap6New.getHeight());

            Rect rect = new Rect((int)(integerListTwoTo.get(2) *  scaleNewOne), (int)(integerListTwoTo.get(0) * scaleNewOne), (int)(newWTwo - integerListTwoTo.get(3) * scaleNewOne),(int)( newHTwo - integerListTwoTo.get(1) * scaleNewOne));
            Paint paint = new Paint();

            // When no colour has been picked, the area inside the border is filled with white.
            if(ObjectUtils.isEmpty(kazhiColor)){
                kazhiColor =Color.WHITE;
            }
            paint.setColor(kazhiColor);
            // Order matters: the fill comes first, then the scene, then the edges, then the
            // corners last so they cover the ends of the edges.
            canvas.drawRect(rect,paint);
            canvas.drawBitmap(scaleImgNowTwo, integerListTwoTo.get(2)+progress/2, integerListTwoTo.get(0)+progress/2,null);//中央场景图

            //四条边
            canvas.drawBitmap(scaleBitmap2TwoL,integerListTo.get(2) *  scaleNewOne,0, null);
            canvas.drawBitmap(scaleBitmap4TwoL,0,integerListTo.get(0) * scaleNewOne, null);
            canvas.drawBitmap(scaleBitmap5TwoL,newBitmapTwo.getWidth() - integerListTo.get(3) * scaleNewOne,integerListTo.get(0) * scaleNewOne,null);
            canvas.drawBitmap(scaleBitmap7TwoL,integerListTo.get(2) * scaleNewOne,newBitmapTwo.getHeight() - integerListTo.get(1)* scaleNewOne, null);
            //四个角场景
            canvas.drawBitmap(bitmap1New,0,0, null);
            canvas.drawBitmap(bitmap3New,newBitmapTwo.getWidth()- integerListTo.get(3) * scaleNewOne,0, null);
            canvas.drawBitmap(bitmap6New,0,newBitmapTwo.getHeight()- integerListTo.get(1) * scaleNewOne, null);
            canvas.drawBitmap(bitmap8New,newBitmapTwo.getWidth()- integerListTo.get(3) * scaleNewOne,newBitmapTwo.getHeight()- scaleNewOne * integerListTo.get(1), null);

            //阴影
            Bitmap drawImageDropShadow = drawImageDropShadow(newBitmapTwo);
            image_zhu_tu_002.setImageBitmap(drawImageDropShadow);
            // These scaled copies are only needed for drawing. newBitmapTwo is kept because the
            // view shows it or the shadow is built from it.
            scaleBitmap2TwoL.recycle();
            scaleBitmap4TwoL.recycle();
            scaleBitmap5TwoL.recycle();
            scaleBitmap7TwoL.recycle();
            bitmap1New.recycle();
            bitmap3New.recycle();
            bitmap6New.recycle();
            bitmap8New.recycle();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final RelativeLayout.LayoutParams Wparams = new RelativeLayout.LayoutParams(-2, -2);
                Wparams.width = newWTwo;
                Wparams.height = newHTwo;
                widthTwo = newWTwo;
                heightTwo = newHTwo;
                // Wparams takes newWTwo and newHTwo as they are when this runnable runs, not when
                // it is posted.
                Wparams.setMargins(leftTwo,topTwo, 0, 0);
                // render stays true for the 500 ms until the delayed layout change is applied.
                render = true;
                shandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        render = false;
                        if (noScene){
                            if (type==2){
                                // The main image height is the window width times 1000/750, so a
                                // 750 px wide window gives 1000 px.
                                Picasso.with(ActivityMoreScene.this).load("bendi").resize(UnitSociax.getWindowWidth(ActivityMoreScene.this),UnitSociax.getWindowWidth(ActivityMoreScene.this)*1000/750).into(image_zhu);
                                int dip2px = UnitSociax.dip2px(ActivityMoreScene.this, 145+30);
                                int dip2px1 = UnitSociax.dip2px(ActivityMoreScene.this,30);
                                // Each pane gets half the screen width minus 30dp, and the screen
                                // height minus 175dp. For example, a 540 px half with 90 px of
                                // margin leaves 450 px.
                                int heightTuo = ScreenUtils.getScreenHeight()-dip2px;
                                int widthTuo = ScreenUtils.getScreenWidth()/2;
                                int newWidth = widthTuo - dip2px1;
                                // Both ratios are computed from the old sizes, so they must come
                                // before width and widthTwo are overwritten. For example, 900×1200
                                // scaled to 450 wide becomes 450×600.
                                float scaleWidthOne = (float) newWidth / width;
                                float scaleWidthOneTwo = (float) newWidth / widthTwo;
                                int newHeight = (int) (scaleWidthOne * height);
                                int newHeightTwo = (int) (scaleWidthOneTwo * heightTwo);
                                width = newWidth;
                                height = newHeight;
                                widthTwo = newWidth;
                                heightTwo = newHeightTwo;

                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rl_tu_001.getLayoutParams());
                                params.width = width;
                                params.height = height;

                                int i = heightTuo - height;
                                int i1 = widthTuo - width;
                                top_2 = i/2;
                                // This centres the first pane in the left half: (540 − 450) / 2 =
                                // 45.
                                left = i1/2;
                                params.setMargins(left,top_2, 0,0);
                                rl_tu_001.setLayoutParams(params);
                                image_zhu_tu_001.setLayoutParams(new RelativeLayout.LayoutParams(width,height));

                                RelativeLayout.LayoutParams paramsTwo= new RelativeLayout.LayoutParams(rl_tu_002.getLayoutParams());
                                paramsTwo.width = widthTwo;
                                paramsTwo.height = heightTwo;
                                int i2 = heightTuo - heightTwo;
                                int i3 = (widthTuo - widthTwo)/2;
                                topTwo = i2/2;
                                // Adding widthTuo moves the second pane into the right half.
                                leftTwo = i3+widthTuo;
                                paramsTwo.setMargins(leftTwo,topTwo, 0,0);
                                rl_tu_002.setLayoutParams(paramsTwo);
                                image_zhu_tu_002.setLayoutParams(new RelativeLayout.LayoutParams(widthTwo,heightTwo));
                                // Clearing noScene makes this side-by-side layout run only once.
                                // Later calls use the plain Wparams path.
                                noScene = false;
                                firstNoScen = true;
                            }else{
                                rl_tu_002.setLayoutParams(Wparams);
                                image_zhu_tu_002.setLayoutParams(new RelativeLayout.LayoutParams(widthTwo,heightTwo));
                            }
                        }else{
                            rl_tu_002.setLayoutParams(Wparams);
                            image_zhu_tu_002.setLayoutParams(new RelativeLayout.LayoutParams(widthTwo,heightTwo));
                        }

                        // The dialog is dismissed only after the new layout has been applied.
                        if (ObjectUtils.isNotEmpty(smallDialog)){
                            smallDialog.dismiss();
                        }
                    }
                }, 500);
            }
        });

        // The stored progress is the baseline for the next call's delta, and it is updated before
        // the delayed layout runs.
        progressJuliOldTwo = progress;


    }
}
