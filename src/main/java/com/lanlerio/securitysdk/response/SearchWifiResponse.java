/*
 * Server reply listing Wifi items; FindSelectionWifiResponse reuses the Wifi type below.
 */
package com.lanlerio.securitysdk.response;

import java.util.List;

public class SearchWifiResponse extends BaseResponse {
    /** The networks the watch sees. */
    public List<Wifi> data;

    public static class Wifi {
        public String ssid;
    }
}
