/*
 * Builds a bottom PopupWindow from the view_auction_poster layout that renders a poster (ad image,
 * QR image and poster image loaded with Glide) and offers share actions through ShareSDK platforms
 * or a WeChat mini-program message. Every constructor stores its inputs, initialises ShareSDK and
 * then calls initPopuptWindow, which inflates the views, wires each button to onClick and, only
 * when a poster was passed, chains the image loads that compose a scaled snapshot. showBottom
 * displays the window and dims the host activity, and the dismiss listener restores full opacity.
 * The share handlers read the shared fields url, image_url, liveUrl, poster and the all_rl view
 * that the load chain has resized.
 */
package com.quareto.sociax.share.utils;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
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
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.live.util.PopWindowZhuangchang;
import com.quareto.sociax.t4.adapter.AdapterSociaxList;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;
import com.quareto.sociax.t4.android.img.FileUtils;
import com.quareto.sociax.t4.android.weibo.ActivityCreateTransportWeibo;
import com.quareto.sociax.t4.model.ModelBackMessage;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.utils.Anim;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Click handler for every button in the sheet; a single instance owns one PopupWindow, created in
 * the constructor and reused by showBottom and dismiss.
 */
public class PopupWindowGeshow implements OnClickListener {
    private static final String TAG = "MorePopupWindow";
    private Context mContext;
    private LayoutInflater inflater;
    private Button btnCancel;
    private PopupWindow mPopupWindow;
    private Button mTvTranspond;
    private Button mTvCollection;
    private Button mTvDenounce;
    private Button mTvDelete;
    private Button saveBtn;
    /**
     * Set only by the last constructor; values 1 and 2 replace the price label in
     * initPopuptWindow, any other value leaves the layout's text.
     */
    private int mstype;
    private PopWindowZhuangchang.OnWeiboMoreClickListener weiboMoreClickListener;
    private PopupWindowHandler handler;
    private AdapterSociaxList adapter;
    private ActivityAuctionDetails activityAuctionDetails;
    private int position;
    private Fragment fragment;
    private String title;
    /**
     * Image location loaded into qr_iv first; the poster image load only starts after this one
     * succeeds.
     */
    private String data;
    private String image_url;
    /**
     * When non-empty it is loaded into the ad image and also switches the QQ, QZone and Sina
     * handlers to the URL-based share call.
     */
    private String url;
    boolean detail;
    private int id;
    private int cateId;
    private int roomId;
    private String pic;
    private String adsImg;
    private String liveTitle;
    /**
     * Only the live constructor sets it; the save button acts only while it is non-empty.
     */
    private String liveUrl;
    private int type;
    /**
     * In onMiniProgram the value 24 selects the detail page path; any other value selects the list
     * page.
     */
    private int geshowType;
    private String shareName;
    private String storeName;
    private LinearLayout li_bottom;
    private Button tv_share_to_sina;
    private ImageView shareIv;
    private String adUrl;
    private String newTitle;
    private String time;
    private String normal;
    private String qrUrl;
    private ImageView all_iv;
    private TextView nor_current_tv;
    private RelativeLayout iv_rl;
    private ImageView qr_iv;
    private Button tv_share_to_weichat;
    private Button tv_share_to_weichatfriends;
    private Button tv_share_to_qq;
    private Button tv_share_to_qqweibo;
    private Button tv_share_to_qzone;
    private Button tv_share_to_mini;
    private ScrollView scroll_view;
    private ImageView new_iv;
    private ImageView poster_iv;
    private RelativeLayout all_rl;
    private LinearLayout capture_ll;
    private RelativeLayout content_rl;
    private RelativeLayout more_all_rl;

