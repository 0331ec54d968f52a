package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.UriInfo;

/**
 * This class is used to validate a busniess object to do a Vlun Remove operation.
 * 
 */
public class VolumeVlunRemoveValidator extends ObjectOperationValidator {

    public VolumeVlunRemoveValidator(UriInfo uriInfo, String sessionToken, List<String> uids) {

        super(uriInfo, sessionToken, TPDOperation.VLUN_REMOVE, TPDVolume.class, uids);

        // Starts false and becomes true during validation if any volume has an active vlun of its
        // own; it is shared by the whole batch.
        confirmationRequired = false;
    }

    @Override
    public void validate() throws BaseException {

        // check that the object is valid
        List<String> survivorUids = performBaseValidation(uids);
        survivorUids = performUnexportableValidation(survivorUids);

        // save the list -- elements which are left in the list have passed all validation tests.
        validatedUids = survivorUids;
    }

    /*
     * Can't remove a vlun if the volume is not exported to anywhere
     */
    private List<String> performUnexportableValidation(List<String> candidateUids)
            throws BaseException {

        TPDVolume volume = null;
        List<TPDVlun> vlunObjects = null;
        List<String> survivorUids = new ArrayList<String>();
        TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();

        try
        {
            for (String uid : candidateUids)
            {
                volume = (TPDVolume) provMgr.getObject(uid);

                // The first lookup tells "not exported at all" (Vlun.0013) apart from the case
                // checked next.
                vlunObjects = provMgr.getVluns(volume);
                if (vlunObjects.size() == 0)
                {
                    // not exported
                    ValidationFailure message = new ValidationFailure
                            (uid
                             , volume.getName()
                             , TPDApi.getStorageArrayByUID(volume.getArrayUID()).getDisplayName()
                             , "Vlun.0013");

                    failureMessages.add(message);

                    continue;
                }

                vlunObjects = provMgr.getVluns(volume, false);
                // Vlun.0014 is also used below when the only exports come through a volume set.
                if (vlunObjects.size() == 0)
                {
                    // There are no non-system vluns
                    ValidationFailure message = new ValidationFailure
                            (uid
                             , volume.getName()
                             , TPDApi.getStorageArrayByUID(volume.getArrayUID()).getDisplayName()
                             , "Vlun.0014");

                    failureMessages.add(message);

                    continue;
                }

                boolean gotOwnExport = false;

                for (TPDVlun vlun : vlunObjects)
                {
                    // Vluns whose volume name starts with "set:" come from a volume set export,
                    // not from this volume.
                    if (vlun.getVolumeName().startsWith("set:"))
                    {
                        // skip the volume set vluns
                        continue;
                    }

                    // ok, this volume has been exported
                    gotOwnExport = true;

                    // Once the flag is true, later vluns and volumes are not checked for active
                    // paths again.
                    if (!confirmationRequired && vlun.getActiveCount() > 0)
                    {
                        confirmationRequired = true;
                        // The break comes after gotOwnExport is set, so it does not change whether
                        // this volume passes.
                        break; // we can quit iterating over the vlun objects
                    }
                }

                if (!gotOwnExport)
                {
                    // The volume is only exported as part of a volume set
                    ValidationFailure message = new ValidationFailure
                            (uid
                             , volume.getName()
                             , TPDApi.getStorageArrayByUID(volume.getArrayUID()).getDisplayName()
                             , "Vlun.0014");

                    failureMessages.add(message);
                }
                else
                {
                    survivorUids.add(uid);
                }
            }

            return survivorUids;

        } catch (TPDException e) {
            // Any lookup failure aborts the whole batch instead of failing only one uid.
            throw new BaseException(e);
        }
    }
}
