/*
 * Builds a bottom popup that lays out a poster (the current user's name and avatar, the poster's
 * text lines, an image from the DTO's data URL and the poster image) inside a scroll view, then
 * captures that layout into one scaled bitmap that the user can save or share. Every constructor
 * builds the window at once through initPopuptWindow. Two chained Glide loads fill the layout, and
 * only when the second one finishes is scroll_view captured, scaled into the shared field scale
 * and shown in new_iv. onClick sends button taps to the gallery save, the Moments share, the
 * mini-program share and the ShareSDK platform shares. Dismissing recycles scale and restores the
 * activity's alpha, so showBottom and getPopupWindowInstance rebuild the whole window whenever
 * scale has been recycled.
 */
package com.quareto.sociax.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zhenji.R;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.t4.adapter.AdapterSociaxList;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;
import com.quareto.sociax.t4.android.img.FileUtils;
import com.quareto.sociax.t4.android.weibo.ActivityCreateTransportWeibo;
import com.quareto.sociax.t4.model.ModelBackMessage;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.t4.view.RoundImageView;
import com.quareto.sociax.thinksnsbase.utils.Anim;
import com.quareto.sociax.yaoqing.model.ZcPosterDto;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the cancel, share, save, transpond, collection and refresh
 * buttons, and tells them apart by view id in onClick.
 */
public class PopWindowGeshowNew implements OnClickListener {

	private final static String TAG = "MorePopupWindow";
	private int id;
	private Context mContext;
	private LayoutInflater inflater;
	private Button btnCancel;
	private Button tv_refresh;
	private Button saveBtn;
	private PopupWindow mPopupWindow;

	private Button mTvCollection;
	private Button mTvTranspond;
	private Button mTvDelete;
	private Button mTvDenounce;

	private PopupWindowHandler handler;
	private int position;
	private AdapterSociaxList adapter;
	private Fragment fragment;
	private PopWindowZhuangchang.OnWeiboMoreClickListener weiboMoreClickListener;
	private LinearLayout li_bottom;
	// 分享按钮
	private Button tv_share_to_sina;
	private Button tv_share_to_qq;
	private Button tv_share_to_qzone;
	private Button tv_share_to_qqweibo;

	private Button tv_share_to_weichat;
	private Button tv_share_to_weichatfriends;
	private Button tv_share_to_mini;
	private int type;
	private String liveUrl;
	private String liveTitle;
	private int roomId;

	private String adUrl;
	private String newTitle;
	private String time;
	private String normal;
	private ImageView qr_iv;
	private String qrUrl;
	private String url;
	private String image_url;
	boolean detail;
	private ImageView shareIv;
	private String storeName;
	private String adsImg;
	private int auctionId;
	private ZcPosterDto zcPosterDto;
	private int cateId;
	private int acId;
	private int cid;
	private ZcPosterDto.PosterBean poster;
	private String data;
	private int geshowType;
	private ImageView new_iv;
	private RelativeLayout iv_rl;
	private String title;
	private LinearLayout capture_ll;
	private RelativeLayout top_rl;
	private ScrollView scroll_view;
	private RelativeLayout more_all_rl;
	private ImageView poster_iv;
	/**
	 * Copied from the poster each time the window is built and handed to the item-click listener
	 * on a tv_refresh tap. tv_refresh is set to GONE when the window is built, so that path runs
	 * only if something shows the button again.
	 */
	private int stock;
	private String shareName;
	private String pic;
	private onItemClickListenner clickListenner;
    /**
     * Scaled capture of the poster area, set when the second image load finishes and recycled on
     * every dismiss. A recycled value is the signal that showBottom and getPopupWindowInstance use
     * to rebuild, and the save path checks isRecycled before writing it out.
     */
    private Bitmap scale;

	public void setOnWeiboMoreClickListener(PopWindowZhuangchang.OnWeiboMoreClickListener weiboMoreClickListener) {
		this.weiboMoreClickListener = weiboMoreClickListener;
	}

	public interface OnWeiboMoreClickListener {
		void onDelete(int position);
		void onCollect(int position);
	}

	private void initSharePlatform() {
		ShareSDK.initSDK(mContext);
	}

