package com.valdaren.database;

import android.content.Context;

/**
 * The local database: prepare it once at start, then use its services.
 */
public class DAOManager {

    private static final DAOManager INSTANCE = new DAOManager();

    private DBHelper helper;
    private LoginServ loginServ;
    private NotificationServer notificationServer;

    public static DAOManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens (or reopens) the database and hands the stored login token to TokenCache.
     */
    public synchronized void prepare(Context context) {
        if (helper != null) {
            helper.close();
        }
        helper = new DBHelper(context.getApplicationContext());
        loginServ = new LoginServ(helper);
        notificationServer = new NotificationServer(helper);
        loginServ.pushToTokenCache();
    }

    public LoginServ getLoginServ() {
        return loginServ;
    }

    public NotificationServer getNotificationServer() {
        return notificationServer;
    }
}
