/*
 * Shows a ranking screen with two boards chosen by the type field: a top-three podium of avatars,
 * names and totals, plus a scrolling list for the remaining entries. The first load and each tab
 * click call getInviteRank, which fetches JSON on a new thread and posts it as message 101 tagged
 * with a request number. TaskHandler, on the main thread, drops any reply that is not the latest,
 * dismisses the wait dialog and passes the parsed list to renderRank. Podium and list clicks open
 * detail screens only while type is 0. A separate button shares a mini-program card through the
 * WeChat SDK.
 */
package com.quareto.sociax.yaoqing.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.view.RoundImageView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.view.SkipToActivity;
import com.quareto.sociax.yaoqing.adapter.RankListAdapter;
import com.quareto.sociax.yaoqing.model.YqPosterDto;
import com.quareto.sociax.yaoqing.model.YqYlDto;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends BaseActivity {

    private RoundImageView one_iv,one_iv2,one_iv3;
    private TextView name_tv1,name_tv2,name_tv3,money_tv1,money_tv2,money_tv3,yaoqing_tv,nor_rank_tv,xiaoshou_tv,yaoqin_tv;
    private RelativeLayout huodong_rl,botRL;
    private RecyclerView rank_rcv;
    private RankListAdapter myAdapter;
    /**
     * Created during field initialization on the main thread, so handleMessage runs there and can
     * touch views posted from worker threads.
     */
    private TaskHandler mHandler = new TaskHandler();
    private SmallDialog smallDialog;
    private PullToRefreshScrollView pull_scrollview;
    private PopiupWindowPoster popup;
    private ImageView my_yaoqing_tv;
    private Quareto app;

    private int type;//0成交排行 1邀请赏金排行
    /**
     * Raised on the main thread for each rank request. TaskHandler accepts only the reply whose
     * number equals the current value, so a slow answer for a board the user has already left
     * cannot overwrite the newer one.
     */
    private int rankRequestSeq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list);
        // initView must run first: initData and initListenner both use the views it looks up, and
        // it also creates the wait dialog that getInviteRank shows.
        initView();
        initData();
        initListenner();
    }

    private void initListenner() {
        xiaoshou_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before getInviteRank, because the request thread and renderRank both read
                // type to choose the board and its number format.
                type = 0;
                xiaoshou_tv.setBackgroundResource(R.drawable.shape_rank2_bg);
                yaoqin_tv.setBackgroundResource(R.drawable.shape_rank4_bg);
                getInviteRank();
                nor_rank_tv.setText("近三个月成交排行榜");
            }
        });
        yaoqin_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                yaoqin_tv.setBackgroundResource(R.drawable.shape_rank2_bg);
                xiaoshou_tv.setBackgroundResource(R.drawable.shape_rank3_bg);
                getInviteRank();
                nor_rank_tv.setText("通过邀请获得赏金排行榜");
            }
        });
        my_yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMiniProgram();
            }
        });
        // app is looked up here, before the invite listener that reads it is registered; clicks
        // can only arrive after onCreate returns.
        app = (Quareto) getApplicationContext();
        yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-in user goes straight to the invite screen; otherwise the login screen
                // opens with request code 1.
                if (app.HasLoginUser()) {
                    Intent intent1 = new Intent(RankListActivity.this, YaoqingYouliActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent2 = new Intent();
                    intent2.setClass(RankListActivity.this, ActivityLogin.class);
                    startActivityForResult(intent2, 1);
                }
            }
        });
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void initData() {
        getInviteRank();
    }

    /**
     * Builds a mini-program share card that opens the rank page with the current user's uid as the
     * ii query value, and sends it to a chat session through the WeChat SDK.
     */
    private void onMiniProgram() {
        //小程序跳转
        // 填小程序原始id
        String userName= "YOUR_MINI_PROGRAM_ID";

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // 兼容低版本的网页链接
        miniProgramObj.webpageUrl = "http://www.qq.com";
        // 正式版:0，测试版:1，体验版:2
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.userName = userName;

        // 小程序页面路径
        miniProgramObj.path = "pages/rank/rank"+"?ii="+Quareto.getMy().getUid();

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "墨韵艺术家作品成交排行榜-墨韵拍卖";// 小程序消息title
        msg.description = "小程序";// 小程序消息desc
        // 小程序消息封面图片
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_mini);
        // Only the 90 by 90 scaled copy is used afterwards, so the decoded resource bitmap is
        // recycled once scaling is done.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 90, 90, true);
        bmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        String tag = "miniProgram";
        // Appending the current time in milliseconds gives each share request its own transaction
        // string.
        req.transaction = tag + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        /* 将请求发送到微信 */
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // msg is already held by req, so filling in the thumbnail here still reaches the request
        // sent on the next line.
        msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
        api.sendReq(req);
    }

    private void initView() {
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.show();
        my_yaoqing_tv = (ImageView) findViewById(R.id.my_yaoqing_tv);
        xiaoshou_tv = (TextView) findViewById(R.id.xiaoshou_tv);
        yaoqin_tv = (TextView) findViewById(R.id.yaoqin_tv);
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
        nor_rank_tv = (TextView) findViewById(R.id.nor_rank_tv);
        yaoqing_tv = (TextView) findViewById(R.id.yaoqing_tv);
        rank_rcv = (RecyclerView) findViewById(R.id.rank_rcv);
        rank_rcv.setNestedScrollingEnabled(false);//在外层滚动视图中禁用嵌套滚动
    }
    private void getInviteRank(){
        // The dialog is shown on every reload. TaskHandler dismisses it when the reply to the
        // latest request arrives, whether the request worked or not.
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        // The pre-increment runs on the main thread: the first load sends 1, and each tab click
        // sends the next number. The worker carries its own copy in arg1 so the handler can
        // compare it with the latest value.
        final int seq = ++rankRequestSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 101;
                msg.arg1 = seq;
                String ss = null;
                try {
                    // On ApiException ss stays null and is still sent, so the handler always gets
                    // a 101 for this request.
                    ss = new Api.Auction().getInviteRankList(type);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = ss;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stale 101 replies return before the dismiss, so the dialog stays up for the request
            // still pending. Example: two quick tab clicks send requests 2 and 3; if 2 answers
            // after 3 was issued, 2 != 3 and that reply is dropped.
            if (msg.what == 101 && msg.arg1 != rankRequestSeq) {
                return;
            }
            if (ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 101:
                    try {
                        // A null reply from a failed call makes toString throw; the catch then
                        // leaves the previous board on screen.
                        List<YqYlDto.RankBean> list = JSON.parseArray(msg.obj.toString(), YqYlDto.RankBean.class);
                        renderRank(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 102:
                    try {
                        YqPosterDto yqDto = JSON.parseObject(msg.obj.toString(), YqPosterDto.class);
                        popup = new PopiupWindowPoster(RankListActivity.this, yqDto.getPoster().getUrl(), yqDto.getPoster().getTitle(), yqDto.getMsg(), yqDto.getData(), yqDto.getData());
                        popup.showBottom(botRL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Numbers every entry 1, 2, 3 and onward in server order by writing into the parsed beans. It
     * puts the first three on the podium and hands the rest to a new adapter. An empty list makes
     * get(0) throw, which TaskHandler's catch absorbs. Example: five entries get ranks 1 to 5;
     * ranks 1 to 3 fill the podium and the list shows ranks 4 and 5.
     */
    private void renderRank(List<YqYlDto.RankBean> dataList){
        List<YqYlDto.RankBean> dataList2 = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            YqYlDto.RankBean aa = dataList.get(i);
            aa.setRank((i+1));
            dataList2.add(aa);
        }
        // With fewer than three entries the missing places are left empty.
        YqYlDto.RankBean first = dataList.get(0);
        YqYlDto.RankBean second = dataList.size() > 1 ? dataList.get(1) : null;
        YqYlDto.RankBean third = dataList.size() > 2 ? dataList.get(2) : null;
        // First place goes into the views ending in 2, second into those ending in 1 and third
        // into those ending in 3.
        Picasso.with(this).load(first.getAvatar()).into(one_iv2);
        if (second != null) {
            Picasso.with(this).load(second.getAvatar()).into(one_iv);
        } else {
            one_iv.setImageDrawable(null);
        }
        if (third != null) {
            Picasso.with(this).load(third.getAvatar()).into(one_iv3);
        } else {
            one_iv3.setImageDrawable(null);
        }
        name_tv1.setText(second != null ? second.getUname() : "");
        name_tv2.setText(first.getUname());
        name_tv3.setText(third != null ? third.getUname() : "");
        // Board 1 shows totals as returned. Board 0 casts to int and appends 幅, so a total of 12
        // shows as 12幅 and any fraction is dropped.
        if (type == 1){
            money_tv1.setText(second != null ? second.getTotal()+"" : "");
            money_tv2.setText(first.getTotal()+"");
            money_tv3.setText(third != null ? third.getTotal()+"" : "");
        }else{
            money_tv1.setText(second != null ? (int)second.getTotal()+"幅" : "");
            money_tv2.setText((int)first.getTotal()+"幅");
            money_tv3.setText(third != null ? (int)third.getTotal()+"幅" : "");
        }
        if (second != null) {
            toUserActivity(one_iv,second.getUid());
            toChengjiao(money_tv1,second);
        } else {
            // Clearing the listeners keeps an empty place from opening the entry that filled it on
            // an earlier render of the other board.
            one_iv.setOnClickListener(null);
            money_tv1.setOnClickListener(null);
        }
        toUserActivity(one_iv2,first.getUid());
        toChengjiao(money_tv2,first);
        if (third != null) {
            toUserActivity(one_iv3,third.getUid());
            toChengjiao(money_tv3,third);
        } else {
            one_iv3.setOnClickListener(null);
            money_tv3.setOnClickListener(null);
        }

        // Drops the podium entries from the copy; the isEmpty check stops early when fewer than
        // three came back, so two entries leave an empty list.
        for (int i = 0; i < 3 && !dataList2.isEmpty(); i++) {
            dataList2.remove(0);
        }
        // A fresh adapter and layout manager are set on every render, replacing the previous
        // board's rows.
        myAdapter = new RankListAdapter(this,dataList2,type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rank_rcv.setLayoutManager(linearLayoutManager);
        rank_rcv.setAdapter(myAdapter);
        myAdapter.setOnClickListnenner(new RankListAdapter.OnClickListnenner() {
            @Override
            public void onClick(YqYlDto.RankBean dto, int position) {
                // type is read when the row is clicked, so on board 1 a row click does nothing.
                if(type == 0){
                    Intent intent = new Intent(RankListActivity.this,ChengjiaoZuopingActivity.class);
                    intent.putExtra("name",dto.getUname());
                    intent.putExtra("uid",dto.getUid());
                    intent.putExtra("url",dto.getAvatar());
                    startActivity(intent);
                }
            }
        });
        myAdapter.setOnUserClickListnenner(new RankListAdapter.OnUserClickListenner() {
            @Override
            public void onClick(YqYlDto.RankBean dto, int position) {
                if(type == 0) {
                    Intent intent1 = new Intent(RankListActivity.this, SkipToActivity.class);
                    intent1.putExtra("uid", dto.getUid());
                    startActivity(intent1);
                }
            }
        });
    }
    /**
     * Binds a podium avatar to open SkipToActivity for uid. Like the other click paths, it acts
     * only while type is 0 at click time.
     */
    private void toUserActivity(RoundImageView iv,final int uid){
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == 0) {
                    Intent intent1 = new Intent(RankListActivity.this, SkipToActivity.class);
                    intent1.putExtra("uid", uid);
                    startActivity(intent1);
                }
            }
        });
    }
    /**
     * Binds a podium total to open ChengjiaoZuopingActivity with the entry's name, uid and avatar
     * URL, the same extras the list's row click sends.
     */
    private void toChengjiao(TextView iv,final YqYlDto.RankBean aa){
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == 0) {
                    Intent intent1 = new Intent(RankListActivity.this, ChengjiaoZuopingActivity.class);
                    intent1.putExtra("name", aa.getUname());
                    intent1.putExtra("uid", aa.getUid());
                    intent1.putExtra("url", aa.getAvatar());
                    startActivity(intent1);
                }
            }
        });
    }
}