	/**
	 * poster must be non-null because its title is read before the window is built. The Handler
	 * created here binds to the calling thread's Looper, so this constructor, like the other two,
	 * must run on a thread that has one, such as the main thread.
	 */
	public PopWindowGeshowNew(ZcPosterDto zcPosterDto, int geshowType, Context context, String url, ZcPosterDto.PosterBean poster, String data,
			int auctionId){
		this.geshowType = geshowType;
		this.mContext = context;
		this.url = url;
		this.poster = poster;
		this.data = data;
		this.auctionId = auctionId;
		this.zcPosterDto = zcPosterDto;
		title = poster.getTitle();
		inflater = LayoutInflater.from(mContext);
		handler = new PopupWindowHandler();
		initSharePlatform();

		initPopuptWindow();
	}

	public PopWindowGeshowNew(Context context, String liveUrl, String liveTitle, int roomId, String adUrl, String newTitle, String time, String normal, String qrUrl, int type) {

		this.mContext = context;
		this.type = type;
		this.liveUrl = liveUrl;
		this.liveTitle = liveTitle;
		this.roomId = roomId;

		this.adUrl = adUrl;
		this.newTitle = newTitle;
		this.time = time;
		this.normal = normal;
		this.qrUrl = qrUrl;

		inflater = LayoutInflater.from(mContext);
		handler = new PopupWindowHandler();
		initSharePlatform();

		initPopuptWindow();

	}

	/**
	 * cid is only stored here. The layout is built straight away from zcPosterDto.
	 */
	public PopWindowGeshowNew(Context mContext, ZcPosterDto zcPosterDto, int cid) {
		this.mContext = mContext;
		this.zcPosterDto = zcPosterDto;
		inflater = LayoutInflater.from(mContext);
		this.cid = cid;
		handler = new PopupWindowHandler();
		initSharePlatform();
		initPopuptWindow();
	}

	/**
	 * The listener receives the current stock value each time tv_refresh is tapped.
	 */
	public void setOnItemClickListenner(onItemClickListenner clickListenner) {
        this.clickListenner = clickListenner;
	}

	public PopupWindow getPopupWindowInstance() {

		// Dismisses an existing window, and builds a new one when none exists or when the
		// dismiss recycled the snapshot it shows.
		if (null != mPopupWindow) {
			mPopupWindow.dismiss();

		}
		if (null == mPopupWindow || (null != scale && scale.isRecycled())) {
			initPopuptWindow();
		}
		return mPopupWindow;
	}

