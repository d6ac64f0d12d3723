package com.lanlerio.aqsh.config;

import com.lanlerio.digmakids2.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 位置数据样式配置 / Location data style configuration
 */
public class LocationStyles {
    /** 位置图标映射 / Location icon mapping (locationType -> drawable resource) */
    public static final Map<Integer, Integer> LOCATION_ICONS = new HashMap<>(3);

    /** 精度阈值映射 / Accuracy threshold mapping */
    public static final Map<Integer, Integer> ACCURACY_THRESHOLDS = new HashMap<>(3);

    /** 位置类型文本映射 / Location type text mapping */
    public static final Map<Integer, Integer> LOCATION_LABELS = new HashMap<>(3);

    /** 轨迹小图标映射 / Trajectory small icon mapping */
    public static final Map<Integer, Integer> TRAIL_ICONS = new HashMap<>(6);

    /** 位置文本颜色映射 / Location text color mapping */
    public static final Map<Integer, Integer> LOCATION_TEXT_COLORS = new HashMap<>(3);

    /** InfoWindow 背景映射 / InfoWindow background mapping */
    public static final Map<Integer, Integer> INFO_WINDOW_BACKGROUNDS = new HashMap<>(3);

    /** 电池等级图标映射 / Battery level icon mapping */
    public static final Map<Integer, Integer> BATTERY_ICONS = new HashMap<>(4);

    /** 位置类型常量 / Location type constants */
    public static final int LOCATION_TYPES[] = {0, 1, 2};

    /** 基站定位 */
    public static final Integer TYPE_BASE_STATION = 2;

    /** WIFI定位 */
    public static final Integer TYPE_WIFI = 3;

    static {
        // 初始化位置图标 / Initialize location icons
        LOCATION_ICONS.put(1,                  R.drawable.location_icon_gps);
        // Keys are location types: 1 is written as a literal, while 2 and 3 come from
        // TYPE_BASE_STATION and TYPE_WIFI. The icon, label, color, background and threshold maps
        // all share these three keys. Any other type gets null from get, which throws if unboxed
        // to int.
        LOCATION_ICONS.put(TYPE_BASE_STATION,  R.drawable.location_icon_lbs);
        LOCATION_ICONS.put(TYPE_WIFI,          R.drawable.location_icon_wifi);

        // 初始化类型文本 / Initialize type labels
        LOCATION_LABELS.put(1,                 R.string.data_type_gps);
        LOCATION_LABELS.put(TYPE_BASE_STATION, R.string.data_type_base_station);
        LOCATION_LABELS.put(TYPE_WIFI,         R.string.data_type_wifi);

        // 初始化文本颜色 / Initialize text colors
        LOCATION_TEXT_COLORS.put(1,                  R.color.location_text_color_gps);
        LOCATION_TEXT_COLORS.put(TYPE_BASE_STATION,  R.color.location_text_color_base_station);
        LOCATION_TEXT_COLORS.put(TYPE_WIFI,          R.color.location_text_color_wifi);

        // 初始化 InfoWindow 背景 / Initialize InfoWindow backgrounds
        INFO_WINDOW_BACKGROUNDS.put(1,                  R.drawable.info_window_gps);
        INFO_WINDOW_BACKGROUNDS.put(TYPE_BASE_STATION,  R.drawable.info_window_lbs);
        INFO_WINDOW_BACKGROUNDS.put(TYPE_WIFI,          R.drawable.info_window_wifi);

        // 初始化电池图标 / Initialize battery icons
        BATTERY_ICONS.put(0,   R.drawable.info_window_battery_01);
        // Battery levels 0 to 3 pick four icons in order; any other level has no entry.
        BATTERY_ICONS.put(1,   R.drawable.info_window_battery_02);
        BATTERY_ICONS.put(2,   R.drawable.info_window_battery_03);
        BATTERY_ICONS.put(3,   R.drawable.info_window_battery_04);

        // 初始化精度阈值 / Initialize accuracy thresholds
        ACCURACY_THRESHOLDS.put(1,                 20);
        ACCURACY_THRESHOLDS.put(TYPE_BASE_STATION, 100);
        ACCURACY_THRESHOLDS.put(TYPE_WIFI,         50);

        // 初始化轨迹图标 / Initialize trajectory icons
        TRAIL_ICONS.put(0,    R.drawable.ic_trail_gps_small);
        // Trail keys run 0 to 5 in pairs that share one icon, so key / 2 picks it: 0–1 GPS, 2–3
        // LBS, 4–5 WiFi. These keys are not the 1–3 location types.
        TRAIL_ICONS.put(1,    R.drawable.ic_trail_gps_small);
        TRAIL_ICONS.put(2,    R.drawable.ic_trail_lbs_small);
        TRAIL_ICONS.put(3,    R.drawable.ic_trail_lbs_small);
        TRAIL_ICONS.put(4,    R.drawable.ic_trail_wifi_small);
        TRAIL_ICONS.put(5,    R.drawable.ic_trail_wifi_small);
    }
}
