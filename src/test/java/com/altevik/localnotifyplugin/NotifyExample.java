/*
 * Runs the plug-in once and prints the results instead of asserting, taking the message, delay,
 * key and cancel choice from system properties. It schedules a notification with the given values
 * and reports the delay of the first queued alarm. With cancel set, it then cancels that key and
 * prints how many alarms remain. Otherwise it fires the alarm, drains the main looper and prints
 * the posted notification's title and text.
 */
package com.altevik.localnotifyplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** Plays Unity's part with -Dmessage, -Dseconds, -Dkey and -Dcancel; see README.md. */
@RunWith(RobolectricTestRunner.class)
public class NotifyExample {
	@Test
	public void run() {
		// Integer.getInteger gives null when -Dkey is absent or not a number, so unboxing it into
		// an int throws NullPointerException, and -Dseconds is unboxed the same way.
		int key = Integer.getInteger("key");
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).get();
		Context context = UnityPlayer.currentActivity.getApplicationContext();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		new localNotification().sendNotification(System.getProperty("message"), Integer.getInteger("seconds"), key, false);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		// Rounds the remaining milliseconds to whole seconds, so that 89600 ms left prints 90 s.
		System.out.println("alarm " + key + " in " + Math.round((alarm.getTriggerAtMs() - System.currentTimeMillis()) / 1000.0) + " s");
		// Boolean.getBoolean is true only when the property reads "true" in any case, so an absent
		// -Dcancel fires the alarm instead.
		if (Boolean.getBoolean("cancel")) {
			new localNotification().sendNotification("", 0, key, true);
			System.out.println("alarms left: " + alarms.getScheduledAlarms().size());
			return;
		}
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(key);
		System.out.println("notification " + key + ": " + n.extras.get(Notification.EXTRA_TITLE) + ": " + n.extras.get(Notification.EXTRA_TEXT));
	}
}
