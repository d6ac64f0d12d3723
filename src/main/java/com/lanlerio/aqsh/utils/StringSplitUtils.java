/*
 * Parses separator-joined strings into an insertion-ordered map of key to value, and builds the
 * key list from that same map, so both share one set of parsing rules. A password-strength check
 * is kept alongside.
 */
package com.lanlerio.aqsh.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Splits the server's list strings: entries joined by a separator, each entry "key" or
 * "key" + kv + "value" (for example "a-1,b-2" with "," and "-").
 */
public final class StringSplitUtils {

    /** The keys, in order. */
    public static List<String> splitToList(String text, String separator, String kv) {
        return new ArrayList<>(splitToMap(text, separator, kv).keySet());
    }

    /** Key to value, in order; an entry without kv maps to "". */
    public static Map<String, String> splitToMap(String text, String separator, String kv) {
        Map<String, String> map = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(text)) {
            // Pattern.quote makes a separator such as "." or "|" split literally. Empty pieces
            // from doubled separators are skipped, and a repeated key keeps its first position but
            // takes the last value.
            for (String entry : text.split(Pattern.quote(separator))) {
                if (!entry.isEmpty()) {
                    int i = entry.indexOf(kv);
                    // Only the first kv splits the entry: with kv "-", "a-1-2" gives key "a" and
                    // value "1-2".
                    map.put(i < 0 ? entry : entry.substring(0, i), i < 0 ? "" : entry.substring(i + kv.length()));
                }
            }
        }
        return map;
    }

    /** Shorter than 8, or only digits, or only letters. */
    public static boolean isWeakPassword(String pwd) {
        // For example, "abc12345" passes all three tests, while "12345678" fails on digits only.
        return pwd.length() < 8 || pwd.matches("\\d+") || pwd.matches("[a-zA-Z]+");
    }
}
