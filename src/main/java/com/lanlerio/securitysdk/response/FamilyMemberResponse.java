/*
 * Server reply whose data lists Member objects, each an id with a name and a phone.
 */
package com.lanlerio.securitysdk.response;

import java.util.List;

/** The members of the watch's family. */
public class FamilyMemberResponse extends BaseResponse {
    public List<Member> data;

    public static class Member {
        public long id;
        public String name;
        public String phone;
    }
}
