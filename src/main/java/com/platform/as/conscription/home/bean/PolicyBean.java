/*
 * Holds a policy item's image address, title, and read and share counts, all as strings.
 */
package com.platform.as.conscription.home.bean;

import com.platform.as.conscription.base.bean.BaseBean;

public class PolicyBean extends BaseBean {

	public String imgUrl;
	
	public String title;
	
	public String readCount;
	
	public String shareCount;

}
