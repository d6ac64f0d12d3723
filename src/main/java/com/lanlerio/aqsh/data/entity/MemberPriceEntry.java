/*
 * Plain holder of one plan option: product id, length in months and description.
 */
package com.lanlerio.aqsh.data.entity;

public class MemberPriceEntry {
    /** product id */
    public String noid;
    public int months;
    public String desc;
}
