/*
 * Builds and shows a bottom popup that renders a live-room poster (cover image, title, the
 * signed-in user's name and avatar, headline, time, text and QR code) and lets the user save that
 * poster to the gallery or share the room. The constructor stores the poster values, initializes
 * ShareSDK and inflates the popup at once, so all poster text and images are bound before anything
 * is shown. Button clicks funnel through onClick, which dispatches by view id to saving, the
 * WeChat mini-program share, ShareSDK platform shares or an activity launch. showBottom dims the
 * host Activity window and the dismiss listener restores it. The liveUrl and image_url fields are
 * shared by the save and share paths.
 */
package com.quareto.sociax.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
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

/**
 * Registers itself as the click listener for each button it wires, so one switch in onClick
 * handles them all by view id.
 */
public class PopWindowZhuangchang implements OnClickListener {
    /**
     * Log tag
     */
    private static final String TAG = "MorePopupWindow";

    /**
     * Created by initPopuptWindow from the constructor; showBottom, dismiss, the background click
     * and the handler all act on this one instance.
     */
    private PopupWindow mPopupWindow;
    private Button btnCancel;
    private Button mTvTranspond;
    private Button mTvCollection;
    private Button mTvDenounce;
    private Button mTvDelete;
    private Button tv_share_to_sina;
    private Button tv_share_to_qq;
    private Button tv_share_to_qzone;
    private Button tv_share_to_qqweibo;
    private Button tv_share_to_weichatfriends;
    private Button tv_share_to_mini;
    private Button tv_share_to_weichat;
    private LinearLayout li_bottom;
    private OnWeiboMoreClickListener weiboMoreClickListener;
    /**
     * Created in the constructor, so it is bound to the Looper of the thread that builds the
     * popup, and handleMessage runs on that thread.
     */
    private PopupWindowHandler handler;
    private String pic;
    private String storeName;
    private int position;
    private Fragment fragment;
    /**
     * Passed through to doShareAuctionDetails when no url is set.
     */
    boolean detail;

    private LayoutInflater inflater;
    private AdapterSociaxList adapter;
    private Context mContext;
    private ImageView shareIv;
    private String data, liveUrl, qrUrl;
    /**
     * type chooses the mini-program page (1 for the solo list, any other value for the official
     * list), and roomId becomes that page's id parameter.
     */
    private int type, roomId;
    private String adUrl, newTitle, time, normal, liveTitle;
    private Button saveBtn;
    private String title, url, image_url;

    private int cateId;
    private int id;
    private String shareName;
    private int acId;
    /**
     * The poster area whose on-screen pixels the save button captures; it must be laid out with a
     * nonzero size by then.
     */
    private LinearLayout capture_ll;

    public interface OnWeiboMoreClickListener {
        /*删除动态*/
        void onDelete(int position);

        /*收藏动态*/
        void onCollect(int position);

    }

    public void setOnWeiboMoreClickListener(OnWeiboMoreClickListener weiboMoreClickListener) {
        this.weiboMoreClickListener = weiboMoreClickListener;
    }

    /**
     * Called from the constructor before any share button can be tapped, since the share methods
     * fetch platforms from ShareSDK.
     */
    private void initSharePlatform() {
        //初始化第三方分享平台
        ShareSDK.initSDK(mContext);
    }

    /**
     * Assigns every poster field and the inflater before initPopuptWindow runs, because that
     * method reads them straight into the views; calling it earlier would bind nulls. An Activity
     * context is needed for dimming and for the transpond action, which casts it.
     */
    public PopWindowZhuangchang(Context context, String liveUrl, String liveTitle, int roomId, String adUrl, String newTitle, String time, String normal, String qrUrl, int type) {
        mContext = context;
        this.type = type;
        this.liveUrl = liveUrl;
        this.liveTitle = liveTitle;
        this.roomId = roomId;
        this.adUrl = adUrl;
        this.newTitle = newTitle;
        this.time = time;
        this.normal = normal;
        this.qrUrl = qrUrl;
        inflater = LayoutInflater.from(context);
        handler = new PopupWindowHandler();
        //初始化第三方分享平台
        initSharePlatform();
        initPopuptWindow();

    }

