/*
 * Builds a bottom-anchored share sheet for a painting or auction item and sends the item to social
 * platforms through ShareSDK or the WeChat open SDK. Each constructor stores the item data,
 * initialises ShareSDK, then inflates the popup, so fields read during inflation must be assigned
 * first. onClick routes every button through one switch to a per-platform method. That method
 * picks a link share when url is non-empty and an item share otherwise. showBottom dims the host
 * window to 0.4, and the dismiss listener restores it to 1 on every dismissal path.
 */
package com.quareto.sociax.t4.android.paintshop;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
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
 * 程序自定义的PopupWindow
 */
public class PopupWindowPaintDetails implements OnClickListener {
    private final static String TAG = "MorePopupWindow";
    private Button tv_share_to_qqweibo;
    private Button mTvTranspond, mTvCollection, mTvDenounce, mTvDelete;
    private Button tv_share_to_weichat;
    private Button tv_share_to_weichatfriends;
    private Button tv_share_to_sina;
    private Button tv_share_to_qq;
    private Button tv_share_to_qzone;
    private Button tv_share_to_mini;

    private Button btnCancel;
    private AdapterSociaxList adapter;
    private PopupWindow mPopupWindow;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Painting id, passed to the share helpers as a decimal string via String.valueOf.
     */
    private int id;
    /**
     * When non-zero, selects the auction detail page in the mini-program path; when zero, the list
     * page keyed by cateId is used instead.
     */
    private int acId;
    private String shareName;
    private String title;
    private String image_url;
    private LinearLayout li_bottom;
    private int position;

    /**
     * Forwarded unchanged to the share helpers as their final flag.
     */
    boolean detail;
    /**
     * Ad image address, loaded into the popup only if set before initPopuptWindow runs; only the
     * nine-argument constructor sets it.
     */
    private String adsImg;

    /**
     * Bound to the Looper of the thread that runs the constructor, so its messages are handled on
     * that thread.
     */
    private PopupWindowHandler handler;
    private Fragment fragment;
    private OnWeiboMoreClickListener weiboMoreClickListener;
    private String storeName;
    /**
     * Only the three-argument constructor sets it; when non-empty, every share method sends this
     * link instead of the item fields.
     */
    private String url;
    private int cateId;
    /**
     * Preferred image for the mini-program thumbnail and passed to the WeChat chat share;
     * onMiniProgram consumes and clears it.
     */
    private String pic;

    /**
     * Callback contract keyed by a weibo id; a caller registers an implementation through
     * setOnWeiboMoreClickListener.
     */
    public interface OnWeiboMoreClickListener {
        /**
         * 删除微博的时候客户端的响应实现
         *
         * @param weiboId
         */
        abstract void onDelete(int weiboId);

        /**
         * 收藏微博api
         */
        abstract void onCollect(int weiboId);
    }

