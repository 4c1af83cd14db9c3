/*
 * Shows an invitation-reward screen: on creation it fetches a page payload on a background thread
 * and hands the JSON string to a main-thread handler, which parses it into a YqYlDto. The handler
 * then fills in the income figures, a rotating record ticker, the top-three ranking and a menu
 * list. The parsed DTO and income fields are held on the activity so that click listeners can pass
 * them to other screens, or share a WeChat mini-program card built from the DTO's ads. A second
 * background call fetches poster data and opens it in a bottom popup. Message codes 101 and 102
 * carry network results, and codes 0 and 1 drive the record fade cycle.
 */
package com.quareto.sociax.yaoqing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.sellercentral.YoujiangRenwuActivity;
import com.quareto.sociax.t4.android.video.BaseActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.view.RoundImageView;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.yaoqing.adapter.YjhdOneAdapter;
import com.quareto.sociax.yaoqing.model.YqPosterDto;
import com.quareto.sociax.yaoqing.model.YqYlDto;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

import cn.zhenji.R;

public class YjhdActivity extends BaseActivity {

    private LinearLayout bot_ll;
    private RecyclerView recycler_list;
    private TextView title_one;
    private TextView tip_one;
    private TextView award_two;
    private TextView award_one;
    private TextView award_three;
    private ImageView guize_iv;
    private TextView guize_tv;
    private TextView title_two;
    private TextView tip_two;
    private TextView award_two_two;
    private TextView award_one_one;
    private TextView award_three_two;
    private TextView title_three;
    private TextView tip_three;
    private TextView award_two_three;
    private TextView award_one_three;
    private TextView award_three_three;
    private TextView title_four;
    private TextView tip_four;
    private TextView award_one_four;
    private TextView award_two_four;
    private TextView award_three_four;
    private ImageView poster_iv;
    private RelativeLayout botRL;
    private PopiupWindowPoster popup;
    private RoundImageView ronund_iv;
    private TextView yaoqing_tv;
    private TextView my_yaoqing_tv;
    private LinearLayout chakan_ll;
    private RelativeLayout rank_rl;
    /**
     * Null until the first page load parses; the share action and the ranking screen both read it,
     * so before that sharing does nothing.
     */
    private YqYlDto yqYlDto;
    private TextView going_tv;
    private TextView all_tv;
    private TextView freeze_tv;
    private TextView record_tv;
    /**
     * Shared by renderRecord and handler case 1: each entry's select flag marks it as already
     * shown, which is how the ticker knows when to stop.
     */
    private List<YqYlDto.RecordBean> record;
    private CountDownTimer timer;
    private RelativeLayout top_rl;
    /**
     * The fade animations are kept so that starting a new one can cancel the previous one on the
     * same view.
     */
    private AlphaAnimation mHideAnimation;
    private AlphaAnimation mShowAnimation;
    private Runnable r;
    private SmallDialog smallDialog;
    private RoundImageView one_iv2;
    private RoundImageView one_iv;
    private RoundImageView one_iv3;
    private TextView name_tv1;
    private TextView name_tv2;
    private TextView name_tv3;
    private TextView money_tv1;
    private TextView money_tv2;
    private TextView money_tv3;

