/*
 * Adds one data object of type T to the status fields.
 */
package com.platform.as.conscription.entity;

public class DataResponse<T> extends BaseResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
