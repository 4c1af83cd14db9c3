/*
 * A list adapter for a shopping cart that draws two row layouts, picked by each row map's "type"
 * entry. It keeps a per-position checked map and updates the owning activity's running total and
 * select-all box as rows are checked or unchecked. Quantity steps and SKU changes call addCartItem
 * on a background thread, which posts message 1123 to TaskHandler. TaskHandler reloads the cart
 * through activity.getCartItem when the status is 0 or 2 and dismisses the activity's smallDialog,
 * which each caller shows before the request. Row values are stored as strings and parsed when
 * needed.
 */
package com.quareto.sociax.t4.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.popupwindow.ProductSkuDialog;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.android.shop.ActivityShoppingCart;
import com.quareto.sociax.t4.android.sku.bean.Sku;
import com.quareto.sociax.t4.gson.PaintDetails;
import com.quareto.sociax.t4.gson.ShoppingCartDelete;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterShoppingCart extends BaseAdapter{
		// 声明变量
		public HashMap<Integer, Boolean> has = new HashMap<Integer, Boolean>();
		/**
		 * Each row map holds numeric data such as "price", "quantity", "maxstock" and
		 * "cart_goods_id" as Strings, which are parsed at each use.
		 */
		private List<HashMap<String, Object>> list;
		private List<ShoppingCartDelete> listshopping=new ArrayList<>();
		private Context context;
		/**
		 * The adapter writes this activity's price, tv_price, radio_check_all and smallDialog
		 * members directly.
		 */
		private ActivityShoppingCart activity;
		/**
		 * These values are compared with each row's "type" entry and returned as view types, so
		 * they must stay within 0 to getViewTypeCount() - 1.
		 */
		public static final int TYPE_TITLE = 0;
		public static final int TYPE_COMPANY = 1;
		/**
		 * Created with no Looper argument, so it binds to the thread that builds the adapter; that
		 * must be the main thread for handleMessage to touch views.
		 */
		private TaskHandler mHandler=new TaskHandler();

		/**
		 * Keeps the caller's list reference and seeds has for every current index; for example,
		 * three rows with ishas true give {0:true, 1:true, 2:true}.
		 */
		public AdapterShoppingCart(List<HashMap<String, Object>> list,
				Context context,boolean ishas,ActivityShoppingCart activity) {
			super();
			this.list = list;
			this.context = context;
			this.activity = activity;
			if(ishas){
				for (int i = 0; i < list.size(); i++) {
					has.put(i, true);
				}
			}else{
				for (int j = 0; j < list.size(); j++) {
					has.put(j, false);
				}
			}
		}
	/**
	 * The Api call runs off the main thread; if it throws, message.obj stays null and the handler
	 * only dismisses the dialog.
	 */
	public void addCartItem(final int goods_id,final String goods_title,final int quantity,
							final String price,final String spec,final String spec_index,final int id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1123;
				try {
					Api.GiftApi api = new Api.GiftApi();
					Object o = api.addCartItem(goods_id,goods_title,quantity,price,spec,spec_index,id);
					message.obj = o;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent even after a failure so the loading dialog shown by the caller is always
				// closed.
				mHandler.sendMessage(message);
			}
		}).start();
	}

		@Override
		public int getViewTypeCount() {

			// One layout per type constant; ListView recycles views only among rows of the same
			// type.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Any value other than TYPE_TITLE maps to TYPE_COMPANY, so a "type" of 5 returns 1; a
			// missing "type" throws on unboxing.
			int type = (Integer) list.get(position).get("type");
			if(type == TYPE_TITLE){
			return TYPE_TITLE;
			}else{
				return TYPE_COMPANY;
			}
		}

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public Object getItem(int position) {

			return list.get(position);
		}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {

		// After the inflate-or-reuse block, only the holder matching type is non-null.
		int type = getItemViewType(position);
		ViewHoder viewHoder = null;
		TwoViewHoder viewHoderTwo=null;
		// 初始化布局
		if (convertView == null) {
			// ListView passes back only a convertView of the same view type, so the tag cast in
			// the else branch matches the layout inflated here.
			switch (type){
				case TYPE_TITLE:
					convertView = View.inflate(viewGroup.getContext(),
							R.layout.item_shopping_cart, null);
					viewHoder = new ViewHoder();
					viewHoder.image_delete = (ImageView) convertView
							.findViewById(R.id.image_delete);
					viewHoder.radio_check = (CheckBox) convertView
							.findViewById(R.id.radio_check);
					viewHoder.image_shop = (ImageView) convertView
							.findViewById(R.id.image_shop);
					viewHoder.tv_title=(TextView) convertView
							.findViewById(R.id.tv_title);
					viewHoder.tv_measurement=(TextView) convertView
							.findViewById(R.id.tv_measurement);
					viewHoder.tv_price=(TextView) convertView
							.findViewById(R.id.tv_price);
					viewHoder.tv_name=(TextView) convertView
							.findViewById(R.id.tv_name);
					viewHoder.rl_jump=(RelativeLayout) convertView
							.findViewById(R.id.rl_jump);
					convertView.setTag(viewHoder);
					break;
				case TYPE_COMPANY://加减数量
					convertView = View.inflate(viewGroup.getContext(),
							R.layout.item_shopping_cart_two, null);
					viewHoderTwo = new TwoViewHoder();
					viewHoderTwo.image_delete = (ImageView) convertView
							.findViewById(R.id.image_delete);
					viewHoderTwo.radio_check = (CheckBox) convertView
							.findViewById(R.id.radio_check);
					viewHoderTwo.image_shop = (ImageView) convertView
							.findViewById(R.id.image_shop);
					viewHoderTwo.tv_title=(TextView) convertView
							.findViewById(R.id.tv_title);
					viewHoderTwo.tv_measurement=(TextView) convertView
							.findViewById(R.id.tv_measurement);
					viewHoderTwo.tv_price=(TextView) convertView
							.findViewById(R.id.tv_price);
					viewHoderTwo.tv_name=(TextView) convertView
							.findViewById(R.id.tv_name);
					viewHoderTwo.rl_jump=(RelativeLayout) convertView
							.findViewById(R.id.rl_jump);
					viewHoderTwo.tv_num=(TextView) convertView
							.findViewById(R.id.tv_num);
					viewHoderTwo.view_jian=(ImageView)convertView
							.findViewById(R.id.view_jian);
					viewHoderTwo.tv_jia=(ImageView)convertView
							.findViewById(R.id.tv_jia);
					viewHoderTwo.rl_measurement = (RelativeLayout)convertView
							.findViewById(R.id.rl_measurement);
					convertView.setTag(viewHoderTwo);
					break;
				default:
					break;
			}
		} else {
			switch (type){
				case TYPE_TITLE:
					viewHoder = (ViewHoder) convertView.getTag();
					break;
				case TYPE_COMPANY:
					viewHoderTwo = (TwoViewHoder) convertView.getTag();
					break;
				default:
					break;
			}
		}
		switch (type) {
			case TYPE_TITLE:
				// Clearing the listener first keeps setChecked on a recycled row from firing the
				// previous row's listener and changing the total.
				viewHoder.radio_check.setOnCheckedChangeListener(null);
				viewHoder.radio_check.setChecked(has.get(position));
				Picasso.with(context).load((String) list.get(position).get("image")).placeholder(R.drawable.image327x327)
						.error(R.drawable.image327x327)
						.into(viewHoder.image_shop);
				viewHoder.tv_title.setText((String)list.get(position).get("title"));
				// A "maxstock" of "0" shows the out-of-stock text in place of the measurement.
				if(Integer.parseInt((String)list.get(position).get("maxstock"))==0){
					viewHoder.tv_measurement.setText("商品库存不足");
				}else{
					viewHoder.tv_measurement.setText((String)list.get(position).get("measurement"));
				}
				viewHoder.tv_price.setText((String)list.get(position).get("price"));
				viewHoder.tv_name.setText("供货商： "+list.get(position).get("name"));
				viewHoder.radio_check
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView,
														 boolean isChecked) {
								// 总价--
								if (isChecked) {
									has.put(position, true);
									// Title rows add or remove only the unit price; checking a row
									// priced "12.50" adds 12.50 to the total.
									activity.price += Double
											.parseDouble((String) (list.get(position)
													.get("price")));
								} else {
									has.put(position, false);
									activity.price -= Double
											.parseDouble((String) (list.get(position)
													.get("price")));
								}
								// Select-all is recomputed by scanning every position, so it is
								// true only when no entry in has is false.
								boolean isCheckAll = true;
								for(int i = 0;i<list.size();i++){
									if(!has.get(i))
										isCheckAll = false;
								}
								activity.radio_check_all.setChecked(isCheckAll);//设置是否全选
								// The pattern prints two decimals without grouping; 1234.5 shows
								// as "1234.50".
								DecimalFormat decimalFormat=new DecimalFormat("###0.00");
								activity.tv_price.setText("总计："
										+ " ¥"
										+ decimalFormat.format(activity.price)
										+ "元");
							}
						});
				viewHoder.image_delete
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Casts context, so the adapter must be built with an
								// ActivityShoppingCart as its context.
								ActivityShoppingCart activityShoppingCart=(ActivityShoppingCart)context;
								activityShoppingCart.delete(Integer.parseInt((String)list.get(position).get("cart_goods_id")));
							}
						});
				viewHoder.image_shop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent=new Intent();
						intent.setClass(context,ActivityShopDetails.class);
						// Title rows pass "id" as a String extra, while company rows pass an int
						// extra.
						intent.putExtra("id",String.valueOf(list.get(position).get("Goods_id")));
						context.startActivity(intent);
					}
				});
				break;
			case TYPE_COMPANY:
				final String num =(String)list.get(position).get("quantity");
				viewHoderTwo.tv_num.setText(num);
				viewHoderTwo.tv_price.setText((String)list.get(position).get("price"));
				viewHoderTwo.tv_name.setText("供货商： "+list.get(position).get("name"));
				viewHoderTwo.radio_check.setOnCheckedChangeListener(null);
				viewHoderTwo.radio_check.setChecked(has.get(position));
				Picasso.with(context).load((String) list.get(position).get("image")).placeholder(R.drawable.image327x327)
						.error(R.drawable.image327x327)
						.into(viewHoderTwo.image_shop);
				viewHoderTwo.tv_title.setText((String)list.get(position).get("title"));
				if(Integer.parseInt((String)list.get(position).get("maxstock"))==0){
					viewHoderTwo.tv_measurement.setText("商品库存不足");
				}else{
					// Company rows show "Spec_value" rather than "measurement".
					viewHoderTwo.tv_measurement.setText((String)list.get(position).get("Spec_value"));
				}
				viewHoderTwo.image_delete
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ActivityShoppingCart activityShoppingCart=(ActivityShoppingCart)context;
								activityShoppingCart.delete(Integer.parseInt((String)list.get(position).get("cart_goods_id")));
							}
						});
				viewHoderTwo.image_shop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						intent.setClass(context, ActivityPaintShopDetails.class);
						intent.putExtra("id", Integer.parseInt((String)list.get(position).get("Goods_id")));
						context.startActivity(intent);
					}
				});
				viewHoderTwo.radio_check
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView,
														 boolean isChecked) {
								// 总价--
								if (isChecked) {
									has.put(position, true);
									// Company rows weight the price by quantity: price "8.00" with
									// quantity "3" adds 24.00 when checked and subtracts 24.00
									// when unchecked.
									activity.price += Double
											.parseDouble((String) (list.get(position)
													.get("price"))) * Integer.parseInt((String) (list.get(position)
													.get("quantity")));
								} else {
									has.put(position, false);
									activity.price -= Double
											.parseDouble((String) (list.get(position)
													.get("price"))) * Integer.parseInt((String) (list.get(position)
													.get("quantity")));
								}
								boolean isCheckAll = true;
								for(int i = 0;i<list.size();i++){
									if(!has.get(i))
										isCheckAll = false;
								}
								activity.radio_check_all.setChecked(isCheckAll);//设置是否全选
								DecimalFormat decimalFormat = new DecimalFormat("###0.00");
								activity.tv_price.setText("总计：" + " ¥"
										+ decimalFormat.format(activity.price)
										+ "元");
							}
						});
				// Builds a PaintDetails from the row map so the SKU dialog can offer this item's
				// attributes, stock and prices without a new fetch.
				viewHoderTwo.rl_measurement.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
							ProductSkuDialog productSkuDialog = new ProductSkuDialog(context);
							PaintDetails paintDetails = new PaintDetails();

							paintDetails.setWares_id(Integer.parseInt((String)list.get(position).get("Goods_id")));//商品id
							List<PaintDetails.PicsBean> pics = new ArrayList<PaintDetails.PicsBean>();
							PaintDetails.PicsBean picsBean = new PaintDetails.PicsBean();
							picsBean.setPic((String) list.get(position).get("image"));
							pics.add(picsBean);
							paintDetails.setPics(pics);
							paintDetails.setStock(Integer.parseInt((String)list.get(position).get("maxstock")));//库存
							paintDetails.setSale_price((String)list.get(position).get("sale_price"));
							paintDetails.setFactory_price((String)list.get(position).get("factory_price"));
							// Raw casts require the row maps to hold List values under
							// "attr_select" and "attr_detail".
							paintDetails.setAttr_select((List)list.get(position).get("attr_select"));
							paintDetails.setAttr_detail((List)list.get(position).get("attr_detail"));

							productSkuDialog.setData(paintDetails, new ProductSkuDialog.Callback() {
								@Override
								public void onAdded(Sku sku, int number) {
									if (sku != null) {
										// Joins attribute values, each followed by a space; for
										// example, "Red" and "L" become "Red L ".
										String spec_value="";
										for (int i = 0; i < sku.getAttributes().size(); i++) {
											spec_value+=sku.getAttributes().get(i).getValue()+" ";
										}
										activity.smallDialog.show();
										// Sends the chosen SKU's id, price and spec along with
										// this row's cart_goods_id; the visible row changes only
										// after the handler reloads the cart.
										addCartItem(Integer.parseInt(sku.getId()),(String)list.get(position).get("title"),number,String.valueOf(sku.getSellingPrice()),spec_value,sku.getSpec_index(),Integer.parseInt((String)list.get(position).get("cart_goods_id")));
									}
								}
							});
							productSkuDialog.show();
					}
				});
				viewHoderTwo.view_jian.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The minus button stops at 1: at quantity 1 nothing is sent and no dialog
						// is shown.
						int Quantity = Integer.parseInt((String) list.get(position).get("quantity"));
						if(Quantity>1){
							Quantity--;
							activity.smallDialog.show();
							// Sends the new absolute quantity, not a delta, so 3 becomes 2.
							// String.valueOf lets "Goods_id" be a non-String value here.
							addCartItem(Integer.parseInt(String.valueOf(list.get(position).get("Goods_id"))),(String)list.get(position).get("title"),Quantity,
									(String)list.get(position).get("price"),(String)list.get(position).get("Spec_value"),(String)list.get(position).get("spec_string"),Integer.parseInt((String)list.get(position).get("cart_goods_id")));
						}
					}
				});
				viewHoderTwo.tv_jia.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						int Quantity = Integer.parseInt((String) list.get(position).get("quantity"));
						// Sends quantity plus one, so 3 becomes 4; the displayed number updates
						// only when the cart is reloaded.
						Quantity++;
						activity.smallDialog.show();
						addCartItem(Integer.parseInt(String.valueOf(list.get(position).get("Goods_id"))),(String)list.get(position).get("title"),Quantity,
								(String)list.get(position).get("price"),(String)list.get(position).get("Spec_value"),(String)list.get(position).get("spec_string"),Integer.parseInt((String)list.get(position).get("cart_goods_id")));
					}
				});
				break;
		}
		return convertView;
	}

		/**
		 * Holder for title rows; getView assigns only its first eight fields, and tv_jia, tv_num,
		 * view_jian and rl_measurement stay null.
		 */
		private class ViewHoder {
			private RelativeLayout rl_jump;
			private ImageView image_delete;
			private ImageView image_shop;
			private CheckBox radio_check;
			private TextView tv_measurement;
			private TextView tv_title;
			private TextView tv_price;
			private TextView tv_name;
			private ImageView tv_jia;
			private TextView tv_num;
			private ImageView view_jian;
			private RelativeLayout rl_measurement;
		}
	/**
	 * Holder for company rows; getView assigns all twelve fields, including the quantity and spec
	 * controls.
	 */
	private class TwoViewHoder {
		private RelativeLayout rl_jump;
		private ImageView image_delete;
		private ImageView image_shop;
		private CheckBox radio_check;
		private TextView tv_measurement;
		private TextView tv_title;
		private TextView tv_price;
		private TextView tv_name;
		private ImageView tv_jia;
		private TextView tv_num;
		private ImageView view_jian;
		private RelativeLayout rl_measurement;
	}
	@SuppressLint("HandlerLeak")
	public class TaskHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1123:
					if (msg.obj != null) {
						try {
							// The API result is read through toString and parsed as JSON; a parse
							// error is printed and the dialog is still dismissed.
							JSONObject jsonObject=new JSONObject(msg.obj.toString());
							int status = jsonObject.getInt("status");
							// Only statuses 0 and 2 trigger a reload; any other status leaves the
							// list and total as they were.
							if(0==status||2==status){
								activity.getCartItem();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Runs for every 1123 message, matching the smallDialog.show() made before
					// each addCartItem call.
					activity.smallDialog.dismiss();
					break;
			}
		}
	}
}
