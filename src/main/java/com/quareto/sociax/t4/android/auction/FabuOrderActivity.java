/*
 * Edit screen built on the auction form. chuType 6 turns the start price into a plain price and
 * hides the increment and deposit inputs; any other value keeps auction behavior. When the screen
 * is launched with an id but no title extra, it fetches the saved record on a worker thread, and
 * loadHandler passes each returned key, plus the first pictures, through fill. On submit, request
 * either uses the parent's auction call or the shop editGoods call.
 */
package com.quareto.sociax.t4.android.auction;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 编辑已发布的物品：chuType 5 为拍品（同 ActivityNewAuctionGood），chuType 6 为一口价/秒杀商品
 * （只填价格，没有加价幅度和保证金）。只带了 id 时先向服务器取出原来的内容填入表单。
 */
public class FabuOrderActivity extends ActivityNewAuctionGood {
	/**
	 * Defaults to 5 when the extra is absent.
	 */
	private int chuType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chuType = getIntent().getIntExtra("chuType", 5);
		if (chuType == 6) {
			ed_start_price.setHint("价格");
			ed_incre_price.setVisibility(View.GONE);
			// checkForm never counts hidden inputs as empty, so the shop form only requires a
			// title and a price.
			ed_deposit_price.setVisibility(View.GONE);
		}
		// id was already read in super.onCreate; a title extra means the caller supplied the data
		// itself.
		if (getIntent().getStringExtra("title") == null && id != 0) {
			smallDialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = loadHandler.obtainMessage();
					try {
						// An exception leaves msg.obj null, and loadHandler then reports a load
						// failure.
						msg.obj = chuType == 6 ? new Api.Shop().getGoodsEditData(id) : new Api.Auction().getEditData(id);
					} catch (ApiException e) {
						e.printStackTrace();
					}
					loadHandler.sendMessage(msg);
				}
			}).start();
		}
	}

	/** 服务器的 data（数组时取第一项）按名字填入表单；pic_urls 第一张为主图，第二张为场景图 */
	@SuppressLint("HandlerLeak")
	private Handler loadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			smallDialog.dismiss();
			try {
				JSONObject json = new JSONObject(String.valueOf(msg.obj));
				JSONArray array = json.optJSONArray("data");
				// An empty array makes getJSONObject(0) throw, which lands in the catch and shows
				// 加载失败.
				JSONObject data = array != null ? array.getJSONObject(0) : json.getJSONObject("data");
				for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
					String key = keys.next();
					fill(key, data.get(key));
				}
				JSONArray pics = data.optJSONArray("pic_urls");
				if (pics != null && pics.length() > 0) {
					fill("zhutu", pics.getJSONObject(0).optString("preview"));
					// With one picture both images show it; with two or more, the second one
					// becomes the scene image.
					fill("zhutu_changjing", pics.getJSONObject(pics.length() > 1 ? 1 : 0).optString("preview"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(FabuOrderActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void fill(String key, Object value) {
		// Shop records call the price field price; renaming it puts the value into the start price
		// input.
		super.fill("price".equals(key) ? "start_price" : key, value);
	}

	@Override
	protected String request() throws ApiException {
		// Any chuType other than 6 takes the auction path.
		if (chuType != 6) {
			return super.request();
		}
		return new Api.Shop().editGoods(id, extra("gtype"), text(ed_title), text(ed_author), text(ed_material),
				text(ed_year), text(ed_width), text(ed_height), text(ed_start_price), text(ed_author_desc),
				image(zhutu), image(changjing));
	}

	@Override
	public String getTitleCenter() {
		return "编辑";
	}
}
