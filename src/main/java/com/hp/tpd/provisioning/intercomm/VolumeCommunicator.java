/*
 * Forwards volume requests to the LATEST VolumeLogic module found through ServerResource. Health
 * counts pass straight through. Allocation by RAID turns the module's list into a map keyed by
 * RAID type, with thinOnly passed on unchanged.
 */
package com.hp.tpd.provisioning.intercomm;

import com.hp.tpd.provisioning.logic.interfaces.VolumeLogic;
import com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1;
import com.hp.tpd.provisioning.web.v1.model.base.allocation.VolumeAllocationV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.allocation.VolumeAllocationWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Volume requests that other views of the server make, served by the volume logic module.
 */
public final class VolumeCommunicator {

    private VolumeCommunicator() {
    }

    /** The health counts of the system's volumes. */
    public static HealthCountsV1 getHealthCounts(URI baseUri, String sessionToken, String systemWWN)
            throws BaseException {
        return ServerResource.getLogicModule(ApiVersion.LATEST, VolumeLogic.class).getHealthCounts(baseUri,
                sessionToken, systemWWN);
    }

    /**
     * The system's volume allocation of each RAID type, keyed by RAID type; the entry of the
     * unknown RAID type holds the total of all.
     */
    public static Map<String, VolumeAllocationWrapperV1> getVolumeAllocationByRaid(URI baseUri,
            String sessionToken, String systemWWN, boolean thinOnly) throws BaseException {
        // A LinkedHashMap keeps the entries in the order the module returned them. If two
        // allocations share a RAID type, the later one replaces the earlier.
        Map<String, VolumeAllocationWrapperV1> byRaid = new LinkedHashMap<String, VolumeAllocationWrapperV1>();
        for (VolumeAllocationV1 allocation : ServerResource.getLogicModule(ApiVersion.LATEST, VolumeLogic.class)
                .getVolumeAllocationByRaid(baseUri, sessionToken, systemWWN, thinOnly)) {
            // The cast requires the module to return VolumeAllocationWrapperV1 instances; any
            // other VolumeAllocationV1 would throw ClassCastException.
            byRaid.put(allocation.getRaidType(), (VolumeAllocationWrapperV1) allocation);
        }
        return byRaid;
    }
}
