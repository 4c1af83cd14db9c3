/*
 * Lets the user build a list of rows, each pairing an uploaded authorization picture with a real
 * name, and submits them as one agent application. Every network call runs on a plain background
 * thread and hands its raw result to uiHandler as a Message. The message's what or arg1 value
 * picks the branch that parses it on the main thread. The loading dialog is shown before each call
 * and dismissed after every handled message. Rows live in viewBodies, each ViewBody tied to its
 * row view and ImageView. An image pick or photo goes through onActivityResult to loadFaceThread,
 * and the upload result lands in the row whose ImageView was tapped last (nowImage).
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

public class AgentMoreActivity extends BaseActivity {

    private LinearLayout moreRl;
    /**
     * Most recently picked image, decoded and passed through phoneZoom.comp; loadFaceThread sends
     * it, and the upload handler shows it in the tapped row after a successful upload.
     */
    private Bitmap bitmap;
    /**
     * File path of the picked or captured image, sent along with bitmap as the upload file.
     */
    private String selectPath;
    /**
     * ImageView of the row whose picture was tapped last; the upload handler and the delete action
     * match it against each ViewBody to find their row.
     */
    private ImageView nowImage;
    /**
     * Filled from the data object of the last successful upload; attach_id is then parsed to an
     * int and stored as the row's pic.
     */
    private String faceUrl;
    private String attach_id;
    private String faceWidth;
    private String faceHeight;
    /**
     * Target file for the camera capture, set in photo before the camera starts and read back on
     * request code 155.
     */
    private String path;
    private SmallDialog smallDialog;
    /**
     * Raw response of getAgentData, also posted to the handler as the message object.
     */
    private String agentData;
    private PhoneZoom phoneZoom = new PhoneZoom();
    /**
     * Marker placed in arg1 of the upload result message; the other messages are built with new
     * Message, so their arg1 is 0 and they skip the upload branch.
     */
    public int UPLOAD_FACE = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before the content view is set, so it precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_more);
        // initView must run before initData, because initData shows smallDialog, which initView
        // creates.
        initView();

        initData();
    }

    /**
     * Fetches agent data off the main thread; if the call throws, the message is still sent with a
     * null obj, so the handler skips parsing but still dismisses the dialog.
     */
    private void initData() {
        smallDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                // Code 816 routes this response to the handler branch that reads groupInt.
                message.what = 816;
                try {
                    agentData = new Api.Public().getAgentData();
                    message.obj = agentData;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uiHandler.sendMessage(message);
            }
        }).start();
    }

    private void initView() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        ImageView backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreRl = findViewById(R.id.more_ll);
        // Starts the screen with one empty row; the add button appends more.
        addMoreLl(null);
        ImageView addIv = findViewById(R.id.add_iv);
        addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreLl(null);
            }
        });
        TextView submitTv = findViewById(R.id.submit_tv);
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
    }

    /**
     * Group read from the first base entry of the agent data response and sent with the
     * submission; it stays 0 if that response has not arrived or has no base entries.
     */
    private int groupInt;

    /**
     * Builds one AgentPostJson per row that has a picture and submits the list in the background,
     * with the result handled under code 405.
     */
    private void submitData() {
        // Blocks submission when there are no rows, or just one row without a picture; for example
        // rows [pic 0] are rejected, while [pic 12, pic 0] pass and send one entry.
        if (ObjectUtils.isEmpty(viewBodies) || (viewBodies.size() == 1 && viewBodies.get(0).getPic() == 0)) {
            ToastUtils.showShort("请上传授权书并填写艺术家真实姓名");
            return;
        }
        final List<AgentPostJson> jsonList = new ArrayList<>();
        for (ViewBody viewBody : viewBodies) {
            // Skips rows without a picture, so every uploaded row reaches the request wherever it
            // sits in the list.
            if (viewBody.getPic() == 0) {
                continue;
            }
            AgentPostJson postJson = new AgentPostJson();
            postJson.setAgent_id(viewBody.getAgent_id());
            postJson.setPic(viewBody.getPic());
            postJson.setReal_name(viewBody.getRealName());
            jsonList.add(postJson);
        }
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 405;
                try {
                    // A thrown exception leaves obj null, which the 405 branch reports with the
                    // upload-failure toast.
                    message.obj = ((Quareto) getApplicationContext())
                            .getCertification().submitAgentUser(2, groupInt,
                                    jsonList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uiHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the pixel memory of the image currently held in bitmap.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Inflates a new row, appends it to moreRl and registers a ViewBody for it, reusing the given
     * body or creating one when it is null; agent_id is set to 0 in both cases.
     */
    private void addMoreLl(final ViewBody viewBody) {

        final View view = LayoutInflater.from(this).inflate(R.layout.layout_more_verfy, null);
        moreRl.addView(view);
        final ImageView addPic = view.findViewById(R.id.add_pic_iv);
        final EditText realName = view.findViewById(R.id.real_name_et);
        ViewBody finalBody;
        if (ObjectUtils.isEmpty(viewBody)) {
            finalBody = new ViewBody();
        } else {
            finalBody = viewBody;
        }
        finalBody.setAgent_id(0);
        finalBody.setImageView(addPic);
        finalBody.setLinearLayout(view);
        view.setTag(addPic);

        // The body is appended at the end, so viewBodies keeps the same order as the rows on
        // screen.
        viewBodies.add(finalBody);
        final ViewBody body = finalBody;
        addPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tapped row before opening the menu, because the upload result and
                // the delete action both locate the row through nowImage.
                nowImage = (ImageView) v;
                photo(v, body);
            }
        });
        realName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirrors every edit into the body, so submitData reads the current name without
                // touching the EditText.
                body.setRealName(charSequence.toString());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Uploads bitmap and the file at selectPath in the background; obtainMessage leaves what at 0,
     * so only the arg1 marker routes the result, and an ApiException leaves obj null, shown as an
     * upload failure.
     */
    private void loadFaceThread() {
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("andkkk", "onActivityResult: " + data);
        // Each branch sets selectPath and bitmap before calling loadFaceThread, whose thread reads
        // them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 155:

                    // The camera result is read from path, chosen in photo, rather than from the
                    // returned Intent.
                    selectPath = path;
                    bitmap = BitmapFactory.decodeFile(path);
                    bitmap = phoneZoom.comp(bitmap);
                    loadFaceThread();
                    break;
                case 156:

                    // The selector returns its picks under select_result; with max_select_count
                    // set to 1 only the first entry is used, and an empty or missing list leaves
                    // the row unchanged.
                    List<String> faceList = data.getStringArrayListExtra("select_result");
                    if (faceList != null && faceList.size() > 0) {
                        selectPath = faceList.get(0);
                        bitmap = BitmapFactory.decodeFile(selectPath);
                        bitmap = phoneZoom.comp(bitmap);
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
     * Shows a menu for the tapped row. A row without a picture gets local, camera and cancel, so
     * position 2 cancels; a row with one also gets delete, making position 2 delete and position 3
     * cancel.
     */
    private void photo(View v, final ViewBody body) {
        final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(
                v.getContext());
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // This check must match the menu built below, since the same position means a
                // different action depending on whether the delete item was added.
                if (body.getPic() == 0) {
                    if (position == 0) {
                        Intent intent = new Intent(AgentMoreActivity.this,
                                MultiImageSelectorActivity.class);
                        // 是否显示调用相机拍照
                        intent.putExtra("show_camera", false);
                        // 最大可选择图片数量
                        intent.putExtra("max_select_count", 1);
                        // 选择模式
                        intent.putExtra("select_count_mode", 1);
                        // 默认选择
                        intent.putStringArrayListExtra("default_list",
                                new ArrayList<String>());
                        // 开始图片选择页面
                        startActivityForResult(intent, 156);

                    } else if (position == 1) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // A timestamp name gives each capture its own file.
                        String fileName = System.currentTimeMillis() + ".jpg";
                        try {
                            path = ImageUtil.saveFilePaht(fileName);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                            intent.putExtra("orientation", 0);
                            intent.putExtra("return-data", true);
                            startActivityForResult(intent, 155);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        //取消
                        builder.dimss();
                    }
                } else {
                    if (position == 0) {
                        //本地
                        Intent intent = new Intent(AgentMoreActivity.this,
                                MultiImageSelectorActivity.class);
                        // 是否显示调用相机拍照
                        intent.putExtra("show_camera", false);
                        // 最大可选择图片数量
                        intent.putExtra("max_select_count", 1);
                        // 选择模式
                        intent.putExtra("select_count_mode", 1);
                        // 默认选择
                        intent.putStringArrayListExtra("default_list",
                                new ArrayList<String>());
                        // 开始图片选择页面
                        startActivityForResult(intent, 156);
                    } else if (position == 1) {
                        //拍照
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        String fileName = System.currentTimeMillis() + ".jpg";
                        try {
                            path = ImageUtil.saveFilePaht(fileName);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                            intent.putExtra("orientation", 0);
                            intent.putExtra("return-data", true);
                            startActivityForResult(intent, 155);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (position == 2) {
                        // Removes the view of every row whose ImageView is nowImage and drops the
                        // last such body from viewBodies; if no rows remain, an empty row is added
                        // so the screen keeps one.
                        ViewBody body1 = null;
                        //删除
                        for (ViewBody viewBody : viewBodies) {
                            ImageView imageView = viewBody.getImageView();
                            if (nowImage.equals(imageView)) {
                                moreRl.removeView(viewBody.getLinearLayout());
                                body1 = viewBody;
                            }
                        }
                        if (ObjectUtils.isNotEmpty(body1)) {
                            viewBodies.remove(body1);
                        }
                        if (viewBodies.size() == 0) {
                            addMoreLl(null);
                        }

                    } else {
                        //取消
                        builder.dimss();
                    }
                }
            }
        });
        List<String> menu = new ArrayList<>();
        menu.add("本地");
        menu.add("拍照");
        if (body.getPic() != 0) {
            menu.add("删除");
        }

        menu.add("取消");
        builder.create(menu);

    }


    /**
     * Created during activity construction without a Looper argument, so it binds to the main
     * thread's looper and may update views and show toasts. Each message kind has its own branch,
     * and the loading dialog is dismissed at the end of every message.
     */
    class UIHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 816 && msg.obj != null) {
                try {
                    // The agent data response is parsed with fastjson; any parse error is only
                    // logged and groupInt keeps its previous value.
                    AgentApplyReponse reponse = JSON.parseObject(msg.obj.toString(), AgentApplyReponse.class);
                    if (ObjectUtils.isNotEmpty(reponse)) {
                        reponse.getFail();
                        List<AgentApplyReponse.BaseBean> baseBeans = reponse.getBase();
                        if (ObjectUtils.isNotEmpty(baseBeans)) {
                            AgentApplyReponse.BaseBean baseBean = baseBeans.get(0);
                            groupInt = baseBean.getGroup();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Upload results carry arg1 UPLOAD_FACE and what 0, so this branch is checked
            // separately from the what-based branches around it.
            if (msg.arg1 == UPLOAD_FACE) {
                if (msg.obj != null) {
                    try {
                        JSONObject json = new JSONObject(msg.obj
                                .toString());
                        // A status of 0 here reports a failed upload. Any other status is treated
                        // as carrying upload data.
                        if (json.getInt("status") == 0) {
                            Toast.makeText(AgentMoreActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                        } else {
                            // On success the data object must contain picurl, picwidth, picheight
                            // and attach_id; a missing key throws JSONException, which shows the
                            // failure toast.
                            faceUrl = json.getJSONObject("data").getString(
                                    "picurl");
                            faceWidth = json.getJSONObject("data").getString(
                                    "picwidth");
                            faceHeight = json.getJSONObject("data").getString(
                                    "picheight");
                            attach_id = json.getJSONObject("data").getString(
                                    "attach_id");
                            // Only the tapped row gets the attach id. A new row is appended after
                            // tagging, and only when the tapped row had no picture before.
                            nowImage.setImageBitmap(bitmap);
                            boolean wasEmpty = false;
                            for (ViewBody viewBody : viewBodies) {
                                ImageView imageView = viewBody.getImageView();
                                if (nowImage.equals(imageView)) {
                                    wasEmpty = viewBody.getPic() == 0;
                                    viewBody.setPic(Integer.parseInt(attach_id));
                                }
                            }
                            if (wasEmpty) {
                                addMoreLl(null);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AgentMoreActivity.this,
                                R.string.upload_false, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(AgentMoreActivity.this,
                            R.string.upload_false, Toast.LENGTH_LONG).show();
                }
            }


            if (msg.what == 405) {
                if (msg.obj != null) {
                    try {
                        // The submission result is parsed with Gson; its msg is toasted whatever
                        // the status, and a status of 0 closes the screen.
                        ReposnseBody reposnseBody = new Gson().fromJson(msg.obj.toString(), ReposnseBody.class);
                        if (ObjectUtils.isNotEmpty(reposnseBody)) {
                            String msg1 = reposnseBody.getMsg();
                            ToastUtils.showShort(msg1);
                        }
                        if (reposnseBody.getStatus() == 0) {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(AgentMoreActivity.this,
                                R.string.upload_false, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(AgentMoreActivity.this,
                            R.string.upload_false, Toast.LENGTH_LONG).show();
                }

            } else if (msg.what == 1) {
                try {
                    // Parses a BaseDataReponse and reads the fields of its first data entry; a
                    // parse error shows the upload-failure toast.
                    BaseDataReponse dataReponse = new Gson().fromJson(msg.obj.toString(), BaseDataReponse.class);
                    if (ObjectUtils.isNotEmpty(dataReponse)) {
                        List<BaseSecondDataPeponse> data = dataReponse.getData();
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
                    Toast.makeText(AgentMoreActivity.this,
                            R.string.upload_false, Toast.LENGTH_LONG).show();
                }

            }
            // Dismissing here covers every branch, including ones that failed or had nothing to
            // parse.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
        }

    }

    /**
     * Created during field initialization, so it exists before onCreate starts any background
     * thread that posts to it.
     */
    private UIHandler uiHandler = new UIHandler();
    /**
     * One ViewBody per visible row in display order, read by submitData and searched by ImageView
     * for uploads and deletions.
     */
    List<ViewBody> viewBodies = new ArrayList<>();
}
