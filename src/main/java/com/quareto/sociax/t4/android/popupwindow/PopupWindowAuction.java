/*
 * Builds a bottom-anchored popup of action buttons (forward, collect, share targets, cancel) and
 * routes their taps through one click handler. The constructor starts ShareSDK, then inflates the
 * layout and wires the listeners. showBottom shows the window and dims the host activity to 0.4
 * alpha, and the dismiss listener brings it back to full opacity. Each share button creates a
 * FunctionThirdPlatForm for one ShareSDK platform and calls doShareAuction with the type given at
 * construction. The forward button opens ActivityCreateTransportWeibo for a result.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
 * Acts as the single click listener for every wired button; onClick tells them apart by view id.
 */
public class PopupWindowAuction implements View.OnClickListener {
	private static final String TAG = "MorePopupWindow";

	private PopupWindow mPopupWindow;

	private Button mTvDenounce; // 举报
	private Button mTvCollection;// 收藏
	private Button mTvTranspond;// 转发
	private Button mTvDelete;// 删除
	private Button btnCancel; // 取消

	// 分享 sina,weichat,weichatfriends,qq,qzone,qqWeibo
	private Button tv_share_to_sina, tv_share_to_weichat,
			tv_share_to_weichatfriends, tv_share_to_qq,
			tv_share_to_qzone, tv_share_to_qqweibo;
	private LinearLayout li_bottom;
	/**
	 * Stored as a plain Context, but the forward branch casts it to Activity, and backgroundAlpha
	 * only acts when it is one.
	 */
	private Context context;
	private LayoutInflater inflater;
	private int position; // 在adapter中的位置
	private PopupWindowHandler handler;
	private AdapterSociaxList adapter;
	private OnWeiboMoreClickListener weiboMoreClickListener;
	private Fragment fragment;
	/**
	 * Passed unchanged to every doShareAuction call.
	 */
	private int type;
	public void setOnWeiboMoreClickListener(OnWeiboMoreClickListener o) {
		this.weiboMoreClickListener = o;
	}

	// 初始化第三方平台
	private void initSharePlatform() {
		ShareSDK.initSDK(context);
	}

