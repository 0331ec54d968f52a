/*
 * Builds preference wrappers from the session data that ClientSessionDataStore returns for the
 * current request.
 */
package com.hp.tpd.foundation.intercomm;

import com.hp.tpd.foundation.web.v1.wrappers.PreferenceWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.resteasy.filters.ClientSessionData;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The user preferences the foundation module keeps.
 */
public final class PreferencesCommunicator {

    private PreferencesCommunicator() {
    }

    /**
     * The preferences of the user the request serves, by name; none without session data.
     */
    public static List<PreferenceWrapperV1> getPreferencesForCurrentUser(URI baseUri, String sessionToken)
            throws BaseException {
        List<PreferenceWrapperV1> preferences = new ArrayList<PreferenceWrapperV1>();
        // With no session data, the result is an empty list rather than null or an exception.
        ClientSessionData sessionData = ClientSessionDataStore.INSTANCE.getSessionData();
        if (sessionData != null) {
            // Copying into a TreeMap sorts the preferences by name, so 'b' and 'a' come back as
            // 'a' then 'b'; a null preferences map, or a null name in it, would throw
            // NullPointerException here.
            for (Map.Entry<String, String> preference : new TreeMap<String, String>(sessionData.getPreferences())
                    .entrySet()) {
                preferences.add(new PreferenceWrapperV1(preference.getKey(), preference.getValue()));
            }
        }
        return preferences;
    }
}
