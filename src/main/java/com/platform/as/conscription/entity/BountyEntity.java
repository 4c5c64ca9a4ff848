/*
 * Plain holder of four public text fields for a bounty row.
 */
package com.platform.as.conscription.entity;

public class BountyEntity {
    public String title;
    public String count;
    public String info;
    public String time;
}
