/*
 * Holds the logged-in account: its id, login name, service flags and end time, and its profile
 * fields. The private redheart byte is reached only through its getter and setter.
 * HomeFunctionPresenter passes loginname to queryDevicePhoneByMore.
 */
package com.lanlerio.aqsh.data.entity;

public class User {
    public long userId;
    public String loginname;
    public String uniqueid;
    public int level;
    public int isever;
    public int issub;
    public int over_flag;
    /** "yyyy-MM-dd HH:mm:ss" */
    public String end_time;
    public String ry_config;
    private byte redheart;
    /** The personal info shown on account/personal. */
    public String name, gender, birthday, height;

    public long getUserId() {
        return userId;
    }

    public String getLoginname() {
        return loginname;
    }

    public byte getRedheart() {
        return redheart;
    }

    public void setRedheart(byte redheart) {
        this.redheart = redheart;
    }
}
