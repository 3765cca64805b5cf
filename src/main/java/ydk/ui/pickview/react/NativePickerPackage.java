package ydk.ui.pickview.react;

import ydk.react.YdkReactPackage;

/**
 * The ydk picker React package. No native code of the app implies a module of its own, so it holds none, as the core package does.
 */
public class NativePickerPackage extends YdkReactPackage {
}
