package com.platform.as.conscription.base.bean;

/**
 * 描述：
 * <p>基础bean</p>
 */

public class BaseBean {

}
