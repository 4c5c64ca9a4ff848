package com.platform.as.conscription.test;

/**
 * One subject of Movie's list.
 */
public class Subjects {
}
