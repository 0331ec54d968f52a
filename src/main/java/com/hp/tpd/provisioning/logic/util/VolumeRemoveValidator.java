/*
 * Checks whether a caller may remove a volume and whether removal is allowed for it. The
 * constructor caches the volume and its array identifier from TPDDataStore. doValidation requires
 * the volume to exist, resolves the array and checks the connection, then authorizes the remove
 * operation matching the volume's copy type. Last, it rejects the volume when ViewUtils reports an
 * unremovable parent or child. The first BaseException becomes a failure message with the system,
 * volume name and UID known at that point.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;

/**
 * Volume validation object for removing volumes.
 * 
 * @Constructor VolumeRemoveValidator(URI reqBaseURI, String sessionToken, String volumeUID)
 * @param String volumeUID - The volume to remove.
 */
public class VolumeRemoveValidator extends InternalValidator {

    private final String volumeUID;
    /**
     * Null when the UID is null, empty, unknown or not a TPDVolume; doValidation reports that case
     * as 404.
     */
    private TPDVolume volume;

    private String systemWWN;
    private String systemName;

    public VolumeRemoveValidator(URI reqBaseURI, String sessionToken, String volumeUID) {   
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

    @Override
    protected void doValidation() {
        try {
            // Existence is checked first, so the later steps can dereference volume without a null
            // test.
            if (volume == null) {
                throw new BaseException("Volume not found")
                        .setExtendedErrorMessage("Volumes.0012").setHttpStatusCode(404);
            }
            final TPDStorageArray storageArray = getStorageArrayAndCheckConnection(systemWWN);
            systemName = storageArray.getName();
            // Check if our connection session is good and if we have appropriate privileges
            if (volume.isVirtualCopy()) {
                // Authorization uses the resolved array's UID; the operation is VCOPY_REMOVE for
                // virtual copies, PCOPY_REMOVE for physical copies and VOLUME_REMOVE otherwise,
                // with the virtual test taking precedence.
                SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, storageArray.getUID(),
                        volume.getDomain(), TPDOperation.VCOPY_REMOVE);
            } else if (volume.isPhysicalCopy()) {
                SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, storageArray.getUID(),
                        volume.getDomain(), TPDOperation.PCOPY_REMOVE);
            } else {
                SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, storageArray.getUID(),
                        volume.getDomain(), TPDOperation.VOLUME_REMOVE);
            }
            setPrivilegeConfirmed();

            // Runs only after privileges are confirmed; a blocking parent or child relation gives
            // 403 with the DELETE_VV_CHLD_PRNT key.
            if (ViewUtils.parentOrChildUnremovable(volume)) {
                throw new BaseException(
                        "Not allowed: Parent or child is not removable").setExtendedErrorMessage(
                        "OperationTaskError.DELETE_VV_CHLD_PRNT").setHttpStatusCode(
                        403);
            }
        } catch (final BaseException e) {
            // volume is null when the not-found check fired, so name and UID are reported as null
            // in that case.
            final String volumeName = volume == null ? null : volume.getName();
            final String volumeUid = volume == null ? null : volume.getUID();
            addFailureMessage(e, systemName, volumeName, volumeUid);
        }
    }
}
