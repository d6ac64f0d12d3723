/*
 * Plain holder that AlarmInfoDao maps row by row; there createtime is stored as epoch
 * milliseconds.
 */
package com.lanlerio.aqsh.data.entity;

import java.util.Date;

/** An alarm message of a watch; unread is kept locally (1 unread, 0 read). */
public class AlarmInfo {
    public long id;
    public String did;
    public int type;
    public String content;
    public Date createtime;
    public int unread;
}
