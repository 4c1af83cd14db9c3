/*
 * Lists the member's saved addresses and returns the chosen one to the caller when the user
 * leaves. onCreate reads "type" and "title", then getAllMedals fetches the list on a worker thread
 * and posts the raw response to TaskHandler on the main thread. The handler treats a response that
 * parses as a JSON object as a status message; otherwise it parses a Gson list, puts default
 * addresses before the others, and builds a new SubjectAdapter. The Back key and the title's left
 * button both send the adapter's selected row back under RESULT_CODE. Adding an address opens
 * ActivityAddShelter, and any result from it clears the lists and fetches again.
 */
package com.quareto.sociax.t4.android.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.zhenji.R;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.adapter.SubjectAdapter;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.gson.MemberAddressList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//地址管理

public class ActivitySelectAddress extends QuaretoAbscractActivity {

	/**
	 * Result code the caller receives with the chosen address extras.
	 */
	public static final int RESULT_CODE = 1;

	private ImageView img_add_shelter;

	/**
	 * Built during field initialization on the main thread, so handleMessage runs there and can
	 * touch views.
	 */
	private TaskHandler mHandler = new TaskHandler();
	/**
	 * 点击返回按钮
	 */
	private boolean checked = true;
	private int type;
	private ImageView tvLeft;
	private ListView listView;
	private  SubjectAdapter simpleAdapter;
 	private String titleString ;
	/**
	 * Rows shown in the list: list_one (is_default 1) followed by list_two (is_default 0), each a
	 * map of string fields keyed by the names used in the result extras.
	 */
	private List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>(); // 数据源
	private List<HashMap<String, String>> list_one = new ArrayList<HashMap<String, String>>(); // 数据源
	private List<HashMap<String, String>> list_two = new ArrayList<HashMap<String, String>>(); // 数据源

	/**
	 * Replaced wholesale by each parse; its size enforces the six-address limit.
	 */
	private List<MemberAddressList> lisaddress = new ArrayList<MemberAddressList>(); // 数据源

//获取

	public  void getAllMedals() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				// 319 is the only code TaskHandler acts on.
				msg.what = 319;
				try {
					// If the call fails, obj stays null and the handler shows an error message.
					msg.obj = ((Quareto) getApplicationContext()).getShopApi().getMemberAddressList();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent even when the call threw, so the UI always gets a response.
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		 // A non-empty "title" extra is applied after initView and so overrides the type-based
		 // title.
		 titleString = intent.getStringExtra("title");
		initView();
		 // Looked up before the fetch starts, so the handler always finds it set.
		 listView = (ListView)findViewById(R.id.lv_shop_add);
		getAllMedals();
		if(!StringUtils.isEmpty(titleString)){

			title.setCenterText(titleString);
		}

 }


