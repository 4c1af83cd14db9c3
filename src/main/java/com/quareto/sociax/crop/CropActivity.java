package com.quareto.sociax.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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
 * 裁剪图片：显示 path（发布流程里是 zhutu）指向的本地图片，点确定后从中间裁出调用方要的比例
 * （square 为正方形，否则整张），存成 JPEG 到 output（没有给时存到应用 img 目录下的新文件）。
 * 发布流程里（tian 为 2、3、4）裁好的主图作为 zhutu，随其余 extras 一起交给下一步（Bimp.address 换成主图和其余挑选的图片）：分享（tian 3）交给发布页
 * ActivitySellShare，拍卖（tian 2、4）交给拍品表单 ActivityNewAuctionGood；
 * 其他情况发出 CropEvent 带回输出路径，以 RESULT_OK（data 里 "path"）返回。然后关闭。
 */
public class CropActivity extends Activity {
    private Bitmap bitmap;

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
        if (bitmap == null) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(bitmap);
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

    /** 按长边不超过 2048 像素缩小读入 */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void crop() {
        Bitmap result = bitmap;
        if (getIntent().getBooleanExtra("square", false)) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            result = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        File output = getIntent().hasExtra("output") ? new File(getIntent().getStringExtra("output"))
                : new File(getExternalFilesDir("img"), "crop_" + System.currentTimeMillis() + ".jpg");
        output.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(output)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        String path = output.getAbsolutePath();
        int tian = getIntent().getIntExtra("tian", 0);
        if (tian >= 2 && tian <= 4) {
            Intent next = new Intent(this, tian == 3 ? ActivitySellShare.class : ActivityNewAuctionGood.class);
            next.putExtras(getIntent());
            next.putExtra("zhutu", path);
            // 发布的是挑选的全部图片：裁好的主图在前，其余随后
            Bimp.address.clear();
            Bimp.address.addAll(ActivityReleaseScenarios.list_img);
            Bimp.address.set(0, path);
            startActivity(next);
        } else {
            EventBus.getDefault().post(new CropEvent(path));
            setResult(RESULT_OK, new Intent().putExtra("path", path));
        }
        finish();
    }
}
