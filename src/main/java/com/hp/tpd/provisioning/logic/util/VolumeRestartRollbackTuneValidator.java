package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;

/**
 * Volume validation object for restart and rollback of tune of volumes.
 * 
 * @Constructor VolumeRestartRollbackTuneValidator(URI reqBaseURI, String sessionToken, String volumeUID)
 * @param String volumeUID - The volume to restart or rollback the tune.
 */
public class VolumeRestartRollbackTuneValidator extends InternalValidator {

    private final String volumeUID;
    private TPDVolume volume;

    private String systemWWN;
    private String systemName;

    /**
     * An unresolved UID leaves volume null, and doValidation reports a 404.
     */
    public VolumeRestartRollbackTuneValidator(URI reqBaseURI, String sessionToken, String volumeUID) {   
        super(reqBaseURI, sessionToken);
        this.volumeUID = volumeUID;
        if ((volumeUID != null) && (!volumeUID.isEmpty())) {
            final TPDBaseObject volObj = TPDDataStore.getInstance().get(volumeUID);
            if ((volObj != null) && (volObj instanceof TPDVolume) == true) {
                volume = (TPDVolume) volObj;
                systemWWN = volume.getArrayUID();
            }
        }
        // Perform no validation here; failures are reported by doValidation.
    }

    /**
     * The order is existence, connection, authorization, then the provisioning-type checks, then
     * the tune state. The first failure stops the rest.
     */
    @Override
    protected void doValidation() {
        try {
            if (volume == null) {
                throw new BaseException("Volume not found")
                .setExtendedErrorMessage("Volumes.0012")
                .setHttpStatusCode(404);
            }
            final TPDStorageArray storageArray = getStorageArrayAndCheckConnection(systemWWN);
            systemName = storageArray.getName();
            // Check if our connection session is good and if we have appropriate privileges
            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken,
                    storageArray.getUID(),
                    volume.getDomain(), TPDOperation.VOLUME_TUNE);
            // A volume that is not fully provisioned needs VOLUME_TUNE_TPVV in addition to
            // VOLUME_TUNE. Both must pass before privilege is confirmed.
            if (!volume.isFullyProvisioned()) {
                SessionCommunicator.validateOperationAuthorized(reqBaseURI,
                        sessionToken, storageArray.getUID(),
                        volume.getDomain(),
                        TPDOperation.VOLUME_TUNE_TPVV);
            }
            setPrivilegeConfirmed();

            // Check if target volume is Thin Volume
            if (!ValidationUtils.isThin(volume)) {
                throw new BaseException( "The action cannot be performed because the selected virtual volume is Thin provisioned ").setExtendedErrorMessage( "Volumes.0050").setHttpStatusCode(403);
            }

            // Check if target volume is Thin Deduped
            if (!ValidationUtils.isDedup(volume)) {
                throw new BaseException( "The action cannot be performed because the selected virtual volume is Thin Dedup ").setExtendedErrorMessage("Volumes.0051").setHttpStatusCode(403);
            }

            // Check if target volume has any cancelled tune operation
            if (!(ValidationUtils.canRestartAndRollbackTune(volume)) || (volume.isPeer() == true) || ((volume.isImporting() == true))) {
                // This single failure covers three conditions: no cancelled tune to restart or
                // roll back, a peer volume, or an importing volume. All three share Volumes.0045.
                throw new BaseException( "The action cannot be performed because the selected virtual volume doesn't have any cancelled tune operation.").setExtendedErrorMessage("Volumes.0045").setHttpStatusCode(403);
            }

        } catch (final BaseException e) {
            // volume is still null after the not-found failure, so the name and UID fall back to
            // null.
            final String volumeName = volume == null ? null : volume.getName();
            final String volumeUid = volume == null ? null : volume.getUID();
            addFailureMessage(e, systemName, volumeName, volumeUid);
        }
    }
}
