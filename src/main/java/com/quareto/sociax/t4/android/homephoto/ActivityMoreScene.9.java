package com.quareto.sociax.t4.android.homephoto;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;
import cn.zhenji.R;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import java.util.List;

/**
 * Shows three framed pictures, each built like a nine-patch: four corner bitmaps, four stretched
 * edge bitmaps and a photo in the middle. All three share integerList (frame insets),
 * integerListTwo (inner area insets), scaleNew and kazhiColor.
 */
public class ActivityMoreScene extends QuaretoAbscractActivity  {

    private Canvas canvas;
    private Bitmap bitmap1New, bitmap3New, bitmap6New, bitmap8New, scaleBitmap7, scaleBitmap2, mainImg
            ,newBitmap, scaleBitmap4, scaleBitmap5;
    private Bitmap bitmap1NewTwo, bitmap3NewTwo, bitmap6NewTwo, bitmap8NewTwo, scaleBitmap7Two, scaleBitmap2Two, mainImgTwo
            ,newBitmapTwo, scaleBitmap4Two, scaleBitmap5Two;
    private Bitmap bitmap1NewThree, bitmap3NewThree, bitmap6NewThree, bitmap8NewThree, scaleBitmap7Three, scaleBitmap2Three, mainImgThree
            ,newBitmapThree, scaleBitmap4Three, scaleBitmap5Three;

    private int newW, newH;
    private int newWTwo, newHTwo;
    private int newWThree, newHThree;
    private float scaleNew;
    private ImageView image_zhu_tu_001, image_zhu_tu_002, image_zhu_tu_003;
    private List<Integer> integerList, integerListTwo;
    private Integer kazhiColor;
    int progressOne, progressTwo, progressThree;

    /**
     * Redraws the first framed picture into image_zhu_tu_001. It needs integerList and
     * integerListTwo to hold at least four entries each, used as top, bottom, left and right. The
     * first set of bitmaps must be loaded.
     */
    private void kazhiProgressOne(int i) {
        progressOne = i;
        float imageScale = 0;
        if (i == 0) {
            imageScale = 1;
        } else {
            // i / 2 is integer division, so odd values round down. For example, i = 20 and i = 21
            // both give 0.9. The scale reaches 0 at i = 200, so keep i below that.
            imageScale = (float) (1 - (i / 2) / 100F);
        }

        newBitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);  // 生成合成图后的宽和高的画布

        float proportion = scaleNew;
        canvas = new Canvas(newBitmap);  // 画布
        Paint paint = new Paint();  // 画笔
        paint.setColor(Color.TRANSPARENT);  // 画笔颜色为透明
        canvas.drawRect(new Rect(0, 0, newW, newH), paint); // 绘制透明的背景


        // The top edge fills the width left between the two corners. With newW = 600, left = right
        // = 40 and proportion 1.5, the width is 600 - 60 - 60 = 480.
        Bitmap centerHorBm = ImageUtils.scale(scaleBitmap2, (int) (newW - integerList.get(2) * proportion
                - integerList.get(3) * proportion), (int) (scaleBitmap2.getHeight() * proportion));  // 拉伸上下边
        Bitmap centerHorBmTwo = ImageUtils.scale(scaleBitmap7, (int) (newW - integerList.get(2) * proportion
                - integerList.get(3) * proportion), (int) (scaleBitmap7.getHeight() * proportion));

        Bitmap corner1Bm = ImageUtils.scale(bitmap1New, proportion, proportion);  // 左上角
        Bitmap corner2Bm = ImageUtils.scale(bitmap3New, proportion, proportion);  // 右上角
        Bitmap corner3Bm = ImageUtils.scale(bitmap6New, proportion, proportion);  // 左下角
        Bitmap corner4Bm = ImageUtils.scale(bitmap8New, proportion, proportion);  // 右下角


        // The sides fill the height left between the scaled top-left and bottom-left corners. So
        // the side length follows the corner bitmaps, not the top and bottom insets.
        Bitmap horizontal1 = ImageUtils.scale(scaleBitmap4, (int) (integerList.get(2) * proportion),
                (int) (newBitmap.getHeight() - corner1Bm.getHeight() - corner3Bm.getHeight()));  // 拉伸左右边
        Bitmap horizontal2 = ImageUtils.scale(scaleBitmap5, (int) (integerList.get(3) * proportion),
                (int) (newBitmap.getHeight() - corner1Bm.getHeight() - corner3Bm.getHeight()));

