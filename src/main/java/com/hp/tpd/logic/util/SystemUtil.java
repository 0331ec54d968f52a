/*
 * Resolves system WWNs to storage array objects in the data store, combined with the session's
 * access rights from SessionCommunicator. getStorageArray is the base lookup the other methods
 * use: a direct lookup by key, then a scan of all arrays. Methods that check access throw
 * BaseException for a system that is inaccessible or not held. The list methods instead drop WWNs
 * that name no held array.
 */
package com.hp.tpd.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

/**
 * Finds the storage systems (arrays) that a request may use: the arrays the data store holds,
 * limited to those that the session may access.
 */
public final class SystemUtil {

    private SystemUtil() {
    }

    /** The array with the WWN, or null when the data store holds none. */
    public static TPDStorageArray getStorageArray(String systemWWN) {
        // A null WWN returns null without touching the data store.
        if (systemWWN == null) {
            return null;
        }
        TPDBaseObject object = TPDDataStore.getInstance().get(systemWWN);
        // The direct lookup counts only when the object under that key is an array; anything else
        // falls through to the scan.
        if (object instanceof TPDStorageArray) {
            return (TPDStorageArray) object;
        }
        // Falls back to a linear scan comparing each array's getArrayUID with the WWN; the first
        // match wins.
        for (TPDStorageArray array : TPDDataStore.getInstance().get(TPDStorageArray.class)) {
            if (systemWWN.equals(array.getArrayUID())) {
                return array;
            }
        }
        return null;
    }

    /**
     * The array with the WWN, when the session may access it.
     *
     * @throws BaseException when the session may not access the system, or the system is unknown
     */
    public static TPDStorageArray getAccessibleSystem(URI reqBaseURI, String sessionToken, String systemWWN)
            throws BaseException {
        // Access is checked before the lookup, so an inaccessible system fails there even when the
        // store holds it.
        SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);
        TPDStorageArray array = getStorageArray(systemWWN);
        if (array == null) {
            // An accessible WWN that the store does not hold is reported as forbidden as well.
            throw ErrorsUtil.reportSystemForbidden();
        }
        return array;
    }

    /** The arrays that the session may access. */
    public static List<TPDStorageArray> getAccessibleArrays(URI reqBaseURI, String sessionToken) throws BaseException {
        return toArrays(SessionCommunicator.getAccessibleSystems(reqBaseURI, sessionToken));
    }

    /** The arrays that the session may access; the flag goes on to SessionCommunicator.getAccessibleSystems. */
    public static List<TPDStorageArray> getAccessibleArrays(URI reqBaseURI, String sessionToken, boolean flag)
            throws BaseException {
        return toArrays(SessionCommunicator.getAccessibleSystems(reqBaseURI, sessionToken, flag));
    }

    /** The WWNs among the given ones that name an array the data store holds. */
    public static Collection<String> filterArraysOnly(Collection<String> systemWWNs) {
        List<String> arrays = new ArrayList<String>();
        if (systemWWNs != null) {
            for (String systemWWN : systemWWNs) {
                // Keeps the WWNs in input order, and a null input gives an empty list.
                if (getStorageArray(systemWWN) != null) {
                    arrays.add(systemWWN);
                }
            }
        }
        return arrays;
    }

    /**
     * The WWNs in a comma-separated selection, each checked to be accessible; a null or empty
     * selection stands for every array the session may access.
     *
     * @throws BaseException when a selected system is not accessible
     */
    public static Collection<String> parseAndValidateSystems(URI reqBaseURI, String sessionToken,
            String selectedSystems) throws BaseException {
        // Null, empty or whitespace-only input means every accessible system held as an array,
        // with no per-system check.
        if (selectedSystems == null || selectedSystems.trim().isEmpty()) {
            return filterArraysOnly(SessionCommunicator.getAccessibleSystems(reqBaseURI, sessionToken));
        }
        Collection<String> systemWWNs = new LinkedHashSet<String>();
        // Example: "a, ,b,a" checks a, b and a again and skips the blank piece. The set keeps the
        // UIDs of a's and b's arrays once each, in first-seen order. One inaccessible piece makes
        // the whole call throw.
        for (String systemWWN : selectedSystems.split(",")) {
            if (!systemWWN.trim().isEmpty()) {
                systemWWNs.add(getAccessibleSystem(reqBaseURI, sessionToken, systemWWN.trim()).getUID());
            }
        }
        return systemWWNs;
    }

    /** The port with the UID on the array, or null. */
    public static TPDPort getPort(String systemWWN, String portUID) {
        TPDBaseObject object = TPDDataStore.getInstance().get(portUID);
        // An object that is not a port, or a port on another array, gives null. A null WWN matches
        // only a port whose array UID is null.
        if (object instanceof TPDPort && Objects.equals(systemWWN, object.getArrayUID())) {
            return (TPDPort) object;
        }
        return null;
    }

    /**
     * Drops WWNs that name no held array and keeps the rest in order; a null collection gives an
     * empty list.
     */
    private static List<TPDStorageArray> toArrays(Collection<String> systemWWNs) {
        List<TPDStorageArray> arrays = new ArrayList<TPDStorageArray>();
        if (systemWWNs != null) {
            for (String systemWWN : systemWWNs) {
                TPDStorageArray array = getStorageArray(systemWWN);
                if (array != null) {
                    arrays.add(array);
                }
            }
        }
        return arrays;
    }
}
