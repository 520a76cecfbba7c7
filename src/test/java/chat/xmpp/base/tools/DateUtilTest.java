/*
 * Drives DateUtil's two formatters with unix-second strings for the current moment and for 09:07
 * on 5 March two years earlier. The expected text comes from SimpleDateFormat in the default
 * locale.
 */
package chat.xmpp.base.tools;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Chat lists and chat headers show message times (unix seconds as text) in these forms. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void timesShowAsClockTodayAndWithTheDateBefore() {
        // Puts the system clock style at 24-hour, so HH:mm is the matching expectation for today's
        // time.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        Calendar now = Calendar.getInstance();
        Calendar old = Calendar.getInstance();
        // Seconds are set to 0, but milliseconds keep their current value; dividing by 1000 then
        // drops them.
        old.set(now.get(Calendar.YEAR) - 2, Calendar.MARCH, 5, 9, 7, 0);
        String nowSeconds = String.valueOf(now.getTimeInMillis() / 1000);
        String oldSeconds = String.valueOf(old.getTimeInMillis() / 1000);

        assertEquals(format(now, "HH:mm"), DateUtil.me_time(nowSeconds));
        assertEquals(format(old, "yyyy-MM-dd"), DateUtil.me_time(oldSeconds));
        // Text that is not a number yields an empty string instead of an exception.
        assertEquals("", DateUtil.me_time("not a time"));

        assertEquals(format(now, "HH:mm"), DateUtil.wechat_time(nowSeconds, RuntimeEnvironment.getApplication()));
        // For older times wechat_time adds the clock to the date, giving a year two back followed
        // by "-03-05 09:07".
        assertEquals(format(old, "yyyy-MM-dd") + " 09:07",
                DateUtil.wechat_time(oldSeconds, RuntimeEnvironment.getApplication()));
    }

    private static String format(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }
}
