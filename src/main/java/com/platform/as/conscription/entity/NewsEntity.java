/*
 * Read-only article record bound into list rows. thumb lists picture addresses; Img1CommonItem
 * shows the first one and ImgsCommonItem shows up to three.
 */
package com.platform.as.conscription.entity;

import java.util.List;

/**
 * 文章
 */
public class NewsEntity {
    private int id;
    private String title;
    private String author;
    private String created_at;
    private int read;
    private List<String> thumb;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getRead() {
        return read;
    }

    public List<String> getThumb() {
        return thumb;
    }
}
