/*
 * Shows a bottom popup with share buttons for one read item, and dims the host activity while the
 * popup is open. The constructor stores the item's image, id, title and content, initializes
 * ShareSDK, and inflates the popup once. The share buttons look up a ShareSDK Platform by name and
 * hand the same four fields to FunctionThirdPlatForm.doShareRead. showBottom lowers the activity's
 * window alpha to 0.4, and the dismiss listener set in initPopuptWindow puts it back to 1.
 * PopupWindowHandler reacts to a result message by showing a toast and closing the popup.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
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
 * 弹出对话框
 */
public class PopupWindowRead implements View.OnClickListener {
	

	private OnWeiboMoreClickListener weiboMoreClickListener;
	private LayoutInflater inflater;
	private Context context;
	private PopupWindow mPopupWindow;
	private Button btnCancel;
	private LinearLayout li_bottom;
	private Button mTvTranspond;
	private Button mTvCollection;
	private Button mTvDenounce;
	private Button mTvDelete;
	private AdapterSociaxList adapter;
	private int position;
	private static final String TAG = "MorePopupWindow";
	/**
	 * These four values are passed unchanged to every share call, so they must be set before the
	 * first share tap.
	 */
	private String imagestr;
	private String id;
	private String title;
	private String content;
	/**
	 * The no-argument Handler binds to the Looper of the thread that runs the constructor.
	 */
	private PopupWindowHandler handler;
	private Button tv_share_to_sina;
	private Button tv_share_to_weichat;
	private Button tv_share_to_weichatfriends;
	private Button tv_share_to_qqweibo;
	private Button tv_share_to_qq;
	private Button tv_share_to_qzone;
	private Fragment fragment;

	public void setOnWeiboMoreClickListener(
			OnWeiboMoreClickListener weiboMoreClickListener) {
		this.weiboMoreClickListener = weiboMoreClickListener;
	}

	private void initSharePlatform() {
		ShareSDK.initSDK(context);
	}

