package ydk.captcha.react;

import ydk.react.YdkReactPackage;

/**
 * The ydk captcha React package, registered by the app; like the core package, it adds no native modules or view managers.
 */
public class YdkCaptchaPackage extends YdkReactPackage {
}
