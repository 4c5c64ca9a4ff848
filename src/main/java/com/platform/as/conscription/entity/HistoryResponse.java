/*
 * Paged reply whose data is a list of HistoryEntity.
 */
package com.platform.as.conscription.entity;

public class HistoryResponse extends PageResponse<HistoryEntity> {
}
