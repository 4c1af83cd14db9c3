/*
 * Builds and drives a bottom-anchored share sheet for one goods item. The constructor stores the
 * icon URL, id, title and advert image, initialises ShareSDK and inflates the popup, and every
 * button with a listener routes through onClick. Five share buttons pass the stored icon, id and
 * title to FunctionThirdPlatForm for a chosen ShareSDK platform. The mini-program button instead
 * builds a WeChat mini-program message and sends it only after Glide has fetched, or failed to
 * fetch, the thumbnail. showBottom dims the host window, and the dismiss listener restores it, so
 * any way of closing the popup undoes the dimming.
 */
package com.quareto.sociax.t4.android.popupwindow;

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

import com.blankj.utilcode.util.ObjectUtils;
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
import com.quareto.sociax.t4.android.weibo.ActivityCreateTransportWeibo;
import com.quareto.sociax.t4.model.ModelBackMessage;
import com.quareto.sociax.thinksnsbase.utils.Anim;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the click listener of the cancel, forward, collection, mini-program and share
 * buttons, so a single onClick dispatches by view id.
 */
public class PopupWindowShop implements View.OnClickListener {

    private static final String TAG = "MorePopupWindow";
    /**
     * Optional advert image URL; when empty, Glide is never started and the ads image view keeps
     * what the layout declares.
     */
    private String adImg;
    private PopupWindow mPopupWindow;
    private Context context;
    private LayoutInflater inflater;
    @SuppressWarnings("unused")
    private Fragment fragment;

    private AdapterSociaxList adapter;
    private PopupWindowHandler handler;
    private int position;
    /**
     * Icon URL passed to every ShareSDK share and used as the source of the mini-program
     * thumbnail.
     */
    private String imagestr;
    /**
     * Goods id, passed to the share calls and embedded in the mini-program page path.
     */
    private String id;
    private String title;
    private Button mTvTranspond;
    private Button tv_share_to_weichat, tv_share_to_mini, tv_share_to_weichatfriends, tv_share_to_sina, tv_share_to_qq, tv_share_to_qqweibo, tv_share_to_qzone;
    private LinearLayout li_bottom;
    private Button btnCancel;
    private Button mTvCollection;
    private Button mTvDelete;
    private Button mTvDenounce;

    public void setOnWeiboMoreClickListener(
            OnWeiboMoreClickListener weiboMoreClickListener) {
        this.weiboMoreClickListener = weiboMoreClickListener;
    }

    private OnWeiboMoreClickListener weiboMoreClickListener;

    public interface OnWeiboMoreClickListener {
        void onCollect(int postion);

        void onDelete(int postiont);
    }

    private void initSharePlatform() {
        ShareSDK.initSDK(context);
    }

    /**
     * Fields are assigned before initPopuptWindow because it needs the inflater, context and
     * adImg; ShareSDK is initialised before the popup exists, so no share button can be pressed
     * first.
     */
    public PopupWindowShop(QuaretoAbscractActivity context, String iconString, String id, String title, String adImgs) {
        this.adImg = adImgs;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.imagestr = iconString;
        this.id = id;
        this.title = title;
        this.handler = new PopupWindowHandler();
        this.initSharePlatform();
        initPopuptWindow();
    }

