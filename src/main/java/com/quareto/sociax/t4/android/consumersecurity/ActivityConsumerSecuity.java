/*
 * Shows the deposit screen, whose state comes from four background requests to Api.Vip. Each
 * request runs on a new thread, puts the raw reply (or null if the call threw) in a Message tagged
 * 1014 to 1017, and posts it to the shared TaskHandler. The handler parses the JSON on the main
 * thread and switches between three views: tv_consumer_secuity, li_apply_for and tv_take_out.
 * onCreate binds views and listeners and then asks for the config list, while onResume re-reads
 * the status each time the screen comes back. Withdraw and cancel replies both end with a fresh
 * status read, so the server's answer sets the final layout.
 */
package com.quareto.sociax.t4.android.consumersecurity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.AdapterConsumerPrivilege;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.video.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityConsumerSecuity extends QuaretoAbscractActivity {
    private ImageView image_right;
    private TextView tv_consumer_secuity,tv_explain,tv_take_out,tv_money,tv_apply_for;
    private LinearLayout li_apply_for;
    private AdapterConsumerPrivilege adapterConsumerPrivilege;
    private ListView list_view;
    /**
     * Built during field initialisation, so it binds to the looper of the thread that constructs
     * the activity (the main thread on Android). That is why handleMessage may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * Fetches the deposit status, which is handled as code 1015. If the API call throws, obj stays
     * null but the message is still sent, and the handler then skips parsing.
     */
    public void getAll(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1015;
                Api.Vip vip = new Api.Vip();
                try {
                    message.obj=  vip.getCautionStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }
    /**
     * Sends type to getCautionConfig, and the reply is handled as code 1014, a list of strings
     * under "html". onCreate passes "assets" here.
     */
    public void getAllMedals(final String type){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1014;
                Api.Vip vip = new Api.Vip();
                try {
                    message.obj=  vip.getCautionConfig(type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }
    /**
     * Started from the confirm button of the tv_take_out dialog, and its reply is handled as code
     * 1016.
     */
    public void cautionWithdraw(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1016;
                Api.Vip vip = new Api.Vip();
                try {
                    message.obj=  vip.cautionWithdraw();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }
    /**
     * Started directly by tv_apply_for, and its reply is handled as code 1017.
     */
    public void cautionWithdrawCancel(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1017;
                Api.Vip vip = new Api.Vip();
                try {
                    message.obj=  vip.cautionWithdrawCancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
                switch (msg.what) {
                case 1014:
                    if(msg.obj!=null){
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // Expects "html" to be a JSON array of strings, each shown as one row.
                            // A missing key or a non-array value throws JSONException, which is
                            // caught, and the old adapter stays in place.
                            JSONArray array = jsonObject.getJSONArray("html");
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                list.add(array.getString(i));
                            }
                            // Each 1014 reply builds a fresh adapter that replaces the previous
                            // one.
                            adapterConsumerPrivilege = new AdapterConsumerPrivilege(list);
                            list_view.setAdapter(adapterConsumerPrivilege);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 1015:
                    if(msg.obj!=null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // With status 0 the layout depends on "data". Status 1 gives the same
                            // layout as data 0, and any other status leaves the views unchanged.
                            int status  = jsonObject.getInt("status");
                            if (status == 0) {
                                int data = jsonObject.getInt("data");
                                // For example, data -1 shows only li_apply_for, data 0 shows only
                                // tv_consumer_secuity, and data 3 shows only tv_take_out. A value
                                // like -2 reaches default but fails data > 0, so nothing changes.
                                switch (data) {
                                    case -1:
                                        tv_consumer_secuity.setVisibility(View.GONE);
                                        li_apply_for.setVisibility(View.VISIBLE);
                                        tv_take_out.setVisibility(View.GONE);
                                        break;
                                    case 0:
                                        tv_consumer_secuity.setVisibility(View.VISIBLE);
                                        li_apply_for.setVisibility(View.GONE);
                                        tv_take_out.setVisibility(View.GONE);
                                        break;
                                    default:
                                        if (data > 0) {
                                            tv_consumer_secuity.setVisibility(View.GONE);
                                            li_apply_for.setVisibility(View.GONE);
                                            tv_take_out.setVisibility(View.VISIBLE);
                                        }
                                        break;
                                }
                            }else if (status == 1){
                                tv_consumer_secuity.setVisibility(View.VISIBLE);
                                li_apply_for.setVisibility(View.GONE);
                                tv_take_out.setVisibility(View.GONE);
                            }
                            // Read after the views are switched, so a reply without "amount"
                            // throws only after the layout has already changed, and the old money
                            // text stays.
                            String amount = jsonObject.getString("amount");
                            tv_money.setText(""+amount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1016:
                    if(msg.obj!=null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status  = jsonObject.getInt("status");
                            // A missing "msg" throws here, before any view change or toast.
                            String msgs  = jsonObject.getString("msg");
                            // On success the apply panel is shown right away. The server message
                            // is toasted in both branches.
                            if (status == 0) {
                                tv_consumer_secuity.setVisibility(View.GONE);
                                li_apply_for.setVisibility(View.VISIBLE);
                                tv_take_out.setVisibility(View.GONE);
                                ToastUtils.showToast(msgs);
                            }else {
                                ToastUtils.showToast(msgs);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs even when obj was null or parsing failed, so after every withdraw
                    // attempt the layout is synced again from the status request.
                    getAll();
                    break;
                case 1017:
                    if(msg.obj!=null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            int status  = jsonObject.getInt("status");
                            String msgs  = jsonObject.getString("msg");
                            // A successful cancel brings the withdraw button back at once, before
                            // the refresh below confirms it.
                            if (status == 0) {
                                tv_consumer_secuity.setVisibility(View.GONE);
                                li_apply_for.setVisibility(View.GONE);
                                tv_take_out.setVisibility(View.VISIBLE);
                                ToastUtils.showToast(msgs);
                            }else {
                                ToastUtils.showToast(msgs);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    getAll();
                    break;
                }
            }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initListener();
        getAllMedals("assets");
    }

    private void initview() {
        // Uses the inherited title's right view. Both it and tv_explain open the rules page.
        image_right = (ImageView) title.getRight();
        tv_consumer_secuity = (TextView) findViewById(R.id.tv_consumer_secuity);
        list_view = (ListView) findViewById(R.id.list_view);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        tv_take_out = (TextView) findViewById(R.id.tv_take_out);
        li_apply_for = (LinearLayout) findViewById(R.id.li_apply_for);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_apply_for = (TextView) findViewById(R.id.tv_apply_for);
    }

    private void initListener() {
        image_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ActivityWebView fetches and renders the config for type "rules" when given this
                // extra.
                Intent in = new Intent(ActivityConsumerSecuity.this,ActivityWebView.class);
                in.putExtra("type","rules");
                startActivity(in);
            }
        });
        tv_consumer_secuity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(ActivityConsumerSecuity.this,ActivityConsumerPay.class);
                startActivity(in);
            }
        });
        tv_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(ActivityConsumerSecuity.this,ActivityWebView.class);
                in.putExtra("type","rules");
                startActivity(in);
            }
        });
        tv_take_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button sends cautionWithdraw. The cancel button's listener has an
                // empty body.
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(v.getContext());
                builder.setTitle("申请取出消保金",17);
                builder.setMessage("核查您的账号并无交易异常后，系统将会在一个月内全部退到您的支付来源",13);
                builder.setPositiveButton("确定申请", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cautionWithdraw();
                    }
                });

                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create();
            }
        });
        tv_apply_for.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the cancel request with no confirmation step.
                cautionWithdrawCancel();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate on first start, so the status is fetched at launch and
        // again whenever the user returns, for example from ActivityConsumerPay.
        getAll();
    }

    @Override
    protected CustomTitle setCustomTitle() {
        // The left and right icons of the title bar. Clicks on the right one are handled by
        // image_right.
        return new LeftAndRightTitle(this, R.drawable.img_back, R.drawable.image_score_rule);
    }

    @Override
    public String getTitleCenter() {
        return "消费者保障金";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumer_secuity;
    }
}
