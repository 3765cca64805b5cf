/*
 * Wraps the GrowingIO analytics SDK. initConfig starts it with a channel and debug and test flags.
 * track adds the user id, a device string and a local timestamp to every event before passing it
 * on, and setUserId forwards straight to the SDK instance.
 */
package com.valdaren.module_ui.utils;

import android.app.Application;
import android.os.Build;

import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.valdaren.database.DAOManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GrowingIOUtil {

    /**
     *  初始化
     * @param application
     * @param channel 渠道名
     * @param isDebug 是否测试
     */
    public static void  initConfig(Application application, String channel, boolean isDebug){
        // One isDebug value switches both debug mode and test mode, and all fragments are tracked.
        GrowingIO.startWithConfiguration(application, new Configuration()
                .trackAllFragments()
                .setChannel(channel)
                .setDebugMode(isDebug)
                .setTestMode(isDebug));

    }

    private static GrowingIO getInstance() {
        return GrowingIO.getInstance();
    }
    /**
     * Formats as year-month-day hour:minute:second on a 24-hour clock in the device's default time
     * zone.
     */
    private static SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static void track(String eventId) {
        track(eventId, new JSONObject());
    }

    /**
     * The caller's attributes object is changed in place, and uid, model and timestamp overwrite
     * any keys of the same name.
     */
    public static void track(String eventId, JSONObject attributes) {
        try {
            if (attributes == null) {
                attributes = new JSONObject();
            }
            if (DAOManager.getInstance().getLoginServ().isLogin()) {
                attributes.put("uid",
                        DAOManager.getInstance().getLoginServ().getLoginUserInfo().getUserId());
            } else {
                // Logged-out events get the literal uid "unlogin".
                attributes.put("uid", "unlogin");
            }
            //添加手机信息
            attributes.put("model", Build.MANUFACTURER+"-"+Build.MODEL+"-"+Build.BRAND+"-"+Build.DEVICE);
            //添加时间戳
            attributes.put("timestamp", timeFormatter.format(new Date(System.currentTimeMillis())));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached even after a JSONException, so the event is still sent with whatever attributes
        // were added before the error.
        getInstance().track(eventId, attributes);
    }

    public static void setUserId(String userId) {
        getInstance().setUserId(userId);

    }

}
