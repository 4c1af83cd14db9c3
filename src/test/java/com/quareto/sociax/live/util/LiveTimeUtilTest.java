/*
 * Checks LiveTimeUtil's two formatters: day names relative to today's midnight, and space-padded
 * hour, minute and second strings for durations.
 */
package com.quareto.sociax.live.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveTimeUtilTest {

    @Test
    public void friendlyTimeNamesTodayYesterdayAndOlderDays() {
        // One minute after midnight gives 今天 and one minute before gives 昨天; three days back falls
        // through to the plain %tF date.
        long midnight = LiveTimeUtil.getWeeOfToday();
        assertEquals(String.format("今天%tR", midnight + 60000L), LiveTimeUtil.getFriendlyTimeSpanByNow(midnight + 60000L));
        assertEquals(String.format("昨天%tR", midnight - 60000L), LiveTimeUtil.getFriendlyTimeSpanByNow(midnight - 60000L));
        long old = midnight - 3 * 86400000L;
        assertEquals(String.format("%tF", old), LiveTimeUtil.getFriendlyTimeSpanByNow(old));
    }

    @Test
    public void durationKeepsItsHoursBelowTen() {
        // 3725000 ms is 1 h 2 min 5 s, so the hour is zero-padded to 01; 125000 ms is 2 min 5 s,
        // and the zero hour group is left out.
        assertEquals("  01  :  02  :  05  ", LiveTimeUtil.getTimeFromLong(3725000L));
        assertEquals("02  :  05  ", LiveTimeUtil.getTimeFromLong(125000L));
    }
}
