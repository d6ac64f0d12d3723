/*
 * Server reply listing PcpPdp rows; unlike in Bpm, createtime here is a Date rather than text.
 */
package com.lanlerio.securitysdk.response;

import java.util.Date;
import java.util.List;

public class FindBpxyInfoResponse extends BaseResponse {
    public List<PcpPdp> data;

    /** One blood pressure reading (systolic pcp / diastolic pdp), or a day title row. */
    public static class PcpPdp {
        public long id;
        public int pcp;
        public int pdp;
        public Date createtime;
        public boolean isTitle;
        public String titleString;
    }
}
