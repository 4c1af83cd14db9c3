/*
 * Lets the user pick a rectangle of a local image and saves that part as a JPEG. onCreate decodes
 * the image, starts the frame as the whole bitmap or its centred square, and turns drags on the
 * image into a new frame in bitmap pixels; showFrame maps that frame through the image matrix onto
 * the overlay view. crop() cuts the frame out and writes the file, then either forwards all extras
 * to the next publishing screen or posts a CropEvent and returns the path, and finishes.
 */
package com.quareto.sociax.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.quareto.sociax.t4.android.auction.ActivityNewAuctionGood;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.shop.ActivitySellShare;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.zhenji.R;

/**
 * 裁剪图片：显示 path（发布流程里是 zhutu）指向的本地图片和取景框。取景框起初是整张图（square 时是中间的正方形），
 * 手指在图上拖过的范围成为新的取景框（square 时保持正方形）；点确定后裁出框内部分，
 * 存成 JPEG 到 output（没有给时存到应用 img 目录下的新文件）。
 * 发布流程里（tian 为 2、3、4）裁好的主图作为 zhutu，随其余 extras 一起交给下一步（Bimp.address 换成主图和其余挑选的图片）：分享（tian 3）交给发布页
 * ActivitySellShare，拍卖（tian 2、4）交给拍品表单 ActivityNewAuctionGood；
 * 其他情况发出 CropEvent 带回输出路径，以 RESULT_OK（data 里 "path"）返回。然后关闭。
 */
public class CropActivity extends Activity {
    private Bitmap bitmap;
    /** 取景框，图片像素坐标 */
    private final RectF frame = new RectF();
    private ImageView image;

    public static Intent getJumpIntentNew(Activity activity, boolean square, File output, String path) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra("square", square);
        intent.putExtra("output", output.getAbsolutePath());
        intent.putExtra("path", path);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        String path = getIntent().hasExtra("path") ? getIntent().getStringExtra("path") : getIntent().getStringExtra("zhutu");
        bitmap = decode(path);
        // decode returns null when the file can't be read, and the screen then closes with no
        // result set.
        if (bitmap == null) {
            finish();
            return;
        }
        image = (ImageView) findViewById(R.id.crop_image);
        image.setImageBitmap(bitmap);
        final boolean square = getIntent().getBooleanExtra("square", false);
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (square) {
            // Example: a 2000x1500 bitmap has side 1500, so the frame shrinks by 250 on the left
            // and on the right and becomes 250,0 to 1750,1500.
            frame.inset((bitmap.getWidth() - side) / 2f, (bitmap.getHeight() - side) / 2f);
        }
        image.setOnTouchListener(new View.OnTouchListener() {
            private float x, y;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Matrix inverse = new Matrix();
                // The inverse image matrix turns touch points from view coordinates into bitmap
                // pixels, which are then clamped to the bitmap so the frame never leaves it.
                image.getImageMatrix().invert(inverse);
                float[] p = {event.getX(), event.getY()};
                inverse.mapPoints(p);
                p[0] = Math.max(0, Math.min(bitmap.getWidth(), p[0]));
                p[1] = Math.max(0, Math.min(bitmap.getHeight(), p[1]));
                // The down point is the fixed corner; every later event, move or up, stretches the
                // frame from it to the current point.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x = p[0];
                    y = p[1];
                    return true;
                }
                float dx = p[0] - x, dy = p[1] - y;
                if (square) {
                    // Square mode keeps the shorter side and each sign: dx=300, dy=-120 gives 120
                    // and -120, a 120-pixel square up and to the right of the corner.
                    float s = Math.min(Math.abs(dx), Math.abs(dy));
                    dx = Math.signum(dx) * s;
                    dy = Math.signum(dy) * s;
                }
                // Tiny drags leave the frame as it was, so crop never gets a width or height below
                // one pixel, which createBitmap would reject.
                if (Math.abs(dx) >= 1 && Math.abs(dy) >= 1) {
                    frame.set(Math.min(x, x + dx), Math.min(y, y + dy), Math.max(x, x + dx), Math.max(y, y + dy));
                    showFrame();
                }
                return true;
            }
        });
        // Posted so the frame is first drawn after layout, once the ImageView has set the image
        // matrix that showFrame maps through.
        image.post(new Runnable() {
            @Override
            public void run() {
                showFrame();
            }
        });
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.crop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
    }

    /** 取景框按图片的显示位置画在图上 */
    private void showFrame() {
        RectF shown = new RectF();
        // Maps bitmap pixels to view pixels; the overlay's margins and size come from that
        // rectangle, and the cast below needs the overlay to sit in a FrameLayout.
        image.getImageMatrix().mapRect(shown, frame);
        View box = findViewById(R.id.crop_frame);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) box.getLayoutParams();
        params.leftMargin = Math.round(shown.left);
        params.topMargin = Math.round(shown.top);
        params.width = Math.round(shown.width());
        params.height = Math.round(shown.height());
        box.setLayoutParams(params);
    }

    /** 按长边不超过 2048 像素缩小读入 */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // inSampleSize doubles until the long side fits: 5000x3000 gives 5000, then 2500, then
        // 1250 at a sample size of 4, decoding about 1250x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void crop() {
        Rect r = new Rect();
        // Rounding stays inside the bitmap because the frame is clamped to its integer bounds.
        frame.round(r);
        Bitmap result = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        File output = getIntent().hasExtra("output") ? new File(getIntent().getStringExtra("output"))
                : new File(getExternalFilesDir("img"), "crop_" + System.currentTimeMillis() + ".jpg");
        // Creates any missing parent folders, including the app's img folder for the default file.
        output.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(output)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            // A failed write ends the screen as cancelled, and no event is posted.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String path = output.getAbsolutePath();
        int tian = getIntent().getIntExtra("tian", 0);
        if (tian >= 2 && tian <= 4) {
            Intent next = new Intent(this, tian == 3 ? ActivitySellShare.class : ActivityNewAuctionGood.class);
            // Copies every extra of this intent, tian included, and then zhutu is overwritten with
            // the cropped file.
            next.putExtras(getIntent());
            next.putExtra("zhutu", path);
            // 发布的是挑选的全部图片：裁好的主图在前，其余随后
            Bimp.address.clear();
            Bimp.address.addAll(ActivityReleaseScenarios.list_img);
            Bimp.address.set(0, path);
            startActivity(next);
        } else {
            // Listeners on EventBus and the caller waiting for a result both get the same path.
            EventBus.getDefault().post(new CropEvent(path));
            setResult(RESULT_OK, new Intent().putExtra("path", path));
        }
        finish();
    }
}
