/*
 * Three independent checks: the robot and channel list adapters render parallel lists into rows
 * and open an info dialog, the static HiddenDialogs store adds, updates and deletes by chat id,
 * and PersianCalendarUtils converts between Persian dates and Julian day numbers. Calendar results
 * are compared as packed year/month/day longs built by packed(), with months counted from 0.
 */
package ir.allanex.telegram;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.allanex.stubs.AppHost;
import ir.allanex.telegram.ExtraOptions.Adapters.ChannelsAdapter;
import ir.allanex.telegram.ExtraOptions.Adapters.RobotsAdapter;
import ir.allanex.telegram.ExtraOptions.Adapters.StickersAdapter;
import ir.allanex.telegram.namoodar.jsondb.HiddenDialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.calendar.PersianCalendarUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static ir.allanex.stubs.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The list adapters, the hidden-chats store and the Persian calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherPartsTest {

    static List<String> list(String... values) {
        // Arrays.asList gives a fixed-size list backed by the arguments.
        return Arrays.asList(values);
    }

    static String text(View row, int id) {
        // Throws if the view has no such id or it is not a TextView, which fails the test.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void adapterRowsShowTheirListsAndInfoOpensTheFullDescription() throws Exception {
        // Only this test needs the app host; the store and calendar tests run without it.
        AppHost.prepare();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView listView = new ListView(activity);
        String photo = "http://127.0.0.1:18080/img/robot.png";
        // Each adapter takes parallel lists indexed alike: ids, names, full descriptions, the
        // short text the row shows as its description, usernames and photo URLs.
        ArrayAdapter<?>[] adapters = {
                new RobotsAdapter(activity, list("1", "2"), list("ربات هوا", "ربات اخبار"), list("دمای هر شهر را می گوید", "تیتر خبرها"),
                        list("هواشناسی", "اخبار"), list("@weather_bot", "@news_bot"), list(photo, photo)),
                new ChannelsAdapter(activity, list("7"), list("کانال ورزش"), list("نتیجه همه بازی ها"), list("ورزشی"), list("@sport"), list(photo)),
        };
        for (ArrayAdapter<?> adapter : adapters) {
            listView.setAdapter(adapter);
            // Checking the last row, not row 0, proves the lists are indexed by position.
            int last = adapter.getCount() - 1;
            final View row = adapter.getView(last, null, listView);
            assertEquals(adapter == adapters[0] ? "ربات اخبار" : "کانال ورزش", text(row, R.id.name));
            assertEquals(adapter == adapters[0] ? "اخبار" : "ورزشی", text(row, R.id.description));
            // Both adapters use the btnInfoRobot id for their info button.
            row.findViewById(R.id.btnInfoRobot).performClick();
            Dialog info = ShadowDialog.getLatestDialog();
            assertTrue(info.isShowing());
            // The dialog shows the third list's entry, while the row above showed the fourth.
            assertEquals(adapter == adapters[0] ? "تیتر خبرها" : "نتیجه همه بازی ها", text(info.getWindow().getDecorView(), R.id.descFull));
            // The row image loads asynchronously from the local server, so the test polls until a
            // drawable is set.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ((ImageView) row.findViewById(R.id.image)).getDrawable() != null;
                }
            });
        }

        StickersAdapter stickers = new StickersAdapter(activity, list("0", "0"), list("گربه ها", "گل ها"), list(photo, photo), list("cats", "flowers"));
        assertEquals(2, stickers.getCount());
        // Position 1 shows the second name.
        assertEquals("گل ها", text(stickers.getView(1, null, listView), R.id.name));
    }

    @Test
    public void hiddenChatsAreKeptAcrossAReload() {
        // The checks below count entries, so the store has to be empty when the test starts.
        assertTrue(HiddenDialogs.get(true).isEmpty());
        // The argument order is chat id, visibleAt, canViews and numViewsLastPost, as the checks
        // show: 11 is updated to 150 and 7, and 12 keeps 3.
        HiddenDialogs.add(11, 100, 5, 2, true);
        HiddenDialogs.add(new HiddenDialogs.HiddenDialog(12, 200, 6, 3), true);
        HiddenDialogs.update(11, 150, 7, 4, true);
        // an unknown chat is neither updated nor deleted
        HiddenDialogs.update(99, 1, 1, 1, true);
        HiddenDialogs.delete(99, true);

        // Two entries remain because the update and delete of 99 added nothing and removed
        // nothing.
        assertEquals(2, HiddenDialogs.get(true).size());
        assertEquals(150, HiddenDialogs.getDialog(11).getVisibleAt());
        assertEquals(7, HiddenDialogs.getDialog(11).getCanViews());
        assertEquals(3, HiddenDialogs.getDialog(12).getNumViewsLastPost());
        assertTrue(HiddenDialogs.check(12));
        assertFalse(HiddenDialogs.check(99));
        assertNull(HiddenDialogs.getDialog(99));

        // Deleting 12 leaves 11 in place.
        HiddenDialogs.delete(12, true);
        assertEquals(1, HiddenDialogs.get(true).size());
        assertFalse(HiddenDialogs.check(12));
        assertTrue(HiddenDialogs.check(11));
    }

    static long packed(long year, long month, long day) {
        // The year goes in the bits from 16 up, the month in bits 8 to 15 and the day in the low
        // 8; packed(1399, 6, 1) = 1399·65536 + 6·256 + 1 = 91686401.
        return year << 16 | month << 8 | day;
    }

    @Test
    public void persianCalendarConvertsBothWaysAndKnowsLeapYears() {
        // 2459295 − 2458929 = 366, so year 1399 has 366 days, which agrees with its leap-year
        // check below.
        assertEquals(2459295, PersianCalendarUtils.persianToJulian(1400, 0, 1));
        assertEquals(91750401, PersianCalendarUtils.julianToPersian(2459295));
        // 1 Farvardin 1399 was 20 March 2020, Julian day 2458929
        assertEquals(2458929, PersianCalendarUtils.persianToJulian(1399, 0, 1));
        // The first six Persian months have 31 days each, so 6 · 31 = 186 days after 1 Farvardin
        // falls on the 1st of month index 6.
        assertEquals(packed(1399, 6, 1), PersianCalendarUtils.julianToPersian(2458929 + 186));

        assertTrue(PersianCalendarUtils.isPersianLeapYear(1399));
        assertFalse(PersianCalendarUtils.isPersianLeapYear(1400));
        // a leap year has a 30th of Esfand, a common year goes from the 29th to the new year
        assertEquals(PersianCalendarUtils.persianToJulian(1400, 0, 1), PersianCalendarUtils.persianToJulian(1399, 11, 30) + 1);
        assertEquals(PersianCalendarUtils.persianToJulian(1401, 0, 1), PersianCalendarUtils.persianToJulian(1400, 11, 29) + 1);
        // 2459294, one day before the 1400 new year, is the 30th of month index 11 of 1399.
        assertEquals(packed(1399, 11, 30), PersianCalendarUtils.julianToPersian(2459294));

        // across the edges of the 2820-year cycle (years 474 and 3294 start one)
        for (long year : new long[]{473, 474, 3293, 3294}) {
            for (int month : new int[]{0, 6, 11}) {
                long day = PersianCalendarUtils.persianToJulian(year, month, 1);
                assertEquals(packed(year, month, 1), PersianCalendarUtils.julianToPersian(day));
                // The day after the 1st must still be in the same month, which checks the day
                // arithmetic as well as the round trip.
                assertEquals(packed(year, month, 2), PersianCalendarUtils.julianToPersian(day + 1));
            }
            boolean leap = PersianCalendarUtils.isPersianLeapYear((int) year);
            // The year's last day is taken as the day before the next new year, so its packed date
            // tells whether the year was treated as 29 or 30 days long in its last month.
            long lastDay = PersianCalendarUtils.persianToJulian(year + 1, 0, 1) - 1;
            assertEquals(packed(year, 11, leap ? 30 : 29), PersianCalendarUtils.julianToPersian(lastDay));
        }
    }
}
