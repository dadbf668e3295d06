/*
 * Plain holder for one ad: an image address and a type/data pair, all strings, stored and returned
 * through accessors without any checks or defaults.
 */
package com.dorvenix.douquanshop;

/**
 * 广告项：图片地址，点击时搜索的类型和数据
 */
public class Advers {

	private String image;
	private String type;
	private String data;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
