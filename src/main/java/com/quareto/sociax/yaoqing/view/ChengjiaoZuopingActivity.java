/*
 * Shows one seller's sold works in a two-column grid inside a pull-to-refresh scroll view, under a
 * header with the seller's name and avatar taken from the launching intent. Each page is fetched
 * on a worker thread and posted as message 803 to a main-thread handler. The handler parses it
 * with fastjson, appends it to newlist and rebuilds the adapter. Pulling down restarts from page 1
 * with an empty list; pulling up requests the next page. The share icon sends a WeChat
 * mini-program card for this seller, using the first loaded work's big picture as the thumbnail.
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
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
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
import com.quareto.sociax.verify.view.SkipToActivity;
import com.quareto.sociax.yaoqing.adapter.SellerSoldAdapter;
import com.quareto.sociax.yaoqing.model.SellerSoldDto;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ChengjiaoZuopingActivity extends BaseActivity {
    private PullToRefreshScrollView pull_scrollview;
    private RecyclerView recycler_list;
    private RelativeLayout user_rl;
    private TextView userTv;
    private RoundImageView roundImageView;
    private String name;
    private String url;
    private int uid;
    private ScrollView scrollView;
    private SellerSoldAdapter auctionListAdapter;
    private ImageView my_yaoqing_tv;
    /**
     * Holds every page loaded so far. It backs the grid, and the share action checks it for
     * emptiness and takes its thumbnail from its first entry.
     */
    private List<SellerSoldDto.ListBean> newlist = new ArrayList<>();


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_chengjiao_zuoping );
        // initView must run first: it reads the intent extras and finds the views that initData
        // and initListenner use.
        initView();
        initData();
        initListenner();
    }

    private void initListenner() {
        pull_scrollview.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resets to the first page and clears the accumulated rows. The existing adapter
                // is notified at once so the grid does not keep rows from the cleared list while
                // the new request is running.
                pg = 1;
                newlist.clear();
                if (auctionListAdapter != null) auctionListAdapter.notifyDataSetChanged();
                getAllMearl();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page number is advanced before fetching; the handler appends the returned
                // rows after the ones already in newlist.
                pg = pg + 1;
                getAllMearl();

            }
        } );

        findViewById( R.id.image_back ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );
        my_yaoqing_tv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMiniProgram();
            }
        } );
        user_rl.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass( ChengjiaoZuopingActivity.this, SkipToActivity.class );
                // SkipToActivity receives the seller uid and name that came in with this screen's
                // intent.
                intent.putExtra( "uid", uid );
                intent.putExtra( "uname", name );
                startActivity( intent );
            }
        } );

    }

    private void initData() {

        userTv.setText( name );
        Picasso.with( this ).load( url ).into( roundImageView );
        getAllMearl();
    }

    /**
     * One-based page number, shared by both refresh callbacks and read by the worker thread when
     * it builds the request.
     */
    private int pg = 1;

    /**
     * Runs the request off the main thread, because Android rejects network calls on the main
     * thread. An ApiException is only printed, leaving obj null, so the handler takes its failure
     * branch.
     */
    public void getAllMearl() {
        if (ObjectUtils.isNotEmpty( smallDialog )) {
            smallDialog.show();
        }
        new Thread( new Runnable() {
            @Override
            public void run() {

                Message msg = new Message();
                // Tag matched by the 803 case in TaskHandler.handleMessage.
                msg.what = 803;
                String obj = null;
                try {
                    obj = new Api.Auction().getSellerSoldList( uid, pg );
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = obj;
                // The result goes back through shandler, so parsing and all view updates run on
                // the main thread.
                shandler.sendMessage( msg );
            }
        } ).start();
    }


    private List<SellerSoldDto.ListBean> list;

    /**
     * Created during field initialisation, which happens on the main thread in an Activity, so it
     * is bound to the main Looper.
     */
    private TaskHandler shandler = new TaskHandler();

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage( msg );
            // The dialog is dismissed before the message is examined, so it closes on both success
            // and failure.
            if (ObjectUtils.isNotEmpty( smallDialog )) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 803:
                    if (msg.obj != null) {
                        try {
                            // Parse errors, and any exception thrown later in this block, are
                            // caught and printed.
                            SellerSoldDto sellerSoldDto = JSON.parseObject( msg.obj.toString(), SellerSoldDto.class );
                            list = sellerSoldDto.getList();
                            if (ObjectUtils.isEmpty( list )) {
                                // An empty page shows a short "no more" toast.
                                ToastUtils.showShort( "没有更多了" );
                            }
                            int size = list.size();
                            // The new page is appended, then the grid is rebuilt from the whole
                            // accumulated list; a new adapter and layout manager are created for
                            // every page.
                            newlist.addAll( list );
                            setAuctionAdapter( newlist );
                            pull_scrollview.onRefreshComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null result means the API call failed. The refresh indicator is
                        // stopped and a load-failure toast is shown.
                        pull_scrollview.onRefreshComplete();
                        ToastUtils.showShort( "加载失败" );
                    }
                    break;
            }

        }
    }

    private SmallDialog smallDialog;

    private void initView() {
        smallDialog = new SmallDialog( this, getString( R.string.please_wait ) );
        // The dialog is shown before the first fetch; getAllMearl calls show again on the same
        // instance.
        smallDialog.show();
        Intent intent = getIntent();
        name = intent.getStringExtra( "name" );
        // Defaults to 0 when the extra is missing; that value is then sent to the API and passed
        // on to SkipToActivity.
        uid = intent.getIntExtra( "uid", 0 );
        url = intent.getStringExtra( "url" );

        user_rl = (RelativeLayout) findViewById( R.id.user_rl );
        my_yaoqing_tv = (ImageView) findViewById( R.id.my_yaoqing_tv );
        roundImageView = (RoundImageView) findViewById( R.id.one_iv );
        userTv = (TextView) findViewById( R.id.user_tv );
        recycler_list = (RecyclerView) findViewById( R.id.recycler_list );
        pull_scrollview = (PullToRefreshScrollView) findViewById( R.id.pull_refresh_list );
        // BOTH enables pull-down and pull-up, which trigger onPullDownToRefresh and
        // onPullUpToRefresh respectively.
        pull_scrollview.setMode( PullToRefreshBase.Mode.BOTH );
        scrollView = pull_scrollview.getRefreshableView();
    }


    private void setAuctionAdapter(List<SellerSoldDto.ListBean> newlist) {
        auctionListAdapter = new SellerSoldAdapter( this, newlist );
        StaggeredGridLayoutManager staggeredGridLayooutManager = new StaggeredGridLayoutManager( 2,
                StaggeredGridLayoutManager.VERTICAL );
        // Vertical scrolling is switched off for the RecyclerView itself. The outer
        // pull-to-refresh ScrollView does all the scrolling and detects pull-up at the bottom.
        recycler_list.setLayoutManager( new StaggeredGridLayoutManager( 2,
                StaggeredGridLayoutManager.VERTICAL ) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        } );
        recycler_list.setAdapter( auctionListAdapter );
    }

    private void onMiniProgram() {
        // With no works loaded there is nothing to share. This check also makes sure
        // newlist.get(0) below has an element.
        if (ObjectUtils.isEmpty( newlist )) {
            return;
        }

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.miniprogramType = 0;
        miniProgramObj.userName = "gh_MINI_PROGRAM_ID";
        // The mini-program path carries the seller uid as id and the logged-in user's uid as ii.
        miniProgramObj.path = "pages/goods/sold?id=" + uid + "&ii=" + Quareto.getMy().getUid();
        final WXMediaMessage msg = new WXMediaMessage( miniProgramObj );
        // The card title is built around the seller name taken from the intent.
        msg.title = "【" + name + "】近三个月成交作品展-真迹拍卖";
        msg.description = "小程序";
        // Fallback thumbnail: share_mini decoded and scaled to 90 by 90. The full-size decode is
        // recycled once the scaled copy exists.
        Bitmap bmp = BitmapFactory.decodeResource( getResources(), R.drawable.share_mini );
        final Bitmap thumbBmp = Bitmap.createScaledBitmap( bmp, 90, 90, true );
        bmp.recycle();
        // Glide loads the first work's big picture as bytes at 120 by 120. The share request is
        // sent only from the callbacks below, so nothing goes to WeChat until the load succeeds or
        // fails.
        Glide.with( this )
                .load( newlist.get( 0 ).getPics().getBigpic() )
                .asBitmap()
                .toBytes()
                .into( new SimpleTarget<byte[]>( 120, 120 ) {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        // Uses the downloaded bytes when there are any; otherwise falls back to
                        // the bundled thumbnail.
                        if (ObjectUtils.isNotEmpty( resource )) {
                            msg.thumbData = resource;
                        } else {
                            msg.thumbData = BitmapUtils.bitmapTobytes( thumbBmp );
                        }

                        IWXAPI api = WXAPIFactory.createWXAPI( ChengjiaoZuopingActivity.this, "WECHAT_APP_ID" );
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "miniProgram" + System.currentTimeMillis(); //transaction字段用于唯一标识该请求
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  //目前支持会话
                        api.sendReq( req );
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On a failed load the fallback thumbnail is attached, and the same
                        // session-scene request as in the success path is sent.
                        msg.thumbData = BitmapUtils.bitmapTobytes( thumbBmp );
                        IWXAPI api = WXAPIFactory.createWXAPI( ChengjiaoZuopingActivity.this, "WECHAT_APP_ID" );
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "miniProgram" + System.currentTimeMillis(); //transaction字段用于唯一标识该请求
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  //目前支持会话
                        api.sendReq( req );
                    }
                } );
    }


}
