/*
 * Server reply with a string map whose entries are read by key name.
 */
package com.lanlerio.securitysdk.response;

import java.util.Map;

/** The watch's SOS numbers: data holds number1..number10. */
public class FindTelResponse extends BaseResponse {
    public Map<String, String> data;
}
