/*
 * Validates tuning of a volume: that it exists, that the user may tune it, and, for a volume that
 * is not fully provisioned, that the user may also tune thin volumes. The first doValidation call
 * records the volume's array UID and domain. A later call on the same instance compares the volume
 * with those recorded values and adds a failure for each mismatch without stopping the permission
 * checks. Authorization failures are caught and reported as failure messages.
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
 * Validator for tuning volumes. Check user permissions and
 * that all the volumes to be tuned belong to the same array
 * and domain.
 *
 */
public class VolumeTuneValidator extends InternalValidator
{
    /** The UID of the volume to be tuned. */
    private final String volumeUID;

    /**
     * Resolved once in the constructor; null when the UID is missing, blank, unknown, or not a
     * volume.
     */
    private TPDVolume volume;
    private String systemWWN;
    private String systemName;
    /**
     * Recorded together with systemWWN on the first doValidation call; holds the placeholder when
     * the volume has no domain.
     */
    private String domain = null;

    /**
     * Constructor
     *
     * @param reqBaseURI
     * @param sessionToken
     * @param volumeUID
     */
    public VolumeTuneValidator(URI reqBaseURI, String sessionToken, String volumeUID)
    {
        super(reqBaseURI,sessionToken);

        this.volumeUID = volumeUID;

        if (volumeUID != null && !volumeUID.isEmpty())
        {

            TPDBaseObject volObj =
                TPDDataStore.getInstance().get(
                        volumeUID);

            if (volObj != null && volObj instanceof TPDVolume)
            {
                volume = (TPDVolume) volObj;
            }
        }
    }

    @Override
    protected void doValidation()
    {
        try
        {
            if (volume == null)
            {
                throw new BaseException("Volume not found").setExtendedErrorMessage("Volumes.0012").setHttpStatusCode(404);
            }

            // A null domain is replaced by a fixed placeholder so the equals comparison below
            // never sees null, and two volumes without a domain count as the same domain.
            String volumeDomain = volume.getDomain() != null  ?  volume.getDomain() : "DOMAIN_###_NONE";


            if (systemWWN == null) {
                // Initialize tracking reference
                systemWWN = volume.getArrayUID();
                domain = volumeDomain;
            }
            else {
                // Reached only when an array was recorded earlier; the first call never resolves
                // the array, so systemName stays null in failures from that call.
                TPDStorageArray storageArray = getStorageArrayAndCheckConnection(systemWWN);
                systemName = storageArray.getName();

                if ( ! systemWWN.equals(volume.getArrayUID()) ) {
                    BaseException error = new BaseException("All selections must be for the same array").setExtendedErrorMessage("Volumes.0037");
                    addFailureMessage(error, systemName, volume.getName(), volume.getUID());
                }

                if ( ! domain.equals(volumeDomain) ) {
                    BaseException error = new BaseException("All selections must be for the same domain").setExtendedErrorMessage("Volumes.0038");
                    addFailureMessage(error, systemName, volume.getName(), volume.getUID());
                }
            }


            // check user permissions
            SessionCommunicator.validateOperationAuthorized(
                reqBaseURI, sessionToken, volume.getArrayUID(), volume.getDomain(), TPDOperation.VOLUME_TUNE);

            // If the volume is not fully provisioned, check user for permission to tune thinly provisioned volumes.
            if ( ! volume.isFullyProvisioned()) {
                // A volume that is not fully provisioned needs this second operation authorized as
                // well as VOLUME_TUNE.
                SessionCommunicator.validateOperationAuthorized(
                        reqBaseURI, sessionToken, volume.getArrayUID(), volume.getDomain(), TPDOperation.VOLUME_TUNE_TPVV);
            }

            // Reached only when no authorization call threw; a mismatch failure added above does
            // not prevent it.
            setPrivilegeConfirmed();
        }
        catch (BaseException e)
        {
            String volumeName = volume == null  ?  null  :  volume.getName();
            String volumeUid = volume == null  ?  null  :  volume.getUID();
            addFailureMessage(e, systemName, volumeName, volumeUid);
        }

    }

}
