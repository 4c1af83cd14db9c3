/*
 * Builds and pays for a one-item shop order, or confirms a gift claim when rid is nonzero.
 * onCreate reads the extras, binds the views, and either shows an order that already exists (go
 * true) or asks the coupon API for offers; initview then wires the buttons. Each network call runs
 * on a new background thread and posts a Message whose what code (323, 324, 326, 329, 348, 1126,
 * 122) picks a branch in TaskHandler on the main thread. A new order goes from confirm (323) to
 * sign (324), and for Alipay on to the PayTask result (326); fields such as shop_id, address_id,
 * payment, income_price and submitorder carry state between these steps.
 */
package com.quareto.sociax.t4.android.task;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.live.model.LiveGiftDetailDto;
import com.quareto.sociax.t4.adapter.AdapterOrderdetail;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.alipay.PayResult;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.sellercentral.ActivityCardStock;
import com.quareto.sociax.t4.android.shop.ActivitySelectAddress;
import com.quareto.sociax.t4.android.shop.ActivitySuccessfulTrade;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.t4.gson.CouponUserAvail;
import com.quareto.sociax.t4.gson.CouponUserAvailIntegral;
import com.quareto.sociax.t4.gson.OrderData;
import com.quareto.sociax.t4.gson.ShopOrderSignStore;
import com.quareto.sociax.t4.gson.WxGsonStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单提交模块
 */
