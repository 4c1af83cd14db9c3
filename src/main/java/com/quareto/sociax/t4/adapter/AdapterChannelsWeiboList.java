/*
 * Loads weibo posts from followed channels as pages of 20 for the shared paging base. refreshNew
 * asks for the first page with cursor 0, and refreshFooter passes the inherited getMaxid() cursor.
 * Both parse the returned JSON array into ModelWeibo items in array order.
 */
package com.quareto.sociax.t4.adapter;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.exception.WeiboDataInvalidException;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.exception.DataInvalidException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 所关注频道里的微博（Channel/getChannelFeed），按最后一条微博的 id 往后翻页
 */
public class AdapterChannelsWeiboList extends AdapterWeiboList {

	public AdapterChannelsWeiboList(FragmentSociax fragment, ListData<SociaxItem> list, int listViewType) {
		super(fragment, list, listViewType);
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count) throws ApiException, DataInvalidException {
		// The count argument is ignored; every page requests 20 items.
		return load(0);
	}

	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj) throws ApiException, DataInvalidException {
		return load(getMaxid());
	}

	private ListData<SociaxItem> load(int maxId) throws ApiException, DataInvalidException {
		ListData<SociaxItem> data = new ListData<SociaxItem>();
		try {
			JSONArray array = new JSONArray(new Api.Channel().getChannelFeed(20, maxId));
			for (int i = 0; i < array.length(); i++) {
				data.add(new ModelWeibo(array.getJSONObject(i)));
			}
		} catch (JSONException | WeiboDataInvalidException e) {
			// A malformed array or a weibo that fails to parse becomes a DataInvalidException that
			// keeps only the message. ApiException is not caught here and reaches the caller.
			throw new DataInvalidException(e.getMessage());
		}
		return data;
	}
}