    /**
     * Poster variant with a mini-program page type; poster must be non-null because its title is
     * read immediately.
     */
    public PopupWindowGeshow(int geshowType, Context mContext, String url, ZcPosterDto.PosterBean poster, String data,
                             int auctionId) {
        this.geshowType = geshowType;
        this.mContext = mContext;
        this.url = url;
        this.poster = poster;
        this.data = data;
        this.auctionId = auctionId;
        this.title = poster.getTitle();
        inflater = LayoutInflater.from(mContext);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * Live variant: poster stays null, so initPopuptWindow skips the poster rendering, and the
     * non-empty liveUrl is what enables the save button.
     */
    public PopupWindowGeshow(Context mContext, String liveUrl, String liveTitle, int roomId,
                             String adUrl, String newTitle, String time, String normal, String qrUrl, int type) {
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
        inflater = LayoutInflater.from(mContext);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * Poster variant carrying mstype instead of geshowType; geshowType stays 0, so the
     * mini-program share uses the list path.
     */
    public PopupWindowGeshow(Context mContext, String url, ZcPosterDto.PosterBean poster, String data, int auctionId,
                             int mstype) {
        this.mContext = mContext;
        this.url = url;
        this.poster = poster;
        this.data = data;
        this.auctionId = auctionId;
        this.title = poster.getTitle();

        inflater = LayoutInflater.from(mContext);
        // Must be assigned before initPopuptWindow, which reads it to pick the price label.
        this.mstype = mstype;
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * Renders the whole scrollable content, not just the visible part: the bitmap height is the
     * sum of the children's heights and the width is the ScrollView's. With one 1800 px child in a
     * 1000 px wide view it returns a 1000x1800 bitmap.
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Children are given a white background so areas without content do not come out
            // transparent; this change stays on the views after the call.
            scrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));

        }
        // The view must already be laid out; Bitmap.createBitmap throws IllegalArgumentException
        // when the width or summed height is zero.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    public void setOnWeiboMoreClickListener(PopWindowZhuangchang.OnWeiboMoreClickListener weiboMoreClickListener) {
        this.weiboMoreClickListener = weiboMoreClickListener;
    }


    /**
     * Called by each constructor before the window is built, so ShareSDK is initialised before any
     * share handler calls ShareSDK.getPlatform.
     */
    private void initSharePlatform() {
        ShareSDK.initSDK(mContext);
    }

    /**
     * Returns the existing window after dismissing it, or builds a new one when none exists yet.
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
     * Builds the poster sheet; the poster views are filled and the image loads started only when
     * poster is set.
     */
    private void initPopuptWindow() {
        View popupWindow_view = inflater.inflate(R.layout.view_auction_poster, null);
        li_bottom = (LinearLayout) popupWindow_view.findViewById(R.id.li_bottom);
        // The bottom bar and the Sina button are hidden on every build, regardless of constructor.
        li_bottom.setVisibility(View.GONE);
        btnCancel = (Button) popupWindow_view.findViewById(R.id.btn_pop_cancel);
        btnCancel.setOnClickListener(this);
        scroll_view = (ScrollView) popupWindow_view.findViewById(R.id.scroll_view);
        new_iv = (ImageView) popupWindow_view.findViewById(R.id.new_iv);
        nor_current_tv = (TextView) popupWindow_view.findViewById(R.id.nor_current_tv);
        // For mstype 1 or 2 the price label text is replaced; otherwise the layout's own text
        // stays.
        if (mstype == 1 || mstype == 2) {
            nor_current_tv.setText("秒杀价");
        }
        mTvTranspond = (Button) popupWindow_view.findViewById(R.id.tv_more_transpond);
        mTvCollection = (Button) popupWindow_view.findViewById(R.id.tv_more_collection);
        mTvDenounce = (Button) popupWindow_view.findViewById(R.id.tv_more_denounce);
        mTvDelete = (Button) popupWindow_view.findViewById(R.id.tv_more_delete);
        tv_share_to_sina = (Button) popupWindow_view.findViewById(R.id.tv_share_to_sinaweibo);
        tv_share_to_sina.setVisibility(View.GONE);
        tv_share_to_weichat = (Button) popupWindow_view.findViewById(R.id.tv_share_to_weichat);
        tv_share_to_weichatfriends = (Button) popupWindow_view.findViewById(R.id.tv_share_to_weichatfav);
        tv_share_to_qq = (Button) popupWindow_view.findViewById(R.id.tv_share_to_qq);
        tv_share_to_qqweibo = (Button) popupWindow_view.findViewById(R.id.tv_share_to_qqweibo);
        tv_share_to_qzone = (Button) popupWindow_view.findViewById(R.id.tv_share_to_qzone);
        tv_share_to_mini = (Button) popupWindow_view.findViewById(R.id.tv_share_to_mini);
        ImageView ads_iv = (ImageView) popupWindow_view.findViewById(R.id.ads_iv);
        more_all_rl = (RelativeLayout) popupWindow_view.findViewById(R.id.more_all_rl);
        more_all_rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        saveBtn = (Button) popupWindow_view.findViewById(R.id.tv_share_to_save);
        /*只保留小程序等分享入口*/
        tv_share_to_mini.setVisibility(View.VISIBLE);
        // Of the share buttons only the mini program is forced visible; QQ, QZone, QQ weibo and
        // WeChat chat are hidden, while moments and save keep the visibility the layout declares.
        tv_share_to_qzone.setVisibility(View.GONE);
        tv_share_to_qqweibo.setVisibility(View.GONE);
        tv_share_to_qq.setVisibility(View.GONE);
        tv_share_to_weichat.setVisibility(View.GONE);
        /*加载广告图*/
        if (ObjectUtils.isNotEmpty(url)) {
            // Skipped for a null or empty url, leaving the ad ImageView as the layout defines it.
            Glide.with(mContext).load(url).into(ads_iv);
        }

        // Listeners are attached even to hidden buttons, so collect() and transport() can still
        // reach onClick through performClick.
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

        // Full width, height wrapping the content; focusable so it takes key input,
        // outside-touchable so taps outside the window reach it.
        mPopupWindow = new PopupWindow(popupWindow_view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        Drawable dw = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow_view.findViewById(R.id.new_all_rl).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        capture_ll = (LinearLayout) popupWindow_view.findViewById(R.id.capture_ll);
        all_rl = (RelativeLayout) popupWindow_view.findViewById(R.id.all_rl);
        content_rl = (RelativeLayout) popupWindow_view.findViewById(R.id.content_rl);
        poster_iv = (ImageView) popupWindow_view.findViewById(R.id.poster_iv);
        TextView new_title_tv = (TextView) popupWindow_view.findViewById(R.id.new_title_tv);
        TextView time_tv = (TextView) popupWindow_view.findViewById(R.id.time_tv);
        TextView jaige_tv = (TextView) popupWindow_view.findViewById(R.id.jaige_tv);
        TextView jiepai_tv = (TextView) popupWindow_view.findViewById(R.id.jiepai_tv);
        TextView qr_tips = (TextView) popupWindow_view.findViewById(R.id.qr_tips);
        iv_rl = (RelativeLayout) popupWindow_view.findViewById(R.id.iv_rl);
        qr_iv = (ImageView) popupWindow_view.findViewById(R.id.qr_iv);
        // Only runs with a poster. getTitle2() must hold at least two entries, because index 1
        // is read.
        if (poster != null) {
        new_title_tv.setText(poster.getTitle());
        time_tv.setText(poster.getTitle1());
        jaige_tv.setText(poster.getTitle2().get(1));
        jiepai_tv.setText("");
        qr_tips.setText("");
        all_iv = (ImageView) popupWindow_view.findViewById(R.id.all_iv);

        // The poster's declared size sets the aspect ratio for poster_iv, whose width is the
        // window width minus a 40 dp margin.
        int width = poster.getWidth();
        int height = poster.getHeight();
        int result = UnitSociax.getWindowWidth(mContext) - UnitSociax.dip2px(mContext, 40);

        // Height keeps the poster's ratio: a 1080 px window with a 120 px margin gives 960 px
        // width, and a 750x1334 poster then gets 1334/750*960 = 1707 px. A zero poster width makes
        // the double ratio infinite (NaN if height is also zero), and the int cast yields
        // Integer.MAX_VALUE (or 0).
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(result, (int) (((double) height / (double) width) * result));
        params.setMargins(0, 0, 0, 0);
        poster_iv.setLayoutParams(params);
        // The loads are chained: the poster image is requested only after the QR image is ready,
        // so the snapshot below always includes the QR code.
        Glide.with(mContext).load(data).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide still handle the failure on the target itself.
                return false;
            }

            @Override
            public boolean onResourceReady(final GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                qr_iv.setImageDrawable(resource);
                // Inside the first callback, so poster.getUrl() is read only after the QR image
                // arrived.
                Glide.with(mContext).load(poster.getUrl()).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        poster_iv.setImageDrawable(resource);
                        int width = poster_iv.getWidth();
                        int height = poster_iv.getHeight();
                        // These sizes come from the live view tree, so they reflect the popup's
                        // layout only if it has been shown and measured by the time both images
                        // arrive.
                        Bitmap bitmap = getBitmapByView(scroll_view);
                        int new_height = more_all_rl.getHeight() - UnitSociax.dip2px(mContext, 40);
                        // The 0.1 factors cancel, so this is the available height divided by the
                        // snapshot height. With more_all_rl at 1600 px and a 120 px margin,
                        // new_height is 1480; a 2000 px snapshot gives 0.74, and a 960 px
                        // poster_iv width gives new_width 710.
                        float scale_ = (float) (new_height * 0.1) / (float) (bitmap.getHeight() * 0.1);
                        int new_width = (int) (width * scale_);
                        // When the snapshot already fits (factor above 1) it is not enlarged; the
                        // ScrollView's own size is used instead.
                        if (scale_ > 1) {
                            new_height = scroll_view.getHeight();
                            new_width = scroll_view.getWidth();
                        }
                        // The scaled bitmap is kept in the field scale and shown in both new_iv
                        // and poster_iv.
                        scale = ImageUtils.scale(bitmap, new_width, new_height);
                        new_iv.setImageBitmap(scale);
                        // The capture area is hidden once its scaled image replaces it in new_iv.
                        capture_ll.setVisibility(View.GONE);

                        poster_iv.setImageBitmap(scale);
                        // more_all_rl takes the scaled image's height at its current width,
                        // centred horizontally.
                        RelativeLayout.LayoutParams picParams = new RelativeLayout.LayoutParams(more_all_rl.getWidth(), scale.getHeight());
                        picParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        picParams.setMargins(0, 0, 0, 0);
                        more_all_rl.setLayoutParams(picParams);

                        RelativeLayout.LayoutParams content_params = new RelativeLayout.LayoutParams(more_all_rl.getWidth(), content_rl.getHeight());
                        content_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        content_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        content_params.setMargins(0, 0, 0, 0);
                        content_rl.setLayoutParams(content_params);

                        // The outer container is sized to hold the scaled poster plus the content
                        // strip, so its snapshot covers both.
                        RelativeLayout.LayoutParams all_params = new RelativeLayout.LayoutParams(more_all_rl.getWidth(),
                                scale.getHeight() + content_rl.getHeight());
                        all_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        all_params.setMargins(0, 0, 0, 0);
                        all_rl.setLayoutParams(all_params);


                        // all_iv shows a drawing-cache snapshot of all_rl; createBitmapFromView
                        // can return null, leaving all_iv cleared.
                        Bitmap all_bit = createBitmapFromView(all_rl);
                        all_iv.setImageBitmap(all_bit);
                        return false;
                    }
                }).into(poster_iv);

                return false;
            }
        }).into(qr_iv);
        }

        // 设置popWindow的显示和消失动画
        mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);
        // Restores the window opacity that showBottom lowered to 0.4, whether the dismissal came
        // from a button, an outside tap or code.
        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.f);
            }
        });
    }

    /*
     * 菜单点击事件
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; collection and WeChat chat do nothing, denounce
        // only closes the sheet, and delete calls a method with an empty body.
        switch (v.getId()) {
            case R.id.btn_pop_cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.tv_more_transpond:
                Intent intent = null;
                // mContext is cast to Activity here, so this branch needs an Activity context or
                // throws ClassCastException.
                intent = new Intent(mContext, ActivityCreateTransportWeibo.class);
                // The started screen receives type 28, and the result comes back to the host
                // activity under request code 17.
                intent.putExtra("type", 28);
                ((Activity) mContext).startActivityForResult(intent, 17);
                mPopupWindow.dismiss();
                Anim.in((Activity) mContext);
                break;
            case R.id.tv_more_collection:
                break;
            case R.id.tv_more_denounce:
                mPopupWindow.dismiss();
                break;
            case R.id.tv_more_delete:
                confirmDeleteWeibo();
                break;
            case R.id.tv_share_to_weichat:
                break;
            case R.id.tv_share_to_weichatfav:
                onWeichatMovementShare();
                break;
            case R.id.tv_share_to_sinaweibo:
                onSinaWeiboShare();
                break;
            case R.id.tv_share_to_qq:
                onQQShare();
                break;
            case R.id.tv_share_to_qqweibo:
                onQQWeiboShare();
                break;
            case R.id.tv_share_to_qzone:
                onQzoneShare();
                break;
            case R.id.tv_share_to_mini:
                onMiniProgram();
                break;
            case R.id.tv_share_to_save:
                // Acts only with a non-empty liveUrl: capture_ll is drawn into a bitmap, saved,
                // and the saver's return value is appended to the toast.
                if (ObjectUtils.isNotEmpty(liveUrl)) {
                    Bitmap bitmap = captureView(capture_ll);
                    ToastUtils.showShort("保存成功" + FileUtils.saveZcImageToGallery(mContext, bitmap));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取拍卖view的截图
     */
    public static Bitmap captureView(View view) {
        // Draws the view at its current size into a new bitmap; unlike convertViewToBitmap there
        // is no fill, so undrawn areas stay transparent. A zero-size view makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Sends a WeChat mini-program card to a chat; the thumbnail is the downloaded poster image
     * when available, otherwise a 90x90 copy of the share_mini drawable.
     */
    private void onMiniProgram() {

        final WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        // geshowType 24 opens the detail page, any other value the list page. For auctionId 57 and
        // current user id 1001 the path is packageShow/pages/show/detail?id=57&ii=1001.
        miniProgramObj.path = geshowType == 24 ? "packageShow/pages/show/detail?id=" + auctionId + "&ii=" + Quareto.getMy().getUid()
                : "packageShow/pages/show/list?id=" + auctionId + "&ii=" + Quareto.getMy().getUid();            //小程序页面路径
        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = "小程序";               // 小程序消息desc
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_mini);
        // The default thumbnail is prepared before the download so both callbacks below can fall
        // back to it; the decoded source is recycled straight away.
        final Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 90, 90, true);
        bmp.recycle();


        // With a poster, its URL becomes the thumbnail source and liveUrl is cleared, which also
        // turns off the save branch in onClick for this instance.
        if (!ObjectUtils.isEmpty(poster)) {
            image_url = poster.getUrl();
            liveUrl = null;
        }
        // Downloads the image as bytes at 120x120; the request is sent only from a callback, so
        // nothing goes out until the load succeeds or fails.
        Glide.with(mContext).load(image_url).asBitmap().toBytes().into(new SimpleTarget<byte[]>(120, 120) {
            @Override
            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                // An empty byte array falls back to the default thumbnail, as a failed load does.
                if (ObjectUtils.isNotEmpty(resource)) {
                    msg.thumbData = resource;
                } else {
                    msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp); // 使用默认缩略图
                }
                final IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in the transaction tag keeps each request's tag distinct.
                req.transaction = "miniProgram" + System.currentTimeMillis();
                req.message = msg;
                // The chat scene sends the card to a conversation rather than to moments.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Failure path sends the same request with the default thumbnail, so a share
                // always goes out.
                msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp); // 使用默认缩略图
                final IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "miniProgram" + System.currentTimeMillis();
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        });
    }

    public void collect() {
        // Routes through onClick, where the collection branch does nothing.
        mTvCollection.performClick();
    }

    public void transport() {
        // Routes through onClick, starting the forward screen even if the button was hidden.
        mTvTranspond.performClick();
    }

    /**
     * With a non-empty url the link itself is shared under a fixed title; otherwise image_url, id,
     * title and detail are passed, and id and detail keep their field defaults 0 and false since
     * nothing in the class assigns them.
     */
    private void onQzoneShare() {
        FunctionThirdPlatForm platform = new FunctionThirdPlatForm(mContext, ShareSDK.getPlatform(QZone.NAME));
        platform.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            platform.doShareAuctionDetailsTwo("真迹拍卖", url);
        } else {
            platform.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
        }
    }
    /**
     * 生成View的bitmap
     *
     * @return 返回bitmap
     */
    public Bitmap convertViewToBitmap(View v) {
        // Fills the canvas white before drawing, so transparent parts of the view come out white;
        // a zero-size view makes createBitmap throw.
        Bitmap bitmap = Bitmap
                .createBitmap(v.getWidth(), v.getHeight(),
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */

        v.draw(canvas);

        return bitmap;
    }

    public static Bitmap createBitmapFromView(View view) {
        // Renders through the view's drawing cache at high quality; returns null when no cache is
        // produced or it is already recycled.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap cachedBitmap = view.getDrawingCache();
        Bitmap bitmap = null;
        if (null != cachedBitmap && !cachedBitmap.isRecycled()) {
            // A copy is taken because the cached bitmap is released by destroyDrawingCache right
            // after.
            bitmap = Bitmap.createBitmap(cachedBitmap);
        }
        // Cache is destroyed and disabled again so the view does not keep holding it.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * Shares to WeChat moments by saving a snapshot of all_rl to the gallery and passing that file
     * path with the poster title, so a poster must be set.
     */
    private void onWeichatMovementShare() {
        FunctionThirdPlatForm platform = new FunctionThirdPlatForm(mContext, ShareSDK.getPlatform(WechatMoments.NAME));
        platform.setType(4);
        Bitmap all_bit = createBitmapFromView(all_rl);
        // If createBitmapFromView returned null, that null is what gets passed to the saver.
        String path = FileUtils.saveZcImageToGalleryNew(mContext, all_bit);
        platform.doShareAuction(path, poster.getTitle());
    }

    /**
     * 分享QQ
     */

    private void onQQShare() {
        // Same routing as onQzoneShare, targeting the QQ platform.
        FunctionThirdPlatForm platform = new FunctionThirdPlatForm(mContext, ShareSDK.getPlatform(QQ.NAME));
        platform.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            platform.doShareAuctionDetailsTwo("真迹拍卖", url);
        } else {
            platform.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
        }
    }

    /**
     * 分享新浪微博
     */
    private void onSinaWeiboShare() {
        // Same routing as onQzoneShare, targeting Sina Weibo.
        FunctionThirdPlatForm platform = new FunctionThirdPlatForm(mContext, ShareSDK.getPlatform(SinaWeibo.NAME));
        platform.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            platform.doShareAuctionDetailsTwo("真迹拍卖", url);
        } else {
            platform.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
        }
    }

    /**
     * 分享QQ微博
     */
    private void onQQWeiboShare() {
    }

    /**
     * Returns six entries (i = 0 to 5), each with the comment drawable and a label ending in its
     * index.
     */
    public List<Map<String, Object>> getSharedByData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 6; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("bgId", R.drawable.comment);
            map.put("text", "微信" + i);
            list.add(map);
        }
        return list;
    }

    /**
     * Builds the window if needed, anchors it to the bottom of parent's window and dims the host
     * to 0.4 opacity.
     */
    public void showBottom(View parent) {
        if (null == mPopupWindow) {
            initPopuptWindow();
        }
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.4f);

    }

    /**
     * No-op when the window was never built.
     */
    public void dismiss() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        } else {
            return;
        }

    }

    /**
     * 隐藏收藏action
     *
     */
    public void hideCollect() {
        // Hides the collect button if it exists, for callers that do not offer collecting.
        if (mTvCollection != null) {
            mTvCollection.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏转发
     *
     */
    public void hideTransport() {
        if (mTvTranspond != null) {
            mTvTranspond.setVisibility(View.GONE);
        }
    }

    /**
     * 设置背景透明度
     *
     * @param f 透明度
     */
    public void backgroundAlpha(float f) {
        // Only Activity contexts are changed; for any other context the call does nothing. 1.0 is
        // fully opaque.
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = f;
            window.setAttributes(lp);
        }
    }

    /**
     * 二次确认是否删除微薄
     */
    private void confirmDeleteWeibo() {

    }

    /**
     * Null in the live variant; a non-null poster drives the poster rendering, the thumbnail in
     * onMiniProgram and the moments share title.
     */
    private ZcPosterDto.PosterBean poster;
    /**
     * Inserted into the mini-program page path as its id parameter.
     */
    private int auctionId;
    private int acId;
    /**
     * Holds the last scaled poster bitmap produced by the image load chain.
     */
    private Bitmap scale;

    //Handler
    class PopupWindowHandler extends Handler {
        /**
         * Messages 18 to 20 are ignored; 22 with arg1 == 1 expects a ModelBackMessage in obj.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int flag = msg.what;
            switch (flag) {
                case 18:
                case 19:
                case 20:
                    break;
                // On status 1 the window is dismissed, then the message text is toasted and the
                // window is dismissed again regardless of status.
                case 22:
                    if (msg.arg1 == 1) {
                        ModelBackMessage back = (ModelBackMessage) msg.obj;
                        if (back.getStatus() == 1) {
                            mPopupWindow.dismiss();
                        }
                        Toast.makeText(mContext, back.getMsg(), Toast.LENGTH_SHORT)
                                .show();
                        mPopupWindow.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Position-based collect and delete callbacks; setOnWeiboMoreClickListener takes
     * PopWindowZhuangchang's interface of the same name, not this one.
     */
    public interface OnWeiboMoreClickListener {
        void onCollect(int position);

        void onDelete(int position);
    }
}
