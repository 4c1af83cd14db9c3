/*
 * Starts the image-picking flows for a host activity: a dialog choice either captures a photo with
 * the camera or picks one from the gallery, and the crop helpers send a chosen image URI to a crop
 * activity. Results come back to the activity under request codes 155 (camera), 156 (gallery) and
 * 157 (every crop helper). The camera and crop methods all write the shared photouri field, so it
 * always holds the output URI of whichever of them ran last.
 */
package com.quareto.sociax.t4.android.temp;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.quareto.sociax.unit.ImageUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class SelectImageListener implements DialogInterface.OnClickListener {
    private Activity activity;
    /**
     * Set only by cameraImage to the file the camera is asked to write; imagePath mirrors its
     * absolute path.
     */
    private File cameraFile;
    private String imagePath = "";
    /**
     * Public and overwritten by each camera or crop launch; read it right after the matching
     * result arrives.
     */
    public Uri photouri;
    private TextView image;

    public SelectImageListener(Activity activity) {
        this.activity = activity;
    }

    public SelectImageListener(Activity activity, TextView image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item positions map to actions: 0 opens the camera, 1 opens the gallery, and any other
        // index, e.g. 2, only dismisses the dialog.
        switch (which) {
            case 0: {
                //             相机拍摄
                cameraImage();
                break;
            }
            case 1: {
                //             本地图库
                locationImage();
                break;
            }
            default: {
                dialog.dismiss();
            }
        }
    }

    /**
     * 打开本地图库
     */
    public void locationImage() {
        // The picked image's URI arrives in the result intent's data under request code 156; this
        // path leaves photouri and imagePath unchanged.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择照片"), 156);
    }

    /**
     * 相机拍摄
     */
    public void cameraImage() {
        // Without a storage card, only a toast is shown and nothing is launched.
        if (!ImageUtil.isHasSdcard()) {
            Toast.makeText(activity, "请检查存储卡", Toast.LENGTH_LONG).show();
        } else {
            //检查相机权限
            if (!PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                Toast.makeText(activity, "没有相机权限", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            String fileName = System.currentTimeMillis() + "." + "jpg";
            try {
                // saveFilePaht is the call in this block that can throw FileNotFoundException; if
                // it does, the camera is not started and only a debug log line is written.
                String paht = ImageUtil.saveFilePaht(fileName);
                File file = new File(paht);

                // mkdir creates just this one level, which works because the external storage root
                // already exists.
                File f = new File(Environment.getExternalStorageDirectory() + "/Zhenji/");
                if (!f.exists()) {
                    f.mkdir();
                }
                String cameraFilePath = System.currentTimeMillis() + ".jpg";
                File imgFile = new File(Environment.getExternalStorageDirectory() + "/Zhenji/", cameraFilePath);
                Uri imageUri = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(activity, "cn.zhenji.fileprovider", imgFile);
                } else {
                    imageUri = Uri.fromFile(imgFile);
                }
                // Recorded before launching so that, once result 155 arrives, getImagePath names
                // the file the camera wrote.
                cameraFile = imgFile;
                setImagePath(cameraFile.getAbsolutePath());
                //更改系统默认存储路径（更改到自己定义的目录）
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("orientation", 0);
                intent.putExtra("return-data", true);
                photouri = imageUri;
                // The camera writes to EXTRA_OUTPUT, so the caller should read the image from
                // imagePath or photouri rather than from the result intent.
                activity.startActivityForResult(intent, 155);
            } catch (FileNotFoundException e) {
                Log.d("headImageChangeListener", "wztest err" + e.toString());
            }
        }
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Returns the most recent output URI: after a crop launch this is the crop target, no longer
     * the camera file.
     */
    public Uri getPhotouri() {
        return photouri;
    }

    /**
     * 图片裁切
     *
     * @param uri 待裁切图片
     */
    public void startPhotoZoom(Uri uri, int aspectX, int aspectY) {

        // ObjectUtils.isEmpty is true for null, so a missing URI returns quietly without starting
        // anything or touching photouri.
        if (ObjectUtils.isEmpty(uri)) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The read and write grants let the crop activity open content URIs such as the
        // FileProvider URI produced by cameraImage.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // 裁剪图片存储路径
        File fileDir = new File(Environment.getExternalStorageDirectory(), "zhenji_jietu");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        photouri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath() + "/zhenji_jietu/" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photouri);
        // 返回格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        // Every crop helper uses 157, so the result handler cannot tell them apart by request code
        // and reads photouri instead.
        activity.startActivityForResult(intent, 157);
    }

    /**
     * 图片裁切（宽高比 2:1）
     *
     * @param uri 待裁切图片
     */
    public void startPhotoZoomNew(Uri uri) {

        // Same flow as startPhotoZoom with aspectX 2 and aspectY 1 fixed; a null URI returns
        // early.
        if (ObjectUtils.isEmpty(uri)) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 2);
        // A 2:1 ratio asks for a crop twice as wide as it is tall, e.g. 800 by 400.
        intent.putExtra("aspectY", 1);
        // 裁剪图片存储路径
        File fileDir = new File(Environment.getExternalStorageDirectory(), "zhenji_jietu");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        photouri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath() + "/zhenji_jietu/" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photouri);
        // 返回格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, 157);
    }

    /**
     * 图片裁切（宽高比 2:3）
     *
     * @param uri 待裁切图片
     */
    public void startPhotoZoomNewLive(Uri uri) {

        // Same flow as startPhotoZoomNew but with a 2:3 ratio, so the crop is taller than it is
        // wide.
        if (ObjectUtils.isEmpty(uri)) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 2);
        // With 2:3, a width of 400 gives a height of 600.
        intent.putExtra("aspectY", 3);
        // 裁剪图片存储路径
        File fileDir = new File(Environment.getExternalStorageDirectory(), "zhenji_jietu");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        photouri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath() + "/zhenji_jietu/" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photouri);
        // 返回格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, 157);
    }

    /**
     * Identical in effect to startPhotoZoom; only the order of the extras differs, and that order
     * does not change the intent.
     */
    public void startPhotoZooms(Uri uri, int aspectX, int aspectY) {

        if (ObjectUtils.isEmpty(uri)) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // 裁剪图片存储路径
        File fileDir = new File(Environment.getExternalStorageDirectory(), "zhenji_jietu");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        photouri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath() + "/zhenji_jietu/" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photouri);
        // 返回格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, 157);
    }

    /**
     * No aspectX or aspectY extras are sent, so the ratio is left to the crop activity; the output
     * target and request code 157 match the other helpers.
     */
    public void startPhotoZooms(Uri uri) {
        if (ObjectUtils.isEmpty(uri)) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // 裁剪图片存储路径
        File fileDir = new File(Environment.getExternalStorageDirectory(), "zhenji_jietu");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // As in the other helpers, this overwrites photouri, so any earlier camera URI must be
        // read before calling.
        photouri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath() + "/zhenji_jietu/" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photouri);
        // 返回格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, 157);
    }
}
