/*
 * Builds and shows a bottom-anchored share sheet for an auction item and sends each button tap to
 * a share target. Each constructor stores the item's fields, sets up ShareSDK, then inflates the
 * layout and wraps it in a focusable PopupWindow. showBottom displays the window and dims the host
 * activity, and the dismiss listener restores full opacity. onClick routes each button id to a
 * share method. Most of these pass the image, id, title and detail flag, or only a url when one
 * was given, to FunctionThirdPlatForm. The mini-program button builds its own WeChat request, with
 * a thumbnail that Glide loads.
 */
package com.quareto.sociax.t4.android.popupwindow;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zhenji.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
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
import com.quareto.sociax.t4.android.weibo.ActivityCreateTransportWeibo;
import com.quareto.sociax.t4.model.ModelBackMessage;
import com.quareto.sociax.thinksnsbase.utils.Anim;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for every wired button, so all taps arrive in onClick and are
 * told apart by view id.
 */
public class PopupWindowAuctionDetails implements View.OnClickListener {

	private static final String TAG = "MorePopupWindow";
	private AdapterSociaxList adapter;
	private int position;
	private PopupWindowHandler handler;
	private Context context;
	private PopupWindow mPopupWindow;
	private LayoutInflater inflater;
	private LinearLayout li_bottom;
	private Button btnCancel, mTvTranspond, mTvCollection, mTvDenounce,
			mTvDelete;
	private Fragment fragment;

	private Button tv_share_to_sina, tv_share_to_weichat,
			tv_share_to_weichatfriends, tv_share_to_qq, tv_share_to_qqweibo,
			tv_share_to_qzone, tv_share_to_mini;

	/**
	 * Image passed to the non-url share path, and the mini-program thumbnail when pic is empty.
	 */
	private String image_url;
	private int id;
	/**
	 * Auction id used in the mini-program path; when a constructor leaves it at 0, the path
	 * switches to the list page keyed by cateId.
	 */
	private int acId;
	private int type;
	private String title;
	/**
	 * url is set only by the three-argument constructor; when non-empty it switches every
	 * FunctionThirdPlatForm share to the url-only call.
	 */
	private String url, shareName;
	boolean detail;
	/**
	 * pic takes precedence over image_url for the mini-program thumbnail and is cleared after one
	 * use; adsImg, when non-empty, is loaded into the ad image view when the layout is built.
	 */
	private String adsImg, pic;
	private int cateId;// 拍卖系列id

	/**
	 * Callbacks keyed by the item's list position, registered through setOnWeiboMoreClickListener.
	 */
	public interface OnWeiboMoreClickListener {
		public void onCollect(int position);

		public void onDelete(int position);
	}

	private OnWeiboMoreClickListener weiboMoreClickListener;

	public void setOnWeiboMoreClickListener(
			OnWeiboMoreClickListener weiboMoreClickListener) {
		this.weiboMoreClickListener = weiboMoreClickListener;
	}

	/**
	 * Every constructor runs this before building the window, so ShareSDK is initialised with the
	 * host context before any share method calls ShareSDK.getPlatform.
	 */
	private void initSharePlatform() {
		ShareSDK.initSDK(context);
	}

	/**
	 * All constructors follow one order: copy the arguments into fields, create the inflater,
	 * initialise the SDK, then build the window. The inflater and adsImg must be assigned before
	 * initPopuptWindow, because it inflates with the inflater and loads adsImg.
	 */
	public PopupWindowAuctionDetails(QuaretoAbscractActivity context,
			String image_url, int id, String title) {
		this.context = context;
		this.image_url = image_url;
		this.id = id;
		this.title = title;
		this.inflater = LayoutInflater.from(this.context);
		handler = new PopupWindowHandler();
		initSharePlatform();
		initPopuptWindow();
	}