	/**
	 * Inflates a fresh layout and reassigns every view field, so changes made to the old views
	 * (such as hideCollect or hideTransport) are lost when this runs again. zcPosterDto, its
	 * poster and Quareto.getMy() are dereferenced without checks, so all three must be non-null.
	 */
	private void initPopuptWindow() {
		View popupWindow = inflater.inflate(R.layout.view_new_zc_poster, null);

		li_bottom = (LinearLayout) popupWindow.findViewById(R.id.li_bottom);
		li_bottom.setVisibility(View.GONE);
		btnCancel = (Button) popupWindow.findViewById(R.id.btn_pop_cancel);
		btnCancel.setOnClickListener(this);

		mTvTranspond = (Button) popupWindow.findViewById(R.id.tv_more_transpond);
		mTvCollection = (Button) popupWindow.findViewById(R.id.tv_more_collection);
		mTvDenounce = (Button) popupWindow.findViewById(R.id.tv_more_denounce);
		mTvDelete = (Button) popupWindow.findViewById(R.id.tv_more_delete);
		tv_refresh = (Button) popupWindow.findViewById(R.id.tv_refresh);
		shareIv = (ImageView) popupWindow.findViewById(R.id.share_iv);
		new_iv = (ImageView) popupWindow.findViewById(R.id.new_iv);
		iv_rl = (RelativeLayout) popupWindow.findViewById(R.id.iv_rl);
		// 分享
		tv_share_to_sina = (Button) popupWindow.findViewById(R.id.tv_share_to_sinaweibo);
		tv_share_to_sina.setVisibility(View.GONE);
		tv_share_to_weichat = (Button) popupWindow.findViewById(R.id.tv_share_to_weichat);
		tv_share_to_weichatfriends = (Button) popupWindow.findViewById(R.id.tv_share_to_weichatfav);
		tv_share_to_qq = (Button) popupWindow.findViewById(R.id.tv_share_to_qq);
		tv_share_to_qqweibo = (Button) popupWindow.findViewById(R.id.tv_share_to_qqweibo);
		tv_share_to_qzone = (Button) popupWindow.findViewById(R.id.tv_share_to_qzone);
		tv_share_to_mini = (Button) popupWindow.findViewById(R.id.tv_share_to_mini);
		ImageView adsIv = (ImageView) popupWindow.findViewById(R.id.ads_iv);
		scroll_view = (ScrollView) popupWindow.findViewById(R.id.scroll_view);
		top_rl = (RelativeLayout) popupWindow.findViewById(R.id.top_rl);
		more_all_rl = (RelativeLayout) popupWindow.findViewById(R.id.more_all_rl);
		// Taps on either outer layout close the window, and the dismiss listener then recycles the
		// capture.
		more_all_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mPopupWindow.dismiss();
			}
		});
		popupWindow.findViewById(R.id.new_all_rl).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mPopupWindow.dismiss();
			}
		});
		stock = zcPosterDto.getPoster().getStock();

		saveBtn = (Button) popupWindow.findViewById(R.id.tv_share_to_save);
		// Only the mini-program button is forced visible. Sina, QZone, QQ weibo, QQ and the WeChat
		// session buttons are hidden, while the Moments and save buttons keep whatever visibility
		// the layout gives them.
		tv_share_to_mini.setVisibility(View.VISIBLE);
		tv_share_to_qzone.setVisibility(View.GONE);
		tv_share_to_qqweibo.setVisibility(View.GONE);
		tv_share_to_qq.setVisibility(View.GONE);
		tv_share_to_weichat.setVisibility(View.GONE);

		tv_refresh.setVisibility(View.GONE);
		tv_refresh.setOnClickListener(this);
		mTvTranspond.setOnClickListener(this);
		mTvCollection.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		tv_share_to_weichat.setOnClickListener(this);
		tv_share_to_weichatfriends.setOnClickListener(this);
		tv_share_to_sina.setOnClickListener(this);
		tv_share_to_qq.setOnClickListener(this);
		tv_share_to_qzone.setOnClickListener(this);
		tv_share_to_qqweibo.setOnClickListener(this);
		tv_share_to_mini.setOnClickListener(this);


		mPopupWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 解决输入法输入文字遮挡软件视图
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		shareIv.setVisibility(View.VISIBLE);
		capture_ll = (LinearLayout) popupWindow.findViewById(R.id.capture_ll);
		// Any key event, down or up and for any key, closes the window and is consumed, so no key
		// reaches the views inside it.
		popupWindow.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				mPopupWindow.dismiss();
				return true;
			}
		});
		poster_iv = (ImageView) popupWindow.findViewById(R.id.poster_iv);

		ZcPosterDto.PosterBean poster = zcPosterDto.getPoster();
		int width = poster.getWidth();
		int height = poster.getHeight();
		// Fits the poster to the screen width minus 40dp and keeps its aspect ratio. For example,
		// a 600x900 poster on a 1080px screen at density 3 gives 1080-120=960 wide and
		// 900/600*960=1440 high. A zero poster width makes the division infinite or NaN, which the
		// int cast turns into Integer.MAX_VALUE or 0.
		int windowWidth = UnitSociax.getWindowWidth(mContext) - UnitSociax.dip2px(mContext, 40);
		int homeHeight = (int) ((double)height / (double)width * windowWidth);
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(windowWidth, homeHeight);
		layoutParams1.setMargins(0, 0, 0, 0);
		poster_iv.setLayoutParams(layoutParams1);

		RoundImageView one_iv = (RoundImageView) popupWindow.findViewById(R.id.one_iv);
		TextView newTitleTv = (TextView) popupWindow.findViewById(R.id.new_title_tv);
		TextView timeTv = (TextView) popupWindow.findViewById(R.id.time_tv);
		TextView normalTv = (TextView) popupWindow.findViewById(R.id.normal_tv);
		TextView monthTv = (TextView) popupWindow.findViewById(R.id.month_tv);
		TextView dayTv = (TextView) popupWindow.findViewById(R.id.day_tv);
		qr_iv = (ImageView) popupWindow.findViewById(R.id.qr_iv);
		TextView nameTv = (TextView) popupWindow.findViewById(R.id.name_tv);

		ModelUser my = Quareto.getMy();
		nameTv.setText(my.getUserName());
		Picasso.with(mContext).load(my.getFace()).into(one_iv);
		TextView tipsTv = (TextView) popupWindow.findViewById(R.id.tips_tv);
		TextView titleTv = (TextView) popupWindow.findViewById(R.id.title_tv);
		if (ObjectUtils.isNotEmpty(zcPosterDto)) {
			if (ObjectUtils.isNotEmpty(zcPosterDto.getAds())) {
				String adUrl = zcPosterDto.getAds().getUrl();
				Glide.with(mContext).load(adUrl).into(adsIv);
			}
			this.poster = zcPosterDto.getPoster();
			if (ObjectUtils.isNotEmpty(this.poster)) {
				// The author, size, kind and year line is filled only when the author is
				// non-empty; otherwise tipsTv keeps the text from the layout.
				if (!StringUtils.isEmpty(this.poster.getAuthor())) {
					tipsTv.setText(this.poster.getAuthor() +" "+ this.poster.getSize() + " " +this.poster.getKind() + " " + this.poster.getComplete_year());
				}
				titleTv.setText(this.poster.getTitle1());
				// title2, title3 and title4 must each hold at least two entries, because get(1)
				// throws IndexOutOfBoundsException otherwise.
				monthTv.setText(this.poster.getTitle2().get(0));
				dayTv.setText(this.poster.getTitle2().get(1));

				newTitleTv.setText(this.poster.getTitle3().get(0));
				timeTv.setText(this.poster.getTitle3().get(1));

				normalTv.setText("宜 "+this.poster.getTitle4().get(0) + " 忌 "+this.poster.getTitle4().get(1));

				// The poster image is requested only after the data image is ready, so both are in
				// place when the capture runs. Returning false lets Glide finish handling the load
				// itself. If either load fails, the chain stops and no capture is made, so scale
				// stays unset.
				Glide.with(mContext).load(zcPosterDto.getData()).listener(new RequestListener<String, GlideDrawable>() {
					@Override
					public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
						return false;
					}

					@Override
					public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean b, boolean b1) {

						qr_iv.setImageDrawable(resource);
						Glide.with(mContext).load(PopWindowGeshowNew.this.poster.getUrl()).listener(new RequestListener<String, GlideDrawable>() {
							@Override
							public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
								return false;
							}

							@Override
							public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
								// The drawable is set here because Glide applies it to the target
								// only after this listener returns false, and the capture just
								// below needs it in place.
								poster_iv.setImageDrawable(resource);
								int width = poster_iv.getWidth();
								int height = poster_iv.getHeight();
								Bitmap bitmap = getBitmapByView(scroll_view);
								int height1 = more_all_rl.getHeight();
								// The 0.1 factors cancel, so ratio is container height over
								// captured height. For example, a 1600px more_all_rl and a 2000px
								// capture give 0.8, so the result is poster_iv's width times 0.8
								// and 1600 high.
								float ratio = (float) (height1*0.1) / (float) (bitmap.getHeight()*0.1);
								int newWidth = (int) (width * ratio);
								int newHeight = height1;
								// A capture shorter than the container would grow when scaled, so
								// it is sized to the scroll view's own width and height instead.
								if (ratio > 1) {
									newHeight = scroll_view.getHeight();
									newWidth = scroll_view.getWidth();
								}
								scale = ImageUtils.scale(bitmap, newWidth, newHeight);
								new_iv.setImageBitmap(scale);
								// The live layout is hidden once its capture is shown, and iv_rl
								// is resized to exactly the scaled bitmap and centred, so a later
								// capture of iv_rl matches it.
								capture_ll.setVisibility(View.GONE);
								RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scale.getWidth(), scale.getHeight());
								layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
								layoutParams.setMargins(0, 0, 0, 0);
								iv_rl.setLayoutParams(layoutParams);
								return false;
							}
						}).into(poster_iv);
						return false;
					}
				}).into(qr_iv);
			}
		}

		mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);
		// Runs on every dismiss, whether from a button, an outside tap, a key or dismiss(). It
		// frees the capture and undoes the dim that showBottom applied.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (ObjectUtils.isNotEmpty(scale)) {
					scale.recycle();
				}
				backgroundAlpha(1f);
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pop_cancel:
			mPopupWindow.dismiss();
			break;
		case R.id.tv_share_to_weichat:
			break;
		case R.id.tv_share_to_mini:
			onMiniProgram();
			break;
		case R.id.tv_share_to_weichatfav:
			onWeichatMovementShare();
			break;
		case R.id.tv_share_to_sinaweibo:
			onSinaWeiboShare();
			break;
		case R.id.tv_share_to_qq:
			onQQShare();
			break;
		case R.id.tv_share_to_qzone:
			onQzoneShare();
			break;
		case R.id.tv_share_to_qqweibo:
			onQQWeiboShare();
			break;
		case R.id.tv_share_to_save:
			// Saves only while the capture is live. After a dismiss it has been recycled, so the
			// tap does nothing. The toast appends whatever saveZcImageToGalleryNew returns.
			if (ObjectUtils.isNotEmpty(zcPosterDto.getPoster()) && null != scale && !scale.isRecycled()) {
				ToastUtils.showShort("保存成功" + FileUtils.saveZcImageToGalleryNew(mContext, scale));
			}
			break;
		case R.id.tv_more_transpond:
			// Requires an Activity context. The casts throw ClassCastException otherwise, and the
			// result returns to that activity with request code 17.
			Intent intent = new Intent(mContext, ActivityCreateTransportWeibo.class);
			intent.putExtra("type", 28);
			((Activity) mContext).startActivityForResult(intent, 17);
			mPopupWindow.dismiss();
			Anim.in((Activity) mContext);
			break;
		case R.id.tv_more_collection:
			break;
		case R.id.tv_more_denounce:
			mPopupWindow.dismiss();
			break;
		case R.id.tv_more_delete:
			confirmDeleteWeibo();
			break;
		case R.id.tv_refresh:
			// Notifies the listener only when one was set through setOnItemClickListenner.
			if (ObjectUtils.isNotEmpty(clickListenner)) {
				clickListenner.onItemClick(stock);
			}
			break;
		default:
			break;
		}
	}

	public Bitmap convertViewToBitmap(View view) {
		// An UNSPECIFIED measure lets the view report its full desired size, and the layout call
		// then places it at that size, so the cache is drawn for the whole content rather than the
		// on-screen bounds.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		//把一个view转换成图片
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

		view.buildDrawingCache();

		// The returned bitmap is the view's own drawing cache, so a later rebuild or
		// destroyDrawingCache on that view affects it.
		Bitmap bitmap = view.getDrawingCache();

		return bitmap;
	}

	/**
	 * Draws the view, including its background, at its current laid-out size. A view not yet laid
	 * out has zero width or height, and createBitmap then throws IllegalArgumentException.
	 */
	public static Bitmap captureView(View v) {
		Bitmap newBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		Drawable bgDrawable =v.getBackground();
		v.draw(canvas);
		return newBitmap;
	}

	public static Bitmap getBitmapByView(ScrollView scrollView) {
		int h = 0;
		Bitmap bitmap;
		// 获取ScrollView实际高度
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			h += scrollView.getChildAt(i).getHeight();
			// Painting each child white makes transparent areas come out white in the capture. The
			// colour stays on the views after this returns.
			scrollView.getChildAt(i).setBackgroundColor(
					Color.parseColor("#ffffff"));
		}
		// 创建对应大小的bitmap
		bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
				Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		scrollView.draw(canvas);
		return bitmap;
	}

	/**
	 * Shares a WeChat mini-program card to a chat. The poster image is used as the thumbnail, with
	 * a bundled image as the fallback.
	 */
	private void onMiniProgram() {
		final WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		miniProgramObj.webpageUrl = "http://www.qq.com";
		miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
		miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
		final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
		msg.description = "小程序";
		// geshowType 24 opens the detail page and adds title1 to the card title; any other value
		// opens the list page. Both paths carry auctionId and the current user's uid.
		if (geshowType == 24) {
			ZcPosterDto.PosterBean poster = zcPosterDto.getPoster();
			msg.title = poster.getTitle() +" "+ poster.getTitle1();
			miniProgramObj.path = "packageShow/pages/show/detail?id=" + auctionId + "&ii=" + Quareto.getMy().getUid();//小程序页面路径
		} else {
			msg.title = zcPosterDto.getPoster().getTitle();
			miniProgramObj.path = "packageShow/pages/show/list?id=" + auctionId + "&ii=" + Quareto.getMy().getUid();//小程序页面路径
		}
		// The 90x90 fallback thumbnail is scaled from a drawable resource before the network load
		// starts, so both callbacks can use it.
		final Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_mini);
		final Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 90, 90, true);
		bitmap.recycle();
		String url = zcPosterDto.getPoster().getUrl();
		if (!StringUtils.isEmpty(url)) {
			image_url = url;
		}
		// Asks Glide for the poster as bytes at 120x120. Both the failure and the success path
		// send the message; only the thumbnail source differs.
		Glide.with(mContext).load(zcPosterDto.getPoster().getUrl()).asBitmap().toBytes().into(new SimpleTarget<byte[]>(120, 120) {
			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
				IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = "miniProgram" + System.currentTimeMillis();  //transaction字段用于唯一标识一个请求
				req.message = msg;
				// WXSceneSession sends the card to a chat rather than to Moments.
				req.scene = SendMessageToWX.Req.WXSceneSession;
				api.sendReq(req);
			}

			@Override
			public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
				if (ObjectUtils.isNotEmpty(resource)) {
					msg.thumbData = resource;
				} else { // 小程序消息封面图片
					msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
				}
				IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = "miniProgram" + System.currentTimeMillis();  //transaction字段用于唯一标识一个请求
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				api.sendReq(req);
			}
		});

	}

	/**
	 * 收藏
	 *
	 */
	public void collect() {
		// Runs the same path as a tap, through onClick.
		mTvCollection.performClick();
	}

	/**
	 * 转发
	 *
	 */
	public void transport() {
		mTvTranspond.performClick();
	}

	/**
	 * A non-empty url shares that link through doShareAuctionDetailsTwo; otherwise the share is
	 * built from image_url, id, title and detail. The QQ and Sina Weibo handlers below follow the
	 * same shape.
	 */
	private void onQzoneShare() {
		FunctionThirdPlatForm functionThirdPlatForm = new FunctionThirdPlatForm(mContext, ShareSDK.getPlatform(QZone.NAME));
		functionThirdPlatForm.setType(4);
		if (ObjectUtils.isNotEmpty(url)) {
			functionThirdPlatForm.doShareAuctionDetailsTwo("示例拍卖", url);
		} else {
			functionThirdPlatForm.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);

		}
	}

	/**
	 * view转bitmap
	 */
	public static Bitmap createBitmapFromView(View view) {
		// Returns null when the view has no usable cache. Otherwise it passes the cache through
		// Bitmap.createBitmap before destroying it and switches caching back off.
		view.setDrawingCacheEnabled(true);
		view.setDrawingCacheQuality(1024 * 1024);
		Bitmap bitmap = view.getDrawingCache();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap = Bitmap.createBitmap(bitmap);
		} else {
			bitmap = null;
		}
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(false);
		return bitmap;
	}

	/**
	 * Captures iv_rl, which holds the scaled poster in new_iv, saves it to the gallery and shares
	 * the saved result with the title of the poster field, which initPopuptWindow replaces with
	 * zcPosterDto's poster.
	 */
	private void onWeichatMovementShare() {
		FunctionThirdPlatForm functionThirdPlatForm = new FunctionThirdPlatForm(mContext, ShareSDK.getPlatform(WechatMoments.NAME));
		functionThirdPlatForm.setType(4);
		Bitmap bitmap = createBitmapFromView(iv_rl);
		functionThirdPlatForm.doShareAuction(FileUtils.saveZcImageToGalleryNew(mContext, bitmap), poster.getTitle());
		ObjectUtils.isNotEmpty(bitmap);
	}

	private void onQQWeiboShare() {
	}

	private void onQQShare() {
		FunctionThirdPlatForm functionThirdPlatForm = new FunctionThirdPlatForm(mContext, ShareSDK.getPlatform(QQ.NAME));
		functionThirdPlatForm.setType(4);
		if (ObjectUtils.isNotEmpty(url)) {
			functionThirdPlatForm.doShareAuctionDetailsTwo("示例拍卖", url);
		} else {
			functionThirdPlatForm.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);

		}
	}

	private void onSinaWeiboShare() {
		FunctionThirdPlatForm functionThirdPlatForm = new FunctionThirdPlatForm(mContext, ShareSDK.getPlatform(SinaWeibo.NAME));
		functionThirdPlatForm.setType(4);
		if (ObjectUtils.isNotEmpty(url)) {
			functionThirdPlatForm.doShareAuctionDetailsTwo("示例拍卖", url);
		} else {
			functionThirdPlatForm.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);

		}
	}
	/**
	 * 确认删除该条微博
	 */
	private void confirmDeleteWeibo() {

	}

	/**
	 * 获取分享数据
	 */
	public List<Map<String, Object>> getSharedByData() {

		// Builds six entries that share the same drawable, with texts "微信0" through "微信5".
		List<Map<String, Object>> sharedByList = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < 6; i++) {
			Map<String, Object> map = new HashMap<String, Object>();

			map.put("bgId", R.drawable.comment);
			map.put("text", "微信" + i);
			sharedByList.add(map);
		}

		return sharedByList;
	}

	public void showBottom(View vMainView) {

		// Rebuilds when no window exists yet or when a previous dismiss recycled the capture, so
		// the poster is loaded and captured again.
		if (null == mPopupWindow || (null != scale && scale.isRecycled())) {
			initPopuptWindow();
		}

		mPopupWindow.showAtLocation(vMainView, Gravity.BOTTOM, 0, 0);
		// Dims the host activity to 40% until the dismiss listener restores it.
		backgroundAlpha(0.4f);
	}

	public void dismiss() {
		if (null == mPopupWindow) {
			return;
		}
		// Safe to call before the window is built. A real dismiss triggers the listener that
		// recycles scale.
		mPopupWindow.dismiss();
	}

	/**
	 * 隐藏收藏按钮
	 *
	 */
	public void hideCollect() {
		// Affects only the current views. A later rebuild by showBottom or getPopupWindowInstance
		// brings the button back.
		if (null != mTvCollection) {
			mTvCollection.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏转发按钮
	 *
	 */
	public void hideTransport() {
		if (null != mTvTranspond) {
			mTvTranspond.setVisibility(View.GONE);
		}
	}


	public interface onItemClickListenner {
        void onItemClick(int stock);
    }


	public void backgroundAlpha(float bgAlpha) {
		// Only an Activity context has a window to dim, so any other context is left unchanged and
		// no dim appears.
		if (mContext instanceof Activity) {
			Window window = ((Activity) mContext).getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = bgAlpha;
			window.setAttributes(lp);
		}
	}


	/**
	 * Created in each constructor, so it handles messages on that thread's Looper. It changes only
	 * mPopupWindow and shows toasts.
	 */
	class PopupWindowHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ModelBackMessage data;
			switch (msg.what) {

			case 18:
			case 19:
			case 20:
				break;

			// With arg1 of 1, obj must be a ModelBackMessage. Its message is shown as a toast and
			// the window is closed whether or not status is 1; the first dismiss when status is 1
			// has no extra effect because PopupWindow ignores dismiss when it is not showing.
			case 22:
				if (msg.arg1 == 1) {
					data = (ModelBackMessage) msg.obj;
					if (data.getStatus() == 1) {
						mPopupWindow.dismiss();
					}
					Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT)
					     .show();
					mPopupWindow.dismiss();
				}
				break;
			}
			
		}
	}
}
