/*
 * Form for creating or editing an auction lot. onCreate binds the inputs and passes every intent
 * extra through fill, which sends the two image keys to the previews and known text keys, via
 * field, to their inputs. Submit validates with checkForm, shows a dialog and runs request on a
 * worker thread; request combines the inputs, pass-through extras and images converted by image.
 * handler gets the reply on the main thread. It parses the JSON and either reports a failure or
 * posts FabuEvent, returns the lot id with result code 10 and closes.
 */
package com.quareto.sociax.t4.android.auction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.live.model.FabuEvent;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.component.SmallDialog;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;

/**
 * 拍品表单：发布新拍品（id 为 0）或编辑已有拍品。extras 里的 title、author、material、complete_year、
 * width、height、start_price、incre_price、deposit_price、author_desc 填入表单；zhutu 为主图，
 * zhutu_changjing 为场景图（本地路径时作为文件上传，网址时原样发送）。
 * 其余 extras（kind、category_id、tid、day、live、agentId、stime、etime、pics、pics_url）随表单一起提交。
 * 服务器 status 为 0 即成功（data 为拍品 id）：发出 FabuEvent，以结果码 10 带回拍品 id 并关闭。
 */
public class ActivityNewAuctionGood extends QuaretoAbscractActivity {
	protected ImageView iv_zhutu, iv_changjing;
	protected EditText ed_title, ed_author, ed_material, ed_year, ed_width, ed_height,
			ed_start_price, ed_incre_price, ed_deposit_price, ed_author_desc;
	/**
	 * 0 means a new lot; the value goes to editAuction and is the fallback id when the reply has
	 * none.
	 */
	protected int id;
	/**
	 * Image sources as given by the extras or the server, either a local path or a URL; image()
	 * converts them at submit time.
	 */
	protected String zhutu, changjing;
	protected SmallDialog smallDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iv_zhutu = (ImageView) findViewById(R.id.p3_iv_zhutu);
		iv_changjing = (ImageView) findViewById(R.id.p3_iv_changjing);
		ed_title = (EditText) findViewById(R.id.p3_ed_title);
		ed_author = (EditText) findViewById(R.id.p3_ed_author);
		ed_material = (EditText) findViewById(R.id.p3_ed_material);
		ed_year = (EditText) findViewById(R.id.p3_ed_year);
		ed_width = (EditText) findViewById(R.id.p3_ed_width);
		ed_height = (EditText) findViewById(R.id.p3_ed_height);
		ed_start_price = (EditText) findViewById(R.id.p3_ed_start_price);
		ed_incre_price = (EditText) findViewById(R.id.p3_ed_incre_price);
		ed_deposit_price = (EditText) findViewById(R.id.p3_ed_deposit_price);
		ed_author_desc = (EditText) findViewById(R.id.p3_ed_author_desc);
		smallDialog = new SmallDialog(this, "请稍后...");
		id = getIntent().getIntExtra("id", 0);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Every extra is offered to fill, which ignores keys it does not know, such as kind or
			// tid; request() reads those later through extra().
			for (String key : extras.keySet()) {
				fill(key, extras.get(key));
			}
		}
		findViewById(R.id.p3_btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/** 按名字把一个值填进表单（主图、场景图、各输入框） */
	protected void fill(String key, Object value) {
		// A null value leaves the input or image as it was.
		if (value == null) {
			return;
		}
		// Values of any type are shown as their String.valueOf text, e.g. the Integer 200 becomes
		// "200".
		String text = String.valueOf(value);
		if ("zhutu".equals(key)) {
			zhutu = text;
			Glide.with(this).load(text).into(iv_zhutu);
			return;
		}
		if ("zhutu_changjing".equals(key)) {
			changjing = text;
			Glide.with(this).load(text).into(iv_changjing);
			return;
		}
		EditText edit = field(key);
		if (edit != null) {
			edit.setText(text);
		}
	}

	/**
	 * Maps server and extra key names to inputs; any other key returns null, so fill skips it.
	 */
	protected EditText field(String key) {
		switch (key) {
			case "title": return ed_title;
			case "author": return ed_author;
			case "material": return ed_material;
			case "complete_year": return ed_year;
			case "width": return ed_width;
			case "height": return ed_height;
			case "start_price": return ed_start_price;
			case "incre_price": return ed_incre_price;
			case "deposit_price": return ed_deposit_price;
			case "author_desc": return ed_author_desc;
			default: return null;
		}
	}

	/** 拍品名称、起拍价、加价幅度、保证金必填 */
	protected boolean checkForm() {
		return !(isEmpty(ed_title) || isEmpty(ed_start_price) || isEmpty(ed_incre_price) || isEmpty(ed_deposit_price));
	}

	private void submit() {
		if (!checkForm()) {
			Toast.makeText(this, "请完善拍品信息", Toast.LENGTH_SHORT).show();
			return;
		}
		smallDialog.show();
		// The network call cannot run on the main thread, so it runs on a new thread and reports
		// back through handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					msg.obj = request();
				} catch (ApiException e) {
					// On failure msg.obj stays null; handler then fails to parse it and shows
					// 发布失败.
					e.printStackTrace();
				}
				// Sent in both cases, so the dialog is always dismissed.
				handler.sendMessage(msg);
			}
		}).start();
	}

	/** 提交表单，返回服务器的应答 */
	protected String request() throws ApiException {
		// The arguments must follow editAuction's parameter order. category_id falls back to the
		// category extra, and agentId to agent_id, when absent.
		return new Api.Auction().editAuction(id, text(ed_title), text(ed_author), text(ed_material),
				text(ed_year), text(ed_width), text(ed_height), text(ed_start_price), text(ed_incre_price),
				text(ed_deposit_price), text(ed_author_desc),
				extra("kind"), extra("category_id") != null ? extra("category_id") : extra("category"),
				extra("tid"), extra("day"), extra("live"), extra("agentId") != null ? extra("agentId") : extra("agent_id"),
				extra("stime"), extra("etime"), extra("pics"), extra("pics_url"), image(zhutu), image(changjing));
	}

	protected Object extra(String key) {
		// Reads the launch intent each time, so it returns the extras as passed, not the edited
		// form values.
		Bundle extras = getIntent().getExtras();
		return extras == null ? null : extras.get(key);
	}

	/** 本地图片作为文件上传，网址原样发送 */
	protected Object image(String path) {
		// A path that names an existing file becomes a File to upload; anything else, such as an
		// http URL or null, passes through unchanged.
		return path != null && new File(path).isFile() ? new File(path) : path;
	}

	protected static String text(EditText edit) {
		// Trimmed, so an input holding only spaces counts as empty.
		return edit.getText().toString().trim();
	}

	private static boolean isEmpty(EditText edit) {
		// A hidden input never counts as empty, so a subclass can drop a required field by hiding
		// it.
		return edit.getVisibility() == View.VISIBLE && TextUtils.isEmpty(text(edit));
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			smallDialog.dismiss();
			JSONObject result = null;
			try {
				// A null obj becomes the text "null", which JSONObject rejects, so result stays
				// null.
				result = new JSONObject(String.valueOf(msg.obj));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A missing status reads as -1, so only an explicit 0 counts as success; the server's
			// msg is shown when present.
			if (result == null || result.optInt("status", -1) != 0) {
				Toast.makeText(ActivityNewAuctionGood.this, result == null ? "发布失败" : result.optString("msg", "发布失败"), Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(ActivityNewAuctionGood.this, result.optString("msg", "发布成功"), Toast.LENGTH_SHORT).show();
			EventBus.getDefault().post(new FabuEvent(true));
			// data holds the lot id; when it is missing the current id is returned, e.g. 0 for a
			// new lot.
			setResult(10, new Intent().putExtra("id", result.optInt("data", id)));
			finish();
		}
	};

	@Override
	protected CustomTitle setCustomTitle() {
		return new LeftAndRightTitle(R.drawable.img_back, this);
	}

	@Override
	public String getTitleCenter() {
		// Reads the id extra again: 0 gives the publish title, and any other value the edit title.
		return getIntent().getIntExtra("id", 0) == 0 ? "发布拍品" : "编辑拍品";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.p3_activity_new_auction_good;
	}
}