public class ActivitySubmitOrder extends QuaretoAbscractActivity {
	private ListView list_view_detail;
	private TextView fangshi_tv;
	private ImageView img_select_wx,img_select_wallet;
	private ImageView img_select_zfb;
	private RelativeLayout rl_add_address,rl_pay_zfb,rl_pay_wx,tv_flush_address,rl_go_payment,rl_pay_wallet;
	private List<OrderData> orderDataList = new ArrayList<OrderData>();
	private TextView tv_add_address,tv_select_wallet;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_address;
	private TextView tv_submit_works, tv_submit_price_two,tv_shop_order;
	private Button btn_service,btn_details_five;
	/**
	 * Order number: the "order_sn" extra when go is true, otherwise the first element of the msg
	 * array in a successful 323 reply; it stays empty until an order exists.
	 */
	private String  shop_id = "";
	/**
	 * Compared with resultCode, not requestCode, in onActivityResult, so the address screen must
	 * return 1 as its result code.
	 */
	private static final int REQUEST_CODE = 1;
	private static final int REQUEST_ZFB = 2;
	private static final int REQUEST_WX =3;
	private static final int REQUEST_WAllET = 4;
	/**
	 * address_id_record keeps the address_id used when the current shop_id was created, so a retry
	 * with the same address reuses that order.
	 */
	private String price,Attr_val,maiphone,Bigpic,address_id_record = "";
	private String address_id = "";
	private String remark;
	/**
	 * payment: 2 is Alipay, 3 WeChat, 4 wallet; the initial 1 means nothing is chosen, and
	 * submitting with it only shows a toast.
	 */
	private int coupon_id,Member_id,Goods_id,payment = 1,gid,coupon_amount,order_id,category_id,rid;
	private LinearLayout li_shop_message,lin_order,li_price_favorable;
	private EditText ed_shop_message;
	/**
	 * go marks an existing unpaid order; del makes the 329 branch report a cancel; submitorder
	 * blocks repeat submits and is set back to true on each failure path.
	 */
	private boolean go= false,del = false,submitorder = true;
	private TextView tv_order, tv_time,tv_price_favorable,tv_order_price;
	private String income;
	private ImageView img_test;
	private AdapterOrderdetail adapterOrderdetail;
	private String payment_type;
	/**
	 * Total after any coupon or points discount; compared with the balance by ballance() and sent
	 * as income for wallet payment.
	 */
	private double income_price;
	private int jifen;//会员积分
	/**
	 * Becomes false when the coupon comes fixed with the intent, which stops the failure paths
	 * from resetting the discount and re-querying coupons.
	 */
	private boolean li_price_btn = true;//优惠券选择栏点击状态
	private List<HashMap<String,String>> list_has = new ArrayList<>();
	private double ballance =0.00;//余额
	private SmallDialog smallDialog;
	/**
	 * Built while the activity is constructed on the main thread, so messages posted from the
	 * worker threads are handled on the UI thread.
	 */
	private TaskHandler mHandler = new TaskHandler();
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Every value below is read from the extras bundle, so the activity must be started with
		// extras.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		Bigpic = bundle.getString("Bigpic");
		price = bundle.getString("price");
		Attr_val = bundle.getString("Attr_val");
		// Each map needs a "price" entry that parses as a double; getAllMearl reads it.
		list_has = (List<HashMap<String, String>>) bundle.getSerializable("list_has");
		Member_id = bundle.getInt("Member_id");
		Goods_id = bundle.getInt("Goods_id");
		go = bundle.getBoolean("go");
		category_id = bundle.getInt("category_id");
		rid = bundle.getInt("rid");
		gid = bundle.getInt("gid");
		// init must run first: the go branch below writes to the views it looks up.
		init();
		if(go == true){
			lin_order.setVisibility(View.VISIBLE);
			tv_order_price.setText(price);
			tv_add_address.setVisibility(View.GONE);
			tv_flush_address.setVisibility(View.VISIBLE);
			remark = bundle.getString("remark");
			ed_shop_message.setText(remark);
			// getInt returns 0 when the key is absent, so address_id becomes "0" here, which is
			// not empty and passes the address check on submit.
			address_id = String.valueOf(bundle.getInt("address_id"));
			String name = bundle.getString("name");
			String address = bundle.getString("dizhi");
			String phone = bundle.getString("photo");
			String submit_time = bundle.getString("submit_time");
			order_id = bundle.getInt("order_id");
			shop_id = bundle.getString("order_sn");
			maiphone = bundle.getString("phone");
			// A coupon already applied to the order is shown as read-only: the coupon row is
			// disabled and li_price_btn is cleared.
			if(intent.hasExtra("coupon_amount")){
				coupon_amount = bundle.getInt("coupon_amount");
				tv_price_favorable.setText("-"+coupon_amount+"元");
				li_price_favorable.setEnabled(false);
				li_price_btn = false;
			}
			tv_name.setText(name);
			tv_phone.setText(phone);
			tv_address.setText(address);
			tv_shop_order.setText("去支付");
			rl_go_payment.setVisibility(View.VISIBLE);
			tv_order.setText(shop_id);
			tv_time.setText(submit_time);
		}else {
			// Only a new order asks for available coupons; the 348 reply sets the coupon row's
			// state.
			getAllMearl();
		}
		// getinit sets income_price to the full price before the balance reply arrives, so the
		// 1126 branch compares the balance against a real total.
		initview();
		getinit();
		getBallance();

