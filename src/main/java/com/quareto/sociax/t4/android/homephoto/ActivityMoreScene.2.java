package com.quareto.sociax.t4.android.homephoto;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Message;
import android.widget.ImageView;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.io.File;
import java.util.List;

/**
 * Activity that builds four framed previews. Each scaleImage variant shrinks the corner and edge
 * pieces by f, stretches the edges to close the gaps, and shows the result in its own ImageView.
 */
public class ActivityMoreScene extends QuaretoAbscractActivity {


    private ImageView image_zhu_tu_001,image_zhu_tu_002,image_zhu_tu_003,image_zhu_tu_004;
    private PointF start = new PointF();
    private Integer kazhiColor;
    /**
     * One set of source bitmaps per preview. The unsuffixed fields go with scaleImage and
     * image_zhu_tu_001, and the Two, Three and Four suffixes go with the matching method and view.
     */
    private Bitmap mainImg,bitmap1NewTwo,bitmap3NewTwo,bitmap8NewTwo,bitmap6NewTwo;
    private Bitmap mainImgTwo,bitmap1NewThree,bitmap3NewThree,bitmap8NewThree,bitmap6NewThree;
    private Bitmap mainImgThree,bitmap1NewFour,bitmap3NewFour,bitmap8NewFour,bitmap6NewFour;
    private Bitmap mainImgFour,bitmap1New,bitmap3New,bitmap8New,bitmap6New,newBitmapTwo,newBitmapThree,newBitmapFour;
    private Bitmap newBitmap;

    private Bitmap scaleBitmap2,scaleBitmap2Two,scaleBitmap2Three,scaleBitmap2Four;
    private Bitmap scaleBitmap4,scaleBitmap4Two,scaleBitmap4Three,scaleBitmap4Four;
    private Bitmap scaleBitmap5,scaleBitmap5Two,scaleBitmap5Three,scaleBitmap5Four;
    private Bitmap scaleBitmap7,scaleBitmap7Two,scaleBitmap7Three,scaleBitmap7Four;



    /**
     * Shared by all four methods and replaced on each call, so it must not be held across calls.
     */
    private Canvas canvas;

    /**
     * Size of every composed output; all four variants draw onto a canvas of this size.
     */
    private int newW,newH;
    /**
     * Band sizes in source pixels, read by index: 0 is the top band height, 1 the bottom band
     * height, 2 the side band width. Needs at least three entries.
     */
    private List<Integer> integerList;
    /**
     * Placement of the main image in the output: 2 is its x offset, 0 its y offset, and 1 sets how
     * far the bottom strip sits from the bottom edge. Needs at least three entries.
     */
    private List<Integer> integerListTwo;
    private TaskHandler shandler = new TaskHandler();


