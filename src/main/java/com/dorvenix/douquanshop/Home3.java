/*
 * Holds a titled block of ads as a list of Advers; the list is stored and returned as given, with
 * no size limit or null check.
 */
package com.dorvenix.douquanshop;

import java.util.List;

/**
 * home3：标题和最多四个广告项
 */
public class Home3 {

	private String title;
	private List<Advers> listAdvers;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Advers> getListAdvers() {
		return listAdvers;
	}

	public void setListAdvers(List<Advers> listAdvers) {
		this.listAdvers = listAdvers;
	}
}
