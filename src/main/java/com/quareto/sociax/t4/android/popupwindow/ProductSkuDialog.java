/*
 * Turns the product's attribute rows into Sku objects, hands them to the selection scroll view,
 * and mirrors whichever SKU it reports in the header: image, price, stock and chosen values.
 * selectedSku is the shared state: showSku sets it, an unselect clears it, and both setQuantity
 * and the submit check depend on it. The quantity exists only as text in etQuantity; quantity()
 * parses it and setQuantity clamps it and writes it back.
 */
package com.quareto.sociax.t4.android.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.sku.bean.Sku;
import com.quareto.sociax.t4.android.sku.bean.SkuAttribute;
import com.quareto.sociax.t4.android.sku.view.OnSkuListener;
import com.quareto.sociax.t4.android.sku.view.SkuSelectScrollView;
import com.quareto.sociax.t4.gson.PaintDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * 画材的规格与数量选择（底部弹出）：选好规格和数量（1 到该规格库存）后点确定，回调选中的 SKU 和数量。
 * 先 setData 再 show。
 */
public class ProductSkuDialog extends Dialog {
	private ImageView ivSkuLogo;
	private TextView tvSkuSellingPrice, tvSkuInfo, tvSkuQuantity, btnMinus, btnPlus;
	private EditText etQuantity;
	private View btnSubmit;
	private SkuSelectScrollView scrollSkuList;
	private List<Sku> skuList;
	/**
	 * Null while the chosen attributes don't name one SKU; in that state submit is disabled and
	 * the quantity controls are locked.
	 */
	private Sku selectedSku;
	private PaintDetails paintDetails;
	private Callback callback;

	/** 第二个参数是选的数量 */
	public interface Callback {
		void onAdded(Sku sku, int quantity);
	}

