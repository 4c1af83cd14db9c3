/*
 * Lets the user edit an existing artwork entry: it loads the entry by id, fills the form,
 * optionally replaces the picture, and submits the changes. Each network call runs on a new worker
 * thread. The worker hands its raw JSON string to TaskHandler through a Message whose what code
 * names the request. A new picture comes from the gallery or the camera, passes through
 * CropActivity, and returns as a CropEvent on EventBus, which sets path. On submit with a new
 * picture, the chain is compress, upload, store the returned attachment id in attid, then send the
 * edit request. On success it deletes temporary files, posts an event and closes.
 */
package com.quareto.sociax.t4.android.show.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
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
import com.bumptech.glide.Glide;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.crop.CropActivity;
import com.quareto.sociax.crop.CropEvent;
import com.quareto.sociax.live.model.LiveUploadPicModel;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.android.img.FileUtils;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.show.model.AddOptionsDto;
import com.quareto.sociax.t4.android.show.model.EditDataDto;
import com.quareto.sociax.t4.android.show.model.EditZuopingDto;
import com.quareto.sociax.t4.android.show.model.GeshowXiajiaEvent;
import com.quareto.sociax.t4.android.temp.SelectImageListener;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.FormFile;

import java.io.File;
import java.io.IOException;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Worker threads here never touch views. They read only fields such as attid, id and address_tu,
 * and report back through mHandler.
 */
