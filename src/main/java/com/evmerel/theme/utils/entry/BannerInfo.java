/*
 * Holds mutable display settings for one banner: layout and category ids, a title, a search key
 * set, a show type, and background and title colour strings, each reached through final accessors.
 */
package com.evmerel.theme.utils.entry;

public final class BannerInfo {
	private int layoutId;
	private int category;
	private String title;
	private String searchKeySet;
	private int bannerShowType;
	private String backgroundColor;
	private String titleColor;

	/**
	 * Defaults are layout id 1, category 1 and show type 0, and every string starts empty, so the
	 * string getters return null only after a setter passes null.
	 */
	public BannerInfo() {
		super();
		layoutId = 1;
		category = 1;
		title = "";
		searchKeySet = "";
		bannerShowType = 0;
		backgroundColor = "";
		titleColor = "";
	}

	public final void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	public final void setCategory(int category) {
		this.category = category;
	}

	public final void setTitle(String title) {
		this.title = title;
	}
	
	public final String getBackGroundColor() {
		return backgroundColor;
	}

	public final void setBackGroundColor(String backGroundColor) {
		this.backgroundColor = backGroundColor;
	}
	
	public final String getTitleColor() {
		return titleColor;
	}

	public final void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	public final int getLayoutId() {
		return layoutId;
	}

	public final int getCategory() {
		return category;
	}
	
	public final String getSearchKeySet() {
	    return searchKeySet;
	}
	
	public final void setSearchKeySet(String searchKeySet) {
	    this.searchKeySet = searchKeySet;
	}
	
	public final int getBannerShowType() {
	    return bannerShowType;
	}
	
	public final void setBannerShowType(int bannerShowType) {
	    this.bannerShowType = bannerShowType;
	}
}
