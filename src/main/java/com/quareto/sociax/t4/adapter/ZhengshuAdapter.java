/*
 * Shows certificate images in a RecyclerView, with each cell an 80dp square ImageView loaded by
 * Glide. A tap is passed to an optional listener, together with that cell's position and CertBean.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.gson.AuctionDetails;
import com.quareto.sociax.thinksnsbase.utils.UnitSociax;

import java.util.List;

/**
 * 作品证书的横向图片列表，点一张回调它的位置和证书。
 */
public class ZhengshuAdapter extends RecyclerView.Adapter<ZhengshuAdapter.ViewHolder> {
	private Context context;
	private List<AuctionDetails.CertBean> list;
	/**
	 * May stay null; clicks are then ignored.
	 */
	private onItemClickListenner listenner;

	public interface onItemClickListenner {
		void onItemClick(int position, AuctionDetails.CertBean bean);
	}

	public ZhengshuAdapter(Context context, List<AuctionDetails.CertBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setOnItemClickListenner(onItemClickListenner listenner) {
		this.listenner = listenner;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The cell is built in code rather than from XML. dip2px turns 80dp and 8dp into pixels
		// for the current screen density.
		ImageView image = new ImageView(context);
		int size = UnitSociax.dip2px(context, 80);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
		params.rightMargin = UnitSociax.dip2px(context, 8);
		image.setLayoutParams(params);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return new ViewHolder(image);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final AuctionDetails.CertBean bean = list.get(position);
		// Glide with a page Context ties the load to that page's lifecycle.
		Glide.with(context).load(bean.getUrl()).into(holder.image);
		// The listener is reset on every bind and captures this bind's position and bean, so a
		// reused holder always reports the item it now shows.
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is checked at click time, so setOnItemClickListenner can be called
				// after the items are bound.
				if (listenner != null) {
					listenner.onItemClick(position, bean);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView image;

		ViewHolder(ImageView image) {
			super(image);
			this.image = image;
		}
	}
}
