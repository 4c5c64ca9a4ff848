/*
 * Read-only question record with its text, creation time and a nested answer.
 */
package com.platform.as.conscription.entity;

/**
 * 问题和它的回答(未回答时answer为null)
 */
public class QuestionEntity {
    private String content;
    private String created_at;
    private Answer answer;

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Answer getAnswer() {
        return answer;
    }

    /**
     * Holds only the answer text, as a public field.
     */
    public static class Answer {
        public String content;
    }
}