	private void initView() {
		tvLeft = (ImageView) title.getLeft();
		img_add_shelter = (ImageView)findViewById(R.id.img_add_shelter);
		tvLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (checked) {
					if (list.size() > 0) {
						// simpleAdapter is non-null here because list only gains rows in the same
						// handler pass that creates the adapter; number is the adapter's selected
						// row index.
						int number = simpleAdapter.number;
						Intent data = new Intent();
						data.putExtra("xingming", list.get(number).get("xingming"));
						data.putExtra("dianhua", list.get(number).get("dianhua"));
						// Both parts are joined with no separator, so "dizhi" carries the full
						// address text.
						data.putExtra("dizhi", list.get(number).get("dizhi")+ list.get(number).get("street"));
						data.putExtra("address_id", list.get(number).get("address_id"));
						data.putExtra("province_id", list.get(number).get("province_id"));
						// No result is set when the list is empty.
						setResult(RESULT_CODE, data);
					}
					finish();
				}
				 finish();
			}
		});
		if(type==1){
			title.setCenterText("选择退货收件地址");
		}else{
			title.setCenterText("我的地址");
		}
		img_add_shelter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Six addresses is the cap; at six or more, adding is refused with a toast.
				if(lisaddress.size() >= 6){
					Toast.makeText(ActivitySelectAddress.this,"地址上限已满，请删除或修改部分地址",Toast.LENGTH_LONG).show();
				}else {
					Intent addIntent = new Intent();
					addIntent.setClass(ActivitySelectAddress.this, ActivityAddShelter.class);
					addIntent.putExtra("s", "s");
					// Whatever ActivityAddShelter returns, onActivityResult reloads the list.
					startActivityForResult(addIntent, 320);

				}
			}
		});
	}

	@Override
	public String getTitleCenter() {
		if(type == 1){
			return "选择退货收件地址";
		}else {
			return "我的地址";
		}
	}
	@Override
	protected CustomTitle setCustomTitle() {
		return new LeftAndRightTitle(R.drawable.img_back, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three lists are cleared and the old adapter notified, so stale rows never show while
		// the new fetch is running.
		list.clear();
		list_one.clear();
		list_two.clear();
		if (simpleAdapter != null) {
			simpleAdapter.notifyDataSetChanged();
		}
		getAllMedals();
	}

	@SuppressLint("HandlerLeak")
	public class TaskHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 319:

				if (msg.obj != null) {
					try {
						// A top-level JSON array throws JSONException here, so the catch block is
						// the success path that parses address data.
						JSONObject object = new JSONObject(msg.obj.toString());
						String mess = object.getString("msg");
						// "none" means no addresses exist; any other msg value besides "操作失败"
						// shows nothing.
						if (mess.equals("none")){
							Toast.makeText(ActivitySelectAddress.this,"暂无地址，请添加",Toast.LENGTH_LONG).show();
						}else if (mess.equals("操作失败")){
							Toast.makeText(ActivitySelectAddress.this,"操作失败",Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Gson son = new GsonBuilder().serializeNulls().create();
						Type type = new TypeToken<List<MemberAddressList>>() {
						}.getType();
						lisaddress = son.fromJson(msg.obj.toString(), type);
						for (int i = 0; i < lisaddress.size(); i++) {

							HashMap<String, String> map = new HashMap<String, String>();
							// is_default 1 goes to list_one and 0 to list_two; rows with any other
							// value are skipped.
							if (lisaddress.get(i).getIs_default() == 1) {
								map.put("xingming", lisaddress.get(i).getName());
								map.put("dianhua", lisaddress.get(i).getMobile());
								map.put("dizhi", lisaddress.get(i).getCity_names());
								map.put("address_id", String.valueOf(lisaddress.get(i).getAddress_id()));
								map.put("street", String.valueOf(lisaddress.get(i).getStreet()));
								map.put("province",String.valueOf(lisaddress.get(i).getProvince_id()));
								map.put("city",String.valueOf(lisaddress.get(i).getCity_id()));
								map.put("area",String.valueOf(lisaddress.get(i).getCounty_id()));
								map.put("is_default", String.valueOf(lisaddress.get(i).getIs_default()));
								// Holds the same value as "province"; the result intent reads this
								// key.
								map.put("province_id", String.valueOf(lisaddress.get(i).getProvince_id()));
								list_one.add(map);
							} else if (lisaddress.get(i).getIs_default() == 0) {
								map.put("xingming", lisaddress.get(i).getName());
								map.put("dianhua", lisaddress.get(i).getMobile());
								map.put("dizhi", lisaddress.get(i).getCity_names());
								map.put("address_id", String.valueOf(lisaddress.get(i).getAddress_id()));
								map.put("street", String.valueOf(lisaddress.get(i).getStreet()));
								map.put("province",String.valueOf(lisaddress.get(i).getProvince_id()));
								map.put("city",String.valueOf(lisaddress.get(i).getCity_id()));
								map.put("area",String.valueOf(lisaddress.get(i).getCounty_id()));
								map.put("is_default", String.valueOf(lisaddress.get(i).getIs_default()));
								map.put("province_id", String.valueOf(lisaddress.get(i).getProvince_id()));
								list_two.add(map);
							}
						}
						// Defaults are added first so they head the list; with one default it sits
						// at index 0.
						list.addAll(list_one);
						list.addAll(list_two);
						// A new adapter is made on each load, which resets its selected row.
						simpleAdapter = new SubjectAdapter(list, ActivitySelectAddress.this);
						listView.setAdapter(simpleAdapter);

					}
				} else {
					// A null obj means the API call threw on the worker thread.
					Toast.makeText(ActivitySelectAddress.this,"操作失败",Toast.LENGTH_LONG).show();
				}
			}

		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back is handled here; other keys take the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (checked) {
			// Same result as the left title button: the selected row's name, phone, combined
			// address, address_id and province_id.
			if (list.size() > 0) {
				int number = simpleAdapter.number;
				Intent data = new Intent();
				data.putExtra("xingming", list.get(number).get("xingming"));
				data.putExtra("dianhua", list.get(number).get("dianhua"));
				data.putExtra("dizhi", list.get(number).get("dizhi")+ list.get(number).get("street"));
				data.putExtra("address_id", list.get(number).get("address_id"));
				data.putExtra("province_id", list.get(number).get("province_id"));
				setResult(RESULT_CODE, data);
			}
			finish();
		}
		finish();
		// The super call runs after finish(), so the default Back handling still applies.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_me_address;
	}
}
