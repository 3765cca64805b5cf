/*
 * Opens a screen chosen by a numeric banner link type, passing goToSrc as an id, URL or code. Most
 * types open React Native pages through RNUtil, and type 6 opens a native video player. Types 7
 * and 8 need login: without it they open the Login modal and leave static flags (and for type 8
 * the pending code) set, and the logged-in path clears them again.
 */
package com.valdaren.module_ui.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.growingio.eventcenter.LogUtils;
import com.valdaren.database.DAOManager;

import ydk.navigation.react.NativePageLinker;

public class BannerLinkUtil {

    /**
     * Static state shared across calls: the pending code and the flags for link types 8 and 7 that
     * were stopped by the login prompt.
     */
    public static String mCurrentGoToSrc = "";
    public static boolean mIsJumpDinnerTable = false;
    public static boolean mIsJumpSelfQuestionScreen = false;

    public static void jumpTo(Context context, Integer goToType, String goToSrc, String title) {
        jumpTo(context, goToType, goToSrc, title, 0);
    }

    public static void jumpTo(Context context, Integer goToType, String goToSrc, String title, int danceId) {
        // Checked first because the switch unboxes goToType and would throw on null.
        if (goToType == null) {
            return;
        }
        try {
            // Types not listed, such as 4, do nothing. A goToSrc that is not a number for types 1,
            // 2, 9 or 10 throws NumberFormatException, which the catch swallows, so no page opens.
            switch (goToType) {
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putLong("kid", Long.parseLong(goToSrc));
                    RNUtil.openRNPage(context, "GoodInfo", bundle);
                    break;
                case 2:
                    jumpShopAction(Long.parseLong(goToSrc), context);
                    break;
                case 3:
                    bundle = new Bundle();
                    Bundle source = new Bundle();
                    source.putString("uri", goToSrc);
                    bundle.putBundle("source", source);
                    bundle.putString("headerTitle", title);
                    RNUtil.openRNPage(context, "WebView", bundle);
                    break;
                case 5:
                    bundle = new Bundle();
                    bundle.putString("url", goToSrc);
                    RNUtil.openRNPage(context, "JSBridge", bundle);
                    break;
                case 6:
                    bundle = new Bundle();
                    bundle.putString("url", goToSrc);
                    // The cast needs an Activity context; any other Context throws
                    // ClassCastException, which is caught.
                    NativePageLinker.getInstance().directOpen((Activity) context, "VideoPlayer", bundle);
                    break;
                case 7:
                    if (!isLogin()) {
                        LogUtils.e("===========Login");
                        RNUtil.openRNModal(context, "Login", null);
                        // The flag is set after the modal opens, and the method returns without
                        // opening MyDiningTable.
                        mIsJumpDinnerTable = true;
                        return;
                    }
                    LogUtils.e("===========MyDiningTable");
                    mIsJumpDinnerTable = false;
                    RNUtil.openRNPage(context, "MyDiningTable", null);
                    break;
                case 8:
                    if (!isLogin()) {
                        RNUtil.openRNModal(context, "Login", null);
                        mIsJumpSelfQuestionScreen = true;
                        // Keeps the classify code alongside the flag, because this call returns
                        // without opening SelfQuestionScreen.
                        mCurrentGoToSrc = goToSrc;
                        return;
                    }
                    mIsJumpSelfQuestionScreen = false;
                    mCurrentGoToSrc = "";

                    bundle = new Bundle();
                    bundle.putString("classifyCode", goToSrc);
                    RNUtil.openRNPage(context, "SelfQuestionScreen", bundle);
                    break;
                case 9:
                    bundle = new Bundle();
                    bundle.putLong("kid", Long.parseLong(goToSrc));
                    RNUtil.openRNPage(context, "ShopDynamicDetailScreen", bundle);
                    break;
                case 10: //跳转到厨师列表
                    bundle = new Bundle();
                    bundle.putLong("kid", Long.parseLong(goToSrc));
                    RNUtil.openRNPage(context, "StoreMastersPage", bundle);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isLogin() {
        // Reads the login state from the database module's login service on each call, so no value
        // is cached here.
        return DAOManager.getInstance().getLoginServ().isLogin();
    }

    private static void jumpShopAction(long goToSrc, Context context) {
    }
}
