/*
 * The activity asks the system camera for one photo and takes the small bitmap it returns in the
 * "data" extra. It copies that bitmap's pixels into a luminance source, binarizes it and runs
 * ZXing's multi-format reader over it. The activity finishes after every camera result.
 */
package com.quareto.sociax.t4.android.erweima;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫一扫：用相机拍下条码/二维码，识别出的文字以 "result" 返回调用方（RESULT_OK）。
 * 未拍照或识别不出时返回 RESULT_CANCELED。
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera starts only on first creation; after a recreation the pending request is not
        // sent again.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera may return no intent at all; the photo is read from its "data" extra.
        Bitmap bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        if (resultCode == RESULT_OK && bitmap != null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            try {
                String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(w, h, pixels)))).getText();
                setResult(RESULT_OK, new Intent().putExtra("result", text));
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
            }
        }
        // When the camera was cancelled or returned no bitmap, setResult is never called, so the
        // caller gets Android's default RESULT_CANCELED.
        finish();
    }
}
