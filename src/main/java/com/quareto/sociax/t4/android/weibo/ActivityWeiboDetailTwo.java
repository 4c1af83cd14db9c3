/*
 * Shows one weibo post in detail: the author header with a follow button, the images in a square
 * pager paired with a thumbnail gallery, digg and comment counts, a pull-to-refresh comment list
 * and a comment or reply input bar. Post data comes from the intent, either as an id or as a
 * serialized ModelWeibo; a passed object is drawn at once, and WeiboDetailsPresenter then loads
 * the post by id and reports back through setWeiboContent, setWeiboComments, digWeiboUI and
 * commentWeiboUI. Follow actions go through UserHomePresenter and come back in setUserFollow,
 * while comment deletion runs on a worker thread and reports through ListHandler. The fields
 * weibo, to_commentId, to_name and changeData are shared across these paths, and finish turns
 * changeData into a WeiboEvent on EventBus. onCreate must read the intent before building views,
 * because the comment adapter is created with weibo_id.
 */
package com.quareto.sociax.t4.android.weibo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.modle.UserApprove;
import com.quareto.sociax.t4.adapter.AdapterCommentListActivity;
import com.quareto.sociax.t4.adapter.AdapterGalloryImg;
import com.quareto.sociax.t4.adapter.WeiboPagerAdapter;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.findpeople.ActivitySearchUser;
import com.quareto.sociax.t4.android.homephoto.ActivityNewMap;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.AdmireWindow;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowListDialog;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowWeiboMore;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.presenter.WeiboDetailsPresenter;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.android.view.IWeiboDetailsView;
import com.quareto.sociax.t4.eventbus.WeiboEvent;
import com.quareto.sociax.t4.model.ModelComment;
import com.quareto.sociax.t4.model.ModelImageAttach;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.t4.unit.DynamicInflateForWeibo;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.activity.widget.ListFaceView;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.exception.TimeIsOutFriendly;
import com.quareto.sociax.thinksnsbase.utils.TimeHelper;
import com.quareto.sociax.unit.SociaxUIUtils;
import com.quareto.sociax.verify.view.MyShopActivity;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for a single weibo; it serves both as the view for WeiboDetailsPresenter and as
 * the view for UserHomePresenter.
 */
public class ActivityWeiboDetailTwo extends  QuaretoAbscractActivity implements IUserHomeView,IWeiboDetailsView{
 private ImageView image_back;
   private RoundImageView iv_weibo_user_head;
   private ViewStub stub_uname_adn;
   private TextView tv_weibo_user_name;
   private ImageView image_member;
   private TextView tv_weibo_ctime;
   private TextView tv_weibo_from;
   private TextView tv_add_follow;
   private RelativeLayout btn_details_one;
   private Gallery gallery_home;
   private Button btn_send_comment;
   private LinearLayout li_gallery_home;
   private LinearLayout ll_manage;
   private ImageView img_face;
   private TextView tv_more,tv_dig_num,tv_comment_num,tv_weibo_content;

   private LinearLayout li_top;
   private LinearLayout li_comment_digg;
   public RelativeLayout rl_comment;
   public RelativeLayout rl_bottom_001;
   private TextView  tv_share,tv_play_tour,tv_digg;
   private ListView list_comment;
   private EditText et_comment;
   private ListFaceView list_face;
   private AdapterGalloryImg adapterGalloryimg;
   private WeiboPagerAdapter weiboPagerAdapter;
   private PopupWindowWeiboMore popup;

