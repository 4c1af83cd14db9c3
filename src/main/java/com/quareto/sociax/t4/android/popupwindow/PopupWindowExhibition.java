/*
 * Builds and drives a bottom popup of actions for an exhibition item: sharing through ShareSDK
 * platforms or as a WeChat mini program card, forwarding, and cancelling. Each constructor stores
 * the image, link and title to share, initialises ShareSDK and then inflates the popup. Buttons
 * given a listener route their taps to onClick, which dispatches by view id to a share method or
 * starts the forward screen. showBottom dims the host activity's window while the popup is open,
 * and the dismiss listener restores full opacity. An inner Handler reacts to a result message by
 * toasting its text and closing the popup.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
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
 * 内容简述：展览更多操作
 */

public class PopupWindowExhibition implements View.OnClickListener
{
    private int position;
    /**
     * Created by initPopuptWindow during construction, so it is non-null once any constructor
     * returns.
     */
    private PopupWindow mPopupWindow;
    private Context context;
    private LayoutInflater inflater;
    private Fragment fragment;
    private AdapterSociaxList adapter;
    private LinearLayout li_bottom;
    private Button btnCancel, mTvTranspond, mTvCollection, mTvDenounce, mTvDelete, tv_share_to_sina, tv_share_to_weichat, tv_share_to_qq, tv_share_to_qzone, tv_share_to_qqweibo,tv_share_to_weichatfriends,tv_share_to_mini;
    /**
     * Content passed unchanged to every ShareSDK share method; imagestr is also the source Glide
     * loads for the mini program thumbnail.
     */
    private String url,imagestr,title;
    private PopupWindowHandler handler;
    /**
     * Pick the mini program page: a non-zero itemId selects the list page, otherwise iId is used
     * for the detail page.
     */
    private int  iId,itemId;
    private PopupWindowShop.OnWeiboMoreClickListener weiboMoreClickListener;
    /**
     * Thumbnail bytes used by the mini program share when the Glide load fails, if non-empty.
     */
    private byte[] bytes;

    /**
     * Leaves both iId and itemId at 0, so a mini program share from this instance builds the
     * detail path with id=0.
     */
    public PopupWindowExhibition(QuaretoAbscractActivity context, String imagestr, String url, String title) {
        this.context = context;
        // The inflater must be set before initPopuptWindow, which inflates the layout with it.
        inflater = LayoutInflater.from(this.context);
        this.imagestr = imagestr;
        this.url = url;
        this.title= title;
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * Runs before any share button can be tapped, since each share method asks ShareSDK for a
     * platform.
     */
    private void initSharePlatform() {
        ShareSDK.initSDK(context);
    }

    /**
     * Sets itemId, so a non-zero value sends the mini program share to the list page.
     */
    public PopupWindowExhibition(QuaretoAbscractActivity context, String imagestr, String url, String title,int itemId) {
        this.itemId=itemId;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.imagestr = imagestr;
        this.url = url;
        this.title= title;
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * Sets iId, used for the detail page path when itemId stays 0.
     */
    public PopupWindowExhibition(int iId, QuaretoAbscractActivity context, String imagestr, String url, String title) {

        this.iId = iId;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.imagestr = imagestr;
        this.url = url;
        this.title= title;
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * 获取对象
     *
     * @return popupWindow 对象
     */
    public PopupWindow getPopupWindowInstance() {
        // An existing popup is dismissed and the same instance returned rather than rebuilt.
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
        return mPopupWindow;
    }

    private void initPopuptWindow() {
        // Inflated with a null parent, so the popup's own width and height settings below size the
        // content.
        View view = inflater.inflate(R.layout.more_popupwindow, null);
        li_bottom = (LinearLayout) view.findViewById(R.id.li_bottom);
        // The bottom section and six share buttons are hidden with GONE, so they take no space;
        // the mini program, forward and collect buttons stay as laid out.
        li_bottom.setVisibility(View.GONE);
        btnCancel = (Button) view.findViewById(R.id.btn_pop_cancel);
        btnCancel.setOnClickListener(this);
        mTvTranspond = (Button) view.findViewById(R.id.tv_more_transpond);
        mTvCollection = (Button) view.findViewById(R.id.tv_more_collection);
        mTvDenounce = (Button) view.findViewById(R.id.tv_more_denounce);
        mTvDelete = (Button) view.findViewById(R.id.tv_more_delete);
        tv_share_to_sina = (Button) view.findViewById(R.id.tv_share_to_sinaweibo);
        tv_share_to_weichat = (Button) view.findViewById(R.id.tv_share_to_weichat);
        tv_share_to_weichatfriends = (Button) view.findViewById(R.id.tv_share_to_weichatfav);
        tv_share_to_qq = (Button) view.findViewById(R.id.tv_share_to_qq);
        tv_share_to_qqweibo = (Button) view.findViewById(R.id.tv_share_to_qqweibo);
        tv_share_to_qzone = (Button) view.findViewById(R.id.tv_share_to_qzone);
        tv_share_to_mini = (Button) view.findViewById(R.id.tv_share_to_mini);
        tv_share_to_sina.setVisibility(View.GONE);
        tv_share_to_weichat.setVisibility(View.GONE);
        tv_share_to_weichatfriends.setVisibility(View.GONE);
        tv_share_to_qq.setVisibility(View.GONE);
        tv_share_to_qqweibo.setVisibility(View.GONE);
        tv_share_to_qzone.setVisibility(View.GONE);
        mTvTranspond.setOnClickListener(this);
        mTvCollection.setOnClickListener(this);
        tv_share_to_weichat.setOnClickListener(this);
        tv_share_to_weichatfriends.setOnClickListener(this);
        tv_share_to_sina.setOnClickListener(this);
        tv_share_to_qq.setOnClickListener(this);
        tv_share_to_qzone.setOnClickListener(this);
        tv_share_to_qqweibo.setOnClickListener(this);
        tv_share_to_mini.setOnClickListener(this);

        // Full width and content height, which with showBottom gives a sheet along the bottom of
        // the screen.
        mPopupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focusable lets the popup take key events such as back, so it can be closed without
        // tapping cancel.
        mPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);
        // 设置popWindow的显示和消失动画
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss() {
                // Undoes the 0.4 dimming applied by showBottom, however the popup was closed.
                backgroundAlpha(1f);
            }
        });
    }

