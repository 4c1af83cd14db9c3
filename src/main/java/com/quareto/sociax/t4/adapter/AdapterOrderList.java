/*
 * Binds a list of order records to rows of an order list: getView maps each order's status_key to
 * a status label and one visible button panel, fills the date, total and first-goods image, and
 * wires every button to an order action. Detail and after-sale buttons build intent extras, mostly
 * through details(), and start their screens for a result on the owning ActivityMyOrder.
 * Confirm-receipt, delete and refund-cancel requests run on background threads in getAllMedals and
 * getAllMedalsing. Those threads post their JSON replies to the shared TaskHandler, which shows a
 * toast and asks the fragment or activity to reload. Two callback interfaces hand collection and
 * refund clicks back to the host, which has to register them first.
 */
package com.quareto.sociax.t4.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.pingjia.view.PingjiaShaidanActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.auction.ActivityAuctionDetails;
import com.quareto.sociax.t4.android.auction.ActivityAuctionGood;
import com.quareto.sociax.t4.android.auction.ActivityChunLianDetails;
import com.quareto.sociax.t4.android.fragment.FragmentMyOrder;
import com.quareto.sociax.t4.android.paintshop.ActivityPaintShopDetails;
import com.quareto.sociax.t4.android.paintshop.MiaoshaHuacaiActivity;
import com.quareto.sociax.t4.android.popupwindow.PopUpWindowAlertDialog;
import com.quareto.sociax.t4.android.shop.ActivityApplyAftermarket;
import com.quareto.sociax.t4.android.shop.ActivityMyOrder;
import com.quareto.sociax.t4.android.shop.ActivityOrderdetail;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.android.shop.MiaoshaShopZuopingActivity;
import com.quareto.sociax.t4.android.task.ActivitySubmitOrder;
import com.quareto.sociax.t4.gson.OrderList;
import com.quareto.sociax.yaoqing.view.ShoucangDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are addressed by index into list, and every listener captures that index and reads list
 * again when clicked, so a click after the list has shrunk or been reordered reads a different or
 * missing order.
 */
public class AdapterOrderList extends BaseAdapter {
	/**
	 * Used to start activities, load images with Picasso, show toasts and reach the Quareto
	 * application object for the shop API.
	 */
	private Context context;
	/**
	 * Holds the caller's own list, assigned in the constructor; the initial empty ArrayList is
	 * replaced, so changes the caller makes show up after notifyDataSetChanged.
	 */
	private List<OrderList.ListBean.DataBean> list=new ArrayList<>();
	/**
	 * Detail and after-sale screens are started through this activity with request code 1, so
	 * their results return to it rather than to the adapter.
	 */
	private ActivityMyOrder activity;
	/**
	 * Reassigned for each multi-goods row that is bound, so it refers only to the grid adapter of
	 * the most recently bound row.
	 */
	private AdapterOrderImage adapterOrderImage;
	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * creates the adapter; worker threads post their replies here so toasts and reloads run on
	 * that thread.
	 */
	private TaskHandler mHandler = new TaskHandler();
	/**
	 * Used only after a successful refund cancel, to reload the order list.
	 */
	private FragmentMyOrder fragmentMyOrder;

	/**
	 * Keeps the activity and fragment for results and reloads; none of the arguments are
	 * null-checked, and the two click callbacks are registered separately.
	 */
	public AdapterOrderList(Context c, ActivityMyOrder activityMyOrder, List<OrderList.ListBean.DataBean> o_list, FragmentMyOrder fragmentMyOrder) {
		context=c;
		list = o_list;
		activity=activityMyOrder;
		this.fragmentMyOrder = fragmentMyOrder;
	}
	/**
	 * Invoked by btn_service_new_three without a null check, so it has to be set before that
	 * button can be tapped.
	 */
	public OnShoucangClickListenner onShoucangClickListenner;
	public void setOnShoucangClickListenner(OnShoucangClickListenner onShoucangClickListenner){
		this.onShoucangClickListenner = onShoucangClickListenner;
	}
	/**
	 * Invoked by btn_new_refund, also without a null check.
	 */
	public OnZhuangShouClickListenner onZhuangShouClickListenner;
	public void setOnOnZhuangShouClickListenner(OnZhuangShouClickListenner onZhuangShouClickListenner){
		this.onZhuangShouClickListenner = onZhuangShouClickListenner;
	}
	@Override
	public int getCount() {
		// Deleted orders (status_key DEL) still count here; getView hides their row instead of
		// removing it.
		return list.size();
	}


	@Override
	public Object getItem(int i) {
		// Returns the DataBean at i; an out-of-range position throws.
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids are not tied to an order and change whenever the
		// list changes.
		return i;
	}

