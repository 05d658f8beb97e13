/*
 * Schedules or cancels a one-shot alarm that later delivers the message and key to
 * NotificationReceiver. The key is also the PendingIntent request code, so calls with the same key
 * refer to the same pending broadcast.
 */
package com.altevik.localnotifyplugin;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class localNotification {
	public void sendNotification(String _message, int _next_time, int _key, boolean _cancel) {
		Log.i("Unity", "==========SendNotification=========");

		Activity activity = UnityPlayer.currentActivity;
		Context context = activity.getApplicationContext();
		
		
		// BroadCastReceive 設定
	    Intent intent = new Intent(context, NotificationReceiver.class);
	    intent.putExtra("MESSAGE", _message);
	    intent.putExtra("PRIMARY_KEY", _key);
	    
	    
	    // 時間計算
	    Calendar now = Calendar.getInstance();
	    now.setTimeInMillis(System.currentTimeMillis());
	    // The delay is in seconds: 60 makes the alarm fire one minute from now.
	    now.add(Calendar.SECOND, _next_time);
	    
	    // pendingIntent の設定
	    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, _key,intent, PendingIntent.FLAG_UPDATE_CURRENT);
	    
	    // AlarmManager に登録、またはキャンセル
	    AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	    if (!_cancel){
	    	// Setting an alarm whose PendingIntent matches an earlier one replaces the earlier
	    	// alarm.
	    	alarmManager.set(AlarmManager.RTC_WAKEUP,now.getTimeInMillis(), pendingIntent);
	    } else {
	    	// Matching ignores extras, so cancelling only needs the same key, not the same
	    	// message.
	    	alarmManager.cancel(pendingIntent);
	    	pendingIntent.cancel();
	    }
	}
}
