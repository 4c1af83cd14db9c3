/*
 * Turns a list of image sources into rounded image cells loaded with Glide. The cell at the
 * selected position is drawn 150 dp square and every other cell 130 dp square. setSelectItem only
 * stores the index, so a new size shows only when the cells are next bound.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.db.RoundCornerImageView;
import com.quareto.sociax.t4.unit.UnitSociax;

import java.util.List;

public class AdapterGalloryPhoto extends BaseAdapter {

	private Context context;
	private List<String> list;
	private int selectItem = 0;

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public AdapterGalloryPhoto(Context context, List<String> list) {
		this.context = context;
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// convertView is always replaced by a fresh inflation, so each bind sets the size from
		// scratch and never reuses a recycled cell.
		convertView = View.inflate(parent.getContext(),
				R.layout.item_gallory_img_round, null);
		holder.image_title_001 = (RoundCornerImageView) convertView
				.findViewById(R.id.image_title_001);
		convertView.setTag(holder);

		// the selected item is shown larger than the others
		if (selectItem == position) {

			int width = UnitSociax.dip2px(context, 150);
			int height = UnitSociax.dip2px(context, 150);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			holder.image_title_001.setLayoutParams(params);
		} else {

			int width = UnitSociax.dip2px(context, 130);
			int height = UnitSociax.dip2px(context, 130);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			holder.image_title_001.setLayoutParams(params);
		}
		// Glide loads the image at the current position into the image view that was just sized.
		Glide.with(context)
				.load(list.get(position)
						)
				.into(holder.image_title_001);

		return convertView;
	}

	public class ViewHolder {
		public RoundCornerImageView image_title_001;
	}

}
