/*
 * Checks whether a deduplication ratio estimate may be run on a volume. The constructor resolves
 * the volume and its array UID. doValidation requires the volume to exist, checks the array
 * connection and the DEDUP_ESTIMATE privilege, and then rejects volumes that are already TDVVs,
 * system volumes or virtual copies. On arrays at OS version 3.2.1 or lower it also rejects volumes
 * that are not thinly provisioned. Each check throws, so only the first failure is recorded.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.util.TPDCalculateUtil;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;

/**
 * Validations for calculating a deduplication ratio estimate for a volume.
 */
public class VolumeDedupEstimateValidator extends InternalValidator {

    private final String volumeUID;
    private TPDVolume volume;

    /**
     * Filled together with volume, so it is never read while null, because a missing volume throws
     * first.
     */
    private String systemWWN;
    private String systemName;

    /**
     * Validates a volume for deduplication estimate.
     *
     * @param reqBaseURI
     * @param sessionToken
     * @param volumeUID
     */
    public VolumeDedupEstimateValidator(URI reqBaseURI, String sessionToken, String volumeUID) {
        super(reqBaseURI, sessionToken);
        this.volumeUID = volumeUID;
        if (volumeUID != null && !volumeUID.isEmpty()) {
            TPDBaseObject volObj = TPDDataStore.getInstance().get(volumeUID);
            if (volObj != null && volObj instanceof TPDVolume) {
                this.volume = (TPDVolume) volObj;
                this.systemWWN = volume.getArrayUID();
            }
        }
    }

    @Override
    protected void doValidation() {

        try {

            //Volume exists
            if (volume == null) {
                throw new BaseException("Volume not found").setExtendedErrorMessage("Volumes.0012")
                        .setHttpStatusCode(404);
            }

            // get the array
            TPDStorageArray storageArray = getStorageArrayAndCheckConnection(this.systemWWN);
            this.systemName = storageArray.getName();

            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, storageArray.getUID(),
                    volume.getDomain(), TPDOperation.DEDUP_ESTIMATE);

            // The privilege is confirmed before the volume-state checks, so their failures
            // describe the volume rather than permissions.
            setPrivilegeConfirmed();

            //Not thin deduped TDVV
            if(volume.isTdvvProvisioned()) {
                throw new BaseException("The action cannot be performed on thinly deduplicated volumes.")
                        .setExtendedErrorMessage("VolumeDedupEstimate.0002")
                        .setHttpStatusCode(403);
            }

            //Not a policy system
            if (volume.isPolicySystem()) {
                throw new BaseException("The action cannot be performed on system volumes.")
                        .setExtendedErrorMessage("VolumeDedupEstimate.0001").setHttpStatusCode(403);
            }

            //Not a virtual copy
            if (volume.isVirtualCopy()) {
                throw new BaseException("The volume is not a base volume.").setExtendedErrorMessage("VolumeDedupEstimate.0004")
                    .setHttpStatusCode(403);
            }

            //certain OS versions do not support non-thin provisioned volume deduplication estimates
            TPDVersion version321 = TPDCalculateUtil.makeTpdVersion("3.2.1");
            // The comparison includes 3.2.1 itself: a fully provisioned volume on a 3.2.1 array is
            // refused, while on a later version it passes this check.
            if(storageArray.getVersion().lessThanEquals(version321)) {
                if(!volume.isThinProvisioned()) {
                    throw new BaseException("The HP 3PAR OS version on this system does not allow deduplication estimates on virtual volumes that are not thinly provisioned.")
                        .setExtendedErrorMessage("VolumeDedupEstimate.0005")
                        .setHttpStatusCode(403);
                }
            }

        } catch (BaseException e) {
            // The volume may be null here when the 404 was thrown, so the name and UID fall back
            // to null.
            String volumeName = volume == null ? null : volume.getName();
            String volumeUid = volume == null ? null : volume.getUID();
            addFailureMessage(e, this.systemName, volumeName, volumeUid);
        }
    }

}
