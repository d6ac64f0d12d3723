/*
 * Server reply whose data field holds a list of HealthOEntry items.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.entity.HealthOEntry;

import java.util.List;

public class HealthOResponse extends BaseResponse {
    public List<HealthOEntry> data;
}
