/*
 * Builds a spec picker from a SKU list and keeps the current choice in an array with one slot per
 * attribute. setSkuList must run first: it fixes the attribute order, builds one grid of value
 * buttons per attribute and clears every choice. Clicks and setSelectedSku change that array, then
 * refresh checks each button against it through firstMatch. Only clicks notify the listener.
 */
package com.quareto.sociax.t4.android.sku.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quareto.sociax.t4.android.sku.bean.Sku;
import com.quareto.sociax.t4.android.sku.bean.SkuAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格选择：每个属性一行标题和它的取值按钮。点一个值选中、再点取消；
 * 与已选的其它属性组合后没有有库存 SKU 的值不可点。全部属性选好时回调选中的 SKU。
 */
public class SkuSelectScrollView extends ScrollView {
	/**
	 * The scroll view's single child; it holds a title and a grid for each attribute, in key
	 * order.
	 */
	private LinearLayout container;
	private List<Sku> skuList = new ArrayList<>();
	private List<String> keys = new ArrayList<>();
	/**
	 * buttons.get(i) holds the value buttons of attribute i, and selected[i] holds its chosen
	 * value or null; both follow the order of keys.
	 */
	private List<List<TextView>> buttons = new ArrayList<>();
	private String[] selected = new String[0];
	private OnSkuListener listener;

	public SkuSelectScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container);
	}

	public void setListener(OnSkuListener listener) {
		this.listener = listener;
	}

	/** 按第一个 SKU 的属性顺序列出属性，取值按出现的先后排列 */
	public void setSkuList(List<Sku> skuList) {
		this.skuList = skuList;
		container.removeAllViews();
		keys.clear();
		buttons.clear();
		// With no SKUs, no rows are built.
		if (skuList.isEmpty()) {
			return;
		}
		// Every SKU is read by attribute position, so each must have the same attributes in the
		// same order as the first.
		for (SkuAttribute attribute : skuList.get(0).getAttributes()) {
			keys.add(attribute.getKey());
		}
		// A fresh array drops any earlier choice, and all entries start null.
		selected = new String[keys.size()];
		// 8 dp in pixels, e.g. 24 at density 3.
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < keys.size(); i++) {
			TextView title = new TextView(getContext());
			title.setText(keys.get(i));
			title.setPadding(pad, pad, pad, 0);
			container.addView(title);
			GridLayout grid = new GridLayout(getContext());
			grid.setColumnCount(3);
			container.addView(grid);
			List<String> values = new ArrayList<>();
			List<TextView> row = new ArrayList<>();
			for (Sku sku : skuList) {
				String value = sku.getAttributes().get(i).getValue();
				// Keeps each value once, in first-seen order. SKUs [红,S], [红,M], [蓝,S] give the
				// rows 红 蓝 and S M.
				if (values.contains(value)) {
					continue;
				}
				values.add(value);
				TextView button = new TextView(getContext());
				button.setText(value);
				button.setGravity(Gravity.CENTER);
				button.setPadding(pad * 2, pad, pad * 2, pad);
				GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
				lp.setMargins(pad, pad, 0, 0);
				final int index = i;
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onValueClick(index, ((TextView) v).getText().toString());
					}
				});
				grid.addView(button, lp);
				row.add(button);
			}
			buttons.add(row);
		}
		// Sets the enabled state of every button before anything is chosen.
		refresh();
	}

	/** 把这个 SKU 的各属性值设为已选 */
	public void setSelectedSku(Sku sku) {
		// Fills exactly keys.size() attributes from the SKU, so it needs setSkuList first.
		for (int i = 0; i < selected.length; i++) {
			selected[i] = sku.getAttributes().get(i).getValue();
		}
		refresh();
	}

	/** 第一个还没选的属性名，全选了时为空串 */
	public String getFirstUnelectedAttributeName() {
		for (int i = 0; i < selected.length; i++) {
			if (selected[i] == null) {
				return keys.get(i);
			}
		}
		// Also returned when there are no attributes at all.
		return "";
	}

	private void onValueClick(int index, String value) {
		SkuAttribute attribute = new SkuAttribute();
		attribute.setKey(keys.get(index));
		attribute.setValue(value);
		// Clicking the value that is already chosen clears it.
		if (value.equals(selected[index])) {
			selected[index] = null;
			refresh();
			if (listener != null) {
				// The position ignores stock, and -1 (no match) becomes 0.
				listener.onUnselected(attribute, Math.max(0, firstMatch(-1, null, false)));
			}
			return;
		}
		selected[index] = value;
		// Refresh runs before any callback, so the listener sees the updated buttons.
		refresh();
		if (listener == null) {
			return;
		}
		int sku = firstMatch(-1, null, false);
		// The SKU is reported only when every attribute is chosen and some SKU matches, in stock
		// or not; otherwise onSelect is called.
		if (getFirstUnelectedAttributeName().isEmpty() && sku >= 0) {
			listener.onSkuSelected(skuList.get(sku));
		} else {
			listener.onSelect(attribute);
		}
	}

	/**
	 * 第一个与已选值（属性 index 换成 value）相符的 SKU 的位置，没有时为 -1；inStock 为 true 时只算有库存的
	 */
	private int firstMatch(int index, String value, boolean inStock) {
		for (int s = 0; s < skuList.size(); s++) {
			Sku sku = skuList.get(s);
			if (inStock && sku.getStockQuantity() <= 0) {
				continue;
			}
			boolean match = true;
			for (int i = 0; i < selected.length && match; i++) {
				// An index of -1 overrides nothing, so the current choice is used as it is; a null
				// want accepts any value.
				String want = i == index ? value : selected[i];
				match = want == null || want.equals(sku.getAttributes().get(i).getValue());
			}
			if (match) {
				return s;
			}
		}
		return -1;
	}

	private void refresh() {
		for (int i = 0; i < buttons.size(); i++) {
			for (TextView button : buttons.get(i)) {
				String value = button.getText().toString();
				boolean isSelected = value.equals(selected[i]);
				// Enabled when some in-stock SKU fits the choice with this attribute set to the
				// button's value. For example, with 红 chosen, M is off if [红,M] has stock 0, even
				// when [蓝,M] has stock.
				boolean enabled = firstMatch(i, value, true) >= 0;
				// A chosen button stays clickable so that it can be cleared.
				button.setEnabled(enabled || isSelected);
				button.setBackgroundColor(isSelected ? Color.parseColor("#E62129") : Color.parseColor("#F5F5F5"));
				button.setTextColor(isSelected ? Color.WHITE : enabled ? Color.BLACK : Color.parseColor("#BBBBBB"));
			}
		}
	}
}
