package com.hp.tpd.foundation.intercomm;

import com.hp.tpd.foundation.web.v1.model.lists.ListV1;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads the lists that clients stored on the server; the server keeps them in memory.
 */
public final class ListCommunicator {

    private static final Map<String, ListV1> LISTS = new ConcurrentHashMap<String, ListV1>();

    private ListCommunicator() {
    }

    private static final class StoredList implements ListV1 {
        private final String uid;
        private final List<String> members;

        StoredList(String uid, List<String> members) {
            this.uid = uid;
            this.members = Collections.unmodifiableList(new ArrayList<String>(members));
        }

        @Override
        public String getUID() {
            return uid;
        }

        @Override
        public List<String> getMembers() {
            return members;
        }
    }

    /** Stores a client's list and returns its UID. */
    public static String saveList(List<String> members) {
        String uid = UUID.randomUUID().toString();
        LISTS.put(uid, new StoredList(uid, members));
        return uid;
    }

    /** The list with the UID, or null when none is stored. */
    public static ListV1 getList(URI requestURI, String listUID) {
        return listUID == null ? null : LISTS.get(listUID);
    }
}
