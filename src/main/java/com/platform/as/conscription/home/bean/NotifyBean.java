/*
 * Notification record; id is private with a getter, while the other fields are public.
 */
package com.platform.as.conscription.home.bean;

/**
 * 通知
 */
public class NotifyBean {
	private int id;
	public String title;
	public String create_time;
	public String logo;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
