/*
 * Search hit wrapper; the article's id and title sit in the nested Source.
 */
package com.platform.as.conscription.home.bean;

/**
 * 搜索结果：命中的文章在_source里
 */
public class SearchEntity {
	private Source _source;

	public Source get_source() {
		return _source;
	}

	public static class Source {
		private int id;
		public String title;

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}
	}
}
