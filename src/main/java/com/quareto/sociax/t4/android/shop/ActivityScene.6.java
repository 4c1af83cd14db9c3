package com.quareto.sociax.t4.android.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.blankj.utilcode.util.ScreenUtils;
import com.quareto.sociax.crop.ZhuangbiaoEvent;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;
import com.quareto.sociax.t4.android.homephoto.ActivityReleaseScenarios;
import com.quareto.sociax.t4.android.img.Bimp;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.ScenePicListNew;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Captures views or given images as JPEGs under external storage and passes them to WeChat
 * sharing, the sell and release screens, or EventBus.
 */
public class ActivityScene extends QuaretoAbscractActivity{
    private ImageView image_sell,image_weixin_photo,image_friend_photo;
    private ImageView image_zhu_tu,img_top;
    private LinearLayout li_top,li_code;
    private RelativeLayout li_bottom,rl_top_header;
    private String image;
    private boolean shop;
    private int goods,uid;
    private float scale;
    private int width,height;
    private float getx;
    private float gsss;
    private boolean affirm;
    private boolean noScene;
    private SmallDialog smallDialog;

    /**选择区*/
    private boolean select;
    private boolean select_two;
    private boolean select_four;
    private boolean select_five;
    private boolean bendi;
    private int SELECT_SHOW;
    private void weChatFriendJietu() {
        if(!select_two){
            li_bottom.setVisibility(View.GONE);
            SELECT_SHOW=0;
            // The button stays disabled until the delayed capture re-enables it, so taps during
            // the 200 ms wait do not start another share.
            image_friend_photo.setEnabled(false);
            if(select){
                li_code.setVisibility(View.GONE);
            } else {
                li_code.setVisibility(View.VISIBLE);
            }
            if (select_four) {
                img_top.setVisibility(View.GONE);
            } else {
                img_top.setVisibility(View.VISIBLE);
            }

            smallDialog.show();
            // The capture runs 200 ms later so the visibility changes above are laid out and drawn
            // before li_top is captured.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // select_five picks the directory under external storage. mkdirs below creates
                    // it on first use.
                    String fileName = "zhenji_jietu";
                    if (select_five){
                        fileName = "zhenji_chang_jietu";
                    }
                    File file = new File(Environment.getExternalStorageDirectory(), fileName);

                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Files are named by the current millisecond, so two captures into the same
                    // directory within one millisecond write to the same file.
                    String imageName = Environment.getExternalStorageDirectory() + "/" + fileName + "/" + System.currentTimeMillis() + ".jpg";
                    UnitSociax.getScreenHot(li_top, imageName);

                    int w = li_top.getWidth();
                    int h = li_top.getHeight();
                    // The float cast is needed. With int division, any ratio from 1 up to just
                    // under 2 gives 1. If w is 0 the result is infinity or NaN, which fails the
                    // range check, so nothing is rescaled.
                    double bi = (float)h / w;
                    // Only captures close to 1:2 (height/width between 1.95 and 2.05) and narrower
                    // than 1372 px are rescaled. For example, 1080x2160 gives 2.0 and becomes
                    // 1372x2748, written over the same file as a quality-100 JPEG.
                    if (1.95 < bi && bi < 2.05) {
                        if (w < 1372) {
                            int twoWdith = 1372;
                            int twoHegiht = 2748;
                            Bitmap bitmap = BitmapFactory.decodeFile(imageName, new BitmapFactory.Options());
                            Bitmap imageTWo = ThumbnailUtils.extractThumbnail(bitmap, twoWdith, twoHegiht);
                            FileOutputStream out = null;
                            try {
                                out = new FileOutputStream(imageName);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            imageTWo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        }
                    }

                    Uri localUri = Uri.fromFile(new File(imageName));
                    // The media scanner broadcast makes the new JPEG visible to gallery apps.
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                    ActivityScene.this.sendBroadcast(localIntent);
                    FunctionThirdPlatForm pf = new FunctionThirdPlatForm(ActivityScene.this, ShareSDK.getPlatform(WechatMoments.NAME));
                    pf.setType(0);
                    pf.doShareImage(imageName);
                    image_friend_photo.setEnabled(true);
                    smallDialog.dismiss();

                }
            }, 200);
        } else {
            // With select_two set, nothing is captured. When bendi is true, image is shared
            // directly as a local path. Otherwise it is downloaded into a new file and shared only
            // if saveUrlImg reports success, so a failed download shares nothing. This branch
            // neither shows smallDialog nor disables the button.
            if(bendi){
                FunctionThirdPlatForm pf = new FunctionThirdPlatForm(ActivityScene.this, ShareSDK.getPlatform(WechatMoments.NAME));
                pf.setType(0);
                pf.doShareImage(image);
            }else{
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String fileName = "zhenji_jietu";
                        if (select_five){
                            fileName = "zhenji_chang_jietu";
                        }
                        File file = new File(Environment.getExternalStorageDirectory(), fileName);

                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String imageName = Environment.getExternalStorageDirectory() + "/" + fileName + "/" + System.currentTimeMillis() + ".jpg";
                        if (UnitSociax.saveUrlImg(image, imageName)) {
                            Uri localUri = Uri.fromFile(new File(imageName));
                            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                            ActivityScene.this.sendBroadcast(localIntent);
                            FunctionThirdPlatForm pf = new FunctionThirdPlatForm(ActivityScene.this, ShareSDK.getPlatform(WechatMoments.NAME));
                            pf.setType(0);
                            pf.doShareImage(imageName);
                        }
                    }
                }, 200);
            }
        }

    }
    /**
     * Same flow as weChatFriendJietu, but it shares to the Wechat platform instead of
     * WechatMoments, and the capture is never rescaled.
     */
    private void weChatJietu() {
        if (select_four) {
            img_top.setVisibility(View.GONE);
        } else {
            img_top.setVisibility(View.VISIBLE);
        }
        // Here img_top visibility is set before the select_two check, so it also applies when an
        // existing image is shared.
        if (!select_two) {
            li_bottom.setVisibility(View.GONE);
            SELECT_SHOW=0;
            image_weixin_photo.setEnabled(false);
            smallDialog.show();
            if(select){
                li_code.setVisibility(View.GONE);
            } else {
                li_code.setVisibility(View.VISIBLE);
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String fileName = "zhenji_jietu";
                    if (select_five){
                        fileName = "zhenji_chang_jietu";
                    }
                    File file = new File(Environment.getExternalStorageDirectory(), fileName);

                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String imageName = Environment.getExternalStorageDirectory() + "/" + fileName + "/" + System.currentTimeMillis() + ".jpg";
                    UnitSociax.getScreenHot(li_top, imageName);

                    Uri localUri = Uri.fromFile(new File(imageName));
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                    ActivityScene.this.sendBroadcast(localIntent);
                    FunctionThirdPlatForm pf = new FunctionThirdPlatForm(ActivityScene.this, ShareSDK.getPlatform(Wechat.NAME));
                    pf.setType(0);
                    pf.doShareImage(imageName);
                    image_weixin_photo.setEnabled(true);
                    smallDialog.dismiss();

                }
            }, 200);
        }else{
            if(bendi){
                FunctionThirdPlatForm pf = new FunctionThirdPlatForm(ActivityScene.this, ShareSDK.getPlatform(Wechat.NAME));
                pf.setType(0);
                pf.doShareImage(image);
            }else{
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String fileName = "zhenji_jietu";
                        if (select_five){
                            fileName = "zhenji_chang_jietu";
                        }
                        File file = new File(Environment.getExternalStorageDirectory(), fileName);

                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String imageName = Environment.getExternalStorageDirectory() + "/" + fileName + "/" + System.currentTimeMillis() + ".jpg";
                        if (UnitSociax.saveUrlImg(image, imageName)) {
                            Uri localUri = Uri.fromFile(new File(imageName));
                            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                            ActivityScene.this.sendBroadcast(localIntent);
                            FunctionThirdPlatForm pf = new FunctionThirdPlatForm(ActivityScene.this, ShareSDK.getPlatform(Wechat.NAME));
                            pf.setType(0);
                            pf.doShareImage(imageName);
                        }
                    }
                }, 200);
            }
        }
    }
    /**
     * Captures rl_top_header after 200 ms and posts the file path as a ZhuangbiaoEvent.
     */
    private void toGerenJietu() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String fileName = "zhenji_jietu";
                if (select_five){
                    fileName = "zhenji_chang_jietu";
                }
                File file = new File(Environment.getExternalStorageDirectory(), fileName);

                if (!file.exists()) {
                    file.mkdirs();
                }
                String imageName = Environment.getExternalStorageDirectory() + "/" + fileName + "/" + System.currentTimeMillis() + ".jpg";
                UnitSociax.getScreenHot(rl_top_header, imageName);
                Uri localUri = Uri.fromFile(new File(imageName));
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                ActivityScene.this.sendBroadcast(localIntent);
                ArrayList<String> list=new ArrayList<>();
                list.add(imageName);
                EventBus.getDefault().post(new ZhuangbiaoEvent(imageName));
                image_sell.setEnabled(true);
                smallDialog.dismiss();
            }
        }, 200);

    }
    /**卖*/
    private void toSellJietu() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String fileName = "zhenji_jietu";
                if (select_five){
                    fileName = "zhenji_chang_jietu";
                }
                File file = new File(Environment.getExternalStorageDirectory(), fileName);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String imageName = Environment.getExternalStorageDirectory() + "/" + fileName + "/" + System.currentTimeMillis() + ".jpg";
                UnitSociax.getScreenHot(rl_top_header, imageName);
                Uri localUri = Uri.fromFile(new File(imageName));
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                ActivityScene.this.sendBroadcast(localIntent);
                // The capture path is added to Bimp.address before ActivitySellShare starts.
                Bimp.address.add(imageName);
                Intent intent=new Intent(ActivityScene.this, ActivitySellShare.class);
                intent.putExtra("type", 26);
                intent.putExtra("is_original",false);
                intent.putExtra("pay_two",2);
                intent.putExtra("scene",1);
                // "zhutu" is the local image when bendi is set, otherwise the capture just made.
                if(bendi){
                    intent.putExtra("zhutu",image);
                }else {
                    intent.putExtra("zhutu",imageName);
                }
                startActivity(intent);
                image_sell.setEnabled(true);
                smallDialog.dismiss();
            }
        }, 200);

    }
    /**秒*/
    private void toMiaoshaJietu() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String fileName = "zhenji_jietu";
                if (select_five){
                    fileName = "zhenji_chang_jietu";
                }
                File file = new File(Environment.getExternalStorageDirectory(), fileName);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String imageName = Environment.getExternalStorageDirectory() + "/" + fileName + "/" + System.currentTimeMillis() + ".jpg";
                UnitSociax.getScreenHot(rl_top_header, imageName);
                Uri localUri = Uri.fromFile(new File(imageName));
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                ActivityScene.this.sendBroadcast(localIntent);
                Bimp.address.add(imageName);
                // Either way the event carries the capture path.
                if (bendi) {
                    EventBus.getDefault().post(new ZhuangbiaoEvent(imageName));
                } else {
                    EventBus.getDefault().post(new ZhuangbiaoEvent(imageName));
                }
                image_sell.setEnabled(true);
                smallDialog.dismiss();
            }
        }, 200);

    }
    /**拍*/
    private void toAuctionJietu() {
        smallDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String fileName = "zhenji_jietu";
                if (select_five){
                    fileName = "zhenji_chang_jietu";
                }
                File file = new File(Environment.getExternalStorageDirectory(), fileName);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String imageName = Environment.getExternalStorageDirectory() + "/" + fileName + "/" + System.currentTimeMillis() + ".jpg";
                UnitSociax.getScreenHot(rl_top_header, imageName);
                Uri localUri = Uri.fromFile(new File(imageName));
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                ActivityScene.this.sendBroadcast(localIntent);
                ArrayList<String> list=new ArrayList<>();
                list.add(imageName);
                EventBus.getDefault().post(new ZhuangbiaoEvent(imageName));
                image_sell.setEnabled(true);
                smallDialog.dismiss();
            }
        }, 200);
    }
    private void toAuctionJietuTwo() {
        final boolean state = noScene;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String fileName = "zhenji_jietu";
                if (select_five){
                    fileName = "zhenji_chang_jietu";
                }
                File file = new File(Environment.getExternalStorageDirectory(), fileName);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String imageName = Environment.getExternalStorageDirectory() + "/" + fileName + "/" + System.currentTimeMillis() + ".jpg";
                // The branch is chosen by the field noScene as it stands when the Runnable fires,
                // 200 ms after this method is called, not by its value at the call.
                if (noScene) {
                    // Without a scene, only image_zhu_tu is captured, and its path goes to
                    // JietuActivity as "picName" and inside "list". No media scanner broadcast is
                    // sent for it.
                    UnitSociax.getScreenHot(image_zhu_tu, imageName);
                    Intent intent = new Intent(ActivityScene.this, JietuActivity.class);
                    intent.putExtra("select_five",select_five);
                    intent.putExtra("select",select);
                    intent.putExtra("select_two",select_two);
                    intent.putExtra("select_four",select_four);
                    intent.putExtra("image",image);
                    intent.putExtra("type", "weChat");
                    intent.putExtra("bendi", bendi);
                    intent.putExtra("shop", shop);
                    intent.putExtra("goods", goods);
                    intent.putExtra("uid", uid);
                    intent.putExtra("picName", imageName);
                    List<String> list = new ArrayList<>();
                    list.add(imageName);
                    intent.putExtra("list", (Serializable) list);
                    intent.putExtra("auction", 4);
                    intent.putExtra("scene", 1);
                    intent.putExtra("zhutu",image);
                    // Intent extras are keyed, so this replaces the "weChat" value put under
                    // "type" above. JietuActivity receives "auction".
                    intent.putExtra("type","auction");
                    startActivity(intent);
                } else {
                    // With a scene, the whole rl_top_header is captured and announced to the media
                    // scanner. ActivityReleaseScenarios is started before the event is posted.
                    UnitSociax.getScreenHot(rl_top_header, imageName);
                    Uri localUri = Uri.fromFile(new File(imageName));
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                    ActivityScene.this.sendBroadcast(localIntent);
                    List<String> list = new ArrayList<>();
                    list.add(imageName);
                    Intent intent = new Intent(ActivityScene.this, ActivityReleaseScenarios.class);
                    intent.putExtra("list", (Serializable) list);
                    intent.putExtra("auction", 4);
                    intent.putExtra("scene", 1);
                    intent.putExtra("zhutu",image);
                    startActivity(intent);
                    EventBus.getDefault().post(new ZhuangbiaoEvent(imageName));

                }
                image_sell.setEnabled(true);
                smallDialog.dismiss();
            }
        }, 200);
    }

    /**
     * Doubles the view's size while keeping its top-left corner at the old left and top. The fresh
     * LayoutParams carry only size and margins, so rules from the previous params are dropped.
     */
    private void scaleTwoNew(RelativeLayout image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int wNew = (int)(w * 2f);
        int hNew = (int)(h * 2f);
        int l = image.getLeft();
        int t = image.getTop();
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(wNew, hNew);
        para.width = wNew;
        para.height = hNew;
        para.setMargins(l, t, 0, 0);
        image.setLayoutParams(para);

        // getWidth and getHeight still return the size from the last layout pass, because
        // setLayoutParams only requests a new one. So image_zhu_tu takes the size from before the
        // doubling: a 300x400 view is set to 600x800 while image_zhu_tu gets 300x400.
        image_zhu_tu.setLayoutParams(new RelativeLayout.LayoutParams(
                image.getWidth(),image.getHeight()));
    }
    /**
     * Doubles the view's size while keeping its bottom-right corner in place. It starts from a
     * copy of the current params.
     */
    private void scaleTwo(View image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int wNew = (int)(w * 2f);
        int hNew = (int)(h * 2f);
        int l = image.getLeft();
        int t = image.getTop();
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(image.getLayoutParams());
        para.width = wNew;
        para.height = hNew;
        // The margins move left and up by the growth, so the right and bottom edges stay put. For
        // example, width 100 at left 300 becomes width 200 at left 200, and the right edge is
        // still at 400.
        para.setMargins(l - (wNew - w), t - (hNew - h), 0, 0);
        image.setLayoutParams(para);
    }
    /**没有场景*/
    private void noScene() {
        noScene = true;
        // The frame values below are in an 850-px-wide reference. getx relates them to the window:
        // a 1080 px window gives about 1.27.
        getx = UnitSociax.getWindowWidth(ActivityScene.this) / 850f;
        UnitSociax.dip2px(this, 175f);
        int i = ScreenUtils.getScreenHeight();
        int j = ScreenUtils.getAppScreenHeight();
        float d =getx;
        ScenePicListNew scene = new ScenePicListNew();
        scene.setLeft(49);
        scene.setTop(49);
        scene.setWidth(752);
        scene.setAttach_width(850);
        // Screens taller than 1920 px get the taller frame. Both frames keep 49 px margins across,
        // since 49 + 752 + 49 = 850. Vertically the picture ends at 951 of 1350, or 871 of 1050.
        if (i > 1920) {
            scene.setHeight(902);
            scene.setAttach_height(1350);
        } else {
            scene.setHeight(822);
            scene.setAttach_height(1050);
        }
        scene.setAttach_url("本地");
        // width, height and scale are read after tu(scene), so the sizing below must stay after
        // that call.
        gsss = 1f;
        affirm = false;
        tu(scene);

        // gsss is 1 here, so this is width times scale. The (int) cast truncates, e.g. 955.04 px
        // becomes 955.
        int w = (int)(width * gsss * scale);
        int h = (int)(height * gsss * scale);
        image_zhu_tu.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
    }
    /**
     * Same as noScene, but with a 750x750 reference frame and a picture size given by the caller.
     * A w of 652 leaves 49 px on both sides (49 + 652 + 49 = 750).
     */
    private void noSceneJuli(int w, int h) {
        ScenePicListNew scene = new ScenePicListNew();
        scene.setLeft(49);
        scene.setTop(49);
        scene.setWidth(w);
        scene.setHeight(h);
        scene.setAttach_width(750);
        scene.setAttach_height(750);
        scene.setAttach_url("本地");
        gsss = 1f;
        affirm = false;
        tu(scene);

        int ww = (int)(w * gsss * scale);
        int hh = (int)(h * gsss * scale);
        image_zhu_tu.setLayoutParams(new RelativeLayout.LayoutParams(ww, hh));
    }
}
