/*
 * Read-only pair of strings with getters and no setters.
 */
package com.platform.as.conscription.entity;

/**
 * 评论：作者和内容
 */
public class CommentEntity {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