    /**
     * Digg state shown on tv_digg. A click flips it before the server answers, and digWeiboUI
     * flips it back if the request fails.
     */
    private boolean diggboolean;
    private int weibo_id;
    /**
     * Index of the image selected in the gallery, kept in step with the pager. The map button uses
     * it to choose which attachment to send.
     */
    private int position=0;
    private int listPosition;
    private Quareto app;
    private UserHomePresenter mPrenster;
    /**
     * Holds only the author's uid, name and followed flag, as the argument for UserHomePresenter's
     * follow and blacklist calls.
     */
    private ModelUser user=new ModelUser();
    private View headerView = null;
    private PullToRefreshListView pull_refresh_scroll;
    private ListData<SociaxItem> list;
    private ViewPager view_pager_master;
    private ModelWeibo weibo;
    private WeiboDetailsPresenter detailsPresenter;
    private AdapterCommentListActivity adapter;
    /**
     * 0 means a new comment on the post. Any other value is the comment being replied to, set by
     * replyUser and cleared back to 0 by resetCommentUI.
     */
    private int to_commentId = 0;
    /**
     * Set when a comment is added or deleted, or when message 29 arrives; finish posts a
     * WeiboEvent only when it is true.
     */
    private boolean changeData = false;
    private String to_name;
    /**
     * Created during construction on the main thread, so messages sent from the delete worker
     * thread are handled on the UI thread.
     */
    protected ListHandler mHandler = new ListHandler();
    private int width;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        // Must run before initview: the comment adapter is built with weibo_id, which is read
        // here.
        initIntentData();
        initview();
        initListener();
        initData();
        // Created after initData, so the follow button needs onCreate to have returned before it
        // can be used.
        mPrenster = new UserHomePresenter(this, this);
    }


    private void initview() {
        // The header is inflated without a parent and added to the comment list, so the post body,
        // counts and pager scroll together with the comments. Fields below read from headerView
        // belong to it; the others come from the activity layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_activity_weibo_detail_two, null);
         image_back=(ImageView) findViewById(R.id.image_back);
         iv_weibo_user_head=(RoundImageView) findViewById(R.id.iv_weibo_user_head);
         stub_uname_adn=(ViewStub) findViewById(R.id.stub_uname_adn);//头像下面的验证图标
         tv_weibo_user_name=(TextView) findViewById(R.id.tv_weibo_user_name);
         image_member=(ImageView) findViewById(R.id.image_member);
         tv_weibo_ctime=(TextView) findViewById(R.id.tv_weibo_ctime);
         tv_weibo_from=(TextView) findViewById(R.id.tv_weibo_from);
         tv_weibo_from.setTextColor(this.getResources().getColor(R.color.gray));
         tv_add_follow=(TextView) findViewById(R.id.tv_add_follow);
        li_comment_digg=(LinearLayout) headerView.findViewById(R.id.li_comment_digg);
         tv_weibo_content=(TextView) headerView.findViewById(R.id.tv_weibo_content);
         btn_details_one=(RelativeLayout) headerView.findViewById(R.id.btn_details_one);
         tv_comment_num=(TextView) headerView.findViewById(R.id.tv_comment_num);
         tv_dig_num=(TextView) headerView.findViewById(R.id.tv_dig_num);
         tv_more=(TextView) headerView.findViewById(R.id.tv_more);
         view_pager_master=(ViewPager) headerView.findViewById(R.id.view_pager_master);

         li_gallery_home=(LinearLayout) findViewById(R.id.li_gallery_home);
         gallery_home=(Gallery) findViewById(R.id.gallery_home);
         tv_share=(TextView) findViewById(R.id.tv_share);
         tv_play_tour=(TextView) findViewById(R.id.tv_play_tour);
         tv_digg=(TextView) findViewById(R.id.tv_digg);
         rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
         rl_bottom_001 = (RelativeLayout)findViewById(R.id.rl_bottom_001);
         ll_manage=(LinearLayout) findViewById(R.id.ll_manage);
         li_top=(LinearLayout) findViewById(R.id.li_top);
        et_comment = (EditText)findViewById(R.id.et_comment);
        et_comment.clearFocus();
        btn_send_comment=(Button) findViewById(R.id.btn_send_comment);
        img_face=(ImageView) findViewById(R.id.img_face);
        list_face=(ListFaceView) findViewById(R.id.face_view);
        // Binds the face panel to et_comment, so a chosen face is inserted into the comment text.
        list_face.initSmileView(et_comment);
        pull_refresh_scroll = (PullToRefreshListView) findViewById(R.id.pull_refresh_scroll);
        // Both pull directions start enabled; executeDataSuccess and setWeiboComments narrow this
        // to pull-down only when no more comments are left.
        pull_refresh_scroll.setMode(PullToRefreshBase.Mode.BOTH);
        list_comment = pull_refresh_scroll.getRefreshableView();
        list = new ListData<SociaxItem>();
        adapter = new AdapterCommentListActivity(this, list, weibo_id);
        adapter.setType("weibo");
        // headerView is added only when the list already holds exactly one header view. The
        // adapter is set again on the next line either way.
        if(list_comment.getHeaderViewsCount() == 1){
            list_comment.addHeaderView(headerView);
            list_comment.setAdapter(adapter);
        }
        list_comment.setAdapter(adapter);
    }

    private void initListener() {

        tv_dig_num.setOnClickListener(new View.OnClickListener() {//列出点赞列表的好友
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ActivityWeiboDetailTwo.this, ActivitySearchUser.class);
                intent.putExtra("type", 400);
                intent.putExtra("title", "点赞列表");
                // Reads the loaded weibo, so this needs weibo to be non-null when it is clicked.
                intent.putExtra("weibo_id", weibo.getWeiboId());
                startActivity(intent);
            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {//微博更多的popupwindow
            @Override
            public void onClick(View view) {

                Quareto app=(Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    // Built once with the weibo held at the first click and reused after that, so
                    // later replacements of weibo do not reach the popup.
                    if (popup == null) {
                        popup = new PopupWindowWeiboMore(ActivityWeiboDetailTwo.this,weibo);
                    }
                    popup.showBottom(tv_more);
                } else {
                    Intent intent=new Intent();
                    intent.setClass(ActivityWeiboDetailTwo.this, ActivityLogin.class);
                    // Request code 1 is shared by every login redirect on this screen.
                    startActivityForResult(intent, 1);
                }

            }
        });


        iv_weibo_user_head.setOnClickListener(new View.OnClickListener() {//点击进入用户的主页
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityWeiboDetailTwo.this, SkipToActivity.class);
                // A space_privacy of "1" blocks the author page entirely, before either target is
                // chosen.
                if ("1".equals(weibo.getSpace_privacy())){
                    ToastUtils.showToast("您没有权限进入TA的个人主页");
                    return;
                }
                // An agent value of 2 for the current user switches the target to MyShopActivity;
                // otherwise SkipToActivity is used. Both carry the same uid and is_follow extras.
                if (Quareto.getMy().getAgent() == 2) {//卖家
                    intent = new Intent(ActivityWeiboDetailTwo.this, MyShopActivity.class);
                    intent.putExtra("uid", weibo.getUid());
                    intent.putExtra("is_follow", weibo.getFollowing() == 1 ? true : false);
                } else {//会员
                    intent.putExtra("uid", weibo.getUid());
                    intent.putExtra("is_follow", weibo.getFollowing() == 1 ? true : false);
                }
                startActivity(intent);
            }
        });
        tv_add_follow.setOnClickListener(new View.OnClickListener() {//添加关注
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                if(app.HasLoginUser()){
                    // Stops repeated taps while the request runs; setUserFollow makes it clickable
                    // again unless it gets uid -1.
                    v.setClickable(false);
                    user.setUid(weibo.getUid());
                    user.setUserName(weibo.getUsername());
                    // When the blacklist flag is set, the blacklist call is sent in place of a
                    // follow request.
                    if(user.getIsInBlackList()) {
                        mPrenster.postUserBlackList(user);
                    } else {
                        mPrenster.postUserFollow(user);
                    }
                } else {
                    Intent intent=new Intent();
                    intent.setClass(ActivityWeiboDetailTwo.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }

            }
        });
        image_back.setOnClickListener(new View.OnClickListener() {//left back
            @Override
            public void onClick(View view) {
                ActivityWeiboDetailTwo.this.finish();
            }
        });
        btn_details_one.setOnClickListener(new View.OnClickListener() {//点击跳转商品详情
            @Override
            public void onClick(View v) {
                Intent intent;
                //竞拍商品部分
                if (weibo.getIs_auction()==1) {
                    intent = new Intent();
                    intent.setClass(ActivityWeiboDetailTwo.this, ActivityAuctionDetails.class);
                    intent.putExtra("id", weibo.getGoods_id());
                } else {
                    //普通商品部分
                    intent = new Intent();
                    intent.setClass(ActivityWeiboDetailTwo.this, ActivityShopDetails.class);
                    intent.putExtra("id", String.valueOf(weibo.getGoods_id()));
                }
                startActivity(intent);
            }
        });
        gallery_home.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {//给画廊切换事件
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The gallery and the pager drive each other. The index both sides set is the same
                // one, so the echo from setCurrentItem or setSelection changes nothing. position
                // tells the map button which image to send.
                adapterGalloryimg.setSelectItem(i);
                adapterGalloryimg.notifyDataSetChanged();
                position=i;
                view_pager_master.setCurrentItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        view_pager_master.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {//大图模式点击事件
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pushes the pager's page back to the gallery, which then sets the selection index
                // through onItemSelected.
                gallery_home.setSelection(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        rl_comment.setOnClickListener(new View.OnClickListener() {//点击mini布局评论时间点击
            @Override
            public void onClick(View view) {
                // Tapping the bottom bar opens the input bar and hides the bottom bar and the
                // thumbnail gallery.
                ll_manage.setVisibility(View.VISIBLE);
                rl_bottom_001.setVisibility(View.GONE);
                li_gallery_home.setVisibility(View.GONE);
            }
        });
        list_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the list closes the input state and brings the bottom bar back.
                // Returning false leaves scrolling and item clicks working.
                resetCommentUI();
                ll_manage.setVisibility(View.GONE);
                rl_bottom_001.setVisibility(View.VISIBLE);
                return false;
            }
        });
        btn_send_comment.setOnClickListener(new View.OnClickListener() {//点击评论处点击发送的时候
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    // Text that is empty after trimming only shows a toast and sends nothing.
                    if (!et_comment.getText().toString().trim().equals("")) {
                        // Disabled until commentWeiboUI or message 16 enables it again, so one
                        // comment cannot be sent twice.
                        v.setEnabled(false);
                        // Reply target and text are passed here, before resetCommentUI clears
                        // to_name and to_commentId on the next line.
                        detailsPresenter.postCommentWeibo(weibo, et_comment.getText().toString().trim(),to_name, to_commentId);
                        resetCommentUI();
                    } else {
                        Toast.makeText(ActivityWeiboDetailTwo.this, "您还没写评论哦",
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityWeiboDetailTwo.this,
                            ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }

            }
        });

        tv_play_tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdmireWindow window=new AdmireWindow(ActivityWeiboDetailTwo.this,weibo.getWeiboId(),2);
                // Shown anchored to the bottom bar, centered at the bottom of the screen.
                window.showAtLocation(rl_bottom_001, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {//跳转地图页面

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityWeiboDetailTwo.this, ActivityNewMap.class);
                intent.putExtra("uid",weibo.getUid());
                // Sends the attachment at the selected gallery index, along with its original
                // width and height.
                intent.putExtra("img", weibo.getAttachImage().get(position).getOrigin());
                intent.putExtra("width",weibo.getAttachImage().get(position).getAttach_origin_width());
                intent.putExtra("height",weibo.getAttachImage().get(position).getAttach_origin_height());
                intent.putExtra("weibo", weibo);
                ActivityWeiboDetailTwo.this.startActivity(intent);
            }
        });

        tv_digg.setOnClickListener(new View.OnClickListener() {//点赞的监听
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                //这里应先传送一个判断是否登录的值
                if (app.HasLoginUser()) {
                    // The digg is shown at once and the button stays disabled until digWeiboUI
                    // reports the server result.
                    diggboolean = !diggboolean;
                    digg(diggboolean);
                    tv_digg.setEnabled(false);
                    detailsPresenter.postDigWeibo(weibo);
                }
                else {
                    Intent intent=new Intent();
                    intent.setClass(ActivityWeiboDetailTwo.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        et_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {//评论edittext框点击
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows both the face toggle and the send button; losing focus hides
                // only the face toggle.
                if (hasFocus) {
                    img_face.setVisibility(View.VISIBLE);
                    btn_send_comment.setVisibility(View.VISIBLE);

                } else {
                    img_face.setVisibility(View.GONE);
                }
            }
        });
        img_face.setOnClickListener(new View.OnClickListener() {//点击表情
            @Override
            public void onClick(View v) {
                // Toggles between the face panel and the soft keyboard, and swaps the icon to show
                // which one a tap will bring up next.
                if (list_face.getVisibility() == View.VISIBLE) {
                    SociaxUIUtils.showSoftKeyborad(ActivityWeiboDetailTwo.this, et_comment);
                    img_face.setImageResource(R.drawable.face_bar);
                    list_face.setVisibility(View.GONE);
                } else {
                    SociaxUIUtils.hideSoftKeyboard(ActivityWeiboDetailTwo.this, et_comment);
                    img_face.setImageResource(R.drawable.key_bar);
                    list_face.setVisibility(View.VISIBLE);
                }
            }
        });
        list_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击回复评论某个用户

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,int index, long position) {
                if(list.size() > 0) {
                    // Indices 0 and 1 belong to header views, so with the two headers the first
                    // comment row is index 2. The row id from ListView is then used as the adapter
                    // index.
                    if(index > 1) {
                        ModelComment comment = (ModelComment) adapter.getItem((int) position);
                        getItemOptions(comment);
                    }
                }
            }
        });
        pull_refresh_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {//listview上拉刷新下拉刷新
            /**
             * 下拉
             */
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if(adapter != null){
                    // Pull down reloads the list from the start, and pull up loads the next page
                    // through the adapter's footer.
                    adapter.doUpdataList();
                }
            }
            /**
             * 上拉
             */
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if(adapter != null){
                    adapter.doRefreshFooter();
                }
            }
        });
    }

    private void initIntentData() {
        if (getIntent().hasExtra("weibo_id")) {
            // An id alone is enough; a serialized weibo, if present, replaces it with its own id.
            weibo_id = getIntent().getIntExtra("weibo_id", 0);
        }
        //从原微博内容页传递来的值
        if (getIntent().hasExtra("weibo")) {
            weibo = (ModelWeibo) getIntent().getSerializableExtra("weibo");
            if(weibo != null){
                weibo_id = weibo.getWeiboId();
            }
        }
        // Without an id, for example when neither extra is present, the screen shows an error
        // toast and finishes.
        if(weibo_id == 0){
            Toast.makeText(ActivityWeiboDetailTwo.this, "读取错误",
                    Toast.LENGTH_SHORT).show();
            finish();
        }
        // listPosition is the caller's index for this weibo. It is handed back unchanged in the
        // WeiboEvent posted from finish.
        listPosition=getIntent().getIntExtra("position",0);
    }
    @Override
    public void setUserFollow(int uid, boolean isFollow) {
        // A uid of -1 leaves the follow button unclickable; any other uid makes it clickable
        // again.
        if(uid != -1){
            tv_add_follow.setClickable(true);
        }
        user.setFollowed(isFollow);
        if(isFollow) {//是否添加为关注者
            tv_add_follow.setVisibility(View.GONE);
        } else {
            tv_add_follow.setVisibility(View.VISIBLE);
        }
        // Broadcasts the new follow state as 1 or 0 so other screens can update the same user.
        Intent intent = new Intent();
        intent.putExtra("uid", user.getUid());
        intent.putExtra("follow", (user.isFollowed() ? 1:0));
        intent.setAction("anxiniuhui.update_follow_user");
        sendBroadcast(intent);
    }
    //初始化再编辑状态
    private void resetCommentUI() {
        // Returns the input bar to plain comment mode: the hint, text, face panel and keyboard are
        // all reset, the reply target is dropped, and the gallery is shown again.
        et_comment.clearFocus();
        et_comment.setHint(getResources().getString(R.string.comment_hint_edit));
        et_comment.setText("");
        et_comment.setTag(null);
        img_face.setImageResource(R.drawable.face_bar);
        img_face.setVisibility(View.GONE);
        list_face.setVisibility(View.GONE);
        btn_send_comment.setVisibility(View.VISIBLE);
        SociaxUIUtils.hideSoftKeyboard(this, et_comment);
        to_commentId = 0;
        to_name = null;
        li_gallery_home.setVisibility(View.VISIBLE);

    }

    @Override
    public void setWeiboContent(ModelWeibo weibo) {
    // Assigned before the null check, so a null argument replaces the stored weibo; the views are
    // redrawn only for a non-null weibo.
    this.weibo=weibo;
        if(this.weibo!=null){
         dataFill();
        }else{
            return;
        }
    }

    @Override
    public void setDiggUsers(ListData<ModelUser> digg) {
        // The list argument is not read. The count shown comes from weibo.getDiggNum and is set on
        // the UI thread.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                tv_dig_num.setText("赞"+ Integer.toString(weibo.getDiggNum()));
            }
        });
    }

    @Override
    public void setWeiboComments(ListData<SociaxItem> list) {
        if(list != null && list.size() != 0){
        // Drops incoming comments the adapter already holds, using ModelComment equality. The
        // index steps back after each removal so the next item is not skipped. For example, with
        // [a,b,c] and b already shown, b is removed at i=1 and c is then checked at i=1. The
        // passed list itself is changed.
        for(int i = 0; i < list.size(); i ++){
            ModelComment item = (ModelComment) list.get(i);
            if(adapter.getData().contains(item)){
                list.remove(i);
                i --;
            }
        }
            adapter.addData(list);


        }else{
            // An empty or null result sets adapter state 14, the same value executeDataSuccess
            // checks before its no-more toast, and turns off pull-up loading.
            adapter.setState(14);
            pull_refresh_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addCommentWeibo(ModelComment comment) {
    }

    @Override
    public void digWeiboUI(final int res_code) {

            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Any code other than 1 is a failure: the optimistic digg state is flipped
                    // back. The button is enabled again in every case.
                    if(res_code != 1){
                        Toast.makeText(ActivityWeiboDetailTwo.this, "操作失败" ,Toast.LENGTH_SHORT).show();
                        diggboolean = !diggboolean;
                        digg(diggboolean);
                    }
                    tv_digg.setEnabled(true);
                }

            });
    }

    @Override
    public void commentWeiboUI(final int res_id, final String ctime) {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // A non-zero res_id is the new comment's id and completes the matching pending
                    // row. 0 means failure, and one is taken off the shown comment count.
                    if(res_id != 0){
                        updateCommentList(res_id, ctime);
                        changeData = true;
                    }else{
                        weibo.setCommentCount(weibo.getCommentCount() - 1);
                        tv_comment_num.setText("评论" + weibo.getCommentCount());
                        Toast.makeText(ActivityWeiboDetailTwo.this, "评论发表失败", Toast.LENGTH_SHORT).show();
                    }
                    btn_send_comment.setEnabled(true);
                    resetCommentUI();
                }
            });

    }

    @Override
    public void finish() {
        if(changeData){
            // Carries the caller's list position back with the current weibo, so the caller can
            // replace that row.
            WeiboEvent event = new WeiboEvent(listPosition, weibo);
            EventBus.getDefault().post(event);
        }
        // initIntentData finishes a screen without a weibo id before its views exist.
        if (et_comment != null) {
            resetCommentUI();
        }
        super.finish();
    }
    @SuppressLint("HandlerLeak")
    public class ListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message ends any running pull-to-refresh animation, whatever its code.
            pull_refresh_scroll.onRefreshComplete();//listView下拉刷新复位和上拉加载刷新
            switch (msg.what) {
                case 12://删除微博回复UI更新
                    // arg1 is 1 only when deleteComment got status 1. The deleted comment is then
                    // removed from the adapter and from the weibo's own list, and setWeiboContent
                    // redraws the header.
                    if(msg.arg1 == 0){
                        Toast.makeText(ActivityWeiboDetailTwo.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }else{
                        ModelComment comment = (ModelComment) msg.obj;
                        adapter.removeItem(comment);
                        weibo.setCommentCount(weibo.getCommentCount() - 1);
                        tv_comment_num.setText("评论" + weibo.getCommentCount());
                        weibo.getCommentList().remove(comment);
                        setWeiboContent(weibo);
                        changeData = true;
                        sendBroad();
                    }
                    break;
                case 16:
                    btn_send_comment.setEnabled(true);
                    et_comment.setTag(null);
                    // On arg1 of 1 the count goes up by one and the list is reloaded from the
                    // start. Any other arg1 only shows a failure toast.
                    if (msg.arg1 == 1) {
                        Toast.makeText(ActivityWeiboDetailTwo.this, "评论成功",
                                Toast.LENGTH_SHORT).show();
                        SociaxUIUtils.hideSoftKeyboard(
                                ActivityWeiboDetailTwo.this, et_comment);
                        weibo.setCommentCount(weibo.getCommentCount() + 1);
                        tv_comment_num.setText("评论" + weibo.getCommentCount());
                        et_comment.setText("");
                        if(adapter != null){
                            adapter.doUpdataList();
                        }
                        sendBroad();//评论时候发送广播

                        changeData = true;
                    } else {
                        Toast.makeText(ActivityWeiboDetailTwo.this, "评论失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 29:
                    changeData = true;
                    sendBroad();
                    break;
                case 31:
                    break;
                default:
                    break;
            }
        }

    }
    /**
     * Created again for each options menu, so the item click handler always closes the dialog it
     * belongs to.
     */
    PopupWindowListDialog.Builder builder = null;
    /**
     * The comment chosen from the list, later used by the delete option.
     */
    ModelComment replyComment = null;

    private void getItemOptions(ModelComment item) {
        boolean isMine = false;
        // The comment's uid is a String and is parsed to compare with the current user's id; a
        // non-numeric uid makes parseInt throw.
        isMine = Integer.parseInt(item.getUid()) == Quareto.getMy().getUid() ? true : false;
        replyComment = item;
        if (isMine) {
            List<String> options = new ArrayList<String>();
            options.add("删除");
            options.add("取消");
            createOptionsMenu(options);
        } else {
            replyUser(replyComment);//这里回复用户
        }
    }

    private void createOptionsMenu(List<String> options) {
        builder = new PopupWindowListDialog.Builder(this);
        builder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is delete; any other position, such as cancel, only closes the
                // dialog.
                if (position == 0) {//判断了点击的是哪个popuoitem
                    deleteComment(replyComment);
                }
                builder.dimss();
            }
        });
        builder.create(options);
    }
