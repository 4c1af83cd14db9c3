package com.quareto.sociax.t4.android.sku.view;

import com.quareto.sociax.t4.android.sku.bean.Sku;
import com.quareto.sociax.t4.android.sku.bean.SkuAttribute;

/**
 * 规格选择的回调
 */
public interface OnSkuListener {
	/**
	 * 取消了一个属性值；position 为仍选着的属性所匹配的第一个 SKU 在列表里的位置
	 */
	void onUnselected(SkuAttribute attribute, int position);

	/** 选了一个属性值，但还有属性没选 */
	void onSelect(SkuAttribute attribute);

	/** 所有属性都已选，选中的就是这个 SKU */
	void onSkuSelected(Sku sku);
}
