/*
 * Reply whose data is a list of SearchEntity hits.
 */
package com.platform.as.conscription.entity;

import com.platform.as.conscription.home.bean.SearchEntity;

public class SearchResponse extends ListResponse<SearchEntity> {
}