    /**
     * 返回PopupWindow
     *
     * @return
     */
    public PopupWindow getPopupWindowInstance() {
        // Since the constructor already builds the window, this normally takes the dismiss branch
        // and returns the same, now hidden, instance; the else branch rebuilds only when the field
        // is null.
        if (mPopupWindow != null) { // 对话框已经存在关闭对话框
            mPopupWindow.dismiss();
        } else { // 对话框不存在则初始化
            initPopuptWindow(); // 初始化PopupWindow
        }
        return mPopupWindow;
    }

    /**
     * 初始化popupwindow
     */
    private void initPopuptWindow() {
        // Inflating with a null parent drops the root's layout params; the PopupWindow size set
        // below governs width and height instead.
        View view = inflater.inflate(R.layout.view_zc_poster, null);
        li_bottom = (LinearLayout) view.findViewById(R.id.li_bottom);
        li_bottom.setVisibility(View.GONE);
        btnCancel = (Button) view.findViewById(R.id.btn_pop_cancel);
        btnCancel.setOnClickListener(this);

        mTvTranspond = (Button) view.findViewById(R.id.tv_more_transpond);
        mTvCollection = (Button) view.findViewById(R.id.tv_more_collection);
        mTvDenounce = (Button) view.findViewById(R.id.tv_more_denounce);
        mTvDelete = (Button) view.findViewById(R.id.tv_more_delete);
        shareIv = (ImageView) view.findViewById(R.id.share_iv);
        tv_share_to_sina = (Button) view.findViewById(R.id.tv_share_to_sinaweibo);
        tv_share_to_sina.setVisibility(View.GONE);
        tv_share_to_weichat = (Button) view.findViewById(R.id.tv_share_to_weichat);
        tv_share_to_weichatfriends = (Button) view.findViewById(R.id.tv_share_to_weichatfav);
        tv_share_to_qq = (Button) view.findViewById(R.id.tv_share_to_qq);
        tv_share_to_qqweibo = (Button) view.findViewById(R.id.tv_share_to_qqweibo);
        tv_share_to_qzone = (Button) view.findViewById(R.id.tv_share_to_qzone);
        tv_share_to_mini = (Button) view.findViewById(R.id.tv_share_to_mini);
        ImageView adsIv = (ImageView) view.findViewById(R.id.ads_iv);
        RelativeLayout all_rl = (RelativeLayout) view.findViewById(R.id.more_all_rl);
        // Tapping the full-size root area closes the popup, alongside the outside-touch dismissal.
        all_rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        saveBtn = (Button) view.findViewById(R.id.tv_share_to_save);
        // After these steps, the mini-program and save buttons are the share actions left visible;
        // the hidden ones keep their listeners.
        tv_share_to_mini.setVisibility(View.VISIBLE);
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
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focusable plus outside-touchable with a non-null background lets outside taps and the
        // back key dismiss the window; older Android releases ignore outside touches when no
        // background drawable is set.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        shareIv.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(data).into(shareIv);
        // The ad image is requested only when adUrl is non-empty, so an empty value leaves the
        // ImageView as inflated.
        if (ObjectUtils.isNotEmpty(adUrl)) Glide.with(mContext).load(adUrl).into(adsIv);


        capture_ll = (LinearLayout) view.findViewById(R.id.capture_ll);
        ImageView pic_iv = (ImageView) view.findViewById(R.id.poster_iv);
        RoundImageView one_iv = (RoundImageView) view.findViewById(R.id.one_iv);
        TextView new_title_tv = (TextView) view.findViewById(R.id.new_title_tv);
        TextView time_tv = (TextView) view.findViewById(R.id.time_tv);
        TextView normal_tv = (TextView) view.findViewById(R.id.normal_tv);
        ImageView qr_iv = (ImageView) view.findViewById(R.id.qr_iv);

        // Poster cover from liveUrl, bound here before onMiniProgram can clear that field.
        Glide.with(mContext).load(liveUrl).into(pic_iv);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        TextView name_tv = (TextView) view.findViewById(R.id.name_tv);
        title_tv.setText(liveTitle);
        // The user from Quareto.getMy() is dereferenced directly, so the popup must only be built
        // while a user is signed in.
        ModelUser modelUser = Quareto.getMy();
        name_tv.setText(modelUser.getUserName());
        Picasso.with(mContext).load(modelUser.getFace()).into(one_iv);
        new_title_tv.setText(newTitle);
        time_tv.setText(time);
        normal_tv.setText(normal);
        Glide.with(mContext).load(qrUrl).into(qr_iv);
        mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);
        // Restores full window opacity however the popup closes, undoing the 0.4 set by
        // showBottom.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The three stacked cases at the top match their ids but take no action.
        switch (v.getId()) {
            case R.id.tv_share_to_weichat:
            case R.id.tv_share_to_weichatfav:
            case R.id.tv_more_collection:
                break;
            case R.id.tv_share_to_mini:
                onMiniProgram();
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
                // Saves only when a cover URL is known in either field; the capture is
                // synchronous, so whatever is on screen at tap time is what gets saved.
                if (ObjectUtils.isNotEmpty(liveUrl) || ObjectUtils.isNotEmpty(image_url)) {
                    Bitmap bitmap = captureView(capture_ll);
                    // The toast text appends whatever saveZcImageToGallery returns to the success
                    // message.
                    ToastUtils.showShort("保存成功" + FileUtils.saveZcImageToGallery(mContext, bitmap));
                }
                break;
            case R.id.tv_more_transpond:
                // 转载
                Intent it = new Intent(mContext, ActivityCreateTransportWeibo.class);
                // The extra and request code 17 go to the launched activity and back to the host's
                // onActivityResult unchanged.
                it.putExtra("type", 28);
                ((Activity) mContext).startActivityForResult(it, 17);
                // Dismissed after the launch so the popup is gone when the host returns; Anim.in
                // is then applied to the same Activity.
                mPopupWindow.dismiss();
                Anim.in((Activity) mContext);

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

    /**
     * 截屏
     *
     * @param content
     * @return
     */
    public static Bitmap captureView(View content) {
        // Width and height come from the view's last layout, so it must have been measured and
        // laid out; a zero size makes createBitmap throw IllegalArgumentException. ARGB_8888 uses
        // 4 bytes per pixel, so 720x1280 takes about 3.7 MB.
        Bitmap b = Bitmap.createBitmap(content.getWidth(), content.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        // draw paints the view and its children as currently rendered, without the window
        // background behind them.
        content.draw(canvas);
        return b;
    }

    private void confirmDeleteWeibo() {
    }

    /**
     * 微信小程序
     */
    private void onMiniProgram() {
        WXMiniProgramObject object = new WXMiniProgramObject();
        object.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        object.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        object.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始ID
        // With type 1, roomId 5 and uid 42 this gives /pages/solo/solo-auction-list?id=5&ii=42;
        // any other type gives the official-auction-list path with the same query.
        object.path = type==1?"/pages/solo/solo-auction-list?id="+roomId+"&ii="+Quareto.getMy().getUid():"/pages/solo/official-auction-list?id="+roomId+"&ii="+Quareto.getMy().getUid();
        final WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = liveTitle; // 小程序消息title
        msg.description = "小程序"; // 小程序消息desc
        final Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_mini); // 小程序消息封面图片，小于128k
        // The 90x90 drawable thumbnail is the fallback when the cover cannot be fetched or yields
        // no bytes.
        final Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 90, 90, true);
        bmp.recycle();
        if (!StringUtils.isEmpty(liveUrl)) {
            // Moves liveUrl into image_url and then clears liveUrl, so a second call keeps the
            // image_url from the first, and the save button then relies on image_url instead.
            image_url = liveUrl;
            liveUrl = null;
        }
        // The WeChat request is sent only from these callbacks, asynchronously once Glide
        // finishes, and the 120x120 target bounds the size of the fetched thumbnail.
        Glide.with(mContext)
                .load(image_url).asBitmap().toBytes()
                .into(new SimpleTarget<byte[]>(120, 120) {
                    @Override
                    public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                        // Non-empty downloaded bytes are used; empty bytes fall back to the
                        // drawable thumbnail.
                        if (ObjectUtils.isNotEmpty(bytes)) {
                            msg.thumbData = bytes;
                        } else {
                            msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                        }

                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // Appending the current millisecond keeps transaction ids distinct between
                        // successive shares.
                        req.transaction = "miniProgram" + System.currentTimeMillis(); // transaction字段用于唯一标识一个请求
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                        api.sendReq(req);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // Same send as the success path, but with the fallback thumbnail.
                        msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);

                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "miniProgram" + System.currentTimeMillis(); // transaction字段用于唯一标识一个请求
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                        api.sendReq(req);
                    }
                });
    }

    public void collect() {
        // performClick routes through onClick as a tap would; the collection id lands in the
        // no-action cases there.
        mTvCollection.performClick();
    }

    public void transport() {
        // Runs the transpond case: launches the create activity for a result and dismisses the
        // popup, so mContext must be an Activity.
        mTvTranspond.performClick();
    }

    //转载到QQZone
    private void onQzoneShare() {
        // Each platform share fetches the ShareSDK platform by name, creates the helper with type
        // 4, then shares url as a link when one is set, otherwise image_url, id, title and detail.
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        FunctionThirdPlatForm share = new FunctionThirdPlatForm(mContext, platform);
        share.setType(4);
        // url takes priority: any non-empty url selects the link share, and the other fields are
        // then ignored.
        if (ObjectUtils.isNotEmpty(url)) {
            share.doShareAuctionDetailsTwo("示例拍卖", url);
        } else {
            share.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
        }

    }

    //转载到QQ
    private void onQQShare() {
        // Same flow as onQzoneShare, aimed at the QQ platform.
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        FunctionThirdPlatForm share = new FunctionThirdPlatForm(mContext, platform);
        share.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            share.doShareAuctionDetailsTwo("示例拍卖", url);
        } else {
            share.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
        }

    }

    //转载到QQ微博
    private void onQQWeiboShare() {
    }

    //转载到新浪微博
    private void onSinaWeiboShare() {
        // Same flow as onQzoneShare, aimed at the Sina Weibo platform.
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        FunctionThirdPlatForm share = new FunctionThirdPlatForm(mContext, platform);
        share.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            share.doShareAuctionDetailsTwo("示例拍卖", url);
        } else {
            share.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
        }
    }

    public List<Map<String, Object>> getSharedByData() {
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        // All six entries use the comment drawable; the text is 微信 plus the index, giving 微信0
        // through 微信5.
        for (int i = 0; i < 6; i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("bgId", R.drawable.comment);
            listItem.put("text", "微信" + i);
            listItems.add(listItem);
        }
        return listItems;
    }

    /**
     * As an inner class it reads mPopupWindow and mContext of the enclosing instance.
     */
    class PopupWindowHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 18:

                    break;

                case 19:

                    break;
                case 20:

                    break;
                case 22:
                    // Only a message with what 22 and arg1 1 is handled; obj must then be a
                    // ModelBackMessage or the cast throws.
                    if (msg.arg1 == 1) {
                        ModelBackMessage message = (ModelBackMessage) msg.obj;
                        // The popup is dismissed whether or not status is 1, and the returned
                        // message is toasted either way.
                        if (message.getStatus() == 1) {
                            mPopupWindow.dismiss();
                        }
                        Toast.makeText(mContext, message.getMsg(), Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();
                    }
                    break;
            }
        }
    }

    public void showBottom(View mainView) {
        // Re-creates the window if the field is null before showing it.
        if (mPopupWindow == null) {
            initPopuptWindow();
        }
        mPopupWindow.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
        // Dims the host window after showing; the dismiss listener sets it back to 1.
        backgroundAlpha(0.4f);
    }

    public void dismiss() {
        // No-op when no window exists.
        if (mPopupWindow == null) {

            return;
        }
        mPopupWindow.dismiss();
    }

    public void hideCollect() {
        // The null check covers calls made before the button references are set in
        // initPopuptWindow.
        if (mTvCollection != null) {
            mTvCollection.setVisibility(View.GONE);
        }
    }

    public void hideTransport() {
        if (mTvTranspond != null) {
            mTvTranspond.setVisibility(View.GONE);
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        // Non-Activity contexts skip dimming entirely, so showBottom then shows the popup without
        // darkening anything.
        if (mContext instanceof Activity) {

            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // lp.alpha applies to the whole host window, so 0.4 leaves the Activity behind the
            // popup 40% opaque.
            lp.alpha = bgAlpha;
            window.setAttributes(lp);
        }
    }
}
