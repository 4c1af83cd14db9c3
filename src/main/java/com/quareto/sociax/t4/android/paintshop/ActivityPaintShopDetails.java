/*
 * Shows the detail page for one shop item, whose id comes from the "id" intent extra. onCreate
 * shows a wait dialog, binds views and listeners, and then getWaresDetail fetches the item. Each
 * of the four network calls (item detail, add to cart, share ad image, message permission) runs on
 * its own thread and posts a Message with its own what code to the shared TaskHandler. The handler
 * dismisses the wait dialog and updates the UI on the main thread. The parsed PaintDetails stays
 * in a field that the buy, cart, share, service and similar-item listeners read later, so those
 * paths expect the detail response to have arrived. Follow actions go through UserHomePresenter,
 * which reports back through the IUserHomeView callbacks.
 */
package com.quareto.sociax.t4.android.paintshop;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.live.model.AdsImgModel;
import com.quareto.sociax.pingjia.adapter.PingjiaGoodsDetailsAdapter;
import com.quareto.sociax.pingjia.model.CommentDto;
import com.quareto.sociax.pingjia.util.TextViewLinesUtil;
import com.quareto.sociax.pingjia.view.MaijiaPjListActivity;
import com.quareto.sociax.t4.adapter.AdapterPaintShopDetails;
import com.quareto.sociax.t4.adapter.PaintShopPagerAdapter;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.entity.CanSendDto;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.android.popupwindow.ConsumerProtectionWindow;
import com.quareto.sociax.t4.android.popupwindow.ProductSkuDialog;
import com.quareto.sociax.t4.android.presenter.UserHomePresenter;
import com.quareto.sociax.t4.android.shop.ActivityShoppingCart;
import com.quareto.sociax.t4.android.sku.bean.Sku;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.android.view.IUserHomeView;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.PaintDetails;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.view.SemiCircleRectView;
import com.quareto.sociax.thinksnsbase.activity.widget.BadgeView;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.verify.view.SkipToActivity;
import com.quareto.tschat.chat.TSChatManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements IUserHomeView so the presenter created in onCreate can push follow results and
 * message-permission results back to this screen.
 */
