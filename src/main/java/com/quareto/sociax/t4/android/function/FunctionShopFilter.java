/*
 * Fetches shop or gift category trees on background threads and hands each raw result to a Handler
 * that parses it as JSON. The handler fills list_kind with the top-level titles and list_list with
 * each category's child titles at the same index, then refreshes adapter_kind. Message codes 318
 * and 1100 link each fetch to its parsing branch. Only the five-argument constructor creates
 * handlerList, which both fetch methods post to. The parsed category lists are static, so every
 * instance shares them.
 */
package com.quareto.sociax.t4.android.function;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.gson.PaintCategory;
import com.quareto.sociax.t4.gson.ShopCategory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FunctionShopFilter extends FunctionSoicax{
	public ListHandler handlerList;
	/**
	 * Replaced whenever a 318 response parses; renderview reads it.
	 */
	public static List<ShopCategory> shopCategory = new ArrayList<>();
	public static List<PaintCategory> list_paintcategory = new ArrayList<>();
	/**
	 * Entry i holds the child titles of the category whose title is list_kind entry i.
	 */
	public List<List<String>> list_list = new ArrayList<>();
	public List<String> list_kind;
	public BaseAdapter adapter_kind;
	public List<String> list_subdivide;
	public BaseAdapter adapter_subdivide;
	public FunctionShopFilter(Context context) {
		super(context);
	}

	public FunctionShopFilter(Context context, BaseAdapter adapter_kind, List<String> list_kind,
	                          BaseAdapter adapter_subdivide, List<String> list_subdivide) {
		super(context);
		this.adapter_kind = adapter_kind;
		this.list_kind = list_kind;
		this.adapter_subdivide = adapter_subdivide;
		this.list_subdivide = list_subdivide;
		// The no-argument Handler binds to the constructing thread's Looper, so handleMessage runs
		// on that thread.
		handlerList = new ListHandler();
	}

	public void changeListFollow() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				// If the API call throws, obj stays null and the handler skips the message.
				message.what = 318;
				try {
					message.obj =  ((Quareto)(context.getApplicationContext()))
							.getShopApi().getShopCategory();
				} catch (Exception e) {
					e.printStackTrace();
				}
				handlerList.sendMessage(message);
			}
		}).start();
	}
	public void getCategory(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				// 1100 selects the gift-category branch; a failed call leaves obj null.
				message.what = 1100;
				try {
					message.obj =  new Api.GiftApi().
							getCategory();
				} catch (Exception e) {
					e.printStackTrace();
				}
				handlerList.sendMessage(message);
			}
		}).start();
	}
	@Override
	protected void initUiHandler() {

	}

	@SuppressLint("HandlerLeak")
	public class ListHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 318:
					if (msg.obj != null){
						try {
							Gson gson = new GsonBuilder().serializeNulls().create();
							Type listType = new TypeToken<List<ShopCategory>>() {}.getType();
							// Gson returns null for empty input, and renderview treats null as
							// empty.
							shopCategory = gson.fromJson(msg.obj.toString(), listType);
							// Both lists are cleared before renderview appends, so titles and
							// child lists keep matching indexes.
							list_kind.clear();
							list_list.clear();
							renderview();

						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1100:
					if (msg.obj != null){
						try {
							Gson gson = new GsonBuilder().serializeNulls().create();
							Type listType = new TypeToken<List<PaintCategory>>() {}.getType();
							List<PaintCategory> parsed = gson.fromJson(msg.obj.toString(), listType);
							// A null parse keeps the previous list_paintcategory and leaves the
							// displayed lists unchanged.
							if (parsed == null) {
								break;
							}
							list_paintcategory = parsed;
							list_kind.clear();
							list_list.clear();
							for(int i = 0; i < list_paintcategory.size(); i++){
								list_kind.add(list_paintcategory.get(i).getTitle());
							}
							for(int i = 0; i < list_paintcategory.size(); i++){
								List<String> list = new ArrayList<>();
								for(int j = 0; j < list_paintcategory.get(i).getChild().size(); j++){
									list.add(list_paintcategory.get(i).getChild().get(j).getTitle());
								}
								list_list.add(list);
							}
							// Only adapter_kind is notified; adapter_subdivide and list_subdivide
							// are not changed here.
							adapter_kind.notifyDataSetChanged();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
					break;

			}
		}
	}
	@Override
	protected void initActivtyHandler() {

	}
	public void renderview(){
		// A null or empty shopCategory returns without changing the lists or notifying the
		// adapter.
		if (ObjectUtils.isEmpty(shopCategory)){
			return;
		}
			list_kind.clear();
			for(int i = 0; i < shopCategory.size(); i++){
				list_kind.add(shopCategory.get(i).getTitle());
			}

		// Two categories with children [a,b] and [] give list_list [[a,b],[]].
		for(int i = 0; i < shopCategory.size(); i++){
			List<String> list = new ArrayList<>();
			for(int j = 0; j < shopCategory.get(i).getChild().size(); j++){
				list.add(shopCategory.get(i).getChild().get(j).getTitle());
			}
			list_list.add(list);
		}
		adapter_kind.notifyDataSetChanged();
	}
}
