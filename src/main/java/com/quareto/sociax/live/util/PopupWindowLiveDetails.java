/*
 * A full-screen, dimmed share sheet for a live room or detail page lets the user send a link to
 * WeChat chat or Moments, or save the page image to the gallery. Each constructor stores its share
 * fields, initialises ShareSDK and then builds the popup through initPopuptWindow. onClick turns
 * each button press into one share handler. Each handler picks its payload from url when it is
 * set, or from the live or detail fields otherwise. showBottom dims the host window, and the
 * dismiss listener restores it, so both depend on the context being an Activity.
 */
package com.quareto.sociax.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zhenji.R;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quareto.sociax.t4.adapter.AdapterSociaxList;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;
import com.quareto.sociax.t4.android.img.FileUtils;
import com.quareto.sociax.t4.android.weibo.ActivityCreateTransportWeibo;
import com.quareto.sociax.t4.model.ModelBackMessage;
import com.quareto.sociax.thinksnsbase.utils.Anim;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom share sheet for a live room. Which share target is used depends on the constructor: the
 * QQ, QZone and Sina handlers read url, title and image_url, while the WeChat handlers share
 * title and url when a url is set and the live fields otherwise.
 */
public class PopupWindowLiveDetails implements OnClickListener {

	private final static String TAG = "MorePopupWindow";

	private Context mContext;
	private LayoutInflater inflater;
	private PopupWindow mPopupWindow;
	private Fragment fragment;
	private int position;

	private OnWeiboMoreClickListener weiboMoreClickListener;
	private Button mTvTranspond, mTvCollection, mTvDenounce, mTvDelete,
			btnCancel;

	private PopupWindowHandler handler;
	private AdapterSociaxList adapter;

	/**
	 * When non-empty, onMiniProgram uses it in place of image_url as the thumbnail source and then
	 * clears it, so it affects only one share.
	 */
	private String pic;

	private String title;
	private ImageView shareIv;
	private Button tv_share_to_mini, tv_share_to_weichat,
			tv_share_to_weichatfriends, tv_share_to_sina, tv_share_to_qq,
			tv_share_to_qqweibo, tv_share_to_qzone, saveBtn;
	private String url;
	/**
	 * Image address shown in shareIv and downloaded by the save button; only the seven-argument
	 * constructor sets it, so the other constructors leave it null and saving does nothing.
	 */
	private String data;

	private String image_url;

	private String shareName;
	private String storeName;

	private int id;
	private int cateId;
	private int acId;

	/**
	 * Loaded into the ads image only when non-empty; only the seven-argument constructor sets it.
	 */
	private String adsImg;

	private LinearLayout li_bottom;

	boolean detail;

	/**
	 * The live fields feed doShareLive in both WeChat handlers, which fall back to them only when
	 * url is empty.
	 */
	private String liveUrl;
	private String liveTitle;
	private String liveCover;
	/**
	 * Passed to doShareLive as a string, so an instance built without a room shares "0".
	 */
	private int roomId;

	public interface OnWeiboMoreClickListener {
		void onCollect(int position);

		void onDelete(int position);
	}

	public void setOnWeiboMoreClickListener(
			OnWeiboMoreClickListener weiboMoreClickListener) {
		this.weiboMoreClickListener = weiboMoreClickListener;
	}

	/**
	 * ShareSDK.getPlatform is called in every share handler, so this runs in each constructor
	 * before the popup can be shown or clicked.
	 */
	private void initSharePlatform() {
		// 必须要先初始化
		ShareSDK.initSDK(mContext);
	}

	/**
	 * Only this constructor sets url and title. The live fields stay null and roomId stays 0, so a
	 * WeChat share from this instance uses title and url instead.
	 */
	public PopupWindowLiveDetails(QuaretoAbscractActivity context, String title, String url) {
		this.mContext = context;

		this.url = url;
		this.title = title;
		

		inflater = LayoutInflater.from(mContext);
		handler = new PopupWindowHandler();
		// 初始化分享平台
		initSharePlatform();

	
		initPopuptWindow();
	}

