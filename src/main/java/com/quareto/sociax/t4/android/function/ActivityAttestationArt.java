/*
 * Shows the artist-certification application screen. onCreate binds the views, wires two buttons
 * and starts a worker thread that fetches the verification tips. The worker posts the result as
 * message 816 to TaskHandler on the main thread. The handler reads a JSON title and HTML content,
 * stretches every image to full width with Jsoup, and loads the HTML into the WebView. onResume
 * restyles the tv_exit button according to whether the current user's profile is complete.
 */
package com.quareto.sociax.t4.android.function;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.certification.ActivityCertification;
import com.quareto.sociax.t4.android.user.ActivityNewbieData;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.view.SemiCircleRectView;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ActivityAttestationArt extends QuaretoAbscractActivity {
	private TextView tv_title;
	private SemiCircleRectView tv_qie;
	private TextView tv_exit;
	private WebView web_view;
	private String title;
	private String content;
	/**
	 * Built while the activity is instantiated on the main thread, so the no-argument Handler
	 * binds to the main looper and handleMessage can touch views.
	 */
	private TaskHandler mHandler = new TaskHandler();
	private LinearLayout li_top;

	@SuppressLint("HandlerLeak")
	public class TaskHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 816 is the code getAllMedeal puts on its message.
			case 816:
				// obj stays null when the fetch threw, so a failed request leaves the screen
				// unchanged.
				if (msg.obj != null) {
					JSONObject obj;
					try {
						obj = new JSONObject(msg.obj.toString());
						// getString throws if a key is missing. The title may already be shown
						// when only "content" is absent.
						title = obj.getString("title");
						content = obj.getString("content");
						tv_title.setText(title);
						Document doc = Jsoup.parse(content);
						Elements imgs = doc.getElementsByTag("img");
						if (imgs.size() != 0) {
							for (Element img : imgs) {
								// 设置宽度和自适应解决图片的显示问题
								img.attr("style", "width:100%");

							}
						}
						String html = doc.toString();
						// Using the API host as base URL lets relative image and link paths in the
						// content resolve against the server.
						web_view.loadDataWithBaseURL(Api.getHost(), html,
								"text/html", "utf-8", null);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				break;
			}

		}
	}

	// Loads the verification tips from the server on a background thread
	public void getAllMedeal() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 816;
				try {
					msg.obj = new Api.Public().getVerifyTips();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent even after an exception, so the handler always gets exactly one 816 message
				// per call.
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before listeners are set and before the handler's result can arrive
		// and write to tv_title and web_view.
		initview();
		initListener();
		getAllMedeal();
	}

	private void initview() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		tv_qie = (SemiCircleRectView) findViewById(R.id.tv_qie);
		web_view = (WebView) findViewById(R.id.web_view);
		tv_exit = (TextView) findViewById(R.id.tv_exit);
		
		li_top=(LinearLayout) findViewById(R.id.li_top);
	}

	private void initListener() {
		tv_qie.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ActivityAttestationArt.this,
						ActivityNewbieData.class);
				startActivity(intent);

			}
		});

		tv_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ActivityAttestationArt.this,
						ActivityCertification.class);
				startActivity(intent);

			}
		});
	}

	@Override
	public String getTitleCenter() {
		return "申请认证艺术家";
	}

	@Override
	protected CustomTitle setCustomTitle() {
		return new LeftAndRightTitle(R.drawable.img_back, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ModelUser user = Quareto.getMy();
		// The profile counts as incomplete if the avatar path contains the default
		// "noavatar/big.jpg", if location, tags or intro are null or empty, or if the feed,
		// album-picture or post count is zero. Each null check precedes its isEmpty call, so
		// short-circuiting avoids a NullPointerException.
		if (user.getFace().indexOf("noavatar/big.jpg") != -1
				|| user.getLocation() == null || user.getTags_new() == null
				|| user.getLocation().isEmpty()
				|| user.getTags_new().isEmpty() || user.getIntro() == null
				|| user.getIntro().isEmpty() || user.getFeed_count() == 0
				|| user.getAlbum_pic_count() == 0 || user.getPost_count() == 0) {
			// 信息头像都没填写
			tv_exit.setTextColor(getResources().getColor(
					R.color.button_text_color));
			tv_exit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.roundbackground_blue));
			li_top.setVisibility(View.GONE);
		} else {
			// Only the text colour differs between the branches. Both set the same background and
			// hide li_top.
			tv_exit.setTextColor(getResources().getColor(R.color.white));
			tv_exit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.roundbackground_blue));
			li_top.setVisibility(View.GONE);
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_attestation_art;
	}

}
