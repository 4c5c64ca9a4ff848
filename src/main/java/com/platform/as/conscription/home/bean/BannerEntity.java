/*
 * Plain data holder for one banner entry that HomeService.getBanner parses out of a list response;
 * it has public fields with matching getters and setters, and it does no checking. A new instance
 * starts with 0 in its ints and null in its strings.
 */
package com.platform.as.conscription.home.bean;

public class BannerEntity {
	public String logo;
	public int is_jump;
	public int go_article_id;

	public String url;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getIs_jump() {
		return is_jump;
	}

	public void setIs_jump(int is_jump) {
		this.is_jump = is_jump;
	}

	public int getGo_article_id() {
		return go_article_id;
	}

	public void setGo_article_id(int go_article_id) {
		this.go_article_id = go_article_id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
