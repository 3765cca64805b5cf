/*
 * Downloads an APK in a foreground service and reports progress, success or failure. onCreate
 * shows an ongoing notification and enters the foreground. Each intent carries a URL and a
 * version, and onHandleIntent skips any URL this instance has already seen before streaming the
 * response body to a file. The worker thread never updates the UI itself: the send*Msg helpers
 * post messages to a main-looper Handler. That Handler updates or cancels the notification, clears
 * UpdateManager.isDownload on a final result, and notifies listeners by local broadcast and
 * EventBus.
 */
package com.valdaren.module_ui.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valdaren.module_ui.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class UpdateService extends IntentService {

    public UpdateService() {
        this("UpdateService");
    }

    public UpdateService(String name) {
        super(name);
    }

    private LocalBroadcastManager mLocalBroadcastManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before showNotification and before any intent is handled, because the handler uses
        // it for the success and failure broadcasts.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Foreground status starts when the service is created, not per download, so the
        // notification shows 0 before the first intent is processed.
        showNotification(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("appUrl");
        String version = intent.getStringExtra("appVersion");
        //防止多次点击，不要重复下载
        if (cacheList.contains(url)) {
            return;
        }
        // The URL is recorded before the download starts and is not removed on success or failure,
        // so this service instance fetches a given URL at most once.
        cacheList.add(url);
        // Pushes 0 at once, but the 500 ms throttle in sendProgressMsg drops it if another
        // progress message went out less than 500 ms earlier.
        sendProgressMsg(0);
        downLoadApk(url, version);
    }


    private NotificationApiCompat mNotificationApiCompat;
    private static final String UPDATE_CHANNEL_ID = "updateChannelId";//渠道ID
    /**
     * One id is shared by startForeground, notify and updateNotification, so every update replaces
     * the same notification.
     */
    private static int NOTIFY_ID = 1001;

    private NotificationManager notificationManager;

    private void showNotification(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // The notification text takes the percentage as a format argument, starting at "0";
        // updateNotification later fills the same string with the current value.
        mNotificationApiCompat = new NotificationApiCompat.Builder(context, notificationManager,
                UPDATE_CHANNEL_ID, context.getString(R.string.app_name),
                R.drawable.app_update_round)
                .setContentTitle(context.getString(R.string.update_title))
                .setContentText(context.getString(R.string.update_notification_bar, "0"))
                .setTicker(context.getString(R.string.app_name))
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MIN)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_update_round))
                .setOnlyAlertOnce(true)
                .builder();
        mNotificationApiCompat.startForeground(this, NOTIFY_ID);
        mNotificationApiCompat.notify(NOTIFY_ID);
    }

    private void updateNotification(int progress) {
        if (mNotificationApiCompat != null) {
            mNotificationApiCompat.updateNotification(NOTIFY_ID, getString(R.string.update_title), getString(R.string.update_notification_bar, String.valueOf(progress)));
        }
    }

    private void cancelNotification() {
        if (mNotificationApiCompat != null) {
            mNotificationApiCompat.cancel();
        }
    }

    private static final int DOWNLOAD_PORGRESS = 0;
    private static final int DOWNLOAD_SUCCESS = 1;
    private static final int DOWNLOAD_FAILED = -1;

    /**
     * 记录队列
     */
    private List cacheList = new ArrayList();


    /**
     * Bound to the main looper, so these branches run on the UI thread even though the download
     * runs on the IntentService worker thread. msg.what selects the branch, and arg1 or obj
     * carries the payload.
     */
    private Handler downLoadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DOWNLOAD_FAILED) {
                // Cleared only on a final result (failure here or success below), never on
                // progress.
                UpdateManager.isDownload = false;
                cancelNotification();
                //针对activity地处理
                Intent intent = new Intent(UpdateManager.ACTION_TYPE_FAIL);
                mLocalBroadcastManager.sendBroadcast(intent);
                //针对fragment的处理
                EventBus.getDefault().post(new UpdateEvent(DOWNLOAD_FAILED, 0));
            } else if (msg.what == DOWNLOAD_PORGRESS) {
                // Progress goes only to the notification and EventBus; no local broadcast is sent
                // for it.
                int progress = msg.arg1;
                updateNotification(progress);
                EventBus.getDefault().post(new UpdateEvent(DOWNLOAD_PORGRESS, progress));
            } else if (msg.what == DOWNLOAD_SUCCESS) {
                UpdateManager.isDownload = false;
                cancelNotification();
                String downPath = (String) msg.obj;
                Intent intent = new Intent(UpdateManager.ACTION_TYPE_SUCCESS);
                intent.putExtra("filePath", downPath);
                mLocalBroadcastManager.sendBroadcast(intent);
                //针对fragment的处理
                EventBus.getDefault().post(new UpdateEvent(DOWNLOAD_SUCCESS, 100));
            }
        }
    };

    /**
     * Time of the last accepted progress message; the starting value of 0 lets the first call
     * through.
     */
    private long sendTime = 0L;

    //发送一个progressMsg
    private void sendProgressMsg(int progress) {
        //限制发送频率，两次发送至少间隔500毫秒

        if ((System.currentTimeMillis() - sendTime) < 500) return;
        // Example: a call at t=1200 after one at t=1000 is dropped (200 < 500), while one at
        // t=1600 is sent and becomes the new sendTime.
        sendTime = System.currentTimeMillis();
        Message msg = Message.obtain();
        msg.what = DOWNLOAD_PORGRESS;
        msg.arg1 = progress;
        downLoadHandler.sendMessage(msg);
    }

    //发送一个failMsg
    private void sendFailedMsg(String downUrl) {
        Message msg = Message.obtain();
        msg.what = DOWNLOAD_FAILED;
        msg.obj = downUrl;
        downLoadHandler.sendMessage(msg);
    }

    //发送一个successMsg
    private void sendSuccessMsg(String downPath) {
        Message msg = Message.obtain();
        msg.what = DOWNLOAD_SUCCESS;
        msg.obj = downPath;
        downLoadHandler.sendMessage(msg);
    }

    //下载apk文件
    private void downLoadApk(String url, String version) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // With version "2.1" the name is the app name followed by "2.1.apk"; a null version
            // becomes the text "null" in the name.
            String fileName = getString(R.string.app_name) + version + ".apk";
            OkHttpClient client = new OkHttpClient();
            // A 2 KB buffer is reused for every chunk read from the stream.
            byte[] arrayByte = new byte[2048];
            Request request = new Request.Builder().url(url).build();
            // execute() blocks until the response arrives, which is allowed here because
            // onHandleIntent runs on a worker thread.
            ResponseBody body = client.newCall(request).execute().body();
            MediaType mediaType = body.contentType();
            // Only these two content types are treated as an APK stream; any other type closes the
            // body and throws, and the catch turns that into a failure message.
            if (MediaType.parse("application/octet-stream").equals(mediaType)
                    || MediaType.parse("application/vnd.android.package-archive").equals(mediaType)) {
                is = body.byteStream();
                // contentLength() is -1 when the server sends no length, and the progress formula
                // below handles that case.
                long total = body.contentLength();
                long sum = 0;
                int len;
                // createFile may return null; the FileOutputStream constructor then throws, and
                // the catch reports failure.
                File f = createFile(fileName);
                fos = new FileOutputStream(f);
                while ((len = is.read(arrayByte)) != -1) {
                    fos.write(arrayByte, 0, len);
                    sum += len;
                    // without a length (-1) the progress stays 0 until the end
                    int progress = total > 0 ? (int) (sum * 100.0f / total) : 0;
                    // Example: 1,000,000 of 4,000,000 bytes gives 1,000,000 * 100.0f / 4,000,000 =
                    // 25.0, sent as 25. The throttle keeps most per-chunk values from reaching the
                    // handler.
                    sendProgressMsg(progress);
                }
                fos.flush();
                //下载完成
                sendProgressMsg(100);
                // The absolute path goes to the handler, which puts it in the success broadcast
                // under "filePath".
                sendSuccessMsg(f.getAbsolutePath());
            } else {
                body.close();
                throw new IllegalStateException("apk流异常mediaType##" + mediaType.toString());
            }

        } catch (Exception e) {
            // Any exception (network, file or the type check) ends in a single failure message,
            // and the URL stays in cacheList.
            sendFailedMsg("");
        } finally {
            // Both streams are closed here whether the copy finished or failed; an error while
            // closing is only printed.
            try {
                if (is != null){
                    is.close();
                }
                if (fos != null){
                    fos.close();
                }
            } catch (Exception d) {
                d.printStackTrace();
            }
        }
    }

    /**
     * 在下载目录创建文件，已存在则先删除，创建失败返回null
     */
    private File createFile(String name) {
        // Deleting an existing file first means each download starts from an empty file of the
        // same name.
        File file = new File(getPath(), name);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 下载目录：优先使用外部缓存目录下的downapk，否则使用外部存储根目录下的downapk
     */
    private String getPath() {
        //获得缓存目录
        File cacheFile = getExternalCacheDir();
        if (cacheFile != null) {
            File file = new File(cacheFile, "downapk");
            // The mkdirs result is ignored; exists() decides whether the cache subdirectory is
            // usable.
            file.mkdirs();
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }
        //否则使用外部存储根目录
        String path = Environment.getExternalStorageDirectory().getPath();
        // The fallback path is returned without checking that the directory could be created.
        File file = new File(path, "downapk");
        file.mkdirs();
        return file.getAbsolutePath();
    }


}
