package ydk.share;

import ydk.annotations.YdkConfigNode;
import ydk.annotations.YdkConfigValue;

/**
 * Share settings from the ydk configuration: the app's ids at WeChat and QQ.
 */
@YdkConfigNode
public class ShareConfig {

    @YdkConfigValue(name = "share.wechatAppId")
    private String wechatAppId;

    @YdkConfigValue(name = "share.qqAppId")
    private String qqAppId;

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getQqAppId() {
        return qqAppId;
    }
}
