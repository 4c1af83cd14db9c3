/*
 * Shows the detail page of one shop item and its seller. onCreate reads the item id from the
 * launching intent, shows a wait dialog and starts the detail request. Each request this class
 * starts runs on a new Thread, puts the raw reply (or null if the call threw) into a Message, and
 * sends it to mHandler. The handler's what code picks the branch that updates the views on the
 * main thread. The parsed reply is kept in status and the raw text in medalJson, and most actions
 * read one of them. Follow changes go through UserHomePresenter, which reports back through
 * setUserFollow.
 */
package com.quareto.sociax.t4.android.shop;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.pingjia.adapter.PingjiaGoodsDetailsAdapter;
import com.quareto.sociax.pingjia.model.CommentDto;
import com.quareto.sociax.pingjia.util.TextViewLinesUtil;
import com.quareto.sociax.pingjia.view.MaijiaPjListActivity;
import com.quareto.sociax.t4.adapter.AdapterShopDetail;
import com.quareto.sociax.t4.adapter.StaggeredAdapter;
import com.quareto.sociax.t4.adapter.ZhengshuAdapter;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.db.ExStaggeredGridLayoutManager;
import com.quareto.sociax.t4.android.entity.CanSendDto;
import com.quareto.sociax.t4.android.homephoto.ActivityNewMap;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.ConsumerProtectionWindow;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowShop;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.task.ActivitySubmitOrder;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.AuctionDetails;
import com.quareto.sociax.t4.gson.CollectConcern;
import com.quareto.sociax.t4.model.ModeShopDetail;
import com.quareto.sociax.t4.model.ModelPhoto;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.activity.widget.BadgeView;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.verify.view.SkipToActivity;
import com.quareto.sociax.yaoqing.view.ChengjiaoZuopingActivity;
import com.quareto.tschat.chat.TSChatManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：商品详情
 */
public class ActivityShopDetails extends QuaretoAbscractActivity implements IUserHomeView
{
    /**
     * View fields are bound once in init; the handler branches and click listeners below write to
     * them, so init has to run before any request is started.
     */
    private ImageView image_shop_details, img_shop_back, img_shopping_cart, artistIv, agentIv;
    private TextView tv_shop_title, tv_shop_price, tv_immediate_buy, tv_scene, tv_artists, tv_shop, tv_shop_detail, tv_artists_introduction, tv_shop_introduction_name, tv_number_works;
    private TextView tv_shop_introduction_author, tv_shop_introduction_size, tv_shop_type_in, tv_shop_kind, tv_source_explain, tv_aftermarket, tv_name, haopingdu_tv, chengjiao_tv, zhiliang_tv, wuliu_tv;
    private ListView listview_details;
    private RecyclerView recycler_details;
    private TextView tv_commodityp_introduction;
    private ScrollView scrollView;
    private RelativeLayout rl_shop_details, rl_shop_aftermarket, rl_service, rl_supply_aftermarket, rl_seller, rl_shop_detail, rl_new_two_pj, zhengshu_rl, wuliu_rl, chengjiao_rl;
    private LinearLayout li_buffer, li_guarantee, li_action_no;
    private RatingBar ratingbar;
    private TextView tv_supply_aftermarket_zply, tv_supply_aftermarket_thsm, tv_supply_aftermarket_zpzb, tv_supply_aftermarket_wl, tv_shop_share;
    private RoundImageView img_user_header;
    private ListView pj_listview;
    private RecyclerView zhenshu_rcv;
    private ZhengshuAdapter zhengshuAdapter;
    private ImageView image_select_001, image_select_002, image_bao, image_member;
    private TextView tv_bao_price;

    private TextView level_one_tv, level_two_tv;
    private TextView image_guanzhu, tv_shopping_cart;

    private AdapterShopDetail adapterShopDetail;
    private StaggeredAdapter StaggeredAdapter;
    private PingjiaGoodsDetailsAdapter adapter;
    private BadgeView badgeMy;

    private PopupWindowShop popup;
    /**
     * Raw JSON text of the last detail reply. The cart and buy handlers parse it again with Gson
     * instead of reading status, and both do nothing while it is null or empty.
     */
    private String medalJson;
    /**
     * 是否已收藏
     */
    private int Is_favorite;
    /**
     * Parsed item detail from the 316 reply; it stays null until the first reply parses, which is
     * why several click handlers check it before use.
     */
    private ModeShopDetail status;
    /**
     * Seller part of status, stored with its uid in uid by the 316 branch; the sales-record
     * listener reads it directly.
     */
    private ModeShopDetail.SellerBean seller;
    /**
     * Seller uid copied from the detail reply; passed to the review list and sales-record screens.
     */
    private int uid;
    private RelativeLayout rl_home;

    private RelativeLayout rl_shop_aftermarket_two;

    /**
     * Follow target handed to the presenter; its uid and name are refreshed from status on each
     * follow click, and its followed flag is synced from the 347 reply and from setUserFollow.
     */
    private ModelUser user = new ModelUser();
    private ModelUser us = new ModelUser();
    /**
     * Application object, cast from getApplicationContext; several listeners reassign it before
     * use, and the rest rely on the assignment at the end of init.
     */
    private Quareto app;
    /**
     * Item id string from the intent's "id" extra. Integer.parseInt runs on it inside the try
     * blocks of getAllMedals and the 1009 branch, so a missing or non-numeric id ends in their
     * caught-exception paths rather than a crash.
     */
    private String id;
    private TextView tv_shop_collect;
    private UserHomePresenter mPrenster;
    /**
     * 购物车图标的父布局
     */
    private RelativeLayout mShoppingCartRly;
    /**
     * 小球移动的轨迹路径
     */
    private PathMeasure mPathMeasure;
    /**
     * 小球移动的坐标点
     */
    private float[] mCurrentPosition = new float[2];
    /**
     * Scratch arrays filled by getLocationOnScreen or getLocationInWindow, index 0 holding x and
     * index 1 holding y; each call overwrites the previous values.
     */
    private int[] location = new int[2];

    private int[] ls = new int[2];

    private int[] source = new int[2];

    private int[] aftermarket = new int[2];

