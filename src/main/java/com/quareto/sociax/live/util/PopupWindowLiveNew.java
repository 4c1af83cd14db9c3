/*
 * Builds and shows a full-screen share popup for a live room, with this object as the click
 * listener for its buttons. Each constructor stores the share data and then builds the popup at
 * once, so data and adsImg must be set before initPopuptWindow runs. showBottom dims the host
 * window to 0.4 alpha, and the dismiss listener sets it back to 1. Clicks go to per-platform share
 * methods: the WeChat chat button sends a mini program card through the WeChat SDK, Moments saves
 * the image and shares it through FunctionThirdPlatForm, and the save button writes the image to
 * the gallery. Most of this work runs later, in Glide callbacks, after onClick has returned.
 */
package com.quareto.sociax.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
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
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zhenji.R;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.t4.adapter.AdapterSociaxList;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;
import com.quareto.sociax.t4.android.img.FileUtils;
import com.quareto.sociax.t4.android.weibo.ActivityCreateTransportWeibo;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.model.ModelBackMessage;
import com.quareto.sociax.thinksnsbase.utils.Anim;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupWindowLiveNew implements View.OnClickListener {
    private static final String TAG = "MorePopupWindow";
    private PopupWindow mPopupWindow;
    private Context mContext;
    private Fragment fragment;
    private LayoutInflater inflater;
    private Button mTvTranspond;
    private Button mTvCollection, saveBtn;
    private Button mTvDenounce;
    private Button mTvDelete;
    private Button btnCancel;
    private AdapterSociaxList adapter;
    /**
     * data is the image URL shown in shareIv, saved by the save button and shared to Moments;
     * cover_url is the mini program card thumbnail.
     */
    private String data, cover_url;
    private Button tv_share_to_sina;
    private Button tv_share_to_weichat;
    private Button tv_share_to_weichatfriends;
    private Button tv_share_to_qqweibo;
    private Button tv_share_to_qq;
    private Button tv_share_to_qzone;
    private Button tv_share_to_mini;
    private String storeName;
    private String shareName;
    private String image_url;
    private String pic;
    private int acId;
    private int position;
    int id;
    int cateId;
    String title;
    String url;
    String adsImg;
    boolean detail;
    private ImageView shareIv;
    private LinearLayout li_bottom;
    private RelativeLayout iv_rl;
    /**
     * Created and shown by the Moments share, and dismissed in both its Glide success and failure
     * callbacks.
     */
    private SmallDialog smallDialog;
    private PopupWindowHandler handler;
    private String liveTitle, liveUrl, liveCover;
    private int roomId;
    /**
     * A value of 1 selects the room-pending mini program page; any other value, including the
     * default 0, selects mlvb-room.
     */
    int type;

    /**
     * Runs on every construction before the popup is built; the share methods later look platforms
     * up through ShareSDK.getPlatform.
     */
    private void initSharePlatform() {
        ShareSDK.initSDK(mContext);
    }

    /**
     * Sets only title and url, which the QQ, QZone and Sina shares check to choose their
     * short-link branch; the live fields, data and type keep their defaults.
     */
    public PopupWindowLiveNew(QuaretoAbscractActivity context, String title, String url) {
        this.mContext = context;
        this.url = url;
        this.title = title;
        // inflater must be assigned before initPopuptWindow, which inflates the layout from it.
        inflater = LayoutInflater.from(this.mContext);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * Leaves data, adsImg, cover_url and type unset, so type stays 0 and the mini program card
     * uses the mlvb-room path.
     */
    public PopupWindowLiveNew(Context context, String url, String liveTitle,String liveCover ,int roomId) {
        this.mContext = context;
        this.liveUrl = url;
        this.liveTitle = liveTitle;
        this.liveCover = liveCover;
        this.roomId = roomId;
        inflater = LayoutInflater.from(this.mContext);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * Sets every field that the preview image, ad banner, mini program thumbnail and page choice
     * read.
     */
    public PopupWindowLiveNew(Context context, String url, String liveTitle, String liveCover, int roomId, String data, String adsImg, String cover_url, int type) {
        this.mContext = context;
        this.type = type;
        this.adsImg = adsImg;
        this.liveUrl = url;
        this.liveTitle = liveTitle;
        this.liveCover = liveCover;
        this.roomId = roomId;
        this.data = data;
        this.cover_url = cover_url;
        inflater = LayoutInflater.from(this.mContext);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * An existing popup is dismissed and the same instance is returned; a new one is built only
     * when none exists, so the caller always gets a window that is not showing.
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
     * Each call inflates a new view and replaces mPopupWindow and all button fields, so older
     * references point at views that are no longer shown.
     */
    private void initPopuptWindow() {
        View popupWindow_view = inflater.inflate(
                R.layout.live_more_pop, null);
        li_bottom = popupWindow_view.findViewById(R.id.li_bottom);
        // The bottom bar starts hidden on every build.
        li_bottom.setVisibility(View.GONE);
        btnCancel = popupWindow_view.findViewById(R.id.btn_pop_cancel);
        btnCancel.setOnClickListener(this);
        mTvTranspond = popupWindow_view.findViewById(R.id.tv_more_transpond);
        mTvCollection = popupWindow_view.findViewById(R.id.tv_more_collection);
        mTvDenounce = popupWindow_view.findViewById(R.id.tv_more_denounce);
        iv_rl = popupWindow_view.findViewById(R.id.iv_rl);
        mTvDelete = popupWindow_view.findViewById(R.id.tv_more_delete);
        shareIv = popupWindow_view.findViewById(R.id.share_iv);

        tv_share_to_sina = popupWindow_view.findViewById(R.id.tv_share_to_sinaweibo);
        tv_share_to_sina.setVisibility(View.GONE);
        tv_share_to_weichat = popupWindow_view.findViewById(R.id.tv_share_to_weichat);
        tv_share_to_weichatfriends = popupWindow_view.findViewById(R.id.tv_share_to_weichatfav);
        tv_share_to_qq = popupWindow_view.findViewById(R.id.tv_share_to_qq);
        tv_share_to_qqweibo = popupWindow_view.findViewById(R.id.tv_share_to_qqweibo);
        tv_share_to_qzone = popupWindow_view.findViewById(R.id.tv_share_to_qzone);
        tv_share_to_mini = popupWindow_view.findViewById(R.id.tv_share_to_mini);
        ImageView adsIv = popupWindow_view.findViewById(R.id.ads_iv);
        saveBtn = popupWindow_view.findViewById(R.id.tv_share_to_save);
        // With Sina hidden above, WeChat chat and Moments are the only share targets left visible
        // in this group.
        tv_share_to_mini.setVisibility(View.GONE);
        tv_share_to_qzone.setVisibility(View.GONE);
        tv_share_to_qqweibo.setVisibility(View.GONE);
        tv_share_to_qq.setVisibility(View.GONE);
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
        // MATCH_PARENT in both directions lets the background drawable cover the whole screen
        // behind the sheet; being focusable lets the popup take input focus from the window below.
        mPopupWindow = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        // ARGB color with alpha 0xb0 (176 of 255), which is black at about 69% opacity.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(dw);
        shareIv.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(data).into(shareIv);
        // adsIv is loaded only when adsImg is non-empty; otherwise it keeps whatever the layout
        // gives it.
        if (ObjectUtils.isNotEmpty(adsImg)) {
            Glide.with(mContext).load(adsImg).into(adsIv);
        }
        //设置显示隐藏动画
        mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);
        //更改屏幕透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.4 dim from showBottom whenever the popup is dismissed, whatever the
                // cause.
                backgroundAlpha(1f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The WeChat chat button and the mini program button both send the same mini program card.
        switch (v.getId()) {
            case R.id.tv_share_to_weichat: { //微信
                onMiniProgram();
                break;
            }
            case R.id.tv_share_to_mini: { //小程序
                onMiniProgram();
                break;
            }
            case R.id.tv_share_to_weichatfav: { //朋友圈
                onWeichatMovementShare();
                break;
            }
            case R.id.tv_share_to_sinaweibo: { //新浪微博
                onSinaWeiboShare();
                break;
            }
            case R.id.tv_share_to_qq: { //qq
                onQQShare();
                break;
            }
            case R.id.tv_share_to_qzone: { //qq空间
                onQzoneShare();
                break;
            }
            case R.id.tv_share_to_qqweibo: { //qq微博
                onQQWeiboShare();
                break;
            }
            case R.id.tv_share_to_save: { //保存
                // An empty data does nothing at all, with no toast.
                if (ObjectUtils.isNotEmpty(data)) {
                    // Glide decodes the image for a 500 by 600 target and encodes it to bytes; the
                    // callback turns the bytes back into a Bitmap before saving.
                    Glide.with(mContext).load(data).asBitmap().toBytes().into(new SimpleTarget<byte[]>(500, 600) {
                        @Override
                        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                            String result;
                            if (ObjectUtils.isNotEmpty(resource)) {
                                Bitmap bitmap1 = ImageUtils.bytes2Bitmap(resource);
                                // The success text is joined with whatever saveImageToGallery
                                // returns.
                                result = "保存成功" + FileUtils.saveImageToGallery(mContext, bitmap1);
                            } else {
                                result = "保存失败";
                            }
                            ToastUtils.showShort(result);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            ToastUtils.showShort("保存失败");
                        }
                    });
                }
                break;
            }
            case R.id.tv_more_transpond: { //转发
                // mContext must be an Activity here, or the casts throw ClassCastException; the
                // popup is dismissed before the enter animation runs.
                Intent intent = new Intent(mContext, ActivityCreateTransportWeibo.class);
                intent.putExtra("type", 28);
                ((Activity) mContext).startActivityForResult(intent, 17);
                mPopupWindow.dismiss();
                Anim.in((Activity) mContext);
                break;
            }
            case R.id.tv_more_collection: { //收藏
                // Does nothing, so collect() has no visible effect.
                break;
            }
            // Report falls through to cancel, so both only dismiss the popup.
            case R.id.tv_more_denounce: //举报
            case R.id.btn_pop_cancel: //取消按钮
                mPopupWindow.dismiss();
                break;
            case R.id.tv_more_delete: { //删除
                confirmDeleteWeibo();
                break;
            }

            default:
                break;
        }
    }

    /**
     * Sends a WeChat mini program card to a chat session. For example, roomId 42, uid 7 and type 0
     * give "packageLive/pages/live/mlvb-room?id=42&ii=7". Quareto.getMy() must return a user.
     */
    private void onMiniProgram() {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "gh_placeholder";     // 小程序原始id
        // For example, with type 1, roomId 42 and uid 7 the path is
        // "packageLive/pages/live/room-pending?id=42&ii=7".
        if (type == 1) {
            miniProgramObj.path = "packageLive/pages/live/room-pending?id=" + roomId + "&ii=" + Quareto.getMy().getUid();//小程序页面路径;
        } else {
            miniProgramObj.path = "packageLive/pages/live/mlvb-room?id=" + roomId + "&ii=" + Quareto.getMy().getUid();//小程序页面路径;
        }
        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = liveTitle;                    // 小程序消息title
        msg.description = "小程序";               // 小程序消息desc

        // The built-in share_mini image, scaled to 90 by 90, is the fallback thumbnail if
        // cover_url gives no bytes or fails to load.
        Bitmap srcBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_mini);
        final Bitmap thumbBmp = Bitmap.createScaledBitmap(srcBitmap, 90, 90, true);
        srcBitmap.recycle();

        // The request is built and sent inside both callbacks, so the card goes out only after the
        // cover load ends, with the cover at 120 by 120 or the fallback.
        Glide.with(mContext).load(cover_url).asBitmap().toBytes().into(new SimpleTarget<byte[]>(120, 120) {
            @Override
            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                if (ObjectUtils.isNotEmpty(resource)) {
                    msg.thumbData = resource;
                } else {
                    msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                }
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds makes each transaction id distinct.
                req.transaction = "miniProgram" + System.currentTimeMillis();
                req.message = msg;
                // WXSceneSession sends the card to a chat, not to Moments.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "miniProgram" + System.currentTimeMillis();
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        });

    }

    /**
     * collect and transport simulate a tap, so they run the same onClick branches as a real press.
     */
    public void collect() {
        mTvCollection.performClick();
    }

    public void transport() {
        mTvTranspond.performClick();
    }

    /**
     * When url is non-empty, shares the fixed caption "真迹拍卖" with url and returns; otherwise it
     * shares auction details built from image_url, id, title and detail.
     */
    private void onQzoneShare() {
        FunctionThirdPlatForm sendThirdLogin = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(QZone.NAME));
        sendThirdLogin.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            sendThirdLogin.doShareAuctionDetailsTwo("真迹拍卖", url);
            return;
        }
        sendThirdLogin.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);

    }

    /**
     * Shares the live cover, the room id as a string, the live title and the live URL to WeChat
     * through ShareSDK.
     */
    private void onweichatShare() {

        FunctionThirdPlatForm sendThirdLogin = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(Wechat.NAME));
        sendThirdLogin.setType(4);
        sendThirdLogin.doShareLive(liveCover, String.valueOf(roomId), liveTitle, liveUrl);
    }

    /**
     * Same branching as onQzoneShare, sent to the QQ platform.
     */
    private void onQQShare() {

        FunctionThirdPlatForm sendThirdLogin = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(QQ.NAME));
        sendThirdLogin.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            sendThirdLogin.doShareAuctionDetailsTwo("真迹拍卖", url);
            return;
        }
        sendThirdLogin.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
    }

    private void onQQWeiboShare() {
    }


    /**
     * Same branching as onQzoneShare, sent to the Sina Weibo platform.
     */
    private void onSinaWeiboShare() {
        FunctionThirdPlatForm sendThirdLogin = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(SinaWeibo.NAME));
        sendThirdLogin.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            sendThirdLogin.doShareAuctionDetailsTwo("真迹拍卖", url);
            return;
        }
        sendThirdLogin.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
    }

    /**
     * Shows a wait dialog, loads data as a bitmap, saves it to the gallery, and shares the local
     * file path with liveTitle.
     */
    private void onWeichatMovementShare() {
        // Declared final so the anonymous Glide target can call it once the bitmap is ready.
        final FunctionThirdPlatForm sendThirdLogin = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(WechatMoments.NAME));
        sendThirdLogin.setType(4);
        smallDialog = new SmallDialog(mContext, "请稍后...");
        smallDialog.show();
        // The error and placeholder drawables reach the target only through onLoadFailed and
        // onLoadStarted, and this target does not display either one.
        Glide.with(mContext)
                .load(data)
                .asBitmap()
                .error(R.drawable.ic_broken_image_black_48dp)
                .placeholder(R.drawable.ic_photo_black_48dp)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (ObjectUtils.isNotEmpty(smallDialog)) {
                            smallDialog.dismiss();
                        }
                        // The share uses the path of the saved gallery file, not the remote data
                        // URL.
                        String imagePath = FileUtils.saveZcImageToGalleryNew(mContext, resource);
                        sendThirdLogin.doShareAuction(imagePath, liveTitle);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        // Only passes the call to the base class.
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (ObjectUtils.isNotEmpty(smallDialog)) {
                            smallDialog.dismiss();
                        }
                        ToastUtils.showShort("分享失败");
                    }
                });


    }

    private void confirmDeleteWeibo() {

    }

    /**
     * Copies the drawing cache so the result outlives destroyDrawingCache; returns null when the
     * cache is missing or already recycled. Drawing-cache settings are switched back off before
     * returning.
     */
    public static Bitmap createBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(1024 * 1024);
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null && bitmap.isRecycled() == false) {
            bitmap = Bitmap.createBitmap(bitmap);
        } else {
            bitmap = null;
        }
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Returns six entries, each with the comment drawable under "bgId" and text "微信0" through
     * "微信5" under "text".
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
     * Handles only message 22 with arg1 equal to 1; codes 18 to 20 and all others are ignored. In
     * that case msg.obj must be a ModelBackMessage, whose text is shown in a toast before the
     * popup is dismissed.
     */
    class PopupWindowHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ModelBackMessage message;
            switch (msg.what) {
                case 18:
                case 19:
                case 20:
                    break;
                case 22:

                    if (msg.arg1 == 1) {
                        message = (ModelBackMessage) msg.obj;
                        if (message.getStatus() == 1)
                            mPopupWindow.dismiss();
                        Toast.makeText(mContext, message.getMsg(), Toast.LENGTH_SHORT)
                                .show();
                        mPopupWindow.dismiss();
                    }

                    break;
                default:
                    break;
            }

        }
    }

    /*更改屏幕*/
    public void backgroundAlpha(float mAlpha) {
        // Only an Activity has a window to dim; any other context leaves the screen unchanged.
        if (mContext instanceof Activity) {
            Window localWindow = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = localWindow.getAttributes();
            params.alpha = mAlpha;
            localWindow.setAttributes(params);
        }
    }

    /**
     * Callback for delete and collect actions, each given a weibo id; it is kept through
     * setOnWeiboMoreClickListener.
     */
    public interface OnWeiboMoreClickListener {
        void onDelete(int weiboId);

        void onCollect(int weiboId);
    }

    private OnWeiboMoreClickListener weiboMoreClickListener;

    public void setOnWeiboMoreClickListener(OnWeiboMoreClickListener weiboMoreClickListener) {
        this.weiboMoreClickListener = weiboMoreClickListener;
    }


    /**
     * Builds the popup if none exists, anchors it to the bottom of the parent's window, then dims
     * the host window.
     */
    public void showBottom(View parent) {
        if (null == mPopupWindow) {
            initPopuptWindow();
        }
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.4f);
    }

    public void dismiss() {
        // Returns without doing anything when no popup has been built.
        if (null == mPopupWindow) {
            return;
        }
        mPopupWindow.dismiss();
    }

    public void hideCollect() {
        if (mTvCollection != null) {
            // GONE removes the button from the layout, not just from view; a later
            // initPopuptWindow call creates new, visible buttons.
            mTvCollection.setVisibility(View.GONE);
        }
    }

    public void hideTransport() {
        if (mTvTranspond != null) {
            mTvTranspond.setVisibility(View.GONE);
        }
    }
}
