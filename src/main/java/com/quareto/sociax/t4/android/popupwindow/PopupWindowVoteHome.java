/*
 * Builds a full-width popup, anchored at the bottom of the screen, for a vote item; it offers a
 * repost action and sharing to WeChat and WeChat Moments, and hides the other share targets. Each
 * constructor stores the share payload, initialises ShareSDK and inflates the layout once.
 * showBottom displays the popup and dims the host window. The dismiss listener restores full
 * opacity, so every way of closing the popup undoes the dimming. Taps from the buttons go to
 * onClick, which either starts an activity or hands the stored payload to FunctionThirdPlatForm.
 */
package com.quareto.sociax.t4.android.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import com.quareto.sociax.t4.adapter.AdapterSociaxList;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.function.FunctionThirdPlatForm;
import com.quareto.sociax.t4.android.weibo.ActivityCreateTransportWeibo;
import com.quareto.sociax.t4.model.ModelBackMessage;
import com.quareto.sociax.thinksnsbase.utils.Anim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 1.转发<br>
 * 2.收藏<br>
 * 3.举报<br>
 * 4.从列表中删除
 */
public class PopupWindowVoteHome implements OnClickListener {

	/**
	 * Handles messages whose what is 22 and whose arg1 is 1, with a ModelBackMessage in obj; other
	 * codes are ignored.
	 */
	private PopupWindowHandler handler;
	private LayoutInflater inflater;
	private Context context;
	private PopupWindow mPopupWindow;
	private int position;
	private Fragment fragment;
	private static final String TAG = "MorePopupWindow";
	/**
	 * Stays 0 unless the six-argument constructor sets it, and only the WeChat share passes it on.
	 */
	private int type;
	/**转发*/
	private Button mTvTranspond;
	/** 收藏 */
	private Button mTvCollection;
	/** 举报 */
	private Button mTvDenounce;
	/** 删除 */
	private Button mTvDelete;
	private AdapterSociaxList adapter;
	private OnWeiboMoreClickListener weiboMoreClickListener;

	/** 微信分享 **/
	private Button tv_share_to_weichat;
	/** 朋友圈 **/
	private Button tv_share_to_weichatfriends;

	/** 新浪微博分享 **/
	private Button tv_share_to_sina;

	/** QQ分享 **/
	private Button tv_share_to_qq;

	/** 取消按钮 **/
	private Button btnCancel;
	/**
	 * QQ空间分享
	 */
	private Button tv_share_to_qzone;
	/**
	 * 腾讯微博分享
	 */
	private Button tv_share_to_qqweibo;

	/**
	 * 最下面布局
	 */
	private LinearLayout li_bottom;

	/**
	 * This and the id, title and intro fields below are handed unchanged to doShareVote by every
	 * share method.
	 */
	private String imagestr;

	private String id;

	private String title;

	private String intro;

	public void setOnWeiboMoreClickListener(
			OnWeiboMoreClickListener weiboMoreClickListener) {
		this.weiboMoreClickListener = weiboMoreClickListener;
	}

	private void initSharePlatform() {
		// Runs before the popup is built, so ShareSDK is initialised before any share method calls
		// ShareSDK.getPlatform.
		ShareSDK.initSDK(context);
	}

	public PopupWindowVoteHome(final QuaretoAbscractActivity context,
			String img, String id, String title, String intro) {
		this.context = context;
		// The inflater must exist before initPopuptWindow runs at the end of the constructor,
		// which uses it to inflate the layout.
		inflater = LayoutInflater.from(this.context);
		this.imagestr = img;
		this.id = id;
		this.title = title;
		this.intro = intro;
		handler = new PopupWindowHandler();
		initSharePlatform();
		initPopuptWindow();
	}
	
