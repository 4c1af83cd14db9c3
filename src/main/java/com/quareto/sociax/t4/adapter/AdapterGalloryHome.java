/*
 * Binds a list of top users to a single-row grid of cards. Each card shows the user's name, avatar
 * and up to four thumbnails, taken from their goods first and then their feeds. getCount resizes
 * the supplied GridView on every call, so its width and column count match the list, using the
 * card size computed once in the constructor. getView fills a new or recycled card through a
 * ViewHolder and attaches click handlers. A thumbnail opens shop details when its slot falls
 * within the goods and a feed detail otherwise. The title bar opens a user page chosen by the
 * current user's agent value.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.db.DensityUtil;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.android.img.RoundImageView;
import com.quareto.sociax.t4.android.shop.ActivityShopDetails;
import com.quareto.sociax.t4.android.weibo.ActivityWeiboDetail;
import com.quareto.sociax.t4.gson.PublicHomePage;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.verify.view.MyShopActivity;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.util.ArrayList;
import java.util.List;

public class AdapterGalloryHome extends BaseAdapter {

	private Context context;
	private List<PublicHomePage.TopUserNewBean> list;
	private int selectItem = 0;
	private GridView mgridViwew;
	private int horizontalSpacing;
	private int viewWidth;
	private int viewHeight;
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	/**
	 * The 206x260 dp card size and the 15 dp gap are converted to pixels once here, and getCount
	 * relies on them each time it resizes the grid.
	 */
	public AdapterGalloryHome(Context context, List<PublicHomePage.TopUserNewBean> list, GridView gridView) {
		this.context = context;
		this.list = list;
		mgridViwew = gridView;
		horizontalSpacing =UnitSociax.dip2px(context, 15);
		viewHeight= DensityUtil.dip2px(context, 260);
		viewWidth=DensityUtil.dip2px(context, 206);
	}

	@Override
	public int getCount() {
		// the grid is sized to hold every item in a single row
		int itemW=viewWidth*list.size()+(list.size()-1)*horizontalSpacing;

		// LinearLayout.LayoutParams assumes the GridView's parent is a LinearLayout, and these
		// params replace any set earlier on every call.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemW, viewHeight);
		mgridViwew.setLayoutParams(params);
		mgridViwew.setNumColumns(list.size());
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// This holder is only filled when a view is inflated; on reuse it is replaced by the one
		// stored in the view's tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_gallory_home, null);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.rl_title = (RelativeLayout) convertView.findViewById(R.id.rl_title);
			holder.image_head= (RoundImageView) convertView.findViewById(R.id.image_head);
			holder.image_title_001 = (RoundCornerImageView) convertView.findViewById(R.id.image_title_001);
			holder.image_title_002 = (RoundCornerImageView) convertView.findViewById(R.id.image_title_002);
			holder.image_title_003 = (RoundCornerImageView) convertView.findViewById(R.id.image_title_003);
			holder.image_title_004 = (RoundCornerImageView) convertView.findViewById(R.id.image_title_004);

			// AbsListView.LayoutParams is the type GridView children take, with the same dp size
			// the constructor uses for the grid width.
			int width= UnitSociax.dip2px(context, 206);
			int height=UnitSociax.dip2px(context,260);
			AbsListView.LayoutParams params=new AbsListView.LayoutParams(width, height);
			convertView.setLayoutParams(params);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Position is below list.size() because getCount returns that size, so the modulo leaves
		// it unchanged.
		holder.tv_title.setText(list.get(position % list.size()).getUname());

		Picasso.with(context).load(list.get(position % list.size()).getAvatar()).into(holder.image_head);
		// sum counts every goods and feed entry, but only the first four fill the thumbnail slots.
		final int sum = list.get(position).getGoods().size() + list.get(position).getFeeds().size();
		// goods come first, then feeds; pictures and ids share the same order
		List<Integer> id=new ArrayList<>();
		final List<String> picList=new ArrayList<>();
		for (int i = 0; i < list.get(position).getGoods().size(); i++) {
			// Only the first picture of each goods entry is used, so every goods entry needs at
			// least one picture.
			picList.add(list.get(position).getGoods().get(i).getPic().get(0).getSmallpic());
			id.add(list.get(position).getGoods().get(i).getGoods_id());
		}
		for (int i = 0; i < list.get(position).getFeeds().size(); i++) {
			picList.add(list.get(position).getFeeds().get(i).getSmallpic());
			id.add(list.get(position).getFeeds().get(i).getFeed_id());
		}
		// A slot loads a picture only when enough entries exist. Otherwise the pending request is
		// cancelled and the image cleared, so a recycled card does not show the previous user's
		// picture.
		if(sum>0){
			Picasso.with(context).load(picList.get(0)).into(holder.image_title_001);
		}else{
			Picasso.with(context).cancelRequest(holder.image_title_001);
			holder.image_title_001.setImageDrawable(null);
		}
		if(sum>1){
			Picasso.with(context).load(picList.get(1)).into(holder.image_title_002);
		}else{
			Picasso.with(context).cancelRequest(holder.image_title_002);
			holder.image_title_002.setImageDrawable(null);
		}if(sum>2){
			Picasso.with(context).load(picList.get(2)).into(holder.image_title_003);
		}else{
			Picasso.with(context).cancelRequest(holder.image_title_003);
			holder.image_title_003.setImageDrawable(null);
		}if(sum>3){
			Picasso.with(context).load(picList.get(3)).into(holder.image_title_004);
		}else{
			Picasso.with(context).cancelRequest(holder.image_title_004);
			holder.image_title_004.setImageDrawable(null);
		}
		// The id list is copied to a final variable so the anonymous listeners below can capture
		// it.
		final List<Integer> finalId = id;
		// Slot n (counting from 0) opens goods n when the user has more than n goods, and
		// otherwise the feed whose id sits at index n of the combined list. Example: with 1 goods
		// and 2 feeds, slot 0 opens the goods and slot 1 opens the first feed.
		holder.image_title_001.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(sum>0){
					if(list.get(position % list.size()).getGoods().size()>0){
						Intent intent=new Intent();
						intent.setClass(context, ActivityShopDetails.class);
						intent.putExtra("id", String.valueOf(list.get(position % list.size()).getGoods().get(0).getGoods_id()));
						context.startActivity(intent);
					}else{
						Intent intent = new Intent(context, ActivityWeiboDetail.class);
						Bundle mBundle = new Bundle();
						mBundle.putInt("weibo_id", finalId.get(0));
						intent.putExtras(mBundle);
						context.startActivity(intent);
					}


				}
			}
		});
		holder.image_title_002.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(sum>1){
					if(list.get(position % list.size()).getGoods().size()>1){
						Intent intent=new Intent();
						intent.setClass(context, ActivityShopDetails.class);
						intent.putExtra("id", String.valueOf(list.get(position % list.size()).getGoods().get(1).getGoods_id()));
						context.startActivity(intent);
					}else{
						Intent intent = new Intent(context, ActivityWeiboDetail.class);
						Bundle mBundle = new Bundle();
						mBundle.putInt("weibo_id", finalId.get(1));
						intent.putExtras(mBundle);
						context.startActivity(intent);
					}

				}
			}
		});
		holder.image_title_003.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(sum>2){
					if(list.get(position % list.size()).getGoods().size()>2){
						Intent intent=new Intent();
						intent.setClass(context, ActivityShopDetails.class);
						intent.putExtra("id", String.valueOf(list.get(position % list.size()).getGoods().get(2).getGoods_id()));
						context.startActivity(intent);
					}else{
						Intent intent = new Intent(context, ActivityWeiboDetail.class);
						Bundle mBundle = new Bundle();
						mBundle.putInt("weibo_id", finalId.get(2));
						intent.putExtras(mBundle);
						context.startActivity(intent);
					}
				}
			}
		});
		// Listeners are set again on every bind, replacing those left from the card's previous
		// position; each one captures that bind's sum and position.
		holder.image_title_004.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(sum>3){
					if(list.get(position % list.size()).getGoods().size()>3){
						Intent intent=new Intent();
						intent.setClass(context, ActivityShopDetails.class);
						intent.putExtra("id", String.valueOf(list.get(position % list.size()).getGoods().get(3).getGoods_id()));
						context.startActivity(intent);
					}else{
						Intent intent = new Intent(context, ActivityWeiboDetail.class);
						Bundle mBundle = new Bundle();
						mBundle.putInt("weibo_id", finalId.get(3));
						intent.putExtras(mBundle);
						context.startActivity(intent);
					}
				}
			}
		});
		// If the current user's agent value is 2, the tap goes to MyShopActivity; otherwise it
		// goes to SkipToActivity. Both receive the uid of the tapped card's user.
		holder.rl_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Quareto.getMy().getAgent() == 2) {
					Intent intent = new Intent();
					intent.setClass(context, MyShopActivity.class);
					intent.putExtra("uid", list.get(position % list.size()).getUid());
					context.startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(context, SkipToActivity.class);
					intent.putExtra("uid", list.get(position % list.size()).getUid());
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Stored as the view's tag, so a recycled card reuses these references instead of calling
	 * findViewById again.
	 */
	public class ViewHolder {
		public TextView tv_title;
		public RoundCornerImageView image_title_001,image_title_002,image_title_003,image_title_004;
		public RoundImageView image_head;
		public RelativeLayout rl_title;
	}

}
