/*
 * Collects a phone number and name, sends them to the server on a worker thread, and reacts to the
 * JSON reply on the main thread. A tap on submit checks that both fields are non-empty and copies
 * them into phone and name. It then calls getAllMedals, which posts the reply to mHandler as what
 * 1205. The handler reads the reply's status: 0 opens the success screen, shows the reply's msg
 * and closes this one. Any other status only shows msg. A null or unparsable reply shows a generic
 * failure toast.
 */
package com.quareto.sociax.t4.android.exhibition;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.unit.UnitSociax;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 申请办展Activity
 * </pre>
 */

public class ActivityExhibitionApply extends QuaretoAbscractActivity {

    private TextView tv_title_exhibition;//标题

    private TextView tv_serve;//服务热线

    private TextView tv_tijiao;//提交

    private EditText tv_phone;//电话号码
    private EditText tv_name;//名字

    private ImageView image_title;

    /**
     * Written on the main thread just before the worker starts, then read by that worker; they
     * hold the values from the latest tap.
     */
    private String phone;
    private String name;

    /**
     * Built with the no-argument Handler constructor during field initialisation, so it is bound
     * to the main thread's Looper and handleMessage may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();


    /**
     * Submits the phone and name on a worker thread and returns the reply to mHandler as what
     * 1205. If upRequest throws, obj stays null and the handler shows an error message.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1205;
                try {
                    Api.Exhibition exhibition = new Api.Exhibition();
                    msg.obj = exhibition.upRequest(phone, name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private String pic;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // Image URL for the header banner, taken from the launching Intent.
        pic = getIntent().getStringExtra("pic");

        initview();

        initListener();

    }

    private void initview() {

        image_title = (ImageView) findViewById(R.id.image_title);

        int width = UnitSociax.getWindowWidth(this);

        // Keeps a 375:500 aspect ratio; multiplying before the integer division keeps precision,
        // e.g. width 1080 gives 1080*500/375 = 1440.
        int height = width * 500 / 375;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

        image_title.setLayoutParams(params);

        Picasso.with(this).load(pic).into(image_title);

        tv_title_exhibition = (TextView) findViewById(R.id.tv_title_exhibition);
        tv_title_exhibition.getPaint().setFakeBoldText(true);//加粗

        tv_serve = (TextView) findViewById(R.id.tv_serve);

        tv_serve.getPaint().setFakeBoldText(true);//加粗

        tv_phone = (EditText) findViewById(R.id.tv_phone);

        tv_name = (EditText) findViewById(R.id.tv_name);

        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);

    }

    private void initListener() {
        tv_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected; whitespace-only input passes both checks.
                if (tv_phone.getText().toString().length() <= 0) {
                    ToastUtils.showLongToast("请输入您的手机号");
                    return;
                }
                if (tv_name.getText().toString().length() <= 0) {
                    ToastUtils.showLongToast("请输入您的姓名");
                    return;
                }

                // Read again only after both checks pass, so the worker never sees an empty value.
                phone = tv_phone.getText().toString();
                name = tv_name.getText().toString();

                getAllMedals();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1205:

                    if (msg.obj != null) {
                        try {

                            // A missing status or msg key, or a body that is not a JSON object,
                            // throws JSONException and falls through to the generic failure toast.
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());

                            if (jsonObject.getInt("status") == 0) {

                                // Status 0 is the only success case; the success screen is started
                                // before finish so it takes this screen's place.
                                Intent intent = new Intent(ActivityExhibitionApply.this, ActivityExhibitionSubmitSuccessfully.class);
                                startActivity(intent);
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                                finish();

                            } else {
                                ToastUtils.showLongToast(jsonObject.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast("提交失败，请稍后重试");
                        }

                    } else {
                        ToastUtils.showLongToast("提交失败，请稍后重试");
                    }
                    break;
            }


        }
    }


    @Override
    protected CustomTitle setCustomTitle() {
        // Title bar with a back icon on the left.
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    public String getTitleCenter() {
        return "申请办展";
    }

    /**
     * Layout inflated for this screen, holding the banner, both inputs and the submit button.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_exhibition_apply;
    }
}
