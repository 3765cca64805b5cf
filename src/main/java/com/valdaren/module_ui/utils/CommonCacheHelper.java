/*
 * Stores objects as Gson JSON strings in the default SharedPreferences under keys chosen by the
 * caller, and reads them back. The single instance must get prepare(context) before any load or
 * cache call, since sp is null until then.
 */
package com.valdaren.module_ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 通用匹配缓存工具
 */
public class CommonCacheHelper {
    private static CommonCacheHelper sInstance;
    private SharedPreferences sp;
    private Gson gson;
    /**
     * 社区頻道key
     */
    public final static String KEY_NEWS_CHANNEL = "key_news_channel";
    /**
     * 社区頻道上次請求的時間
     */
    public final static String KEY_NEWS_SERIAL = "key_news_serial";


    private CommonCacheHelper() {
        gson = new Gson();
    }

    /**
     * 接口缓存数据
     */
    public static CommonCacheHelper getInstance() {
        // Locks on every call, so concurrent first calls still create just one instance.
        synchronized (CommonCacheHelper.class) {
            if (sInstance == null) {
                sInstance = new CommonCacheHelper();
            }
        }
        return sInstance;
    }

    public void prepare(Context context) {
        this.sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** type: the stored value's full type, e.g. {@code new TypeToken<List<Channel>>(){}.getType()}. */
    public <T> T loadData(String key, Type type) {
        // Any failure, including malformed JSON or an unprepared sp, is swallowed and yields null,
        // as do a missing key and a stored empty string.
        T t = null;
        try {
            String strData = sp.getString(key, "");
            if (!TextUtils.isEmpty(strData)) {
                t = gson.fromJson(strData, type);
            }
        } catch (Exception e) {

        }
        return t;
    }

    /**
     * Unlike the Type overload, this one does not catch, so malformed JSON or an unprepared sp
     * throws to the caller.
     */
    public <T> T loadData(String key, Class<T> clazz) {
        T t = null;
        String strData = sp.getString(key, "");
        if (!TextUtils.isEmpty(strData)) {
            t = gson.fromJson(strData, clazz);
        }
        return t;
    }

    public <T> void cacheData(String key, T t) {
        // A null value is stored as an empty string, which both loadData overloads read back as
        // null.
        if (t == null) {
            sp.edit().putString(key, "").apply();
            return;
        }
        String strData = gson.toJson(t);
        // apply() writes to disk asynchronously, but the in-memory value is visible to the next
        // read at once.
        sp.edit().putString(key, strData).apply();
    }

}
