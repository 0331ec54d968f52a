/*
 * Produces volume view wrappers, picking the volumes from whichever filter the constructor stored:
 * a volume set's members, a host's active volumes, a CPG's volumes, one named domain, or the
 * inherited listing. The set, host and CPG listings go through filterByDomain, while the domain
 * and default branches return the superclass result as it is. getWrapperByName looks a volume up
 * by name directly, wraps it and attaches the volume's alert UIDs from the alerts index tracker.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.provisioning.logic.tpd.GetVolumeApiObjects;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.web.ObjectNotFoundException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.internal.tracker.TPDAlertsIndexTracker;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;

/**
 * Creates volume view wrappers for volume resources, optionally limited to a
 * volume set, host, CPG or domain.
 */
public class GetVolumeViewApiObjects extends GetVolumeApiObjects {

    private static Logger logger = Logger.getLogger(GetVolumeViewApiObjects.class);
    private ObjectSetV1 volumeSet = null;
    private TPDHost host = null;
    private TPDCpg cpg = null;
    private String domainName = null;

    public GetVolumeViewApiObjects(final boolean noParent) {
        // Defaults the capacity unit to GiB; noParent is handed to the superclass and reused by
        // the volume set lookup.
        super(noParent, CapacityUnit.GiB);
    }

    public GetVolumeViewApiObjects(final boolean noParent, final CapacityUnit capacityUnit) {
        super(noParent, capacityUnit);
    }

    public GetVolumeViewApiObjects(final boolean noParent,
            final CapacityUnit capacityUnit,
            final ObjectSetV1 volumeSet) {
        super(noParent, capacityUnit);
        this.volumeSet = volumeSet;
    }

    public GetVolumeViewApiObjects(final boolean noParent,
            final CapacityUnit capacityUnit,
            final TPDHost host) {
        super(noParent, capacityUnit);
        this.host = host;
    }

    public GetVolumeViewApiObjects(final boolean noParent,
            final CapacityUnit capacityUnit,
            final TPDCpg cpg) {
        super(noParent, capacityUnit);
        this.cpg = cpg;
    }

    public GetVolumeViewApiObjects(final boolean noParent,
            final CapacityUnit capacityUnit,
            final String domainName) {
        super(noParent, capacityUnit);
        this.domainName = domainName;
    }

    @Override
    protected IList<TPDVolume> getApiObjects(final TPDStorageArray array,
            final URI baseUri, final String sessionToken) throws BaseException {
        IList<TPDVolume> volumes;
        // Filters are tested in the order set, host, CPG, domain; each constructor stores at most
        // one, so only one branch applies per instance.
        if (volumeSet != null) {
            // Volume set members are looked up by name, with noParent passed through to the
            // provisioning manager.
            volumes = TPDApi
                    .getInstance()
                    .getProvisioningManager()
                    .getVolumes(array, volumeSet.getMemberNames(), noParent);
        } else if (host != null) {
            // Only the host's active volumes are returned, as the provisioning manager defines
            // them.
            volumes = TPDApi.getInstance().getProvisioningManager()
                    .getActiveVolumes(host);
        } else if (cpg != null) {
            try {
                volumes = TPDApi.getInstance().getProvisioningManager()
                        .getVolumes(cpg);
            } catch (TPDException e) {
                // getVolumes(cpg) can throw TPDException, which this method does not declare, so
                // it is wrapped in BaseException.
                throw new BaseException(e);
            }
        } else if (domainName != null) {
            // Returns directly, skipping the filterByDomain step below that the other filtered
            // branches go through.
            return super.getApiObjectsByDomain(array, domainName);
        } else {
            return super.getApiObjects(array, baseUri, sessionToken);
        }
        return filterByDomain(volumes, array, baseUri, sessionToken);
    }

    public VolumeViewV1 getWrapperByName(final URI baseUri, final String sessionToken,
            final String systemWWN,
            final String objectName) throws BaseException {

        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        if (array == null) {
            throw ErrorsUtil.makeObjectForbidden("system", systemWWN);
        }
        // The name is resolved by getApiObjectByName below, which asks the provisioning manager
        // for the array's volume directly, so the set, host, CPG or domain stored here does not
        // narrow this lookup.
        TPDVolume apiObject = (TPDVolume) getApiObjectByName(array, objectName,
                baseUri);
        if (apiObject == null) {
            throw new ObjectNotFoundException(String.format(
                    "%s identified by %s not found", getObjectDescription(),
                    objectName));
        }
        VolumeV1 wrapper = _newWrapper(apiObject, array, baseUri);
        // Alert UIDs are added only on this single-volume path, after the wrapper is built.
        wrapper.setAlertsUIDs(TPDAlertsIndexTracker.getInstance().getAlertsUIDs(apiObject));
        return (VolumeViewV1) wrapper;
    }

    protected TPDBaseObject getApiObjectByName(final TPDStorageArray array,
            final String objectName, final URI baseUri) throws BaseException {
        // Returns whatever getVolumeByName yields; getWrapperByName treats a null as not found.
        return TPDApi.getInstance().getProvisioningManager()
                .getVolumeByName(array, objectName);
    }

    @Override
    protected VolumeViewV1 newWrapper(final TPDVolume apiObject, final TPDStorageArray array,
            final URI baseUri) throws BaseException, TPDException {
        VolumeViewWrapperV1 wrapper = new VolumeViewWrapperV1(apiObject);
        return wrapper;
    }

}