    /**
     * Dismisses and returns the existing popup, or builds a new one when none exists; either way
     * the caller receives a window that is not showing.
     */
    public PopupWindow getPopupWindowInstance() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
        return mPopupWindow;
    }

    @SuppressWarnings("deprecation")
    private void initPopuptWindow() {
        // Inflated without a parent because the PopupWindow built below supplies the size: full
        // width, content height.
        View view = inflater.inflate(R.layout.more_popupwindow, null);
        li_bottom = (LinearLayout) view.findViewById(R.id.li_bottom);
        // The bottom row is hidden, while the share buttons above it stay visible and get
        // listeners.
        li_bottom.setVisibility(View.GONE);
        btnCancel = (Button) view.findViewById(R.id.btn_pop_cancel);
        btnCancel.setOnClickListener(this);
        mTvTranspond = (Button) view.findViewById(R.id.tv_more_transpond);
        mTvCollection = (Button) view.findViewById(R.id.tv_more_collection);
        mTvDenounce = (Button) view.findViewById(R.id.tv_more_denounce);
        mTvDelete = (Button) view.findViewById(R.id.tv_more_delete);
        tv_share_to_weichat = (Button) view.findViewById(R.id.tv_share_to_weichat);
        tv_share_to_sina = (Button) view.findViewById(R.id.tv_share_to_sinaweibo);
        tv_share_to_weichatfriends = (Button) view.findViewById(R.id.tv_share_to_weichatfav);
        tv_share_to_qq = (Button) view.findViewById(R.id.tv_share_to_qq);
        tv_share_to_qqweibo = (Button) view.findViewById(R.id.tv_share_to_qqweibo);
        tv_share_to_qzone = (Button) view.findViewById(R.id.tv_share_to_qzone);
        tv_share_to_mini = view.findViewById(R.id.tv_share_to_mini);
        ImageView ads_iv = view.findViewById(R.id.ads_iv);
        if (ObjectUtils.isNotEmpty(adImg)){
            Glide.with(context).load(adImg).into(ads_iv);
        }
        tv_share_to_mini.setOnClickListener(this);
        mTvTranspond.setOnClickListener(this);
        mTvCollection.setOnClickListener(this);
        tv_share_to_weichat.setOnClickListener(this);
        tv_share_to_weichatfriends.setOnClickListener(this);
        tv_share_to_sina.setOnClickListener(this);
        tv_share_to_qq.setOnClickListener(this);
        tv_share_to_qzone.setOnClickListener(this);
        tv_share_to_qqweibo.setOnClickListener(this);
        // The popup owns the inflated view, so each call here replaces the buttons held in the
        // fields with new ones.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置此参数获得焦点，否则无法点击
        mPopupWindow.setFocusable(true);

        // Alpha byte 0xb0 is 176 of 255, so the background is black at about 69% opacity.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(dw);
        /*设置动画*/
        mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);
        // Pairs with showBottom: any dismissal puts the host window back to full opacity.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//0.0-1.0
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_share_to_weichat:    //分享到微信
                onweichatShare();
                break;
            case R.id.tv_share_to_mini:    //分享到小程序
                onminiweichatShare();
                break;
            case R.id.tv_share_to_weichatfav:    //分享到朋友圈
                onWeichatMovementShare();
                break;
            case R.id.tv_share_to_sinaweibo:     //分享到新浪微博
                onSinaWeiboShare();
                break;
            case R.id.tv_share_to_qq:    //分享到QQ
                onQQShare();
                break;
            case R.id.tv_share_to_qzone:    //分享到QQ空间
                onQzoneShare();
                break;
            case R.id.tv_share_to_qqweibo:    //分享到QQ微博
                onQQWeiboShare();
                break;
            case R.id.tv_more_transpond:
                // Opens the forward editor with extra type 28 and request code 17; the result goes
                // to the host Activity, not to this class, and the popup is closed before the
                // transition animation.
                Intent intent = new Intent(context, ActivityCreateTransportWeibo.class);
                intent.putExtra("type",28);
                ((Activity) context).startActivityForResult(intent, 17);
                mPopupWindow.dismiss();
                Anim.in((Activity) context);
                break;
            case R.id.tv_more_collection:
                break;

            case R.id.tv_more_denounce:// 举报
                mPopupWindow.dismiss();
                break;
            case R.id.tv_more_delete:
                confirmDeleteWeibo();
                break;
            case R.id.btn_pop_cancel:
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Sends a mini-program card for the goods detail page to a single WeChat chat. Because the
     * thumbnail arrives asynchronously, the request is built and sent inside the Glide callbacks.
     * If the icon fails to load or yields no bytes, a bundled drawable scaled to 90x90 is used
     * instead.
     */
    private void onminiweichatShare() {
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = "http://www.qq.com"; // 低版本微信打开地址
        miniProgramObject.miniprogramType = 0;//正式版:0；测试版:1；体验版:2。
        miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始ID
        // The page path carries the goods id and the current user's uid as query parameters;
        // Quareto.getMy() must be non-null when this runs.
        miniProgramObject.path = "pages/goods/detail?id="+id+"&ii="+Quareto.getMy().getUid();            // 小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        msg.title = title;                    // 小程序消息title
        msg.description = "小程序";               // 小程序消息desc
        // Decoded and scaled before the load starts, so the fallback thumbnail is ready whichever
        // callback runs.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_mini);
        // 加载失败时使用的默认封面
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 90, 90, true);
        bitmap.recycle();
        // Requests the icon as bytes at a 120x120 target; the callbacks run later on the main
        // thread, after this method has returned.
        Glide.with(context).load(imagestr).asBitmap().toBytes().into(new SimpleTarget<byte[]>(120, 120) {
            @Override
            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
               // An empty byte array counts as missing, so the bundled fallback is used just as in
               // onLoadFailed.
               if (ObjectUtils.isNotEmpty(resource)){
                   msg.thumbData = resource;

               }else{
                   msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
               }
               // 微信
                final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The millisecond suffix gives each send its own transaction string, e.g.
                // "miniProgram" followed by the current time in milliseconds.
                req.transaction = "miniProgram" + System.currentTimeMillis();
                req.message = msg;
                // WXSceneSession targets a single chat; Moments would need WXSceneTimeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Same request as the success path, always with the bundled fallback thumbnail.
                msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                // 微信
                final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "miniProgram" + System.currentTimeMillis();
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        });

    }

    /**
     * Simulates a tap, so the call goes through onClick exactly as a user tap would.
     */
    public void collect() {
        mTvCollection.performClick();
    }

    /**
     * 转发
     */
    public void transport() {
        mTvTranspond.performClick();
    }

    // 分享到qq空间
    private void onQzoneShare() {
        // Each ShareSDK-backed share builds a fresh FunctionThirdPlatForm, sets type 2 and passes
        // icon, id and title in that order. The five such methods differ only in the platform
        // name.
        FunctionThirdPlatForm task = new FunctionThirdPlatForm(
                context, ShareSDK.getPlatform(QZone.NAME));
        task.setType(2);
        task.doShareWeibo(imagestr, id, title);
    }

    // 移动朋友圈
    private void onWeichatMovementShare() {
        FunctionThirdPlatForm task = new FunctionThirdPlatForm(
                context, ShareSDK.getPlatform(WechatMoments.NAME));
        task.setType(2);
        task.doShareWeibo(imagestr, id, title);
    }

    // 微信
    private void onweichatShare() {
        FunctionThirdPlatForm task = new FunctionThirdPlatForm(
                context, ShareSDK.getPlatform(Wechat.NAME));
        task.setType(2);
        task.doShareWeibo(imagestr, id, title);
    }

    // qq
    private void onQQShare() {
        FunctionThirdPlatForm task = new FunctionThirdPlatForm(
                context, ShareSDK.getPlatform(QQ.NAME));
        task.setType(2);
        task.doShareWeibo(imagestr, id, title);
    }

    // 新浪微博
    private void onSinaWeiboShare() {
        FunctionThirdPlatForm task = new FunctionThirdPlatForm(
                context, ShareSDK.getPlatform(SinaWeibo.NAME));
        task.setType(2);
        task.doShareWeibo(imagestr, id, title);
    }

    // qq微博
    private void onQQWeiboShare() {

    }

    // 确认删除
    private void confirmDeleteWeibo() {
    }

    /**
     * Returns six fixed entries keyed bgId and text, with text running from 微信0 to 微信5; no
     * instance state is read.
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
     * 分享转发评论等
     *
     * @param parent
     */
    public void showBottom(View parent) {
        // Lazily builds the popup if needed, then anchors it to the bottom of parent's window with
        // zero x and y offsets.
        if (mPopupWindow == null) {
            initPopuptWindow();
        }
        //下面的方法显示分享出来 HORIZONTAL, 显示popWindow
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Dims the host window to 40% opacity until the dismiss listener restores it.
        backgroundAlpha(0.4f);//0.0-1.0

    }


    public void dismiss() {
        // Returns quietly when no popup exists.
        if (mPopupWindow == null) return;
        mPopupWindow.dismiss();
    }

    /**
     * 隐藏收藏
     */
    public void hideCollect() {
        // Uses GONE rather than INVISIBLE, so the button takes no space and its siblings close the
        // gap.
        if (mTvCollection != null) {
            mTvCollection.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏转发
     */
    public void hideTransport() {
        if (mTvTranspond != null) {
            mTvTranspond.setVisibility(View.GONE);
        }
    }

    /**
     * 设置PopupWindow背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Only an Activity has a window to dim; for any other Context this does nothing. The
        // params are written back with setAttributes, because editing the returned object alone
        // does not update the window.
        if (context instanceof Activity) {
            Window mWindow = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.alpha = bgAlpha; // 0.0-1.0
            mWindow.setAttributes(lp);
        }
    }

    /**
     * Inner class, so it holds a reference to this popup; it binds to the looper of the thread
     * that ran the constructor.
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
                // Only arg1 == 1 is handled, and obj must then be a ModelBackMessage or the cast
                // throws. The popup is dismissed whatever the status, and the message text is
                // shown as a short toast.
                case 22:
                    if (msg.arg1 == 1) {
                        ModelBackMessage back = (ModelBackMessage) msg.obj;
                        if (back.getStatus() == 1) {
                            mPopupWindow.dismiss();

                        }
                        Toast.makeText(context, back.getMsg(), Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
