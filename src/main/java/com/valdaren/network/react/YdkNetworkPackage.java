package com.valdaren.network.react;

import ydk.react.YdkReactPackage;

/**
 * The network React package, registered by the app; like the core package, it adds no native modules or view managers.
 */
public class YdkNetworkPackage extends YdkReactPackage {
}
