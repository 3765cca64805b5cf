// Stand-in for the QQ open SDK's Tencent (the QQ SDK is served by no registry; QQ's share service is not
// rebuilt). A share is handed to the QQ app (com.tencent.mobileqq) as a text share of title, summary and link,
// and reported complete once QQ takes it; without QQ on the device, or without a link, it fails.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "qq");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "qzone");
    }

    private void share(Activity activity, Bundle params, IUiListener listener, String target) {
        String url = params.getString(QQShare.SHARE_TO_QQ_TARGET_URL);
        if (TextUtils.isEmpty(url)) {
            listener.onError(new UiError(-5, "targetUrl is empty", null));
        } else if (activity == null || !isQQInstalled(activity)) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
        } else {
            String summary = params.getString(QQShare.SHARE_TO_QQ_SUMMARY);
            activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, params.getString(QQShare.SHARE_TO_QQ_TITLE))
                    .putExtra(Intent.EXTRA_TEXT, (summary == null ? "" : summary + "\n") + url)
                    .putExtra("appId", mAppId).putExtra("target", target));
            listener.onComplete(null);
        }
    }
}
