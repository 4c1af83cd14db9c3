/*
 * Shows the withdrawal method choices after fetching the balance record in the background.
 * getAllData shows a wait dialog and posts the raw reply as a what=100 message. TaskHandler keeps
 * its status, its message and the raw JSON. Each of the three rows then either shows that message
 * when status is positive or opens its own withdrawal screen with the raw JSON in the "json"
 * extra. The static activity field lets a withdrawal screen close this one after a successful
 * request.
 */
package com.quareto.sociax.t4.android.sellercentral;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.verify.model.SellerBalanceDto;

public class TixianFirstActivity extends BaseActivity {

    private RelativeLayout card_rl;
    private RelativeLayout wx_rl;
    private RelativeLayout ali_rl;

    private SmallDialog smallDialog;
    /**
     * Defaults to 0, and jsonString to null, until a reply is handled. Until then, a row tap opens
     * its screen with no data to prefill.
     */
    private int status;
    private String jsonString, msg1;
    private TaskHandler mHandler = new TaskHandler();

    /**
     * Points at the live instance so other screens can finish it. It is set in onCreate and
     * cleared in onDestroy.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_first);
        activity = this;
        initView();
        initListenner();
        getAllData();
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only if it still points at this instance, so a newer instance that
        // registered itself keeps its entry.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    private void initListenner() {
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // All three rows use the same rule: a positive status shows msg1 instead of opening the
        // next screen.
        card_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status>0){
                    ToastUtils.showToast(msg1);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(TixianFirstActivity.this, ActivityTheSellerWithdrawal.class);
                    intent.putExtra("json", jsonString);
                    startActivity(intent);
                }
            }
        });
        ali_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status>0){
                    ToastUtils.showToast(msg1);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(TixianFirstActivity.this, TixianAliPayActivity.class);
                    intent.putExtra("json", jsonString);
                    startActivity(intent);
                }
            }
        });
        wx_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status>0){
                    ToastUtils.showToast(msg1);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(TixianFirstActivity.this, TixianWxActivity.class);
                    intent.putExtra("json", jsonString);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The dialog cannot be closed by touching outside it. The message is posted even when the
     * fetch throws, with obj null, so the handler still closes the dialog.
     */
    private void getAllData() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        smallDialog.show();
        new Thread(new Runnable() {
                       @Override
                       public void run() {
                           Message message = new Message();
                           message.what = 100;
                           try{
                               message.obj = new Api.Public().getSellData();
                           }catch (Exception e){
                               e.printStackTrace();
                           }

                           mHandler.sendMessage(message);
                       }
                   }
        ).start();
    }

    private void initView() {
        card_rl = (RelativeLayout) findViewById(R.id.card_rl);
        //微信
        wx_rl = (RelativeLayout) findViewById(R.id.wx_rl);
        //支付宝
        ali_rl = (RelativeLayout) findViewById(R.id.ali_rl);
    }


    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every reply, including failed fetches.
            if (ObjectUtils.isNotEmpty(smallDialog))
                smallDialog.dismiss();
            switch (msg.what) {
                case 100: {
                    if (msg.obj != null) {
                        try {
                            Gson gson = new Gson();
                            // Parsed only to read status and msg. jsonString keeps the raw text,
                            // which the next screen parses again. If parsing throws, none of the
                            // three fields change.
                            SellerBalanceDto sellerBalanceDto = gson.fromJson(msg.obj.toString(), SellerBalanceDto.class);

                            status = sellerBalanceDto.getStatus();
                            jsonString = msg.obj.toString();
                            msg1 = sellerBalanceDto.getMsg();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        }
    }
}
