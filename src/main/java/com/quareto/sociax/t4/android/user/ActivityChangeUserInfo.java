/*
 * Profile screen with a round trip for the intro. A tap opens ActivityEditInfo with type and
 * request code 124. The returned text is kept in a field, saved on a background thread, and the
 * reply is handled on the main thread. When the reply counts as success, the in-memory user, the
 * local user table and the shown text all change together.
 */
package com.quareto.sociax.t4.android.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.db.UserSqlHelper;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.model.ModelUser;

import org.json.JSONObject;

import cn.zhenji.R;

/**
 * 我的资料：显示昵称和简介；点简介打开 ActivityEditInfo 修改，返回的文字以 changetype 124 保存到服务器，
 * 成功后更新登录用户。
 */
public class ActivityChangeUserInfo extends QuaretoAbscractActivity {
    private TextView tv_uname, tv_intro;
    /**
     * The handler reads this text when the reply arrives.
     */
    private String input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_uname = (TextView) findViewById(R.id.p5_tv_info_uname);
        tv_intro = (TextView) findViewById(R.id.p5_tv_info_intro);
        ModelUser my = Quareto.getMy();
        tv_uname.setText("昵称：" + my.getUserName());
        // Shows an empty intro instead of "null" when the user has none.
        tv_intro.setText("简介：" + (my.getIntro() == null ? "" : my.getIntro()));
        tv_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This static title must be set before the edit screen starts, because that screen
                // reads it in getTitleCenter.
                ActivityEditInfo.CENTER_TITLE = "修改简介";
                Intent intent = new Intent(ActivityChangeUserInfo.this, ActivityEditInfo.class);
                // Type 124 makes the edit screen prefill the current intro and also post it as an
                // event.
                intent.putExtra("type", 124);
                startActivityForResult(intent, 124);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling leaves data null; the result-code check means data is only read after a save.
        if (requestCode == 124 && resultCode == RESULT_OK) {
            input = data.getStringExtra("input");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = handler.obtainMessage();
                    try {
                        msg.obj = ((Quareto) getApplication()).getUsers().saveUserInfo(124, input, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sent even when the save throws, leaving obj null.
                    handler.sendMessage(msg);
                }
            }).start();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                JSONObject data = new JSONObject(msg.obj.toString());
                // Any non-zero status is treated as success here.
                if (data.getInt("status") != 0) {
                    Quareto.getMy().setIntro(input);
                    UserSqlHelper.updateUser(Quareto.getMy());
                    tv_intro.setText("简介：" + input);
                    // Tells whoever opened this screen that the profile changed.
                    setResult(RESULT_OK);
                }
                // The server's msg is shown for both outcomes; an empty string if the field is
                // missing.
                Toast.makeText(ActivityChangeUserInfo.this, data.optString("msg"), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // A null reply or JSON that cannot be parsed ends here.
                Toast.makeText(ActivityChangeUserInfo.this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p5_activity_change_user_info;
    }

    @Override
    public String getTitleCenter() {
        return "编辑资料";
    }
}
