/*
 * Shows a shared image scaled to the screen width, with a caption, a footer bar and a generated QR
 * code, and lets the user save that view or share it to WeChat. onCreate reads the intent extras
 * first: the image URL, its pixel size, and optionally a weibo, goods_id, a shop flag and a title.
 * It then calls initview, which sizes the image, draws the QR code and wires the mini-program
 * share, and initListener, which wires the other buttons. Each screenshot button shows li_code and
 * hides the bottom bar, then captures after a 200 ms delay and hides li_code again. The share-text
 * button fetches ad images on a worker thread and posts message 107 to TaskHandler, which opens a
 * shop or weibo popup depending on shop.
 */
package com.quareto.sociax.t4.android.homephoto;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.AdsImgModel;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowShop;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowWeiboMore;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

public class ActivityNewMap extends QuaretoAbscractActivity {
    private ImageView image_zhu;
    private TextView tv_fenxiang,tv_share,tv_cencel;
    private ImageView img_shop_back;
    private RelativeLayout rl_select;
    private ImageView img_select_select;
    /**
     * True while the caption is hidden; rl_select flips it together with the checkbox icon and
     * tv_fenxiang's visibility.
     */
    private boolean select=false;
    private LinearLayout li_top;
    private RelativeLayout li_bottom;
    private boolean conceal = true;  //底部栏当前是否显示
    private boolean tickle = true;  //点击是否切换底部栏
    private ImageView image_show,image_native,image_weixin_photo,image_friend_photo,image_qr_code,image_weixin_mini_photo;
    /**
     * Not read anywhere in the code shown here.
     */
    private PointF start = new PointF();
    private ImageView adsIv;
    private RelativeLayout rl_share_text;
    private LinearLayout li_code;
    private String img;
    private int uid;
    /**
     * Pixel size of the source image, taken from the string extras; it is used only as a ratio to
     * scale image_zhu to the screen width.
     */
    private int width;
    private int height;
    /**
     * Chooses between the goods flow and the weibo flow, both for the QR code URL and for the
     * popup opened after the ads request.
     */
    private boolean shop=false;
    private int goods_id=0;
    private SmallDialog smallDialog;
    private ModelWeibo weibo;
    private String title;
    /**
     * Created when the activity object is constructed, so it is bound to that thread's looper and
     * handleMessage runs on the UI thread, where popups and dialogs may be touched.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Runs the network call off the UI thread and hands the raw JSON string back through mHandler
     * as message 107.
     */
    private void getAdsImg(){
        if(ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        Thread thread = new Thread(new Runnable() {
            public void run() {
                Quareto quareto = (Quareto) getApplication();
                String str=null;
                // The message is built before the try, so it is still sent when the API throws;
                // obj is then null, and the handler must cope with that.
                Message msg = new Message();
                msg.what = 107;
                try {
                    Api.Auction api= new Api.Auction();
                    str = api.getAdsImg();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = str;
                mHandler.sendMessage(msg);
            }
        });
        thread.start();
    }
    /**
     * Receives worker results on the UI thread and turns the ad list into the matching share
     * popup.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before the switch, so the wait dialog closes for every message, whatever
            // its what code and whether or not the request succeeded.
            if(ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 107:
                    try {
                        List<AdsImgModel> typeList;
                        if(shop){
                            // If the request failed, obj is null and toString throws. An empty list
                            // makes get(0) throw. The catch swallows both, so no shop popup is shown.
                            typeList = JSON.parseArray(msg.obj.toString(), AdsImgModel.class);
                            // Only the first ad's URL is passed on, together with the image URL,
                            // the goods id as a string and the share title.
                            PopupWindowShop popupWindowShop=new PopupWindowShop(ActivityNewMap.this,img,goods_id+"",title,typeList.get(0).getUrl());
                            popupWindowShop.showBottom(tv_cencel);
                        }else{
                            // The weibo flow ignores the fetched ads; the request only serves to
                            // delay the popup until it returns.
                            PopupWindowWeiboMore popupWindowWeiboMore=new PopupWindowWeiboMore(ActivityNewMap.this,weibo);
                            popupWindowWeiboMore.showBottom(tv_cencel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_map;
    }

    @Override
    public String getTitleCenter() {
        return null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreateNoTitle is used instead of onCreate, so the base class sets up the layout
        // without a title bar; getTitleCenter returning null fits this.
        super.onCreateNoTitle(savedInstanceState);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        uid=getIntent().getIntExtra("uid",0);
        img=getIntent().getStringExtra("img");
        // The width and height extras must be numeric strings; a missing or non-numeric value
        // makes parseInt throw here.
        width= Integer.parseInt(getIntent().getStringExtra("width"));
        height= Integer.parseInt(getIntent().getStringExtra("height"));
        if(getIntent().hasExtra("weibo")){
            weibo = (ModelWeibo)getIntent().getSerializableExtra("weibo");
        }
        if(getIntent().hasExtra("goods_id"))
            goods_id=getIntent().getIntExtra("goods_id",0);
        if(getIntent().hasExtra("shop"))
            shop=getIntent().getBooleanExtra("shop",false);
        if(getIntent().hasExtra("title"))
            title=getIntent().getStringExtra("title");
        // With no usable title extra, the default title is built from weibo's username, so a weibo
        // extra is needed whenever title is absent or empty.
        if(ObjectUtils.isEmpty(title)){
            title="来自"+weibo.getUsername()+"的艺术圈动态";
        }
        // Initialised before the listeners are wired, because the share buttons look up the Wechat
        // and WechatMoments platforms through ShareSDK.
        ShareSDK.initSDK(this);
        initview();
        initListener();
    }
    private void initview() {
        adsIv = (ImageView) findViewById(R.id.ads_iv);
        li_code = (LinearLayout) findViewById(R.id.li_code);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_cencel = (TextView) findViewById(R.id.tv_cencel);
        img_shop_back = (ImageView) findViewById(R.id.img_shop_back);
        tv_fenxiang = (TextView) findViewById(R.id.tv_fenxiang);
        image_zhu = (ImageView) findViewById(R.id.image_zhu);
        rl_select = (RelativeLayout) findViewById(R.id.rl_select);
        img_select_select = (ImageView) findViewById(R.id.img_select_select);
        li_top = (LinearLayout) findViewById(R.id.li_top);
        image_native = (ImageView) findViewById(R.id.image_native);
        image_weixin_photo = (ImageView) findViewById(R.id.image_weixin_photo);
        li_bottom = (RelativeLayout) findViewById(R.id.li_bottom);
        image_friend_photo = (ImageView) findViewById(R.id.image_friend_photo);
        rl_share_text = (RelativeLayout) findViewById(R.id.rl_share_text);
        image_qr_code = (ImageView) findViewById(R.id.image_qr_code);
        image_weixin_mini_photo = (ImageView) findViewById(R.id.image_weixin_mini_photo);
        // Must run after image_qr_code is looked up and after onCreate has set shop, goods_id and
        // weibo, because the QR URL is built from them.
        createErweima();
        if(Quareto.getMy().getUserName()!=null){
            tv_fenxiang.setText("来自" + Quareto.getMy().getUserName() + "的分享");
        }else{
            tv_fenxiang.setVisibility(View.GONE);
            rl_select.setVisibility(View.GONE);
        }
        image_show= (ImageView) findViewById(R.id.image_show);
        Picasso.with(this).load(img).into(image_zhu);
        // This local width is the screen width and shadows the field; this.width is the source
        // image width.
        int width = UnitSociax.getWindowWidth(this);
        // Keeps the source aspect ratio at screen width. For example, a 1080x1920 image on a 720
        // px screen gives 1920*720/1080 = 1280. The multiplication comes first, so integer
        // division loses less.
        int height2 = height*width/this.width;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height2);
        image_zhu.setLayoutParams(params);

        // Share text is offered only when there is something to share: a weibo, or goods in shop
        // mode.
        if(weibo!=null||shop){
            tv_share.setVisibility(View.VISIBLE);
        }else{
            tv_share.setVisibility(View.GONE);
        }
        image_weixin_mini_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the weibo as a WeChat mini-program card in a chat. It returns without
                // sending when there is no weibo, since the page path needs its id.
                WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                miniProgramObject.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                // Stays 0 when no current user is available, so the path still carries an ii
                // parameter.
                int userId = 0;
                if(ObjectUtils.isNotEmpty(Quareto.getMy())) {
                    userId = Quareto.getMy().getUid();
                }
                if(weibo==null) {
                    return;
                }
                // For example, weibo id 42 and user 7 give the path /pages/feed/detail?id=42&ii=7.
                miniProgramObject.path = "/pages/feed/detail?id="+weibo.getWeiboId()+"&ii="+userId; // 小程序页面路径
                final WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
                msg.title = title; // 小程序消息title
                msg.description = "小程序消息"; // 小程序消息desc
                // A bundled drawable scaled to 90x90 serves as the fallback thumbnail when the
                // remote image cannot be used; the full-size source is recycled once scaled.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_mini);
                final Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 90, 90, true);
                bmp.recycle();
                // Glide fetches the shared image as encoded bytes at 120x120 to use as the card
                // thumbnail. Both callbacks send the same request to the chat scene and differ
                // only in where thumbData comes from.
                Glide.with(ActivityNewMap.this)
                        .load(img)
                        .asBitmap()
                        .toBytes()
                        .into(new SimpleTarget<byte[]>(120,120) {
                            @Override
                            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                                // An empty or null byte array counts as a failed load and falls
                                // back to the bundled thumbnail.
                                if(ObjectUtils.isNotEmpty(resource)) {
                                    msg.thumbData = resource;
                                }else{
                                    msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                                }
                                String appId = "YOUR_WECHAT_APP_ID";
                                IWXAPI api = WXAPIFactory.createWXAPI(ActivityNewMap.this, appId);
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                // The timestamp makes each transaction string distinct, so
                                // successive sends do not share an id.
                                req.transaction = "miniProgram" + System.currentTimeMillis();;
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                api.sendReq(req);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                                String appId = "YOUR_WECHAT_APP_ID";
                                IWXAPI api = WXAPIFactory.createWXAPI(ActivityNewMap.this, appId);
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "miniProgram" + System.currentTimeMillis();;
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                api.sendReq(req);
                            }
                        });
            }
        });
        // Tapping the image area toggles the bottom bar when tickle is true, and swaps its
        // background between silver while hidden and half-transparent while shown.
        li_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(tickle) {
                    if(conceal) {
                            li_bottom.setVisibility(View.GONE);

                        li_bottom.setBackgroundResource(R.drawable.silver);
                        conceal=false;
                    }else{
                            li_bottom.setVisibility(View.VISIBLE);
                        li_bottom.setBackgroundResource(R.color.transparent_half);
                        conceal=true;
                    }
                }
            }
        });
        // Tapping the bar itself toggles it too, but leaves its background as it is.
        li_bottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                    if(tickle) {
                        if(conceal) {
                            li_bottom.setVisibility(View.GONE);
                            conceal=false;
                        }else{
                            li_bottom.setVisibility(View.VISIBLE);
                            conceal=true;
                        }
                    }

            }
        });

    }
    private void initListener() {
        img_shop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // select and the caption visibility always change together, so select true means
                // the caption is hidden.
                if(select){
                    select=false;
                    img_select_select.setImageResource(R.drawable.img_select_select_white);
                    tv_fenxiang.setVisibility(View.VISIBLE);
                }else{
                    select=true;
                    img_select_select.setImageResource(R.drawable.img_select_select_grey);
                    tv_fenxiang.setVisibility(View.GONE);
                }
            }
        });
        // Saves a screenshot of li_top to external storage. li_code is shown and the bar hidden
        // first, so the capture includes the QR code and not the buttons.
        image_native.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                li_code.setVisibility(View.VISIBLE);
                li_bottom.setVisibility(View.GONE);
                conceal=false;
                smallDialog.show();
                // The 200 ms delay on the UI thread lets the visibility changes be laid out and
                // drawn before getScreenHot reads the view.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        File saveDir = new File(Environment.getExternalStorageDirectory(), "demo_chang_jietu");
                        if (!saveDir.exists()) {
                            saveDir.mkdirs();
                        }
                        // A millisecond timestamp names each file, so repeated saves do not
                        // overwrite one another.
                        String save_path = Environment.getExternalStorageDirectory() + "/demo_chang_jietu/" + System.currentTimeMillis() + ".jpg";
                        UnitSociax.getScreenHot(li_top, save_path);
                        ToastUtils.showLongToast("保存成功，目录：" + save_path);
                        Uri uri = Uri.fromFile(new File(save_path));
                        // The media scanner broadcast makes the new JPEG appear in the gallery.
                        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(mediaScannerIntent);
                        smallDialog.dismiss();
                        // li_code is hidden again after capture, while the bottom bar stays hidden
                        // and conceal stays false until the user taps.
                        li_code.setVisibility(View.GONE);
                    }
                }, 200);
            }
        });
        // Same capture as the save button, but written to a different folder and then passed to
        // the Wechat platform to share as an image.
        image_weixin_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                li_code.setVisibility(View.VISIBLE);
                li_bottom.setVisibility(View.GONE);
                conceal=false;
                smallDialog.show();
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        File saveDir = new File(Environment.getExternalStorageDirectory(), "demo_jietu");
                        if (!saveDir.exists()) {
                            saveDir.mkdirs();
                        }
                        String save_path = Environment.getExternalStorageDirectory() + "/demo_jietu/" + System.currentTimeMillis() + ".jpg";
                        UnitSociax.getScreenHot(li_top, save_path);
                        Uri uri = Uri.fromFile(new File(save_path));
                        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(mediaScannerIntent);

                        FunctionThirdPlatForm thirdPlatForm = new FunctionThirdPlatForm(ActivityNewMap.this, ShareSDK.getPlatform(Wechat.NAME));
                        thirdPlatForm.doShareImage(save_path);
                        smallDialog.dismiss();
                        li_code.setVisibility(View.GONE);
                    }
                }, 200);

            }
        });
        // Captures only image_zhu rather than the whole li_top, and may rescale the file before
        // sharing it to WeChat Moments.
        image_friend_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                li_code.setVisibility(View.VISIBLE);
                li_bottom.setVisibility(View.GONE);
                conceal=false;
                smallDialog.show();
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        File saveDir = new File(Environment.getExternalStorageDirectory(), "demo_jietu");
                        if (!saveDir.exists()) {
                            saveDir.mkdirs();
                        }
                        String save_path = Environment.getExternalStorageDirectory() + "/demo_jietu/" + System.currentTimeMillis() + ".jpg";
                        UnitSociax.getScreenHot(image_zhu, save_path);
                        int width=image_zhu.getWidth();
                        int height=image_zhu.getHeight();
                        // Height over width as a ratio, e.g. 540x1080 gives 2.0, which passes the
                        // check; 720x1280 gives about 1.78 and is left as it is.
                        double para=height/(float)width;
                        // 约 1:2 的长图且宽度不足时放大到 1372x2748
                        if(1.95<para&&para<2.05&&width<1372){
                            // extractThumbnail scales and centre-crops the decoded screenshot to
                            // exactly 1372x2748, the same near 1:2 shape.
                            Bitmap result=ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(save_path,new BitmapFactory.Options()), 1372, 2748);
                            FileOutputStream fos = null;
                            try {
                                // The rescaled JPEG overwrites the captured file in place at
                                // quality 100, so the scan and the share below use the enlarged
                                // image.
                                fos = new FileOutputStream(save_path);
                                result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        Uri uri = Uri.fromFile(new File(save_path));
                        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(mediaScannerIntent);
                        FunctionThirdPlatForm thirdPlatForm = new FunctionThirdPlatForm(ActivityNewMap.this, ShareSDK.getPlatform(WechatMoments.NAME));
                        thirdPlatForm.doShareImage(save_path);
                        smallDialog.dismiss();
                        li_code.setVisibility(View.GONE);
                    }
                }, 200);
            }
        });
        tv_cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The button only starts the ads request; the popup is opened later by TaskHandler when
        // message 107 arrives.
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Quareto tempQuareto = (Quareto) getApplicationContext();
                getAdsImg();
            }
        });

    }
    /**
     * Renders a QR code for the share URL into image_qr_code: the goods page in shop mode,
     * otherwise the weibo page, with the current user's uid as ii.
     */
    public void createErweima(){
        com.google.zxing.Writer writer = new QRCodeWriter();
        String url = "";
        if(shop){
            url = "http://m.demo.example/shop/goods/"+goods_id+"?ii="+Quareto.getMy().getUid();
        }else{
            String weiboId = "";
            if(ObjectUtils.isNotEmpty(weibo)) {
                // Without a weibo the id stays empty, so the URL ends at the resource path
                // followed by the ii parameter.
                weiboId = weibo.getWeiboId()+"";
            }
            url = "http://m.demo.example"+getResources().getString(R.string.w3g_address_of_shareSDK_weibo)+weiboId+"?ii="+Quareto.getMy().getUid();
        }
        try {

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            // The target size is 90 dp in pixels, e.g. 270 px at density 3; the encoder may return
            // a matrix of a different size.
            int s = UnitSociax.dip2px(this, 90);
            // Only this matrix's width and height are read; they size the pixel buffer and the
            // second encoding.
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, s, s);
            int w = bitMatrix.getWidth();
            int h = bitMatrix.getHeight();
            int[] pixels = new int[w * h];

            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            // 以 utf-8 字符集按同样尺寸重新编码
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix2=new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, w, h,hst);
            // x walks rows and y walks columns, so x*w+y is the row-major index that setPixels
            // expects with stride w; BitMatrix.get takes the column first.
            for (int x = 0; x < h; x++) {
                for (int y = 0; y < w; y++) {
                    if (bitMatrix2.get(y, x)) {
                        pixels[x * w + y] = Color.BLACK;

                    } else {
                        // 0xffffffff is opaque white, so light modules are drawn solid rather than
                        // transparent.
                        pixels[x * w + y] = 0xffffffff;
                    }
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap qrcodeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // Offset 0 and stride w match the row-major layout filled above.
            qrcodeBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            image_qr_code.setImageBitmap(qrcodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

}
