/*
 * Server reply listing Pb screen savers; the one shown is the entry whose use is 1.
 */
package com.lanlerio.securitysdk.response;

import java.util.List;

public class PbInfoResponse extends BaseResponse {
    /** The screen savers of the watch; use 1 marks the one shown. */
    public List<Pb> data;

    public static class Pb {
        public long id;
        public String name;
        public int use;
    }
}
