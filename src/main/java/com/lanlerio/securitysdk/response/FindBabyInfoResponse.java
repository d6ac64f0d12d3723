/*
 * Server reply with a string-to-string map; its values stay text and must be parsed as needed.
 */
package com.lanlerio.securitysdk.response;

import java.util.Map;

public class FindBabyInfoResponse extends BaseResponse {
    /** the watch's child profile, field name to value */
    public Map<String, String> data;
}
