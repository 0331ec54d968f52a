/*
 * Holds one request's token, URI, a copy of its headers and a live preferences map. The header
 * getters give raw values, while getLocale and getApiVersion give fallbacks for absent or unknown
 * ones. Other code reads it through ClientSessionDataStore.
 */
package com.hp.tpd.share.resteasy.filters;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.ApiVersion;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.UriInfo;

/**
 * What the server keeps of the current request: its session token, headers, URI and the user's
 * preferences.
 */
public class ClientSessionData {

    private final String sessionToken;

    private final UriInfo currentRequestUri;

    /**
     * A HashMap, so lookups are case-sensitive: a header stored as "x-api-version" is not found
     * under "X-API-Version".
     */
    private final Map<String, String> headers = new HashMap<String, String>();

    /**
     * Starts empty and is filled through the live map that getPreferences returns.
     */
    private final Map<String, String> preferences = new HashMap<String, String>();

    public ClientSessionData(String sessionToken, UriInfo currentRequestUri,
            Map<String, String> headers) {
        this.sessionToken = sessionToken;
        this.currentRequestUri = currentRequestUri;
        if (headers != null) {
            // Copies the headers, so the caller's later changes do not reach them. Null headers
            // leave the map empty.
            this.headers.putAll(headers);
        }
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public UriInfo getCurrentRequestUri() {
        return currentRequestUri;
    }

    /**
     * @return the request header's value, or null when the request has no such header
     */
    public String getHeader(String name) {
        return headers.get(name);
    }

    /**
     * @return the locale the request asks for ("locale" header), or "" when it names none
     */
    public String getLocale() {
        String locale = headers.get("locale");
        // Returns "" rather than null, so callers test isEmpty.
        return locale == null ? "" : locale;
    }

    /**
     * @return the version named by the X-API-Version header; LATEST when it names none or an
     *         unknown one
     */
    public ApiVersion getApiVersion() {
        // An unknown version such as "7" falls back to LATEST instead of giving mapVersion's 400.
        try {
            return ApiVersion.mapVersion(headers.get("X-API-Version"));
        } catch (BaseException e) {
            return ApiVersion.LATEST;
        }
    }

    /**
     * The user's preferences, by name.
     */
    public Map<String, String> getPreferences() {
        // The live map: putting into it changes the preferences of this session.
        return preferences;
    }
}
