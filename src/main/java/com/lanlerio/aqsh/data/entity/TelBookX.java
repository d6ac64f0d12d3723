/*
 * Plain holder of one entry keyed by id and did, with a name, a number, snum, an image path, an
 * upload time and a flag.
 */
package com.lanlerio.aqsh.data.entity;

/** A phone book entry of a watch. */
public class TelBookX {
    public long id;
    public String did;
    public String name;
    public String tel;
    public int snum;
    /** server path of the head image */
    public String path;
    public String upload_time;
    public boolean isChooseAutoJt;
}
