/*
 * Wraps a NotificationManager and one NotificationCompat.Builder. The nested Builder creates the
 * channel on Android O and later, sets the small icon and the other options, and builder() hands
 * both objects to an instance. The instance posts, updates or shows in the foreground under an id
 * it remembers, and cancel removes the id used last. Updates reuse the same builder, so earlier
 * settings remain.
 */
package com.valdaren.module_ui.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * A notification built the same way on every Android version (a channel on O and later), that a
 * service can show in the foreground and update in place.
 */
public class NotificationApiCompat {

    private final NotificationManager manager;
    private final NotificationCompat.Builder builder;
    /**
     * Holds the id last passed to startForeground, notify or updateNotification, and is 0 until
     * one of them runs.
     */
    private int id;

    private NotificationApiCompat(NotificationManager manager, NotificationCompat.Builder builder) {
        this.manager = manager;
        this.builder = builder;
    }

    public void startForeground(Service service, int id) {
        this.id = id;
        service.startForeground(id, builder.build());
    }

    public void notify(int id) {
        this.id = id;
        manager.notify(id, builder.build());
    }

    public void updateNotification(int id, String title, String text) {
        this.id = id;
        // Changes the shared builder, so the new title and text remain for later notify calls.
        manager.notify(id, builder.setContentTitle(title).setContentText(text).build());
    }

    public void cancel() {
        manager.cancel(id);
    }

    public static class Builder {
        private final NotificationManager manager;
        private final NotificationCompat.Builder builder;

        public Builder(Context context, NotificationManager manager, String channelId, String channelName, int smallIcon) {
            this.manager = manager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Notification channels exist only from API 26; this one is created with low
                // importance.
                manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
            }
            // On versions before O the channel id is ignored.
            builder = new NotificationCompat.Builder(context, channelId).setSmallIcon(smallIcon);
        }

        public Builder setContentTitle(String title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(String text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setTicker(String ticker) {
            builder.setTicker(ticker);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Builder setPriority(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            builder.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        /**
         * The instance shares this builder, so any setter called afterwards changes what it posts
         * next.
         */
        public NotificationApiCompat builder() {
            return new NotificationApiCompat(manager, builder);
        }
    }
}
