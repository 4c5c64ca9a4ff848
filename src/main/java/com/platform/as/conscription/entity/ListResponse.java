/*
 * Adds a list of T as data to the status fields.
 */
package com.platform.as.conscription.entity;

import java.util.List;

public class ListResponse<T> extends BaseResponse<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
