/*
 * Shows a full-screen, swipeable viewer for photos passed in the launching intent, with actions to
 * save, share or admire the current image. onCreate rewrites each photo's URLs and hands the
 * original and middle-size URL lists to the embedded pager fragment. A page listener keeps
 * currentIndex and the "n / total" label in step with the pager. Every action reads currentIndex,
 * and saving downloads on a worker thread and reports back on the UI thread.
 */
package com.quareto.sociax.t4.android.img;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.fragment.ImageFragment;
import com.quareto.sociax.t4.android.homephoto.ActivityNewMap;
import com.quareto.sociax.t4.android.popupwindow.AdmireWindow;
import com.quareto.sociax.t4.model.ModelPhoto;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.unit.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.ImagePagerFragment;

import uk.co.senab.photoview.PhotoView;

public class ActivityViewTwo extends FragmentActivity implements View.OnClickListener {
	private RelativeLayout rl_back;
	private Quareto application;
	private LinearLayout lyLoading;
	/**
	 * Zero-based position of the visible photo; starts from the "index" extra (0 if absent) and is
	 * updated in onPageSelected.
	 */
	private int currentIndex;
	/**
	 * The "photolist" extra is required: onCreate iterates it without a null check, and the save
	 * action and adapter index into it.
	 */
	private List<ModelPhoto> photolist;
	private ResultHandler resultHandler;
	private ImageUtil iu;
	/**
	 * Set again at each save, so every saved image gets its own file name.
	 */
	private static String urlName = System.currentTimeMillis() + ".jpg";
	/**
	 * Computed once, when the class loads, from the SD path at that moment.
	 */
	private static final String savePath = ImageUtil.getSDPath() + "/zhenjiImage";
	private TextView tv_play_tour, tv_share, tv_index;
	public static ImageSize imageSize;
	private ImagePagerFragment pagerFragment;

