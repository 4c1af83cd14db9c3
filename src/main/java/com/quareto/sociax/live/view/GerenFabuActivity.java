/*
 * Edits one auction item. onCreate pairs each field with an extra of the same name and fills it.
 * submit checks the title and start price, snapshots the text, and sends it together with further
 * extras from a worker thread. TaskHandler then shows the server's msg on the main thread and, on
 * status 0, posts FabuEvent and finishes.
 */
package com.quareto.sociax.live.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.FabuEvent;
import com.quareto.sociax.t4.android.video.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 个人专场里编辑一件拍品：表单从列表页带来的 extras 填好，提交 Auction/editAuction，成功后发
 * FabuEvent（列表去掉这一行）并关闭。标题和起拍价不能为空。
 */
public class GerenFabuActivity extends BaseActivity {
    /**
     * KEYS and IDS are parallel: index i pairs an extra name with a field. submit relies on this
     * order, with index 0 as the title, index 6 as the start price, and v[0]..v[9] as the argument
     * order of editAuction. Reordering either array changes what is checked and sent.
     */
    private static final String[] KEYS = {"title", "author", "material", "complete_year", "width", "height",
            "start_price", "incre_price", "deposit_price", "author_desc"};
    private static final int[] IDS = {R.id.fabu_title_et, R.id.fabu_author_et, R.id.fabu_material_et, R.id.fabu_year_et,
            R.id.fabu_width_et, R.id.fabu_height_et, R.id.fabu_start_price_et, R.id.fabu_incre_price_et,
            R.id.fabu_deposit_price_et, R.id.fabu_author_desc_et};
    /**
     * Sized from KEYS so that each key has exactly one field.
     */
    private EditText[] edits = new EditText[KEYS.length];
    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before any content is set, which is why it comes before super.onCreate and
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geren_fabu);
        for (int i = 0; i < KEYS.length; i++) {
            edits[i] = (EditText) findViewById(IDS[i]);
            // A missing extra becomes an empty string, so a field is blank rather than showing
            // "null".
            edits[i].setText(extra(KEYS[i]));
        }
        Glide.with(this).load(extra("zhutu")).into((ImageView) findViewById(R.id.fabu_zhutu_iv));
        findViewById(R.id.fabu_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.fabu_submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * extras 有的是 int 有的是 String，统一按文字取，没有时为空串。
     */
    private String extra(String key) {
        // get returns whatever boxed type was put, and String.valueOf turns an Integer 42 into
        // "42". The null check also covers an Intent without any extras.
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private void submit() {
        // The value is trimmed, so a title made only of spaces counts as empty.
        final String title = edits[0].getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        // Index 6 is start_price in KEYS; the other fields may be sent empty.
        if (TextUtils.isEmpty(edits[6].getText().toString().trim())) {
            Toast.makeText(this, "请输入起拍价", Toast.LENGTH_SHORT).show();
            return;
        }
        // The text is read on the main thread before the worker starts, because views must not be
        // touched from another thread; the worker only uses this copy.
        final String[] v = new String[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            v[i] = edits[i].getText().toString().trim();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // what 1 is the only code. obj stays null if the call throws.
                Message msg = mHandler.obtainMessage(1);
                try {
                    // The ten form values go in KEYS order, followed by the extras id, pics, kind,
                    // tid, category_id, agentId and stime; extra() only reads the Intent, so
                    // calling it on this thread needs no view access.
                    msg.obj = new Api.Auction().editAuction(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], extra("id"),
                            extra("pics"), extra("kind"), extra("tid"), extra("category_id"), extra("agentId"), extra("stime"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent even after a failure, so the handler always answers with
                // either the server msg or the failure toast.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                // A null obj throws a NullPointerException here, as does a reply that is not JSON;
                // both land in the catch and show the failure toast.
                JSONObject obj = new JSONObject(msg.obj.toString());
                Toast.makeText(GerenFabuActivity.this, obj.optString("msg"), Toast.LENGTH_SHORT).show();
                // Only status 0 closes the screen. For any other status the server's msg is shown
                // and the form stays open for correction.
                if (obj.optInt("status") == 0) {
                    EventBus.getDefault().post(new FabuEvent(true));
                    finish();
                }
            } catch (Exception e) {
                Toast.makeText(GerenFabuActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
