/*
 * Plain holder: an int radius around lat and lng, plus a name, an address and a string type.
 */
package com.lanlerio.aqsh.data.entity;

/** A safe zone (fence) of a watch: a circle around a point. */
public class Rail {
    public int id;
    public String name;
    public String address;
    public String type;
    public int radius;
    public double lat, lng;
}
