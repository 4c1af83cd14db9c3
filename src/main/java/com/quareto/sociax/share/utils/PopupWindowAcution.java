/*
 * Builds a bottom popup that renders an auction poster (title, price texts, poster picture and QR
 * code), turns the laid-out layout into bitmaps, and shares the result to WeChat Moments, a WeChat
 * mini program or other ShareSDK platforms. Each constructor stores its inputs, initialises
 * ShareSDK and inflates the layout. Inside initPopuptWindow, Glide loads the QR image first and
 * only then the poster picture, and the poster's ready callback snapshots, scales and re-captures
 * the layout. Button taps all pass through onClick to the share methods. showBottom dims the host
 * window, and the dismiss listener restores it.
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
 * Registers itself as the click listener of every share and action button, so a single switch on
 * the view id handles all taps.
 */
public class PopupWindowAcution implements View.OnClickListener {
    private static final String TAG = "MorePopupWindow";



    private Button btnCancel;// 下面的取消按钮
    // 收藏按钮
    private Button mTvCollection;
    // 转发按钮
    private Button mTvTranspond;
    private ImageView shareIv;
    // 删除按钮
    private Button mTvDelete;
    private Button mTvDenounce;
    private Button tv_share_to_sina;
    private Button saveBtn;
    private Button tv_share_to_qqweibo;
    private Button tv_share_to_qq;
    private Button tv_share_to_qzone;
    private Button tv_share_to_weichat;
    private Button tv_share_to_weichatfriends;
    private Button tv_share_to_mini;//小程序
    private int position;

    private PopupWindow mPopupWindow;
    private Context mContext;
    private String url;
    /**
     * The first two constructors call poster.getTitle() right away, so they need a non-null
     * poster; the live constructor leaves it null, which makes initPopuptWindow skip the poster
     * text block.
     */
    private ZcPosterDto.PosterBean poster;
    /**
     * Address of the QR image; Glide loads it before the poster picture, and the poster load
     * starts only from its ready callback.
     */
    private String data;
    private TextView nor_current_tv;

    private LayoutInflater inflater;
    private Fragment fragment;
    private String adUrl;
    private String newTitle;
    private String time;
    private String normal;
    private String qrUrl;
    private int type;
    private String liveUrl;
    private String liveTitle;
    private int roomId;
    /**
     * A Handler built with no arguments binds to the looper of the thread that runs the
     * constructor, so handleMessage runs there and can touch the popup's views.
     */
    private PopupWindowHandler handler;
    private PopWindowZhuangchang.OnWeiboMoreClickListener weiboMoreClickListener;
    private ImageView poster_iv;
    private LinearLayout capture_ll;
    private RelativeLayout content_rl;
    private RelativeLayout all_rl;
    private int auctionId;
    private ImageView qr_iv;
    /**
     * Scaled snapshot of the poster scroll view, produced in the poster's Glide callback; it stays
     * null until both images have loaded.
     */
    private Bitmap scale;
    private ScrollView scroll_view;
    private ImageView new_iv;
    private AdapterSociaxList adapter;
    private ImageView all_iv;
    private int cateId;
    private RelativeLayout iv_rl;
    private String storeName;
    private String shareName;
    boolean detail;
    private int id;
    private int acId;
    private ActivityAuctionDetails activityAuctionDetails;
    private LinearLayout li_bottom;
    private RelativeLayout more_all_rl;
    /**
     * 0 by default; the values 1 and 2 change the price label text and pick which mini-program
     * page path onMiniProgram sends.
     */
    private int mstype=0;
    private String pic;
    private String image_url;
    private String title;

    /**
     * Sums the heights of all children to get the full content height rather than the visible
     * height, and paints each child white so transparent parts come out white. Example: children
     * 800 px and 600 px tall give a 1400 px bitmap. Bitmap.createBitmap throws when the width or
     * the summed height is zero, so the scroll view must already be laid out.
     */
    public static  Bitmap getBitmapByView(ScrollView scrollView){
           int h = 0;
           Bitmap bitmap;
            // 获取scrollView真实高度
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                    h += scrollView.getChildAt(i).getHeight();
                    scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
                }
            // 创建Bitmap对象，大小为scrollView实际大小
            bitmap = Bitmap.createBitmap(scrollView.getWidth(),
                            h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            scrollView.draw(canvas);
            return bitmap;
        }


