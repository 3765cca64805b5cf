package com.valdaren.pointspay.react.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyModule extends ReactContextBaseJavaModule {
    public BuglyModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void reportErrorInfo(String errMsg) {
        try {
            //字符串需要添加RN异常标志
            String markTag = "RN报告异常### ";
            // The marker goes first, so a report reads as the RN tag followed by the message.
            String excetionName = markTag + errMsg;
            // Any failure while reporting is swallowed, so an error report from JavaScript never
            // throws back across the bridge.
            CrashReport.postCatchedException(new Exception(excetionName));
        } catch (Throwable e) {

        }

    }

    @Override
    public String getName() {
        return "BuglyModule";
    }
}
