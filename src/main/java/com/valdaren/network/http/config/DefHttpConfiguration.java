package com.valdaren.network.http.config;

import com.valdaren.network.http.token.HttpHeader;
import com.valdaren.network.http.token.TokenCache;

import java.util.HashMap;
import java.util.Map;

/**
 * What HttpClient sends with every request; apps extend it to add their own headers.
 */
public class DefHttpConfiguration {

    /**
     * A new mutable map on each call, holding the non-empty fields of TokenCache's header set under their own
     * names (token, refreshToken, userId, appVersion, devType, ...).
     */
    public Map<String, String> getPublicaHeader() {
        HttpHeader h = TokenCache.Companion.getHttpHeader();
        Map<String, String> header = new HashMap<>();
        put(header, "appVersion", h.getAppVersion());
        put(header, "devId", h.getDevId());
        put(header, "devType", h.getDevType());
        put(header, "ditchCode", h.getDitchCode());
        put(header, "ip", h.getIp());
        put(header, "refreshToken", h.getRefreshToken());
        put(header, "tenantId", h.getTenantId());
        put(header, "token", h.getToken());
        put(header, "userId", h.getUserId());
        return header;
    }

    private static void put(Map<String, String> header, String key, String value) {
        if (value != null && !value.isEmpty()) {
            header.put(key, value);
        }
    }
}
