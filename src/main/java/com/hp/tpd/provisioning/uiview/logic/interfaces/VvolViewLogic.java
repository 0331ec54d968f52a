/*
 * Declares view lookups for vVols that return VvolViewV1 models, with sizes in the CapacityUnit
 * the caller passes, and also snapshot lookups.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.provisioning.uiview.v1.model.vvol.VvolViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;
import java.util.List;

public interface VvolViewLogic extends LogicModule {
    /**
     * Three list overloads narrow step by step: by system here, then by hypervisorName, then by
     * hypervisorName and vVolName.
     */
    List<VvolViewV1> getVvolWrappers(URI originatingOperation, String systemId, CapacityUnit capacityUnit)
            throws BaseException;

    List<VvolViewV1> getVvolWrappers(URI originatingOperation, String systemId, String hypervisorName,
            CapacityUnit capacityUnit) throws BaseException;

    List<VvolViewV1> getVvolWrappers(URI originatingOperation, String systemId, String hypervisorName, String vVolName,
            CapacityUnit capacityUnit) throws BaseException;
    
    /**
     * Has the same parameters as the narrowest list overload above but returns snapshot wrappers.
     */
    List<VvolViewV1> getSnapWrappers(URI originatingOperation, String systemId, String hypervisorName, String vVolName,
            CapacityUnit capacityUnit) throws BaseException;

    /**
     * Same keys again, but returns a single VvolViewV1 instead of a list.
     */
    VvolViewV1 getVvolWrapper(URI originatingOperation, String systemId, String hypervisorName, String vVolName,
            CapacityUnit capacityUnit) throws BaseException;
}
