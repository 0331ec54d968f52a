/*
 * Forwards host health-count requests from elsewhere in the server to the HostLogic module of the
 * LATEST API version, found through ServerResource each time the method runs.
 */
package com.hp.tpd.provisioning.intercomm;

import com.hp.tpd.provisioning.logic.interfaces.HostLogic;
import com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;

import java.net.URI;

/**
 * Host requests that other views of the server make, served by the host logic module.
 */
public final class HostCommunicator {

    /**
     * Static access only; no instances are made.
     */
    private HostCommunicator() {
    }

    /** The health counts of the system's hosts. */
    public static HealthCountsV1 getHealthCounts(URI baseUri, String sessionToken, String systemWWN)
            throws BaseException {
        // The arguments reach the module unchanged, and any BaseException it throws goes straight
        // to the caller.
        return ServerResource.getLogicModule(ApiVersion.LATEST, HostLogic.class).getHealthCounts(baseUri,
                sessionToken, systemWWN);
    }
}
