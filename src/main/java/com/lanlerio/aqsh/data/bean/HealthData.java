/*
 * Plain public-field holder with no logic or validation.
 */
package com.lanlerio.aqsh.data.bean;

/** One day of steps and sleep. */
public class HealthData {
    public int step;
    public int turnover;
    /** "yyyy-MM-dd" */
    public String currentday;
}
