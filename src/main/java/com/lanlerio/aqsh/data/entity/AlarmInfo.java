package com.lanlerio.aqsh.data.entity;

import java.util.Date;

public class AlarmInfo {
    public Date createtime;
}
