/*
 * Builds a bottom popup that lays out a poster card from a ZcPosterDto and the current user, then
 * turns that card into a scaled snapshot bitmap for saving and sharing. The constructor inflates
 * and fills everything at once through initPopuptWindow, where Glide loads the QR image first,
 * then the poster image, and only then captures the ScrollView into the shared scale bitmap.
 * showBottom displays the window and dims the host Activity, and the dismiss listener recycles
 * scale and restores the dimming, so the next show rebuilds the window. Button taps go through
 * onClick to the save, refresh and share routines, which read scale, poster and the share fields.
 */
package com.quareto.sociax.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zhenji.R;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.t4.adapter.AdapterSociaxList;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;
import com.quareto.sociax.t4.android.img.FileUtils;
import com.quareto.sociax.t4.android.weibo.ActivityCreateTransportWeibo;
import com.quareto.sociax.t4.model.ModelBackMessage;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.view.RoundImageView;
import com.quareto.sociax.thinksnsbase.utils.Anim;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the click listener for every button wired in initPopuptWindow, so onClick is
 * the single dispatch point keyed on view id.
 */
public class PopWindowZhuangchangNew implements View.OnClickListener {

    private static final String TAG = "MorePopupWindow";
    private LayoutInflater inflater = null;
    private Context mContext = null;
    private PopupWindow mPopupWindow = null;
    private Button btnCancel = null;
    private Button mTvCollection = null;
    private Button mTvTranspond = null;
    private Button mTvDenounce = null;
    private Button mTvDelete = null;
    private Button tv_refresh = null;
    private Button tv_share_to_weichat = null;
    private Button tv_share_to_weichatfriends = null;
    private Button tv_share_to_sina = null;
    private Button tv_share_to_qq = null;
    private Button tv_share_to_qzone = null;
    private Button tv_share_to_qqweibo = null;
    private Button tv_share_to_mini = null;
    private Button saveBtn;
    private int position;
    private int id;
    private int roomId;
    private int type;
    /**
     * Captured from the poster when the window is built and handed unchanged to the item listener
     * when refresh is tapped.
     */
    private int stock;
    private int cid;
    private int cateId;

    private String qrUrl;

    private ZcPosterDto zcPosterDto;
    private ZcPosterDto.PosterBean poster;
    private PopupWindowHandler handler;
    private AdapterSociaxList adapter;
    private PopWindowZhuangchang.OnWeiboMoreClickListener weiboMoreClickListener;
    boolean detail;
    private String url;
    private String shareName;
    private ScrollView scroll_view;
    private RelativeLayout top_rl;
    private RelativeLayout more_all_rl;
    private RelativeLayout iv_rl;
    private ImageView new_iv;
    /**
     * Scaled snapshot of the poster card. It stays null until both Glide loads finish and is
     * recycled on dismiss. showBottom treats a recycled value as a signal to rebuild, and the save
     * button checks it before writing.
     */
    private Bitmap scale;
    private ImageView qr_iv;
    private String data;
    private String pic;
    private String time;
    private String normal;
    private String storeName;
    /**
     * Assigned from the poster URL in onMiniProgram when that URL is non-empty, and read by the
     * QQ, QZone and Sina share fallbacks.
     */
    private  String image_url;
    private  String title;
    private String liveUrl;
    private String liveTitle;
    private String adUrl;
    private String newTitle;
    private int acId;
    private onItemClickListenner clickListenner;
    private LinearLayout capture_ll;
    private ImageView poster_iv;
    private ImageView shareIv;
    private LinearLayout li_bottom;
    private String adsImg;
    private Fragment fragment;

    public void setOnWeiboMoreClickListener(PopWindowZhuangchang.OnWeiboMoreClickListener weiboMoreClickListener){
        this.weiboMoreClickListener = weiboMoreClickListener;
    }


    /**
     * Must run before any ShareSDK.getPlatform call in the share methods, which is why both
     * constructors call it ahead of building the window.
     */
    private void initSharePlatform() {
        ShareSDK.initSDK(mContext);
    }

