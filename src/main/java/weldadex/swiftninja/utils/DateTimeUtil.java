/*
 * Supplies time values for the app. getCurrentTimeMillis is the shared clock. It uses TrueTime
 * once that library has initialized; until then it starts the TrueTime service and falls back to
 * the device clock, so early calls reflect device time. The other helpers format dates, round up
 * to the next hour, look up month names and pick a greeting.
 */
package weldadex.swiftninja.utils;

import android.content.Context;

import com.instacart.library.truetime.TrueTimeRx;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;

public class DateTimeUtil {

    public static String formatDate(int year, int month, int day) {
        String myFormat = "yyyy-MM-dd";
        String setDate = "";

        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        final Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is written as "01"; the date uses the
        // device's default time zone.
        cal.set(year, month, day);

        setDate = sdf.format(cal.getTime());

        return setDate;
    }

    public static long getCurrentTimeMillis() {
        long currentTimeMillis;
        if (TrueTimeRx.isInitialized()) {
            currentTimeMillis = TrueTimeRx.now().getTime();
        } else {
            NVDriverApplication.getInstance().startTrueTimeService();
            currentTimeMillis = System.currentTimeMillis();
        }
        return currentTimeMillis;
    }

    public static String getCurrentTimeDate() {
        SimpleDateFormat dateFormatSg = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        // Formats in the Asia/Singapore zone regardless of the device zone; an empty string comes
        // back if formatting throws.
        dateFormatSg.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));

        String currentTimeSg = "";
        try {
            currentTimeSg = dateFormatSg.format(getCurrentTimeMillis());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return currentTimeSg;
    }

    public static Date getNextHourInDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateTimeUtil.getCurrentTimeMillis());
        // Adds an hour before zeroing minutes and seconds, so 14:37:12 becomes 15:00:00 and 23:10
        // rolls into the next day.
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    public static String getMonthName(int indexMonth, Context context) {
        String[] monthsArr = context.getResources().getStringArray(R.array.months);
        // The index is used as it is; one outside the months array throws
        // ArrayIndexOutOfBoundsException.
        return monthsArr[indexMonth];
    }

    public static String getGreetingNow(Context context) {
        Calendar now = Calendar.getInstance();
        // Reads the device clock, not TrueTime: hours 6-11 give morning, 12-17 afternoon, and
        // 18-23 plus 0-5 evening.
        int hour = now.get(Calendar.HOUR_OF_DAY);
        String greetMessage;
        if (hour >= 6 && hour < 12) {
            greetMessage = context.getResources().getString(R.string.text_greet_morning);
        } else if (hour >= 12 && hour < 18) {
            greetMessage = context.getResources().getString(R.string.text_greet_afternoon);
        } else {
            greetMessage = context.getResources().getString(R.string.text_greet_evening);
        }

        return greetMessage;
    }
}
