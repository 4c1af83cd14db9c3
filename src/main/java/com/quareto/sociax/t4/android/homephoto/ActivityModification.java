/*
 * Edits an album picture's details. onCreate reads the ids, sizes, title and author from the
 * intent, and initview puts them into the fields. The release button checks the fields, then
 * getAllMearl sends the edit from a worker thread. The reply comes back to the main thread as
 * message 713; on success the handler sets ActivityPortfolioImgDetail.refresh and closes the
 * screen.
 */
package com.quareto.sociax.t4.android.homephoto;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityModification extends QuaretoAbscractActivity {
    private TextView btn_menu;
    private EditText ed_name, ed_work, ed_width, ed_height;
    private Button btn_release;
    private TaskHandler shandler = new TaskHandler();
    /**
     * Numeric extras are stored as strings because the API call takes strings.
     */
    private String a_id, name, attach_id, width, height, author, ap_id;

    /**
     * description:handler类
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        public TaskHandler() {
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // On status 0 the static refresh flag is raised before finish(), so it is already
                // set when the detail screen comes back. Other statuses show msg and keep the
                // screen open. A null result from an ApiException shows a failure toast; unreadable
                // JSON gives no feedback.
                case 713:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            if (object.getInt("status") == 0) {
                                ToastUtils.showLongToast("修改成功");
                                ActivityPortfolioImgDetail.refresh = true;
                                finish();
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showLongToast("修改失败");
                    }
                    break;
            }
        }
    }

    /**
     * Sends the edited title and sizes from the fields, together with a_id, attach_id and ap_id.
     * The author field is not part of the call. An ApiException leaves result null, and the
     * handler turns that into the failure toast.
     */
    public void getAllMearl() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 713;
                Api.Users userApi = new Api.Users();
                String result = null;
                try {
                    result = userApi.getdateAlbumPic(a_id, ed_work.getText().toString(), attach_id,
                            ed_width.getText().toString(), ed_height.getText().toString(), ap_id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = result;
                shandler.sendMessage(msg);
            }
        }).start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        Intent intent = getIntent();
        // getIntExtra defaults to 0, so an absent id is sent as the string 0.
        a_id = String.valueOf(intent.getIntExtra("a_id", 0));
        name = intent.getStringExtra("name");
        attach_id = String.valueOf(intent.getIntExtra("attach_id", 0));
        width = String.valueOf(intent.getIntExtra("width", 0));
        height = String.valueOf(intent.getIntExtra("height", 0));
        author = intent.getStringExtra("author");
        ap_id = String.valueOf(intent.getIntExtra("ap_id", 0));
        initview();
        initListener();
    }

    private void initview() {
        btn_menu = (TextView) findViewById(R.id.btn_menu);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_work = (EditText) findViewById(R.id.ed_work);
        ed_width = (EditText) findViewById(R.id.ed_width);
        ed_height = (EditText) findViewById(R.id.ed_height);
        btn_release = (Button) findViewById(R.id.btn_release);
        // The author goes into ed_name, and name (the work title) goes into ed_work.
        ed_name.setText(author);
        ed_work.setText(name);
        ed_width.setText(width);
        ed_height.setText(height);
    }

    private void initListener() {
        btn_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_release.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String str = null;
                int x1 = 0;
                int x2 = 0;
                // an empty size field counts as 0
                if (ed_width.getText() != null && ed_width.getText().length() > 0) {
                    x1 = Integer.parseInt(ed_width.getText().toString());
                }
                if (ed_height.getText() != null && ed_height.getText().length() > 0) {
                    x2 = Integer.parseInt(ed_height.getText().toString());
                }
                // The checks run in the order size, author, title, and only the first failure is
                // shown. For example, width 0 with an empty title reports only the size.
                if (x1 > 0 && x2 > 0) {

                    if (ed_name.getText().length() > 0) {
                        if (ed_work.getText().length() > 0) {
                            // Reached only when both sizes are positive and both text fields are
                            // non-empty.
                            getAllMearl();
                        } else {
                            str = "请输入作品名称";
                            ToastUtils.showLongToast(str);
                        }
                    } else {
                        str = "请输入作者名字";
                        ToastUtils.showLongToast(str);
                    }
                } else {
                    str = "请输入作品尺寸";
                    ToastUtils.showLongToast(str);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modification;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }
}
