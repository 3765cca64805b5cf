package ydk.album.react;

import ydk.react.YdkReactPackage;

/**
 * The ydk album React package. No native code of the app implies a module of its own, so it holds none, as the core package does.
 */
public class YdkAlbumPackage extends YdkReactPackage {
}
