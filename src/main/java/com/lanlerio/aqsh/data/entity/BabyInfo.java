/*
 * Plain holder linking a watch's did to its head image, both the remote copy and the local copy.
 */
package com.lanlerio.aqsh.data.entity;

public class BabyInfo {
    public String did;
    /** server path of the head image */
    public String path;
    /** local copy of the head image */
    public String local;

    public String getDid() {
        return did;
    }
}
