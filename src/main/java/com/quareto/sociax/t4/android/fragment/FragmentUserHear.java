/*
 * Renders a user's home page, either the signed-in user's own or another person's, and handles its
 * follow, chat, share and cover-image actions. initData picks the user from the fragment
 * arguments, shows any locally cached copy at once, then asks UserHomePresenter to load fresh
 * data. The presenter answers through the IUserHomeView callbacks, chiefly setUserHeadInfo,
 * setUserFollow and setUserMessagePower, which redraw the page from the shared user field. A new
 * cover goes from a picker or camera activity to onActivityResult, then to a background upload
 * thread whose result returns through UIImgHandler. On the first visit two guide overlays are
 * shown one after the other.
 */
package com.quareto.sociax.t4.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.db.UserSqlHelper;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.guideview.Guide;
import com.quareto.sociax.t4.android.guideview.GuideBuilder;
import com.quareto.sociax.t4.android.guideview.SimpleComponentSeven;
import com.quareto.sociax.t4.android.guideview.SimpleComponentSix;
import com.quareto.sociax.t4.android.homephoto.ActivityUserIntroduction;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowUserInfo;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.temp.SelectImageListener;
import com.quareto.sociax.t4.android.user.ActivityChangeUserInfo;
import com.quareto.sociax.t4.android.user.ActivityFollowUser;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.android.weibo.ActivityMyWeibo;
import com.quareto.sociax.t4.model.ModelPhoto;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.unit.MyClickableSpan;
import com.quareto.sociax.t4.unit.SharedPreferencesUtil;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.view.RoundImageView;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.tschat.chat.TSChatManager;
import com.quareto.tschat.widget.SmallDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

/**
 * Acts as the click listener for the header, cover and count views and as the view that
 * UserHomePresenter reports to; user and app are not declared here, so they come from the
 * superclass and are shared by every method below.
 */
public class FragmentUserHear extends FragmentSociax implements View.OnClickListener, IUserHomeView {
    /**
     * Receives the user whenever initData finds a cached copy or shows the signed-in user.
     */
    ListData<SociaxItem> userList = new ListData<>();
    private Quareto application;
    private SelectImageListener selectImageListener;
    /**
     * Created with the fragment, so it runs on the Looper of the thread that builds the fragment;
     * the upload thread posts its result here instead of touching views itself.
     */
    private UIImgHandler uiImgHandler = new UIImgHandler();
    private ImageView image_background, img_back, image_share, image_follow, image_chat;
    private LinearLayout ll_change_info;
    private TextView tv_amount, tv_attention, tv_fs, tv_uname, tv_introduction, tv_own_dian, tv_title;
    private RoundImageView header;
    private RelativeLayout rl_url;
    private ImageView image__own;
    /***
     * 获取从Activity传递过来的数据
     */
    private int uid;
    private String name;
    private UserHomePresenter mPrenster;
    private SmallDialog smallDialog;
    /**
     * Chat permission in three states: "INIT" until the presenter has answered, then "YES" or "NO"
     * as set by setUserMessagePower.
     */
    protected String isCanSendMessage = "INIT";

    /**
     * Set just before the camera is launched and read again when result 107 arrives, because the
     * camera app writes the photo to this path and returns no file itself.
     */
    private File cameraFile;
    /**
     * Read from the "config" preferences; false means the guide overlays have not been shown yet.
     */
    private boolean isFirstStart;


