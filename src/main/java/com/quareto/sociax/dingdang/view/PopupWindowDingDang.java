/*
 * Shows a full-screen, dimmed bottom sheet for sharing an item, saving its cover image and
 * forwarding it, with the text and images it needs passed in through one of four constructors.
 * Each constructor stores its share data in fields, starts ShareSDK and then builds the popup.
 * Building the popup hides most of the share buttons and routes every wired button to onClick,
 * which dispatches on the view id. showBottom dims the host activity's window, and the dismiss
 * listener restores it. The share helpers read whichever fields the chosen constructor filled in,
 * so fields it left unset stay null or 0.
 */
package com.quareto.sociax.dingdang.view;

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
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.live.util.PopupWindowLiveDetails;
import com.quareto.sociax.t4.adapter.AdapterSociaxList;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;
import com.quareto.sociax.t4.android.img.FileUtils;
import com.quareto.sociax.t4.android.weibo.ActivityCreateTransportWeibo;
import com.quareto.sociax.t4.model.ModelBackMessage;
import com.quareto.sociax.thinksnsbase.utils.Anim;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupWindowDingDang implements View.OnClickListener {
    private static final String TAG = "MorePopupWindow";
    private Context mContext;
    private LayoutInflater inflater;
    private PopupWindow mPopupWindow;
    private LinearLayout li_bottom;
    private Button mTvCollection;
    private Button mTvTranspond;
    private ImageView shareIv;
    private int position;
    /**
     * Created once per instance in each constructor; it handles message 22 by dismissing the
     * popup.
     */
    private PopupWindowHandler handler;
    /**
     * Passed as the last argument of doShareAuctionDetails in the QQ, QZone and Sina handlers.
     */
    boolean detail;
    private String liveUrl;
    private String liveTitle;
    private String liveCover;
    private int roomId;
    private String adsImg;
    private String data;
    private Button tv_share_to_weichat;
    private Button tv_share_to_weichatfriends;
    private Button tv_share_to_sina;
    private Button tv_share_to_qq;
    private Button tv_share_to_qzone;
    private Button tv_share_to_qqweibo;
    private Button tv_share_to_mini;
    private int cateId;
    private int acId;
    private Button mTvDelete;
    private Button mTvDenounce;
    private PopupWindowLiveDetails.OnWeiboMoreClickListener weiboMoreClickListener;
    private Fragment fragment;
    private AdapterSociaxList adapter;
    private String shareName;
    private String storeName;
    private String pic;
    /**
     * Image source for the mini-program thumbnail and the auction-detail shares; onMiniProgram
     * overwrites it with pic when pic is non-empty.
     */
    private String image_url;
    private int id;
    private String title;
    private Button saveBtn;
    /**
     * When non-empty, the QQ, QZone and Sina handlers share this link with
     * doShareAuctionDetailsTwo instead of the auction details.
     */
    private String url;
    private Button btnCancel;

    /**
     * The listener type comes from PopupWindowLiveDetails, not from the OnWeiboMoreClickListener
     * interface nested in this class.
     */
    public void setOnWeiboMoreClickListener(PopupWindowLiveDetails.OnWeiboMoreClickListener weiboMoreClickListener) {
        this.weiboMoreClickListener = weiboMoreClickListener;
    }

    /**
     * Every constructor calls this before initPopuptWindow, so ShareSDK is started before any
     * handler calls ShareSDK.getPlatform.
     */
    private void initSharePlatform() {
        ShareSDK.initSDK(mContext);
    }

    /**
     * Link-share variant: only url and title are set, so liveCover is null, roomId is 0, and the
     * QQ/QZone/Sina handlers take the url branch.
     */
    public PopupWindowDingDang(QuaretoAbscractActivity context, String title, String url) {
        this.mContext = context;
        this.url = url;
        this.title = title;
        inflater = LayoutInflater.from(mContext);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * Live-room variant: the WeChat and Moments handlers send these four values, and liveCover is
     * also shown in the share image view.
     */
    public PopupWindowDingDang(Context context, String url, String liveTitle, String liveCover, int roomId) {
        this.mContext = context;
        this.liveUrl = url;
        this.liveTitle = liveTitle;
        this.liveCover = liveCover;
        this.roomId = roomId;
        inflater = LayoutInflater.from(mContext);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * Same as the live-room variant, plus adsImg, which is loaded into the ads image view when it
     * is non-empty.
     */
    public PopupWindowDingDang(Context context, String url, String liveTitle, String liveCover, int roomId, String data, String adsImg) {
        this.mContext = context;
        this.adsImg = adsImg;
        this.liveUrl = url;
        this.liveTitle = liveTitle;
        this.liveCover = liveCover;
        this.roomId = roomId;
        this.data = data;
        inflater = LayoutInflater.from(mContext);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * No url or room is given here, so the WeChat shares send roomId 0 and a null liveUrl.
     */
    public PopupWindowDingDang(Context context, String liveTitle, String liveCover, String adsImg) {
        this.mContext = context;
        this.adsImg = adsImg;
        this.liveTitle = liveTitle;
        this.liveCover = liveCover;
        inflater = LayoutInflater.from(mContext);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * Constructors always build the popup, so the usual path closes an open instance and returns
     * it; building only happens if mPopupWindow is null.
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
     * 初始化popuptWindow
     */
    private void initPopuptWindow() {
        // 获取自定义布局文件live_more_pop.xml的视图
        View popupWindow_view = inflater.inflate(R.layout.live_more_pop, null);
        li_bottom = (LinearLayout) popupWindow_view.findViewById(R.id.li_bottom);
        // The bottom bar is hidden whatever constructor was used.
        li_bottom.setVisibility(View.GONE);

        btnCancel = (Button) popupWindow_view.findViewById(R.id.btn_pop_cancel);
        btnCancel.setOnClickListener(this);

        mTvTranspond = (Button) popupWindow_view.findViewById(R.id.tv_more_transpond);
        mTvCollection = (Button) popupWindow_view.findViewById(R.id.tv_more_collection);
        mTvDenounce = (Button) popupWindow_view.findViewById(R.id.tv_more_denounce);
        mTvDelete = (Button) popupWindow_view.findViewById(R.id.tv_more_delete);
        shareIv = (ImageView) popupWindow_view.findViewById(R.id.share_iv);
        tv_share_to_sina = (Button) popupWindow_view.findViewById(R.id.tv_share_to_sinaweibo);
        tv_share_to_sina.setVisibility(View.GONE);
        tv_share_to_weichat = (Button) popupWindow_view.findViewById(R.id.tv_share_to_weichat);
        tv_share_to_weichatfriends = (Button) popupWindow_view.findViewById(R.id.tv_share_to_weichatfav);
        tv_share_to_qq = (Button) popupWindow_view.findViewById(R.id.tv_share_to_qq);
        tv_share_to_qqweibo = (Button) popupWindow_view.findViewById(R.id.tv_share_to_qqweibo);
        tv_share_to_qzone = (Button) popupWindow_view.findViewById(R.id.tv_share_to_qzone);
        tv_share_to_mini = (Button) popupWindow_view.findViewById(R.id.tv_share_to_mini);
        ImageView adsIv = (ImageView) popupWindow_view.findViewById(R.id.ads_iv);
        saveBtn = popupWindow_view.findViewById(R.id.tv_share_to_save);

        // With Sina hidden above, all seven share buttons start hidden and save is the only
        // visible share action. Their listeners are still wired below, so showing a button again
        // makes its handler reachable.
        tv_share_to_mini.setVisibility(View.GONE);
        tv_share_to_qzone.setVisibility(View.GONE);
        tv_share_to_qqweibo.setVisibility(View.GONE);
        tv_share_to_qq.setVisibility(View.GONE);
        tv_share_to_weichat.setVisibility(View.GONE);
        tv_share_to_weichatfriends.setVisibility(View.GONE);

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

        // MATCH_PARENT in both directions lets the translucent background cover the whole screen
        // behind the sheet.
        mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(dw); // 必须设置否则，按外部和按回退键pop不会消失

        shareIv.setVisibility(View.VISIBLE);
        // The cover image doubles as the image that the save button writes to the gallery.
        Glide.with(mContext).load(liveCover).into(shareIv);
        if (ObjectUtils.isNotEmpty(adsImg)) {
            Glide.with(mContext).load(adsImg).into(adsIv);
        }

        // 设置popupWindow弹出窗体动画效果
        mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);
        // Runs on every dismissal (cancel, save, back key, outside tap), undoing the 0.4 dim that
        // showBottom applies.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_to_mini:
                onMiniProgram();
                break;
            case R.id.tv_share_to_weichat:
                onweichatShare();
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
            case R.id.tv_share_to_save:
                // The save button does nothing when liveCover is null or empty.
                if (ObjectUtils.isNotEmpty(liveCover)) {
                    // Glide decodes the cover to a bitmap sized for a 500x600 target and encodes
                    // it to bytes; the bytes are turned back into a Bitmap and written to the
                    // gallery. The toast appends whatever saveImageToGallery returns.
                    Glide.with(mContext)
                            .load(liveCover)
                            .asBitmap()
                            .toBytes()
                            .into(new SimpleTarget<byte[]>(500, 600) {


                                @Override
                                public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                                    if (ObjectUtils.isNotEmpty(resource)) {
                                        Bitmap bitmap = ImageUtils.bytes2Bitmap(resource);
                                        ToastUtils.showShort("保存成功" + FileUtils.saveImageToGallery(mContext, bitmap));
                                        mPopupWindow.dismiss();
                                    } else {
                                        // On empty bytes or a load failure only a failure toast is
                                        // shown and the popup stays open.
                                        ToastUtils.showShort("保存失败");
                                    }
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    ToastUtils.showShort("保存失败");
                                }


                            });
                }
                break;
            case R.id.tv_more_transpond:// 转发
                // Opens the forwarding screen with type 28 and request code 17, so the result goes
                // to the host activity's onActivityResult. The cast needs mContext to be an
                // Activity, or it throws ClassCastException.
                Intent intent = new Intent(mContext, ActivityCreateTransportWeibo.class);
                intent.putExtra("type", 28);
                ((Activity) mContext).startActivityForResult(intent, 17);
                mPopupWindow.dismiss();
                Anim.in((Activity) mContext);
                break;
            case R.id.tv_more_collection:// 收藏
                // Empty case: collect(), which clicks this button, has no further effect.
                break;
            case R.id.tv_more_denounce:// 举报
                mPopupWindow.dismiss();
                break;

            case R.id.btn_pop_cancel:// 取消
                mPopupWindow.dismiss();
                break;
            case R.id.tv_more_delete:

                confirmDeleteWeibo();
                break;
            default:
                break;
        }
    }

    /**
     * Sends a WeChat mini-program card to a chat session. The fallback thumbnail is the share_mini
     * drawable scaled to 90x90. Glide then tries to load image_url as 120x120 bytes; both the
     * success and failure callbacks build and send a request, so the card is sent either way, with
     * the fallback image when loading fails or returns no bytes.
     */
    private void onMiniProgram() {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        // A non-zero acId opens the detail page; otherwise the list page for cateId. Both append
        // the current user's uid, so Quareto.getMy() must return a user. Example: acId=42, uid 7
        // gives "/pages/auction/detail?id=42&ii=7".
        miniProgramObj.path = acId != 0 ? "/pages/auction/detail?id=" + acId + "&ii=" + Quareto.getMy().getUid() : "/pages/auction/list?id=" + cateId +"&ii=" + Quareto.getMy().getUid();            //小程序页面路径
        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = "小程序";               // 小程序消息desc
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_mini);
        final Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 90, 90, true);
        // Only the scaled copy is used after this, so the decoded original is recycled.
        bmp.recycle();
        // pic is used once: it is copied into image_url and cleared. Example: with pic "a.jpg",
        // the first call loads "a.jpg", and later calls load it again through image_url.
        if (!StringUtils.isEmpty(pic)) {
            image_url = pic;
            pic = null;
        }
        Glide.with(mContext)
                .load(image_url)
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>(120, 120) {


                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);                   // 小程序消息封面图片
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The timestamp suffix gives each request its own transaction string.
                        req.transaction = "miniProgram" + System.currentTimeMillis();
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                        api.sendReq(req);
                    }

                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        // An empty byte array is treated like a failed load and falls back to the
                        // bundled thumbnail.
                        if (ObjectUtils.isNotEmpty(resource)) {
                            msg.thumbData = resource;
                        } else {
                            msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);                  // 小程序消息封面图片
                        }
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
     * 收藏
     */
    public void collect() {
        // Goes through onClick, where the collection case does nothing.
        mTvCollection.performClick();
    }

    /**
     * 转发
     */
    public void transport() {
        // Goes through onClick, so it opens the forwarding screen and dismisses the popup as if
        // tapped.
        mTvTranspond.performClick();
    }

    /**
     * QQ空间|分享
     */
    private void onQzoneShare() {
        // Type 4 is set before every share call in this class. A non-empty url shares the link
        // under a fixed title; otherwise it shares image_url, id as text, title and detail.
        FunctionThirdPlatForm tform = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(QZone.NAME));
        tform.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            tform.doShareAuctionDetailsTwo("真迹拍卖", url);
        } else {
            tform.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
        }

    }

    /**
     * 朋友圈|分享
     */
    private void onWeichatMovementShare() {
        // Moments and WeChat always share the live-room data, whatever url holds; roomId is sent
        // as text, so an unset room becomes "0".
        FunctionThirdPlatForm tform = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(WechatMoments.NAME));
        tform.setType(4);
        tform.doShareLive(liveCover, String.valueOf(roomId), liveTitle, liveUrl);

    }

    /**
     * 微信|分享
     */
    private void onweichatShare() {
        FunctionThirdPlatForm tform = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(Wechat.NAME));
        tform.setType(4);
        tform.doShareLive(liveCover, String.valueOf(roomId), liveTitle, liveUrl);

    }

    /**
     * QQ|分享
     */
    private void onQQShare() {
        // Same url-or-details choice as the QZone handler.
        FunctionThirdPlatForm tform = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(QQ.NAME));
        tform.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            tform.doShareAuctionDetailsTwo("真迹拍卖", url);
        } else {
            tform.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
        }

    }

    /**
     * 新浪微博|分享
     */
    private void onSinaWeiboShare() {
        // Same url-or-details choice as the QZone handler.
        FunctionThirdPlatForm tform = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(SinaWeibo.NAME));
        tform.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            tform.doShareAuctionDetailsTwo("真迹拍卖", url);
        } else {
            tform.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
        }

    }

    /**
     * QQ微博分享
     */
    private void onQQWeiboShare() {
    }

    /**
     * Builds six maps with the same drawable and the texts "微信0" through "微信5" under keys "bgId"
     * and "text".
     */
    public List<Map<String, Object>> getSharedByData() {

        List<Map<String, Object>> mData = new ArrayList<>();

        Map<String, Object> map = null;

        for (int i = 0; i < 6; i++) {
            map = new HashMap<>();
            map.put("bgId", R.drawable.comment);
            map.put("text", "微信" + i);
            mData.add(map);
        }
        return mData;

    }

    /**
     * 显示在屏幕底部
     *
     * @param anchor
     */
    public void showBottom(View anchor) {
        // Builds the popup only if it is missing, shows it at the bottom with zero offsets, then
        // dims the host window to 40% alpha.
        if (mPopupWindow == null) {
            initPopuptWindow();
        }

        mPopupWindow
                .showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.4f);
    }

    public void dismiss() {
        // Safe to call before the popup exists.
        if (null == mPopupWindow) return;
        mPopupWindow.dismiss();
    }

    /**
     * Can be called after construction, because the buttons are found when the popup is built.
     */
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
     * A no-argument Handler binds to the constructing thread's Looper, so the constructors must
     * run on a thread that has one, such as the main thread.
     */
    class PopupWindowHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 22:
                    // Only arg1 == 1 is handled: obj must be a ModelBackMessage, its message is
                    // toasted, and the popup is dismissed whatever the status. Codes 18, 19 and 20
                    // and other what values do nothing.
                    if (msg.arg1 == 1) {
                        ModelBackMessage mbm = (ModelBackMessage) msg.obj;
                        if (mbm.getStatus() == 1) {
                            mPopupWindow.dismiss();
                        }
                        Toast.makeText(mContext, mbm.getMsg(), Toast.LENGTH_SHORT)
                                .show();
                        mPopupWindow.dismiss();
                    }
                    break;
                case 19:
                    break;

                case 18:
                    break;

                case 20:
                    break;

            }
        }
    }

    private void confirmDeleteWeibo() {
    }

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host activity window. It has no effect when the context
        // is not an Activity.
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            window.setAttributes(lp);
        }
    }

    public interface OnWeiboMoreClickListener {
        void onDelete(int position);

        void onCollect(int position);
    }

}
