/*
 * Checks the three shapes MessageTimeFormatter produces under the zh-rCN qualifier. A time from
 * today shows as HH:mm, yesterday shows as its word plus the time, and a date in an older year
 * shows as the full yyyy-MM-dd HH:mm.
 */
package app.chat.time

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class MessageTimeFormatterTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Times are built from the device clock, so the test holds on any run date. For example, at(1,
     * 23, 59) run on 1 January lands on 31 December of the year before, which is why the yesterday
     * case falls back to %tF.
     */
    private fun at(daysAgo: Int, hour: Int, minute: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, -daysAgo)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
    }

    @Test
    fun todayShowsTheTimeYesterdayItsWordOlderYearsTheWholeDate() {
        assertEquals("08:05", MessageTimeFormatter(app, at(0, 8, 5).timeInMillis).format())
        val yesterday = at(1, 23, 59)
        val expected = if (yesterday.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) "昨天 23:59"
        else "%tF 23:59".format(yesterday)
        assertEquals(expected, MessageTimeFormatter(app, yesterday.timeInMillis).format())
        val old = Calendar.getInstance().apply { set(2020, Calendar.MARCH, 5, 7, 9) }
        assertEquals("2020-03-05 07:09", MessageTimeFormatter(app, old.timeInMillis).format())
    }
}
