/*
 * Serializable holder of a watch's ids, model, nickname, flags and capability map. MO and PP start
 * at -1, so they mean the model's default until they are set; SD, TB and DD start at 0, which
 * means off.
 */
package com.lanlerio.aqsh.data.entity;

import java.io.Serializable;
import java.util.Map;

public class Device implements Serializable {
    public String did;
    public String didId;
    public String model;
    public String nickname;
    /** night mode time */
    public String YJ_TIME;
    /** setting flags: 1 on, 0 off, -1 the model's default */
    public int SD, MO = -1, PP = -1, TB, DD;
    /** capabilities from the device list's total_did_config (key -> value) */
    public Map<String, String> config;

    public String getDid() {
        return did;
    }

    public String getDidId() {
        return didId;
    }
}
