// Stand-in for GrowingIO 2.x's VdsAgent (analytics service, not served). These are the auto-tracking hooks
// its build plugin injects beside the real calls; the wrapped calls already ran, so they do nothing more.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class VdsAgent {
    public static void showDialog(Dialog dialog) {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static FragmentTransaction onFragmentTransactionAdd(FragmentTransaction transaction, int containerViewId,
                                                               Fragment fragment, String tag, FragmentTransaction result) {
        return result;
    }

    public static void lambdaOnClick(View view) {
    }

    public static void onClick(Object listener, View view) {
    }
}
