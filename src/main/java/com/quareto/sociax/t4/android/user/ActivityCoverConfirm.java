/*
 * Previews a chosen cover image and uploads it. The image comes either from the "local_tu" extra,
 * a local path sized through PhoneZoom, or from "tu" with width and height extras, and it is shown
 * at a size derived from the screen width with the user's name and a site link over it. Confirm
 * waits 200 ms, passes image_cover and a new JPEG path to UnitSociax.getScreenHot, asks the media
 * scanner to index that file, and uploads it on a worker thread through changeBackGround.
 * TaskHandler reads the reply as message 188, toasts the outcome and finishes on success; Cancel
 * simply finishes.
 */
package com.quareto.sociax.t4.android.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.tschat.widget.SmallDialog;

import java.io.File;

import org.json.JSONObject;

public class ActivityCoverConfirm extends QuaretoAbscractActivity {


    private LinearLayout li_cancel, li_confirm;
    private ImageView image_cover;
    private TextView tv_title_001, tv_title_002;
    private int width, height;
    private String attach_url;

    private SmallDialog smallDialog;

    private TaskHandler shandler = new TaskHandler();

    /**
     * Runs the upload off the main thread and posts the result as what=188; a null result reaches
     * the handler with obj null and only closes the progress dialog.
     */
    private void setImgFileMessage(final String img_path) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg_login = new Message();
                msg_login.what = 188;
                msg_login.obj = application.getUsers().changeBackGround(img_path);
                shandler.sendMessage(msg_login);
            }
        });
        thread.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);

        initview();

        initListener();

    }


    private void initview() {

        // One dialog is created here and reused for every upload; touches outside it do not
        // dismiss it while the upload runs.
        smallDialog = new SmallDialog(this, "上传中...");
        //不可点击除取消之外
        smallDialog.setCanceledOnTouchOutside(false);

        li_cancel = (LinearLayout) findViewById(R.id.li_cancel);
        li_confirm = (LinearLayout) findViewById(R.id.li_confirm);
        image_cover = (ImageView) findViewById(R.id.image_cover);

        tv_title_001 = (TextView) findViewById(R.id.tv_title_001);
        tv_title_002 = (TextView) findViewById(R.id.tv_title_002);


        // ActivityCover sends "local_tu", which takes priority; otherwise "tu" is used, and width
        // and height default to 0 when absent.
        if (getIntent().hasExtra("local_tu")) {
            attach_url = getIntent().getStringExtra("local_tu");
            width = PhoneZoom.Width(attach_url);
            height = PhoneZoom.Height(attach_url);

        } else {
            attach_url = getIntent().getStringExtra("tu");
            width = getIntent().getIntExtra("width", 0);
            height = getIntent().getIntExtra("height", 0);
        }
        int s = UnitSociax.getWindowWidth(this);
        // The preview height is the screen width times 1.7786…; a 750 px wide screen gives 1334
        // px.
        int i = (int) (s * 1.7786666666666666666666666666667);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(s, i);

        // -1 is MATCH_PARENT. The height uses integer division first: 1334 / 4 = 333, times 3
        // gives 999.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, i / 4 * 3);
        image_cover.setLayoutParams(layoutParams);
        //图片
        Glide.with(this).load(attach_url).into(image_cover);

        tv_title_001.setLayoutParams(layoutParams2);

        //设置用户昵称
        tv_title_001.setText(Quareto.getMy().getUserName());
        String[] site_url = getResources().getStringArray(R.array.site_url);
        // The second line is the fourth entry of the site_url array, then "/", then the user's
        // dcode.
        tv_title_002.setText(site_url[3] + "/" + Quareto.getMy().getDcode());

    }

    private void initListener() {

        li_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        li_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Handler is created inside the click callback on the main thread, so the
                // runnable also runs on the UI thread, 200 ms later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
              //点击事件

                        File file = new File(Environment.getExternalStorageDirectory(), "zhenji_jietu");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // The file is named after the current time in milliseconds, so each
                        // confirm writes a new file instead of overwriting an earlier one.
                        String spothot = Environment.getExternalStorageDirectory() + "/zhenji_jietu/" + System.currentTimeMillis() + ".jpg";
                        UnitSociax.getScreenHot(image_cover, spothot);
                        //发送广播
                        Uri uri = Uri.fromFile(new File(spothot));
                        // Asks the media scanner to index the new file so other apps can find it.
                        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(scanFileIntent);
                        //上传到服务器中去
                        setImgFileMessage(spothot);
                        smallDialog.setContent("上传中...");
                        smallDialog.show();

                    }
                }, 200);

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cover_confirm;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 188:
                    if (msg.obj != null) {

                        try {
                            JSONObject obj = new JSONObject(msg
                                    .obj.toString());
                            // Success requires status "1" and an image key; getString throws when
                            // either key is missing, which lands in the catch and shows the
                            // failure toast.
                            String status = obj.getString("status");
                            String image = obj.getString("image");
                            if (status.equals("1") && image != null) {
                                Toast.makeText(ActivityCoverConfirm.this, "设置封面成功",
                                        Toast.LENGTH_SHORT).show();
                                Quareto appthins = (Quareto) getApplicationContext();
                                // Finishing returns the user to the previous screen; ActivityCover
                                // reloads its covers in onResume.
                                finish();
                            } else {
                                Toast.makeText(ActivityCoverConfirm.this, "设置封面失败", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ActivityCoverConfirm.this, "设置封面失败", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Runs for every 188 message, including a null reply, so the dialog never
                    // stays open after an upload attempt.
                    smallDialog.dismiss();

                    break;
            }
        }
    }

}
