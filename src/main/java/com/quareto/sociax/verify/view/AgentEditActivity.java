/*
 * Shows an agent verification record passed in as JSON for editing, and sends it back either as a
 * new submission or as a review confirmation. initData fills the form, the two ID photo slots and
 * a horizontal list of authorization pictures from that record. Every network call runs on a plain
 * background thread and posts its raw response to uiHandler, which is bound to the main thread.
 * The fields selet, selectPath, path and bitmap carry state from the picker or camera launch,
 * through onActivityResult and the upload thread, to the handler branch that places the result.
 */
package com.quareto.sociax.verify.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.unit.ImageUtil;
import com.quareto.sociax.verify.adapter.ArtistVerfyTwoAdapter;
import com.quareto.sociax.verify.model.AgentApplyReponse;
import com.quareto.sociax.verify.model.AgentPostJson;
import com.quareto.sociax.verify.model.AgentVerfyDto;
import com.quareto.sociax.verify.model.ArtistPageDataDto;
import com.quareto.sociax.verify.model.BaseDataReponse;
import com.quareto.sociax.verify.model.BaseSecondDataPeponse;
import com.quareto.sociax.verify.model.RefrenshEvent;
import com.quareto.sociax.verify.model.ReposnseBody;
import com.quareto.sociax.verify.model.ViewBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经纪人修改界面
 */
public class AgentEditActivity extends BaseActivity {
    /**
     * Horizontal list of authorization pictures; it gets an adapter only once renderRcv runs with
     * a non-empty list.
     */
    private RecyclerView pic_rcv;
    private SmallDialog smallDialog;
    private ImageView image_person_just, image_person_against;
    private EditText cardEt;
    private EditText nameEt;
    private EditText phoneEt;
    /**
     * Category key chosen in alertList or loaded from the record; submitData treats 0 as no
     * category chosen.
     */
    private int groupInt;
    private TextView typeTv;
    private TextView sub_tv;
    private RelativeLayout typeRl;
    /**
     * Holds UPLOAD_PHOTO_ONE or UPLOAD_PHOTO_TWO from the last ID photo tap, so onActivityResult
     * and the upload result know which slot to fill.
     */
    private int selet;
    /**
     * Local file of the most recently chosen or captured image; the upload threads read it from
     * here.
     */
    private String selectPath;
    /**
     * Target file handed to the camera before launch, because the camera result comes back with no
     * path of its own.
     */
    private String path;
    /**
     * Decoded and phoneZoom-compressed image uploaded by loadCard or loadFaceThread; a later pick
     * replaces it, and onDestroy recycles it.
     */
    private Bitmap bitmap;
    private String faceWidth;
    private String faceHeight;
    private String faceUrl;
    /**
     * Values stored in selet to pick the front or back ID photo slot; they are ordinary int
     * fields, not constants.
     */
    public int UPLOAD_PHOTO_ONE = 1, UPLOAD_PHOTO_TWO = 2;
    private ImageView frontIv, oppIv;
    private String frontPath;
    private String oppPath;
    /**
     * Attachment ids from upload responses: the first two belong to the ID photo slots and are
     * joined for submitData, the last to the newest authorization picture.
     */
    private String attach_id_two, attach_id_one, attach_id;
    /**
     * Authorization pictures shown in pic_rcv and sent by submitData; the UPLOAD_FACE handler
     * branch appends to this list and then refreshes the adapter built from it.
     */
    private List<ArtistPageDataDto.DataBean.PicDataBean> pic_data = new ArrayList<>();
    private PhoneZoom phoneZoom = new PhoneZoom();
    /**
     * Parsed form of the "json" intent extra; it supplies state, options, form data and the
     * success and fail lists.
     */
    private AgentVerfyDto artistPageDataDto;
    /**
     * Category choices offered by alertList, kept in server order so a dialog index maps straight
     * back to an option.
     */
    private List<ArtistPageDataDto.Options> options;
    private String group_name;
    private ImageView addPicIv;

    private TextView tips_tv;
    private RelativeLayout tips_rl;

