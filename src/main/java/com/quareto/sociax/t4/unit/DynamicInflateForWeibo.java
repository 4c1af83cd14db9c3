/*
 * Fills the optional parts of a post row by inflating a ViewStub the first time it is needed and
 * refilling it when the row is reused. Every public method goes through inflate, which keeps the
 * inflated view in the stub's tag, so a recycled row gets back the same view and only its contents
 * change. The image group rebuilds its rows on each call and shows up to nine thumbnails. The
 * video cover stores the row position in its tag for the click listener that is passed in.
 */
package com.quareto.sociax.t4.unit;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.model.ModelImageAttach;
import com.quareto.sociax.t4.model.ModelVideo;
import com.quareto.sociax.t4.model.ModelWeibo;

import java.util.List;

/**
 * 按需展开微博行里的 ViewStub：图片组、视频封面、转发内容、认证标识。
 * 一个 ViewStub 只能展开一次，展开后的视图记在 stub 的 tag 上，行被复用时直接重填。
 */
public class DynamicInflateForWeibo {

	/**
	 * The stub's tag serves as the cache. After ViewStub.inflate() the stub is no longer in the
	 * hierarchy, so a second inflate call would throw. Later calls return the cached view and make
	 * it visible again.
	 */
	private static View inflate(ViewStub stub, int layout) {
		View view = (View) stub.getTag();
		if (view == null) {
			stub.setLayoutResource(layout);
			view = stub.inflate();
			stub.setTag(view);
		}
		view.setVisibility(View.VISIBLE);
		return view;
	}

	/**
	 * 图片组：每行三张，边长为 maxWidth 的三分之一
	 */
	public static void addImageGroup(Context context, ViewStub stub, List<ModelImageAttach> images, int maxWidth, int uid) {
		LinearLayout group = (LinearLayout) inflate(stub, R.layout.include_weibo_images);
		// Removes the thumbnails left over from the row's previous item before the new ones are
		// added.
		group.removeAllViews();
		// Integer division drops the remainder: a maxWidth of 301 gives 100 px squares.
		int size = maxWidth / 3;
		LinearLayout row = null;
		// Shows at most nine images; the tenth and later images are skipped.
		for (int i = 0; i < images.size() && i < 9; i++) {
			// Starts a new horizontal row at indexes 0, 3 and 6, so five images give rows of 3 and
			// 2. Index 0 always creates a row first, so row is set before its first use.
			if (i % 3 == 0) {
				row = new LinearLayout(context);
				group.addView(row);
			}
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(image, new LinearLayout.LayoutParams(size, size));
			Glide.with(context).load(images.get(i).getSmall()).into(image);
		}
	}

	/**
	 * 视频封面，点击交给 listener
	 */
	public static void addMedia(Context context, ViewStub stub, ModelVideo video, View.OnClickListener listener, int position) {
		ImageView image = (ImageView) inflate(stub, R.layout.include_weibo_image);
		// Puts the row position in the tag, where the listener passed in can read it back from the
		// clicked view.
		image.setTag(position);
		image.setOnClickListener(listener);
		Glide.with(context).load(video.getVideoImgUrl()).into(image);
	}

	/**
	 * 转发的帖子：显示原文
	 */
	public static void addTransportWeiba(ViewStub stub, ModelWeibo weibo) {
		TextView text = (TextView) inflate(stub, R.layout.include_weibo_transport);
		ModelWeibo source = weibo.getSourceWeibo();
		// When there is no source post, the post's own content is shown.
		text.setText(source == null ? weibo.getContent() : source.getContent());
	}

	/**
	 * 转发的微博：显示 @原作者: 原文
	 */
	public static void addTransportWeibo(ViewStub stub, ModelWeibo weibo) {
		TextView text = (TextView) inflate(stub, R.layout.include_weibo_transport);
		ModelWeibo source = weibo.getSourceWeibo();
		// When there is no source post, the text is set to empty, which also clears text left over
		// from a reused row.
		text.setText(source == null ? "" : "@" + source.getUsername() + ": " + source.getContent());
	}

	/**
	 * 用户名旁的认证图标
	 */
	public static void addUserGroup(Context context, ViewStub stub, String approveIcon) {
		ImageView image = (ImageView) inflate(stub, R.layout.include_weibo_image);
		Glide.with(context).load(approveIcon).into(image);
	}
}