    /**
     * Copies the live-room, ad and text arguments into fields, then creates the handler,
     * initialises ShareSDK and builds the window, in that order.
     */
    public PopWindowZhuangchangNew(Context context, String liveUrl, String liveTitle,int roomId,String adUrl,String newTitle,String time,String normal,String qrUrl,int type){
        this.mContext = context;
        this.type=type;
        this.liveUrl=liveUrl;
        this.liveTitle=liveTitle;
        this.roomId=roomId;
        this.adUrl=adUrl;
        this.newTitle=newTitle;
        this.time=time;
        this.normal=normal;
        this.qrUrl=qrUrl;
        inflater = LayoutInflater.from(context);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * initPopuptWindow runs here, so zcPosterDto and its poster must already be set.
     * Quareto.getMy() must also return a user, since its name and face are read.
     */
    public PopWindowZhuangchangNew(Context context, ZcPosterDto zcPosterDto ,int cid) {
        this.mContext = context;
        this.zcPosterDto = zcPosterDto;
        inflater =LayoutInflater.from(context);
        this.cid=cid;
        // A Handler built with no Looper argument binds to the current thread's Looper, so this
        // constructor must run on a thread that has one, normally the main thread.
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner=clickListenner;
    }

    /**
     * Called by the refresh button with the poster's stock value as its argument, not with a list
     * position.
     */
    public interface onItemClickListenner{
        void onItemClick(int position);
    }

    /**
     * Declares collect and delete callbacks; the setter above stores the same-named interface from
     * PopWindowZhuangchang, not this one.
     */
    public interface OnWeiboMoreClickListener {
        void onCollect(int id);

        void onDelete(int id);
    }

    /**
     * If a window already exists it is dismissed and returned hidden, ready for the caller to
     * show. Otherwise a new one is built first.
     */
    public PopupWindow getPopupWindowInstance(){
        if(null != mPopupWindow){
            mPopupWindow.dismiss();
        }else{
            initPopuptWindow();
        }
        return mPopupWindow;
    }

    /**
     * 初始化弹出框
     */
    private void initPopuptWindow() {

        // Inflated without a parent, so the root's own layout params are ignored; the PopupWindow
        // constructor further down supplies width and height instead.
        View view = inflater.inflate(R.layout.view_new_zc_poster, null);
        li_bottom = (LinearLayout) view.findViewById(R.id.li_bottom);
        li_bottom.setVisibility(View.GONE);
        btnCancel = (Button) view.findViewById(R.id.btn_pop_cancel);
        btnCancel.setOnClickListener(this);

        mTvTranspond = (Button) view.findViewById(R.id.tv_more_transpond);
        mTvCollection = (Button) view.findViewById(R.id.tv_more_collection);
        mTvDenounce = (Button) view.findViewById(R.id.tv_more_denounce);
        mTvDelete = (Button) view.findViewById(R.id.tv_more_delete);
        tv_refresh =  view.findViewById(R.id.tv_refresh);
        shareIv =  view.findViewById(R.id.share_iv);
        new_iv =  view.findViewById(R.id.new_iv);
        iv_rl =  view.findViewById(R.id.iv_rl);

        tv_share_to_sina = (Button) view.findViewById(R.id.tv_share_to_sinaweibo);//share to sinaweibo
        tv_share_to_sina.setVisibility(View.GONE);
        tv_share_to_weichat = (Button) view.findViewById(R.id.tv_share_to_weichat);//share to weichat
        tv_share_to_weichatfriends = (Button) view.findViewById(R.id.tv_share_to_weichatfav);//share to weichat moments
        tv_share_to_qq = (Button) view.findViewById(R.id.tv_share_to_qq);//share to qq


        tv_share_to_qqweibo = (Button) view.findViewById(R.id.tv_share_to_qqweibo);//share to qqweibo
        tv_share_to_qzone = view.findViewById(R.id.tv_share_to_qzone);
        tv_share_to_mini = view.findViewById(R.id.tv_share_to_mini);
        ImageView adsIv = view.findViewById(R.id.ads_iv);

        scroll_view = view.findViewById(R.id.scroll_view);
        top_rl =  view.findViewById(R.id.top_rl);
        more_all_rl =  view.findViewById(R.id.more_all_rl);
        // Taps on the surrounding layouts close the window, which also triggers the dismiss
        // listener's recycle and un-dim.
        more_all_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.new_all_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });


        // Captured here so the refresh callback can report it later; getPoster() has to be
        // non-null for this read and the size read below.
        stock=zcPosterDto.getPoster().getStock();

