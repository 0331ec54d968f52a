// Stand-in for the server's sign-in service, kept in memory: not the vendor's code.
package com.hp.tpd.foundation.intercomm;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.hp.tpd.foundation.logic.util.dialogdata.DialogData;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.datastore.TPDDataStore;

/**
 * Sign-in and rights of a session. Any non-empty session token is signed in and holds every right
 * on every system in the data store; an empty or missing token is refused (401); a system the
 * data store does not hold is not accessible (403), nor is an object it does not hold.
 */
public final class SessionCommunicator {

    public static final int UNAUTHORIZED = 401;

    private SessionCommunicator() {
    }

    private static boolean isSignedIn(String sessionToken) {
        return sessionToken != null && !sessionToken.trim().isEmpty();
    }

    private static void validateSignedIn(String sessionToken) throws BaseException {
        if (!isSignedIn(sessionToken)) {
            throw new BaseException("The session is not signed in", UNAUTHORIZED);
        }
    }

    private static boolean isSystemHeld(String systemWWN) {
        return TPDApi.findStorageArray(systemWWN) != null;
    }

    private static boolean areObjectsHeld(List<String> uids) {
        if (uids != null) {
            for (String uid : uids) {
                if (!TPDDataStore.getInstance().contains(uid)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Throws unless the session is signed in and the system is in the data store. */
    public static void validateSystemAccessible(URI baseUri, String sessionToken, String systemWWN)
            throws BaseException {
        validateSignedIn(sessionToken);
        if (!isSystemHeld(systemWWN)) {
            throw ErrorsUtil.reportSystemForbidden();
        }
    }

    /** Throws unless the system is accessible; every domain of an accessible system is. */
    public static void validateDomainAccessible(URI baseUri, String sessionToken, String systemWWN, String domain)
            throws BaseException {
        validateSystemAccessible(baseUri, sessionToken, systemWWN);
    }

    /** Throws unless the object is in the data store and its system is accessible. */
    public static void validateDomainAndSystemAccessible(URI baseUri, String sessionToken, String objectUID)
            throws BaseException {
        validateSignedIn(sessionToken);
        TPDBaseObject object = TPDDataStore.getInstance().get(objectUID);
        if (object == null) {
            throw ErrorsUtil.reportObjectForbidden();
        }
        validateSystemAccessible(baseUri, sessionToken, object.getArrayUID());
    }

    /** Throws unless the session may run the operation on the object, which must be in the data store. */
    public static void validateOperationAuthorized(URI baseUri, String sessionToken, TPDBaseObject object,
            TPDOperation operation) throws BaseException {
        validateSignedIn(sessionToken);
        if (object == null || !TPDDataStore.getInstance().contains(object.getUID())) {
            throw ErrorsUtil.reportObjectForbidden();
        }
        validateSystemAccessible(baseUri, sessionToken, object.getArrayUID());
    }

    /** Throws unless the session may run the operation on the system (in the domain). */
    public static void validateOperationAuthorized(URI baseUri, String sessionToken, String systemWWN, String domain,
            TPDOperation operation) throws BaseException {
        validateSystemAccessible(baseUri, sessionToken, systemWWN);
    }

    /**
     * Throws unless the session may run the operation (null: only see) on the system and on the
     * objects with the given UIDs, all of which must be in the data store.
     */
    public static void checkUserPermissions(URI baseUri, String sessionToken, String systemWWN, String domain,
            List<String> uids, TPDOperation operation) throws BaseException {
        // Without a system the operation is checked on any system.
        if (systemWWN != null) {
            validateSystemAccessible(baseUri, sessionToken, systemWWN);
        } else if (!isOperationAuthorizedAnySystem(baseUri, sessionToken, operation)) {
            validateSignedIn(sessionToken);
            throw ErrorsUtil.reportSystemForbidden();
        }
        if (!areObjectsHeld(uids)) {
            throw ErrorsUtil.reportObjectForbidden();
        }
    }

    /**
     * Whether the session may run the operation (null: only see) on the objects with the given
     * UIDs, on the system when one is given.
     */
    public static boolean validateUserPermissions(URI baseUri, String sessionToken, String systemWWN, String domain,
            List<String> uids, TPDOperation operation) {
        return isSignedIn(sessionToken) && (systemWWN == null || isSystemHeld(systemWWN)) && areObjectsHeld(uids);
    }

    /** Whether the session may run the operation on some system. */
    public static boolean isOperationAuthorized(URI baseUri, String sessionToken, TPDOperation operation) {
        return isOperationAuthorizedAnySystem(baseUri, sessionToken, operation);
    }

    /** Whether the session may run the operation on the system. */
    public static boolean isOperationAuthorized(URI baseUri, String sessionToken, String systemWWN,
            TPDOperation operation) {
        return isSignedIn(sessionToken) && isSystemHeld(systemWWN);
    }

    /** Whether the session may run the operation on the system (in the domain). */
    public static boolean isOperationAuthorized(URI baseUri, String sessionToken, String systemWWN, String domain,
            TPDOperation operation) {
        return isSignedIn(sessionToken) && isSystemHeld(systemWWN);
    }

    /** Whether the session may run the operation on at least one system in the data store. */
    public static boolean isOperationAuthorizedAnySystem(URI baseUri, String sessionToken, TPDOperation operation) {
        return isSignedIn(sessionToken) && !TPDDataStore.getInstance().get(TPDStorageArray.class).isEmpty();
    }

    /** Whether the session may run one of the operations on some system. */
    public static boolean isAnyOperationAuthorized(URI baseUri, String sessionToken, TPDOperation... operations) {
        for (TPDOperation operation : operations) {
            if (isOperationAuthorizedAnySystem(baseUri, sessionToken, operation)) {
                return true;
            }
        }
        return false;
    }

    /** The WWNs of the systems the session may access: every system in the data store. */
    public static Collection<String> getAccessibleSystems(URI baseUri, String sessionToken) throws BaseException {
        validateSignedIn(sessionToken);
        List<String> systems = new ArrayList<>();
        for (TPDStorageArray array : TPDDataStore.getInstance().get(TPDStorageArray.class)) {
            systems.add(array.getUID());
        }
        return systems;
    }

    /** As getAccessibleSystems(baseUri, sessionToken); every system counts, whatever the flag. */
    public static Collection<String> getAccessibleSystems(URI baseUri, String sessionToken, boolean flag)
            throws BaseException {
        return getAccessibleSystems(baseUri, sessionToken);
    }

    /** The WWNs of the systems on which the session may run the operation. */
    public static Set<String> getAuthorizedSystems(URI baseUri, String sessionToken, TPDOperation operation)
            throws BaseException {
        return new LinkedHashSet<>(getAccessibleSystems(baseUri, sessionToken));
    }

    /** The names of the domains of the system that the session may access: all of them. */
    public static Set<String> getAccessibleDomains(URI baseUri, String sessionToken, String systemWWN)
            throws BaseException {
        validateSystemAccessible(baseUri, sessionToken, systemWWN);
        Set<String> domains = new LinkedHashSet<>();
        for (TPDDomain domain : TPDDataStore.getInstance().get(TPDDomain.class, systemWWN)) {
            domains.add(domain.getName());
        }
        return domains;
    }

    /**
     * The names of the domains of the system in which the session may run the operation, with
     * DialogData.NO_DOMAIN for the objects in no domain.
     */
    public static Collection<String> getAllAccessibleDomainsList(URI baseUri, String sessionToken, String systemWWN,
            TPDOperation operation) throws BaseException {
        List<String> domains = new ArrayList<>();
        domains.add(DialogData.NO_DOMAIN);
        domains.addAll(getAccessibleDomains(baseUri, sessionToken, systemWWN));
        return domains;
    }

    /** Array operations of this thread run with the session's rights: checks that it may use the system. */
    public static void setSessionCredsInThreadLocal(URI baseUri, String sessionToken, String systemWWN)
            throws BaseException {
        validateSystemAccessible(baseUri, sessionToken, systemWWN);
    }

    /** Rethrows the exception unless it reports that access is forbidden (403). */
    public static void ignoreForbiddenException(BaseException ex) throws BaseException {
        if (ex.getHttpStatusCode() != ErrorsUtil.FORBIDDEN) {
            throw ex;
        }
    }
}
