/*
 * Plain list row; oxy is kept as a string and c_time as a text timestamp.
 */
package com.lanlerio.aqsh.data.entity;

/** One blood oxygen reading, or a day title row. */
public class HealthOEntry {
    public long id;
    public String oxy;
    /** "yyyy-MM-dd HH:mm:ss" */
    public String c_time;
    public boolean isTitle;
    public String titleString;
}