        saveBtn=(Button) view.findViewById(R.id.tv_share_to_save);
        // Among the share buttons, the mini program one is forced visible and the WeChat, QQ,
        // QZone and QQ Weibo ones are hidden, as Sina was above. Moments and save keep their
        // layout visibility, and hidden buttons still receive listeners.
        tv_share_to_mini.setVisibility(View.VISIBLE);
        tv_share_to_qzone.setVisibility(View.GONE);
        tv_share_to_qqweibo.setVisibility(View.GONE);
        tv_share_to_qq.setVisibility(View.GONE);
        tv_share_to_weichat.setVisibility(View.GONE);

        tv_refresh.setOnClickListener(this);
        mTvTranspond.setOnClickListener(this);
        mTvCollection.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        tv_share_to_weichat.setOnClickListener(this);
        tv_share_to_weichatfriends.setOnClickListener(this);
        tv_share_to_sina.setOnClickListener(this);
        tv_share_to_qq.setOnClickListener(this);
        tv_share_to_qzone.setOnClickListener(this);
        tv_share_to_qqweibo.setOnClickListener(this);
        tv_share_to_mini.setOnClickListener(this);

        // Spans the full screen width and sizes its height to the inflated content.
        mPopupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT ,ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        // Giving the window a non-null background lets outside touches and Back dismiss it on
        // older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//back drawable
        shareIv.setVisibility(View.VISIBLE);
        capture_ll =  view.findViewById(R.id.capture_ll);