    /**
     * Every field that initPopuptWindow reads (url, poster, data) is set before it runs. mstype
     * keeps its default of 0 here.
     */
    public PopupWindowAcution(Context c, String url, ZcPosterDto.PosterBean poster, String data, int auctionId) {
        mContext = c;
        this.url = url;
        this.poster = poster;
        this.data = data;
        this.auctionId = auctionId;
        title = poster.getTitle();
        inflater = LayoutInflater.from(mContext);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    public PopupWindowAcution(Context c, String url, ZcPosterDto.PosterBean poster, String data, int auctionId,int mstype) {
        mContext = c;
        this.url = url;
        this.poster = poster;
        this.data = data;
        this.auctionId = auctionId;
        title = poster.getTitle();
        inflater = LayoutInflater.from(mContext);
        // Must be assigned before initPopuptWindow, which reads mstype to choose the price label.
        this.mstype = mstype;
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     *@方法描述: 添加点击事件监听器
     * @param    listener 
     *@返回值:	void
     */
    public void setOnWeiboMoreClickListener(PopWindowZhuangchang.OnWeiboMoreClickListener listener) {
        weiboMoreClickListener = listener;
    }

    private void initSharePlatform() {
        ShareSDK.initSDK(mContext);
    }

    /**
     * Live variant: poster and data stay null. This is the only constructor that sets liveUrl, and
     * the save button needs a non-empty liveUrl before it does anything.
     */
    public PopupWindowAcution(Context c, String liveUrl, String liveTitle, int roomId, String adUrl, String newTitle, String time, String normal, String qrUrl, int type) {
        mContext = c;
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
     * When a popup already exists it is dismissed and that same instance is returned; it is built
     * only when none exists yet.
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
     *@方法描述: 初始化View
     *@返回值:	void
     */
    private void initPopuptWindow() {
        // Inflated with a null root, so the root's XML layout params are not applied; the
        // PopupWindow below supplies the size.
        final View view = inflater.inflate(R.layout.view_auction_poster, null);
        li_bottom = (LinearLayout) view.findViewById(R.id.li_bottom);
        li_bottom.setVisibility(View.GONE);
        btnCancel = (Button) view.findViewById(R.id.btn_pop_cancel);
        btnCancel.setOnClickListener(this);
        scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);
        new_iv = (ImageView) view.findViewById(R.id.new_iv);
        nor_current_tv = (TextView) view.findViewById(R.id.nor_current_tv);
        // Types 1 and 2 both replace the price label with the same fixed text.
        if(mstype==1||mstype==2){
            nor_current_tv.setText("秒杀价");
        }
        mTvTranspond = (Button) view.findViewById(R.id.tv_more_transpond);
        mTvCollection = (Button) view.findViewById(R.id.tv_more_collection);
        mTvDenounce = (Button) view.findViewById(R.id.tv_more_denounce);
        mTvDelete = (Button) view.findViewById(R.id.tv_more_delete);
        tv_share_to_sina = (Button) view.findViewById(R.id.tv_share_to_sinaweibo);
        tv_share_to_sina.setVisibility(View.GONE);
        tv_share_to_weichat = (Button) view.findViewById(R.id.tv_share_to_weichat);
        tv_share_to_weichatfriends = (Button) view.findViewById(R.id.tv_share_to_weichatfav);
        tv_share_to_qq = (Button) view.findViewById(R.id.tv_share_to_qq);
        tv_share_to_qqweibo = (Button) view.findViewById(R.id.tv_share_to_qqweibo);
        tv_share_to_qzone = (Button) view.findViewById(R.id.tv_share_to_qzone);
        tv_share_to_mini=(Button) view.findViewById(R.id.tv_share_to_mini);
        ImageView adsIv = (ImageView) view.findViewById(R.id.ads_iv);
        more_all_rl = (RelativeLayout) view.findViewById(R.id.more_all_rl);
        // Tapping the backdrop area closes the popup.
        more_all_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        saveBtn = (Button) view.findViewById(R.id.tv_share_to_save);
        // Among the share buttons, only the mini-program and Moments (tv_share_to_weichatfav)
        // buttons are left visible. Sina is hidden above, and the QQ, Qzone, QQ Weibo and WeChat
        // buttons are hidden here.
        tv_share_to_mini.setVisibility(View.VISIBLE);
        tv_share_to_qzone.setVisibility(View.GONE);
        tv_share_to_qqweibo.setVisibility(View.GONE);
        tv_share_to_qq.setVisibility(View.GONE);
        tv_share_to_weichat.setVisibility(View.GONE);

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

        // Full screen width; the height follows the content.
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focusable and outside-touchable with a non-null background drawable set below, so
        // touches outside the content and the back key can close the popup.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // url is the ad picture for ads_iv and is loaded only when it is not empty. The share
        // methods also use it to choose which kind of share to send.
        if (ObjectUtils.isNotEmpty(url)) {
            Glide.with(mContext).load(url).into(adsIv);
        }

        view.findViewById(R.id.new_all_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }


        });
        capture_ll = (LinearLayout) view.findViewById(R.id.capture_ll);
        all_rl = (RelativeLayout) view.findViewById(R.id.all_rl);
        content_rl = (RelativeLayout) view.findViewById(R.id.content_rl);
        poster_iv = (ImageView) view.findViewById(R.id.poster_iv);
        TextView newTitleTv = (TextView) view.findViewById(R.id.new_title_tv);
        TextView timeTv = (TextView) view.findViewById(R.id.time_tv);
        TextView jaigeTv = (TextView) view.findViewById(R.id.jaige_tv);
        TextView jiepaiTv = (TextView) view.findViewById(R.id.jiepai_tv);
        TextView qrTips = (TextView) view.findViewById(R.id.qr_tips);
        iv_rl = (RelativeLayout) view.findViewById(R.id.iv_rl);
        qr_iv = (ImageView) view.findViewById(R.id.qr_iv);
        all_iv = (ImageView) view.findViewById(R.id.all_iv);
        // Reads entries 1, 2 and 3 of getTitle2() and never entry 0, so the list needs at least
        // four entries or get throws. Entries 2 and 3 fall back to empty text when they are null.
        if (poster != null) {
            newTitleTv.setText(poster.getTitle());
            timeTv.setText(poster.getTitle1());
            jaigeTv.setText(poster.getTitle2().get(1));
            String title2_2 = poster.getTitle2().get(2);
            title2_2 = title2_2 == null ? "" : title2_2;
            jiepaiTv.setText(title2_2);
            String qrTipsStr = poster.getTitle2().get(3);
            qrTipsStr = qrTipsStr == null ? "" : qrTipsStr;
            qrTips.setText(qrTipsStr);


            // Keeps the poster's aspect ratio at the window width minus 40dp. Example: a 1080 px
            // window at density 3 gives 1080 − 120 = 960; a 750×1334 poster then gets a height of
            // 1334/750 × 960 ≈ 1707 px. A zero width makes the double division Infinity, which the
            // int cast turns into Integer.MAX_VALUE.
            int width = poster.getWidth();
            int height = poster.getHeight();
            int windowWidth = UnitSociax.getWindowWidth(mContext) - UnitSociax.dip2px(mContext, 40);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(windowWidth, (int) (((double) height / width) * windowWidth));
            layoutParams.setMargins(0, 0, 0, 0);
            poster_iv.setLayoutParams(layoutParams);
        }
        // The two loads are chained: the poster picture is requested only after the QR image is
        // ready, so the snapshot below always contains both images. If the QR load fails, the
        // poster is never loaded on this path and no snapshot is taken.
        Glide.with(mContext).load(data)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        // Sets the drawable by hand because the listener runs before Glide puts it
                        // into the target. Returning false still lets Glide complete its own set.
                        qr_iv.setImageDrawable(glideDrawable);


                        Glide.with(mContext)
                                .load(poster.getUrl())
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                        // The picture must be in the view before the scroll view
                                        // is drawn to a bitmap on the next lines.
                                        poster_iv.setImageDrawable(glideDrawable);
                                        int width1 = poster_iv.getWidth();
                                        int height = poster_iv.getHeight();

                                        // Draws the whole scroll content, poster plus price and QR
                                        // section, into one bitmap.
                                        Bitmap bitmap = getBitmapByView(scroll_view);
                                        //计算比例
                                        int avr=more_all_rl.getHeight()-UnitSociax.dip2px(mContext,40);

                                        // The two 0.1 factors cancel, so v is just avr divided by
                                        // the snapshot height. Example: avr 1500 and a 2000 px
                                        // snapshot give v = 0.75; with poster_iv 960 px wide, the
                                        // target is 720×1500.
                                        float v = (float) (avr * .1) / (float) (bitmap.getHeight() * .1);


                                        int width2=(int)(width1*v);
                                        int height2=avr;
                                        // When the snapshot is shorter than the space (v above 1),
                                        // the scroll view's own size is used instead of enlarging
                                        // the image.
                                        if(v>1){
                                            height2=scroll_view.getHeight();
                                            width2=scroll_view.getWidth();
                                        }

                                        scale = ImageUtils.scale(bitmap, width2, height2);

                                        new_iv.setImageBitmap(scale);
                                        // The live capture area is hidden, and the scaled bitmap
                                        // is shown in both new_iv and poster_iv.
                                        capture_ll.setVisibility(View.GONE);
                                        poster_iv.setImageBitmap(scale);

                                        // Resizes the container to its current width and the
                                        // scaled height, centred horizontally.
                                        RelativeLayout.LayoutParams scrollParam = new RelativeLayout.LayoutParams(more_all_rl.getWidth(), scale.getHeight());
                                        scrollParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                                        scrollParam.setMargins(0, 0, 0, 0);
                                        more_all_rl.setLayoutParams(scrollParam);





                                        // Keeps content_rl at its current height, pinned to the
                                        // bottom of its parent and centred.
                                        RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(more_all_rl.getWidth(), content_rl.getHeight());
                                        contentParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                                        contentParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                                        contentParam.setMargins(0, 0, 0, 0);
                                        content_rl.setLayoutParams(contentParam);

                                        // all_rl is made tall enough for the scaled image plus the
                                        // content block. It is then captured through the drawing
                                        // cache, and that copy is shown in all_iv. The Moments
                                        // share captures all_rl again.
                                        RelativeLayout.LayoutParams allParam = new RelativeLayout.LayoutParams(more_all_rl.getWidth(), scale.getHeight() + content_rl.getHeight());
                                        allParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                                        allParam.setMargins(0, 0, 0, 0);
                                        all_rl.setLayoutParams(allParam);
                                        all_iv.setImageBitmap(createBitmapFromView(all_rl));

                                        return false;
                                    }
                                })
                                .into(poster_iv);
                        return false;
                    }
                })
                .into(qr_iv);
        // 设置弹出窗体动画效果
        mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);

        // Undoes the 0.4 dimming that showBottom applies, however the popup is closed.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 取消按钮
            case R.id.btn_pop_cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.tv_more_denounce:
                mPopupWindow.dismiss();
                break;
            // 转发按钮
            case R.id.tv_more_transpond:
                Intent intent = new Intent(mContext, ActivityCreateTransportWeibo.class);
                intent.putExtra("type", 28);
                ((Activity) mContext).startActivityForResult(intent, 17);
                mPopupWindow.dismiss();
                Anim.in((Activity) mContext);
                break;
            // 收藏/取消按钮
            case R.id.tv_more_collection:
                break;
            // 删除按钮
            case R.id.tv_more_delete:
                confirmDeleteWeibo();
                break;
            case R.id.tv_share_to_save:
                // liveUrl is non-empty only after the live constructor. onMiniProgram clears it
                // whenever a poster is present, and after that a tap on save does nothing.
                if (ObjectUtils.isNotEmpty(liveUrl)) {
                    Bitmap bitmap = captureView(capture_ll);
                    // The returned string is added to the toast text as it is.
                    String s = FileUtils.saveZcImageToGallery(mContext, bitmap);
                    ToastUtils.showShort("保存成功" + s);
                }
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
            case R.id.tv_share_to_qzone:
                onQzoneShare();
                break;
            case R.id.tv_share_to_qqweibo:
                onQQWeiboShare();
                break;
            case R.id.tv_share_to_mini:
                onMiniProgram();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the view's current size, so the view must be laid out with a non-zero width and height
     * or createBitmap throws. Unlike convertViewToBitmap, no background is filled first.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap
                (view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }



    /**
     * Sends a WeChat mini-program card. The page path depends on mstype and always carries the
     * auction id and the current user's uid. Example: mstype 1, auctionId 42 and uid 7 give
     * /packageGoods/pages/flashsale/detail?id=42&ii=7. With mstype 0 the path has no leading
     * slash.
     */
    private void onMiniProgram() {

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接

        // In the WeChat SDK constants, type 0 selects the release build of the mini program.
        miniProgramObj.miniprogramType = 0;
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        if (mstype == 1) {
            miniProgramObj.path = "/packageGoods/pages/flashsale/detail?id=" + auctionId + "&ii=" + Quareto.getMy().getUid();
        } else if (mstype == 2) {
            miniProgramObj.path = "/packageGoods/pages/wares/detail-flashsale?id=" + auctionId + "&ii=" + Quareto.getMy().getUid();
        } else {
            miniProgramObj.path = "pages/auction/detail?id=" + auctionId + "&ii=" + Quareto.getMy().getUid();
        }
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = "小程序";             // 小程序消息desc
        // Fallback thumbnail: a bundled drawable scaled to 90×90. The full-size source is recycled
        // at once because only the scaled copy is used later.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_mini);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 90, 90, true);
        bmp.recycle();

        // With a poster, its picture becomes the thumbnail source, and liveUrl is cleared as a
        // side effect.
        if(!ObjectUtils.isEmpty(poster)){
            image_url = poster.getUrl();
            liveUrl = null;
        }
        // Glide decodes the picture at 120×120 and hands over its bytes. The request is sent only
        // from one of these callbacks, so no share happens before the thumbnail is resolved.
        Glide.with(mContext)
                .load(image_url)
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>(120, 120) {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        // An empty byte result falls back to the bundled 90×90 thumbnail instead.
                        if (ObjectUtils.isNotEmpty(resource)) {

                            msg.thumbData = resource;
                        } else {
                            msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                        }
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The timestamp suffix gives each request its own transaction string, so a
                        // WeChat response can be matched to the request it answers.
                        req.transaction = "miniProgram" + System.currentTimeMillis();
                        req.message = msg;
                        req.scene = 0;// 目前支持会话
                        wxapi.sendReq(req);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "miniProgram" + System.currentTimeMillis();
                        req.message = msg;
                        req.scene = 0;// 目前支持会话
                        wxapi.sendReq(req);

                    }
                });


    }


    /**
     * Goes through onClick exactly as a user tap on the collection button would.
     */
    public void collect() {
        mTvCollection.performClick();;
    }

    /**
     * Goes through onClick's transpond branch, so it opens the forwarding screen and closes the
     * popup.
     */
    public void transport() {
        mTvTranspond.performClick();
    }




    /**
     *@方法描述:	分享到Qzone
     *@返回值:	void
     */
    private void onQzoneShare() {
        // With a non-empty url, a fixed label and that link are shared. Otherwise the detail share
        // receives image_url, id, title and detail. The QQ and Sina methods below follow the same
        // rule.
        FunctionThirdPlatForm shareTool = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(QZone.NAME));
        shareTool.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            shareTool.doShareAuctionDetailsTwo("真迹拍卖", url);
        } else {
            shareTool.doShareAuctionDetails(image_url, String.valueOf(id),title,detail);
        }

    }


    /**
     * Fills the canvas white before drawing, so transparent parts of the view come out white. The
     * view must already have a non-zero size.
     */
    public Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Copies the drawing cache with Bitmap.createBitmap before destroyDrawingCache, so the
     * returned bitmap outlives the cache. Returns null when no cache could be built, for example
     * when the view has no size yet.
     */
    public static Bitmap createBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = view.getDrawingCache();
        Bitmap b = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            b = Bitmap.createBitmap(bitmap);
        }

        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return b;
    }
    /**
     *@方法描述: 朋友圈分享
     *@返回值:	void
     */
    private void onWeichatMovementShare() {

        FunctionThirdPlatForm shareTool = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(WechatMoments.NAME));
        shareTool.setType(4);

        // Reuses the combined poster layout captured from all_rl, so the poster callbacks in
        // initPopuptWindow should have finished first. The saved file path is handed to ShareSDK
        // along with the poster title, which requires a non-null poster.
        Bitmap bitmap = createBitmapFromView(all_rl);

        String s = FileUtils.saveZcImageToGalleryNew(mContext, bitmap);
        shareTool.doShareAuction(s, poster.getTitle());
    }

    /**
     *@方法描述: qq分享
     *@返回值:	void
     */
    private void onQQShare() {
        FunctionThirdPlatForm shareTool = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(QQ.NAME));
        shareTool.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            shareTool.doShareAuctionDetailsTwo("真迹拍卖", url);
        } else {
            shareTool.doShareAuctionDetails(image_url, String.valueOf(id),title,detail);
        }
    }

    /**
     *@方法描述: 新浪微博
     *@返回值:	void
     */
    private void onSinaWeiboShare() {
        FunctionThirdPlatForm shareTool = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(SinaWeibo.NAME));
        shareTool.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            shareTool.doShareAuctionDetailsTwo("真迹拍卖", url);
        } else {
            shareTool.doShareAuctionDetails(image_url, String.valueOf(id),title,detail);
        }
    }

    /**
     * Returns six entries that share the same icon id; the text is a fixed prefix followed by the
     * index 0 to 5.
     */
    public List<Map<String, Object>> getSharedByData() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("bgId", R.drawable.comment);
            map.put("text", "微信" + i);
            list.add(map);
        }
        return list;
    }

    /**
     *@方法描述: 腾讯微博
     *@返回值:	void
     */
    private void onQQWeiboShare() {

    }

    /**
     * setOnWeiboMoreClickListener takes PopWindowZhuangchang.OnWeiboMoreClickListener, not this
     * nested interface.
     */
    public interface OnWeiboMoreClickListener {
        public void onCollect(int id);

        public void onDelete(int id);
    }

    /**
     * Codes 18 to 20 are ignored. For code 22 with arg1 equal to 1, obj must be a
     * ModelBackMessage: its message is shown in a toast and the popup is closed.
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
                case 22: {
                    if (msg.arg1 == 1) {
                        ModelBackMessage back = (ModelBackMessage) msg.obj;
                        if (back.getStatus() == 1) {

                            mPopupWindow.dismiss();
                        }
                        Toast.makeText(mContext, back.getMsg(), Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }


    /**
     * Safe to call before the popup exists; it simply returns.
     */
    public void dismiss() {
        if (null == mPopupWindow) {
            return;
        }
        mPopupWindow.dismiss();
    }

    /**
     * 隐藏收藏
     */
    public void hideCollect() {
        if (mTvCollection != null)
            mTvCollection.setVisibility(View.GONE);
    }

    /**
     * 隐藏转发
     */
    public void hideTransport() {
        if (mTvTranspond != null)
            mTvTranspond.setVisibility(View.GONE);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Only an Activity context has a window to dim; any other Context leaves the screen
        // unchanged. The alpha, from 0 to 1, applies to the whole host window.
        if (mContext instanceof Activity) {
            Window mWindow = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.alpha = bgAlpha;
            mWindow.setAttributes(lp);
        }
    }

    private void confirmDeleteWeibo() {

    }


    /**
     * 显示popWindow
     */
    public void showBottom(View view) {
        // Builds the popup if it does not exist yet, shows it at the bottom of the anchor view's
        // window with no offset, and then dims the host to 0.4 until the dismiss listener restores
        // it.
        if (null == mPopupWindow) {
            initPopuptWindow();
        }
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(.4f);
    }

}
