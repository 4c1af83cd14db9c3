/*
 * Builds a bottom popup that renders a personalised share poster (the current user's name and
 * avatar, poster texts, a QR code and the poster image), snapshots it into a scaled bitmap, and
 * lets the user save it or send it to social platforms. Both constructors initialise ShareSDK and
 * then call initPopuptWindow, which inflates the layout. With poster data, Glide loads the QR
 * image first and the poster image only after that; the poster callback captures scroll_view into
 * the shared field scale, which the save action, showBottom and the dismiss listener all read.
 * showBottom dims the host Activity window to 0.4 alpha. Dismissal restores alpha to 1 and
 * recycles scale, so the next showBottom rebuilds the popup.
 */
package com.quareto.sociax.shareimage.view;

import android.annotation.SuppressLint;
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

import cn.sharesdk.framework.Platform;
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
import com.quareto.sociax.live.util.PopWindowZhuangchang;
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
 * @描述： 弹出分享
 */
public class PopupWindowShareImg implements View.OnClickListener {
    private static final String TAG = "MorePopupWindow";
    private PopupWindow mPopupWindow;
    private LayoutInflater inflater;
    private Button mTvTranspond;
    private Context mContext;
    private Button mTvCollection;
    private Button mTvDenounce;
    private Button mTvDelete;
    private PopWindowZhuangchang.OnWeiboMoreClickListener weiboMoreClickListener;
    private AdapterSociaxList adapter;
    private int position;
    private PopupWindowHandler handler;
    private Button tv_refresh;
    private Button btnCancel;
    private ImageView poster_iv, qr_iv, new_iv, shareIv;
    /**
     * Receives the current stock value when the refresh button is pressed; onClick skips the call
     * while it is unset.
     */
    private onItemClickListenner clickListenner;
    private ZcPosterDto.PosterBean poster;
    private int acId;
    private RelativeLayout iv_rl;
    private int cid;
    private ZcPosterDto zcPosterDto;
    /**
     * Scaled snapshot of the rendered poster. It is set only in the poster-image callback,
     * recycled by the dismiss listener, and checked by showBottom and the save action before use.
     */
    private Bitmap scale;
    private Button tv_share_to_sina, tv_share_to_weichat, tv_share_to_weichatfriends, tv_share_to_qq, tv_share_to_qqweibo, tv_share_to_qzone, saveBtn, tv_share_to_mini;

    private LinearLayout li_bottom, capture_ll;
    private RelativeLayout top_rl, more_all_rl;
    private ScrollView scroll_view;
    private int roomId, type;
    private int cateId;
    private Fragment fragment;
    private int id;
    /**
     * Image address used by the QQ, QZone and Sina share fallbacks; onMiniProgram overwrites it
     * with the poster URL when that URL is non-empty.
     */
    private String image_url;
    private String shareName;
    private String title;
    boolean detail;

    public void setOnWeiboMoreClickListener(PopWindowZhuangchang.OnWeiboMoreClickListener weiboMoreClickListener) {
        this.weiboMoreClickListener = weiboMoreClickListener;
    }

    /**
     * Must run before any ShareSDK.getPlatform lookup in the share helpers, which is why both
     * constructors call it before building the popup.
     */
    private void initSharePlatform() {
        ShareSDK.initSDK(mContext);
    }


    /**
     * When non-empty, the QQ, QZone and Sina helpers share this address with
     * doShareAuctionDetailsTwo instead of the detail fields.
     */
    private String url;
    private String storeName;
    private String data;
    private String pic;
    private String adUrl;
    private String adsImg;
    private String liveUrl;
    private String liveTitle;
    private String newTitle;
    private String time;
    private String normal;
    private String qrUrl;