        // Any key event, whether down or up, closes the window, and returning true consumes it.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                mPopupWindow.dismiss();
                return true;
            }
        });

        poster_iv =  view.findViewById(R.id.poster_iv);
        ZcPosterDto.PosterBean poster=zcPosterDto.getPoster();
        int width=poster.getWidth();
        int height=poster.getHeight();
        int dip=40;
        // Targets the window width minus 40dp and keeps the poster's aspect ratio. For example, a
        // 1080px screen at density 3 gives w = 1080 - 120 = 960, and a 600x900 poster then gives h
        // = 900/600*960 = 1440. A width of 0 makes the double division infinite, which casts to
        // Integer.MAX_VALUE.
        int w= UnitSociax.getWindowWidth(mContext)- UnitSociax.dip2px(mContext,dip);
        int h=(int)((double)height/width*w);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.setMargins(0, 0, 0, 0);
        poster_iv.setLayoutParams(params);

        RoundImageView one_iv = view.findViewById(R.id.one_iv);
        TextView new_title_tv =  view.findViewById(R.id.new_title_tv);
        TextView time_tv =  view.findViewById(R.id.time_tv);
        TextView normal_tv =  view.findViewById(R.id.normal_tv);
        TextView month_tv =  view.findViewById(R.id.month_tv);
        TextView day_tv =  view.findViewById(R.id.day_tv);
        qr_iv =  view.findViewById(R.id.qr_iv);

        TextView name_tv =  view.findViewById(R.id.name_tv);
        ModelUser my = Quareto.getMy();
        name_tv.setText(my.getUserName());
        Picasso.with(mContext).load(my.getFace()).into(one_iv);

        TextView tips_tv = view.findViewById(R.id.tips_tv);
        TextView title_tv = view.findViewById(R.id.title_tv);

        if (ObjectUtils.isNotEmpty(zcPosterDto)){


            // The ad image is loaded only when the DTO carries an ads object.
            if (ObjectUtils.isNotEmpty(zcPosterDto.getAds())){
                    String imgUrl = zcPosterDto.getAds().getUrl();
                    Glide.with(mContext).load(imgUrl).into(adsIv);
            }
            this.poster=zcPosterDto.getPoster();
            if (ObjectUtils.isNotEmpty(this.poster)){
                // Joins author, size, kind and completion year with single spaces into one line.
                tips_tv.setText(this.poster.getAuthor()+" "+this.poster.getSize()+" "+this.poster.getKind()+" "+this.poster.getComplete_year());
                title_tv.setText(this.poster.getTitle1());
                // title2, title3 and title4 must each hold at least two entries, otherwise get(1)
                // throws IndexOutOfBoundsException. title4's two entries go after two fixed
                // labels.
                month_tv.setText(this.poster.getTitle2().get(0));
                day_tv.setText(this.poster.getTitle2().get(1));
                new_title_tv.setText(this.poster.getTitle3().get(0));
                time_tv.setText(this.poster.getTitle3().get(1));
                normal_tv.setText("宜 "+this.poster.getTitle4().get(0)+" 忌 "+this.poster.getTitle4().get(1));

                // Chained loads: the QR image from getData() loads first, and the poster image
                // starts only in its ready callback. The snapshot is taken only in the poster's
                // ready callback. If either load fails, onException returns false and the chain
                // stops, so scale stays null and save does nothing.
                Glide.with(mContext).load(zcPosterDto.getData()).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The drawable is set by hand before the nested load starts, and returning
                        // false still lets Glide apply it to the target.
                        qr_iv.setImageDrawable(resource);
                        Glide.with(mContext).load(PopWindowZhuangchangNew.this.poster.getUrl()).listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                poster_iv.setImageDrawable(resource);
                                int width=poster_iv.getWidth();
                                int height=poster_iv.getHeight();

                                // Captures the whole scroll content, not just the visible part, so
                                // the bitmap height is the sum of the child heights.
                                Bitmap capture_bitmap=getBitmapByView(scroll_view);
                                int allH=more_all_rl.getHeight();
                                int captureH=capture_bitmap.getHeight();
                                // The 0.1 factors cancel, so scaleH is simply allH/captureH. For
                                // example, allH 1500 with captureH 2000 gives 0.75, and a
                                // poster_iv width of 960 then gives newW 720, so the snapshot is
                                // scaled to 720x1500. With allH 2400 instead, scaleH is 1.2 and
                                // the ScrollView's own width and height are used.
                                float scaleH=(float)(allH*0.1)/(float)(captureH*0.1);
                                int newW=(int)(width*scaleH);

                                if (scaleH>1){//如果海报图大于低部白色背景，取整个背景
                                    newW=scroll_view.getWidth();
                                    allH=scroll_view.getHeight();
                                }
                                scale = ImageUtils.scale(capture_bitmap, newW,allH );
                                new_iv.setImageBitmap(scale);
                                // The live layout is hidden once captured, and iv_rl is resized to
                                // the snapshot and centered. This lets createBitmapFromView(iv_rl)
                                // in the Moments share reproduce exactly the preview.
                                capture_ll.setVisibility(View.GONE);
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(scale.getWidth(), scale.getHeight());
                                params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
                                params.setMargins(0, 0, 0, 0);
                                iv_rl.setLayoutParams(params);

                                return false;
                            }


                        }).into(poster_iv);
                        return false;
                    }
                }).into(qr_iv);

            }
        }

        mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);
        // Recycling here is what makes showBottom rebuild the window and reload both images the
        // next time it runs.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (ObjectUtils.isNotEmpty(scale)){
                    scale.recycle();
                }
                backgroundAlpha(1f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pop_cancel://cancel button
                mPopupWindow.dismiss();
                break;
            //转播
            case R.id.tv_more_transpond:
                // Starts the repost screen with type 28 and request code 17. The cast requires
                // mContext to be an Activity and throws ClassCastException otherwise.
                Intent transpondLive = new Intent(mContext, ActivityCreateTransportWeibo.class);
                transpondLive.putExtra("type", 28);
                ((Activity) mContext).startActivityForResult(transpondLive, 17);
                mPopupWindow.dismiss();
                // Applies the entry animation after starting the activity.
                Anim.in((Activity)mContext);
                break;
            case R.id.tv_more_collection://collect
                // 收藏按钮
                break;
            case R.id.tv_more_denounce:
                 mPopupWindow.dismiss();
                break;
            case R.id.tv_more_delete:
                confirmDeleteWeibo();
                break;
            case R.id.tv_refresh:
                // Sends stock, not a position, to the registered listener; nothing happens when no
                // listener is set.
                if (ObjectUtils.isNotEmpty(clickListenner)){
                    clickListenner.onItemClick(stock);//刷新
                }

                break;
            case R.id.tv_share_to_weichat: // 微信分享
                break;
            case R.id.tv_share_to_mini: // 小程序
                 onMiniProgram();
                break;
            case R.id.tv_share_to_weichatfav: // 微信朋友圈
                 onWeichatMovementShare();
                break;
            case R.id.tv_share_to_save:
                // Saves only when the poster exists and the snapshot is present and not recycled,
                // which means both image loads must have finished since the last show. The toast
                // appends the save call's return value to the message.
                if (ObjectUtils.isNotEmpty(zcPosterDto.getPoster()) && scale != null && !scale.isRecycled()){
                    ToastUtils.showShort("保存成功"+FileUtils.saveZcImageToGalleryNew(mContext,scale));
                }
                break;
            case R.id.tv_share_to_sinaweibo: // 新浪微博
                onSinaWeiboShare();
                break;
            case R.id.tv_share_to_qq: //qq好友
                 onQQShare();
                break;
            case R.id.tv_share_to_qzone://QQ zone
                 onQzoneShare();
                break;
            case R.id.tv_share_to_qqweibo: // qq微博
                 onQQWeiboShare();
                break;
            default:
                break;
        }
    }
