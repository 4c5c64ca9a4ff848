/*
 * Read-only article summary for history and collection lists. thumb holds picture addresses, and
 * id identifies the article.
 */
package com.platform.as.conscription.entity;

import java.util.List;

/**
 * 阅读历史或收藏的文章
 */
public class HistoryEntity {
    private int id;
    private String title;
    private String create_time;
    private String logo;
    private List<String> thumb;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getLogo() {
        return logo;
    }

    public List<String> getThumb() {
        return thumb;
    }
}