    /**
     * Live-room variant. zcPosterDto stays null here, so initPopuptWindow skips poster sizing,
     * text filling and image loading. scale is therefore never set, and the save action does
     * nothing.
     */
    public PopupWindowShareImg(Context mContext,
                               String liveUrl,
                               String liveTitle,
                               int roomId,
                               String adUrl,
                               String newTitle,
                               String time,
                               String normal,
                               String qrUrl,
                               int type) {
        this.mContext = mContext;
        this.type = type;
        this.liveUrl = liveUrl;
        this.liveTitle = liveTitle;
        this.roomId = roomId;
        this.adUrl = adUrl;
        this.newTitle = newTitle;
        this.time = time;
        this.normal = normal;
        this.qrUrl = qrUrl;
        this.inflater = LayoutInflater.from(mContext);
        this.handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * Poster variant. zcPosterDto must be assigned before initPopuptWindow runs, because that
     * method reads it to size the poster and to start the image loads.
     */
    public PopupWindowShareImg(Context mContext, ZcPosterDto zcPosterDto, int cid) {
        this.mContext = mContext;
        this.zcPosterDto = zcPosterDto;
        this.inflater = LayoutInflater.from(mContext);
        this.cid = cid;
        this.handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * set item click listenner
     */
    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }


    /**
     * When a popup already exists, it is dismissed and the same instance is returned. Dismissing
     * fires the dismiss listener, which recycles scale and restores window alpha. A new popup is
     * built only when none exists yet.
     */
    public PopupWindow getPopupWindowInstance() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
        return mPopupWindow;
    }

    /**
     * Each call inflates a fresh layout and replaces every view field and mPopupWindow. The
     * previous popup is not dismissed here.
     */
    private void initPopuptWindow() {
        View view = inflater.inflate(R.layout.view_popwindow_shareimg, null);
        li_bottom = (LinearLayout) view.findViewById(R.id.li_bottom);
        // The bottom action bar is hidden in every case; the Sina button below is hidden the same
        // way.
        li_bottom.setVisibility(View.GONE);
        btnCancel = (Button) view.findViewById(R.id.btn_pop_cancel);
        btnCancel.setOnClickListener(this);
        mTvTranspond = (Button) view.findViewById(R.id.tv_more_transpond);
        mTvCollection = (Button) view.findViewById(R.id.tv_more_collection);
        mTvDenounce = (Button) view.findViewById(R.id.tv_more_denounce);
        mTvDelete = (Button) view.findViewById(R.id.tv_more_delete);
        tv_refresh = (Button) view.findViewById(R.id.tv_refresh);
        shareIv = (ImageView) view.findViewById(R.id.share_iv);
        new_iv = (ImageView) view.findViewById(R.id.new_iv);
        iv_rl = (RelativeLayout) view.findViewById(R.id.iv_rl);
        tv_share_to_sina = (Button) view.findViewById(R.id.tv_share_to_sinaweibo);
        tv_share_to_sina.setVisibility(View.GONE);

        tv_share_to_weichat = (Button) view.findViewById(R.id.tv_share_to_weichat);
        tv_share_to_weichatfriends = (Button) view.findViewById(R.id.tv_share_to_weichatfav);
        tv_share_to_qq = (Button) view.findViewById(R.id.tv_share_to_qq);
        tv_share_to_qqweibo = (Button) view.findViewById(R.id.tv_share_to_qqweibo);
        tv_share_to_qzone = (Button) view.findViewById(R.id.tv_share_to_qzone);
        tv_share_to_mini = (Button) view.findViewById(R.id.tv_share_to_mini);
        ImageView ads_iv = (ImageView) view.findViewById(R.id.ads_iv);
        scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);
        top_rl = (RelativeLayout) view.findViewById(R.id.top_rl);
        more_all_rl = (RelativeLayout) view.findViewById(R.id.more_all_rl);
        // Taps on the outer container or on new_all_rl close the popup, which also runs the
        // dismiss listener.
        more_all_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.new_all_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // The stock value and the sizing below are read only when zcPosterDto and its poster
        // are present.
        boolean hasPoster = ObjectUtils.isNotEmpty(zcPosterDto) && ObjectUtils.isNotEmpty(zcPosterDto.getPoster());
        if (hasPoster) {
            // stock is later passed to the refresh listener. Without a poster, it keeps its
            // previous value, which is 0 on the first build.
            stock = zcPosterDto.getPoster().getStock();
        }

