/*
 * Reads the current user's preferences from the session data bound to the calling thread. A
 * missing session or an unset preference falls back to the caller's default. The capacity unit
 * helper builds on the string lookup.
 */
package com.hp.tpd.share.preferences;

import com.hp.tpd.share.resteasy.filters.ClientSessionData;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

/**
 * The preferences of the user the current request serves, read from the request's session data.
 */
public final class UserPreferences {

    private UserPreferences() {
    }

    /**
     * @return the user's value of the preference, or defaultValue when the user has set none
     */
    public static String getPreferenceValue(String name, String defaultValue) {
        ClientSessionData sessionData = ClientSessionDataStore.INSTANCE.getSessionData();
        // Without session data on this thread, such as outside a request, the value is taken as
        // unset.
        String value = sessionData == null ? null : sessionData.getPreferences().get(name);
        // A null stored under the name also counts as unset.
        return value == null ? defaultValue : value;
    }

    /**
     * @return the capacity unit the preference names, or defaultUnit when unset or unknown
     */
    public static CapacityUnit getUserCapacityUnit(String name, CapacityUnit defaultUnit) {
        // Passes null when the user has set no value, leaving the choice of the fallback to
        // CapacityUnit.valueOf.
        return CapacityUnit.valueOf(getPreferenceValue(name, null), defaultUnit);
    }
}
