/*
 * Loads a seller's saved after-sale settings (work source, return policy, mounting and logistics)
 * and shows them as read-only labels, then lets the user switch to edit mode, pick each value from
 * a wheel picker and submit. Both network calls run on background threads and post their result to
 * mHandler, using code 345 for the load and 346 for the save. The handler parses the JSON, fills
 * the four choice indexes and labels, and dismisses the wait dialog. The compile flag, applied to
 * the views by compile(), decides whether the bottom button submits the form or unlocks it for
 * editing.
 */
package com.quareto.sociax.t4.android.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.picker.OptionPicker;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.widget.WheelView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.SellerSetSoldClause;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的售后数据设置活动
 */

public class ActivityAfterData extends QuaretoAbscractActivity {

    /**
     * Fetches the saved clause off the UI thread; if the API call throws, msg.obj stays null but
     * the 345 message is still sent, so the handler still dismisses the wait dialog.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 345;
                try {
                    msg.obj = ((Quareto) getApplicationContext())
                            .getShopApi().getSetGetSoldClause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Submits the four current indexes as decimal strings, for example a logisticsChoice of 2 is
     * sent as "2"; as in getAllMedals, a failed call posts a 346 message with a null obj.
     */
    public void getAllMear() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 346;
                try {
                    msg.obj = ((Quareto) getApplicationContext())
                            .getShopApi().getSetSoldClause(String.valueOf(sourceChoice), String.valueOf(returnChoice), String.valueOf(mountChoice), String.valueOf(logisticsChoice));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private RelativeLayout rl_the_source, rl_return_instructions, rl_work_mounting, rl_logistics;
    private TextView tv_the_source, tv_return_instructions, tv_work_mounting, tv_logistics, tv_complete_set;
    private ImageView image_back_one, image_back_two, image_back_three, image_back_four;
    private String[] sourceOptions = new String[]{"艺术家本人授权", "艺术家亲自出售"};
    /**
     * Index into sourceOptions; it stays 0 until the load or a picker sets it, and it must stay
     * within the array bounds because the handler and the submit use it as an array position.
     */
    private int sourceChoice;
    private String[] returnOptions = new String[]{"自收到作品7天内损坏可退换(人为损坏除外)", "不支持退换作品"};
    private int returnChoice;
    private String[] mountOptions = new String[]{"不支持装裱", "已装裱", "未装裱,如需要装裱可与客服联系"};
    private int mountChoice;
    private String[] logisticsOptions = new String[]{"顺丰", "EMS", "中通", "圆通", "申通", "韵达"};
    private int logisticsChoice;
    private SmallDialog smallDialog;
    private int sus;
    private TaskHandler mHandler = new TaskHandler();
    /**
     * True means edit mode; it starts true, so if the load fails or returns a non-zero status the
     * screen simply stays editable.
     */
    private boolean compile = true;

    /**
     * Runs on the looper of the thread that built the activity and so can touch views; it handles
     * only codes 345 and 346 and ignores any other code.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 345:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // A status of 0 means a clause is stored, so the screen is locked to
                            // read-only before the labels are filled from the returned indexes.
                            if (object.getInt("status") == 0) {
                                compile = false;
                                compile();
                                Gson gson = new GsonBuilder().serializeNulls()
                                        .create();
                                SellerSetSoldClause soldClause = gson.fromJson(msg.obj.toString(), SellerSetSoldClause.class);
                                sourceChoice = soldClause.getData().getZply();
                                returnChoice = soldClause.getData().getThsm();
                                mountChoice = soldClause.getData().getZpzb();
                                logisticsChoice = soldClause.getData().getWl();
                                // Each stored index selects its option text directly, for example
                                // a zply of 1 shows sourceOptions[1].
                                tv_the_source.setText(sourceOptions[sourceChoice]);
                                tv_return_instructions.setText(returnOptions[returnChoice]);
                                tv_work_mounting.setText(mountOptions[mountChoice]);
                                tv_logistics.setText(logisticsOptions[logisticsChoice]);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Dismissed whether or not the response parsed, because initview showed the
                    // dialog before this load began.
                    smallDialog.dismiss();
                    break;
                case 346:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            // On success the form goes back to read-only; on a non-zero status or
                            // a null response a failure toast is shown and the flag is left
                            // unchanged, so the user can resubmit.
                            if (object.getInt("status") == 0) {
                                ToastUtils.showLongToast("设置完成");
                                compile = false;
                                compile();
                            } else {
                                ToastUtils.showLongToast("设置失败，请重新提交");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showLongToast("设置失败，请重新提交");
                    }
                    smallDialog.dismiss();
                    break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before listeners are attached to them, so initview has to run
        // first.
        initview();
        initListener();
    }

    private void initview() {
        rl_the_source = (RelativeLayout) findViewById(R.id.rl_the_source);
        rl_return_instructions = (RelativeLayout) findViewById(R.id.rl_return_instructions);
        rl_work_mounting = (RelativeLayout) findViewById(R.id.rl_work_mounting);
        rl_logistics = (RelativeLayout) findViewById(R.id.rl_logistics);
        tv_the_source = (TextView) findViewById(R.id.tv_the_source);
        tv_return_instructions = (TextView) findViewById(R.id.tv_return_instructions);
        tv_work_mounting = (TextView) findViewById(R.id.tv_work_mounting);
        tv_logistics = (TextView) findViewById(R.id.tv_logistics);
        tv_complete_set = (TextView) findViewById(R.id.tv_complete_set);
        image_back_one = (ImageView) findViewById(R.id.image_back_one);
        image_back_two = (ImageView) findViewById(R.id.image_back_two);
        image_back_three = (ImageView) findViewById(R.id.image_back_three);
        image_back_four = (ImageView) findViewById(R.id.image_back_four);
        // The load starts before smallDialog is assigned; this is fine because the handler runs on
        // this same thread and cannot process the 345 reply until onCreate has returned.
        getAllMedals();
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.show();
    }

    private void initListener() {
        rl_the_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument tells pulley which choice field to update: 0 for source, 1 for
                // return, 2 for mounting, 3 for logistics.
                pulley(sourceOptions, tv_the_source, 0);
            }
        });
        rl_return_instructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pulley(returnOptions, tv_return_instructions, 1);
            }
        });
        rl_work_mounting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pulley(mountOptions, tv_work_mounting, 2);
            }
        });
        rl_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pulley(logisticsOptions, tv_logistics, 3);
            }
        });
        tv_complete_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode each label is checked in order (source, return, mounting,
                // logistics) against the placeholder 未设置, and the first unset one picks the toast
                // text; for example, a set source with an unset return policy shows 请设置退换货说明.
                if (compile) {
                    String tstr = "";
                    if (!tv_the_source.getText().toString().equals("未设置")) {
                        if (!tv_return_instructions.getText().toString().equals("未设置")) {
                            if (!tv_work_mounting.getText().toString().equals("未设置")) {
                                if (!tv_logistics.getText().toString().equals("未设置")) {
                                    getAllMear();
                                    smallDialog.show();
                                    // Returning here skips the toast; the dialog shown here is
                                    // dismissed by the handler's 346 case.
                                    return;
                                } else {
                                    tstr = "请选择物流";
                                }
                            } else {
                                tstr = "请设置作品装裱说明";
                            }
                        } else {
                            tstr = "请设置退换货说明";
                        }
                    } else {
                        tstr = "请设置作品来源";
                    }
                    ToastUtils.showLongToast(tstr);
                } else {
                    // In read-only mode the button only unlocks the rows locally, with no network
                    // call.
                    compile = true;
                    compile();
                }
            }
        });
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    public String getTitleCenter() {
        return "货源售后";
    }

    /**
     * Opens a wheel picker over the given options and always starts it at the first entry,
     * whatever the current choice is. The picked position is written to the choice field chosen by
     * index, and the picked text to the label. Only the fields and the label change here; nothing
     * is sent until the complete button is pressed.
     */
    private void pulley(String[] option, final TextView tv, final int index) {

        final OptionPicker picker = new OptionPicker(ActivityAfterData.this, option);
        picker.setOffset(3);
        picker.setSelectedIndex(0);
        picker.setTextSize(16);
        picker.setLineConfig(new WheelView.LineConfig(0));

        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int num, String text) {
                tv.setText(text);
                switch (index) {
                    case 0:
                        sourceChoice = num;
                        break;
                    case 1:
                        returnChoice = num;
                        break;
                    case 2:
                        mountChoice = num;
                        break;
                    case 3:
                        logisticsChoice = num;
                        break;
                }
            }
        });
        picker.show();
    }

    /**
     * Applies the compile flag to the views. When the flag is true, the four rows are enabled, the
     * button reads 完成设置 and the labels use trans_fant_color. When it is false, the rows are
     * disabled, so their picker listeners do not fire, the button reads 编辑 and the labels use
     * weiba_txt.
     */
    private void compile() {
        if (compile) {
            rl_the_source.setEnabled(true);
            rl_return_instructions.setEnabled(true);
            rl_work_mounting.setEnabled(true);
            rl_logistics.setEnabled(true);
            tv_complete_set.setText("完成设置");
            tv_the_source.setTextColor(getResources().getColor(R.color.trans_fant_color));
            tv_return_instructions.setTextColor(getResources().getColor(R.color.trans_fant_color));
            tv_work_mounting.setTextColor(getResources().getColor(R.color.trans_fant_color));
            tv_logistics.setTextColor(getResources().getColor(R.color.trans_fant_color));
        } else {
            rl_the_source.setEnabled(false);
            rl_return_instructions.setEnabled(false);
            rl_work_mounting.setEnabled(false);
            rl_logistics.setEnabled(false);
            tv_complete_set.setText("编辑");
            tv_the_source.setTextColor(getResources().getColor(R.color.weiba_txt));
            tv_return_instructions.setTextColor(getResources().getColor(R.color.weiba_txt));
            tv_work_mounting.setTextColor(getResources().getColor(R.color.weiba_txt));
            tv_logistics.setTextColor(getResources().getColor(R.color.weiba_txt));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activityafterdata;
    }

}
