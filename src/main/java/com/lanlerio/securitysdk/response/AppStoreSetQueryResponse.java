/*
 * Server reply holding a single Data object; its fields are plain ints and strings with no logic.
 */
package com.lanlerio.securitysdk.response;

public class AppStoreSetQueryResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public int d_un_open;
        public int up_open;
        public String did_ram;
        public int flow_open;
        public String d_verno;
        public int sy_flag;
    }
}