public void deleteComment(final ModelComment md){//删除评论

    new Thread(new Runnable() {
        @Override
        public void run() {
            // arg1 starts at 0 so an ApiException, a JSONException, a missing status or a status
            // other than 1 all reach the handler as a failure with no comment attached.
            Message msg = mHandler.obtainMessage();
            msg.what = 12;
            msg.arg1 = 0;
            try {
                Api.WeiboApi weiboApi = new Api.WeiboApi();
                String result = weiboApi.deleteWeiboComment(md.getComment_id());
                JSONObject json = new JSONObject(result);
                if(json.has("status")){
                    if(json.getInt("status") == 1){
                        msg.arg1 = 1;
                        msg.obj = md;
                    }
                }
            } catch (ApiException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent from the worker thread; handleMessage case 12 runs the UI changes on the main
            // thread.
            mHandler.sendMessage(msg);
        }
    }).start();
            }
    public void sendBroad(){
        // Broadcasts the notify_weibo action with no extras after comment changes.
        sendBroadcast(new Intent("notify_weibo"));
    }
    private void replyUser(ModelComment comment) {
        et_comment.requestFocus();
        et_comment.setVisibility(View.VISIBLE);
        // The reply target stays stored until resetCommentUI; the send button passes to_name and
        // to_commentId with the text.
        to_commentId = comment.getComment_id();
        to_name=comment.getUname();

         et_comment.setHint("回复" + comment.getUname() + ":");

             // Puts the cursor at the end of any text already in the box.
             et_comment.setSelection(et_comment.length());

        UnitSociax.showSoftKeyborad(this, et_comment);

    }


    private void initData() {
        // A weibo from the intent is drawn right away, before the presenter's own load returns.
        if (weibo != null) {
            setWeiboContent(weibo);//配置微博整个内容

            if (weibo.getDiggUsers() != null && weibo.getDiggUsers().size() > 0) {//配置点赞人数
                setDiggUsers(weibo.getDiggUsers());
            }
            setWeiboComments(weibo.getCommentList());//配置评论列表
            // With comments on the server, the adapter is set to state 18 and starts its first
            // page load.
            if (weibo.getCommentCount() > 0) {
                adapter.setState(18);
                adapter.notifyDataSetChanged();
                adapter.loadInitData();
            }
        }
        // Always created and always loads by id, even when a full weibo came with the intent. The
        // send and digg clicks need this presenter.
        detailsPresenter = new WeiboDetailsPresenter(this);
        detailsPresenter.loadWeiboDetails(weibo_id);
    }

    private void updateCommentList(int commentId, String ctime){
        ListData<SociaxItem> comments = adapter.getData();
        for(int i = 0; i < comments.size(); i++){
            ModelComment comment = (ModelComment) comments.get(i);
            // A pending comment is found by its SENDING type and the ctime it was created with;
            // only the first match is updated.
            if(comment.getType() == ModelComment.Type.SENDING && comment.getCtime().equals(ctime)){
                comment.setComment_id(commentId);
                // A reply comment id of 0 marks a direct comment on the post; anything else marks
                // a reply to a comment.
                comment.setCommentType(comment.getReplyCommentId() == 0 ? "weibo" : "comment");
                // Writes the same index i into the weibo's comment list, which assumes both lists
                // hold the comments in the same order.
                weibo.getCommentList().set(i, comment);
                adapter.setItem(i, comment);
                break;
            }
        }
    }

    @Override
    public void executeDataSuccess(ListData<SociaxItem> list) {
        super.executeDataSuccess(list);
        // Pages hold up to 10 comments, so a shorter page is treated as the last one. For example,
        // 7 items switch to pull-down only, while 10 items keep both directions.
        if(list.size() < 10){
            // The no-more toast appears only when the adapter has a non-zero max id and is in
            // state 14.
            if((adapter.getMaxid()) != 0 && (adapter.getAdapterState() == 14)){
                Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
            }
            pull_refresh_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else if(list.size() != 0){
            pull_refresh_scroll.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }
    @Override
    public PullToRefreshListView getPullRefreshView() {
        return this.pull_refresh_scroll;
    }
    private  void dataFill() {
       // Sets both the digg button look and diggboolean from the server's digg flag.
       digg(weibo.isDigg());

        Picasso.with(ActivityWeiboDetailTwo.this).load(weibo.getUserface()).into(iv_weibo_user_head);
        // Only the first approval entry is shown; with none, the stub is hidden.
        if (weibo.getUsApprove() != null&&weibo.getUsApprove().getApprove().size()>0) {
            DynamicInflateForWeibo.addUserGroup(ActivityWeiboDetailTwo.this, stub_uname_adn, weibo.getUsApprove().getApprove().get(0));
        }else{
            stub_uname_adn.setVisibility(View.GONE);
        }
        // A non-empty remark is shown in place of the username.
        if (weibo.getRemark() != null && !weibo.getRemark().equals("")) {
            tv_weibo_user_name.setText(weibo.getRemark());
        } else {
            tv_weibo_user_name.setText(weibo.getUsername());
        }
        UnitSociax.Member(this, weibo.getVip_level(), weibo.getUser_icon(), image_member, tv_weibo_user_name);
        try {
            // friendlyTime throws TimeIsOutFriendly for times it will not format, and the raw
            // ctime string is shown instead.
            tv_weibo_ctime.setText(TimeHelper.friendlyTime(weibo.getTimestamp()));
        } catch (TimeIsOutFriendly timeIsOutFriendly) {
            tv_weibo_ctime.setText(weibo.getCtime());
        }
        // The current user's own post never shows the follow button. Otherwise, following 0 shows
        // the button and any other value hides it.
        if (weibo.getUid() == Quareto.getMy().getUid()) {//显示是否添加到关注列表
            tv_add_follow.setVisibility(View.GONE);
            user.setFollowed(true);
        } else {
            if (weibo.getFollowing() == 0) {//添加关注
                tv_add_follow.setVisibility(View.VISIBLE);
                user.setFollowed(false);
            } else {
                tv_add_follow.setVisibility(View.GONE);
                user.setFollowed(true);
            }
        }
        tv_weibo_content.setText(weibo.getContent());
        tv_weibo_from.setText(weibo.getFrom() == null ? "" : weibo.getFrom());
        // The goods button is hidden when there is no goods id or on_sale is 2.
        if (weibo.getGoods_id()==0 || weibo.getOn_sale() == 2) {//竞拍商品判断
            btn_details_one.setVisibility(View.GONE);
        } else {
            btn_details_one.setVisibility(View.VISIBLE);
        }
        tv_comment_num.setText("评论" + weibo.getCommentCount());
        tv_dig_num.setText("赞" + weibo.getDiggNum());
        width=UnitSociax.getWindowWidth(this);
        // Reads the first attachment, so a weibo without images fails here.
        ModelImageAttach imageAttach=weibo.getAttachImage().get(0);
        // The pager is made square, screen width by screen width, whatever the image ratio.
        LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(width,width);
        view_pager_master.setLayoutParams(linearParams);
        List<String> images=new ArrayList<>();
        for(int i =0; i < weibo.getAttachImage().size();i++){
            ModelImageAttach attach=weibo.getAttachImage().get(i);
            images.add(attach.getOrigin());
        }
        // Gallery and pager share one URL list, so their indices match and the two selection
        // listeners can sync by index.
        adapterGalloryimg=new AdapterGalloryImg(this,images);
        gallery_home.setAdapter(adapterGalloryimg);
        weiboPagerAdapter=new WeiboPagerAdapter(this,images,weibo);
        view_pager_master.setAdapter(weiboPagerAdapter);
    }
    /**
     * Updates both the button background and the field, so callers can pass the field's own
     * negation.
     */
    private void digg(boolean diggboolean) {
        if (diggboolean) {
            tv_digg.setBackgroundResource(R.drawable.roundbackground_15_f8_f);
            this.diggboolean = true;
        } else {
            tv_digg.setBackgroundResource(R.drawable.roundbackground_15_f);
            this.diggboolean = false;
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
    protected int getLayoutId() {
        // The layout that every findViewById call outside headerView reads from.
        return R.layout.activity_weibo_detail;
    }
        @Override
    public void collectWeiboUI(int res_code) {
    }

    @Override
    public void setUserBlackList(boolean isBlack, boolean isSucess) {

    }

    @Override
    public void setUserMessagePower(int power) {

    }

    @Override
    public String getTitleCenter() {
        return null;
    }
    @Override
    public void setErrorData(String errorMessage) {

    }

}