	/**
	 * Leaves url null, so both WeChat buttons share liveCover, roomId, liveTitle and liveUrl
	 * through doShareLive. data and adsImg also stay null, so no share or ads image is loaded.
	 */
	public PopupWindowLiveDetails(Context context, String liveUrl, String liveTitle, String liveCover, int roomId) {
		this.mContext = context;
		this.liveUrl=liveUrl;
		this.liveTitle=liveTitle;
		this.liveCover=liveCover;
		this.roomId=roomId;
		inflater = LayoutInflater.from(mContext);
		handler = new PopupWindowHandler();
		// 初始化分享平台
		initSharePlatform();


		initPopuptWindow();
	}

	/**
	 * Same as the five-argument form, plus data for the preview and save image and adsImg for the
	 * ads banner.
	 */
	public PopupWindowLiveDetails(Context context,String liveUrl, String liveTitle, String liveCover, int roomId, String data, String adsImg) {
		this.mContext = context;
		this.adsImg = adsImg;
		this.liveUrl=liveUrl;
		this.liveTitle=liveTitle;
		this.liveCover=liveCover;
		this.roomId=roomId;
		this.data = data;

		inflater = LayoutInflater.from(mContext);
		handler = new PopupWindowHandler();
		// 初始化分享平台
		initSharePlatform();

		initPopuptWindow();
	}

