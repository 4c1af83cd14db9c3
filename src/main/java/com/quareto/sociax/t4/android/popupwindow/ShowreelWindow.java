/*
 * Shows a full-screen popup with a text field for creating a new portfolio album or, when built
 * with an album id and name, renaming that album. The confirm button reads the field into name and
 * starts a background thread that calls the Api.Users create or rename method; the result is
 * posted to mHandler tagged 703 for create or 707 for rename. The handler parses the JSON reply,
 * shows a toast, refreshes the calling screen according to its activity type and dismisses on a
 * status of 0. The allow flag blocks a second request until the handler has processed the first.
 */
package com.quareto.sociax.t4.android.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.fragment.FragmentPortfolio;
import com.quareto.sociax.t4.android.homephoto.ActivityPortfolio;
import com.quareto.sociax.t4.android.homephoto.ActivityPortfolioWork;
import com.quareto.sociax.t4.android.interfaces.Refresh;
import com.quareto.sociax.t4.android.mymaterial.ActivityMyPortfolio;
import com.quareto.sociax.t4.android.user.ActivityUserInfo;
import com.quareto.sociax.t4.android.video.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建作品集的框
 *
 */

public class ShowreelWindow extends PopupWindow {
    /**
     * Besides inflating, its activity type decides how a successful result refreshes the caller.
     */
    private Context context;
    private View mMenuView;
    private TextView tv_cancel, tv_pay, tv_center,tv_center_two;
    private EditText edit_title;
    /**
     * Set only by the create constructor; only the create result path calls it.
     */
    private Refresh refresh;
    // 作品集名称
    private String name;
    // 待重命名作品集的 id
    private String a_id;
    // 是否允许发起请求
    private boolean allow = true;
    // 作品集标题
    private String title;

    /**
     * Create mode: a_id stays null, so the confirm button creates an album.
     */
    public ShowreelWindow(Context context, Refresh refresh) {
        super(context);
        this.context = context;
        this.refresh = refresh;
        initview();
    }

    /**
     * Rename mode: initview sees both a_id and name set and switches the texts and prefill to
     * editing.
     */
    public ShowreelWindow(Context context, String a_id, String name) {
        super(context);
        this.context = context;
        this.a_id = a_id;
        this.name = name;
        initview();
    }

    /**
     * Calls the create API off the main thread with the current name. An exception leaves msg.obj
     * null, which the handler treats as failure, so the message is still sent and allow is reset
     * either way.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 703;
                try {
                    msg.obj = new Api.Users().getCreateAlbum(name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Same pattern as getAllMedals, but sends the rename request for a_id with the new name,
     * tagged 707.
     */
    public void getAllMeal() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 707;
                try {
                    msg.obj = new Api.Users().getRenameAlbum(a_id, name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void initview() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.win_shwreel, null);
        edit_title = (EditText) mMenuView.findViewById(R.id.edit_title);
        tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        tv_pay = (TextView) mMenuView.findViewById(R.id.tv_pay);
        tv_center = (TextView) mMenuView.findViewById(R.id.tv_center);
        tv_center_two = (TextView) mMenuView.findViewById(R.id.tv_center_two);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 外部不可点击，窗体可获取焦点
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);

        // 软键盘弹出时调整窗体大小
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Rename texts and prefill apply only when both constructor values are set; in create mode
        // the layout's own texts stay.
        if (name != null && a_id != null) {
            edit_title.setText(name);
            tv_pay.setText("确认修改");
            tv_center.setText("修改作品集");
            tv_center_two.setText("请为此作品集修改名称");

        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The mode follows a_id, and allow is cleared before the thread starts, so
                // repeated taps send just one request.
                if (a_id == null) {
                    if (allow) {

                        allow = false;
                        name = edit_title.getText().toString();
                        getAllMedals();
                    }
                } else if (allow) {
                    allow = false;
                    name = edit_title.getText().toString();
                    getAllMeal();
                }

            }
        });
    }

    /**
     * A non-static inner Handler, so it can reach the window's fields and dismiss; the lint
     * warning about this is suppressed.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 703:
                    boolean flag = false;
                    // A null result, unparsable JSON or a non-zero status all end with the failure
                    // toast; allow is reset in every case.
                    if (msg.obj != null) {
                        JSONObject json;
                        try {
                            json = new JSONObject(msg.obj.toString());
                            int status = json.getInt("status");
                            if (status == 0) {
                                flag = true;
                                ToastUtils.showLongToast("添加作品集成功");
                                // ActivityPortfolio is refreshed through the static
                                // FragmentPortfolio.refresh flag instead of the listener.
                                if (context instanceof ActivityPortfolio) {
                                    FragmentPortfolio.refresh = true;

                                }
                                if (context instanceof ActivityUserInfo) {
                                    refresh.onRefresh();
                                }
                                if (context instanceof ActivityPortfolioWork) {
                                    //刷新列表
                                    refresh.onRefresh();
                                }
                                if (context instanceof ActivityMyPortfolio) {
                                    //刷新列表
                                    refresh.onRefresh();
                                }
                                dismiss();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    if (!flag) {
                        ToastUtils.showLongToast("添加作品集失败");
                    }
                    allow = true;
                    break;
                case 707:
                    boolean flag2 = false;
                    if (msg.obj != null) {
                        JSONObject json;
                        try {
                            json = new JSONObject(msg.obj.toString());
                            int status = json.getInt("status");
                            if (status == 0) {
                                flag2 = true;
                                ToastUtils.showLongToast("作品集改名成功");
                                // On rename, ActivityPortfolio also receives the new name through
                                // ming; other callers get only the toast and dismissal.
                                if (context instanceof ActivityPortfolio) {
                                    FragmentPortfolio.refresh = true;
                                    ((ActivityPortfolio) context).ming(name);
                                }
                                dismiss();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    if (!flag2) {
                        ToastUtils.showLongToast("作品集改名失败");
                    }
                    allow = true;
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Created along with the window, so it binds to the looper of the constructing thread, where
     * handleMessage then updates the views.
     */
    private TaskHandler mHandler = new TaskHandler();
}
