/*
 * Shows membership information built from a configuration response: a banner image, a list of
 * notice lines and one image per tier, plus links to the rules pages and to the tier purchase
 * screen. onCreate looks up and sizes the views, attaches click listeners, then starts
 * getAllMearl, whose worker thread posts the raw response to TaskHandler as message 1004. The
 * handler parses it with org.json, sizes image_pic to the window width at the response's aspect
 * ratio, loads the pictures with Picasso and fills list_member_know. The two tier images open
 * ActivityDredgeMember on the ordinary tab (member 1) or the senior tab (member 2).
 */
package com.quareto.sociax.t4.android.member;

import android.annotation.SuppressLint;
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

import com.squareup.picasso.Picasso;
import com.quareto.sociax.adapter.AdapterMemberKnow;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMemberKnow extends QuaretoAbscractActivity {
    private TextView tv_fine_print;
    private TextView tv_privilege_contrast;
    private View view_privilege_contrast;
    private ImageView iv_save;
    private ImageView image_pic;
    private ListView list_member_know;
    private AdapterMemberKnow adapter_member_know;
    private ImageView image_member_001;
    private ImageView image_member_002;
    private ImageView image_back;
    private LinearLayout li_top_image;
    /**
     * Created with the activity on the main thread, so the worker's message is handled on the UI
     * thread.
     */
    private TaskHandler shandler = new TaskHandler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_know;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    /**
     * 获取配置信息
     */
    public void getAllMearl() {
        // The result is null if getVipConfig throws ApiException; the message is sent anyway, and
        // the handler skips a null obj.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) getApplication();
                Api.Vip vip = new Api.Vip();
                Message message = new Message();
                message.what = 1004;
                String result = null;
                try {
                    result = vip.getVipConfig();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = result;
                shandler.sendMessage(message);
            }
        }).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreateNoTitle(savedInstanceState);
        initview();
        initListener();
        getAllMearl();
    }

    private void initview() {

        tv_fine_print = (TextView) findViewById(R.id.tv_fine_print);//会员特权网址
        tv_privilege_contrast = (TextView) findViewById(R.id.tv_privilege_contrast);
        view_privilege_contrast = findViewById(R.id.view_privilege_contrast);
        iv_save = (ImageView) findViewById(R.id.iv_save);//规则
        image_pic = (ImageView) findViewById(R.id.image_pic);//图
        list_member_know = (ListView) findViewById(R.id.list_member_know);
        image_member_001 = (ImageView) findViewById(R.id.image_member_001);
        image_member_002 = (ImageView) findViewById(R.id.image_member_002);
        // Ordinary users (VIP 0) see neither the first tier image nor the privilege comparison
        // link and its view.
        if (Quareto.getVip() == 0) {//普通用户
            image_member_001.setVisibility(View.GONE);
            tv_privilege_contrast.setVisibility(View.GONE);
            view_privilege_contrast.setVisibility(View.GONE);
        }
        image_back = (ImageView) findViewById(R.id.image_back);//关闭
        li_top_image = (LinearLayout) findViewById(R.id.li_top_image);
        // Height comes from half the width left after three 16dp gaps, scaled by 88/163, while the
        // container spans the width minus two gaps. For a 1080px window where 16dp is 48px: half
        // width is (1080-144)/2 = 468, height is 468*88/163 = 252, and container width is 984.
        int dimensionPixelSize = UnitSociax.dip2px(this,16);
        int windowWidth2 = (UnitSociax.getWindowWidth(this) - dimensionPixelSize * 3) / 2;//半屏尺寸
        int i = windowWidth2 * 88 / 163;//按比例计算高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UnitSociax.getWindowWidth(this) - dimensionPixelSize * 2, i);
        // The left and right margins equal the 16dp gap used in the width sum, and 25dp is added
        // on top.
        params.setMargins(dimensionPixelSize, UnitSociax.dip2px(this,25), dimensionPixelSize, 0);
        li_top_image.setLayoutParams(params);
    }


    private void initListener() {
        tv_fine_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityMemberKnow.this, ActivityMemberWebRule.class));
            }
        });
        tv_privilege_contrast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityMemberKnow.this, ActivityMemberPrivilege.class));
            }
        });
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityMemberKnow.this, ActivityMemberWebRule.class);
                startActivity(intent);
            }
        });
        // Extra 1 opens ActivityDredgeMember on the ordinary tier; the second image sends 2, which
        // opens it on the senior tier.
        image_member_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityMemberKnow.this, ActivityDredgeMember.class);
                intent.putExtra("member", 1);
                startActivity(intent);
            }
        });
        image_member_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityMemberKnow.this, ActivityDredgeMember.class);
                intent.putExtra("member", 2);
                startActivity(intent);
            }
        });
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1004:
                    if (msg.obj != null) {

                        JSONObject object;
                        try {
                            // A JSONException stops the rest of the parsing, but steps already
                            // applied, such as the image size, banner or notice list, stay in
                            // place.
                            object = new JSONObject(msg.obj.toString());

                            //图片
                            int width = object.getInt("width");
                            int height = object.getInt("height");

                            int windowWidth1 = UnitSociax.getWindowWidth(ActivityMemberKnow.this);
                            // Keeps the picture's aspect ratio at full window width, using integer
                            // division: a 750x300 response on a 1080px window gives a height of
                            // 1080*300/750 = 432.
                            int i1 = windowWidth1 * height / width;
                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams
                                    (windowWidth1, i1);
                            image_pic.setLayoutParams(params1);
                            Picasso.with(ActivityMemberKnow.this).load(object.getString("pic")).into(image_pic);
                            //底部文案
                            JSONArray notice = object.getJSONArray("notice");
                            List<String> notices = new ArrayList<>();
                            // Notice strings are copied in order into a list for
                            // AdapterMemberKnow.
                            for (int i = 0; i < notice.length(); i++) {
                                notices.add(notice.getString(i));
                            }
                            adapter_member_know = new AdapterMemberKnow(ActivityMemberKnow.this, notices);
                            list_member_know.setAdapter(adapter_member_know);

                            //会员等级图片
                            JSONArray level = object.getJSONArray("level");
                            // Only the first two level entries are used, in order, for the
                            // ordinary and senior images; an array with fewer than two entries
                            // ends in JSONException.
                            Picasso.with(ActivityMemberKnow.this).load(level.getJSONObject(0).getString("pic")).into(image_member_001);
                            Picasso.with(ActivityMemberKnow.this).load(level.getJSONObject(1).getString("pic")).into(image_member_002);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;


                default:
                    break;
            }
        }
    }

    ;
}
