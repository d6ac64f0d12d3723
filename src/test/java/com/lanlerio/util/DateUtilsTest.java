/*
 * Checks DateUtils. isSameDay compares calendar days in the given pattern, so one second apart
 * across midnight is false, and unparsable text gives false. parseInt of non-numeric text gives 0,
 * and toInt accepts a leading space.
 */
package com.lanlerio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void sameDayComparesCalendarDaysAndBadTextIsNotADay() {
        String p = "yyyy-MM-dd HH:mm:ss";
        assertTrue(DateUtils.isSameDay(p, "2026-01-02 00:00:01", "2026-01-02 23:59:59"));
        assertFalse(DateUtils.isSameDay(p, "2026-01-02 23:59:59", "2026-01-03 00:00:00"));
        assertFalse(DateUtils.isSameDay(p, "2026-01-02 10:00:00", "garbage"));
        assertEquals(0, DateUtils.parseInt("x"));
        assertEquals(60, DateUtils.toInt(" 60"));
    }
}
