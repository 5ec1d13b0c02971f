package gsn.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receiver shell; the scheduling itself is done by each NotificationItem, which works out its own
 * fire time.
 */
public class NotificationRemind extends BroadcastReceiver
{
  public void onReceive(Context context, Intent intent)
  {
  }

  public static String loadJSONfromFiles(Context context, String file)
  {
    return null;
  }

  public static void setAlarmNotificationRemind(Context context, NotificationItem[] items)
  {
  }

  public static void writeJSONfromFiles(Context context, String file, String json)
  {
  }

  public static class NotificationItem
  {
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
     * Keys are read in order, and a missing or mistyped key stops the parse there: earlier fields
     * keep the parsed values and later ones keep their defaults.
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
     * Returns the next fire time in epoch ms, or 0 when it should not fire. A time above one day
     * is an absolute timestamp. Otherwise, with timeWait set, time is an offset into the UTC day
     * that now plus timeWait falls in.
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
          timeCall = timeCall / day * day + this.time;
        }
      }
      // A time already past moves forward by whole repeat periods to the first one after now. For
      // example, 250 ms late with a 100 ms repeat adds 300.
      if (timeCall <= now) {
        if (this.timeRepeat > 0L)
          timeCall += ((now - timeCall) / this.timeRepeat + 1L) * this.timeRepeat;
        else {
          timeCall = 0L;
        }
      }
      return timeCall;
    }

    /**
     * Enabled until timeLast passes; zero or negative means no limit.
     */
    public boolean enable() {
      return (this.timeLast <= 0L) || (this.timeLast < System.currentTimeMillis());
    }

    public boolean isRepeat() {
      return this.timeRepeat > 0L;
    }
  }
}
