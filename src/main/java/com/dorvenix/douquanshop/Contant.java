/*
 * Holds the base addresses of the shop's mobile data feed and WAP site, and the page URLs built
 * from them, which other classes read when fetching data or opening pages.
 */
package com.dorvenix.douquanshop;

public class Contant {
	public static String mainPath = "https://www.shop.example/mobile/";//主要数据地址
	public static String mainWapPath = "https://www.shop.example/wap/";//WAP
	
	public static String mainWapPath2 = mainWapPath+"index.html";//WAP备用
	/**
	 * Static fields are set in textual order, so each page path below copies mainWapPath once at
	 * class load and does not follow later changes.
	 */
	public static String mainWebPath = mainWapPath;
	public static String searchPath = mainWebPath+"tmpl/product_list.html";
	public static String cat1Path = mainWebPath+"tmpl/product_first_categroy.html";
	public static String cat2Path = mainWebPath+"special.html?special_id=1";
	public static String cat3Path = mainWebPath+"tmpl/cart_list.html";
	public static String cat4Path = mainWebPath+"tmpl/member/member.html?act=member";
	public static String goodsPath = mainWebPath+"tmpl/product_detail.html?goods_id=";
}
