/*
 * Converts between Persian dates and Julian Day Numbers using 2820-year cycle arithmetic, with
 * months counted from zero. julianToPersian inverts persianToJulian: it finds the cycle, then the
 * year, then the month and day. It packs the result into one long. The helper ceil is a floored
 * modulo, used by both directions.
 */
package org.telegram.calendar;

public class PersianCalendarUtils {
    public static long persianToJulian(long persianYear, int persianMonth,
                                       int persianDay) {
        // 2820-year cycle arithmetic
        long epochBase = persianYear - 474;
        long epochYear = ceil(epochBase, 2820.0) + 474;

        // These are the days before the month. The first six months have 31 days and the rest have
        // 30: month 6 gives 186 and month 7 gives 216.
        long monthdays = (persianMonth < 7) ? persianMonth * 31
                : persianMonth * 30 + 6;
        return monthdays + 1029983L * (long) Math.floor(epochBase / 2820.0)
                + 365 * (epochYear - 1)
                + (long) Math.floor((682 * epochYear - 110) / 2816.0)
                + 1948320 + persianDay;

    }

    public static boolean isPersianLeapYear(int persianYear) {

        // A year is a leap year when ((epochYear + 38) * 682) mod 2816 is below 682.
        if (ceil((38 + (ceil(persianYear - 474L, 2820.0) + 474)) * 682.0, 2816.0) < 682) {
            return true;
        } else {
            return false;
        }
    }

    public static long julianToPersian(long julianDate) {
        long persianYearAstro = 0;
        long persianMonth = 0;
        long persianDate = 0;
        long persianOrigin = persianToJulian(475, 0, 1);
        long diff = julianDate - persianOrigin;
        long cycle = (long) Math.floor(diff / 1029983.0);
        long residual = ceil(diff, 1029983.0);
        // The cycle's final day is taken directly as year 2820 of the cycle.
        long recentCycle = (residual == 1029982) ? 2820
                : (long) Math.floor((2816.0 * residual + 1031337) / 1028522);

        persianYearAstro = 474 + (2820 * cycle) + recentCycle;
        long persianDayOfYear = julianDate
                - persianToJulian(persianYearAstro, 0, 1) + 1;
        long persianMonthInInt = 0;

        // After day 186 the months are 30 days long. For example, day 187 gives ceil(181/30) = 7,
        // so the month is 6 and the date is 187 - 180 - 6 = 1.
        if (persianDayOfYear > 186) {
            persianMonthInInt = (long) Math
                    .ceil((persianDayOfYear - 6) / 30.0);
            persianMonth = persianMonthInInt - 1;
            persianDate = persianDayOfYear - (persianMonthInInt - 1) * 30
                    - 6;
        } else {
            persianMonthInInt = (long) Math.ceil(persianDayOfYear / 31.0);
            persianMonth = persianMonthInInt - 1;
            persianDate = persianDayOfYear - (persianMonthInInt - 1) * 31;
        }
        // The year goes in bits 16 and up, the month in bits 8 to 15 and the day in the low byte.
        // Unpack with >>16, (>>8)&0xFF and &0xFF.
        return ((persianYearAstro << 16) | (persianMonth << 8) | (int) persianDate);
    }

    public static long ceil(double x, double y) {
        return (long) (x - (y * Math.floor(x / y)));
    }


}
