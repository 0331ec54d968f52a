/*
 * Builds capability views of storage systems and volumes that the caller can reach with a base URI
 * and session token. System capabilities come from SystemUtil, which returns the accessible arrays
 * or one array by WWN, and each array is wrapped one-to-one. Volume capabilities first resolve the
 * array by WWN and then query the provisioning manager of the TPDApi singleton. A single volume is
 * found by UID through GetVolumeApiObjects and rewrapped from its underlying API object. The only
 * field is the logger.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.interfaces.CapabilityLogic;
import com.hp.tpd.provisioning.web.v1.model.capability.SystemCapabilityV1;
import com.hp.tpd.provisioning.web.v1.model.capability.VolumeCapabilityV1;
import com.hp.tpd.provisioning.web.v1.wrappers.capability.SystemCapabilityWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.capability.VolumeCapabilityWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceCapabilityLogicV1 implements CapabilityLogic {

    private Logger logger = Logger.getLogger(DeviceCapabilityLogicV1.class);

    @Override
    public List<SystemCapabilityV1> getSystemCapabilityWrappers(URI reqBaseURI, String sessionToken) throws BaseException {

        List<TPDStorageArray> arrays;
        arrays = SystemUtil.getAccessibleArrays(reqBaseURI, sessionToken);

        List<SystemCapabilityV1> sysCapList = new ArrayList<>();
        // One wrapper per array, in the order SystemUtil returned them.
        for (TPDStorageArray obj : arrays) {
            sysCapList.add(new SystemCapabilityWrapperV1(obj));
        }

        return sysCapList;
    }

    @Override
    public SystemCapabilityV1 getSystemCapabilityWrapperWithWwn(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        return new SystemCapabilityWrapperV1(array);
    }

    @Override
    public List<VolumeCapabilityV1> getVolumeCapabilityWrappers(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException, TPDException {

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        IList<TPDVolume> volumes;

        try {
            // Uses the global TPDApi instance rather than an injected one; the false flag is
            // passed through unchanged.
            volumes = TPDApi.getInstance().getProvisioningManager().getVolumes(array, false);
        } catch (final TPDException e) {
            // The caught exception is replaced by a new one whose message names only the array
            // UID.
            throw new TPDException("Failed to get the volumes information for array: " + array.getArrayUID());
        }

        // A null result and an empty result both give an immutable empty list, so callers never
        // receive null here.
        if ((volumes == null) || volumes.isEmpty()) {
            return Collections.emptyList();
        }

        final List<VolumeCapabilityV1> volList = new ArrayList<>();
        for (TPDVolume obj : volumes) {
            volList.add(new VolumeCapabilityWrapperV1(obj));
        }

        return volList;

    }

    @Override
    public VolumeCapabilityV1 getVolumeCapabilityWrapperWithUID(URI reqBaseURI, String sessionToken, String volumeUID) throws BaseException {

        // The cast requires the lookup to yield a VolumeWrapperV1; a null lookup result is passed
        // back to the caller as null.
        final VolumeWrapperV1 vV1 = (VolumeWrapperV1) getApiObjects().getWrapperWithUID(reqBaseURI, sessionToken, volumeUID);
        if (vV1 == null) {
            return null;
        }

        // The capability wrapper is built from the raw TPDVolume held by the volume wrapper, not
        // from the wrapper itself.
        return new VolumeCapabilityWrapperV1((TPDVolume) vV1.getApiObject());
    }

    /**
     * Each call makes a new GetVolumeApiObjects built with false; being protected, it can be
     * overridden to supply another lookup.
     */
    protected GetVolumeApiObjects getApiObjects() {
        return new GetVolumeApiObjects(false);
    }

    /**
     * Returns the raw volumes of one array without wrapping them.
     */
    protected IList<TPDVolume> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken) throws BaseException {
        return new GetVolumeApiObjects(false).getApiObjects(array, baseUri, sessionToken);
    }

}
