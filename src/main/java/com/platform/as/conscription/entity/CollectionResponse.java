/*
 * Reply whose data object carries one collection flag for the item asked about.
 */
package com.platform.as.conscription.entity;

public class CollectionResponse extends DataResponse<CollectionResponse.Collection> {

    public static class Collection {
        /** 1 已收藏，0 未收藏 */
        private int is_collection;

        public int getIs_collection() {
            return is_collection;
        }
    }
}
