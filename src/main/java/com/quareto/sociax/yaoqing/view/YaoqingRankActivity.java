/*
 * Shows one invitation ranking: a top-three podium and a scrolling list of the remaining entries,
 * loaded once when the screen opens. getInviteRank and getXCXPosterEwm each call the API on a new
 * thread and post the raw JSON to TaskHandler as message 101 or 102. The handler dismisses the
 * shared wait dialog on every message, then renders the ranking or opens a poster popup anchored
 * at the bottom layout. Other buttons open the user's invitations or the rules screen, or close
 * the screen.
 */
package com.quareto.sociax.yaoqing.view;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.view.RoundImageView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.yaoqing.adapter.YaoqingRankAdapter;
import com.quareto.sociax.yaoqing.model.YqPosterDto;
import com.quareto.sociax.yaoqing.model.YqYlDto;

import java.util.ArrayList;
import java.util.List;

public class YaoqingRankActivity extends BaseActivity {

    private RoundImageView one_iv,one_iv2,one_iv3;
    private TextView name_tv1,name_tv2,name_tv3,money_tv1,money_tv2,money_tv3,my_yaoqing_tv,yaoqing_tv;
    private RelativeLayout huodong_rl,botRL;
    private RecyclerView rank_rcv;
    private YaoqingRankAdapter myAdapter;
    /**
     * Created during field initialization on the main thread, so replies from worker threads are
     * handled where views may be changed.
     */
    private TaskHandler mHandler = new TaskHandler();
    private SmallDialog smallDialog;
    private PullToRefreshScrollView pull_scrollview;
    private PopiupWindowPoster popup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yaoqing_rank);
        // initView must come first: it looks up every view initListenner binds, including
        // huodong_rl, and creates the dialog the requests show.
        initView();
        initData();
        initListenner();
    }

    private void initListenner() {
        my_yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YaoqingRankActivity.this,MyInvitationActivity.class);
                startActivity(intent);
            }
        });
        huodong_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YaoqingRankActivity.this,RankGuiZeActivity.class);
                startActivity(intent);
            }
        });
        yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getXCXPosterEwm();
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
    private void initView() {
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
        rank_rcv.setNestedScrollingEnabled(false);//在外层滚动视图中禁用嵌套滚动
        huodong_rl = (RelativeLayout) findViewById(R.id.huodong_rl);
    }
    /**
     * Shows the dialog and fetches poster data on a worker thread. A failed call still posts 102
     * with a null obj, so the handler still receives the message and dismisses the dialog.
     */
    private void getXCXPosterEwm(){
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 102;
                String ss = null;
                try {
                    ss = new Api.Auction().getXCXPosterEwm("13", "2");
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = ss;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * Follows the same pattern as getXCXPosterEwm with message 101. There is no request numbering,
     * so replies are rendered in the order they arrive.
     */
    private void getInviteRank(){
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 101;
                String ss = null;
                try {
                    ss = new Api.Auction().getInviteRank();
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
            // Any message dismisses the dialog, so if both requests are in flight, the first reply
            // hides it while the second is still pending.
            if (ObjectUtils.isNotEmpty(smallDialog)){
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 101:
                    try {
                        // A null reply from a failed call makes toString throw; the catch leaves
                        // the screen as it was.
                        List<YqYlDto.RankBean> list = JSON.parseArray(msg.obj.toString(), YqYlDto.RankBean.class);
                        renderRank(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 102:
                    try {
                        // Parses the poster reply and passes its URL, title, message and data to
                        // PopiupWindowPoster. A null reply or a missing poster object throws and
                        // is caught, so no popup appears.
                        YqPosterDto yqDto = JSON.parseObject(msg.obj.toString(), YqPosterDto.class);
                        popup = new PopiupWindowPoster(YaoqingRankActivity.this, yqDto.getPoster().getUrl(), yqDto.getPoster().getTitle(), yqDto.getMsg(), yqDto.getData(), yqDto.getData());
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
     * Writes ranks 1, 2, 3 and onward into the parsed beans in server order. It fills the podium
     * from the first three and gives the rest to a new adapter. An empty list skips all three
     * podium blocks and yields an empty list view.
     */
    private void renderRank(List<YqYlDto.RankBean> dataList){
        List<YqYlDto.RankBean> dataList2 = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            YqYlDto.RankBean aa = dataList.get(i);
            aa.setRank((i+1));
            dataList2.add(aa);
        }
        // With fewer than three entries the missing places are left as they are. The views ending
        // in 2 hold first place and those ending in 1 hold second; third place goes to the views
        // ending in 3. Totals are shown as returned, with no cast and no unit.
        if (dataList.size() > 0) {
            YqYlDto.RankBean first = dataList.get(0);
            Picasso.with(this).load(first.getAvatar()).into(one_iv2);
            name_tv2.setText(first.getUname());
            money_tv2.setText(first.getTotal()+"");
        }
        if (dataList.size() > 1) {
            YqYlDto.RankBean second = dataList.get(1);
            Picasso.with(this).load(second.getAvatar()).into(one_iv);
            name_tv1.setText(second.getUname());
            money_tv1.setText(second.getTotal()+"");
        }
        if (dataList.size() > 2) {
            YqYlDto.RankBean third = dataList.get(2);
            Picasso.with(this).load(third.getAvatar()).into(one_iv3);
            name_tv3.setText(third.getUname());
            money_tv3.setText(third.getTotal()+"");
        }

        // Removes the podium entries from the copy. Example: with two entries both are removed and
        // the adapter gets an empty list; with five, ranks 4 and 5 remain.
        for (int i = 0; i < 3 && !dataList2.isEmpty(); i++) {
            dataList2.remove(0);
        }
        // The adapter and layout manager are rebuilt on each render, so a later reload replaces
        // the rows rather than appending to them.
        myAdapter = new YaoqingRankAdapter(this,dataList2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rank_rcv.setLayoutManager(linearLayoutManager);
        rank_rcv.setAdapter(myAdapter);
    }
}
