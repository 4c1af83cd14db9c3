/*
 * Shows an agent authorization request that the server did not pass, and lets the user correct it
 * and send it again. On start, a background thread fetches the agent data. The main-thread handler
 * then turns each failed entry into an editable row with a name field and a picture, and keeps the
 * group from the base data. The user can add blank rows and pick a gallery or camera picture for
 * any row; that picture is compressed and uploaded, and the returned attachment id is written into
 * the row. Submitting sends every row's agent id, picture id and name, with `viewBodies`,
 * `nowImage` and `uiHandler` tying the worker threads, UI callbacks and row state together.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.unit.ImageUtil;
import com.quareto.sociax.verify.model.AgentApplyReponse;
import com.quareto.sociax.verify.model.AgentPostJson;
import com.quareto.sociax.verify.model.BaseDataReponse;
import com.quareto.sociax.verify.model.BaseSecondDataPeponse;
import com.quareto.sociax.verify.model.ReposnseBody;
import com.quareto.sociax.verify.model.ViewBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker threads never touch views. Each one posts a Message to `uiHandler`, and its `what` (816
 * load, 405 submit) or its `arg1` (`UPLOAD_FACE`) selects the branch that updates the screen.
 */
public class AgentNoPassActivity extends BaseActivity {

    /**
     * Shared wait dialog. It is shown before each background task and dismissed at the end of
     * every message the handler receives, whichever branch ran.
     */
    private SmallDialog smallDialog;
    //从没通过的信息中要添加的view的集合
    List<ViewBody> viewBodies = new ArrayList<>();
    /**
     * Raw agent-data response, written from the loading thread. The same string reaches the
     * handler in `msg.obj`.
     */
    private String agentData;
    /**
     * Group taken from the first base entry of the loaded data and sent with the submission. It
     * stays 0 if no base entry has arrived before submit.
     */
    private int groupInt;
    private LinearLayout moreRl;
    /**
     * Picture view of the row the user last tapped. The next upload result is matched against it
     * to find the row that receives the attachment id.
     */
    private ImageView nowImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes
        // `super.onCreate` and `setContentView`.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_no_pass);
        // The dialog and row container are created first because the loading thread and its
        // handler branch use both.
        initView();
        initData();
    }

    private void submitData() {
        smallDialog.show();
        // The dialog is already showing, so the empty-list path must dismiss it itself before
        // returning.
        if (ObjectUtils.isEmpty(viewBodies)) {
            ToastUtils.showShort("请添加授权信息");
            smallDialog.dismiss();
            return;
        }
        // One `AgentPostJson` per row, in row order. `pic` is either the attachment id from a
        // fresh upload or the id the server sent for the failed entry.
        final List jsonList = new ArrayList<>();
        for (ViewBody viewBody : viewBodies) {
            AgentPostJson agentPostJson = new AgentPostJson();
            agentPostJson.setAgent_id(viewBody.getAgent_id());
            agentPostJson.setPic(viewBody.getPic());
            agentPostJson.setReal_name(viewBody.getRealName());
            jsonList.add(agentPostJson);
        }
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 405;
                        try {
                            // Sends 1, the group and the row list. Any exception leaves `msg.obj`
                            // null, and the 405 branch then only dismisses the dialog without a
                            // toast.
                            String result = ((Quareto) getApplicationContext()).getCertification().submitAgentUser(1,groupInt,jsonList);
                            msg.obj = result;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        uiHandler.sendMessage(msg);
                    }
                }
        ).start();

    }

    private void initData() {
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 816;
                try {
                    Api.Public mApi = new Api.Public();
                    // On any exception `msg.obj` stays null, so the 816 branch skips parsing and
                    // the handler just dismisses the dialog.
                    AgentNoPassActivity.this.agentData = mApi.getAgentData();
                    msg.obj = agentData;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uiHandler.sendMessage(msg);
            }
        }).start();
    }

    private void initView() {
        // Touching outside cannot close the dialog, so it stays up until a handler message
        // dismisses it.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        ImageView backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //设置下方多次添加view的容器
        moreRl = findViewById(R.id.more_ll);
        //设置添加授权信息的按钮点击事件
        ImageView addIv = findViewById(R.id.add_iv);
        addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null makes `addMoreLl` create an empty body, giving a blank row with no
                // name or picture.
                addMoreLl(null);
            }
        });
        //设置提交信息按钮的点击事件
        TextView submitTv = findViewById(R.id.submit_tv);
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitData();
            }
        });
    }

    /**
     * 添加额外部分布局的方法
     * 根据bean中添加数据
     *
     * @param viewBody
     */
    private void addMoreLl(ViewBody viewBody) {
        //添加内容布局
        LayoutInflater factor = LayoutInflater.from(AgentNoPassActivity.this);
        // Inflated without a parent and then appended, so each call adds one row below the earlier
        // ones.
        View view = factor.inflate(R.layout.layout_more_verfy, null);
        moreRl.addView(view);
        //设置添加对应人脸的点击事件
        ImageView addPoto = view.findViewById(R.id.add_pic_iv);
        EditText realName = view.findViewById(R.id.real_name_et);
        // A null or empty argument is replaced by a fresh body, so the rest of the method always
        // has one to fill.
        if (ObjectUtils.isEmpty(viewBody)) {
            viewBody = new ViewBody();
        }
        viewBody.setAgent_id(viewBody.getAgent_id());
        // Storing the row's picture view in its body is what later lets an upload result be
        // matched back to this row.
        viewBody.setImageView(addPoto);
        if (!StringUtils.isEmpty(viewBody.getRealName())) {
            realName.setText(viewBody.getRealName());
        }
        view.setTag(addPoto);
        // Every row, whether loaded from the server or added blank, joins `viewBodies`; nothing in
        // this class removes one, so submission covers every row shown.
        viewBodies.add(viewBody);

        //加载glide
        Glide.with(AgentNoPassActivity.this).load(viewBody.getIamgePath()).error(R.drawable.default_error).into(addPoto);
        // Final copy so the anonymous listeners below can refer to this row's body.
        final ViewBody finalViewBody = viewBody;
        addPoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembers the tapped row before the picker opens, because the picture result
                // arrives later through `onActivityResult` and the handler.
                nowImage = (ImageView) view;
                photo(view);
            }
        });
        realName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the body's name in step with each edit. For example, changing "Li" to
                // "Lin" sets the body to "Lin" at once, so submit never needs to read the
                // EditText.
                finalViewBody.setRealName(s.toString());
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the last compressed picture kept for upload and display.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    //上传图片
    private void loadFaceThread() {
        smallDialog.show();
        new Thread(new Runnable() {

            public void run() {
                Quareto application = (Quareto) getApplication();
                Message message = uiHandler.obtainMessage();
                // `obtainMessage` leaves `what` at 0, so upload results are recognised only by
                // `arg1` equal to 4.
                message.arg1 = UPLOAD_FACE;
                Object obj;
                try {
                    // Uploads both the compressed bitmap and the file at the selected path. An
                    // `ApiException` sets `obj` to null, which the handler reports as a failed
                    // upload.
                    obj = application.getApi()
                            .uploadRegisterFaceUid(bitmap, new File(selectPath));
                } catch (ApiException e) {
                    e.printStackTrace();
                    obj = null;
                }
                message.obj = obj;
                uiHandler.sendMessage(message);
            }
        }).start();

    }

    private String selectPath;
    private Bitmap bitmap;
    /**
     * Compressor applied to every decoded picture before it is uploaded.
     */
    private PhoneZoom phoneZoom = new PhoneZoom();
    /**
     * Tag placed in `arg1`, not `what`, to mark upload results for the handler.
     */
    public int UPLOAD_FACE = 4;
    /**
     * Filled from the upload response's data. Of these and `attach_id`, only `attach_id` is
     * written back into a row here.
     */
    private String faceUrl, faceWidth, faceHeight;
    private String attach_id;
    /**
     * Camera output file, set in `photo` just before the capture starts and read back for request
     * 155.
     */
    private String path;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("andkkk", "onActivityResult: " + data);
        // Non-OK results, such as a cancelled picker or capture, are ignored entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera result: the image was written to `path`, so it is decoded from there
                // rather than from the intent.
                case 155:
                    selectPath = path;
                    bitmap = BitmapFactory.decodeFile(path);
                    bitmap = phoneZoom.comp(bitmap);
                    loadFaceThread();
                    break;
                // Gallery result: only the first selected path is used; a missing or empty list
                // starts no upload.
                case 156:
                    List<String> pathList = data.getStringArrayListExtra("select_result");
                    if (pathList != null && pathList.size() > 0) {
                        selectPath = pathList.get(0);
                        bitmap = BitmapFactory.decodeFile(selectPath);
                        bitmap = phoneZoom.comp(bitmap);
                        loadFaceThread();
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void photo(View view) {
        //根popupwindow
        final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //判断次item是相册还是照相
                Intent intent = null;
                // Item index follows the label order built below: 0 is the gallery, 1 is the
                // camera, anything else dismisses the popup.
                if (i == 0) {
                    // 打开相册
                    intent = new Intent(AgentNoPassActivity.this, MultiImageSelectorActivity.class);
                    // 设置数据选择的最大数
                    intent.putExtra("max_select_count", 1);
                    // 是否显示调用相机拍照
                    intent.putExtra("show_camera", false);
                    // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)
                    intent.putExtra("select_count_mode", 1);
                    // 默认选择
                    ArrayList<String> resultList = new ArrayList<>();
                    intent.putStringArrayListExtra("default_list", resultList);
                    //去选择头像界面
                    startActivityForResult(intent, 156);
                } else if (i == 1) {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The current millisecond count plus `.jpg`, so each capture gets a new file
                    // name.
                    String head_path = System.currentTimeMillis() + ".jpg";
                    try {
                        // If the file cannot be created, the exception is only printed and the
                        // camera is not started.
                        path = ImageUtil.saveFilePaht(head_path);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                        intent.putExtra("orientation", 0);
                        intent.putExtra("return-data", true);
                        startActivityForResult(intent, 155);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                } else {
                    builder.dimss();
                }
            }
        });
        // The labels "local", "take photo" and "cancel" are added in this order to produce the
        // indexes checked in the click listener.
        List<String> photoTags = new ArrayList<>();
        photoTags.add("本地");
        photoTags.add("拍照");
        photoTags.add("取消");
        builder.create(photoTags);
    }

    /**
     * The checks below are not exclusive: every message passes through all of them, and each
     * matches only on its own `what` or `arg1` value.
     */
    class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 816 && msg.obj != null) {

                try {
                    if (ObjectUtils.isNotEmpty(msg.obj)) {
                        AgentApplyReponse agentApplyReponse = JSON.parseObject(msg.obj.toString(), AgentApplyReponse.class);
                        if (ObjectUtils.isNotEmpty(agentApplyReponse)) {
                            List<AgentApplyReponse.FailBean> fail = agentApplyReponse.getFail();
                            List<AgentApplyReponse.BaseBean> base = agentApplyReponse.getBase();
                            if (ObjectUtils.isNotEmpty(base)){
                                // Only the first base entry supplies the group.
                                AgentApplyReponse.BaseBean baseBean = base.get(0);
                                groupInt = baseBean.getGroup();
                            }
                            if (ObjectUtils.isNotEmpty(fail)) {
                                for (AgentApplyReponse.FailBean failBean : fail) {
                                    int agent_id = failBean.getAgent_id();
                                    String real_name = failBean.getReal_name();
                                    String pic = failBean.getPic();
                                    List<AgentApplyReponse.FailBean.PicDataBean> pic_data = failBean.getPic_data();
                                    ViewBody viewBody = new ViewBody();
                                    viewBody.setAgent_id(agent_id);
                                    viewBody.setRealName(real_name);
                                    // The server's picture id arrives as a string. A non-numeric
                                    // value throws here; the outer catch stops the loop, so the
                                    // remaining entries get no rows.
                                    viewBody.setPic(Integer.parseInt(pic));
                                    if (ObjectUtils.isNotEmpty(pic_data)){
                                        // Only the first picture URL is shown for the row.
                                        AgentApplyReponse.FailBean.PicDataBean picDataBean = pic_data.get(0);
                                        String url = picDataBean.getUrl();
                                        viewBody.setIamgePath(url);
                                    }
                                    // One row per failed entry. For example, two entries in `fail`
                                    // append two filled rows and grow `viewBodies` by two.
                                    addMoreLl(viewBody);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            // 头像上传完成之后
            if (msg.arg1 == UPLOAD_FACE && msg.obj != null) {

                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    // A status of 0 is reported as a failed upload. Any other status is read as an
                    // uploaded picture, and its data.attach_id becomes the row's pic.
                    if (json.getInt("status") == 0) {
                        Toast.makeText(AgentNoPassActivity.this, R.string.upload_false, 1).show();
                    } else {
                        faceUrl = json.getJSONObject("data").getString("picurl");
                        faceWidth = json.getJSONObject("data").getString("picwidth");
                        faceHeight = json.getJSONObject("data").getString("picheight");
                        attach_id = json.getJSONObject("data").getString("attach_id");
                        // Shows the local compressed bitmap instead of downloading the returned
                        // URL.
                        nowImage.setImageBitmap(bitmap);
                        //根据拿到的nowImageView,设置对应联系人的附件id
                        //确保联系人正确
                        for (ViewBody viewBody : viewBodies) {
                            ImageView imageView = viewBody.getImageView();
                            // Compares the tapped view with each row's stored picture view, so
                            // only the row that opened the picker gets the new id.
                            boolean equals = nowImage.equals(imageView);
                            if (equals) {
                                // For example, an `attach_id` of "57" sets that row's `pic` to 57,
                                // which `submitData` then sends.
                                viewBody.setPic(Integer.parseInt(attach_id));
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AgentNoPassActivity.this, R.string.upload_false, 1).show();
                }
            }

            // Null `obj` here means the upload threw an `ApiException`.
            if (msg.arg1 == UPLOAD_FACE && msg.obj == null) {
                Toast.makeText(AgentNoPassActivity.this, R.string.upload_false, 1).show();
            }

            if (msg.what == 405) {
                if (msg.obj != null) {
                    try {
                        Gson gson = new Gson();
                        ReposnseBody reposnseBody = gson.fromJson(msg.obj.toString(), ReposnseBody.class);
                        if (ObjectUtils.isNotEmpty(reposnseBody)) {
                            ToastUtils.showShort(reposnseBody.getMsg());
                            // The server's message is always shown; status 0 also closes the
                            // screen.
                            if (reposnseBody.getStatus() == 0) {
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(AgentNoPassActivity.this, R.string.upload_false, 1).show();
                    }
                }
            }

            if (msg.what == 1) {

                try {
                    Gson gson = new Gson();
                    BaseDataReponse baseDataReponse = gson.fromJson(msg.obj.toString(), BaseDataReponse.class);
                    if (ObjectUtils.isNotEmpty(baseDataReponse)) {
                        List<BaseSecondDataPeponse> data = baseDataReponse.getData();
                        if (ObjectUtils.isNotEmpty(data)) {
                            BaseSecondDataPeponse baseSecondDataPeponse = data.get(0);
                            String idcard = baseSecondDataPeponse.getIdcard();
                            String phone = baseSecondDataPeponse.getPhone();
                            String realname = baseSecondDataPeponse.getRealname();
                            String reason = baseSecondDataPeponse.getReason();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AgentNoPassActivity.this, R.string.upload_false, 1).show();
                }
            }

            // Runs after every branch, so any message, including failures, closes the wait dialog.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
        }
    }

    /**
     * Created in a field initializer, so it binds to the main thread's looper, and every
     * `handleMessage` call runs on the UI thread.
     */
    private UIHandler uiHandler = new UIHandler();

}
