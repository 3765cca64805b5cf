package ydk.share;

import ydk.annotations.YdkConfigNode;
import ydk.annotations.YdkConfigValue;

/**
 * Share settings from the ydk configuration: the app's id at QQ (its WeChat id is in PayConfig).
 */
@YdkConfigNode
public class ShareConfig {

    @YdkConfigValue(name = "share.qqAppId")
    private String qqAppId;

    public String getQqAppId() {
        return qqAppId;
    }
}
