/*
 * Single shared holder, created eagerly, for the watch's app store settings: the uninstall,
 * update, mobile data and sync flags, plus the RAM and version strings, each written through its
 * setter.
 */
package com.lanlerio.aqsh.cache;

/**
 * The current watch's app store settings as the server last sent them, set before the store opens.
 */
public class AppStoreConfig {
    private static final AppStoreConfig INSTANCE = new AppStoreConfig();
    /**
     * Zero and null until the setters are called.
     */
    private int unOpen, upOpen, flowOpen, syFlag;
    private String didRam, verNo;

    public static AppStoreConfig getInstance() {
        return INSTANCE;
    }

    public void setUnOpen(int unOpen) {
        this.unOpen = unOpen;
    }

    public void setUpOpen(int upOpen) {
        this.upOpen = upOpen;
    }

    public void setDidRam(String didRam) {
        this.didRam = didRam;
    }

    public void setFlowOpen(int flowOpen) {
        this.flowOpen = flowOpen;
    }

    public void setVerNo(String verNo) {
        this.verNo = verNo;
    }

    public void setSyFlag(int syFlag) {
        this.syFlag = syFlag;
    }
}
