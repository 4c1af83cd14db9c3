/*
 * Lets a user ask for a refund on one order. They choose whether the goods arrived, pick a reason
 * from a wheel picker, enter an amount no higher than the order total, attach up to three photos,
 * and submit. Order number, seller id, total and title come from the launching Intent's extras in
 * onCreate. Each photo is picked from the gallery or the camera, passed through PhoneZoom,
 * uploaded on a worker thread, and its returned attach id is stored for its slot by UIHandler.
 * Submitting calls the shop API on another thread, and TaskHandler reads the JSON reply, returning
 * result code 1 and closing on success.
 */
package com.quareto.sociax.t4.android.shop;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.quareto.sociax.myorder.view.MyOrderActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.picker.OptionPicker;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.util.PhoneZoom;
import com.quareto.sociax.t4.android.widget.WheelView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.unit.ImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityApplyAftermarket extends QuaretoAbscractActivity {
    public Bitmap bitmap = null;
    private PhoneZoom phoneZoom = new PhoneZoom();
    /**
     * Tag put in msg.arg1 so UIHandler knows the message holds an upload reply; loadFaceThread is
     * the only sender.
     */
    public int UPLOAD_FACE = 4;
    /**
     * Attach ids returned by the upload for the three photo slots; a slot never uploaded stays 0
     * and is still sent. photo holds which slot, 1 to 3, the next upload result belongs to.
     */
    private int attach_id_one, attach_id_two, attach_id_three, photo = 0;
    private String selectPath, path, faceUrl, faceWidth, faceHeight, sex, sn, total_money;
    private Boolean photo_one = false, photo_two = false, photo_three = false;
    private int s_id;
    /**
     * Order total and last parsed refund amount, both set by the second amount watcher and
     * compared in the submit listener.
     */
    private float max, input;
    private RelativeLayout rl_refund_cause, rl_aftermarket_noreceiving, rl_aftermarket_receiving, rl_price_inport;
    private ImageView btn_menu, image_aftermarket_noreceiving, image_aftermarket_receiving, image_aftermarket_one,
            image_aftermarket_two, image_aftermarket_three;
    private EditText ed_refund_money, ed_apply_aftermarket;
    private TextView tv_refund_cause, tv_refund_money, tv_submit, tv_center;
    private SmallDialog smallDialog;
    private UIHandler uiHandler;
    /**
     * Delivery case chosen: 1 for not received, 2 for received; it picks which reason list the
     * picker shows.
     */
    private int payment;
    /**
     * Result code handed back to the caller when the refund request succeeds.
     */
    private final int AFTERMARKET_ON = 1;
    private final int AFTERMARKET = 2;

    /**
     * Selects the not-received case: the refund is fixed to the full order total and the field is
     * locked. setText fires the amount watchers first, which hide tv_refund_money and set max and
     * input to the total, so the label is made visible again afterwards to show it cannot be
     * changed. The reason resets to its placeholder, which the submit check treats as no reason
     * chosen.
     */
    private void weishoudao() {
        image_aftermarket_noreceiving.setImageResource(R.drawable.img_selected);
        image_aftermarket_receiving.setImageResource(R.drawable.img_noselected);
        payment = 1;

        ed_refund_money.setText(total_money);
        ed_refund_money.setEnabled(false);
        tv_refund_money.setText("不可更改");
        tv_refund_money.setVisibility(View.VISIBLE);
        rl_price_inport.setVisibility(View.VISIBLE);
        tv_refund_cause.setText("请选择退款原因");
    }

    // 申请售后
    public void getAllMedals() {
        // Runs the network request off the main thread; the reply goes back through mHandler so
        // the views are only touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // 申请售后结果的消息标识
                msg.what = 328;

                try {
                    // Sends seller id, order number, a fixed "1", the typed amount, the three
                    // attach ids joined with "|", the description and the chosen reason. With only
                    // the first photo uploaded as id 57, the ids argument is "57|0|0".
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi()
                            .getDealWithRefound(s_id, sn, "1", ed_refund_money.getText().toString(),
                                    String.valueOf(attach_id_one) + "|" + String.valueOf(attach_id_two) + "|" + String.valueOf(attach_id_three),
                                    ed_apply_aftermarket.getText().toString(), String.valueOf(tv_refund_cause.getText())
                            );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the API call throws, msg.obj stays null. The handler then shows a failure
                // message and the screen stays open.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Created with the activity on the main thread, so its messages are handled there.
     */
    private TaskHandler mHandler = new TaskHandler();

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 328:
                    // Status 0 is success; status 1 shows the server's msg text and keeps the
                    // screen open; any other status, or a reply that is not valid JSON, shows
                    // nothing.
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status = jsonObject.getInt("status");
                            if (status == 0) {

                                Toast.makeText(ActivityApplyAftermarket.this, "退款申请提交成功", Toast.LENGTH_LONG).show();
// 退款申请成功
                                Intent intent = new Intent();
                                intent.setClass(ActivityApplyAftermarket.this, MyOrderActivity.class);
                                // The caller receives result code 1 with an intent naming
                                // MyOrderActivity.
                                setResult(AFTERMARKET_ON, intent);
                                finish();
                            } else if (status == 1) {
                                String msgStr = jsonObject.getString("msg");
                                Toast.makeText(ActivityApplyAftermarket.this, msgStr, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(ActivityApplyAftermarket.this, "退款申请提交失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and listeners are bound before the extras are read, since weishoudao at the end
        // writes into those views.
        super.onCreateNoTitle(savedInstanceState);
        init();
        initListener();
        // The bundle is read without a null check, so the launching Intent must carry extras with
        // order_sn, seller_id, total_money and title.
        Bundle bundle = getIntent().getExtras();
        sn = bundle.getString("order_sn");
        s_id = bundle.getInt("seller_id");
        total_money = bundle.getString("total_money");
        String center = bundle.getString("title");
        tv_center.setText(center);
        // Shown while a photo uploads and dismissed by UIHandler after the reply.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        uiHandler = new UIHandler();
        // Starts in the not-received case, so payment is already 1 when the reason picker first
        // opens.
        weishoudao();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_aftermarket;
    }

    //初始化控件属性
    private void init() {
        rl_refund_cause = (RelativeLayout) findViewById(R.id.rl_refund_cause);
        rl_aftermarket_noreceiving = (RelativeLayout) findViewById(R.id.rl_aftermarket_noreceiving);
        rl_aftermarket_receiving = (RelativeLayout) findViewById(R.id.rl_aftermarket_receiving);
        image_aftermarket_receiving = (ImageView) findViewById(R.id.image_aftermarket_receiving);
        image_aftermarket_noreceiving = (ImageView) findViewById(R.id.image_aftermarket_noreceiving);
        tv_refund_cause = (TextView) findViewById(R.id.tv_refund_cause);
        tv_refund_money = (TextView) findViewById(R.id.tv_refund_money);
        ed_refund_money = (EditText) findViewById(R.id.ed_refund_money);
        image_aftermarket_one = (ImageView) findViewById(R.id.image_aftermarket_one);
        image_aftermarket_two = (ImageView) findViewById(R.id.image_aftermarket_two);
        image_aftermarket_three = (ImageView) findViewById(R.id.image_aftermarket_three);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        ed_apply_aftermarket = (EditText) findViewById(R.id.ed_apply_aftermarket);
        tv_center = (TextView) findViewById(R.id.tv_center);
        btn_menu = (ImageView) findViewById(R.id.btn_menu);
        rl_price_inport = (RelativeLayout) findViewById(R.id.rl_price_inport);

    }

    private void initListener() {
        //返回
        btn_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 未收到货
        rl_aftermarket_noreceiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weishoudao();

            }
        });

        // 已收到货
        rl_aftermarket_receiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects the received case: the amount is cleared and editable, with the hint
                // showing the maximum, such as "最高99.00" for a total of 99.00. Clearing the text
                // fires the first watcher, which shows the hint again; max and input keep their
                // last values until a new amount is typed.
                image_aftermarket_noreceiving.setImageResource(R.drawable.img_noselected);
                image_aftermarket_receiving.setImageResource(R.drawable.img_selected);
                payment = 2;

                ed_refund_money.setText("");
                ed_refund_money.setEnabled(true);
                tv_refund_money.setText("最高" + total_money);
                rl_price_inport.setVisibility(View.VISIBLE);
                tv_refund_cause.setText("请选择退款原因");
            }
        });

        // 退款原因
        rl_refund_cause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each case offers its own reason list; the picked text replaces the placeholder
                // in tv_refund_cause, which the submit listener checks.
                OptionPicker picker = null;
                String[] items1 = {"其它原因", "不喜欢/不想要", "未按约定时间发货", "快递/物流一直未送到", "快递/物流无跟踪记录"};
                String[] items2 = {"其它原因", "包装/商品破损/污渍", "未按约定时间发货"};
                if (payment != 0) {
                    if (payment == 1) {
                        picker = new OptionPicker(ActivityApplyAftermarket.this, items1);
                    } else if (payment == 2) {
                        picker = new OptionPicker(ActivityApplyAftermarket.this, items2);
                    }
                    picker.setOffset(3);
                    picker.setSelectedIndex(0);
                    picker.setTextSize(16);
                    picker.setLineConfig(new WheelView.LineConfig(0.0F));
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tv_refund_cause.setText(item);
                        }
                    });
                    picker.show();
                }
            }
        });
