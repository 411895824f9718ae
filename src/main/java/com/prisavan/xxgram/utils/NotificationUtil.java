/*
 * Checks and opens the system notification settings for this app, and posts message notifications.
 * notification reads my cached setting bits and stops when notifications are off. Otherwise it
 * picks a channel matching the sound and vibrate bits, creating it on Android O and later. It then
 * posts a notification whose tap opens MainActivity.
 */
package com.prisavan.xxgram.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.prisavan.xxgram.base.Constants;
import com.prisavan.xxgram.ui.MainActivity;

public class NotificationUtil {

    public static boolean checkNotifySetting(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system page of this app's notification settings.
     */
    public static void getNotification(Context context) {
        // Android O and later have a page for this app's notification settings; older versions
        // open the app details page instead.
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        context.startActivity(intent);
    }

    /**
     * Posts a notification that opens MainActivity. It follows my message settings
     * (Constants.MSG_NOTIFY / MSG_VOICE / MSG_VIBRATE): nothing is shown when notifications are
     * off. autoCancel removes it when tapped.
     */
    public static void notification(Context context, String title, String text, int notifyId, boolean autoCancel) {
        String setting = UserCachUtil.getSysetting();
        // An empty cached setting counts as 0, which has no notify bit, so nothing is shown.
        int sys = TextUtils.isEmpty(setting) ? 0 : Integer.parseInt(setting);
        if ((sys & Constants.MSG_NOTIFY) == 0) {
            return;
        }
        boolean sound = (sys & Constants.MSG_VOICE) != 0;
        boolean vibrate = (sys & Constants.MSG_VIBRATE) != 0;
        // One channel per sound/vibrate combination, since a channel fixes both.
        String channelId = "msg_" + (sound ? 1 : 0) + (vibrate ? 1 : 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With sound and vibrate on the id is "msg_11", and with sound only it is "msg_10".
            // Creating an id that already exists leaves its earlier sound and vibration in place.
            NotificationChannel channel = new NotificationChannel(channelId, "Messages", NotificationManager.IMPORTANCE_HIGH);
            if (!sound) {
                channel.setSound(null, null);
            }
            channel.enableVibration(vibrate);
            manager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // notifyId doubles as the request code, so each id gets its own PendingIntent.
        // UPDATE_CURRENT refreshes one that already exists, and IMMUTABLE is demanded by newer
        // Android releases.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // These defaults matter below Android O, where there are no channels; from O on, the
        // channel decides.
        int defaults = (sound ? NotificationCompat.DEFAULT_SOUND : 0) | (vibrate ? NotificationCompat.DEFAULT_VIBRATE : 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setDefaults(defaults)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(autoCancel);
        // Posting again with the same id replaces the notification already shown.
        manager.notify(notifyId, builder.build());
    }
}
