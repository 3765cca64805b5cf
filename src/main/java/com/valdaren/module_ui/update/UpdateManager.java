/*
 * Checks the server for an app update and drives the prompt and download that follow. checkUpdate
 * sends a side id read from idPASide.txt on external storage, and showUpdateDialog writes the
 * server's new data version back to that file, so each check reports the value stored by the
 * previous one. The response passes a chain of flag checks before UpdateDialog appears. Its
 * positive button leads to update, which opens an app store or calls downLoad to start
 * UpdateService and register a one-shot UpdateBroadcastReceiver that installs the result.
 */
package com.valdaren.module_ui.update;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valdaren.module_core.common.utils.DataCleanManagerUtils;
import com.valdaren.module_ui.utils.CommonUtil;
import com.valdaren.module_ui.widget.fresco_helper.Phoenix;
import com.valdaren.network.http.model.BaseModel;

import io.reactivex.Observable;

import java.io.File;

import ydk.core.Ydk;

public class UpdateManager {

    /**
     * Read by showUpdateDialog; while it is true, a found update shows no dialog and the listener
     * is not called.
     */
    public static boolean mIsPause;
    /**
     * Set before a download starts and cleared here only when the permission is refused or errors,
     * so repeat taps get a toast instead of a second download.
     */
    public static boolean isDownload;
    public static Observable<UpgradeInfoVO> checkUpdate() {
        // Stays "0" when the file is missing, unreadable or yields null.
        String sideId = "0";
        try {
            if (CommonUtil.getFileContent(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/pointspay/idPASide.txt")) != null) {
                sideId = CommonUtil.getFileContent(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/pointspay/idPASide.txt"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The response is unwrapped to its data payload, which the subscriber below receives.
        return Api.INSTANCE.checkUpdate(sideId).map(BaseModel::getData);
    }

    /**
     * 检查更新
     */
    public static void checkUpdate(FragmentActivity activity, OnUpdateLintener onUpdateLintener) {
        checkUpdate().subscribe(upgradeInfoVO -> {
            if (upgradeInfoVO == null) {
                onUpdateLintener.showUpdateDialog(false);
                return;
            }
            showUpdateDialog(activity,upgradeInfoVO,onUpdateLintener);
        }, throwable -> {
            onUpdateLintener.showUpdateDialog(false);
            Log.e("UpdateManager", throwable != null && !TextUtils.isEmpty(throwable.getMessage())?throwable.getMessage():"APP更新网络异常");
        });
    }

    private static void showUpdateDialog(FragmentActivity activity, UpgradeInfoVO upgradeInfoVO, OnUpdateLintener onUpdateLintener) {
        // A data upgrade clears the image and app caches even when no app update follows.
        if (upgradeInfoVO.getDataUpgradeFlag()==1){
            Phoenix.clearCaches();
            DataCleanManagerUtils.clearAllCache(Ydk.getApplicationContext());
        }
        //写入文件
        CommonUtil.writeTxtToFile(upgradeInfoVO.getNewDataVersion()+"",
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/pointspay/",
                "idPASide.txt");
        //1.升级标记    0 不更新  1有更新
        if (upgradeInfoVO.getUpgradeFlag()==0) {
            onUpdateLintener.showUpdateDialog(false);
            return;
        }
        //2.设备类型 1苹果 2安卓 3微信
        if (upgradeInfoVO.getDevType()!=2) {
            onUpdateLintener.showUpdateDialog(false);
            return;
        }
        //3.最新游客版本写死1.0 不弹框
        if("1.0".equals(upgradeInfoVO.getNewAppVersion())){
            onUpdateLintener.showUpdateDialog(false);
            return;
        }
        //4.app切到后台  不弹框
        if(mIsPause){
            return;
        }
        //5.升级
        onUpdateLintener.showUpdateDialog(true);
        //6.是否强制升级
        boolean forceUpgrade = upgradeInfoVO.getForceUpgradeFlag() == 1;
        //7.需要先登出账号
        upgradeInfoVO.getLogoutFlag();
        //8.清缓存
        upgradeInfoVO.getClearCacheFlag();
        final String newVerSion = upgradeInfoVO.getNewAppVersion();
        final String upgradeNotice = upgradeInfoVO.getUpgradeNotice();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("UpdateDialog");
        // Removes a dialog left by an earlier check so two prompts never stack.
        if (fragment != null && fragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        UpdateDialog updateDialog = UpdateDialog.newIntance(newVerSion, upgradeNotice, forceUpgrade,
                (dialog, which) -> {
                    if(which == 0){//取消
                        dialog.dismiss();
                        if(forceUpgrade){//强制升级点取消  直接退出
                            activity.finish();
                            // A forced upgrade refused by the user ends the process right after
                            // finishing the activity.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }else{//普通升级点取消  直接关闭对话框
                            onUpdateLintener.showUpdateDialog(false);
                        }
                    }
                    if(which == 1){//立即更新
                        // A forced upgrade keeps the dialog open so its button can show download
                        // progress.
                        if(!forceUpgrade){//非强制升级  关闭对话框
                            dialog.dismiss();
                        }
                        update(activity, upgradeInfoVO);
                    }
                });
        // commitAllowingStateLoss avoids an IllegalStateException when the check completes after
        // the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction().add(updateDialog, "UpdateDialog").commitAllowingStateLoss();
    }

    private static void update(FragmentActivity activity, UpgradeInfoVO upgradeInfoVO) {
        // Forced upgrades always download directly; otherwise an app store is tried, falling back
        // to download when no store package is found or launching it throws.
        if (upgradeInfoVO.getForceUpgradeFlag() == 1) {//强制升级走应用下载
            downLoad(activity, upgradeInfoVO.getDownloadUrl(),upgradeInfoVO.getNewAppVersion());
        } else {
            String pkg = AppStoreManager.getAppStorePckage(activity);
            if (TextUtils.isEmpty(pkg)) {
                downLoad(activity, upgradeInfoVO.getDownloadUrl(),upgradeInfoVO.getNewAppVersion());
            } else {
                try {
                    AppStoreManager.launchAppDetail(activity, activity.getPackageName(), pkg);
                } catch (Exception e) {
                    downLoad(activity, upgradeInfoVO.getDownloadUrl(),upgradeInfoVO.getNewAppVersion());
                }
            }
        }
    }

    private static void downLoad(Activity activity, String downloadUrl,String newVersion) {
        if (isDownload) {
            showToast(activity, "应用正在下载中");
            return;
        }
        isDownload = true;
        // The APK goes to the app's external cache dir; from Android 13 storage permissions are never granted
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Observable.just(true) : Ydk.getPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE))
                .subscribe(granted -> {
                    if (granted) {
                        // The receiver is registered before the service starts, so it is listening
                        // by the time the download reports back.
                        registerReceiver(activity);
                        Intent intent = new Intent(activity, UpdateService.class);
                        intent.putExtra("appUrl", downloadUrl);
                        intent.putExtra("appVersion", newVersion);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // From Android 8.0 a background start needs startForegroundService,
                            // after which the service has to call startForeground promptly.
                            activity.startForegroundService(intent);
                        } else {
                            activity.startService(intent);
                        }
                    } else {
                        isDownload=false;
                        showToast(activity, "请开启存储权限");
                    }
                }, throwable -> {
                    isDownload=false;
                    showToast(activity, "请开启存储权限");
                });
    }

    private static void registerReceiver(Context context) {
        // Each call registers a new receiver; it removes itself after the first success or fail
        // broadcast.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        UpdateBroadcastReceiver receiver = new UpdateBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_TYPE_SUCCESS);
        intentFilter.addAction(ACTION_TYPE_FAIL);
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    /**
     * Action names shared with UpdateBroadcastReceiver's switch and this class's intent filter.
     */
    public static final String ACTION_TYPE_SUCCESS = "ACTION_TYPE_SUCCESS";

    public static final String ACTION_TYPE_FAIL = "ACTION_TYPE_FAIL";

    /**
     * A long toast centred on screen; the receiver uses it too.
     */
    public static void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Receives true only when the dialog is about to be shown, and false on each no-update
     * outcome, on errors and when an optional upgrade is cancelled.
     */
    public interface OnUpdateLintener{
        void showUpdateDialog(boolean isShow);
    }

}
