/*
 * Publishes one post in the background. onStartCommand resets ActivityHome.jump, shows the
 * optional tips toast, then runs the upload on a new thread. That thread reads the ModelWeibo
 * extra, turns the image list or video path into FormFile parts, and passes every field to
 * WeiboApi.uploadWeibo. It then maps the reply's status to the jump value the publishing page
 * reads, and stops the service with its own startId.
 */
package com.quareto.sociax.t4.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.model.ModelBackMessage;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.utils.FormFile;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;

/**
 * 在后台发布一条分享：extra "type"（26 图片、25 视频、23 文字）、"data"（ModelWeibo：内容、分类、位置）、
 * "image_list"（逗号连接的图片路径）、"video_path"、"tips"（上传时的提示）。
 * 出售的作品另带 ModelWeibo 的出售字段（价格、尺寸、标题、分类、作者、作品标题、应景图、代理）。
 * 结束时把 ActivityHome.jump 置为 2（应答 status 1，成功）、1（status 2，须先设置货源售后信息）
 * 或 3（失败），发布页据此关闭、提示去设置售后或收起等待框。
 */
public class ServiceUploadWeibo extends Service {

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // Cleared before the thread starts so that a value left by an earlier upload is not read
        // as this upload's result.
        ActivityHome.jump = 0;
        String tips = intent.getStringExtra("tips");
        if (!TextUtils.isEmpty(tips)) {
            Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when anything in the try block throws, and 0 maps to jump 3. Examples
                // are a missing data extra, an unreadable file, or a reply that is not JSON.
                int status = 0;
                try {
                    ModelWeibo weibo = (ModelWeibo) intent.getSerializableExtra("data");
                    FormFile[] files = files(intent.getStringExtra("image_list"), intent.getStringExtra("video_path"));
                    // is_original defaults to false and is sent as 0; true is sent as 1.
                    String result = new Api.WeiboApi().uploadWeibo(intent.getIntExtra("type", 0),
                            weibo.getContent(), weibo.getCid(), weibo.getLatitude(), weibo.getLongitude(), weibo.getAddress(),
                            intent.getBooleanExtra("is_original", false) ? 1 : 0,
                            weibo.getSell(), weibo.getShoptitle(), weibo.getPrice(), weibo.getWidth(), weibo.getHeight(),
                            weibo.getCategory_id(), weibo.getAuthor(), weibo.getAuthorName(), weibo.getCode(),
                            weibo.getHas_scene(), weibo.getAgent_id(), files);
                    // 应答的 goods_id 记在 ModelBackMessage，发布成功页由此取得
                    status = new ModelBackMessage(new JSONObject(result)).getStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: status 1 gives 2, status 2 gives 1, and 0 or any other status gives 3.
                ActivityHome.jump = status == 1 ? 2 : status == 2 ? 1 : 3;
                // Because startId is passed, the service stops only if no later start has arrived
                // since this one.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    /** 要上传的文件：逗号连接的图片路径或一个视频；都没有时为 null */
    private FormFile[] files(String imageList, String videoPath) throws Exception {
        // An image list takes precedence over a video. For example, "a.jpg,b.jpg" yields two parts
        // named file0 and file1, while a video path alone yields one part, file0.
        String[] paths = !TextUtils.isEmpty(imageList) ? imageList.split(",")
                : !TextUtils.isEmpty(videoPath) ? new String[]{videoPath} : new String[0];
        if (paths.length == 0) {
            // A text-only post passes null, not an empty array, to uploadWeibo.
            return null;
        }
        FormFile[] files = new FormFile[paths.length];
        for (int i = 0; i < paths.length; i++) {
            File file = new File(paths[i]);
            // The stream is opened here. A path that does not exist throws FileNotFoundException,
            // which fails the whole upload.
            files[i] = new FormFile(new FileInputStream(file), file.getName(), "file" + i, "application/octet-stream");
        }
        return files;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
