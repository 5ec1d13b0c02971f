/*
 * Schedules one alarm per reminder item through AlarmManager, and when an alarm broadcast comes
 * back to this receiver it builds and posts a notification from the extras on that intent. Each
 * item works out its own fire time from its absolute, delay, time-of-day and repeat fields. Items
 * whose end time has passed are skipped. The static helpers read and write a private app file as
 * UTF-8 text, for keeping item data as JSON.
 */
package gsn.game;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets an alarm for each NotificationItem at the fire time that the item works out itself, and
 * shows the item's notification when the alarm arrives here.
 */
public class NotificationRemind extends BroadcastReceiver
{
  private static final String CHANNEL_ID = "remind";

  public void onReceive(Context context, Intent intent)
  {
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Creating a channel that already exists with this id does nothing, so this can run on every
    // alarm and the channel is in place before the first post.
    manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Remind", NotificationManager.IMPORTANCE_DEFAULT));
    PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, ZingPlayActivity.class),
        PendingIntent.FLAG_IMMUTABLE);
    Notification notification = new Notification.Builder(context, CHANNEL_ID)
        .setSmallIcon(context.getApplicationInfo().icon)
        .setTicker(intent.getStringExtra("ticker"))
        .setContentTitle(intent.getStringExtra("title"))
        .setContentText(intent.getStringExtra("content"))
        .setContentIntent(open)
        .setAutoCancel(true)
        .build();
    // The id extra is the item's array index, so a later alarm for the same index replaces the
    // shown notification instead of adding another.
    manager.notify(intent.getIntExtra("id", 0), notification);
  }

  public static String loadJSONfromFiles(Context context, String file)
  {
    try (FileInputStream in = context.openFileInput(file)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) > 0; )
        out.write(buffer, 0, n);
      return out.toString("UTF-8");
    } catch (FileNotFoundException e) {
      // A missing file yields null, while an empty file yields an empty string.
      return null;
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Each item keeps its own alarm under its index, so later items do not replace earlier ones.
   */
  public static void setAlarmNotificationRemind(Context context, NotificationItem[] items)
  {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    for (int i = 0; i < items.length; i++) {
      NotificationItem item = items[i];
      long timeCall = item.getTimeCall();
      // A zero fire time means getTimeCall found no moment after now, so no alarm is set.
      if (!item.enable() || timeCall == 0L)
        continue;
      Intent intent = new Intent(context, NotificationRemind.class);
      intent.putExtra("id", i);
      intent.putExtra("ticker", item.ticker);
      intent.putExtra("title", item.title);
      intent.putExtra("content", item.content);
      // FLAG_UPDATE_CURRENT replaces the extras on an existing pending intent with the same
      // request code, so rescheduling an index updates its text.
      PendingIntent pending = PendingIntent.getBroadcast(context, i, intent,
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      if (item.isRepeat())
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeCall, item.timeRepeat, pending);
      else
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeCall, pending);
    }
  }

  public static void writeJSONfromFiles(Context context, String file, String json)
  {
    // MODE_PRIVATE replaces any earlier contents rather than appending.
    try (FileOutputStream out = context.openFileOutput(file, Context.MODE_PRIVATE)) {
      out.write(json.getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static class NotificationItem
  {
    /**
     * All times are milliseconds: time is an epoch moment when above one day and otherwise a time
     * of day; timeWait is a delay from now; timeLast ends the item; timeRepeat is the period.
     */
    public long time = 0L;
    public long timeWait = 0L;
    public long timeLast = 0L;
    public long timeRepeat = 0L;
    public String ticker = "";
    public String title = "";
    public String content = "";

    public NotificationItem()
    {
    }

    /**
     * The first missing or mistyped key stops parsing, so that field and every later one keep
     * their defaults.
     */
    public NotificationItem(JSONObject json) {
      try {
        this.time = json.getLong("time");
        this.timeWait = json.getLong("timeWait");
        this.timeLast = json.getLong("timeLast");
        this.timeRepeat = json.getLong("timeRepeat");
        this.ticker = json.getString("ticker");
        this.title = json.getString("title");
        this.content = json.getString("content");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    /**
     * A past result moves forward by whole repeat periods: timeCall 1000, now 3500 and repeat 1000
     * give 1000 + (2500/1000 + 1) * 1000 = 4000. Without a repeat it becomes 0. With neither a
     * time above one day nor a timeWait, a repeating item fires at the next multiple of timeRepeat
     * after the epoch.
     */
    public long getTimeCall() {
      long now = System.currentTimeMillis();
      long timeCall = 0L;
      long day = 86400000L;
      if (this.time > day)
        timeCall = this.time;
      else if (this.timeWait > 0L) {
        timeCall = now + this.timeWait;
        if (this.time > 0L) {
          // Integer division drops the part of the day past UTC midnight before the time of day is
          // added.
          timeCall = timeCall / day * day + this.time;
        }
      }
      if (timeCall <= now) {
        if (this.timeRepeat > 0L)
          timeCall += ((now - timeCall) / this.timeRepeat + 1L) * this.timeRepeat;
        else {
          timeCall = 0L;
        }
      }
      return timeCall;
    }

    public boolean enable() {
      // A timeLast of zero or less means no end; otherwise the item stays active only until that
      // moment.
      return (this.timeLast <= 0L) || (this.timeLast > System.currentTimeMillis());
    }

    public boolean isRepeat() {
      return this.timeRepeat > 0L;
    }
  }
}
