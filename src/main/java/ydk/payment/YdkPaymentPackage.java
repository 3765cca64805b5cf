package ydk.payment;

import ydk.react.YdkReactPackage;

/**
 * The ydk payment React package, registered by the app; like the core package, it adds no native modules or view managers.
 */
public class YdkPaymentPackage extends YdkReactPackage {
}
