/*
 * Keeps the native login store in step with JavaScript. login saves the auth token and user sent
 * from JavaScript and announces the change over EventBus, and logout clears everything and returns
 * to the home screen. getLogin and getHttpHeader read the stored data back as bridge maps. Data
 * crosses the bridge through JSON round trips: bridge maps become JSON text that Gson parses into
 * AuthToken and UserInfo, and stored entities are serialised by Gson and re-read as Map<String,
 * Object> before makeNativeMap. The static loginOut is the shared sign-out path, callable from
 * Java as well as through logout.
 */
package com.valdaren.pointspay.react.module;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valdaren.database.DAOManager;
import com.valdaren.database.entity.AuthToken;
import com.valdaren.database.entity.UserInfo;
import com.valdaren.module_core.common.ConstantsKt;
import com.valdaren.module_core.model.EventItem;
import com.valdaren.module_ui.EVENT_TYPE;
import com.valdaren.module_ui.LoginChangeEvent;
import com.valdaren.network.http.token.TokenCache;
import com.valdaren.pointspay.ui.HomeActivity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import ydk.core.Ydk;

public class LoginCallModule extends ReactContextBaseJavaModule {

    private final String NAME = "LoginModule";

    /**
     * Holds the last withRegister flag sent to login. It keeps its old value when a later call
     * omits the key, and each new value is also persisted through SPUtils.
     */
    public boolean withRegister = false;

    public LoginCallModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }
    
    @ReactMethod
    public void login(ReadableMap readableMap, Promise promise) {

        try {
            Gson gson = new Gson();
            // These stay empty when a key is missing, and Gson parses empty text to null, so an
            // absent authInfo or user reaches saveLoginInfo as null.
            String authInfo = "";
            String userInfo = "";

            if (readableMap.hasKey("authInfo")) {
                ReadableMap authMap = readableMap.getMap("authInfo");
                HashMap<String, Object> authObject = authMap.toHashMap();
                authInfo = new JSONObject(authObject).toString();
            }

            if (readableMap.hasKey("user")) {
                ReadableMap userMap = readableMap.getMap("user");
                HashMap<String, Object> userObject = userMap.toHashMap();
                userInfo = new JSONObject(userObject).toString();
            }

            if (readableMap.hasKey("withRegister")) {
                withRegister = readableMap.getBoolean("withRegister");

                SPUtils.getInstance().put(ConstantsKt.GET_GUIDE_QUESTIONNAIRE, withRegister);
            }

            AuthToken authToken = gson.fromJson(authInfo, AuthToken.class);
            UserInfo user = gson.fromJson(userInfo, UserInfo.class);

            DAOManager.getInstance().getLoginServ().saveLoginInfo(authToken, user);
            boolean isUpdate = false;

            // The user map is read a second time only for refreshInfo. A missing key, or a value
            // that is neither a boolean nor the text true or false, throws JSONException, which is
            // caught and leaves isUpdate false.
            if (readableMap.hasKey("user")) {
                ReadableMap userMap = readableMap.getMap("user");
                JSONObject userObject = new JSONObject(userMap.toHashMap());
                try {
                    isUpdate = userObject.getBoolean("refreshInfo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Login events fire unless the user map carries refreshInfo true, so an info refresh
            // saves the data without them. EventBus keeps the sticky 1004 event for subscribers
            // that register later, while 1001 reaches only current subscribers.
            if (!isUpdate) {
                EventBus.getDefault().post(new LoginChangeEvent(EVENT_TYPE.TYPE_LOGIN_CHAGE, 1001, user));
                EventBus.getDefault().postSticky(new LoginChangeEvent(EVENT_TYPE.TYPE_LOGIN_STICKY, 1004, user));
            }

            promise.resolve(null);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    /**
     * 1、退出登录，通知rn状态变化
     * 2、跳转到首页 /HomeActivity
     */
    @ReactMethod
    public void logout() {
        // Clearing runs before the activity is started, so HomeActivity opens with no stored user
        // or token.
        loginOut();

        UiThreadUtil.runOnUiThread(() -> {
            Intent intent = new Intent(Ydk.getApplicationContext(), HomeActivity.class);
            intent.putExtra("index", 0);
            // NEW_TASK is needed because the intent is started from the application context rather
            // than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Ydk.getApplicationContext().startActivity(intent);
        });
    }

    /**
     * 当前账户退出
     */
    public static void loginOut() {
        // The LOING_OUT event goes out while user data still exists. The 1003 change event with a
        // null user is posted only after the stored data and token are cleared.
        EventBus.getDefault().post(new EventItem(ConstantsKt.LIVE_ACTIVITY, ConstantsKt.LOING_OUT));
        DAOManager.getInstance().getLoginServ().clearUserData();
        TokenCache.Companion.clearToken();
        EventBus.getDefault().post(new LoginChangeEvent(EVENT_TYPE.TYPE_LOGIN_CHAGE, 1003, null));
    }

    @ReactMethod
    public void getLogin(Promise promise) {
        try {
            UserInfo userInfo = DAOManager.getInstance().getLoginServ().getLoginUserInfo();
            WritableMap map = Arguments.createMap();

            // Auth info is read only when a user is stored. With no user, the resolved map holds
            // just isLogin false.
            if (userInfo != null) {
                Gson gson = new Gson();
                // The Gson round trip turns the entity into a plain map that makeNativeMap
                // accepts. Numeric fields come back as doubles, because Gson reads untyped numbers
                // that way.
                Map<String, Object> userMap = gson.fromJson(gson.toJson(userInfo), new TypeToken<Map<String, Object>>() {
                }.getType());

                //AuthInfo
                AuthToken authToken = DAOManager.getInstance().getLoginServ().getLoginAuthInfo();
                Map<String, Object> authInfoMap = gson.fromJson(gson.toJson(authToken), new TypeToken<Map<String, Object>>() {
                }.getType());

                map.putMap("authInfo", Arguments.makeNativeMap(authInfoMap));
                map.putMap("user", Arguments.makeNativeMap(userMap));
            }

            //是否已经登陆
            map.putBoolean("isLogin", userInfo != null);

            promise.resolve(map);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }


    @ReactMethod
    public void getHttpHeader(Promise promise) {
        try {
            TokenCache.Companion.getHttpHeader();
            Gson gson = new Gson();
            //AuthInfo
            AuthToken authToken = DAOManager.getInstance().getLoginServ().getLoginAuthInfo();
            // Resolves with the stored auth token's fields as a map, built the same way as
            // authInfo in getLogin.
            Map<String, Object> authInfoMap = gson.fromJson(gson.toJson(authToken), new TypeToken<Map<String, Object>>() {
            }.getType());

            promise.resolve(Arguments.makeNativeMap(authInfoMap));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }


    @Nonnull
    @Override
    public String getName() {
        // JavaScript reaches this module as LoginModule.
        return this.NAME;
    }

}
