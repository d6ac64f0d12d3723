/*
 * Plain holder of one cell's index and its course text.
 */
package com.lanlerio.aqsh.data.entity;

public class Course {
    /** cell index 0..39 */
    public int id;
    public String course;
}
