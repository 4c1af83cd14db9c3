/*
 * Shows one image per RecyclerView row, each loaded by Glide from the url of the PicsContentBean
 * at that position in the list given to the constructor.
 */
package com.quareto.sociax.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.gson.MiaoshaPaintDto;

import java.util.List;

/**
 * 秒杀画材详情图，一张图一行
 */
public class MiaoshaHuacaiDetailsAdapter extends RecyclerView.Adapter<MiaoshaHuacaiDetailsAdapter.Holder> {

	private Context context;
	private List<MiaoshaPaintDto.DataBean.PicsContentBean> list;

	public MiaoshaHuacaiDetailsAdapter(Context context, List<MiaoshaPaintDto.DataBean.PicsContentBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so layout_ attributes on the root of the item layout are
		// ignored.
		return new Holder(View.inflate(context, R.layout.item_image_cell, null));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		// Glide's into cancels any earlier load still pending on the same ImageView, so a recycled
		// row does not later show the previous item's picture.
		Glide.with(context).load(list.get(position).getUrl()).into(holder.image);
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		ImageView image;

		Holder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.iv_image);
		}
	}
}
