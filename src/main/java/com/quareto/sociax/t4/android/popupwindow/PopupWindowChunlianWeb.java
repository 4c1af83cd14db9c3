/*
 * Builds a bottom PopupWindow from more_popupwindow for sharing one item, given by an int id, a
 * url, a title, a content string and an image string. Of the six share buttons, only
 * tv_share_to_weichat keeps its layout visibility. The constructor initialises ShareSDK and
 * inflates the popup. showBottom shows it over a parent view and dims the activity window, and the
 * dismiss listener restores full opacity. Clicks go to one onClick switch, and each share method
 * hands all five stored values to FunctionThirdPlatForm.doShareChunLian for its ShareSDK platform.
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

public class PopupWindowChunlianWeb implements View.OnClickListener{
	
	/**
	 * Assigned by initPopuptWindow; the denounce and delete buttons are looked up but get no click
	 * listener there.
	 */
	private Button 	mTvCollection,mTvTranspond,mTvDenounce,mTvDelete,
	                tv_share_to_sina,tv_share_to_weichat,tv_share_to_weichatfriends,tv_share_to_qq,
	                tv_share_to_qzone,tv_share_to_qqweibo,btnCancel;
	/**
	 * Cast to Activity in the transpond case and in backgroundAlpha; backgroundAlpha returns early
	 * for a non-Activity context.
	 */
	private Context context;
	private PopupWindow mPopupWindow;
	private LayoutInflater inflater;
	private int position;
	private Fragment fragment;
	private AdapterSociaxList adapter;
	private LinearLayout li_bottom;
	/**
	 * Kept as an int, unlike the string id of the detail popup, and passed first to
	 * doShareChunLian.
	 */
	private int id;
	/**
	 * Passed in the constructor's parameter order url, title, cont, img after id to every
	 * doShareChunLian call.
	 */
	private String title,cont,img,url;

	private void initSharePlatform(){
        // Runs before the popup is built, so ShareSDK.getPlatform in the share methods is called
        // after initialisation.
        ShareSDK.initSDK(context);
    }
	
	/**
	 * Fields must be set before initSharePlatform and initPopuptWindow, which read context and
	 * inflater; the popup exists once this returns.
	 */
	public PopupWindowChunlianWeb(QuaretoAbscractActivity context, int id,String url,
			String title,String cont, String img) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		
		this.id = id;
		this.url = url;
		this.title = title;
		this.cont = cont;
		this.img = img;
		//分享平台初始化
		initSharePlatform();
		initPopuptWindow();
	}
	
	/**
	 * Returns a hidden popup: an existing one is dismissed first, and a new one is built only if
	 * none exists.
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
	 * 初始化popupWindow
	 */
	private void initPopuptWindow() {
		// 获取自定义布局文件more_popupwindow.xml的视图
		View mView = inflater.inflate(R.layout.more_popupwindow, null);
		li_bottom = (LinearLayout) mView.findViewById(R.id.li_bottom);
		// Hidden on every inflation, so this section of the shared layout never shows here.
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
		//sina

		tv_share_to_sina = (Button) mView.findViewById(R.id.tv_share_to_sinaweibo);
		// Sina, WeChat Moments, QQ, QQ Weibo and QZone are set GONE one by one below, but each
		// still gets this class as its listener afterwards.
		tv_share_to_sina.setVisibility(View.GONE);
		
		//微信好友
		tv_share_to_weichat = (Button) mView.findViewById(R.id.tv_share_to_weichat);
		//微信朋友圈
		tv_share_to_weichatfriends = (Button) mView.findViewById(R.id.tv_share_to_weichatfav);
		tv_share_to_weichatfriends.setVisibility(View.GONE);
		
		//qq

		tv_share_to_qq = (Button) mView.findViewById(R.id.tv_share_to_qq);
		tv_share_to_qq.setVisibility(View.GONE);
		
		//qqweibo
		tv_share_to_qqweibo = (Button) mView.findViewById(R.id.tv_share_to_qqweibo);
		tv_share_to_qqweibo.setVisibility(View.GONE);
		//qqZone

		tv_share_to_qzone = (Button) mView.findViewById(R.id.tv_share_to_qzone);
		tv_share_to_qzone.setVisibility(View.GONE);
		//按钮监听
		mTvTranspond.setOnClickListener(this);
		mTvCollection.setOnClickListener(this);
		// tv_share_to_weichat is the only share button left visible, so in normal use
		// onweichatShare is the share path that gets taps.
		tv_share_to_weichat.setOnClickListener(this);
		tv_share_to_weichatfriends .setOnClickListener(this);
		tv_share_to_sina .setOnClickListener(this);
		tv_share_to_qq .setOnClickListener(this);
		tv_share_to_qzone.setOnClickListener(this);
		tv_share_to_qqweibo.setOnClickListener(this);
		//创建popupWindow
		mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		mPopupWindow.setSoftInputMode(0x10);
		mPopupWindow.setSoftInputMode(0x10);
		mPopupWindow.setFocusable(true);
		// Giving the popup a background drawable together with setFocusable(true) lets outside
		// touches and the back key dismiss it and trigger the dismiss listener.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		mPopupWindow.setBackgroundDrawable(dw);
		mPopupWindow.setAnimationStyle(R.style.popUpwindow_anim);
		//关闭时恢复背景透明度
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {  
                        // Restores the window alpha lowered by showBottom, whichever path closed
                        // the popup.
                        backgroundAlpha(1f);  
            }  
        });  
	}

	@Override
	public void onClick(View v) {
		// Share cases keep the popup open; transpond, denounce and cancel dismiss it.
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
		case R.id.tv_more_transpond:
			// Starts ActivityCreateTransportWeibo for a result with request code 17 and extra type
			// 28; the result goes to the host activity, not here.
			Intent intent = new Intent(context, ActivityCreateTransportWeibo.class);
			intent.putExtra("type",28);
			((Activity) context).startActivityForResult(intent,17);
			mPopupWindow.dismiss();
			// Anim.in uses the same Activity cast after the new activity has been started.
			Anim.in((Activity)context);
			break;
		case R.id.tv_more_collection:
			break;
		case R.id.tv_more_delete:
			confirmDeleteWeibo();
			break;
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
	 * Both go through performClick, which invokes the listener that initPopuptWindow registered on
	 * these buttons, so they take the same path as a real tap.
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
			// 18 to 20 are ignored; for 22 with arg1 == 1, obj must be a non-null
			// ModelBackMessage, whose message is toasted and the popup dismissed whatever the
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
	
	//微博分享QQ空间
	private void onQzoneShare() {
		// A new FunctionThirdPlatForm is created for each click; the share methods differ only in
		// the ShareSDK platform name.
		FunctionThirdPlatForm mFunctionThirdPlatForm= new FunctionThirdPlatForm(context, ShareSDK.getPlatform(QZone.NAME));
		mFunctionThirdPlatForm.doShareChunLian(id,url,title,cont,img);
	}

	//微信朋友圈分享
	private void onWeichatMovementShare() {
		FunctionThirdPlatForm mFunctionThirdPlatForm= new FunctionThirdPlatForm(context, ShareSDK.getPlatform(WechatMoments.NAME));
		mFunctionThirdPlatForm.doShareChunLian(id,url,title,cont,img);
	}

	//微信分享
	private void onweichatShare() { 
		FunctionThirdPlatForm mFunctionThirdPlatForm= new FunctionThirdPlatForm(context, ShareSDK.getPlatform(Wechat.NAME));
		// The WeChat friends path, triggered by the one share button left visible.
		mFunctionThirdPlatForm.doShareChunLian(id,url,title,cont,img);
	}

	private void onQQWeiboShare() {
	}

	//QQ分享
	private void onQQShare() {
		FunctionThirdPlatForm mFunctionThirdPlatForm= new FunctionThirdPlatForm(context, ShareSDK.getPlatform(QQ.NAME));
		mFunctionThirdPlatForm.doShareChunLian(id,url,title,cont,img);
	}

	//新浪微博分享
	private void onSinaWeiboShare() {
		FunctionThirdPlatForm mFunctionThirdPlatForm= new FunctionThirdPlatForm(context, ShareSDK.getPlatform(SinaWeibo.NAME));
		mFunctionThirdPlatForm.doShareChunLian(id,url,title,cont,img);
	}
	/**
	 * 分享的数据
	 * 
	 * @return
	 */
	public List<Map<String, Object>> getSharedByData() {
		// Returns six new maps on each call, each with bgId R.drawable.comment and text 微信
		// followed by the index, for example 微信5 for i = 5.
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

		// Rebuilt only when null, so visibility changes made by the hide methods stay in place
		// across shows.
		if (mPopupWindow == null) {
			initPopuptWindow();
		}
		mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// Dims the whole activity window after showing; the dismiss listener sets it back to 1.
		backgroundAlpha(0.4f);
	}

	public void dismiss() {
		// Returns quietly when no popup has been built.
		if (mPopupWindow == null) {
			return;
		}
		mPopupWindow.dismiss();
	}

	public void hideCollect() {
		// Changes only the current view; there is no method here that shows the button again.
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
	 * Callback contract keyed by a list position.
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
		// The new alpha takes effect only when the changed attributes are written back with
		// setAttributes.
		lp.alpha = bgAlpha; 
		window.setAttributes(lp); 
		}
}
