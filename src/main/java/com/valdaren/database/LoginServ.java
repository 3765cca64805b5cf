/*
 * Keeps the login as a single row with id 1, holding the token pair and user id in columns and the
 * profile as Gson JSON in column user. saveLoginInfo and refreshToken write that row, and the
 * getters rebuild AuthToken or UserInfo from it. pushToTokenCache copies the stored token into
 * TokenCache after each save and when DAOManager prepares the database.
 */
package com.valdaren.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.valdaren.database.entity.AuthToken;
import com.valdaren.database.entity.UserInfo;
import com.valdaren.network.http.model.RefreshTokenVo;
import com.valdaren.network.http.token.HttpHeader;
import com.valdaren.network.http.token.TokenCache;

/**
 * The signed-in user and its token, kept in one row of table login.
 */
public class LoginServ {

    /**
     * Selection argument for the one login row; every query and update here filters with id = ?
     * and this value.
     */
    private static final String[] ROW = {"1"};
    private final DBHelper helper;
    private final Gson gson = new Gson();

    LoginServ(DBHelper helper) {
        this.helper = helper;
    }

    /**
     * Stores what is given (a null part keeps the stored one, so a profile refresh keeps the token) and passes
     * the token on to TokenCache.
     */
    public void saveLoginInfo(AuthToken authToken, UserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put("id", 1);
        if (authToken != null) {
            values.put("token", authToken.getToken());
            values.put("refresh_token", authToken.getRefreshToken());
            values.put("user_id", authToken.getUserId());
        }
        if (userInfo != null) {
            values.put("user", gson.toJson(userInfo));
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Updating first means a part left out keeps its stored columns; a row is inserted only
        // when none exists, so a first call with only a profile inserts a row whose token is null.
        if (db.update("login", values, "id = ?", ROW) == 0) {
            db.insert("login", null, values);
        }
        pushToTokenCache();
    }

    public void clearUserData() {
        helper.getWritableDatabase().delete("login", null, null);
    }

    public UserInfo getLoginUserInfo() {
        String user = read("user");
        return user == null ? null : gson.fromJson(user, UserInfo.class);
    }

    public AuthToken getLoginAuthInfo() {
        try (Cursor c = helper.getReadableDatabase().query("login", new String[]{"token", "refresh_token", "user_id"},
                "id = ?", ROW, null, null, null)) {
            // A row without a token gives null here even when a profile is stored.
            if (!c.moveToFirst() || c.isNull(0)) {
                return null;
            }
            return new AuthToken(c.getString(0), c.getString(1), c.isNull(2) ? null : c.getLong(2));
        }
    }

    /**
     * Checks the profile column, not the token, so a row saved with only a token reads as not
     * logged in.
     */
    public boolean isLogin() {
        return getLoginUserInfo() != null;
    }

    public void refreshToken(RefreshTokenVo refreshTokenVo) {
        ContentValues values = new ContentValues();
        values.put("token", refreshTokenVo.getToken());
        values.put("refresh_token", refreshTokenVo.getRefreshToken());
        // With no stored row this update changes nothing.
        helper.getWritableDatabase().update("login", values, "id = ?", ROW);
    }

    void pushToTokenCache() {
        AuthToken auth = getLoginAuthInfo();
        if (auth == null) {
            return;
        }
        HttpHeader header = new HttpHeader();
        header.setToken(auth.getToken());
        header.setRefreshToken(auth.getRefreshToken() == null ? "" : auth.getRefreshToken());
        UserInfo user = getLoginUserInfo();
        // The user_id column wins, then the profile's userId, then the empty string; e.g. user_id
        // 42 gives "42".
        String userId = auth.getUserId() != null ? String.valueOf(auth.getUserId()) : user == null ? null : user.getUserId();
        header.setUserId(userId == null ? "" : userId);
        TokenCache.Companion.refreshToken(header);
    }

    private String read(String column) {
        try (Cursor c = helper.getReadableDatabase().query("login", new String[]{column}, "id = ?", ROW,
                null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
