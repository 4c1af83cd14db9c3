/*
 * Lets a user apply for a solo auction slot by picking a day, start hour and duration from
 * server-supplied options, choosing and cropping a poster image, uploading it, and submitting the
 * application. Every network call runs on a new background thread and posts one Message to
 * mHandler, whose what code selects the branch: 100 for the options, 101 for the submission and
 * UPLOAD_FACE for the poster upload. The dialog callbacks store the chosen keys, and the upload
 * branch stores the poster id in cover. addSolo reads those fields, so it can only succeed after
 * options have loaded and a poster upload has returned an id.
 */
package com.quareto.sociax.live.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.LiveUploadPicModel;
import com.quareto.sociax.live.model.ZhuangchangOptionsDto;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.img.FileUtils;
import com.quareto.sociax.t4.android.temp.SelectImageListener;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.unit.UriUtils;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.FormFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GerenShenqingActivity extends BaseActivity {

    private TextView s_time_tv;
    private TextView e_time_tv;
    private TextView time_count_tv;
    private TextView baozhen_tv;
    private TextView haibao_tv;
    private RelativeLayout shenqing_rl;
    /**
     * Starts as an empty list so alertDayList returns quietly before the options arrive; the
     * handler's case 100 replaces it with the server list.
     */
    List<ZhuangchangOptionsDto.DaysBean> days = new ArrayList<>();
    /**
     * Null until case 100 fills it; ObjectUtils.isEmpty treats null as empty, so the duration
     * dialog simply does not open before then.
     */
    private List<ZhuangchangOptionsDto.DurationBean> duration;
    private List<ZhuangchangOptionsDto.HoursBean> hours;
    /**
     * Set together with the matching text view in the dialog callbacks and sent to
     * Api.Auction().addSolo; it stays 0 until the user picks an item.
     */
    private int daysKey;
    private int durationKey;
    private int hoursKey;
    /**
     * Server id of the uploaded poster, filled by the UPLOAD_FACE branch; 0 means no poster yet,
     * and addSolo refuses to submit while it is 0.
     */
    private int cover;
    private SmallDialog smallDialog;
    /**
     * Built during construction on the main thread, so it binds to the main looper and its
     * handleMessage may touch views even though the messages come from worker threads.
     */
    TaskHandler mHandler = new TaskHandler();
    private ImageView haibao_iv;
    private String selectPath;
    private String cropFileName;
    /**
     * Gallery paths of cropped posters; every successful crop appends one and loadFaceThread
     * uploads the whole list again, so after two crops both files go up and the handler keeps the
     * last returned id.
     */
    private List<String> address_tu = new ArrayList<>();
    public final int UPLOAD_FACE = 4;
    private Bitmap btp;
    private Uri imageUri;
    private SelectImageListener changeListener;
    private Uri uriForFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geren_shenqing);
        // Views must be bound before initData starts the options request, because the handler
        // writes the deposit into baozhen_tv.
        initView();
        initData();
        initListenner();
    }

    private void initListenner() {
        shenqing_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSolo();
            }
        });
        s_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDayList();
            }
        });
        e_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertHourList();
            }
        });
        time_count_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDurationList();
            }
        });
        haibao_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker for exactly one image with the camera hidden; request code 156
                // sends the choice to onActivityResult, which starts the crop step.
                Intent intent = new Intent(GerenShenqingActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra("max_select_count", 1);
                intent.putExtra("show_camera", false);
                intent.putExtra("select_count_mode", 1);
                intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                startActivityForResult(intent, 156);
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void alertDayList() {
        // Empty or null options mean there is nothing to choose, so no dialog is shown.
        if (ObjectUtils.isEmpty(days)) return;
        List<String> arr = new ArrayList<String>();
        for (ZhuangchangOptionsDto.DaysBean dAdText : days) {
            arr.add(dAdText.getCode());
        }
        // Labels are built in list order, so the tapped index arg1 points back to the same
        // DaysBean in days.
        final String[] list = arr.toArray(new String[arr.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择");
        builder.setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                String code = days.get(arg1).getCode();
                s_time_tv.setText(code);
                ZhuangchangOptionsDto.DaysBean daysBean = days.get(arg1);
                daysKey = daysBean.getKey();
            }
        });
        builder.show();
    }

    public void cropPhoto(Uri uri) {
        // The output name comes from the current time in milliseconds, e.g. 1700000000000.jpg, so
        // each crop writes a new file.
        cropFileName = TimeUtils.getNowMills() + ".jpg";
        imageUri = Uri.fromFile(new File("zhenji", cropFileName));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");//设置Uri及类型
        intent.putExtra("crop", "true");//发送裁剪信号
        // A 2:1 aspect ratio with a 400x200 output matches the poster shape.
        intent.putExtra("aspectX", 2);//X方向上的比例
        intent.putExtra("aspectY", 1);//Y方向上的比例
        intent.putExtra("scale", true);//是否保留比例
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        intent.putExtra("outputX", 400);//X方向上的输出图片大小
        intent.putExtra("outputY", 200);//Y方向上的输出图片大小
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.putExtra("return-data", false);//是否将数据保留在Bitmap中返回
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//设置输出的格式
        // The cropped image is written to imageUri rather than returned in the Intent, because
        // return-data is false.
        intent.putExtra("output", imageUri);//设置裁切图片保持路径
        // Shares request code 157 with startPhotoZoom, so both crop results reach the same branch
        // of onActivityResult.
        startActivityForResult(intent, 157);
    }

    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 1);
        // Unlike cropPhoto, this asks the crop activity to return the bitmap in the result Intent
        // and sets no output file or size.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 157);
    }

    private void alertHourList() {
        if (ObjectUtils.isEmpty(hours)) return;
        List<String> arr = new ArrayList<String>();
        for (ZhuangchangOptionsDto.HoursBean dAdText : hours) {
            arr.add(dAdText.getCode());
        }
        final String[] list = arr.toArray(new String[arr.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择");
        builder.setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The labels were built in the order of hours, so arg1 indexes the same bean; the
                // hour text and hoursKey are updated together.
                ZhuangchangOptionsDto.HoursBean hoursBean = hours.get(arg1);
                String code = hoursBean.getCode();
                e_time_tv.setText(code);
                hoursKey = hoursBean.getKey();
            }
        });
        builder.show();
    }

    private void alertDurationList() {
        if (ObjectUtils.isEmpty(duration)) return;

        List<String> arr = new ArrayList<String>();
        for (ZhuangchangOptionsDto.DurationBean dAdText : duration) {
            arr.add(dAdText.getCode());
        }
        final String[] list = arr.toArray(new String[arr.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择");
        builder.setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Same index mapping as the other dialogs: the tapped label and durationKey both
                // come from duration.get(arg1).
                ZhuangchangOptionsDto.DurationBean durationBean = duration.get(arg1);
                time_count_tv.setText(durationBean.getCode());
                durationKey = durationBean.getKey();
            }
        });
        builder.show();
    }

    private void initData() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        // Keeps the wait dialog from being dismissed by a stray tap; only the handler closes it.
        smallDialog.setCanceledOnTouchOutside(false);
        getAllMedals();
    }

    /**
     * 获取拍卖的下拉选项
     */
    private void getAllMedals() {
        // The dialog is shown before the thread starts and dismissed by TaskHandler for every
        // message, whatever the outcome.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 100;
                try {
                    // If getOptions throws, msg.obj stays null; case 100 then fails on
                    // msg.obj.toString(), and its catch shows the failure toast.
                    String options = new Api.Auction().getOptions();
                    msg.obj = options;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent whether or not the request succeeded, so the wait dialog
                // always closes.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 主播添加独播
     */
    private void addSolo() {
        String msg = "";
        // The checks run in order and only the first missing item is reported; for example, with a
        // date chosen but no start time, the toast asks for the time.
        if (StringUtils.isEmpty(s_time_tv.getText().toString())) {
            msg = "请选择开拍日期";
        } else if (StringUtils.isEmpty(e_time_tv.getText().toString())) {
            msg = "请选择开拍时间";
        } else if (StringUtils.isEmpty(time_count_tv.getText().toString())) {
            msg = "请选择持续时长";
        } else if (cover == 0) {
            msg = "请选择海报";
        } else {
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.show();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This Message is separate from the String msg above; the string is used only
                    // for the validation toast.
                    Message msg = new Message();
                    msg.what = 101;
                    try {
                        // The three keys are whatever the dialogs last stored, and cover is the
                        // last uploaded poster id.
                        String addSolo = new Api.Auction().addSolo(daysKey, hoursKey, durationKey, cover);
                        msg.obj = addSolo;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(msg);
                }
            }).start();
            // Returning here skips the toast at the end, which is reached only when a validation
            // check failed.
            return;
        }
        ToastUtils.showToast(msg);
    }


    private void initView() {
        s_time_tv = (TextView) findViewById(R.id.s_time_tv);
        e_time_tv = (TextView) findViewById(R.id.e_time_tv);
        time_count_tv = (TextView) findViewById(R.id.time_count_tv);
        baozhen_tv = (TextView) findViewById(R.id.baozhen_tv);
        haibao_tv = (TextView) findViewById(R.id.haibao_tv);
        haibao_iv = (ImageView) findViewById(R.id.haibao_iv);
        shenqing_rl = (RelativeLayout) findViewById(R.id.shenqing_rl);
        // The listener keeps the chosen path and the crop output location that onActivityResult
        // reads in the 157 branch.
        changeListener = new SelectImageListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so an aborted pick or crop leaves the earlier
        // poster and cover unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 156:
                    String aa = data.getStringArrayListExtra("select_result").get(0);
                    final Uri uri = data.getData();
                    List<String> selectList = data.getStringArrayListExtra("select_result");
                    if (selectList != null && selectList.size() > 0) {
                        // Only the first selected path is used, matching the picker's
                        // single-selection limit.
                        selectPath = selectList.get(0);
                        changeListener.setImagePath(selectPath);
                        // Hands the chosen file to the listener's crop flow; its result comes back
                        // with request code 157 and is read through changeListener.getPhotouri().
                        changeListener.startPhotoZoomNew(UriUtils.pathToUri(this, selectPath));
                    }
                    break;
                case 157:
                    try {
                        ContentResolver cr = this.getContentResolver();
                        // A missing crop output throws FileNotFoundException, which skips the
                        // preview, the gallery save and the upload.
                        InputStream photoIn = cr.openInputStream(changeListener.getPhotouri());
                        try {
                            // The stream is closed in the finally block whether decoding works or
                            // not; a failed close is only logged.
                            btp = BitmapFactory.decodeStream(photoIn);
                        } finally {
                            if (photoIn != null) {
                                try {
                                    photoIn.close();
                                } catch (IOException ioe) {
                                    ioe.printStackTrace();
                                }
                            }
                        }
                        haibao_iv.setImageBitmap(btp);
                        // The cropped bitmap is saved to the gallery and that saved path is what
                        // gets uploaded, not the crop output URI.
                        String addr = FileUtils.saveImageToGallery(this, btp);
                        address_tu.add(addr);
                        // The upload runs after the path is appended, so the new poster is
                        // included in the batch.
                        loadFaceThread();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    private void loadFaceThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Cast to the application class to reach its public API for the batch upload.
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = UPLOAD_FACE;
                String result = null;
                try {
                    FormFile[] files = null;
                    files = new FormFile[address_tu.size()];
                    for (int i = 0; i < address_tu.size(); i++) {
                        String tu_src = address_tu.get(i);
                        // The upload name is the part after the last slash, e.g. /sdcard/a/b.jpg
                        // gives b.jpg.
                        int t = tu_src.lastIndexOf("/");
                        String file_name;
                        if (t != -1) {
                            file_name = tu_src.substring(t + 1);
                        } else {
                            int h = tu_src.lastIndexOf(".");
                            // Without a slash the name becomes the current milliseconds plus the
                            // text after the last dot, with the dot itself dropped, e.g. pic.png
                            // gives 1700000000000png.
                            file_name = System.currentTimeMillis() + tu_src.substring(h + 1);
                        }
                        InputStream in = Bimp.getInputStreamFromLocal(tu_src, false);
                        //若其中一张图片被删除或不存在
                        if (ObjectUtils.isEmpty(in)) {
                            // Stops at the first unreadable file; the slots after it in files stay
                            // null.
                            break;
                        }
                        files[i] = new FormFile(in, file_name, "pic", "application/octet-stream");
                    }

                    // Only ApiException is caught, leaving result null in that case, which the
                    // UPLOAD_FACE branch ignores.
                    result = application.getPublicApi().uploadImageBatch(files);

                } catch (ApiException e) {
                    e.printStackTrace();
                }
                // Sent even when the upload failed, so the handler still closes the wait dialog.
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The wait dialog is dismissed first for every message code, so a failure branch that
            // breaks early still closes it.
            super.handleMessage(msg);
            // 不管请求结果如何，都要关闭dialog
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 100:
                    try {
                        // Any parse failure, including a null obj from a failed request, lands in
                        // the catch and shows one toast.
                        ZhuangchangOptionsDto zhuangchangOptionsDto = JSON.parseObject(msg.obj.toString(), ZhuangchangOptionsDto.class);
                        days = zhuangchangOptionsDto.getDays();
                        duration = zhuangchangOptionsDto.getDuration();
                        hours = zhuangchangOptionsDto.getHours();
                        int deposit = zhuangchangOptionsDto.getDeposit();
                        // The deposit int is turned into its decimal text for display.
                        baozhen_tv.setText(deposit + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showLongToast("获取选项失败");
                    }
                    break;
                case 101://拍卖申请
                    // A null obj means the request thread caught an exception. The dialog is
                    // already dismissed above, so only a failure toast is shown.
                    if (null == msg.obj) {
                        ToastUtils.showLongToast("申请失败");
                        break;
                    }
                    try {
                        // The reply is JSON with a status and a msg field; status 0 means success
                        // and any other value shows the server's msg.
                        JSONObject jobj = new JSONObject(msg.obj.toString());
                        int status = jobj.getInt("status");
                        if (status == 0) {    // 为0时表示请求成功
                            String data = jobj.getString("msg");
                            ToastUtils.showLongToast("成功");
                            // Closing the screen on success returns the user to the previous
                            // screen.
                            finish();
                        } else {
                            ToastUtils.showLongToast(jobj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // On success this reloads the options through getAllMedals, which shows the wait
                // dialog again until case 100 arrives.
                case 1001:
                    if (null == msg.obj) {
                        break;
                    }
                    try {
                        JSONObject jobj = new JSONObject(msg.obj.toString());
                        int status = jobj.getInt("status");
                        if (status == 0) {    // 为0时表示请求成功
                            String data = jobj.getString("msg");
                            ToastUtils.showLongToast("成功");
                            //刷新数据
                            getAllMedals();
                        } else {
                            ToastUtils.showLongToast(jobj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case UPLOAD_FACE:
                    // A null result means the upload thread caught an ApiException; nothing is
                    // shown and cover keeps its earlier value.
                    if (null == msg.obj) {
                        break;
                    }
                    try {
                        JSONObject jobj = new JSONObject(msg.obj.toString());
                        int status = jobj.getInt("status");
                        if (status == 0) {    // 为0时表示请求成功
                            ToastUtils.showLongToast("成功");
                            //解析数据
                            LiveUploadPicModel liveUploadPicModel = JSON.parseObject(msg.obj.toString(), LiveUploadPicModel.class);
                            if (ObjectUtils.isNotEmpty(liveUploadPicModel)) {
                                // With several entries the loop leaves cover holding the last id;
                                // for example, ids 11 and 12 leave cover at 12.
                                for (LiveUploadPicModel.DataBean dataBean : liveUploadPicModel.getData()) {
                                    cover = dataBean.getId();
                                }
                            }
                        } else {
                            // A non-zero status shows a generic failure toast instead of the
                            // server's msg, and cover is not changed.
                            ToastUtils.showLongToast("发布失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
