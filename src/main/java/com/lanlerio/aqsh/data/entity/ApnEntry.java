/*
 * Plain pair of a name and an apn string, with no behaviour.
 */
package com.lanlerio.aqsh.data.entity;

public class ApnEntry {
    public String name, apn;
}
