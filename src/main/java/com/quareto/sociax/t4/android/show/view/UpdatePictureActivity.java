/*
 * Lets the user pick or photograph one picture, crop it, compress it, upload it, and then publish
 * it as a work with a title, author, description and two size fields under the id passed in the
 * launching intent. Pictures come from a multi-image selector (request 156) or the camera (request
 * 155). Both go to CropActivity, whose CropEvent on EventBus sets path, the only image source that
 * submission accepts. Each network call runs on a new thread and posts a Message to mHandler: 1004
 * fills in the author, 1002 receives the upload and chains into addItem, 1003 handles the publish
 * result, and 1001 loads the options and rules. smallDialog is shown before each request and
 * closed at the start of every handled message.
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

public class UpdatePictureActivity extends BaseActivity {
    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there;
     * worker threads report through it so that view updates happen on the UI thread.
     */
    private TaskHandler mHandler = new TaskHandler();
    private Bitmap btp;
    private ImageView imageView;
    private SelectImageListener changeListener;
    /**
     * Path of the latest cropped image, set only by OnRefresh; editExhibitionOne refuses to submit
     * while it is empty.
     */
    private String path;
    private ImageView submit_iv;
    /**
     * Id read from the launching intent (0 when absent); it is sent to the form lookup and to
     * addItem, and carried into the relaunched screen.
     */
    private int id;
    /**
     * Id of the uploaded picture, taken from the first entry of the 1002 upload reply (or from
     * renderView) and sent by addItem.
     */
    private int attid;
    private EditText size_one_et;
    private EditText size_two_et;
    private EditText name_et;
    private int price;
    private List<AddOptionsDto.DurationBean> duration;
    private List<AddOptionsDto.KindBean> kind;
    /**
     * Keys of the chosen duration and kind entries, set by renderView or by the two pick lists.
     */
    private int timeKey;
    private int key;
    private TextView timetv;
    private TextView type_tv;
    private AlertDialog.Builder builder;
    private SmallDialog smallDialog;
    private EditText des_et;
    private EditText title_et;
    /**
     * Local files to upload; lubanPic replaces it with a one-element list holding the compressed
     * file before loadFaceThread reads it on a worker thread.
     */
    private List<String> address_tu = new ArrayList<>();
    private String selectPath;
    /**
     * Target file for the camera shot, kept so that request 155 can find the photo after the
     * camera returns.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_picture);
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception; registration is what lets OnRefresh receive the crop result.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initListenner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from holding and calling into a destroyed activity.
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
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions map to the list built below: 0 opens the local picker, 1 the camera,
                // and anything else closes the popup.
                PopupWindowListDialog.Builder dialog = new PopupWindowListDialog.Builder(v.getContext());
                dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            // The selector is opened with its own camera off and a limit of one
                            // picture; its result arrives in onActivityResult under request 156.
                            Intent intent = new Intent(UpdatePictureActivity.this,
                                    MultiImageSelectorActivity.class);
                            // 是否显示调用相机拍照
                            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
                            // 最大图片选择数量
                            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                            // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或 多选/MultiImageSelectorActivity.MODE_MULTI)
                            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
                            // 默认选择
                            ArrayList<String> extra = new ArrayList<>();
                            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, extra);
                            startActivityForResult(intent, 156);
                        } else if (position == 1) {
                            selectPicFromCamera();
                        } else {
                            dialog.dimss();
                        }
                    }
                });
                // Item order here must match the positions tested in onItemClick above.
                List<String> mList = new ArrayList<>();
                mList.add("本地图片");
                mList.add("相机拍照");
                mList.add("取消");
                dialog.create(mList);
            }
        });
        submit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editExhibitionOne();
            }
        });
    }

    private void selectPicFromCamera() {
        Context context = UpdatePictureActivity.this;
        String str;
        // Without external storage, the toast uses the application context; otherwise the camera
        // permission decides between launching the camera and a no-permission toast.
        if (!UnitSociax.isExitsSdcard()) {
            str = "SD卡不存在，不能拍照";
            context = getApplicationContext();
        } else {
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                // mkdir creates only the last folder, so this depends on the external storage root
                // already existing.
                File dir = new File(Environment.getExternalStorageDirectory() + "/Zhenji/");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // A millisecond timestamp gives every shot a new file name, so earlier photos are
                // not overwritten.
                String filename = System.currentTimeMillis() + ".jpg";
                cameraFile = new File(
                        Environment.getExternalStorageDirectory() + "/Zhenji/"
                                , filename);
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(
                            this, "cn.zhenji.fileprovider", cameraFile);
                } else {
                    uri = Uri.fromFile(cameraFile);
                }
                Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The return skips the toast below, which only the two failure branches reach.
                startActivityForResult(mIntent, 155);
                return;
            } else {
                str = "没有相机权限";
            }
        }
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }

    private void initView() {
        // Form lookup and publishing both use this id.
        id = getIntent().getIntExtra("id", 0);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        imageView = findViewById(R.id.imageView);
        // Supplies the photo URI read under request 157.
        changeListener = new SelectImageListener(this, null);
        size_one_et = findViewById(R.id.size_one_et);
        size_two_et = findViewById(R.id.size_two_et);
        name_et = findViewById(R.id.name_et);
        des_et = findViewById(R.id.des_et);
        title_et = findViewById(R.id.title_et);
        submit_iv = findViewById(R.id.submit_iv);

        // Prefills the author with the logged-in user's name; a successful 1004 reply overwrites
        // it with the server's author.
        final String userName = Quareto.getMy().getUserName();
        name_et.setText(userName);

        // Starts the form request immediately; its reply lands in TaskHandler case 1004.
        getItemAddFormData(String.valueOf(id));
    }

    /**
     * 提示
     * params:content
     */
    private void showDialog(String content) {
        // The rules text is rendered as HTML; agreeing only closes the dialog, while refusing
        // finishes the activity.
        builder = new AlertDialog.Builder(this)
                .setTitle("展览须知")
                .setMessage(Html.fromHtml(content))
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
     * 更新作品
     */
    private void renderView(List<EditDataDto> getEditData) {
        // Only the first entry is used; an empty or null list leaves the screen untouched.
        if (ObjectUtils.isNotEmpty(getEditData)) {
            EditDataDto editDataDto = getEditData.get(0);
            attid = editDataDto.getPic();
            final String url = editDataDto.getPic_data().getUrl();
            timeKey = editDataDto.getDuration();
            final String desciption = editDataDto.getDesciption();
            key = editDataDto.getCategory_id();
            Glide.with(this).load(url).into(imageView);
            des_et.setText(desciption);
            title_et.setText(editDataDto.getTitle());

            // Labels are resolved by matching keys in the duration and kind lists from the 1001
            // reply; when a list is empty or no key matches, the text view keeps its previous
            // text.
            if (ObjectUtils.isNotEmpty(duration)) {
                for (AddOptionsDto.DurationBean dto : duration) {
                    if (dto.getKey() == timeKey) {
                        final String code = dto.getCode();
                        timetv.setText(code);
                        break;
                    }
                }
            }

            if (ObjectUtils.isNotEmpty(kind)) {
                for (AddOptionsDto.KindBean dto : kind) {
                    if (dto.getKey() == key) {
                        String code = dto.getCode();
                        type_tv.setText(code);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 展示类型弹出列表
     */
    private void alertTypeList() {
        // Nothing is shown until the options reply has filled kind.
        if (ObjectUtils.isEmpty(kind)) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (AddOptionsDto.KindBean bean : kind) {
            list.add(bean.getCode());
        }
        // Rows are built in the same order as kind, so which indexes straight back into it; for
        // example, tapping the third row stores the key of kind.get(2).
        String[] intentItem = list.toArray(new String[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择");
        builder.setItems(intentItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //给控件赋值
                AddOptionsDto.KindBean bean = kind.get(which);
                String code = bean.getCode();
                type_tv.setText(code);
                key = bean.getKey();
            }
        });
        builder.show();
    }

    /**
     * 时效列表
     */
    private void alertDurationList() {
        // Like alertTypeList, but over duration; the tapped row's index selects the entry whose
        // key becomes timeKey.
        if (ObjectUtils.isEmpty(duration)) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (AddOptionsDto.DurationBean bean : duration) {
            list.add(bean.getCode());
        }
        String[] intentItem = list.toArray(new String[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择");
        builder.setItems(intentItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //给控件赋值
                AddOptionsDto.DurationBean bean = duration.get(which);
                String code = bean.getCode();
                timetv.setText(code);
                timeKey = bean.getKey();
            }
        });
        builder.show();
    }

    /**
     * 获取上架作品选项
     */
    public void getAddOptions() {
        // The options reply is handled under 1001, which stores duration, kind and price and shows
        // the rules dialog.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    // An exception leaves msg.obj null, so the handler only closes the dialog for
                    // this request.
                    msg.obj = new Api.Auction().getAddOptions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取作品上架表单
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
                    // Same failure behaviour as getAddOptions: a thrown call still posts 1004 with
                    // a null obj.
                    msg.obj = new Api.Auction().getItemAddFormData(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 上传展览图片
     */
    public void editExhibitionOne() {
        // Fields are checked in order (title, then author, then picture), and only the first
        // missing one is reported; for example, a filled title with a blank author shows the
        // author prompt.
        final String title = title_et.getText().toString();
        final String author = name_et.getText().toString();
        String errorMsg = "";
        if (StringUtils.isEmpty(title)) {
            errorMsg = "请填写作品名";
        } else if (StringUtils.isEmpty(author)) {
            errorMsg = "请填写作者名";
        } else if (StringUtils.isEmpty(path)) {
            errorMsg = "请选择图片";
        } else {
            //1.先上传图片得到ID
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.show();
            }
            // Compression is asynchronous; the chain continues as compress, then upload (1002),
            // then addItem (1003), and each network step reshows the dialog.
            lubanPic(path);
            return;
        }
        ToastUtils.showShort(errorMsg);
    }

    /**
     * 发布作品
     */
    public void addItem() {
        // The form is read here on the calling thread because views cannot be read from the
        // worker; size_one_et is sent as height and size_two_et as width.
        final String title = title_et.getText().toString();
        final String author = name_et.getText().toString();
        final String desciption = des_et.getText().toString();
        final String height = size_one_et.getText().toString();
        final String width = size_two_et.getText().toString();
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1003;
                try {
                    // attid must already hold the uploaded picture id, which the 1002 reply sets
                    // just before calling this.
                    msg.obj = new Api.Auction().addItem(title, author, desciption, attid, height, width, UpdatePictureActivity.this.id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 绘画获取的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 156: {
                    List<String> list = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    if (list == null || list.size() <= 0) {
                        break;
                    }
                    // Only the first selected path is used. CropActivity is started without a
                    // request code, and its output returns through the CropEvent handled by
                    // OnRefresh.
                    selectPath = list.get(0);
                    //加入裁剪的activity
                    Intent intent = new Intent(this, CropActivity.class);
                    intent.putExtra("path", selectPath);
                    intent.putExtra("tian", 5);
                    startActivity(intent);
                    break;
                }
                case 155:
                    // The camera reply carries no data, so the photo is found through cameraFile;
                    // nothing happens if that file was not written.
                    if (cameraFile != null && cameraFile.exists()) {
                        String path1 = cameraFile.getAbsolutePath();//得到路径
                        Uri imageUri;
                        //适配7.0
                        if (Build.VERSION.SDK_INT >= 24) {
                            imageUri = FileProvider.getUriForFile(
                                    this, "cn.zhenji.fileprovider", new File(path1));
                        } else {
                            imageUri = Uri.fromFile(new File(path1));
                        }
                        imageUri = Uri.fromFile(new File(path1));
                        // Cropping follows the same route as picked pictures, reporting back
                        // through OnRefresh.
                        Intent intent = new Intent(this, CropActivity.class);
                        intent.putExtra("path", path1);
                        intent.putExtra("tian", 5);
                        startActivity(intent);
                    }

                    break;
                case 157:
                    //从图册选择
                    try {
                        //将选择好的图片转化为bitmap
                        InputStream photoIn = getContentResolver().openInputStream(changeListener.getPhotouri());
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
                        String save = FileUtils.saveImageToGallery(this, btp);
                        if (!StringUtils.isEmpty(save)) {
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefresh(CropEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        cropPath = event.getPath();
        path = event.getPath();
        Glide.with(this).load(path).into(imageView);
    }

    /**
     * Cropped file removed when the user chooses to upload another work.
     */
    private String cropPath;

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //关闭dialog
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1001: {
                    //获取多项选择项回调
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            // A status of 0 marks success; any other status shows the server's
                            // msg, or a fixed failure text for uploads.
                            if (json.getInt("status") == 0) {
                                String msgStr = json.getString("msg");
                                AddOptionsDto addOptionsDto = JSON.parseObject(msg.obj.toString(), AddOptionsDto.class);
                                String rules = addOptionsDto.getRules();
                                // Stored so that the pick lists and renderView can map keys to
                                // their display codes.
                                duration = addOptionsDto.getDuration();
                                kind = addOptionsDto.getKind();
                                price = addOptionsDto.getPrice();
                                showDialog(rules);
                            } else {
                                String msgStr = json.getString("msg");
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(msgStr);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 1002: {
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            if (json.getInt("status") == 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("成功");
                                // attid comes from the first uploaded entry, which is the single
                                // compressed picture; success immediately starts addItem, which
                                // reopens the dialog.
                                LiveUploadPicModel uploadPicModel = JSON.parseObject(msg.obj.toString(), LiveUploadPicModel.class);
                                attid = uploadPicModel.getData().get(0).getId();
                                addItem();
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("发布失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 1003: {
                    //发布作品
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            if (json.getInt("status") == 0) {
                                String msgStr = json.getString("msg");
                                // Asks whether to add more works: continuing deletes the cropped
                                // file, posts GeshowXiajiaEvent(true), finishes and relaunches
                                // this screen with the same id, while cancelling just finishes.
                                new AlertDialog.Builder(UpdatePictureActivity.this)
                                        .setTitle("提示")
                                        .setMessage("是否上传更多作品？")
                                        .setPositiveButton("继续上传", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                com.blankj.utilcode.util.FileUtils.delete(cropPath);
                                                EventBus.getDefault().post(new GeshowXiajiaEvent(true));
                                                finish();
                                                Intent intent = new Intent(UpdatePictureActivity.this, UpdatePictureActivity.class);
                                                intent.putExtra("id", id);
                                                startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                                dialog.dismiss();
                                            }
                                        }).create()
                                        .show();
                            } else {
                                String msgStr = json.getString("msg");
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(msgStr);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 1004: {
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            if (json.getInt("status") == 0) {
                                String msgStr = json.getString("msg");
                                // The server's author replaces the user name prefilled in
                                // initView.
                                String author = json.getString("author");
                                name_et.setText(author);
                            } else {
                                String msgStr = json.getString("msg");
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(msgStr);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * 获取保存在手机里面的文件夹
     *
     * @return
     */
    private String getPath() {
        // mkdirs creates the whole folder chain, but its result is ignored, so the path is
        // returned even if creation failed.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        file.mkdirs();
        return path;
    }

    private void lubanPic(String s) {
        // Luban writes the compressed copy into getPath() and reports it through the listener on
        // completion.
        Luban.with(this)
                .load(s)
                .ignoreBy(900)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs (matched case-insensitively by the .gif suffix) are
                        // excluded from compression and passed through as they are.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        if (ObjectUtils.isNotEmpty(file)) {
                            //跳转到upload
                            address_tu = new ArrayList<>();
                            address_tu.add(file.getAbsolutePath());
                            loadFaceThread();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The dialog must be closed here because no handler message follows a
                        // compression failure.
                        if (ObjectUtils.isNotEmpty(smallDialog)) {
                            smallDialog.dismiss();
                        }
                        ToastUtils.showShort("发布失败");
                    }
                }).launch();
    }

    private void loadFaceThread() {
        // Reshown even though it is already up from editExhibitionOne; the 1002 reply closes it.
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto api = (Quareto) UpdatePictureActivity.this.getApplication();

                Message msg = new Message();
                msg.what = 1002;
                String toServerMsg = null;
                try {
                    InputStream is = null;
                    // The array is sized to the path list; each slot is filled in order by the
                    // loop.
                    FormFile[] files = new FormFile[address_tu.size()];
                    for (int i = 0; i < address_tu.size(); i++) {
                        String filePath = address_tu.get(i);
                        String fileName;
                        //截取文件名
                        int last = filePath.lastIndexOf("/");
                        if (last != -1) {
                            fileName = filePath.substring(last + 1);
                        } else {
                            int t = filePath.lastIndexOf(".");
                            //尾缀
                            String s = filePath.substring(t + 1);
                            fileName = System.currentTimeMillis() + s;
                        }
                        is = Bimp.getInputStreamFromLocal(filePath, false);
                        // The loop stops at the first file whose stream cannot be opened, and the
                        // array keeps its full length.
                        if (ObjectUtils.isEmpty(is)) {
                            break;
                        }
                        // Each file goes under the form field pic with the octet-stream type.
                        files[i] = new FormFile(is, fileName, "pic", "application/octet-stream");
                    }
                    toServerMsg = api.getPublicApi().uploadImageBatch(files);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = toServerMsg;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
}
