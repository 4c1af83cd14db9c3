/*
 * Lets a user edit an existing exhibition entry. It loads the entry and its option lists from the
 * server, lets the user change the title, description, category, duration and picture, and then
 * submits the changes. Each network call runs on a new thread and reports back through TaskHandler
 * with a message code: 1001 for options, 1002 for the image upload, 1003 for submit and 1004 for
 * the entry load. That keeps every UI and field update on the main thread. A new picture goes
 * through the picker or camera, then changeListener, decoding, a gallery save, Luban compression
 * and an upload that stores the new attachment id.
 */
package com.quareto.sociax.t4.android.show.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import com.bumptech.glide.Glide;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.LiveUploadPicModel;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.img.FileUtils;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.show.model.AddOptionsDto;
import com.quareto.sociax.t4.android.show.model.EditDataDto;
import com.quareto.sociax.t4.android.temp.SelectImageListener;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.unit.UriUtils;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.FormFile;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.io.File;
import java.io.IOException;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 编辑
 */
public class EditGeshowActivity extends BaseActivity{

    private ImageView imageView;
    private RelativeLayout time_rl;
    private RelativeLayout type_rl;
    private TextView type_tv;
    private TextView timetv;
    private EditText des_et;
    private EditText title_et;
    private ImageView submit_iv;
    /**
     * File the camera app writes into. It is set in selectPicFromCamera and checked again when
     * result 155 arrives.
     */
    private File cameraFile;
    /**
     * Path of the image chosen in the multi-image selector; only the first selected path is kept.
     */
    private String selectPath;

