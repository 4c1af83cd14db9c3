/*
 * Base adapter for paged lists of SociaxItem. Subclasses fetch a first page in refreshNew and the
 * next page in refreshFooter, using getMaxid as the cursor. The caller adds the results with
 * addHeader or addFooter, which notify the list view. All instances share one static Worker,
 * created by whichever adapter is constructed first.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.quareto.sociax.concurrent.Worker;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;
import com.quareto.sociax.t4.exception.VerifyErrorException;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.exception.DataInvalidException;
import com.quareto.sociax.thinksnsbase.exception.ListAreEmptyException;
import com.quareto.sociax.thinksnsbase.network.ApiHttpClient;

/**
 * 分页列表的适配器基类：list 为已加载的数据。
 * refreshNew 取第一页，refreshFooter 取下一页（以 getMaxid() 为游标），结果用 addHeader/addFooter 放进列表。
 */
public abstract class AdapterSociaxList extends BaseAdapter {
	protected Context context;
	protected ListData<SociaxItem> list;
	protected LayoutInflater inflater;
	protected FragmentSociax fragment;
	/** 列表状态，子类据此在空列表时显示提示行 */
	protected int adapterState;
	/** 各列表共用的后台线程，getApp() 取 Api */
	protected static Worker thread;
	/** 传给 Api 请求的回调，默认为 null */
	protected ApiHttpClient.HttpResponseListener httpListener;
	/** 一次刷新结束（成功或失败）时通知 */
	protected OnRefreshCompleteListener completeListener;

	public interface OnRefreshCompleteListener {
		void onRefreshComplete();
	}

	public AdapterSociaxList(QuaretoAbscractActivity context, ListData<SociaxItem> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		initThread();
	}

	public AdapterSociaxList(FragmentSociax fragment, ListData<SociaxItem> list) {
		this.fragment = fragment;
		// context comes from the fragment's activity, so the fragment must already be attached
		// when the adapter is built.
		this.context = fragment.getActivity();
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		initThread();
	}

	private void initThread() {
		if (thread == null) {
			// The application context must be the Quareto application, or this cast fails.
			thread = new Worker((Quareto) context.getApplicationContext(), "AdapterSociaxList");
		}
	}

	public FragmentSociax getFragment() {
		return fragment;
	}

	public void setFragment(FragmentSociax fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A null list counts as empty here, but getItem and the add methods still require a
		// non-null list.
		return list == null ? 0 : list.size();
	}

	@Override
	public SociaxItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 第一项，列表为空时为 null */
	public SociaxItem getFirst() {
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	/** 最后一项，列表为空时为 null */
	public SociaxItem getLast() {
		return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** 取下一页用的游标 */
	public abstract int getMaxid();

	/** 第一页 */
	public abstract ListData<SociaxItem> refreshNew(int count)
			throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException;

	/** 比 obj 新的数据；默认重新取第一页（20 条，与各子类相同） */
	public ListData<SociaxItem> refreshHeader(SociaxItem obj)
			throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException {
		// This default ignores obj; the result is whatever the subclass's refreshNew returns for a
		// count of 20.
		return refreshNew(20);
	}

	/** obj 之后的下一页 */
	public abstract ListData<SociaxItem> refreshFooter(SociaxItem obj)
			throws VerifyErrorException, ApiException, ListAreEmptyException, DataInvalidException;

	/** 新数据放在最前 */
	public void addHeader(ListData<SociaxItem> data) {
		if (data != null) {
			// Inserting at index 0 keeps the new items in their given order, ahead of the old
			// ones. For example, adding [a, b] to [c, d] gives [a, b, c, d]. Null data leaves both
			// the list and the view untouched.
			list.addAll(0, data);
			notifyDataSetChanged();
		}
	}

	/** 下一页接在最后 */
	public void addFooter(ListData<SociaxItem> data) {
		if (data != null) {
			list.addAll(data);
			notifyDataSetChanged();
		}
	}
}