    /**
     * Leaves acId and cateId at 0, so a mini-program share here builds the list path with id=0.
     */
    public PopupWindowPaintDetails(QuaretoAbscractActivity activityContext, String ImgUrl, int paintingId, String paintingTitle) {
        context = activityContext;
        image_url = ImgUrl;
        id = paintingId;
        title = paintingTitle;
        inflater = LayoutInflater.from(context);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    public PopupWindowPaintDetails(int acId, QuaretoAbscractActivity activityContext, String ImgUrl, int paintingId, String paintingTitle) {
        context = activityContext;
        image_url = ImgUrl;
        this.acId = acId;
        id = paintingId;
        title = paintingTitle;
        inflater = LayoutInflater.from(context);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }



    /**
     * title is taken from shareName rather than paintingTitle, so shared messages carry that name.
     */
    public PopupWindowPaintDetails(int acId, QuaretoAbscractActivity activityContext, String ImgUrl, int paintingId, String paintingTitle, String shareName) {
        this.shareName = shareName;
        context = activityContext;
        image_url = ImgUrl;
        this.acId = acId;
        id = paintingId;
        title = shareName;
        inflater = LayoutInflater.from(context);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * Only this constructor sets adsImg, and it does so before initPopuptWindow, so the ad image
     * can load during inflation; storeName mirrors shareName for the WeChat chat share.
     */
    public PopupWindowPaintDetails(int acId, QuaretoAbscractActivity activityContext, String ImgUrl, int paintingId, String paintingTitle, String shareName,boolean detail,String pic,String adsImg) {
        this.detail = detail;
        this.adsImg = adsImg;
        this.shareName = shareName;
        context = activityContext;
        image_url = ImgUrl;
        this.acId = acId;
        id = paintingId;
        this.pic=pic;
        title = paintingTitle;
        storeName =shareName;
        inflater = LayoutInflater.from(context);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * Sets cateId, used for the mini-program list path while acId stays 0.
     */
    public PopupWindowPaintDetails(QuaretoAbscractActivity activityContext, String ImgUrl, int paintingId, String paintingTitle, int cateId, String pic) {
        context = activityContext;
        image_url = ImgUrl;
        this.cateId = cateId;
        id = paintingId;
        this.pic=pic;
        title = paintingTitle;
        inflater = LayoutInflater.from(context);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * image_url stays null here, so shares depend on the non-empty url taking the link branch.
     */
    public PopupWindowPaintDetails(QuaretoAbscractActivity activityContext, String paintingTitle, String url) {
        context = activityContext;
        this.url=url;
        title = paintingTitle;
        inflater = LayoutInflater.from(context);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    public void setOnWeiboMoreClickListener(OnWeiboMoreClickListener listener) {
        weiboMoreClickListener = listener;
    }

    /**
     * Returns the existing window after dismissing it, or builds a new one if none exists; either
     * way the returned window is not showing.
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
     * Must run before any ShareSDK.getPlatform call in the share methods.
     */
    private void initSharePlatform() {
        ShareSDK.initSDK(context);
    }

    /**
     * 对popupWindow的初始化
     */
    private void initPopuptWindow() {
        // Inflated with a null root, so the popup's size comes from the PopupWindow constructor
        // rather than the layout's root parameters.
        View popupWindow = inflater.inflate(R.layout.more_popupwindow, null);
        li_bottom = (LinearLayout) popupWindow.findViewById(R.id.li_bottom);
        // Together with the visibility calls below, this hides the bottom strip and every share
        // button except the WeChat chat one; the remaining buttons keep the layout's visibility.
        li_bottom.setVisibility(View.GONE);
        btnCancel = (Button) popupWindow.findViewById(R.id.btn_pop_cancel);
        btnCancel.setOnClickListener(this);
        mTvTranspond = (Button) popupWindow.findViewById(R.id.tv_more_transpond);
        mTvCollection = (Button) popupWindow.findViewById(R.id.tv_more_collection);
        mTvDenounce = (Button) popupWindow.findViewById(R.id.tv_more_denounce);
        mTvDelete = (Button) popupWindow.findViewById(R.id.tv_more_delete);
        tv_share_to_sina = (Button) popupWindow.findViewById(R.id.tv_share_to_sinaweibo);
        tv_share_to_sina.setVisibility(View.GONE);
        tv_share_to_weichat = (Button) popupWindow.findViewById(R.id.tv_share_to_weichat);
        tv_share_to_weichatfriends = (Button) popupWindow.findViewById(R.id.tv_share_to_weichatfav);
        tv_share_to_qq = (Button) popupWindow.findViewById(R.id.tv_share_to_qq);
        tv_share_to_qqweibo = (Button) popupWindow.findViewById(R.id.tv_share_to_qqweibo);
        tv_share_to_qzone = (Button) popupWindow.findViewById(R.id.tv_share_to_qzone);
        tv_share_to_mini = (Button) popupWindow.findViewById(R.id.tv_share_to_mini);
        tv_share_to_mini.setVisibility(View.GONE);
        tv_share_to_qzone.setVisibility(View.GONE);
        tv_share_to_qqweibo.setVisibility(View.GONE);
        tv_share_to_qq.setVisibility(View.GONE);
        tv_share_to_weichatfriends.setVisibility(View.GONE);
        ImageView ads_iv=(ImageView) popupWindow.findViewById(R.id.ads_iv);
        // A null or empty adsImg skips loading and leaves the ImageView as the layout defines it.
        if (ObjectUtils.isNotEmpty(adsImg)){
            Glide.with(context).load(adsImg).into(ads_iv);
        }
        mTvTranspond.setOnClickListener(this);
        mTvCollection.setOnClickListener(this);
        tv_share_to_weichat.setOnClickListener(this);
        tv_share_to_weichatfriends.setOnClickListener(this);
        tv_share_to_sina.setOnClickListener(this);
        tv_share_to_qq.setOnClickListener(this);
        tv_share_to_qzone.setOnClickListener(this);
        tv_share_to_qqweibo.setOnClickListener(this);
        tv_share_to_mini.setOnClickListener(this);


        // Full screen width and content height, shown later at the bottom edge by showBottom.
        mPopupWindow = new PopupWindow(popupWindow,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focus combined with a non-null background lets back presses and outside touches dismiss
        // the popup.
        mPopupWindow.setFocusable(true);
        // ARGB colour with alpha 0xb0, that is 176 of 255, over black.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);
        // Runs for every dismissal, whether triggered by a button, an outside touch or dismiss(),
        // so the dimming from showBottom is always undone.
        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            // 在Dismiss的时候把背景透明度改回来
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The same listener is registered on every wired button, so the view id alone selects the
        // action.
        switch (v.getId()) {
            case R.id.btn_pop_cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.tv_more_transpond:
                Intent it2 = new Intent(context, ActivityCreateTransportWeibo.class);
                // The cast to Activity holds because every constructor takes a
                // QuaretoAbscractActivity. The window is dismissed before Anim.in runs the
                // transition.
                it2.putExtra("type", 28);
                ((Activity) context).startActivityForResult(it2, 17);
                mPopupWindow.dismiss();
                Anim.in((Activity) context);
                break;
            // Each share case below delegates to a helper that builds a FunctionThirdPlatForm for
            // one platform.
            case R.id.tv_share_to_weichat:
                onweichatShare();
                break;
            case R.id.tv_share_to_mini:
                onMiniProgram();
                break;
            case R.id.tv_share_to_weichatfav:
                onWeichatMovementShare();
                break;
            case R.id.tv_share_to_sinaweibo:
                onSinaWeiboShare();
                break;
            case R.id.tv_share_to_qzone:
                onQzoneShare();
                break;
            case R.id.tv_share_to_qqweibo:
                onQQWeiboShare();
                break;
            case R.id.tv_share_to_qq:
                onQQShare();
                break;
            case R.id.tv_more_collection:

                break;
            case R.id.tv_more_delete:
                confirmDeleteWeibo();
                break;
            case R.id.tv_more_denounce:
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Builds a WeChat mini-program card. Example with uid 42: acId 5 gives
     * "/pages/auction/detail?id=5&ii=42", while acId 0 with cateId 3 gives
     * "/pages/auction/list?id=3&ii=42".
     */
    private void onMiniProgram() {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgram.path = acId!=0?  "/pages/auction/detail?id="+acId+"&ii="+Quareto.getMy().getUid():  "/pages/auction/list?id="+cateId+"&ii="+Quareto.getMy().getUid();            //小程序页面路径
        final   WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;                    // 小程序消息title
        msg.description = "小程序";               // 小程序消息desc
        // Fallback thumbnail, scaled to 90x90; the source bitmap is recycled afterwards because
        // only the scaled copy is kept.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_mini);
        final Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 90, 90, true);;

        bmp.recycle();
        // pic overwrites image_url once and is then nulled. A later share therefore reuses the new
        // image_url, and onweichatShare receives a null pic.
        if (!StringUtils.isEmpty(pic)){
            image_url=pic;
            pic=null;
        }
        // Loads the image asynchronously as 120x120 bytes; the request is sent only from a
        // callback, so nothing is sent until loading ends.
        Glide.with(context).load(image_url).asBitmap().toBytes().into(new SimpleTarget<byte[]>(120,120) {
            @Override
            public void onResourceReady(byte[] glideDrawable, GlideAnimation<? super byte[]> glideAnimation) {
                // A null or empty byte array falls back to the bundled thumbnail.
                if (ObjectUtils.isNotEmpty(glideDrawable)){
                    msg.thumbData =glideDrawable;
                }else {
                    msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);                  // 小程序消息封面图片
                }

                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Millisecond timestamp makes each transaction id distinct between calls.
                req.transaction = "miniProgram" + System.currentTimeMillis();
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话
                api.sendReq(req);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Failure path sends the same request as success, but always with the bundled
                // thumbnail.
                msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);                  // 小程序消息封面图片
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "miniProgram" + System.currentTimeMillis();
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话
                api.sendReq(req);
            }
        });
    }

    /**
     * Simulates a tap so the action runs through the same onClick branch as a user click.
     */
    public void collect() {
        mTvCollection.performClick();
    }

    /**
     * Same mechanism as collect, driving the transpond branch of onClick.
     */
    public void transport() {
        mTvTranspond.performClick();
    }

    /**
     * Type 4 is set before the share call, matching the other platform methods; the literal string
     * is only used in the url branch.
     */
    private void onQzoneShare() {
        FunctionThirdPlatForm functionThirdPlatForm = new FunctionThirdPlatForm(context, ShareSDK.getPlatform(QZone.NAME));
        functionThirdPlatForm.setType(4);
            if (ObjectUtils.isNotEmpty(url)){
                functionThirdPlatForm.doShareAuctionDetailsTwo("真迹拍卖",url);
            }else {
                functionThirdPlatForm.doShareAuctionDetails(image_url, String.valueOf(id), title,detail);
            }

    }

    private void onWeichatMovementShare() {
        FunctionThirdPlatForm functionThirdPlatForm = new FunctionThirdPlatForm(context, ShareSDK.getPlatform(WechatMoments.NAME));
        functionThirdPlatForm.setType(4);
            if (ObjectUtils.isNotEmpty(url)){
                functionThirdPlatForm.doShareAuctionDetailsTwo("真迹拍卖",url);
            }else {
                functionThirdPlatForm.doShareAuctionDetails(image_url, String.valueOf(id), title,detail);
            }
    }

    /**
     * Unlike the other platforms, the item branch here calls doSharePaintDetails and also passes
     * storeName and pic.
     */
    private void onweichatShare() {
        FunctionThirdPlatForm functionThirdPlatForm = new FunctionThirdPlatForm(context, ShareSDK.getPlatform(Wechat.NAME));
        functionThirdPlatForm.setType(4);
            if (ObjectUtils.isNotEmpty(url)){
                functionThirdPlatForm.doShareAuctionDetailsTwo("真迹",url);
            }else {
                functionThirdPlatForm.doSharePaintDetails(image_url, String.valueOf(id), title,detail,storeName,pic);
            }
    }

    private void onQQShare() {
        FunctionThirdPlatForm functionThirdPlatForm = new FunctionThirdPlatForm(context, ShareSDK.getPlatform(QQ.NAME));
        functionThirdPlatForm.setType(4);
            if (ObjectUtils.isNotEmpty(url)){
                functionThirdPlatForm.doShareAuctionDetailsTwo("真迹拍卖",url);
            }else {
                functionThirdPlatForm.doShareAuctionDetails(image_url, String.valueOf(id), title,detail);
            }

    }

    private void onSinaWeiboShare() {
        FunctionThirdPlatForm functionThirdPlatForm = new FunctionThirdPlatForm(context, ShareSDK.getPlatform(SinaWeibo.NAME));
        functionThirdPlatForm.setType(4);

            if (ObjectUtils.isNotEmpty(url)){
                functionThirdPlatForm.doShareAuctionDetailsTwo("真迹拍卖",url);
            }else {
                functionThirdPlatForm.doShareAuctionDetails(image_url, String.valueOf(id), title,detail);
            }
    }

    private void onQQWeiboShare() {

    }


    /**
     * 生成六条分享平台的示例数据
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
     * 从底部弹出
     *
     * @param v
     */
    public void showBottom(View v) {
        // Rebuilds the window if it is missing, shows it against the bottom of v's window, then
        // dims the host to 40% opacity.
        if (null == mPopupWindow) {
            // 当PopupWindow为空时，做一些初始化操作
            initPopuptWindow();
        }

        mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.4f);
    }

    /**
     * Safe to call before the window exists, and it leaves a null window alone.
     */
    public void dismiss() {
        if (mPopupWindow == null) {
            return;
        }
        mPopupWindow.dismiss();
    }

    /**
     * 隐藏收藏
     */
    public void hideCollect() {
        // The null checks guard against calls before the buttons are bound, though every
        // constructor binds them through initPopuptWindow.
        if (mTvCollection != null) {
            mTvCollection.setVisibility(View.GONE);
        }
    }

    public void hideTransport() {
        if (mTvTranspond != null) {
            mTvTranspond.setVisibility(View.GONE);
        }
    }


    /**
     * 控制屏幕的透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        if (context instanceof Activity) {
            Window wd = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = wd.getAttributes();
            lp.alpha = bgAlpha; // 0.0-1.0
            wd.setAttributes(lp);
        }
    }


    private void confirmDeleteWeibo() {
    }


    /**
     * 处理收藏、取消收藏和删除的回调消息
     */
    class PopupWindowHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 18 through 20 fall through to no action.
            switch (msg.what) {
                case 18:
                case 19:
                case 20:

                    break;
                case 22:
                    // arg1 1 marks a result carrying a ModelBackMessage in obj; the cast assumes
                    // the sender follows that rule. Its message is toasted and the popup is
                    // dismissed whatever the status.
                    if (msg.arg1 == 1) {
                        ModelBackMessage out = (ModelBackMessage) msg.obj;
                        if (out.getStatus() == 1) {
                            mPopupWindow.dismiss();
                        }
                        Toast.makeText(context, out.getMsg(), Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();

                    }
                    break;
            }
        }
    }

}
