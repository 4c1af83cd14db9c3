/*
 * Full-screen dimmed popup that sends one vote request covering from, to and vid when textView is
 * tapped, and reports the server's reply. A worker thread calls the API and posts the raw reply to
 * TaskHandler on the creating thread. The handler parses the reply as JSON, shows its msg, and
 * closes the window only when status is 0. textView is disabled between the tap and the reply, so
 * the request cannot be sent twice at once.
 */
package com.quareto.sociax.t4.android.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.video.ToastUtils;

import org.json.JSONObject;

public class VoteInteriorWindow extends PopupWindow {
    private View mMenuView;
    private Context context;
    private int vid;
    private TextView textView;
    private TextView tv_back;
    private TaskHandler mHandler = new TaskHandler();
    private int from;
    private int to;
    private String html;

    public VoteInteriorWindow(Context context, int from, int to, int vid) {
        super(context);
        this.context = context;
        this.from = from;
        this.to = to;
        this.vid = vid;
        html = html;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.win_interior_vote, null);
        textView = mMenuView.findViewById(R.id.textView);
        tv_back = mMenuView.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllMedals();
                // Stays disabled until the handler runs, and the handler runs even when the
                // request throws, because the message is still sent with a null obj.
                textView.setEnabled(false);
            }
        });
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        // Translucent black backdrop (ARGB with alpha 0xB0) dims the screen behind the content.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(dw);
    }

    /**
     * Message 612 always reaches the handler; if the API call throws, obj is left null.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 612;
                try {
                    msg.obj = new Api.Event().voteMore(from,to,vid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 612:
                    // A null reply skips the toast entirely.
                    if (msg.obj != null) {
                        JSONObject json = null;
                        try {
                            // Replies that are not JSON, or that lack status or msg, fall into the
                            // catch, which does nothing, so the window stays open with no toast.
                            json = new JSONObject(msg.obj.toString());
                            if (json.getInt("status") == 0) {
                                ToastUtils.showToast(json.getString("msg"));
                                dismiss();
                            }else {
                                ToastUtils.showToast(json.getString("msg"));
                            }
                        } catch (Exception e) {

                        }
                    }
                    // Re-enabled after every reply (success, failure, null or unparsable) so the
                    // user can try again.
                    textView.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    }
}