	public PopupWindowAuctionDetails(int acId, QuaretoAbscractActivity context,
			String image_url, int id, String title) {
		this.context = context;
		this.image_url = image_url;
		this.acId = acId;
		this.id = id;
		this.title = title;
		this.inflater = LayoutInflater.from(this.context);
		handler = new PopupWindowHandler();
		initSharePlatform();
		initPopuptWindow();
	}

	/**
	 * The title field takes shareName here; the title argument is not stored.
	 */
	public PopupWindowAuctionDetails(int acId, QuaretoAbscractActivity context,
			String image_url, int id, String title, String shareName) {
		this.shareName = shareName;
		this.context = context;
		this.image_url = image_url;
		this.acId = acId;
		this.id = id;
		this.title = shareName;
		this.inflater = LayoutInflater.from(this.context);
		handler = new PopupWindowHandler();
		initSharePlatform();
		initPopuptWindow();
	}

	/**
	 * detail is forwarded to doShareAuctionDetails, while pic and adsImg feed the mini-program
	 * thumbnail and the ad image.
	 */
	public PopupWindowAuctionDetails(int acId, QuaretoAbscractActivity context,
			String image_url, int id, String title, String shareName,
			boolean detail, String pic, String adsImg) {
		this.detail = detail;
		this.adsImg = adsImg;
		this.shareName = shareName;
		this.context = context;
		this.image_url = image_url;
		this.acId = acId;
		this.id = id;
		this.pic = pic;
		this.title = shareName;
		this.inflater = LayoutInflater.from(this.context);
		handler = new PopupWindowHandler();
		initSharePlatform();
		initPopuptWindow();
	}

	/**
	 * Same as the nine-argument form, plus type, which is stored in its field.
	 */
	public PopupWindowAuctionDetails(int acId, QuaretoAbscractActivity context,
			String image_url, int id, String title, String shareName,
			boolean detail, String pic, String adsImg, int type) {
		this.detail = detail;
		this.adsImg = adsImg;
		this.shareName = shareName;
		this.context = context;
		this.image_url = image_url;
		this.acId = acId;
		this.id = id;
		this.pic = pic;
		this.title = shareName;
		this.type = type;
		this.inflater = LayoutInflater.from(this.context);
		handler = new PopupWindowHandler();
		initSharePlatform();
		initPopuptWindow();
	}

	/**
	 * Leaves acId at 0, so the mini-program path uses cateId and opens the auction list page.
	 */
	public PopupWindowAuctionDetails(QuaretoAbscractActivity context,
			String image_url, int id, String title, int cateId, String pic,
			String adsImg) {
		this.adsImg = adsImg;
		this.context = context;
		this.image_url = image_url;
		this.cateId = cateId;
		this.id = id;
		this.pic = pic;
		this.title = title;
		this.inflater = LayoutInflater.from(this.context);
		handler = new PopupWindowHandler();
		initSharePlatform();
		initPopuptWindow();
	}

	/**
	 * Only this constructor sets url, and image_url stays null, so every FunctionThirdPlatForm
	 * share takes the url-only call.
	 */
	public PopupWindowAuctionDetails(QuaretoAbscractActivity context,
			String title, String url) {
		this.context = context;
		this.url = url;
		this.title = title;
		this.inflater = LayoutInflater.from(this.context);
		handler = new PopupWindowHandler();
		initSharePlatform();
		initPopuptWindow();
	}

