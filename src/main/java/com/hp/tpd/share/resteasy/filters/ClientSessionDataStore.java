/*
 * Keeps one ClientSessionData per thread in a ThreadLocal. Getters called elsewhere on the same
 * thread see the data the host set for that request.
 */
package com.hp.tpd.share.resteasy.filters;

/**
 * Holds the session data of the request that the current thread serves. The host sets it when a
 * request comes in and clears it (null) when the request is done.
 */
public enum ClientSessionDataStore {
    INSTANCE;

    private final ThreadLocal<ClientSessionData> sessionData = new ThreadLocal<ClientSessionData>();

    public ClientSessionData getSessionData() {
        return sessionData.get();
    }

    public void setSessionData(ClientSessionData data) {
        if (data == null) {
            // remove() rather than set(null) drops the entry itself, so a reused pool thread
            // carries nothing over.
            sessionData.remove();
        } else {
            sessionData.set(data);
        }
    }
}
