/*
 * Lets the user claim a personal address code once: the field is checked on tap, a dialog asks for
 * confirmation, and then a worker thread sends the code. The JSON reply comes back to the main
 * thread through TaskHandler, with the reply string in obj and the kind of reply in what. A code
 * that already exists at start, or a successful reply, locks the screen: the save control is
 * hidden, the copy control is shown and the field is disabled. Otherwise the save control is shown
 * and the copy control is hidden. The copy control puts the code, behind a fixed host prefix, on
 * the clipboard.
 */
package com.quareto.sociax.t4.android.homephoto;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.video.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityArtUrl extends QuaretoAbscractActivity {
    private EditText ed_url;
    private ImageView image_back;
    private TextView iv_save;
    /**
     * The handler is created with the activity, so its messages run on the main thread, where the
     * views may be changed.
     */
    private TaskHandler mHandler = new TaskHandler();
    private TextView tv_copy;

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        public TaskHandler() {
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) /* 修改结束后判断修改状态并显示修改结果 */ {


                // Status 2 shows the save control. Status 0 locks the screen and fills the field
                // with data.dcode. Any other status, or JSON that cannot be read, leaves the views
                // unchanged.
                case 714:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            int status = object.getInt("status");
                            if (status == 2) {
                                iv_save.setVisibility(View.VISIBLE);
                                tv_copy.setVisibility(View.GONE);
                            } else if (status == 0) {
                                iv_save.setVisibility(View.GONE);
                                tv_copy.setVisibility(View.VISIBLE);
                                ed_url.setEnabled(false);
                                JSONObject obj = object.getJSONObject("data");
                                String dcode = obj.getString("dcode");
                                ed_url.setText(dcode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                // Every reply that parses, with status 0 or not, leaves through the break inside
                // try. The generic failure toast below is reached only when obj is null or the
                // JSON cannot be read.
                case 715:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            int status = object.getInt("status");
                            if (status == 0) {
                                ToastUtils.showLongToast("设置成功");
                                iv_save.setVisibility(View.GONE);
                                tv_copy.setVisibility(View.VISIBLE);
                                ed_url.setEnabled(false);
                            } else {
                                ToastUtils.showLongToast(object.getString("msg"));
                            }
                            break;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    ToastUtils.showLongToast("设置失败");
                    break;
            }
        }
    }

    /**
     * Runs the save request off the main thread and always posts a 715 message. If the call
     * throws, obj stays null and the handler shows the failure toast.
     */
    public void getAllMealset() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 715;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getUsers().getdcodeHandle(ed_url.getText().toString());


                } catch (Exception e) {
                    e.printStackTrace();
                }

                mHandler.sendMessage(msg);
            }
        }).start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);

        initview();
        initListener();
        // If the current user already has a code, the field opens read-only with the copy control.
        // A null or empty code leaves the field editable with the save control.
        if (Quareto.getMy().getDcode() != null && !Quareto.getMy().getDcode().equals("")) {

            ed_url.setText(Quareto.getMy().getDcode());
            iv_save.setVisibility(View.GONE);
            tv_copy.setVisibility(View.VISIBLE);
            ed_url.setEnabled(false);
        } else {
            iv_save.setVisibility(View.VISIBLE);
            tv_copy.setVisibility(View.GONE);
        }


    }

    private void initview() {
        iv_save = (TextView) findViewById(R.id.iv_save);
        ed_url = (EditText) findViewById(R.id.ed_url);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_copy = (TextView) findViewById(R.id.tv_copy);


    }

    private void initListener() {
        // Only input that passes the checks below gets the confirmation dialog, and only the
        // dialog's positive button starts getAllMealset.
        iv_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String str = ed_url.getText().toString();
                String str1 = "";
                char c = 0;
                if (str.length() > 0) {
                    // charAt is guarded so an empty field does not throw; c stays 0 and the length
                    // check rejects the input first.
                    c = str.charAt(0);
                }
                // Checks made here: length at least 3, a lowercase first letter, and only lowercase
                // letters and digits.
                // For example, "ab" gets the length toast and "1abc" gets the letter toast.
                if (str != null && str.length() >= 3) {
                    if (c >= 'a' && c <= 'z' && str.matches("[a-z0-9]+")) {
                        PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivityArtUrl.this);
                        builder.setMessage("目前该域名只可设置一次，请确认您是否设置此域名为您的专属网址", 18);
                        builder.setTitle(null, 0);
                        builder.setPositiveButton("是",
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getAllMealset();
                                    }
                                });
                        builder.setNegativeButton("否",
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create();
                        // Returning here skips the error toast at the end of the listener.
                        return;
                    }
                    str1 = "只能使用小写字母与数字,且以字母开头";
                } else {
                    str1 = "艺术网址长度至少需要3位以上";
                }
                ToastUtils.showLongToast(str1);
            }

        });
        image_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clipboard holds the fixed host prefix followed by the field text, so a code
                // abc becomes the prefix then abc.
                cmb.setText("m.artshare.example/" + ed_url.getText().toString());
                ToastUtils.showLongToast("已复制到剪贴板");
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_art_url;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

}