    private int[] sr = new int[2];
    private int[] ssr = new int[2];
    /**
     * Wait dialog shown before a detail request and dismissed at the end of the 316 branch,
     * whether the reply parsed or not.
     */
    private SmallDialog smallDialog;
    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * the main looper; worker threads only build messages and post them here.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * Main-thread receiver for every request this class starts itself; the what code set by the
     * sending method picks the branch, and msg.obj holds the raw reply text or null when the
     * request threw.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // Favorite toggle reply. The server's count is compared with the local
                // Is_favorite, and a change means the toggle took effect. Example: Is_favorite 0
                // and count 1 shows the added toast and sets 1; count 0 while Is_favorite is 0 is
                // reported as a failed add.
                case 336:
                    if (msg.obj != null)
                    {
                        try
                        {
                            JSONObject status = new JSONObject(msg.obj.toString());
                            int Status = status.getInt("count");
                            if (Status != Is_favorite)
                            {
                                if (Status == 1)
                                {
                                    Toast.makeText(ActivityShopDetails.this, "添加收藏成功", Toast.LENGTH_LONG).show();
                                    Is_favorite = 1;
                                    tv_shop_collect.setText("已收藏");
                                    tv_shop_collect.setTextColor(getResources().getColor(R.color.gray));
                                }
                                else
                                {
                                    Toast.makeText(ActivityShopDetails.this, "取消收藏成功", Toast.LENGTH_LONG).show();
                                    Is_favorite = 0;
                                    tv_shop_collect.setText("收藏");
                                    tv_shop_collect.setTextColor(getResources().getColor(R.color.cerulean_grey));
                                }
                            }
                            else
                            {
                                // An unchanged count means nothing was toggled, and the failure
                                // toast names the direction that was attempted, which follows from
                                // the current Is_favorite.
                                if (Is_favorite == 0)
                                {
                                    Toast.makeText(ActivityShopDetails.this, "添加收藏失败", Toast.LENGTH_LONG).show();
                                }
                                else
                                {
                                    Toast.makeText(ActivityShopDetails.this, "取消收藏失败", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        // A null reply means the request threw on the worker thread; it is
                        // reported the same way as an unchanged count.
                        if (Is_favorite == 0)
                        {
                            Toast.makeText(ActivityShopDetails.this, "添加收藏失败", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(ActivityShopDetails.this, "取消收藏失败", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                // Cart add reply. Status 0 is success; every other status shows the server's info
                // text.
                case 332:
                    if (msg.obj != null)
                    {
                        try
                        {
                            JSONObject status = new JSONObject(msg.obj.toString());
                            int Status = status.getInt("status");
                            if (Status == 0)
                            {
                                Toast.makeText(ActivityShopDetails.this, "成功加入购物车", Toast.LENGTH_LONG).show();
                                // Plays the flying-image animation from the cover picture to the
                                // cart icon before the global count changes.
                                addGoodsToCart(image_shop_details);
                                // The global cart count is raised by one locally rather than
                                // fetched again; the badge is set only when the count is not
                                // negative, the same rule onResume uses.
                                Quareto.setCartnum(Quareto.getCartnum() + 1);
                                if (Quareto.getCartnum() > -1)
                                {
                                    badgeMy.setBadgeCount(Quareto.getCartnum());
                                }
                            }
                            else if (Status == 1)
                            {
                                // Statuses 1, 2 and any other nonzero value are handled alike. A
                                // reply without an info field throws JSONException and falls into
                                // the generic failure toast below.
                                String info = status.getString("info");
                                Toast.makeText(ActivityShopDetails.this, info, Toast.LENGTH_LONG).show();
                            }
                            else if (Status == 2)
                            {
                                String info = status.getString("info");
                                Toast.makeText(ActivityShopDetails.this, info, Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                String info = status.getString("info");
                                Toast.makeText(ActivityShopDetails.this, info, Toast.LENGTH_LONG).show();
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            Toast.makeText(ActivityShopDetails.this, "加入购物车失败", Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(ActivityShopDetails.this, "加入购物车失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                // Detail reply. It fills every section of the page in order: certificates, title
                // and price, the spec rows, the cover, the seller block, the picture list, similar
                // items, and finally the review summary.
                case 316:
                    if (msg.obj != null)
                    {
                        try
                        {
                            // The raw text is kept before parsing so the cart and buy buttons can
                            // parse it again later, even if rendering below fails partway.
                            medalJson = msg.obj.toString();
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            status = gson.fromJson(medalJson, ModeShopDetail.class);
                            // Certificates are rendered before the seller fields are read, so a
                            // failure in the later steps still leaves the certificate strip in
                            // place.
                            renderCert(status.getCert());
                            seller = status.getSeller();
                            uid = seller.getUid();
                            if (status.getTitle() != null)
                            {
                                tv_shop_title.setText(status.getTitle());
                            }
                            if (status.getPromotion_price() != null)
                            {
                                tv_shop_price.setText("￥" + status.getPromotion_price());
                            }
                            if (status.getDescription() != null)
                            {
                                // The description marks line breaks with the literal text ENTER;
                                // for example "aENTERb" is shown as two lines.
                                String descripton = status.getDescription().replaceAll("ENTER", "\n");
                                tv_artists_introduction.setText(descripton);
                            }
                            // Each spec row keeps its label prefix even when the value is null, so
                            // a reload never leaves the previous item's value in the row.
                            if (status.getReal_name() != null)
                            {
                                tv_shop_introduction_name.setText("名称       " + status.getReal_name());
                            }
                            else
                            {
                                tv_shop_introduction_name.setText("名称       ");
                            }
                            if (status.getBrand().getTitle() != null)
                            {
                                tv_shop_introduction_author.setText("作者       " + status.getBrand().getTitle());
                            }
                            else
                            {
                                tv_shop_introduction_author.setText("作者       ");
                            }
                            if (status.getSpec() != null)
                            {
                                if (status.getSpec().getAttr_val() != null)
                                {
                                    tv_shop_introduction_size.setText("尺寸       " + status.getSpec().getAttr_val());
                                }
                                else
                                {
                                    tv_shop_introduction_size.setText("尺寸       ");
                                }
                            }
                            else
                            {
                                tv_shop_introduction_size.setText("尺寸       ");
                            }
                            if (status.getCategory() != null)
                            {
                                if (status.getCategory().getTitle_pid() != null)
                                {
                                    tv_shop_type_in.setText("画种       " + status.getCategory().getTitle_pid());
                                }
                                else
                                {
                                    tv_shop_type_in.setText("画种       ");
                                }
                            }
                            else
                            {
                                tv_shop_type_in.setText("画种       ");
                            }
                            if (status.getCategory() != null)
                            {
                                if (status.getCategory().getTitle() != null)
                                {
                                    tv_shop_kind.setText("种类       " + status.getCategory().getTitle());
                                }
                                else
                                {
                                    tv_shop_kind.setText("种类       ");
                                }
                            }
                            else
                            {
                                tv_shop_kind.setText("种类       ");
                            }
                            // With has_scene 0 the cover comes from the first picture, otherwise
                            // from the second. Picasso shows the same drawable while loading and
                            // on error.
                            if (status.getPics() != null)
                            {
                                if (status.getHas_scene() == 0)
                                {
                                    Picasso.with(ActivityShopDetails.this).load(status.getPics().get(0).getBigpic()).placeholder(R.drawable.image_shop_details).error(R.drawable.image_shop_details).into(image_shop_details);
                                }
                                else
                                {
                                    Picasso.with(ActivityShopDetails.this).load(status.getPics().get(1).getBigpic()).placeholder(R.drawable.image_shop_details).error(R.drawable.image_shop_details).into(image_shop_details);
                                }
                            }
                            else
                            {
                                image_shop_details.setImageResource(R.drawable.image_shop_details);
                            }
                            // The seller avatar is loaded without a placeholder, so the header
                            // keeps whatever it showed until the load finishes.
                            Picasso.with(ActivityShopDetails.this).load(status.getSeller().getAvatar_middle()).into(img_user_header);

                            // VIP levels 0, 1 and 2 set the badge visibility and the name colour;
                            // any other level leaves both as the layout defined them.
                            if (status.getSeller().getVip_level() == 0) {
                                image_member.setVisibility(View.GONE);
                                tv_name.setTextColor(getResources().getColor(R.color.smallFont));
                            } else if (status.getSeller().getVip_level() == 1) {
                                image_member.setVisibility(View.VISIBLE);
                                Glide.with(ActivityShopDetails.this).load(status.getSeller().getUser_icon()).into(image_member);
                                tv_name.setTextColor(getResources().getColor(R.color.memberPink));
                            } else if (status.getSeller().getVip_level() == 2) {
                                image_member.setVisibility(View.VISIBLE);
                                Glide.with(ActivityShopDetails.this).load(status.getSeller().getUser_icon()).into(image_member);
                                tv_name.setTextColor(getResources().getColor(R.color.memberGolden));
                            }
                            // A positive caution_money marks the guarantee as paid: red check
                            // marks, a green badge and the amount shown. Zero or less gives white
                            // checks and a grey badge, and the amount is made INVISIBLE so the row
                            // keeps its space.
                            if (status.getSeller().getCaution_money() > 0) {
                                image_select_001.setImageResource(R.drawable.image_red_select);
                                image_select_002.setImageResource(R.drawable.image_red_select);
                                image_bao.setImageResource(R.drawable.image_bao_green);
                                tv_bao_price.setVisibility(View.VISIBLE);
                                tv_bao_price.setText("¥" + status.getSeller().getCaution_money());
                            } else {
                                image_select_001.setImageResource(R.drawable.image_white_select);
                                image_select_002.setImageResource(R.drawable.image_white_select);
                                image_bao.setImageResource(R.drawable.image_bao_grey);
                                tv_bao_price.setVisibility(View.INVISIBLE);
                            }
                            tv_name.setText(status.getSeller().getUname());

                            // Value 3 shows the agent mark and 2 the artist mark; any other value
                            // leaves both icons unchanged.
                            int canIPublish = status.getSeller().getCanIPublish();
                            if (canIPublish == 3) {
                                agentIv.setVisibility(View.VISIBLE);
                                artistIv.setVisibility(View.GONE);
                            } else if (canIPublish == 2) {
                                agentIv.setVisibility(View.GONE);
                                artistIv.setVisibility(View.VISIBLE);
                            }

                            tv_supply_aftermarket_zply.setText("作品来自" + status.getSeller().getZply());
                            tv_supply_aftermarket_thsm.setText(status.getSeller().getThsm());
                            tv_supply_aftermarket_zpzb.setText(status.getSeller().getZpzb());
                            tv_supply_aftermarket_wl.setText("物流默认" + status.getSeller().getWl() + "快递，如有其他要求请及时与客 服联系！");
                            // Counts are joined into one line; for example 12 goods, 340 followers
                            // and 5 posts give "作品:12 粉丝:340 分享:5".
                            tv_number_works.setText("作品:" + status.getSeller().getGoods_count() + " 粉丝:" + status.getSeller().getFollower_count() + " 分享:" + status.getSeller().getPost_count());

                            // Screen width in pixels is passed to both adapters as "kuan": the
                            // full width for the picture list and half of it for the two-column
                            // similar grid. For example, 1080 gives 1080 and 540.
                            Display display = getWindowManager().getDefaultDisplay();
                            int screenWidth = display.getWidth();

                            if (status.getPics() != null)
                            {
                                // Each picture becomes a string map of its URL and its original
                                // width and height, which lets the adapter scale the image to the
                                // passed screen width.
                                List<HashMap<String, String>> list_1 = new ArrayList<HashMap<String, String>>();
                                for (int i = 0; i < status.getPics().size(); i++)
                                {
                                    HashMap<String, String> map_1 = new HashMap<String, String>();
                                    map_1.put("url", status.getPics().get(i).getBigpic());
                                    map_1.put("width", String.valueOf(status.getPics().get(i).getBigpic_width()));
                                    map_1.put("height", String.valueOf(status.getPics().get(i).getBigpic_height()));
                                    map_1.put("kuan", String.valueOf(screenWidth));
                                    list_1.add(map_1);
                                }
                                adapterShopDetail = new AdapterShopDetail(list_1, ActivityShopDetails.this);
                                listview_details.setAdapter(adapterShopDetail);
                            }

                            // Similar items are converted the same way, with title, price,
                            // thumbnail, id and thumbnail size as strings; the grid adapter
                            // receives the half width.
                            if (status.getSimilar_goods() != null)
                            {
                                List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                                for (int i = 0; i < status.getSimilar_goods().size(); i++)
                                {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("zuoping", status.getSimilar_goods().get(i).getTitle());
                                    map.put("jiage", status.getSimilar_goods().get(i).getPromotion_price());
                                    map.put("tupian", status.getSimilar_goods().get(i).getThumbpic());
                                    map.put("id", String.valueOf(status.getSimilar_goods().get(i).getGoods_id()));
                                    map.put("kuan", String.valueOf(screenWidth / 2));
                                    map.put("width", String.valueOf(status.getSimilar_goods().get(i).getThumbpic_width()));
                                    map.put("height", String.valueOf(status.getSimilar_goods().get(i).getThumbpic_height()));
                                    list.add(map);
                                }
                                StaggeredAdapter = new StaggeredAdapter(ActivityShopDetails.this, list, -1);
                                recycler_details.setAdapter(StaggeredAdapter);
                            }

                            // The content and bottom bar are made visible only after the data is
                            // filled in.
                            rl_shop_details.setVisibility(View.VISIBLE);
                            li_buffer.setVisibility(View.VISIBLE);
                            image_shop_details.setFocusable(true);
                            image_shop_details.setFocusableInTouchMode(true);
                            image_shop_details.requestFocus();

                            // Follow and favorite state is requested only here, after status is
                            // set, because that worker thread reads the goods id and seller uid
                            // from status.
                            getAllMear();

                            // The review block is rendered last; renderComment does not check for
                            // null, so a reply without a comment block lands in the catch below
                            // after every other section is filled.
                            CommentDto comment = status.getComment();
                            renderComment(comment);

                        }
                        catch (Exception e)
                        {
                            // Any failure while parsing or rendering ends here. The reply is then
                            // read as an error object and its msg field is toasted; if there is no
                            // msg, a generic failure toast is shown instead.
                            e.printStackTrace();
                            try
                            {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                String info = jsonObject.getString("msg");
                                ToastUtils.showLongToast(info);
                            }
                            catch (JSONException ee)
                            {
                                ee.printStackTrace();
                                ToastUtils.showLongToast("操作失败");
                            }
                        }
                    }
                    else
                    {
                        // A null reply means the request threw; the shared network hint is shown
                        // instead of content.
                        UnitSociax.mesh_hint(ActivityShopDetails.this);
                    }
                    // Runs after both success and failure so the shared layout state is updated
                    // before the dialog closes.
                    UnitSociax.mesh(ActivityShopDetails.this, mShoppingCartRly, li_action_no);
                    smallDialog.dismiss();
                    break;
                // Follow and favorite state for the current user. For each flag the value 1 means
                // yes and any other value means no, and the collect button's text and colour
                // follow the same two states as the 336 branch.
                case 347:
                    if (msg.obj != null)
                    {
                        try
                        {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            CollectConcern collectConcern = gson.fromJson(msg.obj.toString(), CollectConcern.class);
                            // The followed flag is stored on user as well as shown, because the
                            // presenter's follow call later works from that object.
                            if (collectConcern.getData().getIs_follow() == 1)
                            {
                                setConcern(true);
                                user.setFollowed(true);
                            }
                            else
                            {
                                setConcern(false);
                                user.setFollowed(false);
                            }
                            if (collectConcern.getData().getIs_favor() == 1)
                            {
                                Is_favorite = 1;
                                tv_shop_collect.setText("已收藏");
                                tv_shop_collect.setTextColor(getResources().getColor(R.color.gray));
                            }
                            else
                            {
                                Is_favorite = 0;
                                tv_shop_collect.setText("收藏");
                                tv_shop_collect.setTextColor(getResources().getColor(R.color.cerulean_grey));
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        UnitSociax.mesh_hint(ActivityShopDetails.this);
                    }
                    break;
                case 6:
                    if (scrollView.getScrollY() != 0)
                    {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(5, scrollView), 5);
                    }
                    rl_shop_aftermarket.getLocationInWindow(sr);
                    rl_shop_aftermarket_two.getLocationInWindow(ssr);
                    if (sr[1] > ssr[1])
                    {
                        rl_shop_aftermarket_two.setVisibility(View.GONE);
                    }
                    else
                    {
                        rl_shop_aftermarket_two.setVisibility(View.VISIBLE);
                    }
                    break;
                // Chat permission reply from canSendMessage, parsed with fastjson rather than
                // Gson.
                case 1009:
                    try {

                        CanSendDto sendDto = JSON.parseObject(msg.obj.toString(), CanSendDto.class);

                        int canSend = sendDto.getStatus();

                        sendDto.getBuid();

                        int suid = sendDto.getSuid();

                        String msgTip = sendDto.getMsg();

                        // The chat is opened with the seller's name, avatar and intro from the
                        // already parsed detail, so status must be set by this point.
                        ModeShopDetail.SellerBean item = status.getSeller();

                        // Status 0 means the server refuses messaging and its text is shown. Any
                        // other status opens a chat with the current user's uid, the item id, the
                        // constant 2, the suid from the reply and the seller's profile.
                        if (canSend == 0) {
                            com.blankj.utilcode.util.ToastUtils.showShort(msgTip);
                        } else {

                            TSChatManager.createSingleChatNew(Quareto.getMy().getUid(), Integer.parseInt(id), 2, suid, item.getUname(), item.getAvatar(), item.getIntro());
                        }

                    } catch (Exception e) {
                        // A null reply, a parse error or a non-numeric id ends here without any
                        // message to the user.
                        e.printStackTrace();
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Asks the server to toggle this item's favorite on a worker thread. The server decides the
     * new state, and the 336 branch compares it with Is_favorite; a thrown request posts a null
     * obj, which the handler reports as a failure.
     */
    public void getMemberFavorite()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Message msg = new Message();
                msg.what = 336;
                try
                {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getMemberFavorite("goods", id);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 添加到购物车
     */
    public void getCartItem(final int goods_id, final String goods_title, final String attr_val, final String promotion_price)
    {
        // Sends the cart add with a fixed quantity of 1 on a worker thread; the reply, or null if
        // the call threw, goes to the 332 branch.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Message msg = new Message();
                msg.what = 332;
                try
                {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getCartItem(goods_id, goods_title, 1, attr_val, promotion_price);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Loads the full item detail for id on a worker thread. It is called from onCreate, from the
     * retry bar li_action_no, and after an activity result with code 11; each call re-renders the
     * whole page in the 316 branch.
     */
    public void getAllMedals()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Message msg = new Message();
                msg.what = 316;
                try
                {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getShopDetail(Integer.parseInt(id));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Requests whether the current user favors this item and follows its seller. It reads status
     * on the worker thread, so it must only be started after the detail has parsed, as the 316
     * branch does.
     */
    public void getAllMear()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Message msg = new Message();
                msg.what = 347;
                try
                {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getUserFavorAndFollow(String.valueOf(status.getGoods_id()), String.valueOf(status.getSeller().getUid()));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fills the review summary from the detail's comment block. Sales, good-comment rate and
     * shipping each hide their row when zero. Example: sales 0 hides the deals row, but its text
     * is still set to "最近成交0单".
     */
    private void renderComment(CommentDto comment)
    {
        double quality = comment.getQuality();
        float star = comment.getStar();
        double shipping = comment.getShipping();
        ratingbar.setRating(TextViewLinesUtil.getRatingbar(star));

        CommentDto.StatsBean stats = comment.getStats();
        stats.getComments();
        // stats.getComments() above is called without using its result; the rate and sales count
        // read here drive the row visibility below.
        int good_comments = stats.getPrize();        //好评度
        int sales = stats.getSales();                //销售量
        if (sales == 0)
        {
            chengjiao_rl.setVisibility(View.GONE);
        }
        else
        {
            chengjiao_rl.setVisibility(View.VISIBLE);
        }
        if (good_comments == 0)
        {
            rl_new_two_pj.setVisibility(View.GONE);
        }
        else
        {
            rl_new_two_pj.setVisibility(View.VISIBLE);
        }
        if (shipping == 0)
        {
            wuliu_rl.setVisibility(View.GONE);
        }
        else
        {
            wuliu_rl.setVisibility(View.VISIBLE);
        }

        // Quality and shipping are doubles, so they print with a decimal part; for example,
        // shipping 3 is shown as "物流速度3.0天".
        chengjiao_tv.setText("最近成交" + sales + "单");
        zhiliang_tv.setText("作品质量" + quality);
        wuliu_tv.setText("物流速度" + shipping + "天");
        haopingdu_tv.setText("好评度" + good_comments + "%");
        // The latest reviews go into a new adapter on each render, so a reload replaces the list
        // rather than appending to it.
        initAdapter(comment.getLatest());

        // The review-summary row opens the seller's review list by seller uid; setting the
        // listener again on a reload replaces the earlier one.
        rl_new_two_pj.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(ActivityShopDetails.this, MaijiaPjListActivity.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
            }
        });
    }

    /**
     * Creates a new adapter on every call; the list object is passed straight to the adapter.
     */
    private void initAdapter(List<CommentDto.LatestBean> latest)
    {
        adapter = new PingjiaGoodsDetailsAdapter(latest, ActivityShopDetails.this);
        pj_listview.setAdapter(adapter);
    }

    /**
     * Shows a horizontal certificate strip when the list is non-empty and hides the section
     * otherwise; cert is final so the click listener can read it.
     */
    private void renderCert(final List<AuctionDetails.CertBean> cert)
    {
        if (ObjectUtils.isNotEmpty(cert))
        {
            zhengshu_rl.setVisibility(View.VISIBLE);
            zhengshuAdapter = new ZhengshuAdapter(ActivityShopDetails.this, cert);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(ActivityShopDetails.this);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            zhenshu_rcv.setLayoutManager(mLayoutManager);
            zhenshu_rcv.setAdapter(zhengshuAdapter);
        }
        else
        {
            zhengshu_rl.setVisibility(View.GONE);
        }
        if (ObjectUtils.isNotEmpty(zhengshuAdapter))
        {
            // A tap builds a photo list from all certificates, each with its list index as id and
            // its URL used as middle, original and plain URL, and opens the viewer with index "0".
            zhengshuAdapter.setOnItemClickListenner(new ZhengshuAdapter.onItemClickListenner()
            {
                @Override
                public void onItemClick(int position, AuctionDetails.CertBean data)
                {
                    Intent intent = new Intent(ActivityShopDetails.this, ActivityViewPager.class);
                    intent.putExtra("index", "0");
                    ArrayList<ModelPhoto> list = new ArrayList<ModelPhoto>();
                    for (int i = 0; i < cert.size(); i++)
                    {
                        ModelPhoto modelPhoto = new ModelPhoto();
                        modelPhoto.setId(i);
                        modelPhoto.setMiddleUrl(cert.get(i).getUrl());
                        modelPhoto.setOriUrl(cert.get(i).getUrl());
                        modelPhoto.setUrl(cert.get(i).getUrl());
                        list.add(modelPhoto);
                    }
                    intent.putParcelableArrayListExtra("photolist", list);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Layout inflated by the base activity for this screen.
     */
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_shop_details;
    }

    /**
     * Order matters here: views are bound before the request starts because the handler writes to
     * them, and the id is read before getAllMedals parses it. The presenter is created
     * synchronously here, so it exists before any click can reach it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Uses the base class's no-title setup instead of super.onCreate.
        super.onCreateNoTitle(savedInstanceState);
        init();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // The dialog is shown before the request so it is on screen when the 316 branch dismisses
        // it.
        smallDialog = new SmallDialog(this, getString(R.string.please_wait));
        smallDialog.show();
        getAllMedals();
        mPrenster = new UserHomePresenter(this, this);
    }

    /**
     * Binds all views, attaches the listeners, and sets up the similar-items grid and the buy
     * button; it must run before any request because the handler writes to these fields.
     */
    public void init()
    {
        wuliu_rl = (RelativeLayout) findViewById(R.id.wuliu_rl);
        rl_new_two_pj = (RelativeLayout) findViewById(R.id.rl_new_two_pj);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        haopingdu_tv = (TextView) findViewById(R.id.haopingdu_tv);
        pj_listview = (ListView) findViewById(R.id.pj_listview);
        zhiliang_tv = (TextView) findViewById(R.id.zhiliang_tv);
        level_one_tv = (TextView) findViewById(R.id.level_one_tv);
        wuliu_tv = (TextView) findViewById(R.id.wuliu_tv);
        level_two_tv = (TextView) findViewById(R.id.level_two_tv);
        chengjiao_tv = (TextView) findViewById(R.id.chengjiao_tv);
        chengjiao_rl = (RelativeLayout) findViewById(R.id.chengjiao_rl);
        zhengshu_rl = (RelativeLayout) findViewById(R.id.zhengshu_rl);
        zhenshu_rcv = (RecyclerView) findViewById(R.id.zhenshu_rcv);
        agentIv = (ImageView) findViewById(R.id.agent_iv);
        artistIv = (ImageView) findViewById(R.id.artist_iv);
        image_member = (ImageView) findViewById(R.id.image_member);
        li_guarantee = (LinearLayout) findViewById(R.id.li_guarantee);
        li_action_no = (LinearLayout) findViewById(R.id.li_action_no);
        mShoppingCartRly = (RelativeLayout) findViewById(R.id.rly_bezier_curve_shopping_cart);
        li_buffer = (LinearLayout) findViewById(R.id.li_buffer);
        rl_shop_details = (RelativeLayout) findViewById(R.id.rl_shop_details);
        rl_shop_aftermarket = (RelativeLayout) findViewById(R.id.rl_shop_aftermarket);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        tv_shop_title = (TextView) findViewById(R.id.tv_shop_title);
        tv_shop_price = (TextView) findViewById(R.id.tv_shop_price);
        tv_immediate_buy = (TextView) findViewById(R.id.tv_immediate_buy);
        tv_artists_introduction = (TextView) findViewById(R.id.tv_artists_introduction);
        tv_shop_introduction_name = (TextView) findViewById(R.id.tv_shop_introduction_name);
        tv_shop_introduction_author = (TextView) findViewById(R.id.tv_shop_introduction_author);
        tv_shop_introduction_size = (TextView) findViewById(R.id.tv_shop_introduction_size);
        tv_shop_type_in = (TextView) findViewById(R.id.tv_shop_type_in);
        tv_shop_kind = (TextView) findViewById(R.id.tv_shop_kind);
        image_shop_details = (ImageView) findViewById(R.id.image_shop_details);
        img_shop_back = (ImageView) findViewById(R.id.img_shop_back);
        listview_details = (ListView) findViewById(R.id.listview_details);
        recycler_details = (RecyclerView) findViewById(R.id.recycler_details);
        tv_commodityp_introduction = (TextView) findViewById(R.id.tv_commodityp_introduction);
        tv_source_explain = (TextView) findViewById(R.id.tv_source_explain);
        tv_aftermarket = (TextView) findViewById(R.id.tv_aftermarket);
        rl_service = (RelativeLayout) findViewById(R.id.rl_service);
        img_shopping_cart = (ImageView) findViewById(R.id.img_shopping_cart);
        rl_home = (RelativeLayout) findViewById(R.id.rl_home);
        tv_shopping_cart = (TextView) findViewById(R.id.tv_shopping_cart);
        tv_shop_collect = (TextView) findViewById(R.id.tv_shop_collect);
        image_guanzhu = (TextView) findViewById(R.id.image_guanzhu);
        badgeMy = (BadgeView) findViewById(R.id.badgeMy);
        tv_scene = (TextView) findViewById(R.id.tv_scene);
        tv_artists = (TextView) findViewById(R.id.tv_artists);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        tv_shop_detail = (TextView) findViewById(R.id.tv_shop_detail);
        rl_seller = (RelativeLayout) findViewById(R.id.rl_seller);
        rl_shop_detail = (RelativeLayout) findViewById(R.id.rl_shop_detail);
        rl_supply_aftermarket = (RelativeLayout) findViewById(R.id.rl_supply_aftermarket);
        img_user_header = (RoundImageView) findViewById(R.id.img_user_header);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_supply_aftermarket_zply = (TextView) findViewById(R.id.tv_supply_aftermarket_zply);
        tv_supply_aftermarket_thsm = (TextView) findViewById(R.id.tv_supply_aftermarket_thsm);
        tv_supply_aftermarket_zpzb = (TextView) findViewById(R.id.tv_supply_aftermarket_zpzb);
        tv_supply_aftermarket_wl = (TextView) findViewById(R.id.tv_supply_aftermarket_wl);
        tv_number_works = (TextView) findViewById(R.id.tv_number_works);
        tv_shop_share = (TextView) findViewById(R.id.tv_shop_share);
        image_select_001 = findViewById(R.id.image_select_001);
        image_select_002 = findViewById(R.id.image_select_002);
        image_bao = findViewById(R.id.image_bao);
        tv_bao_price = findViewById(R.id.tv_bao_price);

        // Listeners are attached only after every view field above is bound, since each one is set
        // on one of those views.
        initListener();

        // Similar items use two vertical columns with vertical scrolling turned off in the layout
        // manager, so scrolling is left to the outer ScrollView.
        recycler_details.setLayoutManager(new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Assigned after initListener; the listeners read app only when clicked, so this order
        // still gives them a value.
        app = (Quareto) getApplicationContext();
        // Logged-in users go to order submission. Others are sent to login with request code 1,
        // and a result code of 11 reloads the detail in onActivityResult.
        tv_immediate_buy.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (app.HasLoginUser()) {
                    buy();
                }
                else
                {
                    Intent intent = new Intent();
                    intent.setClass(ActivityShopDetails.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * Wires every click action on the page. Most actions need a logged-in user and send others to
     * login through reLogin or an equivalent intent; many also need status or medalJson from the
     * detail reply.
     */
    public void initListener()
    {
        // Opens the seller's completed-works list using the seller name, uid and middle avatar
        // cached by the detail reply.
        chengjiao_rl.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent();
                intent.setClass(ActivityShopDetails.this, ChengjiaoZuopingActivity.class);
                intent.putExtra("name", seller.getUname());
                intent.putExtra("uid", uid);
                intent.putExtra("url", seller.getAvatar_middle());
                startActivity(intent);
            }
        });

        // Follow button. It is made unclickable while the presenter request runs and becomes
        // clickable again in setUserFollow when the result is not -1. A user already in the
        // blacklist goes through the blacklist call instead of follow.
        image_guanzhu.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser())
                {
                    if (status != null)
                    {
                        v.setClickable(false);
                        user.setUid(status.getSeller().getUid());
                        user.setUserName(status.getSeller().getUname());
                        if (user.getIsInBlackList())
                        {
                            mPrenster.postUserBlackList(user);
                        }
                        else
                        {
                            mPrenster.postUserFollow(user);
                        }
                    }
                    else
                    {
                        UnitSociax.mesh_hint(ActivityShopDetails.this);
                    }
                }
                else
                {
                    Intent intent = new Intent();
                    intent.setClass(ActivityShopDetails.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        // 卖家

        rl_seller.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (status != null)
                {
                    Intent intent = new Intent(ActivityShopDetails.this, SkipToActivity.class);
                    intent.putExtra("uid", status.getSeller().getUid());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        // 收藏
        tv_shop_collect.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (app.HasLoginUser())
                {
                    getMemberFavorite();
                }
                else
                {
                    reLogin();
                }
            }
        });
        // 加入购物车
        tv_shopping_cart.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (app.HasLoginUser())
                {
                    if (medalJson != null && !medalJson.isEmpty())
                    {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        ModeShopDetail medal = gson.fromJson(medalJson, ModeShopDetail.class);
                        int goods_id = medal.getGoods_id();
                        String goods_title = medal.getTitle();
                        String attr_val = medal.getSpec().getAttr_val();
                        String promotion_price = medal.getPromotion_price();
                        getCartItem(goods_id, goods_title, attr_val, promotion_price);
                    }
                }
                else
                {
                    reLogin();
                }
            }
        });
        // Opens the consumer protection popup at the bottom of the screen only when the seller's
        // caution money is positive, otherwise shows a toast. The same check is repeated on
        // image_bao.
        li_guarantee.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (status != null && status.getSeller() != null)
                {
                    if (status.getSeller().getCaution_money() > 0)
                    {
                        new ConsumerProtectionWindow(ActivityShopDetails.this).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    else
                    {
                        ToastUtils.showToast("该商家暂未缴纳消费者保障金");
                    }
                }
            }
        });
        // 首页
        rl_home.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(ActivityShopDetails.this, ActivityHome.class);
                startActivity(intent);
                finish();
            }
        });
        // 购物车
        img_shopping_cart.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (app.HasLoginUser())
                {
                    Intent intent = new Intent(ActivityShopDetails.this, ActivityShoppingCart.class);
                    startActivity(intent);
                }
                else
                {
                    reLogin();
                }
            }
        });
        // Scrolls the page so the target section is at the top. The offset is the section's screen
        // y minus the screen y of rl_shop_details, i.e. its position inside the scrolled content.
        // Example: section at 1800 and content at -200 gives scrollTo(0, 2000).
        tv_commodityp_introduction.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                rl_shop_aftermarket.getLocationOnScreen(location);
                rl_shop_details.getLocationOnScreen(ls);
                scrollView.scrollTo(0, location[1] - ls[1]);
            }
        });
        // Same offset calculation as above, aimed at the item detail section.
        tv_source_explain.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                rl_shop_detail.getLocationOnScreen(source);
                rl_shop_details.getLocationOnScreen(ls);
                scrollView.scrollTo(0, source[1] - ls[1]);
            }
        });
        // Same offset calculation, aimed at the after-sales section.
        tv_aftermarket.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                rl_supply_aftermarket.getLocationOnScreen(aftermarket);
                rl_shop_details.getLocationOnScreen(ls);
                scrollView.scrollTo(0, aftermarket[1] - ls[1]);
            }
        });
        img_shop_back.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // Customer-service button. It does nothing until the detail has loaded, then checks chat
        // permission for the seller uid if logged in, or opens login with request code 1.
        rl_service.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                app = (Quareto) getApplicationContext();
                if (status == null)
                {
                    return;
                }
                final ModelUser modelUser = new ModelUser();
                modelUser.setUid(status.getSeller().getUid());
                modelUser.setUserName(status.getSeller().getUname());
                if (app.HasLoginUser())
                {
                    canSendMessage(modelUser.getUid());
                }
                else
                {
                    Intent intent = new Intent();
                    intent.setClass(ActivityShopDetails.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }

        });

        // Opens the full-screen viewer with only the first picture. The static
        // ActivityViewPager.imageSize is set to the cover's measured size just before the start.
        image_shop_details.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(ActivityShopDetails.this, ActivityViewPager.class);
                intent.putExtra("index", "0");
                ArrayList<ModelPhoto> list = new ArrayList<ModelPhoto>();
                ModelPhoto p = new ModelPhoto();
                p.setId(0);
                p.setMiddleUrl(status.getPics().get(0).getBigpic());
                p.setOriUrl(status.getPics().get(0).getBigpic());
                p.setUrl(status.getPics().get(0).getBigpic());
                list.add(p);
                intent.putParcelableArrayListExtra("photolist", list);
                ActivityViewPager.imageSize = new ImageSize(image_shop_details.getMeasuredWidth(), image_shop_details.getMeasuredHeight());
                startActivity(intent);
            }
        });
        // 展示到现场
        tv_scene.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (status != null)
                {
                    Intent it = new Intent();
                    it.putExtra("tu", status.getPics().get(0).getBigpic());
                    it.putExtra("x", status.getPics().get(0).getBigpic_width());
                    it.putExtra("y", status.getPics().get(0).getBigpic_height());
                    it.putExtra("work", status.getReal_name());
                    it.putExtra("name", status.getBrand().getTitle());
                    it.putExtra("introduction", status.getSpec().getAttr_val());
                    it.putExtra("uid", status.getSeller().getUid());
                    it.putExtra("shop", true);
                    it.putExtra("goods", status.getGoods_id());
                    it.setClass(ActivityShopDetails.this, ActivityScene.class);
                    startActivity(it);
                }
            }
        });
        // 分享
        tv_shop_share.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                app = (Quareto) getApplicationContext();
                Intent intent = new Intent(ActivityShopDetails.this, ActivityNewMap.class);
                intent.putExtra("uid", Quareto.getMy().getUid());
                intent.putExtra("img", status.getPics().get(0).getBigpic());
                intent.putExtra("width", "" + status.getPics().get(0).getBigpic_width());
                intent.putExtra("height", "" + status.getPics().get(0).getBigpic_height());
                intent.putExtra("goods_id", status.getGoods_id());
                intent.putExtra("shop", true);
                intent.putExtra("title", status.getTitle());
                startActivity(intent);
            }
        });
        // Retry bar: shows the wait dialog again and reloads the whole detail.
        li_action_no.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                smallDialog.show();
                getAllMedals();
            }
        });
        // Same guarantee check as li_guarantee: the popup opens only when caution money is
        // positive.
        image_bao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status != null && status.getSeller() != null) {
                    if (status.getSeller().getCaution_money() > 0) {
                        new ConsumerProtectionWindow(ActivityShopDetails.this).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        ToastUtils.showToast("该商家暂未缴纳消费者保障金");
                    }
                }
            }
        });
    }

    private void initview()
    {
        rl_shop_aftermarket_two = (RelativeLayout) findViewById(R.id.rl_shop_aftermarket_two);
        scrollView.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    rl_shop_aftermarket.getLocationInWindow(sr);
                    rl_shop_aftermarket_two.getLocationInWindow(ssr);
                    if (sr[1] > ssr[1])
                    {
                        rl_shop_aftermarket_two.setVisibility(View.GONE);
                    }
                    else
                    {
                        rl_shop_aftermarket_two.setVisibility(View.VISIBLE);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(5, v), 6);
                }
                return false;
            }
        });
    }

    /**
     * Asks whether the current user may message the given uid, passing the constant 1; the reply,
     * or null if the call threw, goes to the 1009 branch.
     */
    public void canSendMessage(final int uid) {
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                Message msg = new Message();
                msg.what = 1009;
                try
                {
                    msg.obj = new Api.Auction().canSendMessage(uid, 1);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void fount()
    {
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Normal.otf");
        tv_artists.setTypeface(fontFace);
        tv_artists_introduction.setTypeface(fontFace);
        tv_shop.setTypeface(fontFace);
        tv_shop_introduction_name.setTypeface(fontFace);
        tv_shop_introduction_author.setTypeface(fontFace);
        tv_shop_introduction_size.setTypeface(fontFace);
        tv_shop_detail.setTypeface(fontFace);
    }

    /**
     * Only result code 11 reloads the detail. The request code is not checked, so any activity
     * started for a result that returns 11 has the same effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 11)
        {
            getAllMedals();
        }
    }

    /**
     * Builds the order screen's input from the stored raw detail. The first picture's small image
     * and the title go into a one-item list, and the price, member id, goods id, spec value and
     * category id go in as extras. It does nothing while medalJson is empty.
     */
    private void buy()
    {
        if (medalJson != null && !medalJson.isEmpty())
        {
            Intent intentShop = new Intent(ActivityShopDetails.this, ActivitySubmitOrder.class);
            Gson gson = new GsonBuilder().serializeNulls().create();
            ModeShopDetail medal_1 = gson.fromJson(medalJson, ModeShopDetail.class);
            List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> map1 = new HashMap<String, Object>();
            map1.put("Smallpic", medal_1.getPics().get(0).getSmallpic());
            map1.put("Title", medal_1.getTitle());
            list.add(map1);
            // The cast picks the Serializable overload of putExtra; ArrayList and HashMap are both
            // serializable.
            intentShop.putExtra("list_has", (Serializable) list);
            intentShop.putExtra("Bigpic", medal_1.getPics().get(0).getBigpic());
            intentShop.putExtra("price", medal_1.getPromotion_price());
            intentShop.putExtra("Member_id", medal_1.getMember_id());
            intentShop.putExtra("Goods_id", medal_1.getGoods_id());
            intentShop.putExtra("Attr_val", medal_1.getSpec().getAttr_val());
            intentShop.putExtra("category_id", medal_1.getCategory_id());
            startActivity(intentShop);
        }
    }

    /**
     * Shows the global cart count again each time the page returns to the front; a negative count
     * leaves the badge as it was.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (Quareto.getCartnum() > -1)
        {
            badgeMy.setBadgeCount(Quareto.getCartnum());
        }
    }

    /**
     * This screen has no center title.
     */
    @Override
    public String getTitleCenter()
    {
        return null;
    }

    /**
     * Presenter callback that this screen does not use.
     */
    @Override
    public void setUserHeadInfo(ModelUser user)
    {
    }

    /**
     * Opens login with request code 1, the same way the buy, follow and service buttons do.
     */
    @Override
    public void reLogin()
    {
        Intent intent = new Intent();
        intent.setClass(ActivityShopDetails.this, ActivityLogin.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Presenter callback that this screen does not use.
     */
    @Override
    public void loadUserInfoComplete(ListData<SociaxItem> list)
    {
    }

    /**
     * Presenter callback that this screen does not use.
     */
    @Override
    public void loadUserInfoError(String message)
    {
    }

    /**
     * Presenter result of a follow change. The button becomes clickable again unless the result is
     * -1, the new state is shown, and a broadcast with the uid and 1 or 0 tells other screens
     * about the change.
     */
    @Override
    public void setUserFollow(int is_follow_succ, boolean follow)
    {
        if (is_follow_succ != -1)
        {
            image_guanzhu.setClickable(true);
        }
        user.setFollowed(follow);
        setConcern(user.isFollowed());
        Intent i = new Intent();
        i.putExtra("uid", user.getUid());
        i.putExtra("follow", user.isFollowed() ? 1 : 0);
        i.setAction("anxiniuhui.update_follow_user");
        sendBroadcast(i);
    }

    /**
     * Follow button state: the followed text in a muted colour at size 13, or the add-follow text
     * at size 14.
     */
    private void setConcern(boolean isFollow)
    {
        if (isFollow)
        {
            image_guanzhu.setText(R.string.fav_followed);
            image_guanzhu.setTextColor(getResources().getColor(R.color.bg_apply_aaa));
            image_guanzhu.setTextSize(13);
        }
        else
        {
            image_guanzhu.setText(R.string.fav_add_follow);
            image_guanzhu.setTextColor(getResources().getColor(R.color.shop_tab_home));
            image_guanzhu.setTextSize(14);
        }
    }

    /**
     * Presenter callback that this screen does not use.
     */
    @Override
    public void setUserBlackList(boolean is_black_succ, boolean is_black)
    {

    }

    /**
     * Messaging permission as text: "INIT" until setUserMessagePower runs, then "NO" or "YES".
     */
    protected String isCanSendMessage = "INIT";

    /**
     * Presenter callback for messaging permission; it switches to the UI thread because it updates
     * state, opens a chat and dismisses the dialog. Value 1 opens a chat with the seller, 0 only
     * records "NO", and any other value shows an error toast.
     */
    @Override
    public void setUserMessagePower(final int is_can_message)
    {
        this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (is_can_message == 0)
                {
                    isCanSendMessage = "NO";
                }
                else if (is_can_message == 1)
                {
                    isCanSendMessage = "YES";
                    ModelUser user = new ModelUser();
                    user.setUid(status.getSeller().getUid());
                    user.setUserName(status.getSeller().getUname());
                    TSChatManager.createSingleChat(user.getUid(), user.getUserName(), user.getFace(), user.getRemark());
                }
                else
                {
                    Toast.makeText(ActivityShopDetails.this, "请求发送私信权限错误,请稍后重试", Toast.LENGTH_SHORT).show();
                }
                smallDialog.dismiss();
            }
        });
    }

    /**
     * Animates a copy of the cover image along a curve into the cart icon, then removes the copy.
     * The copy is added to mShoppingCartRly without layout rules, so it starts at the parent's
     * top-left corner and its translation equals its position.
     */
    private void addGoodsToCart(ImageView goods)
    {
        final ImageView goodsIV = new ImageView(this);
        // The copy shares the cover's drawable, so it shows whatever image Picasso has loaded so
        // far.
        goodsIV.setImageDrawable(goods.getDrawable());
        //2.为执行动画的ImageView准备一些布局参数，这里仅仅大小比较简单
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(60, 60);
        //3.添加到Content的RelativeLayout
        mShoppingCartRly.addView(goodsIV, lp);

        /**
         * 获取父布局的坐标
         */
        int[] rlyLocation = new int[2];
        // All three positions are read in window coordinates so they can be turned into offsets
        // inside mShoppingCartRly.
        mShoppingCartRly.getLocationInWindow(rlyLocation);

        /**
         * 获取商品图片的坐标
         */
        int[] goodsLocation = new int[2];
        goods.getLocationInWindow(goodsLocation);

        /**
         * 获取购物车图标的坐标
         */
        int[] shopCartLocation = new int[2];
        img_shopping_cart.getLocationInWindow(shopCartLocation);

        // The start is the cover's centre relative to the parent, using integer halves. Example:
        // cover at window (0, 300) sized 400x400 with the parent at (0, 100) gives a start of
        // (200, 400).
        float startX = goodsLocation[0] - rlyLocation[0] + goods.getWidth() / 2;
        float startY = goodsLocation[1] - rlyLocation[1] + goods.getHeight() / 2;

        //商品掉落后的终点坐标：购物车起点坐标 + 购物车图标的1/5
        float toX = shopCartLocation[0] - rlyLocation[0] + img_shopping_cart.getWidth() / 5;
        // The end is the cart icon's top edge, one fifth in from its left edge. Example: icon at
        // (900, 1800), 100 wide, with the parent at (0, 100) gives (920, 1700). The quadratic
        // control point then sits at ((200+920)/2, 400) = (560, 400), so the image moves sideways
        // first and then drops.
        float toY = shopCartLocation[1] - rlyLocation[1];

        //开始绘制贝塞尔曲线
        Path path = new Path();
        //移动到初始位置
        path.moveTo(startX, startY);
        //使用二阶贝塞尔曲线
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        //mPathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标，
        // 如果是true，path会形成一个闭环
        mPathMeasure = new PathMeasure(path, false);

        //属性动画实现（从0到贝塞尔曲线的长度之间进行插值计算，获取中间过程的点坐标值）
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // The animator runs a linear 300 ms sweep from 0 to the curve length, so the image moves
        // along the path at a constant speed.
        valueAnimator.setDuration(300);
        // 匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        // On each frame the current length is turned into a point on the curve with getPosTan, and
        // that point becomes the copy's translation.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // 当插值计算进行时，获取中间的每个值，
                // 这里这个值是中间过程中的曲线长度
                float value = (Float) animation.getAnimatedValue();
                // 获取当前点坐标封装到mCurrentPosition
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                // 传入一个距离distance(0<=distance<=getLength())，然后会计算当前距
                // 离的坐标点和切线，pos会自动填充上坐标
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // 移动的商品图片（动画图片）的坐标设置为该中间点的坐标
                goodsIV.setTranslationX(mCurrentPosition[0]);
                goodsIV.setTranslationY(mCurrentPosition[1]);
            }
        });
        // 开始执行
        valueAnimator.start();

        // 动画结束后的处理
        valueAnimator.addListener(new Animator.AnimatorListener()
        {
            // Only the end of the animation is used.
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            // Removing the copy when the animation ends keeps repeated cart adds from piling up
            // views in the parent; the listener is added after start, which still works because
            // frames run later on this thread.
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // 把执行完动画的商品图片从parent中移除
                mShoppingCartRly.removeView(goodsIV);

            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
    }


}
