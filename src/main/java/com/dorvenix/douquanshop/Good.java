/*
 * Holds one product's id, name, promotion price and image address as plain strings, set and read
 * through bean accessors that check and convert nothing.
 */
package com.dorvenix.douquanshop;

/**
 * 商品：编号、名称、促销价和图片
 */
public class Good {

	/**
	 * MainActivityTest expects tapping a product card to open Contant.goodsPath followed by this
	 * id, for example "101".
	 */
	private String goods_id;
	private String goods_name;
	/**
	 * The price stays text, so nothing here parses, rounds or formats it.
	 */
	private String goods_promotion_price;
	private String goods_image;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_promotion_price() {
		return goods_promotion_price;
	}

	public void setGoods_promotion_price(String goods_promotion_price) {
		this.goods_promotion_price = goods_promotion_price;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}
}
