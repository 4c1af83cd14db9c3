/*
 * Shows a bottom dialog where the user picks one SKU of a product and a quantity, then hands both
 * to a Callback. setData turns the product's attr_detail rows into Sku objects, each with
 * key/value attributes looked up through attr_select, and passes the list to the
 * SkuSelectScrollView. The scroll view reports choice changes through OnSkuListener, which updates
 * the shared selectedSku field and the image, price, stock and info texts. Each change of SKU or
 * quantity goes through updateQuantityOperator, so the minus, plus and input controls follow the
 * range 1 to the selected stock. The listeners rely on priceFormat, stockQuantityFormat, skuList
 * and paintDetails, which only setData assigns.
 */
package com.quareto.sociax.t4.android.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.bumptech.glide.Glide;
import com.quareto.sociax.t4.android.sku.bean.Sku;
import com.quareto.sociax.t4.android.sku.bean.SkuAttribute;
import com.quareto.sociax.t4.android.sku.view.OnSkuListener;
import com.quareto.sociax.t4.android.sku.view.SkuSelectScrollView;
import com.quareto.sociax.t4.android.video.ToastUtils;
import com.quareto.sociax.t4.gson.MiaoshaPaintDto;

import java.util.ArrayList;
import java.util.List;

public class ProductSkuNewDialog extends Dialog {
    public ImageView ivSkuLogo;
    public TextView tvSkuSellingPrice;
    public TextView tvSkuInfo;
    public ImageButton ibSkuClose;
    public TextView tvSkuQuantityLabel;
    public SkuSelectScrollView scrollSkuList;
    public TextView btnSkuQuantityMinus;
    public EditText etSkuQuantityInput;
    public TextView btnSkuQuantityPlus;
    public TextView tvSkuQuantity;
    public Button btnSubmit;
    private LinearLayout mboundView0;
    private Context context;
    private List<Sku> skuList;
    /**
     * Set in setData; puts the currency sign before the price. stockQuantityFormat below wraps the
     * stock count shown in tvSkuQuantity.
     */
    private String priceFormat;
    private String stockQuantityFormat;
    /**
     * The SKU whose attributes are all chosen, or null while the choice is incomplete; the plus
     * button, the Done action, submit and updateQuantityOperator read its stock as the upper
     * limit.
     */
    private Sku selectedSku;
    private Callback callback;
    View view;
    /**
     * Product data from setData; its first picture, overall stock and sale price fill the header
     * whenever no SKU is selected.
     */
    private MiaoshaPaintDto.DataBean paintDetails;

    public ProductSkuNewDialog(@NonNull Context context) {
        // Defaults to the bottom dialog style resource.
        this(context, R.style.CommonBottomDialogStyle);
    }

