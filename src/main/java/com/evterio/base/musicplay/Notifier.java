/*
 * Posts one ongoing notification with the current track's path under a fixed title. showPlay and
 * cancel share one notification id, so each showPlay replaces the previous notification and cancel
 * removes it.
 */
package com.evterio.base.musicplay;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.evterio.base.RippleApi;

/**
 * The "now playing" notification of PlayService.
 */
public class Notifier {

    /**
     * Channel id for Android 8 and later, also passed to the builder so the notification lands in
     * the created channel.
     */
    private static final String CHANNEL_ID = "play";
    private static final int NOTIFICATION_ID = 0x1001;

    static void showPlay(Music music) {
        Context context = RippleApi.getInstance().getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one again with the same id adds no second
        // channel, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "播放", NotificationManager.IMPORTANCE_LOW));
        }
        // setOngoing keeps the user from swiping the notification away, so only cancel removes it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle("正在播放")
                .setContentText(music.getPath())
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** Removes the notification. */
    public static void cancel() {
        Context context = RippleApi.getInstance().getContext();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }
}
