/*
 * Builds a bottom-anchored PopupWindow of share and action buttons for one item, described by an
 * image string, an id and a title. The constructor initialises ShareSDK and inflates the popup
 * once. Clicks on the registered buttons all go to one onClick switch. showBottom displays the
 * popup over a parent view and dims the host activity window to 0.4 alpha, and the dismiss
 * listener set in initPopuptWindow restores alpha 1. Each share button creates a
 * FunctionThirdPlatForm for one ShareSDK platform and passes it the three stored strings.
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
import android.view.ViewGroup;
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
 * 更多弹窗页面(转发，收藏，举报)
 */

public class PopupWindowChunlianDetail implements View.OnClickListener{

	private static final String TAG = "MorePopupWindow";

	/**
	 * Filled by initPopuptWindow from more_popupwindow; the denounce and delete buttons are looked
	 * up there but are not given a click listener.
	 */
	private Button 	mTvCollection, //收藏按钮
	mTvTranspond, //转发按钮
	mTvDenounce,  //举报按钮
	mTvDelete,    //删除按钮
	btnCancel,
	tv_share_to_qq,
	tv_share_to_weichat,
	tv_share_to_weichatfriends,
	tv_share_to_qzone,
	tv_share_to_qqweibo,
	tv_share_to_sina;
	/**
	 * Declared as Context but used as an Activity: the transpond case casts it to start an
	 * activity, and backgroundAlpha checks the type first and does nothing for a non-Activity.
	 */
	private Context context; 
	/**
	 * Created by the constructor through initPopuptWindow and then reused; getPopupWindowInstance
	 * and showBottom rebuild it only when it is null.
	 */
	private PopupWindow mPopupWindow;
	private LayoutInflater inflater;
	private int position;
	private Fragment fragment;
	private AdapterSociaxList adapter;
	private OnWeiboMoreClickListener weiboMoreClickListener;
	private PopupWindowHandler handler;
	/**
	 * Set once in the constructor and passed unchanged, in the order imagestr, id, title, to
	 * doShareAuctionDetails by each share method.
	 */
	private String id,title,imagestr;
	private LinearLayout li_bottom;
	public void setOnWeiboMoreClickListener(OnWeiboMoreClickListener mWeiboMoreClickListener) {
		weiboMoreClickListener = mWeiboMoreClickListener;
	}

	private void initSharePlatform(){
		// Runs in the constructor before any share button exists, so every ShareSDK.getPlatform
		// call in the share methods comes after initialisation.
		ShareSDK.initSDK(context);
	}

	/**
	 * context and inflater must be assigned before initSharePlatform and initPopuptWindow, which
	 * read them, so the popup is fully built when the constructor returns.
	 */
	public PopupWindowChunlianDetail(QuaretoAbscractActivity context,String imagestr,String id,String title) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.imagestr = imagestr;
		this.id = id;
		this.title = title;

