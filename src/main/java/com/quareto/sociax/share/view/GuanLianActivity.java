/*
 * Loads a data object over the network and shows its two titles and an image, then lets the user
 * share that image's URL to WeChat or save the image to the gallery. onCreate binds the views,
 * initializes ShareSDK and starts the fetch, which shows a wait dialog and runs the API call on a
 * background thread. The result comes back as a 1001 message to TaskHandler, which dismisses the
 * dialog, parses the JSON and fills ewm, titleOne and titleTwo. The share and save listeners read
 * ewm and do nothing until that handler has set it.
 */
package com.quareto.sociax.share.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.share.model.BindPageData;
import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;
import com.quareto.sociax.t4.android.img.FileUtils;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;

public class GuanLianActivity extends BaseActivity {
    private ImageView       imageView;
    private TextView        title1;
    private TextView        title2;
    private RelativeLayout  wechat_rl;
    private RelativeLayout  save_rl;
    private SmallDialog     smallDialog;
    private BindPageData.EwmBean ewm;
    /**
     * Created in a field initializer, so the Handler binds to the looper of the thread
     * constructing the activity, normally the main thread; handleMessage can therefore touch
     * views.
     */
    private TaskHandler mHandler = new TaskHandler();
    private String titleOne;
    private String titleTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guan_lian);
        // initView has to run before initData, because initData starts the fetch whose handler
        // writes into title1, title2 and imageView.
        initView();
        ShareSDK.initSDK(this);
        initData();
        initListenner();
    }


    private void initListenner() {
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wechat_rl.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             onweichatShare();
                                         }
                                     }
        );
        save_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ewm stays null until a response has been parsed, so taps before loading
                // finishes, or after a failed load, are ignored.
                if (ewm == null) {
                    return;
                }
                Glide.with(GuanLianActivity.this)
                        .load(ewm.getUrl())

                        .asBitmap()
                        .thumbnail( 0.4f )
                        .error(R.drawable.ic_broken_image_black_48dp)
                        .placeholder( R.drawable.ic_photo_black_48dp )
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // Starts as the failure text and switches to the success text only
                                // when Glide delivered a non-empty bitmap and it was passed to the
                                // gallery save.
                                String savePic = "保存失败";
                                if ( ObjectUtils.isNotEmpty( resource ) ) {
                                    FileUtils.saveZcImageToGalleryNew( GuanLianActivity.this, resource );
                                    savePic = "保存成功";
                                }
                                ToastUtils.showShort(savePic);
                            }
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                ToastUtils.showShort("保存失败");
                            }
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                            }
                        });
            }
        });

    }

    private void onweichatShare() {
        // Same guard as saving: ewm is set only by the handler; otherwise the ewm URL and titleOne
        // go to doShareGZ with ShareSDK's Wechat platform.
        if (ewm == null) {
            return;
        }
        new FunctionThirdPlatForm(GuanLianActivity.this, ShareSDK.getPlatform(Wechat.NAME)).doShareGZ(ewm.getUrl() , titleOne);
    }


    private void initData() {
        // The dialog is built before the fetch because getSoloAuctionList shows it. Blocking
        // outside touches keeps it on screen until the handler dismisses it.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.setCanceledOnTouchOutside(false);
        getSoloAuctionList();
    }

    public void getSoloAuctionList() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // The API call runs off the main thread. If getBindPageData throws, msg.obj stays null,
        // but the message is still sent, so the dialog is dismissed and the views stay empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1001;
                try {
                    Api.Auction auction = new Api.Auction();
                    msg.obj = auction.getBindPageData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    private void initView(){
        imageView    = findViewById(R.id.iv);
        title1       = findViewById(R.id.title1);
        title2       = findViewById(R.id.title2);
        wechat_rl    = findViewById(R.id.wechat_rl);
        save_rl      = findViewById(R.id.save_rl);
    }

    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissing here covers every message, whatever its what value.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 1001:
                    if (ObjectUtils.isNotEmpty(smallDialog)) {
                        smallDialog.dismiss();
                    }
                    if (msg.obj!=null) {
                        try {
                            // The result's string form is parsed as JSON. Any exception is
                            // printed, and fields assigned before it stay set. For example, a
                            // response without an ewm sets both titles and their text, then throws
                            // at ewm.getUrl(), so no image is loaded and the buttons stay
                            // inactive.
                            BindPageData bindPageData =  JSON.parseObject(msg.obj.toString(), BindPageData.class);
                            ewm = bindPageData.getEwm();
                            titleOne = bindPageData.getTitle1();
                            titleTwo = bindPageData.getTitle2();
                            title1.setText( titleOne );
                            title2.setText( titleTwo );
                            Glide.with(GuanLianActivity.this)
                                    .load(ewm.getUrl())
                                    .into(imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
