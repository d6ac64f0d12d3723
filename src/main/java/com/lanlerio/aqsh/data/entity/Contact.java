/*
 * Plain holder of a name and a phone number tied to a did.
 */
package com.lanlerio.aqsh.data.entity;

public class Contact {
    public String did;
    public String name;
    public String phone;
}
