/*
 * Filters a batch of volume UIDs for a VLUN-create request. The inherited base checks run first.
 * Each remaining volume is then fetched from the provisioning manager and must be exportable, all
 * survivors must sit on one storage array, and those exported under a one-host policy must point
 * to one host. Each rejection is added to the inherited failure list with the UID, the volume
 * name, the array display name and a message key, and the remaining UIDs become the validated set.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.aggregate.TPDExported;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.core.UriInfo;

/**
 * This class is used to validate a busniess object to do a Vlun Create operation.
 * 
 */
public class VolumeVlunCreateValidator extends ObjectOperationValidator {

    public VolumeVlunCreateValidator(UriInfo uriInfo, String sessionToken, List<String> uids) {

        // Binds this validator to the VLUN_CREATE operation on TPDVolume objects, and the UID list
        // passed here is what validate() starts from.
        super(uriInfo, sessionToken, TPDOperation.VLUN_CREATE, TPDVolume.class, uids);
    }

    @Override
    public void validate() throws BaseException {

        // Base validation runs first, so the exportable checks only fetch objects that already
        // passed it.
        List<String> survivorUids = performBaseValidation(uids);
        survivorUids = performExportableValidation(survivorUids);

        // save the list -- elements which are left in the list have passed all validation tests.
        validatedUids = survivorUids;
    }

    /*
     * In addition to the exportable check, we also validate the following:
     * 1. Volumes being exported in batch must belong to the same array
     * 2. Volumes being exported in batch must not be one-host exported to different hosts
     */
    private List<String> performExportableValidation(List<String> candidateUids)
            throws BaseException {

        TPDVolume volume = null;
        List<String> survivorUids = new ArrayList<String>();
        TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
        // Both sets are filled only from volumes that pass the exportable test, so a
        // non-exportable volume on another array does not fail the rest of the batch.
        Set<String> arrayNames = new HashSet<String>();
        Set<String> exportedHostNames = new HashSet<String>();

        for (String uid : candidateUids)
        {
            volume = (TPDVolume) provMgr.getObject(uid);
            String arrayName = getArrayName(volume);
            // Null unless the volume has a one-host policy and is already exported.
            String exportedHostName = getExportedHostName(volume);

            if (!volume.isExportable())
            {
                ValidationFailure message = new ValidationFailure
                        (uid
                         , volume.getName()
                         , arrayName
                         , "Volumes.0033");

                failureMessages.add(message);
            }
            else
            {
                survivorUids.add(uid);
                arrayNames.add(arrayName);

                if (exportedHostName != null)
                {
                    exportedHostNames.add(exportedHostName);
                }
            }
        }

        // Fail all volumes in the batch if they are from different arrays,
        // otherwise fail the one-host exported volumes if they are exported to different hosts
        if (arrayNames.size() > 1 || exportedHostNames.size() > 1)
        {
            List<String> removeUids = new ArrayList<String>();

            for (String uid : survivorUids)
            {
                volume = (TPDVolume) provMgr.getObject(uid);

                // A mixed array set takes precedence over the host rule: with A and B on array X
                // and C on array Y, all three get Volumes.0035 whatever their exports.
                if (arrayNames.size() > 1)
                {
                    ValidationFailure message = new ValidationFailure
                            (uid
                             , volume.getName()
                             , getArrayName(volume)
                             , "Volumes.0035");

                    failureMessages.add(message);
                    removeUids.add(uid);
                }
                else if (exportedHostNames.size() > 1 && getExportedHostName(volume) != null)
                {
                    // Only reached when all survivors share one array: if V1 is one-host exported
                    // to h1, V2 to h2 and V3 is not exported, V1 and V2 fail with Volumes.0036 and
                    // V3 survives.
                    ValidationFailure message = new ValidationFailure
                            (uid
                             , volume.getName()
                             , getArrayName(volume)
                             , "Volumes.0036");

                    failureMessages.add(message);
                    removeUids.add(uid);
                }
            }

            // Removal waits until after the loop so the list is not changed while it is being
            // iterated.
            survivorUids.removeAll(removeUids);
        }

        return survivorUids;
    }

    private String getArrayName(TPDBaseObject obj) {

        try {

            // If the array lookup throws TPDException, null is returned, and the failure message
            // then carries a null array name.
            return TPDApi.getStorageArrayByUID(obj.getArrayUID()).getDisplayName();

        } catch (TPDException ex) {
            return null;
        }
    }

    private String getExportedHostName(TPDVolume volume) throws BaseException {

        try {

            if (volume == null || !volume.isPolicyOneHost() || !volume.isExported())
            {
                return null;
            }
            else
            {
                TPDExported exported = TPDApi.getInstance().getProvisioningManager().getExportedHostsAndSets(volume);

                if (exported == null || exported.getObjects() == null
                        || exported.getObjects().isEmpty())
                {
                    return null;
                }

                // The first entry of the exported hosts and sets is taken as the host name, and
                // any further entries are ignored.
                return ((TPDBaseObject)exported.getObjects().get(0)).getName();
            }

        } catch (TPDException e) {
            // The TPDException is wrapped so that callers only deal with BaseException.
            throw new BaseException(e);
        }
    }
}
