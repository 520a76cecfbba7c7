/*
 * Date helpers built on Calendar and SimpleDateFormat. The days, weeks and months fields shift the
 * "dynamic" day, week and month queries away from the current one. getDayPlus provides the step
 * back to Sunday that both week queries build on. The other methods format and parse dates, and
 * build a "start-end" week string for a given week number of a year.
 */
package chat.xmpp.base.tools;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarUtil {
    private int days;
    private int weeks;
    private int months;
    private int FirstDayOfWeek = 0;// 每周的第一天

    public CalendarUtil() {
    }

    /**
     * One value drives all three offsets; CalendarUtil(1) makes the queries return tomorrow, next
     * week and next month, while the default constructor leaves them at 0, the current period.
     */
    public CalendarUtil(int paramDays) {
        this.days = paramDays;
        this.weeks = paramDays;
        this.months = paramDays;
    }

    /**
     * 得到当前时间
     *
     * @return Date
     */
    public Date getNowTime() {
        return new Date();
    }

    /**
     * 取得星期
     *
     * @param paramDate 取得的参数时间
     * @return String 星期几
     */
    public String getWeek(Date paramDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(paramDate);
        SimpleDateFormat sdf = new SimpleDateFormat("E");
        return sdf.format(calendar.getTime());
    }

    /**
     * 取得动态日期
     *
     * @return Date 时间
     */
    public Date getDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /**
     * 取得当前日期与本周第一天相差的天数
     *
     * @return int
     */
    public int getDayPlus() {
        Calendar cd = Calendar.getInstance();
        // With FirstDayOfWeek at 0 this is the raw DAY_OF_WEEK (Sunday 1 to Saturday 7), so the
        // result is the offset back to Sunday: Wednesday (4) gives -3.
        int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK) - FirstDayOfWeek;// 获得当前日期是一个星期的第几天
        if (dayOfWeek == 1) {
            return 0;
        } else {
            return 1 - dayOfWeek;
        }


    }

    /**
     * 取得每周的第一天,起始值为0,返回Date
     *
     * @return Date
     */
    public Date getFirstDayofWeek() {
        int day = getDayPlus();
        GregorianCalendar calendar = new GregorianCalendar();
        // On a Wednesday with weeks 1: -3 + 7 = +4 days, the next Sunday.
        calendar.add(GregorianCalendar.DATE, day + weeks * 7);
        return calendar.getTime();
    }

    /**
     * 取得每周的最后一天,起始值为0,返回Date
     *
     * @return Date
     */
    public Date getLastDayofWeek() {
        int day = getDayPlus();
        GregorianCalendar calendar = new GregorianCalendar();
        // The extra 6 days move from that Sunday to the Saturday that ends the same week.
        calendar.add(GregorianCalendar.DATE, day + 6 + weeks * 7);
        return calendar.getTime();

    }

    /**
     * 取得同年同月的第一天
     *
     * @return Date
     */
    public Date getFirstDayofMonth() {
        Calendar calendar = Calendar.getInstance();
        // Moving to day 1 before adding months keeps a long month's late day from being clamped or
        // carried into the wrong month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }


    /**
     * 取得同年同月的最后一天
     *
     * @return Date
     */
    public Date getLastDayofMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Going to the first day of the following month and then back one day lands on the last
        // day, whatever the month's length.
        calendar.add(Calendar.MONTH, months + 1);
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }

    /**
     * 返回某年的某周的起始与结束日期
     *
     * @param weeks:要计算的周数
     * @param year:要计算的年份
     * @param dateformat:返回日期的样式
     * @return 日期格式的字符串，如 起始日期-结束日期
     */
    public String getFirstdateNLastdateOfWeek(int weeks, int year, String dateformat) {
        // Month 0 is January, so week 1 starts from January 1 itself, and week n starts (n - 1) *
        // 7 days later.
        GregorianCalendar gc = new GregorianCalendar(year, 0, 1);
        gc.add(GregorianCalendar.DATE, (weeks - 1) * 7);

        int dow = gc.get(Calendar.DAY_OF_WEEK);
        // 这一周的开始日期
        Calendar startdate = (Calendar) gc.clone();
        // The minimum and maximum DAY_OF_WEEK are Sunday (1) and Saturday (7); for dow 4 the start
        // moves -3 days and the end +3. The start can fall in the previous year.
        startdate.add(GregorianCalendar.DATE, gc.getActualMinimum(Calendar.DAY_OF_WEEK) - dow);
        // 这一周的结束日期
        Calendar enddate = (Calendar) gc.clone();
        enddate.add(GregorianCalendar.DATE, gc.getActualMaximum(Calendar.DAY_OF_WEEK) - dow);

        return Date2String(startdate.getTime(), dateformat) + "-" + Date2String(enddate.getTime(), dateformat);
    }

    /**
     * Date 转换为String,格式采用默认格式
     *
     * @param paramDate
     * @return String
     */
    public String Date2String(Date paramDate) {
        // The no-argument formatter uses the default pattern and locale, so the output varies by
        // device settings.
        SimpleDateFormat formatter = new SimpleDateFormat();
        return formatter.format(paramDate);
    }

    /**
     * Date 转换为指定格式String
     *
     * @param paramDate
     * @param paramFormat
     * @return String
     */
    public String Date2String(Date paramDate, String paramFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(paramFormat);
        return formatter.format(paramDate);
    }

    /**
     * String 转换为默认格式Date
     *
     * @param paramDateString
     * @return Date
     */
    public Date String2Date(String paramDateString) {
        SimpleDateFormat formatter = new SimpleDateFormat();
        // This parse form returns null on failure instead of throwing, and ignores any text after
        // the parsed date.
        return formatter.parse(paramDateString, new ParsePosition(0));
    }

    /**
     * String转换为指定格式Date
     *
     * @param paramDateString
     * @param paramFormat
     * @return java.util.Date()
     */
    public Date String2Date(String paramDateString, String paramFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(paramFormat);
        return formatter.parse(paramDateString, new ParsePosition(0));
    }
}
