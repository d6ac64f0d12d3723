/*
 * Answers feature questions about a watch by an exact, case-sensitive match of its model string
 * against fixed lists; a null or unknown model gets false everywhere.
 */
package com.lanlerio.aqsh.config;

import java.util.Arrays;

/**
 * What a watch model is, by its model string. Models: "k1" child watch, "k2" child watch with
 * the limited settings, "e1" elder health watch, "g72gra"/"g72grb" pet trackers.
 */
public final class DeviceModelUtils {

    private static boolean in(String model, String... models) {
        // Example: 'k2' is true for supportsChat, supportsDnd, hasBabyContact and isLimitedModel,
        // and false for isMoDefault and isPpDefault.
        return Arrays.asList(models).contains(model);
    }

    public static boolean isElderDevice(String model) {
        return in(model, "e1");
    }

    public static boolean isOldModel(String model) {
        // Same answer as isElderDevice: true only for 'e1'.
        return isElderDevice(model);
    }

    public static boolean isHealthModel(String model) {
        return in(model, "e1");
    }

    public static boolean supportsChat(String model) {
        return in(model, "k1", "k2", "e1");
    }

    public static boolean supportsDnd(String model) {
        return in(model, "k1", "k2");
    }

    public static boolean isMoDefault(String model) {
        return in(model, "k1", "e1");
    }

    public static boolean isPpDefault(String model) {
        return in(model, "k1");
    }

    public static boolean hasBabyContact(String model) {
        return in(model, "k1", "k2");
    }

    public static boolean isLimitedModel(String model) {
        return in(model, "k2");
    }
}