    public ProductSkuNewDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        // initView runs in the constructor, so every view field exists before setData is called.
        initView();
    }


    private void initView() {
        // Inflated without a parent, so the root's layout params are ignored; onAttachedToWindow
        // sizes the window instead.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_product_sku, null, false);
        setContentView(view);
        ibSkuClose = (ImageButton) view.findViewById(R.id.ib_sku_close);
        tvSkuInfo = (TextView) view.findViewById(R.id.tv_sku_info);
        tvSkuSellingPrice = (TextView) view.findViewById(R.id.tv_sku_selling_price);
        scrollSkuList = (SkuSelectScrollView) view.findViewById(R.id.scroll_sku_list);
        tvSkuQuantityLabel = (TextView) view.findViewById(R.id.tv_sku_quantity_label);
        tvSkuQuantity = (TextView) view.findViewById(R.id.tv_sku_quantity);
        btnSkuQuantityMinus = (TextView) view.findViewById(R.id.btn_sku_quantity_minus);
        etSkuQuantityInput = (EditText) view.findViewById(R.id.et_sku_quantity_input);
        btnSkuQuantityPlus = (TextView) view.findViewById(R.id.btn_sku_quantity_plus);
        btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        ivSkuLogo = (ImageView) view.findViewById(R.id.iv_sku_logo);
        ibSkuClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSkuQuantityMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored; otherwise the value drops by one but never below 1, e.g.
                // 3 becomes 2 while 1 stays 1.
                String skuQuantityText = etSkuQuantityInput.getText().toString();
                if (TextUtils.isEmpty(skuQuantityText)) {
                    return;
                }
                int skuQuantity = Integer.parseInt(skuQuantityText);
                if (skuQuantity > 1) {
                    skuQuantity--;
                    String newSkuQuantityText = String.valueOf(skuQuantity);
                    etSkuQuantityInput.setText(newSkuQuantityText);
                    // setText moves the cursor, so it is put back at the end of the new number.
                    etSkuQuantityInput.setSelection(newSkuQuantityText.length());
                    updateQuantityOperator(skuQuantity);
                }
            }
        });
        btnSkuQuantityPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String skuQuantityText = etSkuQuantityInput.getText().toString();
                if (TextUtils.isEmpty(skuQuantityText)) {
                    return;
                }
                // The stock cap comes from the selected SKU, so nothing happens without one; a
                // value already equal to the stock, e.g. 5 of 5, is left unchanged.
                if (selectedSku == null) {
                    return;
                }
                int skuQuantity = Integer.parseInt(skuQuantityText);
                if (skuQuantity < selectedSku.getStockQuantity()) {
                    skuQuantity++;
                    String newSkuQuantityText = String.valueOf(skuQuantity);
                    etSkuQuantityInput.setText(newSkuQuantityText);
                    etSkuQuantityInput.setSelection(newSkuQuantityText.length());
                    updateQuantityOperator(skuQuantity);
                }
            }
        });
        etSkuQuantityInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Done the typed value is clamped to 1..stock: 0 becomes 1, 12 with a stock of
                // 8 becomes 8, and 4 stays 4. Returning false in every branch lets the default
                // handling of the action run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (selectedSku == null) {
                        return false;
                    }
                    String skuQuantityText = etSkuQuantityInput.getText().toString();
                    if (TextUtils.isEmpty(skuQuantityText)) {
                        return false;
                    }
                    int skuQuantity = Integer.parseInt(skuQuantityText);
                    if (skuQuantity <= 1) {
                        etSkuQuantityInput.setText("1");
                        etSkuQuantityInput.setSelection(1);
                        updateQuantityOperator(1);
                        return false;
                    }
                    // Using >= also catches a value equal to the stock, so the plus button gets
                    // disabled for it.
                    if (skuQuantity >= selectedSku.getStockQuantity()) {
                        skuQuantityText = String.valueOf(selectedSku.getStockQuantity());
                        etSkuQuantityInput.setText(skuQuantityText);
                        etSkuQuantityInput.setSelection(skuQuantityText.length());
                        updateQuantityOperator(selectedSku.getStockQuantity());
                    } else {
                        etSkuQuantityInput.setSelection(skuQuantityText.length());
                        updateQuantityOperator(skuQuantity);
                    }
                }
                return false;
            }
        });
        scrollSkuList.setListener(new OnSkuListener() {
            @Override
            public void onSkuSelected(Sku sku) {
                // Called once the choices form a full SKU; it becomes selectedSku, fills image,
                // price, summary and stock, and enables submit.
                selectedSku = sku;
                Glide.with(context)
                        .load(selectedSku.getMainImage())
                        .into(ivSkuLogo);
                tvSkuSellingPrice.setText(String.format(priceFormat, selectedSku.getSellingPrice()));
                List<SkuAttribute> attributeList = selectedSku.getAttributes();

                StringBuilder selectedAttrs = new StringBuilder();


                for (int i = 0; i < attributeList.size(); i++) {
                    if (i != 0) {
                        selectedAttrs.append("　");
                    }
                    selectedAttrs.append("\"" + attributeList.get(i).getValue() + "\"");
                }
                tvSkuInfo.setText("已选：" + selectedAttrs.toString());
                tvSkuQuantity.setText(String.format(stockQuantityFormat, selectedSku.getStockQuantity()));
                btnSubmit.setEnabled(true);
                // Re-checks the quantity controls against the new SKU's stock; empty input passes
                // 0, which disables minus and enables plus.
                String skuQuantityText = etSkuQuantityInput.getText().toString();
                if (!TextUtils.isEmpty(skuQuantityText)) {
                    int skuQuantity = Integer.valueOf(skuQuantityText);
                    updateQuantityOperator(skuQuantity);
                } else {
                    updateQuantityOperator(0);
                }
            }

            @Override
            public void onUnselected(SkuAttribute attribute, int position) {
                // Clearing selectedSku makes updateQuantityOperator below disable all quantity
                // controls, and submit is disabled too. The image falls back to the product's
                // first picture unless there is a single SKU, the price is taken from skuList at
                // the given position, and the stock shows the product total.
                selectedSku = null;
                if (skuList.size() != 1) {
                    Glide.with(context)
                            .load(paintDetails.getPics_content().get(0).getUrl())
                            .into(ivSkuLogo);
                }
                tvSkuSellingPrice.setText(String.format(priceFormat, skuList.get(position).getSellingPrice()));
                tvSkuQuantity.setText(String.format(stockQuantityFormat, paintDetails.getStock()));
                String attrName = scrollSkuList.getFirstUnelectedAttributeName();
                tvSkuInfo.setText("请选择：" + attrName);
                btnSubmit.setEnabled(false);
                String skuQuantityText = etSkuQuantityInput.getText().toString();
                if (!TextUtils.isEmpty(skuQuantityText)) {
                    int skuQuantity = Integer.valueOf(skuQuantityText);
                    updateQuantityOperator(skuQuantity);
                } else {
                    updateQuantityOperator(0);
                }
            }

            @Override
            public void onSelect(SkuAttribute attribute) {
                // Only refreshes the prompt with the first attribute still unchosen.
                String attrName = scrollSkuList.getFirstUnelectedAttributeName();
                tvSkuInfo.setText("请选择：" + attrName);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input, the literal "0" (stock toast) and any value outside 1..stock of the
                // selected SKU are rejected; "00" passes the literal check, parses to 0 and hits
                // the range toast. Only a valid amount reaches onAdded and closes the dialog.
                String skuQuantityText = etSkuQuantityInput.getText().toString();
                if (TextUtils.isEmpty(skuQuantityText)) {
                    return;
                }
                if (skuQuantityText.equals("0")) {
                    ToastUtils.showToast("当前库存为0");
                    return;
                }
                int skuQuantity = Integer.parseInt(skuQuantityText);
                if (skuQuantity <= 0 || skuQuantity > selectedSku.getStockQuantity()) {
                    Toast.makeText(getContext(), "商品数量超出库存，请修改数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                callback.onAdded(selectedSku, skuQuantity);
                dismiss();
            }
        });
    }

    /**
     * Rebuilds skuList from attr_detail, stores the callback and formats, preselects the first SKU
     * if it has stock, and sets the quantity controls as for 1.
     */
    public void setData(MiaoshaPaintDto.DataBean paintDetails, Callback callback) {
        this.paintDetails = paintDetails;
        skuList = new ArrayList<>();
        // Each attr_detail entry: [spec index path, stock, selling price, origin price, image ("0" = none)]
        for (int i = 0; i < paintDetails.getAttr_detail().size(); i++) {
            Sku sku = new Sku();
            sku.setStockQuantity(Integer.parseInt(paintDetails.getAttr_detail().get(i).get(1)));
            sku.setSellingPrice(Double.valueOf(paintDetails.getAttr_detail().get(i).get(2)));
            sku.setOriginPrice(Double.valueOf(paintDetails.getAttr_detail().get(i).get(3)));
            // A "0" image entry makes the SKU use the product's first picture.
            sku.setMainImage(paintDetails.getAttr_detail().get(i).get(4).equals("0") ? paintDetails.getPics_content().get(0).getUrl() : paintDetails.getAttr_detail().get(i).get(4));
            List<SkuAttribute> list = new ArrayList<>();
            // The spec path holds one value index per attribute, joined by '-'; part j picks from
            // the j-th attr_select group, e.g. "1-0" takes value 1 of group 0 and value 0 of group
            // 1.
            String[] ss = paintDetails.getAttr_detail().get(i).get(0).split("-");
            for (int j = 0; j < ss.length; j++) {
                SkuAttribute skuAttribute = new SkuAttribute();
                skuAttribute.setKey(paintDetails.getAttr_select().get(j).getKey());
                skuAttribute.setValue(paintDetails.getAttr_select().get(j).getVal().get(Integer.parseInt(ss[j])));
                list.add(skuAttribute);
            }
            sku.setAttributes(list);
            sku.setSpec_index(paintDetails.getAttr_detail().get(i).get(0));
            // Every SKU gets the same ware id; SKUs are told apart by spec_index.
            sku.setId(String.valueOf(paintDetails.getWares_id()));
            skuList.add(sku);
        }
        this.callback = callback;
        priceFormat = "¥ %s";
        stockQuantityFormat = "(库存:%1$s)";
        updateSkuData();
        // With no SKU preselected this leaves all quantity controls disabled.
        updateQuantityOperator(1);
    }

    /**
     * Hands the list to the scroll view and preselects only the first SKU, and only when it has
     * stock; otherwise the header shows the product's image, sale price and stock and prompts for
     * the first attribute key. skuList must hold at least one SKU, or get(0) throws.
     */
    private void updateSkuData() {
        scrollSkuList.setSkuList(skuList);
        Sku sku = skuList.get(0);
        int stockQuantity = sku.getStockQuantity();
        if (stockQuantity > 0) {
            selectedSku = sku;
            scrollSkuList.setSelectedSku(selectedSku);
            Glide.with(context)
                    .load(selectedSku.getMainImage())
                    .into(ivSkuLogo);
            tvSkuSellingPrice.setText(String.format(priceFormat, selectedSku.getSellingPrice()));
            tvSkuQuantity.setText(String.format(stockQuantityFormat, selectedSku.getStockQuantity()));
            btnSubmit.setEnabled(selectedSku.getStockQuantity() > 0);
            List<SkuAttribute> attributeList = selectedSku.getAttributes();
            StringBuilder selectedAttrs = new StringBuilder();
            for (int i = 0; i < attributeList.size(); i++) {
                if (i != 0) {
                    selectedAttrs.append("　");
                }
                selectedAttrs.append("\"" + attributeList.get(i).getValue() + "\"");
            }
            tvSkuInfo.setText("已选：" + selectedAttrs.toString());
        } else {
            Glide.with(context)
                    .load(paintDetails.getPics_content().get(0).getUrl())
                    .into(ivSkuLogo);
            tvSkuSellingPrice.setText(String.format(priceFormat, paintDetails.getSale_price()));
            tvSkuQuantity.setText(String.format(stockQuantityFormat, paintDetails.getStock()));
            btnSubmit.setEnabled(false);
            SkuAttribute attribute = skuList.get(0).getAttributes().get(0);
            tvSkuInfo.setText("请选择：" + attribute.getKey());
        }
    }

    /**
     * Enables controls for givenQuantity without changing the text: no SKU disables all; at or
     * below 1 only plus; at or above the stock only minus; in between both. With a stock of 5: 1
     * gives plus only, 3 gives both, 5 gives minus only. A stock of 1 with quantity 1 takes the
     * first branch, and the plus handler itself then refuses to go past 1.
     */
    private void updateQuantityOperator(int givenQuantity) {
        if (selectedSku == null) {
            btnSkuQuantityMinus.setEnabled(false);
            btnSkuQuantityPlus.setEnabled(false);
            etSkuQuantityInput.setEnabled(false);
        } else {
            if (givenQuantity <= 1) {
                btnSkuQuantityMinus.setEnabled(false);
                btnSkuQuantityPlus.setEnabled(true);
            } else if (givenQuantity >= selectedSku.getStockQuantity()) {
                btnSkuQuantityMinus.setEnabled(true);
                btnSkuQuantityPlus.setEnabled(false);
            } else {
                btnSkuQuantityMinus.setEnabled(true);
                btnSkuQuantityPlus.setEnabled(true);
            }
            etSkuQuantityInput.setEnabled(true);
        }
    }

    /**
     * Applied once attached: the window sits at the bottom, fills width and height with no decor
     * padding, and pans rather than resizes when the keyboard opens.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    /**
     * The second argument of onAdded carries the quantity the user confirmed, despite its name.
     */
    public interface Callback {
        void onAdded(Sku sku, int stockQuantity);
    }
}
