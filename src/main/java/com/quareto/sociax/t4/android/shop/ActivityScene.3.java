package com.quareto.sociax.t4.android.shop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.gson.GsonKuang;
import com.quareto.sociax.t4.unit.UnitSociax;
import java.io.InputStream;
import java.util.List;

public class ActivityScene extends QuaretoAbscractActivity {
    private ImageView image_zhu_tu;
    private SeekBar progress;
    private RelativeLayout rl_top_header;
    private Bitmap scaleImgNow;
    private Bitmap scaleBitmap2;
    private Bitmap scaleBitmap7;

    private boolean noScene;

    private int width, height;

    private boolean render;


    int progressOne;

    private List<GsonKuang> list_GsonKuang;
    private TaskHandler shandler = new TaskHandler();

    /**
     * When touch is set, the current scene at index click is placed again first, and the progress
     * value comes back one second later; click must be a valid index into list_GsonKuang.
     */
    private void progressRender(int progressNew, boolean newPro) {
        //触摸状态下先重新放置当前场景，延迟后再恢复进度
        if (touch) {
            placeNew(list_GsonKuang.get(click));
            shandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress.setProgress(progressNew);
                }
            }, 1000);
            return;
        }
        kazhiJuli(progressNew);
    }

    private RelativeLayout rl_tu;

    //记录scale
    private float scale;
    private float scaleNew;

    private Bitmap bitmap1New;
    private Bitmap bitmap3New;
    private Bitmap bitmap6New;
    private Bitmap bitmap8New;

    /**
     * Four insets of the frame pieces in the order top, bottom, left, right: get(0) is the top
     * offset, get(1) is measured up from the bottom edge, get(2) is the left width and get(3) the
     * right width. integerListTwo uses the same order for the inner coloured area.
     */
    private List<Integer> integerList;
    private List<Integer> integerListTwo;


    private Bitmap boardBmp;
    private Integer kazhiColor;
    private Bitmap newBitmap;
    private Canvas canvas;

    private int newW;
    private int newH;

    private boolean common;
    private int click;

    private int left;
    private int top_2;
    private int topJuli;

    private int leftJuli;
    private int rightJuli;
    private int bottomJuli;

    private boolean touch;

    private boolean jietu;

    private Bitmap scaleBitmap4;
    private Bitmap scaleBitmap5;

    private float gsss;
    /**
     * Holds the p_ from the previous kazhiJuli call (0 before the first call), so each call can
     * tell whether the frame grew or shrank.
     */
    private int progressJuliOld;
    private int progressOneTouch;
    private boolean tuScene;
    /**
     * Redraws the frame with the photo shrunk by half the progress value as a percentage. Integer
     * division makes pairs of values equal: 50 and 51 both give 1 - 25/100 = 0.75, while 0 gives
     * 1.
     */
    private void kazhiProgress(int progress) {
        float imgScale;
        if (progress == 0) {
            imgScale = 1;
        } else {
            imgScale = 1 - (progress / 2) / 100.0f;
        }

        newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
        float temp = scaleNew;
        canvas = new Canvas(newBitmap);
        Paint whiteP = new Paint();
        whiteP.setColor(Color.TRANSPARENT);
        Rect whiteRect = new Rect(0, 0, newW, newH);
        canvas.drawRect(whiteRect, whiteP);
//                                切割背景1宽
        Bitmap topBitmap = ImageUtils.scale(scaleBitmap2, (int) (newW - integerList.get(2) * temp - integerList.get(3) * temp), (int) (scaleBitmap2.getHeight() * temp));
//                                切割背景2宽
        Bitmap bottomBitmap = ImageUtils.scale(scaleBitmap7, (int) (newW - integerList.get(2) * temp - integerList.get(3) * temp), (int) (scaleBitmap7.getHeight() * temp));

        Bitmap scaleBitmap1 = ImageUtils.scale(bitmap1New, temp, temp);
        Bitmap scaleBitmap3 = ImageUtils.scale(bitmap3New, temp, temp);
        Bitmap scaleBitmap6 = ImageUtils.scale(bitmap6New, temp, temp);
        Bitmap scaleBitmap8 = ImageUtils.scale(bitmap8New, temp, temp);

        // The side edges fill the height left between the top and bottom corners. These locals
        // shadow the fields of the same name, so recycling them later leaves the source bitmaps in
        // the fields untouched.
        Bitmap scaleBitmap4 = ImageUtils.scale(this.scaleBitmap4, (int) (integerList.get(2) * temp), newBitmap.getHeight() - scaleBitmap1.getHeight() - scaleBitmap6.getHeight());
        Bitmap scaleBitmap5 = ImageUtils.scale(this.scaleBitmap5, (int) (integerList.get(3) * temp), newBitmap.getHeight() - scaleBitmap1.getHeight() - scaleBitmap6.getHeight());


        float kazhiScale = scaleNew;
        Rect kazhiRect = new Rect((int) (integerListTwo.get(2) * kazhiScale), (int) (integerListTwo.get(0) * kazhiScale), (int) (newW - integerListTwo.get(3) * kazhiScale), (int) (newH - integerListTwo.get(1) * kazhiScale));
        Paint kazhiP = new Paint();
        if (ObjectUtils.isEmpty(kazhiColor)) {
            kazhiColor = Color.WHITE;
        }
        kazhiP.setColor(kazhiColor);
        canvas.drawRect(kazhiRect, kazhiP);

        Bitmap scaleImg = ImageUtils.scale(scaleImgNow, imgScale, imgScale);
        // Half of the size lost by shrinking is added to each offset, so the smaller photo stays
        // centred where the full-size one was.
        int x = scaleImgNow.getWidth() - scaleImg.getWidth();
        int y = scaleImgNow.getHeight() - scaleImg.getHeight();
        canvas.drawBitmap(scaleImg, integerListTwo.get(2) + x / 2, integerListTwo.get(0) + y / 2, null);

        canvas.drawBitmap(topBitmap, integerList.get(2) * temp, 0, null);
        canvas.drawBitmap(scaleBitmap4, 0, integerList.get(0) * temp, null);
        canvas.drawBitmap(scaleBitmap5, newBitmap.getWidth() - integerList.get(3) * temp, integerList.get(0) * temp, null);
        canvas.drawBitmap(bottomBitmap, integerList.get(2) * temp, newBitmap.getHeight() - integerList.get(1) * temp, null);
        // Corners are drawn after the edges so they cover the edge ends.
        canvas.drawBitmap(scaleBitmap1, 0, 0, null);
        canvas.drawBitmap(scaleBitmap3, newBitmap.getWidth() - integerList.get(3) * temp, 0, null);
        canvas.drawBitmap(scaleBitmap6, 0, newBitmap.getHeight() - integerList.get(1) * temp, null);
        canvas.drawBitmap(scaleBitmap8, newBitmap.getWidth() - integerList.get(3) * temp, newBitmap.getHeight() - temp * integerList.get(1), null);

        Bitmap bitmap = drawImageDropShadow(newBitmap);
        image_zhu_tu.setImageBitmap(bitmap);
        // The pieces are only needed while drawing into newBitmap, so they are recycled once the
        // result is shown.
        topBitmap.recycle();
        scaleBitmap4.recycle();
        scaleBitmap5.recycle();
        bottomBitmap.recycle();
        scaleBitmap1.recycle();
        scaleBitmap3.recycle();
        scaleBitmap6.recycle();
        scaleBitmap8.recycle();
    }


    /**
     * Turns the seek bar value into the frame scale. In common mode 50 maps to 1.0 and 100 to 2.0,
     * so 75 gives 1.5 and 25 gives 0.5. Otherwise the value is divided by 100. A small non-zero
     * value is raised to 0.1 and 0 stays 0. The redraw uses progressOne when it is non-zero, and
     * p_ otherwise.
     */
    private void progressBar(int progress, int p_) {
        int varScale;
        if (common) {
            //更新tu的新尺寸
            if (progress >= 50) {
                scaleNew = 1 + (progress - 50) / 50.0f;
                if (progressOne == 0) {
                    kazhiJuli(p_);
                    return;
                }
                varScale = progressOne;
            } else {
                scaleNew = (progress / 50.0f);
                if (progress <= 5) {
                    if (progress == 0) {
                        scaleNew = 0;
                    } else {
                        scaleNew = 0.1f;
                    }
                }

                if (progressOne == 0) {
                    kazhiJuli(p_);
                    return;
                }
                varScale = progressOne;
            }
        } else {
            scaleNew = (progress / 100.0f);
            if (progress < 10) {
                if (progress == 0) {
                    scaleNew = 0;
                } else {
                    scaleNew = 0.1f;
                }
            }

            if (progressOne == 0) {
                kazhiJuli(p_);
                return;
            }
            varScale = progressOne;
        }
        kazhiJuli(varScale);
    }

    /**
     * Rebuilds the framed image with p_ extra pixels of padding. For example, p_ 40, photo 300
     * wide and insets 20 and 20 give newW 380.
     */
    private void kazhiJuli(int p_) {
        progressOneTouch = progressOne;
        leftJuli = rl_tu.getLeft();
        topJuli = rl_tu.getTop();

        rightJuli = rl_tu.getRight();
        bottomJuli = rl_tu.getBottom();
        gsss = 1.0f;
        scale = 1;

        // The view is moved by half the size change, so it grows or shrinks around its centre.
        // Going from 20 to 40 moves it 10 px left and up. tuScene skips this shift for one call
        // only.
        if (p_ > progressJuliOld) {
            //比较大
            int varScale = (int) (p_ - progressJuliOld);
            if (!tuScene) {
                left = leftJuli - varScale / 2;
                top_2 = topJuli - varScale / 2;
                ScreenUtils.getScreenWidth();
            }
            newW = p_ + scaleImgNow.getWidth() + integerListTwo.get(2) + integerListTwo.get(3);
            newH = p_ + scaleImgNow.getHeight() + integerListTwo.get(0) + integerListTwo.get(1);

        } else if (p_ == progressJuliOld) {
            newW = p_ + scaleImgNow.getWidth() + integerListTwo.get(2) + integerListTwo.get(3);
            newH = p_ + scaleImgNow.getHeight() + integerListTwo.get(0) + integerListTwo.get(1);
        } else {
            //progress变小
            int varScale = (int) (progressJuliOld - p_);
            if (!tuScene) {
                left = leftJuli + varScale / 2;
                top_2 = topJuli + varScale / 2;
            }
            newW = p_ + scaleImgNow.getWidth() + integerListTwo.get(2) + integerListTwo.get(3);
            newH = p_ + scaleImgNow.getHeight() + integerListTwo.get(0) + integerListTwo.get(1);
        }
        tuScene = false;

        Log.i("QuaretoAbscractActivity", "kazhiJuli1: " + left);
        Log.i("QuaretoAbscractActivity", "kazhiJuli2: " + top_2);
        Log.i("QuaretoAbscractActivity", "kazhiJuli3: " + leftJuli);
        Log.i("QuaretoAbscractActivity", "kazhiJuli4: " + topJuli);
        Log.i("QuaretoAbscractActivity", "kazhiJuli5: " + width);
        Log.i("QuaretoAbscractActivity", "kazhiJuli6: " + height);
        Log.i("QuaretoAbscractActivity", "kazhiJuliright: " + rightJuli);
        Log.i("QuaretoAbscractActivity", "kazhiJulibot: " + bottomJuli);
        Log.i("QuaretoAbscractActivity", "kazhiJuli7: " + p_);
        Log.i("QuaretoAbscractActivity", "kazhiJuli8: " + progressJuliOld);

        newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
        float temp = scaleNew;
        canvas = new Canvas(newBitmap);
        Paint whiteP = new Paint();
        whiteP.setColor(Color.TRANSPARENT);
        Rect whiteRect = new Rect(0, 0, newW, newH);
        canvas.drawRect(whiteRect, whiteP);

        //缩放后的边框高度为0时不绘制边框
        if ((int) (scaleBitmap2.getHeight() * temp) == 0) {
            scaleNew = 0;
        }

        // The photo sits in the middle of the extra padding, so p_ 40 leaves 20 px on each side.
        int margin2 = (int) (p_ / 2);
        if (scaleNew == 0) {
            //容纳图片的白色框
            InputStream stream = getResources().openRawResource(cn.zhenji.R.drawable.white_bg);
            // The white backing is 8 px larger than the photo and offset by 4, so a 4 px white rim
            // shows on every side.
            Bitmap scaleBC = ImageUtils.scale(new BitmapDrawable(stream).getBitmap(), scaleImgNow.getWidth() + 8, scaleImgNow.getHeight() + 8);
            canvas.drawBitmap(scaleBC, integerListTwo.get(2) + margin2 - 4, integerListTwo.get(0) + margin2 - 4, null);

            canvas.drawBitmap(scaleImgNow, integerListTwo.get(2) + margin2, integerListTwo.get(0) + margin2, null);
            image_zhu_tu.setImageBitmap(newBitmap);
        } else {
//                                切割背景1宽
            Bitmap topBitmap = ImageUtils.scale(scaleBitmap2, (int) (newW - integerList.get(2) * temp - integerList.get(3) * temp), (int) (scaleBitmap2.getHeight() * temp));
//                                切割背景2宽
            Bitmap bottomBitmap = ImageUtils.scale(scaleBitmap7, (int) (newW - integerList.get(2) * temp - integerList.get(3) * temp), (int) (scaleBitmap7.getHeight() * temp));

            Bitmap scaleBitmap1 = ImageUtils.scale(bitmap1New, temp, temp);
            Bitmap scaleBitmap3 = ImageUtils.scale(bitmap3New, temp, temp);
            Bitmap scaleBitmap6 = ImageUtils.scale(bitmap6New, temp, temp);
            Bitmap scaleBitmap8 = ImageUtils.scale(bitmap8New, temp, temp);

            Bitmap scaleBitmap4 = ImageUtils.scale(this.scaleBitmap4, (int) (integerList.get(2) * temp), newBitmap.getHeight() - scaleBitmap1.getHeight() - scaleBitmap6.getHeight());
            Bitmap scaleBitmap5 = ImageUtils.scale(this.scaleBitmap5, (int) (integerList.get(3) * temp), newBitmap.getHeight() - scaleBitmap1.getHeight() - scaleBitmap6.getHeight());


            float kazhiScale = scaleNew;
            Rect kazhiRect = new Rect((int) (integerListTwo.get(2) * kazhiScale), (int) (integerListTwo.get(0) * kazhiScale), (int) (newW - integerListTwo.get(3) * kazhiScale), (int) (newH - integerListTwo.get(1) * kazhiScale));
            Paint kazhiP = new Paint();
            if (ObjectUtils.isEmpty(kazhiColor)) {
                kazhiColor = Color.WHITE;
            }
            kazhiP.setColor(kazhiColor);
            canvas.drawRect(kazhiRect, kazhiP);
            //边框
            if (ObjectUtils.isNotEmpty(boardBmp)) {
                // This works out to exactly the width of kazhiRect, so the board image covers the
                // coloured area, with the same truncation. For example, newW 400, insets 20 and 20
                // and scale 1.5 give 400 - 30 - 30 = 340.
                int bWidth = (newW) - ((int) (integerListTwo.get(2) * kazhiScale) + (newW - (int) (newW - integerListTwo.get(3) * kazhiScale)));
                int bHeight = (newH) - ((int) (integerListTwo.get(0) * kazhiScale) + (newH - (int) (newH - integerListTwo.get(1) * kazhiScale)));
                Bitmap scaleBI = ImageUtils.scale(boardBmp, bWidth, bHeight);
                canvas.drawBitmap(scaleBI, (int) (integerListTwo.get(2) * kazhiScale), (int) (integerListTwo.get(0) * kazhiScale), null);
            }
            //容纳图片的白色框
            InputStream stream = getResources().openRawResource(cn.zhenji.R.drawable.white_bg);
            Bitmap scaleBC = ImageUtils.scale(new BitmapDrawable(stream).getBitmap(), scaleImgNow.getWidth() + 8, scaleImgNow.getHeight() + 8);
            canvas.drawBitmap(scaleBC, integerListTwo.get(2) + margin2 - 4, integerListTwo.get(0) + margin2 - 4, null);

            canvas.drawBitmap(scaleImgNow, integerListTwo.get(2) + margin2, integerListTwo.get(0) + margin2, null);
            canvas.drawBitmap(topBitmap, integerList.get(2) * temp, 0, null);
            canvas.drawBitmap(scaleBitmap4, 0, integerList.get(0) * temp, null);
            canvas.drawBitmap(scaleBitmap5, newBitmap.getWidth() - integerList.get(3) * temp, integerList.get(0) * temp, null);
            canvas.drawBitmap(bottomBitmap, integerList.get(2) * temp, newBitmap.getHeight() - integerList.get(1) * temp, null);
            canvas.drawBitmap(scaleBitmap1, 0, 0, null);
            canvas.drawBitmap(scaleBitmap3, newBitmap.getWidth() - integerList.get(3) * temp, 0, null);
            // The bottom corners are placed right under the side edge instead of at the bottom
            // inset, so they join the edge even when rounding makes the sum differ from newH.
            canvas.drawBitmap(scaleBitmap6, 0, scaleBitmap4.getHeight() + scaleBitmap1.getHeight(), null);
            canvas.drawBitmap(scaleBitmap8, newBitmap.getWidth() - temp * integerList.get(3), scaleBitmap4.getHeight() + scaleBitmap1.getHeight(), null);

            Bitmap bitmap = drawImageDropShadow(newBitmap);
            image_zhu_tu.setImageBitmap(bitmap);
            topBitmap.recycle();
            scaleBitmap4.recycle();
            scaleBitmap5.recycle();
            bottomBitmap.recycle();
            scaleBitmap1.recycle();
            scaleBitmap3.recycle();
            scaleBitmap6.recycle();
            scaleBitmap8.recycle();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // While jietu is set, the view keeps its previous size instead of taking the new
                // bitmap size. The flag is cleared only after the delayed layout runs.
                if (!jietu) {
                    rlParams.width = newW;
                    rlParams.height = newH;
                    width = newW;
                    height = newH;
                } else {
                    rlParams.width = width;
                    rlParams.height = height;
                }
                rlParams.setMargins(left, top_2, 0, 0);
                // render stays true from here until the delayed layout is applied on the normal
                // path. The noScene path never clears it.
                render = true;
                shandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!noScene) {
                            render = false;
                            rl_tu.setLayoutParams(rlParams);
                            image_zhu_tu.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                            noScene = false;
                        } else {
                            // Fits the frame into the screen width minus 30dp and the screen
                            // height minus 195dp, keeping its aspect ratio. For example, with
                            // width 990 px available, a 600x800 frame would need height 1320. If
                            // only 1275 is available, it becomes 956x1275.
                            int topCount = UnitSociax.dip2px(ActivityScene.this, 175f);
                            int leftCount = UnitSociax.dip2px(ActivityScene.this, 30f);
                            int bottomCount = UnitSociax.dip2px(ActivityScene.this, 20f);
                            int screenHeight = ScreenUtils.getScreenHeight();
                            int screenWidth = ScreenUtils.getScreenWidth();
                            int marginWidth = screenWidth - leftCount;
                            float option1 = (float) marginWidth / (float) width;
                            int height_ = (int) (height * option1);
                            int marginHeight = screenHeight - topCount - bottomCount;
                            if (height_ > marginHeight) {
                                float option2 = (float) marginHeight / (float) height;
                                width = (int) (width * option2);
                                height = marginHeight;
                            } else {
                                width = marginWidth;
                                height = height_;
                            }
                            RelativeLayout.LayoutParams rlTu = new RelativeLayout.LayoutParams(rl_tu.getLayoutParams());
                            rlTu.width = width;
                            rlTu.height = height;
                            int topSAll = rl_top_header.getHeight();
                            // Centres vertically in the header and horizontally on the screen.
                            // Negative margins are clamped to 0.
                            float v = (float) (topSAll - height) / (float) 2;
                            float h = (float) (screenWidth - width) / 2.0f;
                            top_2 = (int) v;
                            if (top_2 < 0) {
                                top_2 = 0;
                            }
                            left = (int) h;
                            if (left < 0) {
                                left = 0;
                            }
                            rlTu.setMargins(left, top_2, 0, 0);
                            rl_tu.setLayoutParams(rlTu);
                            image_zhu_tu.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                        }
                        jietu = false;
                    }
                }, 500);

            }
        });
        // Must run last, so the next call compares against this p_.
        progressJuliOld = p_;
    }


}