    private void onMiniProgram(){

        // Builds the WeChat mini program card; the share itself is only sent from the Glide
        // callbacks below, after a thumbnail is known.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName =  "MINI_PROGRAM_ID_PLACEHOLDER";     // 小程序原始id
        // Example: itemId=5 gives "/pages/show/list?id=5&ii=" followed by the current user's uid;
        // with itemId=0 and iId=7 it gives "/pages/show/detail?id=7&ii=" and the uid.
        if (itemId != 0) {
            miniProgramObj.path =  "/pages/show/list?id="+itemId+"&ii="+ Quareto.getMy().getUid();            //小程序页面路径
        }else {
            miniProgramObj.path =  "/pages/show/detail?id="+iId+"&ii="+ Quareto.getMy().getUid();            //小程序页面路径
        }
        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = "小程序消息";               // 小程序消息desc

        // Fallback thumbnail from the bundled share_mini drawable, scaled to 90x90; the full-size
        // bitmap is recycled because only the scaled copy is kept for later.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_mini);
        final Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 90, 90, true);
        bmp.recycle();

        // Glide loads imagestr as a bitmap and encodes it to a byte array at a 120x120 target,
        // delivered asynchronously to one of the two callbacks.
        Glide.with(context)
                .load(imagestr)
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>(120, 120){

                    @Override
                    public void onResourceReady(byte[] glideBitmap, GlideAnimation<? super byte[]> glideAnimation) {
                        // Uses the loaded bytes when present, else the encoded 90x90 fallback, so
                        // the message always carries some thumbnail data.
                        if (ObjectUtils.isNotEmpty(glideBitmap)) {
                            msg.thumbData=glideBitmap;
                        }else {
                            msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                        }

                        // A WeChat API handle is created per send from the context and the app id
                        // string.
                        IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER");
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // Prefixing a millisecond timestamp makes each request's transaction tag
                        // distinct, so responses can be told apart.
                        req.transaction = "miniProgram" + System.currentTimeMillis();
                        req.message = msg;
                        // Scene 0 matches the SDK's WXSceneSession, sending the card to a chat
                        // rather than to Moments.
                        req.scene = 0;
                        try {
                            api.sendReq(req);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On a failed load, the stored bytes field is preferred if non-empty,
                        // otherwise the bundled 90x90 thumbnail; the request is then built the
                        // same way as on success.
                        if (ObjectUtils.isNotEmpty(bytes)) {
                            msg.thumbData=bytes;
                        }else {
                            msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                        }

                        IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER");
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "miniProgram" + System.currentTimeMillis();
                        req.message = msg;
                        req.scene = 0;
                        api.sendReq(req);
                    }
                });

    }

    public void setOnWeiboMoreClickListener(PopupWindowShop.OnWeiboMoreClickListener weiboMoreClickListener) {
        this.weiboMoreClickListener = weiboMoreClickListener;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the tapped view's id; ids without a case do nothing.
        switch (v.getId()){
            //微信分享
            case R.id.tv_share_to_weichat:
                onweichatShare();
                break;
            //小程序
            case R.id.tv_share_to_mini:
                onMiniProgram();
                break;
            //微信朋友圈
            case R.id.tv_share_to_weichatfav:
                onWeichatMovementShare();
                break;
            //新浪微博分享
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
            case R.id.tv_more_transpond:
                // The forward screen is started for a result with request code 17 and extra "type"
                // 28, so the host activity's onActivityResult sees that code when it returns.
                Intent intent = new Intent(context, ActivityCreateTransportWeibo.class);
                intent.putExtra("type", 28);
                ((Activity) context).startActivityForResult(intent, 17);
                mPopupWindow.dismiss();
                // Runs after startActivityForResult so the transition animation applies to the
                // screen just launched.
                Anim.in((Activity)context);
                break;
            case R.id.tv_more_collection://收藏
                break;
            case R.id.tv_more_denounce://举报(目前未使用)
                mPopupWindow.dismiss();
                break;
            case R.id.tv_more_delete://删除
                confirmDeleteWeibo();
                break;
            case R.id.btn_pop_cancel:
                mPopupWindow.dismiss();
                break;

        }
    }
    /**
     * Reuses the onClick path by simulating a tap, so callers get the same behaviour as the button
     * even while it is hidden.
     */
    public void collect(){
        mTvCollection.performClick();
    }
    public void transport(){
        mTvTranspond.performClick();
    }
    /**
     * 内容简述：微信分享
     */
    private void onweichatShare()
    {
        // Each share method follows the same steps: look up the ShareSDK platform by name, wrap it
        // in FunctionThirdPlatForm with type 2, and share the stored image, link and title.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        FunctionThirdPlatForm pv = new FunctionThirdPlatForm(context, platform);
        pv.setType(2);
        pv.doShareExhibition(imagestr,url,title);
    }

    private void onQzoneShare()
    {
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        FunctionThirdPlatForm pv = new FunctionThirdPlatForm(context, platform);
        pv.setType(2);
        pv.doShareExhibition(imagestr,url,title);

    }

    private void onQQWeiboShare() {
    }

    private void onQQShare() {
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        FunctionThirdPlatForm pv = new FunctionThirdPlatForm(context, platform);
        pv.setType(2);
        pv.doShareExhibition(imagestr,url,title);
    }

    private void onSinaWeiboShare()
    {
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        FunctionThirdPlatForm pv = new FunctionThirdPlatForm(context, platform);
        pv.setType(2);
        pv.doShareExhibition(imagestr,url,title);
    }

    /**
     * 内容简述：微信朋友圈
     */
    private void onWeichatMovementShare()
    {
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        FunctionThirdPlatForm pv = new FunctionThirdPlatForm(context, platform);
        pv.setType(2);
        pv.doShareExhibition(imagestr,url,title);
    }

    public List<Map<String, Object>> getSharedByData()
    {
        // Returns six entries, each with the comment drawable under "bgId" and a label under
        // "text" running "微信0" to "微信5".
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        Map<String, Object> map;
        for (int i = 0; i < 6; i++)
        {
            map = new HashMap<String, Object>();
            map.put("bgId", R.drawable.comment);
            map.put("text", "微信" + i);
            data.add(map);
        }
        return data;
    }

    public void showBottom(View viewById) {
        // Rebuilds the popup only if it is missing; otherwise the same views and listeners are
        // reused.
        if (mPopupWindow == null) {
            initPopuptWindow();
        }
        // Anchored at the bottom of the window holding the given view, with no offset.
        mPopupWindow.showAtLocation(viewById, Gravity.BOTTOM, 0, 0);
        // Dims the host window to 40% opacity; the dismiss listener sets it back to 1.
        backgroundAlpha(0.4f);
    }

    public void dismiss() {
        // Safe to call before or after the popup is shown; dismissing a popup that is not showing
        // has no effect.
        if (mPopupWindow == null) {
            return;
        } else {
            mPopupWindow.dismiss();
        }
    }

    public void hideCollect() {
        // GONE removes the button from the layout, so the remaining buttons close the gap.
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
     * Created with the no-argument Handler constructor in each constructor, so it binds to the
     * looper of the constructing thread.
     */
    class PopupWindowHandler extends Handler
    {
        @Override
        public void handleMessage(final Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // What values 18 to 20 are accepted and ignored, as are any values not listed.
                case 18:
                case 19:
                case 20:
                    break;

                // Only arg1 == 1 is handled; obj must then be a ModelBackMessage or the cast
                // throws.
                case 22:
                    if (msg.arg1 == 1)
                    {
                        ModelBackMessage modelBack1 = (ModelBackMessage) msg.obj;
                        if (modelBack1.getStatus() == 1)
                        {
                            mPopupWindow.dismiss();
                        }
                        // The toast shows the server message whatever its status, and the popup is
                        // then closed.
                        Toast.makeText(context, modelBack1.getMsg(),
                                Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void confirmDeleteWeibo()
    {

    }

    /**
     * 内容简述：设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // Without an Activity context there is no window to change, so the call does nothing.
        if (context instanceof Activity) {
            Window w = ((Activity) context)
                    .getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            // Alpha is the whole window's opacity: 1 is fully opaque, and 0.4 lets 60% of what
            // lies behind show through.
            lp.alpha = bgAlpha;
            w.setAttributes(lp);
        }
    }

    /**
     * Callbacks that each receive a position index, one for collecting and one for deleting.
     */
    public interface OnWeiboMoreClickListener
    {

        void onCollect(int position);

        void onDelete(int position);
    }

}