    /**
     * mkdirs returns false when the directory already exists, so the same path is returned either
     * way. A failed creation is not reported to the caller.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * 图片缩小方法
     */
    private void scaleImage(float f) {
        // 生成新图片
         newBitmap = Bitmap.createBitmap(newW, newH,
				Bitmap.Config.ARGB_8888);
		// 创建一个
		canvas = new Canvas(newBitmap);
		Paint paint = new Paint();
		paint.setColor(Color.TRANSPARENT);
		canvas.drawRect(new Rect(0, 0, newW, newH), paint);

		// 根据操作图片宽高与画布的比例缩放画出的图片
        //小
		Bitmap stuTop1 = ImageUtils.scale(scaleBitmap2,
                (float) (1 + integerList.get(2)
                        * 2 * (1 - f) / mainImg.getWidth())
                , f);
        //小长
		Bitmap stuLeft1 = ImageUtils.scale(scaleBitmap4,
                f, (float) (1 + (integerList.get(1)
                        * (1 - f) + integerList.get(0)
                        * (1 - f))
                        / mainImg.getHeight()));
        //小长
		Bitmap stuRight1 = ImageUtils.scale(scaleBitmap5,
                f, (float) (1 + (integerList.get(1)
                        * (1 - f) + integerList.get(0)
                        * (1 - f))
                        / mainImg.getHeight()));
        //小
		Bitmap stuBottom = ImageUtils.scale(
                scaleBitmap7, (float) (1 + 2 * (1 - f)
                        * integerList.get(2)
                        / mainImg.getWidth()), f);
        //四个角
		Bitmap cornBitmapLeftTop = ImageUtils.scale(bitmap1New, f, f);
		Bitmap cornBitmapRightTop = ImageUtils.scale(bitmap3New, f, f);
		Bitmap cornBitmapLeftBottom = ImageUtils.scale(bitmap6New, f, f);
		Bitmap cornBitmapRightBottom = ImageUtils.scale(bitmap8New, f, f);

		// 底图画空间
        Rect rect = new Rect(integerListTwo.get(2), integerListTwo.get(0),
                mainImg.getWidth() + integerListTwo.get(2),
                mainImg.getHeight() + integerListTwo.get(0));
        Paint paint1 = new Paint();
        // A null kazhiColor falls back to -1, which is opaque white as an ARGB int. Writing it
        // back to the field makes later calls and the other variants use white too.
        if(ObjectUtils.isEmpty(kazhiColor)){
            kazhiColor = -1;
        }
        paint1.setColor(kazhiColor);
        // Fills the area under the main image with kazhiColor, so transparent pixels in the main
        // image show that colour.
        canvas.drawRect(rect, paint1);
        // The main image is drawn before the strips and corners, so the frame overlays its edges;
        // drawing it last would cover the frame.
        canvas.drawBitmap(mainImg, integerListTwo.get(2), integerListTwo.get(0), null);
        // The top strip starts at x = integerList.get(2)·f, where the left corner ends after
        // shrinking by f. Its width factor 1 + 2·L·(1−f)/W, with L = integerList.get(2) and W the
        // main image width, widens it by the room both corners give up. For L = 100, f = 0.8 and W
        // = 600 the factor is about 1.067, so a 600 px strip becomes 640 px.
        canvas.drawBitmap(stuTop1, integerList.get(2) * f, 0, null);
        // The side strips start below the shrunk top band at integerList.get(0)·f. Their height
        // grows by (top + bottom)·(1−f), taking top and bottom from integerList.get(0) and get(1).
        // For 120 and 80 at f = 0.8 that adds 40 px.
        canvas.drawBitmap(stuLeft1, 0, integerList.get(0) * f, null);
        canvas.drawBitmap(stuRight1, newBitmap.getWidth()-integerListTwo.get(2)*f,integerList.get(0) * f, null);
        canvas.drawBitmap(stuBottom, integerList.get(2) * f, newBitmap.getHeight()-integerListTwo.get(1)*f, null);
        // Corners are drawn after the strips so they cover the strip ends where the two meet.
        canvas.drawBitmap(cornBitmapLeftTop, 0, 0, null);
        // Right and bottom pieces are placed at the canvas size minus the scaled band, so they
        // stay flush with the canvas edge for any f.
        canvas.drawBitmap(cornBitmapRightTop, newBitmap.getWidth()-integerList.get(2)*f,0, null);
        canvas.drawBitmap(cornBitmapLeftBottom, 0,newBitmap.getHeight()-integerList.get(1)*f, null);
        canvas.drawBitmap(cornBitmapRightBottom, newBitmap.getWidth()-integerList.get(2) * f,newBitmap.getHeight()-integerList.get(1)*f, null);

        Bitmap bitmap = drawImageDropShadow(newBitmap);
        image_zhu_tu_001.setImageBitmap(bitmap);

        // These scaled copies are already drawn into the canvas, so freeing them only drops
        // temporaries. They must not be recycled before the drawBitmap calls above. The canvas
        // bitmap and the source fields stay in use.
        stuTop1.recycle();
        stuLeft1.recycle();
        stuRight1.recycle();
        stuBottom.recycle();
        cornBitmapLeftTop.recycle();
        cornBitmapRightTop.recycle();
        cornBitmapLeftBottom.recycle();
        cornBitmapRightBottom.recycle();
	}
    /**
     * 图片缩小方法
     */
    private void scaleImageTwo(float f) {
        // 生成新图片
        newBitmapTwo = Bitmap.createBitmap(newW, newH,
                Bitmap.Config.ARGB_8888);

        // 创建一个
        canvas = new Canvas(newBitmapTwo);
        // Same layout as scaleImage, using the Two fields and image_zhu_tu_002.
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(new Rect(0, 0, newW, newH), paint);

        // 根据操作图片宽高与画布的比例缩放画出的图片
        //小
        Bitmap stuTop1 = ImageUtils.scale(scaleBitmap2Two,
                (float) (1 + integerList.get(2)
                        * 2 * (1 - f) / mainImgTwo.getWidth())
                , f);
        //小长
        Bitmap stuLeft1 = ImageUtils.scale(scaleBitmap4Two,
                f, (float) (1 + (integerList.get(1)
                        * (1 - f) + integerList.get(0)
                        * (1 - f))
                        / mainImgTwo.getHeight()));
        //小长
        Bitmap stuRight1 = ImageUtils.scale(scaleBitmap5Two,
                f, (float) (1 + (integerList.get(1)
                        * (1 - f) + integerList.get(0)
                        * (1 - f))
                        / mainImgTwo.getHeight()));
        //小
        Bitmap stuBottom = ImageUtils.scale(
                scaleBitmap7Two, (float) (1 + 2 * (1 - f)
                        * integerList.get(2)
                        / mainImgTwo.getWidth()), f);
        //四个角
        Bitmap cornBitmapLeftTop = ImageUtils.scale(bitmap1NewTwo, f, f);
        Bitmap cornBitmapRightTop = ImageUtils.scale(bitmap3NewTwo, f, f);
        Bitmap cornBitmapLeftBottom = ImageUtils.scale(bitmap6NewTwo, f, f);
        Bitmap cornBitmapRightBottom = ImageUtils.scale(bitmap8NewTwo, f, f);

        // 底图画空间
        Rect rect = new Rect(integerListTwo.get(2), integerListTwo.get(0),
                mainImgTwo.getWidth() + integerListTwo.get(2),
                mainImgTwo.getHeight() + integerListTwo.get(0));
        Paint paint1 = new Paint();
        if(ObjectUtils.isEmpty(kazhiColor)){
            kazhiColor = -1;
        }
        paint1.setColor(kazhiColor);
        canvas.drawRect(rect, paint1);
        canvas.drawBitmap(mainImgTwo, integerListTwo.get(2), integerListTwo.get(0), null);
        canvas.drawBitmap(stuTop1, integerList.get(2) * f, 0, null);
        canvas.drawBitmap(stuLeft1, 0, integerList.get(0) * f, null);
        canvas.drawBitmap(stuRight1, newBitmapTwo.getWidth()-integerListTwo.get(2)*f,integerList.get(0) * f, null);
        canvas.drawBitmap(stuBottom, integerList.get(2) * f, newBitmapTwo.getHeight()-integerListTwo.get(1)*f, null);
        canvas.drawBitmap(cornBitmapLeftTop, 0, 0, null);
        canvas.drawBitmap(cornBitmapRightTop, newBitmapTwo.getWidth()-integerList.get(2)*f,0, null);
        canvas.drawBitmap(cornBitmapLeftBottom, 0,newBitmapTwo.getHeight()-integerList.get(1)*f, null);
        canvas.drawBitmap(cornBitmapRightBottom, newBitmapTwo.getWidth()-integerList.get(2) * f,newBitmapTwo.getHeight()-integerList.get(1)*f, null);

        Bitmap bitmap = drawImageDropShadow(newBitmapTwo);
        image_zhu_tu_002.setImageBitmap(bitmap);

        stuTop1.recycle();
        stuLeft1.recycle();
        stuRight1.recycle();
        stuBottom.recycle();
        cornBitmapLeftTop.recycle();
        cornBitmapRightTop.recycle();
        cornBitmapLeftBottom.recycle();
        cornBitmapRightBottom.recycle();
    }
    /**
     * 图片缩小方法
     */
    private void scaleImageThree(float f) {
        // 生成新图片
        newBitmapThree = Bitmap.createBitmap(newW, newH,
                Bitmap.Config.ARGB_8888);
        // 创建一个
        canvas = new Canvas(newBitmapThree);
        // Same layout as scaleImage, using the Three fields and image_zhu_tu_003.
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(new Rect(0, 0, newW, newH), paint);

        // 根据操作图片宽高与画布的比例缩放画出的图片
        //小
        Bitmap stuTop1 = ImageUtils.scale(scaleBitmap2Three,
                (float) (1 + integerList.get(2)
                        * 2 * (1 - f) / mainImgThree.getWidth())
                , f);
        //小长
        Bitmap stuLeft1 = ImageUtils.scale(scaleBitmap4Three,
                f, (float) (1 + (integerList.get(1)
                        * (1 - f) + integerList.get(0)
                        * (1 - f))
                        / mainImgThree.getHeight()));
        //小长
        Bitmap stuRight1 = ImageUtils.scale(scaleBitmap5Three,
                f, (float) (1 + (integerList.get(1)
                        * (1 - f) + integerList.get(0)
                        * (1 - f))
                        / mainImgThree.getHeight()));
        //小
        Bitmap stuBottom = ImageUtils.scale(
                scaleBitmap7Three, (float) (1 + 2 * (1 - f)
                        * integerList.get(2)
                        / mainImgThree.getWidth()), f);
        //四个角
        Bitmap cornBitmapLeftTop = ImageUtils.scale(bitmap1NewThree, f, f);
        Bitmap cornBitmapRightTop = ImageUtils.scale(bitmap3NewThree, f, f);
        Bitmap cornBitmapLeftBottom = ImageUtils.scale(bitmap6NewThree, f, f);
        Bitmap cornBitmapRightBottom = ImageUtils.scale(bitmap8NewThree, f, f);

        // 底图画空间
        Rect rect = new Rect(integerListTwo.get(2), integerListTwo.get(0),
                mainImgThree.getWidth() + integerListTwo.get(2),
                mainImgThree.getHeight() + integerListTwo.get(0));
        Paint paint1 = new Paint();
        if(ObjectUtils.isEmpty(kazhiColor)){
            kazhiColor = -1;
        }
        paint1.setColor(kazhiColor);
        canvas.drawRect(rect, paint1);
        canvas.drawBitmap(mainImgThree, integerListTwo.get(2), integerListTwo.get(0), null);
        canvas.drawBitmap(stuTop1, integerList.get(2) * f, 0, null);
        canvas.drawBitmap(stuLeft1, 0, integerList.get(0) * f, null);
        canvas.drawBitmap(stuRight1, newBitmapThree.getWidth()-integerListTwo.get(2)*f,integerList.get(0) * f, null);
        canvas.drawBitmap(stuBottom, integerList.get(2) * f, newBitmapThree.getHeight()-integerListTwo.get(1)*f, null);
        canvas.drawBitmap(cornBitmapLeftTop, 0, 0, null);
        canvas.drawBitmap(cornBitmapRightTop, newBitmapThree.getWidth()-integerList.get(2)*f,0, null);
        canvas.drawBitmap(cornBitmapLeftBottom, 0,newBitmapThree.getHeight()-integerList.get(1)*f, null);
        canvas.drawBitmap(cornBitmapRightBottom,newBitmap.getWidth()-integerList.get(2) * f,newBitmapThree.getHeight()-integerList.get(1)*f, null);

        Bitmap bitmap = drawImageDropShadow(newBitmapThree);
        image_zhu_tu_003.setImageBitmap(bitmap);

        stuTop1.recycle();
        stuLeft1.recycle();
        stuRight1.recycle();
        stuBottom.recycle();
        cornBitmapLeftTop.recycle();
        cornBitmapRightTop.recycle();
        cornBitmapLeftBottom.recycle();
        cornBitmapRightBottom.recycle();
    }
    /**
     * 图片缩小方法
     */
    private void scaleImageFour(float f) {
        // 生成新图片
        newBitmapFour = Bitmap.createBitmap(newW, newH,
                Bitmap.Config.ARGB_8888);
        // 创建一个
        canvas = new Canvas(newBitmapFour);
        // Same layout as scaleImage, using the Four fields and image_zhu_tu_004.
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(new Rect(0, 0, newW, newH), paint);

        // 根据操作图片宽高与画布的比例缩放画出的图片
        //小
        Bitmap stuTop1 = ImageUtils.scale(scaleBitmap2Four,
                (float) (1 + integerList.get(2)
                        * 2 * (1 - f) / mainImgFour.getWidth())
                , f);
        //小长
        Bitmap stuLeft1 = ImageUtils.scale(scaleBitmap4Four,
                f, (float) (1 + (integerList.get(1)
                        * (1 - f) + integerList.get(0)
                        * (1 - f))
                        / mainImgFour.getHeight()));
        //小长
        Bitmap stuRight1 = ImageUtils.scale(scaleBitmap5Four,
                f, (float) (1 + (integerList.get(1)
                        * (1 - f) + integerList.get(0)
                        * (1 - f))
                        / mainImgFour.getHeight()));
        //小
        Bitmap stuBottom = ImageUtils.scale(
                scaleBitmap7Four, (float) (1 + 2 * (1 - f)
                        * integerList.get(2)
                        / mainImgFour.getWidth()), f);
        //四个角
        Bitmap cornBitmapLeftTop = ImageUtils.scale(bitmap1NewFour, f, f);
        Bitmap cornBitmapRightTop = ImageUtils.scale(bitmap3NewFour, f, f);
        Bitmap cornBitmapLeftBottom = ImageUtils.scale(bitmap6NewFour, f, f);
        Bitmap cornBitmapRightBottom = ImageUtils.scale(bitmap8NewFour, f, f);

        // 底图画空间
        Rect rect = new Rect(integerListTwo.get(2), integerListTwo.get(0),
                mainImgFour.getWidth() + integerListTwo.get(2),
                mainImgFour.getHeight() + integerListTwo.get(0));
        Paint paint1 = new Paint();
        if(ObjectUtils.isEmpty(kazhiColor)){
            kazhiColor = -1;
        }
        paint1.setColor(kazhiColor);
        canvas.drawRect(rect, paint1);
        canvas.drawBitmap(mainImg, integerListTwo.get(2), integerListTwo.get(0), null);
        canvas.drawBitmap(stuTop1, integerList.get(2) * f, 0, null);
        canvas.drawBitmap(stuLeft1, 0, integerList.get(0) * f, null);
        canvas.drawBitmap(stuRight1, newBitmapFour.getWidth()-integerListTwo.get(2)*f,integerList.get(0) * f, null);
        canvas.drawBitmap(stuBottom, integerList.get(2) * f, newBitmapFour.getHeight()-integerListTwo.get(1)*f, null);
        canvas.drawBitmap(cornBitmapLeftTop, 0, 0, null);
        canvas.drawBitmap(cornBitmapRightTop, newBitmapFour.getWidth()-integerList.get(2)*f,0, null);
        canvas.drawBitmap(cornBitmapLeftBottom, 0,newBitmapFour.getHeight()-integerList.get(1)*f, null);
        canvas.drawBitmap(cornBitmapRightBottom, newBitmapFour.getWidth()-integerList.get(2) * f,newBitmapFour.getHeight()-integerList.get(1)*f, null);

        Bitmap bitmap = drawImageDropShadow(newBitmapFour);
        image_zhu_tu_004.setImageBitmap(bitmap);


        stuTop1.recycle();
        stuLeft1.recycle();
        stuRight1.recycle();
        stuBottom.recycle();
        cornBitmapLeftTop.recycle();
        cornBitmapRightTop.recycle();
        cornBitmapLeftBottom.recycle();
        cornBitmapRightBottom.recycle();
    }

    //获取多次口购免费素材
    public void getMultiMountFreeList(){
        // The API call is network work, so it runs on a background thread. The result reaches
        // shandler as message 1019.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1019;
                String obj = null;
                try {
                    // type and shape are read when the thread runs, not when this method is
                    // called.
                    obj = new Api.Vip().getMultiMountFreeList(type,shape);
                } catch (ApiException e) {
                    // On failure obj stays null and the message is still sent, so the 1019 handler
                    // must accept a null obj.
                    e.printStackTrace();
                }
                msg.obj = obj;
                shandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Request parameters passed to getMultiMountFreeList.
     */
    private int type;
    private int shape;

}