	/**
	 * When the popup already exists it is dismissed and that same instance is returned. It is
	 * rebuilt only when the field is null, which cannot happen after a constructor has run.
	 */
	public PopupWindow getPopupWindowInstance() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
		return mPopupWindow;
	}

	/**
	 * Inflates the sheet, binds and hides buttons, and registers this object as the click
	 * listener. It also creates the PopupWindow, and reads data and adsImg, so the constructors
	 * set those fields before calling it.
	 */
	private void initPopuptWindow() {
		View popupWindow = inflater.inflate(R.layout.live_more_pop, null);

		li_bottom = (LinearLayout) popupWindow.findViewById(R.id.li_bottom);
		li_bottom.setVisibility(View.GONE);

		btnCancel = (Button) popupWindow.findViewById(R.id.btn_pop_cancel);
		btnCancel.setOnClickListener(this);

		mTvTranspond = (Button) popupWindow.findViewById(R.id.tv_more_transpond);
		mTvCollection = (Button) popupWindow.findViewById(R.id.tv_more_collection);
		mTvDenounce = (Button) popupWindow.findViewById(R.id.tv_more_denounce);
		mTvDelete = (Button) popupWindow.findViewById(R.id.tv_more_delete);

		shareIv = (ImageView) popupWindow.findViewById(R.id.share_iv);

		tv_share_to_sina = (Button) popupWindow
				.findViewById(R.id.tv_share_to_sinaweibo);
		tv_share_to_sina.setVisibility(View.GONE);
		tv_share_to_weichat = (Button) popupWindow
				.findViewById(R.id.tv_share_to_weichat);
		tv_share_to_weichatfriends = (Button) popupWindow
				.findViewById(R.id.tv_share_to_weichatfav);
		tv_share_to_qq = (Button) popupWindow.findViewById(R.id.tv_share_to_qq);
		tv_share_to_qqweibo = (Button) popupWindow
				.findViewById(R.id.tv_share_to_qqweibo);
		tv_share_to_qzone = (Button) popupWindow
				.findViewById(R.id.tv_share_to_qzone);
		tv_share_to_mini = popupWindow.findViewById(R.id.tv_share_to_mini);

		ImageView adsIv = popupWindow.findViewById(R.id.ads_iv);

		saveBtn = popupWindow.findViewById(R.id.tv_share_to_save);

		// Only the WeChat, WeChat Moments, save, forward and collect buttons stay visible; the
		// hidden ones still get listeners, so their handlers run only if code makes them visible
		// again.
		tv_share_to_mini.setVisibility(View.GONE);
		tv_share_to_qzone.setVisibility(View.GONE);
		tv_share_to_qqweibo.setVisibility(View.GONE);
		tv_share_to_qq.setVisibility(View.GONE);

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

		// The window fills the screen and is focusable, so the back key and taps land on the popup
		// rather than the activity beneath.
		mPopupWindow = new PopupWindow(popupWindow, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopupWindow.setFocusable(true);
		// The alpha byte 0xb0 (176 of 255) gives a mostly opaque black backdrop behind the sheet.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		mPopupWindow.setBackgroundDrawable(dw);

		shareIv.setVisibility(View.VISIBLE);


		// With the three-argument constructor data is null, so Glide has no source and shareIv
		// stays empty.
		Glide.with(mContext).load(data).into(shareIv);

		if(ObjectUtils.isNotEmpty(adsImg)){
			Glide.with(mContext).load(adsImg).into(adsIv);
		}

		mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);

		// 窗口关闭时恢复背景透明度
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id, so any view with one of these ids that uses this listener
		// triggers the same action.
		switch (v.getId()) {
			case R.id.tv_share_to_weichat:
				onweichatShare();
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
			case R.id.tv_share_to_save: //保存


				// With no data the button does nothing, not even a toast.
				if (ObjectUtils.isNotEmpty(data)) {

					// Glide decodes the image at a 500 by 600 target and hands over encoded bytes,
					// which are decoded again into a Bitmap before saving.
					Glide.with(mContext).load(data).asBitmap().toBytes()
							.into(new SimpleTarget<byte[]>(500, 600) {
								@Override
								public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {

									String s = "保存失败";

									if (ObjectUtils.isNotEmpty(bytes)) {
										Bitmap bm = ImageUtils.bytes2Bitmap(bytes);
										// The return value of saveImageToGallery is appended to
										// the success text as it stands.
										s = "保存成功" + FileUtils.saveImageToGallery(mContext,bm);
									}

									ToastUtils.showShort(s);
								}

								@Override
								public void onLoadFailed(Exception e, Drawable errorDrawable) {
									ToastUtils.showShort("保存失败");

								}
							});
				}

				break;
			case R.id.tv_more_transpond:
				// Casts mContext to Activity, so this branch needs an Activity context. The result
				// of request code 17 goes to that activity's onActivityResult.
				Intent intent = new Intent(mContext, ActivityCreateTransportWeibo.class);
				intent.putExtra("type", 28);
				((Activity)mContext).startActivityForResult(intent,17);
				mPopupWindow.dismiss();
				Anim.in((Activity)mContext);
				break;
			// Empty, so collect() and a tap on the collect button have no effect.
			case R.id.tv_more_collection:
				break;
			case R.id.tv_more_denounce:
				mPopupWindow.dismiss();
				break;
			case R.id.tv_more_delete:

				confirmDeleteWeibo();
				break;
			case R.id.btn_pop_cancel:
				mPopupWindow.dismiss();
				break;
			default:
				break;
		}
	}

	private void confirmDeleteWeibo() {
	}

	/**
	 * Builds a WeChat mini-program message sent to chat (scene 0). When acId is non-zero the path
	 * opens a detail page with that id, otherwise a list page with cateId. Both paths carry the
	 * current user's uid, for example acId 5 and uid 9 give "/pages/auction/detail?id=5&ii=9".
	 */
	private void onMiniProgram() {
		WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
		//低版本微信或其他平台会打开h5链接
		miniProgramObject.webpageUrl = "http://www.qq.com";

		miniProgramObject.miniprogramType = 0;//正式版:0，测试版:1，体验版:2


//		小程序原始id
		miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";
//		小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
		miniProgramObject.path = acId != 0 ? "/pages/auction/detail?id=" + acId + "&ii=" + Quareto.getMy().getUid() : "/pages/auction/list?id=" + cateId + "&ii=" + Quareto.getMy().getUid();
		final WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
		msg.title = title;
		msg.description = "小程序";

		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_mini);
		// A 90 by 90 fallback thumbnail is scaled first so the full-size bitmap can be recycled
		// right away; only the scaled copy is used later.
		final Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 90, 90, true);
		bmp.recycle();

		// pic wins over image_url and is cleared after one use, so a second share reuses the
		// stored image_url.
		if (!StringUtils.isEmpty(pic)) {
			image_url = pic;
			pic = null;
		}
		// The request is sent only from the Glide callbacks, so the share waits for the thumbnail
		// load whether it succeeds or fails.
		Glide.with(mContext).load(image_url).asBitmap().toBytes()
				.into(new SimpleTarget<byte[]>(120, 120) {
					@Override
					public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
						if (ObjectUtils.isNotEmpty(bytes)) {
							msg.thumbData = bytes;
						} else {
							msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);
						}
						IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						// Appending the current time keeps transaction ids distinct between
						// shares.
						req.transaction = "miniProgram" + System.currentTimeMillis();
						req.message = msg;
						// 分享到哪：0微信  1朋友圈  2微信收藏
						req.scene = 0;
						api.sendReq(req);
					}

					// On a failed load the bundled 90 by 90 thumbnail is used and the same request
					// is still sent.
					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						msg.thumbData = BitmapUtils.bitmapTobytes(thumbBmp);

						IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = "miniProgram" + System.currentTimeMillis();
						req.message = msg;
						// 分享到哪：0微信  1朋友圈  2微信收藏
						req.scene = 0;
						api.sendReq(req);
					}
				});


	}


	/**
	 * Runs on the thread that created it, which is the constructor's thread. Messages 18 to 20 are
	 * ignored; only message 22 with arg1 equal to 1 is handled.
	 */
	class PopupWindowHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 18:
				case 19:
				case 20:
					break;
				// msg.obj must be a ModelBackMessage here. The popup closes and the server message
				// is toasted whatever the status is.
				case 22:
					if (msg.arg1 == 1) {
						ModelBackMessage backMessage = (ModelBackMessage) msg.obj;
						if (backMessage.getStatus() == 1) {
							mPopupWindow.dismiss();
						}
						Toast.makeText(mContext, backMessage.getMsg(), Toast.LENGTH_SHORT).show();
						mPopupWindow.dismiss();
					}
					break;
			}
		}
	}

	/**
	 * performClick runs onClick through the registered listener, so the result matches a user tap.
	 */
	public void collect() {
		mTvCollection.performClick();
	}

	/**
	 * Forwarding goes through onClick, so it also dismisses the popup and needs an Activity
	 * context.
	 */
	public void transport() {
		mTvTranspond.performClick();
	}

	/**
	 * 分享到QQ空间
	 *
	 */
	private void onQzoneShare() {

		// With a url, a fixed caption and the url are shared. Otherwise image_url, id, title and
		// detail go to doShareAuctionDetails, and none of these four fields is assigned in this
		// class.
		FunctionThirdPlatForm platForm = new FunctionThirdPlatForm(mContext,
				ShareSDK.getPlatform(QZone.NAME));
		platForm.setType(4);

		if (ObjectUtils.isNotEmpty(url)){
			platForm.doShareAuctionDetailsTwo("真迹拍卖",url);
		}else {
			platForm.doShareAuctionDetails(image_url, String.valueOf(id),
					title, detail);
		}
	}

	/**
	 * 分享theme 到微信朋友圈
	 *
	 */
	private void onWeichatMovementShare() {
		FunctionThirdPlatForm fp = new FunctionThirdPlatForm(mContext,
				ShareSDK.getPlatform(WechatMoments.NAME));
		fp.setType(4);
		// Uses title and url when a url is set; otherwise the live fields, which only the second
		// and third constructors set.
		if (ObjectUtils.isNotEmpty(url)) {
			fp.doShareAuctionDetailsTwo(title, url);
			return;
		}
		// Reached only when url is empty, which holds for the five- and seven-argument
		// constructors.
		fp.doShareLive(liveCover, String.valueOf(roomId), liveTitle,
				liveUrl);
	}

	/**
	 * 分享theme 到微信界面
	 *
	 */
	private void onweichatShare() {
		FunctionThirdPlatForm fp = new FunctionThirdPlatForm(mContext,
				ShareSDK.getPlatform(Wechat.NAME));
		fp.setType(4);
		// The url branch returns early, so the live fields are never read for an instance built
		// with title and url.
		if (ObjectUtils.isNotEmpty(url)) {
			fp.doShareAuctionDetailsTwo(title, url);
			return;
		}

		fp.doShareLive(liveCover, String.valueOf(roomId), liveTitle,
				liveUrl);

	}

	/**
	 * 分享theme 到QQ好友
	 *
	 */
	private void onQQShare() {

		// Same choice as the QZone handler: a fixed caption with url, or the detail fields when
		// url is empty.
		FunctionThirdPlatForm platForm = new FunctionThirdPlatForm(mContext,
				ShareSDK.getPlatform(QQ.NAME));
		platForm.setType(4);
		if (ObjectUtils.isNotEmpty(url)){
			platForm.doShareAuctionDetailsTwo("真迹拍卖",url);
		}else {
			platForm.doShareAuctionDetails(image_url, String.valueOf(id),
					title, detail);
		}
	}

	private void onQQWeiboShare() {

	}

	/**
	 * 分享theme 到新浪微博
	 *
	 */
	private void onSinaWeiboShare() {

		// Same payload choice as the QQ and QZone handlers; the Sina button is hidden in
		// initPopuptWindow.
		FunctionThirdPlatForm platForm = new FunctionThirdPlatForm(mContext,
				ShareSDK.getPlatform(SinaWeibo.NAME));
		platForm.setType(4);
		if (ObjectUtils.isNotEmpty(url)){
			platForm.doShareAuctionDetailsTwo("真迹拍卖",url);
		}else {
			platForm.doShareAuctionDetails(image_url, String.valueOf(id),
					title, detail);
		}
	}

	/**
	 * Returns six fixed entries, each with the same drawable and a label ending in its index 0 to
	 * 5, built anew on every call.
	 */
	public List<Map<String, Object>> getSharedByData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 6; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("bgId", R.drawable.comment);
			map.put("text", "微信" + i);
			list.add(map);
		}
		return list;
	}

	/**
	 * Dims the host window to 40% after showing the sheet. The dismiss listener sets it back to
	 * 1.0, so every exit path restores the window.
	 */
	public void showBottom(View root) {
		if (mPopupWindow == null) {
			initPopuptWindow();
		}
		mPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
		backgroundAlpha(0.4f);
	}

	/**
	 * Safe to call more than once; dismissing also fires the listener that restores the window
	 * alpha.
	 */
	public void dismiss() {
		if (mPopupWindow == null) {
			return;
		}
		mPopupWindow.dismiss();
	}

	/**
	 * The null check covers calls made before the buttons are bound; the visibility change lasts
	 * for this popup instance.
	 */
	public void hideCollect() {
		if (mTvCollection != null) {
			mTvCollection.setVisibility(View.GONE);
		}
	}

	public void hideTransport() {
		if (mTvTranspond != null) {
			mTvTranspond.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Only an Activity has a window to change, so with any other context both dimming and
		// restoring do nothing.
		if (mContext instanceof Activity) {
			Window window = ((Activity) mContext).getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = bgAlpha;
			window.setAttributes(lp);
		}
	}
}
