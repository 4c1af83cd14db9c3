/*
 * Runs the return or refund application form for one order. onCreate reads the order id, shows a
 * wait dialog and fetches the refund options on a background thread. Every network result comes
 * back to TaskHandler on the main thread, keyed by msg.what, or by msg.arg1 for photo uploads. Up
 * to three proof photos each go from imageload to the gallery (156) or the camera (155), then
 * onActivityResult, then loadFaceThread, and the returned attach id lands in the slot held by the
 * photo field. Submit checks the chosen reason and, for type 2 with pickup 1, an address from the
 * address screen, then upRefund sends everything.
 */
package com.quareto.sociax.returngoods.view;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.View;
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
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.returngoods.model.RefundData;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.entity.ExpressDto;
import com.quareto.sociax.t4.android.picker.OptionPicker;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.shop.ActivitySelectAddress;
import com.quareto.sociax.t4.android.temp.SelectImageListener;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.widget.WheelView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.model.ReposnseBody;
import com.quareto.sociax.verify.model.ShangeJiaEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnGoodsApplyActivity extends BaseActivity {
    /**
     * Last decoded and compressed image. loadFaceThread uploads it, and TaskHandler shows it in
     * the slot named by photo once the upload succeeds.
     */
    private Bitmap bitmap;
    /**
     * Absolute path of the last camera shot. onActivityResult copies it into selectPath, which is
     * the file that is actually uploaded.
     */
    private String path;
    private String selectPath;
    private LinearLayout jd_qu_ll;
    private RelativeLayout rl_refund_cause, rl_aftermarket_noreceiving, rl_aftermarket_receiving, rl_price_inport,
            qu_name_rl, qu_address_rl;
    private ImageView image_aftermarket_receiving, image_aftermarket_noreceiving, image_aftermarket_one, image_aftermarket_two, image_aftermarket_three;
    private ImageView btn_menu;
    private TextView tv_refund_cause, tv_refund_money, select_tv, qu_name_tv, qu_phone_tv, qu_address_tv;
    private EditText ed_refund_money, ed_apply_aftermarket, remark_et;
    /**
     * type is 1 or 2 and is set only by the two mode methods; orderid defaults to 0 when the
     * intent has no extra; photo (1 to 3) picks the upload slot; pickup comes from the server.
     * Unfilled attach ids stay 0, so with only slot two uploaded as id 57 the submitted attach_id
     * is "0|57|0".
     */
    private int type, orderid, photo, attach_id_one, attach_id_two, attach_id_three, pickup;
    /**
     * reason holds the server key of the picked reason as a string. It stays null until the picker
     * is used, and while it is null or empty submit shows a prompt instead of sending.
     */
    private String reason, remark, sex, attach_id;
    private boolean photo_one, photo_two, photo_three;
    private List<RefundData.DataBean.ReasonsBean> reasons;
    private SelectImageListener changeListener;
    /**
     * Built during field initialisation on the main thread, so it handles messages on the main
     * Looper and may touch views even though the senders are worker threads.
     */
    private TaskHandler mHandler = new TaskHandler();
    private String faceUrl;
    private String faceWidth;
    private String faceHeight;
    private SmallDialog smallDialog;
    /**
     * Passed as the title extra to the address screen.
     */
    private String addressString = "选择上门取件地址";
    private final int REQUEST_CODE = 1;
    /**
     * Stays empty until the address screen returns resultCode 1. It is sent with every submit and
     * is required only for type 2 with pickup 1.
     */
    private String address_id = "";
    private TextView tv_center;
    ImageView tv_submit;
    /**
     * Upload results are tagged in arg1, not what, so they take the separate branch at the top of
     * handleMessage rather than the switch.
     */
    public int UPLOAD_FACE = 4;
    private PhoneZoom phoneZoom = new PhoneZoom();
    /**
     * Set just before the camera is launched and read back when request 155 returns, so it must
     * survive until that result arrives.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods_apply);
        // Missing extra gives order id 0, which is still sent to the server as "0".
        orderid = getIntent().getIntExtra("order_id",0);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        // Views are bound before initData starts the request, because the handler writes to these
        // views when the response arrives.
        initView();
        initData();
        initListenner();
    }

    /**
     * Switches to type 1: swaps the two radio images, disables the amount field, shows the amount
     * row and hides the pickup row. It also clears reason and restores the prompt text, so after
     * switching the user has to pick a reason again before submit goes through.
     */
    private void weishoudao() {
        type = 1;
        image_aftermarket_noreceiving.setImageResource(R.drawable.img_selected);
        image_aftermarket_receiving.setImageResource(R.drawable.img_noselected);
        ed_refund_money.setEnabled(false);
        tv_refund_money.setVisibility(View.VISIBLE);
        rl_price_inport.setVisibility(View.VISIBLE);
        tv_refund_cause.setText("请选择退款原因");
        reason = null;
        jd_qu_ll.setVisibility(View.GONE);
    }

    /**
     * Binds every view this screen uses; all later code assumes these lookups found their views in
     * the layout.
     */
    private void init() {
        remark_et = findViewById(R.id.remark_et);
        qu_name_rl = findViewById(R.id.qu_name_rl);
        qu_address_rl = findViewById(R.id.qu_address_rl);
        qu_address_tv = findViewById(R.id.qu_address_tv);
        qu_name_tv = findViewById(R.id.qu_name_tv);
        qu_phone_tv = findViewById(R.id.qu_phone_tv);
        select_tv = findViewById(R.id.select_tv);
        rl_refund_cause = findViewById(R.id.rl_refund_cause);
        rl_aftermarket_noreceiving = findViewById(R.id.rl_aftermarket_noreceiving);
        rl_aftermarket_receiving = findViewById(R.id.rl_aftermarket_receiving);
        image_aftermarket_receiving = findViewById(R.id.image_aftermarket_receiving);
        image_aftermarket_noreceiving = findViewById(R.id.image_aftermarket_noreceiving);
        tv_refund_cause = findViewById(R.id.tv_refund_cause);
        tv_refund_money = findViewById(R.id.tv_refund_money);
        ed_refund_money = findViewById(R.id.ed_refund_money);
        image_aftermarket_one = findViewById(R.id.image_aftermarket_one);
        image_aftermarket_two = findViewById(R.id.image_aftermarket_two);
        image_aftermarket_three = findViewById(R.id.image_aftermarket_three);
        tv_submit = findViewById(R.id.tv_submit);
        tv_center = findViewById(R.id.tv_center);
        rl_price_inport = findViewById(R.id.rl_price_inport);
        jd_qu_ll = findViewById(R.id.jd_qu_ll);
    }

    /**
     * Shows a three-entry popup. Entry 0 opens the image selector for a single file without its
     * own camera (request 156), entry 1 takes a photo (request 155), and any other entry dismisses
     * the popup. It returns at once, so the callers set photo after it while the user is still
     * choosing.
     */
    private void imageload(final  View views) {
        PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(views.getContext());
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    Intent intent = new Intent(ReturnGoodsApplyActivity.this, MultiImageSelectorActivity.class);
                    intent.putExtra("max_select_count", 1);
                    intent.putExtra("show_camera", false);
                    intent.putExtra("select_count_mode", 1);
                    intent.putStringArrayListExtra("default_list", new ArrayList<>());
                    startActivityForResult(intent, 156);
                } else if (position == 1) {
                    selectPicFromCamera();
                } else {
                    builder.dimss();
                }
            }
        });
        List<String> textIds = new ArrayList<>();
        textIds.add("本地");
        textIds.add("拍照");
        textIds.add("取消");
        builder.create(textIds);
    }

    /**
     * Takes a photo into a new file. Without external storage, or without a camera permission
     * already granted, it only shows a toast and starts nothing; the permission is checked here
     * but never requested.
     */
    private void selectPicFromCamera() {

        if (!UnitSociax.isExitsSdcard()) {
            Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_LONG).show();
            return;
        }
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            // The folder is created once with mkdir, which creates just this one level under
            // external storage.
            File fileDir = new File(Environment.getExternalStorageDirectory() + "/Zhenji/");
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }

            // 步骤一：创建存储照片的文件
            String path = System.currentTimeMillis() + ".jpg";
            // File name is the current time in milliseconds plus ".jpg", so each shot gets its own
            // file and earlier shots are left in place.
            cameraFile= new File(Environment.getExternalStorageDirectory() + "/Zhenji/" + path);
            // 步骤二：Android 7.0及以上通过 FileProvider 获取文件 Uri
            Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "cn.zhenji.fileprovider", cameraFile) :
                    Uri.fromFile(cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);//输出路径

            startActivityForResult(intent, 155);
        } else {
            Toast.makeText(this, "没有相机权限", Toast.LENGTH_LONG).show();
        }

    }

    private void initListenner() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Submit checks run in order: a missing reason wins first; then type 2 with pickup 1 needs
        // address_id; every other case submits at once. For example, type 1 with reason "3"
        // submits with no address, while type 2 with pickup 1 and no address only shows the
        // address prompt.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = null;
                if (StringUtils.isEmpty(reason)) {
                    message = "请选择退货原因";
                } else if (type == 2 && pickup == 1) {
                    if (!StringUtils.isEmpty(address_id)) {
                        upRefund();
                    } else {
                        message = "请选择地址";
                    }
                } else {
                    upRefund();
                }
                if (message != null) ToastUtils.showShort(message);
            }
        });
        // Each image slot opens the source popup and records its slot number, 1 to 3, so the later
        // upload result knows which slot to fill.
        image_aftermarket_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageload(v);
                photo = 1;
            }
        });
        image_aftermarket_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageload(v);
                photo = 2;
            }
        });
        image_aftermarket_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageload(v);
                photo = 3;
            }
        });
        // Opens the address screen with REQUEST_CODE; the picked address comes back as resultCode
        // 1, handled at the end of onActivityResult.
        jd_qu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ReturnGoodsApplyActivity.this, ActivitySelectAddress.class);
                intent.putExtra("title", addressString);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        rl_refund_cause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReasons();
            }
        });
        rl_aftermarket_receiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouhuo();
            }
        });
        rl_aftermarket_noreceiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weishoudao();
            }
        });
    }

    /**
     * Switches to type 2 and shows the pickup row only when the server set pickup to 1. Unlike the
     * type 1 method it keeps the chosen reason and leaves the amount field's enabled state alone.
     */
    private void shouhuo() {
        type = 2;
        image_aftermarket_noreceiving.setImageResource(R.drawable.img_noselected);
        image_aftermarket_receiving.setImageResource(R.drawable.img_selected);
        // type was just set to 2, so only the pickup value decides the row here.
        if (type == 2 && pickup == 1) {
            jd_qu_ll.setVisibility(View.VISIBLE);
        } else if (type == 2 && pickup != 1) {
            jd_qu_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Loading the form is just the refund-data request; the form fills in when the response is
     * handled.
     */
    private void initData() {
        getRefundData();

    }

    private void initView() {
        init();
    }

    /**
     * 获取退款申请数据
     */

    public void getRefundData() {
        // Shown here and dismissed at the start of handleMessage, which runs for every message,
        // success or failure.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    // The network call runs off the main thread. On any exception obj stays null
                    // and the handler closes the dialog and shows an error.
                    msg.obj = new Api.Express().getRefundData(String.valueOf(orderid));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * 提交退款申请
     */

    public void upRefund() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // The remark is read on the main thread before the worker starts, because views must not
        // be read from the background thread.
        remark = remark_et.getText().toString();
        attach_id = attach_id_one + "|" + attach_id_two + "|" + attach_id_three;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1002;
                try {
                    msg.obj = new Api.Express().upRefund(
                            String.valueOf(orderid),
                            type, reason, attach_id, remark, address_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * Shows the reasons in a wheel picker. It does nothing while reasons is null or empty, for
     * instance before the first response arrives. The picker shows each code, and the picked index
     * maps back into the same list to store its key: with reasons [{key 2, code "A"}], picking
     * index 0 sets reason to "2".
     */
    private void showReasons() {
        if (ObjectUtils.isEmpty(reasons)) return;
        String[] items = new String[reasons.size()];
        for (int i = 0; i < reasons.size(); i++) {
            RefundData.DataBean.ReasonsBean reasonsBean = reasons.get(i);
            items[i] = reasons.get(i).getCode();
        }
        final OptionPicker picker = new OptionPicker(this, items);
        picker.setOffset(3);
        picker.setSelectedIndex(0);
        picker.setTextSize(16);
        picker.setLineConfig(new WheelView.LineConfig(0));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                RefundData.DataBean.ReasonsBean reasonsBean = reasons.get(index);
                reason = reasonsBean.getKey()+"";
                tv_refund_cause.setText(item);

            }
        });
        picker.show();
    }
    /**
     * Uploads the compressed bitmap together with the selected file on a worker thread. An
     * ApiException leaves the result null, which the handler reports as an upload failure. The
     * message comes from obtainMessage, so its what is 0 and only the arg1 branch handles it.
     */
    private void loadFaceThread() {
                    smallDialog.show();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Quareto app = (Quareto) getApplication();
                        Object res = null;
                        Message msg = mHandler.obtainMessage();
                        msg.arg1 = UPLOAD_FACE;
                        try {
                            res = app.getApi().uploadRegisterFaceUid(bitmap, new File(selectPath));

                        } catch (ApiException e) {
                            e.printStackTrace();
                        }
                        msg.obj = res;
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
            if (msg.arg1 == UPLOAD_FACE) {
                if (msg.obj == null) {
                    Toast.makeText(ReturnGoodsApplyActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                } else {
                    try {
                        JSONObject obj1 = new JSONObject(msg.obj.toString());
                        // For uploads a status of 0 means failure, while the refund responses
                        // below treat status 0 as success.
                        float a = obj1.getInt("status");
                        if (a == 0) {
                            Toast.makeText(ReturnGoodsApplyActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                        } else {
                            faceUrl = obj1.getJSONObject("data").getString("picurl");
                            faceWidth = obj1.getJSONObject("data").getString("picwidth");
                            faceHeight = obj1.getJSONObject("data").getString("picheight");
                            // photo picks which attach id, flag and image to fill; a value outside
                            // 1 to 3 stores the URL fields but fills no slot.
                            switch (photo) {
                                case 1:
                                    attach_id_one = Integer.parseInt(obj1.getJSONObject("data").getString("attach_id"));
                                    photo_one = true;
                                    image_aftermarket_one.setImageBitmap(bitmap);
                                    break;
                                case 2:
                                    attach_id_two = Integer.parseInt(obj1.getJSONObject("data").getString("attach_id"));
                                    photo_two = true;
                                    image_aftermarket_two.setImageBitmap(bitmap);
                                    break;
                                case 3:
                                    attach_id_three = Integer.parseInt(obj1.getJSONObject("data").getString("attach_id"));
                                    photo_three = true;
                                    image_aftermarket_three.setImageBitmap(bitmap);
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ReturnGoodsApplyActivity.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                    }
                }
            }


            // Responses for the request codes used on this screen.
            switch (msg.what) {
                case 1001:
                    try {
                        // When the request threw, obj is null. The dialog closes, an error shows
                        // and the form stays as it is.
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            // A non-zero status shows the server message and closes the screen,
                            // before any field is parsed.
                            JSONObject object = new JSONObject(msg.obj.toString());
                            if (object.getInt("status") != 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showToast(object.getString("msg"));
                                finish();
                                return;
                            }
                            // Only the first entry of data is used. If data is empty or a field is
                            // missing, the exception is printed and the form stays unfilled.
                            RefundData refundData = JSON.parseObject(msg.obj.toString(), RefundData.class);
                            RefundData.DataBean listBean = refundData.getData().get(0);
                            reasons = listBean.getReasons();
                            List<RefundData.DataBean.TypesBean> types = listBean.getTypes();
                            pickup = listBean.getPickup();
                            int type = listBean.getType();
                            for (RefundData.DataBean.TypesBean typesBean : types) {
                                typesBean.getKey();
                                typesBean.getCode();
                            }
                            // The server's type picks the starting mode; any value other than 1 is
                            // treated as type 2.
                            if (type == 1) {
                                weishoudao();
                            } else {
                                shouhuo();
                            }

                            // This local type hides the field of the same name. For any value
                            // other than 1, shouhuo has already applied this same pickup
                            // visibility.
                            if (type == 2 && pickup == 1) {
                                jd_qu_ll.setVisibility(View.VISIBLE);
                            } else if (type == 2 && pickup != 1) {
                                jd_qu_ll.setVisibility(View.GONE);
                            }
                            // The refund amount is shown as plain text, not in the editable field.
                            tv_refund_money.setText(listBean.getAmount() + "");
                        } else {
                            com.quareto.sociax.t4.android.video.ToastUtils.showToast("加载失败，请重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Submit result. Status 0 posts a ShangeJiaEvent(true) so EventBus subscribers can
                // react. Any non-null response closes the screen, even one with an error status. A
                // null response keeps the form open for another try.
                case 1002:
                    try {
                        if (ObjectUtils.isNotEmpty(msg.obj)) {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            if (object.getInt("status") != 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showToast(object.getString("msg"));
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showToast("申请提交成功");
                                EventBus.getDefault().post(new ShangeJiaEvent(true));
                            }
                            finish();
                        } else {
                            com.quareto.sociax.t4.android.video.ToastUtils.showToast("提交失败，请重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A non-zero status shows the server message; status 0 does nothing.
                case 1003:
                    try {
                        String content = msg.obj.toString();
                        ReposnseBody body = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                        if (body.getStatus() == 0) {
                        } else {
                            com.quareto.sociax.t4.android.video.ToastUtils.showToast(body.getMsg());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // The text is only parsed as JSON.
                case 1004:
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The text is parsed into an ExpressDto list, which is then walked through.
                case 363:
                    if (msg.obj != null) {
                        try {
                            List<ExpressDto> data = JSON.parseArray(msg.obj.toString(), ExpressDto.class);
                            for (int i = 0; i < data.size(); i++) {
                                ExpressDto dto = data.get(i);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Status 0 shows a success toast and closes the screen; any other status or a null
                // result shows the failure toast and keeps it open.
                case 341:
                    if (msg.obj != null) {
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            int status = obj.getInt("status");
                            if (status == 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("发货成功");
                                finish();
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("发货失败，请重新发货");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("发货失败，请重新发货");
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 155:
                    // Runs only if the camera actually wrote the file. Its path becomes
                    // selectPath, then the image is decoded, compressed and uploaded.
                    if (cameraFile != null) {
                    if (cameraFile != null && cameraFile.exists()) {
                        String path = cameraFile.getAbsolutePath();
                        Uri imageUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "cn.zhenji.fileprovider", new File(path)) :
                                Uri.fromFile(new File(path));
                        this.path = path;
                        selectPath = this.path;
                        bitmap = BitmapFactory.decodeFile(path);
                        bitmap = phoneZoom.comp(bitmap);
                        loadFaceThread();

                    }
                    }
                    break;
                case 156:
                    // Only the first selected path is used, matching the single-image limit set in
                    // imageload.
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    if (paths != null && paths.size() > 0) {
                        selectPath = paths.get(0);
                        bitmap = BitmapFactory.decodeFile(selectPath);
                        bitmap = phoneZoom.comp(bitmap);
                        loadFaceThread();
                    }
                    break;
            }
        }
        if(resultCode == 1){
            // Fills the pickup address rows from the address screen's extras and hides the select
            // prompt. Storing address_id is what lets submit pass for type 2 with pickup 1.
            Bundle bundle= data.getExtras();
            String xingming1=bundle.getString("xingming");
            String dianhua=bundle.getString("dianhua");
            String dizhi=bundle.getString("dizhi");
            address_id = bundle.getString("address_id");
            select_tv.setVisibility(View.GONE);
            qu_name_rl.setVisibility(View.VISIBLE);
            qu_address_rl.setVisibility(View.VISIBLE);
            qu_address_tv.setText(dizhi);
            qu_name_tv.setText(xingming1);
            qu_phone_tv.setText(dianhua);

        }
    }
}
