/*
 * Invitation-rewards screen that loads its data off the main thread and renders it through one
 * Handler. On create it shows a wait dialog and fetches the page data on a worker thread. The raw
 * reply comes back as message 101, which parses JSON into income totals, a ranking of up to three
 * people and a list of reward records. Messages 0 and 1 on the same Handler drive a fade-out and
 * fade-in carousel over those records. Tapping the poster or the invite button fetches poster data
 * as message 102 and opens it in a popup anchored to the bottom layout. The income values kept by
 * the 101 reply are passed as extras to the invitation detail screen.
 */
package com.quareto.sociax.yaoqing.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.view.RoundImageView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.yaoqing.model.YqPosterDto;
import com.quareto.sociax.yaoqing.model.YqYlDto;

import java.util.List;

//邀请有礼
public class YaoqingYouliActivity extends BaseActivity {

    private ImageView poster_iv;
    private RelativeLayout botRL;
    private TextView yaoqing_tv;
    private ImageView guize_iv;
    private RelativeLayout rank_rl;
    private LinearLayout chakan_ll;
    private TextView my_yaoqing_tv;
    private PopiupWindowPoster popup;
    private Runnable runnable;
    private RelativeLayout top_rl;
    private TextView all_tv;
    private TextView freeze_tv;
    private TextView going_tv;
    /**
     * These keep their defaults (0, 0 and null) until a 101 reply is rendered, so a tap before
     * that passes the defaults to the detail screen.
     */
    private double all;
    private int freeze;
    private String going;
    private TextView record_tv;
    /**
     * Shared by renderRecord and message 1; each bean's select flag marks it as already shown, so
     * the carousel shows each record once.
     */
    private List<YqYlDto.RecordBean> record;
    private AlphaAnimation mHideAnimation;
    private AlphaAnimation mShowAnimation;
    /**
     * Built while the activity is created on the main thread, so its messages run there; the
     * worker threads post their replies to it, and only there are views touched.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * Set in onDestroy and checked before the first carousel tick is scheduled.
     */
    private boolean destroyed;
    private CountDownTimer timer;
    private RoundImageView ronund_iv;
    private RoundImageView one_iv;
    private RoundImageView one_iv2;
    private RoundImageView one_iv3;
    private SmallDialog smallDialog;
    private TextView name_tv1;
    private TextView name_tv2;
    private TextView name_tv3;
    private TextView money_tv1;
    private TextView money_tv2;
    private TextView money_tv3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: it creates and shows the dialog that both requests reuse, and
        // it finds every view the listeners and renderers use.
        setContentView(R.layout.activity_yaoqing_youli);
        initView();
        initData();
        initListenner();
    }

    private void initListenner() {
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        my_yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YaoqingYouliActivity.this, MyInvitationActivity.class);
                // Extra types follow the fields: a double, an int and a String.
                intent.putExtra("all", all);
                intent.putExtra("freeze", freeze);
                intent.putExtra("going", going);
                startActivity(intent);
            }
        });
        yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getXCXPosterEwm();
            }
        });
         guize_iv.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 Intent intent = new Intent(YaoqingYouliActivity.this,RankGuiZeActivity.class);
                 startActivity(intent);
             }
         });
          rank_rl.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {

                  Intent intent = new Intent(YaoqingYouliActivity.this,YaoqingRankActivity.class);
                  startActivity(intent);
              }
          });

          poster_iv.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  getXCXPosterEwm();
              }
          });

        chakan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YaoqingYouliActivity.this, MyInvitationActivity.class);
                intent.putExtra("all", all);
                intent.putExtra("freeze", freeze);
                intent.putExtra("going", going);
                startActivity(intent);

            }
        });
    }

    private void initData() {
        getInviterPageData();
    }

    private void initView() {
        // The dialog is shown here and again in getInviterPageData, and it stays up until the
        // first request reply is handled.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.show();
        poster_iv = findViewById(R.id.poster_iv);
        botRL = findViewById(R.id.bot_rl);
        ronund_iv = findViewById(R.id.ronund_iv);
        yaoqing_tv = findViewById(R.id.yaoqing_tv);
        my_yaoqing_tv = findViewById(R.id.my_yaoqing_tv);
        guize_iv = findViewById(R.id.guize_iv);
        chakan_ll = findViewById(R.id.chakan_ll);
        rank_rl = findViewById(R.id.rank_rl);
        top_rl = findViewById(R.id.top_rl);
        going_tv = findViewById(R.id.going_tv);
        all_tv = findViewById(R.id.all_tv);
        freeze_tv = findViewById(R.id.freeze_tv);
        record_tv = findViewById(R.id.record_tv);
        one_iv = findViewById(R.id.one_iv);
        one_iv2 = findViewById(R.id.one_iv2);
        one_iv3 = findViewById(R.id.one_iv3);
        name_tv1 = findViewById(R.id.name_tv1);
        name_tv2 = findViewById(R.id.name_tv2);
        name_tv3 = findViewById(R.id.name_tv3);
        money_tv1 = findViewById(R.id.money_tv1);
        money_tv2 = findViewById(R.id.money_tv2);
        money_tv3 = findViewById(R.id.money_tv3);
    }




    private void getXCXPosterEwm() {
        // isNotEmpty on a plain object is a null check, so a missing dialog is skipped rather than
        // dereferenced.
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 102;
                msg.obj = null;
                // If the call throws ApiException, obj stays null and the message is still sent,
                // so the handler dismisses the dialog and then fails at toString inside its own
                // catch; no popup opens.
                try {
                    msg.obj = new Api.Auction().getXCXPosterEwm("13", "2");

                } catch (ApiException e) {
                    e.printStackTrace();
                }
                // Sending from the worker thread moves the reply onto the main thread, where views
                // may be changed.
                mHandler.sendMessage(msg);
            }
        }).start();
    }
     //获取当前页面的数据
    private void getInviterPageData() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 101;
                msg.obj = null;
                // On ApiException obj stays null, and the 101 case then catches the null failure;
                // the dialog still closes and nothing is rendered.
                try {
                    msg.obj = new Api.Auction().getInviterPageData();

                } catch (ApiException e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * With fewer than three entries the missing places are left as they are. First place fills
     * the *2 views, second place the *1 views, and third place the *3 views.
     */
    private void renderRank(List<YqYlDto.RankBean> rank) {
        if (rank.size() > 0) {
            YqYlDto.RankBean rank0 = rank.get(0);
            // Picasso loads the avatar asynchronously, so the image may appear after the name and
            // total are set.
            Picasso.with(this).load(rank0.getAvatar()).into(one_iv2);
            name_tv2.setText(rank0.getUname());
            money_tv2.setText(rank0.getTotal() + "");
        }
        if (rank.size() > 1) {
            YqYlDto.RankBean rank1 = rank.get(1);
            Picasso.with(this).load(rank1.getAvatar()).into(one_iv);
            name_tv1.setText(rank1.getUname());
            money_tv1.setText(rank1.getTotal() + "");
        }
        if (rank.size() > 2) {
            YqYlDto.RankBean rank2 = rank.get(2);
            Picasso.with(this).load(rank2.getAvatar()).into(one_iv3);
            name_tv3.setText(rank2.getUname());
            money_tv3.setText(rank2.getTotal() + "");
        }
    }

    public void setHideAnimation(View view, int duration) {
        // A negative duration or null view does nothing; 0 is allowed and applies the end alpha at
        // once.
        if (view == null || duration < 0) {
            return;
        }
        // Cancelling the previous fade before replacing the field stops two fade-outs from
        // overlapping on one view.
        if (mHideAnimation != null) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        // Fill-after keeps the view at alpha 0 once the fade ends, so the banner stays hidden
        // until setShowAnimation fades it back in.
        mHideAnimation.setFillAfter(true);
        view.startAnimation(mHideAnimation);
    }

    public void setShowAnimation(View view, int duration) {
        if (view == null || duration < 0) {
            return;
        }
        if (mShowAnimation != null) {
            mShowAnimation.cancel();
        }
        // Same pattern as setHideAnimation, running from 0 to 1 and keeping full opacity after it
        // ends.
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        view.startAnimation(mShowAnimation);
    }

    /**
     * The first record is shown at once and marked selected, so case 1 of the handler continues
     * with the second. An empty list shows nothing here and never starts the carousel.
     */
    private void renderRecord(List<YqYlDto.RecordBean> record) {
        if (ObjectUtils.isEmpty(record)) {
            return;
        }
        YqYlDto.RecordBean recordBean = record.get(0);
        String amount = recordBean.getAmount();
        String uname = recordBean.getUname();
        recordBean.setSelect(true);
        String avatar = recordBean.getAvatar();
        Picasso.with(this).load(avatar).into(ronund_iv);
        record_tv.setText("用户" + uname + "成功通过邀请好友获得" + amount + "元");

        if (!destroyed) {
            // Message 0 starts the carousel: the first record stays visible for 5 seconds before
            // its first fade-out.
            mHandler.sendEmptyMessageDelayed(0,5000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop the record carousel once the screen is gone
        destroyed = true;
        // A null token removes every pending message on this Handler, including queued carousel
        // ticks 0 and 1.
        mHandler.removeCallbacksAndMessages(null);
    }

    //填充我的数据
    private void renderMyData(YqYlDto.IncomeBean income) {
        // Stored in fields as well as shown, because both detail-screen listeners read the fields
        // when tapped.
        all = income.getAll();
        freeze = income.getFreeze();
        going = income.getGoing();
        all_tv.setText(income.getAll() + "");
        freeze_tv.setText(income.getFreeze() + "");
        going_tv.setText(income.getGoing() + "");
    }

    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed for every request reply, but not for carousel ticks, so it
            // also closes when a request failed.
            if (ObjectUtils.isNotEmpty(smallDialog) && (msg.what == 101 || msg.what == 102)) {
                smallDialog.dismiss();
            }
            // Carousel timeline from renderRecord at t=0: message 0 at t=5 fades out over 3 s,
            // message 1 at t=8 swaps in the next record and fades it in until t=11, and the next 0
            // arrives at t=13.
            switch (msg.what) {
                case 0:
                    setHideAnimation(top_rl, 3000);
                    // Delaying 1 by the fade length means the text is swapped only once the banner
                    // is fully transparent.
                    mHandler.sendEmptyMessageDelayed(1,3000);
                    break;
                case 1:
                    // The next tick is queued before the search, so the cycle keeps running even
                    // when no unselected record is left.
                    mHandler.sendEmptyMessageDelayed(0,5000);
                    // The loop takes the first bean not yet selected and returns after showing it.
                    // Once every record is selected, nothing matches, so nothing is faded back in.
                    for(YqYlDto.RecordBean bean:record){
                        if(!bean.isSelect()){
                            bean.setSelect(true);
                            String amount = bean.getAmount();
                            String uname = bean.getUname();
                            String avatar = bean.getAvatar();
                            record_tv.setText("用户" + uname + "成功通过邀请好友获得" + amount + "元");
                            Picasso.with(YaoqingYouliActivity.this).load(avatar).into(ronund_iv);
                            setShowAnimation(top_rl, 3000);
                            return;
                        }

                    }
                    break;

                case 101:
                    try {
                        // One try covers parsing and all three renders in order. A null income
                        // throws in renderMyData before the records and ranking are drawn,
                        // although record has already been assigned.
                        YqYlDto yqYlDto = JSON.parseObject(msg.obj.toString(), YqYlDto.class);

                        YqYlDto.IncomeBean income = yqYlDto.getIncome();
                        List<YqYlDto.RankBean> rank = yqYlDto.getRank();
                        // Assigned to the field rather than a local, because message 1 walks this
                        // same list on later ticks.
                        record = yqYlDto.getRecord();
                        renderMyData(income);
                        renderRecord(record);
                        renderRank(rank);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 102:
                    try {
                        // A null obj from a failed request or a reply missing its poster throws
                        // here and is caught, so no popup is created.
                        YqPosterDto yqPosterDto = JSON.parseObject(msg.obj.toString(), YqPosterDto.class);
                        // Each reply replaces the popup field with a new window; data is passed as
                        // both of the last two arguments.
                        popup = new PopiupWindowPoster(YaoqingYouliActivity.this, yqPosterDto.getPoster().getUrl(), yqPosterDto.getPoster().getTitle(), yqPosterDto.getMsg(), yqPosterDto.getData(), yqPosterDto.getData());
                        popup.showBottom(botRL);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
