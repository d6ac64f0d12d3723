/*
 * Server reply whose data field holds a list of CorrectEntry items.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.CorrectEntry;

import java.util.List;

public class PositionCorrectResponse extends BaseResponse {
    public List<CorrectEntry> data;
}
