/*
 * Builds and shows a bottom popup that draws a bargain poster from a poster DTO and offers save,
 * refresh and share actions. The poster shows the current user's name and avatar, product images,
 * titles, a struck-through list price, the current price and an optional ad image. Both
 * constructors store their inputs before calling initPopuptWindow, which inflates the layout,
 * binds the views and wires every button to onClick. showBottom dims the host activity to 0.4
 * alpha, and the dismiss listener restores 1.0 and recycles the last saved snapshot. Saving and
 * the mini-program share both snapshot newkj_rl with createBitmapFromView and write it to the
 * gallery; the mini-program request is sent only after that file has been compressed.
 */
package com.quareto.sociax.myorder.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PopWindowKanjia implements  View.OnClickListener {

    /**
     * Last poster snapshot taken by the save button. The dismiss listener recycles it, so it must
     * not be drawn or shared after the popup closes.
     */
    private Bitmap scale;
    private static final String TAG = "MorePopupWindow";
    private Context mContext;
    private AdapterSociaxList adapter;
    private int position;
    private int id;
    /**
     * image_url is read by the QQ, QZone and Sina shares. In this class it is assigned only in
     * onMiniProgram, and only when the poster URL is non-empty.
     */
    private String title, image_url;
    private ZcPosterDto zcPosterDto;
    private ZcPosterDto.PosterBean poster;
    private String msg;
    boolean detail;
    private String adsImg;
    private int cateId;
    private String data;
    private Fragment fragment;
    private String pic;
    private ImageView shareIv;
    public interface OnWeiboMoreClickListener {
        /**
         * called when weibo collection clicked
         *
         * @param position position in wblist being shown
         */
        void onCollect(int position);

        /**
         * called when weibo delete clicked
         *
         * @param position position in wblist being shown
         */
        void onDelete(int position);
    }

    /**
     * Receives the poster's stock count when the refresh button is tapped.
     */
    public interface onItemClickListenner {
        void onItemClick(int stock);
    }

    private onItemClickListenner clickListenner;

    private PopWindowZhuangchang.OnWeiboMoreClickListener weiboMoreClickListener;

    public void setOnWeiboMoreClickListener(PopWindowZhuangchang.OnWeiboMoreClickListener weiboMoreClickListener) {
        this.weiboMoreClickListener = weiboMoreClickListener;
    }

    /**
     * Created in each constructor; it handles result messages, of which only code 22 has an
     * effect.
     */
    private PopupWindowHandler handler;
    private PopupWindow mPopupWindow;
    private LayoutInflater inflater;

    private Button mTvTranspond;//转发
    private Button mTvCollection;//收藏
    private Button mTvDenounce;//举报
    private Button mTvDelete;//删除
    private Button tv_share_to_sina;
    private Button tv_share_to_weichat;
    private Button tv_share_to_weichatfriends;
    private Button tv_share_to_qq;
    private Button tv_share_to_qzone;
    private Button tv_share_to_qqweibo;
    private Button tv_share_to_mini;
    private Button tv_refresh;
    private Button btnCancel;
    private Button saveBtn;
    private LinearLayout ll_all;
    private RelativeLayout newkj_rl;
    private ImageView new_iv;
    private RelativeLayout more_all_rl;
    private RelativeLayout iv_rl;
    private LinearLayout li_bottom;

    /**
     * Runs in both constructors before initPopuptWindow, ahead of any ShareSDK.getPlatform lookup
     * made by the share handlers.
     */
    private void initSharePlatform() {
        ShareSDK.initSDK(mContext);
    }

    private ScrollView scroll_view;

    private RelativeLayout top_rl;
    private ImageView poster_iv;
    private ImageView qr_iv;
    private LinearLayout capture_ll;
    /**
     * When non-empty, the QQ, QZone and Sina shares send a fixed text with this link and skip the
     * detail share.
     */
    private String url;
    private String shareName;
    private String storeName;
    /**
     * Copied from the poster in initPopuptWindow when the DTO is present; it stays 0 otherwise.
     */
    private  int stock;
    private int cid;
    /**
     * Chooses the mini-program page. A value of 1 opens the order page, and any other value opens
     * the seller-order page.
     */
    private  int type;
    private String liveTitle;
    private String liveUrl;
    private int roomId;
    private String qrUrl;
    private String time;
    private String newTitle;
    private String adUrl;
    private String normal;

    /**
     * @param context
     */
    public PopWindowKanjia(Context context, String liveUrl,String liveTitle,int roomId,String adUrl,String newTitle,String time,String normal,String qrUrl,int type) {
        // Live-room variant. zcPosterDto stays null here, so initPopuptWindow skips all poster
        // binding, stock stays 0 and the scale factor falls back to 1.
        this.mContext = context;
        this.type=type;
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
        initSharePlatform();
        initPopuptWindow();
    }

    /**
     * The DTO must be stored before initPopuptWindow runs, because that method reads it to fill
     * the poster views and the stock.
     */
    public PopWindowKanjia(Context context, ZcPosterDto zcPosterDto, int cid,int type,String msg) {
        this.mContext = context;
        this.zcPosterDto = zcPosterDto;
        inflater = LayoutInflater.from(context);
        this.cid = cid;
        this.type=type;
        this.msg = msg;
        handler = new PopupWindowHandler();
        initSharePlatform();
        initPopuptWindow();
    }

    public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
    }


    /**
     * 获取PopupWindow实例
     */
    public PopupWindow getPopupWindowInstance() {
        // If the window already exists, it is dismissed and the same instance is returned.
        // Otherwise a new one is built, so a caller always gets a window that is not currently
        // showing.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
        return mPopupWindow;
    }

    /**
     * 创建PopupWindow
     */
    private void initPopuptWindow() {
        // 获取自定义布局文件view_pop_kanjia.xml的视图
        View popupWindow_view = inflater.inflate(R.layout.view_pop_kanjia, null,
                false);

        li_bottom = (LinearLayout) popupWindow_view.findViewById(R.id.li_bottom);
        // The bottom bar is hidden for every instance. Visibility is set here once, when the view
        // is built.
        li_bottom.setVisibility(View.GONE);
        ll_all = (LinearLayout) popupWindow_view.findViewById(R.id.ll_top);
        newkj_rl = (RelativeLayout) popupWindow_view.findViewById(R.id.newkj_rl);
        btnCancel = (Button) popupWindow_view.findViewById(R.id.btn_pop_cancel);
        btnCancel.setOnClickListener(this);

        mTvTranspond = (Button) popupWindow_view.findViewById(R.id.tv_more_transpond);
        mTvCollection = (Button) popupWindow_view
                .findViewById(R.id.tv_more_collection);
        mTvDenounce = (Button) popupWindow_view
                .findViewById(R.id.tv_more_denounce);
        mTvDelete = (Button) popupWindow_view.findViewById(R.id.tv_more_delete);
        tv_refresh = (Button) popupWindow_view.findViewById(R.id.tv_refresh);
        new_iv = (ImageView) popupWindow_view.findViewById(R.id.new_iv);

        iv_rl = popupWindow_view.findViewById(R.id.iv_rl);

        tv_share_to_sina = (Button) popupWindow_view
                .findViewById(R.id.tv_share_to_sinaweibo);
        tv_share_to_sina.setVisibility(View.GONE);
        tv_share_to_weichat = (Button) popupWindow_view
                .findViewById(R.id.tv_share_to_weichat);
        tv_share_to_weichatfriends = (Button) popupWindow_view
                .findViewById(R.id.tv_share_to_weichatfav);
        tv_share_to_qq = (Button) popupWindow_view
                .findViewById(R.id.tv_share_to_qq);
        tv_share_to_qqweibo = (Button) popupWindow_view
                .findViewById(R.id.tv_share_to_qqweibo);
        tv_share_to_qzone = (Button) popupWindow_view
                .findViewById(R.id.tv_share_to_qzone);
        tv_share_to_mini = popupWindow_view.findViewById(R.id.tv_share_to_mini);

        ImageView ads_iv = popupWindow_view.findViewById(R.id.ads_iv);


        scroll_view = popupWindow_view.findViewById(R.id.scroll_view);
        top_rl = popupWindow_view.findViewById(R.id.top_rl);
        more_all_rl = popupWindow_view.findViewById(R.id.more_all_rl);
        // Tapping either backdrop area closes the popup, in addition to the outside-touch and key
        // handling set up below.
        more_all_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        View new_all_rl = popupWindow_view.findViewById(R.id.new_all_rl);
        new_all_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // Stock is read only when the DTO is present, which keeps the live-room constructor from
        // dereferencing a null DTO here.
        if (ObjectUtils.isNotEmpty(zcPosterDto)) {
            stock = zcPosterDto.getPoster().getStock();
        }

        saveBtn = (Button) popupWindow_view.findViewById(R.id.tv_share_to_save);

        // Of the share buttons, only the mini-program, moments and save buttons remain visible;
        // Sina was already hidden above.
        tv_share_to_mini.setVisibility(View.VISIBLE);
        tv_share_to_qzone.setVisibility(View.GONE);
        tv_share_to_qqweibo.setVisibility(View.GONE);
        tv_share_to_qq.setVisibility(View.GONE);
        tv_share_to_weichat.setVisibility(View.GONE);

        // Listeners are attached even to hidden buttons; onClick tells them apart by view id, and
        // hidden views cannot receive taps.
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
        // 创建PopupWindow实例,宽度填满,高度自适应
        mPopupWindow = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable window with a background drawable and outside-touch enabled is dismissed by
        // touches outside it and by the back key.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        capture_ll = popupWindow_view.findViewById(R.id.capture_ll);

        // Any key event closes the popup and is consumed by returning true.
        popupWindow_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                mPopupWindow.dismiss();// 任意按键都关闭PopupWindow
                return true;
            }
        });
        poster_iv = popupWindow_view.findViewById(R.id.poster_iv);
        // A missing DTO or poster yields a width and height of 0, so the scale division below is
        // never reached with a zero divisor.
        ZcPosterDto.PosterBean posterBean = zcPosterDto == null ? null : zcPosterDto.getPoster();
        int width = posterBean == null ? 0 : posterBean.getWidth();
        int height = posterBean == null ? 0 : posterBean.getHeight();
        // Usable width is the window width minus 40dp. Worked example: a 1080px window at density
        // 3 gives 1080 - 120 = 960. A poster 750 wide then gives a scale of 960 / 750 = 1.28; the
        // division is done in float because widthDisplay is a float.
        float widthDisplay = UnitSociax.getWindowWidth(mContext) - UnitSociax.dip2px(mContext, 40);
        float scale = width == 0 ? 1 : widthDisplay / width;//计算出缩放比例
        RoundImageView oneIv = popupWindow_view.findViewById(R.id.one_iv);
        TextView priceTv = popupWindow_view.findViewById(R.id.price_tv);
        TextView newTitle = popupWindow_view.findViewById(R.id.new_title_tv);
        TextView timeTv = popupWindow_view.findViewById(R.id.time_tv);
        TextView normalTv = popupWindow_view.findViewById(R.id.normal_tv);
        TextView monthTv = popupWindow_view.findViewById(R.id.month_tv);
        TextView dayTv = popupWindow_view.findViewById(R.id.day_tv);
        qr_iv = popupWindow_view.findViewById(R.id.qr_iv);
        TextView nameTv = popupWindow_view.findViewById(R.id.name_tv);
        // The name and avatar always come from the logged-in user, not from the poster DTO.
        ModelUser my = Quareto.getMy();
        nameTv.setText(my.getUserName());
        Picasso.with(mContext).load(my.getFace()).into(oneIv);


        TextView picTitleTv = popupWindow_view.findViewById(R.id.pic_title_tv);
        TextView shichangjiaTv = popupWindow_view.findViewById(R.id.shichangjia_tv);


        ImageView bg_iv = popupWindow_view.findViewById(R.id.bg_iv);
        ImageView picIv = popupWindow_view.findViewById(R.id.pic_iv);
        com.quareto.sociax.t4.android.img.RoundImageView picIv2 = popupWindow_view.findViewById(R.id.pic_iv2);
        TextView tipsTv = popupWindow_view.findViewById(R.id.tips_tv);

        // Once the background image is ready, newkj_rl is resized to top_rl's width and the
        // image's minimum height. This makes the later snapshot of newkj_rl cover the whole
        // background.
        Glide.with(mContext).load(R.drawable.kj_share_bg).crossFade().into(new GlideDrawableImageViewTarget(bg_iv) {
            @Override
            public void onResourceReady(GlideDrawable drawable, GlideAnimation anim) {
                super.onResourceReady(drawable, anim);
                Log.i("andhhhhhhh", "initPopuptWindow: " + bg_iv.getHeight());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(top_rl.getWidth(), drawable.getMinimumHeight());
                layoutParams.setMargins(0, 0, 0, 0);
                newkj_rl.setLayoutParams(layoutParams);
            }
        });


        TextView titleTv = popupWindow_view.findViewById(R.id.title_tv);

        // Poster binding happens only with a DTO. The ad image loads only when ads exist, and the
        // product picture shows a placeholder while loading and on error.
        if (ObjectUtils.isNotEmpty(zcPosterDto)) {
            if (ObjectUtils.isNotEmpty(zcPosterDto.getAds())) {
                String url = zcPosterDto.getAds().getUrl();
                Glide.with(mContext).load(url).into(ads_iv);
            }

            Picasso.with(mContext).load(zcPosterDto.getData())
                    .placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(picIv2);

            poster = zcPosterDto.getPoster();
            if (ObjectUtils.isNotEmpty(poster)) {
                titleTv.setText(poster.getTitle1());
                picTitleTv.setText(zcPosterDto.getPoster().getTitle10());
                // Strike-through is added to the paint's existing flag set.
                shichangjiaTv.setText("￥" + poster.getTitle11());
                shichangjiaTv.getPaint().setFlags(shichangjiaTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // goods_pic is loaded only when present, so a missing goods picture leaves picIv
                // empty rather than failing the bind.
                ZcPosterDto.AdsBean goods_pic = zcPosterDto.getPoster().getGoods_pic();
                if (ObjectUtils.isNotEmpty(goods_pic)) {
                    Glide.with(mContext).load(goods_pic.getUrl()).into(picIv);
                }
                // Appending an empty string turns the value into a String. This selects the
                // CharSequence overload of setText, whatever type getTitle12 returns.
                priceTv.setText(poster.getTitle12() + "");

            }

        }


        mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);
        // The dismiss listener pairs with showBottom: it undoes the 0.4 dimming and frees the
        // snapshot kept in the scale field.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // popup is dismissed
                if (ObjectUtils.isNotEmpty(PopWindowKanjia.this.scale)) {
                    PopWindowKanjia.this.scale.recycle();
                }
                backgroundAlpha(1f);
            }
        });
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // Forwarding casts mContext to Activity, so this branch needs an Activity context. The
            // result comes back to that activity under request code 17.
            case R.id.tv_more_transpond:
                Intent intent = new Intent(mContext,
                        ActivityCreateTransportWeibo.class);
                intent.putExtra("type",28);
                ((Activity)mContext).startActivityForResult(intent, 17);
                mPopupWindow.dismiss();
                Anim.in((Activity)mContext);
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
            case R.id.tv_refresh:
                // Refresh passes the current stock to the listener. Nothing happens when no
                // listener is set.
                if (ObjectUtils.isNotEmpty(clickListenner)) {
                    clickListenner.onItemClick(stock);
                }
                break;
            case R.id.tv_share_to_save:
                //保存到相册
                if (ObjectUtils.isNotEmpty(zcPosterDto.getPoster())) {
                    scale = createBitmapFromView(newkj_rl);
                    String s = FileUtils.saveZcImageToGalleryNew(mContext, scale);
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
     * Measuring with UNSPECIFIED lets the view take its preferred size, even if it has not been
     * laid out. The view is then laid out at the origin and its drawing cache is returned. That
     * bitmap belongs to the view's cache rather than being a separate copy.
     */
    public Bitmap convertViewToBitmap(View view) {

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED);

        // 测量好view的大小后,再进行layout
        view.measure(widthMeasureSpec, heightMeasureSpec);

        view.layout(0, 0,

                view.getMeasuredWidth(),

                view.getMeasuredHeight());
        view.buildDrawingCache();

        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * Draws the view at its current laid-out size onto a new ARGB_8888 bitmap. A view with zero
     * width or height makes Bitmap.createBitmap throw.
     */
    public static Bitmap captureView(View view) {
        Bitmap screenshot;
        // 获取控件的宽高
        screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // 生成控件快照
        Canvas canvas = new Canvas(screenshot);
        // 获取控件原生背景，一般情况下没有
        view.getBackground();
        // 绘制控件的内容到图片上
        view.draw(canvas);
        return screenshot;
    }

    /**
     * 创建ScrollView的bitmap镜像
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Returns the same path whether mkdirs created the directory or it already existed, since
     * mkdirs returns false for an existing directory.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Builds a WeChat mini-program message whose title is the msg field. The current poster
     * snapshot is saved to the gallery and compressed with Luban, and the compressed bytes become
     * the thumbnail. The request itself is sent from the compression callback.
     */
    private void onMiniProgram() {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";     // 小程序原始id
        // Both page paths carry the cid and the current user's uid as query parameters; type
        // selects between the buyer and seller pages.
        if (type==1){
            miniProgramObj.path = "/packageUser/pages/haggle/order?id=" + cid + "&&ii="+Quareto.getMy().getUid();            //小程序页面路径；
        }else {
            miniProgramObj.path = "/packageUser/pages/haggle/seller-order?id=" + cid + "&&ii="+Quareto.getMy().getUid();            //小程序页面路径；
        }
        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = this.msg;                    // 小程序消息title
        msg.description = "小程序";               // 小程序消息desc

        // Decodes the share icon and scales it to 90x90. The source bitmap is recycled only after
        // the scaled copy has been made.
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_mini);
        Bitmap newbb = Bitmap.createScaledBitmap(thumb, 90, 90, true);
        thumb.recycle();
        // The poster URL is remembered in image_url only when non-empty, so an empty URL keeps the
        // previous value for the QQ, QZone and Sina shares.
        String url = zcPosterDto.getPoster().getUrl();
        if (!StringUtils.isEmpty(url)) {
            image_url = url;
        }
        // The snapshot goes to the gallery first, because Luban loads its input from the saved
        // path.
        Bitmap bitmap = createBitmapFromView(newkj_rl);
        String s = FileUtils.saveZcImageToGalleryNew(mContext, bitmap);

        // Files at or below 100 KB are passed through uncompressed, and so are GIF paths, which
        // the filter rejects. The share is sent only from onSuccess; a compression error ends it
        // with a short message to the user.
        Luban.with(mContext).load(s)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // The extension check is case-insensitive. For example, "a.GIF" lowercases
                        // to "a.gif", so the filter returns false and the file is not compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The thumbnail is the compressed file's bytes, read after Luban has
                        // written it to the target directory.
                        msg.thumbData = FileIOUtils.readFile2BytesByStream(file);
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID"); // Wechat appid
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // Appending the current time in milliseconds gives each request its own
                        // transaction string.
                        req.transaction = "miniProgram" + String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
                        req.message = msg;
                        // The message is sent to a chat session rather than to moments.
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                        api.sendReq(req);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("分享失败");
                    }
                }).launch();
    }


    /**
     * 点击收藏
     */

    public void collect() {
        // Routes through onClick as if the collection button had been tapped.
        mTvCollection.performClick();
    }

    public void transport() {
        // Routes through onClick as if the forward button had been tapped, so it also needs an
        // Activity context.
        mTvTranspond.performClick();
    }

    /**
     * Share type 4 is set first. A non-empty url field takes the link branch and returns early;
     * otherwise the detail share uses image_url, id, title and detail.
     */
    private void onQzoneShare() {
        // 第三方平台分享 分享到QQ空间
        FunctionThirdPlatForm fp = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(QZone.NAME));
        fp.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            String text = "真迹拍卖";
            fp.doShareAuctionDetailsTwo(text, url);
            return;
        }
        fp.doShareAuctionDetails(image_url,String.valueOf(id),title,detail);
    }

    /**
     * The cached bitmap is copied before destroyDrawingCache, so the returned bitmap outlives the
     * cache. The result is null when the cache is null or already recycled, and callers receive
     * that null unchanged.
     */
    public static Bitmap createBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(bitmap);
        } else {
            bitmap = null;
        }
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }


    /**
     * 微信朋友圈
     */
    private void onWeichatMovementShare() {
        // 第三方平台分享 分享到微信朋友圈
        FunctionThirdPlatForm fp = new FunctionThirdPlatForm(mContext, ShareSDK.getPlatform(WechatMoments.NAME));
        fp.setType(4);
        Bitmap bitmap = createBitmapFromView(ll_all);
        String s = FileUtils.saveZcImageToGalleryNew(mContext, bitmap);
        fp.doShareAuction(s, poster.getTitle());
        ObjectUtils.isNotEmpty(bitmap);
    }

    /**
     * qq
     */
    private void onQQShare() {
        // 第三方平台分享 分享到QQ
        FunctionThirdPlatForm fp = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(QQ.NAME));
        fp.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            String text = "真迹拍卖";
            fp.doShareAuctionDetailsTwo(text, url);
            return;
        }
        fp.doShareAuctionDetails(image_url,String.valueOf(id),title,detail);
    }

    /**
     * xinlang
     */
    private void onSinaWeiboShare() {
        // 第三方平台分享 分享到新浪微博
        FunctionThirdPlatForm fp = new FunctionThirdPlatForm(mContext,
                ShareSDK.getPlatform(SinaWeibo.NAME));
        fp.setType(4);
        if (ObjectUtils.isNotEmpty(url)) {
            String text = "真迹拍卖";
            fp.doShareAuctionDetailsTwo(text, url);
            return;
        }
        fp.doShareAuctionDetails(image_url,String.valueOf(id),title,detail);
    }

    /**
     * 确认对话框
     */
    private void confirmDeleteWeibo() {
    }

    /**
     * 获取分享列表数据
     */
    public List<Map<String, Object>> getSharedByData() {
        List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 6; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("bgId", R.drawable.comment);
            item.put("text", "微信" + i);
            mData.add(item);
        }
        return mData;
    }

    /**
     * Builds the window if it is missing, shows it flush to the parent's bottom edge and dims the
     * activity to 0.4; the dismiss listener restores full opacity.
     */
    public void showBottom(View parent) {
        if (mPopupWindow == null) {
            initPopuptWindow();
        }
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        backgroundAlpha(0.4f);
    }

    /**
     * 隐藏popupWindow
     */
    public void dismiss() {
        // Calling this before any window exists, or more than once, is harmless.
        if (mPopupWindow == null) {
            return;
        }
        mPopupWindow.dismiss();
    }

    /**
     * 隐藏收藏按钮
     */
    public void hideCollect() {
        // The null check lets this run before or after the view is built without failing.
        if (mTvCollection != null) {
            mTvCollection.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏转发按钮
     */
    public void hideTransport() {
        if (mTvTranspond != null) {
            mTvTranspond.setVisibility(View.GONE);
        }
    }

    /**
     * 设置手机屏幕背景的透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Dimming applies only to Activity contexts; with any other context the window alpha is
        // left unchanged.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Sets the window's alpha to the given value, which ranges from 0.0 (transparent) to
            // 1.0 (opaque).
            lp.alpha = bgAlpha; //0.0-1.0
            activity.getWindow().setAttributes(lp);
        }

    }


    private void onQQWeiboShare() {
    }

    /**
     * Codes 18 to 20 are accepted without effect. Code 22 with arg1 equal to 1 casts obj to
     * ModelBackMessage, shows its message and dismisses the popup; any other arg1 or code is
     * ignored.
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
                        ModelBackMessage d = (ModelBackMessage) msg.obj;

                        if (d.getStatus() == 1) {
                            mPopupWindow.dismiss();
                        }
                        Toast.makeText(mContext,
                                d.getMsg(),
                                Toast.LENGTH_SHORT).show();
                        mPopupWindow.dismiss();
                    }

                    break;
            }
        }

    }

}
