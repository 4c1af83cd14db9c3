/*
 * Builds a full-screen poster popup that shows a title, the signed-in user's name and avatar, a
 * poster image loaded from liveUrl and an ad image. Its buttons share through ShareSDK platforms,
 * send a WeChat mini-program card, save the poster to the gallery or open the forward screen. Each
 * constructor stores its share fields and then calls initPopuptWindow, which loads images and text
 * from those fields, so they must be set before that call. onClick routes each button id to a
 * share or action method that reads the same stored fields. showBottom shows the window and dims
 * the host activity to 0.4 alpha, and the dismiss listener sets it back to 1.
 */
package com.quareto.sociax.yaoqing.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.picasso.Picasso;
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
import com.quareto.sociax.t4.model.ModelBackMessage;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.view.RoundImageView;
import com.quareto.sociax.thinksnsbase.utils.Anim;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopiupWindowPoster implements View.OnClickListener {

    private static final String TAG = "MorePopupWindow";
    private Context mContext;
    private LayoutInflater inflater;
    private Button mTvTranspond;
    private Button mTvDenounce;
    private Button mTvDelete;
    private Button mTvCollection;
    private Button btnCancel;

    private PopupWindowHandler handler;
    private int position;
    private Fragment fragment;
    /**
     * id, image_url and detail, together with title, feed doShareAuctionDetails in the QQ, Qzone
     * and Sina Weibo shares whenever url is empty.
     */
    private int id;
    private int cateId;
    private int acId;
    private String storeName;
    private String image_url;
    private String pic;
    private String data;
    private ImageView shareIv;
    //分享
    private Button tv_share_to_weichatfav, tv_share_to_weichat, tv_share_to_mini, tv_share_to_qq,
            tv_share_to_sina, tv_share_to_qqweibo, tv_share_to_qzone, saveBtn;
    private LinearLayout li_bottom;
    /**
     * liveUrl is used in several places: it is the poster image, the source of the mini-program
     * thumbnail, the check that enables saving, and both the first and last argument of the
     * Moments share.
     */
    private String liveUrl;
    private String liveTitle;
    private String liveCover;
    private int roomId;
    private String adsImg;
    private LinearLayout capture_ll;
    private RelativeLayout more_all_rl;

    /**
     * title is set only by the first and last constructors; it fills title_tv and is the share and
     * mini-program title, while the live-room constructors fill liveTitle instead.
     */
    private String title;
    private String url;
    private String shareName;

    boolean detail;

    public void setOnWeiboMoreClickListener(OnWeiboMoreClickListener weiboMoreClickListener) {
        this.weiboMoreClickListener = weiboMoreClickListener;
    }

    private OnWeiboMoreClickListener weiboMoreClickListener;

    public static interface OnWeiboMoreClickListener {
        public void onCollect(int position);

        public void onDelete(int position);
    }


    /**
     * Created by initPopuptWindow; another call to it replaces this window with a fresh one and
     * fresh views.
     */
    private PopupWindow mPopupWindow;

    /**
     * Called from every constructor before the window is built, and ahead of any
     * ShareSDK.getPlatform call in the share methods.
     */
    private void initSharePlatform() {
        ShareSDK.initSDK(mContext);
    }

    /**
     * Page-share variant: a non-empty url sends the QQ, Qzone and Sina Weibo shares down the
     * doShareAuctionDetailsTwo path. liveUrl stays null here, so the save button does nothing.
     */
    public PopiupWindowPoster(QuaretoAbscractActivity mContext, String title, String url) {
        this.mContext = mContext;
        this.url = url;
        this.title = title;
        inflater = LayoutInflater.from(this.mContext);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }


    /**
     * Live-room variant: url becomes the poster image and link, and cover, title and roomId feed
     * the WeChat friend share; title stays null, so title_tv shows no text.
     */
    public PopiupWindowPoster(Context mContext, String url, String title, String cover, int roomId) {
        this.mContext = mContext;
        this.liveUrl = url;
        this.liveTitle = title;
        this.liveCover = cover;
        this.roomId = roomId;
        inflater = LayoutInflater.from(this.mContext);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * Same as the live-room variant, plus a data string and an ad image that is loaded into ad_iv.
     */
    public PopiupWindowPoster(Context mContext, String url, String title, String cover, int roomId, String data, String adsImg) {
        this.mContext = mContext;
        this.adsImg = adsImg;
        this.liveUrl = url;
        this.liveTitle = title;
        this.liveCover = cover;
        this.roomId = roomId;
        this.data = data;
        inflater = LayoutInflater.from(this.mContext);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }


    /**
     * Poster variant: url goes to liveUrl and title to title, so the poster image and heading both
     * come from here; roomId stays 0 and liveTitle null.
     */
    public PopiupWindowPoster(Context mContext, String url, String title, String cover, String shareName, String adsImg) {
        this.mContext = mContext;
        this.adsImg = adsImg;
        this.liveUrl = url;
        this.title = title;
        this.liveCover = cover;
        this.data = data;
        this.shareName = shareName;
        inflater = LayoutInflater.from(this.mContext);
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * Draws the view as it is now into a new ARGB_8888 bitmap of its laid-out size, at 4 bytes per
     * pixel; a 720x1280 view gives 3,686,400 bytes. The view must already be laid out, because
     * createBitmap throws for a width or height of zero.
     */
    public static Bitmap captureView(View view) {
        //首先获取一个bitmap对象，用于存放View的像素
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Hands back a hidden window in both cases: an existing one is dismissed first, and a missing
     * one is built but not shown.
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
     * 初始化popupWindow内容
     */
    private void initPopuptWindow() {
        // Inflated with no parent; the PopupWindow below gives it MATCH_PARENT in both directions.
        View regOrderSpInView = inflater.inflate(R.layout.view_poster, null);//新建一个view
        li_bottom = (LinearLayout) regOrderSpInView.findViewById(R.id.li_bottom);
        li_bottom.setVisibility(View.GONE);
        capture_ll = (LinearLayout) regOrderSpInView.findViewById(R.id.capture_ll);
        btnCancel = (Button) regOrderSpInView.findViewById(R.id.btn_pop_cancel);
        btnCancel.setOnClickListener(this);
        //关闭
        more_all_rl = regOrderSpInView.findViewById(R.id.more_all_rl);
        mTvTranspond = (Button) regOrderSpInView.findViewById(R.id.tv_more_transpond);
        mTvCollection = (Button) regOrderSpInView.findViewById(R.id.tv_more_collection);
        mTvDenounce = (Button) regOrderSpInView.findViewById(R.id.tv_more_denounce);
        mTvDelete = (Button) regOrderSpInView.findViewById(R.id.tv_more_delete);
        shareIv = regOrderSpInView.findViewById(R.id.share_iv);
        tv_share_to_sina = (Button) regOrderSpInView.findViewById(R.id.tv_share_to_sinaweibo);
        tv_share_to_sina.setVisibility(View.GONE);
        //分享
        tv_share_to_weichat = (Button) regOrderSpInView.findViewById(R.id.tv_share_to_weichat);
        tv_share_to_weichatfav = (Button) regOrderSpInView.findViewById(R.id.tv_share_to_weichatfav);
        tv_share_to_qq = (Button) regOrderSpInView.findViewById(R.id.tv_share_to_qq);
        tv_share_to_qqweibo = (Button) regOrderSpInView.findViewById(R.id.tv_share_to_qqweibo);
        tv_share_to_qzone = (Button) regOrderSpInView.findViewById(R.id.tv_share_to_qzone);
        tv_share_to_mini = (Button) regOrderSpInView.findViewById(R.id.tv_share_to_mini);

        ImageView adIv = regOrderSpInView.findViewById(R.id.ad_iv);
        ImageView posterIv = regOrderSpInView.findViewById(R.id.poster_iv);
        RoundImageView oneImageIv = regOrderSpInView.findViewById(R.id.one_iv);
        TextView title = regOrderSpInView.findViewById(R.id.title_tv);
        TextView userTv = regOrderSpInView.findViewById(R.id.name_tv);
        saveBtn = regOrderSpInView.findViewById(R.id.tv_share_to_save);

        // Together with Sina above, the Qzone, QQ weibo and QQ buttons are hidden, so their
        // onClick branches are not reachable by tapping.
        tv_share_to_qzone.setVisibility(View.GONE);
        tv_share_to_qqweibo.setVisibility(View.GONE);
        tv_share_to_qq.setVisibility(View.GONE);
        title.setText(this.title);
        // Requires a current user: the name goes into name_tv here and the avatar is loaded
        // further down.
        ModelUser user = Quareto.getMy();
        userTv.setText(user.getUserName());

        // Tapping the full-screen backdrop closes the window, and the dismiss listener then
        // restores the activity's alpha.
        more_all_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        mTvTranspond.setOnClickListener(this);
        mTvCollection.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        //分享或者是收藏
        tv_share_to_weichat.setOnClickListener(this);
        tv_share_to_weichatfav.setOnClickListener(this);
        tv_share_to_sina.setOnClickListener(this);
        tv_share_to_qq.setOnClickListener(this);
        tv_share_to_qzone.setOnClickListener(this);
        tv_share_to_qqweibo.setOnClickListener(this);
        tv_share_to_mini.setOnClickListener(this);
        //分享完结

        mPopupWindow = new PopupWindow(regOrderSpInView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        // 0xb0000000 is black at alpha 0xb0, which is 176 of 255 or about 69% opacity, and serves
        // as the window background behind the poster.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(dw);
        shareIv.setVisibility(View.VISIBLE);


        // The poster and the ad banner load through Glide from liveUrl and adsImg; the avatar
        // loads through Picasso.
        Glide.with(mContext).load(liveUrl).into(posterIv);
        Glide.with(mContext).load(adsImg).into(adIv);
        Picasso.with(mContext).load(user.getFace()).into(oneImageIv);

        mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);
        // Runs on every dismissal path (backdrop, cancel, report, forward and the handler), so the
        // dimming never outlasts the window.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Dispatches by view id. Share and save leave the window open, while cancel, report and
     * forward close it.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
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
                // Only runs when liveUrl is set. It snapshots capture_ll exactly as it is drawn at
                // that moment, and the toast adds the gallery path that FileUtils returns.
                if (ObjectUtils.isNotEmpty(liveUrl)) {
                    Bitmap bitmap = captureView(capture_ll);
                    String path = FileUtils.saveImageToGallery(mContext, bitmap);
                    ToastUtils.showShort("保存成功" + path);
                }
                break;
            case R.id.tv_more_transpond: // 转发
                // Starts the forward screen with type 28 and request code 17, so the result comes
                // back to the host activity's onActivityResult; mContext must be an Activity or
                // the cast throws.
                intent = new Intent(mContext,
                        ActivityCreateTransportWeibo.class);
                intent.putExtra("type", 28);
                ((Activity) mContext).startActivityForResult(intent, 17);
                mPopupWindow.dismiss();
                Anim.in((Activity) mContext);
                break;

            case R.id.tv_more_collection: // 收藏
                break;

            case R.id.tv_more_denounce: // 举报
                mPopupWindow.dismiss();
                break;

            case R.id.tv_more_delete: // 删除
                confirmDeleteWeibo();
                break;

            case R.id.btn_pop_cancel: // 关闭
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a WeChat mini-program message whose page path carries the current user's uid as ii;
     * for example, uid 42 gives pages/invite/invitee?ii=42. A 90x90 copy of the share_mini
     * drawable is made as a fallback thumbnail, then Glide fetches liveUrl. Nothing is sent until
     * one of the two Glide callbacks runs.
     */
    private void onMiniProgram() {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = "pages/invite/invitee?ii=" + Quareto.getMy().getUid();           //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = this.title;
        msg.description = "小程序";
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_mini);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 90, 90, true);
        thumb.recycle();

        // Glide decodes liveUrl at 120x120 and returns encoded bytes, which are used directly as
        // thumbData; an empty result falls back to the drawable thumbnail.
        Glide.with(mContext).load(liveUrl).asBitmap().toBytes().into(new SimpleTarget<byte[]>(120,120) {
            @Override
            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                if(ObjectUtils.isNotEmpty(resource)){
                    msg.thumbData = resource;
                }else {
                    msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                }
                // A new IWXAPI is made for each send; scene 0 targets a chat session, and the
                // transaction is made unique by the current time in milliseconds.
                IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "miniProgram" + System.currentTimeMillis();
                req.message = msg;
                req.scene = 0;
                wxapi.sendReq(req);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // If the load fails, the fallback thumbnail is used and the same request is sent
                // anyway.
                msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "miniProgram" + System.currentTimeMillis();
                req.message = msg;
                req.scene = 0;
                wxapi.sendReq(req);
            }
        });


    }

    /**
     * Simulates a tap so the button's onClick branch runs; performClick ignores visibility, so
     * this still works after hideCollect.
     */
    public void collect() {
        mTvCollection.performClick();
    }

    /**
     * Runs the forward branch through performClick, which starts the forward screen and closes the
     * popup.
     */
    public void transport() {
        mTvTranspond.performClick();
    }

    /**
     * 删除自己发布的分享
     */
    private void confirmDeleteWeibo() {
    }

    /**
     * Acts only on what 22 with arg1 1. In that case obj must be a ModelBackMessage, whose text is
     * toasted and the popup closed; codes 18 to 20 and all others are ignored.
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

                        ModelBackMessage message = (ModelBackMessage) msg.obj;
                        if (message.getStatus() == 1) {
                            mPopupWindow.dismiss();
                        }
                        Toast.makeText(mContext, message.getMsg(), Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A non-empty url takes the short page-share call with a fixed caption; otherwise the
     * auction-detail call gets image_url, id as a string, title and detail. Type 4 is set on the
     * helper before either call.
     */
    private void onQzoneShare() {
        FunctionThirdPlatForm f = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(QZone.NAME));
        f.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            f.doShareAuctionDetailsTwo("真迹拍卖", url);
        } else {
            f.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
        }
    }

    private void onQQWeiboShare() {
    }

    /**
     * Passes liveUrl first and last, an empty string second and title third, so with the live-room
     * constructors, where title is null, no title is passed.
     */
    private void onWeichatMovementShare() {
        FunctionThirdPlatForm f = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(WechatMoments.NAME));
        f.setType(4);
        f.doShareLive(liveUrl, "", title, liveUrl);
    }

    /**
     * Uses the live-room fields; roomId goes in as text, so a constructor that does not set it
     * sends "0".
     */
    private void onweichatShare() {
        FunctionThirdPlatForm f = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(Wechat.NAME));
        f.setType(4);
        f.doShareLive(liveCover, String.valueOf(roomId), liveTitle, liveUrl);
    }

    /**
     * Same branch logic as the Qzone share, against the QQ platform.
     */
    private void onQQShare() {
        FunctionThirdPlatForm f = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(QQ.NAME));
        f.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            f.doShareAuctionDetailsTwo("真迹拍卖", url);
        } else {
            f.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
        }
    }


    /**
     * Same branch logic as the Qzone share, against the Sina Weibo platform.
     */
    private void onSinaWeiboShare() {
        FunctionThirdPlatForm f = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(SinaWeibo.NAME));
        f.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            f.doShareAuctionDetailsTwo("真迹拍卖", url);
        } else {
            f.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
        }
    }

    /**
     * 构造分享的数据
     */

    public List<Map<String, Object>> getSharedByData() {
        // Returns a new list of six maps, each holding the comment drawable under bgId and "微信"
        // plus its index under text, from "微信0" to "微信5".
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 6; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("bgId", R.drawable.comment);
            map.put("text", "微信" + i);//设置名称
            data.add(map);
        }
        return data;
    }


    /**
     * 在底部显示
     */
    public void showBottom(View v) {
        // Shown at the bottom of v's window with no offset, but it covers the screen because the
        // window is MATCH_PARENT; the window is rebuilt only if none exists.
        if (null == mPopupWindow) {
            initPopuptWindow();
        }
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.4f);
    }

    public void dismiss() {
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
     * Sets the host window's alpha, for example 0.4 while shown and 1 on dismiss; a context that
     * is not an Activity is left alone, because it has no window to change here.
     */
    public void backgroundAlpha(float bgAlpha) {
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = bgAlpha;
            window.setAttributes(lp);
        }
    }

}
