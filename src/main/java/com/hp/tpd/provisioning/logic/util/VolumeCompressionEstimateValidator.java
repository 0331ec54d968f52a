/*
 * Checks that a compression estimate may be run for one volume. The constructor resolves the UID
 * to a volume and its array. doValidation requires that the volume exists, that the array is
 * reachable and that the session is authorized, then rejects volumes the estimate does not apply
 * to. The first failing check throws, and the catch records one failure with whatever system and
 * volume names are known.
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

public class VolumeCompressionEstimateValidator extends InternalValidator {

    private final String volumeUID;

    private TPDVolume volume;

    private String systemWWN;

    private String systemName;

    public VolumeCompressionEstimateValidator(URI reqBaseURI, String sessionToken, String volumeUID) {
        super(reqBaseURI, sessionToken);
        this.volumeUID = volumeUID;

        if ((volumeUID != null) && !volumeUID.isEmpty()) {
            TPDBaseObject volObj = TPDDataStore.getInstance().get(volumeUID);
            if ((volObj != null) && (volObj instanceof TPDVolume)) {
                volume = (TPDVolume) volObj;
                systemWWN = volume.getArrayUID();
            }
        }
    }

    @Override
    protected void doValidation() {

        try {
            if (volume == null) {
                throw new BaseException("Volume not found").setExtendedErrorMessage("Volumes.0012")
                        .setHttpStatusCode(404);
            }

            TPDStorageArray storageArray = getStorageArrayAndCheckConnection(systemWWN);
            // Set before the authorization call, so failures from here on carry the array name; a
            // failed connection check leaves it null.
            systemName = storageArray.getName();

            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, storageArray
                    .getUID(), volume.getDomain(), TPDOperation.COMPRESSION_ESTIMATE);

            // Reached once authorization succeeds, and the volume checks below come after it, so
            // their 403 failures follow a confirmed privilege.
            setPrivilegeConfirmed();

            // The checks run in this order, so a volume that is both compressed and a system
            // volume is reported as compressed (VolumeCompressionEstimate.0002).
            if (volume.getIsPolCompress()) {
                throw new BaseException(
                        "The action cannot be performed on thinly compressed volumes.")
                        .setExtendedErrorMessage("VolumeCompressionEstimate.0002").setHttpStatusCode(
                                403);
            }

            if (volume.isPolicySystem()) {
                throw new BaseException("The action cannot be performed on system volumes.")
                        .setExtendedErrorMessage("VolumeCompressionEstimate.0001").setHttpStatusCode(
                                403);
            }

            if (volume.isVirtualCopy()) {
                throw new BaseException("The volume is not a base volume.").setExtendedErrorMessage(
                        "VolumeCompressionEstimate.0004").setHttpStatusCode(403);
            }

            TPDVersion version321 = TPDCalculateUtil.makeTpdVersion("3.2.1");
            // For example, an array at 3.2.1 rejects a fully provisioned volume but lets a thinly
            // provisioned one pass, while an array above 3.2.1 passes this check for both.
            if (storageArray.getVersion().lessThanEquals(version321) && !volume.isThinProvisioned()) {
                throw new BaseException(
                        "The HP 3PAR OS version on this system does not allow compression "
                                + "estimates on virtual volumes that are not thinly provisioned.")
                        .setExtendedErrorMessage("VolumeCompressionEstimate.0005")
                        .setHttpStatusCode(403);
            }
        } catch (BaseException e) {
            String volumeName = (volume == null) ? null : volume.getName();
            String volumeUid = (volume == null) ? null : volume.getUID();
            addFailureMessage(e, systemName, volumeName, volumeUid);
        }
    }
}