		// In gift mode the submit button confirms the gift, so coupon, message and payment rows
		// are hidden.
		if (rid != 0) { //领取礼物时隐藏优惠券和支付方式
			li_price_favorable.setVisibility(View.GONE);
			li_shop_message.setVisibility(View.GONE);
			fangshi_tv.setVisibility(View.GONE);
			rl_pay_zfb.setVisibility(View.GONE);
			rl_pay_wx.setVisibility(View.GONE);
		}
	}

	private void init() {
		li_shop_message = (LinearLayout)findViewById(R.id.li_shop_message);
		fangshi_tv = (TextView) findViewById(R.id.fangshi_tv);
		tv_add_address = (TextView) findViewById(R.id.tv_add_address);
		rl_add_address = (RelativeLayout) findViewById(R.id.rl_add_address);
		tv_submit_works = (TextView) findViewById(R.id.tv_submit_works);
		tv_submit_price_two = (TextView) findViewById(R.id.tv_submit_price_two);
		img_select_zfb = (ImageView) findViewById(R.id.img_select_zfb);
		img_select_wx = (ImageView) findViewById(R.id.img_select_wx);
		rl_pay_zfb = (RelativeLayout) findViewById(R.id.rl_pay_zfb);
		rl_pay_wx = (RelativeLayout) findViewById(R.id.rl_pay_wx);
		lin_order = (LinearLayout)findViewById(R.id.lin_order);
		tv_flush_address = (RelativeLayout)findViewById(R.id.tv_flush_address);
		tv_name = (TextView) tv_flush_address.findViewById(R.id.tv_name);
		tv_phone = (TextView) tv_flush_address.findViewById(R.id.tv_phone);
		tv_address = (TextView) tv_flush_address.findViewById(R.id.tv_address);
		tv_shop_order = (TextView)findViewById(R.id.tv_shop_order);
		tv_order_price = (TextView)findViewById(R.id.tv_order_price);
		tv_price_favorable = (TextView)findViewById(R.id.tv_price_favorable);
		img_test = (ImageView)findViewById(R.id.img_test);
		ed_shop_message = (EditText)findViewById(R.id.ed_shop_message);
		rl_go_payment = (RelativeLayout)findViewById(R.id.rl_go_payment);
		tv_order = (TextView)findViewById(R.id.tv_order);
		tv_time = (TextView)findViewById(R.id.tv_time);
		btn_service = (Button)findViewById(R.id.btn_service);
		btn_details_five = (Button)findViewById(R.id.btn_details_five);
		li_price_favorable = (LinearLayout)findViewById(R.id.li_price_favorable);
		list_view_detail = (ListView)findViewById(R.id.list_view_detail);
		img_select_wallet = (ImageView)findViewById(R.id.img_select_wallet);
		tv_select_wallet = (TextView)findViewById(R.id.tv_select_wallet);
		rl_pay_wallet = (RelativeLayout)findViewById(R.id.rl_pay_wallet);
	}

	private void initview() {
		tv_shop_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				//领取礼物时直接确认礼物订单
                if(rid !=0){
                	confirmGiftOrder();
                	return;
				}
				
				if(submitorder){
					// Cleared at once so a second tap is ignored until a handler branch sets it
					// back to true.
					submitorder = false;
				if(address_id.equals("")){
					submitorder = true;
					Toast.makeText(ActivitySubmitOrder.this,"请选择地址",Toast.LENGTH_LONG).show();
					return;
				}

				// Only payment codes 2, 3 and 4 go on; with code 1 the guard is restored and a
				// toast asks for a method.
				if (payment == 2 | payment ==3| payment == 4) {

					smallDialog = new SmallDialog(ActivitySubmitOrder.this, getString(R.string.please_wait));
					smallDialog.show();
					// The list is rebuilt on every submit: one seller (Member_id), one goods entry
					// with quantity 1 and the chosen spec, and the typed remark.
					orderDataList.clear();
					OrderData orderData = new OrderData();
					orderData.setSeller_id(Member_id);
					List<OrderData.GoodsBean> list = new ArrayList<>();
					OrderData.GoodsBean goodsBean = new OrderData.GoodsBean();
					goodsBean.setGoods_id(Goods_id);
					goodsBean.setQuantity(1);
					goodsBean.setSpec_value(Attr_val);
					list.add(goodsBean);
					orderData.setGoods(list);
					orderData.setRemark(String.valueOf(ed_shop_message.getText()));
					orderDataList.add(orderData);
						if (!go) {
							// An existing order, or an order created earlier with the same
							// address, goes straight to signing; otherwise a new order is created
							// first. Example: an order is created, payment fails, the user taps
							// again with the same address, and shop_id is reused; after picking
							// another address a new order is created.
							if(!shop_id.equals("")&&address_id.equals(address_id_record)){
								getid();
							}else {
								getAllMedals();
							}
						} else {
							getid();
						}
				} else {
					submitorder = true;
					Toast.makeText(ActivitySubmitOrder.this,"请选择支付方式",Toast.LENGTH_LONG).show();
				}
				}
			}
		});
		rl_add_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ActivitySubmitOrder.this,
						ActivitySelectAddress.class);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});

		rl_pay_zfb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				img_select_zfb.setImageResource(R.drawable.img_selected);
				img_select_wx.setImageResource(R.drawable.img_noselected);
				img_select_wallet.setImageResource(R.drawable.img_noselected);
				payment = 2;
			}
		});

		rl_pay_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				img_select_zfb.setImageResource(R.drawable.img_noselected);
				img_select_wallet.setImageResource(R.drawable.img_noselected);
				img_select_wx.setImageResource(R.drawable.img_selected);
				payment = 3;
			}
		});

		rl_pay_wallet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ballance() disables this image when the balance is below income_price, and the
				// tap is then ignored.
				if (!img_select_wallet.isEnabled()) {
					return;
				}
				img_select_zfb.setImageResource(R.drawable.img_noselected);
				img_select_wallet.setImageResource(R.drawable.img_selected);
				img_select_wx.setImageResource(R.drawable.img_noselected);
				payment = 4;
			}
		});
		btn_service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(v.getContext());
				// maiphone is only set in the go branch of onCreate.
				builder.setMessage("客服电话"+"  "+maiphone,15);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						// ACTION_CALL dials the number directly rather than opening the dialer.
						@SuppressLint("MissingPermission") Intent intent = new Intent("android.intent.action.CALL",
								Uri.parse("tel:" +maiphone));
						startActivity(intent);
					}
				});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
							}
						});
				builder.create();
			}
		});
		btn_details_five.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(v.getContext());
				builder.setMessage("是否取消订单",15);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						// del must be set before the request so the 329 reply is shown as a cancel
						// result.
						del = true;
						getAllMedals("DEL");
					}
				});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
							}
						});
				builder.create();
			}
		});
		li_price_favorable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ActivitySubmitOrder.this, ActivityCardStock.class);
				// The coupon screen gets the full price and returns its choice with result code
				// 350, which onActivityResult checks.
				intent.putExtra("price_favorable",Double.parseDouble(price));
				startActivityForResult(intent, 350);
			}
		});
	}

	private void getinit() {
		try {
			// Runs only for a non-empty goods list; a price that does not parse is caught here and
			// the rest of the setup is skipped.
			if(ObjectUtils.isNotEmpty(list_has)){
				adapterOrderdetail = new AdapterOrderdetail(this,list_has);
				list_view_detail.setAdapter(adapterOrderdetail);
				tv_submit_price_two.setText("￥"+price);
				income_price = Double.parseDouble(price);
				ballance();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getTitleCenter() {
		return "订单确认";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_submit_order;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		CustomTitle custom = new LeftAndRightTitle(R.drawable.img_back,this);
		return custom;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data:返回值的 bundle对象
		if (resultCode == REQUEST_CODE) {
			Bundle bundle = data.getExtras();
			String xingming = bundle.getString("xingming");
			String dianhua = bundle.getString("dianhua");
			String dizhi = bundle.getString("dizhi");
			// A new address_id that differs from address_id_record makes the next submit create a
			// new order.
			address_id = bundle.getString("address_id");
			tv_add_address.setText("");
			tv_flush_address.setVisibility(View.VISIBLE);
			tv_name.setText(xingming);
			tv_phone.setText(dianhua);
			tv_address.setText(dizhi);
		}
		if(resultCode == 350){
			Bundle bundle = data.getExtras();
			coupon_id = bundle.getInt("coupon_id");
			coupon_amount = bundle.getInt("coupon_amount");
			jifen = bundle.getInt("jifen");
			// A coupon wins over points. Example: price "100" and coupon_amount 20 give a total of
			// 80.0 and the label "-20元".
			if(coupon_id > 0){
				tv_submit_price_two.setText("￥"+ (Double.parseDouble(price)-coupon_amount));
				income_price =  (Double.parseDouble(price)-coupon_amount);
				ballance();
				tv_price_favorable.setText("-"+coupon_amount+"元");
			}else {
				if(jifen>0){
					// Points convert at 100 per yuan: jifen 250 gives 2.5, so a price of 100
					// becomes 97.5.
					double j = (double) jifen /100;
					tv_submit_price_two.setText("￥"+ (Double.parseDouble(price)-j));
					income_price =  (Double.parseDouble(price) -j);
					ballance();
					tv_price_favorable.setText("-"+j+"元");
				}else {
					tv_submit_price_two.setText("￥"+ (Double.parseDouble(price)));
					income_price =   (Double.parseDouble(price));
					ballance();
					tv_price_favorable.setText("-0元");
				}
			}
		}
	}

	@Override
	protected void onNewIntent(final Intent paramIntent) {
		super.onNewIntent(paramIntent);
		// Replacing the intent lets processExtraData read the new extras, and it runs 500 ms later
		// through a Handler made here.
		this.setIntent(paramIntent);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				processExtraData();
			}
		}, 500L);
	}

	private void processExtraData() {
		Intent localIntent = this.getIntent();
		Bundle localBundle = localIntent.getExtras();
		// A missing "succeed" key reads as false and takes the reset path.
		boolean bool = localBundle.getBoolean("succeed");
		if (bool){
			// On success the order is marked PAID, the success screen opens with the order number,
			// and this screen closes.
			getAllMedals("PAID");
			Intent	intent = new Intent();
			intent.putExtra("sn",shop_id);
			intent.setClass(ActivitySubmitOrder.this, ActivitySuccessfulTrade.class);
			startActivity(intent);
			finish();
		}else {
			// On failure the discount is dropped back to the full price and the coupons are
			// queried again, unless the coupon came fixed with the intent.
			if(li_price_btn){
				tv_submit_price_two.setText("￥"+(price));
				income_price =  (Double.parseDouble(price));
				ballance();
				tv_price_favorable.setText("0元");
				coupon_id = 0;
				getAllMearl();
			}
		}

	}

	private void ballance(){
		// The wallet can be picked only when the balance covers income_price. Example: balance
		// 50.0 and total 80.0 disable it, and a chosen wallet falls back to payment 1, so the next
		// submit asks for a method again.
		if(ballance>=income_price){
			tv_select_wallet.setText("真迹钱包共"+ballance+"元");
			tv_select_wallet.setTextColor(getResources().getColor(R.color.smallFont));
			img_select_wallet.setEnabled(true);
		}else {
			tv_select_wallet.setText("余额不足，真迹钱包共"+ballance+"元");
			tv_select_wallet.setTextColor(getResources().getColor(R.color.gray));
			img_select_wallet.setEnabled(false);
			if(payment == 4){
				payment = 1;
				img_select_wallet.setImageResource(R.drawable.img_noselected);
			}
		}
	}
	public void getAllMearl() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 348;
				try {
                    // The query uses the highest goods price, or 0.00 for an empty list; on an
                    // exception msg.obj stays null and the 348 branch does nothing.
                    double price_max = 0.00;
                    for (int i=0;i<list_has.size();i++){
                        if (price_max < Double.parseDouble(list_has.get(i).get("price"))) {
                            price_max = Double.parseDouble(list_has.get(i).get("price"));
                        }
                    }
					msg.obj = ((Quareto) getApplicationContext()).getApiGift()
							.getDiscountAvail(String.valueOf(price_max),0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	public void getAllMedals() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 323;
				try {
					// Creates the order from address_id, orderDataList, the coupon id as a string
					// and the points; the reply goes to case 323.
					msg.obj = ((Quareto) getApplicationContext()).getShopApi()
							.getConfirmToOrderNew(address_id,0,orderDataList,String.valueOf(coupon_id),jifen);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	public void getAllMedals(final String status) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 329;
				try {
					// order_id is set only in the go branch, so for new orders it stays 0 and the
					// call relies on shop_id.
					msg.obj = ((Quareto) getApplicationContext()).getShopApi()
							.getOrderStatus(shop_id,order_id,"",status);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	public void getid() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 324;
				// The fields are read on the worker thread. Wallet sends an empty payment_type and
				// the discounted total as income; the other methods send an empty income.
				if (payment == 3) {
					payment_type = "wxpay";
					income = "";
				} else if (payment == 2) {
					payment_type = "alipay";
					income = "";
				}else if (payment == 4) {
					payment_type = "";
					income = String.valueOf(income_price);
				}
			    try {
					// The full price is sent, not the discounted one; the reply goes to case 324
					// and is read by the method in payment.
					msg.obj = ((Quareto) getApplicationContext()).getShopApi()
							.getOrderSign(price,payment_type,"order",shop_id,address_id,String.valueOf(ed_shop_message.getText()),income);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	public void getBallance(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1126;
				try {
					// The reply is expected to be JSON with a numeric "amount".
					msg.obj = ((Quareto) getApplicationContext()).getUsers().getBallance();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	@SuppressLint("HandlerLeak")
	public class TaskHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1126:
					if(msg.obj!=null){
						try{
							JSONObject json = new JSONObject(msg.obj.toString());
							ballance = json.getDouble("amount");
							// The wallet row becomes visible only once a balance has been parsed.
							rl_pay_wallet.setVisibility(View.VISIBLE);
							ballance();
						}
						 catch (JSONException ex) {
							ex.printStackTrace();
						}
					}
					break;
				case 348:
					if(msg.obj!=null){
						CouponUserAvailIntegral couponUserAvailIntegral = new GsonBuilder()
								.serializeNulls().create()
								.fromJson(msg.obj.toString(), CouponUserAvailIntegral.class);
						boolean flag = false;
						// A coupon counts as usable when its limit is at most the price. Example:
						// limits 50 and 200 with price 100 give flag true through the first
						// coupon.
						for(int i=0;i<couponUserAvailIntegral.getCoupon().size();i++){
							if(couponUserAvailIntegral.getCoupon().get(i).getCoupon_limit() <= Double.parseDouble(price)){
								flag = true;
							}
						}

						if(flag){
							// 有可用优惠券时显示红色tips提示
							img_test.setVisibility(View.VISIBLE);
						}else {
							// 无可用优惠券时不显示红色tips提示
							li_price_favorable.setEnabled(false);
							tv_price_favorable.setText("无可用优惠券");
							tv_price_favorable.setTextColor(getResources().getColor(R.color.gray));
							img_test.setVisibility(View.GONE);
						}
					}
					break;
				case 329:
					// The PAID status calls also reply here, but only a cancel started by
					// btn_details_five (del true) shows a result.
					if(del) {
						if (msg.obj != null) {
							try {
								JSONObject jsonObject = new JSONObject(msg.obj.toString());
								int status = jsonObject.getInt("status");
								if (status == 0) {
									Toast.makeText(ActivitySubmitOrder.this, "取消订单成功", Toast.LENGTH_LONG).show();
									finish();
								} else {
									Toast.makeText(ActivitySubmitOrder.this, "取消订单失败", Toast.LENGTH_LONG).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(ActivitySubmitOrder.this, "取消订单失败", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(ActivitySubmitOrder.this, "取消订单失败", Toast.LENGTH_LONG).show();
						}
					}
				break;
				case 326: {
					// The Map comes from payV2 in getorder.
					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						getAllMedals("PAID");
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
						Toast.makeText(ActivitySubmitOrder.this, "支付成功", Toast.LENGTH_SHORT).show();
						Intent	intent = new Intent();
						intent.putExtra("sn",shop_id);
						intent.setClass(ActivitySubmitOrder.this, ActivitySuccessfulTrade.class);
						startActivity(intent);
						finish();
					} else {
						// 判断resultStatus 为非9000则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(ActivitySubmitOrder.this, "支付结果确认中",
									Toast.LENGTH_SHORT).show();

						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(ActivitySubmitOrder.this, "支付失败",
									Toast.LENGTH_SHORT).show();
							// A failed payment puts back the full price and re-queries coupons,
							// unless the coupon was fixed by the intent.
							if(li_price_btn){
								tv_submit_price_two.setText("￥"+price);
								income_price =  Double.parseDouble(price);
								ballance();
								tv_price_favorable.setText("0元");
								coupon_id = 0;
								getAllMearl();
							}
						}
					}
					// Every Alipay outcome lets the user submit again.
					submitorder = true;
				}
				break;
			case 324:
					if(msg.obj!=null){
						// Alipay: errcode 0 means data is the order string for PayTask;
						// submitorder stays false until the 326 reply arrives.
						if(payment == 2) {
							GsonBuilder gb = new GsonBuilder();
							Gson g = gb.serializeNulls().create();
							ShopOrderSignStore wgs = g.fromJson(
									String.valueOf(msg.obj), ShopOrderSignStore.class);
							if (wgs.getErrcode() == 0) {
								String p = wgs.getData();
								getorder(p);
							} else {
								Toast.makeText(ActivitySubmitOrder.this, "提交订单成功但支付时"+wgs.getErrmsg()+"，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
								submitorder = true;
							}
						}else if(payment==3){
							try{
							GsonBuilder gb = new GsonBuilder();
							Gson g = gb.serializeNulls().create();
							WxGsonStore wgs = g.fromJson(
									String.valueOf(msg.obj), WxGsonStore.class);
							if (wgs.getErrcode() == 0) {
								// The guard is restored right after the WeChat request is sent;
								// this handler does not wait for its result.
								wxpay(wgs);
								submitorder = true;
							} else {
								Toast.makeText(ActivitySubmitOrder.this, "提交订单成功但支付时"+wgs.getErrmsg()+"，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
								submitorder = true;
							}}catch (Exception e){
								e.printStackTrace();
								Toast.makeText(ActivitySubmitOrder.this, "提交订单成功但支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
								submitorder = true;
							}
						}else if(payment == 4) {
							try {
								JSONObject jsonObject = new JSONObject(msg.obj.toString());
								int status = jsonObject.getInt("status");
								// Wallet: status 100 means the charge went through, so the order
								// is marked PAID and the success screen opens.
								if (status == 100) {
									getAllMedals("PAID");
									Toast.makeText(ActivitySubmitOrder.this, "支付成功", Toast.LENGTH_SHORT).show();
									Intent intent = new Intent();
									intent.putExtra("sn", shop_id);
									intent.setClass(ActivitySubmitOrder.this, ActivitySuccessfulTrade.class);
									startActivity(intent);
									finish();
								} else {
									submitorder = true;
									Toast.makeText(ActivitySubmitOrder.this, "提交订单成功但支付时"+jsonObject.getString("msg")+"，请前往我的订单重新支付", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								submitorder = true;
								Toast.makeText(ActivitySubmitOrder.this, "提交订单成功但支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
							}
						}
					}else {
						submitorder = true;
						Toast.makeText(ActivitySubmitOrder.this,"提交订单成功但支付失败，请前往我的订单重新支付", Toast.LENGTH_LONG).show();
					}
					// smallDialog is created by the submit click, which is the only path that
					// reaches getid, so it exists by the time this runs.
					smallDialog.dismiss();
				break;
				case 323:
					if(msg.obj!=null){
						try {
							JSONObject jsonObject = new JSONObject(msg.obj.toString());
							int status = jsonObject.getInt("status");
							// Status 0 returns the new order number, records the address it was
							// made with and moves on to signing; the wait dialog stays open until
							// the 324 reply.
							if(status ==0 ){
								JSONArray  msged= jsonObject.getJSONArray("msg");
								shop_id = (String) msged.get(0);
								address_id_record = address_id;
								getid();
							} else if(status == 1){
								String msg1 = jsonObject.getString("msg");
								Toast.makeText(ActivitySubmitOrder.this, msg1, Toast.LENGTH_LONG).show();
								submitorder = true;
								smallDialog.dismiss();
							} else if(status == 2){
								Toast.makeText(ActivitySubmitOrder.this, "提交订单失败", Toast.LENGTH_LONG).show();
								submitorder = true;
								smallDialog.dismiss();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(ActivitySubmitOrder.this, "提交订单失败", Toast.LENGTH_LONG).show();
							submitorder = true;
							smallDialog.dismiss();
						}

					}else{
						Toast.makeText(ActivitySubmitOrder.this, "提交订单失败", Toast.LENGTH_LONG).show();
						submitorder = true;
						smallDialog.dismiss();
					}
					break;
				case 122:
					try {
						// A null reply makes toString throw, and the catch shows the failure
						// toast.
						LiveGiftDetailDto giftDto = JSON.parseObject(msg.obj.toString(), LiveGiftDetailDto.class);
						// On a successful claim the screen closes; otherwise the server's message
						// is shown.
						if (giftDto.getStatus() == 0) { //成功领取礼物
							finish();
						} else {
							ToastUtils.showShort(giftDto.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (ObjectUtils.isNotEmpty(smallDialog)) {
							smallDialog.dismiss();
						}
						ToastUtils.showShort("领取礼物失败");
					}
					break;
			}
		}
	}
	private void wxpay(WxGsonStore wgs)
	{
		// The app is registered with the WeChat SDK before the request is sent.
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(ActivitySubmitOrder.this, "WX_APP_ID_PLACEHOLDER");
		msgApi.registerApp("WX_APP_ID_PLACEHOLDER");

		PayReq request = new PayReq();
		request.appId = "WX_APP_ID_PLACEHOLDER";
		// partnerId, prepayId, nonce, timestamp and sign come from the server reply; packageValue
		// is the fixed "Sign=WXPay".
		request.partnerId = wgs.getData().getPartnerid();
		request.prepayId = wgs.getData().getPrepayid();
		request.packageValue = "Sign=WXPay";
		request.nonceStr = wgs.getData().getNoncestr();
		request.timeStamp = wgs.getData().getTimestamp();
		request.sign = wgs.getData().getSign();
		msgApi.sendReq(request);
		Quareto.setWxsum(1);

	}
	/**
	 * 跳转到支付宝支付界面
	 */
	public void getorder(final String orderInfo) {
		// payV2 blocks until the Alipay flow ends, so it runs on its own thread and its result map
		// is posted as message 326.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask allipay = new PayTask(ActivitySubmitOrder.this);
				// 调用支付接口，获取支付结果
				Map<String, String> result = allipay.payV2(orderInfo,true);
				Message msg = new Message();
				msg.what = 326;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	/**
	 * 确认领取礼物订单
	 */
	public void confirmGiftOrder() {
		// The dialog is shown only if an earlier normal submit created it; in gift mode the submit
		// click returns before creating one.
		if (ObjectUtils.isNotEmpty(smallDialog)) {
			smallDialog.show();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 122;
				try {
					Api.Auction as = new Api.Auction();
					// Sends rid, gid, the chosen address_id and the remark from the extras; the
					// reply goes to case 122.
					msg.obj = as.confirmGiftOrder(rid, gid, address_id, remark);

				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

}
