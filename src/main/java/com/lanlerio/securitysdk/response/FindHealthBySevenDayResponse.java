/*
 * Server reply listing HealthData items, with oldstep and oldturnover as separate int values.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.aqsh.data.bean.HealthData;

import java.util.List;

public class FindHealthBySevenDayResponse extends BaseResponse {
    public List<HealthData> data;
    public int oldstep;
    public int oldturnover;
}
