package com.quareto.sociax.t4.android.homephoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewGroup;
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

    private RelativeLayout rl_tu_001, rl_tu_002, rl_tu_003;
    private ImageView image_zhu_tu_001, image_zhu_tu_002, image_zhu_tu_003, image_zhu;
    private int width, height;
    private Bitmap newBitmap, newBitmapThree;
    private float scaleNew;

    private Canvas canvas;
    private Bitmap bitmap1NewThree, bitmap3NewThree, bitmap6NewThree, bitmap8NewThree;

    private SeekBar progressThreeKong;
    private Bitmap scaleImgNowThree;
    private Bitmap scaleBitmap2Three;
    private List<Integer> integerListThree;

    private List<Integer> integerListTwoThree;

    private Bitmap scaleBitmap4Three;
    private Bitmap scaleBitmap5Three;
    private Bitmap scaleBitmap7Three;

    private int progressJuliOldThree;
    private int maxThree;
    private int leftJuliThree, topJuliThree, rightJuli, bottomJuli;
    private int newWThree, newHThree;
    private int widthThree, heightThree;

    private int leftThree, topThree;


    private Integer kazhiColor;

    private SmallDialog smallDialog;

    private int type;
    private boolean tuScene, noScene, render,firstNoScen;

    private int top_2, left, widthTwo, heightTwo, topTwo, leftTwo;
    private boolean huanKuang, huanKuangTwo, huanKuangThree, huanKuangFour;
    private float scale = 1.0f, scaleThree = 1.0f, gsssThree = 1.0f;
    private TaskHandler shandler = new TaskHandler();


    /**
     * Rebuilds the third framed picture for a new gap value from the seek bar, then resizes and
     * moves its container on the UI thread after a short delay.
     */
    private void kazhiJuliThree(int progressJuli) {
        maxThree = progressThreeKong.getMax();
        leftJuliThree = rl_tu_003.getLeft();
        topJuliThree = rl_tu_003.getTop();
        rightJuli = rl_tu_002.getRight();
        bottomJuli = rl_tu_002.getBottom();

        gsssThree = 1.0f;
        scaleThree = 1.0f;

        // The box grows or shrinks by the change in gap, so moving left and top by half of it
        // keeps the box centred. Going from 20 to 30 gives juli 10, which moves it 5 px up and 5
        // px left.
        if (progressJuli > progressJuliOldThree) {
            int juli = progressJuli - progressJuliOldThree;

            // When tuScene is set, the current left and top are kept for this call.
            if (!tuScene) {
                leftThree = leftJuliThree - (juli / 2);
                topThree = topJuliThree - (juli / 2);
            }

            // Width is the gap plus the image plus the left (2) and right (3) insets. For example,
            // 30 + 300 + 40 + 40 = 410. Height uses the top (0) and bottom (1) insets the same
            // way.
            newWThree = progressJuli + scaleImgNowThree.getWidth() + integerListTwoThree.get(2) + integerListTwoThree.get(3);
            newHThree = progressJuli + scaleImgNowThree.getHeight() + integerListTwoThree.get(0) + integerListTwoThree.get(1);

        } else if (progressJuli == progressJuliOldThree) {

            newWThree = progressJuli + scaleImgNowThree.getWidth() + integerListTwoThree.get(2) + integerListTwoThree.get(3);
            newHThree = progressJuli + scaleImgNowThree.getHeight() + integerListTwoThree.get(0) + integerListTwoThree.get(1);
        } else {
            int juli = progressJuliOldThree - progressJuli;

            if (!tuScene) {
                leftThree = leftJuliThree + (juli / 2);
                topThree = topJuliThree + (juli / 2);
            }

            newWThree = progressJuli + scaleImgNowThree.getWidth() + integerListTwoThree.get(2) + integerListTwoThree.get(3);
            newHThree = progressJuli + scaleImgNowThree.getHeight() + integerListTwoThree.get(0) + integerListTwoThree.get(1);

        }
        // tuScene applies to one call only.
        tuScene = false;
        newBitmapThree = Bitmap.createBitmap(newWThree, newHThree, Bitmap.Config.ARGB_8888);
        // This local hides the field scale. In the frame branch below it always equals scaleNew.
        float scale = scaleNew;
        int u1 = (int) (scaleBitmap2Three.getHeight() * scale);
        // If a scaled frame piece would be 0 px high or wide, the frame is dropped. scaleNew is a
        // field, and nothing in this method restores it, so later calls also take the no-frame
        // branch.
        if (u1 == 0) {
            scaleNew = 0;
        }

        int u2 = (int) (integerListThree.get(2) * scale);
        if (u2 == 0) {
            scaleNew = 0;
        }

        canvas = new Canvas(newBitmapThree);
        // 画底，将整图填充
        Paint paintUp = new Paint();
        paintUp.setColor(Color.TRANSPARENT);
        Rect rectUp = new Rect(0, 0, newWThree, newHThree);
        canvas.drawRect(rectUp, paintUp);

        // In the no-frame branch, only the picture is drawn into the new bitmap.
        if (scaleNew == 0) {
            canvas.drawBitmap(scaleImgNowThree, integerListTwoThree.get(2) + progressJuli / 2, integerListTwoThree.get(0) + progressJuli / 2, null);
            image_zhu_tu_003.setImageBitmap(newBitmap);
        } else {

            // The top and bottom edges stretch across the width left between the two scaled corner
            // widths.
            Bitmap scaleBitmap2NewThree = ImageUtils.scale(scaleBitmap2Three, (int) (newWThree - integerListThree.get(2) * scaleNew - integerListThree.get(3) * scaleNew),
                    (int) (scaleBitmap2Three.getHeight() * scale));
            Bitmap scaleBitmap7NewThree = ImageUtils.scale(scaleBitmap7Three, (int) (newWThree - integerListThree.get(2) * scaleNew - integerListThree.get(3) * scaleNew),
                    (int) (scaleBitmap7Three.getHeight() * scale));
            Bitmap newBitmap1Three = ImageUtils.scale(bitmap1NewThree, scale, scale);
            Bitmap newBitmap3Three = ImageUtils.scale(bitmap3NewThree, scale, scale);
            Bitmap newBitmap6Three = ImageUtils.scale(bitmap6NewThree, scale, scale);
            Bitmap newBitmap8Three = ImageUtils.scale(bitmap8NewThree, scale, scale);
            // The side edges stretch across the height left after the top-left and bottom-left
            // corners.
            Bitmap scaleBitmap4NewThree = ImageUtils.scale(scaleBitmap4Three, (int) (integerListThree.get(2) * scale),
                    newBitmapThree.getHeight() - newBitmap1Three.getHeight() - newBitmap6Three.getHeight());
            Bitmap scaleBitmap5NewThree = ImageUtils.scale(scaleBitmap5Three, (int) (integerListThree.get(3) * scale),
                    newBitmapThree.getHeight() - newBitmap1Three.getHeight() - newBitmap6Three.getHeight());

            // The background fill is inset by the scaled inner insets, so it stays inside the
            // frame.
            Rect rectThree = new Rect((int) (integerListTwoThree.get(2) * scale), (int) (integerListTwoThree.get(0) * scale), (int) (newWThree - integerListTwoThree.get(3) * scale),
                    (int) (newHThree - integerListTwoThree.get(1) * scale));
            Paint paintThree = new Paint();
            if (ObjectUtils.isEmpty(kazhiColor)) {
                // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
                kazhiColor = -1;
            }
            paintThree.setColor(kazhiColor);
            canvas.drawRect(rectThree, paintThree);
            // The picture sits at its inset plus half the gap, which centres it. It is drawn after
            // the fill so the fill cannot cover it. Edges and then corners follow, so the corners
            // overlap the edge ends.
            canvas.drawBitmap(scaleImgNowThree, integerListTwoThree.get(2) + progressJuli / 2, integerListTwoThree.get(0) + progressJuli / 2, null);

            // 上
            canvas.drawBitmap(scaleBitmap2NewThree, integerListThree.get(2) * scale, 0, null);
            // 左
            canvas.drawBitmap(scaleBitmap4NewThree, 0, integerListThree.get(0) * scale, null);
            // 右
            canvas.drawBitmap(scaleBitmap5NewThree, newBitmapThree.getWidth() - integerListThree.get(3) * scale, integerListThree.get(0) * scale, null);
            // 下
            canvas.drawBitmap(scaleBitmap7NewThree, integerListThree.get(2) * scale, newBitmapThree.getHeight() - integerListThree.get(1) * scale, null);

            // 左上
            canvas.drawBitmap(newBitmap1Three, 0, 0, null);
            // 右上
            canvas.drawBitmap(newBitmap3Three, newBitmapThree.getWidth() - integerListThree.get(3) * scale, 0, null);
            // 左下
            canvas.drawBitmap(newBitmap6Three, 0, newBitmapThree.getHeight() - integerListThree.get(1) * scale, null);
            // 右下
            canvas.drawBitmap(newBitmap8Three, newBitmapThree.getWidth() - integerListThree.get(3) * scale, newBitmapThree.getHeight() - scale * integerListThree.get(1),
                    null);

            Bitmap sy_bgx = drawImageDropShadow(newBitmapThree);

            image_zhu_tu_003.setImageBitmap(sy_bgx);

            // drawBitmap copied these pixels into newBitmapThree, so the temporary pieces can be
            // released.
            scaleBitmap2NewThree.recycle();
            scaleBitmap4NewThree.recycle();
            scaleBitmap5NewThree.recycle();
            scaleBitmap7NewThree.recycle();
            newBitmap1Three.recycle();
            newBitmap3Three.recycle();
            newBitmap6Three.recycle();
            newBitmap8Three.recycle();
        }
        // Layout parameters are applied on the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                android.widget.RelativeLayout.LayoutParams rLayoutThree = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rLayoutThree.width = newWThree;
                rLayoutThree.height = newHThree;
                widthThree = newWThree;
                heightThree = newHThree;
                rLayoutThree.setMargins(leftThree, topThree, 0, 0);

                // render is true only during the 500 ms before the layout is applied.
                render = true;
                shandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        render = false;
                        if (noScene) {
                            if (type == 3) {
                                // The height is 1000/750 of the screen width. For example, 1080
                                // gives 1440.
                                Picasso.with(ActivityMoreScene.this)// 加载图片
                                        .load("bendi")
                                        .resize(UnitSociax.getWindowWidth(ActivityMoreScene.this), UnitSociax.getWindowWidth(ActivityMoreScene.this) * 1000 / 750)
                                        .into(image_zhu);

                                // 三张图按屏幕宽度三等分重新排布
                                int chaH = UnitSociax.dip2px(ActivityMoreScene.this, 175);
                                int chaW = UnitSociax.dip2px(ActivityMoreScene.this, 15);
                                int heightPing = ScreenUtils.getScreenHeight();
                                // Each of the three frames gets one third of the screen width,
                                // minus 15 dp. On a 1080 px screen at density 3, that is 360 - 45
                                // = 315.
                                int widthPing = ScreenUtils.getScreenWidth() / 3;
                                int wid = widthPing - chaW;

                                // width, widthTwo and widthThree must be non-zero here. Otherwise
                                // the ratio is infinite and the int cast saturates.
                                float bili = (float) wid / width;
                                float biliTwo = (float) wid / widthTwo;
                                float biliThree = (float) wid / widthThree;

                                int hei = (int) (bili * height);
                                int heiTwo = (int) (biliTwo * heightTwo);
                                int heiThree = (int) (biliThree * heightThree);

                                width = wid;
                                height = hei;
                                widthTwo = wid;
                                heightTwo = heiTwo;
                                widthThree = wid;
                                heightThree = heiThree;

                                android.widget.RelativeLayout.LayoutParams rLayoutOne = new android.widget.RelativeLayout.LayoutParams(rl_tu_001.getLayoutParams());
                                rLayoutOne.width = width;
                                rLayoutOne.height = height;
                                // Centres the frame vertically in the screen height, minus 175 dp.
                                int heiAll = heightPing - chaH - height;
                                int widAll = widthPing - width;
                                top_2 = (int) (heiAll / 2);
                                left = (int) (widAll / 2);
                                rLayoutOne.setMargins(left, top_2, 0, 0);
                                rl_tu_001.setLayoutParams(rLayoutOne);
                                image_zhu_tu_001.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

                                // 二
                                android.widget.RelativeLayout.LayoutParams rLayoutTwo = new android.widget.RelativeLayout.LayoutParams(rl_tu_002.getLayoutParams());
                                rLayoutTwo.width = widthTwo;
                                rLayoutTwo.height = heightTwo;
                                int heiAllTwo = heightPing - chaH - heightTwo;
                                int widAllTwo = widthPing - widthTwo;
                                topTwo = (int) (heiAllTwo / 2);
                                // The second frame starts one column in and the third starts two.
                                // With 360 px columns and a 315 px frame, the left margins are 22,
                                // 382 and 742.
                                leftTwo = (int) (widAllTwo / 2) + widthPing;
                                rLayoutTwo.setMargins(leftTwo, topTwo, 0, 0);
                                rl_tu_002.setLayoutParams(rLayoutTwo);
                                image_zhu_tu_002.setLayoutParams(new RelativeLayout.LayoutParams(widthTwo, heightTwo));
                                // 三
                                android.widget.RelativeLayout.LayoutParams rLayoutThree = new android.widget.RelativeLayout.LayoutParams(rl_tu_003.getLayoutParams());
                                rLayoutThree.width = widthThree;
                                rLayoutThree.height = heightThree;
                                int heiAllThree = heightPing - chaH - heightThree;
                                int widAllThree = widthPing - widthThree;
                                topThree = (int) (heiAllThree / 2);
                                leftThree = (int) (widAllThree / 2) + widthPing + widthPing;
                                rLayoutThree.setMargins(leftThree, topThree, 0, 0);
                                rl_tu_003.setLayoutParams(rLayoutThree);
                                image_zhu_tu_003.setLayoutParams(new RelativeLayout.LayoutParams(widthThree, heightThree));

                                // Clearing noScene means this three-column layout runs once per
                                // request. The huanKuang flags are cleared with it.
                                noScene = false;
                                huanKuang = false;
                                huanKuangTwo = false;
                                huanKuangThree = false;
                                huanKuangFour = false;
                                firstNoScen=true;
                            } else {
                                // Without the three-column request, only the third frame takes its
                                // new size and margins.
                                rl_tu_003.setLayoutParams(rLayoutThree);
                                image_zhu_tu_003.setLayoutParams(new RelativeLayout.LayoutParams(widthThree, heightThree));
                            }

                        } else {
                            rl_tu_003.setLayoutParams(rLayoutThree);
                            image_zhu_tu_003.setLayoutParams(new RelativeLayout.LayoutParams(widthThree, heightThree));
                        }

                        // The dialog is closed only after the new layout has been applied.
                        if (ObjectUtils.isNotEmpty(smallDialog)) {
                            smallDialog.dismiss();
                        }
                    }
                }, 500);
            }
        });
        // This becomes the baseline for the next call's growth or shrink delta. It is set before
        // the delayed layout runs.
        progressJuliOldThree = progressJuli;
    }

}
