package ydk.ui.pickview.react;

import ydk.react.YdkReactPackage;

/**
 * The ydk picker React package, registered by the app; like the core package, it adds no native modules or view managers.
 */
public class NativePickerPackage extends YdkReactPackage {
}
