/*
 * Loads the region list in the background, then shows a bottom dialog with three linked
 * NumberPicker wheels for province, city and county. doInBackground keeps the starting names and
 * parses the cached area_json string with Gson. onPostExecute builds the dialog, selects those
 * names where they are found, and passes each change down the wheels: a new province refills
 * cities and counties, and a new city refills counties. Confirming sends the three displayed names
 * to handler as one List.
 */
package com.quareto.sociax.t4.unit;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.t4.android.cache.CacheManager;
import com.quareto.sociax.t4.gson.CityGson;

import java.util.ArrayList;
import java.util.List;

import cn.zhenji.R;

/**
 * 省、市、区三级地址选择：execute(省, 市, 区) 以这三个名字为初始位置，
 * 地区数据取缓存 "area_json"；点“确定”后把 [省, 市, 区] 的名字作为消息 317 发给 handler。
 */
public class AddressInitTask extends AsyncTask<String, Void, List<CityGson>> {
	private static final int MSG_ADDRESS = 317;

	private Activity activity;
	private Handler handler;
	private String[] selected;
	private NumberPicker wheelProvince, wheelCity, wheelCounty;

	public AddressInitTask(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	protected List<CityGson> doInBackground(String... names) {
		// Kept for name(). If fewer than three names are passed, or none, the missing levels start
		// at their first entry.
		selected = names;
		Object json = CacheManager.readObject(activity, "area_json");
		// With no cached area data this returns null, and onPostExecute then shows nothing.
		if (json == null) {
			return null;
		}
		return new Gson().fromJson(String.valueOf(json), new TypeToken<List<CityGson>>() {}.getType());
	}

	@Override
	protected void onPostExecute(final List<CityGson> provinces) {
		// No dialog is shown when there is no data or when the activity is finishing.
		if (provinces == null || provinces.isEmpty() || activity.isFinishing()) {
			return;
		}
		final Dialog dialog = new Dialog(activity, R.style.DimDialogTheme);
		dialog.setContentView(R.layout.address_picker);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		wheelProvince = (NumberPicker) dialog.findViewById(R.id.address_picker_province);
		wheelCity = (NumberPicker) dialog.findViewById(R.id.address_picker_city);
		wheelCounty = (NumberPicker) dialog.findViewById(R.id.address_picker_county);

		String[] provinceNames = new String[provinces.size()];
		for (int i = 0; i < provinceNames.length; i++) {
			provinceNames[i] = provinces.get(i).getAreaName();
		}
		setWheel(wheelProvince, provinceNames, name(0));
		// The city wheel is filled from whichever province setWheel selected, so the lower wheels
		// follow the starting names.
		showCities(provinces.get(wheelProvince.getValue()), name(1), name(2));

		wheelProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Passing null names resets city and county to their first entries.
				showCities(provinces.get(newVal), null, null);
			}
		});
		wheelCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Reads the province wheel's current value to find the city list that newVal
				// indexes.
				showCounties(provinces.get(wheelProvince.getValue()).getCities().get(newVal), null);
			}
		});
		dialog.findViewById(R.id.address_picker_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.address_picker_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				List<String> dizhi = new ArrayList<String>();
				dizhi.add(current(wheelProvince));
				dizhi.add(current(wheelCity));
				dizhi.add(current(wheelCounty));
				// The list holds three strings in province, city, county order. A level with no
				// entries gives an empty string.
				Message msg = handler.obtainMessage(MSG_ADDRESS, dizhi);
				handler.sendMessage(msg);
			}
		});
		dialog.show();
	}

	private String name(int i) {
		return selected != null && selected.length > i ? selected[i] : null;
	}

	private void showCities(CityGson province, String city, String county) {
		String[] names = new String[province.getCities().size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = province.getCities().get(i).getAreaName();
		}
		setWheel(wheelCity, names, city);
		showCounties(province.getCities().get(wheelCity.getValue()), county);
	}

	private void showCounties(CityGson.CitiesBean city, String county) {
		String[] names = new String[city.getCounties().size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = city.getCounties().get(i).getAreaName();
		}
		setWheel(wheelCounty, names, county);
	}

	/** 换一组选项，选中名为 name 的一项（没有则第一项） */
	private static void setWheel(NumberPicker wheel, String[] names, String name) {
		// An empty list is replaced by one blank entry so that the maximum value never drops below
		// 0.
		if (names.length == 0) {
			names = new String[]{""};
		}
		// Clearing the old names first lets the range change without having to match the old
		// array's length.
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		wheel.setMaxValue(names.length - 1);
		wheel.setDisplayedValues(names);
		wheel.setWrapSelectorWheel(false);
		wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		int index = 0;
		for (int i = 0; i < names.length; i++) {
			// A null or unmatched name leaves index 0. If several names match, the last match
			// wins.
			if (names[i].equals(name)) {
				index = i;
			}
		}
		wheel.setValue(index);
	}

	private static String current(NumberPicker wheel) {
		// Returns the label shown on the wheel, so the blank placeholder comes back as an empty
		// string.
		return wheel.getDisplayedValues()[wheel.getValue()];
	}
}
