package com.lanlerio.securitysdk.bean;

public class HealthSet {
}