        // This is the inner area, inset by integerListTwo scaled by proportion. It gets the
        // background colour before anything else is drawn.
        Rect rect = new Rect((int) (integerListTwo.get(2) * proportion), (int) (integerListTwo.get(0) * proportion), (int) (newW - integerListTwo.get(3) * proportion),
                (int) (newH - integerListTwo.get(1) * proportion));
        Paint paintBg = new Paint();
        // A missing colour falls back to white and is stored in the field. Later calls, including
        // the other two pictures, then reuse white.
        if (ObjectUtils.isEmpty(kazhiColor)) {
            kazhiColor = Color.WHITE;
        }
        paintBg.setColor(kazhiColor);
        canvas.drawRect(rect, paintBg);


        // The photo shrinks by imageScale and is shifted by half the size it lost, so it stays
        // centred where the full-size photo would sit. Unlike the rect, this offset adds the raw
        // integerListTwo values without proportion.
        Bitmap sty = ImageUtils.scale(mainImg, imageScale, imageScale);
        int wNew = mainImg.getWidth() - sty.getWidth();
        int hNew = mainImg.getHeight() - sty.getHeight();
        canvas.drawBitmap(sty, integerListTwo.get(2) + wNew / 2, integerListTwo.get(0) + hNew / 2, null);


        // The draw order sets what covers what. Background goes first, then the photo, then the
        // edges over the photo, then the corners over the ends of the edges.
        canvas.drawBitmap(centerHorBm, integerList.get(2) * proportion, 0, null);  // 绘制上边
        canvas.drawBitmap(horizontal1, 0, integerList.get(0) * proportion, null);  // 绘制左边
        canvas.drawBitmap(horizontal2, newBitmap.getWidth() - integerList.get(3) * proportion, integerList.get(0) * proportion, null);  // 绘制右边
        canvas.drawBitmap(centerHorBmTwo, integerList.get(2) * proportion, newBitmap.getHeight() - integerList.get(1) * proportion, null);  // 绘制下边

        canvas.drawBitmap(corner1Bm, 0, 0, null);  // 绘制左上角
        // The right-hand corners sit flush with the canvas edge only when a corner's scaled width
        // equals integerList.get(3) * proportion. The bottom-hand corners likewise need a scaled
        // height equal to integerList.get(1) * proportion.
        canvas.drawBitmap(corner2Bm, newBitmap.getWidth() - integerList.get(3) * proportion, 0, null);  // 绘制右上角
        canvas.drawBitmap(corner3Bm, 0, newBitmap.getHeight() - integerList.get(1) * proportion, null);  // 绘制左下角
        canvas.drawBitmap(corner4Bm, newBitmap.getWidth() - integerList.get(3) * proportion, newBitmap.getHeight() - proportion * integerList.get(1), null);  // 绘制右下角

        // The shadowed copy is what gets shown. newBitmap stays in the field and is never recycled
        // here.
        Bitmap bitmapShadow = drawImageDropShadow(newBitmap);
        image_zhu_tu_001.setImageBitmap(bitmapShadow);

