/*
 * Reposts content with the typed text on a background thread, then parses the server reply on the
 * main thread. The content type comes from the "type" extra, defaulting to 28. On status 1 it
 * shows a success toast, sets RESULT_OK and finishes. Any other status shows the server's "msg"
 * text, or a generic failure text if that is missing. If the request or the parse fails, the
 * generic failure toast is shown.
 */
package com.quareto.sociax.t4.android.weibo;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.quareto.sociax.api.Api;

import org.json.JSONObject;

/**
 * 转发到艺术圈：extra "type" 是转发的内容类型（分享面板给 28），附上一段话发出去；成功时返回 RESULT_OK。
 */
public class ActivityCreateTransportWeibo extends ActivityCreateBase {

    @Override
    protected void send(final String content) {
        final int type = getIntent().getIntExtra("type", 28);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                try {
                    // If repostWeibo throws, msg.obj stays null; msg.obj.toString() in the handler
                    // then throws and ends in the generic failure toast.
                    msg.obj = new Api.WeiboApi().repostWeibo(type, content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This runs first on every reply, so the send button is usable again whether the
            // repost worked or not.
            title.getRight().setEnabled(true);
            try {
                JSONObject result = new JSONObject(msg.obj.toString());
                if (result.getInt("status") == 1) {
                    Toast.makeText(ActivityCreateTransportWeibo.this, "转发成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                Toast.makeText(ActivityCreateTransportWeibo.this, result.optString("msg", "转发失败"), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(ActivityCreateTransportWeibo.this, "转发失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public String getTitleCenter() {
        return "转发";
    }
}
