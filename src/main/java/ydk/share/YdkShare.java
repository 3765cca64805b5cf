/*
 * Bridges JS share requests to the WeChat and QQ SDKs, with one RxJava Observable per share. share
 * picks the SDK when it is subscribed and reads the matching app id then. The QQ path finishes
 * through its IUiListener. The WeChat path parks its emitter in static fields until
 * WXEntryActivity passes WeChat's answer to onWXResp. Only one WeChat share is tracked at a time,
 * so a new one replaces the stored emitter.
 */
package ydk.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import ydk.core.YdkConfigManager;
import ydk.navigation.Navigation;
import ydk.payment.PayConfig;

/**
 * Shares a link to WeChat friends ("weChat") or moments ("weChatMoment") and to QQ friends ("qq") or
 * QZone ("qZone"). The observable emits {platform} once the share is done; a cancel fails with the
 * message "cancel", anything else with its reason. WeChat answers through the app's WXEntryActivity,
 * which hands the answer to {@link #onWXResp}.
 */
public class YdkShare extends ReactContextBaseJavaModule {

    /**
     * Static because onWXResp is static and is called from another activity; it is set just before
     * sending and cleared when the answer arrives or the send fails.
     */
    private static ObservableEmitter<Object> wxEmitter;
    private static String wxPlatform;

    public YdkShare(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "YdkShare";
    }

    public Observable<Object> share(Context context, String platform, ShareModel model) {
        // Nothing runs until subscription, and each subscription starts a new share and reads the
        // app id again.
        return Observable.create(emitter -> {
            if ("weChat".equals(platform) || "weChatMoment".equals(platform)) {
                shareToWeChat(context, YdkConfigManager.getConfig(PayConfig.class).getWechatAppId(), platform, model, emitter);
            } else if ("qq".equals(platform) || "qZone".equals(platform)) {
                shareToQQ(context, YdkConfigManager.getConfig(ShareConfig.class).getQqAppId(), platform, model, emitter);
            }
        });
    }

    private void shareToWeChat(Context context, String appId, String platform, ShareModel model,
                               ObservableEmitter<Object> emitter) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        // Fails at once with a fixed message when WeChat is absent, before any emitter is stored.
        if (!api.isWXAppInstalled()) {
            emitter.onError(new Exception("没有安装微信"));
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(model.getUrl()));
        message.title = model.getTitle();
        message.description = model.getContent();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tagged with the current time in milliseconds so that each request carries its own
        // transaction.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        // weChatMoment posts to the timeline; weChat, the only other platform routed here, posts
        // to a chat.
        req.scene = "weChatMoment".equals(platform) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Stored before sendReq because the answer arrives later through WXEntryActivity;
        // wxPlatform is the name onWXResp emits.
        wxEmitter = emitter;
        wxPlatform = platform;
        // A false return means WeChat never got the request, so no answer will come to clear the
        // emitter; it is cleared here and the share fails.
        if (!api.sendReq(req)) {
            wxEmitter = null;
            emitter.onError(new Exception("分享失败"));
        }
    }

    /**
     * WeChat's answer to the last share sent to it.
     */
    public static void onWXResp(BaseResp resp) {
        // Read and cleared first so that only the first answer reaches the subscriber; a later or
        // unrelated answer finds null and is dropped.
        ObservableEmitter<Object> emitter = wxEmitter;
        wxEmitter = null;
        if (emitter == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            emitter.onNext(result(wxPlatform));
            emitter.onComplete();
        } else {
            // A user cancel fails with "cancel"; any other code fails with a fixed message
            // followed by the code.
            emitter.onError(new Exception(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "cancel" : "分享失败 " + resp.errCode));
        }
    }

    private void shareToQQ(Context context, String appId, String platform, ShareModel model,
                           ObservableEmitter<Object> emitter) {
        // QQ needs an Activity; a context that is not one falls back to Navigation's current
        // activity.
        Activity activity = context instanceof Activity ? (Activity) context : Navigation.getCurrentActivity();
        Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TITLE, model.getTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, model.getContent());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, model.getUrl());
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                emitter.onNext(result(platform));
                emitter.onComplete();
            }

            @Override
            public void onError(UiError error) {
                emitter.onError(new Exception(error.errorMessage));
            }

            @Override
            public void onCancel() {
                emitter.onError(new Exception("cancel"));
            }
        };
        Tencent tencent = Tencent.createInstance(appId, context);
        // qq shares to a friend; qZone, the only other platform routed here, shares to QZone.
        if ("qq".equals(platform)) {
            tencent.shareToQQ(activity, params, listener);
        } else {
            tencent.shareToQzone(activity, params, listener);
        }
    }

    private static HashMap<String, Object> result(String platform) {
        // The emitted map holds only the key platform, set to the platform name that was
        // requested, and it is the same for both SDKs.
        HashMap<String, Object> result = new HashMap<>();
        result.put("platform", platform);
        return result;
    }
}
