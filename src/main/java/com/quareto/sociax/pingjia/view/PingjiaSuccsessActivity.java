/*
 * Shows a user's name, avatar and a list of evaluation items fetched with the "sid" extra, plus a
 * follow button for that user. initData fetches on a worker thread and posts a message with what
 * 816 to uiHandler. Its handleMessage, on the main thread, parses the JSON into
 * PingjiaSuccessInfoDto, stores the user in userModel and renders the header and list. The follow
 * button reads userModel and calls UserHomePresenter, which reports back through setUserFollow;
 * that method updates the button and broadcasts the new follow state.
 */
package com.quareto.sociax.pingjia.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.pingjia.adapter.PingjiaAdapter;
import com.quareto.sociax.pingjia.model.PingjiaShaidanDto;
import com.quareto.sociax.pingjia.model.PingjiaSuccessInfoDto;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

import java.util.List;

public class PingjiaSuccsessActivity extends BaseActivity implements IUserHomeView {
    private RoundImageView userIv;
    private TextView title_tv;
    private TextView pj_guanzhu;
    private TextView pj_check_tv;
    private SmallDialog smallDialog;
    private UIHandler uiHandler = new UIHandler();
    /**
     * Id from the "sid" extra, 0 when missing; it is passed to getSuccessInfo.
     */
    private int sid;
    private UserHomePresenter mPrenster;
    private Quareto app;
    /**
     * One ModelUser is reused for every follow request. Each click copies uid and name from
     * userModel into it, and setUserFollow stores the result on it.
     */
    private ModelUser user = new ModelUser();
    /**
     * Null until the fetch is parsed; the follow click returns early while it is null.
     */
    private PingjiaSuccessInfoDto.UserBean userModel;
    private ScrollView scrollViwe;
    private ListView pj_listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjia_succsess);
        initView();
        initData();
        initListenner();
        // Created last, but only the follow click and the presenter callbacks use it, and those
        // come after onCreate returns.
        mPrenster = new UserHomePresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        // Clears messages already queued on uiHandler so they are not handled after the activity
        // is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        smallDialog.dismiss();
        super.onDestroy();
    }

    private void initListenner() {
        pj_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    if (userModel == null) {
                        return;
                    }
                    // Stays unclickable until setUserFollow re-enables it, so repeated taps cannot
                    // send several requests at once.
                    v.setClickable(false);
                    user.setUid(userModel.getUid());
                    user.setUserName(userModel.getUname());
                    // The flag on the reused user object decides whether the presenter gets a
                    // blacklist request or a follow request.
                    if (user.getIsInBlackList()) {
                        mPrenster.postUserBlackList(user);
                    } else {
                        mPrenster.postUserFollow(user);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(PingjiaSuccsessActivity.this, ActivityLogin.class);
                    // When no user is logged in, opens the login screen for a result with request
                    // code 1 instead of following.
                    startActivityForResult(intent, 1);
                }
            }
        });

        pj_check_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PingjiaSuccsessActivity.this, PingjiaCenterActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void initView() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);

        sid = getIntent().getIntExtra("sid", 0);

        title_tv = (TextView) findViewById(R.id.title_tv);
        scrollViwe = (ScrollView) findViewById(R.id.scrollViwe);
        userIv = (RoundImageView) findViewById(R.id.user_iv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        pj_guanzhu = (TextView) findViewById(R.id.pj_guanzhu);
        pj_check_tv = (TextView) findViewById(R.id.pj_check_tv);
        pj_listview = (ListView) findViewById(R.id.pj_listview);
    }

    /**
     * true shows the followed label at text size 13; false shows the add-follow label at 14.
     */
    private void setConcern(boolean f) {
        if (f) {
            pj_guanzhu.setText(R.string.fav_followed);
            pj_guanzhu.setTextColor(getResources().getColor(R.color.bg_apply_aaa));
            pj_guanzhu.setTextSize(13);
        } else {
            pj_guanzhu.setText(R.string.fav_add_follow);
            pj_guanzhu.setTextColor(getResources().getColor(R.color.shop_tab_home));
            pj_guanzhu.setTextSize(14);
        }
    }

    @Override
    public void loadUserInfoComplete(ListData<SociaxItem> list) {

    }

    @Override
    public void loadUserInfoError(String msg) {

    }

    @Override
    public void setUserHeadInfo(ModelUser user) {

    }

    @Override
    public void setUserFollow(int msg, boolean followed) {
        // A value of -1 leaves the button unclickable; any other value re-enables it after the
        // click disabled it.
        if (msg != -1) {
            pj_guanzhu.setClickable(true);
        }
        user.setFollowed(followed);
        setConcern(user.isFollowed());

        //加关注广播
        Intent intent = new Intent();
        // Broadcast so other screens can update; "follow" is 1 when followed, else 0.
        intent.putExtra("uid", user.getUid());
        intent.putExtra("follow", user.isFollowed() ? 1 : 0);
        intent.setAction("anxiniuhui.update_follow_user");
        sendBroadcast(intent);
    }

    @Override
    public void setUserBlackList(boolean f, boolean isSuccess) {

    }

    @Override
    public void setUserMessagePower(int power) {

    }

    class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 816) {
                try {
                    // A failed fetch leaves obj null, so toString throws here; the catch only logs
                    // it and the dialog still closes below.
                    PingjiaSuccessInfoDto pjDto = JSON.parseObject(msg.obj.toString(), PingjiaSuccessInfoDto.class);
                    List<PingjiaShaidanDto.GoingBean> goList = pjDto.getList();
                    // Stored before rendering, so the follow button can use it even if renderUser
                    // or renderGo then throws.
                    userModel = pjDto.getUser();
                    renderUser(userModel);
                    renderGo(goList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
        }
    }

    private void renderUser(PingjiaSuccessInfoDto.UserBean userModel) {
        title_tv.setText(userModel.getUname());
        Picasso.with(this).load(userModel.getAvatar()).into(userIv);
    }

    private void renderGo(List<PingjiaShaidanDto.GoingBean> goList) {
        // Same adapter as the order screen's going list, except that the last argument is 0
        // instead of 1.
        PingjiaAdapter pingjiaAdapter = new PingjiaAdapter(goList, this, 1, 0);
        pj_listview.setAdapter(pingjiaAdapter);

        // Adds a listener on each call. Every layout change of the list scrolls the outer
        // ScrollView back to its top, which keeps the page at the top as rows are laid out.
        pj_listview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                scrollViwe.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    private void initData() {
        smallDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // Set before the call so the handler runs, and the dialog closes, even when the
                // fetch throws.
                msg.what = 816;
                try {
                    Object object = new Api.Public().getSuccessInfo(sid);
                    msg.obj = object;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uiHandler.sendMessage(msg);
            }
        }).start();
    }
}
