/*
 * Plain data holder for one purchasable spec combination, used by SkuSelectScrollView to match the
 * chosen attribute values against stock.
 */
package com.quareto.sociax.t4.android.sku.bean;

import java.util.List;

/**
 * 一个规格组合（SKU）：商品 id、主图、库存、售价、原价、各属性的取值，以及规格序号串 spec_index（如 "1-0"）
 */
public class Sku {
	private String id;
	private String mainImage;
	/**
	 * The picker treats a quantity of zero or less as out of stock.
	 */
	private int stockQuantity;
	private double sellingPrice;
	private double originPrice;
	/**
	 * The picker reads these by position, so attribute i must have the same key in every SKU of a
	 * list.
	 */
	private List<SkuAttribute> attributes;
	private String spec_index;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMainImage() {
		return mainImage;
	}

	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}

	public int getStockQuantity() {
		return stockQuantity;
	}

	public void setStockQuantity(int stockQuantity) {
		this.stockQuantity = stockQuantity;
	}

	public double getSellingPrice() {
		return sellingPrice;
	}

	public void setSellingPrice(double sellingPrice) {
		this.sellingPrice = sellingPrice;
	}

	public void setOriginPrice(double originPrice) {
		this.originPrice = originPrice;
	}

	public List<SkuAttribute> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<SkuAttribute> attributes) {
		this.attributes = attributes;
	}

	public String getSpec_index() {
		return spec_index;
	}

	public void setSpec_index(String spec_index) {
		this.spec_index = spec_index;
	}
}
