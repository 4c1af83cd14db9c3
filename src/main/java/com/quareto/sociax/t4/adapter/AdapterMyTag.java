/*
 * Binds a list of ModelMyTag entries to tag-cloud rows that each show only the tag name, keeping
 * the row holder under the keyed tag R.id.tag_viewholder so reused views skip the lookup.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.model.ModelMyTag;

import java.util.ArrayList;

public class AdapterMyTag extends BaseAdapter{
	ArrayList<ModelMyTag> tag_list = new ArrayList<>();
	Context context;
	private Quareto application;

	public AdapterMyTag(Context context,ArrayList<ModelMyTag> tag_list){
		this.context = context;
		this.tag_list = tag_list;
		application = (Quareto)context.getApplicationContext();
	}
	
	@Override
	public int getCount() {
		// A null list is shown as an empty list, not as an error.
		if (tag_list == null) {
			return 0;
		}
		return tag_list.size();
	}

	@Override
	public ModelMyTag getItem(int position) {
		return tag_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layoutView = convertView;
		HolderSociax holder = null;
		if (layoutView == null) {
			holder = new HolderSociax();
			layoutView = LayoutInflater.from(context).inflate(R.layout.list_item_tag_cloud, null);
			holder.tv_tag_cloud = (TextView)layoutView.findViewById(R.id.tv_tag_cloud);
			// A keyed tag is used, so the view's plain tag stays free and the holder must be read
			// back with the same key.
			layoutView.setTag(R.id.tag_viewholder,holder);
		} else {
			holder = (HolderSociax)layoutView.getTag(R.id.tag_viewholder);
		}
		final ModelMyTag modelTag = getItem(position);
		holder.tv_tag_cloud.setText(modelTag.getTag_name());
		return layoutView;
	}
}
