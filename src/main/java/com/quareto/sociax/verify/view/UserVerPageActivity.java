/*
 * Collects a user's name, ID card number, phone and two ID photos, submits them as a verification
 * request, and moves to the result screen on success. Intent extras set the mode: when type is 1,
 * a background thread fetches the earlier submission and UIHandler fills the fields and the
 * refusal reason. Tapping either photo records the side in selet and offers a local picker or the
 * camera. onActivityResult then decodes and compresses the image, and loadFaceThread uploads it.
 * Every worker thread reports back through uiHandler, which stores the returned attach ids,
 * updates the views and closes the wait dialog, and submitData sends only once both sides have
 * uploaded.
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
import android.widget.RelativeLayout;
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
import com.quareto.sociax.verify.model.SubmitResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserVerPageActivity extends BaseActivity {

    private TextView refuseTv;
    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread even
     * though every network call posts to it from a worker thread.
     */
    private UIHandler uiHandler = new UIHandler();
    private String user_verified_category_id;
    private String usergroup_id;
    private String realname;
    private String idcard;
    private String phone;
    /**
     * Server attach ids of the front and back uploads, later joined as one|two in the submit list;
     * each stays null until its side's upload reply has a nonzero status.
     */
    private String attach_id_one;
    private String attach_id_two;
    private EditText nameEt;
    private EditText cardEt;
    private EditText phoneEt;
    /**
     * Intent extras read in initView; type 1 turns on the prefill request, while agent and artist
     * are only passed on to VerfySuccessActivity after a successful submit.
     */
    private int type;
    private int agent;
    private int artist;
    /**
     * UPLOAD_PHOTO_ONE and UPLOAD_PHOTO_TWO are the values held in selet; UPLOAD_FACE travels in
     * Message.arg1 rather than what, which keeps upload replies apart from the prefill (what 1)
     * and submit (what 405) replies.
     */
    public int UPLOAD_PHOTO_ONE = 1;
    public int UPLOAD_PHOTO_TWO = 2;
    public int  UPLOAD_FACE = 4;
    private ImageView frontIv;
    private ImageView oppIv;
    private String selectPath;
    /**
     * Holds the most recently decoded and compressed photo; the upload reply shows this same
     * bitmap in the ImageView that selet names, and onDestroy recycles only this last one.
     */
    private Bitmap bitmap;
    private String faceUrl;
    private String faceWidth;
    private String faceHeight;
    private SmallDialog smallDialog;
    private PhoneZoom phoneZoom = new PhoneZoom();

    public static final int CERTIFICATIONSUBMIT = 405;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_ver_page);
        // initView reads the type extra that initData depends on, so it must run first.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmap!=null){
            bitmap.recycle();
        }
    }

    private void initData() {
        RelativeLayout refuseRl = findViewById(R.id.refuse_rl);
        refuseTv = findViewById(R.id.refuse_tv);
        // Only type 1 shows the refusal row and loads the earlier submission; for any other type
        // the fields start empty.
        if (type==1){
            refuseRl.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // If getBaseData throws, obj stays null but the message is still sent, so the
                    // handler's toString call fails inside its try block and the upload_false
                    // toast is shown.
                    Message msg = new Message();
                    msg.what = 1;
                    try {

                        Api.Public publicapi = new Api.Public();
                        msg.obj = publicapi.getBaseData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    uiHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    private void initView() {
        Intent intent = getIntent();
        agent = intent.getIntExtra("agent", 0);
        artist = intent.getIntExtra("artist", 0);
        type = intent.getIntExtra("type", 0);
        // One shared wait dialog, shown before each upload or submit and dismissed after every
        // handled message; tapping outside does not close it.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        ImageView backMi = findViewById(R.id.back_iv);
        backMi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView submitTv = findViewById(R.id.submit_tv);
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
        nameEt = findViewById(R.id.name_et);
        cardEt = findViewById(R.id.card_et);
        phoneEt = findViewById(R.id.phone_et);

        frontIv = findViewById(R.id.image_person_just);
        frontIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selet has to be set before the picker opens, because onActivityResult and the
                // upload reply both read it to decide which side the picture belongs to.
                selet = UPLOAD_PHOTO_ONE;
                photo(v);
            }
        });
        oppIv = findViewById(R.id.image_person_against);
        oppIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selet = UPLOAD_PHOTO_TWO;
                photo(v);

            }
        });
    }

    /*提交*/
    private void submitData(){
        // Checks the fields in order and toasts only the first problem: name, card number, phone,
        // then the front and back pictures. A side passes only when its path is set and its flag
        // (just for front, anti for back) is true, meaning the server accepted that upload.
        String name = nameEt.getText().toString().trim();
        String card = cardEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String toastStr = "";
        if (StringUtils.isEmpty(name)) {
            toastStr = "请填写姓名";
        } else if (StringUtils.isEmpty(card)) {
            toastStr = "请填写身份证号";
        } else if (StringUtils.isEmpty(phone)) {
            toastStr ="请填写手机";
        } else if (StringUtils.isEmpty(frontPath) || !just){
            toastStr = "请拍摄正面图像";
        } else if (StringUtils.isEmpty(oppPath) || !anti){
            toastStr = "请拍摄背面图像";
        }else {
            // Valid input shows the dialog and returns early, so the toast at the end runs only
            // after a failed check.
            smallDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The list order is name, card, phone, then both attach ids joined by a bar;
                    // ids 12 and 34 give 12|34.
                    List<String> list = new ArrayList<>();
                    list.add(name);
                    list.add(card);
                    list.add(phone);
                    list.add(attach_id_one+"|"+attach_id_two);
                    Log.i("andjjjjj", "run: ");
                    Message message= new Message();
                    message.what = CERTIFICATIONSUBMIT;
                    try {
                        // Any exception leaves obj null; the handler then skips the submit branch
                        // body and only closes the dialog.
                        message.obj=((Quareto) getApplicationContext()).getCertification().submitBaseUser(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    uiHandler.sendMessage(message);
                }
            }).start();
            return;
        }
        ToastUtils.showShort(toastStr);
    }

    /**
     * Dispatches on two keys: arg1 for photo uploads, and what for the prefill and submit replies.
     * Upload messages come from obtainMessage with what left at 0, so they match neither what
     * branch.
     */
    class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == UPLOAD_FACE) {
                if (msg.obj != null) {
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        int status = json.getInt("status");
                        // A status of 0 reports a failed upload. Any other status is read as
                        // carrying the uploaded picture's data, and a missing key throws into the
                        // catch below.
                        if (status==0) {
                            Toast.makeText(UserVerPageActivity.this,R.string.upload_false, Toast.LENGTH_LONG).show();
                        }else{
                            // The picture url and size are saved for every accepted upload.
                            // attach_id goes to the side that selet names, and setting just or
                            // anti here is what lets submitData pass that side's check.
                            faceUrl = json.getJSONObject("data").getString("picurl");
                            faceWidth = json.getJSONObject("data").getString("picwidth");
                            faceHeight = json.getJSONObject("data").getString("picheight");
                            if (selet == UPLOAD_PHOTO_ONE){
                                attach_id_one = json.getJSONObject("data").getString("attach_id");
                                just = true;
                                frontIv.setImageBitmap(bitmap);
                            }else if ( selet == UPLOAD_PHOTO_TWO){
                                attach_id_two = json.getJSONObject("data").getString("attach_id");
                                anti = true;
                                oppIv.setImageBitmap(bitmap);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(UserVerPageActivity.this, R.string.upload_false,
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(UserVerPageActivity.this, R.string.upload_false,
                            Toast.LENGTH_LONG).show();
                }
            }
            if (msg.what == CERTIFICATIONSUBMIT){
                if (msg.obj!=null){
                    try {
                        Gson gson = new Gson();
                        // A body Gson cannot parse throws into the catch below and shows
                        // upload_false.
                        SubmitResponse submitResponse = gson.fromJson(msg.obj.toString(),SubmitResponse.class);
                        // Only status 0 shows the success toast and moves on to the result
                        // screen.
                        if (ObjectUtils.isNotEmpty(submitResponse)){
                            if (submitResponse.getStatus()!=0){
                                Toast.makeText(UserVerPageActivity.this,R.string.upload_false,
                                        Toast.LENGTH_LONG).show();
                            } else {
                                ToastUtils.showShort("上传成功");
                                // Passes on the agent and artist statuses received on entry, plus
                                // visible 1, then finishes so back does not return to this form.
                                Intent intent = new Intent(UserVerPageActivity.this,VerfySuccessActivity.class);
                                intent.putExtra("artist",artist);
                                intent.putExtra("agent",agent);
                                intent.putExtra("visible",1);
                                startActivity(intent);
                                finish();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(UserVerPageActivity.this,R.string.upload_false,
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else if (msg.what == 1){
                try {
                    Gson gson = new Gson();
                    // Uses only the first record: it overwrites the name, phone and card fields
                    // and shows its reason in the refusal row followed by a fixed prompt.
                    BaseDataReponse baseDataReponse = gson.fromJson(msg.obj.toString(), BaseDataReponse.class);
                    if (ObjectUtils.isNotEmpty(baseDataReponse)){
                        List<BaseSecondDataPeponse> data = baseDataReponse.getData();
                        if (ObjectUtils.isNotEmpty(data)){
                            BaseSecondDataPeponse baseSecondDataPeponse = data.get(0);
                            String idcard = baseSecondDataPeponse.getIdcard();
                            String phone = baseSecondDataPeponse.getPhone();
                            String realname = baseSecondDataPeponse.getRealname();
                            nameEt.setText(realname);phoneEt.setText(phone); cardEt.setText(idcard);
                            String reason = baseSecondDataPeponse.getReason();
                            refuseTv.setText(reason +" " + "请修改后重新提交" );
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(UserVerPageActivity.this,R.string.upload_false,
                            Toast.LENGTH_LONG).show();
                }
            }
            // Runs for every message, including ones that matched no branch.
            if (ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
        }
    }

    /**
     * Uploads the current bitmap together with the file at selectPath. If an ApiException is
     * thrown, msg.obj stays null, and the handler shows the upload_false toast and closes the dialog.
     */
    private void loadFaceThread(){
        // Shown on the main thread before the worker starts; the upload reply closes it.
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto)getApplication();
                // obtainMessage leaves what at 0, so arg1 alone marks this as an upload reply.
                Message msg = uiHandler.obtainMessage();
                msg.arg1 = UPLOAD_FACE;
                Object data = null;
                try {
                    // Sends both the compressed bitmap and the file at selectPath; only
                    // ApiException is caught, and it leaves data null.
                    data = application.getApi().uploadRegisterFaceUid(bitmap,new File(selectPath));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                uiHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * The side the current pick is for; onActivityResult treats UPLOAD_PHOTO_ONE as the front and
     * any other value as the back.
     */
    private int selet;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("andkkk", "onActivityResult: "+data);
        // Cancelled or failed results are ignored entirely, including the superclass call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // camera capture
                case 155:
                    // The camera writes to the path chosen in photo before launch, so the result
                    // intent's data is not read here.
                    selectPath = path;
                    bitmap = BitmapFactory.decodeFile(path);
                    // phoneZoom.comp replaces the decoded bitmap, and the result is used for both
                    // upload and display.
                    bitmap = phoneZoom.comp(bitmap);
                    if (selet == UPLOAD_PHOTO_ONE){
                        frontPath = selectPath;
                    }else{
                        oppPath = selectPath;
                    }
                    loadFaceThread();
                    break;
                // local image picker
                case 156:
                    // Takes only the first entry of the picker's select_result list; an empty or
                    // missing list skips the upload.
                    List<String> getPhoto = data.getStringArrayListExtra("select_result");
                    if (getPhoto!=null&&getPhoto.size()>0){
                        selectPath = getPhoto.get(0);
                        bitmap = BitmapFactory.decodeFile(selectPath);
                        bitmap = phoneZoom.comp(bitmap);
                        if (selet == UPLOAD_PHOTO_ONE){
                            frontPath = selectPath;
                        }else{
                            oppPath = selectPath;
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
     * just and anti become true only through an accepted upload reply, while frontPath and oppPath
     * are assigned as soon as a picture is picked, before its upload finishes.
     */
    private boolean just;
    private String oppPath;

    private boolean anti;
    private String frontPath;

    private void photo(View v){
        // Builds a three-item list dialog. Position 0 opens the single-image local picker with the
        // camera hidden (request 156), 1 launches the system camera (request 155), and any other
        // position only dismisses the dialog.
        final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(v.getContext());
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0){
                    Intent intent = new Intent(UserVerPageActivity.this, MultiImageSelectorActivity.class);
                    intent.putExtra("max_select_count", 1);
                    intent.putExtra("show_camera", false);
                    intent.putExtra("select_count_mode", 1);
                    intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                    startActivityForResult(intent, 156);
                }else if(position == 1){
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The capture file is named after the current millisecond time plus .jpg; if
                    // saveFilePaht throws FileNotFoundException, the camera is not launched.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    try {
                        path = ImageUtil.saveFilePaht(fileName);
                        Uri uri = Uri.fromFile(new File(path));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        intent.putExtra("orientation", 0);
                        intent.putExtra("return-data", true);
                        startActivityForResult(intent, 155);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }else{
                    builder.dimss();
                }
            }
        });

        // The item order here must match the positions handled in the click listener above.
        List<String> datas = new ArrayList<String>();
        datas.add("本地");
        datas.add("拍照");
        datas.add("取消");
        builder.create(datas);
    }

    /**
     * Target file of the pending camera capture, set just before the camera launches and read in
     * onActivityResult case 155.
     */
    private String path;
}