	public ProductSkuDialog(Context context) {
		super(context, R.style.CommonBottomDialogStyle);
		setContentView(R.layout.dialog_product_sku);
		ivSkuLogo = (ImageView) findViewById(R.id.iv_sku_logo);
		tvSkuSellingPrice = (TextView) findViewById(R.id.tv_sku_selling_price);
		tvSkuInfo = (TextView) findViewById(R.id.tv_sku_info);
		tvSkuQuantity = (TextView) findViewById(R.id.tv_sku_quantity);
		btnMinus = (TextView) findViewById(R.id.btn_sku_quantity_minus);
		btnPlus = (TextView) findViewById(R.id.btn_sku_quantity_plus);
		etQuantity = (EditText) findViewById(R.id.et_sku_quantity_input);
		btnSubmit = findViewById(R.id.btn_submit);
		scrollSkuList = (SkuSelectScrollView) findViewById(R.id.scroll_sku_list);
		findViewById(R.id.ib_sku_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btnMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps go through setQuantity's clamp: with stock 3 and text "3", plus asks for 4
				// and gets 3 back.
				setQuantity(quantity() - 1);
			}
		});
		btnPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQuantity(quantity() + 1);
			}
		});
		scrollSkuList.setListener(new OnSkuListener() {
			@Override
			public void onSkuSelected(Sku sku) {
				showSku(sku);
			}

			@Override
			public void onUnselected(SkuAttribute attribute, int position) {
				selectedSku = null;
				// With no SKU chosen, the price comes from the SKU at the position the scroll view
				// reports, and the stock shown is the product total.
				tvSkuSellingPrice.setText("¥ " + skuList.get(position).getSellingPrice());
				tvSkuQuantity.setText("(库存:" + paintDetails.getStock() + ")");
				tvSkuInfo.setText("请选择：" + scrollSkuList.getFirstUnelectedAttributeName());
				btnSubmit.setEnabled(false);
				// With selectedSku now null, this call only disables minus, plus and the input.
				setQuantity(quantity());
			}

			@Override
			public void onSelect(SkuAttribute attribute) {
				tvSkuInfo.setText("请选择：" + scrollSkuList.getFirstUnelectedAttributeName());
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int quantity = quantity();
				// Typed text isn't clamped until the next setQuantity call, so the range is
				// checked again here: empty text (0), "0" or a number above stock all end at the
				// toast.
				if (selectedSku == null || quantity <= 0 || quantity > selectedSku.getStockQuantity()) {
					Toast.makeText(getContext(), "商品数量超出库存，请修改数量", Toast.LENGTH_SHORT).show();
					return;
				}
				callback.onAdded(selectedSku, quantity);
				dismiss();
			}
		});
	}

	/** attr_detail 每项为 [规格序号串, 库存, 售价, 原价, 图片（"0" 为用商品第一张图）] */
	public void setData(PaintDetails paintDetails, Callback callback) {
		this.paintDetails = paintDetails;
		this.callback = callback;
		// Needs at least one picture; get(0) on an empty list throws.
		String firstPic = paintDetails.getPics().get(0).getPic();
		skuList = new ArrayList<>();
		for (List<String> detail : paintDetails.getAttr_detail()) {
			Sku sku = new Sku();
			// The row values are strings; parseInt and Double.valueOf throw on text that isn't
			// numeric, and the exception leaves setData.
			sku.setStockQuantity(Integer.parseInt(detail.get(1)));
			sku.setSellingPrice(Double.valueOf(detail.get(2)));
			sku.setOriginPrice(Double.valueOf(detail.get(3)));
			sku.setMainImage(detail.get(4).equals("0") ? firstPic : detail.get(4));
			List<SkuAttribute> attributes = new ArrayList<>();
			// Example: index string "0-2" splits into ["0", "2"], so attribute 0 takes the first
			// value of attr_select[0] and attribute 1 takes the third value of attr_select[1].
			String[] ss = detail.get(0).split("-");
			for (int j = 0; j < ss.length; j++) {
				SkuAttribute attribute = new SkuAttribute();
				attribute.setKey(paintDetails.getAttr_select().get(j).getKey());
				attribute.setValue(paintDetails.getAttr_select().get(j).getVal().get(Integer.parseInt(ss[j])));
				attributes.add(attribute);
			}
			sku.setAttributes(attributes);
			// Every SKU gets the ware id as its id, so SKUs of one product differ only by
			// spec_index and attributes.
			sku.setSpec_index(detail.get(0));
			sku.setId(String.valueOf(paintDetails.getWares_id()));
			skuList.add(sku);
		}
		scrollSkuList.setSkuList(skuList);
		// Starting at "1" means showSku's setQuantity(quantity()) begins from 1.
		etQuantity.setText("1");
		// 第一个 SKU 有库存时预先选中
		if (skuList.get(0).getStockQuantity() > 0) {
			scrollSkuList.setSelectedSku(skuList.get(0));
			showSku(skuList.get(0));
		} else {
			// No SKU is selected here, so the header shows product-level picture, sale price and
			// total stock.
			Glide.with(getContext()).load(firstPic).into(ivSkuLogo);
			tvSkuSellingPrice.setText("¥ " + paintDetails.getSale_price());
			tvSkuQuantity.setText("(库存:" + paintDetails.getStock() + ")");
			// The prompt names the first attribute key of the first SKU; like the check above,
			// this needs skuList to be non-empty.
			tvSkuInfo.setText("请选择：" + skuList.get(0).getAttributes().get(0).getKey());
			btnSubmit.setEnabled(false);
			// selectedSku is still null, so this only disables the quantity controls.
			setQuantity(1);
		}
	}

	private void showSku(Sku sku) {
		selectedSku = sku;
		Glide.with(getContext()).load(sku.getMainImage()).into(ivSkuLogo);
		tvSkuSellingPrice.setText("¥ " + sku.getSellingPrice());
		StringBuilder attrs = new StringBuilder();
		for (SkuAttribute attribute : sku.getAttributes()) {
			attrs.append(attrs.length() == 0 ? "" : "　").append("\"").append(attribute.getValue()).append("\"");
		}
		tvSkuInfo.setText("已选：" + attrs);
		tvSkuQuantity.setText("(库存:" + sku.getStockQuantity() + ")");
		btnSubmit.setEnabled(true);
		// Re-clamps the current text against the new SKU's stock: "5" with a SKU of stock 2
		// becomes 2.
		setQuantity(quantity());
	}

	private int quantity() {
		String text = etQuantity.getText().toString();
		// Empty text counts as 0; any other text must be digits or parseInt throws.
		return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
	}

	/** 数量限在 1 到所选 SKU 的库存之间；没选 SKU 时加减与输入都不可用 */
	private void setQuantity(int quantity) {
		if (selectedSku == null) {
			btnMinus.setEnabled(false);
			btnPlus.setEnabled(false);
			etQuantity.setEnabled(false);
			return;
		}
		// min with the stock comes first, then max with 1, so a SKU with stock 0 still shows 1;
		// plus stays disabled and submit then rejects it because 1 > 0.
		quantity = Math.max(1, Math.min(quantity, selectedSku.getStockQuantity()));
		etQuantity.setText(String.valueOf(quantity));
		// Puts the cursor after the rewritten number.
		etQuantity.setSelection(etQuantity.getText().length());
		// Each button is enabled only when its step stays inside 1 to stock.
		btnMinus.setEnabled(quantity > 1);
		btnPlus.setEnabled(quantity < selectedSku.getStockQuantity());
		etQuantity.setEnabled(true);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		// Each time the dialog attaches, it is placed at the bottom, full width and as tall as its
		// content; ADJUST_PAN pans the window when the keyboard opens instead of resizing it.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}
}