	/**
	 * The order matters here: inflater must exist before initPopuptWindow inflates the layout, and
	 * ShareSDK is initialized before any share button can be tapped.
	 */
	public PopupWindowRead(
			QuaretoAbscractActivity context,  String imagestr,String id ,String title ,String content) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		this.imagestr = imagestr;
		this.id = id;
		this.title= title;
		this.content= content;
		handler = new PopupWindowHandler();
		// 初始化分享。
		initSharePlatform();
		initPopuptWindow();
	}

	/**
	 * If the window already exists, it is dismissed and the same instance is returned; otherwise
	 * it is built first, so callers always receive a window that is not showing.
	 */
	public PopupWindow getPopupWindowInstance() {
		if (null != this.mPopupWindow) {
			this.mPopupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
		return this.mPopupWindow;
	}

	/**
	 * Inflates the layout, finds the buttons, routes taps to onClick, and configures the
	 * PopupWindow.
	 */
	private void initPopuptWindow() {
		View popupWindow_view;

		popupWindow_view = inflater.inflate(R.layout.more_popupwindow, null,
				false);

		this.li_bottom = (LinearLayout) popupWindow_view
				.findViewById(R.id.li_bottom);
		// The bottom row of the layout is always hidden in this popup.
		this.li_bottom.setVisibility(View.GONE);
		this.btnCancel = (Button) popupWindow_view
				.findViewById(R.id.btn_pop_cancel);
		this.btnCancel.setOnClickListener(this);
		this.mTvTranspond = (Button) popupWindow_view
				.findViewById(R.id.tv_more_transpond);
		
		this.mTvCollection = (Button) popupWindow_view
				.findViewById(R.id.tv_more_collection);
	
		this.mTvDenounce = (Button) popupWindow_view
				.findViewById(R.id.tv_more_denounce);
		this.mTvDelete = (Button) popupWindow_view
				.findViewById(R.id.tv_more_delete);
		tv_share_to_sina = (Button) popupWindow_view
				.findViewById(R.id.tv_share_to_sinaweibo);
		tv_share_to_weichat = (Button) popupWindow_view
				.findViewById(R.id.tv_share_to_weichat);
		tv_share_to_weichatfriends = (Button) popupWindow_view
				.findViewById(R.id.tv_share_to_weichatfav);
		tv_share_to_qq = (Button) popupWindow_view
				.findViewById(R.id.tv_share_to_qq);
		
		tv_share_to_qqweibo = (Button) popupWindow_view
				.findViewById(R.id.tv_share_to_qqweibo);
		tv_share_to_qzone = (Button) popupWindow_view
				.findViewById(R.id.tv_share_to_qzone);
		
		
		mTvTranspond.setOnClickListener(this);

		mTvCollection.setOnClickListener(this);
		
		tv_share_to_weichat.setOnClickListener(this);
		
		tv_share_to_weichatfriends.setOnClickListener(this);
		
		tv_share_to_sina.setOnClickListener(this);
		tv_share_to_qq.setOnClickListener(this);
		tv_share_to_qzone.setOnClickListener(this);
		tv_share_to_qqweibo.setOnClickListener(this);

		// The popup spans the full width and is as tall as its content.
		this.mPopupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				);
		// Being focusable, together with the background drawable set below, lets the back key and
		// taps outside the popup close it.
		this.mPopupWindow.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.mPopupWindow.setBackgroundDrawable(dw);

		this.mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);
		// Every way of closing the popup, including a cancel tap, an outside tap or the forward
		// action, passes through this listener, which undoes the dimming from showBottom.
		this.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1);
			}
		});

	}

	@Override
	public void onClick(View v) {
		Intent i;
		// Chooses the action by the id of the tapped view.
		switch (v.getId()) {
		case R.id.tv_share_to_weichat:
			this.onweichatShare();
			break;
		case R.id.tv_share_to_weichatfav:
			this.onWeichatMovementShare();
			break;
		case R.id.tv_share_to_sinaweibo:
			this.onSinaWeiboShare();
			break;
		case R.id.tv_share_to_qq:
			this.onQQShare();
			break;
		case R.id.tv_share_to_qzone:
			this.onQzoneShare();
			break;
		case R.id.tv_share_to_qqweibo:
			this.onQQWeiboShare();
			break;
		case R.id.tv_more_transpond:// 转发
			// Opens the forward screen with extra type 28 and request code 17, so the host
			// activity gets the result in onActivityResult; the cast works because the constructor
			// only accepts a QuaretoAbscractActivity.
			i = new Intent(context, ActivityCreateTransportWeibo.class);
			i.putExtra("type", 28);
			((Activity) this.context).startActivityForResult(i, 17);
			// The popup is dismissed before the transition animation runs, which also restores
			// full window alpha.
			this.mPopupWindow.dismiss();
			Anim.in((Activity) this.context);
			break;

		case R.id.tv_more_collection:// 收藏
		{
		

		}
		break;
		case R.id.tv_more_denounce:// 举报
			mPopupWindow.dismiss();
			break;
		case R.id.tv_more_delete:// 删除
			this.confirmDeleteWeibo();
			break;
		case R.id.btn_pop_cancel:
			mPopupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Simulates a tap so that code calling this method goes through the same onClick branch as a
	 * user tap.
	 */
	public void collect() {
		this.mTvCollection.performClick();
	}

	public void transport() {
		this.mTvTranspond.performClick();
	}
	 private void onQQWeiboShare() {
		}
	private void onQzoneShare() {
	// Each share method like this one builds a new FunctionThirdPlatForm for its platform and
	// shares the fields stored by the constructor.
	Platform platform = ShareSDK.getPlatform(QZone.NAME);
		new FunctionThirdPlatForm(context, platform).doShareRead(imagestr, id, title, content);
		}

	private void onWeichatMovementShare() {
	Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
		new FunctionThirdPlatForm(context, platform).doShareRead(imagestr, id, title, content);
		}
	
	
	private void onweichatShare() {
	Platform platform = ShareSDK.getPlatform(Wechat.NAME);
		new FunctionThirdPlatForm(context, platform).doShareRead(imagestr, id, title, content);
		
		}
	private void onQQShare() {
		Platform platform = ShareSDK.getPlatform(QQ.NAME);
		  new FunctionThirdPlatForm(context, platform).doShareRead(imagestr, id, title, content);
		
		}
	private void onSinaWeiboShare() {
		Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
		new FunctionThirdPlatForm(context, platform).doShareRead(imagestr, id, title, content);
		}

	/**
	 * 获得分享程序的信息。
	 */
   public List<Map<String, Object>> getSharedByData() {
		// Example: the loop produces 6 maps that all use the same comment icon, with texts running
		// from "微信0" to "微信5".
		List<Map<String, Object>> selectSharedBy = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 6; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("bgId", R.drawable.comment);
			map.put("text", "微信" + i);
			selectSharedBy.add(map);
		}
		return selectSharedBy;
	}

	/**
	 * Builds the window if it is missing, anchors it to the bottom of parentView's window with no
	 * offset, and then dims the activity to 0.4 alpha.
	 */
	public void showBottom(View parentView) {
		if (null == this.mPopupWindow) {
			initPopuptWindow();
		}
		this.mPopupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		backgroundAlpha(0.4f);
	}
	
	/**
	 * Does nothing if the window was never built; otherwise closing goes through the dismiss
	 * listener, which restores alpha.
	 */
	public void dismiss(){
		if(null == this.mPopupWindow){
			return;
		}
		this.mPopupWindow.dismiss();
	}

	/**
	 * Both callbacks receive the list position of the item they act on.
	 */
	public interface OnWeiboMoreClickListener {
		void onDelete(int position);
		void onCollect(int position);
	}

	/**
	 * The null check lets this run safely even if the buttons were not found.
	 */
	public void hideCollect() {
		if (null != this.mTvCollection) {
			this.mTvCollection.setVisibility(View.GONE);
		}
	}

	public void hideTransport() {
		if (null != this.mTvTranspond) {
			this.mTvTranspond.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置窗体之外画面的透明度。
	 * 
	 * @param bgAlpha
	 *            透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Only an Activity has a window whose alpha can be changed; for any other context the call
		// does nothing. Changing alpha fades the whole activity window behind the popup.
		if (this.context instanceof Activity) {
			Window window = ((Activity) this.context).getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = bgAlpha; // 0.0-1.0
			window.setAttributes(lp);
		}
	}

	private void confirmDeleteWeibo() {//删除微博
		
	}

	/**
	 * Message 22 with arg1 equal to 1 carries a ModelBackMessage in obj; its text is shown as a
	 * short toast and the popup is closed.
	 */
	class PopupWindowHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any other message type, or arg1 other than 1, is ignored.
			switch (msg.what) {
	
			case 22:
				if (1 == msg.arg1) {
					ModelBackMessage backMessage = (ModelBackMessage) msg.obj;
					if (backMessage.getStatus() == 1) {
						PopupWindowRead.this.mPopupWindow.dismiss();
					}
					Toast.makeText(PopupWindowRead.this.context,
							backMessage.getMsg(), Toast.LENGTH_SHORT).show();
					PopupWindowRead.this.mPopupWindow.dismiss();
				}
			default:
				break;
			}
		}
	}
}
