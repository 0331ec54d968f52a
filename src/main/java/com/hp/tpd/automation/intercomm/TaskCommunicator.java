/*
 * A static utility with no instances; its one call confirms, through SessionCommunicator, that the
 * session can reach the system.
 */
package com.hp.tpd.automation.intercomm;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.base.TPDBaseObject;

import java.net.URI;

/**
 * Reaches the application tasks of the automation service.
 */
public final class TaskCommunicator {

    private TaskCommunicator() {
    }

    /**
     * Makes the object the resource of the application task with the UID. The tasks of this server
     * run in the calling thread and have ended, with their resource, by the time a caller holds
     * their UID: no running task is left to change, so the call checks that the session may reach
     * the system and has nothing more to do.
     */
    public static void updateApplicationTask(URI reqBaseURI, String sessionToken, String systemWWN, String taskUID,
            TPDBaseObject resource) throws BaseException {
        // A failed access check reaches the caller as BaseException; on success the method returns
        // with nothing changed.
        SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);
    }
}
