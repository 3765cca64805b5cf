package ydk.captcha.react;

import ydk.react.YdkReactPackage;

/**
 * The ydk captcha React package. No native code of the app implies a module of its own, so it holds none, as the core package does.
 */
public class YdkCaptchaPackage extends YdkReactPackage {
}
