/*
 * Robolectric tests for NotificationRemind. The first builds items from JSON, schedules alarms for
 * them, fires those alarms and inspects the notifications that get posted; the second checks the
 * private-file JSON write and read.
 */
package gsn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import gsn.game.NotificationRemind.NotificationItem;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationRemindTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an item from the JSON keys its constructor reads. timeWait is always 0, and ticker
     * and content are derived from the title so each posted notification can be matched to its
     * item.
     */
    private static NotificationItem item(long time, long timeLast, long timeRepeat, String title) throws Exception {
        return new NotificationItem(new JSONObject().put("time", time).put("timeWait", 0).put("timeLast", timeLast)
                .put("timeRepeat", timeRepeat).put("ticker", "ticker " + title).put("title", title)
                .put("content", "content " + title));
    }

    @Test
    public void enabledItemsGetAlarmsThatShowTheirNotifications() throws Exception {
        // Every time below is an offset from this wall-clock reading in milliseconds.
        long now = System.currentTimeMillis();
        // A timeLast one millisecond in the past disables the item even though its time is a
        // minute ahead; a timeLast still ahead keeps it enabled.
        NotificationItem expired = item(now + 60000, now - 1, 0, "Expired");
        assertFalse(expired.enable());
        assertTrue(item(now + 60000, now + 60000, 0, "Soon").enable());

        // Only Once (a minute ahead) and Hourly (a second behind but repeating every 3600000 ms)
        // should get alarms. Past has no repeat and Expired is disabled.
        NotificationRemind.setAlarmNotificationRemind(context, new NotificationItem[] {
                item(now + 60000, 0, 0, "Once"), item(now - 60000, 0, 0, "Past"),
                item(now - 1000, 0, 3600000, "Hourly"), expired });

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(2, alarms.size());
        // Both triggers lie after now, so the Hourly item's start, which was already past, must
        // have been moved forward. Firing an alarm sends its pending intent.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertTrue(alarm.getTriggerAtMs() > now);
            shadowOf(alarmManager).fireAlarm(alarm);
        }
        // Taking the larger interval checks the hourly repeat without depending on the order in
        // which the alarms were scheduled.
        assertEquals(3600000, Math.max(alarms.get(0).getIntervalMs(), alarms.get(1).getIntervalMs()));
        // The fired intents are delivered through the main looper, so it is drained before the
        // notifications are read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // One notification per fired alarm. Each takes its title, ticker and text from its item,
        // and its tap intent opens ZingPlayActivity.
        assertEquals(2, shown.size());
        for (Notification notification : shown) {
            String title = notification.extras.getString(Notification.EXTRA_TITLE);
            assertTrue(title.equals("Once") || title.equals("Hourly"));
            assertEquals("ticker " + title, notification.tickerText.toString());
            assertEquals("content " + title, notification.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(ZingPlayActivity.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }

    @Test
    public void jsonIsWrittenToPrivateFilesAndReadBack() {
        // A file that does not exist yet reads back as null, not as an empty string.
        assertNull(NotificationRemind.loadJSONfromFiles(context, "remind.json"));
        // The non-ASCII title checks that writing and reading use the same encoding.
        NotificationRemind.writeJSONfromFiles(context, "remind.json", "[{\"title\":\"Tối nay\"}]");
        assertTrue(new File(context.getFilesDir(), "remind.json").exists());
        assertEquals("[{\"title\":\"Tối nay\"}]", NotificationRemind.loadJSONfromFiles(context, "remind.json"));
    }
}