public class EditUpdatePictureActivity extends BaseActivity {
    private AlertDialog.Builder builder;
    private EditText size_two_et, des_et, size_one_et, name_et, title_et;
    private ImageView submit_iv, imageView;
    private RelativeLayout submit_rl;
    private SelectImageListener changeListener;
    private SmallDialog smallDialog;
    /**
     * Created during activity construction on the main thread, so the no-argument Handler binds to
     * the main looper. handleMessage therefore runs where view updates are allowed.
     */
    private TaskHandler mHandler = new TaskHandler();
    private Bitmap btp;
    /**
     * Holds the files to upload. lubanPic replaces it with a single compressed file before each
     * upload, so loadFaceThread sends one file per submit.
     */
    private List<String> address_tu = new ArrayList<>();
    /**
     * 本地相册选择的路径
     */
    private String selectPath;
    /**
     * attid is the attachment id sent as the item's picture. It is first taken from the loaded
     * item, so an unchanged picture keeps its attachment. It is overwritten by the id returned
     * after a new upload.
     */
    private int attid,price;
    private int key;
    private int timeKey;
    //压缩后的路径
    private String lubanPath;
    //裁剪后的路径
    private String cropPath;
    private List<AddOptionsDto.KindBean> kind;
    private List<AddOptionsDto.DurationBean> duration;
    /**
     * path is the cropped image currently shown. It stays null until a CropEvent arrives, and
     * editExhibitionOne uses that to skip compression and upload.
     */
    private String path;
    private TextView timetv,type_tv;
    /**
     * The entry being edited, read from the intent extra "id" with 0 when absent. It is used both
     * to load the entry and in the edit request.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editupdatepicture);
        // EventBus throws if the same subscriber registers twice, so registration is guarded. It
        // is needed so OnRefresh receives the CropEvent posted after cropping.
        if (!EventBus.getDefault().isRegistered(this)) {
            //加上判断
            EventBus.getDefault().register(this);
        }
        // initView must run first because initListenner attaches listeners to imageView and
        // submit_rl, which are only found there.
        initView();
        initListenner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering releases the bus's reference to this finished activity and stops later
        // CropEvents from reaching it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initListenner() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the picture opens a three-entry popup. The clicked position follows the order of
        // the strings built below: 0 is gallery, 1 is camera, anything else cancels.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(v.getContext());
                builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            // 进入相册
                            Intent intents = new Intent(EditUpdatePictureActivity.this,
                                    MultiImageSelectorActivity.class);
                            // 最大可选择图片数量
                            intents.putExtra("max_select_count", 1);
                            // 是否显示相机
                            intents.putExtra("show_camera", false);
                            // 选择模式
                            intents.putExtra("select_count_mode", 1);
                            // 默认选择
                            intents.putStringArrayListExtra("default_list", new ArrayList<String>());
                            // Request code 156 is matched in onActivityResult. With
                            // max_select_count 1, the returned list holds at most one path.
                            startActivityForResult(intents, 156);
                        } else if (position == 1) {
                            // 拍照
                            selectPicFromCamera();
                        } else {
                            // 取消
                            builder.dimss();
                        }
                    }
                });
                List<String> strings = new ArrayList<>();
                strings.add("本地图片");
                strings.add("相机拍照");
                strings.add("取消");
                // The labels are added in the same order as the position branches above.
                // Reordering them would change which action each entry triggers.
                builder.create(strings);
            }
        });
        submit_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Only validation and the start of the submit chain happen here. The network
                    // work follows from editExhibitionOne.
                    editExhibitionOne();
            }
        });
    }
    private File cameraFile;

    private void selectPicFromCamera() {
        // Both failure branches only set a message, and the single toast at the end shows it. The
        // camera branch returns before reaching it.
        Context context = this;
        String message = null;
        if (!UnitSociax.isExitsSdcard()) {
            context = getApplicationContext();
            message = "SD卡不存在，不能拍照";
        } else if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            String path = Environment.getExternalStorageDirectory() + "/Zhenji/";
            File file = new File(path);
            if (!file.exists()) {// 路径不存在
                file.mkdir();// 创建文件夹
            }
            // 用于保存调用相机拍照后所生成的文件
            String filename = System.currentTimeMillis() + ".jpg";
            // Kept in a field because the camera app writes the photo to this file.
            // onActivityResult case 155 reads it back from here, since the result intent is not
            // relied on for the path.
            cameraFile = new File(Environment.getExternalStorageDirectory() + "/Zhenji/",
                    filename);
            Uri uri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(cameraFile);
            } else {
                // 把文件地址转换成Uri格式
                String uriString = "cn.zhenji.fileprovider";
                uri = FileProvider.getUriForFile(this, uriString, cameraFile);
            }
            // 用intent传递拍照后保存的文件地址
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The capture result returns to onActivityResult with request code 155.
            startActivityForResult(intent, 155);
            return;
        } else {
            message = "没有相机权限";
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
    private void initView() {
        id = getIntent().getIntExtra("id", 0);
        // One wait dialog is shared by every request. It is shown before each request and
        // dismissed in TaskHandler when the result arrives.
        smallDialog = new SmallDialog(EditUpdatePictureActivity.this, getString(R.string.please_wait));// 加载等待
        smallDialog.setCanceledOnTouchOutside(false);
        imageView = (ImageView) findViewById(R.id.imageView);
        changeListener = new SelectImageListener(EditUpdatePictureActivity.this, null);
        size_one_et = (EditText) findViewById(R.id.size_one_et);
        size_two_et = (EditText) findViewById(R.id.size_two_et);
        submit_rl = (RelativeLayout) findViewById(R.id.submit_rl);
        name_et = (EditText) findViewById(R.id.name_et);
        des_et = (EditText) findViewById(R.id.des_et);
        title_et = (EditText) findViewById(R.id.title_et);
        submit_iv = (ImageView) findViewById(R.id.submit_iv);
        submit_iv.setImageResource(R.drawable.geshow_submit);
        // Loading starts as soon as the views exist. The response comes back as code 1004 and
        // fills the form through renderView.
        getItemAddFormData(String.valueOf(id));
    }

    private void showDialog(String gaishu) {
        builder = new AlertDialog.Builder(EditUpdatePictureActivity.this).setTitle("展览须知").setMessage(Html.fromHtml(gaishu))
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
    /**
     * Fills the form from the first entry of the response. A null or empty list leaves the form
     * blank and attid at 0.
     */
    private void renderView(EditZuopingDto editZuopingDto) {
        List<EditZuopingDto.DataBean> data = editZuopingDto.getData();
        if(ObjectUtils.isEmpty(data)){
            return;
        }
        EditZuopingDto.DataBean dataBean = data.get(0);
        title_et.setText(dataBean.getTitle());
        name_et.setText(dataBean.getAuthor());
        // Width and height are joined with "" to pass a String. setText with an int would treat
        // the number as a string resource id.
        size_one_et.setText(""+dataBean.getWidth());
        size_two_et.setText(""+dataBean.getHeight());
        des_et.setText(dataBean.getContent());

        // The existing attachment id is kept so that a submit without a new picture resends the
        // same picture.
        attid = dataBean.getPic();
        EditZuopingDto.DataBean.PicDataBean pic_data = dataBean.getPic_data();
        Glide.with(this).load(pic_data.getUrl()).into(imageView);


    }

