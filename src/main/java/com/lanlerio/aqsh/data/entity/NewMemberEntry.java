/*
 * Plain offer holder with original and unit prices and a date range.
 */
package com.lanlerio.aqsh.data.entity;

public class NewMemberEntry {
    public String title;
    public int ori_price;
    public int unit_price;
    /** "yyyy-MM-dd" */
    public String begin_date;
    public String end_date;
}