	public PopupWindowVoteHome(final QuaretoAbscractActivity context,
			String img, String id, String title, String intro,int type) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.imagestr = img;
		this.id = id;
		this.title = title;
		this.intro = intro;
		this.type = type;
		handler = new PopupWindowHandler();
		initSharePlatform();
		initPopuptWindow();
	}
	
	/**
	 * Returns the existing popup after dismissing it, or builds one if none exists, so the caller
	 * always gets a non-null window that is not showing.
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
	 * Each call inflates a new view and reassigns every button field, so hideCollect and
	 * hideTransport only affect the view that is current when they are called.
	 */
	private void initPopuptWindow() {

		// 获取自定义布局文件的视图
		View popupWindow_view = inflater.inflate(R.layout.more_popupwindow,
				null);
		li_bottom = (LinearLayout) popupWindow_view.findViewById(R.id.li_bottom);
		// The bottom row is hidden, and so are the Sina Weibo, QQ, Tencent Weibo, QZone and mini
		// share buttons below. Their listeners are still attached, but hidden buttons cannot be
		// tapped, so only the repost, collection, WeChat, Moments and cancel buttons reach onClick
		// from the UI.
		li_bottom.setVisibility(View.GONE);
		btnCancel = (Button) popupWindow_view.findViewById(R.id.btn_pop_cancel);
		btnCancel.setOnClickListener(this);

		// 转发
		mTvTranspond = (Button) popupWindow_view.findViewById(R.id.tv_more_transpond);		
		// 收藏
		mTvCollection = (Button) popupWindow_view.findViewById(R.id.tv_more_collection);
		// 举报
		mTvDenounce = (Button) popupWindow_view.findViewById(R.id.tv_more_denounce);
		// 删除
		mTvDelete = (Button) popupWindow_view.findViewById(R.id.tv_more_delete);
		tv_share_to_sina = (Button) popupWindow_view.findViewById(R.id.tv_share_to_sinaweibo);
		tv_share_to_sina.setVisibility(View.GONE);
		tv_share_to_weichat = (Button) popupWindow_view.findViewById(R.id.tv_share_to_weichat);
		tv_share_to_weichatfriends = (Button) popupWindow_view.findViewById(R.id.tv_share_to_weichatfav);

		tv_share_to_qq = (Button) popupWindow_view.findViewById(R.id.tv_share_to_qq);
		tv_share_to_qq.setVisibility(View.GONE);

		tv_share_to_qqweibo = (Button) popupWindow_view.findViewById(R.id.tv_share_to_qqweibo);
		tv_share_to_qqweibo.setVisibility(View.GONE);
		tv_share_to_qzone = (Button) popupWindow_view.findViewById(R.id.tv_share_to_qzone);
		tv_share_to_qzone.setVisibility(View.GONE);

		Button btnMini = (Button) popupWindow_view.findViewById(R.id.tv_share_to_mini);
		btnMini.setVisibility(View.GONE);
		mTvTranspond.setOnClickListener(this);		
		mTvCollection.setOnClickListener(this);
		tv_share_to_weichat.setOnClickListener(this);
		tv_share_to_weichatfriends.setOnClickListener(this);
		tv_share_to_sina.setOnClickListener(this);
		tv_share_to_qq.setOnClickListener(this);
		tv_share_to_qzone.setOnClickListener(this);
		tv_share_to_qqweibo.setOnClickListener(this);
		// The popup spans the screen width, and its height follows the content of the inflated
		// layout.
		mPopupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// 加了下面两行可以使得点击别处可以消失pop窗口
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		mPopupWindow.setBackgroundDrawable(dw);
		mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);// 设置动画
		// Pairs with the 0.4 alpha set in showBottom, so the host window is restored whenever the
		// popup closes, including outside touches and the back key.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_share_to_weichat: // 微信
			onweichatShare();
			break;
		case R.id.tv_share_to_weichatfav: // 朋友圈
			onWeichatMovementShare();
			break;
		case R.id.tv_share_to_sinaweibo: // 新浪微博
			onSinaWeiboShare();
			break;
		case R.id.tv_share_to_qq: // QQ
			onQQShare();
			break;
		case R.id.tv_share_to_qzone: // QQ空间
			onQzoneShare();
			break;
		case R.id.tv_share_to_qqweibo: // 腾讯微博
			onQQWeiboShare();
			break;
		case R.id.tv_more_transpond:
			Intent intent = new Intent(context,ActivityCreateTransportWeibo.class);
			// The extra value and the request code 17 are read by the started activity and by the
			// host's onActivityResult, not here.
			intent.putExtra("type", 28);
			((Activity)context).startActivityForResult(intent,17);
			mPopupWindow.dismiss();
			// Runs after dismissal, so the transition animation applies to the host activity that
			// started the repost screen.
			Anim.in((Activity) context);
			break;
		case R.id.tv_more_collection:
			break;
		case R.id.btn_pop_cancel:
		// Cancel and report both only close the popup.
		case R.id.tv_more_denounce:
			mPopupWindow.dismiss();
			break;
		case R.id.tv_more_delete:
			confirmDeleteWeibo();
			break;
		default:
			break;
		}
	}

	public void collect() {
		mTvCollection.performClick();
	}
	
	/**
	 * Works even when the button is hidden, because performClick calls its listener directly.
	 */
	public void transport() {
		mTvTranspond.performClick();
	}
	/**
	 * QQ空间
	 */
	private void onQzoneShare() {
		FunctionThirdPlatForm ftpf = new FunctionThirdPlatForm(context,
				ShareSDK.getPlatform(QZone.NAME));
		// The platforms that pass 0 here, and also QQ and Sina Weibo below, always pass 0 as the
		// last argument, whatever type is; only WeChat forwards the stored type.
		ftpf.doShareVote(imagestr, id, title, intro, 0);
	}

	/**
	 * 微信朋友圈
	 */
	private void onWeichatMovementShare() {
		FunctionThirdPlatForm ftpf = new FunctionThirdPlatForm(context,
				ShareSDK.getPlatform(WechatMoments.NAME));
		ftpf.doShareVote(imagestr, id, title, intro, 0);
	}

	/**
	 * 微信
	 */
	private void onweichatShare() {
		FunctionThirdPlatForm ftpf = new FunctionThirdPlatForm(context,
				ShareSDK.getPlatform(Wechat.NAME));
		// With the five-argument constructor type is still 0, so this call then matches the other
		// platforms.
		ftpf.doShareVote(imagestr, id, title, intro, type);
	}

	/**
	 * QQ
	 */
	private void onQQShare() {
		FunctionThirdPlatForm ftpf = new FunctionThirdPlatForm(context,
				ShareSDK.getPlatform(QQ.NAME));
		ftpf.doShareVote(imagestr, id, title, intro, 0);
	}

	/**
	 * 新浪微博
	 */
	private void onSinaWeiboShare() {
		FunctionThirdPlatForm ftpf = new FunctionThirdPlatForm(context,
				ShareSDK.getPlatform(SinaWeibo.NAME));
		ftpf.doShareVote(imagestr, id, title, intro, 0);
	}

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
				// The status check only decides whether the popup closes before the Toast; the
				// message text is always shown and the popup is dismissed either way.
				if (msg.arg1 == 1) {
					ModelBackMessage mb = (ModelBackMessage) msg.obj;
					if (mb.getStatus() == 1) {
						mPopupWindow.dismiss();
					}
					Toast.makeText(context, mb.getMsg(), Toast.LENGTH_SHORT)
							.show();
					mPopupWindow.dismiss();
				}
				break;
			}
		}
	}

	public interface OnWeiboMoreClickListener {
		public void onCollect(int position);
		public void onDelete(int position);
	}

	private void confirmDeleteWeibo() {

	}

	private void onQQWeiboShare() {

	}

	/**
	 * The null check guards against a missing window, and dimming happens after the show call so
	 * it pairs with the restore in the dismiss listener.
	 */
	public void showBottom(View root) {
		if (null == mPopupWindow) {
			initPopuptWindow();
		}
		mPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
		backgroundAlpha(0.4f);
	}

	public void dismiss() {
		// Safe to call at any time, because PopupWindow.dismiss does nothing when the window is
		// not showing.
		if (null == mPopupWindow)
			return;
		mPopupWindow.dismiss();
	}

	/**
	 * 获取分享方式
	 */
	public List<Map<String, Object>> getSharedByData() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> item;
		for (int i = 0; i < 6; i++) {
			item = new HashMap<String, Object>();
			item.put("bgId", R.drawable.comment);
			item.put("text", "微信" + i);
			data.add(item);
		}
		return data;
	}

	public void hideCollect() {
		// Only changes the current view; the popup does not need to be rebuilt for the change to
		// show.
		if(null != mTvCollection){
			mTvCollection.setVisibility(View.GONE);
		}
	}

	public void hideTransport() {
		if(null != mTvTranspond){
			mTvTranspond.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Does nothing unless the context is an Activity; the constructors accept only
	 * QuaretoAbscractActivity, so in practice it always applies to the host window, with 0.4 while
	 * showing and 1.0 after dismissal.
	 */
	public void backgroundAlpha(float bgAlpha) {
		if(context instanceof Activity){
		     Window window = ((Activity) context).getWindow();
		     WindowManager.LayoutParams lp = window.getAttributes();
		     lp.alpha = bgAlpha;
		     window.setAttributes(lp);
		}
     }
}
