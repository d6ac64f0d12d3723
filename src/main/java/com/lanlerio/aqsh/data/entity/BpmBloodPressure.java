/*
 * Plain list row; when isTitle is set, the row carries titleString instead of readings.
 */
package com.lanlerio.aqsh.data.entity;

import java.util.Date;

/** One blood pressure and heart rate reading, or a day title row. */
public class BpmBloodPressure {
    public long id;
    public int pcp;
    public int pdp;
    public int pm;
    public Date createtime;
    public boolean isTitle;
    public String titleString;
}
