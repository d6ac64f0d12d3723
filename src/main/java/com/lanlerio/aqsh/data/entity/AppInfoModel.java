/*
 * Plain data holder; toString returns the name, so adapters that render items with toString show
 * the name directly.
 */
package com.lanlerio.aqsh.data.entity;

/** An app of the watch's app store (or one of its classes: id and name). */
public class AppInfoModel {
    public int id;
    public int type;
    public String name;
    public String version;
    public String size;
    public String desc;

    @Override
    public String toString() {
        return name;
    }
}
