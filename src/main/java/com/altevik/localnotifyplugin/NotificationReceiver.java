/*
 * Receives a broadcast carrying a message and an integer key, then posts a notification that uses
 * the app's own icon and label and opens the app's launch activity when tapped. The key is the
 * notification id, so a later broadcast with the same key replaces the notification already shown
 * under it.
 */
package com.altevik.localnotifyplugin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String	message		= intent.getStringExtra("MESSAGE");
		// A missing key falls back to 0, so all such notifications share id 0 and replace one
		// another.
		int		primary_key = intent.getIntExtra("PRIMARY_KEY", 0);	
		
	    // タップ時のPendingIntent（アプリを起動）
	    PendingIntent pendingIntent = PendingIntent.getActivity(
	        context, 0, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
	        PendingIntent.FLAG_UPDATE_CURRENT);

	    // アプリ情報を取得
	    PackageManager pm = context.getPackageManager();
	    ApplicationInfo appInfo = null;
	    try {
	        appInfo = pm.getApplicationInfo(context.getPackageName(),
	            PackageManager.GET_META_DATA);
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
			// Nothing is posted if the app's own package cannot be found, since appInfo would stay
			// null below.
			return;
	    }

	    int icon = appInfo.icon;	// アイコンIDを取得
	    // The app icon serves as both the small and the large icon.
	    Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), icon);

	    // notification処理
	    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
	    // Tapping opens the app.
	    builder.setContentIntent(pendingIntent);
	    builder.setTicker("通知がとどきました");
	    builder.setSmallIcon(icon);
	    builder.setContentTitle(appInfo.loadLabel(pm).toString());
	    builder.setContentText(message);
	    builder.setLargeIcon(largeIcon);
	    builder.setWhen(System.currentTimeMillis());
	    builder.setDefaults(Notification.DEFAULT_ALL);
	    // The notification is removed once tapped.
	    builder.setAutoCancel(true);

	    NotificationManager manager = 
	        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    manager.notify(primary_key, builder.build());
	}
}
