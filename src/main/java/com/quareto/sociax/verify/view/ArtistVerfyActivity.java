/*
 * Drives a form that collects a user's name, ID-card number, phone, school and a chosen type,
 * front and back card images and up to nine extra pictures. It then submits them, or in state 4
 * confirms an earlier submission. initData fills the form from a JSON page description passed in
 * the starting intent, and state decides whether the form stays editable. Pictures are picked from
 * an album or the camera through startActivityForResult and uploaded on a background thread. Each
 * network call posts its reply to UIHandler, which parses it on the main thread, stores attach ids
 * and paths in shared fields and dismisses the wait dialog. submitData then sends the text fields,
 * the two card attach ids and the comma-joined picture ids.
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
import android.view.LayoutInflater;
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
import com.quareto.sociax.verify.adapter.ArtistVerfyAdapter;
import com.quareto.sociax.verify.adapter.ArtistVerfyTwoAdapter;
import com.quareto.sociax.verify.model.ArtistPageDataDto;
import com.quareto.sociax.verify.model.ArtistReponse;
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
 * Form and upload state lives in fields because worker threads and UIHandler share it. Each pick
 * writes selectPath and bitmap before its upload starts, and the handler reads them back when the
 * reply arrives, so these fields describe one pending upload at a time.
 */
public class ArtistVerfyActivity extends BaseActivity {

