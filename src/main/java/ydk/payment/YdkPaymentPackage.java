package ydk.payment;

import ydk.react.YdkReactPackage;

/**
 * The ydk payment React package. No native code of the app implies a module of its own, so it holds none, as the core package does.
 */
public class YdkPaymentPackage extends YdkReactPackage {
}