    private void renderView(List<EditDataDto> editDataDtos) {
        if (ObjectUtils.isNotEmpty(editDataDtos)) {
            EditDataDto editDataDto = editDataDtos.get(0);
            attid= editDataDto.getPic();
            String url = editDataDto.getPic_data().getUrl();
            timeKey = editDataDto.getDuration();
            String desciption = editDataDto.getDesciption();
            key = editDataDto.getCategory_id();
            Glide.with(this).load(url).into(imageView);
            des_et.setText(desciption);
            title_et.setText(editDataDto.getTitle());
            if (ObjectUtils.isNotEmpty(duration)) {
                for (AddOptionsDto.DurationBean durationBean : duration) {
                    int key2 = durationBean.getKey();
                    if (key2 == timeKey) {
                        String time = durationBean.getCode();
                        timetv.setText(time);
                        break;
                    }
                }
            }
            if (ObjectUtils.isNotEmpty(kind)) {
                for (AddOptionsDto.KindBean kindBean : kind) {
                    int i = kindBean.getKey();
                    if (i == key) {
                        String code = kindBean.getCode();
                        type_tv.setText(code);
                        break;
                    }
                }
            }
        }
    }

    private void alertTypeList() {
        if (ObjectUtils.isEmpty(kind)) {
            return;
        }
        List<String> codes = new ArrayList<>();
        for (AddOptionsDto.KindBean kindBean : kind) {
            codes.add(kindBean.getCode());
        }
        String[] codesArray = codes.toArray(new String[codes.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择");
        builder.setItems(codesArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AddOptionsDto.KindBean kindBean = kind.get(which);
                String code = kindBean.getCode();
                type_tv.setText(code);
                key = kindBean.getKey();
            }
        });
        builder.show();
    }

    /**
     * 列表
     */
    private void alertDurationList() {
        if (ObjectUtils.isEmpty(duration)) {
            return;
        }
        List<String> codes = new ArrayList<>();
        for (AddOptionsDto.DurationBean durationBean : duration) {
            codes.add(durationBean.getCode());
        }
        String[] codesArray = codes.toArray(new String[codes.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择");
        builder.setItems(codesArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AddOptionsDto.DurationBean durationBean = duration.get(which);
                String code = durationBean.getCode();
                timetv.setText(code);
                timeKey = durationBean.getKey();
            }
        });
        builder.show();
    }

