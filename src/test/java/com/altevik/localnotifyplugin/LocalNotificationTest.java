/*
 * Runs the notification plug-in under Robolectric and checks, through shadow services, what it
 * leaves behind. Each test first puts a built activity in UnityPlayer.currentActivity, as the game
 * would, and then calls sendNotification. It then reads either the alarm queue of the shadow
 * AlarmManager, or the notification posted to the shadow NotificationManager after an alarm is
 * fired and the main looper drained. The tests expect one alarm per key, replaced by a repeat send
 * and removed by a cancel send, and a notification posted under the key it was scheduled with.
 */
package com.altevik.localnotifyplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.altevik.holemon.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
	/**
	 * JUnit builds a new test instance for each test method, so each test gets a fresh plug-in.
	 */
	private final localNotification plugin = new localNotification();
	private Context context;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() {
		// The plug-in is handed its activity this way, as in the game, and the test reads every
		// system service from this activity's application context.
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).get();
		context = UnityPlayer.currentActivity.getApplicationContext();
		alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Fails the test unless exactly one alarm is queued, then returns the intent saved in that
	 * alarm's PendingIntent, which carries the extras the plug-in put on it.
	 */
	private Intent onlyAlarm() {
		assertEquals(1, alarms.getScheduledAlarms().size());
		return shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent();
	}

	@Test
	public void scheduleKeepsOneAlarmPerKeyWithTheLatestMessage() {
		// Both sends use key 1, so the second must replace the first: one alarm remains, with
		// message "second" and a trigger 120 s ahead (120 * 1000 = 120000 ms, allowed to be off by
		// up to 1000 ms).
		plugin.sendNotification("first", 60, 1, false);
		plugin.sendNotification("second", 120, 1, false);
		assertEquals("second", onlyAlarm().getStringExtra("MESSAGE"));
		assertEquals(1, onlyAlarm().getIntExtra("PRIMARY_KEY", 0));
		assertEquals(AlarmManager.RTC_WAKEUP, alarms.getScheduledAlarms().get(0).getType());
		assertEquals(System.currentTimeMillis() + 120000, alarms.getScheduledAlarms().get(0).getTriggerAtMs(), 1000);
	}

	@Test
	public void cancelRemovesOnlyThatKeysAlarm() {
		plugin.sendNotification("one", 60, 1, false);
		plugin.sendNotification("two", 60, 2, false);
		// A last argument of true asks to cancel key 1, with a blank message and delay, and only
		// key 2's alarm may then be left.
		plugin.sendNotification("", 0, 1, true);
		assertEquals(2, onlyAlarm().getIntExtra("PRIMARY_KEY", 0));
	}

	@Test
	public void firedAlarmPostsNotificationUnderItsKey() {
		plugin.sendNotification("hello", 90, 4, false);
		// Firing the alarm sends its broadcast, and idling the main looper runs the queued work,
		// so the notification is read only afterwards.
		alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
		shadowOf(Looper.getMainLooper()).idle();
		// Looked up by id 4, so the key given to sendNotification must also serve as the
		// notification id.
		Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4);
		assertEquals(Intent.ACTION_MAIN, shadowOf(n.contentIntent).getSavedIntent().getAction());
		assertEquals(context.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("hello", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.app_icon, n.getSmallIcon().getResId());
		assertNotNull(n.getLargeIcon());
		// Other flags may be set as well, so the mask checks only auto-cancel.
		assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals(Notification.DEFAULT_ALL, n.defaults);
	}
}
