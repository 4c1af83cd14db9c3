/*
 * Shows a ranking screen for an invite campaign: the campaign data arrives as a JSON string in the
 * starting intent, and the ranking list is fetched on a worker thread. Each request thread puts
 * its result into a Message with a fixed code (101 for the ranking, 102 for the poster code) and
 * posts it to TaskHandler. The handler runs on the main thread, closes the loading dialog, and
 * then either fills the top-three podium and the list or opens a poster popup. The share button
 * sends a mini program card whose title is picked at random from the campaign's ads.
 */
package com.quareto.sociax.yaoqing.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.view.RoundImageView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.yaoqing.adapter.YaoqingRankAdapter;
import com.quareto.sociax.yaoqing.model.YqPosterDto;
import com.quareto.sociax.yaoqing.model.YqYlDto;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class YjhdRanklistActivity extends BaseActivity {
    /**
     * Created while the activity is constructed, so the handler is bound to the main looper and
     * handleMessage may touch views.
     */
    private TaskHandler mHandler = new TaskHandler();
    private TextView my_yaoqing_tv, money_tv1, money_tv2, money_tv3, name_tv1,
            name_tv2, name_tv3;
    private TextView yaoqing_tv;
    private RecyclerView rank_rcv;
    private YaoqingRankAdapter myAdapter;
    private RelativeLayout huodong_rl;
    private PopiupWindowPoster popup;
    private RelativeLayout botRL;
    private RoundImageView one_iv, one_iv2, one_iv3;
    private SmallDialog smallDialog;
    /**
     * Holds the campaign parsed in onCreate; onMiniProgram reads its ads and ads image from here.
     */
    private YqYlDto menuBean;
    private PullToRefreshScrollView pull_scrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjhd_ranklist);
        menuBean = JSON.parseObject(getIntent().getStringExtra("data"), YqYlDto.class);
        // initView must run before initData, because it creates smallDialog and rank_rcv, which
        // the request and the handler both use.
        initView();
        initData();
        initListenner();
    }

    /**
     * 分享小程序
     */
    private void onMiniProgram() {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
        miniProgramObj.path = "/pages/home/index?id=" + Quareto.getMy().getUid(); // 小程序页面路径；

        // The ads list must hold at least one entry, since nextInt needs a positive bound; with
        // three ads, each is picked with a one-in-three chance.
        Random random = new Random();
        List<String> adsList;
        adsList = menuBean.getAds();
        //取几个数据中的一条交给微信
        String content = adsList.get(random.nextInt(adsList.size()));
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = content;// 小程序消息title
        msg.description = "小程序";// 小程序消息desc
        //纯本地图片转Bitmap
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.share_mini);
        //生成缩略图
        final Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 90, 90, true);
        bmp.recycle();

        String imageUrl = menuBean.getAdsImg().getUrl();
        final YjhdRanklistActivity mContext = this;
        // The remote ads image is requested as encoded bytes at 120x120, and the message is sent
        // only from the callbacks below, so sharing waits for this load to finish or fail.
        Glide.with(this).load(imageUrl).asBitmap().toBytes().into(new SimpleTarget<byte[]>(120, 120) {
            @Override
            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                // A load that succeeds but yields no bytes falls back to the local thumbnail, just
                // as a failed load does.
                if (ObjectUtils.isNotEmpty(resource)) {
                    msg.thumbData = resource;
                } else {
                    msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                }
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The timestamp suffix gives each share request its own transaction id, so two
                // quick taps do not share one id.
                req.transaction = "miniProgram" + System.currentTimeMillis();
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                //将req发送出去
                api.sendReq(req);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // The failure branch sends the same request as the success branch, using only the
                // bundled thumbnail.
                msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "miniProgram" + System.currentTimeMillis();
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                //将req发送出去
                api.sendReq(req);
            }
        });
    }

    /**
     * 小程序码
     */
    private void getXCXPosterEwm() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        // The network call runs off the main thread; only the Message it produces comes back to
        // the main thread through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 102;
                try {
                    // When the call throws, obj stays null; the handler's toString then throws
                    // inside its own try, so nothing is drawn, but the dialog is still closed.
                    msg.obj = new Api.Auction().getXCXPosterEwm("13","2");
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                // The message is sent even after a failure, so the loading dialog is always
                // dismissed.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取排行榜信息
     */
    private void getInviteRank() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 101;
                try {
                    msg.obj = new Api.Auction().getAwardRank();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 绘制排行版
     * @param rankBeans
     */
    private void renderRank(List<YqYlDto.RankBean> rankBeans) {
        // setRank changes the original beans in place, giving each one its 1-based position before
        // the top three are cut off.
        List<YqYlDto.RankBean> listrank = new ArrayList<>();
        for (int i = 0; i < rankBeans.size(); i++) {
            YqYlDto.RankBean rank = rankBeans.get(i);
            rank.setRank(i+1);
            listrank.add(rank);
        }
        if (rankBeans.size() > 0) {
            // The first entry goes to the centre slot (one_iv2, name_tv2), the second to slot 1
            // and the third to slot 3, so places one to three are shown out of list order.
            YqYlDto.RankBean b1 = rankBeans.get(0);
            Picasso.with(this).load(b1.getAvatar()).into(one_iv2);
            name_tv2.setText(b1.getUname());
            money_tv2.setText(getDoubleString(b1.getTotal()));
        }
        if (rankBeans.size() > 1) {
            YqYlDto.RankBean b2 = rankBeans.get(1);
            Picasso.with(this).load(b2.getAvatar()).into(one_iv);
            name_tv1.setText(b2.getUname());
            money_tv1.setText(getDoubleString(b2.getTotal()));
        }
        if (rankBeans.size() > 2) {
            YqYlDto.RankBean b3 = rankBeans.get(2);
            Picasso.with(this).load(b3.getAvatar()).into(one_iv3);
            name_tv3.setText(b3.getUname());
            money_tv3.setText(getDoubleString(b3.getTotal()));
        }

        // The loop drops at most three heads and stops early on a short list; with five entries,
        // the list below shows ranks 4 and 5, and with two entries it is empty.
        for (int j = 0; j < 3 && !listrank.isEmpty(); j++) {
            listrank.remove(0);
        }
        // A new adapter and layout manager are created on every render, instead of updating an
        // existing adapter.
        myAdapter = new YaoqingRankAdapter(this, listrank);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rank_rcv.setLayoutManager(manager);
        rank_rcv.setAdapter(myAdapter);
    }

    /**
     * Whole amounts are shown without decimals by comparing the integer part times 1000 with the
     * value times 1000, both truncated. For 12.0 both are 12000, giving "12元"; for 12.5 they are
     * 12000 and 12500, giving "12.50元".
     */
    public String getDoubleString(double dou) {
        DecimalFormat df = new DecimalFormat("######0.00");
        int avaI = (int) dou;
        int avaII = (int) (dou * 1000);
        String str;
        // Because both sides are truncated, any fraction below one thousandth counts as whole; for
        // example 12.0004 gives 12000 on both sides and shows "12元".
        if (avaI * 1000 == avaII) {
            str = avaI + "";
        } else{
            str = df.format(dou);
        }
        return str+"元";
    }

    private void initListenner() {
        my_yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YjhdRanklistActivity.this, YjhdJiluActivity.class);
                startActivity(intent);
            }
        });
        huodong_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YjhdRanklistActivity.this, YjhdGuizeActivity.class);
                startActivity(intent);
            }
        });
        yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMiniProgram();
            }
        });
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        getInviteRank();
    }

    private void initView() {
        // The dialog opens here before any request, and getInviteRank calls show again on the same
        // dialog.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.show();
        my_yaoqing_tv = (TextView) findViewById(R.id.my_yaoqing_tv);
        botRL = (RelativeLayout) findViewById(R.id.bottom_rl);
        one_iv = (RoundImageView) findViewById(R.id.one_iv);
        one_iv2 = (RoundImageView) findViewById(R.id.one_iv2);
        one_iv3 = (RoundImageView) findViewById(R.id.one_iv3);
        name_tv1 = (TextView) findViewById(R.id.name_tv1);
        name_tv2 = (TextView) findViewById(R.id.name_tv2);
        name_tv3 = (TextView) findViewById(R.id.name_tv3);
        money_tv1 = (TextView) findViewById(R.id.money_tv1);
        money_tv2 = (TextView) findViewById(R.id.money_tv2);
        money_tv3 = (TextView) findViewById(R.id.money_tv3);
        yaoqing_tv = (TextView) findViewById(R.id.yaoqing_tv);
        rank_rcv = (RecyclerView) findViewById(R.id.rank_rcv);
        // Turning off nested scrolling lets the list scroll with the enclosing scroll view instead
        // of on its own.
        rank_rcv.setNestedScrollingEnabled(false);
        huodong_rl = (RelativeLayout) findViewById(R.id.huodong_rl);
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is closed before the switch, so every reply hides it, including unknown
            // codes and failed requests.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 101:
                    try {
                        // The ranking payload is parsed as a JSON array of RankBean; any parse or
                        // render error is caught here, which leaves the podium and list as they
                        // were.
                        List<YqYlDto.RankBean> rankBeans = JSON.parseArray(msg.obj.toString(), YqYlDto.RankBean.class);
                        renderRank(rankBeans);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 102:
                    try {
                        YqPosterDto ewmDto = JSON.parseObject(msg.obj.toString(), YqPosterDto.class);
                        // The poster data's message is passed once, and its data field is passed
                        // twice as the last two arguments; the popup is anchored to the bottom
                        // layout.
                        popup = new PopiupWindowPoster(YjhdRanklistActivity.this,
                                ewmDto.getPoster().getUrl(), ewmDto.getPoster().getTitle(),
                                ewmDto.getMsg(), ewmDto.getData(), ewmDto.getData());
                        popup.showBottom(botRL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                break;
            }
        }
    }

}