    /**
     * Last bitmap decoded from the processed photo in case 157.
     */
    private Bitmap btp;
    private SelectImageListener changeListener;
    private AlertDialog.Builder builder;
    private SmallDialog smallDialog;
    /**
     * Created during activity construction on the main thread, so the no-argument Handler binds to
     * the main looper and its messages run on the UI thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Local paths to upload. Each successful compression replaces it with a one-element list, so
     * only the latest image is sent.
     */
    private List<String> address_tu = new ArrayList<>();
    /**
     * Price from the server options. The submit button does anything only while this is above 0,
     * so it stays inert until a load succeeds.
     */
    private int price;
    /**
     * Entry id read from the intent extra "id", defaulting to 0. It is sent both when loading and
     * when submitting.
     */
    private int id;
    private List<AddOptionsDto.DurationBean> duration;
    private List<AddOptionsDto.KindBean> kind;
    /**
     * Key of the chosen duration; 0 means none is chosen and blocks submission.
     */
    private int timeKey;
    /**
     * Key of the chosen category (kind); 0 means none is chosen and blocks submission.
     */
    private int key;
    /**
     * Server attachment id of the picture. It starts as the loaded entry's picture and is replaced
     * after each upload; 0 blocks submission.
     */
    private int attid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_geshow);
        // initView must run first because the listeners attach to views it looks up; it also
        // starts the entry load.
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
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
                builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Indexes follow the list built below: 0 is local pictures, 1 is the
                        // camera, and anything else (the cancel item) falls through to dismiss.
                        if (i == 0) {
                            Intent intent = new Intent(EditGeshowActivity.this, MultiImageSelectorActivity.class);
                            // 是否显示调用相机拍照
                            intent.putExtra("show_camera", false);
                            // 最大图片选择数量
                            intent.putExtra("max_select_count", 1);
                            // 设置模式
                            intent.putExtra("select_count_mode", 1);
                            // 默认选择
                            ArrayList<String> selected = new ArrayList<>();
                            intent.putStringArrayListExtra("default_list", selected);
                            // Request code 156 is handled in onActivityResult, which reads
                            // "select_result".
                            startActivityForResult(intent, 156);
                            return;
                        }
                        if (i == 1) {
                            selectPicFromCamera();
                            return;
                        }
                        builder.dimss();
                    }
                });

                List<String> list = new ArrayList<>();
                list.add("本地图片");
                list.add("相机拍照");
                list.add("取消");
                builder.create(list);
            }
        });
        type_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertTypeList();
            }
        });
        time_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDurationList();
            }
        });
        submit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a price of 0 or less the tap does nothing. Otherwise a missing duration is
                // reported here before the full validation runs.
                if (price > 0) {
                    if (timeKey == 0) {
                        ToastUtils.showShort("请选择时长");
                        return;
                    }
                    int currentPrice = price;
                    int currentTimeKey = timeKey;
                    editExhibitionOne();
                }
            }
        });

    }

    /*照相*/
    private void selectPicFromCamera() {
        // The SD card and camera permission are only checked here; if either is missing the user
        // just sees a toast.
        if (UnitSociax.isExitsSdcard()) {
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                File file = new File(Environment.getExternalStorageDirectory() + "/" + "ExhibitPhotos" + "/");
                if (!file.exists()) {
                    file.mkdir();
                }
                // A millisecond timestamp name keeps each capture in a separate file.
                String fileName = System.currentTimeMillis() + ".jpg";
                cameraFile = new File(Environment.getExternalStorageDirectory() + "/"
                        + "ExhibitPhotos" + "/", fileName);

                Uri outPutUri = null;
                // 兼容android 7.0 使用共享文件的形式
                if (Build.VERSION.SDK_INT >= 24) {
                    outPutUri = FileProvider.getUriForFile(this, "cn.zhenji.fileprovider", cameraFile);
                }else {
                    outPutUri = Uri.fromFile(cameraFile);
                }

                // Request code 155 is handled in onActivityResult, which reopens cameraFile.
                startActivityForResult(
                        new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                outPutUri),
                        155);
            }else  {
                Toast.makeText(EditGeshowActivity.this, "没有相机权限", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_LONG).show();
        }
    }
    private void initView() {
        id = getIntent().getIntExtra("id",0);
        // The wait dialog is shown around each network call and dismissed by TaskHandler on every
        // message; it ignores touches outside itself.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        imageView = (ImageView) findViewById(R.id.imageView);
        // Holds the chosen image path and URI for startPhotoZoomNewLive and later supplies the URI
        // read in case 157.
        changeListener = new SelectImageListener(EditGeshowActivity.this, null);
        type_rl = (RelativeLayout) findViewById(R.id.type_rl);
        time_rl = (RelativeLayout) findViewById(R.id.time_rl);
        type_tv = (TextView) findViewById(R.id.type_tv);
        timetv = (TextView) findViewById(R.id.time_tv);
        des_et = (EditText) findViewById(R.id.des_et);
        title_et = (EditText) findViewById(R.id.title_et);

        submit_iv = (ImageView) findViewById(R.id.submit_iv);
        // The result arrives in TaskHandler as message 1004, which fills the form.
        getEidtData(String.valueOf(id));
    }

    /**
     * Rules arrive as HTML. "Agree" only closes the dialog, while "Disagree" finishes the
     * activity.
     */
    private void showDialog(String rules) {
        builder = new AlertDialog.Builder(this)

                .setTitle("展览须知")
                .setMessage(Html.fromHtml(rules))
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int arg1) {
                    }
                }).setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int arg1) {
                        finish();
                        di.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void renderView(List<EditDataDto> data) {
        // A null or empty list leaves the form and the attid/key/timeKey fields at their defaults.
        if (!ObjectUtils.isNotEmpty(data)) return;
        // Only the first entry of the list is shown.
        EditDataDto editDataDto = data.get(0);
        attid = editDataDto.getPic();
        String url = editDataDto.getPic_data().getUrl();
        timeKey = editDataDto.getDuration();
        String desciption = editDataDto.getDesciption();
        key = editDataDto.getCategory_id();
        Glide.with(this).load(url).into(imageView);
        des_et.setText(desciption);
        title_et.setText(editDataDto.getTitle());
        // Labels are found by matching the loaded keys against duration and kind, so those lists
        // must be assigned before this runs. If no key matches, the label keeps its layout text.
        if (ObjectUtils.isNotEmpty(duration)) {
            Iterator<AddOptionsDto.DurationBean> iterator = duration.iterator();
            while (iterator.hasNext()) {
                AddOptionsDto.DurationBean next = iterator.next();
                if (next.getKey()==timeKey) {
                    String code = next.getCode();
                    timetv.setText(code);
                    break;
                }
            }
        }
        if (ObjectUtils.isNotEmpty(kind)) {
            for (AddOptionsDto.KindBean kindBean : kind) {
                if (kindBean.getKey()==key) {
                    String code = kindBean.getCode();
                    type_tv.setText(code);
                    break;
                }
            }
        }
    }

    private void alertTypeList() {
        if (ObjectUtils.isEmpty(kind)) return;
        List<String> list = new ArrayList<>();
        for (AddOptionsDto.KindBean durationBean : kind) {
            list.add(durationBean.getCode());
        }
        // The array keeps kind's order, so the clicked index i maps straight back to kind.get(i).
        final String[] arg = list.toArray(new String[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择");
        builder.setItems(arg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AddOptionsDto.KindBean durationBean = kind.get(i);
                String code = durationBean.getCode();
                type_tv.setText(code);
                // Stores the key that validation and submission use; the label is only for
                // display.
                key = durationBean.getKey();
            }
        });
        builder.show();

    }
    /**
     * Same pattern as alertTypeList, for the duration list and timeKey. With no durations loaded,
     * no dialog opens.
     */
    private void alertDurationList() {
        if (ObjectUtils.isEmpty(duration)) return;
        List<String> list = new ArrayList<>();
        for (AddOptionsDto.DurationBean durationBean : duration) {
            list.add(durationBean.getCode());
        }
        final String[] arg = list.toArray(new String[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择");
        builder.setItems(arg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AddOptionsDto.DurationBean durationBean = duration.get(i);
                String code = durationBean.getCode();
                timetv.setText(code);
                timeKey = durationBean.getKey();
            }
        });
        builder.show();
    }
    /**
     * Fetches only the option lists, price and rules. If the call throws, obj stays null and the
     * handler merely closes the wait dialog.
     */
    public void getAddOptions(){
        if(ObjectUtils.isNotEmpty(smallDialog))smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message mm = new Message();
                mm.what = 1001;
                try {
                    Object result = new Api.Auction().getAddOptions();
                    mm.obj = result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(mm);
            }
        }).start();
    }

    /**
     * Loads the entry together with its options. On an exception obj stays null, so message 1004
     * only closes the wait dialog.
     */
    public void getEidtData(final String id){
        if(ObjectUtils.isNotEmpty(smallDialog))smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message mm = new Message();
                mm.what = 1004;
                try {
                    Object result = new Api.Auction().getEidtData(id);
                    mm.obj = result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(mm);
            }
        }).start();
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. For example, a filled
     * title with an empty description yields "请输入描述" and no request. The thread starts only when
     * every check passes.
     */
    public void editExhibitionOne(){
        final String title = title_et.getText().toString();
        String message = "";
        final String des = des_et.getText().toString();
        if (StringUtils.isEmpty(title)) {
            message = "请输入标题";
        } else if (StringUtils.isEmpty(des)) {
            message = "请输入描述";
        } else if (key==0) {
            message = "请选择类型";
        } else if (timeKey==0) {
            message = "请选择时长";
        } else if (attid==0) {
            message = "请选择图片";
        } else {
            if(ObjectUtils.isNotEmpty(smallDialog))smallDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message mm = new Message();
                    mm.what = 1003;
                    try {
                        // Sends the chosen keys, the attachment id and the entry id; the answer
                        // comes back as message 1003.
                        Object result = new Api.Auction().editExhibitionOne(title, key, timeKey,attid,des,id);
                        mm.obj = result;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHandler.sendMessage(mm);
                }
            }).start();
        }
        // message stays empty only on the path that started the request, so the toast appears only
        // for a failed check.
        if (!StringUtils.isEmpty(message)) ToastUtils.showShort(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all request codes.
        if (resultCode == android.app.Activity.RESULT_OK) {
            switch (requestCode) {
                case 155:// 照相机
                    // The file exists only if the camera app wrote it.
                    if (cameraFile != null && cameraFile.exists()) {
                        String picPath = cameraFile.getAbsolutePath();
                        Uri outPutUri = null;
                        // 兼容android 7.0 使用共享文件的形式
                        if (Build.VERSION.SDK_INT >= 24) {
                            outPutUri = FileProvider.getUriForFile(EditGeshowActivity.this, "cn.zhenji.fileprovider", new File(picPath));
                        }else {
                            outPutUri = Uri.fromFile(new File(picPath));
                        }
                        // The path and the URI are both handed to changeListener before it starts
                        // its next step.
                        changeListener.setImagePath(picPath);
                        changeListener.startPhotoZoomNewLive(outPutUri);
                    }
                    break;
                case 156:
                    // At most one image was requested, so only the first path is used.
                    List<String> path = data.getStringArrayListExtra("select_result");
                    if (path != null) {
                        if (path.size() > 0) {
                            selectPath = path.get(0);
                            changeListener.setImagePath(selectPath);
                            Uri uri = UriUtils.pathToUri(this, selectPath);
                            changeListener.startPhotoZoomNewLive(uri);
                        }
                    }
                    break;
                case 157:
                    try {
                        Bitmap original;
                        // Reads the image at the URI changeListener produced; the stream is closed
                        // in finally even if decoding throws.
                        InputStream photoIn = getContentResolver().openInputStream(changeListener.getPhotouri());
                        try {
                            original = BitmapFactory.decodeStream(photoIn);
                        } finally {
                            if (photoIn != null) {
                                try {
                                    photoIn.close();
                                } catch (IOException ioe) {
                                    ioe.printStackTrace();
                                }
                            }
                        }
                        btp = original;
                        imageView.setImageBitmap(original);
                        // The saved copy is what gets compressed; an empty path skips compression
                        // and upload.
                        String picPath = FileUtils.saveImageToGallery(EditGeshowActivity.this, original);
                        if (!StringUtils.isEmpty(picPath)) {
                            lubanPic(picPath);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 自定义压缩图片存储路径
     */
    private String getPath() {
        // mkdirs returns false when the directory already exists, so both branches return the same
        // path.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    private void lubanPic(String filePath) {
        // Luban leaves files at or under 900 KB uncompressed. The filter also excludes empty paths
        // and GIFs from compression.
        Luban.with(this)
                .load(filePath)
                .ignoreBy(900)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A null result returns without uploading anything.
                        if (!ObjectUtils.isNotEmpty(file)) return;
                        address_tu = new ArrayList<>();
                        address_tu.add(file.getAbsolutePath());
                        // Upload the compressed file; attid changes only when the upload reply
                        // arrives.
                        loadFaceThread();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * Builds one multipart "pic" part per path in address_tu, uploads them as one batch and
     * reports the reply as message 1002.
     */
    private void loadFaceThread() {
        smallDialog.show();
        new Thread(new Runnable() {
            public void run() {
                Quareto app = (Quareto) EditGeshowActivity.this.getApplication();
                Message msg = new Message();
                msg.what = 1002;
                try {
                    FormFile[] formFiles = new FormFile[address_tu.size()];
                    for (int i = 0; i < address_tu.size(); i++) {
                        String imgPath = address_tu.get(i);
                        String fileName;
                        // The name is the part after the last slash, e.g. "/x/Luban/image/a.jpg"
                        // gives "a.jpg". Without a slash it is the time plus the text after the
                        // last dot.
                        int location = imgPath.lastIndexOf("/");
                        if (location != -1) {
                            fileName = imgPath.substring(location + 1);
                        } else {
                            location = imgPath.lastIndexOf(".");
                            long time = System.currentTimeMillis();
                            fileName = time + imgPath.substring(location + 1);
                        }
                        InputStream is = Bimp.getInputStreamFromLocal(imgPath, false);
                        // Filling stops at the first path that yields no stream.
                        if (ObjectUtils.isEmpty(is)) {
                            break;
                        }
                        FormFile formFile = new FormFile(is, fileName, "pic",
                                "application/octet-stream");
                        formFiles[i] = formFile;
                    }
                    msg.obj = app.getPublicApi().uploadImageBatch(formFiles);
                } catch (ApiException e) {
                    msg.obj = null;
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }

        }).start();
    }
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(ObjectUtils.isNotEmpty(smallDialog))smallDialog.dismiss();
            switch (msg.what) {
                // Options reply: status 0 stores duration, kind and price, then shows the rules;
                // any other status shows the server's msg.
                case 1001:
                    if(msg.obj==null)return;
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            String msg1 = jsonObject.getString("msg");
                            // The same JSON is read twice: org.json for status and msg, fastjson
                            // for the typed DTO.
                            AddOptionsDto addOptionsDto = JSON.parseObject(msg.obj.toString(), AddOptionsDto.class);
                            String rules = addOptionsDto.getRules();
                            duration = addOptionsDto.getDuration();
                            kind = addOptionsDto.getKind();
                            price = addOptionsDto.getPrice();
                            showDialog(rules);
                        } else {
                            String error = jsonObject.getString("msg");
                            com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(error);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                 break;
                // Upload reply: the first uploaded item's id becomes attid, replacing the picture
                // loaded with the entry.
                case 1002://上传图片
                    if(msg.obj==null)return;
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("成功");
                            LiveUploadPicModel parseObject = JSON.parseObject(msg.obj.toString(), LiveUploadPicModel.class);
                            List<LiveUploadPicModel.DataBean> data = parseObject.getData();
                            LiveUploadPicModel.DataBean dataBean = data.get(0);
                            attid = dataBean.getId();
                        } else {
                            com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("发布失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Submit reply: on success ShangeJiaEvent(true) goes to the default EventBus so
                // subscribers can refresh, and the activity closes.
                case 1003:
                    if(msg.obj==null)return;
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            String msg1 = jsonObject.getString("msg");
                            EventBus.getDefault().post(new ShangeJiaEvent(true));
                            finish();
                        } else {
                            String error = jsonObject.getString("msg");
                            com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(error);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Load reply: like 1001, but it also renders the entry. duration and kind are
                // assigned before renderView so its label lookups can find them.
                case 1004:
                    if(msg.obj==null)return;
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            String msg1 = jsonObject.getString("msg");
                            AddOptionsDto addOptionsDto = JSON.parseObject(msg.obj.toString(), AddOptionsDto.class);
                            String rules = addOptionsDto.getRules();
                            duration = addOptionsDto.getDuration();
                            kind = addOptionsDto.getKind();
                            price = addOptionsDto.getPrice();
                            showDialog(rules);

                            List<EditDataDto> data = addOptionsDto.getData();
                            renderView(data);
                        } else {
                            String error = jsonObject.getString("msg");
                            com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(error);
                            // On failure the activity closes after 2000 ms, leaving the error
                            // toast visible first.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },2000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