    private EditText nameEt, cardEt, phoneEt, schoolEt;
    private TextView tips_tv, nor_tv_cankao,tianjia_tv;
    private RecyclerView pic_rcv;
    private ArtistVerfyTwoAdapter zhengshuAdapter;
    private ArtistVerfyAdapter adapter;
    private RelativeLayout tips_rl, nor_rl1;
    private SmallDialog smallDialog;
    /**
     * Local file of the picture being uploaded. It is set in onActivityResult, read by the upload
     * threads, and copied into frontPath or oppPath by UIHandler after a card upload.
     */
    private String selectPath;
    /**
     * Image of the latest pick after phoneZoom.comp. It is uploaded, shown in the tapped card view
     * on success, and recycled in onDestroy.
     */
    private Bitmap bitmap;
    /**
     * Filled from each upload reply. attach_id is parsed to an int when a new picture entry is
     * built.
     */
    private String faceUrl, faceWidth, faceHeight, attach_id;
    private ArtistPageDataDto artistPageDataDto;
    private String name, card, school, phone;
    private RelativeLayout typeRl, refuseRl;
    private ImageView image_person_just, image_person_against;
    /**
     * Set to true once the front or back card upload reply has been handled.
     */
    private boolean just, anti;
    /**
     * Camera output file chosen before the capture intent starts. onActivityResult reads it for
     * requests 110 and 155 instead of anything in the returned intent.
     */
    private String path;
    /**
     * state comes from the page JSON: 3 shows the rejection reason, and 4 locks the form and makes
     * submit call reviewOk. option holds the key of the chosen type; while it is 0 the school
     * field must be filled.
     */
    private int state,option;
    /**
     * Server attach ids for the front and back card images, joined as "one,two" by submitData.
     */
    private String attach_id_one, attach_id_two;
    /**
     * Values written to selet by the front and back card views.
     */
    public int UPLOAD_PHOTO_ONE = 1;
    public int UPLOAD_PHOTO_TWO = 2;
    /**
     * Records which card view was tapped, so UIHandler can route the upload reply to the matching
     * side.
     */
    private int selet;
    private PhoneZoom phoneZoom = new PhoneZoom();
    /**
     * Used as arg1 on picture-upload messages so UIHandler can tell them from card uploads, which
     * use 5.
     */
    public int UPLOAD_FACE = 4;
    private LinearLayout moreRl;
    /**
     * Local path of every picture sent through loadFaceThread, appended before the upload starts.
     */
    List<String> pathList=new ArrayList<>();
    private String pics;
    /**
     * URLs of the pictures: those loaded from the page data plus each one uploaded here.
     */
    private List<String> stringList=new ArrayList<>();
    /**
     * submitData refuses to send while either path is empty. They are filled from page-data URLs
     * or from the local file after a successful upload.
     */
    private String frontPath;
    private String oppPath;
    private ImageView oppIv;
    private ImageView frontIv;
    private ImageView addIv;
    private ImageView nowImage;
    private TextView sub_bot_tv;
    private TextView typeTv;
    private ImageView nor_iv1;
    private ImageView nor_iv2;
    /**
     * Backing list for the horizontal picture adapter. Entries with attach_id 0 are skipped on
     * submit, and photo(View, ViewBody) stops accepting picks at nine entries.
     */
    private List<ArtistPageDataDto.DataBean.PicDataBean> pic_data=new ArrayList<>();
    /**
     * Rows registered by addMoreLl.
     */
    List<ViewBody> viewBodies=new ArrayList<>();
    /**
     * Built during construction on the main thread, so handleMessage runs there and may update
     * views.
     */
    private UIHandler uiHandler = new UIHandler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_verfy);
        // initView has to run first, because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initData() {
        // Replaces the dialog already made in initView with an equivalent one.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        Intent intent = getIntent();
        String json = intent.getStringExtra("json");
        // fastjson parse of the page description the caller passes under the key json.
        artistPageDataDto = JSON.parseObject(json, ArtistPageDataDto.class);
        state = artistPageDataDto.getState();
        String reason = artistPageDataDto.getReason();
        if (ObjectUtils.isNotEmpty(reason)) {
            // The reason is shown only when state is 3.
            if (state == 3) {
                tips_rl.setVisibility(View.VISIBLE);
                tips_tv.setText("驳回原因:" + reason);
            }
        }
        if (artistPageDataDto != null) {
            List<ArtistPageDataDto.DataBean> data = artistPageDataDto.getData();
            if (ObjectUtils.isNotEmpty(data)) {
                List<ArtistPageDataDto.Options> options = artistPageDataDto.getOptions();
                ArtistPageDataDto.DataBean dataBean = data.get(0);
                String realname = dataBean.getRealname();
                String idcard = dataBean.getIdcard();
                String phone = dataBean.getPhone();
                // State 4 makes the form read-only. Text fields lose focus, the card and type
                // views stop taking taps, the add controls and hint views are hidden, and the
                // submit label changes.
                if (state == 4) {
                    nameEt.setFocusable(false);
                    cardEt.setFocusable(false);
                    phoneEt.setFocusable(false);
                    schoolEt.setFocusable(false);
                    frontIv.setClickable(false);
                    oppIv.setClickable(false);
                    typeRl.setClickable(false);
                    addIv.setVisibility(View.GONE);
                    nor_iv1.setVisibility(View.GONE);
                    nor_iv2.setVisibility(View.GONE);
                    sub_bot_tv.setText("确认无误,重新提交");
                    nor_rl1.setVisibility(View.GONE);
                    nor_tv_cankao.setVisibility(View.GONE);
                    tianjia_tv.setVisibility(View.GONE);
                }
                nameEt.setText(realname);
                cardEt.setText(idcard);
                phoneEt.setText(phone);
                // option, the type label and the school are taken together only when title_s is
                // non-empty; otherwise option keeps its default 0.
                if (ObjectUtils.isNotEmpty(dataBean.getTitle_s())) {
                    option = dataBean.getTitle();
                    typeTv.setText(dataBean.getTitle_s());
                    String resource = dataBean.getSname();
                    schoolEt.setText(resource);
                }
                pic_data = dataBean.getPic_data();
                // A null list becomes an empty one so later uploads can append to it and the size
                // limit can be checked.
                if (pic_data == null) {
                    pic_data = new ArrayList<>();
                }
                if (ObjectUtils.isNotEmpty(pic_data)) {
                    for (ArtistPageDataDto.DataBean.PicDataBean picBean : pic_data) {
                        stringList.add(picBean.getUrl());
                    }
                    // Existing picture URLs seed stringList and the horizontal list.
                    renderRcv(pic_data);
                }

                List<ArtistPageDataDto.DataBean.PicBean> pics = dataBean.getPics();
                if (ObjectUtils.isNotEmpty(pics)) {
                    // Entry 0 fills the front view and frontPath, and entry 1 the back view and
                    // oppPath. A resubmission therefore passes the path checks in submitData
                    // without new photos.
                    String path = pics.get(0).getUrl();
                    String url = pics.get(1).getUrl();
                    frontPath = path;
                    oppPath = url;
                    Glide.with(this).load(path).into(frontIv);
                    Glide.with(this).load(url).into(oppIv);
                }
            }
        }

    }


    /**
     * 渲染证书
     *
     * @param picData
     */
    private void renderRcv(List<ArtistPageDataDto.DataBean.PicDataBean> picData) {
        // Builds a fresh adapter, passing state along, and a horizontal LinearLayoutManager on
        // each call. An empty list leaves the RecyclerView as it was.
        if (ObjectUtils.isNotEmpty(picData)) {
            zhengshuAdapter = new ArtistVerfyTwoAdapter(this, picData, state);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            //set layout manager
            pic_rcv.setLayoutManager(mLayoutManager);
            //set adapter
            pic_rcv.setAdapter(zhengshuAdapter);
        }
    }

    private void reviewOk() {
        // Used instead of submitData in state 4. The reply comes back as a what=130 message. If
        // the call throws, obj stays null, the handler skips the status check and only dismisses
        // the dialog.
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 130;
                try {
                    message.obj = ((Quareto) getApplicationContext()).getCertification().reviewOk();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uiHandler.sendMessage(message);
            }
        }).start();

    }

    private void alertList() {
        // Shows each option's code in a dialog. The picked index selects the same entry from
        // options, whose key becomes option. With no page data or no options, nothing opens.
        if (ObjectUtils.isNotEmpty(artistPageDataDto)) {
            final List<ArtistPageDataDto.Options> options = artistPageDataDto.getOptions();
            if (ObjectUtils.isEmpty(options)) return;

            final String[] strings = new String[options.size()];
            for (int i = 0; i < options.size(); i++) {
                ArtistPageDataDto.Options o = options.get(i);
                int key = o.getKey();
                String code = o.getCode();
                strings[i]=code;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(ArtistVerfyActivity.this);
            builder.setTitle("选择").setItems(strings, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The 'which' argument contains the index position
                    // of the selected item
                    typeTv.setText(strings[which]);
                    ArtistPageDataDto.Options options1 = options.get(which);
                    // For example, picking the second code sets option to the second entry's key.
                    // Any key other than 0 lets submitData accept an empty school.
                    option = options1.getKey();
                }
            });
            builder.show();
        }


    }

    private void submitData() {
        // Trims the four inputs into fields the worker thread reads later. Checks run in the order
        // name, phone, ID number, school, front image, back image, and stop at the first failure
        // with a toast.
        school = schoolEt.getText().toString().trim();
        name = nameEt.getText().toString().trim();
        phone = phoneEt.getText().toString().trim();
        card = cardEt.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showShort("请填写姓名");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请填写手机号码");
            return;
        }
        if (StringUtils.isEmpty(card)) {
            ToastUtils.showShort("请填写身份证号");
            return;
        }
        // School is required only while option is 0.
        if (StringUtils.isEmpty(school) && option == 0) {
            ToastUtils.showShort("请填写学校或协会");
            return;
        }
        if (StringUtils.isEmpty(frontPath)){
            ToastUtils.showShort("请拍摄正面图像");
            return;
        }
        if (StringUtils.isEmpty(oppPath)){
            ToastUtils.showShort("请拍摄背面图像");
            return;
        }

        List<String> list=new ArrayList<String>();
        final StringBuffer sb=new StringBuffer();
        // Joins the non-zero picture attach ids, each followed by a comma. Ids 12, 0 and 15 give
        // "12,15,".
        if (ObjectUtils.isNotEmpty(pic_data)) {
            for (ArtistPageDataDto.DataBean.PicDataBean picDataBean : pic_data) {
                int attach_id = picDataBean.getAttach_id();
                if (attach_id != 0) {
                    sb.append(attach_id);
                    sb.append(",");
                }
            }
        }
        // Card ids come from uploads made on this screen, joined as the front id then the back id;
        // 31 and 32 give "31,32".
        final String identity_imgs = attach_id_one + "," + attach_id_two;
        if (smallDialog != null) {
            smallDialog.show();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                // The reply comes back as a what=405 message. A thrown call leaves obj null, which
                // the handler reports as an upload failure.
                message.what = 405;
                try {
                    message.obj = ((Quareto) getApplicationContext()).getCertification().doArtis(name, card, phone, identity_imgs, option, school, sb.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uiHandler.sendMessage(message);
            }
        }).start();
    }

    private void initView() {
        tips_rl = (RelativeLayout) findViewById(R.id.tips_rl);
        nor_rl1 = (RelativeLayout) findViewById(R.id.nor_rl1);
        nor_tv_cankao = (TextView) findViewById(R.id.nor_tv_cankao);
        tianjia_tv= (TextView) findViewById(R.id.tianjia_tv);
        sub_bot_tv = (TextView) findViewById(R.id.sub_tv);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        typeTv = (TextView) findViewById(R.id.type_tv);
        nor_iv1 = (ImageView) findViewById(R.id.nor_iv1);
        nor_iv2 = (ImageView) findViewById(R.id.nor_iv2);

        ImageView back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView submit_tv = (TextView) findViewById(R.id.submit_tv);
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // submit_tv and submit_rl share this rule: state 4 confirms, and any other state
                // submits the form.
                if (state == 4) {
                    reviewOk();
                } else {
                    submitData();
                }
            }
        });

        addIv = (ImageView) findViewById(R.id.add_pic_iv);
        addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picture chooser with a null ViewBody; its picks upload through
                // loadFaceThread.
                photo(view, null);
            }
        });

        pic_rcv = (RecyclerView) findViewById(R.id.pic_rcv);
        tips_tv = (TextView) findViewById(R.id.tips_tv);
        nameEt = (EditText) findViewById(R.id.name_et);
        cardEt = (EditText) findViewById(R.id.card_et);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        schoolEt = (EditText) findViewById(R.id.school_et);
        moreRl = (LinearLayout) findViewById(R.id.more_ll);

        typeRl = (RelativeLayout) findViewById(R.id.type_rl);
        typeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertList();
            }
        });

        refuseRl = (RelativeLayout) findViewById(R.id.refuse_rl);
        frontIv = (ImageView) findViewById(R.id.image_person_just);

        frontIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selet must be set before the chooser opens, because UIHandler reads it when the
                // upload reply arrives to pick the side that gets the id.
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
        submit_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state == 4) {
                    reviewOk();
                } else {
                    submitData();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the pixels of the last picked picture once the screen is destroyed.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    private void addMoreLl(ViewBody viewBody) {
        // Inflates a picture row into moreRl and records it in viewBodies with agent id and view
        // tag 0. A null or empty ViewBody is replaced by a new one, and tapping the row's image
        // opens the picture chooser with it.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_artist, null);
        moreRl.addView(view);
        final ImageView imageView = (ImageView) view.findViewById(R.id.add_pic_iv);
        if (ObjectUtils.isEmpty(viewBody)){
            viewBody =new ViewBody();
        }
        viewBody.setAgent_id(0);
        viewBody.setImageView(imageView);
        view.setTag(imageView);
        viewBody.setViewTag(0);
        viewBody.setLinearLayout(view);
        viewBodies.add(viewBody);
        final ViewBody finalViewBody = viewBody;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photo(view, finalViewBody);
            }
        });
    }


    /**
     * 上传身份证照片的线程
     */
    private void loadCard() {
        // Uploads the bitmap together with the file at selectPath. obtainMessage leaves what at 0,
        // and arg1 5 sends the reply to the card branch of UIHandler. An ApiException leaves obj
        // null, so the handler only dismisses the dialog.
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                final Message message = uiHandler.obtainMessage();
                message.arg1 = 5;
                Object data = null;
                try {
                    data = app.getApi().uploadRegisterFaceUid(bitmap, new File(selectPath));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = data;
                uiHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 上传证书图片的线程
     */
    private void loadFaceThread() {
        smallDialog.show();
        // The path is recorded before the upload result is known.
        pathList.add(selectPath);

        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                final Message message = uiHandler.obtainMessage();
                // Same upload call as loadCard; arg1 UPLOAD_FACE routes the reply to the picture
                // branch instead.
                message.arg1 = UPLOAD_FACE;
                Object data = null;
                try {
                    data = app.getApi().uploadRegisterFaceUid(bitmap, new File(selectPath));
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = data;
                uiHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("andkkk", "onActivityResult: " + data);
        // Cancelled picks are ignored entirely, and super.onActivityResult is reached only for
        // successful results.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 100 is the card album pick from photo(View). Only the first selected
                // path is used.
                case 100:
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    if (paths != null && paths.size() > 0) {
                        selectPath = paths.get(0);
                        // The file is decoded and passed through phoneZoom.comp. The bitmap it
                        // returns is the one uploaded and later shown.
                        bitmap = BitmapFactory.decodeFile(selectPath);
                        bitmap = phoneZoom.comp(bitmap);
                        // selet was set by the tapped card image before the chooser opened. The
                        // side's path is recorded when its upload succeeds.
                        loadCard();
                    }
                    break;
                // Request 110 is the card camera capture. The image is read from path, which was
                // set before the camera started.
                case 110:
                    selectPath = path;
                    bitmap = BitmapFactory.decodeFile(path);
                    bitmap = phoneZoom.comp(bitmap);
                    loadCard();
                    break;
                // Requests 156 and 155 are the album and camera picks for the extra pictures, and
                // they upload through loadFaceThread instead of loadCard.
                case 156://相册
                    List<String> paths2 = data.getStringArrayListExtra("select_result");
                    if (paths2 != null && paths2.size() > 0) {
                        selectPath = paths2.get(0);
                        bitmap = BitmapFactory.decodeFile(selectPath);
                        bitmap = phoneZoom.comp(bitmap);
                        loadFaceThread();
                    }
                    break;
                case 155://拍摄
                    selectPath = path;
                    bitmap = BitmapFactory.decodeFile(path);
                    bitmap = phoneZoom.comp(bitmap);
                    loadFaceThread();
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Routes each reply by what (130, 405, 816, 1) or by arg1 (5, UPLOAD_FACE). Messages built
     * with new Message() keep arg1 at 0, and those from obtainMessage here keep what at 0, so each
     * reply sent from this screen matches one branch.
     */
    class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 130 && msg.obj != null) {
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    int result = jsonObject.getInt("status");
                    // Status 0 counts as success and closes the screen. Any other status leaves it
                    // open without a message.
                    if (result == 0) {
                        Toast.makeText(ArtistVerfyActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ArtistVerfyActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                }
            }
            if (msg.arg1 == 5 && msg.obj != null) {
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    int result = jsonObject.getInt("status");
                    // Status 0 closes the screen; any other status is read as upload data. After a
                    // tap on the back image, selet is 2, so the id goes to attach_id_two, the
                    // local path to oppPath and the bitmap to oppIv.
                    if (result == 0) {
                        Toast.makeText(ArtistVerfyActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        faceUrl = jsonObject.getJSONObject("data").getString("picurl");
                        faceWidth = jsonObject.getJSONObject("data").getString("picwidth");
                        faceHeight = jsonObject.getJSONObject("data").getString("picheight");

                        if (selet == UPLOAD_PHOTO_ONE) {
                            attach_id_one = jsonObject.getJSONObject("data").getString("attach_id");
                            frontPath = selectPath;
                            just = true;
                            frontIv.setImageBitmap(bitmap);
                        } else if (selet == UPLOAD_PHOTO_TWO) {
                            attach_id_two = jsonObject.getJSONObject("data").getString("attach_id");
                            oppPath = selectPath;
                            anti = true;
                            oppIv.setImageBitmap(bitmap);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ArtistVerfyActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                }
            }

            if (msg.arg1 == UPLOAD_FACE) {
                if (msg.obj != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        int result = jsonObject.getInt("status");
                        if (result == 0) {
                            Toast.makeText(ArtistVerfyActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            faceUrl = jsonObject.getJSONObject("data").getString("fullpicurl");
                            faceWidth = jsonObject.getJSONObject("data").getString("picwidth");
                            faceHeight = jsonObject.getJSONObject("data").getString("picheight");
                            attach_id = jsonObject.getJSONObject("data").getString("attach_id");
                            // The uploaded picture becomes a PicDataBean whose int attach_id
                            // submitData later joins into the picture id list.
                            ArtistPageDataDto.DataBean.PicDataBean picDataBean = new ArtistPageDataDto.DataBean.PicDataBean();
                            picDataBean.setAttach_id(Integer.parseInt(attach_id));
                            picDataBean.setUrl(faceUrl);
                            pic_data.add(picDataBean);

                            //证书
                            if (ObjectUtils.isNotEmpty(pic_data)) {
                                stringList.add(faceUrl);
                                renderRcv(pic_data);
                            }else {
                                stringList.add(faceUrl);
                                renderRcv(pic_data);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ArtistVerfyActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                    }
                }
            }
            // Fills the form from an ArtistReponse. verifyState 3 shows refuseRl. The first artist
            // entry sets option and the type label from title, with 0 and 1 kept and any other
            // value mapped to 2, and also sets the school. The first base entry sets name, ID
            // number and phone. Parse errors are only logged.
            if (msg.what == 816) {
                if (ObjectUtils.isNotEmpty(smallDialog)) {
                    smallDialog.dismiss();
                }
                if (msg.obj != null) {
                    try {
                        ArtistReponse artistReponse = JSON.parseObject(msg.obj.toString(), ArtistReponse.class);
                        if (ObjectUtils.isNotEmpty(artistReponse)) {
                            List<ArtistReponse.ArtistBean> artist = artistReponse.getArtist();
                            List<ArtistReponse.BaseBean> base = artistReponse.getBase();
                            artistReponse.getTitleOptions();
                            int verifyState = artistReponse.getVerifyState();
                            if (verifyState == 3) {
                                refuseRl.setVisibility(View.VISIBLE);
                            }
                            if (ObjectUtils.isNotEmpty(artist)) {
                                ArtistReponse.ArtistBean artistBean = artist.get(0);
                                int title = artistBean.getTitle();
                                if (title == 0) {
                                    option = 0;
                                    typeTv.setText("无");
                                } else if (title == 1) {
                                    typeTv.setText("书协");
                                    option = 1;
                                } else {
                                    option = 2;
                                    typeTv.setText("美协");
                                }
                                String sname = artistBean.getSname();
                                schoolEt.setText(sname);
                            }
                            if (ObjectUtils.isNotEmpty(base)) {
                                ArtistReponse.BaseBean baseBean = base.get(0);
                                baseBean.getGroup();
                                String idcard = baseBean.getIdcard();
                                String phone = baseBean.getPhone();
                                String realname = baseBean.getRealname();
                                baseBean.getReason();
                                nameEt.setText(realname);
                                cardEt.setText(idcard);
                                phoneEt.setText(phone);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Gson parses the submit reply and its msg is always toasted. Status 0 posts a
            // RefrenshEvent(true) on the default EventBus before closing. A null obj shows the
            // failure toast.
            if (msg.what == 405) {
                if (msg.obj != null) {
                    try {
                        Gson gson = new Gson();
                        ReposnseBody reposnseBody = gson.fromJson(msg.obj.toString(), ReposnseBody.class);
                        if (ObjectUtils.isNotEmpty(reposnseBody)) {
                            ToastUtils.showShort(reposnseBody.getMsg());
                            if (reposnseBody.getStatus() == 0) {
                                EventBus.getDefault().post(new RefrenshEvent(true));
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ArtistVerfyActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ArtistVerfyActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                }
            }
            // Fills name, phone and ID number from the first data entry. obj is not checked for
            // null, so a null throws inside the try and ends in the failure toast.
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
                            nameEt.setText(realname);
                            phoneEt.setText(phone);
                            cardEt.setText(idcard);
                            baseSecondDataPeponse.getReason();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ArtistVerfyActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                }

            }
            // Runs after the branches, so a handled reply closes the wait dialog even when its obj
            // is null.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
        }
    }

    /**
     * Chooser for the card images. Item 0 opens a single-pick album with request 100, item 1
     * starts the camera writing to a new file with request 110, and item 2 closes the popup.
     */
    private void photo(View view) {

        final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l) {
                Intent intent = null;
                switch (i) {
                    case 0:
                        intent = new Intent(ArtistVerfyActivity.this, MultiImageSelectorActivity.class);
                        // 是否显示调用相机拍照
                        intent.putExtra("show_camera", false);
                        // 最大图片选择数量
                        intent.putExtra("max_select_count", 1);
                        // 设置模式
                        intent.putExtra("select_count_mode", 1);
                        // 默认选择
                        intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                        startActivityForResult(intent, 100);
                        break;
                    case 1:
                        intent = new android.content.Intent("android.media.action.IMAGE_CAPTURE");
                        // The millisecond timestamp gives each capture its own file name.
                        String fileName = System.currentTimeMillis() + ".jpg";
                        try {
                            // If no file path can be made, the exception is logged and the camera
                            // does not start.
                            path = ImageUtil.saveFilePaht(fileName);
                            Uri uri = Uri.fromFile(new File(path));
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    uri);
                            intent.putExtra("orientation", 0);
                            intent.putExtra("return-data", true);
                            startActivityForResult(intent, 110);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                    default:
                        builder.dimss();
                        break;
                }
            }
        });
        List<String> items = new ArrayList<String>();
        items.add("本地");
        items.add("拍照");
        items.add("取消");
        builder.create(items);
    }

    /**
     * 选择证书图片,最多九张
     *
     * @param view
     * @param viewBody
     */
    private void photo(View view, ViewBody viewBody) {
        // Same chooser for the extra pictures, using requests 156 and 155. It counts loaded and
        // uploaded entries alike: with nine in pic_data it only shows a toast, and with eight one
        // more pick is allowed.
        if (ObjectUtils.isNotEmpty(pic_data) && pic_data.size() >= 9) {
            ToastUtils.showShort("最多只能上传九张证书");
            return;
        }
        final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l) {
                Intent intent = null;
                switch (i) {
                    case 0:
                        intent = new Intent(ArtistVerfyActivity.this, MultiImageSelectorActivity.class);
                        // 是否显示调用相机拍照
                        intent.putExtra("show_camera", false);
                        // 最大图片选择数量
                        intent.putExtra("max_select_count", 1);
                        // 设置模式
                        intent.putExtra("select_count_mode", 1);
                        // 默认选择
                        intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                        startActivityForResult(intent, 156);
                        break;
                    case 1:
                        intent = new android.content.Intent("android.media.action.IMAGE_CAPTURE");
                        String fileName = System.currentTimeMillis() + ".jpg";
                        try {
                            path = ImageUtil.saveFilePaht(fileName);
                            Uri uri = Uri.fromFile(new File(path));
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    uri);
                            intent.putExtra("orientation", 0);
                            intent.putExtra("return-data", true);
                            startActivityForResult(intent, 155);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                    default:
                        builder.dimss();
                        break;
                }
            }
        });
        List<String> items = new ArrayList<String>();
        items.add("本地");
        items.add("拍照");
        items.add("取消");
        builder.create(items);
    }
}
