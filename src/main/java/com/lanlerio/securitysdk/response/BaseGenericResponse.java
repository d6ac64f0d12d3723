/*
 * A generic reply whose data field takes the type given as T.
 */
package com.lanlerio.securitysdk.response;

public class BaseGenericResponse<T> extends BaseResponse {
    public T data;
}
