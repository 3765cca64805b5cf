/*
 * Extends the default HTTP configuration so the public headers built by the parent also carry a
 * fixed tenantId of pointspay.
 */
package com.valdaren.pointspay.http;

import com.valdaren.network.http.config.DefHttpConfiguration;

import java.util.Map;

public class AppHttpConfiguration extends DefHttpConfiguration {

    @Override
    public Map<String, String> getPublicaHeader() {
        Map<String, String> header = super.getPublicaHeader();
        // Map.put replaces any tenantId the parent map already holds.
        header.put("tenantId", "pointspay");
        return header;
    }
}
