/*
 * Shows one auction item: it loads the detail for the intent's id and fills in price, countdown,
 * seller, certificates, ratings, video and similar items, then lets the viewer bid, follow,
 * favour, share and chat, or, as the seller, delist, relist, edit or delete it. Each request made
 * directly here runs on its own short-lived thread and posts its raw reply to mHandler under a
 * numeric code, and TaskHandler.handleMessage parses and renders it on the main thread. The detail
 * reply (805) goes through the render helpers and then skipToShoucang, which either forwards to
 * the order page and finishes, or calls renderUi and fill in that order. fill starts a one-second
 * countdown and, in the last ten minutes, a second timer that re-requests the detail every 12
 * seconds, so the page keeps rendering itself again until it is destroyed. The fields
 * auctiondetails, incre, price, min_price, current_price, appraised_price and auction_count are
 * written by each detail load and read by the bid buttons and dialogs.
 */
package com.quareto.sociax.t4.android.auction;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.AdsImgModel;
import com.quareto.sociax.live.util.PermissionsUtils;
import com.quareto.sociax.live.view.LiveRoomActivity;
import com.quareto.sociax.live.view.LiveRoomListActivity;
import com.quareto.sociax.pingjia.adapter.PingjiaGoodsDetailsAdapter;
import com.quareto.sociax.pingjia.model.CommentDto;
import com.quareto.sociax.pingjia.util.TextViewLinesUtil;
import com.quareto.sociax.pingjia.view.MaijiaPjListActivity;
import com.quareto.sociax.share.utils.PopupWindowAcution;
import com.quareto.sociax.t4.adapter.AdapterGalloryAuction;
import com.quareto.sociax.t4.adapter.AdapterShopDetail;
import com.quareto.sociax.t4.adapter.StaggeredAdapterAuction;
import com.quareto.sociax.t4.adapter.ZhengshuAdapter;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.data.AdsDto;
import com.quareto.sociax.t4.android.db.ExStaggeredGridLayoutManager;
import com.quareto.sociax.t4.android.db.setListViewHeightBasedOnChildren;
import com.quareto.sociax.t4.android.entity.AuctionVideoDto;
import com.quareto.sociax.t4.android.entity.CanSendDto;
import com.quareto.sociax.t4.android.entity.VideoRecommendDataDto;
import com.quareto.sociax.t4.android.guideview.Guide;
import com.quareto.sociax.t4.android.guideview.GuideBuilder;
import com.quareto.sociax.t4.android.guideview.SimpleComponentAuctionBottom;
import com.quareto.sociax.t4.android.guideview.SimpleComponentAuctionTop;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.ConsumerProtectionWindow;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowAuctionDetails;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.shop.ActivityScene;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.AuctionDetails;
import com.quareto.sociax.t4.model.ModelPhoto;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.unit.ButtonUtils;
import com.quareto.sociax.t4.unit.MyClickableSpan;
import com.quareto.sociax.t4.unit.SharedPreferencesUtil;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.utils.Date_U;
import com.quareto.sociax.verify.model.ReposnseBody;
import com.quareto.sociax.verify.model.VideoDto;
import com.quareto.sociax.verify.view.SkipToActivity;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;
import com.quareto.sociax.yaoqing.view.ChengjiaoZuopingActivity;
import com.quareto.sociax.yaoqing.view.ShoucangDetailsActivity;
import com.quareto.sociax.yaoqing.view.YjhdActivity;
import com.quareto.tschat.chat.TSChatManager;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements IUserHomeView so UserHomePresenter can report follow results and message permission
 * back through setUserFollow and setUserMessagePower; the other view callbacks are left empty and
 * getTitleCenter returns null.
 */
