// Stand-in for the support library's NotificationCompat: hands each call on to Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {
	/**
	 * In the support library these setters return the Builder for chaining; here they return void.
	 */
	public static class Builder {
		private final Notification.Builder builder;

		public Builder(Context context) { builder = new Notification.Builder(context); }
		public void setContentIntent(PendingIntent intent) { builder.setContentIntent(intent); }
		public void setTicker(CharSequence ticker) { builder.setTicker(ticker); }
		public void setSmallIcon(int icon) { builder.setSmallIcon(icon); }
		public void setContentTitle(CharSequence title) { builder.setContentTitle(title); }
		public void setContentText(CharSequence text) { builder.setContentText(text); }
		public void setLargeIcon(Bitmap icon) { builder.setLargeIcon(icon); }
		public void setWhen(long when) { builder.setWhen(when); }
		public void setDefaults(int defaults) { builder.setDefaults(defaults); }
		public void setAutoCancel(boolean autoCancel) { builder.setAutoCancel(autoCancel); }
		public Notification build() { return builder.build(); }
	}
}
