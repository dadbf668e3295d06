/*
 * Groups a titled block of products; item holds the Good list as given, null until set, and the
 * getter returns that same list.
 */
package com.dorvenix.douquanshop;

import java.util.List;

/**
 * 商品块：标题和商品列表
 */
public class Goods {

	private String title;
	private List<Good> item;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Good> getItem() {
		return item;
	}

	public void setItem(List<Good> item) {
		this.item = item;
	}
}
