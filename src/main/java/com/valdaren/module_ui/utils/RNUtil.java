/*
 * Static Java entry points that hand a React Native component name and its props to the navigation
 * library, to open either a full page or a modal.
 */
package com.valdaren.module_ui.utils;

import android.content.Context;
import android.os.Bundle;

import ydk.navigation.Navigation;

/**
 * Opens React Native pages and modals.
 */
public class RNUtil {
    public static void openRNPage(Context context, String componentName, Bundle props) {
        Navigation.openRNPage(context, componentName, props);
    }

    public static void openRNModal(Context context, String componentName, Bundle props) {
        Navigation.openRNModal(context, componentName, props);
    }
}
