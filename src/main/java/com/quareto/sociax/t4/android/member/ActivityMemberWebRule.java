/*
 * Fetches the VIP configuration on a background thread and shows its "intro" HTML in a WebView.
 * The worker thread passes the raw response string, or null on failure, to TaskHandler as message
 * 1004. The handler parses the JSON, widens images to the screen and loads the result; a null
 * response shows a failure toast instead.
 */
package com.quareto.sociax.t4.android.member;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * package:会员特权详情
 */
public class ActivityMemberWebRule extends QuaretoAbscractActivity {
	private String intro;
	private WebView web_view; //webview控件
	/**
	 * Created during field initialization on the thread that builds the activity, so with the
	 * no-argument Handler constructor handleMessage runs on that thread's Looper, where touching
	 * web_view is allowed.
	 */
	private TaskHandler shandler = new TaskHandler();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_member_web_rule;
	}

	@Override
	protected CustomTitle setCustomTitle() {
		CustomTitle customTitle = new LeftAndRightTitle(R.drawable.img_back,this);
		return customTitle;
	}

	@Override
	public String getTitleCenter() {
		return "会员说明";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initview();
		initListener();
		getAllMearl();
	}

	private void initview() {
		web_view = (WebView) this.findViewById(R.id.web_view);

	}

	private void initListener() {

	}

	/**
	 * Network work runs off the main thread; the result comes back only through shandler, never by
	 * touching views here.
	 */
	public void getAllMearl() { //获取特权详情
		new Thread(new Runnable() {
			@Override
			public void run() {
				Quareto app = (Quareto) getApplication();
				Message msg = new Message();
				msg.what = 1004;
				String vipdata = null;
				try {
					vipdata  =new Api.Vip().getVipConfig();
				} catch (ApiException e) {
					e.printStackTrace();
				}
				msg.obj = vipdata;
				shandler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	public class TaskHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1004:

					if (msg.obj != null) {
						try {
							JSONObject jsonObject = new JSONObject(msg.obj.toString());
							// getString throws JSONException when "intro" is missing, and then
							// nothing is loaded and no toast is shown.
							intro =  jsonObject.getString("intro");
							if (intro != null && !intro.equals("")){
								Document document = Jsoup.parse(intro);
								// Every img tag gets an inline width of 100% so images scale to
								// the WebView width instead of overflowing it.
								Elements elements = document.getElementsByTag("img");
								if (elements.size() != 0) {
									for (Element element : elements) {
										element.attr("style", "width:100%");
									}
								}
								String content = document.toString();
								WebSettings webSettings = web_view.getSettings();
								webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
								webSettings.setJavaScriptEnabled(true);
								// Using the API host as base URL lets relative image and link
								// paths in the intro resolve against the server.
								web_view.loadDataWithBaseURL(Api.getHost(), content, "text/html", "utf-8", null);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(ActivityMemberWebRule.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
					break;

				default:
					break;
			}
		}
	}
}
