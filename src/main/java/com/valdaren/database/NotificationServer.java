/*
 * Reads and changes the notification table through the shared helper and keeps no state of its
 * own. getNotifications returns one page, sorted by message_date descending. The other methods
 * mark one message read or delete one message or all of them by message id.
 */
package com.valdaren.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.valdaren.database.entity.notification.NotificationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The received notifications, newest first.
 */
public class NotificationServer {

    private final DBHelper helper;

    NotificationServer(DBHelper helper) {
        this.helper = helper;
    }

    /**
     * One page; pageNumber counts from 1.
     */
    public List<NotificationEntity> getNotifications(int pageSize, int pageNumber) {
        List<NotificationEntity> list = new ArrayList<>();
        // The offset is (pageNumber - 1) × pageSize, with pages below 1 treated as page 1; the
        // long multiply keeps large values from overflowing int. For example, pageSize 20 and page
        // 3 give offset 40.
        String offset = String.valueOf(Math.max(pageNumber - 1, 0) * (long) pageSize);
        // rowid breaks ties between equal dates, so the order of rows across pages is fixed.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT message_id, message_type, message_date, resource,"
                        + " resource_type, is_read FROM notification ORDER BY message_date DESC, rowid DESC LIMIT ? OFFSET ?",
                new String[]{String.valueOf(pageSize), offset})) {
            while (c.moveToNext()) {
                // is_read is stored as 0 or 1; resourceParsed stays null because the payload is
                // not parsed here.
                list.add(new NotificationEntity(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getInt(5) != 0, null));
            }
        }
        return list;
    }

    public void markAsRead(String messageId) {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        helper.getWritableDatabase().update("notification", values, "message_id = ?", new String[]{messageId});
    }

    public void delete(String messageId) {
        helper.getWritableDatabase().delete("notification", "message_id = ?", new String[]{messageId});
    }

    public void deleteAll() {
        helper.getWritableDatabase().delete("notification", null, null);
    }
}
