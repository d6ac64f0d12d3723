/*
 * Plain public-field holder keyed by did, with no logic or validation.
 */
package com.lanlerio.aqsh.data.entity;

public class BTExceptionAlarmEntry {
    public String did;
    public int lowbt;
    public int highbt;
    public int open;
    public int type;
    public String tel;
}
