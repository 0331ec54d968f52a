/*
 * Lists the API versions and maps a header value to one of them. A blank value gives LATEST, and
 * an unknown value throws BaseException with status 400.
 */
package com.hp.tpd.share.logic.module;

import com.hp.tpd.share.BaseException;

/**
 * Versions of the REST API that a request can ask for in its X-API-Version header.
 */
public enum ApiVersion {
    /**
     * The number is compared with the header after its "v" prefix and ".0" suffix are stripped.
     */
    V1("1");

    /** The newest version, used when a request names none. */
    public static final ApiVersion LATEST = V1;

    private final String number;

    ApiVersion(String number) {
        this.number = number;
    }

    /**
     * Maps an X-API-Version header value ("1", "1.0", "v1", "V1") to its version; no value gives
     * LATEST.
     *
     * @throws BaseException (400) for a version that does not exist
     */
    public static ApiVersion mapVersion(String header) throws BaseException {
        if (header == null || header.trim().isEmpty()) {
            return LATEST;
        }
        // " V1 " is trimmed to "V1" before matching.
        String value = header.trim();
        // Traces: "v1.0" becomes "1.0", then "1", then V1. "1.1" stays "1.1" and fails, and so
        // does "2".
        if (value.startsWith("v") || value.startsWith("V")) {
            value = value.substring(1);
        }
        if (value.endsWith(".0")) {
            value = value.substring(0, value.length() - 2);
        }
        for (ApiVersion version : values()) {
            if (version.number.equals(value)) {
                return version;
            }
        }
        // The message quotes the header as it came, not the stripped value.
        throw new BaseException("Unknown API version: " + header, 400);
    }
}