// 退款金额输入
        ed_refund_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the hint label only while the field is empty.
                if (s.length() > 0) {
                    tv_refund_money.setVisibility(View.GONE);
                } else {
                    tv_refund_money.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        //退款金额
        ed_refund_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Re-parses the total on each edit, then the amount. Text that is not a number
                // sets input to infinity so the submit check rejects it until corrected. For a
                // total of 50 and an input of 60, the toast warns at once but the value stays;
                // submit then blocks it.
                if (s.length() > 0) {
                    max = Float.parseFloat(total_money);
                    try {
                        input = Float.parseFloat(s.toString());
                    } catch (NumberFormatException e) {
                        input = Float.POSITIVE_INFINITY;
                        return;
                    }
                    //退款金额不能超过订单总金额
                    if (input > max) {
                        Toast.makeText(ActivityApplyAftermarket.this, "请输入小于或等于" + total_money + "的退款金额", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });


        // 图片上传
        image_aftermarket_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // photo is set right after the chooser opens, before any result can return, so
                // onActivityResult and UIHandler store the upload in this slot.
                imageload(view);
                photo = 1;
            }
        });

        image_aftermarket_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageload(view);
                photo = 2;
            }
        });

        image_aftermarket_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageload(view);
                photo = 3;
            }
        });


