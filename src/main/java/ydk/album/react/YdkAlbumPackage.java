package ydk.album.react;

import ydk.react.YdkReactPackage;

/**
 * The ydk album React package, registered by the app; like the core package, it adds no native modules or view managers.
 */
public class YdkAlbumPackage extends YdkReactPackage {
}
