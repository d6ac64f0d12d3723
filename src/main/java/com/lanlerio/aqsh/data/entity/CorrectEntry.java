/*
 * Plain holder of a named, numbered entry with its status and address.
 */
package com.lanlerio.aqsh.data.entity;

public class CorrectEntry {
    public String name;
    public int num;
    /** 1 = set */
    public int status;
    public String address;
}
