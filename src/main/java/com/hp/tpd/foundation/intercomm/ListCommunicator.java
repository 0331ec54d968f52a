/*
 * Keeps client lists in a static ConcurrentHashMap for the life of the class, keyed by random
 * UUIDs; storeList adds entries, getList reads them, and nothing here removes one.
 */
package com.hp.tpd.foundation.intercomm;

import com.hp.tpd.foundation.web.v1.model.lists.ListV1;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores and reads the lists that clients store on the server; the server keeps them in memory.
 */
public final class ListCommunicator {

    private static final Map<String, ListV1> LISTS = new ConcurrentHashMap<String, ListV1>();

    private ListCommunicator() {
    }

    /** Stores a list of the members under a new UID and returns the UID. */
    public static String storeList(URI requestURI, final List<String> members) {
        final String uid = UUID.randomUUID().toString();
        // The stored view wraps the caller's list itself, so later changes to that list show
        // through getMembers.
        LISTS.put(uid, new ListV1() {
            @Override
            public String getUID() {
                return uid;
            }

            @Override
            public List<String> getMembers() {
                return members;
            }
        });
        return uid;
    }

    /** The list with the UID, or null when none is stored. */
    public static ListV1 getList(URI requestURI, String listUID) {
        // A null UID returns null at once, because ConcurrentHashMap.get throws
        // NullPointerException on a null key.
        return listUID == null ? null : LISTS.get(listUID);
    }
}
