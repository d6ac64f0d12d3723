/*
 * Builds message-centre rows from an alarm type code. newInstance records the type and unread
 * count, then set picks the icon and resolves the label and tip strings for that type. Types 2, 3,
 * 5, 6, 7 and 9 have their own resources; every other code, including unknown ones, gets the SOS
 * resources.
 */
package com.lanlerio.common.bean;

import android.content.Context;

import com.lanlerio.digmakids2.R;

/**
 * A row of the message centre: an alarm type (id) with its icon, name, hint and unread count.
 */
public class AlarmInfoItem {
    public int id;
    public int icon;
    public String label;
    public CharSequence tip;
    public int unread;

    public static AlarmInfoItem newInstance(Context context, int type) {
        return newInstance(context, type, 0);
    }

    public static AlarmInfoItem newInstance(Context context, int type, int unread) {
        AlarmInfoItem item = new AlarmInfoItem();
        item.id = type;
        item.unread = unread;
        switch (type) {
            case 2:
                return item.set(context, R.drawable.device_sel_alarminfo_readable_battery, R.string.device_alarm_item_battery, R.string.device_alarm_tip_battery);
            case 3:
                return item.set(context, R.drawable.device_sel_alarminfo_readable_safezone, R.string.device_alarm_item_outofzone, R.string.device_alarm_tip_outofzone);
            case 5:
                return item.set(context, R.drawable.device_sel_alarminfo_readable_remove, R.string.device_alarm_item_remove, R.string.device_alarm_tip_remove);
            case 6:
                return item.set(context, R.drawable.device_sel_alarminfo_readable_falls, R.string.device_alarm_item_falls, R.string.device_alarm_tip_falls);
            case 7:
                return item.set(context, R.drawable.device_sel_alarminfo_readable_jxsh_in, R.string.device_alarm_item_home_school, R.string.device_alarm_tip_home_school);
            case 9:
                return item.set(context, R.drawable.device_sel_alarminfo_readable_authcode, R.string.device_alarm_item_authcode, R.string.device_alarm_tip_authcode);
            // Every type not listed above lands here, so an unrecognised code shows as an SOS row
            // rather than failing.
            default:
                return item.set(context, R.drawable.device_sel_alarminfo_readable_sos, R.string.device_alarm_item_sos, R.string.device_alarm_tip_sos);
        }
    }

    /**
     * Resolves the string ids at once with the given context, so label and tip hold text while
     * icon stays a drawable id. It returns this so that each case in newInstance finishes in one
     * statement.
     */
    private AlarmInfoItem set(Context context, int icon, int label, int tip) {
        this.icon = icon;
        this.label = context.getString(label);
        this.tip = context.getString(tip);
        return this;
    }
}