		// Handler's no-argument constructor binds to the constructing thread's Looper, so this
		// object has to be created on a thread that has one, such as the UI thread.
		handler = new PopupWindowHandler();
		//分享平台初始化
		initSharePlatform();
		initPopuptWindow();
	}

	/**
	 * An existing popup is dismissed before it is returned, so the caller gets a hidden window to
	 * show itself, without the dimming that showBottom adds.
	 */
	public PopupWindow getPopupWindowInstance(){
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
		return mPopupWindow;
	}

	/**
	 * 初始化popupWindow
	 */
	private void initPopuptWindow() {
		// 获取自定义布局文件more_popupwindow.xml的视图
		View mView = inflater.inflate(R.layout.more_popupwindow, null);
		// Hidden on every inflation, so this part of more_popupwindow never appears in this popup.
		li_bottom = (LinearLayout) mView.findViewById(R.id.li_bottom);
		li_bottom.setVisibility(View.GONE);
		//关闭
		btnCancel = (Button) mView.findViewById(R.id.btn_pop_cancel);
		btnCancel.setOnClickListener(this);
		//转发
		mTvTranspond = (Button) mView.findViewById(R.id.tv_more_transpond);
		//收藏
		mTvCollection = (Button) mView.findViewById(R.id.tv_more_collection);
		//举报
		mTvDenounce = (Button) mView.findViewById(R.id.tv_more_denounce);
		//删除
		mTvDelete = (Button) mView.findViewById(R.id.tv_more_delete);
		//微信好友
		tv_share_to_weichat = (Button) mView.findViewById(R.id.tv_share_to_weichat);
		//微信朋友圈
		tv_share_to_weichatfriends = (Button) mView.findViewById(R.id.tv_share_to_weichatfav);
		//qq
		tv_share_to_qq = (Button) mView.findViewById(R.id.tv_share_to_qq);
		//qqweibo
		tv_share_to_qqweibo = (Button) mView.findViewById(R.id.tv_share_to_qqweibo);
		//qqZone
		tv_share_to_qzone = (Button) mView.findViewById(R.id.tv_share_to_qzone);
		//sina
		tv_share_to_sina = (Button) mView.findViewById(R.id.tv_share_to_sinaweibo);
		//按钮监听
		mTvTranspond.setOnClickListener(this);
		// This class listens to cancel, transpond, collection and the six share buttons; all of
		// them end up in the onClick switch.
		mTvCollection.setOnClickListener(this);
		tv_share_to_weichat.setOnClickListener(this);
		tv_share_to_weichatfriends.setOnClickListener(this);
		tv_share_to_sina .setOnClickListener(this);
		tv_share_to_qq .setOnClickListener(this);
		tv_share_to_qzone.setOnClickListener(this);
		tv_share_to_qqweibo.setOnClickListener(this);
		//创建popupWindow
		mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setSoftInputMode(0x10);
		mPopupWindow.setFocusable(true);
		// Setting a background drawable together with setFocusable(true) lets a touch outside the
		// popup, or the back key, dismiss it, which then fires the dismiss listener below.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		mPopupWindow.setBackgroundDrawable(dw);
		mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);
		//关闭时恢复背景透明度
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {  
                        // Undoes the 0.4 dimming from showBottom on every dismissal, whichever
                        // path caused it.
                        backgroundAlpha(1f);  
            }  
        });  
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id; the share cases leave the popup open, while transpond,
		// denounce and cancel dismiss it.
		switch (v.getId()) {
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
		//我的转发
		case R.id.tv_more_transpond:
			// Starts ActivityCreateTransportWeibo with request code 17 and the extra type 28; its
			// result is delivered to the host activity's onActivityResult, not to this class.
			Intent intent = new Intent(context, ActivityCreateTransportWeibo.class);
			intent.putExtra("type",28);
			((Activity) context).startActivityForResult(intent,17);
			mPopupWindow.dismiss();
			Anim.in((Activity)context);
			break;
			//我的收藏
		case R.id.tv_more_collection:
			break;
			//我的删除
		case R.id.tv_more_delete:
			confirmDeleteWeibo();
			break;
			//我的举报
		case R.id.tv_more_denounce:
			mPopupWindow.dismiss();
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
	 * collect and transport simulate taps with performClick, which runs the onClick listener that
	 * initPopuptWindow attached to both buttons.
	 */
	public void collect() {
		mTvCollection.performClick();
	}

	public void transport() {
		mTvTranspond.performClick();
	}
	//更多界面回调处理
	class PopupWindowHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what values 18 to 20 are ignored; for 22 with arg1 == 1, obj must be a non-null
			// ModelBackMessage, whose text is toasted while the popup is dismissed whatever its
			// status.
			switch (msg.what) {
			case 18:
			case 19:
			case 20:
				break;
			case 22: 
				if(msg.arg1 == 1){
					ModelBackMessage message = (ModelBackMessage) msg.obj;
					if(message.getStatus() == 1){
						mPopupWindow.dismiss();
					}
					Toast.makeText(context, message.getMsg(), Toast.LENGTH_SHORT).show();	
					mPopupWindow.dismiss();
				}
				break;
			default:
				break;
			}
		}
	}

	//微博分享qq空间
	private void onQzoneShare() {
		// Each share method makes a new FunctionThirdPlatForm per click; the only difference
		// between them is the ShareSDK platform name.
		FunctionThirdPlatForm mFunctionThirdPlatForm= new FunctionThirdPlatForm(context, ShareSDK.getPlatform(QZone.NAME));
		mFunctionThirdPlatForm.doShareAuctionDetails(imagestr,id,title);
	}

	//微信朋友圈分享
	private void onWeichatMovementShare() {
		FunctionThirdPlatForm mFunctionThirdPlatForm= new FunctionThirdPlatForm(context, ShareSDK.getPlatform(WechatMoments.NAME));
		mFunctionThirdPlatForm.doShareAuctionDetails(imagestr,id,title);
	}

	//微信分享
	private void onweichatShare() { 
		FunctionThirdPlatForm mFunctionThirdPlatForm= new FunctionThirdPlatForm(context, ShareSDK.getPlatform(Wechat.NAME));
		mFunctionThirdPlatForm.doShareAuctionDetails(imagestr,id,title);
	}

	private void onQQWeiboShare() {
	}
	//qq分享
	private void onQQShare() {
		FunctionThirdPlatForm mFunctionThirdPlatForm= new FunctionThirdPlatForm(context, ShareSDK.getPlatform(QQ.NAME));
		mFunctionThirdPlatForm.doShareAuctionDetails(imagestr,id,title);
	}

	//新浪微博分享
	private void onSinaWeiboShare() {
		FunctionThirdPlatForm mFunctionThirdPlatForm= new FunctionThirdPlatForm(context, ShareSDK.getPlatform(SinaWeibo.NAME));
		mFunctionThirdPlatForm.doShareAuctionDetails(imagestr,id,title);
	}
	/**
	 * 分享的数据
	 * 
	 * @return
	 */
	public List<Map<String, Object>> getSharedByData() {
		// Builds six new maps on each call, each with bgId set to R.drawable.comment and text set
		// to 微信 plus the index, so i = 2 gives 微信2.
		List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 6; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("bgId", R.drawable.comment);
			map.put("text", "微信" + i);
			arrayList.add(map);

		}
		return arrayList;
	}

	/***
	 * show bottom
	 */
	public void showBottom(View parent) {

		// The popup is rebuilt only when null; otherwise the existing view is shown again, and
		// buttons hidden by hideCollect or hideTransport stay hidden.
		if (mPopupWindow == null) {
			initPopuptWindow();
		}
		mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// Dimming comes after showAtLocation and lasts until the dismiss listener resets alpha to
		// 1.
		backgroundAlpha(0.4f);
	}

	public void dismiss() {
		// The null check allows dismiss to be called when no popup has been built.
		if (mPopupWindow == null) {
			return;
		}
		mPopupWindow.dismiss();
	}

	public void hideCollect() {
		// Acts on the current view only; because it is rebuilt only when null, the hidden state
		// survives later show and dismiss cycles.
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
	 * Callback contract keyed by list position; setOnWeiboMoreClickListener stores an
	 * implementation of it.
	 */
	public interface OnWeiboMoreClickListener {
		void onCollect(int position);

		void onDelete(int position);
	}

	public void backgroundAlpha(float bgAlpha) { 
		//设置窗口背景透明度
		if (!(context instanceof Activity)) {   
			return;
		}   
		Window window = ((Activity)context).getWindow();   
		WindowManager.LayoutParams lp = window.getAttributes();   
		// The attributes are read, changed and written back, because setAttributes is the call
		// that applies the new alpha.
		lp.alpha = bgAlpha;   
		window.setAttributes(lp);   
	} 
}
