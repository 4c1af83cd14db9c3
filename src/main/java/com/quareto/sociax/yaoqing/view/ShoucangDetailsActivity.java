/*
 * Shows one collected artwork. It loads the detail record and renders the title, attributes,
 * pictures, certificates, seller card and similar items, then wires the bottom bar for cart,
 * purchase, favourite, follow, chat and sharing. Every server call runs on a new thread and hands
 * its raw response to the single TaskHandler as a Message whose what code names the request, so
 * view updates happen on the main thread. Loading starts in onCreate with getAllMedals. Only after
 * its result is parsed into status1 and medalJson does getAllMear fetch the follow and favourite
 * state, and most click handlers do nothing until status1 is set. Follow, blacklist and
 * message-permission requests go through UserHomePresenter, which answers through the
 * IUserHomeView callbacks near the end of the class.
 */
package com.quareto.sociax.yaoqing.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.t4.adapter.AdapterShopDetail;
import com.quareto.sociax.t4.adapter.StaggeredAdapter;
import com.quareto.sociax.t4.adapter.ZhengshuAdapter;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.db.ExStaggeredGridLayoutManager;
import com.quareto.sociax.t4.android.img.ActivityViewPager;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.ConsumerProtectionWindow;
import com.quareto.sociax.t4.android.popupwindow.PopupWindowShop;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.shop.ActivityScene;
import com.quareto.sociax.t4.android.shop.ActivityShoppingCart;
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
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.verify.view.SkipToActivity;
import com.quareto.sociax.yaoqing.model.ShouCanDto;
import com.quareto.tschat.chat.TSChatManager;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zhenji.R;

/**
 * Implements IUserHomeView so the presenter can report follow and message-permission results back
 * here; the profile-list and head-info callbacks are left empty.
 */
public class ShoucangDetailsActivity extends QuaretoAbscractActivity implements IUserHomeView {
    private Quareto app;
    private TextView tv_commodityp_introduction;//商品介绍
    private TextView tv_source_explain;//购买须知
    private TextView tv_aftermarket;//服务售后
    private RelativeLayout rl_shop_details;
    private RelativeLayout rl_shop_aftermarket;
    private RelativeLayout rl_shop_aftermarket_two;//隐藏
    private RelativeLayout rl_shop_detail;//购买说明
    private RelativeLayout rl_supply_aftermarket;//供应售后
    private TextView tv_shop_title;//标题
    private TextView tv_shop_price;//价格
    private TextView tv_immediate_buy;//立即购买
    private TextView tv_artists_introduction;//艺术品介绍
    private TextView tv_shop_introduction_name;//名称
    private TextView tv_shop_introduction_author;//作者
    private TextView tv_shop_introduction_size;//尺寸
    private TextView tv_shop_type_in;//画种
    private TextView tv_shop_kind;//种类
    private TextView tv_no;//编号
    private ImageView image_shop_details;//图片
    private RelativeLayout zhengshu_rl;
    private RecyclerView zhenshu_rcv;
    private ImageView img_shop_back;//返回键
    private ImageView image_bao;//保
    private ImageView image_select_001;//片
    private ImageView image_select_002;//片
    private TextView tv_bao_price;//保证金
    /**
     * Holds the arc of the latest add-to-cart animation; the frame listener samples x and y
     * positions along it by distance.
     */
    private PathMeasure mPathMeasure;
    private ListView listview_details;//商品详情
    private RecyclerView recycler_details;//相似商品香瀑布流
    private ImageView img_shopping_cart;//进入购物车
    private RelativeLayout rl_seller;//去卖家店铺
    private RelativeLayout rl_home;//主页
    private TextView tv_shopping_cart;//加入购物车
    private TextView tv_shop_collect;//收藏
    private TextView image_guanzhu;//关注
    private TextView tv_scene;//场景
    private TextView tv_artists;
    private TextView tv_shop;
    private TextView tv_shop_detail;
    private TextView tv_shop_share;//分享
    private RelativeLayout rl_service;
    private TextView tv_number_works;//作品   粉丝    分享
    private TextView tv_name;//姓名
    private RoundImageView img_user_header;//头像
    private ImageView image_member;//会员
    private PopupWindowShop popup;
    private StaggeredAdapter StaggeredAdapter;
    private AdapterShopDetail adapterShopDetail;
    /**
     * Scratch buffer that getPosTan fills with x and y on every animation frame; the values are
     * copied straight into the flying image's translation.
     */
    private float[] mCurrentPosition = new float[2];
    private UserHomePresenter mPrenster;
    private ScrollView scrollView;
    private RelativeLayout mShoppingCartRly;  //用于提供抛物线动画的容器布局
    private LinearLayout li_buffer;  //维护异步状态的view
    private ZhengshuAdapter zhengshuAdapter;
    private SmallDialog smallDialog;
    private LinearLayout li_action_no;  //无网络状态时展示的view
    /**
     * Favourite state as 1 or 0. Case 347 sets it from the server query and case 336 flips it,
     * comparing the returned count against it to tell a successful toggle from a failed one.
     */
    private int Is_favorite;//是否收藏
    /**
     * Parsed detail payload. It stays null until the first successful detail load, which is why
     * most click handlers check it before reading seller or picture data.
     */
    private ShouCanDto.DataBean status1;
    /**
     * Reused coordinate buffers for the section tabs; getLocationOnScreen writes x at index 0 and
     * y at index 1, and only the y values are used for scrolling.
     */
    private int[] location = new int[2];//领域
    private int[] ls = new int[2];//领域
    private int[] source = new int[2];//领域
    private int[] aftermarket = new int[2];//领域
    private int sr[] = new int[2];//隐藏
    private int ssr[] = new int[2];//隐藏
    private ImageView agentIv;
    private ImageView artistIv;

    /**
     * Goods id kept as the decimal string of the int extra, "0" when the extra is absent.
     * getAllMedals parses it back to an int, and getMemberFavorite sends the string unchanged.
     */
    private String id;//商品id
    private int oId;//订单id
    private int type;//类型

