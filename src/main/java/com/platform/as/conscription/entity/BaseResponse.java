/*
 * Holds the status code and message that the other reply types extend with a payload.
 */
package com.platform.as.conscription.entity;

/**
 * 接口返回的外层：code为200时成功，否则msg说明原因
 */
public class BaseResponse<T> {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
