/*
 * Paged reply whose data is a list of NewsEntity.
 */
package com.platform.as.conscription.entity;

public class NewsResponse extends PageResponse<NewsEntity> {
}
