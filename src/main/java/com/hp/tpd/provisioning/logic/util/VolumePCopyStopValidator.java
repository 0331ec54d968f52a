/*
 * Validates stopping a clone by checking the clone's destination volume. validateDestination looks
 * the volume up, resolves its array and checks the connection, and requires PCOPY_STOP on the
 * volume's domain. It then requires the volume to be a clone whose copy is currently in progress.
 * doValidation turns the first BaseException into a failure message with the system name when it
 * was known.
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
 * Clone volume stop validator object.
 * 
 * @Constructor VolumePCopyStopValidator(URI reqBaseURI, String sessionToken,
 *              String destinationVolumeUID)
 * 
 * @param String
 *            destinationVolumeUID - The destination of the clone.
 */
public class VolumePCopyStopValidator extends InternalValidator {

    private final String destinationVolumeUID;

    private String systemWWN;
    /**
     * Filled in during validateDestination; null in the report if the volume lookup or array
     * connection failed first.
     */
    private String systemName;

    public VolumePCopyStopValidator(URI reqBaseURI, String sessionToken, String destinationVolumeUID) {
        super(reqBaseURI, sessionToken);
        this.destinationVolumeUID = destinationVolumeUID;

        // Perform no validation here; failures are reported by doValidation.
    }

    @Override
    protected void doValidation() {
        try {
            validateDestination();
        } catch (final BaseException e) {
            addFailureMessage(e, systemName, null, null);
        }
    }

    /**
     * Private method to validate the destination of the physical copy action.
     * 
     * @throws BaseException
     */
    private void validateDestination() throws BaseException {
        final TPDBaseObject copyVolObj = TPDDataStore.getInstance().get(destinationVolumeUID);
        if ((copyVolObj != null) && (copyVolObj instanceof TPDVolume) == true) {
            final TPDVolume copyVolume = (TPDVolume) copyVolObj;

            systemWWN = copyVolume.getArrayUID();
            final TPDStorageArray stArray = getStorageArrayAndCheckConnection(systemWWN);
            systemName = stArray.getName();

            // Authorization runs before the state checks, so an unauthorized caller gets the
            // authorization failure rather than a clone-state error.
            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken,
                    systemWWN,
                    copyVolume.getDomain(), TPDOperation.PCOPY_STOP);

            setPrivilegeConfirmed();

            if (copyVolume.isPhysicalCopy() == false) {
                throw new BaseException("Volume is not a clone", 403).setExtendedErrorMessage(
                        "PCopyStop.Chk.2");
            }

            // This is the opposite of the resync rule: stopping requires a copy in progress, so a
            // clone with no active copy fails with PCopyStop.Chk.3.
            if (copyVolume.isPhysCopyInProgress() == false) {
                throw new BaseException("Clone is not in progress", 403)
                        .setExtendedErrorMessage("PCopyStop.Chk.3");
            }
        } else {
            // Covers a null, unknown or non-volume destination UID alike, with status 404.
            throw new BaseException("Copy volume not found")
                    .setExtendedErrorMessage("PCopyStop.Chk.1").setHttpStatusCode(404);
        }
    }
}
