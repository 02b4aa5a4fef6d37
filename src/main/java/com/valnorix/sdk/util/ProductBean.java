/*
 * Holds one product's display fields, all as strings. IapRequestHelper.obtainProductInfo fills
 * them, and toJson turns them into the object that ViewUtil.getProductDetails puts in its list.
 * Some fields have no getter and are read only through toJson.
 */
package com.valnorix.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品信息
 */
public class ProductBean {
	private String productId;
	private String title;
	private String description;
	private String price;
	private String price_amount_micros;
	private String price_currency_code;
	private String gold;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPrice_amount_micros(String price_amount_micros) {
		this.price_amount_micros = price_amount_micros;
	}

	public String getPrice_currency_code() {
		return price_currency_code;
	}

	public void setPrice_currency_code(String price_currency_code) {
		this.price_currency_code = price_currency_code;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	/**
	 * The title goes out under the key tile, which the payRequest JSON in the tests uses too.
	 * org.json drops a key whose value is null, so unset fields such as gold are left out.
	 */
	public JSONObject toJson() throws JSONException {
		return new JSONObject().put("productId", productId).put("tile", title).put("description", description)
				.put("price", price).put("price_amount_micros", price_amount_micros)
				.put("price_currency_code", price_currency_code).put("gold", gold);
	}
}