    private ImageView nor_iv1;
    private ImageView nor_iv2;
    private LinearLayout linearLayout1;
    private ArtistVerfyTwoAdapter zhengshuAdapter;
    List<ViewBody> viewBodies = new ArrayList<>();
    /**
     * Handles message 816, which fills the form from an apply response and stores the group list.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * initView must run before initData, because initData writes into the views and fields that
     * initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only works before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //设置当前Activity加载的布局文件
        setContentView(R.layout.activity_agent_edit);
        //初始化控件
        initView();
        //初始化数据
        initData();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        /**
         * json: json转成的bean，
         * state: 界面状态
         * fail 失败的返回
         */
        String json = getIntent().getStringExtra("json");
        // The extra is parsed with fastjson into AgentVerfyDto; state is read from the result at
        // once, because later steps depend on it.
        artistPageDataDto = JSON.parseObject(json, AgentVerfyDto.class);
        // The same state value is later passed to the adapter and to doAgent, and it decides what
        // the submit_rl tap does.
        state = artistPageDataDto.getState();
        List<AgentVerfyDto.FailBean> fail = artistPageDataDto.getFail();
        // A non-empty fail list only makes the tips row visible, with its text cleared.
        if (ObjectUtils.isNotEmpty(fail)) {
            int size = fail.size();
            tips_rl.setVisibility(View.VISIBLE);
            tips_tv.setText("");
        }
        // In state 4 the form is read-only: the text fields lose focus, the photo and category
        // taps are turned off, the add controls are hidden, and submit_rl sends reviewOk instead
        // of submitData.
        if (state == 4) {
            sub_tv.setText("确认无误，重新提交");
            if (state == 4) {
                nameEt.setFocusable(false);
                cardEt.setFocusable(false);
                phoneEt.setFocusable(false);
                frontIv.setClickable(false);
                oppIv.setClickable(false);
                typeRl.setClickable(false);
                addPicIv.setVisibility(View.GONE);
                nor_iv1.setVisibility(View.GONE);
                nor_iv2.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.GONE);
            }
        }
        // Only the first data entry fills the form; for example, a record with pics [a, b, c]
        // loads a into the front slot and b into the back slot, and c is not shown.
        if (ObjectUtils.isNotEmpty(artistPageDataDto)) {
            options = artistPageDataDto.getOptions();
            if (ObjectUtils.isNotEmpty(artistPageDataDto.getData())) {
                AgentVerfyDto.DataBean dataBean = artistPageDataDto.getData().get(0);
                String title_s = dataBean.getTitle_s();
                typeTv.setText(title_s);
                String realname = dataBean.getRealname();
                String idcard = dataBean.getIdcard();
                String phone = dataBean.getPhone();
                nameEt.setText(realname);
                cardEt.setText(idcard);
                phoneEt.setText(phone);
                if (ObjectUtils.isNotEmpty(dataBean.getTitle_s())) {
                    // groupInt is set only when a title string exists, so a record with no title_s
                    // keeps groupInt at 0 and must have a category picked before submitData
                    // accepts it.
                    groupInt = dataBean.getTitle();
                    typeTv.setText(dataBean.getTitle_s());
                }
                List<AgentVerfyDto.FailBean.PicDataBean> pics = dataBean.getPics();
                if (ObjectUtils.isNotEmpty(pics)) {
                    String url = pics.get(0).getUrl();
                    Glide.with(this).load(url).into(frontIv);
                    if (pics.size() > 1) {
                        String url1 = pics.get(1).getUrl();
                        Glide.with(this).load(url1).into(oppIv);
                    }
                }
            }
            // Each success entry gives its first picture, renamed with the entry's real_name, to
            // this.pic_data; inside the loop a local list hides the field, so the field is named
            // through this.
            List<AgentVerfyDto.SuccessBean> success = artistPageDataDto.getSuccess();
            if (ObjectUtils.isNotEmpty(success)) {
                for (AgentVerfyDto.SuccessBean successBean : success) {
                    List<ArtistPageDataDto.DataBean.PicDataBean> pic_data = successBean.getPic_data();
                    ArtistPageDataDto.DataBean.PicDataBean picDataBean = pic_data.get(0);
                    String real_name = successBean.getReal_name();
                    picDataBean.setName(real_name);
                    this.pic_data.add(picDataBean);
                }

                // Outside the loop the name pic_data refers to the field again, so the adapter is
                // built from the collected pictures.
                renderRcv(pic_data);
            }

        }
    }

    /**
     * 初始化顶部标题栏以及控件
     */
    private void initView() {
        tips_rl = (RelativeLayout) findViewById(R.id.tips_rl);
        nor_iv1 = (ImageView) findViewById(R.id.nor_iv1);
        nor_iv2 = (ImageView) findViewById(R.id.nor_iv2);
        tips_tv = (TextView) findViewById(R.id.tips_tv);
        // Both ID photo views set selet before opening the chooser, so the result that comes back
        // later is routed to the right slot.
        frontIv = (ImageView) findViewById(R.id.image_person_just);
        frontIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selet = UPLOAD_PHOTO_ONE;
                photo(v);
            }
        });
        oppIv = (ImageView) findViewById(R.id.image_person_against);
        oppIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selet = UPLOAD_PHOTO_TWO;
                photo(v);
            }
        });
        RelativeLayout submit_rl = (RelativeLayout) findViewById(R.id.submit_rl);

        // submit_rl switches on state: in state 4 it only confirms the review, and in any other
        // state it runs the full validation and submission; submit_tv below always submits.
        submit_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (state == 4) {
                    reviewOk();
                } else {
                    submitData();
                }
            }
        });
        pic_rcv = (RecyclerView) findViewById(R.id.pic_rcv);
        // A single wait dialog is shared by every background call; each handler path dismisses it
        // when the response arrives.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        //设置左边按钮的监听事件
        ImageView iv_cancle = (ImageView) findViewById(R.id.back_iv);
        iv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sub_tv = (TextView) findViewById(R.id.sub_tv);

        typeTv = (TextView) findViewById(R.id.type_tv);
        nameEt = (EditText) findViewById(R.id.name_et);
        cardEt = (EditText) findViewById(R.id.card_et);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        TextView submit_tv = (TextView) findViewById(R.id.submit_tv);
        // 下一步提交的监听
        submit_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitData();
            }
        });
        typeRl = (RelativeLayout) findViewById(R.id.type_rl);
        typeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertList();
            }
        });
        moreRl = (LinearLayout) findViewById(R.id.more_ll);
        addMoreLl();
        ImageView add_iv = (ImageView) findViewById(R.id.add_iv);
        RelativeLayout add_more_rl = (RelativeLayout) findViewById(R.id.add_more_rl);
        add_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreLl();
            }
        });
        add_more_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreLl();
            }
        });
        // The two-argument photo overload uses request codes 155 and 156, so these results go
        // through loadFaceThread and are appended to pic_data instead of filling an ID photo slot.
        addPicIv = (ImageView) findViewById(R.id.add_pic_iv);
        addPicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photo(v, null);
            }
        });
        linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
    }

    /**
     * Sends the review confirmation off the main thread and replies with what 130. If the call
     * throws, obj stays null, so the handler shows a failure toast and dismisses the dialog.
     */
    private void reviewOk() {
        smallDialog.show();
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 130;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getCertification().reviewOk();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uiHandler.sendMessage(msg);
            }
        }.start();
    }


    /**
     * Checks the fields in a fixed order and shows only the first failing message; once all checks
     * pass, it starts doAgent on a worker thread and returns early, which skips the toast at the
     * end.
     */
    private void submitData() {
        String name = nameEt.getText().toString().trim();
        String card = cardEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();

        String msg = "";
        if (StringUtils.isEmpty(name)) {
            msg = "请填写姓名";
        } else if (StringUtils.isEmpty(card)) {
            msg = "请填写身份证号";
        } else if (StringUtils.isEmpty(phone)) {
            msg = "请填写手机";
        } else if (groupInt == 0) {
            msg = "请选择认证分类";
        } else if (ObjectUtils.isEmpty(pic_data)) {
            msg = "请上传授权书并填写艺术家真实姓名";
        } else if (pic_data.size() == 1 && pic_data.get(0).getAttach_id() == 0) {
            msg = "请上传授权书并填写艺术家真实姓名";
        } else {
            // Each picture becomes one AgentPostJson with agent id 0, its attach id and its name;
            // for example, pictures with ids 7 and 9 give two entries.
            List<AgentPostJson> jsonList = new ArrayList<>();
            for (ArtistPageDataDto.DataBean.PicDataBean picDataBean : pic_data) {
                AgentPostJson postJson = new AgentPostJson();
                postJson.setAgent_id(0);
                postJson.setPic(picDataBean.getAttach_id());
                postJson.setReal_name(picDataBean.getName());
                jsonList.add(postJson);
            }
            // Joins the two ID photo attachment ids from loadCard responses with a comma, for
            // example "12,34", with the front id first.
            final String path = attach_id_one + "," + attach_id_two;
            smallDialog.show();
            new Thread() {
                @Override
                public void run() {
                    List<String> list = new ArrayList<>();
                    list.add(name);
                    list.add(card);
                    list.add(phone);
                    list.add(path);

                    Message msg = new Message();
                    // The what value 405 tells UIHandler to parse the reply as a ReposnseBody.
                    msg.what = 405;
                    try {
                        // Any exception leaves msg.obj null, and the handler then shows the
                        // failure toast for 405.
                        msg.obj = ((Quareto) getApplicationContext()).getCertification().doAgent(name, card, phone, path, groupInt, jsonList,state);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    uiHandler.sendMessage(msg);
                }
            }.start();
            return;
        }
        // Reached only when a check failed, because the success path returns before this line.
        ToastUtils.showShort(msg);
    }

    /**
     * 弹出认证分类列表
     */
    private void alertList() {
        // With no options loaded, tapping the category row does nothing.
        if (ObjectUtils.isEmpty(options))
            return;
        List<String> list = new ArrayList<>();
        for (ArtistPageDataDto.Options option : options) {
            // Option codes are the visible labels, in the same order as options, so which indexes
            // both lists.
            list.add(option.getCode());
        }
        final String[] items = list.toArray(new String[list.size()]);
        // builder选择框
        AlertDialog.Builder builder = new AlertDialog.Builder(AgentEditActivity.this);
        // 设置Title
        builder.setTitle("选择");
        // 设置List数据项
        builder.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // The local variable hides the field, so the list is reached through
                // AgentEditActivity.this.options.
                ArtistPageDataDto.Options options = AgentEditActivity.this.options.get(which);
                group_name = options.getCode();
                // The key, not the label, is stored in groupInt and later sent to doAgent.
                groupInt = options.getKey();
                typeTv.setText(group_name);
            }
        });
        // 显示
        builder.show();
    }

    /**
     * Created while the activity is built on the main thread, so its messages run on the main
     * thread and may touch views.
     */
    private UIHandler uiHandler = new UIHandler();

    /**
     * Dispatches on what for review (130), submit (405) and message 1, and on arg1 for uploads (5
     * for ID photos, UPLOAD_FACE for authorization pictures); new Message() and obtainMessage
     * leave the unused field at 0, so each message takes only its own branch.
     */
    class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For the review reply a status of 0 means success; any other status only closes the
            // dialog.
            if (msg.what == 130 && msg.obj != null) {
                try {
                    JSONObject dataJson = new JSONObject(msg.obj.toString());
                    int status = dataJson.getInt("status");
                    if (status == 0) {
                        Toast.makeText(AgentEditActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AgentEditActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();

                }
            }
            // For upload replies the meaning is reversed: status 0 is a failure, and any other
            // status carries picurl, size and attach_id in the data object.
            if (msg.arg1 == 5 && msg.obj != null) {
                try {
                    JSONObject dataJson = new JSONObject(msg.obj.toString());
                    int status = dataJson.getInt("status");
                    if (status == 0) {
                        Toast.makeText(AgentEditActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                    } else {
                        faceUrl = dataJson.getJSONObject("data").getString("picurl");
                        faceWidth = dataJson.getJSONObject("data").getString("picwidth");
                        faceHeight = dataJson.getJSONObject("data").getString("picheight");
                        // selet is read here, when the reply arrives, so the id and the preview go
                        // to the slot that was tapped before the picker opened.
                        if (selet == UPLOAD_PHOTO_ONE) {
                            attach_id_one = dataJson.getJSONObject("data").getString("attach_id");
                            just = true;
                            frontIv.setImageBitmap(bitmap);
                        } else if (selet == UPLOAD_PHOTO_TWO) {
                            attach_id_two = dataJson.getJSONObject("data").getString("attach_id");
                            anti = true;
                            oppIv.setImageBitmap(bitmap);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AgentEditActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                }
            }
            // Turns an authorization upload into a PicDataBean holding the parsed attach id and
            // the full picture URL.
            if (msg.arg1 == UPLOAD_FACE) {
                if (msg.obj != null) {
                    try {
                        JSONObject dataJson = new JSONObject(msg.obj.toString());
                        int status = dataJson.getInt("status");
                        if (status == 0) {
                            Toast.makeText(AgentEditActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                        } else {
                            faceUrl = dataJson.getJSONObject("data").getString("fullpicurl");
                            faceWidth = dataJson.getJSONObject("data").getString("picwidth");
                            faceHeight = dataJson.getJSONObject("data").getString("picheight");
                            attach_id = dataJson.getJSONObject("data").getString("attach_id");
                            ArtistPageDataDto.DataBean.PicDataBean dataBean = new ArtistPageDataDto.DataBean.PicDataBean();
                            dataBean.setAttach_id(Integer.parseInt(attach_id));
                            dataBean.setUrl(faceUrl);
                            // If the list already had items, an adapter exists and is only
                            // notified; the first picture instead goes through renderRcv to create
                            // the adapter.
                            if (ObjectUtils.isNotEmpty(pic_data)) {
                                pic_data.add(dataBean);
                                if (ObjectUtils.isNotEmpty(zhengshuAdapter)) {
                                    zhengshuAdapter.notifyDataSetChanged();
                                }
                            } else {
                                pic_data.add(dataBean);
                                renderRcv(pic_data);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AgentEditActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                    }
                }
            }

            // The reply is parsed with Gson; its msg is always shown, and only status 0 posts a
            // RefrenshEvent(true) and closes the screen.
            if (msg.what == 405) {
                if (msg.obj != null) {
                    try {
                        ReposnseBody reposnseBody = new Gson().fromJson(msg.obj.toString(), ReposnseBody.class);
                        if (ObjectUtils.isNotEmpty(reposnseBody)) {
                            ToastUtils.showShort(reposnseBody.getMsg());
                            if (reposnseBody.getStatus() == 0) {
                                EventBus.getDefault().post(new RefrenshEvent(true));
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(AgentEditActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                    }
                }
            }
            // Fills the name, phone and ID card fields from the first data entry of a
            // BaseDataReponse.
            if (msg.what == 1) {
                try {
                    BaseDataReponse dataBean = new Gson().fromJson(msg.obj.toString(), BaseDataReponse.class);
                    if (ObjectUtils.isNotEmpty(dataBean)) {

                        List<BaseSecondDataPeponse> dataPeponse = dataBean.getData();
                        if (ObjectUtils.isNotEmpty(dataPeponse)) {
                            BaseSecondDataPeponse baseSecondDataPeponse = dataPeponse.get(0);
                            String idcard = baseSecondDataPeponse.getIdcard();
                            String phone = baseSecondDataPeponse.getPhone();
                            String realname = baseSecondDataPeponse.getRealname();
                            String reason = baseSecondDataPeponse.getReason();
                            nameEt.setText(realname);
                            phoneEt.setText(phone);
                            cardEt.setText(idcard);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AgentEditActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                }
            }

            // A null reply for review or submit shows the failure toast; upload replies with a
            // null body only close the dialog.
            if ((msg.what == 130 || msg.what == 405) && msg.obj == null) {
                Toast.makeText(AgentEditActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
            }
            // Runs for every message, so the wait dialog closes whichever branch handled it.
            if (ObjectUtils.isNotEmpty(smallDialog))
                smallDialog.dismiss();
        }
    }

    /**
     * Frees the last decoded bitmap's pixel memory, after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }


    /**
     * Builds a new horizontal adapter over the given list and the current state; for an empty list
     * it does nothing and leaves pic_rcv without an adapter.
     */
    private void renderRcv(List<ArtistPageDataDto.DataBean.PicDataBean> pic_data) {
        if (ObjectUtils.isNotEmpty(pic_data)) {
            zhengshuAdapter = new ArtistVerfyTwoAdapter(this, pic_data, state);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            pic_rcv.setLayoutManager(layoutManager);
            pic_rcv.setAdapter(zhengshuAdapter);
        }
    }


    /**
     * Set when the front (just) or back (anti) ID photo upload succeeds.
     */
    private boolean just;
    private boolean anti;
    private int state;

    /**
     * Uploads bitmap and selectPath as an authorization picture; only ApiException is caught, and
     * it yields a null obj.
     */
    private void loadFaceThread() {
        smallDialog.show();
        new Thread() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = uiHandler.obtainMessage();
                // Tagging with arg1 UPLOAD_FACE sends the reply to the branch that appends to
                // pic_data.
                msg.arg1 = UPLOAD_FACE;
                try {
                    msg.obj = app.getApi().uploadRegisterFaceUid(bitmap, new File(selectPath));
                } catch (ApiException e) {
                    e.printStackTrace();
                    msg.obj = null;
                }
                uiHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Same upload call as loadFaceThread, but arg1 5 sends the reply to the ID photo slot chosen
     * by selet.
     */
    private void loadCard() {
        smallDialog.show();
        new Thread() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Message msg = uiHandler.obtainMessage();
                msg.arg1 = 5;
                try {
                    msg.obj = app.getApi().uploadRegisterFaceUid(bitmap, new File(selectPath));
                } catch (ApiException e) {
                    e.printStackTrace();
                    msg.obj = null;
                }
                uiHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * arg1 tag for authorization picture uploads, kept apart from the 5 used for ID photos.
     */
    public int UPLOAD_FACE = 4;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("andkkk", "onActivityResult: " + data);
        // Cancelled or failed results are ignored, and super.onActivityResult is called only for
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Codes 100 and 156 come from the image picker and read the first path in
                    // select_result; codes 110 and 155 come from the camera, which wrote to path.
                    List<String> images = data.getStringArrayListExtra("select_result");
                    if (images != null && images.size() > 0) {
                        selectPath = images.get(0);
                        bitmap = BitmapFactory.decodeFile(selectPath);
                        bitmap = phoneZoom.comp(bitmap);
                        if (selet == UPLOAD_PHOTO_ONE) {
                            frontPath = selectPath;
                        } else {
                            oppPath = selectPath;
                        }
                        loadCard();
                    }
                    break;
                case 110:
                    // The camera returns no path, so the file chosen in photo() before launch
                    // becomes selectPath.
                    selectPath = path;
                    bitmap = BitmapFactory.decodeFile(path);
                    bitmap = phoneZoom.comp(bitmap);
                    if (selet == UPLOAD_PHOTO_ONE) {
                        frontPath = selectPath;
                    } else {
                        oppPath = selectPath;
                    }
                    loadCard();
                    break;
                // Codes 155 and 156 come from the two-argument photo overload and upload through
                // loadFaceThread, without touching the ID photo paths.
                case 155:
                    selectPath = path;
                    bitmap = BitmapFactory.decodeFile(path);
                    bitmap = phoneZoom.comp(bitmap);
                    loadFaceThread();
                    break;
                case 156:
                    List<String> images1 = data.getStringArrayListExtra("select_result");
                    if (images1 != null && images1.size() > 0) {
                        selectPath = images1.get(0);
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
     * Offers a three-item chooser for an ID photo slot: item 0 opens the picker with request 100,
     * item 1 opens the camera with request 110, and any other item dismisses it.
     */
    private void photo(View v) {
        PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(v.getContext());
        AdapterView.OnItemClickListener imgMethodList = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(AgentEditActivity.this, MultiImageSelectorActivity.class);
                        // whether show camera
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
                        // max select image amount
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                        // select mode (MultiImageSelectorActivity.MODE_MULTI or MultiImageSelectorActivity.MODE_SINGLE)
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, 1);
                        intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, new ArrayList<String>());
                        // Single-image picker with no camera button and no preselected items, so
                        // select_result holds at most one path.
                        startActivityForResult(intent, 100);
                        break;
                    case 1:
                        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 调用系统相机
                        String fileName = System.currentTimeMillis() + ".jpg";


                        try {
                            // Names the capture file after the current time in milliseconds and
                            // stores its path before launch, for onActivityResult to read.
                            path = ImageUtil.saveFilePaht(fileName);
                            Uri uri = Uri.fromFile(new File(path)); // 将File对象转换为Uri并且这个Uri是file:///...
                            // EXTRA_OUTPUT makes the camera write the full image to this file URI;
                            // if the path cannot be made, the FileNotFoundException is printed and
                            // no camera starts.
                            intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            intent2.putExtra("orientation", 0);
                            intent2.putExtra("return-data", true);
                            startActivityForResult(intent2, 110);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        break;
                    default:
                        builder.dimss();
                        break;
                }
            }
        };
        builder.setOnItemClickListener(imgMethodList);
        List<String> imgMethod = new ArrayList<String>();
        imgMethod.add("本地");
        imgMethod.add("拍照");
        imgMethod.add("取消");
        builder.create(imgMethod);
    }

    /**
     * Same chooser as photo(View), but with request codes 156 and 155, so the chosen image is
     * uploaded as an authorization picture.
     */
    private void photo(View v, ViewBody viewBody) {
        PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(v.getContext());
        AdapterView.OnItemClickListener imgMethodList = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(AgentEditActivity.this, MultiImageSelectorActivity.class);
                        // whether show camera
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
                        // max select image amount
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                        // select mode (MultiImageSelectorActivity.MODE_MULTI or MultiImageSelectorActivity.MODE_SINGLE)
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, 1);
                        intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, new ArrayList<String>());
                        startActivityForResult(intent, 156);
                        break;
                    case 1:
                        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 调用系统相机
                        String fileName = System.currentTimeMillis() + ".jpg";


                        try {
                            path = ImageUtil.saveFilePaht(fileName);
                            Uri uri = Uri.fromFile(new File(path)); // 将File对象转换为Uri并且这个Uri是file:///...
                            intent2.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            intent2.putExtra("orientation", 0);
                            intent2.putExtra("return-data", true);
                            startActivityForResult(intent2, 155);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        break;
                    default:
                        builder.dimss();
                        break;
                }
            }
        };
        builder.setOnItemClickListener(imgMethodList);
        List<String> imgMethod = new ArrayList<String>();
        imgMethod.add("本地");
        imgMethod.add("拍照");
        imgMethod.add("取消");
        builder.create(imgMethod);
    }

    /**
     * Dismisses the wait dialog before parsing, so it closes even when the reply is null or fails
     * to parse.
     */
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 816:
                    if (ObjectUtils.isNotEmpty(smallDialog))
                        smallDialog.dismiss();
                    if (msg.obj != null) {
                        try {
                            AgentApplyReponse agentApplyReponse = new Gson().fromJson(msg.obj.toString(), AgentApplyReponse.class);
                            if (ObjectUtils.isNotEmpty(agentApplyReponse)) {
                                List<AgentApplyReponse.BaseBean> baseBeans = agentApplyReponse.getBase();
                                // Stores the group list from the apply response, then fills the ID
                                // card, name and phone fields from the first base entry.
                                group = agentApplyReponse.getGroup();
                                if (ObjectUtils.isNotEmpty(baseBeans)) {
                                    AgentApplyReponse.BaseBean baseBean = baseBeans.get(0);
                                    String idcard = baseBean.getIdcard();
                                    String phone = baseBean.getPhone();
                                    String realname = baseBean.getRealname();
                                    cardEt.setText(idcard);
                                    nameEt.setText(realname);
                                    phoneEt.setText(phone);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Group list kept from the last 816 reply.
     */
    private List<AgentApplyReponse.GroupBean> group;
    private ImageView nowImage;
    private LinearLayout moreRl;
    private void addMoreLl() {
    }

}
