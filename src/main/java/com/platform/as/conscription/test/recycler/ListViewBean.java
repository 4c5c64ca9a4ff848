/*
 * Single-field row model whose name becomes the list item's text.
 */
package com.platform.as.conscription.test.recycler;

public class ListViewBean {
    public String name;
}