        saveBtn = (Button) view.findViewById(R.id.tv_share_to_save);
        // Of the share buttons, the mini-program button is forced visible and the QZone, QQ weibo,
        // QQ and WeChat session buttons are hidden. The visibility of the other buttons comes from
        // the layout.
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
        // Full width, with height wrapping the content. The popup is shown anchored to the bottom
        // by showBottom.
        mPopupWindow = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focus lets the popup receive key events and outside touches. The non-null background set
        // below is what PopupWindow relies on to handle outside touches on older platform
        // versions.
        mPopupWindow.setFocusable(true);
        //设置点不是PopupWindow区域，可隐藏PopupWindow
        mPopupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        shareIv.setVisibility(View.VISIBLE);
        capture_ll = (LinearLayout) view.findViewById(R.id.capture_ll);
        //view的事件监听
        view.setOnKeyListener(new View.OnKeyListener() {
            // Any key event on the content view, not only back, dismisses the popup, and the event
            // is consumed.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                mPopupWindow.dismiss();
                return true;
            }
        });
        poster_iv = (ImageView) view.findViewById(R.id.poster_iv);
        // The poster view is sized to the window width minus 40dp, and its height keeps the
        // poster's aspect ratio. Example: a 1080px window at density 3 gives 1080−120 = 960px
        // wide; a 750×1334 poster then gets 960×1334/750 = 1707px high.
        if (hasPoster) {
            ZcPosterDto.PosterBean posterBean = zcPosterDto.getPoster();
            int width = posterBean.getWidth();
            int height = posterBean.getHeight();
            int screenWidth = UnitSociax.getWindowWidth(mContext) - UnitSociax.dip2px(mContext, 40);
            int screenHeight = (int) (screenWidth * ((double) height / width));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    screenWidth, screenHeight);
            params.setMargins(0, 0, 0, 0);
            poster_iv.setLayoutParams(params);
        }
        RoundImageView one_iv = (RoundImageView) view.findViewById(R.id.one_iv);
        TextView new_title_tv = (TextView) view.findViewById(R.id.new_title_tv);
        TextView time_tv = (TextView) view.findViewById(R.id.time_tv);
        TextView normal_tv = (TextView) view.findViewById(R.id.normal_tv);
        TextView month_tv = (TextView) view.findViewById(R.id.month_tv);
        TextView day_tv = (TextView) view.findViewById(R.id.day_tv);
        qr_iv = (ImageView) view.findViewById(R.id.qr_iv);
        TextView name_tv = (TextView) view.findViewById(R.id.name_tv);
        // The current user's name and avatar are drawn into the poster, so they appear in the
        // captured snapshot.
        ModelUser my = Quareto.getMy();
        name_tv.setText(my.getUserName());
        Picasso.with(mContext).load(my.getFace()).into(one_iv);
        TextView tips_tv = (TextView) view.findViewById(R.id.tips_tv);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        // The ads image is loaded only when ads data is present; the poster texts and images are
        // filled only when the poster is present.
        if (ObjectUtils.isNotEmpty(zcPosterDto)) {

            if (ObjectUtils.isNotEmpty(zcPosterDto.getAds())) {
                String url = zcPosterDto.getAds().getUrl();
                Glide.with(mContext).load(url).into(ads_iv);
            }
            poster = zcPosterDto.getPoster();
            if (ObjectUtils.isNotEmpty(poster)){
                tips_tv.setText(poster.getTitle());
                title_tv.setText(poster.getTitle1());
                // title2 and title3 must each hold at least two entries (month and day, title and
                // time); get(1) fails on shorter lists.
                month_tv.setText(poster.getTitle2().get(0));
                day_tv.setText(poster.getTitle2().get(1));
                new_title_tv.setText(poster.getTitle3().get(0));
                time_tv.setText(poster.getTitle3().get(1));
                // title4 entries 0 and 1 fill the "宜 … 忌 …" line. With entries A and B, the text
                // reads "宜 A 忌 B".
                normal_tv.setText("宜 " + poster.getTitle4().get(0)
                        + " 忌 " + poster.getTitle4().get(1));
                // 先加载二维码，再加载海报图，海报图就绪后生成整体截图
                Glide.with(mContext).load(zcPosterDto.getData()).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false leaves error handling to Glide. The poster load is
                        // chained inside onResourceReady, so when the QR load fails the poster
                        // image is never loaded and scale stays null.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemory, boolean isFirstResource) {
                        // The drawable is set by hand here as well as by Glide afterwards, because
                        // returning false lets Glide also deliver it to qr_iv.
                        qr_iv.setImageDrawable(resource);
                        // The poster load is nested so the snapshot below is taken only after the
                        // QR code has been placed.
                        Glide.with(mContext).load(poster.getUrl()).listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemory, boolean isFirstResource) {
                                poster_iv.setImageDrawable(resource);
                                // The poster view's current on-screen width is the base for the
                                // scaled snapshot's width.
                                int imageWidth = poster_iv.getWidth();
                                int imageHeight = poster_iv.getHeight();
                                // Captures the whole scroll content, not just its visible part, as
                                // sized by getBitmapByView.
                                Bitmap bitmapByView = getBitmapByView(scroll_view);
                                int height = more_all_rl.getHeight();
                                // v is the container height divided by the snapshot height; the
                                // two 0.1 factors cancel. Example: a 1600px container and a 2000px
                                // snapshot give v = 0.8, so a 960px-wide poster view yields a
                                // 768×1600 target.
                                float v = (float) (height * 0.1) / (float) (bitmapByView.getHeight() * 0.1);
                                int newWidth = (int) (imageWidth * v);
                                int newHeight = height;
                                // When the container is taller than the snapshot (v > 1), the
                                // snapshot is scaled to scroll_view's own width and height
                                // instead.
                                if (v > 1) {
                                    newHeight = scroll_view.getHeight();
                                    newWidth = scroll_view.getWidth();
                                }
                                scale = ImageUtils.scale(bitmapByView, newWidth, newHeight);
                                new_iv.setImageBitmap(scale);
                                // Once the scaled bitmap is shown in new_iv, the live capture
                                // layout is hidden so only the snapshot stays visible.
                                capture_ll.setVisibility(View.GONE);

                                // The snapshot holder is resized to the bitmap's exact size and
                                // centred, so the moments share captures exactly this area.
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        scale.getWidth(), scale.getHeight());
                                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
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
        // Recycling scale here marks the popup as stale; showBottom checks isRecycled and rebuilds
        // before the next display.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (ObjectUtils.isNotEmpty(scale)) {
                    scale.recycle();
                }
                backgroundAlpha(1f);
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The WeChat session and collection cases do nothing.
        switch (v.getId()) {
            case R.id.tv_share_to_mini:
                onMiniProgram();
                break;
            case R.id.tv_share_to_weichat:
                break;
            case R.id.tv_share_to_weichatfav:
                onWeichatMovementShare();
                break;
            case R.id.tv_share_to_sinaweibo:
                onSinaWeiboShare();
                break;

            case R.id.tv_share_to_qqweibo:
                onQQWeiboShare();
                break;
            case R.id.tv_share_to_qq:
                onQQShare();
                break;
            case R.id.tv_share_to_save:
                // Saves only a live snapshot. A non-null scale implies zcPosterDto was set, since
                // scale is assigned only on the poster path. The saved path is appended to the
                // success toast.
                if (scale != null && !scale.isRecycled() && ObjectUtils.isNotEmpty(zcPosterDto.getPoster())){
                    String path = FileUtils.saveZcImageToGalleryNew(mContext, scale);
                    ToastUtils.showShort("保存成功" + path);
                }
                break;
            case R.id.tv_share_to_qzone:
                onQzoneShare();
                break;
            // Forward opens ActivityCreateTransportWeibo with extra type 28 and request code 17.
            // It casts mContext, so the popup must have been created with an Activity.
            case R.id.tv_more_transpond:
                // 转发
                Intent intent = new Intent(mContext, ActivityCreateTransportWeibo.class);
                intent.putExtra("type", 28);
                ((Activity) mContext).startActivityForResult(intent, 17);
                mPopupWindow.dismiss();
                Anim.in((Activity) mContext);
                break;
            // Passes the stock value read during initPopuptWindow to the listener, if one is set.
            case R.id.tv_refresh:
                if (ObjectUtils.isNotEmpty(clickListenner))
                clickListenner.onItemClick(stock);
                break;
            case R.id.tv_more_collection:
                break;
            case R.id.tv_more_denounce:
                mPopupWindow.dismiss();
                break;
            case R.id.tv_more_delete:
                confirmDeleteWeibo();
                break;
            case R.id.btn_pop_cancel:
                mPopupWindow.dismiss();
                break;
        }
    }

    private int stock;

    /**
     * <strong>Title : convertViewToBitmap<br>
     * <strong>Description : 对非顶层View截图的方法<br>
     */
    public Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    public static Bitmap captureView(View view) {
        // The view must already be laid out with a non-zero size, because Bitmap.createBitmap
        // rejects zero width or height.
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        Drawable bd = view.getBackground();
        view.draw(c);
        return screenshot;
    }

    /**
     * The bitmap height is the sum of the children's heights, so content scrolled out of view is
     * included. Each child's background is set to white, which keeps transparent areas white in
     * the capture; the change stays on the views afterwards.
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        // 获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }


    /**
     * Sends a WeChat mini-program card to a chat session. The page path carries the current user's
     * uid, and the title comes from the poster, so zcPosterDto and its poster must be non-null.
     */
    private void onMiniProgram() {
        //创建小程序
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObject.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObject.path = "/pages/auction/index?ii=" + Quareto.getMy().getUid();            //小程序页面路径
        //WXMediaMessage 消息
        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        msg.title = zcPosterDto.getPoster().getTitle();                    // 小程序消息title
        msg.description = "小程序";               // 小程序消息desc
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_mini);
        // A 90×90 thumbnail from the share_mini resource is the fallback cover. The decoded source
        // is recycled right after scaling.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 90, 90, true);
        bmp.recycle();
        String string = zcPosterDto.getPoster().getUrl();
        if (!StringUtils.isEmpty(string)) {
            image_url = string;
        }
        // 优先使用海报图作为封面，加载失败时使用默认图
        Glide.with(mContext).load(zcPosterDto.getPoster().getUrl()).asBitmap().toBytes().into(new SimpleTarget<byte[]>(120, 120) {
            @Override
            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                // An empty byte result falls back to the resource thumbnail, just as a failed load
                // does.
                if (ObjectUtils.isNotEmpty(resource)) {
                    msg.thumbData = resource;
                } else {
                    msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                }
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The timestamp suffix gives each request its own transaction id.
                req.transaction = "miniProgram" + System.currentTimeMillis();
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                api.sendReq(req);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "miniProgram" + System.currentTimeMillis();
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                api.sendReq(req);
            }
        });


    }


    /**
     * Callback for the refresh button; index receives the poster's stock value.
     */
    public interface onItemClickListenner {
        void onItemClick(int index);
    }

    /**
     * @描述： 微博流操作接口
     */
    public interface OnWeiboMoreClickListener {

        /*
         * 收藏微博
         */
        void onCollect(int acId);

        /*
         * 删除微博
         */
        void onDelete(int acId);
    }

    /**
     * Simulates a tap on the collection button, which goes through onClick; that case currently
     * does nothing.
     */
    public void collect() {
        mTvCollection.performClick();
    }

    /**
     * Simulates a tap on the forward button, so it opens the forward screen and dismisses the
     * popup just as a real tap would.
     */
    public void transport() {
        mTvTranspond.performClick();
    }


    /**
     * 新浪微博分享
     */
    private void onSinaWeiboShare() {
        Platform sinaPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
        FunctionThirdPlatForm thirdPlatForm = new FunctionThirdPlatForm(mContext, sinaPlatform);
        thirdPlatForm.setType(4);
        // A non-empty url is shared with a fixed title. Otherwise image_url, id, title and detail
        // are used, and these keep their defaults unless set elsewhere.
        if (ObjectUtils.isNotEmpty(url)) {
            thirdPlatForm.doShareAuctionDetailsTwo("真迹拍卖", url);
        } else {
            thirdPlatForm.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
        }
    }

    /**
     * QQ微博分享
     */
    private void onQQWeiboShare() {
    }

    /**
     * QQ分享
     */
    private void onQQShare() {
        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        FunctionThirdPlatForm form = new FunctionThirdPlatForm(mContext, qqPlatform);
        form.setType(4);
        // Same choice as the Sina share: the url path when url is non-empty, otherwise the detail
        // fields.
        if (ObjectUtils.isNotEmpty(url)) {
            form.doShareAuctionDetailsTwo("真迹拍卖", url);
        } else {
            form.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
        }
    }

    /**
     * QQ空间分享
     */
    private void onQzoneShare() {
        Platform qzonePlatform = ShareSDK.getPlatform(QZone.NAME);
        FunctionThirdPlatForm form = new FunctionThirdPlatForm(mContext, qzonePlatform);
        form.setType(4);
        // Same choice as the Sina and QQ shares, but through the QZone platform.
        if (ObjectUtils.isNotEmpty(url)) {
            form.doShareAuctionDetailsTwo("真迹拍卖", url);
        } else {
            form.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
        }
    }

    /**
     * Copies the drawing cache with createBitmap, so the result survives destroyDrawingCache. It
     * returns null when no cache is available or the cache was recycled.
     */
    public static Bitmap createBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(1024 * 1024);
        Bitmap viewBitmap = view.getDrawingCache();
        Bitmap bitmap = null;
        if (viewBitmap != null && !viewBitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(viewBitmap);
        }
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }


    /**
     * 微信朋友圈
     */
    private void onWeichatMovementShare() {
        // Snapshots the sized iv_rl holder, saves it to the gallery, and shares the saved path
        // with the poster title. It relies on poster having been set in initPopuptWindow.
        Platform movement = ShareSDK.getPlatform(WechatMoments.NAME);
        FunctionThirdPlatForm form = new FunctionThirdPlatForm(mContext, movement);
        form.setType(4);
        Bitmap bitmap = createBitmapFromView(iv_rl);
        String s = FileUtils.saveZcImageToGalleryNew(mContext, bitmap);
        form.doShareAuction(s, poster.getTitle());
        if (ObjectUtils.isNotEmpty(bitmap)) {

        }
    }

    /**
     * Builds six placeholder entries, each with the comment drawable and the texts "微信0" to "微信5".
     */
    public List<Map<String, Object>> getSharedByData() {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 6; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("bgId", R.drawable.comment);
            map.put("text", "微信" + i);
            data.add(map);
        }
        return data;
    }

    /**
     * 显示弹出窗口
     */
    public void showBottom(View parent) {
        // Rebuilds when no popup exists or when the last dismiss recycled the snapshot. A null
        // scale, for example while images are still loading, does not trigger a rebuild.
        if (null == mPopupWindow || (scale != null && scale.isRecycled())) {
            initPopuptWindow();
        }
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Dimming is undone by the dismiss listener, which sets the alpha back to 1.
        backgroundAlpha(0.4f);
    }

    public void dismiss() {
        // Safe to call before the popup has been built; it then does nothing.
        if (null == mPopupWindow) {
            return;
        }
        mPopupWindow.dismiss();
    }

    public void hideCollect() {
        if (null != mTvCollection) {
            mTvCollection.setVisibility(View.GONE);
        }
    }

    public void hideTransport() {
        if (null != mTvTranspond) {
            mTvTranspond.setVisibility(View.GONE);
        }
    }

    /**
     * 设置屏幕的透明度
     */
    public void backgroundAlpha(float alpha) {
        // The alpha applies to the whole host window. It has an effect only when the popup was
        // created with an Activity context; other contexts are ignored.
        if (mContext instanceof Activity) {
            Window mWindow = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = mWindow.getAttributes();
            //当屏幕变暗时（值为0到1之间）,值为0时,屏幕完全黑暗,当值为1时,屏幕和正常
            params.alpha = alpha;
            mWindow.setAttributes(params);
        }
    }


    private void confirmDeleteWeibo() {
    }

    /**
     * Ignores messages 18 to 20. For message 22 with arg1 1, it expects a ModelBackMessage in obj,
     * shows its text in a toast and dismisses the popup.
     */
    @SuppressLint("HandlerLeak")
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
                    // Any other arg1 value leaves the popup open and shows no toast.
                    if (msg.arg1 == 1) {
                        ModelBackMessage backMessage = (ModelBackMessage) msg.obj;
                        if (backMessage.getStatus() == 1) {
                            mPopupWindow.dismiss();
                        }
                        Toast.makeText(mContext, backMessage.getMsg(), Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();
                    }
                    break;
            }
        }
    }

}
