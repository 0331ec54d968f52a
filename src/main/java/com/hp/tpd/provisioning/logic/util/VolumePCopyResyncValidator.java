/*
 * Validates a clone resync by checking its destination volume. The volume must exist and its array
 * must be reachable. The caller must hold PCOPY_CREATE on its domain, and the volume must be a
 * clone that is not already copying. doValidation delegates to validateDestination and reports the
 * first BaseException, with the system name if it was resolved.
 */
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
 * Clone volume resync validator object. Validates the destination of the
 * physical copy to be resynced.
 * 
 * @Constructor VolumePCopyResyncValidator(URI reqBaseURI, String sessionToken,
 *              String resyncVolumeUID)
 * 
 * @param String
 *            resyncVolumeUID - The destination volume to resync.
 */
public class VolumePCopyResyncValidator extends InternalValidator {

    /**
     * Looked up only when doValidation runs, not in the constructor.
     */
    private final String resyncVolumeUID;

    private String systemWWN;
    /**
     * Set by validateDestination once the array is resolved; stays null in the report when the
     * lookup or connection fails first.
     */
    private String systemName;

    public VolumePCopyResyncValidator(URI reqBaseURI, String sessionToken, String resyncVolumeUID) {
        super(reqBaseURI, sessionToken);
        this.resyncVolumeUID = resyncVolumeUID;

        // Perform no validation here; failures are reported by doValidation.
    }

    @Override
    protected void doValidation() {
        try {
            validateDestination();
        } catch (final BaseException e) {
            // Only the system name is passed for this validator; volume name and UID are left
            // null.
            addFailureMessage(e, systemName, null, null);
        }
    }

    /**
     * Private method to validate the destination to resync.
     * 
     * @throws BaseException
     */
    private void validateDestination() throws BaseException {
        final TPDBaseObject resyncVolObj = TPDDataStore.getInstance().get(resyncVolumeUID);
        if ((resyncVolObj != null) && (resyncVolObj instanceof TPDVolume) == true) {
            final TPDVolume resyncVol = (TPDVolume) resyncVolObj;

            systemWWN = resyncVol.getArrayUID();
            final TPDStorageArray stArray = getStorageArrayAndCheckConnection(systemWWN);
            systemName = stArray.getName();

            // Resync is authorized against PCOPY_CREATE on the destination's domain, not against a
            // separate resync operation.
            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken,
                    systemWWN,
                    resyncVol.getDomain(), TPDOperation.PCOPY_CREATE);
            setPrivilegeConfirmed();

            // Both state checks run after setPrivilegeConfirmed, so their 403 failures reach only
            // an authorized caller; a clone test failure is reported before the in-progress test.
            if (resyncVol.isPhysicalCopy() == false) {
                throw new BaseException("Volume must be a clone", 403)
                        .setExtendedErrorMessage("PCopy.0001");
            }

            if (resyncVol.isPhysCopyInProgress() == true) {
                throw new BaseException("Clone already in progress", 403)
                        .setExtendedErrorMessage("PCopy.0002");
            }

        } else {
            // A null, unknown or non-volume UID all end here with status 404.
            throw new BaseException("Volume to resync must be specified").setExtendedErrorMessage(
                    "PCopy.r").setHttpStatusCode(
                            404);
        }
    }
}
