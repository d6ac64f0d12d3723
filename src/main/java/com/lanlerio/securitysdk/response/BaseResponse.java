/*
 * The base of every reply class here; subclasses add their data fields to it.
 */
package com.lanlerio.securitysdk.response;

/** Common reply of the server: status 1 is success; message explains a failure. */
public class BaseResponse {
    public int status;
    public String message;
}
