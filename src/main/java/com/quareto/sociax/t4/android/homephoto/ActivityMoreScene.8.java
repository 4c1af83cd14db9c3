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


    private int type;

    private ImageView image_zhu;
    private RelativeLayout rl_tu_001, rl_tu_002, rl_tu_003, rl_tu_004;

    private ImageView image_zhu_tu_001, image_zhu_tu_002, image_zhu_tu_003, image_zhu_tu_004;

    private int width, height;
    private int widthTwo, heightTwo, widthThree, heightThree;

    private int progressJuliOld = 0, progressJuliOldFour = 0;

    private Canvas canvas;

    private float scale = 1, scaleNew;

    private boolean render = false, tuScene, huanKuang, huanKuangTwo, huanKuangThree, huanKuangFour, noScene, firstNoScen;


    private SmallDialog smallDialog;

    private int top_2, left;
    private int leftTwo, topTwo, leftThree, topThree;

    /**
     * 距离控件的边距
     */
    private int leftJuliFour, topJuliFour;
    /**
     * 适配时，距离边框的margin值
     */
    private int leftFour, topFour;

    private float gsssFour = 1;

    private SeekBar progressFourKong;

    private Bitmap bitmap1NewFour, bitmap3NewFour, bitmap6NewFour, bitmap8NewFour;
    private Bitmap scaleBitmap2Four, scaleBitmap7Four, scaleBitmap4Four, scaleBitmap5Four;

    private Bitmap scaleImgNowFour, newBitmapFour;

    private int widthFour, heightFour, newWFour, newHFour;

    private float scaleFour = 1;

    private int rightJuli, bottomJuli, maxFour;

    private TaskHandler shandler = new TaskHandler();

    private List<Integer> integerListTwoFour, integerListFour;

    private Integer kazhiColor;


    /**
     * Rebuilds the fourth frame at the given progress. The bitmap is the image padded by progress
     * plus the four insets, drawn with stretched edge pieces and corner pieces. The frame's size
     * and margins are applied 500 ms later on the UI thread.
     */
    private void kazhiJuliFour(int progress) {
        maxFour = progressFourKong.getMax();

        leftJuliFour = rl_tu_004.getLeft();
        topJuliFour = rl_tu_004.getTop();

        rightJuli = rl_tu_001.getRight();
        bottomJuli = rl_tu_001.getBottom();

        gsssFour = 1;

        scaleFour = 1;


        if (progress > progressJuliOldFour) {


            int control = progress - progressJuliOldFour;

            // The margin step is skipped only on the first call after tuScene is set, since it is
            // cleared below.
            if (!tuScene) {
                // The margin moves by half the change, keeping the frame centered. For example,
                // left 40 and a change of 10 gives 35.
                leftFour = (int) leftJuliFour - (int) (control / 2);
                topFour = (int) (topJuliFour - control / 2);
                int right = (int) (rightJuli);
                int bottom = bottomJuli;
            }

            int width = widthFour;
            int height = heightFour;

            // 控件的边框，图片的宽高，都随着变化
            newWFour = (int) (scaleImgNowFour.getWidth() + progress + integerListTwoFour.get(2) + integerListTwoFour.get(3));
            newHFour = (int) (scaleImgNowFour.getHeight() + progress + integerListTwoFour.get(0) + integerListTwoFour.get(1));

        } else if (progress == progressJuliOldFour) {

            newWFour = (int) (scaleImgNowFour.getWidth() + progress + integerListTwoFour.get(2) + integerListTwoFour.get(3));
            newHFour = (int) (scaleImgNowFour.getHeight() + progress + integerListTwoFour.get(0) + integerListTwoFour.get(1));


        } else {

            int control = progressJuliOldFour - progress;

            //沿x轴、y轴向中心点缩小
            if (!tuScene) {
                // On shrink the margin moves the other way by half the change.
                leftFour = (int) (leftJuliFour + (int) (control / 2));
                topFour = (int) (topJuliFour + (control / 2));
                int right = (int) (rightJuli);
                int bottom = bottomJuli;
            }
            int width = widthFour;
            int height = heightFour;

            // 控件的边框，图片的宽高，都随着变化
            newWFour = (int) (scaleImgNowFour.getWidth() + progress + integerListTwoFour.get(2) + integerListTwoFour.get(3));
            newHFour = (int) (scaleImgNowFour.getHeight() + progress + integerListTwoFour.get(0) + integerListTwoFour.get(1));

        }

        tuScene = false;

        // Both sizes must be above zero, or createBitmap throws.
        newBitmapFour = Bitmap.createBitmap(newWFour, newHFour, Bitmap.Config.ARGB_8888);

        // This is read before the zero checks below. A reset of scaleNew therefore changes only
        // which branch runs, not the factor used.
        float scaleHandControl = scaleNew;

        canvas = new Canvas(newBitmapFour);

        Paint iPaint = new Paint();

        iPaint.setColor(Color.TRANSPARENT);

        Rect rect = new Rect(0, 0, newWFour, newHFour);

        canvas.drawRect(rect, iPaint);

        int height2 = (int) (scaleBitmap2Four.getHeight() * scaleHandControl);
        float height4 = integerListFour.get(2) * scaleHandControl;

        // The height is truncated to int, so an edge that scales below one pixel counts as zero.
        // That switches to the plain path instead of asking ImageUtils.scale for a zero-height
        // bitmap.
        if (height2 == 0) {

            scaleNew = 0;
        }

        // Once scaleNew is zero, nothing in this method sets it back, so later calls also take the
        // plain path.
        if (height4 == 0) {
            scaleNew = 0;
        }

        if (scaleNew == 0) {

            // The image sits at the left/top inset plus half the progress, so the extra pixels
            // split evenly on both sides. With odd progress, e.g. 21, the offset is 10 and the
            // extra pixel lands right/bottom.
            canvas.drawBitmap(scaleImgNowFour, integerListTwoFour.get(2) + (progress / 2), integerListTwoFour.get(0) + (progress / 2), null);

            image_zhu_tu_004.setImageBitmap(newBitmapFour);

        } else {


            // The top and bottom edges stretch to the full width minus both scaled side insets, so
            // they meet the corners without overlap.
            Bitmap newBitmap2Four = ImageUtils.scale(scaleBitmap2Four,(int) (newWFour - integerListFour.get(2) * scaleHandControl - integerListFour.get(3) * scaleHandControl),(int) (scaleBitmap2Four.getHeight() * scaleHandControl));

            Bitmap newBitmap7Four = ImageUtils.scale(scaleBitmap7Four,(int)  (newWFour - integerListFour.get(2) * scaleHandControl - integerListFour.get(3) * scaleHandControl),(int) (scaleBitmap7Four.getHeight() * scaleHandControl));


            Bitmap newBitmap1Four = ImageUtils.scale(bitmap1NewFour, scaleHandControl, scaleHandControl);
            Bitmap newBitmap3Four = ImageUtils.scale(bitmap3NewFour, scaleHandControl, scaleHandControl);
            Bitmap newBitmap6Four = ImageUtils.scale(bitmap6NewFour, scaleHandControl, scaleHandControl);
            Bitmap newBitmap8Four = ImageUtils.scale(bitmap8NewFour, scaleHandControl, scaleHandControl);

            // The side edges fill the height left between corner pieces 1 and 6.
            Bitmap newBitmap4Four = ImageUtils.scale(scaleBitmap4Four,(int) (integerListFour.get(2) * scaleHandControl),(int)  ((float) newBitmapFour.getHeight() - (float) newBitmap1Four.getHeight() - (float) newBitmap6Four.getHeight()));

            Bitmap newBitmap5Four = ImageUtils.scale(scaleBitmap5Four,(int)  (integerListFour.get(3) * scaleHandControl),(int) ((float) newBitmapFour.getHeight() - (float) newBitmap1Four.getHeight() - (float) newBitmap6Four.getHeight()));


            // The fill covers only the area inside the scaled insets. It is drawn before the image
            // so the image lands on top of it.
            Rect rectControl = new Rect((int) (integerListTwoFour.get(2) * scaleHandControl), (int) (integerListTwoFour.get(0) * scaleHandControl), (int) (newWFour - integerListTwoFour.get(3) * scaleHandControl), (int) (newHFour - integerListTwoFour.get(1) * scaleHandControl));

            iPaint = new Paint();

            // Falls back to white while no frame color has been chosen.
            if (ObjectUtils.isEmpty(kazhiColor)) {
                kazhiColor = Color.WHITE;
            }

            iPaint.setColor(kazhiColor);

            canvas.drawRect(rectControl, iPaint);

            canvas.drawBitmap(scaleImgNowFour, integerListTwoFour.get(2) + (progress / 2), integerListTwoFour.get(0) + (progress / 2), null);

            // The edges are drawn after the image so the border overlaps its rim.
            canvas.drawBitmap(newBitmap2Four, (float) integerListFour.get(2) * scaleHandControl, 0f, null);

            canvas.drawBitmap(newBitmap4Four, 0f, (float) integerListFour.get(0) * scaleHandControl, null);

            canvas.drawBitmap(newBitmap5Four, (float) newBitmapFour.getWidth() - (float) integerListFour.get(3) * scaleHandControl, (float) integerListFour.get(0) * scaleHandControl, null);

            canvas.drawBitmap(newBitmap7Four, (float) integerListFour.get(2) * scaleHandControl, (float) newBitmapFour.getHeight() - (float) integerListFour.get(1) * scaleHandControl, null);

            // The corners go last so they cover the seams where the stretched edges end.
            canvas.drawBitmap(newBitmap1Four, 0f, 0f, null);

            canvas.drawBitmap(newBitmap3Four, (float) newBitmapFour.getWidth() - (float) integerListFour.get(3) * scaleHandControl, 0f, null);

            canvas.drawBitmap(newBitmap6Four, 0f, (float) newBitmapFour.getHeight() - (float) integerListFour.get(1) * scaleHandControl, null);

            canvas.drawBitmap(newBitmap8Four, (float) newBitmapFour.getWidth() - (float) integerListFour.get(3) * scaleHandControl, (float) newBitmapFour.getHeight() - (float) integerListFour.get(1) * scaleHandControl, null);


            // The view shows the shadowed copy; the field keeps the unshadowed bitmap.
            Bitmap bitmapWithReflection = drawImageDropShadow(newBitmapFour);
            image_zhu_tu_004.setImageBitmap(bitmapWithReflection);

            // The scaled pieces were needed only as drawing sources for this canvas.
            newBitmap2Four.recycle();
            newBitmap4Four.recycle();
            newBitmap5Four.recycle();
            newBitmap7Four.recycle();

            newBitmap1Four.recycle();
            newBitmap3Four.recycle();
            newBitmap6Four.recycle();
            newBitmap8Four.recycle();
        }

        // View and layout changes must run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**
                 *  子控件本处理 宽度和margin问题
                 */

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                layoutParams.width = (int) newWFour;
                layoutParams.height = (int) newHFour;

                // widthFour/heightFour update only here. Until this runs, the values read at the
                // top of the method are the previous ones.
                widthFour = newWFour;
                heightFour = newHFour;

                layoutParams.setMargins(leftFour, topFour, 0, 0);


                // render stays true for the 500 ms delay and is cleared when the delayed block
                // runs.
                render = true;

                shandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        render = false;

                        if (noScene) {

                            if (type == 4) {
                                // The height is width × 1000 / 750; for a width of 1080, that is
                                // 1440.
                                Picasso.with(ActivityMoreScene.this).load("bendi").resize(UnitSociax.getWindowWidth(ActivityMoreScene.this), UnitSociax.getWindowWidth(ActivityMoreScene.this) * 1000 / 750).into(image_zhu);
                                int hei = UnitSociax.dip2px(ActivityMoreScene.this, 175);
                                int whi = UnitSociax.dip2px(ActivityMoreScene.this, 15);

                                int hei_2 = ScreenUtils.getScreenHeight();
                                // Each of the four frames gets one quarter of the screen width as
                                // its column.
                                int whi_2 = ScreenUtils.getScreenWidth()/4;

                                // Column minus the 15 dp gap. For example, on a 1080 px screen at
                                // density 3: 270 − 45 = 225.
                                int wCanControl = (int) (whi_2 - whi);
                                // Each frame keeps its aspect ratio: new height = old height × new
                                // width / old width. For example, 450×600 at width 225 becomes
                                // 225×300.
                                float wCanControl_4 = (float) wCanControl / (float) width;
                                float wCanControl_4_2 = (float) wCanControl / (float) widthTwo;
                                float wCanControl_4_3 = (float) wCanControl / (float) widthThree;
                                float wCanControl_4_4 = (float) wCanControl / (float) widthFour;

                                int hCanControl_4 = (int) ((float) wCanControl_4 * (float) height);
                                int hCanControl_4_2 = (int) ((float) wCanControl_4_2 * (float) heightTwo);
                                int hCanControl_4_3 = (int) ((float) wCanControl_4_3 * (float) heightThree);
                                int hCanControl_4_4 = (int) ((float) wCanControl_4_4 * (float) heightFour);

                                width = wCanControl;
                                height = hCanControl_4;
                                widthTwo = wCanControl;
                                heightTwo = hCanControl_4_2;
                                widthThree = wCanControl;
                                heightThree = hCanControl_4_3;
                                widthFour = wCanControl;
                                heightFour = hCanControl_4_4;

                                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(rl_tu_001.getLayoutParams());
                                layoutParams1.width = width;
                                layoutParams1.height = height;

                                int topDiv = 0, leftDiv = 0;

                                // Centers the frame vertically in the screen height minus 175 dp,
                                // halving the leftover space.
                                topDiv = hei_2 - hei - height;
                                leftDiv = whi_2 - width;

                                top_2 = topDiv / 2;
                                left = leftDiv / 2;

                                layoutParams1.setMargins(left, top_2, 0, 0);

                                rl_tu_001.setLayoutParams(layoutParams1);
                                image_zhu_tu_001.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

                                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(rl_tu_002.getLayoutParams());
                                layoutParams2.width = widthTwo;
                                layoutParams2.height = heightTwo;

                                int topDiv_2 = 0, leftDiv_2 = 0;

                                topDiv_2 = hei_2 - hei - heightTwo;
                                leftDiv_2 = whi_2 - widthTwo;

                                // The second column starts one column width in, then centers
                                // within it.
                                leftTwo = whi_2 + leftDiv_2 / 2;
                                topTwo = topDiv_2 / 2;

                                layoutParams2.setMargins(leftTwo, topTwo, 0, 0);

                                rl_tu_002.setLayoutParams(layoutParams2);
                                image_zhu_tu_002.setLayoutParams(new RelativeLayout.LayoutParams(widthTwo, heightTwo));


                                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(rl_tu_003.getLayoutParams());
                                layoutParams3.width = widthThree;
                                layoutParams3.height = heightThree;

                                int topDiv_3 = 0, leftDiv_3 = 0;

                                topDiv_3 = hei_2 - hei - heightThree;
                                leftDiv_3 = whi_2 - widthThree;

                                // The third column starts two column widths in.
                                leftThree = whi_2 + whi_2 + leftDiv_3 / 2;
                                topThree = topDiv_3 / 2;

                                layoutParams3.setMargins(leftThree, topThree, 0, 0);

                                rl_tu_003.setLayoutParams(layoutParams3);
                                image_zhu_tu_003.setLayoutParams(new RelativeLayout.LayoutParams(widthThree, heightThree));


                                RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(rl_tu_004.getLayoutParams());
                                layoutParams4.width = widthFour;
                                layoutParams4.height = heightFour;

                                int topDiv_4 = 0, leftDiv_4 = 0;

                                topDiv_4 = hei_2 - hei - heightFour;
                                leftDiv_4 = whi_2 - widthFour;

                                // The fourth column starts three column widths in.
                                leftFour = whi_2 + whi_2 + whi_2 + leftDiv_4 / 2;
                                topFour = topDiv_4 / 2;

                                layoutParams4.setMargins(leftFour, topFour, 0, 0);

                                rl_tu_004.setLayoutParams(layoutParams4);
                                image_zhu_tu_004.setLayoutParams(new RelativeLayout.LayoutParams(widthFour, heightFour));

                                /**
                                 *  重置
                                 */

                                huanKuang = false;
                                huanKuangTwo = false;
                                huanKuangThree = false;
                                huanKuangFour = false;
                                noScene = false;

                                // Marks that the no-scene layout has been applied once.
                                firstNoScen = true;


                            } else {
                                rl_tu_004.setLayoutParams(layoutParams);
                                image_zhu_tu_004.setLayoutParams(new RelativeLayout.LayoutParams(widthFour, heightFour));

                            }

                        } else {

                            rl_tu_004.setLayoutParams(layoutParams);
                            image_zhu_tu_004.setLayoutParams(new RelativeLayout.LayoutParams(widthFour, heightFour));

                        }


                        // The dialog is dismissed only after the new layout is set.
                        if (ObjectUtils.isNotEmpty(smallDialog)) {
                            smallDialog.dismiss();
                        }

                    }
                }, 500);


            }
        });

        /**
         * 记录旧的值，方便放大/缩小
         */

        progressJuliOld = progress;

    }
}
