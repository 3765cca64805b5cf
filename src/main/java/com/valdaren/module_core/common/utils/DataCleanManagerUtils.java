package com.valdaren.module_core.common.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's cache: the internal and external cache directories.
 */
public class DataCleanManagerUtils {

    /** Bytes held by the cache directories. */
    public static long getTotalCacheSize(Context context) {
        return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
    }

    /** Deletes everything inside the cache directories (the directories stay). */
    public static void clearAllCache(Context context) {
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += sizeOf(child);
        return size;
    }

    private static void clearDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            clearDir(child);
            child.delete();
        }
    }
}