    /**
     * 获取添加作品的基本信息
     */
    public void getAddOptions() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    Api.Auction auction = new Api.Auction();
                    msg.obj = auction.getAddOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Runs the request on a new thread. If it throws, msg.obj stays null, and the 1004 case then
     * only dismisses the wait dialog.
     */
    public void getItemAddFormData(final String id) {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1004;
                try {
                    Api.Auction auction = new Api.Auction();
                    msg.obj = auction.getItemEditFormData(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 编辑提交信息
     */
    public void editExhibitionOne() {
        // msg is assigned only in the two failure branches. The valid branch returns before the
        // toast.
        String title = title_et.getText().toString();  //标题
        String name = name_et.getText().toString();  //作者
        String msg;
        if (StringUtils.isEmpty(title)) {
            msg = "请填写作品名";
        } else if (StringUtils.isEmpty(name)) {
            msg = "请填写作者名";
        }else{
            if(ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.show();
            }
            // An empty path means no new crop arrived, so the edit is sent at once with the
            // current attid. Otherwise the crop is compressed and uploaded first, and the 1002
            // case calls addItem.
            if(StringUtils.isEmpty(path)){
                addItem();
            }else{
                lubanPic(path);
            }
            return;
        }
        ToastUtils.showShort(msg);
    }

    /**
     * 提交作品
     */
    public void addItem() {
        // The field values are read on the UI thread into finals before the thread starts, because
        // the worker must not read views. The runnable captures these copies.
        final  String title = title_et.getText().toString();  //标题
        final   String name = name_et.getText().toString();  //作者
        final   String des = des_et.getText().toString();
        final   String size_one = size_one_et.getText().toString();
        final   String size_two = size_two_et.getText().toString();

        // In the upload chain, TaskHandler has just dismissed the dialog before calling this, so
        // it is shown again for the edit request.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1003;
                try {
                    Api.Auction auction = new Api.Auction();
                    // attid is read when the worker runs, after the 1002 case has stored the
                    // uploaded id. The size fields are sent exactly as typed.
                    msg.obj = auction.editItem(title,name,des,attid,size_one,size_two,id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * MAIN thread mode is needed because the handler loads into imageView. CropActivity is started
     * from onActivityResult and reports its output path through this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(CropEvent event) {
        // A null event is ignored, so path and the shown image stay unchanged.
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        // cropPath is kept only for deletion after a successful edit. path drives the upload
        // decision in editExhibitionOne.
        cropPath = event.getPath();
        path = event.getPath();
        Glide.with(this).load(path).into(imageView);
    }

    private String getPath(){
        // Setting lubanPath here as a side effect means it is non-null only once compression has
        // started. The 1003 cleanup relies on that.
        lubanPath= Environment.getExternalStorageDirectory()+"/Luban/image/";

        File file = new File(lubanPath);

        // mkdirs returns false when the folder already exists, so both branches return the same
        // path.
        if (file.mkdirs()){
            return lubanPath;
        }else {
            return lubanPath;
        }
    }

    /**
     * 压缩图片
     *
     * @param filePath
     */
    private void lubanPic(String filePath) {
        Luban.with(this)
                .load(filePath)                                   // 传入要压缩的图片
                .ignoreBy(900)                                  // 忽略不压缩图片的大小
                .setTargetDir(getPath())                        // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // The predicate keeps empty paths and GIFs out of compression.
                        // Lower-casing makes ".GIF" match too.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (ObjectUtils.isNotEmpty(file)) {
                            // A fresh list replaces the old one, so a repeated submit does not
                            // upload the earlier compressed file again.
                            address_tu = new ArrayList<>();
                            address_tu.add(file.getAbsolutePath());
                            loadFaceThread();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        if (ObjectUtils.isNotEmpty(smallDialog)) {
                            smallDialog.dismiss();
                        }
                        com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("发布失败" );
                    }
                }).launch();    //启动压缩
    }

    //  线程 上传压缩后的图片
    private void loadFaceThread() {
        // Keeps the wait dialog up while the upload runs.
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = new Message();
                msg.what = 1002;
                String result = null;
                try {
                    // The array has one slot per queued path, and each slot is filled in turn.
                    FormFile[] formFiles = new FormFile[address_tu.size()];
                    for (int b = 0; b < address_tu.size(); b++) {
                        String path = address_tu.get(b);
                        String fileName;
                        // The upload name is the text after the last slash. For example,
                        // "/sdcard/Luban/image/abc.jpg" gives "abc.jpg".
                        int file_i = path.lastIndexOf("/");
                        if (file_i != -1) {
                            fileName = path.substring(file_i + 1);
                        } else {
                            // Without a slash, the name is the current milliseconds followed by
                            // the extension without its dot. For example, "abc.jpg" gives the
                            // millisecond value then "jpg".
                            int jpgIndex = path.lastIndexOf(".");
                            long date = System.currentTimeMillis();
                            fileName = date + path.substring(jpgIndex + 1);
                        }
                        InputStream is = Bimp.getInputStreamFromLocal(path, false);
                        // A null stream ends the loop. The current slot and any later slots stay
                        // null, and the array is still uploaded.
                        if (ObjectUtils.isEmpty(is)) {
                            break;
                        }
                        // Each file is sent under the form field "pic" as
                        // application/octet-stream.
                        FormFile formFile = new FormFile(is, fileName, "pic", "application/octet-stream");
                        formFiles[b] = formFile;
                    }
                    // An ApiException leaves result null, which the 1002 case reports as "发布失败".
                    result = application.getPublicApi().uploadImageBatch(formFiles);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * All background requests report back here through a what code: 1001 add options, 1002 image
     * upload, 1003 edit submit, 1004 existing item data. The wait dialog is dismissed on every
     * message. msg.obj is null when the request threw; then a failed upload shows a message and
     * the other cases do nothing.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            JSONObject jsonObject;
            switch (msg.what) {
                case 1001:
                    if (msg.obj != null) {
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            if (jsonObject.getInt("status") == 0) {
                                String dataNode = jsonObject.getString("msg");
                                AddOptionsDto addOptionsDto = JSON.parseObject(msg.obj.toString(), AddOptionsDto.class);
                                String rules = addOptionsDto.getRules();
                                duration = addOptionsDto.getDuration();
                                kind = addOptionsDto.getKind();
                                price = addOptionsDto.getPrice();
                                showDialog(rules);
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1002:  //上传文件
                    if (msg.obj != null) {
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            // Status 0 marks success. The id of the first returned attachment
                            // becomes attid before addItem starts, so the edit carries the new
                            // picture.
                            if (jsonObject.getInt("status") == 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("成功" );
                                LiveUploadPicModel liveShowBen = JSON.parseObject(msg.obj.toString(), LiveUploadPicModel.class);
                                // Only the first entry is read because exactly one file is queued
                                // per upload.
                                LiveUploadPicModel.DataBean dataBean = liveShowBen.getData().get(0);
                                attid = dataBean.getId();
                                addItem();
                            } else {
                                // A non-zero status, or a null result below, shows "发布失败". The
                                // wait dialog is already dismissed, so the user can submit again.
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("发布失败" );
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("发布失败" );
                    }
                    break;
                case 1003:
                    if (msg.obj != null) {
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            // On success the temporary files are removed, GeshowXiajiaEvent(true)
                            // is posted to any subscribers, and the screen closes.
                            if (jsonObject.getInt("status") == 0) {
                                String dataNode = jsonObject.getString("msg");
                                // cropPath is set only if a crop arrived, and lubanPath only if
                                // compression ran. The empty checks skip deletion otherwise.
                                if(!StringUtils.isEmpty(cropPath)){
                                    com.blankj.utilcode.util.FileUtils.delete(cropPath);
                                }
                                if(!StringUtils.isEmpty(lubanPath)){
                                    com.blankj.utilcode.util.FileUtils.delete(lubanPath);
                                }
                                EventBus.getDefault().post(new GeshowXiajiaEvent(true));

                                finish();
                            } else {
                                // A non-zero status shows the server's own msg text and keeps the
                                // screen open.
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1004:
                    if (msg.obj != null) {
                        try {
                            jsonObject = new JSONObject(msg.obj.toString());
                            // A successful load goes to renderView. A non-zero status shows the
                            // server msg and leaves the form empty.
                            if (jsonObject.getInt("status") == 0) {
                                String dataNode = jsonObject.getString("msg");
                                EditZuopingDto editZuopingDto = JSON.parseObject(msg.obj.toString(), EditZuopingDto.class);
                                renderView(editZuopingDto);
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
            }
        }
    }

    /**
     * 处理拍照、相册选择后的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Cancelled picks or captures are ignored.
        if (resultCode == -1) { // -1表示操作成功
            switch (requestCode) {
                case 155:
                    // cameraFile is set in selectPicFromCamera. The existence check skips the crop
                    // when the camera wrote no file.
                    if (cameraFile != null && cameraFile.exists()) {
                        String path = cameraFile.getAbsolutePath();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            Uri uri = Uri.fromFile(new File(path));
                        } else {
                            // 把文件地址转换成Uri格式
                            String uriString = "cn.zhenji.fileprovider";
                            Uri uri = FileProvider.getUriForFile(this, uriString, new File(path));
                        }
                        Uri uri = Uri.fromFile(new File(path));
                        // 启动裁剪
                        Intent intent = new Intent(this, CropActivity.class);
                        // The crop is started with startActivity, not for a result. Its output
                        // returns through the CropEvent handled in OnRefresh.
                        intent.putExtra("path", path);
                        intent.putExtra("tian", 5);
                        startActivity(intent);

                    }
                    break;
                // 拿到图片处理
                case 156:/* 从相册中选择照片返回 */
                    // The selector returns its paths under "select_result". Only the first is
                    // used, matching the single-selection limit set when it was launched.
                    List<String> selectPaths = data.getStringArrayListExtra("select_result");
                    if (selectPaths != null && selectPaths.size() > 0) {
                        selectPath = selectPaths.get(0);
                        Intent intent = new Intent(this, CropActivity.class);
                        intent.putExtra("path", selectPath);
                        intent.putExtra("tian", 5);
                        startActivity(intent);
                    }
                    break;
                case 157://拍照后剪裁
                    Uri uri = changeListener.getPhotouri();
                    ContentResolver resolver = this.getContentResolver();
                    try {
                        InputStream photoIn = resolver.openInputStream(uri);
                        try {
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
                        imageView.setImageBitmap(btp);
                        // 保存到本地
                        String filePath = FileUtils.saveImageToGallery(this, btp);
                        if (StringUtils.isEmpty(filePath)) {
                            return;
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }




}
