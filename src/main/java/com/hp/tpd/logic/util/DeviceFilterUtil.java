/*
 * Keeps the objects a session may see on one system, using the domain names SessionCommunicator
 * reports as accessible.
 */
package com.hp.tpd.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.base.TPDBaseObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Filters an array's objects down to those that a session may see.
 */
public final class DeviceFilterUtil {

    private DeviceFilterUtil() {
    }

    /**
     * The objects that are in no domain or in a domain of the system that the session may access,
     * in their order.
     */
    public static <T extends TPDBaseObject> Collection<T> filterByAccessibleDomains(URI reqBaseURI,
            String sessionToken, String systemWWN, Collection<T> objects) throws BaseException {
        Set<String> domains = SessionCommunicator.getAccessibleDomains(reqBaseURI, sessionToken, systemWWN);
        List<T> filtered = new ArrayList<T>();
        for (T object : objects) {
            // An object with no domain always passes; one in a domain passes only when that name
            // is in the accessible set. Example: with accessible domains {A}, objects in A, in B
            // and in none give the first and the last, in that order.
            if (object.getDomain() == null || domains.contains(object.getDomain())) {
                filtered.add(object);
            }
        }
        // A new list, so the input collection is left as it was.
        return filtered;
    }
}
