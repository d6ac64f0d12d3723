/*
 * A row of a heart-rate list: isTitle marks a day header that uses titleString rather than a
 * reading.
 */
package com.lanlerio.securitysdk.bean;

/** One heart rate reading, or a day title row. */
public class Bpm {
    public long id;
    public int bpm;
    /** "yyyy-MM-dd HH:mm:ss" */
    public String createtime;
    public boolean isTitle;
    public String titleString;
}