public class ActivityPaintShopDetails extends QuaretoAbscractActivity implements
		IUserHomeView{
	private PaintDetails.StoreBean store;
	/**
	 * Null until a MSG_GET_WARES_DETAIL response parses. The service click returns early while it
	 * is null; the buy, cart, share and similar-item paths read it directly.
	 */
	private PaintDetails paintDetails;
	/**
	 * Starts as "INIT" and is switched to "NO" or "YES" only by setUserMessagePower, for status 0
	 * or 1.
	 */
	protected String isCanSendMessage = "INIT";

	/**
	 * What codes for messages sent to mHandler. Each background thread in this class sets exactly
	 * one of them, and handleMessage switches on it.
	 */
	private static final int MSG_ADS_IMG = 107;
	private static final int MSG_CAN_SEND_MESSAGE=1009;
	private static final int MSG_GET_WARES_DETAIL = 1112;
	private static final int MSG_ADD_CART_ITEM = 1123;

	private float mCurrentPosition[] = new float[2];

	private  BadgeView badgeMy;

	private RelativeLayout rl_viewpager;
	private TextView tv_shop_price;
	private TextView tv_factory_price;
	private TextView tv_shop_title;
	private TextView tv_shopping_cart;
	private TextView tv_immediate_buy;
	private PaintShopPagerAdapter paintShopPagerAdapter;
	private ViewPager view_pager;
	private ImageView smalldot;
	private ImageView[] smalldots;
	private ImageView img_shop_back;
	private ImageView img_shopping_cart;
	private LinearLayout ll_find_ads_dot,li_add;
	private WebView web_view;
	private RoundImageView img_user_header;
	private TextView tv_name;
	private ImageView agentIv;
	private ImageView artistIv;
	private TextView image_guanzhu;
	private  ImageView image_member;
	private  LinearLayout li_guarantee;
	private TextView tv_number_works;
	private UserHomePresenter 	mPrenster;
	private  ImageView image_select_001;
	private  ImageView image_select_002;
	private  ImageView image_bao;
	private  TextView tv_bao_price;
	private RelativeLayout rl_seller;
	private RelativeLayout rl_service;
	private  GridView grid_view;
	private  LinearLayout li_zhu;
	private  LinearLayout li_buffer;
	private   AdapterPaintShopDetails adapterPaintShopDetails ;
	private PaintDetails.SellerBean sellerBean;
	/**
	 * id is the item id from the intent (0 when the extra is missing) and is used for the detail
	 * request and the chat call. uid is overwritten with the parsed wares id and passed to the
	 * review list.
	 */
	private int id,uid;
	/**
	 * Raw "seller" intent extra. It is only null-checked by the follow click, which does nothing
	 * but show a hint when it is absent.
	 */
	private String seller;
	private Quareto app;
	private  RelativeLayout mShoppingCartRly;
	private ProductSkuDialog dialog;
	private Sku sku_details;
	private RelativeLayout  rl_new_two_pj;
	private SmallDialog smallDialog;
	private RelativeLayout  wuliu_rl,chengjiao_rl;
	private RatingBar ratingbar;
	private TextView haopingdu_tv;
	private TextView zhiliang_tv,wuliu_tv,chengjiao_tv;
	private TextView level_one_tv,level_two_tv;
	private ListView pj_listview;
	private PingjiaGoodsDetailsAdapter adapter;
	private PopupWindowPaintDetails popup;
	private SemiCircleRectView tv_share;
	/**
	 * Shared follow target. The follow click fills in its uid and name from sellerBean, and
	 * setUserFollow records the new followed state on it before broadcasting.
	 */
	private ModelUser user = new ModelUser();
	private PathMeasure mPathMeasure;
	/**
	 * Fetches the item on a worker thread. If the call throws, message.obj stays null, but the
	 * message is still sent so the handler can dismiss the wait dialog and skip parsing.
	 */
	public void getWaresDetail() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				Message message = new Message();
				message.what = MSG_GET_WARES_DETAIL;
				try {

					message.obj = new Api.GiftApi().getWaresDetail(id);
				}catch (Exception e){
					e.printStackTrace();
				}

				// Sent on failure as well, because the wait dialog shown in onCreate is only
				// closed from the handler.
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Same thread-and-message pattern as getWaresDetail. A null obj after an exception makes the
	 * handler show the failure toast.
	 */
	public void addCartItem(final int goodsId, final String goodsName, final int quantity,
							final String goodsPrice, final String specInfo, final String specId, final int goodsImage) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				Message message = new Message();
				message.what = MSG_ADD_CART_ITEM;

				try {

					message.obj = new Api.GiftApi().addCartItem(goodsId,goodsName,quantity,goodsPrice,specInfo,specId,goodsImage);
				}catch (Exception e){
					e.printStackTrace();
				}

				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Fills the rating block from the item's comment data. Each stat row is hidden when its value
	 * is zero: sales 0 hides the sales row, prize 0 hides rl_new_two_pj (the row that opens the
	 * review list), and shipping 0.0 hides the logistics row. A null stats object throws here, and
	 * the exception is caught by the detail handler.
	 */
	private void renderComment(CommentDto data) {
		//服务 质量 物流 人数
		double quality = data.getQuality();
		float star = data.getStar();
		double shipping = data.getShipping();

		ratingbar.setRating(TextViewLinesUtil.getRatingbar(star));
		CommentDto.StatsBean stats = data.getStats();
		int comments = stats.getComments();
		int prize = stats.getPrize();
		int sales = stats.getSales();

		if(sales==0){
			chengjiao_rl.setVisibility(View.GONE);
		}else {
			chengjiao_rl.setVisibility(View.VISIBLE);
		}

		if (prize==0 ){
			rl_new_two_pj.setVisibility(View.GONE);
		}else {
			rl_new_two_pj.setVisibility(View.VISIBLE);
		}
		if (shipping==0){
			wuliu_rl.setVisibility(View.GONE);
		}else {
			wuliu_rl.setVisibility(View.VISIBLE);
		}

		// Labels are set even on hidden rows. Numbers are concatenated as-is, so a double quality
		// of 4 prints as 4.0 inside its label.
		chengjiao_tv.setText("热销"+sales+"单");
		zhiliang_tv.setText("作品质量"+quality);
		wuliu_tv.setText("物流速度"+shipping+"天");
		haopingdu_tv.setText("好评度"+prize+"%");

		List<CommentDto.LatestBean> latest = data.getLatest();
		// Every call builds a fresh adapter from the latest reviews rather than updating an
		// existing one.
		initAdapter(latest);

	}

	private void initAdapter(List<CommentDto.LatestBean> list) {
		adapter = new PingjiaGoodsDetailsAdapter(list,this);
		pj_listview.setAdapter(adapter);
	}

	/**
	 * The order matters: the dialog is shown before the request so the handler's dismiss has
	 * something to close, views are bound before listeners attach to them, and the request starts
	 * last so the handler finds every view already bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateNoTitle(savedInstanceState);
		Intent intent = getIntent();
		id = intent.getIntExtra("id",0);
		seller = intent.getStringExtra("seller");
		// Kept in a field because the buy, cart and cart-icon listeners use it for their login
		// check without re-reading the application context.
		app = (Quareto)getApplicationContext();
		smallDialog = new SmallDialog(ActivityPaintShopDetails.this, getString(R.string.please_wait));
		smallDialog.show();
		mPrenster = new UserHomePresenter(this, this);
		initview();
		initListener();
		getWaresDetail();

	}

	private void initview() {
		rl_new_two_pj = findViewById(R.id.rl_new_two_pj);
		wuliu_rl = findViewById(R.id.wuliu_rl);
		ratingbar = findViewById(R.id.ratingbar);
		haopingdu_tv = findViewById(R.id.haopingdu_tv);
		pj_listview = findViewById(R.id.pj_listview);
		zhiliang_tv = findViewById(R.id.zhiliang_tv);
		level_one_tv = findViewById(R.id.level_one_tv);
		wuliu_tv = findViewById(R.id.wuliu_tv);
		level_two_tv = findViewById(R.id.level_two_tv);
		chengjiao_tv = findViewById(R.id.chengjiao_tv);
		chengjiao_rl = findViewById(R.id.chengjiao_rl);
		rl_seller = findViewById(R.id.rl_seller);


		img_user_header = findViewById(R.id.img_user_header);
		tv_name = findViewById(R.id.tv_name);
		image_member = findViewById(R.id.image_member);
		agentIv = findViewById(R.id.agent_iv);
		artistIv = findViewById(R.id.artist_iv);
		tv_number_works = findViewById(R.id.tv_number_works);
		image_guanzhu = findViewById(R.id.image_guanzhu);
		li_guarantee = findViewById(R.id.li_guarantee);
		image_select_001 = findViewById(R.id.image_select_001);
		image_select_002 = findViewById(R.id.image_select_002);
		image_bao = findViewById(R.id.image_bao);
		tv_bao_price = findViewById(R.id.tv_bao_price);
		li_zhu = findViewById(R.id.li_zhu);
		mShoppingCartRly = findViewById(R.id.rly_bezier_curve_shopping_cart);
		img_shopping_cart = findViewById(R.id.img_shopping_cart);
		tv_immediate_buy = findViewById(R.id.tv_immediate_buy);
		img_shop_back = findViewById(R.id.img_shop_back);
		li_buffer = findViewById(R.id.li_buffer);
		rl_service = findViewById(R.id.rl_service);
		tv_shopping_cart = findViewById(R.id.tv_shopping_cart);
		badgeMy = findViewById(R.id.badgeMy);
		web_view = findViewById(R.id.web_view);
		grid_view = findViewById(R.id.grid_view);
		tv_shop_title = findViewById(R.id.tv_shop_title);
		tv_shop_price = findViewById(R.id.tv_shop_price);
		tv_factory_price = findViewById(R.id.tv_factory_price);
		// OR-ing keeps the paint's existing flags and adds only strike-through, so the factory
		// price shows crossed out.
		tv_factory_price.getPaint().setFlags(tv_factory_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		view_pager = findViewById(R.id.view_pager);
		rl_viewpager = findViewById(R.id.rl_viewpager);
		int windowWidth = UnitSociax.getWindowWidth(this);

		// square pager area, as wide as the window
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(windowWidth, windowWidth);
		rl_viewpager.setLayoutParams(linearParams);

		// Dot container and share/popup anchor views; li_add is the view the share popup is shown
		// against.
		ll_find_ads_dot = findViewById(R.id.ll_find_ads_dot);
		tv_share = findViewById(R.id.tv_share);
		li_add = findViewById(R.id.li_add);
	}

	/**
	 * Renders the seller header only when both the sellerBean field and the argument are
	 * non-empty; the handler assigns the field just before calling, so both refer to the same
	 * object. VIP levels 0, 1 and 2 set the badge and name color, and any other level leaves the
	 * previous state. A caution deposit above 0 shows the colored icons and the amount. Otherwise
	 * grey icons are shown and the amount is made INVISIBLE, which keeps its space. canIPublish 3
	 * shows the agent icon, 2 shows the artist icon, and any other value leaves both as they are.
	 */
	private void renderSellerView(PaintDetails.SellerBean bean){
		if (ObjectUtils.isNotEmpty(sellerBean) && ObjectUtils.isNotEmpty(bean)){
			String avatar = bean.getAvatar();
			String uname = bean.getUname();
			// head
			Picasso.with(this).load(avatar).into(img_user_header);

			if (bean.getVip_level()==0){
				image_member.setVisibility(View.GONE);
				tv_name.setTextColor(getResources().getColor(R.color.smallFont));
			}else if (bean.getVip_level()==1){
				image_member.setVisibility(View.VISIBLE);
				tv_name.setTextColor(getResources().getColor(R.color.memberPink));
			}else if (bean.getVip_level()==2){
				image_member.setVisibility(View.VISIBLE);
				tv_name.setTextColor(getResources().getColor(R.color.memberGolden));
			}
			if (bean.getCaution()>0){
				image_select_001.setImageResource(R.drawable.image_red_select);
				image_select_002.setImageResource(R.drawable.image_red_select);
				image_bao.setImageResource(R.drawable.image_bao_green);
				tv_bao_price.setVisibility(View.VISIBLE);
				tv_bao_price.setText("¥"+bean.getCaution());
			}else {
				image_select_001.setImageResource(R.drawable.image_white_select);
				image_select_002.setImageResource(R.drawable.image_white_select);
				image_bao.setImageResource(R.drawable.image_bao_grey);
				tv_bao_price.setVisibility(View.INVISIBLE);
			}

			tv_name.setText(bean.getUname());
			int canIPublish = bean.getCanIPublish();
			if (canIPublish==3){
				agentIv.setVisibility(View.VISIBLE);
				artistIv.setVisibility(View.GONE);
			}else if (canIPublish==2){
				agentIv.setVisibility(View.GONE);
				artistIv.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * Re-shows the wait dialog, then loads the share ad data in the background. On ApiException
	 * the result stays null, so msg.obj.toString() throws inside the handler's try and nothing is
	 * shown.
	 */
	private void getAdsImg() {
		if (ObjectUtils.isNotEmpty(smallDialog)) {
			smallDialog.show();
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				Quareto application = (Quareto) getApplication();
				Message message = new Message();
				message.what = MSG_ADS_IMG;
				String result = null;
				try {
					result = new Api.Auction().getAdsImg();

				} catch (ApiException e) {
					e.printStackTrace();
				}

				message.obj = result;
				mHandler.sendMessage(message);
			}
		}).start();
	}
	/**
	 * Created as a field while the activity is constructed on the main thread, so it runs on the
	 * main looper and may touch views directly.
	 */
	@SuppressLint("HandlerLeak")
	public class TaskHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			// Runs for every message, including add-to-cart, which never showed the dialog.
			if (ObjectUtils.isNotEmpty(smallDialog)) {
				smallDialog.dismiss();
			}

			switch (msg.what) {
				case MSG_ADS_IMG:
					try {

						// Parses the ad list; only the first entry's url is passed to the popup.
						List<AdsImgModel> userGet = JSON.parseArray(msg.obj.toString(), AdsImgModel.class);
						app = (Quareto) getApplicationContext();
						if (app.HasLoginUser()) {
							// The popup is built once from the first ad url, the first item
							// picture and the item's title and store name. Later share taps reuse
							// it, so ad data from newer responses does not reach it. Without a
							// logged-in user, the login screen opens with request code 1 instead.
							if (popup == null) {
								popup = new PopupWindowPaintDetails(paintDetails.getWares_id(),ActivityPaintShopDetails.this, "https://m.shop.example/wares/"+paintDetails.getWares_id(), 0, paintDetails.getTitle(), paintDetails.getStore().getStore_name(), true,paintDetails.getPics().get(0).getPic(),userGet.get(0).getUrl());

								popup.showBottom(li_add);
							} else {
								popup.showBottom(li_add);

							}
						} else {

							Intent intent = new Intent();
							intent.setClass(ActivityPaintShopDetails.this, ActivityLogin.class);
							startActivityForResult(intent, 1); // 返回登录状态
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case MSG_GET_WARES_DETAIL:

					// A null obj (the request failed) skips all rendering; the dialog is still
					// dismissed below.
					if (msg.obj != null){
						try {
							Gson gson = new GsonBuilder().serializeNulls().create();

							paintDetails = gson.fromJson(msg.obj.toString(), PaintDetails.class);
							li_zhu.setVisibility(View.VISIBLE);
							li_buffer.setVisibility(View.VISIBLE);
							store = paintDetails.getStore();
							uid = paintDetails.getWares_id();

							// Parses the item's HTML description and forces every img to
							// width:100% so pictures fit the WebView width. The modified document
							// is serialized and loaded a few steps later.
							Document doc = Jsoup.parse(paintDetails.getContent());
							Elements imgs = doc.getElementsByTag("img");
							if (imgs.size() != 0){
								for (Element img : imgs){
									img.attr("style", "width:100%");
								}
							}

							sellerBean = paintDetails.getSeller();

							// Only is_follow == 1 counts as followed; any other value shows the
							// add-follow state.
							int follow = paintDetails.getIs_follow();
							if (follow==1){
								setConcern(true);
								user.setFollowed(true);
							}else {
								setConcern(false);
								user.setFollowed(false);
							}
							// Must come after sellerBean is assigned, because renderSellerView
							// checks that field as well as its argument.
							renderSellerView(sellerBean);
							String content = doc.toString();
							// Api.getHost is the base URL, so relative links and images in the
							// description resolve against the API host.
							web_view.loadDataWithBaseURL(Api.getHost(), content, "text/html", "utf-8", null);
							adapterPaintShopDetails = new AdapterPaintShopDetails(ActivityPaintShopDetails.this,paintDetails.getSimilar_wares());
							grid_view.setAdapter(adapterPaintShopDetails);
							tv_shop_title.setText(paintDetails.getTitle());
							tv_shop_price.setText("¥"+paintDetails.getSale_price());
							// When sale and factory prices are equal, the crossed-out price is
							// hidden. Otherwise it is shown with its prefix.
							if (paintDetails.getSale_price().equals(paintDetails.getFactory_price())){
								tv_factory_price.setVisibility(View.GONE);

							}else {
								tv_factory_price.setVisibility(View.VISIBLE);
								tv_factory_price.setText("原价¥"+paintDetails.getFactory_price());
							}
							// Picture urls are copied in server order, which becomes the page
							// order of the pager.
							List<String> uris = new ArrayList<>();
							for (int i = 0; i < paintDetails.getPics().size(); i++) {
								uris.add(paintDetails.getPics().get(i).getPic());
							}
							paintShopPagerAdapter = new PaintShopPagerAdapter(ActivityPaintShopDetails.this,uris);

							view_pager.setAdapter(paintShopPagerAdapter);

							CommentDto comment = paintDetails.getComment();

							// Rendered last. An exception here still leaves the title, price,
							// pager and description already set, because the catch only logs.
							renderComment(comment);

						}catch (Exception e){
							e.printStackTrace();
						}
					}
					smallDialog.dismiss();
					break;
				case MSG_ADD_CART_ITEM:
					if (msg.obj != null){
						try{

							// status 0 means success: the returned cartNum is stored globally and
							// shown on the badge only when above -1, and then the server's info
							// text is toasted. Both branches return early, which skips the break.
							// A missing key throws JSONException and shows the failure toast.
							JSONObject jsonObject = new JSONObject(msg.obj.toString());
							int status = jsonObject.getInt("status");
							if (status == 0){
								Toast.makeText(ActivityPaintShopDetails.this,
										"成功加入购物车", Toast
										.LENGTH_LONG).show();
								Quareto.setCartnum(jsonObject.getInt("cartNum"));
								if (Quareto.getCartnum() > -1){
									badgeMy.setBadgeCount(Quareto.getCartnum());
								}
								ToastUtils.showToast(jsonObject.getString("info"));
								return;
							}else {
								ToastUtils.showToast(jsonObject.getString("info"));
								return;
							}
						}catch (JSONException e){
							e.printStackTrace();
							Toast.makeText(ActivityPaintShopDetails.this, "加入购物车失败", Toast.LENGTH_LONG).show();

						}
					}else {
						Toast.makeText(ActivityPaintShopDetails.this, "加入购物车失败", Toast.LENGTH_LONG).show();

					}
					break;

				// Status 0 shows the server message. Any other status opens a chat with the
				// current user's uid, this item's id, the constant 2, the suid from the response
				// and the seller's name and avatar. A null response throws on toString and is only
				// logged.
				case MSG_CAN_SEND_MESSAGE: {
					try {
						CanSendDto canSendDto = JSON.parseObject(msg.obj.toString(), CanSendDto.class);
						int status = canSendDto.getStatus();
						int buid = canSendDto.getBuid();
						int suid = canSendDto.getSuid();
						String info = canSendDto.getMsg();
						PaintDetails.SellerBean seller = paintDetails.getSeller();

						if (status==0){
							com.blankj.utilcode.util.ToastUtils.showShort(info);
						}else {

							TSChatManager.createSingleChatNew(Quareto.getMy().getUid(), id, 2,suid, seller.getUname(), seller.getAvatar(), "");

						}


					}catch (Exception e){
						e.printStackTrace();
					}
					break;
				}

			}
		}
	}
	/**
	 * Initialized during construction, before onCreate, so worker threads started from onCreate
	 * always find a handler.
	 */
	private TaskHandler mHandler = new TaskHandler();
	/**
	 * Followed uses the grey color at size 13; not followed uses the shop tab color at size 14.
	 */
	private void setConcern(boolean isFollow) {
		if (isFollow){
			image_guanzhu.setText(R.string.fav_followed);
			image_guanzhu.setTextColor(getResources().getColor(R.color.bg_apply_aaa));
			image_guanzhu.setTextSize(13);

		}else {
			image_guanzhu.setText(R.string.fav_add_follow);
			image_guanzhu.setTextColor(getResources().getColor(R.color.shop_tab_home));
			image_guanzhu.setTextSize(14);
		}

	}
	/**
	 * Most of these listeners rely on paintDetails, sellerBean or uid, which are filled only after
	 * the detail response arrives.
	 */
	private void initListener() {

		rl_new_two_pj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivityPaintShopDetails.this, MaijiaPjListActivity.class);
				// uid holds the parsed wares id, or 0 if the detail has not loaded yet.
				intent.putExtra("uid",uid);
				intent.putExtra("type",1);
				startActivity(intent);
			}
		});


		li_guarantee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Does nothing until the seller has loaded. After that, a positive caution deposit
				// opens the protection window and a non-positive one shows a toast.
				if (ObjectUtils.isNotEmpty(sellerBean)) {
					if (sellerBean.getCaution() > 0) {
						new ConsumerProtectionWindow(ActivityPaintShopDetails.this).showAtLocation(v, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
					} else {
						ToastUtils.showToast("该商家暂未缴纳消费者保障金");
					}
				}
			}
		});
		img_user_header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ObjectUtils.isNotEmpty(sellerBean)){
					Intent intent = new Intent(ActivityPaintShopDetails.this,SkipToActivity.class);
					intent.putExtra("uid",sellerBean.getUid());
					// NEW_TASK is added when opening the seller's profile.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

				}

			}
		});
		// The view is made unclickable while the presenter call runs, and setUserFollow makes it
		// clickable again unless it reports status -1.
		image_guanzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断登录状态
				app = (Quareto) getApplicationContext();
				//判断是否登录成功过
				if (app.HasLoginUser()) {

					// Checks the "seller" intent extra and the loaded sellerBean. Without either
					// only the mesh_hint prompt is shown.
					if (null != seller && null != sellerBean) {
						//点击时屏蔽点击事件
						v.setClickable(false);
						//获取当前选中用户的ID

						user.setUid(sellerBean.getUid());
						user.setUserName(sellerBean.getUname());
						// The presenter call is chosen by the user's blacklist flag: blacklisted
						// users are removed from the blacklist instead of being followed or
						// unfollowed.
						if (user.getIsInBlackList()) {
							//从黑名单移除
							mPrenster.postUserBlackList(user);
						} else {
							//关注或者取消关注当前选中用户
							mPrenster.postUserFollow(user);
						}

					} else {
						UnitSociax.mesh_hint(ActivityPaintShopDetails.this);
					}
				}else {
					Intent intent = new Intent();
					intent.setClass(ActivityPaintShopDetails.this, ActivityLogin.class);
					startActivityForResult(intent, 1); // 返回登录状态
				}

			}
		});

		tv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing always refetches the ad data, even when the popup already exists.
				getAdsImg();
			}
		});
		img_shop_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Requires a login. The SKU dialog is fed paintDetails, and its callback hands a chosen
		// SKU and amount to the order screen as a one-element list of string maps.
		tv_immediate_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断登录状态
				if (app.HasLoginUser()){
					dialog = new ProductSkuDialog(ActivityPaintShopDetails.this);

					dialog.setData(paintDetails, new ProductSkuDialog.Callback() {
						@Override
						public void onAdded( Sku sku,final int amount) {
							sku_details = sku;
							if (sku_details != null){
								Intent intent = new Intent(ActivityPaintShopDetails.this,ActivityPaintSubmitOrder.class);

								List<Map<String,String>> list = new ArrayList();
								Map<String,String> map = new HashMap<>();
								map.put("id", sku.getId());
								map.put("uid", String.valueOf(paintDetails.getStore().getUid()));
								map.put("spec_value", sku.getSpec_index());
								map.put("image",sku.getMainImage());
								map.put("title",paintDetails.getTitle());
								// Line total, not unit price. For example, a unit selling price of
								// 120 with amount 2 gives 240 before String.valueOf formats it.
								map.put("price",String.valueOf(sku.getSellingPrice() * amount));
								map.put("name",paintDetails.getStore().getStore_name());
								//尺码/颜色 SKU
								String size = "";
								// Joins attribute values with "、" and no trailing separator, so
								// values A, B, C give "A、B、C" and an empty attribute list gives
								// "".
								for (int i = 0; i < sku.getAttributes().size(); i++) {
									if (i == (sku.getAttributes().size()-1)){
										size = size + sku.getAttributes().get(i).getValue();
									}else {
										size = size + sku.getAttributes().get(i).getValue() + "、";
									}
								}
								map.put("size",size);


								map.put("quantity", String.valueOf(amount));

								list.add(map);

								// The cast works because ArrayList and HashMap are Serializable,
								// so the list can travel as an intent extra.
								intent.putExtra("list", (Serializable) list);

								startActivity(intent);
							}


						}
					});
					dialog.show();
				}else {
					Intent intent = new Intent();
					intent.setClass(ActivityPaintShopDetails.this, ActivityLogin.class);
					startActivityForResult(intent, 1); // 返回登录状态
				}

			}
		});

		rl_service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				app = (Quareto) getApplicationContext();
				// Returns before the login check, so a tap before the detail loads does nothing at
				// all.
				if (paintDetails == null) {
					return;
				}
				ModelUser user = new ModelUser();

				user.setUid(paintDetails.getSeller().getUid());
				user.setUserName(paintDetails.getSeller().getUname());

				if (app.HasLoginUser()){
					// The permission result comes back as MSG_CAN_SEND_MESSAGE and is handled in
					// TaskHandler.
					canSendMessage(user.getUid());

				}else {
					Intent intent = new Intent();
					intent.setClass(ActivityPaintShopDetails.this, ActivityLogin.class);
					startActivityForResult(intent, 1); // 返回登录状态
				}

			}
		});
		tv_shopping_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断登录状态
				if (app.HasLoginUser()){
					dialog = new ProductSkuDialog(ActivityPaintShopDetails.this);
					dialog.setData(paintDetails, new ProductSkuDialog.Callback() {
						@Override
						public void onAdded( Sku sku,final int amount) {
							sku_details = sku;
							if (sku_details != null){
								String name = "";
								// Unlike the buy path, each value here is followed by a space, so
								// values A and B give "A B " (with a trailing space) as specInfo.
								for (int i = 0; i < sku.getAttributes().size(); i++) {
									name = name  +sku.getAttributes().get(i).getValue()+" ";
								}
								// The SKU id string is parsed to an int for the cart API, and 0 is
								// passed as goodsImage.
								addCartItem(Integer.parseInt(sku.getId()),paintDetails.getTitle(),amount,
										String.valueOf(sku.getSellingPrice()),name,sku.getSpec_index(),0);
							}
						}
					});
					dialog.show();
				}else {
					Intent intent = new Intent();
					intent.setClass(ActivityPaintShopDetails.this, ActivityLogin.class);
					startActivityForResult(intent, 1); // 返回登录状态
				}

			}
		});

		img_shopping_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断登录状态
				if (app.HasLoginUser()){
					Intent intent = new Intent(ActivityPaintShopDetails.this, ActivityShoppingCart.class);
					startActivity(intent);
				}else {
					Intent intent = new Intent();
					intent.setClass(ActivityPaintShopDetails.this, ActivityLogin.class);
					startActivityForResult(intent, 1); // 返回登录状态
				}

			}
		});

		grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens another instance of this same screen for the tapped similar item. The
				// position indexes the same similar-wares list that backs the grid adapter.
				Intent intent = new Intent(ActivityPaintShopDetails.this,ActivityPaintShopDetails.class);
				intent.putExtra("id",paintDetails.getSimilar_wares().get(position).getWares_id());
				startActivity(intent);

			}
		});
	}

	/**
	 * The second argument to canSendMessage is always 1. A failed call leaves obj null, and the
	 * handler's catch swallows the result.
	 */
	public void canSendMessage(final int suid) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				Message message = new Message();
				message.what = MSG_CAN_SEND_MESSAGE;

				try {
					message.obj = new Api.Auction().canSendMessage(suid,1);
				}catch (Exception e){
					e.printStackTrace();
				}

				mHandler.sendMessage(message);
			}
		}).start();

	}
	/**
	 * Presenter callback after a follow toggle. It re-enables the button unless status is -1,
	 * updates the shared user and the label, and broadcasts the uid with follow 1 or 0 so other
	 * screens can refresh their follow state.
	 */
	@Override
	public void setUserFollow(int status,boolean isFollowed) {

		if (status != -1)
			image_guanzhu.setClickable(true);
		user.setFollowed(isFollowed);
		setConcern(user.isFollowed());

		Intent intent = new Intent();
		intent.putExtra("uid", user.getUid());
		intent.putExtra("follow", user.isFollowed() ? 1 : 0);
		intent.setAction("anxiniuhui.update_follow_user");
		sendBroadcast(intent);
	}

	@Override
	public void loadUserInfoError(String error) {

	}

	@Override
	public void loadUserInfoComplete(ListData<SociaxItem> data) {

	}

	@Override
	public void setUserHeadInfo(ModelUser user) {

	}

	/**
	 * Switches to the UI thread because the presenter may call this from a worker thread. Status 1
	 * marks messaging allowed and opens a chat with the seller, status 0 marks it refused, any
	 * other value shows an error toast, and the wait dialog is dismissed in every case.
	 */
	@Override
	public void setUserMessagePower(final int status) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (status == 0) {
					isCanSendMessage = "NO";
				} else if (status == 1) {
					isCanSendMessage = "YES";

					ModelUser user = new ModelUser();
					user.setUid(paintDetails.getSeller().getUid());
					user.setUserName(paintDetails.getSeller().getUname());

					TSChatManager.createSingleChat(user.getUid(), user.getUserName(), user.getFace(), user.getRemark());
				} else {
					Toast.makeText(ActivityPaintShopDetails.this, "请求发送私信权限错误,请稍后重试", Toast.LENGTH_SHORT).show();
				}
				smallDialog.dismiss();
			}
		});
	}
	@Override
	public void setUserBlackList(boolean isInBlackList, boolean success) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the badge from the global cart count each time the screen returns; values of
		// -1 or lower leave the badge unchanged.
		if (Quareto.getCartnum() > -1){
			badgeMy.setBadgeCount(Quareto.getCartnum());
		}

	}

	@Override
	protected int getLayoutId() {
		// The base activity inflates this layout, so every id looked up in initview must exist in
		// it.
		return R.layout.activity_paint_shop_details;
	}

	@Override
	public String getTitleCenter() {
		// A null center title; the page draws its own header views instead.
		return null;
	}

	/**添加到购物车的动画
	 * 将一个添加到购物车的ImageView对象做一系列动画，动画结束后消失
	 * @param view 执行动画的ImageView对象
	 */
	private void addGoodsToCart(final ImageView view){
		final ImageView goods = new ImageView(this);
		goods.setImageDrawable(view.getDrawable());
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(60,60);
		mShoppingCartRly.addView(goods, params);

		int[] parentLocation = new int[2];
		mShoppingCartRly.getLocationInWindow(parentLocation);

		int [] startLoc = new int[2];
		view.getLocationInWindow(startLoc);


		int[] endLoc = new int[2];
		img_shopping_cart.getLocationInWindow(endLoc);

		float startX = startLoc[0] - parentLocation[0] + view.getWidth() / 2;
		float startY = startLoc[1] - parentLocation[1] + view.getHeight() / 2;
		float toX = endLoc[0] - parentLocation[0] + img_shopping_cart.getWidth() / 5;
		float toY = endLoc[1] - parentLocation[1];
		Path mPath = new Path();
		mPath.moveTo(startX, startY);
		mPath.quadTo((startX + toX) / 2,
				startY, toX, toY);
		mPathMeasure = new PathMeasure(mPath, false);
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
		valueAnimator.setDuration(300);
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				float value = (Float) valueAnimator.getAnimatedValue();
				mPathMeasure.getPosTan(value, mCurrentPosition, null);
				goods.setTranslationX(mCurrentPosition[0]);
				goods.setTranslationY(mCurrentPosition[1]);
			}
		});
		valueAnimator.start();
		valueAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				mShoppingCartRly.removeView(goods);
			}
			@Override
			public void onAnimationCancel(Animator animator) {

			}
			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
	}

	private void initSmalDots() {
		if (paintDetails.getPics().size() == 0) {
			return;
		}
		ll_find_ads_dot.removeAllViews();
		smalldots = new ImageView[paintDetails.getPics().size()];
		for (int i = 0; i < smalldots.length; i++) {

			smalldot = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 0, 0, 0);
			smalldot.setLayoutParams(params);
			smalldots[i] = smalldot;
			if (i == 0) {

				smalldots[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {

				smalldots[i].setBackgroundResource(R.drawable.page_indicator);
			}
			ll_find_ads_dot.addView(smalldots[i]);
		}
	}
}