/**
     * 将View转为bitmap
     */
    public Bitmap convertViewToBitmap(View view) {
        // Measures with UNSPECIFIED, so the view takes its preferred size, then lays it out at the
        // origin. It returns the view's own drawing-cache bitmap, whereas createBitmapFromView
        // returns a copy.
        int spec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        view.measure(spec,spec);
        view.layout(0,0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
    /**截取View的屏幕**/
    public static Bitmap captureView(View view){
        // Uses the view's current laid-out size; a view not yet laid out has zero width or height,
        // and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable =view.getBackground();
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Sums every child's height because a ScrollView may be shorter than its content. For example,
     * a 1200px child in a 960px-wide ScrollView yields a 960x1200 bitmap.
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();//算出演示部分实际长度
            // Paints each child's background white for good, so transparent areas come out white
            // in the capture and stay white on screen.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap,更换背景色
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);//设置bitmap的长度
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    //小程序
    private void onMiniProgram() {
        // Builds a mini-program message whose page path carries the current user's uid as a query
        // value, with the poster title as the message title.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";// 小程序原始id
        miniProgramObj.path = "/pages/auction/index?ii="+Quareto.getMy().getUid();//小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"或者"foo=bar"
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = zcPosterDto.getPoster().getTitle();// 小程序消息title
        msg.description = "小程序";// 小程序消息desc

        // A 90x90 fallback thumbnail is made before the async load, so both Glide callbacks can
        // fall back to it if the poster bytes are empty or fail to load.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_mini);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp,90,90, true);
        bmp.recycle();
        String zcImg=zcPosterDto.getPoster().getUrl();
        // image_url is only overwritten when the poster URL is non-empty, which keeps any earlier
        // value for the QQ, QZone and Sina fallbacks.
        if (!StringUtils.isEmpty(zcImg)){
            image_url=zcImg;
        }

        // Asks Glide for the poster as encoded bytes at 120x120. Both outcomes end by sending the
        // same message to a chat session.
        Glide.with(mContext).load(zcPosterDto.getPoster().getUrl()).asBitmap().toBytes()
                .into(new SimpleTarget<byte[]>(120,120) {
                    @Override
                    public void onResourceReady(byte[] b, GlideAnimation<? super byte[]> glideAnimation) {
                        if (ObjectUtils.isNotEmpty(b)){
                            msg.thumbData  =b;
                        }
                        else {
                            msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                        }
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The timestamp suffix gives each request its own transaction string.
                        req.transaction = "miniProgram" + System.currentTimeMillis();
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;// 目前支持会话
                        api.sendReq(req);
                    }
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        msg.thumbData =BitmapUtils.bitmapTobytes(thumbBmp);
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "miniProgram" + System.currentTimeMillis();
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;// 目前支持会话
                        api.sendReq(req);
                    }
                });

    }
/**
     * 删除弹出框
     */
    private void confirmDeleteWeibo() {
    }

    /**
     * 收藏、转播点击事件
     */
    public  void  collect(){
        // Simulates a tap, so the outcome is whatever onClick does for that id. The same holds for
        // transport below.
        mTvCollection.performClick();
    }
    public  void  transport(){
        mTvTranspond.performClick();
    }

    /**
     * QQ空间分享
     *
     */
    private void onQzoneShare() {
        // setType(4) is applied before sharing. A non-empty url shares a link with a fixed title;
        // otherwise it shares the details built from image_url, id, title and detail.
        FunctionThirdPlatForm funPlatform = new FunctionThirdPlatForm(mContext,ShareSDK.getPlatform(QZone.NAME));
        funPlatform.setType(4);
        if (ObjectUtils.isNotEmpty(url)){
            funPlatform.doShareAuctionDetailsTwo("真迹拍卖",url);
        }
        else {
        funPlatform.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
        }
    }

    public static Bitmap createBitmapFromView(View view) {
        // Enables the cache, copies it, and then destroys the cache. The returned bitmap survives
        // the destroy, and it is null when the view produced no cache, for example at zero size.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap cache = view.getDrawingCache();
        Bitmap bitmap = (cache != null && !cache.isRecycled()) ?
                Bitmap.createBitmap(cache) : null;
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * 微信朋友圈图片分享
     */
    private void onWeichatMovementShare() {
        FunctionThirdPlatForm funPlatform = new FunctionThirdPlatForm(mContext,ShareSDK.getPlatform(WechatMoments.NAME));
        funPlatform.setType(4);
        // Captures iv_rl, which has been sized to the scaled snapshot, saves it to the gallery,
        // and passes the save result along with the poster title to the Moments share.
        Bitmap bitmapFromView = createBitmapFromView(iv_rl);
        funPlatform.doShareAuction(FileUtils.saveZcImageToGalleryNew(mContext, bitmapFromView), poster.getTitle());
        if (ObjectUtils.isNotEmpty(bitmapFromView)){
        }

    }

    /**
     * QQ分享
     */
    private void onQQShare() {
        // Follows the same link-or-details choice as the QZone share, using the QQ platform
        // instead.
        FunctionThirdPlatForm funPlatform = new FunctionThirdPlatForm(mContext,ShareSDK.getPlatform(QQ.NAME));
        funPlatform.setType(4);
        if (ObjectUtils.isNotEmpty(url)){
            funPlatform.doShareAuctionDetailsTwo("真迹拍卖",url);
        }
        else {
            funPlatform.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
        }
    }

    /**
     * 新浪图片分享
     */
    private void onSinaWeiboShare() {
        // Follows the same link-or-details choice as the QZone share, using the Sina Weibo
        // platform instead.
        FunctionThirdPlatForm funPlatform = new FunctionThirdPlatForm(mContext,ShareSDK.getPlatform(SinaWeibo.NAME));
        funPlatform.setType(4);
        if (ObjectUtils.isNotEmpty(url)){
            funPlatform.doShareAuctionDetailsTwo("真迹拍卖",url);
        }
        else {

        funPlatform.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
        }
    }

    /**
     * qqweibo
     */
    private void onQQWeiboShare() {

    }

    public List<Map<String, Object>> getSharedByData() {
        // Returns six entries keyed bgId and text, each with the same drawable and a text suffixed
        // with its index from 0 to 5.
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 6; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("bgId", R.drawable.comment);
            item.put("text", "微信"+i);
            data.add(item);
        }
        return data;
    }

    public void showBottom(View parent) {
        // A recycled snapshot means a dismiss has happened since the last build, so scale is
        // cleared and the window is rebuilt, reloading both images before showing.
        if (null == mPopupWindow || (scale != null && scale.isRecycled())) {
            scale = null;
            initPopuptWindow();
        }
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// Dims the host window to 40% opacity until the dismiss listener restores it to 1.
		backgroundAlpha(0.4f);
    }
    /**
     * 取消弹出框
     * */
    public void dismiss(){
        // Returns quietly when no window has been built.
        if(null == mPopupWindow){
            return ;
        }
        mPopupWindow.dismiss();
    }

    /**
     * Only message 22 with arg1 equal to 1 does anything: it shows the returned message as a toast
     * and closes the window. Codes 18 to 20 and all others are ignored.
     */
    class PopupWindowHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 18:
                case 19:
                case 20:
                    break;
                case 22:
                    if (msg.arg1 == 1) {
                        ModelBackMessage backMessage=(ModelBackMessage)msg.obj;
                        int status=backMessage.getStatus();
                        // Dismissing twice is harmless, because PopupWindow ignores dismiss when
                        // it is not showing.
                        if (status==1){
                            mPopupWindow.dismiss();
                        }
                        Toast.makeText(mContext, backMessage.getMsg(),Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void hideCollect(){
        // The null check lets callers hide the button without relying on the window having been
        // built.
        if(null != mTvCollection){
            mTvCollection.setVisibility(View.GONE);
        }
    }
    public void hideTransport(){
        if(null != mTvTranspond){
            mTvTranspond.setVisibility(View.GONE);
        }
    }

	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Only an Activity context has a window to adjust; any other context leaves the screen
		// unchanged. The value applies to the whole host window, with 1 being fully opaque.
		if (mContext instanceof Activity) {
        	Activity activity = ((Activity)mContext);
        	Window window = activity.getWindow();
        	
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            window.setAttributes(lp);
		}
	}
}