    /**
     * Created while the activity is constructed on the main thread, so it binds to the main looper
     * and handleMessage may safely touch views.
     */
    private TaskHandler mHandler = new TaskHandler();

    /**
     * Receives every worker-thread result. msg.what picks the request and msg.obj is the raw
     * response text, or null when the API call threw, in which case each case takes its failure
     * branch.
     */
    @SuppressLint("HandlerLeak")
    public class TaskHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Detail load result. It parses the JSON into ShouCanDto, fills every section of
                // the page, and then starts the follow/favourite query that needs the goods and
                // seller ids just read.
                case 316://详情
                    if (msg.obj != null) {
                        try {
                            // The raw text is kept so the cart and buy actions can parse it again
                            // later into ModeShopDetail, a different model from the one used here.
                            medalJson = msg.obj.toString();
                            GsonBuilder gsonb = new GsonBuilder();
                            Gson gson = gsonb.serializeNulls().create();
                            ShouCanDto data = gson.fromJson(medalJson, ShouCanDto.class);
                            status1 = data.getData();
                            // Certificates are rendered first; an empty or null list hides the
                            // certificate row.
                            renderCert(status1.getCert());

                            tv_no.setText("真迹收藏编号:" + status1.getNo());
                            //标题
                            if (status1.getTitle() != null) {
                                tv_shop_title.setText(status1.getTitle());
                            }


                            String description = "";
                            if (status1.getDescription() != null) {
                                // The server marks line breaks with the literal word ENTER, so
                                // "PartOneENTERPartTwo" is shown as two lines. A null description
                                // leaves the introduction text unchanged.
                                description = status1.getDescription().replaceAll("ENTER", "\n");
                                // 设置艺术品介绍
                                tv_artists_introduction.setText(description);
                            }

                            // 名称
                            if (status1.getReal_name() != null) {
                                // Each attribute row keeps its label. A missing value leaves the
                                // label with trailing spaces only instead of the value.
                                tv_shop_introduction_name.setText("名称" + "  " + status1.getReal_name());
                            } else {
                                tv_shop_introduction_name.setText("名称" + "       ");
                            }

                            // 作者
                            if (status1.getAuthor() != null) {
                                tv_shop_introduction_author.setText("作者" + "  " + status1.getAuthor());
                            } else {
                                tv_shop_introduction_author.setText("作者" + "       ");
                            }

                            // 尺寸
                            if (status1.getWidth() != 0) {
                                // Only width decides whether the size is shown. For width 60 and
                                // height 40 the row reads "尺寸  60X40cm"; a width of 0 shows the
                                // bare label whatever the height is.
                                tv_shop_introduction_size.setText("尺寸" + "  " + status1.getWidth() + "X" + status1.getHeight() + "cm");
                            } else {
                                tv_shop_introduction_size.setText("尺寸" + "       ");
                            }
                            // 画种
                            if (status1.getCategory_title() != null) {
                                tv_shop_type_in.setText("画种" + "  " + status1.getCategory_title());
                            } else {
                                tv_shop_type_in.setText("画种" + "       ");
                            }
                            // 种类
                            if (status1.getCategory_titlep() != null) {
                                tv_shop_kind.setText("种类" + "  " + status1.getCategory_titlep());
                            } else {
                                tv_shop_kind.setText("种类" + "       ");
                            }
                            // Only the first picture fills the header image. A missing or empty
                            // list shows the placeholder instead.
                            if (status1.getPics() != null && !status1.getPics().isEmpty()) {
                                // The placeholder and error images are the same drawable, so a
                                // slow or failed load looks the same as having no picture.
                                Picasso.with(ShoucangDetailsActivity.this)
                                        .load(status1.getPics().get(0).getBigpic())
                                        .placeholder(R.drawable.image_shop_details)
                                        .error(R.drawable.image_shop_details)
                                        .into(image_shop_details);
                            } else {
                                image_shop_details.setImageResource(R.drawable.image_shop_details);
                            }
                            // The seller avatar is loaded without a placeholder; the seller object
                            // is read here without a null check, so a payload without a seller
                            // ends in the catch below.
                            Picasso.with(ShoucangDetailsActivity.this)
                                    .load(status1.getSeller().getAvatar_middle())
                                    .into(img_user_header);
                            // VIP level 0 hides the badge and uses the small-font colour. Levels 1
                            // and 2 show the seller's icon and use pink or golden name text. Any
                            // other level leaves badge and colour as they were.
                            if (status1.getSeller().getVip_level() == 0) {
                                image_member.setVisibility(View.GONE);
                                tv_name.setTextColor(getResources().getColor(R.color.smallFont));
                            } else if (status1.getSeller().getVip_level() == 1) {
                                image_member.setVisibility(View.VISIBLE);
                                Glide.with(ShoucangDetailsActivity.this)
                                        .load(status1.getSeller().getUser_icon())
                                        .into(image_member);
                                tv_name.setTextColor(getResources().getColor(R.color.memberPink));
                            } else if (status1.getSeller().getVip_level() == 2) {
                                image_member.setVisibility(View.VISIBLE);
                                Glide.with(ShoucangDetailsActivity.this)
                                        .load(status1.getSeller().getUser_icon())
                                        .into(image_member);
                                tv_name.setTextColor(getResources().getColor(R.color.memberGolden));
                            }

                            // A non-null deposit turns both check marks red, turns the shield icon
                            // green and shows the amount, for example "¥500". Without one, the
                            // icons are grey and the amount is made invisible but keeps its space.
                            if (status1.getSeller().getCaution_money() != null) {
                                //红色
                                image_select_001.setImageResource(R.drawable.image_red_select);
                                image_select_002.setImageResource(R.drawable.image_red_select);
                                image_bao.setImageResource(R.drawable.image_bao_green);
                                tv_bao_price.setVisibility(View.VISIBLE);
                                tv_bao_price.setText("¥" + status1.getSeller().getCaution_money());
                            } else {
                                //灰色
                                image_select_001.setImageResource(R.drawable.image_white_select);
                                image_select_002.setImageResource(R.drawable.image_white_select);
                                image_bao.setImageResource(R.drawable.image_bao_grey);
                                tv_bao_price.setVisibility(View.INVISIBLE);
                            }
                            tv_name.setText(status1.getSeller().getUname());
                            // 艺术家标识
                            int canIPublish = status1.getSeller().getCanIPublish();
                            // Value 3 shows the agent badge and 2 shows the artist badge. Any
                            // other value leaves both badges at their layout defaults.
                            if (canIPublish == 3) {
                                agentIv.setVisibility(View.VISIBLE);
                                artistIv.setVisibility(View.GONE);
                            } else if (canIPublish == 2) {
                                agentIv.setVisibility(View.GONE);
                                artistIv.setVisibility(View.VISIBLE);
                            }

                            // 作品, 粉丝, 分享
                            tv_number_works.setText("作品:" + status1.getSeller().getGoods_count() + " 粉丝:" + status1.getSeller().getFollower_count() + " 分享:" + status1.getSeller().getPost_count());

                            // Screen width in pixels, passed to both adapters as "kuan" so they
                            // can size images; the gallery gets the full width and the grid gets
                            // half.
                            int width = getWindowManager().getDefaultDisplay().getWidth();
                            List<HashMap<String, String>> list = null;

                            // Each picture becomes one row map of URL, original width and height,
                            // and screen width. When pics is null no adapter is set and the detail
                            // list stays empty; an empty list sets an empty adapter.
                            if (status1.getPics() != null) {
                                list = new ArrayList<HashMap<String, String>>();
                                for (int i = 0; i < status1.getPics().size(); i++) {

                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("url", status1.getPics().get(i).getBigpic());
                                    map.put("width", String.valueOf(status1.getPics().get(i).getBigpic_width()));
                                    map.put("height", String.valueOf(status1.getPics().get(i).getBigpic_height()));
                                    map.put("kuan", String.valueOf(width));
                                    list.add(map);
                                }

                                adapterShopDetail = new AdapterShopDetail(list, ShoucangDetailsActivity.this);
                                listview_details.setAdapter(adapterShopDetail);
                            }

                            List<HashMap<String, String>> li = null;

                            // Similar items feed the staggered grid. Each map carries title,
                            // promotion price, thumbnail, goods id, half the screen width and
                            // thumbnail dimensions.
                            if (status1.getSimilar() != null) {
                                li = new ArrayList<HashMap<String, String>>();

                                for (int i = 0; i < status1.getSimilar().size(); i++) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("zuoping", status1.getSimilar().get(i).getTitle());
                                    map.put("jiage", status1.getSimilar().get(i).getPromotion_price());
                                    map.put("tupian", status1.getSimilar().get(i).getThumbpic());
                                    map.put("id", String.valueOf(status1.getSimilar().get(i).getGoods_id()));
                                    // Half the screen width because the grid below has two
                                    // columns; on a 1080-pixel-wide screen each cell gets "540".
                                    map.put("kuan", String.valueOf(width / 2));
                                    map.put("width", String.valueOf(status1.getSimilar().get(i).getThumbpic_width()));
                                    map.put("height", String.valueOf(status1.getSimilar().get(i).getThumbpic_height()));
                                    li.add(map);
                                }

                                StaggeredAdapter = new StaggeredAdapter(ShoucangDetailsActivity.this, li, -1);
                                recycler_details.setAdapter(StaggeredAdapter);
                            }

                            // The detail container is revealed only after all fields are filled,
                            // so a failed parse leaves it in its layout state.
                            rl_shop_details.setVisibility(View.VISIBLE);
                            // 让大图获取焦点
                            image_shop_details.setFocusable(true);
                            image_shop_details.setFocusableInTouchMode(true);
                            image_shop_details.requestFocus();
                            // Runs only here, after status1 is set, because the query needs the
                            // goods id and seller uid taken from it.
                            getAllMear();

                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                JSONObject object = new JSONObject(msg.obj.toString());
                                ToastUtils.showLongToast(object.getString("msg"));
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                ToastUtils.showLongToast("操作失败");
                            }
                        }

                    } else {
                        // A null response means the network call threw.
                        UnitSociax.mesh_hint(ShoucangDetailsActivity.this);
                    }
                    // Runs after both success and failure, passing the content container and the
                    // no-network view so the page state matches the outcome.
                    UnitSociax.mesh(ShoucangDetailsActivity.this, mShoppingCartRly, li_action_no);
                    // Closes the wait dialog opened by onCreate or by the retry view.
                    smallDialog.dismiss();
                    break;
                case 6:

                if (scrollView.getScrollY() != 0) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(5, scrollView), 5);
                }
                // 返回底部并显示
                rl_shop_aftermarket.getLocationInWindow(sr);
                rl_shop_aftermarket_two.getLocationInWindow(ssr);

                if (sr[1] > ssr[1]) {
                    rl_shop_aftermarket_two.setVisibility(View.GONE);
                } else {
                    rl_shop_aftermarket_two.setVisibility(View.VISIBLE);
                }
                break;
            // Add-to-cart result. Status 0 is success; every other status shows the server's
            // "info" text.
            case 332://加入购物车
                if (msg.obj != null) {
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());

                        int status = object.getInt("status");
                        if (status == 0) {
                            Toast.makeText(ShoucangDetailsActivity.this, "成功加入购物车", Toast.LENGTH_LONG).show();
                            // The header image is the starting point of the flying-item animation
                            // toward the cart icon.
                            addGoodsToCart(image_shop_details);
                            // Bumps the shared cart counter locally by one instead of reloading
                            // it.
                            Quareto.setCartnum(Quareto.getCartnum() + 1);
                            Quareto.getCartnum();
                        } else if (status == 1) {
                            String s = object.getString("info");
                            Toast.makeText(ShoucangDetailsActivity.this, s, Toast.LENGTH_LONG).show();
                        } else if (status == 2) {
                            String s = object.getString("info");
                            Toast.makeText(ShoucangDetailsActivity.this, s, Toast.LENGTH_LONG).show();
                        } else {
                            String s = object.getString("info");
                            Toast.makeText(ShoucangDetailsActivity.this, s, Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ShoucangDetailsActivity.this, "加入购物车失败", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(ShoucangDetailsActivity.this, "加入购物车失败", Toast.LENGTH_LONG).show();
                }
                break;
            // Favourite toggle result. The returned count is taken as the new state.
            case 336://收藏//取消收藏
                if (msg.obj != null) {
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        int count = object.getInt("count");
                        // A changed count means the toggle worked. For example, with Is_favorite 0
                        // a count of 1 marks the item as favourite, while a count of 0 equals the
                        // old state and shows "添加收藏失败". The failure text depends on which way the
                        // user was toggling.
                        if (count != Is_favorite) {
                            if (count == 1) {
                                Is_favorite = 1;
                                tv_shop_collect.setText("已收藏");
                                tv_shop_collect.setTextColor(getResources().getColor(R.color.gray));
                                Toast.makeText(ShoucangDetailsActivity.this, "添加收藏成功", Toast.LENGTH_LONG).show();
                            } else {
                                Is_favorite = 0;
                                tv_shop_collect.setText("收藏");
                                tv_shop_collect.setTextColor(getResources().getColor(R.color.cerulean_grey));
                                Toast.makeText(ShoucangDetailsActivity.this, "取消收藏成功", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (Is_favorite == 0) {
                                Toast.makeText(ShoucangDetailsActivity.this, "添加收藏失败", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(ShoucangDetailsActivity.this, "取消收藏失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (Is_favorite == 0) {
                        Toast.makeText(ShoucangDetailsActivity.this, "添加收藏失败", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ShoucangDetailsActivity.this, "取消收藏失败", Toast.LENGTH_LONG).show();
                    }
                }
                break;
                // Follow and favourite state for this seller and goods, requested by getAllMear
                // once details are in.
                case 347:
                    if (msg.obj != null) {
                        try {
                            GsonBuilder gsonb = new GsonBuilder();
                            Gson gson = gsonb.serializeNulls().create();
                            CollectConcern mapp = gson.fromJson(msg.obj.toString(), CollectConcern.class);

                            // Both the shared user model and the follow button are updated, so a
                            // later follow click acts from the server's answer.
                            if (mapp.getData().getIs_follow() == 1) {
                                setConcern(true);
                                user.setFollowed(true);
                            }else {
                                user.setFollowed(false);
                                setConcern(false);
                            }

                            // Favourite state is set absolutely here, unlike case 336, which
                            // compares against the old value.
                            if (mapp.getData().getIs_favor() == 1) {//收藏
                                Is_favorite = 1;
                                tv_shop_collect.setText("已收藏");
                                tv_shop_collect.setTextColor(getResources().getColor(R.color.gray));
                            }else {
                                Is_favorite = 0;
                                tv_shop_collect.setText("收藏");
                                tv_shop_collect.setTextColor(getResources().getColor(R.color.cerulean_grey));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        UnitSociax.mesh_hint(ShoucangDetailsActivity.this);
                    }
                    break;
            }
        }
    }

    /**
     * Message permission cache. "INIT" until the presenter answers, then "YES" or "NO"; a failed
     * answer leaves it unchanged, so the next service click asks again.
     */
    protected String isCanSendMessage = "INIT";
    private LinearLayout li_guarantee;
    private String medalJson;
    /**
     * Seller model reused across follow clicks. Its uid and name are refreshed from status1 on
     * each click, and its followed flag tracks the latest server answer.
     */
    private ModelUser user = new ModelUser();
    private ModelUser us = new ModelUser();
    /**
     * Worker for case 347. Like the other loaders, it builds a Message with its request code,
     * leaves obj null if the API throws, and always posts the message so the handler can show the
     * failure.
     */
    public void getAllMear() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 347;
                try {
                    // Reads status1 from the worker thread; this is only called after the handler
                    // has assigned it.
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getUserFavorAndFollow(String.valueOf(status1.getGoods_id()), String.valueOf(status1.getSeller().getUid()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Worker for case 336. Sends the goods id with the type "goods"; the handler reads the
     * returned count as the new favourite state.
     */
    public void getMemberFavorite() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 336;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getMemberFavorite("goods", id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    //加入购物车
    public void getCartItem(final int  goods_id, final String goods_title, final String spec, final String price) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 332;
                try {
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getCartItem(goods_id, goods_title, 1,  spec, price);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    // 获取收藏详情
    public void getAllMedals() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 316;
                try {
                    // id always comes from String.valueOf of an int, so parseInt cannot fail here;
                    // order id and type are passed as read from the intent.
                    msg.obj = ((Quareto) getApplicationContext()).getShopApi().getShoucangDetail(Integer.parseInt(id), oId, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private TextView tv_supply_aftermarket_zply;
    private TextView tv_supply_aftermarket_thsm;
    private TextView tv_supply_aftermarket_zpzb;
    private TextView tv_supply_aftermarket_wl;

    /**
     * Shows certificate images in a horizontal strip, or hides the strip when the list is null or
     * empty. Tapping any item opens the full list in the image viewer.
     */
    private void renderCert(final List<AuctionDetails.CertBean> cert) {
        if (ObjectUtils.isNotEmpty(cert)) {

            zhengshu_rl.setVisibility(View.VISIBLE);
            // A new adapter replaces the previous one on each load that has certificates.
            zhengshuAdapter = new ZhengshuAdapter(ShoucangDetailsActivity.this, cert);

            LinearLayoutManager layoutManager = new LinearLayoutManager(ShoucangDetailsActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            zhenshu_rcv.setLayoutManager(layoutManager);
            zhenshu_rcv.setAdapter(zhengshuAdapter);
        } else {
            zhengshu_rl.setVisibility(View.GONE);
        }
        // The click listener goes on whichever adapter the field holds at this point.
        if (ObjectUtils.isNotEmpty(zhengshuAdapter)) {
            zhengshuAdapter.setOnItemClickListenner(new ZhengshuAdapter.onItemClickListenner() {
                @Override
                public void onItemClick(int position, AuctionDetails.CertBean item) {
                    Intent intent = new Intent(ShoucangDetailsActivity.this, com.quareto.sociax.t4.android.img.ActivityViewPager.class);
                    // The viewer always opens at index "0", whatever position was tapped.
                    intent.putExtra("index", "0");
                    List<ModelPhoto> list = new ArrayList<ModelPhoto>();
                    // One photo model per certificate, using the same URL for the middle, original
                    // and plain slots.
                    for (int i = 0; i < cert.size(); i++){
                        ModelPhoto model = new ModelPhoto();
                        model.setId(i);
                        model.setMiddleUrl(cert.get(i).getUrl());
                        model.setOriUrl(cert.get(i).getUrl());
                        model.setUrl(cert.get(i).getUrl());
                        list.add(model);
                    }

                    // The list was created as an ArrayList just above, so this cast holds.
                    intent.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) list);
                    startActivity(intent);
                }
            });

        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the base class's no-title setup instead of super.onCreate, which is why the
        // missing-super lint check is suppressed.
        super.onCreateNoTitle(savedInstanceState);
        // Views must be found before the intent is read and loading starts, because the handler
        // writes into them.
        init();

        //获取商品id
        Intent intent = getIntent();
        // Missing extras default to 0 for goods id, order id and type.
        id = String.valueOf(intent.getIntExtra("goods_id",0));
        oId = intent.getIntExtra("order_id",0);
        type = intent.getIntExtra("type",0);

        // The dialog stays open until case 316 dismisses it.
        smallDialog = new SmallDialog(ShoucangDetailsActivity.this, getString(R.string.please_wait));
        smallDialog.show();
        getAllMedals();

        // The presenter is created after loading starts. Its users are click handlers that need
        // status1, and status1 is only set by a handler message that runs after onCreate returns.
        mPrenster = new UserHomePresenter(ShoucangDetailsActivity.this, this);
    }


    // 初始化布局
    public void init() {
        zhengshu_rl =  findViewById(R.id.zhengshu_rl);
        zhenshu_rcv =  findViewById(R.id.zhenshu_rcv);
        tv_no = (TextView) findViewById(R.id.tv_no);
        agentIv = findViewById(R.id.agent_iv);
        artistIv = findViewById(R.id.artist_iv);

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

        image_select_001 = (ImageView) findViewById(R.id.image_select_001);
        image_select_002 = (ImageView) findViewById(R.id.image_select_002);
        image_bao = (ImageView) findViewById(R.id.image_bao);
        tv_bao_price = (TextView) findViewById(R.id.tv_bao_price);

        // Listeners are attached only after all views above are found, since each listener
        // references a view that would otherwise be null.
        initListener();

        // Two-column vertical grid whose own vertical scrolling is turned off, so the outer
        // ScrollView does all the scrolling.
        recycler_details.setLayoutManager(new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL){

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Assigned after initListener; the listeners read app only when clicked, so this order
        // still works.
        app = (Quareto) getApplicationContext();

        // Buy now needs a logged-in user; otherwise login opens with request code 1.
        tv_immediate_buy.setOnClickListener(new View.OnClickListener() {//立即购买
            @Override
            public void onClick(View v) {
                if (app.HasLoginUser()) {
                    buy();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ShoucangDetailsActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * Shares the item as a mini-program card into a chat session. It does nothing until details
     * are loaded.
     */
    private void onMiniProgram() {
        if (ObjectUtils.isEmpty(status1)) {
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        // The page path carries goods id, order id, type and the current user's uid as query
        // parameters.
        miniProgramObj.path = "pages/goods/shoucang?id=" + status1.getGoods_id() +"&oid=" + oId + "&type=" + type +"&ii=" + Quareto.getMy().getUid();            //小程序页面路径

        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        // The title wraps the artwork title and the category name in brackets.
        msg.title = "【" + status1.getTitle() + "】近三个月成交作品展-真迹拍卖真迹收藏【" + status1.getCategory_titlep() + "】";                    // 小程序消息title
        msg.description = "小程序";               // 小程序消息desc

        // Fallback cover: the bundled share image scaled to 90x90; the source bitmap is recycled
        // right after scaling because only the copy is kept.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.share_mini);
        final Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 90, 90, true);
        bitmap.recycle();

        // Tries to use the first big picture as cover bytes at 120x120. With no pictures the load
        // gets null and ends in onLoadFailed, which uses the fallback.
        Glide.with(this)
                .load(ObjectUtils.isNotEmpty(status1.getPics()) ? status1.getPics().get(0).getBigpic() : null)
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>(120,120) {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        // Empty bytes also fall back to the bundled cover.
                        if (ObjectUtils.isNotEmpty(resource)) {
                            msg.thumbData = resource;  //小程序消息封面图片
                        } else {
                            msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                        }

                        // The request is built and sent only inside the Glide callbacks, after the
                        // cover is known.
                        IWXAPI iwxapi = WXAPIFactory.createWXAPI(ShoucangDetailsActivity.this, "YOUR_WECHAT_APP_ID");
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The timestamp keeps each transaction id distinct.
                        req.transaction = "miniProgram" + System.currentTimeMillis();
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                        iwxapi.sendReq(req);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
                        IWXAPI iwxapi = WXAPIFactory.createWXAPI(ShoucangDetailsActivity.this, "YOUR_WECHAT_APP_ID");
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "miniProgram" + System.currentTimeMillis();
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                        iwxapi.sendReq(req);
                    }
                });
    }

    /**
     * Installs every click handler. Actions that need the server or the user's identity check
     * login first and open login with request code 1 when there is none.
     */
    public void initListener() {
        image_guanzhu.setOnClickListener(new View.OnClickListener() {//关注
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                if (app.HasLoginUser()) {
                    if (status1 != null) {
                        // Disabled until setUserFollow re-enables it, so repeated taps cannot send
                        // overlapping follow requests.
                        v.setClickable(false);
                        user.setUid(status1.getSeller().getUid());
                        user.setUserName(status1.getSeller().getUname());
                        // A seller on the blacklist goes through the blacklist call instead of the
                        // follow call.
                        if (user.getIsInBlackList()) {
                            mPrenster.postUserBlackList(user);
                        } else {
                            mPrenster.postUserFollow(user);
                        }
                    } else {
                        UnitSociax.mesh_hint(ShoucangDetailsActivity.this);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ShoucangDetailsActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        // Opens the seller's page by uid in a new task; ignored until details are loaded.
        rl_seller.setOnClickListener(new View.OnClickListener() {//去卖家店铺
            @Override
            public void onClick(View v) {
                if (status1 != null) {
                    Intent intent = new Intent(ShoucangDetailsActivity.this, SkipToActivity.class);
                    intent.putExtra("uid", status1.getSeller().getUid());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        // Each tap asks the server to toggle; the label changes only when case 336 sees the count
        // change.
        tv_shop_collect.setOnClickListener(new View.OnClickListener() {//收藏
            @Override
            public void onClick(View v) {
                if (app.HasLoginUser()) {
                    getMemberFavorite();
                } else {
                    reLogin();
                }
            }
        });

        // Parses the stored detail JSON again as ModeShopDetail and silently stops if it is
        // missing, unparsable to an object, or has no spec.
        tv_shopping_cart.setOnClickListener(new View.OnClickListener() {//加入购物车
            @Override
            public void onClick(View v) {
                if (app.HasLoginUser()) {
                    if (medalJson == null || medalJson.isEmpty())
                        return;
                    GsonBuilder gsonb = new GsonBuilder();
                    Gson gson = gsonb.serializeNulls().create();
                    ModeShopDetail status = gson.fromJson(medalJson, ModeShopDetail.class);
                    if (status == null || status.getSpec() == null)
                        return;

                    int goods_id = status.getGoods_id();
                    String goods_title = status.getTitle();
                    // The spec's attribute value is sent as the cart line's spec text, with the
                    // promotion price as its price.
                    String spec = status.getSpec().getAttr_val();
                    String price = status.getPromotion_price();

                    getCartItem(goods_id, goods_title, spec, price);


                } else {
                    reLogin();
                }
            }
        });

        // The deposit popup appears only when the seller has a caution-money value; otherwise a
        // toast says none was paid.
        li_guarantee.setOnClickListener(new View.OnClickListener() {//消费者保障金
            @Override
            public void onClick(View v) {
                if (status1 != null && status1.getSeller() != null) {
                    if (status1.getSeller().getCaution_money() != null) {
                        ConsumerProtectionWindow popup = new ConsumerProtectionWindow(ShoucangDetailsActivity.this);
                        popup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }else {
                        ToastUtils.showToast("该商家暂未缴纳消费者保障金");
                    }
                }
            }
        });

        // Goes to the home activity and closes this page.
        rl_home.setOnClickListener(new View.OnClickListener() {//主页
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShoucangDetailsActivity.this, ActivityHome.class);
                startActivity(intent);
                finish();
            }
        });

        img_shopping_cart.setOnClickListener(new View.OnClickListener() {//进入购物车
            @Override
            public void onClick(View v) {
                if (app.HasLoginUser()) {
                    Intent intent = new Intent(ShoucangDetailsActivity.this, ActivityShoppingCart.class);
                    startActivity(intent);
                } else {
                    reLogin();
                }
            }
        });

        // Each section tab scrolls to its section. Both the section and the detail container move
        // by the same scroll offset, so their screen Y difference is the section's offset inside
        // the content.
        tv_commodityp_introduction.setOnClickListener(new View.OnClickListener() {//商品介绍
            @Override
            public void onClick(View v) {
                // 取得相对屏幕的x，y坐标
                rl_shop_aftermarket.getLocationOnScreen(location);// 返回字段商品介绍布局坐标
                rl_shop_details.getLocationOnScreen(ls);// 返回字段详情布局坐标

                // For example, with the container top at -400 after scrolling and the section at
                // 800, the view scrolls to 1200, the same target it would get unscrolled.
                scrollView.scrollTo(0, location[1]-ls[1]);
            }
        });

        tv_source_explain.setOnClickListener(new View.OnClickListener() {//购买须知
            @Override
            public void onClick(View v) {
                // 取得相对屏幕的x，y坐标
                rl_shop_detail.getLocationOnScreen(source);
                rl_shop_details.getLocationOnScreen(ls);// 返回字段详情布局坐标

                scrollView.scrollTo(0, source[1]-ls[1]);
            }
        });

        tv_aftermarket.setOnClickListener(new View.OnClickListener() {//服务售后
            @Override
            public void onClick(View v) {
                // 取得相对屏幕的x，y坐标
                rl_supply_aftermarket.getLocationOnScreen(aftermarket);
                rl_shop_details.getLocationOnScreen(ls);// 返回字段详情布局坐标

                scrollView.scrollTo(0, aftermarket[1]-ls[1]);
            }
        });

        img_shop_back.setOnClickListener(new View.OnClickListener() {//返回键
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens a private chat with the seller, checking the cached permission first.
        rl_service.setOnClickListener(new View.OnClickListener() {//客服
            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                if (status1 == null) return;
                ModelUser user = new ModelUser();
                user.setUid(status1.getSeller().getUid());
                user.setUserName(status1.getSeller().getUname());

                if (app.HasLoginUser()) {
                    // "YES" opens the chat at once; the dialog is shown and dismissed around that
                    // call.
                    if (isCanSendMessage.equals("YES")) {
                        smallDialog.show();
                        TSChatManager.createSingleChat(user.getUid(), user.getUserName(), user.getFace(), user.getRemark());
                        smallDialog.dismiss();
                    } else if (isCanSendMessage.equals("NO")) {
                        Toast.makeText(ShoucangDetailsActivity.this, "您没有权限给TA发私信", Toast.LENGTH_SHORT).show();
                    } else {
                        // Permission not known yet: ask the presenter, and setUserMessagePower
                        // continues and dismisses the dialog.
                        smallDialog.show();
                        mPrenster.postUserMessage(user.getUid());
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ShoucangDetailsActivity.this, ActivityLogin.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        // Opens the viewer on the first picture only. The header image's measured size goes
        // through the viewer's static imageSize field before it starts.
        image_shop_details.setOnClickListener(new View.OnClickListener() {//进入大图
            @Override
            public void onClick(View v) {
                if (status1 == null || ObjectUtils.isEmpty(status1.getPics())) return;
                Intent intent = new Intent(ShoucangDetailsActivity.this, ActivityViewPager.class);
                intent.putExtra("index", "0");
                List<ModelPhoto> list = new ArrayList<ModelPhoto>();

                ModelPhoto model = new ModelPhoto();
                model.setId(0);
                model.setMiddleUrl(status1.getPics().get(0).getBigpic());
                model.setOriUrl(status1.getPics().get(0).getBigpic());
                model.setUrl(status1.getPics().get(0).getBigpic());
                list.add(model);


                intent.putParcelableArrayListExtra("photolist", (ArrayList<? extends Parcelable>) list);
                ImageSize imageSize = new ImageSize(image_shop_details.getMeasuredWidth(), image_shop_details.getMeasuredHeight());
                ActivityViewPager.imageSize = imageSize;
                startActivity(intent);
            }
        });

        // Passes the first picture, its pixel size, title, real name, seller uid and goods id to
        // the scene activity; the "work" and "introduction" extras both carry the real name.
        tv_scene.setOnClickListener(new View.OnClickListener() {//场景设计
            @Override
            public void onClick(View v) {
                if (status1 != null && ObjectUtils.isNotEmpty(status1.getPics())) {
                    Intent intent = new Intent();
                    intent.putExtra("tu", status1.getPics().get(0).getBigpic());
                    intent.putExtra("x", status1.getPics().get(0).getBigpic_width());
                    intent.putExtra("y", status1.getPics().get(0).getBigpic_height());
                    intent.putExtra("work", status1.getReal_name());
                    intent.putExtra("name", status1.getTitle());
                    intent.putExtra("introduction", status1.getReal_name());
                    intent.putExtra("uid", status1.getSeller().getUid());
                    intent.putExtra("shop", true);
                    intent.putExtra("goods", status1.getGoods_id());

                    intent.setClass(ShoucangDetailsActivity.this, ActivityScene.class);
                    startActivity(intent);
                }
            }
        });

        // Sharing goes entirely through onMiniProgram, which needs loaded details.
        tv_shop_share.setOnClickListener(new View.OnClickListener() {//分享

            @Override
            public void onClick(View v) {
                app = (Quareto) getApplicationContext();
                onMiniProgram();
            }
        });

        // Retry after a failed load: shows the dialog again and reruns the detail request, which
        // dismisses it in case 316.
        li_action_no.setOnClickListener(new View.OnClickListener() {//加载失败
            @Override
            public void onClick(View v) {
                smallDialog.show();
                getAllMedals();
            }
        });

        // Same deposit check and popup as the guarantee row.
        image_bao.setOnClickListener(new View.OnClickListener() {//保
            @Override
            public void onClick(View v) {
                if (status1 != null && status1.getSeller() != null) {
                    if (status1.getSeller().getCaution_money() != null) {
                        ConsumerProtectionWindow popup = new ConsumerProtectionWindow(ShoucangDetailsActivity.this);
                        popup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }else {
                        ToastUtils.showToast("该商家暂未缴纳消费者保障金");
                    }
                }
            }
        });
    }

    private void initview() {
        rl_shop_aftermarket_two = (RelativeLayout) findViewById(R.id.rl_shop_aftermarket_two);

        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 返回底部并显示
                    rl_shop_aftermarket.getLocationInWindow(sr);
                    rl_shop_aftermarket_two.getLocationInWindow(ssr);

                    if (sr[1] > ssr[1]) {
                        rl_shop_aftermarket_two.setVisibility(View.GONE);
                    } else {
                        rl_shop_aftermarket_two.setVisibility(View.VISIBLE);
                    }
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    mHandler.sendMessageDelayed(mHandler.obtainMessage(5, v), 6);
                }

                return false;
            }

        });

    }

    private void fount() {
        AssetManager mgr = this.getAssets();//得到AssetManager
        Typeface tf = Typeface.createFromAsset(mgr, "fonts/SourceHanSansCN-Normal.otf");//根据路径得到Typeface
        tv_artists.setTypeface(tf);
        tv_artists_introduction.setTypeface(tf);
        tv_shop.setTypeface(tf);
        tv_shop_introduction_name.setTypeface(tf);
        tv_shop_introduction_author.setTypeface(tf);
        tv_shop_introduction_size.setTypeface(tf);
        tv_shop_detail.setTypeface(tf);
    }

    /**
     * Any started activity that returns result code 11 reloads the details; login is started here
     * with request code 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 11) {
            getAllMedals();
        }
    }

    //立即购买

    private void buy() {
        if (medalJson == null || medalJson.isEmpty())
            return;

        Intent intent = new Intent(ShoucangDetailsActivity.this, ActivitySubmitOrder.class);

        //转换

        GsonBuilder gsonb = new GsonBuilder();
        Gson gson = gsonb.serializeNulls().create();
        ModeShopDetail status = gson.fromJson(medalJson, ModeShopDetail.class);

        if (status == null || ObjectUtils.isEmpty(status.getPics()) || status.getSpec() == null)
            return;
        // A one-entry list holding the small picture and the title, passed as a Serializable
        // extra.
        List<Map<String, String>> Order_list = null;
        Order_list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("Smallpic",  status.getPics().get(0).getSmallpic());
        map.put("Title", status.getTitle());
        Order_list.add(map);

        intent.putExtra("list_has", (Serializable)Order_list);
        // Big picture, promotion price, member id, goods id, spec value and category id go as
        // separate extras.
        intent.putExtra("Bigpic",  status.getPics().get(0).getBigpic());
        intent.putExtra("price", status.getPromotion_price());
        intent.putExtra("Member_id", status.getMember_id());
        intent.putExtra("Goods_id", status.getGoods_id());
        intent.putExtra("Attr_val", status.getSpec().getAttr_val());
        intent.putExtra("category_id", status.getCategory_id());
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoucang_details;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Quareto.getCartnum();
    }

    @Override
    public String getTitleCenter() {
        return null;
    }

    @Override
    public void loadUserInfoError(String error) {

    }

    @Override
    public void loadUserInfoComplete(ListData<SociaxItem> list) {

    }

    @Override
    public void setUserHeadInfo(ModelUser user) {

    }

    /**
     * Shared by login-only actions; request code 1 matches the other login launches.
     */
    @Override
    public void reLogin() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityLogin.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void setUserBlackList(boolean type, boolean isInBlackList) {

    }

    /**
     * Presenter callback after a follow change. A type of -1 keeps the follow button disabled; any
     * other type makes it clickable again.
     */
    @Override
    public void setUserFollow(int type, boolean isFollow) {
        if (type != -1) {
            image_guanzhu.setClickable(true);
        }
        user.setFollowed(isFollow);
        setConcern(user.isFollowed());
        // Broadcasts the uid with follow as 1 or 0 so other screens can refresh that user.
        Intent intent = new Intent();
        intent.putExtra("uid", user.getUid());
        intent.putExtra("follow", user.isFollowed() ? 1 : 0);
        intent.setAction("anxiniuhui.update_follow_user");
        sendBroadcast(intent);
    }

    /**
     * Followed shows the followed text in grey at size 13; not followed shows the follow prompt at
     * size 14.
     */
    private void setConcern(boolean concern) {
        if (concern) {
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
     * Presenter callback with the message permission. Its work is posted to the UI thread because
     * it changes views and shared fields.
     */
    @Override
    public void setUserMessagePower(final int power) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 0 caches "NO". 1 caches "YES" and opens the seller chat straight away. Any other
                // value shows an error toast and leaves the cache untouched.
                if (power == 0) {
                    //没有权限
                    isCanSendMessage = "NO";
                } else if (power == 1) {
                    //有权限
                    isCanSendMessage = "YES";
                    ModelUser user = new ModelUser();
                    user.setUid(status1.getSeller().getUid());
                    user.setUserName(status1.getSeller().getUname());
                    TSChatManager.createSingleChat(user.getUid(), user.getUserName(), user.getFace(), user.getRemark());
                } else {
                    //失败
                    Toast.makeText(ShoucangDetailsActivity.this, "请求发送私信权限错误,请稍后重试", Toast.LENGTH_SHORT).show();
                }
                // Dismisses the dialog the service click showed before asking, whatever the
                // answer.
                smallDialog.dismiss();
            }
        });
    }

    /**
     * 添加商品到购物车动画效果
     *
     * @param view 动画开始的View
     */
    private void addGoodsToCart(final ImageView view) {

        //获取屏幕上的View
        final ImageView goods = new ImageView(this);
        // The flying copy reuses the source drawable at 60x60 and is added at the container's
        // origin, so translation alone positions it.
        goods.setImageDrawable(view.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(60, 60);
        mShoppingCartRly.addView(goods, params);

        //执行抛物线动画

        //得到购物车父View的位置
        int[] cartRlyLocation = new int[2];
        // All three positions are window coordinates, and subtracting the container's position
        // makes them local to the container the copy lives in.
        mShoppingCartRly.getLocationInWindow(cartRlyLocation);

        //得到商品View的位置
        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);

        //得到商品购物车View的位置
        int[] cartIconLocation = new int[2];
        img_shopping_cart.getLocationInWindow(cartIconLocation);

        // Starts at the centre of the source image and ends at the cart icon's top edge, one fifth
        // of its width in. For example, start (540, 600) and end (100, 1800) give a control point
        // of (320, 600).
        float startX = viewLocation[0] - cartRlyLocation[0] + view.getWidth() / 2;
        float startY = viewLocation[1] - cartRlyLocation[1] + view.getHeight() / 2;

        float endX = cartIconLocation[0] - cartRlyLocation[0] + img_shopping_cart.getWidth() / 5;
        float endY = cartIconLocation[1] - cartRlyLocation[1];

        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits at the horizontal midpoint at the start height, which makes the
        // path bulge out level before it drops to the cart.
        path.quadTo((startX + endX) / 2, startY, endX, endY);

        mPathMeasure = new PathMeasure(path, false);

        //属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // The animated value runs linearly over 300 ms from 0 to the path length, so the copy
        // moves at constant speed along the curve.
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float aFloat = (float) animation.getAnimatedValue();
                // Converts the travelled distance into an x and y point on the path; no tangent is
                // needed.
                mPathMeasure.getPosTan(aFloat, mCurrentPosition, null);

                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });

        valueAnimator.start();

        //动画结束后移除商品View
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the copy at the end keeps finished animation views from piling up in
                // the container.
                mShoppingCartRly.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
