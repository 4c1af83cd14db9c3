/*
 * Loads and shows feedback types in a list built on AdapterSociaxList, rendering each
 * ModelFeedBack's type name in a single text view. All three refresh methods fetch with
 * getFeedbackType and a first argument of 20. The header and new refreshes pass 0 as the second
 * argument, while the footer passes the last item's type id from getMaxid. If the fetch throws
 * ExceptionIllegalParameter, it is logged and the method returns null.
 */
package com.quareto.sociax.t4.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.exception.VerifyErrorException;
import com.quareto.sociax.t4.model.ModelFeedBack;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.exception.DataInvalidException;
import com.quareto.sociax.thinksnsbase.exception.ExceptionIllegalParameter;
import com.quareto.sociax.thinksnsbase.exception.ListAreEmptyException;

public class AdapterFeedBackType extends AdapterSociaxList {


	public AdapterFeedBackType(FragmentSociax f, ListData<SociaxItem> listData) {
		super(f, listData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderSociax sociaxHolder = null;
		if (convertView == null) {
			sociaxHolder = new HolderSociax();
			convertView = inflater.inflate(R.layout.list_item_feedback, null);
			sociaxHolder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_name);
			// The holder and the bound item sit under separate tag keys so both fit on one view.
			// The item tag is reset on every call so it always matches the current position.
			convertView.setTag(R.id.tag_viewholder, sociaxHolder);
		} else {
			sociaxHolder = (HolderSociax) convertView.getTag(R.id.tag_viewholder);
		}
		sociaxHolder.tv_comment_content.setText(getItem(position).getType_name());
		convertView.setTag(R.id.tag_object, getItem(position));
		return convertView;
	}

	@Override
	public ModelFeedBack getItem(final int position) {
		// Every item in the list must be a ModelFeedBack, or this cast throws ClassCastException.
		return (ModelFeedBack) super.getItem(position);
	}

	@Override
	public int getMaxid() {
		// With no last item the result is 0, the same value the header refresh sends; otherwise
		// the last type id, e.g. 37, is returned.
		if(getLast() == null){
			return 0;
		}else{
			return getLast().getType_id();
		}
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem maxSociax)
			throws VerifyErrorException, ApiException, ListAreEmptyException,
			DataInvalidException {
		ListData<SociaxItem> feedBackList = null;
		try {
			feedBackList = getApi().getFeedbackType(20, 0);
		} catch (ExceptionIllegalParameter e) {
			e.printStackTrace();
		}
		return feedBackList;
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem minSociax)
			throws VerifyErrorException, ApiException, ListAreEmptyException,
			DataInvalidException {
		ListData<SociaxItem> feedBackList = null;
		try {
			// Sends the last loaded type id, or 0 when the list is empty.
			feedBackList =  getApi().getFeedbackType(20, getMaxid());
		} catch (ExceptionIllegalParameter e) {
			e.printStackTrace();
		}
		return feedBackList;
	}

	@Override public ModelFeedBack getLast() {
		return (ModelFeedBack) super.getLast();
	}

	@Override
	public ListData<SociaxItem> refreshNew(int sinceId)
			throws VerifyErrorException, ApiException, ListAreEmptyException,
			DataInvalidException {
		ListData<SociaxItem> feedBackList = null;
		try {
			feedBackList = getApi().getFeedbackType(20, 0);
		} catch (ExceptionIllegalParameter e) {
			e.printStackTrace();
		}
		return feedBackList;
	}


	/**
	 * Users API reached through the app held by the inherited thread field.
	 */
	Api.Users getApi(){
		return thread.getApp().getUsers();
	}


}