        // These temporaries are freed only after every draw call has used them. Recycling one
        // earlier would make the draw fail.
        centerHorBm.recycle();
        horizontal1.recycle();
        horizontal2.recycle();
        centerHorBmTwo.recycle();
        corner1Bm.recycle();
        corner2Bm.recycle();
        corner3Bm.recycle();
        corner4Bm.recycle();

    }


    /**
     * Returns a new bitmap with a blurred alpha mask of the input behind the input itself. The
     * input bitmap is left unchanged.
     */
    private Bitmap drawImageDropShadow(Bitmap originalBitmap) {
        // Create blur effect
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(3, BlurMaskFilter.Blur.SOLID);
        Paint shadowPaint = new Paint();
        shadowPaint.setAlpha(90);
        shadowPaint.setColor(getResources().getColor(R.color.graynew));
        shadowPaint.setMaskFilter(blurMaskFilter);

        int[] offsetXY = new int[2];
        // extractAlpha applies the paint's blur mask filter to the input's alpha channel. offsetXY
        // receives where the mask sits relative to the input, since the blur can make the mask
        // larger.
        Bitmap shadowBitmap = originalBitmap.extractAlpha(shadowPaint, offsetXY);

        // The mask is copied into a mutable ARGB_8888 bitmap because a Canvas needs a mutable
        // target. The copy also makes it possible to paint the full-colour original on top.
        Bitmap shadowImage32 = shadowBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas c = new Canvas(shadowImage32);
        c.drawBitmap(originalBitmap, 0, 0, null);

        // Only the intermediate mask is freed. The copy is returned, and the caller hands it to an
        // ImageView.
        shadowBitmap.recycle();

        return shadowImage32;
    }
    /**
     * Same steps as kazhiProgressOne, using the second set of bitmaps, newWTwo and newHTwo, and
     * drawing into image_zhu_tu_002. The shared insets, scaleNew and colour still come from
     * integerList, integerListTwo and kazhiColor.
     */
    private void kazhiProgressTwo(int i) {
        progressTwo = i;
        float imageScale=0;
        if(i==0) {
            imageScale=1;
        }else {
            imageScale = (float) (1 - (i / 2) / 100F);
        }

        newBitmapTwo= Bitmap.createBitmap(newWTwo, newHTwo, Bitmap.Config.ARGB_8888);  // 生成合成图后的宽和高的画布

        float proportion = scaleNew;
        canvas = new Canvas(newBitmapTwo);  // 画布
        Paint paint = new Paint();  // 画笔
        paint.setColor(Color.TRANSPARENT);  // 画笔颜色为透明
        canvas.drawRect(new Rect(0, 0, newWTwo, newHTwo), paint); // 绘制透明的背景


        Bitmap centerHorBm = ImageUtils.scale(scaleBitmap2Two, (int) (newWTwo - integerList.get(2) * proportion
                - integerList.get(3) * proportion), (int) (scaleBitmap2Two.getHeight() * proportion));  // 拉伸上下边
        Bitmap centerHorBmTwo = ImageUtils.scale(scaleBitmap7Two, (int) (newWTwo - integerList.get(2) * proportion
                - integerList.get(3) * proportion), (int) (scaleBitmap7Two.getHeight() * proportion));

        Bitmap corner1Bm = ImageUtils.scale(bitmap1NewTwo, proportion, proportion);  // 左上角
        Bitmap corner2Bm = ImageUtils.scale(bitmap3NewTwo, proportion, proportion);  // 右上角
        Bitmap corner3Bm = ImageUtils.scale(bitmap6NewTwo, proportion, proportion);  // 左下角
        Bitmap corner4Bm = ImageUtils.scale(bitmap8NewTwo, proportion, proportion);  // 右下角


        Bitmap horizontal1 = ImageUtils.scale(scaleBitmap4Two, (int) (integerList.get(2) * proportion),
                (int) (newBitmapTwo.getHeight() - corner1Bm.getHeight() - corner3Bm.getHeight()));  // 拉伸左右边
        Bitmap horizontal2 = ImageUtils.scale(scaleBitmap5Two, (int) (integerList.get(3) * proportion),
                (int) (newBitmapTwo.getHeight() - corner1Bm.getHeight() - corner3Bm.getHeight()));

        Rect rect = new Rect((int) (integerListTwo.get(2) * proportion), (int) (integerListTwo.get(0) * proportion), (int) (newWTwo - integerListTwo.get(3) * proportion),
                (int) (newHTwo - integerListTwo.get(1) * proportion));
        Paint paintBg = new Paint();
        if (ObjectUtils.isEmpty(kazhiColor)) {
            kazhiColor = Color.WHITE;
        }
        paintBg.setColor(kazhiColor);
        canvas.drawRect(rect, paintBg);


        Bitmap sty = ImageUtils.scale(mainImgTwo, imageScale, imageScale);
        int wNew=mainImgTwo.getWidth()-sty.getWidth();
        int hNew=mainImgTwo.getHeight()-sty.getHeight();
        canvas.drawBitmap(sty, integerListTwo.get(2) + wNew / 2, integerListTwo.get(0) + hNew / 2, null);



        canvas.drawBitmap(centerHorBm, integerList.get(2) * proportion, 0, null);  // 绘制上边
        canvas.drawBitmap(horizontal1, 0, integerList.get(0) * proportion, null);  // 绘制左边
        canvas.drawBitmap(horizontal2, newBitmapTwo.getWidth() - integerList.get(3) * proportion, integerList.get(0) * proportion, null);  // 绘制右边
        canvas.drawBitmap(centerHorBmTwo, integerList.get(2) * proportion, newBitmapTwo.getHeight() - integerList.get(1) * proportion, null);  // 绘制下边

        canvas.drawBitmap(corner1Bm, 0, 0, null);  // 绘制左上角
        canvas.drawBitmap(corner2Bm, newBitmapTwo.getWidth() - integerList.get(3) * proportion, 0, null);  // 绘制右上角
        canvas.drawBitmap(corner3Bm, 0, newBitmapTwo.getHeight() - integerList.get(1) * proportion, null);  // 绘制左下角
        canvas.drawBitmap(corner4Bm, newBitmapTwo.getWidth() - integerList.get(3) * proportion, newBitmapTwo.getHeight() - proportion * integerList.get(1), null);  // 绘制右下角

        Bitmap bitmapShadow=drawImageDropShadow(newBitmapTwo);
        image_zhu_tu_002.setImageBitmap(bitmapShadow);

        centerHorBm.recycle();
        horizontal1.recycle();
        horizontal2.recycle();
        centerHorBmTwo.recycle();
        corner1Bm.recycle();
        corner2Bm.recycle();
        corner3Bm.recycle();
        corner4Bm.recycle();

    }
    /**
     * Same steps as kazhiProgressOne, using the third set of bitmaps, newWThree and newHThree, and
     * drawing into image_zhu_tu_003. It also replaces the shared canvas field.
     */
    private void kazhiProgressThree(int i) {
        progressThree = i;
        float imageScale=0;
        if(i==0) {
            imageScale=1;
        }else {
            imageScale = (float) (1 - (i / 2) / 100F);
        }

        newBitmapThree= Bitmap.createBitmap(newWThree, newHThree, Bitmap.Config.ARGB_8888);  // 生成合成图后的宽和高的画布

        float proportion = scaleNew;
        canvas = new Canvas(newBitmapThree);  // 画布
        Paint paint = new Paint();  // 画笔
        paint.setColor(Color.TRANSPARENT);  // 画笔颜色为透明
        canvas.drawRect(new Rect(0, 0, newWThree, newHThree), paint); // 绘制透明的背景


        Bitmap centerHorBm = ImageUtils.scale(scaleBitmap2Three, (int) (newWThree - integerList.get(2) * proportion
                - integerList.get(3) * proportion), (int) (scaleBitmap2Three.getHeight() * proportion));  // 拉伸上下边
        Bitmap centerHorBmTwo = ImageUtils.scale(scaleBitmap7Three, (int) (newWThree - integerList.get(2) * proportion
                - integerList.get(3) * proportion), (int) (scaleBitmap7Three.getHeight() * proportion));

        Bitmap corner1Bm = ImageUtils.scale(bitmap1NewThree, proportion, proportion);  // 左上角
        Bitmap corner2Bm = ImageUtils.scale(bitmap3NewThree, proportion, proportion);  // 右上角
        Bitmap corner3Bm = ImageUtils.scale(bitmap6NewThree, proportion, proportion);  // 左下角
        Bitmap corner4Bm = ImageUtils.scale(bitmap8NewThree, proportion, proportion);  // 右下角


        Bitmap horizontal1 = ImageUtils.scale(scaleBitmap4Three, (int) (integerList.get(2) * proportion),
                (int) (newBitmapThree.getHeight() - corner1Bm.getHeight() - corner3Bm.getHeight()));  // 拉伸左右边
        Bitmap horizontal2 = ImageUtils.scale(scaleBitmap5Three, (int) (integerList.get(3) * proportion),
                (int) (newBitmapThree.getHeight() - corner1Bm.getHeight() - corner3Bm.getHeight()));

        Rect rect = new Rect((int) (integerListTwo.get(2) * proportion), (int) (integerListTwo.get(0) * proportion), (int) (newWThree - integerListTwo.get(3) * proportion),
                (int) (newHThree - integerListTwo.get(1) * proportion));
        Paint paintBg = new Paint();
        if (ObjectUtils.isEmpty(kazhiColor)) {
            kazhiColor = Color.WHITE;
        }
        paintBg.setColor(kazhiColor);
        canvas.drawRect(rect, paintBg);


        Bitmap sty = ImageUtils.scale(mainImgThree, imageScale, imageScale);
        int wNew=mainImgThree.getWidth()-sty.getWidth();
        int hNew=mainImgThree.getHeight()-sty.getHeight();
        canvas.drawBitmap(sty, integerListTwo.get(2) + wNew / 2, integerListTwo.get(0) + hNew / 2, null);



        canvas.drawBitmap(centerHorBm, integerList.get(2) * proportion, 0, null);  // 绘制上边
        canvas.drawBitmap(horizontal1, 0, integerList.get(0) * proportion, null);  // 绘制左边
        canvas.drawBitmap(horizontal2, newBitmapThree.getWidth() - integerList.get(3) * proportion, integerList.get(0) * proportion, null);  // 绘制右边
        canvas.drawBitmap(centerHorBmTwo, integerList.get(2) * proportion, newBitmapThree.getHeight() - integerList.get(1) * proportion, null);  // 绘制下边

        canvas.drawBitmap(corner1Bm, 0, 0, null);  // 绘制左上角
        canvas.drawBitmap(corner2Bm, newBitmapThree.getWidth() - integerList.get(3) * proportion, 0, null);  // 绘制右上角
        canvas.drawBitmap(corner3Bm, 0, newBitmapThree.getHeight() - integerList.get(1) * proportion, null);  // 绘制左下角
        canvas.drawBitmap(corner4Bm, newBitmapThree.getWidth() - integerList.get(3) * proportion, newBitmapThree.getHeight() - proportion * integerList.get(1), null);  // 绘制右下角

        Bitmap bitmapShadow=drawImageDropShadow(newBitmapThree);
        image_zhu_tu_003.setImageBitmap(bitmapShadow);

        centerHorBm.recycle();
        horizontal1.recycle();
        horizontal2.recycle();
        centerHorBmTwo.recycle();
        corner1Bm.recycle();
        corner2Bm.recycle();
        corner3Bm.recycle();
        corner4Bm.recycle();

    }

}
