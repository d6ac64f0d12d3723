/*
 * Reuses SearchWifiResponse.Wifi for its items, so both lists share one shape.
 */
package com.lanlerio.securitysdk.response;

import java.util.List;

public class FindSelectionWifiResponse extends BaseResponse {
    /** The networks saved on the watch. */
    public List<SearchWifiResponse.Wifi> data;
}
