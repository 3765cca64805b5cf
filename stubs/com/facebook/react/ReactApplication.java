// Stand-in for React Native's ReactApplication (RN's JS engine is native and can't run on the JVM).
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
