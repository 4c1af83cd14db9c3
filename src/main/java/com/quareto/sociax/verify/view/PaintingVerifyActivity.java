/*
 * Collects a name, a phone number and three photos, uploads each photo as soon as it is picked,
 * and then submits the form for verification. Tapping one of the three image views stores its slot
 * in selet and opens a picker; the gallery or camera result returns to onActivityResult, which
 * decodes the image and calls loadFaceThread to upload it on a worker thread. Both uploads and the
 * final submit post their replies to UIHandler on the UI thread. The handler stores the server's
 * attach_id for the slot named by selet, so selet must still hold the slot that was tapped when
 * that reply arrives. submitData only sends once all three attach ids are set.
 */
package com.quareto.sociax.verify.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.unit.ImageUtil;
import com.quareto.sociax.verify.model.BaseDataReponse;
import com.quareto.sociax.verify.model.BaseSecondDataPeponse;
import com.quareto.sociax.verify.model.ReposnseBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PaintingVerifyActivity extends BaseActivity {

    /**
     * The handler is created while the activity is constructed on the main thread, so it binds to
     * the main Looper and handleMessage runs on the UI thread; both worker threads report here.
     */
    private UIHandler uiHandler = new UIHandler();
    private SmallDialog smallDialog;
    private EditText nameEt, phoneEt;

    private ImageView yingyeIv, frontIv, oppIv;
    private String yingyePath, frontPath, oppPath;
    /**
     * The slot tags are ONE for the front photo, TWO for the back photo and THREE for the licence
     * view; UPLOAD_FACE is carried in msg.arg1, not msg.what, so it cannot clash with
     * CERTIFICATIONSUBMIT.
     */
    public int UPLOAD_PHOTO_ONE = 1;
    public int UPLOAD_PHOTO_TWO = 2;
    public int UPLOAD_PHOTO_THREE = 3;
    public int UPLOAD_FACE = 4;
    /**
     * This tag travels in msg.what for the submit reply.
     */
    public static final int CERTIFICATIONSUBMIT = 405;
    /**
     * selet is set on each tap and read twice: in onActivityResult to record the path, and again
     * in UIHandler to decide which slot the upload reply fills.
     */
    private int selet;
    /**
     * bitmap holds the scaled image of the latest pick; it is the image that is uploaded, shown in
     * the slot after a successful upload and recycled in onDestroy.
     */
    private Bitmap bitmap;
    private PhoneZoom phoneZoom = new PhoneZoom();
    /**
     * path is the camera output file, chosen before the camera starts and read back for request
     * 155, because that result does not carry the path. selectPath is the file of the latest pick
     * that loadFaceThread uploads.
     */
    private String path, selectPath, faceUrl;
    private String faceWidth, faceHeight;
    private boolean just, anti;
    /**
     * Each id stays null until its slot's upload succeeds, and submitData refuses to send while
     * any of them is empty.
     */
    private String attach_id_one, attach_id_two, attach_id_three;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_painting_verify);
        initView();
    }

    private void initView() {
        // One dialog is shared by uploads and submit; it is shown before each worker thread starts
        // and dismissed at the end of every handled message.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        ImageView backIV = findViewById(R.id.back_iv);
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView submitTV = findViewById(R.id.submit_tv);
        submitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitData();
            }
        });

        nameEt = findViewById(R.id.name_et);
        phoneEt = findViewById(R.id.phone_et);

        yingyeIv = findViewById(R.id.yingye_iv);
        yingyeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The licence slot is also the fallback else branch in onActivityResult and
                // UIHandler, so any selet other than ONE or TWO fills it.
                selet = UPLOAD_PHOTO_THREE;
                photo(view);
            }
        });

        frontIv = findViewById(R.id.image_person_just);
        frontIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selet = UPLOAD_PHOTO_ONE;
                photo(view);
            }
        });

        oppIv = findViewById(R.id.image_person_against);
        oppIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selet = UPLOAD_PHOTO_TWO;
                photo(view);
            }

        });
    }

    /**
     * Row indices in the popup drive the switch: 0 opens the gallery selector, 1 opens the camera,
     * and any other row only closes the popup.
     */
    private void photo(View view) {
        final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = null;
                // Request code 155 means a camera capture and 156 means a gallery pick;
                // onActivityResult branches on these two values.
                int requestCode = 155;
                switch (i) {
                    case 0:
                        requestCode = 156;
                        intent = new Intent(PaintingVerifyActivity.this, MultiImageSelectorActivity.class);
                        // 是否显示调用相机拍照
                        intent.putExtra("show_camera", false);
                        // 最大图片选择数量
                        intent.putExtra("max_select_count", 1);
                        // 设置模式
                        intent.putExtra("select_count_mode", 1);
                        // 默认选择
                        ArrayList<String> defaultList = new ArrayList<>();
                        intent.putStringArrayListExtra("default_list", defaultList);
                        break;
                    case 1:
                        requestCode = 155;
                        intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        //获取文件名
                        String fileName = System.currentTimeMillis() + ".jpg";
                        try {
                            //把照片保存本地，而不是获取小图
                            path = ImageUtil.saveFilePaht(fileName);
                            // Passing a file Uri as EXTRA_OUTPUT makes the camera write the
                            // full-size image to path instead of returning a thumbnail.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(path)));
                            intent.putExtra("orientation", 0);
                            intent.putExtra("return-data", true);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            builder.dimss();
                            return;
                        }
                        break;
                    default:
                        builder.dimss();
                        return;
                }
                startActivityForResult(intent, requestCode);
            }
        });
        // The order of these labels fixes the row indices that the switch above relies on.
        List<String> list = new ArrayList<>();
        list.add("本地");
        list.add("拍照");
        list.add("取消");
        builder.create(list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("andkkk", "onActivityResult: "+data);
        // Only RESULT_OK is handled; a cancelled pick leaves every slot and its attach id
        // unchanged, and super is not called in that case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 155:
                    selectPath = path;
                    bitmap = BitmapFactory.decodeFile(selectPath);
                    // The result of phoneZoom.comp replaces the decoded bitmap, and that result is
                    // what is uploaded and later previewed.
                    bitmap = phoneZoom.comp(bitmap);
                    if (selet == UPLOAD_PHOTO_ONE) {
                        frontPath = selectPath;
                    } else if (selet == UPLOAD_PHOTO_TWO) {
                        oppPath = selectPath;
                    } else {
                        yingyePath = selectPath;
                    }
                    // Upload starts straight away; the slot's attach id is only set when the reply
                    // reaches UIHandler.
                    loadFaceThread();
                    break;
                case 156:
                    // The selector returns paths under select_result; a null or empty list does
                    // nothing, so there is no upload and no dialog.
                    List<String> result = data.getStringArrayListExtra("select_result");
                    if (result != null && result.size() > 0) {
                        selectPath = result.get(0);
                        bitmap = BitmapFactory.decodeFile(selectPath);
                        bitmap = phoneZoom.comp(bitmap);
                        if (selet == UPLOAD_PHOTO_ONE) {
                            frontPath = selectPath;
                        } else if (selet == UPLOAD_PHOTO_TWO) {
                            oppPath = selectPath;
                        } else {
                            yingyePath = selectPath;
                        }
                        loadFaceThread();
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The upload runs on a new thread because network calls are not allowed on the main thread. If
     * uploadRegisterFaceUid throws an ApiException, result stays null and the message is still
     * sent, so the handler skips parsing but still dismisses the dialog.
     */
    private void loadFaceThread() {
        smallDialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                // obtainMessage sets uiHandler as the target, and the upload tag goes in arg1.
                Message message = uiHandler.obtainMessage();
                message.arg1 = UPLOAD_FACE;
                Object result = null;
                try {
                    result = application.getApi().uploadRegisterFaceUid(bitmap, new File(selectPath));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = result;
                uiHandler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Checks run in a fixed order (name, phone, licence, front, back), and only the first missing
     * item is reported. For example, with name and phone filled in and only the front photo
     * uploaded, the licence prompt is shown.
     */
    private void submitData() {
        String name = nameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String msg = null;
        if (StringUtils.isEmpty(name)) {
            msg = "请填写姓名";
        } else if (StringUtils.isEmpty(phone)) {
            msg = "请填写手机";
        } else if (StringUtils.isEmpty(attach_id_three)) {
            msg = "请拍摄营业执照";
        } else if (StringUtils.isEmpty(attach_id_one)) {
            msg = "请拍摄正面图像";
        } else if (StringUtils.isEmpty(attach_id_two)) {
            msg = "请拍摄背面图像";
        } else {
            smallDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {

                    List<String> params = new ArrayList<>();
                    params.add(name);
                    params.add(phone);
                    // The front and back ids are joined with a comma, so ids 12 and 34 become
                    // "12,34"; the licence id is sent as a separate argument.
                    String attach_id = attach_id_one + "," + attach_id_two;
                    params.add(attach_id);
                    Log.i("andjjjjj", "run: ");
                    // If submitPaiting throws, obj stays null and the handler only dismisses the
                    // dialog.
                    Message message = new Message();
                    message.what = CERTIFICATIONSUBMIT;
                    try {
                        Api.Auction auction = new Api.Auction();
                        message.obj = auction.submitPaiting("doVerify", name, phone, attach_id, attach_id_three);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    uiHandler.sendMessage(message);
                }
            }).start();
            // The return skips the toast, since msg is still null on the path that sends the form.
            return;
        }
        ToastUtils.showShort(msg);
    }

    /**
     * The handler checks each reply against the upload tag in arg1 and the submit tag in what,
     * then dismisses the dialog for every message, including ones whose obj is null.
     */
    class UIHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Upload response. Status 0 reports a failed upload. Any other status
            // reads picurl, picwidth, picheight and attach_id from data, and a missing key lands
            // in the JSONException branch.
            if (msg.arg1 == UPLOAD_FACE && msg.obj != null) {
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    if (jsonObject.getInt("status") == 0) {
                        Toast.makeText(PaintingVerifyActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                    } else {
                        faceUrl = jsonObject.getJSONObject("data").getString("picurl");
                        faceWidth = jsonObject.getJSONObject("data").getString("picwidth");
                        faceHeight = jsonObject.getJSONObject("data").getString("picheight");
                        if (selet == UPLOAD_PHOTO_ONE) {
                            attach_id_one = jsonObject.getJSONObject("data").getString("attach_id");
                            just = true;
                            frontIv.setImageBitmap(bitmap);
                        } else if (selet == UPLOAD_PHOTO_TWO) {
                            attach_id_two = jsonObject.getJSONObject("data").getString("attach_id");
                            anti = true;
                            oppIv.setImageBitmap(bitmap);
                        } else {
                            attach_id_three = jsonObject.getJSONObject("data").getString("attach_id");
                            yingyeIv.setImageBitmap(bitmap);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PaintingVerifyActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                }
            }

            // The submit reply is parsed with Gson, and its msg is shown whatever the status. Here
            // status 0 means success, unlike the upload reply, where 0 means failure.
            if (msg.what == CERTIFICATIONSUBMIT) {
                if (msg.obj != null) {
                    try {
                        Gson gson = new Gson();
                        ReposnseBody bean = gson.fromJson(msg.obj.toString(), ReposnseBody.class);
                        if (ObjectUtils.isNotEmpty(bean)) {
                            ToastUtils.showShort(bean.getMsg());
                            if (bean.getStatus() == 0) {
                                //认证成功，跳转-认证成功页面
                                Intent intent = new Intent(PaintingVerifyActivity.this, VerfySuccessActivity.class);
                                startActivity(intent);
                                // Finishing removes the form from the back stack, so Back from the
                                // success screen does not return to it.
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(PaintingVerifyActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                    }
                }
            }
            if (msg.what == 1) {
                try {
                    Gson gson = new Gson();
                    BaseDataReponse baseDatabean = gson.fromJson(msg.obj.toString(), BaseDataReponse.class);
                    if (ObjectUtils.isNotEmpty(baseDatabean)) {
                        List<BaseSecondDataPeponse> baseSeconddatabean = baseDatabean.getData();
                        if (ObjectUtils.isNotEmpty(baseSeconddatabean)) {
                            BaseSecondDataPeponse bean = baseSeconddatabean.get(0);
                            String idcard = bean.getIdcard();
                            String phone = bean.getPhone();
                            String realname = bean.getRealname();
                            nameEt.setText(realname);
                            phoneEt.setText(phone);
                            String reason = bean.getReason();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PaintingVerifyActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                }
            }
            if (ObjectUtils.isNotEmpty(smallDialog))
                smallDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the bitmap of the most recent pick is held here, so this frees that one before the
        // activity goes away.
        if(bitmap!=null)
            bitmap.recycle();
    }
}
