/*
 * Checks whether a caller may modify one volume and whether that volume's state allows
 * modification. The constructor looks the volume up in TPDDataStore and caches it with its array
 * identifier, so doValidation works from that cached object. doValidation checks in a fixed order:
 * existence, array access, authorization, then volume state. It turns the first BaseException into
 * a failure message carrying whatever system and volume identity was known by then.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;

/**
 * Volume validation object for editing volumes.
 * 
 * @Constructor (URI reqBaseURI, String sessionToken, String volumeUID)
 * 
 */
public class VolumeEditValidator extends InternalValidator {

    /**
     * Array identifier copied from the cached volume; stays null when the lookup found no volume.
     */
    String systemWWN;
    /**
     * Null when volumeUID is null or empty, is unknown to the data store, or names an object that
     * is not a TPDVolume.
     */
    TPDVolume volume;

    public VolumeEditValidator(URI reqBaseURI, String sessionToken,
            String volumeUID) {
        super(reqBaseURI, sessionToken);
        if ((volumeUID != null) && (!volumeUID.isEmpty())) {
            final TPDBaseObject volObj = TPDDataStore.getInstance().get(
                    volumeUID);
            if ((volObj != null) && (volObj instanceof TPDVolume) == true) {
                volume = (TPDVolume) volObj;
                systemWWN = volume.getArrayUID();
            }
        }
        // Perform no validation here; failures are reported by doValidation.
    }

    @Override
    protected void doValidation() {
        // Declared outside the try so the catch can report it; it stays null if the failure
        // happens before the array is resolved, as for a missing volume.
        String systemName = null;
        try {
            if (volume == null) {
                throw new BaseException("Volume not found")
                        .setExtendedErrorMessage("Volumes.0012").setHttpStatusCode(404);
            }
            // Resolves the array from the cached identifier with the caller's session; systemName
            // is only set once this returns.
            final TPDStorageArray storageArray = SystemUtil
                    .getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
            systemName = storageArray.getName();
            // Check if our connection session is good and if we have
            // appropriate privileges
            if (volume.isVirtualCopy()) {
                // The operation checked depends on the copy type: VCOPY_MODIFY for virtual copies,
                // PCOPY_MODIFY for physical copies, VOLUME_MODIFY otherwise, with the virtual test
                // taking precedence when both flags are set.
                SessionCommunicator.validateOperationAuthorized(reqBaseURI,
                        sessionToken, systemWWN,
                        volume.getDomain(), TPDOperation.VCOPY_MODIFY);
            } else if (volume.isPhysicalCopy()) {
                SessionCommunicator.validateOperationAuthorized(reqBaseURI,
                        sessionToken, systemWWN,
                        volume.getDomain(), TPDOperation.PCOPY_MODIFY);
            } else {
                SessionCommunicator.validateOperationAuthorized(reqBaseURI,
                        sessionToken, systemWWN,
                        volume.getDomain(), TPDOperation.VOLUME_MODIFY);
            }
            // Reached only after authorization succeeded, so the state checks below can only fail
            // for a caller that holds the modify privilege.
            setPrivilegeConfirmed();

            // Each remaining check rejects one volume state with 403 and its own extended message
            // key, tested in the order system, peer, importing, remote copy snapshot; the first
            // match is the one reported.
            if (volume.isPolicySystem()) {
                throw new BaseException("System volume is not modifiable")
                        .setExtendedErrorMessage("Volumes.0056")
                        .setHttpStatusCode(403);
            }

            if (volume.isPeer() == true) {
                throw new BaseException(
                        "Volume in a peer motion configuration is not modifiable")
                        .setExtendedErrorMessage("Volumes.0060")
                        .setHttpStatusCode(403);
            }

            if (volume.isImporting() == true) {
                throw new BaseException("Volume being imported is not modifiable")
                .setExtendedErrorMessage("Volumes.0061")
                .setHttpStatusCode(403);
            }

            if (volume.isRemoteCopySnapshot() == true) {
                throw new BaseException("Remote copy snapshot is not modifiable")
                .setExtendedErrorMessage("Volumes.0062")
                .setHttpStatusCode(403);
            }

        } catch (final BaseException e) {
            // volume is null here when the not-found check fired, so name and UID are reported as
            // null in that case.
            final String volumeName = volume == null ? null : volume.getName();
            final String volumeUid = volume == null ? null : volume.getUID();
            addFailureMessage(e, systemName, volumeName, volumeUid);
        }
    }
}
