/*
 * Installs a downloaded APK when a local broadcast reports success. UpdateManager registers one
 * instance per download for the success and fail actions. onReceive starts installation from the
 * filePath extra on success, and unregisters itself on either action, so each instance handles a
 * single outcome. On Android 8.0 and later, installApkO first checks the permission to install
 * unknown apps. If it is missing, installApkO asks the user through a dialog and the system
 * settings screen before calling installApk, which builds the installer intent.
 */
package com.valdaren.module_ui.update;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valdaren.module_ui.widget.common_dialog.CommonAlertDialog;

import java.io.File;

import kotlin.Unit;

import ydk.core.activityresult.RxActivityResult;
import ydk.navigation.Navigation;

public class UpdateBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "UpdateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case UpdateManager.ACTION_TYPE_SUCCESS:
                // 安装App
                Log.i(TAG, "ACTION_TYPE_SUCCESS");
                installApkO(context,intent.getStringExtra("filePath"));
                // Unregistering here makes the receiver one-shot; a later download registers a
                // fresh instance through UpdateManager.registerReceiver.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                break;
            case UpdateManager.ACTION_TYPE_FAIL:
                Log.i(TAG, "ACTION_TYPE_FAIL");
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                break;
        }
    }

    private void installApkO(Context context,String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context.getPackageManager().canRequestPackageInstalls()) {
               Log.i("hh","8.0手机已经拥有安装未知来源应用的权限，直接安装！");
                installApk(context,filePath);
            } else {
                //跳转至"安装未知应用"权限界面，引导用户开启权限
                Activity liveActivity = RxActivityResult.getLiveActivity();
                // Prefers the activity tracked by RxActivityResult and falls back to Navigation's
                // current activity, because the dialog and the settings round trip need an
                // activity rather than the receiver's context.
                final Activity activity = liveActivity == null ? Navigation.getCurrentActivity() : liveActivity;
                CommonAlertDialog commonDialog = new CommonAlertDialog(activity);
                commonDialog.content("安装应用需要打开安装未知来源应用权限，请去设置中开启权限");
                // Only the confirm button has a callback; cancel passes null, so cancelling leaves
                // the APK uninstalled.
                commonDialog.setCallback("取消", "确定", null, () -> {
                    // The package: URI opens the unknown-sources toggle for this app itself
                    // instead of the list of all apps.
                    Uri packageURI = Uri.parse("package:" + context.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    RxActivityResult.on(activity).startIntent(intent).subscribe(result -> {
                        // the settings screen answers no result code: what counts is whether the user allowed it
                        if (context.getPackageManager().canRequestPackageInstalls()) {
                            installApk(context,filePath);
                        } else {
                            UpdateManager.showToast(context, "安装app需要您勾选允许安装未知应用权限");
                        }
                    }, err ->  UpdateManager.showToast(context, "安装app需要您勾选允许安装未知应用权限"));
                    // The callback is a Kotlin function type, so it has to return Unit.
                    return Unit.INSTANCE;
                });
                commonDialog.show();
            }
        } else {
            // Before 8.0 there is no per-app install permission to check, so installation goes
            // straight ahead.
            installApk(context,filePath);
        }
    }

    private void installApk(Context context,String filePath) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        File file=new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName()+ ".fileprovider", file);
            // The read grant lets the package installer open the content URI; NEW_TASK is required
            // because the context may be the receiver's rather than an activity.
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }else{
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(installIntent);
    }

}
