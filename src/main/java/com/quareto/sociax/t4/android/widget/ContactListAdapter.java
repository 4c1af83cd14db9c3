/*
 * A base ArrayAdapter for contact rows that handles reusing or inflating each row view, then hands
 * the row to the subclass's populateDataForRow to fill. Every row uses the same layout resource.
 */
package com.quareto.sociax.t4.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 联系人列表适配器：每行用 resource 布局，由子类填充
 */
public abstract class ContactListAdapter extends ArrayAdapter<ContactItemInterface> {

	/**
	 * Kept here so getView can inflate the same layout the superclass was given.
	 */
	private int resource;

	public ContactListAdapter(Context context, int resource, List<ContactItemInterface> items) {
		super(context, resource, items);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is. Otherwise the layout is inflated against parent for its
		// layout params but not attached, because the list adds the row itself.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(resource, parent, false);
		populateDataForRow(row, getItem(position), position);
		return row;
	}

	public abstract void populateDataForRow(View rootView, ContactItemInterface item, int position);
}