	/**
	 * Binds one row in four stages: reuse or build the holder, choose the status label and panel,
	 * fill text and images, then attach click listeners that capture position. Listeners are
	 * reattached on every call, replacing those left from the order this view showed before.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		// A fresh holder is built on each call; for a recycled view it is discarded and the tagged
		// one is used instead.
		ViewHolder holder= new ViewHolder();
		if (convertView == null) {
			// Inflated with a null parent, so the layout root's params are not resolved against
			// viewGroup.
			convertView = View.inflate(viewGroup.getContext(), R.layout.item_order_list_new, null);

			// Tagging before the lookups works because the same holder object is filled right
			// after; later calls fetch it back through getTag.
			convertView.setTag(holder);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.tv_production = (TextView) convertView.findViewById(R.id.tv_production);
			holder.img_production = (ImageView) convertView.findViewById(R.id.img_production);
			holder.rl_one = (RelativeLayout) convertView.findViewById(R.id.rl_one);
			holder.rl_two = (LinearLayout) convertView.findViewById(R.id.rl_two);
			holder.rl_three = (RelativeLayout) convertView.findViewById(R.id.rl_three);
			holder.rl_four = (RelativeLayout) convertView.findViewById(R.id.rl_four);
			holder.rl_five = (RelativeLayout) convertView.findViewById(R.id.rl_five);
            holder.rl_six = (RelativeLayout) convertView.findViewById(R.id.rl_six);
			holder.btn_aftermarket = (TextView) convertView.findViewById(R.id.btn_aftermarket);
			holder.tv_certification_pass = (TextView) convertView.findViewById(R.id.tv_certification_pass);
			holder.btn_refund = (TextView) convertView.findViewById(R.id.btn_refund);
			holder.btn_details_one = (TextView) convertView.findViewById(R.id.btn_details_one);
			holder.btn_details_two = (TextView) convertView.findViewById(R.id.btn_details_two);
			holder.btn_details_three = (TextView) convertView.findViewById(R.id.btn_details_three);
			holder.btn_details_five = (TextView) convertView.findViewById(R.id.btn_details_five);
            holder.btn_affirm_receiving = (TextView) convertView.findViewById(R.id.btn_affirm_receiving);
            holder.btn_delete = (TextView) convertView.findViewById(R.id.btn_delete);
            holder.btn_service = (TextView) convertView.findViewById(R.id.btn_service);
			holder.btn_service_one = (TextView) convertView.findViewById(R.id.btn_service_one);
			holder.btn_service_two = (TextView) convertView.findViewById(R.id.btn_service_two);
			holder.btn_service_three = (TextView) convertView.findViewById(R.id.btn_service_three);
			holder.btn_service_new_three = (TextView) convertView.findViewById(R.id.btn_service_new_three);
			holder.btn_details_new_one = (TextView) convertView.findViewById(R.id.btn_details_new_one);
			holder.btn_new_refund = (TextView) convertView.findViewById(R.id.btn_new_refund);
			holder.rl_new_two = (LinearLayout) convertView.findViewById(R.id.rl_new_two);
			holder.btn_new_pj = (TextView) convertView.findViewById(R.id.btn_new_pj);
			holder.rl_new_two_pj = (RelativeLayout) convertView.findViewById(R.id.rl_new_two_pj);
			holder.rl_new_pj = (RelativeLayout) convertView.findViewById(R.id.rl_new_pj);
			holder.shoucang_rl = (RelativeLayout) convertView.findViewById(R.id.shoucang_rl);
			holder.rl_new_refund = (RelativeLayout) convertView.findViewById(R.id.rl_new_refund);
			holder.rl_refund = (RelativeLayout) convertView.findViewById(R.id.rl_refund);
			holder.gv_preview = (GridView) convertView.findViewById(R.id.gv_preview);
            holder.li_001 = (LinearLayout) convertView.findViewById(R.id.li_001);
            holder.horizontal_scrollview = (HorizontalScrollView) convertView.findViewById(R.id.horizontal_scrollview);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        // Flags are copied into finals so the anonymous listeners below can capture them.
        final int  is_auction = list.get(position).getIs_auction();
        final int status = list.get(position).getStatus();
        final int is_wares = list.get(position).getIs_wares();
		final int comment_status = list.get(position).getComment_status();
		final int is_dyw = list.get(position).getIs_dyw();
		final int is_all = list.get(position).getIs_wares();
		// Numeric statuses 2 through 5; the image click uses this to choose between
		// ShoucangDetailsActivity and MiaoshaShopZuopingActivity for is_dyw 5 orders.
		final List<Integer> lists = new ArrayList<>();
		lists.add(2);
		lists.add(3);
		lists.add(4);
		lists.add(5);

        // status_key must not be null, since equals is called on it. Orders keyed DEL stay in the
        // list but their row is hidden; any other key, known or not, is bound.
        if(!list.get(position).getStatus_key().equals("DEL")){
			convertView.setVisibility(View.VISIBLE);

			// Every panel is hidden first because the view may be recycled from an order in
			// another state; the switch below then shows at most one.
			holder.rl_one.setVisibility(View.GONE);
			holder.rl_two.setVisibility(View.GONE);
			holder.rl_three.setVisibility(View.GONE);
			holder.rl_four.setVisibility(View.GONE);
			holder.rl_five.setVisibility(View.GONE);
			holder.rl_six.setVisibility(View.GONE);
			holder.rl_new_two.setVisibility(View.GONE);

            String pin = list.get(position).getStatus_key();
            int codeNum = 0;

            // Maps the server key to an internal code; a String switch matches with equals, so
            // keys are case-sensitive.
            switch (pin){
                case "NOT_PAID":
                    codeNum = 0;
                    break;

                case "PAID":
                    codeNum = 1;
                    break;

                case "CONFIRMED":
                    codeNum = 2;
                    break;

                case "SEND":
                    codeNum = 3;
                    break;

                case "SUCCESS":
                    codeNum = 4;
                    break;

                case "DROP":
                    codeNum = 5;
                    break;

                case "REFUNDING":
                    codeNum = 7;
                    break;

                case "REFUND_OK":
                    codeNum = 8;
                    break;

                // REFUND_CONFIRMED takes 6 and REFUNDING 7, but both land in the same 退款中 branch
                // below.
                case "REFUND_CONFIRMED":
                    codeNum = 6;
                    break;

                case "REFUND_FAIL":
                    codeNum = 9;
                    break;

                // An unknown key gives -1, which no case below handles, so no panel is shown and
                // tv_state is not set for this order.
                default:
                    codeNum = -1;
                    break;

            }
			// Example: status_key SEND gives codeNum 3, so tv_state reads 卖家已发货 and only rl_three
			// is visible. PAID and CONFIRMED (1 and 2) share the awaiting-shipment panel, while
			// REFUND_OK, REFUND_FAIL and DROP (8, 9 and 5) all use rl_five.
			switch (codeNum) {
                case 0:
					holder.tv_state.setText("待付款");
					holder.rl_one.setVisibility(View.VISIBLE);
					break;
					
					
				
				case 1:
				case 2:
					holder.tv_state.setText("待发货");
					holder.rl_two.setVisibility(View.VISIBLE);
					break;
				
				case 3:
					holder.tv_state.setText("卖家已发货");
					holder.rl_three.setVisibility(View.VISIBLE);
					break;
				
				case 4:
					holder.tv_state.setText("交易成功");
					holder.rl_four.setVisibility(View.VISIBLE);
					break;
				case 8:
					holder.tv_state.setText("退款成功");
					holder.rl_five.setVisibility(View.VISIBLE);
					break;
                case 9:
                    holder.tv_state.setText("退款失败");
                    holder.rl_five.setVisibility(View.VISIBLE);
                    break;
                case 6:
                case 7:
                    holder.tv_state.setText("退款中");
                    holder.rl_six.setVisibility(View.VISIBLE);
                    break;
				case 5:
					holder.tv_state.setText("交易关闭");
					holder.rl_five.setVisibility(View.VISIBLE);
			}
			// The numeric status, not status_key, drives this override: for status 5 with
			// is_auction below 2 and is_wares 0, every regular panel is hidden again and
			// rl_new_two replaces whatever the switch chose. Example: is_auction 1, is_wares 0
			// shows rl_new_two, while is_auction 2 keeps the switch's panel.
			if(status == 5){
				if(is_auction < 2 && is_wares == 0){
					holder.rl_one.setVisibility(View.GONE);
					holder.rl_two.setVisibility(View.GONE);
					holder.rl_three.setVisibility(View.GONE);
					holder.rl_four.setVisibility(View.GONE);
					holder.rl_five.setVisibility(View.GONE);
					holder.rl_six.setVisibility(View.GONE);
					holder.rl_two.setVisibility(View.GONE);
					holder.rl_new_two.setVisibility(View.VISIBLE);
				}
			}
			// In status 5 rows the collection and refund entries follow the same is_auction and
			// is_wares test, and the review entries show only while comment_status is 0. For other
			// statuses these four views are not touched here.
			if(status ==5){
				if(is_auction <2&&is_wares==0) {
					holder.shoucang_rl.setVisibility(View.VISIBLE);
					holder.rl_new_refund.setVisibility(View.VISIBLE);
				} else{
					holder.shoucang_rl.setVisibility(View.GONE);
					holder.rl_new_refund.setVisibility(View.GONE);
				}
				if(comment_status ==0){
					holder.rl_new_pj.setVisibility(View.VISIBLE);
					holder.rl_new_two_pj.setVisibility(View.VISIBLE);
				} else{
					holder.rl_new_pj.setVisibility(View.GONE);
					holder.rl_new_two_pj.setVisibility(View.GONE);
				}
			}
			// Each order needs at least one goods entry: the title and image come from
			// getGoods().get(0), which throws on an empty list.
			holder.tv_date.setText(list.get(position).getSubmit_time());
			holder.tv_money.setText("¥" + list.get(position).getTotal_money());
			holder.tv_production.setText(list.get(position).getGoods().get(0).getGoods_title());

			// Picasso shows image327x327 while loading and on failure; a new load into the same
			// ImageView replaces the request from the row's previous order.
			Picasso.with(context).load(list.get(position).getGoods().get(0).getSmallpic()).placeholder(R.drawable.image327x327).error(R.drawable.image327x327).into(holder.img_production);
            // With two or more goods, the single-item layout li_001 gives way to a scrolling grid
            // of every goods thumbnail; with one goods entry the grid is hidden. Example: three
            // goods give a stringList of three smallpic values.
            if (list.get(position).getGoods().size()>1){
				List<String> stringList = new ArrayList<>();
				for (int i=0; i<list.get(position).getGoods().size(); i++){
					stringList.add(list.get(position).getGoods().get(i).getSmallpic());
				}

				adapterOrderImage = new AdapterOrderImage(context, stringList, holder.gv_preview);
				holder.gv_preview.setAdapter(adapterOrderImage);

                holder.li_001.setVisibility(View.GONE);
                holder.horizontal_scrollview.setVisibility(View.VISIBLE);

            } else {
                holder.li_001.setVisibility(View.VISIBLE);
                holder.horizontal_scrollview.setVisibility(View.GONE);
            }

		// 点击商品图片进入对应的商品详情
		holder.img_production.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The destination is picked by the first matching flag: is_auction 1, then
				// is_wares 1, then is_wares 5, then is_dyw 5, and finally plain shop goods with
				// is_auction 0 and is_wares 0. Any other combination starts nothing.
				Intent intent = new Intent();
                if (is_auction == 1){
                    intent.setClass(context, ActivityAuctionDetails.class);
                    intent.putExtra("id", list.get(position).getGoods().get(0).getGoods_id());
                    context.startActivity(intent);
                } else if(is_wares==1){
                    intent.setClass(context, ActivityPaintShopDetails.class);
                    intent.putExtra("id", list.get(position).getGoods().get(0).getGoods_id());
                    context.startActivity(intent);
                }else if (is_wares == 5){
                    intent.setClass(context, MiaoshaHuacaiActivity.class);
                    intent.putExtra("id", list.get(position).getGoods().get(0).getGoods_id());
                    context.startActivity(intent);
                }else {
					// For is_dyw 5 the numeric status picks the screen: 2 to 5 open
					// ShoucangDetailsActivity with the order id and type 0, anything else opens
					// MiaoshaShopZuopingActivity with the goods id as a String. Example: status 3
					// goes to ShoucangDetailsActivity, status 1 to MiaoshaShopZuopingActivity.
					if (is_dyw == 5 && lists.contains(status)){
						OrderList.ListBean.DataBean dataBean = list.get(position);
						Intent intent1 = new Intent(context, ShoucangDetailsActivity.class);
						intent1.putExtra("goods_id", dataBean.getGoods().get(0).getGoods_id());
						intent1.putExtra("order_id", dataBean.getOrder_id());
						intent1.putExtra("type", 0);
						context.startActivity(intent1);
					} else if (is_dyw == 5 && !lists.contains(status)){
						intent = new Intent(context, MiaoshaShopZuopingActivity.class);
						intent.putExtra("id", list.get(position).getGoods().get(0).getGoods_id() + "");
						context.startActivity(intent);
					} else {
						if (is_auction == 0 && is_wares == 0) {
							intent.setClass(context,ActivityShopDetails.class);
							// This screen receives the id as a String, while the auction and
							// paint-shop screens above get it as getGoods_id returns it.
							intent.putExtra("id", String.valueOf(list.get(position).getGoods().get(0).getGoods_id()));
							context.startActivity(intent);
						}
					}
                }
            }
		});
		//点击跳入评价晒单
			holder.rl_new_two_pj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context,PingjiaShaidanActivity.class);
					intent.putExtra("id",list.get(position).getOrder_id());
					context.startActivity(intent);
				}
			});
			// Same target as rl_new_two_pj, so both the review row and its button open the review
			// screen keyed by order_id.
			holder.btn_new_pj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context,PingjiaShaidanActivity.class);
					intent.putExtra("id",list.get(position).getOrder_id());
					context.startActivity(intent);
				}
			});
		// 多件商品缩略图的点击，按订单类型进入详情
		holder.gv_preview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// i is the tapped thumbnail. Paint-shop orders, and shop orders with status 1 and
				// is_dyw 5, open goods 0 whichever thumbnail was tapped; other shop orders,
				// is_auction 4 and the remaining auction orders open goods i. Example: tapping the
				// third thumbnail of a plain shop order sends getGoods().get(2)'s id.
				Intent intent;
				if (list.get(position).getIs_wares() == 1){
					if (is_dyw == 5){
						intent = new Intent();
						intent.setClass(context, MiaoshaHuacaiActivity.class);
						intent.putExtra("id", list.get(position).getGoods().get(0).getGoods_id());
						context.startActivity(intent);
					} else {
						intent = new Intent();
						intent.setClass(context, ActivityPaintShopDetails.class);
						intent.putExtra("id", list.get(position).getGoods().get(0).getGoods_id());
						context.startActivity(intent);
					}

				} else if (list.get(position).getIs_auction()== 0){
					if (status == 1 && is_dyw == 5){
						intent = new Intent();
						intent.setClass(context, MiaoshaShopZuopingActivity.class);
						intent.putExtra("id", String.valueOf(list.get(position).getGoods().get(0).getGoods_id()));
						context.startActivity(intent);
					} else {
						intent = new Intent();
						intent.setClass(context, ActivityShopDetails.class);
						intent.putExtra("id", String.valueOf(list.get(position).getGoods().get(i).getGoods_id()));
						context.startActivity(intent);
					}
				} else if(list.get(position).getIs_auction()== 4){
					intent = new Intent();
					intent.setClass(context, ActivityChunLianDetails.class);
					intent.putExtra("id", list.get(position).getGoods().get(i).getGoods_id());
					context.startActivity(intent);
				}else{
					// Every other is_auction value falls here and passes the goods id under
					// category_id, with header 1.
					intent = new Intent(context, ActivityAuctionGood.class);
					intent.putExtra("category_id", list.get(position).getGoods().get(i).getGoods_id());
					intent.putExtra("header", 1);
					context.startActivity(intent);
				}

			}
		});
		// Orders with is_auction 4 never show the refund row; all others show it again, which also
		// resets a view recycled from an is_auction 4 order.
		if (list.get(position).getIs_auction() == 4){
			holder.rl_refund.setVisibility(View.GONE);
		}else {
			holder.rl_refund.setVisibility(View.VISIBLE);
		}
		// Attaches the remaining button listeners for this position.
		initlistene(holder,position);
			// Builds the same extras as btn_details_one: details() fills the address, goods list
			// and order identifiers before the timing and shipping extras are added.
			holder.btn_details_new_one.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setClass(context, ActivityOrderdetail.class);
					intent.putExtra("goods_id",list.get(position).getGoods().get(0).getGoods_id());
					intent.putExtra("status", "CONFIRMED");
					details(intent,position);
					intent.putExtra("pay_time",list.get(position).getPay_time());
					intent.putExtra("confirm_time",list.get(position).getConfirm_time());
					intent.putExtra("seller_id",list.get(position).getSeller_id());
					intent.putExtra("shipping_id",list.get(position).getShipping_id());
					intent.putExtra("shipping_number",list.get(position).getShipping_number());
					intent.putExtra("phone",list.get(position).getSeller().getPhone());
					intent.putExtra("is_auction",list.get(position).getIs_auction());
					intent.putExtra("is_wares",list.get(position).getIs_wares());
					intent.putExtra("is_dyw",list.get(position).getIs_dyw());
					intent.putExtra("statusNew",list.get(position).getStatus());
					intent.putExtra("shipping_name",list.get(position).getShipping_name());
					intent.putExtra("statusNew",list.get(position).getStatus());
					// Started for a result on the activity with request code 1, so the result goes
					// back to ActivityMyOrder, not to the adapter.
					activity.startActivityForResult(intent,1);
					activity.bell();
				}
			});


		}else {
			// A deleted order keeps its list slot with a hidden view; the view is still returned
			// so the list can reuse it.
			convertView.setVisibility(View.GONE);
		}

		return convertView;
	}
	/**
	 * Wires the buttons that act on the order at position; getView calls it on every bind so
	 * listeners point at the row's current order. Handlers read list.get(position) when tapped,
	 * not at bind time.
	 */
	public void initlistene(ViewHolder holder,final int position){
		holder.btn_aftermarket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the after-sale form with the order number, seller and total, for a result
				// through the activity.
				Intent intent = new Intent();
				intent.setClass(context,ActivityApplyAftermarket.class);
				intent.putExtra("order_sn",list.get(position).getOrder_sn());
				intent.putExtra("seller_id",list.get(position).getSeller_id());
				intent.putExtra("total_money",list.get(position).getTotal_money());
				intent.putExtra("title","申请售后");
				activity.startActivityForResult(intent,1);
				activity.bell();
			}
		});
		holder.tv_certification_pass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				 // Rebuilds the order as a list of per-goods maps for ActivitySubmitOrder, with go
				 // set to true, plus the saved address, remark and coupon amount.
				 Intent intent=new Intent();
				  intent.setClass(context, ActivitySubmitOrder.class);
					// Each goods entry needs a non-empty spec list, since its first spec value
					// becomes size.
					List<HashMap<String, Object>> list_has = new ArrayList<>();
					for (int i = 0; i< list.get(position).getGoods().size(); i++){
						HashMap<String, Object> hashMap = new HashMap<>();
						hashMap.put("Smallpic", list.get(position).getGoods().get(i).getSmallpic());
						hashMap.put("Title", list.get(position).getGoods().get(i).getGoods_title());
						hashMap.put("size", list.get(position).getGoods().get(i).getSpec_value().get(0));
						hashMap.put("quantity", list.get(position).getGoods().get(i).getQuantity() + "");
						hashMap.put("price", list.get(position).getGoods().get(i).getPrice());
						hashMap.put("is_wares", list.get(position).getIs_wares()+ "");
						// depo and credit go in as returned here, whereas details() turns them
						// into strings.
						hashMap.put("depo",list.get(position).getGoods().get(i).getDeposit());
						hashMap.put("credit",list.get(position).getGoods().get(i).getCredit());
						hashMap.put("is_auction",list.get(position).getIs_auction() + "");
						list_has.add(hashMap);
					}
                  intent.putExtra("is_auction",list.get(position).getIs_auction());
				 intent.putExtra("list_has", (Serializable) list_has);
				  intent.putExtra("price",list.get(position).getTotal_money());
				  intent.putExtra("Attr_val", list.get(position).getGoods().get(0).getSpec_value().get(0));
				  intent.putExtra("Member_id",list.get(position).getSeller_id());
				  intent.putExtra("Goods_id",list.get(position).getGoods().get(0).getGoods_id());
				  intent.putExtra("go",true);
				  intent.putExtra("remark", list.get(position).getRemark());
				  intent.putExtra("address_id",list.get(position).getAddress_id());
				  // dizhi puts one space only after the province: province, space, then city,
				  // county and street back to back.
				  intent.putExtra("dizhi", list.get(position).getAddress_string().getProvince_name() + " "  +
					  list.get(position).getAddress_string().getCity_name() +
					  list.get(position).getAddress_string().getCounty_name() +
					  list.get(position).getAddress_string().getStreet());
				  intent.putExtra("name",list.get(position).getAddress_string().getName());
				  intent.putExtra("photo",list.get(position).getAddress_string().getMobile());
				  intent.putExtra("order_sn",list.get(position).getOrder_sn());
				  intent.putExtra("order_id",list.get(position).getOrder_id());
				  intent.putExtra("submit_time",list.get(position).getSubmit_time());
				  intent.putExtra("category_id",list.get(position).getGoods().get(0).getCategory_id());
				  intent.putExtra("phone", list.get(position).getSeller().getPhone());
				  intent.putExtra("coupon_amount", list.get(position).getCoupon_amount());
				    context.startActivity(intent);
					activity.bell();
			}
		});
			holder.btn_new_refund.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hands the refund click and its order to the host callback registered through
					// setOnOnZhuangShouClickListenner.
					onZhuangShouClickListenner.onClick(position,list.get(position));
				}
			});
		holder.btn_refund.setOnClickListener(new View.OnClickListener() {
			@Override
			 public void onClick(View view) {
				// Asks for confirmation before cancelling: OK dismisses and sends the refund
				// request for this order, cancel only dismisses.
				final Dialog builder = new AlertDialog.Builder(context).create();
				View view1 = LayoutInflater.from(context).inflate(R.layout.version_update_dialog,null);
				// setContentView comes after show(), so the custom layout replaces the content the
				// AlertDialog sets up when first shown.
				builder.show();
				builder.setContentView(view1);
				Button btn_update_id_ok = (Button)view1.findViewById(R.id.btn_update_id_ok);
				Button btn_update_id_cancel = (Button)view1.findViewById(R.id.btn_update_id_cancel);
				TextView tv_update_content = (TextView) view1.findViewById(R.id.tv_update_content);
				TextView tv_update_title = (TextView) view1.findViewById(R.id.tv_update_title);
				TextView tv_update_msg_size = (TextView) view1.findViewById(R.id.tv_update_msg_size);

				btn_update_id_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						builder.dismiss();
						OrderList.ListBean.DataBean dataBean = list.get(position);
						// The order is read when OK is tapped, not when the dialog opened.
						getAllMedalsing(dataBean.getOrder_sn(), dataBean.getOrder_id(), dataBean.getTotal_money());
					}
				});
				btn_update_id_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						builder.dismiss();
					}
				});
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
			}
		});
		holder.btn_details_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // The four detail buttons differ only in the status string (CONFIRMED, SEND,
                // SUCCESS, REFUNDING) and in which time extras they add; each reuses details() for
                // the shared extras.
                Intent intent = new Intent();
                intent.setClass(context, ActivityOrderdetail.class);
                intent.putExtra("goods_id",list.get(position).getGoods().get(0).getGoods_id());
                intent.putExtra("status", "CONFIRMED");
                details(intent,position);
                intent.putExtra("pay_time",list.get(position).getPay_time());
				intent.putExtra("confirm_time",list.get(position).getConfirm_time());
				intent.putExtra("seller_id",list.get(position).getSeller_id());
				intent.putExtra("shipping_id",list.get(position).getShipping_id());
				intent.putExtra("shipping_number",list.get(position).getShipping_number());
				intent.putExtra("phone",list.get(position).getSeller().getPhone());
				intent.putExtra("is_auction",list.get(position).getIs_auction());
				intent.putExtra("is_wares",list.get(position).getIs_wares());
				intent.putExtra("is_dyw",list.get(position).getIs_dyw());
                intent.putExtra("statusNew",list.get(position).getStatus());
				intent.putExtra("shipping_name",list.get(position).getShipping_name());
                activity.startActivityForResult(intent,1);
				activity.bell();
			}
		});
		holder.btn_details_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, ActivityOrderdetail.class);
                intent.putExtra("goods_id",list.get(position).getGoods().get(0).getGoods_id());
                // Besides the shared extras, this one adds shippint_time and s_id, the seller's
                // uid.
                intent.putExtra("status", "SEND");
                details(intent,position);
                intent.putExtra("pay_time",list.get(position).getPay_time());
				intent.putExtra("confirm_time",list.get(position).getConfirm_time());
				intent.putExtra("shippint_time",list.get(position).getShipping_time());
				intent.putExtra("shipping_id",list.get(position).getShipping_id());
				intent.putExtra("shipping_number",list.get(position).getShipping_number());
				intent.putExtra("phone",list.get(position).getSeller().getPhone());
                intent.putExtra("s_id",list.get(position).getSeller().getUid());
                intent.putExtra("is_auction",list.get(position).getIs_auction());
				intent.putExtra("shipping_name",list.get(position).getShipping_name());
				intent.putExtra("seller_id",list.get(position).getSeller_id());
				intent.putExtra("is_wares",list.get(position).getIs_wares());
				intent.putExtra("is_dyw",list.get(position).getIs_dyw());
                intent.putExtra("statusNew",list.get(position).getStatus());

                activity.startActivityForResult(intent,1);
				activity.bell();
			}
		});
		holder.btn_details_three.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, ActivityOrderdetail.class);
                intent.putExtra("goods_id",list.get(position).getGoods().get(0).getGoods_id());
                intent.putExtra("status", "SUCCESS");
                details(intent,position);
                intent.putExtra("pay_time",list.get(position).getPay_time());
				intent.putExtra("confirm_time",list.get(position).getConfirm_time());
				intent.putExtra("shippint_time",list.get(position).getShipping_time());
				// SUCCESS adds receive_time on top of the shipping time.
				intent.putExtra("receive_time",list.get(position).getReceive_time());
				intent.putExtra("seller_id",list.get(position).getSeller_id());
				intent.putExtra("shipping_id",list.get(position).getShipping_id());
				intent.putExtra("shipping_number",list.get(position).getShipping_number());
				intent.putExtra("phone",list.get(position).getSeller().getPhone());
				intent.putExtra("is_auction",list.get(position).getIs_auction());
				intent.putExtra("shipping_name",list.get(position).getShipping_name());
				intent.putExtra("is_wares",list.get(position).getIs_wares());
				intent.putExtra("is_dyw",list.get(position).getIs_dyw());
                intent.putExtra("statusNew",list.get(position).getStatus());

                activity.startActivityForResult(intent,1);
				activity.bell();
			}
		});
		holder.btn_details_five.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, ActivityOrderdetail.class);
                intent.putExtra("goods_id",list.get(position).getGoods().get(0).getGoods_id());
                intent.putExtra("status", "REFUNDING");
                details(intent,position);
                intent.putExtra("pay_time",list.get(position).getPay_time());
				intent.putExtra("confirm_time",list.get(position).getConfirm_time());
				intent.putExtra("shippint_time",list.get(position).getShipping_time());
				// REFUNDING adds refund_handle_time.
				intent.putExtra("refund_handle_time",list.get(position).getRefund_handle_time());
				intent.putExtra("seller_id",list.get(position).getSeller_id());
				intent.putExtra("shipping_id",list.get(position).getShipping_id());
				intent.putExtra("shipping_number",list.get(position).getShipping_number());
				intent.putExtra("phone",list.get(position).getSeller().getPhone());
				intent.putExtra("is_auction",list.get(position).getIs_auction());
				intent.putExtra("shipping_name",list.get(position).getShipping_name());
				intent.putExtra("is_wares",list.get(position).getIs_wares());
				intent.putExtra("is_dyw",list.get(position).getIs_dyw());
                intent.putExtra("statusNew",list.get(position).getStatus());

                activity.startActivityForResult(intent,1);
				activity.bell();
			}
		});

        holder.btn_affirm_receiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends status SUCCESS for this order; the reply reaches TaskHandler as message
                // 329, which reloads through activity.OrderStatus on success.
                getAllMedals(list.get(position).getOrder_sn(),list.get(position).getOrder_id(),"SUCCESS");
            }
        });
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request with status DEL; rows whose key is DEL are hidden by getView once
                // the list is reloaded.
                getAllMedals(list.get(position).getOrder_sn(),list.get(position).getOrder_id(),"DEL");
            }
        });
        holder.btn_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// All four service buttons open the same seller-phone prompt.
				servicer(v, position);
            }
        });
		holder.btn_service_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                servicer(v, position);
            }
        });
		holder.btn_service_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					servicer(v, position);
			}
		});
		holder.btn_service_three.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				servicer(v, position);
			}
		});
      		holder.btn_service_new_three.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the click to the host's collection callback, which
				// setOnShoucangClickListenner has to have registered.
				onShoucangClickListenner.onClick(position,list.get(position));
			}
		});



	}
	/**
	 * Builds a prompt showing the seller's phone; its confirm button places the call directly
	 * through ACTION_CALL. The number is read when the prompt is built, not when confirm is
	 * tapped.
	 */
	public void servicer(View view, final int position) {
		final PopUpWindowAlertDialog.Builder builder = new PopUpWindowAlertDialog.Builder(view.getContext());
		final String phone = list.get(position).getSeller().getPhone();
		builder.setMessage("卖家电话  " + phone,15);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone));
				// ACTION_CALL needs the CALL_PHONE permission; without it the click just returns,
				// with no call and no permission request.
				if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					return;
				}
				context.startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create();
	}






	/**
	 * Fills the extras every detail screen shares: the joined address, contact name and mobile,
	 * total, a per-goods map list and the order's identifiers; callers add their status and time
	 * extras afterwards. goods_id, quantity, depo and credit are turned into strings, and the
	 * ArrayList of HashMaps travels as one Serializable extra since both types implement it.
	 */
	public void details(Intent intent,int position){
        intent.putExtra("dizhi", list.get(position).getAddress_string().getProvince_name() + " "  +
                list.get(position).getAddress_string().getCity_name() +
                list.get(position).getAddress_string().getCounty_name() +
                list.get(position).getAddress_string().getStreet());
        intent.putExtra("name",list.get(position).getAddress_string().getName());
        intent.putExtra("photo", list.get(position).getAddress_string().getMobile());
        intent.putExtra("price",list.get(position).getTotal_money());
		List<HashMap<String, Object>> list_has = new ArrayList<>();
		for (int i = 0; i < list.get(position).getGoods().size(); i++){
			HashMap<String, Object> hashMap = new HashMap<>();
			hashMap.put("Smallpic", list.get(position).getGoods().get(i).getSmallpic());
			hashMap.put("Title", list.get(position).getGoods().get(i).getGoods_title());
			hashMap.put("size", list.get(position).getGoods().get(i).getSpec_value().get(0));
			hashMap.put("quantity", list.get(position).getGoods().get(i).getQuantity() + "");
			hashMap.put("price", list.get(position).getGoods().get(i).getPrice());
			hashMap.put("is_wares", list.get(position).getIs_wares()+ "");
			hashMap.put("goods_id", list.get(position).getGoods().get(i).getGoods_id() +"");
			hashMap.put("depo",list.get(position).getGoods().get(i).getDeposit() + "");
			hashMap.put("credit",list.get(position).getGoods().get(i).getCredit() + "");
			hashMap.put("is_auction",list.get(position).getIs_auction() + "");
			list_has.add(hashMap);
		}
		intent.putExtra("list_has", (Serializable) list_has);
		intent.putExtra("Title",list.get(position).getGoods().get(0).getGoods_title());
        intent.putExtra("remark", list.get(position).getRemark());
        intent.putExtra("order_sn",list.get(position).getOrder_sn());
        intent.putExtra("submit_time",list.get(position).getSubmit_time());
        intent.putExtra("order_id",list.get(position).getOrder_id());
    }
	/**
	 * Runs the status-change request on a new thread, keeping the network call off the caller's
	 * thread, then posts the reply to mHandler as message 329. If the call throws, obj stays null
	 * and the handler skips it, so no toast appears.
	 */
	public void getAllMedals(final String order_sn, final int order_id, final String status) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				msg.what = 329;
				try {
					msg.obj = ((Quareto) context.getApplicationContext())
							.getShopApi().getOrderStatus(order_sn,order_id,"",status);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * Same pattern for cancelling with a refund: passes the order id, number, total and a fixed
	 * reason, and posts the reply as message 328.
	 */
	public void getAllMedalsing(final String order_sn, final int order_id, final String total_money) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				msg.what = 328;
				try {

					msg.obj = ((Quareto) context.getApplicationContext())
							.getShopApi().getDealWithRefound(order_id,order_sn,"3",total_money, "","","不喜欢/不想要");
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	private void shoucang(OrderList.ListBean.DataBean dataBean) {
	}
	/**
	 * Caches a row's views so a recycled row skips the findViewById lookups; it is stored as the
	 * row view's tag.
	 */
	public class ViewHolder {
		private TextView tv_date,tv_money,tv_state,tv_production,btn_aftermarket,tv_certification_pass,btn_refund,btn_details_one,btn_details_two,btn_details_three,btn_details_five;
		private ImageView img_production;
		private RelativeLayout rl_one,rl_three,rl_four,rl_five,rl_six,rl_refund;
		private LinearLayout rl_two;
		private TextView btn_affirm_receiving,btn_delete,btn_service,btn_service_one,btn_service_two,btn_service_three;
		public TextView btn_new_refund,btn_service_new_three,
                btn_details_new_one,btn_new_pj;
		public LinearLayout rl_new_two;
		private RelativeLayout rl_new_two_pj,rl_new_pj,shoucang_rl,rl_new_refund;
		private GridView gv_preview;
        private LinearLayout li_001;
        private HorizontalScrollView horizontal_scrollview;
	}
	/**
	 * Replies are parsed as JSON with an int status: 0 shows a success toast and reloads, 1 shows
	 * a failure toast, any other value is ignored. A null reply, unparsable JSON or a missing
	 * status field leads to no toast. Duration 1 equals Toast.LENGTH_LONG.
	 */
	@SuppressLint("HandlerLeak")
	// 处理取消订单和订单状态修改的结果
	public class TaskHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 328:
				if (null != msg.obj) {
					try {
						JSONObject jsob = new JSONObject(msg.obj.toString());
				int status	= jsob.getInt("status");
						if (status == 0) {
							Toast.makeText(context, "取消订单成功", 1)
									.show();
							// A successful cancel reloads through the fragment; a successful
							// status change below reloads through the activity instead.
							fragmentMyOrder.refresh();
						}else if (status == 1){
							Toast.makeText(context, "取消订单失败", 1)
									.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
				
			case 329:
				if (null != msg.obj) {
					try {
						JSONObject jsob = new JSONObject(msg.obj.toString());
						int status	= jsob.getInt("status");

						if (status == 0) {
							Toast.makeText(context, "操作成功", 1)
									.show();
							activity.OrderStatus();
						}else if (status == 1){
							Toast.makeText(context, "操作失败", 1)
									.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	}
	/**
	 * Lets the host handle the collection button; it receives the row position and that order.
	 */
	public interface OnShoucangClickListenner{
		void onClick(int position, OrderList.ListBean.DataBean dataBean);
	}
	/**
	 * Same shape, for the refund button btn_new_refund.
	 */
	public interface OnZhuangShouClickListenner{
		void onClick(int position, OrderList.ListBean.DataBean dataBean);
	}

}
