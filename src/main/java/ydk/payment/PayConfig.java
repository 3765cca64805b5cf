/*
 * Exposes the WeChat app id, bound by annotation to the configuration key share.wechatAppId;
 * YdkShare reads it for WeChat shares.
 */
package ydk.payment;

import ydk.annotations.YdkConfigNode;
import ydk.annotations.YdkConfigValue;

/**
 * Payment settings from the ydk configuration.
 */
@YdkConfigNode
public class PayConfig {

    @YdkConfigValue(name = "share.wechatAppId")
    private String wechatAppId;

    public String getWechatAppId() {
        return wechatAppId;
    }
}