    /**
     * initView must run before initData: it creates the wait dialog and looks up the views that
     * the handler writes to once the background load posts its result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjhd);
        initView();
        initData();
        initListenner();

    }

    /**
     * Pins the font scale at 1 in the base context, so the system text-size setting does not
     * enlarge this screen's fixed layouts.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Configuration configuration = new Configuration();
        configuration.fontScale = (float) 1;
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    /**
     * Two pairs of views share targets: bot_ll and rank_rl open the ranking screen, and
     * my_yaoqing_tv and chakan_ll open the record screen. Before the page data arrives they pass
     * an unparsed DTO or zero and null income values.
     */
    private void initListenner() {
        bot_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YjhdActivity.this, YjhdRanklistActivity.class);
                // The whole DTO is serialized back to JSON so that the ranking screen receives it
                // as a single string extra.
                intent.putExtra("data", JSON.toJSONString(yqYlDto));
                startActivity(intent);
            }
        });
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        my_yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YjhdActivity.this, YjhdJiluActivity.class);
                // all, freeze and going are copied from the income block by renderMyData; until
                // then they hold their field defaults.
                intent.putExtra("all", all);
                intent.putExtra("freeze", freeze);
                intent.putExtra("going", going);
                startActivity(intent);
            }
        });
        yaoqing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onMiniProgram returns at once while yqYlDto is still null, so this tap has no
                // effect before the load completes.
                onMiniProgram(yqYlDto);
            }
        });
        guize_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YjhdActivity.this, YjhdGuizeActivity.class);
                startActivity(intent);
            }
        });
        rank_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YjhdActivity.this, YjhdRanklistActivity.class);
                intent.putExtra("data", JSON.toJSONString(yqYlDto));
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
                Intent intent = new Intent(YjhdActivity.this, YjhdJiluActivity.class);
                intent.putExtra("all", all);
                intent.putExtra("freeze", freeze);
                intent.putExtra("going", going);
                startActivity(intent);
            }
        });
        guize_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YjhdActivity.this, YjhdGuizeActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        getInviterPageData();
    }

    private void initView() {
        // The dialog is created and shown here, shown again by each fetch, and dismissed by the
        // handler on any message it receives.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.show();
        bot_ll = (LinearLayout) findViewById(R.id.bot_ll);
        recycler_list = (RecyclerView) findViewById(R.id.recycler_list);
        title_one = (TextView) findViewById(R.id.title_one);
        tip_one = (TextView) findViewById(R.id.tip_one);
        award_two = (TextView) findViewById(R.id.award_two);
        award_one = (TextView) findViewById(R.id.award_one);
        award_three = (TextView) findViewById(R.id.award_three);
        guize_tv = (TextView) findViewById(R.id.guize_tv);
        title_two = (TextView) findViewById(R.id.title_two);
        tip_two = (TextView) findViewById(R.id.tip_two);
        award_two_two = (TextView) findViewById(R.id.award_two_two);
        award_one_one = (TextView) findViewById(R.id.award_one_one);
        award_three_two = (TextView) findViewById(R.id.award_three_two);
        title_three = (TextView) findViewById(R.id.title_three);
        tip_three = (TextView) findViewById(R.id.tip_three);
        award_two_three = (TextView) findViewById(R.id.award_two_three);
        award_one_three = (TextView) findViewById(R.id.award_one_three);
        award_three_three = (TextView) findViewById(R.id.award_three_three);
        title_four = (TextView) findViewById(R.id.title_four);
        tip_four = (TextView) findViewById(R.id.tip_four);
        award_one_four = (TextView) findViewById(R.id.award_one_four);
        award_two_four = (TextView) findViewById(R.id.award_two_four);
        award_three_four = (TextView) findViewById(R.id.award_three_four);
        poster_iv = (ImageView) findViewById(R.id.poster_iv);
        botRL = (RelativeLayout) findViewById(R.id.bot_rl);
        ronund_iv = (RoundImageView) findViewById(R.id.ronund_iv);

        yaoqing_tv = (TextView) findViewById(R.id.yaoqing_tv);

        my_yaoqing_tv = (TextView) findViewById(R.id.my_yaoqing_tv);
        guize_iv = (ImageView) findViewById(R.id.guize_iv);
        chakan_ll = (LinearLayout) findViewById(R.id.chakan_ll);
        rank_rl = (RelativeLayout) findViewById(R.id.rank_rl);
        top_rl = (RelativeLayout) findViewById(R.id.top_rl);
        going_tv = (TextView) findViewById(R.id.going_tv);
        all_tv = (TextView) findViewById(R.id.all_tv);
        freeze_tv = (TextView) findViewById(R.id.freeze_tv);
        record_tv = (TextView) findViewById(R.id.record_tv);

        one_iv2 = (RoundImageView)findViewById(R.id.one_iv2);
        one_iv = (RoundImageView)findViewById(R.id.one_iv);
        one_iv3 = (RoundImageView)findViewById(R.id.one_iv3);
        name_tv1 = (TextView) findViewById(R.id.name_tv1);
        name_tv2 = (TextView) findViewById(R.id.name_tv2);
        name_tv3 = (TextView) findViewById(R.id.name_tv3);
        money_tv1 = (TextView)findViewById(R.id.money_tv1);
        money_tv2 = (TextView)findViewById(R.id.money_tv2);
        money_tv3 = (TextView)findViewById(R.id.money_tv3);
    }


    /**
     * Fetches poster data off the main thread and posts it as message 102. If ApiException is
     * thrown, obj stays null, and the handler's toString call then throws into its catch, so no
     * popup opens.
     */
    private void getXCXPosterEwm() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 102;
                String data = null;
                try {
                    data = new Api.Auction().getXCXPosterEwm("13", "2");
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Same pattern as the poster fetch, but posts message 101, whose handling parses the payload
     * and renders the whole page.
     */
    private void getInviterPageData() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 101;
                String data = null;
                try {
                    data = new Api.Auction().getHomePageData();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Builds a fresh vertical adapter on each call; an empty or null menu leaves the list
     * untouched.
     */
    private void renderFourView(List<YqYlDto.MenuBean> menu) {
        if (ObjectUtils.isEmpty(menu)) {
            return;
        }
        YjhdOneAdapter yjhdOneAdapter = new YjhdOneAdapter(YjhdActivity.this, menu);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_list.setLayoutManager(manager);
        recycler_list.setAdapter(yjhdOneAdapter);
        yjhdOneAdapter.setOnClickListnenner(new YjhdOneAdapter.OnClickListnenner() {
            @Override
            public void onClick(YqYlDto.MenuBean menuBean) {
                // Menu types 4 and above open the reward task screen, and lower types share the
                // mini-program card. For example, type 4 opens the task screen and type 2 shares.
                if (menuBean.getType() >= 4) {
                    Intent intent = new Intent(YjhdActivity.this, YoujiangRenwuActivity.class);
                    startActivity(intent);
                } else {
                    onMiniProgram(yqYlDto);
                }

            }
        });
    }

    /**
     * Builds a mini-program share message whose path carries the current user's uid, and titles it
     * with a randomly chosen ad line. It then loads the ad image through Glide as 120x120 bytes to
     * use as the thumbnail. If the bytes are empty or the load fails, it falls back to a bundled
     * drawable scaled to 90x90. Either way it sends the message to a single chat.
     */
    private void onMiniProgram(final YqYlDto yqYlDto) {
        if (yqYlDto == null) {
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";                      //  低版本微信会显示
        miniProgramObj.miniprogramType = 0;                               //小程序版本，正式版、开发版、体验版
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";                      //正式版小程序的原始ID
        miniProgramObj.path = "/pages/home/index?id=" + Quareto.getMy().getUid();

        // One ad line is picked uniformly at random; with three ads, nextInt(3) yields index 0, 1
        // or 2.
        Random random = new Random();
        List<String> ads = yqYlDto.getAds();
        String str = ads.get(random.nextInt(ads.size()));//微信分享标题
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = str;
        msg.description = "小程序";
        // The fallback thumbnail is prepared before the async load, so both Glide callbacks can
        // use it. The full-size decode is recycled once its scaled copy exists.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.share_mini);                             //加载失败时使用的默认缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 90,90,true);
        bmp.recycle();

        // Inside the anonymous target, this refers to the target, so the activity is captured here
        // for createWXAPI.
        YjhdActivity yjhdActivity = YjhdActivity.this;
        String adsImg = yqYlDto.getAdsImg().getUrl();

        // The send happens only in a Glide callback, so sharing completes asynchronously after the
        // image load settles.
        Glide.with((Context) this)
                .load(adsImg)
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>(120,120) {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        if (ObjectUtils.isNotEmpty(resource)) {
                            msg.thumbData = resource;
                        }else {
                            msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                        }
                        IWXAPI api = WXAPIFactory.createWXAPI(yjhdActivity, "YOUR_WX_APP_ID");
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The timestamp makes each request's transaction string distinct.
                        req.transaction = "miniProgram" + System.currentTimeMillis();
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;                   //表示发送给朋友
                        api.sendReq(req);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                        IWXAPI api = WXAPIFactory.createWXAPI(yjhdActivity, "YOUR_WX_APP_ID");
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "miniProgram" + System.currentTimeMillis();
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;                   //表示发送给朋友
                        api.sendReq(req);
                    }
                });

    }

    /**
     * With fewer than three entries the missing places are left as they are.
     */
    private void renderRank(List<YqYlDto.RankBean> rank) {
        if (rank.size() > 0) {
            YqYlDto.RankBean oneBean = rank.get(0);
            Picasso.with(this).load(oneBean.getAvatar()).into(one_iv2);
            name_tv2.setText(oneBean.getUname());
            money_tv2.setText(getDoubleString(getRankOne(oneBean)) + "元");
        }
        if (rank.size() > 1) {
            YqYlDto.RankBean twoBean = rank.get(1);
            Picasso.with(this).load(twoBean.getAvatar()).into(one_iv);
            name_tv1.setText(twoBean.getUname());
            money_tv1.setText(getDoubleString(getRankOne(twoBean)) + "元");
        }
        if (rank.size() > 2) {
            YqYlDto.RankBean threeBean = rank.get(2);
            Picasso.with(this).load(threeBean.getAvatar()).into(one_iv3);
            name_tv3.setText(threeBean.getUname());
            money_tv3.setText(getDoubleString(getRankOne(threeBean)) + "元");
        }
    }


    /**
     * The cast binds before the multiplication, so the left side is the integer part times 1000
     * and the right side is the value times 1000, truncated. For 12.0 both are 12000, giving "12".
     * For 12.5 they are 12000 and 12500, giving "12.50". For 0.001 they are 0 and 1, giving
     * "0.00".
     */
    public String getDoubleString(double num) {
        String string;
        if ((int) num * 1000 == (int) (num * 1000)) {
            string = String.valueOf((int) num);
        } else {
            DecimalFormat df = new DecimalFormat("######0.00");
            string = df.format(num);
        }
        return string;
    }
    /**
     * Rounds the total half up to two decimals before formatting; for example, 7.126 becomes 7.13.
     */
    private double getRankOne(YqYlDto.RankBean oneBean) {
        BigDecimal bg = new BigDecimal(oneBean.getTotal());
        double total = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return total;
    }

    /**
     * A null view or a negative duration is ignored. fillAfter keeps the view at alpha 0 once the
     * fade ends, until a show animation replaces it.
     */
    public void setHideAnimation(View view, int duration) {
        if (null == view) {
            return;
        }
        if (duration < 0) {
            return;
        }

        if (null != mHideAnimation) {
            mHideAnimation.cancel();
        }
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        mHideAnimation.setFillAfter(true);
        view.startAnimation(mHideAnimation);
    }

    /**
     * Mirror of setHideAnimation: fades from 0 to 1 and holds the view fully opaque afterwards.
     */
    public void setShowAnimation(View view, int duration) {
        if (null == view) {
            return;
        }
        if (duration < 0) {
            return;
        }

        if (null != mShowAnimation) {
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        view.startAnimation(mShowAnimation);
    }

    /**
     * Shows the first record at once and marks it selected so the ticker in case 1 skips it; an
     * empty list shows nothing here and never starts the ticker.
     */
    private void renderRecord(List<YqYlDto.RecordBean> record) {
        if (ObjectUtils.isEmpty(record)) {
            return;
        }
        YqYlDto.RecordBean recordBean = record.get(0);
        String amount = recordBean.getAmount();
        String uname = recordBean.getUname();
        // Marking the first record here is what stops case 1 from showing it a second time.
        recordBean.setSelect(true);
        String avatar = recordBean.getAvatar();
        Picasso.with(YjhdActivity.this).load(avatar).into(ronund_iv);
        record_tv.setText(recordBean.getTitle());
        // The first fade-out starts after the opening record has been visible for 5 seconds.
        mHandler.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * Drops pending ticker and network messages so that none is handled against this activity's
     * views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Created during field initialization while the activity is being constructed, so it
     * dispatches on that thread's looper. Both network results and ticker steps are handled here.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Runs for every message code, ticker ticks included, so the dialog is closed by
            // whichever message arrives first.
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 101:
                    try {
                        // A failed fetch leaves obj null, and the resulting exception skips all
                        // rendering below.
                        String obj = msg.obj.toString();
                        yqYlDto = JSON.parseObject(obj, YqYlDto.class);
                        YqYlDto.IncomeBean income = yqYlDto.getIncome();
                        List<YqYlDto.RankBean> rank = yqYlDto.getRank();
                        record = yqYlDto.getRecord();
                        // Order matters: if the income block is missing, renderMyData throws, and
                        // the record, rank and menu renders in this same try are skipped.
                        renderMyData(income);
                        renderRecord(record);
                        renderRank(rank);
                        renderFourView(yqYlDto.getMenu());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 102:
                    try {
                        String obj1 = msg.obj.toString();
                        YqPosterDto yqPosterDto = JSON.parseObject(obj1, YqPosterDto.class);
                        // The popup's constructor is given yqPosterDto.getData() for both of its
                        // last two arguments.
                        popup = new PopiupWindowPoster(YjhdActivity.this, yqPosterDto.getPoster().getUrl(), yqPosterDto.getPoster().getTitle(), yqPosterDto.getMsg(), yqPosterDto.getData(), yqPosterDto.getData());
                        popup.showBottom(botRL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 0 and 1 alternate: fade out the current record, then show the next unshown one
                case 0:
                    // Each cycle runs as follows: the record stays visible 5 seconds, fades out
                    // over 3 seconds, and case 1 fires as the fade finishes to swap in the next
                    // record and fade it in over 3 seconds.
                    setHideAnimation(top_rl, 3000);
                    mHandler.sendEmptyMessageDelayed(1, 3000);
                    break;
                case 1:
                    // The next fade-out is scheduled only when an unshown record is found, so the
                    // cycle ends once every record has been shown.
                    for (YqYlDto.RecordBean recordBean : record) {
                        if (!recordBean.isSelect()) {
                            recordBean.setSelect(true);
                            String amount = recordBean.getAmount();
                            String uname = recordBean.getUname();
                            String avatar = recordBean.getAvatar();
                            record_tv.setText(recordBean.getTitle());
                            Picasso.with(YjhdActivity.this).load(avatar).into(ronund_iv);
                            setShowAnimation(top_rl, 3000);
                            mHandler.sendEmptyMessageDelayed(0, 5000);
                            break;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Declared below the methods, but it is initialized with the instance before any lifecycle
     * callback can post to it.
     */
    private TaskHandler mHandler = new TaskHandler();
    /**
     * These copies of the income figures exist so that the record-screen intents can send them as
     * extras.
     */
    private double all;
    private int freeze;
    private String going;

    /**
     * Stores the income figures for the record screen and displays them. all and freeze are turned
     * to text by string concatenation, so an all of 12.5 shows "12.5" and a freeze of 3 shows "3".
     */
    private void renderMyData(YqYlDto.IncomeBean income) {
        all = income.getAll();
        freeze = income.getFreeze();
        going = income.getGoing();
        all_tv.setText(income.getAll() + "");
        freeze_tv.setText(income.getFreeze() + "");
        going_tv.setText(income.getGoing());

    }
}
