/*
 * Edits the works entered in a vote application. setUrl grows the five lists together, one entry
 * per uploaded work, so they stay the same length. The grid shows one more row than there are
 * works; in that blank row, tapping the image asks the activity to pick a work for that position.
 * Text typed into a filled row is written straight back into the public lists.
 */
package com.quareto.sociax.t4.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.vote.ActivityVoteApply;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名参评时填写的作品：每行一张作品图和它的名称、尺寸。最后一行是空行，点图选新作品。
 * 各列表按行对齐：list_id 为上传后的附件 id，list_title / list_size_one / list_size_two 为填写的名称与宽高。
 */
public class AdapterVoteApply extends BaseAdapter {

	private ActivityVoteApply activity;
	private List<String> list_url = new ArrayList<>();
	public List<Integer> list_id = new ArrayList<>();
	public List<String> list_title = new ArrayList<>();
	public List<String> list_size_one = new ArrayList<>();
	public List<String> list_size_two = new ArrayList<>();

	public AdapterVoteApply(ActivityVoteApply activity) {
		this.activity = activity;
	}

	/**
	 * 第 rank 行的作品图上传完成；rank 为最后的空行时新增一行
	 */
	public void setUrl(int rank, int id, String url) {
		// A rank below the count replaces that work's image; any other rank appends a new work
		// with empty text fields. For example, with 2 works, rows 0 and 1 are filled and row 2 is
		// blank; setUrl(2, ...) appends a work and the count becomes 4.
		if (rank < list_id.size()) {
			list_id.set(rank, id);
			list_url.set(rank, url);
		} else {
			list_id.add(id);
			list_url.add(url);
			list_title.add("");
			list_size_one.add("");
			list_size_two.add("");
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list_id.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < list_url.size() ? list_url.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call instead of reusing convertView, so each EditText
		// carries only the watchers added in this call.
		View view = View.inflate(activity, R.layout.item_vote_apply, null);
		ImageView image = (ImageView) view.findViewById(R.id.iv_image);
		EditText title = (EditText) view.findViewById(R.id.et_title);
		EditText sizeOne = (EditText) view.findViewById(R.id.et_size_one);
		EditText sizeTwo = (EditText) view.findViewById(R.id.et_size_two);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.setImage(position);
			}
		});
		boolean filled = position < list_id.size();
		// The blank row's fields are disabled, because there is no list entry yet to store their
		// text.
		title.setEnabled(filled);
		sizeOne.setEnabled(filled);
		sizeTwo.setEnabled(filled);
		if (filled) {
			Glide.with(activity).load(list_url.get(position)).into(image);
			title.setText(list_title.get(position));
			sizeOne.setText(list_size_one.get(position));
			sizeTwo.setText(list_size_two.get(position));
			// Watchers are added after setText, so filling the fields does not write back into the
			// lists.
			title.addTextChangedListener(new Keep(list_title, position));
			sizeOne.addTextChangedListener(new Keep(list_size_one, position));
			sizeTwo.addTextChangedListener(new Keep(list_size_two, position));
		}
		return view;
	}

	/**
	 * 把输入框的文字存回对应列表的同一行
	 */
	private static class Keep implements TextWatcher {
		private final List<String> target;
		private final int position;

		Keep(List<String> target, int position) {
			this.target = target;
			this.position = position;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			target.set(position, s.toString());
		}
	}
}
