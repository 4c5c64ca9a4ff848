/*
 * Adds an ext object with the total page count to a list reply.
 */
package com.platform.as.conscription.entity;

/**
 * 分页列表：ext里带总页数
 */
public class PageResponse<T> extends ListResponse<T> {
    private Ext ext;

    public Ext getExt() {
        return ext;
    }

    public static class Ext {
        /**
         * Total number of pages the server reports for this list.
         */
        private int page_total;

        public int getPage_total() {
            return page_total;
        }
    }
}
