package com.hp.tpd.foundation.intercomm;

import com.hp.tpd.foundation.web.v1.model.lists.ListV1;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads the lists that clients stored on the server; the server keeps them in memory.
 */
public final class ListCommunicator {

    private static final Map<String, ListV1> LISTS = new ConcurrentHashMap<String, ListV1>();

    private ListCommunicator() {
    }

    /** The list with the UID, or null when none is stored. */
    public static ListV1 getList(URI requestURI, String listUID) {
        return listUID == null ? null : LISTS.get(listUID);
    }
}