// 提交
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: a reason must be picked, the amount must not be empty, and
                // it must not exceed the total. The negated comparison lets an equal amount
                // through, such as 50 against a total of 50.
                if (tv_refund_cause.getText().toString().equals("请选择退款原因")) {
                    Toast.makeText(ActivityApplyAftermarket.this, "请选择退款原因", Toast.LENGTH_LONG).show();
                } else if (!ed_refund_money.getText().toString().equals("")) {
                    if (!(input > max)) {
                        getAllMedals();
                    } else {
                        Toast.makeText(ActivityApplyAftermarket.this, "请输入小于或等于" + total_money + "的退款金额", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ActivityApplyAftermarket.this, "请输入退款金额", Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    /**
     * 图片加载
     */
    private void imageload(View view) {
        // Shows a three-item menu: position 0 opens the gallery picker for one image without its
        // camera, position 1 launches the camera, and the cancel item only dismisses.
        final PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(view.getContext());
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent;
                switch (position) {
                    case 0:
                        intent = new Intent(ActivityApplyAftermarket.this, MultiImageSelectorActivity.class);
                        intent.putExtra("max_select_count", 1);
                        intent.putExtra("show_camera", false);
                        intent.putExtra("select_count_mode", 1);
                        intent.putStringArrayListExtra("default_list", new ArrayList<String>());
                        // Request code 156 marks a gallery pick in onActivityResult.
                        startActivityForResult(intent, 156);
                        break;
                    case 1:

                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 照片命名
                        String fileName = System.currentTimeMillis() + ".jpg";
                        try {
                            path = ImageUtil.saveFilePaht(fileName);
                            Uri cameraUri = Uri.fromFile(new File(path));
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                            intent.putExtra("orientation", 0);
                            intent.putExtra("return-data", true);// 返回bitmap对象
                            startActivityForResult(intent, 155);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        break;

                    default:
                        builder.dimss();
                        break;
                }
            }
        });

        List<String> lists = new ArrayList<String>();
        lists.add("本地");
        lists.add("拍照");
        lists.add("取消");

        builder.create(lists);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled pick leaves the slot unchanged and skips the
        // super call.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 155:
                        selectPath = path;
                        // Decodes the camera file, passes it through phoneZoom.comp, then uploads
                        // it with selectPath set to the same file.
                        bitmap = BitmapFactory.decodeFile(path);
                        bitmap = phoneZoom.comp(bitmap);
                        loadFaceThread();
                        break;
                    case 156:
                        // The selector returns chosen paths under select_result; only the first is
                        // used, as at most one can be chosen.
                        List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                        if (mSelectPath != null && mSelectPath.size() > 0) {
                            selectPath = mSelectPath.get(0);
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
     * 图片上传
     */
    private void loadFaceThread() {
        // The wait dialog is shown on the main thread before the worker starts and closed by
        // UIHandler on any reply, including failure.
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getApplication();
                Message msg = uiHandler.obtainMessage();
                msg.arg1 = UPLOAD_FACE;
                try {
                    // Uploads both the bitmap and its file; an ApiException leaves msg.obj null,
                    // which UIHandler answers only by closing the dialog.
                    msg.obj = application.getApi().uploadRegisterFaceUid(bitmap, new File(selectPath));
                } catch (ApiException e) {
                    e.printStackTrace();
                    msg.obj = null;
                }
                uiHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Returns no title text; the visible title is set on tv_center from the title extra in
     * onCreate.
     */
    @Override
    public String getTitleCenter() {
        return null;
    }

    class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only upload replies are parsed. A status of 0 shows the upload_false message; any
            // other status reads picurl, picwidth, picheight and attach_id from data. attach_id
            // goes into the slot named by photo, and that slot's image shows the processed bitmap.
            // A reply that is not valid JSON or lacks a key also shows upload_false.
            if (msg.arg1 == UPLOAD_FACE) {
                if (msg.obj != null) {
                    try {
                        final JSONObject json = new JSONObject(msg.obj.toString());
                        if (json.getInt("status") == 0) {
                            Toast.makeText(ActivityApplyAftermarket.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                        } else {
                            faceUrl = json.getJSONObject("data").getString("picurl");
                            faceWidth = json.getJSONObject("data").getString("picwidth");
                            faceHeight = json.getJSONObject("data").getString("picheight");
                            switch (photo) {
                                case 1:

                                    attach_id_one = Integer.parseInt(json.getJSONObject("data").getString("attach_id"));
                                    photo_one = true;
                                    image_aftermarket_one.setImageBitmap(bitmap);

                                    break;
                                case 2:
                                    attach_id_two = Integer.parseInt(json.getJSONObject("data").getString("attach_id"));
                                    photo_two = true;
                                    image_aftermarket_two.setImageBitmap(bitmap);

                                    break;
                                case 3:
                                    attach_id_three = Integer.parseInt(json.getJSONObject("data").getString("attach_id"));
                                    photo_three = true;
                                    image_aftermarket_three.setImageBitmap(bitmap);
                                    break;
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ActivityApplyAftermarket.this, R.string.upload_false, Toast.LENGTH_LONG).show();
                    }
                }
            }
            // Dismissed for every message this handler receives, whatever the outcome.
            smallDialog.dismiss();
        }
    }
}