public class ActivityAuctionDetails extends QuaretoAbscractActivity implements IUserHomeView {
    /**
     * Guide overlay currently shown; showGuideView and showGuideViewTwo each replace it with their
     * own.
     */
    Guide guide;
    private PingjiaGoodsDetailsAdapter adapter;
    private ListView pj_listview;
    /**
     * Last parsed detail reply. It is null until the first 805 message, so every click handler
     * that reads it without a null check assumes a detail has already loaded.
     */
    private AuctionDetails auctiondetails;
    private TextView tv_title, tv_user_notice, tv_time, tv_start, tv_shop_details, tv_shop_detail, tv_read, tv_price, tv_number_works
            , tv_price_num, tv_merchant, tv_cash_deposit, tv_asking_price, tv_mark_up, tv_start_time, tv_end_time, tv_delete,
            tv_shop_introduction_author, tv_shop_introduction_name, tv_shop_introduction_size, tv_shop_share, tv_share_bottom, tv_edit, tv_putaway, tv_name,
            tv_wire, tv_you_like, tv_texture, tv_year, tv_stock, tv_bao_price,
            zhiliang_tv, wuliu_tv, chengjiao_tv, liveTv, tv_artists_introduction, repai_new_tv, guanzhu_pai_tv,pai_guize_top;
    private SemiCircleRectView tv_share;
    private ProgressBar progressBar;
    private SurfaceView surfaceView;
    private HorizontalScrollView horizontalScrollView;
    private ImageView img_auction_back, image_auction_details, image_scene, image_sub,
            image_add, image_member, image_bao, agentIv, artistIv, banner_iv;
    private RoundImageView img_user_header;
    private RelativeLayout rl_auction_details, rl_details, rl_shop_share, rl_seller, chengjiao_rl, rl_new_two_pj;
    private WebView web_view, newWeb;
    private GridView gallery_home;
    private AdapterGalloryAuction adapterGalloryAuction;
    /**
     * Bid log shown by gallery_home. It is handed once to adapterGalloryAuction in initview, and
     * each 805 clears and refills this same list object instead of replacing it, before fill calls
     * notifyDataSetChanged.
     */
    private List<AuctionDetails.AuctionLogBean> list_auction_log = new ArrayList<>();
    private LinearLayout li_time, li_stock, li_add, li_current_price, li_li_shop_details, li_delete_edit, li_auction_time, li_guarantee;
    /**
     * Message codes sent by countTimer: each tick posts LEFT_TIME with the milliseconds left, and
     * onFinish posts TIME_OVER.
     */
    private static final int LEFT_TIME = 999;
    private static final int TIME_OVER = 998;
    /**
     * Created during field setup on the main thread, so it dispatches there. Codes: 805 detail,
     * 809 bid, 812 delete, 821 sale status, 825 rules, 107 share images, 1004 poster, 1005 and
     * 1006 favour add and remove, 1007 banner, 1008 recommended live, 1009 chat permission, plus
     * the two timer codes.
     */
    private TaskHandler mHandler = new TaskHandler();
    private Date_U date_u = new Date_U();
    private TextView image_guanzhu, ed_import, tv_tijiao;
    private ScrollView scrollView_get;
    private PullToRefreshScrollView scrollView;
    /**
     * Phase set by fill: 1 while the auction runs, 2 before it starts, 0 after it ends;
     * countdown() chooses its label and whether to schedule anything from this value.
     */
    private int countdown = 0;
    /**
     * Seller as a follow target: the follow button fills in uid and name, while fill and
     * setUserFollow keep its followed flag in step with the screen.
     */
    private ModelUser user = new ModelUser();
    private TextView ju_tv, shichang_tv1, dangqian_tv1, hour_tv, fen_tv, miao_tv, dangqianjia_tv, bot_qipao_tv;
    private RelativeLayout rl_shop_details, dangqian_rl, daojishi_rl, new_time_rl, wuliu_rl, share_rl,
            zhengshu_rl, live_rl, qipao_rl, video_rl, live_close_rl, video_close_rl, dangqianjia_rl, mParent;
    private int live, is_live;
    /**
     * 1 when the viewer has favoured this item. It is set from each detail, flipped by the 1005
     * and 1006 replies on status 0, and guanzhuPai redraws the button from it.
     */
    private int is_favor;
    /**
     * Live room opened by tapping live_rl, taken from the first recommended live in the 1008
     * reply; it stays 0 until such a reply arrives.
     */
    private int room_id;
    /**
     * Seller uid from the last detail, passed to the sales list, rating list and profile screens
     * opened from this page.
     */
    private int uid;
    private ZhengshuAdapter zhengshuAdapter;
    private ImageView meiri_iv, live_iv, video_main_iv, video_bo_iv, video_close;
    private RecyclerView zhenshu_rcv;
    /**
     * Rows for the picture list below the details: one map per picture with url, width, height and
     * kuan set to the screen width, rebuilt on each 805.
     */
    private List<HashMap<String, String>> list_has_url = new ArrayList<>();
    private int[] location = new int[2];
    private int[] ls = new int[2];
    /**
     * Chat permission kept as text: INIT until setUserMessagePower stores NO for state 0 or YES
     * for state 1.
     */
    protected String isCanSendMessage = "INIT";
    private RatingBar ratingbar;
    private TextView haopingdu_tv, level_one_tv, level_two_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_details;
    }

    @Override
    public void setUserBlackList(boolean result, boolean isInBlakcList) {

    }

    /**
     * Presenter callback after a follow or unfollow. A type other than -1 re-enables the button
     * that the click handler disabled; the new state is then drawn and broadcast with the seller
     * uid and follow as 1 or 0, so receivers registered for that action can update their own copy.
     */
    @Override
    public void setUserFollow(int type, boolean isFollowed) {
        if (type != -1) {
            image_guanzhu.setClickable(true);
        }
        user.setFollowed(isFollowed);
        setConcern(user.isFollowed());
        Intent intent = new Intent();
        intent.putExtra("uid", user.getUid());
        intent.putExtra("follow", user.isFollowed() ? 1 : 0);
        intent.setAction("anxiniuhui.update_follow_user");
        sendBroadcast(intent);
    }

    /**
     * Presenter callback with the chat permission. The work moves to the UI thread because it
     * shows a toast and closes the dialog; state 1 also opens a single chat with the seller from
     * the current detail, any state other than 0 or 1 shows an error toast, and the wait dialog is
     * dismissed in every case.
     */
    @Override
    public void setUserMessagePower(int state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state == 0) {
                    isCanSendMessage = "NO";
                } else if (state == 1) {
                    isCanSendMessage = "YES";
                    // Only uid and name are set on this user, so the face and remark passed on are
                    // whatever a new ModelUser returns for them.
                    ModelUser singleUser = new ModelUser();
                    singleUser.setUid(auctiondetails.getUid());
                    singleUser.setUserName(auctiondetails.getUname());
                    TSChatManager.createSingleChat(singleUser.getUid(), singleUser.getUserName(),singleUser.getFace(),singleUser.getRemark());
                } else {
                    Toast.makeText(ActivityAuctionDetails.this, "请求发送私信权限错误,请稍后重试", Toast.LENGTH_SHORT).show();
                }
                smallDialog.dismiss();
            }
        });

    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    public void loadUserInfoComplete(ListData<SociaxItem> info) {

    }

    @Override
    public void loadUserInfoError(String error) {
    }

    @Override
    public void setUserHeadInfo(ModelUser user) {

    }

    /**
     * Two-column grid of similar items; list_StaggeredAdapter is its backing list, cleared and
     * refilled by fill before notifyDataSetChanged.
     */
    private StaggeredAdapterAuction StaggeredAdapter;
    private RecyclerView recycler_details;
    private List<HashMap<String, String>> list_StaggeredAdapter = new ArrayList<>();
    private AdapterShopDetail adapterShopDetail;
    private ListView listview_details;
    private ImageView image_select_001, image_select_002;
    /**
     * Set from the intent extra; only together with the viewer being the seller does it switch
     * renderUi to the seller layout.
     */
    private boolean from_top = false;
    /**
     * True while the bottom button is in pay mode; renderUi and skipToShoucang set it together
     * with the button text.
     */
    private boolean buy = false;
    /**
     * Becomes 1 once skipToShoucang has forwarded to the order page, so detail replies that still
     * arrive before this activity is destroyed neither render nor start that page a second time.
     */
    private int redirect = 0;
    /**
     * Read in surfaceCreated: playback restarts on a new surface only while this is true. It
     * starts true and is set true again when the surface goes away during playback.
     */
    private boolean pause = true;

    /**
     * Requests the auction detail for id on a worker thread and posts it as 805. A failed call
     * still posts the message, with a null obj, which 805 skips apart from ending the
     * pull-to-refresh. Called from onResume, pull-to-refresh, every LEFT_TIME tick, after bids and
     * status changes, and after the edit form returns.
     */
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 805;
                try {
                    Api.Auction auction = new Api.Auction();
                    msg.obj = auction.getAuctionDetail(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends a new sale status for id and posts the reply as 821, which reloads the detail on
     * status 0. The listeners pass 2 after the delist confirmation and 0 from tv_putaway.
     */
    public void changeSaleStatus(int status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 821;
                try {
                    Api.Auction auction = new Api.Auction();
                    msg.obj = auction.changeSaleStatus(id, status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Places a bid of v for this item. Both id and amount travel as text, the amount through
     * double concatenation, so a bid of 1700 is sent as "1700.0". Only ApiException is caught; the
     * reply, or null, is handled as 809.
     */
    private void getAllMearl(final double v) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto api = (Quareto) getApplication();
                Message message = new Message();
                message.what = 809;
                String bids = null;
                try {
                    bids = new Api.Auction().newBid(String.valueOf(id), v+"");
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = bids;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Deletes this item on the server and posts the reply as 812, which finishes the page with
     * result code 2 when the status is 0.
     */
    private void getAllDelAuction() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto api = (Quareto) getApplication();
                Message message = new Message();
                message.what = 812;
                String bids = null;
                try {
                    bids = new Api.Auction().getDelAuction(id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = bids;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Shows the deposit bubble only when inflate is above 1; at 1 or below the bubble keeps
     * whatever visibility it already had. Example: deposit "100" with inflate 3 puts 100 and 300.0
     * into the text, the product being a double.
     */
    private void renderQipao(AuctionDetails result) {
        int inflate = result.getInflate();
        if (inflate > 1) {
            // A deposit that is not numeric makes parseDouble throw; the catch in the 805 case
            // takes it, which also skips everything after this call in that load.
            double price = Double.parseDouble(result.getDeposit_price());
            qipao_rl.setVisibility(View.VISIBLE);
            bot_qipao_tv.setText("现在出价￥" + result.getDeposit_price() + "保证金可抵￥" + (price * inflate));
        }
    }

    /**
     * Does its work once per activity: isFirstVideo is set after the first call, so later reloads
     * neither reload the cover nor ask for a recommended live again. With a video, the first
     * entry's url and cover are kept for playback on tap; with none, a recommended live room is
     * requested as 1008.
     */
    private void renderVideo(List<VideoDto> video) {
        if (isFirstVideo){
            return;
        }
        if (ObjectUtils.isNotEmpty(video)){
            video_rl.setVisibility(View.VISIBLE);
            VideoDto videoDto = video.get(0);
            video_url = videoDto.getUrl();
            cover = videoDto.getCover();
            Glide.with(this).load(videoDto.getCover()).into(video_main_iv);
        }else {
            getRecommendLive();
        }
        isFirstVideo = true;
    }

    /**
     * Redraws the favour button from is_favor: 1 shows the filled heart with the cancel label, any
     * other value the empty heart with the add label.
     */
    private void guanzhuPai() {
        if (is_favor == 1) {
            guanzhu_pai_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.heart_two, 0, 0);
            guanzhu_pai_tv.setText("取消");
        } else {
            guanzhu_pai_tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.heart_one, 0, 0);
            guanzhu_pai_tv.setText("关注拍品");
        }
    }

    /**
     * Decides after each detail load whether the item has turned into an order. renderUi runs
     * first so the checks below override the bars it set, and fill runs last. It forwards when the
     * item has a winner, is past its etime, is_ok is 1 and an order exists, or when is_over is 2
     * with is_ok 1 and an order; the order page gets goods_id, order_id and type 1, and this page
     * finishes.
     */
    private void skipToShoucang(AuctionDetails result) {
        if (redirect == 1) {
            return;
        }
        renderUi();
        int win_uid = result.getWin_uid();
        int etime = result.getEtime();
        int is_ok = result.getIs_ok();
        int order_id = result.getOrder_id();
        // Seconds since the epoch, the same unit as etime.
        long nowMills = TimeUtils.getNowMills() / 1000;
        int is_over = result.getIs_over();
        // Example: win_uid 7, etime an hour ago, is_ok 1 and order_id 55 forward even while
        // is_over has not reached 2.
        if (win_uid > 0 && etime <= nowMills && is_ok == 1 && order_id > 0) {
            Intent intent = new Intent(this, ShoucangDetailsActivity.class);
            intent.putExtra("goods_id", result.getAuction_id());
            intent.putExtra("order_id", result.getOrder_id());
            intent.putExtra("type", 1);
            startActivity(intent);
            finish();
            redirect = 1;
            return;
        }
        if (is_over == 2 && is_ok == 1 && order_id > 0) {
            Intent intent = new Intent(this, ShoucangDetailsActivity.class);
            intent.putExtra("goods_id", result.getAuction_id());
            intent.putExtra("order_id", result.getOrder_id());
            intent.putExtra("type", 1);
            startActivity(intent);
            finish();
            redirect = 1;
            return;
        }
        // From here on the page stays open, and the viewer's uid decides which bottom bar the item
        // shows.
        int uid = Quareto.getMy().getUid();
        // Ended by time with a winner who is someone else and is_ok not 1: the bidding bar is
        // hidden.
        if (win_uid > 0 && etime <= nowMills && is_ok != 1 && win_uid != uid) {
            paimai_ll.setVisibility(View.GONE);
        }
        // is_over 2 with any winner other than the viewer, including a win_uid of 0, also hides
        // the bidding bar.
        if (is_over == 2 && win_uid != uid) {
            paimai_ll.setVisibility(View.GONE);
        }
        // Viewer won, is_over 2 and is_ok 0: the bottom button switches to the pay label and its
        // bar is shown, even if renderUi hid it.
        if (is_over == 2 && win_uid == uid && is_ok == 0) {
            tv_tijiao.setText("去付款");
            buy = true;
            li_add.setVisibility(View.VISIBLE);
        }
        // Viewer won and is_ok is 2: the bidding bar gives way to zhifu_ll.
        if (is_over == 2 && win_uid == uid && is_ok == 2) {
            li_add.setVisibility(View.GONE);
            zhifu_ll.setVisibility(View.VISIBLE);
        }
        fill();
    }

    /**
     * Fills the seller rating block from the comment summary: recent sales, positive rate and
     * shipping rows are each hidden when their number is 0, and the latest comments go into
     * pj_listview through initAdapter. A null comment or stats throws into the 805 catch and stops
     * that load.
     */
    private void renderComment(CommentDto result) {
        double quality = result.getQuality();
        float star = result.getStar();
        double shipping = result.getShipping();
        ratingbar.setRating(TextViewLinesUtil.getRatingbar(star));
        CommentDto.StatsBean stats = result.getStats();
        stats.getComments();
        int prize = stats.getPrize();
        int sales = stats.getSales();
        if (sales == 0) {
            chengjiao_rl.setVisibility(View.GONE);
        } else {
            chengjiao_rl.setVisibility(View.VISIBLE);
        }
        if (prize == 0) {
            rl_new_two_pj.setVisibility(View.GONE);
        } else {
            rl_new_two_pj.setVisibility(View.VISIBLE);
        }
        if (shipping == 0) {
            wuliu_rl.setVisibility(View.GONE);
        } else {
            wuliu_rl.setVisibility(View.VISIBLE);
        }

        chengjiao_tv.setText("最近成交" + sales + "单");
        zhiliang_tv.setText("作品质量" + quality);
        wuliu_tv.setText("物流速度" + shipping + "天");
        haopingdu_tv.setText("好评度" + prize + "%");
        initAdapter(result.getLatest());
    }

    /**
     * Shows certificates in a horizontal list when there are any and hides the block otherwise. A
     * tap opens the full-screen viewer with every certificate URL as a photo and the index "0",
     * whichever item was tapped.
     */
    private void renderCert(final List<AuctionDetails.CertBean> cert) {
        if (ObjectUtils.isNotEmpty(cert)) {
            zhengshu_rl.setVisibility(View.VISIBLE);
            zhengshuAdapter = new ZhengshuAdapter(this, cert);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            zhenshu_rcv.setLayoutManager(mLayoutManager);
            zhenshu_rcv.setAdapter(zhengshuAdapter);
        } else {
            zhengshu_rl.setVisibility(View.GONE);
        }
        if (ObjectUtils.isNotEmpty(zhengshuAdapter)){
            zhengshuAdapter.setOnItemClickListenner(new ZhengshuAdapter.onItemClickListenner() {
                @Override
                public void onItemClick(int p, AuctionDetails.CertBean bean) {
                    Intent intent = new Intent(ActivityAuctionDetails.this, ActivityViewPager.class);
                    intent.putExtra("index", "" + 0);
                    List<ModelPhoto> photolist = new ArrayList<>();
                    for (int i = 0; i < cert.size(); i++) {
                        ModelPhoto modelPhoto = new ModelPhoto();
                        modelPhoto.setId(i);
                        modelPhoto.setMiddleUrl(cert.get(i).getUrl());
                        modelPhoto.setOriUrl(cert.get(i).getUrl());
                        modelPhoto.setUrl(cert.get(i).getUrl());
                        photolist.add(modelPhoto);
                    }
                    intent.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) photolist);
                    // ActivityViewPager reads this static size, so it is set right before
                    // starting, from the main image's current measured size.
                    ActivityViewPager.imageSize = new ImageSize(image_auction_details.getMeasuredWidth(), image_auction_details.getMeasuredHeight());
                    ActivityAuctionDetails.this.startActivity(intent);
                }
            });
        }
    }

    //设置自适应视频
    public void changeVideoSize() {
        // Fits the video inside the surface while keeping its aspect ratio: both ratios are taken
        // and the larger one wins, so neither side of the result exceeds the surface. Example in
        // portrait: a 1920×1080 video in a 1080×600 surface gives ratios 1.78 and 1.8, so max is
        // 1.8 and the view becomes 1067×600.
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        // 获取视图的宽高
        int surfaceWidth = surfaceView.getWidth();
        int surfaceHeight = surfaceView.getHeight();
        // 根据视频尺寸比例计算视图应该放大的倍数值
        float max;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏模式下按视频宽度计算放大倍数值
            max = Math.max((float) videoWidth / (float) surfaceWidth, (float) videoHeight / (float) surfaceHeight);
        } else{
            // 横屏模式下按视频高度计算放大倍数值
            max = Math.max(((float) videoWidth/(float) surfaceHeight),(float) videoHeight/(float) surfaceWidth);
        }
        //视频宽高分别/最大倍数值 计算出放大后的视频尺寸
        videoWidth = (int) Math.ceil((float) videoWidth/max);
        videoHeight = (int) Math.ceil((float) videoHeight/max);
        //无法直接设置视频尺寸，将计算出的视频尺寸设置到surfaceView 让视频自动填充。
        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(videoWidth,videoHeight);
        // CENTER_VERTICAL is a boolean rule, so the parent's id only serves as a non-zero value;
        // these params are new and replace any earlier rules or margins on the surface.
        params.addRule(RelativeLayout.CENTER_VERTICAL, mParent.getId());
        surfaceView.setLayoutParams(params);
    }
    /**
     * Sets up the page without a title, reads id (0 when missing), from_top and share from the
     * intent, and shows the wait dialog before the rules request. The detail itself is requested
     * in onResume, which follows. The rules request may start before initview because its reply is
     * handled on the main thread only after onCreate returns, by which time newWeb is bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateNoTitle(savedInstanceState);
        this.id = getIntent().getIntExtra("id", 0);
        if (getIntent().hasExtra("from_top")) {
            this.from_top = getIntent().getBooleanExtra("from_top", false);
        }
        requestPermissions();
        this.share = getIntent().getIntExtra("share", 0);
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.show();
        getAuctionRules();//获取拍卖规则
        initview();
        initListener();
        // The presenter is created after the listeners, which use it only when the follow button
        // is tapped.
        mPrenster = new UserHomePresenter(this, this);
        if (share == 1) {
            getXCXPosterEwm();
        }
    }

    /**
     * A new comment adapter is built on every load rather than updating the previous one.
     */
    private void initAdapter(List<CommentDto.LatestBean> latest) {
        adapter = new PingjiaGoodsDetailsAdapter(latest, this);
        pj_listview.setAdapter(adapter);
    }

    /**
     * Fetches the rules HTML, posted as 825. That case also starts the banner request, so the
     * banner request follows every rules reply that is not null.
     */
    public void getAuctionRules() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto api = (Quareto) getApplication();
                Message message = new Message();
                message.what = 825;
                String ads = null;
                try {
                    ads = new Api.Auction().getAuctionRules();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = ads;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Shows the wait dialog and favours the item on a worker thread; the 1005 reply sets is_favor
     * to 1 only on status 0, and handleMessage closes the dialog for any reply.
     */
    public void addFavor() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto api = (Quareto) getApplication();
                Message message = new Message();
                message.what = 1005;
                String ads = null;
                try {
                    ads = new Api.Auction().addFavor(id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = ads;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Same flow as addFavor for removal; the 1006 reply sets is_favor to 0 only on status 0.
     */
    public void removeFavor() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto api = (Quareto) getApplication();
                Message message = new Message();
                message.what = 1006;
                String ads = null;
                try {
                    ads = new Api.Auction().removeFavor(id);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = ads;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Requests banner ads, posted as 1007, where only the first entry's image is loaded into
     * banner_iv.
     */
    public void getAds() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto api = (Quareto) getApplication();
                Message message = new Message();
                message.what = 1007;
                String ads = null;
                try {
                    ads = new Api.Auction().getAds();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = ads;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Splits the seconds left into days, hours, minutes and seconds and writes the large countdown
     * digits, folding days into hours so the hour digits can pass 24. Example: 93784 s is 1 day, 2
     * h, 3 min and 4 s, shown as 26, 03 and 04. Negative input writes nothing and returns an empty
     * string.
     */
    private String getTime(long sm) {
        if (sm >= 0) {
            long day = sm / (60 * 60 * 24);
            long hour = (sm - day * 60 * 60 * 24) / 3600;
            long minute = (sm - day * 60 * 60 * 24 - hour * 3600) / 60;
            long miao = sm - day * 60 * 60 * 24 - hour * 3600 - minute * 60;
            long h = day * 24 + hour;
            // Values below 10 get a leading zero; 100 hours or more simply shows three digits.
            if (h < 10) {
                hour_tv.setText("0" + h + "");
            } else {
                hour_tv.setText(h + "");
            }
            if (minute < 10) {
                fen_tv.setText("0" + minute + "");
            } else {
                fen_tv.setText(minute + "");
            }
            Log.i("andkkkk", "getTime: " + miao);
            if (miao < 10) {
                miao_tv.setText("0" + miao + "");
            } else {
                miao_tv.setText(miao + "");
            }
            return "距结束：" + day + "天" + hour + "时" + minute + "分" + miao + "秒";
        }
        return "";
    }

    /**
     * Cover and URL of the first video in the detail, set once by renderVideo; a tap on the
     * surface plays video_url.
     */
    private String cover;

    private String video_url;
    /**
     * Created in initview; released and set to null when the close button is tapped during
     * playback, and released in onDestroy otherwise.
     */
    private MediaPlayer player;
    private SurfaceHolder holder;
    /**
     * isFirstVideo limits renderVideo to one run; isFirstStart holds the stored flag saying the
     * seller guide was already shown.
     */
    private boolean isFirstVideo,isFirstStart;

    /**
     * Plays url inline on the surface. The player is reset so it can take a new source, and
     * preparation is asynchronous; the listeners set after prepareAsync still catch onPrepared
     * because the player delivers it through the looper of the thread that created it, here the
     * main thread.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void playVideo(String url) {
        progressBar.setVisibility(View.VISIBLE);
        try {
            player.reset();
            player.setDataSource(url);
            player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            player.prepareAsync();
            // From API level 23 the player gets media audio attributes; below that it uses the
            // music stream type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 设置媒体播放器的音频属性
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)// 声音类型
                        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                        .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                        .build();
                player.setAudioAttributes(audioAttributes);
            } else {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            holder = surfaceView.getHolder();
            // 控制页面屏幕是否处于常亮状态
            holder.setKeepScreenOn(true);
            // Each size change re-fits the surface through changeVideoSize, so the view follows
            // the video's real dimensions once they are known.
            player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    changeVideoSize();
                }
            });
            // Binds the display whenever a surface exists and pauses when it goes away, so
            // playback can carry on after the surface is recreated.
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    Log.i("andmmmm", "onPrepared2: ");
                    player.setDisplay(holder);
                    if (pause) {
                        player.start();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    player.setDisplay(holder);
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {//pause
                    if (player!= null && player.isPlaying()) {
                        player.pause();
                        pause = true;
                    }
                }
            });
            // Once prepared, the spinner shown at the top of this method is hidden, and playback
            // starts and loops without checking pause.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.i("andmmmm", "onPrepared1: ");
                    progressBar.setVisibility(View.GONE);
                    player.setDisplay(holder);
                    player.start();
                    player.setLooping(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view, creates the MediaPlayer and wires the bid log and similar-item adapters to
     * their backing lists. It must run before initListener and before any handler message, since
     * both use these fields.
     */
    private void initview() {
        dangqianjia_rl = (RelativeLayout) findViewById(R.id.dangqianjia_rl);
        live_close_rl = (RelativeLayout) findViewById(R.id.live_close_rl);
        video_close_rl = (RelativeLayout) findViewById(R.id.video_close_rl);
        mParent = findViewById(R.id.videoView_rl);
        video_bo_iv = (ImageView) findViewById(R.id.video_bo_iv);
        progressBar = (ProgressBar) findViewById(R.id.help_center_loading_prgbar);
        live_close_rl = (RelativeLayout) findViewById(R.id.live_close_rl);
        qipao_rl = (RelativeLayout) findViewById(R.id.qipao_rl);
        bot_qipao_tv = (TextView) findViewById(R.id.bot_qipao_tv);
        live_rl = (RelativeLayout) findViewById(R.id.live_rl);
        video_main_iv = (ImageView) findViewById(R.id.video_main_iv);
        live_iv = (ImageView) findViewById(R.id.live_iv);
        video_close = (ImageView) findViewById(R.id.video_close);
        surfaceView = (SurfaceView) findViewById(R.id.videoView);
        // A SurfaceView draws behind its window by default; this puts the video surface on top so
        // it shows over the page.
        surfaceView.setZOrderOnTop(true);
        player = new MediaPlayer();
        video_rl = (RelativeLayout) findViewById(R.id.video_rl);
        ju_tv = (TextView) findViewById(R.id.ju_tv);
        dangqian_rl = (RelativeLayout) findViewById(R.id.dangqian_rl);
        repai_new_tv = (TextView) findViewById(R.id.repai_new_iv);
        pai_guize_top = (TextView) findViewById(R.id.pai_guize_top);
        banner_iv = (ImageView) findViewById(R.id.banner_iv);
        guanzhu_pai_tv = (TextView) findViewById(R.id.guanzhu_pai_tv);
        shichang_tv1 = (TextView) findViewById(R.id.shichang_tv1);
        dangqian_tv1 = (TextView) findViewById(R.id.dangqian_tv1);
        hour_tv = (TextView) findViewById(R.id.hour_tv);
        fen_tv = (TextView) findViewById(R.id.fen_tv);
        miao_tv = (TextView) findViewById(R.id.miao_tv);
        daojishi_rl = (RelativeLayout) findViewById(R.id.daojishi_rl);
        new_time_rl = (RelativeLayout) findViewById(R.id.new_time_rl);
        rl_new_two_pj = (RelativeLayout) findViewById(R.id.rl_new_two_pj);
        wuliu_rl = (RelativeLayout) findViewById(R.id.wuliu_rl);
        meiri_iv = (ImageView) findViewById(R.id.meiri_iv);
        share_rl = (RelativeLayout) findViewById(R.id.share_rl);
        paimai_ll = (LinearLayout) findViewById(R.id.paimai_ll);
        zhengshu_rl = (RelativeLayout) findViewById(R.id.zhengshu_rl);
        zhenshu_rcv = (RecyclerView) findViewById(R.id.zhenshu_rcv);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        haopingdu_tv = (TextView) findViewById(R.id.haopingdu_tv);
        pj_listview = (ListView) findViewById(R.id.pj_listview);
        zhiliang_tv = (TextView) findViewById(R.id.zhiliang_tv);
        level_one_tv = (TextView) findViewById(R.id.level_one_tv);
        wuliu_tv = (TextView) findViewById(R.id.wuliu_tv);
        level_two_tv = (TextView) findViewById(R.id.level_two_tv);
        chengjiao_tv = (TextView) findViewById(R.id.chengjiao_tv);
        chengjiao_rl = (RelativeLayout) findViewById(R.id.chengjiao_rl);
        liveTv = (TextView) findViewById(R.id.live_tv);
        newWeb = (WebView) findViewById(R.id.new_web_view);
        agentIv = (ImageView) findViewById(R.id.agent_iv);
        artistIv = (ImageView) findViewById(R.id.artist_iv);
        image_member = (ImageView) findViewById(R.id.image_member);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        // The inner ScrollView of the pull-to-refresh wrapper; only pulling from the top is
        // enabled, and both refresh callbacks reload the detail.
        scrollView_get = scrollView.getRefreshableView();
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        image_auction_details = (ImageView) findViewById(R.id.image_auction_details);
        img_auction_back = (ImageView) findViewById(R.id.img_auction_back);
        tv_share = (SemiCircleRectView) findViewById(R.id.tv_share);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_read = (TextView) findViewById(R.id.tv_read);
        image_scene = (ImageView) findViewById(R.id.image_scene);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price_num = (TextView) findViewById(R.id.tv_price_num);
        tv_merchant = (TextView) findViewById(R.id.tv_merchant);
        tv_cash_deposit = (TextView) findViewById(R.id.tv_cash_deposit);
        tv_asking_price = (TextView) findViewById(R.id.tv_asking_price);
        tv_mark_up = (TextView) findViewById(R.id.tv_mark_up);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_user_notice = (TextView) findViewById(R.id.tv_user_notice);
        tv_shop_details = (TextView) findViewById(R.id.tv_shop_details);
        tv_shop_detail = (TextView) findViewById(R.id.tv_shop_detail);
        rl_auction_details = (RelativeLayout) findViewById(R.id.rl_auction_details);
        web_view = (WebView) findViewById(R.id.web_view);
        gallery_home = (GridView) findViewById(R.id.gallery_home);
        img_user_header = (RoundImageView) findViewById(R.id.img_user_header);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_number_works = (TextView) findViewById(R.id.tv_number_works);
        image_guanzhu = (TextView) findViewById(R.id.image_guanzhu);
        tv_artists_introduction = (TextView) findViewById(R.id.tv_artists_introduction);
        tv_shop_introduction_author = (TextView) findViewById(R.id.tv_shop_introduction_author);
        tv_shop_introduction_name = (TextView) findViewById(R.id.tv_shop_introduction_name);
        tv_shop_introduction_size = (TextView) findViewById(R.id.tv_shop_introduction_size);
        li_time = (LinearLayout) findViewById(R.id.li_time);
        li_stock = (LinearLayout) findViewById(R.id.li_stock);
        li_add = (LinearLayout) findViewById(R.id.li_add);
        zhifu_ll = (LinearLayout) findViewById(R.id.zhifu_ll);
        li_auction_time = (LinearLayout) findViewById(R.id.li_auction_time);
        tv_wire = (TextView) findViewById(R.id.tv_wire);
        rl_shop_share = (RelativeLayout) findViewById(R.id.rl_shop_share);
        rl_seller = (RelativeLayout) findViewById(R.id.rl_seller);
        rl_details = (RelativeLayout) findViewById(R.id.rl_details);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_share_bottom = (TextView) findViewById(R.id.tv_share_bottom);
        rl_share_bottom = (RelativeLayout) findViewById(R.id.rl_share_bottom);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_putaway = (TextView) findViewById(R.id.tv_putaway);
        tv_shop_share = (TextView) findViewById(R.id.tv_shop_share);
        tv_you_like = (TextView) findViewById(R.id.tv_you_like);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        li_li_shop_details = (LinearLayout) findViewById(R.id.li_li_shop_details);
        tv_texture = (TextView) findViewById(R.id.tv_texture);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_stock = (TextView) findViewById(R.id.tv_stock);
        adapterGalloryAuction = new AdapterGalloryAuction(this, list_auction_log, gallery_home);
        gallery_home.setAdapter(adapterGalloryAuction);
        listview_details = (ListView) findViewById(R.id.listview_details);
        recycler_details = (RecyclerView) findViewById(R.id.recycler_details);
        // Similar items are laid out in two vertical columns, matching the half-screen kuan value
        // that fill stores for each item.
        recycler_details.setLayoutManager(new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        StaggeredAdapter = new StaggeredAdapterAuction(this, list_StaggeredAdapter, -1);
        recycler_details.setAdapter(StaggeredAdapter);
        image_sub = (ImageView) findViewById(R.id.image_sub);
        image_add = (ImageView) findViewById(R.id.image_add);
        ed_import = (TextView) findViewById(R.id.ed_import);
        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
        li_current_price = (LinearLayout) findViewById(R.id.li_current_price);
        rl_shop_details = (RelativeLayout) findViewById(R.id.rl_shop_details);
        li_delete_edit = (LinearLayout) findViewById(R.id.li_delete_edit);
        li_guarantee = (LinearLayout) findViewById(R.id.li_guarantee);
        image_select_001 = (ImageView) findViewById(R.id.image_select_001);
        image_select_002 = (ImageView) findViewById(R.id.image_select_002);
        image_bao = (ImageView) findViewById(R.id.image_bao);
        tv_bao_price = (TextView) findViewById(R.id.tv_bao_price);

    }

    /**
     * double 小数点后多余的0去掉
     *
     * @param d
     * @return
     */
    public static String getDoubleString(double d) {

        // Drops the decimals when the value is whole to three places, otherwise formats with
        // exactly two. Example: 50.0 gives "50", 12.5 gives "12.50", and 12.0004 gives "12"
        // because 12.0004 × 1000 truncates to 12000.
        int i = (int) d;

        if (i * 1000 == (int) (d * 1000))

            return String.valueOf(i);

        // The pattern always shows two decimals and at least one integer digit, so 0.5 becomes
        // "0.50".
        DecimalFormat df = new DecimalFormat("######0.00");

        return df.format(d);
    }

    /**
     * Bid dialog built by showBottomDialog, kept so that confirming a bid in baojia can close it.
     */
    private Dialog chujiadialog;

    /**
     * 显示出价对话框
     */
    private void showBottomDialog() {
        // Builds a centred dialog 90% of the app width offering four raises of 1 to 4 times incre
        // over the typed amount. Example with incre 50: the options read +50元, +100元, +150元 and
        // +200元. A new dialog is built on every call.
        chujiadialog = new Dialog(this, R.style.DialogTheme);
        //填充对话框的布局
        View view = View.inflate(this, R.layout.view_auction_chujia, null);
        //将布局设置给Dialog
        chujiadialog.setContentView(view);
        Window dialogWindow = chujiadialog.getWindow();
        // The minimum height, 23% of the app height, is set on the content view, while the window
        // itself keeps a wrap-content height.
        view.setMinimumHeight((int) (ScreenUtils.getAppScreenHeight() * 0.23f));
        //获得窗体的属性
        Window win = chujiadialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (int) (ScreenUtils.getAppScreenWidth() * 0.9f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
        //设置窗口弹出动画
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        //显示对话框
        chujiadialog.show();

        RelativeLayout one_rl = chujiadialog.findViewById(R.id.one_rl);
        RelativeLayout two_rl = chujiadialog.findViewById(R.id.two_rl);
        RelativeLayout three_rl = chujiadialog.findViewById(R.id.three_rl);
        RelativeLayout four_rl = chujiadialog.findViewById(R.id.four_rl);
        TextView jiage_one = chujiadialog.findViewById(R.id.jiage_one);
        TextView jiage_two = chujiadialog.findViewById(R.id.jiage_two);
        TextView jiage_three = chujiadialog.findViewById(R.id.jiage_three);
        TextView jiage_four = chujiadialog.findViewById(R.id.jiage_four);
        TextView cancel_tv = chujiadialog.findViewById(R.id.cancel_tv);
        TextView rules_tv = chujiadialog.findViewById(R.id.rules_tv);
        // getDoubleString keeps whole amounts free of decimals, so an incre of 12.5 reads +12.50元
        // for one step and +25元 for two.
        jiage_one.setText("+" + getDoubleString(incre * 1) + "元");
        jiage_two.setText("+" + getDoubleString(incre * 2) + "元");
        jiage_three.setText("+" + getDoubleString(incre * 3) + "元");
        jiage_four.setText("+" + getDoubleString(incre * 4) + "元");
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chujiadialog.dismiss();
            }
        });
        // Opens the rules page with the HTML from the 825 reply; content is null if that reply has
        // not arrived yet.
        rules_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityAuctionDetails.this, AuctionRulesActivity.class);
                intent.putExtra("content", content);
                startActivity(intent);
            }
        });
        one_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baojia(1);

            }
        });
        two_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baojia(2);
            }
        });
        three_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baojia(3);
            }
        });
        four_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baojia(4);
            }
        });
    }

    /**
     * Asks for confirmation of a bid i steps above the typed amount and places it on confirm.
     * Example: typed 1500, incre 100 and i 2 give 1700, shown as "1700" and sent through
     * getAllMearl. The typed text must be a whole number for parseInt; the code here only ever
     * writes whole numbers into it.
     */
    private void baojia(int i) {
        int shurujine = Integer.parseInt(ed_import.getText().toString());
        double price = (i * incre) + shurujine;
        final PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivityAuctionDetails.this);
        builder.setMessage("您确定要报价￥" + getDoubleString(price)+"?", 18);
        builder.setTitle(null, 0);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The bid dialog closes only on confirmation; cancelling keeps it open for another
                // choice.
                if (ObjectUtils.isNotEmpty(chujiadialog)){
                    chujiadialog.dismiss();
                }
                getAllMearl(price);
            }
        });
        builder.create();
    }

    /**
     * Requests the share poster for this item with a second argument of 1, posted as 1004, where a
     * fresh share popup is built from its ads URL, poster and data each time.
     */
    private void getXCXPosterEwm() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1004;
                String fans = null;
                try {
                    fans = new Api.Auction().getAuctionXCXPosterEwm(id, 1);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = fans;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    String[] permissions = new String[]{Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS};
    private void  requestPermissions() {
    }

    /**
     * Passes the permission result on to the PermissionsUtils singleton after the framework
     * handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * First tap on the video surface plays inline; every later tap hands the URL to an external
     * player.
     */
    private boolean firstClick = true;

    /**
     * Wires every click handler. Handlers that read auctiondetails without a null check need a
     * detail to have loaded, and those that need an account send a logged-out viewer to the login
     * screen with request code 1 instead.
     */
    private void initListener() {
        // Chat with the seller goes through the permission check in canSendMessage; nothing
        // happens before a detail has loaded.
        findViewById(R.id.rl_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (auctiondetails != null) {
                    canSendMessage(auctiondetails.getUid());
                }
            }
        });
        // Closing the live entry only hides it; it can show again when a later 1008 reply arrives.
        live_close_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                live_rl.setVisibility(View.GONE);
            }
        });
        live_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityAuctionDetails.this, LiveRoomActivity.class);
                intent.putExtra("id", room_id);
                startActivity(intent);
            }
        });
        // Hides the video block. The player is released and dropped only if it is playing at that
        // moment; otherwise it stays for onDestroy to release.
        video_close_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video_rl.setVisibility(View.GONE);
                video_close.setVisibility(View.GONE);
                surfaceView.setVisibility(View.GONE);
                if (player != null && player.isPlaying()) {
                    player.release();
                    player = null;
                }
            }
        });
        // First tap hides the cover and play icon and starts inline playback; later taps open
        // video_url in whichever app handles video, in a new task that clears that task's previous
        // contents.
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (firstClick) {
                    video_main_iv.setVisibility(View.GONE);
                    video_bo_iv.setVisibility(View.GONE);
                    playVideo(video_url);
                    firstClick = false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(Uri.parse(video_url), "video/*");
                    startActivity(intent);
                }
            }
        });
        pai_guize_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityAuctionDetails.this, AuctionRulesActivity.class);
                intent.putExtra("content", content);
                startActivity(intent);
            }
        });
        // Logged-in viewers toggle the favour from is_favor; the button is redrawn only when the
        // reply reports status 0.
        guanzhu_pai_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    if (is_favor == 1) {
                        removeFavor();
                    } else {
                        addFavor();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityAuctionDetails.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        share_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getXCXPosterEwm();
            }
        });
        ButtonUtils.renderYjhdImg((ImageView) findViewById(R.id.yjhd_iv), this);
        findViewById(R.id.yjhd_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityAuctionDetails.this, YjhdActivity.class);
                startActivity(intent);

            }
        });
        // Opens the scene preview with the first picture and the viewer's uid, so it needs a
        // loaded detail with at least one picture.
        meiri_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Quareto) getApplicationContext()).HasLoginUser()) {
                    Intent intent = new Intent(ActivityAuctionDetails.this, ActivityScene.class);
                    intent.putExtra("work", "123");
                    intent.putExtra("tu", auctiondetails.getPic_urls().get(0).getUrl());
                    intent.putExtra("uid", Quareto.getMy().getUid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityAuctionDetails.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        // Opens the seller's sold works with the seller name, uid and avatar from the detail.
        chengjiao_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActivityAuctionDetails.this, ChengjiaoZuopingActivity.class);
                intent.putExtra("name", auctiondetails.getUname());
                intent.putExtra("uid", uid);
                intent.putExtra("url", auctiondetails.getAvatar());
                startActivity(intent);
            }
        });
        rl_new_two_pj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityAuctionDetails.this, MaijiaPjListActivity.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
            }
        });
        liveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityAuctionDetails.this, LiveRoomListActivity.class);
                startActivity(intent);
            }
        });
        // The details tab starts selected: rl_details shown and the rules web view hidden;
        // tv_user_notice and tv_shop_details swap the two.
        rl_details.setVisibility(View.VISIBLE);
        newWeb.setVisibility(View.GONE);
        img_user_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityAuctionDetails.this, SkipToActivity.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
            }
        });
        // Opens the viewer over all pictures at index "0", passing the main image's measured size
        // through the static field as the certificate viewer does.
        image_auction_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityAuctionDetails.this, ActivityViewPager.class);
                intent.putExtra("index", "" + 0);
                List<ModelPhoto> photolist = new ArrayList<ModelPhoto>();
                for (int i = 0; i < auctiondetails.getPic_urls().size(); i++) {
                    ModelPhoto modelPhoto = new ModelPhoto();
                    modelPhoto.setId(i);
                    modelPhoto.setMiddleUrl(auctiondetails.getPic_urls().get(i).getUrl());
                    modelPhoto.setOriUrl(auctiondetails.getPic_urls().get(i).getUrl());
                    modelPhoto.setUrl(auctiondetails.getPic_urls().get(i).getUrl());
                    photolist.add(modelPhoto);
                }
                intent.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) photolist);
                ActivityViewPager.imageSize = new ImageSize(image_auction_details.getMeasuredWidth(), image_auction_details.getMeasuredHeight());
                startActivity(intent);
            }
        });
        img_auction_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sharing needs an account; a logged-in viewer first fetches the share images (107), and
        // the popup is built from them.
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    getAdsImg();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityAuctionDetails.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        rl_share_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getXCXPosterEwm();
            }
        });
        // Asks for confirmation, then sends status 2 through changeSaleStatus; the negative button
        // only closes the dialog.
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivityAuctionDetails.this);
                builder.setMessage("下架后消费者将无法看见您的当前作品正在拍卖，请确认是否还要下架", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("确定下架", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        changeSaleStatus(2);
                    }
                });
                builder.create();
            }
        });
        // Sends status 0 straight away, without a confirmation dialog.
        tv_putaway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSaleStatus(0);
            }
        });
        // Opens the scene preview with the first picture and its pixel size, the title, seller
        // name and uid, and a size label built as width×height cm.
        image_scene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("tu", auctiondetails.getPic_urls().get(0).getUrl());
                intent.putExtra("x", auctiondetails.getPic_urls().get(0).getWidth());
                intent.putExtra("y", auctiondetails.getPic_urls().get(0).getHeight());
                intent.putExtra("work", auctiondetails.getTitle());
                intent.putExtra("name", auctiondetails.getUname());
                intent.putExtra("introduction", auctiondetails.getWidth() + "×" + auctiondetails.getHeight() + "cm");//尺寸
                intent.putExtra("uid", auctiondetails.getUid());
                intent.setClass(ActivityAuctionDetails.this, ActivityScene.class);
                startActivity(intent);
            }
        });
        // Opens the full bid log only when it has entries, passing it with the increment, item id
        // and deposit; a tap on an empty log does nothing.
        gallery_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (auctiondetails.getAuction_log().size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("list", (Serializable) auctiondetails.getAuction_log());
                    intent.putExtra("incre", auctiondetails.getIncre_price());
                    intent.putExtra("id", auctiondetails.getAuction_id());
                    intent.putExtra("deposit_price", auctiondetails.getDeposit_price());
                    intent.setClass(ActivityAuctionDetails.this, ActivityAuctionDetailsList.class);
                    startActivity(intent);
                }
            }
        });
        // The button stays disabled until setUserFollow reports back with a type other than -1. A
        // seller in the viewer's blacklist goes through postUserBlackList instead of
        // postUserFollow.
        image_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    v.setClickable(false);
                    user.setUid(auctiondetails.getUid());
                    user.setUserName(auctiondetails.getUname());
                    if (user.getIsInBlackList()) {
                        mPrenster.postUserBlackList(user);
                    } else {
                        mPrenster.postUserFollow(user);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityAuctionDetails.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        // Both directions reload the detail, though only pulling from the start is enabled.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getAllMedals();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getAllMedals();
            }
        });
        // Lowers the typed bid by one step with a floor. With no bids yet and an appraised price,
        // the step is incre and the floor the appraised price. Otherwise, at a current price of
        // 1000 or more the step is a flat 200 with the current price as floor; below 1000 the step
        // is incre with min_price from fill as floor, and a toast replaces the change. The last
        // two cases also overwrite the field price.
        image_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = ed_import.getText().toString().trim();
                // Example: appraised 1000, incre 50, typed 1020: 970 is below 1000, so a toast
                // shows and the text resets to 1000.
                if (auction_count == 0 && appraised_price > 0) {
                    if (ObjectUtils.isNotEmpty(trim)) {
                        int input = Integer.parseInt(trim);
                        int price = input - (int) incre;
                        if (price >= appraised_price) {
                            ed_import.setText(price + "");
                        } else {
                            ToastUtils.showShort("出价不得低于" + appraised_price);
                            ed_import.setText(appraised_price + "");
                        }
                    }
                } else {
                    // Example: current 1400 and typed 1500: 1300 is below 1400, so the text resets
                    // to 1400; typed 1800 would give 1600.
                    if (current_price >= 1000) {
                        if (ObjectUtils.isNotEmpty(trim)) {
                            int parseInt = Integer.parseInt(trim);
                            if ((parseInt - 200) >= current_price) {
                                price = parseInt - 200;
                                ed_import.setText((int) price + "");
                            } else {
                                ToastUtils.showShort("出价不得低于" + current_price);
                                ed_import.setText(current_price + "");
                            }
                        }
                    } else {
                        // Example: min_price 850, incre 50 and typed 900 give 850; at 850 the next
                        // tap shows the toast and leaves the text.
                        double Price1 = Double.parseDouble(ed_import.getText().toString());
                        if (Price1 - incre >= min_price) {
                            price = Price1 - incre;
                            ed_import.setText((int) price + "");
                        } else {
                            com.quareto.sociax.t4.android.video.ToastUtils.showLongToast("不能再低了");
                        }
                    }
                }
            }
        });
        // Raises the typed bid: by incre while the typed value is at most 1000, by a flat 200
        // above 1000. With no bids and an appraised price, a result still below the appraised
        // price resets the text to it. With a current price of 1000 or more, the raised value is
        // checked against the current price instead.
        image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = ed_import.getText().toString().trim();
                // Example: appraised 1000 and incre 50: typed 800 gives 850, which is below 1000,
                // so the text becomes 1000; typed 1000 then gives 1050, and typed 1050 gives 1250.
                if (auction_count == 0 && appraised_price > 0) {
                    if (ObjectUtils.isNotEmpty(trim)) {
                        int input = Integer.parseInt(trim);
                        int price = (int) incre + input;
                        if (price >= appraised_price) {
                            if (input <= 1000){
                                ed_import.setText(price + "");
                            }else {
                                ed_import.setText(input + 200 + "");
                            }
                        } else {
                            ToastUtils.showShort("出价不得低于" + appraised_price);
                            ed_import.setText(appraised_price + "");
                        }
                    }
                } else {
                    // Example with current 800 and incre 50: 950 becomes 1000, 1000 becomes 1050,
                    // and 1050 becomes 1250, since only a value above 1000 takes the flat step.
                    if (current_price < 1000) {
                        String Price1 = ed_import.getText().toString();
                        int i = Integer.parseInt(Price1);
                        if(i>1000) {
                            price = i+200;
                            ed_import.setText((int) price + "");
                        }else {
                            double b = Double.parseDouble(Price1);
                            price = b + incre;
                            ed_import.setText((int) price + "");
                        }
                    } else {
                        // Both branches below write c + 200; the only difference is that the
                        // second one also stores it in price.
                        int c = Integer.parseInt(trim);
                        if (ObjectUtils.isNotEmpty(trim)) {
                            int i = c + 200;
                            if (i < current_price) {
                                ToastUtils.showShort("出价不得低于" + current_price);
                                ed_import.setText(current_price + "");
                            } else {
                                if (c > 1000){
                                    ed_import.setText(i + "");
                                }else {
                                    price = i;
                                    ed_import.setText((int)price+ "");
                                }
                            }
                        }
                    }
                }
            }
        });
        // The bid dialog needs an account; logged-out viewers go to login with request code 1.
        tv_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    showBottomDialog();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityAuctionDetails.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        tv_user_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newWeb.setVisibility(View.VISIBLE);
                rl_details.setVisibility(View.GONE);
            }
        });
        tv_shop_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_details.setVisibility(View.VISIBLE);
                newWeb.setVisibility(View.GONE);
            }
        });
        // Logged-in viewers start the chat permission check with the seller, handled as 1009.
        tv_shop_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                ModelUser modelUser = new ModelUser();
                modelUser.setUid(auctiondetails.getUid());
                modelUser.setUserName(auctiondetails.getUname());
                if (app.HasLoginUser()) {
                    canSendMessage(auctiondetails.getUid());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ActivityAuctionDetails.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        // Asks for confirmation, then deletes through getAllDelAuction, whose 812 reply finishes
        // the page on success.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivityAuctionDetails.this);
                builder.setMessage("您确定要删除吗？", 18);
                builder.setTitle(null, 0);
                builder.setNegativeButton("考虑一下", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("确定删除", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getAllDelAuction();
                    }
                });
                builder.create();
            }
        });
        // Opens the edit form filled from this detail with request code 10. The first picture is
        // the main image and the second, or the first again when there is only one, the scene
        // image; pictures from index 2 on are joined into pics_url.
        tv_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityAuctionDetails.this, ActivityNewAuctionGood.class);
                intent.putExtra("zhutu", auctiondetails.getPic_urls().get(0).getUrl());
                String url = auctiondetails.getPic_urls().size() > 1 ? auctiondetails.getPic_urls().get(1).getUrl() : auctiondetails.getPic_urls().get(0).getUrl();
                intent.putExtra("zhutu_changjing", url);
                intent.putExtra("id", auctiondetails.getAuction_id());
                intent.putExtra("start_price", auctiondetails.getStart_price());
                intent.putExtra("incre_price", auctiondetails.getIncre_price());
                intent.putExtra("deposit_price", auctiondetails.getDeposit_price());
                intent.putExtra("title", auctiondetails.getTitle_raw());
                intent.putExtra("author", auctiondetails.getAuthor());
                intent.putExtra("material", auctiondetails.getMaterial());
                intent.putExtra("complete_year", auctiondetails.getComplete_year());
                intent.putExtra("width", auctiondetails.getWidth());
                intent.putExtra("height", auctiondetails.getHeight());
                intent.putExtra("pics", auctiondetails.getPics());
                String pics_url = "";
                // Each URL is followed by a comma, so four pictures u0 to u3 give "u2,u3," and two
                // or fewer give an empty string.
                for (int i = 2; i < auctiondetails.getPic_urls().size(); i++) {
                    pics_url += (auctiondetails.getPic_urls().get(i).getUrl()) + ",";
                }
                intent.putExtra("pics_url", pics_url);//相关图
                intent.putExtra("kind", auctiondetails.getKind());
                intent.putExtra("author_desc", auctiondetails.getAuthor_desc());
                intent.putExtra("edit", 1);
                startActivityForResult(intent, 10);
            }
        });
        tv_artists_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityAuctionDetails.this, ActivityAuctionIntro.class);
                intent.putExtra("author_desc", auctiondetails.getAuthor_desc());
                startActivity(intent);
            }
        });
        // A tapped similar item opens a new detail page for its id on top of this one; either
        // branch starts the same screen with the same extra.
        StaggeredAdapter.setItemOnClickListener(new StaggeredAdapterAuction.MyItemOnClickListener() {
            @Override
            public void onItemClick(View view, int n) {
                if (-1 != Quareto.getMy().getUid()) {
                    Intent intent1 = new Intent();
                    intent1.setClass(ActivityAuctionDetails.this, ActivityAuctionDetails.class);
                    intent1.putExtra("id", Integer.parseInt(list_StaggeredAdapter.get(n).get("id")));
                    startActivity(intent1);
                } else {
                    Intent intent2 = new Intent();
                    intent2.setClass(ActivityAuctionDetails.this, ActivityAuctionDetails.class);
                    intent2.putExtra("id", Integer.parseInt(list_StaggeredAdapter.get(n).get("id")));
                    startActivity(intent2);
                }
            }
        });
        // The consumer protection popup appears only when the seller's caution money is above 0;
        // otherwise a toast says none has been paid. Nothing happens before a detail loads.
        image_bao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (auctiondetails != null) {
                    if (auctiondetails.getCaution_money() > 0) {
                        ConsumerProtectionWindow consumerProtectionWindow = new ConsumerProtectionWindow(ActivityAuctionDetails.this);
                        consumerProtectionWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        com.quareto.sociax.t4.android.video.ToastUtils.showToast("该商家暂未缴纳消费者保障金");
                    }
                }
            }
        });
        // The guarantee row behaves exactly like the badge above.
        li_guarantee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (auctiondetails != null) {
                    if (auctiondetails.getCaution_money() > 0) {
                        ConsumerProtectionWindow consumerProtectionWindow = new ConsumerProtectionWindow(ActivityAuctionDetails.this);
                        consumerProtectionWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        com.quareto.sociax.t4.android.video.ToastUtils.showToast("该商家暂未缴纳消费者保障金");
                    }
                }
            }
        });
    }

    /**
     * Asks whether the viewer may message uid, with a second argument of 1. The 1009 case shows
     * the server's message on status 0 and otherwise opens a chat using the seller id from the
     * reply; an exception here leaves obj null, which that case absorbs in its own catch.
     */
    public void canSendMessage(final int uid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1009;
                try {
                    message.obj = new Api.Auction().canSendMessage(uid, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Starts countTimer for the time left until ltime, which is in seconds and so multiplied by
     * 1000, ticking every countDownInterval. CountDownTimer fires its first tick at start, each
     * tick posts LEFT_TIME, which reloads the detail, and onFinish posts TIME_OVER. Example: 540 s
     * left gives ticks about every 12 s, roughly 45 reloads.
     */
    private void setTimer() {
        countTimer = new CountDownTimer((ltime * 1000) - TimeUtils.getNowMills(), countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                Message message = Message.obtain();
                message.what = LEFT_TIME;
                message.obj = millisUntilFinished;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                mHandler.sendEmptyMessage(TIME_OVER);
            }
        };
        countTimer.start();
    }

    /**
     * Cancels countTimer if it was ever started; the per-second countDownTimer is cancelled
     * separately in onDestroy and in fill.
     */
    private void stopTimer() {
        if (ObjectUtils.isNotEmpty(countTimer)) {
            countTimer.cancel();
        }
    }


    /**
     * Handles each network reply and timer event on the main thread, keyed by msg.what. The wait
     * dialog is dismissed first for every message, including the countdown ticks. Cases that parse
     * msg.obj either check it for null or catch the exception a null obj throws.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isNotEmpty(smallDialog)) {
                smallDialog.dismiss();
            }
            switch (msg.what) {
                case 107:
                    try {
                        // The share popup is built once, from the first share image and this
                        // detail, and later taps reuse it with that same image.
                        List<AdsImgModel> list = JSON.parseArray(msg.obj.toString(), AdsImgModel.class);
                        if (popup == null) {
                            popup = new PopupWindowAuctionDetails(auctiondetails.getAuction_id(), ActivityAuctionDetails.this,
                                    "https://m.auction.example/auction/detail-" + auctiondetails.getAuction_id() + "?ii=" + Quareto.getMy().getUid(),
                                    auctiondetails.getAuction_id(), auctiondetails.getUname(), auctiondetails.getTitle(), true,
                                    auctiondetails.getPic_urls().get(0).getUrl(), list.get(0).getUrl());
                        }
                        popup.showBottom(li_add);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Each countTimer tick reloads the detail, so in the last minutes the page renders
                // itself again about every 12 seconds.
                case LEFT_TIME:
                    long time = (long) msg.obj;
                    getAllMedals();
                    break;
                case 805:
                    if (msg.obj != null) {
                        try {
                            // Parses the detail, keeps the seller uid and live flags, and renders
                            // the comment, certificate, video and deposit blocks before the
                            // prices; an exception in any step ends the rest of this load,
                            // including skipToShoucang.
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            auctiondetails = gson.fromJson(msg.obj.toString(), AuctionDetails.class);
                            uid = auctiondetails.getUid();
                            live = auctiondetails.getLive();
                            is_live = auctiondetails.getIs_live();
                            List<AuctionDetails.CertBean> cert = auctiondetails.getCert();
                            CommentDto comment = auctiondetails.getComment();
                            int inflate = auctiondetails.getInflate();
                            renderComment(comment);
                            renderCert(cert);
                            renderVideo(auctiondetails.getVideo());
                            renderQipao(auctiondetails);
                            int original_price = auctiondetails.getOriginal_price();
                            is_favor = auctiondetails.getIs_favor();
                            // An original price of 0 hides the row; otherwise it is shown struck
                            // through beside the current price.
                            if (original_price == 0) {
                                dangqian_rl.setVisibility(View.GONE);
                            } else {
                                dangqian_rl.setVisibility(View.VISIBLE);
                                shichang_tv1.setText("￥" + original_price);

                            }
                            dangqian_tv1.setText("￥" + auctiondetails.getCurrent_price());
                            shichang_tv1.getPaint().setFlags(shichang_tv1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
                            guanzhuPai();
                            // The bid log and picture rows are cleared and refilled in place on
                            // every load.
                            list_auction_log.clear();
                            list_has_url.clear();
                            list_auction_log.addAll(auctiondetails.getAuction_log());
                            // Screen width in pixels, stored as kuan in each picture row.
                            int width = getWindowManager().getDefaultDisplay().getWidth();
                            for (int i = 0; i < auctiondetails.getPic_urls().size(); i++) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("url", auctiondetails.getPic_urls().get(i).getUrl());
                                hashMap.put("width", String.valueOf(auctiondetails.getPic_urls().get(i).getWidth()));
                                hashMap.put("height", String.valueOf(auctiondetails.getPic_urls().get(i).getHeight()));
                                hashMap.put("kuan", String.valueOf(width));
                                list_has_url.add(hashMap);
                            }
                            // Copied for the step buttons, which read these fields rather than
                            // auctiondetails.
                            auction_count = auctiondetails.getAuction_count();
                            appraised_price = auctiondetails.getAppraised_price();
                            current_price = auctiondetails.getCurrent_price();
                            adapterShopDetail = new AdapterShopDetail(list_has_url, ActivityAuctionDetails.this);
                            listview_details.setAdapter(adapterShopDetail);
                            // Constructed only for its effect on listview_details; the instance is
                            // not kept.
                            new setListViewHeightBasedOnChildren(listview_details, 0);
                            // A cancelled java.util.Timer cannot be scheduled again, so each load
                            // replaces it, leaving a fresh one for countdown() after onStop has
                            // cancelled the old one.
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = new Timer();
                            // fill(), at the end of skipToShoucang, writes the last value of the
                            // input on a reload.
                            skipToShoucang(auctiondetails);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The pull-to-refresh indicator is released whether or not the reply parsed.
                    scrollView.onRefreshComplete();
                    break;
                // Bid reply. Status 0 reloads the detail and shows a dialog with the reward from
                // prize; status 10 opens the deposit page with the rules from data plus deposit,
                // id and inflate; any other status shows the server message and reloads.
                case 809:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            int status = object.getInt("status");
                            String msg1 = object.getString("msg");
                            if (status == 0) {
                                double prize = object.getDouble("prize");
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(msg1);
                                getAllMedals();
                                final PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(ActivityAuctionDetails.this);
                                builder.setMessage("出价成功！交易完成后预计可获得" + prize + "元奖励", 18);
                                builder.setTitle(null, 0);
                                builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.create();

                            } else if (status == 10) {
                                String rules = object.getString("data");
                                Intent intent = new Intent(ActivityAuctionDetails.this, ActivityAuctionGuaranty.class);
                                intent.putExtra("deposit_price", auctiondetails.getDeposit_price());
                                intent.putExtra("rules", rules);
                                intent.putExtra("id", auctiondetails.getAuction_id());
                                intent.putExtra("inflate", auctiondetails.getInflate());
                                startActivity(intent);
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(msg1);
                                getAllMedals();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                // Delete reply: on status 0 the page finishes with result code 2 for its caller;
                // other statuses only show the server message.
                case 812:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            int status = object.getInt("status");
                            String msg1 = object.getString("msg");
                            if (status == 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(msg1);
                                setResult(2);
                                finish();
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(msg1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Sale status reply: status 0 shows the message and reloads the detail so the
                // seller controls reflect the change; other statuses only show the message.
                case 821:
                    if (msg.obj != null) {
                        try {
                            JSONObject object = new JSONObject(msg.obj.toString());
                            int status = object.getInt("status");
                            String msg1 = object.getString("msg");
                            if (status == 0) {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(msg1);
                                getAllMedals();
                            } else {
                                com.quareto.sociax.t4.android.video.ToastUtils.showLongToast(msg1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // The end time has passed; only a toast is shown here, and the page changes with
                // the next reload.
                case TIME_OVER:
                    com.quareto.sociax.t4.android.video.ToastUtils.showToast("拍卖结束");
                    break;
                // Rules reply: starts the banner request, keeps the HTML in content for the rules
                // page, and shows it in newWeb with every image stretched to full width.
                case 825:
                    if (msg.obj != null) {
                        try {
                            getAds();
                            JSONObject object = new JSONObject(msg.obj.toString());
                            content = object.getString("tips");
                            Document doc = Jsoup.parse(content);
                            Elements elems = doc.getElementsByTag("img");
                            if (elems.size() != 0) {
                                for (Element elem : elems) {
                                    elem.attr("style", "width:100%");
                                }
                            }
                            String body = doc.toString();
                            // Using the API host as base URL lets relative links and image paths
                            // in the HTML resolve against that host.
                            newWeb.loadDataWithBaseURL(Api.getHost(), body, "text/html", "utf-8", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // A fresh poster popup is built on every reply, from the ads URL, poster, data and
                // item id.
                case 1004:
                    try {
                        ZcPosterDto zcPosterDto = JSON.parseObject(msg.obj.toString(), ZcPosterDto.class);
                        String data =  zcPosterDto.getData();
                        ZcPosterDto.AdsBean ads = zcPosterDto.getAds();
                        ZcPosterDto.PosterBean poster = zcPosterDto.getPoster();
                        newpopup = new PopupWindowAcution(ActivityAuctionDetails.this, ads.getUrl(), poster, data,id);
                        newpopup.showBottom(li_add);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Favour replies only change is_favor and redraw the button when the status is 0;
                // otherwise the button stays as it was.
                case 1005:
                    try {
                        ReposnseBody reposnseBody = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                        int status = reposnseBody.getStatus();
                        if (status == 0){
                            is_favor = 1;
                            guanzhuPai();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1006:
                    try {
                        ReposnseBody reposnseBody = JSON.parseObject(msg.obj.toString(), ReposnseBody.class);
                        int status = reposnseBody.getStatus();
                        if (status == 0){
                            is_favor = 0;
                            guanzhuPai();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Only status 0 with at least one entry loads the banner; an empty list throws
                // into the catch and leaves the banner unchanged.
                case 1007:
                    try {
                        AdsDto adsDto = JSON.parseObject(msg.obj.toString(), AdsDto.class);
                        int status = adsDto.getStatus();
                        if (status == 0){
                            List<AdsDto.DataBean> data = adsDto.getData();
                            Glide.with(ActivityAuctionDetails.this).load(data.get(0).getUrl()).into(banner_iv);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The live entry shows only when the list has items, using the first room's cover
                // and id.
                case 1008:
                    try {
                        AuctionVideoDto auctionVideoDto = JSON.parseObject(msg.obj.toString(), AuctionVideoDto.class);
                        List<VideoRecommendDataDto> data = auctionVideoDto.getData();
                        if (ObjectUtils.isNotEmpty(data)){
                            live_rl.setVisibility(View.VISIBLE);
                            VideoRecommendDataDto result = data.get(0);
                            String cover_url = result.getCover_url();
                            Glide.with(ActivityAuctionDetails.this).load(cover_url).into(live_iv);
                            room_id = result.getRoom_id();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Status 0 shows the server message; any other status opens a chat with suid as
                // the peer, this item's id with type 3, and the seller's name and avatar from the
                // detail.
                case 1009:
                    try {
                        CanSendDto canSendDto = JSON.parseObject(msg.obj.toString(), CanSendDto.class);
                        int status = canSendDto.getStatus();
                        int buid = canSendDto.getBuid();
                        int suid = canSendDto.getSuid();
                        String msg1 = canSendDto.getMsg();
                        if (status == 0){
                            ToastUtils.showShort(msg1);
                        }else {
                            TSChatManager.createSingleChatNew(Quareto.getMy().getUid(), id, 3, suid, auctiondetails.getUname(),auctiondetails.getAvatar(),"");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


    /**
     * Item id from the intent, replaced when a result with code 10 comes back.
     */
    private int id;
    /**
     * paimai_ll is the bidding bar skipToShoucang hides for viewers who did not win; zhifu_ll is
     * shown to a winner whose is_ok is 2.
     */
    private LinearLayout paimai_ll, zhifu_ll;
    private Quareto app;
    private String content;
    private PopupWindowAuctionDetails popup;
    private PopupWindowAcution newpopup;
    /**
     * 1 when the page was opened for sharing, which fetches the poster straight from onCreate.
     */
    private int share;
    private SmallDialog smallDialog;
    /**
     * End time in seconds, set by fill while the auction runs and read by setTimer and the
     * countdown tick.
     */
    private long ltime;

    /**
     * Stops both countdowns, releases the player unless the close button already did, clears the
     * app caches and removes queued handler messages so replies already posted do not render into
     * a finished page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        if (ObjectUtils.isNotEmpty(countDownTimer)) {
            countDownTimer.cancel();
        }
        if (player != null) {
            player.setSurface(null);
            player.release();
        }
        // Cache cleaning also runs on every onResume.
        CleanUtils.cleanExternalCache();
        CleanUtils.cleanInternalCache();
        if (ObjectUtils.isNotEmpty(mHandler)){
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    private UserHomePresenter mPrenster;
    long millisInFuture = 60000 * 10;//10分钟
    /**
     * 12 seconds: both the delay before setTimer starts and the interval between its reloads.
     */
    long countDownInterval = 12000;
    // 拍卖最后阶段每隔一段时间刷新一次详情; setTimer builds it for the time left
    CountDownTimer countTimer;
    /**
     * Set once the last-ten-minutes reloads have been scheduled and never reset, so reloads that
     * run fill again do not schedule setTimer a second time.
     */
    private boolean jishi;
    private CountDownTimer countDownTimer;

    /**
     * Writes the detail into the page and resets the bid input. The phase comes from now in
     * seconds against stime and etime: between them inclusive it is running, before stime
     * upcoming, after etime ended, each with its own label, colour and countdown. The per-second
     * countDownTimer is cancelled and rebuilt on every call.
     */
    private void fill() {
        //图片
        if (auctiondetails.getPic_urls().size() > 1) {
            // Only with at least two pictures is the second one loaded as the main image;
            // otherwise the view keeps what it had.
            Picasso.with(this).load(auctiondetails.getPic_urls().get(1).getUrl()).placeholder(R.drawable.image_shop_details).error(R.drawable.image_shop_details).into(image_auction_details);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        long l = System.currentTimeMillis() / 1000;
        // Running phase, including the exact start and end seconds.
        if (l >= auctiondetails.getStime() && l <= auctiondetails.getEtime()) {
            tv_start.setText("热拍中");
            repai_new_tv.setBackgroundResource(R.drawable.shape_auction_one);
            repai_new_tv.setText("热拍中");
            tv_start.setText("热拍中");
            ju_tv.setText("距结束");
            tv_start.setTextColor(getResources().getColor(R.color.shop_price));
            countdown = 1;
            time_countdown = (int) (auctiondetails.getEtime() - l);
            ltime = Integer.valueOf(auctiondetails.getEtime());
            long nowMills = TimeUtils.getNowMills();
            // Example: etime 900 s ahead gives a 900000 ms countdown; after about 300 s the time
            // left reaches 600000 ms, ten minutes, jishi is set, and 12 s later setTimer starts
            // the reloads.
            long endMillis = (ltime * 1000) - nowMills;
            countDownTimer = new CountDownTimer(endMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getTime(millisUntilFinished / 1000);
                    if (!jishi) {
                        long nowMills1 = (ltime * 1000) - TimeUtils.getNowMills();
                        if (nowMills1 <= 600000) {
                            millisInFuture = nowMills1;
                            jishi = true;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setTimer();
                                }
                            }, countDownInterval);
                        }
                    }
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }
        // Upcoming phase: the countdown targets stime and never arms the reloads.
        if (l < auctiondetails.getStime()) {
            repai_new_tv.setText("预拍中");
            repai_new_tv.setBackgroundResource(R.drawable.shape_auction_two);
            tv_start.setText("预拍中");
            ju_tv.setText("距开始");
            tv_start.setTextColor(getResources().getColor(R.color.shop_tab_coint));
            countdown = 2;
            time_countdown = (int) (auctiondetails.getStime() - l);
            long etime1 = Integer.valueOf(auctiondetails.getStime());
            long nowMills = TimeUtils.getNowMills();
            long startMillis = (etime1 * 1000) - nowMills;
            countDownTimer = new CountDownTimer(startMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getTime(millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }
        // Ended phase: no countdown starts, the timer row is hidden and the end date replaces the
        // label. At exactly etime the running branch is taken instead.
        if (l > auctiondetails.getEtime()) {
            repai_new_tv.setBackgroundResource(R.drawable.shape_auction_three);
            repai_new_tv.setText("已结束");
            tv_start.setText("已结束");
            tv_start.setText("已结束");
            tv_start.setTextColor(getResources().getColor(R.color.cerulean_grey));
            countdown = 0;
            String date = date_u.timet(String.valueOf(auctiondetails.getEtime()));
            tv_time.setText("结束时间： " + date);
            new_time_rl.setVisibility(View.GONE);
            ju_tv.setText("结束时间：" + date);
        }
        tv_read.setText(auctiondetails.getView_count() + "人围观");
        tv_title.setText(auctiondetails.getTitle());
        tv_price.setText("¥" + auctiondetails.getCurrent_price());
        // The bid count shown is the length of the bid log, not auction_count.
        tv_price_num.setText(auctiondetails.getAuction_log().size() + "次出价");
        tv_merchant.setText("商家： " + auctiondetails.getUname());
        tv_cash_deposit.setText("保证金： ¥" + auctiondetails.getDeposit_price());
        tv_asking_price.setText("起拍价格： ¥" + auctiondetails.getStart_price());
        tv_mark_up.setText("加价幅度： ¥" + auctiondetails.getIncre_price());
        tv_start_time.setText("开拍时间： " + date_u.timesTwo(String.valueOf(auctiondetails.getStime())));
        tv_end_time.setText("结束时间： " + date_u.timesTwo(String.valueOf(auctiondetails.getEtime())));
        adapterGalloryAuction.notifyDataSetChanged();
        if (auctiondetails.getAvatar() != null && !auctiondetails.getAvatar().equals("")) {
            Picasso.with(this).load(auctiondetails.getAvatar()).into(img_user_header);
        }
        // 3 shows the agent badge and 2 the artist badge; any other value leaves both badges as
        // they were.
        int canIPublish = auctiondetails.getCanIPublish();
        if (canIPublish == 3) {
            agentIv.setVisibility(View.VISIBLE);
            artistIv.setVisibility(View.GONE);
        } else if (canIPublish == 2) {
            agentIv.setVisibility(View.GONE);
            artistIv.setVisibility(View.VISIBLE);
        }
        //vip_level
        if (auctiondetails.getVip_level() == 0) {
            image_member.setVisibility(View.GONE);
        } else if (auctiondetails.getVip_level() == 1) {
            image_member.setVisibility(View.VISIBLE);
        } else if (auctiondetails.getVip_level() == 2) {
            image_member.setVisibility(View.VISIBLE);
        }
        tv_name.setText(auctiondetails.getUname());
        //关注
        if (auctiondetails.getIs_follow() == 1) {
            setConcern(true);
            user.setFollowed(true);
        } else {
            setConcern(false);
            user.setFollowed(false);
        }
        //艺术家/画廊介绍
        String str = auctiondetails.getAuthor_desc_short() + " 详情>";
        // The short intro gets a clickable suffix whose own listener does nothing; the full intro
        // opens through the text view's click listener set in initListener.
        SpannableString spannableString = new SpannableString(str);
        MyClickableSpan.setClickableSpan(spannableString, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, str, " 详情>");
        tv_artists_introduction.setText(spannableString);
        tv_shop_introduction_author.setText("作者       " + auctiondetails.getAuthor());
        tv_shop_introduction_name.setText("名称       " + auctiondetails.getTitle_raw());
        tv_shop_introduction_size.setText("尺寸       " + auctiondetails.getSize());
        tv_texture.setText("材质       " + auctiondetails.getMaterial());
        tv_year.setText("创作       " + auctiondetails.getComplete_year());
        //相似拍品
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Similar items are rebuilt from scratch, skipping any entry with this item's own id; each
        // entry needs at least one picture, and kuan is half the screen width for the two-column
        // grid.
        list_StaggeredAdapter.clear();
        for (int i = 0; i < auctiondetails.getSimilar().size(); i++) {
            if (auctiondetails.getSimilar().get(i).getAuction_id() != auctiondetails.getAuction_id()) {
                HashMap<String, String> hashMap_01 = new HashMap<>();
                hashMap_01.put("zuoping", auctiondetails.getSimilar().get(i).getTitle());
                hashMap_01.put("jiage", String.valueOf(auctiondetails.getSimilar().get(i).getStart_price()));
                hashMap_01.put("tupian", auctiondetails.getSimilar().get(i).getPic_urls().get(0).getUrl());
                hashMap_01.put("id", String.valueOf(auctiondetails.getSimilar().get(i).getAuction_id()));
                hashMap_01.put("kuan", String.valueOf(width / 2));
                hashMap_01.put("width", String.valueOf(auctiondetails.getSimilar().get(i).getPic_urls().get(0).getWidth()));
                hashMap_01.put("height", String.valueOf(auctiondetails.getSimilar().get(i).getPic_urls().get(0).getHeight()));
                list_StaggeredAdapter.add(hashMap_01);
            }
        }
        StaggeredAdapter.notifyDataSetChanged();
        // incre feeds the bid dialog options, the confirmation amount and the step buttons.
        incre = auctiondetails.getIncre_price();

        // Input reset while running: with bids, one step above the current price, which is also
        // the floor; without bids, the current price when above 0, else the start price, with no
        // step added. Example: current 1200, incre 100 and three bids give price and min_price
        // 1300.
        if (l >= auctiondetails.getStime() && l <= auctiondetails.getEtime()) {
            if (auctiondetails.getAuction_log().size() > 0) {
                price = auctiondetails.getCurrent_price() + incre;
                min_price = auctiondetails.getCurrent_price() + incre;
                ed_import.setText((int) price + "");
            } else {
                if (auctiondetails.getCurrent_price() > 0) {
                    price = auctiondetails.getCurrent_price();
                    min_price = auctiondetails.getCurrent_price();
                    ed_import.setText((int) price + (int)(incre) + "");
                    ed_import.setText((int) price + "");
                } else {
                    price = Double.parseDouble(auctiondetails.getStart_price());
                    min_price = Double.parseDouble(auctiondetails.getStart_price());
                    ed_import.setText((int) price + "");
                }
            }
        } else {
            // Outside the running window the floor is the current price, or the start price when
            // that is 0. The start price is text, so a value that is not numeric throws and ends
            // this load in the 805 catch.
            price = auctiondetails.getCurrent_price();
            if(price>0){
                min_price = auctiondetails.getCurrent_price();
                Double aDouble = new Double(price);
                int k1=aDouble.intValue();
                try {
                    ed_import.setText( k1+"");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                price = Double.parseDouble(auctiondetails.getStart_price());
                min_price = Double.parseDouble(auctiondetails.getStart_price());
                Double aDouble = new Double(price);
                int k1=aDouble.intValue();
                ed_import.setText(k1 + "");
            }
        }

        // The visible amount ends as the current price as a whole number, unless that is 0 and the
        // start price chosen above stays. price and min_price keep the values chosen above, and
        // min_price is the floor image_sub uses below 1000.
        if (auctiondetails.getCurrent_price() > 0) {
            ed_import.setText(auctiondetails.getCurrent_price() + "");
        }
    }

    /**
     * Chooses which bars this viewer sees and loads the item's tips HTML into web_view with images
     * at full width. The seller layout applies only when opened with from_top and the viewer is
     * the seller: is_del 0 shows the listed controls and the first-time guide, is_del 2 the
     * delisted state. The win checks then set the bottom button, auction_type 2 hides the bidding
     * parts, and caution money picks the badge style.
     */
    private void renderUi() {
        Document doc = Jsoup.parse(auctiondetails.getTips());
        Elements elems = doc.getElementsByTag("img");
        if (elems.size() != 0) {
            for (Element elem : elems) {
                elem.attr("style", "width:100%");
            }
        }
        String body = doc.toString();
        web_view.loadDataWithBaseURL(Api.getHost(), body, "text/html", "utf-8", null);
        if (from_top && auctiondetails.getUid() == Quareto.getMy().getUid()) {
            rl_shop_share.setVisibility(View.GONE);
            rl_seller.setVisibility(View.GONE);
            li_li_shop_details.setVisibility(View.GONE);
            recycler_details.setVisibility(View.GONE);
            tv_you_like.setVisibility(View.GONE);
            li_add.setVisibility(View.GONE);
            li_stock.setVisibility(View.VISIBLE);
            if (auctiondetails.getIs_del() == 0) {
                li_stock.setVisibility(View.VISIBLE);
                li_delete_edit.setVisibility(View.GONE);
                tv_time.setVisibility(View.VISIBLE);
                tv_wire.setVisibility(View.VISIBLE);
                // The guide shows only while the stored flag is unset; showGuideView writes the
                // flag before showing.
                SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this, "config");
                isFirstStart = sharedPreferencesUtil.getBoolean("is_first_start_user_auction");
                if (!isFirstStart) {
                    // Posted so the guide runs after layout, when tv_share_bottom has a measured
                    // position.
                    tv_share_bottom.post(new Runnable() {
                        @Override
                        public void run() {
                            showGuideView();
                        }
                    });
                }
            } else if (auctiondetails.getIs_del() == 2) {
                li_stock.setVisibility(View.GONE);
                li_delete_edit.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.GONE);
                tv_wire.setVisibility(View.GONE);
                tv_start.setText("已下架");
            }
        } else {
            li_time.setVisibility(View.GONE);
            li_stock.setVisibility(View.GONE);
            li_delete_edit.setVisibility(View.GONE);
            li_add.setVisibility(View.VISIBLE);
        }
        // With is_over above 1 the winner gets the pay label and everyone else loses the bar; in
        // any other state the bid label shows.
        if (auctiondetails.getIs_over() > 1 && auctiondetails.getWin_uid() == Quareto.getMy().getUid()) {
            tv_tijiao.setText("去付款");
            buy = true;
            li_add.setVisibility(View.VISIBLE);
        } else if (auctiondetails.getIs_over() > 1 && auctiondetails.getWin_uid() != Quareto.getMy().getUid()) {
            li_add.setVisibility(View.GONE);
        } else {
            tv_tijiao.setText("我要出价");
            buy = false;
            li_add.setVisibility(View.VISIBLE);
        }

        // auction_type 2 hides every bidding and timing part, overriding what was set above;
        // skipToShoucang can still show li_add again afterwards for a winner who has not paid.
        if (auctiondetails.getAuction_type() == 2) {
            li_li_shop_details.setVisibility(View.GONE);
            li_auction_time.setVisibility(View.GONE);
            daojishi_rl.setVisibility(View.GONE);
            li_add.setVisibility(View.GONE);
            li_current_price.setVisibility(View.GONE);
            rl_shop_details.setVisibility(View.GONE);
            li_time.setVisibility(View.GONE);
            horizontalScrollView.setVisibility(View.GONE);
        }
        //保证金
        if (auctiondetails.getCaution_money() > 0) {
            image_select_001.setImageResource(R.drawable.image_red_select);
            image_select_002.setImageResource(R.drawable.image_red_select);
            image_bao.setImageResource(R.drawable.image_bao_green);
            tv_bao_price.setVisibility(View.VISIBLE);
            tv_bao_price.setText("¥" + auctiondetails.getCaution_money());
        } else {
            image_select_001.setImageResource(R.drawable.image_white_select);
            image_select_002.setImageResource(R.drawable.image_white_select);
            image_bao.setImageResource(R.drawable.image_bao_grey);
            tv_bao_price.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Draws the follow button as followed or not, with its own text, colour and size for each
     * state.
     */
    private void setConcern(boolean isConcern) {
        if (isConcern) {//关注状态
            image_guanzhu.setText(R.string.fav_followed);
            image_guanzhu.setTextColor(getResources().getColor(R.color.bg_apply_aaa));
            image_guanzhu.setTextSize(13);
        } else {
            image_guanzhu.setText(R.string.fav_add_follow);
            image_guanzhu.setTextColor(getResources().getColor(R.color.shop_tab_home));
            image_guanzhu.setTextSize(14);
        }

    }

    /**
     * Asks for a recommended live room, posted as 1008; renderVideo calls it only when the detail
     * has no video.
     */
    private void getRecommendLive() {
        if (ObjectUtils.isNotEmpty(smallDialog)){
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto api = (Quareto) getApplication();
                Message message = new Message();
                message.what = 1008;
                String ads = null;
                try {
                    ads = new Api.Auction().getRecommendLive();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = ads;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Copies of the detail's bid count, appraised price and current price, read by the step
     * buttons.
     */
    private int auction_count, appraised_price, current_price;
    /**
     * incre is the bid step, price the working bid value, and min_price the floor that image_sub
     * checks below a current price of 1000.
     */
    private double incre, price, min_price;
    /**
     * Seconds to the next phase boundary, set by fill and counted down by countdown().
     */
    private int time_countdown;
    /**
     * Replaced on every detail load; countdown() schedules on it and onStop cancels it.
     */
    private Timer timer;
    private RelativeLayout rl_share_bottom;

    /**
     * Fetches share images, posted as 107, where the share popup is made from the first one.
     */
    private void getAdsImg() {
        if (ObjectUtils.isNotEmpty(smallDialog)) {
            smallDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Quareto api = (Quareto) getApplication();
                Message message = new Message();
                message.what = 107;
                String ads = null;
                try {
                    ads = new Api.Auction().getAdsImg();
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                message.obj = ads;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Result code 10 switches id to the one in the returned intent and reloads the detail; any
     * other result, such as coming back from login, changes nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10){
            id = data.getIntExtra("id",0);
            getAllMedals();
        }
    }

    //倒计时
    private void countdown() {
        if (countdown == 1) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so the field change and view
                    // update go through runOnUiThread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            time_countdown = time_countdown - 1;
                            if (time_countdown >= 0) {
                                int day = time_countdown / 86400;
                                int hour = (time_countdown - day * 3600 * 24) / 3600;
                                int min = (time_countdown - day * 3600 * 24 - hour * 3600) / 60;
                                int sec = time_countdown - day * 3600 * 24 - hour * 3600 - min * 60;
                                tv_time.setText("距结束： " + day + "天" + hour + "时" + min + "分" + sec + "秒");
                            } else {
                                getAllMedals();
                                timer.cancel();
                            }
                        }
                    });
                }
            };
            timer.schedule(task, 1000, 1000);
        } else if (countdown == 2) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            time_countdown = time_countdown - 1;
                            if (time_countdown >= 0) {
                                int day = time_countdown / 86400;
                                int hour = (time_countdown - day * 3600 * 24) / 3600;
                                int min = (time_countdown - day * 3600 * 24 - hour * 3600) / 60;
                                int sec = time_countdown - day * 3600 * 24 - hour * 3600 - min * 60;
                                tv_time.setText("距开始： " + day + "天" + hour + "时" + min + "分" + sec + "秒");
                            } else {
                                getAllMedals();
                                timer.cancel();

                            }
                        }
                    });
                }
            };
            timer.schedule(task, 1000, 1000);
        }
    }

    /**
     * The Timer is cancelled when the page leaves the screen and the next load makes a new one;
     * the two CountDownTimers keep running.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Reloads the detail every time the page returns, which also makes this the first load after
     * onCreate. The wait dialog shown in onCreate is dismissed here at once; replies dismiss it as
     * well.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAllMedals();
        CleanUtils.cleanExternalCache();
        CleanUtils.cleanInternalCache();
        smallDialog.dismiss();
    }

    /**
     * Highlights tv_share_bottom under a dimmed overlay and stores the seen flag first, so it will
     * not show again even if it is closed early; dismissing it chains into showGuideViewTwo.
     */
    @SuppressWarnings("all")
    public void showGuideView() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this, "config");
        sharedPreferencesUtil.putBoolean("is_first_start_user_auction", true);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tv_share_bottom)
                .setAlpha(150)
                .setHighTargetGraphStyle(1)
                .setOverlayTarget(false)
                .setExitAnimationId(android.R.anim.fade_out).setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                //第二个引导层执行
                showGuideViewTwo();
            }
        });
        builder.addComponent(new SimpleComponentAuctionBottom(this, getString(R.string.user_auction)));
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

    /**
     * Second guide step, highlighting the share button; its dismissal ends the chain.
     */
    @SuppressWarnings("all")
    public void showGuideViewTwo() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tv_share)
                .setAlpha(150)
                .setHighTargetGraphStyle(1)
                .setOverlayTarget(false)
                .setExitAnimationId(android.R.anim.fade_out).setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new SimpleComponentAuctionTop(this, getString(R.string.user_auction)));
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(this);
    }

}
