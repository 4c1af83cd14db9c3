/*
 * Shows a one-row strip of people cards in a GridView, with each card bound to its avatar, name,
 * follower count and a follow button. Each getCount call also resizes the grid so that it holds
 * every item in a single row. Tapping the avatar opens one of two profile screens, chosen by the
 * item's agent value. Tapping the follow button sends a logged-out user to login; otherwise it
 * hands this adapter, the button, the current follow state and the uid to
 * FunctionChangeFollowConcern.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.squareup.picasso.Picasso;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.db.DensityUtil;
import com.quareto.sociax.t4.android.function.FunctionChangeFollowConcern;
import com.quareto.sociax.t4.android.login.ActivityLogin;
import com.quareto.sociax.t4.gson.FindPeople;
import com.quareto.sociax.verify.view.MyShopActivity;
import com.quareto.sociax.verify.view.SkipToActivity;

import java.util.List;

public class AdapterFind extends BaseAdapter {
	private Context context;
	private List<FindPeople.DataBean> list;
	private GridView gridView;
	/**
	 * Card height and width in pixels, converted in the constructor from 152 dp and 150 dp.
	 */
	private int itemHerght,itemWidth,horizontalSpacing;
	protected Quareto app;
	public AdapterFind(Context context, List<FindPeople.DataBean> list, GridView gridView) {
		this.context=context;
		this.list=list;
		this.gridView=gridView;
		itemHerght= DensityUtil.dip2px(context,152);
		itemWidth=DensityUtil.dip2px(context,150);
	}

	@Override
	public int getCount() {
		// The grid gets one column per item and a width of all cards side by side, so it never
		// wraps into a second row; for example, 4 people at 150 dp on a 2x screen gives 300 px × 4
		// = 1200 px.
		int width=itemWidth*list.size();
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width, itemHerght);
		gridView.setLayoutParams(params);
		gridView.setNumColumns(list.size());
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholer;
		// Inflation and the findViewById lookups run only for new rows; a recycled row gets its
		// cached holder back from the tag.
		if (convertView == null)
		{
			convertView=View.inflate(parent.getContext(),R.layout.adapter_find_peop,null);
			viewholer=new ViewHolder();
			viewholer.image_arts_001= (ImageView) convertView.findViewById(R.id.image_arts_001);
			viewholer.tv_uname= (TextView) convertView.findViewById(R.id.tv_uname);
			viewholer.tv_fensi= (TextView) convertView.findViewById(R.id.tv_fensi);
			viewholer.image_guanzhu_002= (TextView) convertView.findViewById(R.id.image_guanzhu_002);
			convertView.setTag(viewholer);
		} else {
			viewholer= (ViewHolder) convertView.getTag();
		}
		Picasso.with(context).load(list.get(position).getAvatar()).into(viewholer.image_arts_001);
		viewholer.image_arts_001.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The item is read when the tap happens, so the tap uses whatever sits at this
				// position in the list at that moment.
				FindPeople.DataBean item=list.get(position);
				Intent intent;
				// An agent value of 2 opens the shop screen, and any other value opens the other
				// profile screen; both receive the uid extra.
				if(item.getAgent()==2){
				    intent=new Intent(context, MyShopActivity.class);
				    intent.putExtra("uid",item.getUid());
				    context.startActivity(intent);
				}else {
				    intent=new Intent(context, SkipToActivity.class);
				    intent.putExtra("uid",item.getUid());
				    context.startActivity(intent);
      			}
			}
		});
		viewholer.tv_uname.setText(list.get(position).getUsername());
		viewholer.tv_fensi.setText("粉丝"+list.get(position).getFollowing_count());
		// Row position and item go on the button under separate tag keys, so code that holds only
		// the view can find which row it belongs to.
		viewholer.image_guanzhu_002.setTag(R.id.tag_position,position);
		viewholer.image_guanzhu_002.setTag(R.id.tag_follow,getItem(position));
		//未被关注
		if(list.get(position).getFollowStatus().getFollowing()==0) {
			viewholer.image_guanzhu_002.setText(R.string.fav_add_follow);
			viewholer.image_guanzhu_002.setTextColor(context.getResources().getColor(R.color.shop_tab_home));
			viewholer.image_guanzhu_002.setTextSize(14);
		} else {
			viewholer.image_guanzhu_002.setText(R.string.fav_followed);
			viewholer.image_guanzhu_002.setTextColor(context.getResources().getColor(R.color.bg_apply_aaa));
			viewholer.image_guanzhu_002.setTextSize(13);
		}
		viewholer.image_guanzhu_002.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
			    //判断当前用户是否已登录过
				app = (Quareto) context.getApplicationContext();
				if(app.HasLoginUser()) {
					//禁止快速连续点击
					v.setClickable(false);
					int followstate=list.get(position).getFollowStatus().getFollowing();
					int fuid=list.get(position).getUid();
					// The follow state passed is the one before the change, together with the
					// target uid.
					new FunctionChangeFollowConcern(context,AdapterFind.this,v,followstate,fuid).changeListFollow();
				} else {
					Intent intent=new Intent();
					intent.setClass(context, ActivityLogin.class);
					context.startActivity(intent);
				}

			}
		});
		return convertView;
	}

	public class ViewHolder{
		private ImageView image_arts_001;
		private TextView tv_uname;
		private TextView tv_fensi;
		private TextView image_guanzhu_002;
	}
}
