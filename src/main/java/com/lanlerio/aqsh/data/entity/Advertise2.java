/*
 * Plain data holder for one ad entry: ids, type, flag, position and urls.
 */
package com.lanlerio.aqsh.data.entity;

public class Advertise2 {
    public String ad_un_id;
    public int ad_type;
    public int m_flag;
    public int ad_pos;
    public String ad_url;
    public String ad_img_url;
    /** path of the downloaded copy, if any */
    public String local;
}