    /***
     * 背景图片上传
     * **/
    private void setImgFileMessage(final String img_path) {
        // Runs changeBackGround off the calling thread and hands its return value to uiImgHandler
        // as msg.obj with what 188, where it is parsed as JSON.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto application = (Quareto) getActivity().getApplication();
                Message msg = uiImgHandler.obtainMessage(188);
                msg.obj = application.getUsers().changeBackGround(img_path);
                uiImgHandler.sendMessage(msg);
            }
        }).start();

    }


    @Override
    public void initView() {
        application = (Quareto) getContext().getApplicationContext();
        //加载
        smallDialog = new SmallDialog(getContext(), "加载中...");
        smallDialog.setCanceledOnTouchOutside(false);
        //更改图片对象
        selectImageListener = new SelectImageListener(getActivity(), null);
        //背景图片
        image_background = (ImageView) findViewById(R.id.image_background);
        // The cover spans the full window width and is 300dp tall; the header margins below rely
        // on the same 300dp.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(UnitSociax.getWindowWidth(getContext()), UnitSociax.dip2px(getContext(), 300));
        image_background.setLayoutParams(linearParams);
        image_background.setImageResource(R.drawable.image_user_background);
        image_background.setOnClickListener(this);
        //头像
        header = (RoundImageView) findViewById(R.id.img_user_header);
        RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) header.getLayoutParams();
        // Centres an 80dp header and sets its top at 300dp minus 40dp, so half of it overlaps the
        // bottom edge of the cover; if 80dp were 240px on a 1080px-wide window, the left margin
        // would be (1080 - 240) / 2 = 420px.
        linearParams2.setMargins((UnitSociax.getWindowWidth(getContext()) - UnitSociax.dip2px(getContext(), 80)) / 2, UnitSociax.dip2px(getContext(), 300) - UnitSociax.dip2px(getContext(), 40), 0, 0);
        header.setLayoutParams(linearParams2);
        header.setOnClickListener(this);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_amount.setOnClickListener(this);
        tv_attention = (TextView) findViewById(R.id.tv_attention);
        tv_attention.setOnClickListener(this);
        tv_fs = (TextView) findViewById(R.id.tv_fs);
        tv_fs.setOnClickListener(this);
        tv_uname = (TextView) findViewById(R.id.tv_uname);
        //点击退出，分享，关注，聊天
        img_back = (ImageView) findViewById(R.id.img_back);
        image_share = (ImageView) findViewById(R.id.image_share);
        image_follow = (ImageView) findViewById(R.id.image_follow);//关注
        image_chat = (ImageView) findViewById(R.id.image_chat);//聊天
        tv_introduction = (TextView) findViewById(R.id.tv_introduction);//简介
        ll_change_info = (LinearLayout) findViewById(R.id.ll_change_info);//修改
        image__own = (ImageView) findViewById(R.id.image__own);
        tv_own_dian = (TextView) findViewById(R.id.tv_own_dian);
        //个人网址
        rl_url = (RelativeLayout) findViewById(R.id.rl_url);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ((AnimationDrawable) image__own.getDrawable()).start();

        //第一次进入展示引导
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(getContext(), "config");
        // The flag is only set to true inside showGuideView, so the guide appears on the first
        // visit only.
        isFirstStart = sharedPreferencesUtil.getBoolean("is_first_start_user_hear");
        if (!isFirstStart) {
            // Posting to the view's queue delays the guide until layout has run, so tv_own_dian
            // has a size and position to highlight.
            tv_own_dian.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });
        }
    }

    @Override
    public void initListener() {
        //退出
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        //分享
        image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getContext().getApplicationContext();
                if (app.HasLoginUser()) {
                    // Counts as the own page only when both uid and user name match the signed-in
                    // user; the popup then takes face, uid, name and intro from Quareto.getMy()
                    // rather than from the loaded user.
                    if (user.getUid() == Quareto.getMy().getUid() && user.getUserName().equals(Quareto.getMy().getUserName())) {
                        new PopupWindowUserInfo((QuaretoAbscractActivity) getContext(), Quareto.getMy().getFace(), Quareto.getMy().getUid() + "", Quareto.getMy().getUserName(), Quareto.getMy().getIntro()).showBottom(tv_amount);
                    } else {
                        new PopupWindowUserInfo((QuaretoAbscractActivity) getContext(), user.getFace(), user.getUid() + "", user.getUserName(), user.getIntro()).showBottom(tv_amount);
                    }
                } else {
                    Intent mIntent = new Intent();
                    mIntent.setClass(getContext(), ActivityLogin.class);
                    // Request code 1 is not handled in onActivityResult, so returning from login
                    // only reaches the generic onResume refresh.
                    startActivityForResult(mIntent, 1);
                }
            }

        });
        //关注
        image_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getContext().getApplicationContext();
                if (app.HasLoginUser()) {
                    // The button stays unclickable until the presenter calls setUserFollow with a
                    // gid other than -1, which blocks double taps while a request is pending.
                    v.setClickable(false);
                    // A user on the blacklist is sent through the blacklist request instead of a
                    // follow request.
                    if (user.getIsInBlackList()) {
                        mPrenster.postUserBlackList(user);
                    } else {
                        mPrenster.postUserFollow(user);
                    }
                } else {
                    Intent mIntent = new Intent();
                    mIntent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(mIntent, 1);
                }

            }
        });
        //聊天
        image_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getContext().getApplicationContext();
                if (app.HasLoginUser()) {
                    //已知有聊天权限时直接开始聊天，未知时先请求权限
                    if (isCanSendMessage.equals("YES")) {
                        smallDialog.show();
                        TSChatManager.createSingleChat(user.getUid(), user.getUserName(), user.getFace(), user.getRemark());
                        smallDialog.dismiss();
                    } else if (isCanSendMessage.equals("NO")) {
                        Toast.makeText(getContext(), "您没有权限给TA发私信", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog stays open here; setUserMessagePower dismisses it and, when
                        // permission is granted, opens the chat itself, so one tap is enough.
                        smallDialog.show();
                        mPrenster.postUserMessage(user.getUid());
                    }
                } else {
                    Intent mIntent = new Intent();
                    mIntent.setClass(getContext(), ActivityLogin.class);
                    startActivityForResult(mIntent, 1);
                }

            }
        });
        //基本信息修改
        ll_change_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityChangeUserInfo.class);
                // Request code 99 falls through to the default case of onActivityResult; the
                // edited data shows because onResume redraws the page.
                startActivityForResult(intent, 99);
            }
        });
        tv_own_dian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void initData() {
        mPrenster = new UserHomePresenter(getContext(), this);
        Bundle bundle = getArguments();
        // The arguments must hold "uid" as a numeric string; a non-numeric value makes parseInt
        // throw, and "-1" means no uid was given.
        uid = Integer.parseInt(bundle.getString("uid"));
        name = bundle.getString("name");
        //另一个人
        if (name != null && !name.equals(Quareto.getMy().getUserName())) {
            user = UserSqlHelper.getInstance(getContext()).getUserByName(name);
            // With no local copy, only a bare model holding the name is passed on, and the page
            // keeps its default look until the presenter calls setUserHeadInfo.
            if (user == null) {
                user = new ModelUser();
                user.setUserName(name);
            } else {
                setUserHeadInfo(user);
                userList.add(user);
            }
        } else if (uid != -1 && uid != Quareto.getMy().getUid()) {
            user = UserSqlHelper.getInstance(getContext()).getUserById(uid);
            if (user == null) {
                user = new ModelUser();
                user.setUid(uid);
            } else {
                setUserHeadInfo(user);
                userList.add(user);
            }
        } else {//自己
            user = Quareto.getMy();
            //先加载缓存对象，展示
            setUserHeadInfo(user);
            userList.add(user);
        }
        // Always asks for fresh data, even after showing a cached copy, so the cached view is only
        // temporary.
        mPrenster.loadUserInfo(user);
    }

    @Override
    public void loadUserInfoComplete(ListData<SociaxItem> userList) {

    }

    @Override
    public void loadUserInfoError(String error) {

    }

    /**
     * Can be called from the presenter on any thread: the field update and the URL row run on the
     * calling thread, while the header views are changed inside runOnUiThread.
     */
    @Override
    public void setUserHeadInfo(final ModelUser user) {
        //更新内存数据
        this.user = user;
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setUserNameIntro(); //简介
                setUserImageInfo();//设置背景图像、修改、关注、
                setUserFollowNumber();
                // Passing gid -1 marks this as a redraw rather than a follow reply, so the follow
                // button's clickable state is left as it is.
                setUserFollow(-1, user.isFollowed());//设置关注状态

            }
        });
        //设置个人的网址
        if (user.getDcode() != null && !user.getDcode().equals("")) {
            String[] urlInfo = getContext().getResources().getStringArray(R.array.site_url);
            tv_title.setText(urlInfo[3] + "/" + user.getDcode());
        } else {
            rl_url.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserFollow(int gid, boolean isFollowed) {
        // Only a real follow reply carries a gid other than -1, and only that reply re-enables the
        // button disabled in the follow click handler.
        if (gid != -1) {
            image_follow.setClickable(true);
        }
        user.setFollowed(isFollowed);
        image_follow.setImageResource(user.isFollowed() ? R.drawable.image_follow_red : R.drawable.image_follow_grey);
        // Broadcasts the uid with follow as 1 or 0 on every call, including plain redraws, so
        // other screens listening for this action can update their follow state.
        Intent intent = new Intent();
        intent.putExtra("uid", user.getUid());
        intent.putExtra("follow", user.isFollowed() ? 1 : 0);
        intent.setAction("anxiniuhui.update_follow_user");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setUserMessagePower(final int status) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Status 0 stores "NO" and status 1 stores "YES" and opens the chat; any other
                // status shows an error and leaves the state at "INIT", so the next tap asks
                // again.
                if (status == 0) {
                    isCanSendMessage = "NO";
                } else if (status == 1) {
                    isCanSendMessage = "YES";
                    TSChatManager.createSingleChat(user.getUid(), user.getUserName(), user.getFace(), user.getRemark());
                } else {
                    Toast.makeText(getContext(), "请求发送私信权限错误,请稍后重试", Toast.LENGTH_SHORT).show();
                }
                // Dismisses the dialog shown by the chat click on every outcome, including the
                // error case.
                smallDialog.dismiss();
            }
        });
    }

    @Override
    public void setUserBlackList(boolean newState, boolean oldState) {

    }

    @Override
    public void onClick(View v) {
        // Handles only the views registered with this fragment in initView; the other buttons have
        // their own listeners in initListener.
        switch (v.getId()) {
            case R.id.img_user_header: {
                Intent intent = new Intent(getContext(), ActivityViewPager.class);
                intent.putExtra("index", "0");
                List<ModelPhoto> photoList = new ArrayList<ModelPhoto>();
                ModelPhoto mm = new ModelPhoto();
                mm.setId(0);
                mm.setUrl(user.getFace());
                mm.setMiddleUrl(user.getFace());
                mm.setOriUrl(user.getFace());
                photoList.add(mm);
                // ActivityViewPager reads this static size, so the full-size view of the avatar
                // starts from the header's measured dimensions.
                ActivityViewPager.imageSize = new ImageSize(header.getMeasuredWidth(), header.getMeasuredHeight());
                // The avatar is sent as a one-item photo list at index "0", using the face URL for
                // the thumbnail, middle and original sizes.
                intent.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) photoList);
                startActivity(intent);
                //头像查看大图
            }
            break;
            case R.id.image_background: {
                // The cover is enabled only on the user's own page (see setUserImageInfo), so
                // other users never reach this picker.
                PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(getContext());
                builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            selectPicFromLocal();
                        } else if (position == 1) {
                            selectPicFromCamera();
                        } else {
                            // Position 2, "cancel", only closes the dialog; positions 0 and 1
                            // start the picker or the camera.
                            builder.dimss();
                        }
                    }
                });
                List<String> lists = new ArrayList<String>();
                lists.add("本地图片");
                lists.add("拍照上传");
                lists.add("取消");
                builder.create(lists);
            }
            break;
            //分享量统计
            case R.id.tv_amount: {
                Intent intent = new Intent(getActivity(), ActivityMyWeibo.class);
                startActivity(intent);
            }
            break;
            //跳转到关注列表
            case R.id.tv_attention: {
                Intent intent = new Intent(getActivity(), ActivityFollowUser.class);
                intent.putExtra("uid", user.getUid());
                intent.putExtra("type", "following");
                startActivity(intent);
            }
            break;
            //跳转到粉丝列表
            case R.id.tv_fs: {
                Intent intent = new Intent(getActivity(), ActivityFollowUser.class);
                intent.putExtra("type", "follow");
                intent.putExtra("uid", user.getUid());
                startActivity(intent);
            }
            break;

        }
    }

    private void setUserImageInfo() {
        // Loads the avatar from the face URL, then switches the controls: the own page gets cover
        // editing and the edit row, other users get the follow and chat buttons.
        Picasso.with(getContext()).load(user.getFace()).into(header);
        //自己
        if (user.getUid() == Quareto.getMy().getUid() && user.getUserName().equals(Quareto.getMy().getUserName())) {
            //背景图像
            image_background.setEnabled(true);
            //关注
            image_follow.setVisibility(View.GONE);
            image_chat.setVisibility(View.GONE);
            ll_change_info.setVisibility(View.VISIBLE);
        } else {
            image_background.setEnabled(false);
            image_follow.setVisibility(View.VISIBLE);
            image_chat.setVisibility(View.VISIBLE);
            ll_change_info.setVisibility(View.GONE);
        }
        // An empty cover falls back to the bundled background; a cover that fails to load shows
        // bg_home8 instead.
        if (!TextUtils.isEmpty(user.getCover())) {
            Glide.with(Quareto.getContext()).load(user.getCover()).crossFade().placeholder(R.drawable.bg_home8).error(R.drawable.bg_home8).into(image_background);
        } else {
            application.displayDrawable(R.drawable.image_user_background,image_background);
        }
        tv_uname.setText(user.getUserName());
    }

    /**
     * 设置分享数/关注数/粉丝数
     */
    private void setUserFollowNumber() {
        tv_amount.setText("分享" + user.getWeiboCount());
        // The follow count goes in tv_attention and the fan count in tv_fs; both open
        // ActivityFollowUser with the matching type.
        tv_attention.setText("关注" + user.getFollowersCount());
        tv_fs.setText("粉丝" + user.getFollowedCount());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so no upload starts and no dialog is shown.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            //拍照返回
            case 107: {
                // Uploads only if the camera actually wrote the file at the path prepared in
                // selectPicFromCamera.
                if (cameraFile != null && cameraFile.exists()) {
                    setImgFileMessage(cameraFile.getAbsolutePath());
                    smallDialog.setContent("上传中...");
                    smallDialog.show();
                }
            }
            break;
            case 155: {
                break;
            }
            //本地图片选择返回
            case 156: {
                // Only the first selected path is uploaded, even if the selector returned more
                // than one.
                List<String> path = data.getStringArrayListExtra("select_result");
                if (path != null && path.size() > 0) {
                    selectImageListener.setImagePath(path.get(0));
                    setImgFileMessage(path.get(0));
                    smallDialog.setContent("上传中...");
                    smallDialog.show();
                }
            }
            break;
            default:
                ;
        }
    }

    /***
     * 从本地图库中选取
     */
    private void selectPicFromLocal() {
        Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", false);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        // 默认选择
        ArrayList<String> tmp = new ArrayList<String>();
        // An empty default list means the selector opens with nothing pre-selected.
        intent.putStringArrayListExtra("default_list", tmp);
        startActivityForResult(intent, 156);
    }

    /***
     * 拍摄一张图片
     */
    private void selectPicFromCamera() {
        // Without external storage there is nowhere to write the photo, so the camera is never
        // launched.
        if (!UnitSociax.isExitsSdcard()) {
            Toast.makeText(getContext().getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        cameraFile = new File(Environment.getExternalStorageDirectory(), "quareto_cache");
        if (!cameraFile.exists()) {
            cameraFile.mkdirs();
        }
        // A file name taken from the current time in milliseconds gives each capture its own file
        // inside quareto_cache.
        cameraFile = new File(cameraFile, System.currentTimeMillis() + ".jpg");
        // 指定开启系统相机的Action
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(cameraFile);
        // EXTRA_OUTPUT makes the camera save the full image at cameraFile instead of returning a
        // thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 107);
    }

    /***
     * 弹出分享/关注选项列表
     */
    private void popUpBlackList() {
        // Builds a three-item menu: share the page, follow or unfollow, and cancel; the second
        // label depends on the current follow state.
        final PopupWindowListDialog.Builder options = new PopupWindowListDialog.Builder(getContext());
        options.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    new PopupWindowUserInfo((QuaretoAbscractActivity) getContext(), user.getFace(), user.getUid() + "", user.getUserName(), user.getIntro()).showBottom(tv_amount);
                } else if (position == 1) {
                    // Sends the same follow request as the follow button, without disabling any
                    // view while it is pending.
                    mPrenster.postUserFollow(user);
                } else if (position == 2) {
                    options.dimss();
                }
            }
        });
        List<String> lists = new ArrayList<String>();
        lists.add("分享主页");
        lists.add(user.isFollowed() ? "取消关注" : "加关注");
        lists.add("取消");
        options.create(lists);
    }

    /***
     * 设置用户的简介
     */
    private void setUserNameIntro() {
        CharSequence text = null;
        String intro = user.getIntro();
        // A null intro, an empty one, the literal text "null" and the default "no intro" text all
        // show the same placeholder.
        if (intro == null || intro.isEmpty() || intro.equals("null") || intro.equals("暂无简介")) {
            tv_introduction.setText("简介：这家伙很懒，什么也没留下");
        } else {
            // Uses the window width less 40dp as one line, and passes three times that width with
            // 14sp text to RemoveTag, so the intro is cut to about three lines before the suffix
            // is added.
            int maxwidth = UnitSociax.getWindowWidth(getContext()) - UnitSociax.dip2px(getContext(), 40);
            String desc = "简介：" + UnitSociax.RemoveTag(user.getIntro(), maxwidth * 3, UnitSociax.sp2px(getContext(), 14), 450) + " 详情>";
            text = new SpannableString(desc);
            // The span's own listener does nothing; tapping the text is handled by the TextView
            // listener below, which opens the full introduction.
            MyClickableSpan.setClickableSpan((SpannableString) text, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            }, desc, " 详情>");
            if (text != null) {
                tv_introduction.setText(text);
            }
        }
        tv_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityUserIntroduction.class);
                Bundle bundle = new Bundle();
                // Sends the whole user object as a Serializable, so ActivityUserIntroduction gets
                // the data already loaded here and does not need the uid.
                bundle.putSerializable("user", user);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });

    }

    class UIImgHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 188:
                    try {
                        // Expects a JSON string with "status" and "image"; a missing key, a null
                        // msg.obj or bad JSON throws, is caught, and leads straight to the dismiss
                        // below.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String status = jsonObject.getString("status");
                        String image = jsonObject.getString("image");
                        // Only status "1" counts as success; the new cover is then shown from the
                        // returned image URL.
                        if (status.equals("1") && image != null) {
                            Toast.makeText(getContext(), "更换成功", Toast.LENGTH_SHORT).show();
                            ((Quareto) getContext().getApplicationContext()).displayImage(image, image_background);
                        } else {
                            Toast.makeText(getContext(), "更换失败", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Placed after the try/catch so the upload dialog closes on success, failure
                    // and parse errors alike.
                    smallDialog.dismiss();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the current user object on each return to the screen, which also resends
        // the follow broadcast and updates the page after other activities close.
        setUserHeadInfo(user);
    }

    /**
     * Holds the most recently created guide; the second guide replaces the first once the first is
     * dismissed.
     */
    Guide guide;


    /***
     * 设置引导1
     */
    public void showGuideView() {
        //记录引导已展示过
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(getContext(), "config");
        // The flag is stored before the guide is shown, so closing the app mid-guide still keeps
        // it from appearing again.
        sharedPreferencesUtil.putBoolean("is_first_start_user_hear", true);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tv_own_dian)
                .setAlpha(150)
                .setHighTargetGraphStyle(1)
                .setOverlayTarget(false)
                .setExitAnimationId(android.R.anim.fade_out)
                .setOutsideTouchable(false);
        // Dismissing the first overlay, which highlights tv_own_dian, starts the second one on the
        // share button.
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                //关闭第一层，调用第二层
                showGuideViewTwo();
            }
        });
        builder.addComponent(new SimpleComponentSix());
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(getActivity());

    }

    /***
     * 设置引导2
     * ***/
    public void showGuideViewTwo() {
        // The last guide in the chain; its dismiss callback starts nothing further.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(image_share)
                .setAlpha(150)
                .setHighTargetGraphStyle(1)
                .setOverlayTarget(false)
                .setExitAnimationId(android.R.anim.fade_out)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });

        builder.addComponent(new SimpleComponentSeven());
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(getActivity());

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_item_user_info;
    }

    @Override
    public void initIntentData() {

    }
}
