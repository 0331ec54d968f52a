/*
 * Lets code outside the CPG logic get CPG health counts with one static call. The call looks up
 * the CpgLogic module of the LATEST API version in ServerResource.
 */
package com.hp.tpd.provisioning.intercomm;

import com.hp.tpd.provisioning.logic.interfaces.CpgLogic;
import com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;

import java.net.URI;

/**
 * CPG requests that other views of the server make, served by the CPG logic module.
 */
public final class CpgCommunicator {

    /**
     * Static access only; the private constructor prevents instances.
     */
    private CpgCommunicator() {
    }

    /** The health counts of the system's CPGs. */
    public static HealthCountsV1 getHealthCounts(URI baseUri, String sessionToken, String systemWWN)
            throws BaseException {
        // The module is fetched on every call, so no reference to it is cached here.
        return ServerResource.getLogicModule(ApiVersion.LATEST, CpgLogic.class).getHealthCounts(baseUri,
                sessionToken, systemWWN);
    }
}