	private ModelWeibo weibo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_view_two);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(this);
		tv_play_tour = (TextView) findViewById(R.id.tv_play_tour);
		tv_play_tour.setOnClickListener(this);
		tv_share = (TextView) findViewById(R.id.tv_share);
		tv_share.setOnClickListener(this);
		tv_index = (TextView) findViewById(R.id.tv_index);
		application = (Quareto)getApplicationContext();
		if(getIntent().hasExtra("index")){
			currentIndex = getIntent().getIntExtra("index", 0);
		}
		if (getIntent().hasExtra("photolist")) {
			photolist =getIntent().getParcelableArrayListExtra("photolist");
		}
		if (getIntent().hasExtra("weibo")) {
			weibo = (ModelWeibo) getIntent().getSerializableExtra("weibo");
		}

		// Two parallel lists in photolist order, so pager position i maps to photolist.get(i).
		final List<String> oriImageUrls = new ArrayList<>();
		List<String> middleImageUrls = new ArrayList<>();
		for (ModelPhoto photo: photolist) {
			String oriUrl = photo.getOriUrl();
			String url = photo.getUrl();
			// Every "_750_auto" is removed from both URLs and written back into the photo, so the
			// save action later reads the stripped URL; e.g. "p_750_auto.jpg" becomes "p.jpg". The
			// middle URL is left unchanged.
			if (oriUrl.contains("_750_auto")){
				oriUrl = oriUrl.replace("_750_auto","");
			}
			if (url.contains("_750_auto")){
				url = url.replace("_750_auto","");
			}
			photo.setOriUrl(oriUrl);
			photo.setUrl(url);
			oriImageUrls.add(photo.getOriUrl());
			middleImageUrls.add(photo.getMiddleUrl());
		}
		// The fragment is declared in the layout, so setContentView must run first.
		pagerFragment = (ImagePagerFragment)
				getSupportFragmentManager().findFragmentById(R.id.photoPagerFragment);
		pagerFragment.setPhotos(new ArrayList<String>(oriImageUrls),currentIndex);
		pagerFragment.setSmallPath(new ArrayList<String>(middleImageUrls));
		pagerFragment.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// The label is 1-based: position 0 of 5 photos shows "1 / 5". It changes while
				// scrolling, not on selection.
				tv_index.setText((position+1)+" / "+ photolist.size());
			}

			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.ib_save:
			iu = new ImageUtil();
			// A fresh name is set before the thread starts; the worker and the later media-scan
			// broadcast both read this static field.
			urlName = System.currentTimeMillis() + ".jpg";
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Result codes: 1 means no SD path, 2 means saved, and 3 means saveUrlImg
					// failed. The default is 2, which a failure overwrites.
					int code = 2;
					if(ImageUtil.getSDPath() == null){
						code = 1;
					}else if (!iu.saveUrlImg(photolist.get(currentIndex).getUrl(),urlName,savePath)) {
						code = 3;
					}
					// Runs on the worker thread; saveImageResponse moves to the UI thread before
					// showing anything.
					saveImageResponse(code);
				}
			}).start();
			break;
		case R.id.tv_share: {
			Intent intent = new Intent(ActivityViewTwo.this, ActivityNewMap.class);
			intent.putExtra("uid", weibo.getWeiboId());
			// Indexes the weibo's attached images with currentIndex, so that list must be in the
			// same order as photolist. This branch also needs the "weibo" extra.
			intent.putExtra("img", weibo.getAttachImage().get(currentIndex).getOrigin());
			intent.putExtra("width", weibo.getAttachImage().get(currentIndex).getAttach_origin_width());
			intent.putExtra("height", weibo.getAttachImage().get(currentIndex).getAttach_origin_height());
			intent.putExtra("weibo", weibo);
			startActivity(intent);
		}
			break;
		case R.id.tv_play_tour:
			AdmireWindow window = new AdmireWindow(this, weibo.getWeiboId(), 2);
			window.showAtLocation(tv_play_tour, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}

	// 显示保存图片的结果
	private void saveImageResponse(final int status) {
		// Toasts and the broadcast are posted to the UI thread because the caller is the save
		// worker.
		ActivityViewTwo.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (status) {
				case 1:
					Toast.makeText(ActivityViewTwo.this, "保存失败,没有获取到SD卡", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					// Asks the media scanner to index the saved file so the image shows up in
					// the gallery.
					Intent intentBroadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" +savePath + "/" + urlName));
					sendBroadcast(intentBroadcast);
					Toast.makeText(ActivityViewTwo.this, "保存成功, 目录:"+savePath, Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(ActivityViewTwo.this, "保存失败", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});

	}

	/**
	 * Expects msg.obj to be a PhotoView. It hides lyLoading, reloads the view from its tag URL
	 * when what is 1, then shows a save toast from arg1 using the same codes as saveImageResponse.
	 */
	@SuppressLint("HandlerLeak")
	private class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			lyLoading.setVisibility(View.GONE);
			PhotoView p = (PhotoView) msg.obj;
			switch (msg.what) {
			case 1:
				Toast toast;
				// Without a tag there is no URL to load, so it shows an error and returns, which
				// skips the arg1 toast.
				if (null == p.getTag()) {
					toast = Toast.makeText(ActivityViewTwo.this, R.string.wc_itme_img_error,
							Toast.LENGTH_LONG);
					toast.show();
					return;
				} else {
					application.displayImage((String) p.getTag(), p);
				}
				break;
			}

			switch (msg.arg1){
				case 1:
					Toast.makeText(ActivityViewTwo.this, "保存失败,没有获取到SD卡", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(ActivityViewTwo.this, "保存成功, 目录:"+savePath, Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(ActivityViewTwo.this, "保存失败", Toast.LENGTH_SHORT).show();
					break;
			}

		}

	}

	/**
	 * Builds one ImageFragment per photo, with the page count taken from photolist.
	 */
	class SamplePagerAdapter extends FragmentStatePagerAdapter {

		public SamplePagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return photolist.size();

		}

		@Override
		public Fragment getItem(int position) {
			String url;
			// With two or more photos each page uses getUrl; a single photo uses its middle URL.
			// Either way the original URL is passed as the second argument.
			if (photolist.size()>1){
				url = photolist.get(position).getUrl();
			}else{
				url = photolist.get(position).getMiddleUrl();
			}

			return ImageFragment.newInstance(
					url, photolist.get(position).getOriUrl());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