	/**
	 * Handles messages by their what code; 18, 19 and 20 are accepted and ignored.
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
			case 22:
				// For what 22 with arg1 1, obj must be a ModelBackMessage. Its text is toasted
				// with duration 0, which is Toast.LENGTH_SHORT, and the window is dismissed
				// whatever the status.
				if (msg.arg1 == 1) {
					ModelBackMessage del = (ModelBackMessage) msg.obj;
					if (del.getStatus() == 1) {
						mPopupWindow.dismiss();
					}
					Toast.makeText(context, del.getMsg(), 0).show();
					mPopupWindow.dismiss();
				}
				break;
			default:
			}
		}
	}

	/**
	 * Returns the window without showing it. An existing window is dismissed first; otherwise a
	 * new one is built.
	 */
	public PopupWindow getPopupWindowInstance() {
		if (null != mPopupWindow) {
			mPopupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
		return mPopupWindow;
	}

	/**
	 * Inflates the layout, looks up the buttons and wires this listener, then creates a full-width
	 * window of content height. Every constructor calls it, and so do the other methods when
	 * mPopupWindow is null.
	 */
	private void initPopuptWindow() {
		final View popupWindow = inflater.inflate(R.layout.more_popupwindow,
				null);
		li_bottom = ((LinearLayout) popupWindow.findViewById(R.id.li_bottom));
		// The bottom row is always hidden in this sheet.
		li_bottom.setVisibility(View.GONE);
		btnCancel = (Button) popupWindow.findViewById(R.id.btn_pop_cancel);
		btnCancel.setOnClickListener(this);

		mTvTranspond = (Button) popupWindow.findViewById(R.id.tv_more_transpond);
		mTvCollection = (Button) popupWindow
				.findViewById(R.id.tv_more_collection);
		mTvDenounce = (Button) popupWindow.findViewById(R.id.tv_more_denounce);
		mTvDelete = (Button) popupWindow.findViewById(R.id.tv_more_delete);
		tv_share_to_sina = (Button) popupWindow
				.findViewById(R.id.tv_share_to_sinaweibo);
		tv_share_to_weichat = (Button) popupWindow
				.findViewById(R.id.tv_share_to_weichat);
		tv_share_to_weichatfriends = (Button) popupWindow
				.findViewById(R.id.tv_share_to_weichatfav);
		tv_share_to_qq = (Button) popupWindow.findViewById(R.id.tv_share_to_qq);
		tv_share_to_qqweibo = (Button) popupWindow
				.findViewById(R.id.tv_share_to_qqweibo);
		tv_share_to_qzone = (Button) popupWindow
				.findViewById(R.id.tv_share_to_qzone);

		tv_share_to_mini = (Button) popupWindow
				.findViewById(R.id.tv_share_to_mini);
		ImageView adsIv = (ImageView) popupWindow.findViewById(R.id.ads_iv);
		// The ad image loads only when adsImg is non-empty, so constructors that never set it
		// leave the view as laid out.
		if (ObjectUtils.isNotEmpty(adsImg)) {
			Glide.with(context).load(adsImg).into(adsIv);
		}

		// Nine buttons get the click listener here, in addition to the cancel button wired above.
		mTvTranspond.setOnClickListener(this);
		mTvCollection.setOnClickListener(this);
		tv_share_to_weichat.setOnClickListener(this);
		tv_share_to_weichatfriends.setOnClickListener(this);
		tv_share_to_sina.setOnClickListener(this);
		tv_share_to_qq.setOnClickListener(this);
		tv_share_to_qzone.setOnClickListener(this);
		tv_share_to_qqweibo.setOnClickListener(this);
		tv_share_to_mini.setOnClickListener(this);

		mPopupWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Focusable, together with the background drawable set below, so that an outside touch or
		// the back key can dismiss the window.
		mPopupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体背景
		mPopupWindow.setBackgroundDrawable(dw);

		mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);
		// Every dismissal, including outside taps, passes through here and undoes the 0.4 dim
		// applied by showBottom.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
			}
		});
	}

	/**
	 * Dispatches by view id; the share cases leave the window open, while the forward, denounce
	 * and cancel cases dismiss it.
	 */
	@Override
	public void onClick(View v) {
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

		case R.id.tv_more_transpond:
			Intent intent = new Intent(context,
					ActivityCreateTransportWeibo.class);
			// The context is always an Activity here, because every constructor takes a
			// QuaretoAbscractActivity. The result comes back to that Activity with request code
			// 17.
			intent.putExtra("type", 28);
			((Activity) context).startActivityForResult(intent, 17);
			// Dismissing also triggers the dismiss listener, which restores the host's opacity
			// before the enter animation runs.
			mPopupWindow.dismiss();
			Anim.in((Activity) context);
			break;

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
		}
	}

	/**
	 * Sends a WeChat mini-program card to a chat. The page path depends on acId: with acId 57 and
	 * a current uid of 3 it is /pages/auction/detail?id=57&ii=3, and with acId 0 and cateId 4 it
	 * is /pages/auction/list?id=4&ii=3.
	 */
	private void onMiniProgram() {

		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
		miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
		miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
		miniProgramObj.path = acId != 0 ? "/pages/auction/detail?id=" + acId
				+ "&ii=" + Quareto.getMy().getUid() : "/pages/auction/list"
				+ "?id=" + cateId + "&ii=" + Quareto.getMy().getUid(); // 小程序页面路径

		final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
		msg.title = title;                    // 小程序消息title
		msg.description = "小程序";               // 小程序消息desc
		// A bundled drawable scaled to 90 by 90 is kept as the fallback thumbnail. The full-size
		// source is recycled at once because only the scaled copy is used later.
		Bitmap imgbitmap = BitmapFactory.decodeResource(context
						.getResources(), R.drawable.share_mini);
		final Bitmap thump = Bitmap.createScaledBitmap(imgbitmap, 90, 90, true);
		imgbitmap.recycle();

		// pic wins over image_url and is then cleared, so a second mini-program share from the
		// same window falls back to image_url.
		String imgUrl = "";
		if (!StringUtils.isEmpty(pic)) {
			imgUrl = pic;
			pic = null;
		} else {
			imgUrl = image_url;
		}
		// Glide loads the image asynchronously as bytes at 120 by 120. The request is sent only
		// from a callback, so nothing reaches WeChat until the load finishes or fails.
		Glide.with(context)
				.load(imgUrl)
				.asBitmap()
				.toBytes()
				.into(new SimpleTarget<byte[]>(120, 120) {
					@Override
					public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
						// An empty byte array also falls back to the drawable thumbnail.
						if (ObjectUtils.isNotEmpty(resource)) {
							msg.thumbData = resource;
						} else {
							msg.thumbData = BitmapUtils.bitmapTobytes(thump);
						}
						IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						// The timestamp suffix gives each request its own transaction id.
						req.transaction = "miniProgram" + System.currentTimeMillis();
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前只支持会话
						api.sendReq(req);
					}

					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						msg.thumbData = BitmapUtils.bitmapTobytes(thump);

						IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = "miniProgram" + System.currentTimeMillis();
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前只支持会话
						api.sendReq(req);
					}
				});
	}

	private void confirmDeleteWeibo() {
	}

	/**
	 * Simulates a tap, so the call takes the same onClick path as touching the button.
	 */
	public void collect() {
		mTvCollection.performClick();
	}

	/**
	 * Runs the forward case in onClick, which opens the repost screen and dismisses the window.
	 */
	public void transport() {
		mTvTranspond.performClick();
	}

	/**
	 * Each platform share builds a FunctionThirdPlatForm for its ShareSDK platform with type 4,
	 * then chooses by url. A non-empty url sends a fixed title with that url; otherwise it sends
	 * image_url, id as a string, title and detail.
	 */
	private void onQzoneShare() {
		FunctionThirdPlatForm funcThirdPlatForm = new FunctionThirdPlatForm(
				context, ShareSDK.getPlatform(QZone.NAME));
		funcThirdPlatForm.setType(4);

		if (ObjectUtils.isNotEmpty(url)) {
			funcThirdPlatForm.doShareAuctionDetailsTwo("真迹拍卖", url);
		} else {
			funcThirdPlatForm.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
		}
	}

	/**
	 * Same flow as the QZone share, aimed at WeChat Moments.
	 */
	private void onWeichatMovementShare() {
		FunctionThirdPlatForm funcThirdPlatForm = new FunctionThirdPlatForm(
				context, ShareSDK.getPlatform(WechatMoments.NAME));
		funcThirdPlatForm.setType(4);

		if (ObjectUtils.isNotEmpty(url)) {
			funcThirdPlatForm.doShareAuctionDetailsTwo("真迹拍卖", url);
		} else {
			funcThirdPlatForm.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
		}
	}

	/**
	 * Same flow as the QZone share, aimed at a WeChat chat.
	 */
	private void onweichatShare() {
		FunctionThirdPlatForm funcThirdPlatForm = new FunctionThirdPlatForm(
				context, ShareSDK.getPlatform(Wechat.NAME));
		funcThirdPlatForm.setType(4);

		if (ObjectUtils.isNotEmpty(url)) {
			funcThirdPlatForm.doShareAuctionDetailsTwo("真迹拍卖", url);
		}else{
			funcThirdPlatForm.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);

		}

	}

	/**
	 * Same flow as the QZone share, aimed at QQ.
	 */
	private void onQQShare() {
		FunctionThirdPlatForm funcThirdPlatForm = new FunctionThirdPlatForm(
				context, ShareSDK.getPlatform(QQ.NAME));
		funcThirdPlatForm.setType(4);

		if (ObjectUtils.isNotEmpty(url)) {
			funcThirdPlatForm.doShareAuctionDetailsTwo("真迹拍卖", url);
		}else{
			funcThirdPlatForm.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);

		}
	}

	/**
	 * Same flow as the QZone share, aimed at Sina Weibo.
	 */
	private void onSinaWeiboShare() {
		FunctionThirdPlatForm funcThirdPlatForm = new FunctionThirdPlatForm(
				context, ShareSDK.getPlatform(SinaWeibo.NAME));
		funcThirdPlatForm.setType(4);
		if (ObjectUtils.isNotEmpty(url)) {
			funcThirdPlatForm.doShareAuctionDetailsTwo("真迹拍卖", url);
		}else{
			funcThirdPlatForm.doShareAuctionDetails(image_url, String.valueOf(id), title, detail);
		}

	}

	private void onQQWeiboShare() {
	}

	/**
	 * Builds six entries. Each has the same comment drawable under bgId and a label under text
	 * made of the WeChat word plus the index 0 to 5.
	 */
	public List<Map<String, Object>> getSharedByData() {
		List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 6; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("bgId", R.drawable.comment);
			map.put("text", "微信" + i);
			listMap.add(map);
		}
		return listMap;
	}

	/**
	 * Builds the window if needed and anchors it to the bottom of v's window with no offset. It
	 * then dims the host to 0.4 opacity until the dismiss listener restores it.
	 */
	public void showBottom(View v) {
		if (null == mPopupWindow) {
			initPopuptWindow();
		}
		mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		backgroundAlpha(0.4f);
	}

	/**
	 * Does nothing when no window has been built.
	 */
	public void dismiss() {
		if (null == mPopupWindow) {
			return;
		}
		mPopupWindow.dismiss();
	}

	/**
	 * Hides the button in the built layout; because later shows reuse the same view, it stays
	 * hidden.
	 */
	public void hideCollect() {
		if (null != mTvCollection) {
			mTvCollection.setVisibility(View.GONE);
		}
	}

	public void hideTransport() {
		if (null != mTvTranspond) {
			mTvTranspond.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the alpha of the whole host window, from 0.0 to 1.0; a context that is not an Activity
	 * leaves every window untouched.
	 */
	public void backgroundAlpha(float bgAlpha) {
		if (context instanceof Activity) {
			Window window = ((Activity) context).getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = bgAlpha; // 0.0-1.0
			window.setAttributes(lp);
		}
	}

}
