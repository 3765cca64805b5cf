package com.valdaren.network.react;

import ydk.react.YdkReactPackage;

/**
 * The network React package. No native code of the app implies a module of its own, so it holds none, as the core package does.
 */
public class YdkNetworkPackage extends YdkReactPackage {
}
