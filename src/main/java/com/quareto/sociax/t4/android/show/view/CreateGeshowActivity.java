/*
 * Runs a form that creates an exhibition. On start it fetches the options (kinds, durations,
 * price, intro and rules) on a background thread and shows the rules. The user then picks a kind,
 * a duration and one cover image from the gallery or the camera. The image is cropped (request
 * 157), saved, compressed with Luban and uploaded, and the upload reply supplies attid. Submitting
 * posts the title, kind key, duration key, attid and description on another thread. All three
 * background jobs report to TaskHandler under what codes 1001, 1002 and 1003; it dismisses the
 * shared waiting dialog and stores the results on the UI thread, so key, timeKey, attid and price
 * are only set once those replies and picker dialogs have run.
 */
package com.quareto.sociax.t4.android.show.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.LiveUploadPicModel;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.img.FileUtils;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.show.model.AddOptionsDto;
import com.quareto.sociax.t4.android.temp.SelectImageListener;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.unit.UriUtils;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.FormFile;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * des:创建展览
 */
public class CreateGeshowActivity extends BaseActivity {

    private ImageView imageView;
    /**
     * Helper that stores the chosen image path and launches the crop; its getPhotouri() is read
     * back when request 157 returns.
     */
    private SelectImageListener changeListener;
    /**
     * Capture target kept between selectPicFromCamera and the request 155 result, where its
     * existence is checked before cropping.
     */
    private File cameraFile;
    private RelativeLayout type_rl;
    private RelativeLayout time_rl;
    private TextView type_tv;
    private TextView timetv;
    private AlertDialog.Builder builder;
    private SmallDialog smallDialog;
    /**
     * Created during field initialisation, which runs as the activity is built, so the worker
     * threads post their replies into this handler.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Filled only by a successful 1001 reply; until then it is null and alertDurationList returns
     * without showing anything.
     */
    private List<AddOptionsDto.DurationBean> duration;
    /**
     * Filled only by a successful 1001 reply; while it is null or empty alertTypeList returns
     * without showing anything.
     */
    private List<AddOptionsDto.KindBean> kind;
    private EditText des_et;
    private EditText title_et;
    private ImageView submit_iv;
    /**
     * Kind key set in alertTypeList; the value 0 means no kind was picked and blocks submission.
     */
    private int key;
    /**
     * Duration key set in alertDurationList; 0 means none picked. On the paid path it is also the
     * multiplier for the cost.
     */
    private int timeKey;
    /**
     * Local paths to upload; each successful compression replaces it with a new one-element list.
     */
    private List<String> address_tu = new ArrayList<>();
    private Bitmap btp;
    private String selectPath;
    /**
     * Attachment id taken from the upload reply; 0 means no upload has succeeded yet, which blocks
     * submission.
     */
    private int attid;
    /**
     * Cost per duration key from the options reply; with price 10 and timeKey 3 the confirm dialog
     * asks for 30 points, and 0 skips the confirmation.
     */
    private int price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView also starts the
        // options request.
        setContentView(R.layout.activity_create_geshow);
        initView();
        initListenner();
    }

    private void initListenner() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens a three-entry popup: 0 opens the gallery selector, 1 opens the camera, and
        // anything else closes the popup.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(v.getContext());

                builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        if (position == 0) {
                            // Selector set to a single image, camera entry hidden, mode 1 and no
                            // preselected images; the result returns under request 156.
                            Intent intent = new Intent(CreateGeshowActivity.this, MultiImageSelectorActivity.class);
                            // 最大可选择图片数量
                            intent.putExtra(MultiImageSelectorActivity
                                    .EXTRA_SELECT_COUNT, 1);
                            // 是否显示调用相机拍照
                            intent.putExtra(MultiImageSelectorActivity
                                    .EXTRA_SHOW_CAMERA, false);
                            // 选择模式
                            intent.putExtra(MultiImageSelectorActivity
                                    .EXTRA_SELECT_MODE, 1);
                            // 默认选择
                            intent.putStringArrayListExtra(MultiImageSelectorActivity
                                    .EXTRA_DEFAULT_SELECTED_LIST, new ArrayList<String>());
                            startActivityForResult(intent, 156);
                        } else if (position == 1) {
                            selectPicFromCamera();
                        } else {
                            builder.dimss();
                        }
                    }
                });


                // The entries' order must match the position checks above: gallery, camera,
                // cancel.
                List<String> name = new ArrayList<>();
                name.add("本地图片");
                name.add("相机拍照");
                name.add("取消");
                builder.create(name);


            }
        });
        /*选择类型*/
        type_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertTypeList();
            }
        });
        /*选择时长*/
        time_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDurationList();
            }
        });
        /*提交*/
        submit_iv.setOnClickListener(new View.OnClickListener() {
            // Submit checks title, description, type and image. When price > 0 it goes on to ask
            // for a duration and confirm the cost; otherwise it creates directly.
            @Override
            public void onClick(View v) {
                String title = title_et.getText().toString();
                String des = des_et.getText().toString();

                if (StringUtils.isEmpty(title)) {
                    com.quareto.sociax.t4.android.video.ToastUtils.showToast("请输入标题");
                } else if (StringUtils.isEmpty(des)) {
                    com.quareto.sociax.t4.android.video.ToastUtils.showToast("请输入描述");
                } else if (key == 0) {
                    com.quareto.sociax.t4.android.video.ToastUtils.showToast("请选择类型");
                } else if (attid == 0) {
                    com.quareto.sociax.t4.android.video.ToastUtils.showToast("请选择图片");
                } else if (price > 0) {
                    // On the paid path the duration is checked here so the cost can be computed.
                    // addExhibitionOne checks it again on both paths.
                    if (timeKey == 0) {
                        ToastUtils.showShort("请选择时长");
                        return;
                    }
                    int sum =timeKey*price;
                    new AlertDialog.Builder(CreateGeshowActivity.this)
                            .setTitle("提示")
                            .setMessage("是否支付"+sum+"积分创建展览？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // addExhibitionOne runs its own full set of checks before
                                    // sending anything.
                                    addExhibitionOne();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                } else {
                    addExhibitionOne();
                }
            }
        });
    }

    /**
     * Checks for external storage and for an already granted camera permission (it does not
     * request it). It then creates a timestamp-named jpg under a fixed external folder and starts
     * the capture app with request 155.
     */
    private void selectPicFromCamera() {

        if (!UnitSociax.isExitsSdcard()) {
            Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_LONG).show();
            return;
        }

        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            File dir = new File(Environment.getExternalStorageDirectory() + "/Zhenji/");
            if (!dir.exists()) {// 判断文件目录是否存在
                // mkdir creates only this last folder level; its parent is the external storage
                // root.
                dir.mkdir();
            }

            String filename = System.currentTimeMillis() + ".jpg";
            cameraFile = new File(Environment.getExternalStorageDirectory() + "/Zhenji/" + filename);
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(this, "cn.zhenji.fileprovider", cameraFile);
            } else {
                imageUri = Uri.fromFile(cameraFile);
            }
            startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE").putExtra(MediaStore
                    .EXTRA_OUTPUT, imageUri), 155);
        } else {
            Toast.makeText(this, "没有相机权限", Toast.LENGTH_LONG).show();
        }
    }


    private void initView() {
        // One waiting dialog shared by all three background jobs; TaskHandler dismisses it on
        // every reply.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        imageView = (ImageView) findViewById(R.id.imageView);
        changeListener = new SelectImageListener(this, null);
        type_rl = (RelativeLayout) findViewById(R.id.type_rl);
        time_rl = (RelativeLayout) findViewById(R.id.time_rl);
        type_tv = (TextView) findViewById(R.id.type_tv);
        timetv = (TextView) findViewById(R.id.time_tv);
        des_et = (EditText) findViewById(R.id.des_et);
        title_et = (EditText) findViewById(R.id.title_et);
        submit_iv = (ImageView) findViewById(R.id.submit_iv);
        // Runs after every view lookup, so the views exist when the reply arrives.
        getAddOptions();
    }

    /**
     * 温馨提示
     *
     * @param rules
     */
    private void showDialog(String rules) {
        // The rules are rendered as HTML. Agreeing only closes the dialog, and disagreeing
        // finishes the activity. It is shown from the 1001 reply.
        builder = new AlertDialog.Builder(this)
                .setTitle("展览须知")
                .setMessage(Html.fromHtml(rules))
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 选择类型
     */

    private void alertTypeList() {
        if (ObjectUtils.isEmpty(kind)) {
            return;
        }
        // Labels are built in list order, so the clicked index `which` addresses the same entry in
        // kind.
        List<String> code = new ArrayList<>();
        for (AddOptionsDto.KindBean kindBean : kind) {
            String code1 = kindBean.getCode();
            code.add(code1);
        }
        final String[] cur_value_list = code.toArray(new String[code.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择");

        builder.setItems(cur_value_list, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                AddOptionsDto.KindBean kindBean = kind.get(which);
                String code = kindBean.getCode();
                type_tv.setText(code);
                // Storing the key makes the kind check in submission pass; the label shows the
                // chosen code.
                key = kindBean.getKey();
            }
        });

        builder.show();

    }

    /**
     * 选择时长
     */
    private void alertDurationList() {
        if (ObjectUtils.isEmpty(duration)) {
            return;
        }

        // Same index-aligned label list as the kind picker, built from duration.
        List<String> code = new ArrayList<>();
        for (AddOptionsDto.DurationBean durationBean : duration) {
            String code1 = durationBean.getCode();
            code.add(code1);
        }
        final String[] cur_value_list = code.toArray(new String[code.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择");
        builder.setItems(cur_value_list, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                AddOptionsDto.DurationBean kindBean = duration.get(which);
                String code = kindBean.getCode();
                timetv.setText(code);
                // Storing the key satisfies the duration check and sets the cost multiplier used
                // on submit.
                timeKey = kindBean.getKey();
            }
        });

        builder.show();

    }

    /**
     * 获取创建展览的类型和须知
     */
    public void getAddOptions() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The message is sent even when the call throws; obj then stays null and the
                // handler only dismisses the waiting dialog.
                Message message = new Message();
                message.what = 1001;
                try {
                    Api.Auction messageAPI = new Api.Auction();
                    String s = messageAPI.getAddOptions();
                    message.obj = s;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 创建展览
     */
    public void addExhibitionOne() {
        // The checks run in order and only the first failing one shows its toast; the values are
        // captured as finals for the worker thread.
        final String title = title_et.getText().toString();
        final String des = des_et.getText().toString();

        if (StringUtils.isEmpty(title)) {
            com.quareto.sociax.t4.android.video.ToastUtils.showToast("请输入标题");
        } else if (StringUtils.isEmpty(des)) {
            com.quareto.sociax.t4.android.video.ToastUtils.showToast("请输入描述");
        } else if (key == 0) {
            com.quareto.sociax.t4.android.video.ToastUtils.showToast("请选择类型");
        } else if (timeKey == 0) {
            com.quareto.sociax.t4.android.video.ToastUtils.showToast("请选择时长");
        } else if (attid == 0) {
            com.quareto.sociax.t4.android.video.ToastUtils.showToast("请选择图片");
        } else {
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.show();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {

                    Message message = new Message();
                    // Handled as 1003 in TaskHandler, which offers to upload works or closes the
                    // form.
                    message.what = 1003;
                    try {
                        Api.Auction messageAPI = new Api.Auction();
                        String s = messageAPI.addExhibitionOne(title, key, timeKey, attid, des);
                        message.obj = s;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(message);
                }
            }).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 155:
                    // The URI is rebuilt from the stored path the same way as when the camera was
                    // launched, then passed to the crop.
                    if (cameraFile != null && cameraFile.exists()) {
                        String s = cameraFile.getAbsolutePath();
                        Uri imageUri = null;
                        //判断版本 适配7.0
                        if (Build.VERSION.SDK_INT >= 24) {
                            imageUri = FileProvider.getUriForFile(CreateGeshowActivity.this, "cn.zhenji.fileprovider", new File(s));
                        } else {
                            imageUri = Uri.fromFile(new File(s));
                        }
                        // The source path is stored before the crop starts so the listener knows
                        // which file it is cropping.
                        changeListener.setImagePath(s);
                        changeListener.startPhotoZoomNewLive(imageUri);
                    }
                    break;
                case 156:
                    List<String> select = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    if (select != null && select.size() > 0) {
                        // Only the first entry is used; the selector was limited to one image.
                        selectPath = select.get(0);
                        changeListener.setImagePath(selectPath);
                        changeListener.startPhotoZoomNewLive(UriUtils.pathToUri(this, selectPath));
                    }
                    break;
                // Crop result: the image is decoded from the listener's URI, shown, saved through
                // FileUtils, and a non-empty saved path goes on to compression and upload. If the
                // URI cannot be opened, the exception is logged and nothing changes.
                case 157:
                    try {
                        InputStream photoIn = getContentResolver()
                                .openInputStream(changeListener.getPhotouri());
                        try {
                            btp = BitmapFactory.decodeStream(photoIn);
                        } finally {
                            if (photoIn != null) {
                                try {
                                    photoIn.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                        imageView.setImageBitmap(btp);
                        String savePath = FileUtils.saveImageToGallery(this, btp);
                        if (!StringUtils.isEmpty(savePath)) {
                            lubanPic(savePath);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Returns the same folder path whether mkdirs created it just now, it already existed, or
     * creation failed.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }


    private void lubanPic(String localMedia) {
        // Files no larger than 900 KB are not compressed, and the filter passes empty paths and
        // GIFs through uncompressed. The output goes to the Luban folder from getPath.
        Luban.with(this)
                .load(localMedia)                                   //传入要压缩的图片
                .ignoreBy(900)                                  //忽略不压缩图片的大小
                .setTargetDir(getPath())                        //设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {

                        if (ObjectUtils.isNotEmpty(file)) {
                            // A fresh list is used so only this one compressed file is uploaded.
                            address_tu = new ArrayList<>();
                            address_tu.add(file.getAbsolutePath());
                            loadFaceThread();
                        }

                    }

                    // A compression failure does nothing here, so attid keeps its previous value.
                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }


    /**
     * 上传图片
     * address_tu 图片地址集合
     */
    private void loadFaceThread() {
        // Uploads every path in address_tu on a worker thread and replies with what 1002. The
        // upload name is the text after the last slash, e.g. "/x/y/c.jpg" gives "c.jpg". Without a
        // slash it is the current millis followed by the text after the last dot, with no
        // separator.
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto t = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1002;
                String data = null;
                try {
                    FormFile[] files = new FormFile[address_tu.size()];
                    for (int i = 0; i < address_tu.size(); ++i) {

                        String str = address_tu.get(i);
                        String smallTitle;
                        int start = str.lastIndexOf("/");
                        if (start != -1) {
                            smallTitle = str.substring(start + 1);
                        } else {
                            start = str.lastIndexOf(".");
                            smallTitle = System.currentTimeMillis() + str.substring(start + 1);
                        }
                        InputStream input = Bimp.getInputStreamFromLocal(str, false);
                        if (ObjectUtils.isEmpty(input)) {
                            // When a file cannot be opened the loop stops, and the remaining array
                            // slots stay null.
                            break;
                        }
                        files[i] = new FormFile(input, smallTitle, "pic", "application/octet-stream");

                    }
                    // On ApiException data stays null, so the handler only dismisses the waiting
                    // dialog.
                    data = t.getPublicApi().uploadImageBatch(files);

                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1001:
                    if (msg.obj != null) {
                        try {
                            // Status 0 means success. The body is parsed again with fastjson into
                            // AddOptionsDto to fill the pickers and price, prefill the description
                            // with a non-empty intro, and show the rules. Any other status shows
                            // the server message.
                            JSONObject object = new JSONObject(msg.obj.toString());
                            int is_status = object.getInt("status");
                            if (is_status == 0) {
                                String msg1 = object.getString("msg");
                                AddOptionsDto addOptionsDto = JSON.parseObject(msg.obj.toString(), AddOptionsDto.class);
                                String rules = addOptionsDto.getRules();
                                duration = addOptionsDto.getDuration();
                                kind = addOptionsDto.getKind();
                                price = addOptionsDto.getPrice();
                                String intro = addOptionsDto.getIntro();
                                if (!StringUtils.isEmpty(addOptionsDto.getIntro())) {
                                    des_et.setText(intro);
                                }

                                showDialog(rules);
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(object.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1002:
                    if (msg.obj != null) {
                        try {
                            // Status 0 means the upload succeeded; the id of the first returned
                            // entry becomes attid, and each later upload overwrites it.
                            JSONObject object = new JSONObject(msg.obj.toString());
                            int is_status = object.getInt("status");
                            if (is_status == 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("成功");
                                LiveUploadPicModel uploadPicModel = JSON.parseObject(msg.obj.toString(), LiveUploadPicModel.class);
                                attid = uploadPicModel.getData().get(0).getId();
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("发布失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1003:
                    if (msg.obj != null) {
                        try {
                            // On status 0 the new exhibition id is read. The dialog offers to open
                            // UpdatePictureActivity with that id, or to post ShangeJiaEvent(true)
                            // on EventBus; either way the form finishes.
                            JSONObject object = new JSONObject(msg.obj.toString());
                            int is_status = object.getInt("status");
                            if (is_status == 0) {
                                String msg1 = object.getString("msg");
                                int id = object.getInt("id");
                                new AlertDialog.Builder(CreateGeshowActivity.this)
                                        .setTitle("提示")
                                        .setMessage("展览创建成功，是否立即上传作品？")
                                        .setPositiveButton("立即上传", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(CreateGeshowActivity.this, UpdatePictureActivity.class);
                                                intent.putExtra("id", id);
                                                startActivity(intent);
                                                finish();
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                EventBus.getDefault().post(new ShangeJiaEvent(true));
                                                finish();
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                            }else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(object.getString("msg"));
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

}