	/**
	 * ShareSDK is initialised before the window is built, so the SDK is started before any share
	 * button can exist or be tapped.
	 */
	public PopupWindowAuction(QuaretoAbscractActivity context,int type) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.type = type;
		handler = new PopupWindowHandler();
		initSharePlatform();
		initPopuptWindow();
	}


	/**
	 * Returns the existing window after dismissing it, or builds one if none exists, so the caller
	 * gets a window that is not showing.
	 */
	public PopupWindow getPopupWindowInstance() {
		if (null != mPopupWindow) {
			mPopupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
		return mPopupWindow;
	}

	private void initPopuptWindow() {

		View view = inflater.inflate(R.layout.more_popupwindow, null);

		// 下面第三方分享平台的layout
		li_bottom = (LinearLayout) view.findViewById(R.id.li_bottom);
		// The share row starts hidden; its buttons are still given listeners below.
		li_bottom.setVisibility(View.GONE);
		btnCancel = (Button) view.findViewById(R.id.btn_pop_cancel);
		btnCancel.setOnClickListener(this);

		mTvTranspond = (Button) view.findViewById(R.id.tv_more_transpond);
		mTvCollection = (Button) view.findViewById(R.id.tv_more_collection);
		mTvDenounce = (Button) view.findViewById(R.id.tv_more_denounce);
		mTvDelete = (Button) view.findViewById(R.id.tv_more_delete);
		/** 分享平台按钮* */
		tv_share_to_sina = (Button) view
				.findViewById(R.id.tv_share_to_sinaweibo);
		tv_share_to_weichat = (Button) view
				.findViewById(R.id.tv_share_to_weichat);
		tv_share_to_weichatfriends = (Button) view
				.findViewById(R.id.tv_share_to_weichatfav);
		tv_share_to_qq = (Button) view.findViewById(R.id.tv_share_to_qq);
		tv_share_to_qqweibo = (Button) view
				.findViewById(R.id.tv_share_to_qqweibo);
		tv_share_to_qzone = (Button) view.findViewById(R.id.tv_share_to_qzone);

		mTvTranspond.setOnClickListener(this);
		mTvCollection.setOnClickListener(this);
		tv_share_to_weichat.setOnClickListener(this);
		tv_share_to_weichatfriends.setOnClickListener(this);
		tv_share_to_sina.setOnClickListener(this);
		tv_share_to_qq.setOnClickListener(this);
		tv_share_to_qzone.setOnClickListener(this);
		tv_share_to_qqweibo.setOnClickListener(this);

		// The window spans the full width, and its height comes from the layout content.
		mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopupWindow.setFocusable(true);
		ColorDrawable cd = new ColorDrawable(0xB0000000);
		mPopupWindow.setBackgroundDrawable(cd);// 底部阴影
		mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);
		// Undoes the 0.4 dim applied in showBottom each time the window closes, whichever path
		// closed it.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}


	// 点击监听
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_share_to_weichat:
			onweichatShare();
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
			Intent intent = new Intent(context,ActivityCreateTransportWeibo.class);
			// The extra "type" 28 and request code 17 go to the launched activity; its result
			// comes back through the host activity's onActivityResult, not through this class.
			intent.putExtra("type", 28);
			((Activity)context).startActivityForResult(intent,17);
			// The window is closed before the transition animation runs on the host activity.
			mPopupWindow.dismiss();
			Anim.in((Activity)context);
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
		default:
			break;
		}
	}
	/**
	 * performClick runs the same onClick branch a user tap would, even after hideCollect has set
	 * the button to GONE.
	 */
	public void collect(){
		mTvCollection.performClick();
	}
	/**
	 * Same as collect: it goes through the onClick branch for the forward button, even after
	 * hideTransport has hidden it.
	 */
	public void transport(){
		mTvTranspond.performClick();
	}

	private void confirmDeleteWeibo() {
	}

	/**
	 * A new FunctionThirdPlatForm is built on every tap, so no share state is kept between taps.
	 */
	private void onQzoneShare() {
		new FunctionThirdPlatForm(context, ShareSDK.getPlatform(QZone.NAME)).doShareAuction(type);
	}

	private void onWeichatMovementShare() {
		new FunctionThirdPlatForm(context,
				ShareSDK.getPlatform(WechatMoments.NAME)).doShareAuction(type);
	}

	private void onweichatShare() {
		new FunctionThirdPlatForm(context, ShareSDK.getPlatform(Wechat.NAME)).doShareAuction(type);
	}


	private void onQQShare() {
		new FunctionThirdPlatForm(context, ShareSDK.getPlatform(QQ.NAME)).doShareAuction(type);
	}

	private void onSinaWeiboShare() {
		new FunctionThirdPlatForm(context, ShareSDK.getPlatform(SinaWeibo.NAME)).doShareAuction(type);
	}

	private void onQQWeiboShare() {

	}

	/**
	 * Created with no Looper argument, so it is bound to the thread that ran the constructor.
	 */
	class PopupWindowHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 18:
				break;
			case 19:
				break;
			case 20:
				break;
			case 22:
				// For what 22, arg1 must be 1 and obj must be a ModelBackMessage, otherwise the
				// cast fails. The toast shows its message, and the window is dismissed whatever
				// the status.
				if (msg.arg1 == 1) {
					ModelBackMessage backMsg = (ModelBackMessage) msg.obj;
					if (backMsg.getStatus() == 1) {
						mPopupWindow.dismiss();
					}
					Toast.makeText(context, backMsg.getMsg(), Toast.LENGTH_SHORT).show();
					mPopupWindow.dismiss();
				}
				break;

			default:
				break;
			}
		};
	}

	public interface OnWeiboMoreClickListener {
		void onDelete(int position);

		void onCollect(int position);
	}

	/**
	 * Builds six entries for i from 0 to 5. Each has bgId set to the same drawable and text "微信"
	 * plus i, so the texts run from "微信0" to "微信5".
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

	public void showBottom(View parent) {
		// The window is built lazily if it is missing, so showBottom works even when no window
		// exists yet.
		if (mPopupWindow == null) {
			initPopuptWindow();
		}
		// The window is anchored to the bottom of parent's window with zero offsets, and the dim
		// is applied after it shows.
		mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		backgroundAlpha(0.4f);
	}

	public void dismiss() {
		// This does nothing if no window has been built.
		if (mPopupWindow == null) {
			return;
		}
		mPopupWindow.dismiss();
	}

	/**
	 * 把收藏隐藏
	 */
	public void hideCollect() {
		// The check guards against the button not being bound yet; hiding it removes its space
		// from the layout.
		if(mTvCollection != null){
			mTvCollection.setVisibility(View.GONE);
		}
	}
	/**
	 * 把转发隐藏
	 */
	public void hideTransport() {
		if(mTvTranspond != null){
			mTvTranspond.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Only an Activity has a Window to change, so any other Context leaves the screen
		// unchanged. The alpha applies to the whole host window.
		if(context instanceof Activity){
			Activity act = (Activity)context;
			Window window = act.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = bgAlpha; // 0.0-1.0
			window.setAttributes(lp);
		}
	}

}
