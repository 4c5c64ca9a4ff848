package com.platform.as.conscription.entity;

/**
 * 版本信息(getVersion的返回，暂无字段被读取)
 */
public class VersionEntity {
}
