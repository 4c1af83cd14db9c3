/*
 * Shows a user's introduction screen with avatar, name and intro text. When the "show" extra is
 * false it offers follow and private-chat buttons; when true it offers an edit-intro entry
 * instead. onCreate reads the ModelUser and the flag from the intent, then initview fills the
 * views and asks UserHomePresenter to load the user, and initListener wires the clicks. Presenter
 * callbacks update the shared user field and the buttons. An intro edit returns from
 * ActivityEditInfo under request code 124 and is saved on a worker thread, whose JSON reply
 * UIHandler applies on the main thread.
 */
package com.quareto.sociax.t4.android.homephoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowUserInfo;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.user.ActivityEditInfo;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.verify.model.AuctionEvent;
import com.quareto.tschat.chat.TSChatManager;
import com.quareto.tschat.widget.SmallDialog;
import com.quareto.tschat.widget.UIImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUserIntroduction extends QuaretoAbscractActivity implements IUserHomeView {

    private Quareto app;

    private EditText tv_article;
    /**
     * Only setUserMessagePower changes this value, so while it stays INIT every chat tap asks the
     * presenter for permission again.
     */
    protected String isCanSendMessage = "INIT"; // 发送私信权限，INIT未初始化，YES可发送，NO无权限发送
    private UserHomePresenter mPrenster;
    private TextView tv_uname;
    private TextView tv_guanzhu;
    private TextView tv_chat;
    private RoundImageView image_hear;
    private ImageView img_details_share;
    private ModelUser user;
    private SmallDialog smallDialog;
    private UIHandler uiHandler;
    /**
     * Holds the last intro text returned by the editor; UIHandler reads this field, not the
     * thread's parameter, when it applies a successful save.
     */
    private String input;
    private LinearLayout ll_change_info;

    public int UPLOAD_FACE = 4;
    /**
     * True when the screen is opened to edit an intro; it decides whether the edit entry or the
     * follow and chat buttons are shown.
     */
    private boolean show = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initview dereferences this user right away, so the "user" extra must be present and must
        // be a ModelUser.
        this.user = (ModelUser) getIntent().getSerializableExtra("user");
        if (getIntent().hasExtra("show")) {
            this.show = getIntent().getBooleanExtra("show", false);
        }
        initview();
        initListener();
    }

    private void initview() {
        mPrenster = new UserHomePresenter(this, this);
        mPrenster.loadUserInfo(user);
        smallDialog = new SmallDialog(this, "加载中...");
        smallDialog.setCanceledOnTouchOutside(false);
        // The share icon is the right-hand image of the LeftAndRightTitle that setCustomTitle
        // builds.
        img_details_share = (ImageView) this.title.getRight();
        tv_article = (EditText) findViewById(R.id.tv_article);
        String intro = user.getIntro();
        // The literal text "null", an empty string and the placeholder 暂无简介 all count as no intro,
        // so each of them gets the fallback sentence.
        if (intro != null && !intro.isEmpty() && !intro.equals("null") && !intro.equals("暂无简介")) {
            tv_article.setText(intro);
        } else {
            tv_article.setText("简介：这家伙很懒，什么也没留下");
        }
        image_hear = (RoundImageView) findViewById(R.id.image_hear);
        UIImageLoader.getInstance(this).displayImage(user.getFace(), image_hear);
        tv_uname = (TextView) findViewById(R.id.tv_uname);
        tv_uname.setText(user.getUserName());
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        tv_chat = (TextView) findViewById(R.id.tv_chat);
        ll_change_info = (LinearLayout) findViewById(R.id.ll_change_info);
        // Handler() binds to the current thread's Looper, and initview runs on the main thread, so
        // messages from the save thread are handled on the UI thread.
        uiHandler = new UIHandler();

        if (show) {
            tv_guanzhu.setVisibility(View.GONE);
            tv_chat.setVisibility(View.GONE);
            ll_change_info.setVisibility(View.VISIBLE);
        } else {
            tv_guanzhu.setVisibility(View.VISIBLE);
            tv_chat.setVisibility(View.VISIBLE);
            ll_change_info.setVisibility(View.GONE);
        }
    }

    private void initListener() {


        // Without a logged-in user, this listener and the next two open ActivityLogin with request
        // code 1. onActivityResult handles only 124, so returning from login changes nothing here.
        img_details_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    PopupWindowUserInfo pwui;
                    // When both uid and name match the logged-in account, the popup is built from
                    // Quareto.getMy() instead of the passed user.
                    if (user.getUid() == Quareto.getMy().getUid() && user.getUserName().equals(Quareto.getMy().getUserName())) {
                        pwui = new PopupWindowUserInfo(ActivityUserIntroduction.this, Quareto.getMy().getFace(),
                                "" + Quareto.getMy().getUid(), Quareto.getMy().getUserName(), Quareto.getMy().getIntro());
                        pwui.showBottom(tv_article);
                        return;
                    }
                    pwui = new PopupWindowUserInfo(ActivityUserIntroduction.this, user.getFace(),
                            "" + user.getUid(), user.getUserName(), user.getIntro());
                    pwui.showBottom(tv_article);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityUserIntroduction.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    // The button stays disabled until setUserFollow is called with a status other
                    // than -1, which is what re-enables it after a follow or blacklist request.
                    v.setClickable(false);
                    if (user.getIsInBlackList()) {
                        mPrenster.postUserBlackList(user);
                    } else {
                        mPrenster.postUserFollow(user);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityUserIntroduction.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    // YES opens the chat directly, NO only shows a toast, and INIT queries the
                    // presenter. setUserMessagePower then opens the chat if the answer is 1.
                    if (isCanSendMessage.equals("YES")) {
                        smallDialog.show();
                        TSChatManager.createSingleChat(user.getUid(), user.getUserName(), user.getFace(), user.getRemark());
                    } else if (isCanSendMessage.equals("NO")) {
                        Toast.makeText(ActivityUserIntroduction.this, "您没有权限给TA发私信", Toast.LENGTH_SHORT).show();
                    } else {
                        smallDialog.show();
                        mPrenster.postUserMessage(user.getUid());
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityUserIntroduction.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        ll_change_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityUserIntroduction.this, ActivityEditInfo.class);
                // The title is a static field on ActivityEditInfo, so it must be set before the
                // activity starts. Type 124 matches the request code that onActivityResult saves.
                ActivityEditInfo.CENTER_TITLE = "修改简介";
                intent.putExtra("type", 124);
                startActivityForResult(intent, 124);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_introduction;

    }

    @Override
    public String getTitleCenter() {
        return "简介";
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(this, R.drawable.img_back, R.drawable.img_details_share);
    }


    @Override
    public void loadUserInfoComplete(ListData<SociaxItem> list) {

    }

    @Override
    public void loadUserInfoError(String error) {
    }

    // 显示用户基础信息
    @Override
    public void setUserHeadInfo(ModelUser userHead) {
        setUserImageInfo();
        // Passing -1 marks this as the initial display rather than a follow response, so
        // setUserFollow leaves the button's clickability unchanged.
        setUserFollow(-1, userHead.isFollowed());
    }


    @Override
    public void setUserFollow(int status, boolean isFav) {
        if (status != -1) {
            tv_guanzhu.setClickable(true);
        }
        // The user object shared with the click handlers is updated first, so the next tap sees
        // the new follow state.
        user.setFollowed(isFav);
        if (user.isFollowed()) {
            tv_guanzhu.setText(R.string.fav_followed);
            tv_guanzhu.setTextColor(getResources().getColor(R.color.bg_apply_aaa));
        } else {
            tv_guanzhu.setText(R.string.fav_add_follow);
            tv_guanzhu.setTextColor(getResources().getColor(R.color.shop_tab_home));
        }
        tv_guanzhu.setTextSize(16);
        // Broadcasts the uid and the follow state as 1 or 0 so other screens can update. It fires
        // on every call, including the initial display.
        Intent intent = new Intent();
        intent.putExtra("uid", user.getUid());
        intent.putExtra("follow", user.isFollowed() ? 1 : 0);
        intent.setAction("anxiniuhui.update_follow_user");
        sendBroadcast(intent);
    }

    @Override
    public void setUserBlackList(boolean isInBlackListNew, boolean isFollowedNew) {
    }

    @Override
    public void setUserMessagePower(final int status) {
        // The work is posted to the main thread because the presenter may deliver this callback
        // from a worker thread, and views and the dialog must be touched on the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Status 0 gives NO and status 1 gives YES and opens the chat at once. Any other
                // value shows an error toast and leaves the state at INIT, so the next tap
                // retries; the dialog is dismissed in every case.
                if (status == 0) {
                    isCanSendMessage = "NO";
                } else if (status == 1) {
                    isCanSendMessage = "YES";
                    TSChatManager.createSingleChat(user.getUid(), user.getUserName(), user.getFace(), user.getRemark());
                } else {
                    Toast.makeText(ActivityUserIntroduction.this, "请求发送私信权限错误,请稍后重试", Toast.LENGTH_SHORT).show();
                }
                smallDialog.dismiss();
            }
        });
    }

    private void setUserImageInfo() {

        // 网络获取头像图片
        UIImageLoader.getInstance(this).displayImage(user.getFace(), image_hear);

        // When a user views their own profile outside edit mode, all three action areas are
        // hidden, leaving only avatar, name and intro.
        if (user.getUid() == Quareto.getMy().getUid() && !show) {
            tv_guanzhu.setVisibility(View.GONE);
            tv_chat.setVisibility(View.GONE);
            ll_change_info.setVisibility(View.GONE);
        }
        tv_uname.setText(user.getUserName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 124:
                    input = data.getStringExtra("input");
                    // A null intro from the editor means nothing to save, so the loading dialog is
                    // never shown.
                    if (input == null) return;
                    saveUserInfoThread(124, input);
                    break;

            }
        }
    }

    private void saveUserInfoThread(final int changetype, final String input) {
        smallDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto app = (Quareto) ActivityUserIntroduction.this.getApplication();
                Message msg = uiHandler.obtainMessage();
                msg.what = changetype;
                // If saveUserInfo throws, msg.obj stays Boolean false. Its text "false" is not
                // valid JSON, so UIHandler hits JSONException and shows the 操作失败 toast.
                Object data = false;
                try {
                    // The network save runs off the main thread; its result reaches UIHandler with
                    // what set to the change type, here 124.
                    data = app.getUsers().saveUserInfo(changetype, input, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    smallDialog.dismiss();
                }
                msg.obj = data;
                uiHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Only messages whose what is 124 are handled; any other code is ignored and leaves the
     * loading dialog open.
     */
    class UIHandler extends Handler {
        Quareto app = (Quareto) getApplicationContext();

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 124) {
                try {
                    JSONObject data = new JSONObject(msg.obj.toString());
                    // Status 0 means the save failed, so only the server's msg is shown. Any other
                    // status applies the new intro locally.
                    if (data.getInt("status") == 0) {
                        Toast.makeText(ActivityUserIntroduction.this, data.getString("msg"), Toast.LENGTH_LONG).show();
                    } else {
                        // The new intro goes to the in-memory user, the text field, the local user
                        // database and the global profile from Quareto.getMyData().
                        // AuctionEvent(true) then tells EventBus subscribers that it changed.
                        user.setIntro(input);
                        tv_article.setText(input);
                        Quareto app = (Quareto) getApplicationContext();
                        app.getUserSql().updateUser(user);
                        Toast.makeText(ActivityUserIntroduction.this, data.getString("msg"), Toast.LENGTH_LONG).show();
                        Quareto.getMyData().setIntro(input);
                        EventBus.getDefault().post(new AuctionEvent(true));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ActivityUserIntroduction.this, "操作失败", Toast.LENGTH_LONG).show();
                }
                // The dialog is dismissed after success, failure and parse errors alike.
                smallDialog.dismiss();
            }
        }
    }

}
