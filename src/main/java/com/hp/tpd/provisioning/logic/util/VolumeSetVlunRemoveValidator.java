package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVlun;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.UriInfo;

/**
 * Validator for objects in VLUNRemove operation
 * The objects can be of type TPDOperation.VLUN_REMOVE only for objects of type TPDObjectSet with member objects
 *
 */
public class VolumeSetVlunRemoveValidator extends ObjectOperationValidator
{

    /**
     * Constructor
     *
     * @param uriInfo jax-rs uri info instance
     * @param sessionToken user session token
     * @param uids list of object uids
     */
    public VolumeSetVlunRemoveValidator(UriInfo uriInfo, String sessionToken, List<String> uids)
    {
        super(uriInfo, sessionToken, TPDOperation.VLUN_REMOVE, TPDObjectSet.class, uids);
        // Starts false and is raised only when an active VLUN is found during validation.
        confirmationRequired = false;
    }

    /**
     * Perform the validation
     * Stores the uids that were successfully validated.
     * @throws BaseException
     */
    @Override
    public void validate() throws BaseException {
        // Base validation runs first. Only its survivors are checked for VLUNs.
        List<String> survivorUids = performBaseValidation(uids);

        // This object has onlymembers specific validation
        survivorUids = performUnexportableValidation(survivorUids);

        validatedUids  = survivorUids;
    }


    /**
     * Perform unexport-specific validation
     *
     * Perform a best effort unexport. Do not throw an error if some objectSets are not exported.. Put these in validation messages
     *
     * @param candidateUids -
     * @return list of UIDs of volume sets that we can use to delete VLUNs
     * @throws BaseException
     */
    private List<String> performUnexportableValidation( List<String> candidateUids ) throws BaseException
    {
        TPDObjectSet set = null;
        List<TPDVlun> vlunObjects = null;
        List<String> survivorUids = new ArrayList<String>();

        TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
        TPDObjectSetManagerIfc objSetMgr = TPDApi.getInstance().getObjectSetManager();

        // Any TPDException, including the array lookup for a failure message, ends the whole loop.
        // The survivors gathered so far are discarded, and the caller gets a BaseException.
        try
        {
            for (String uid : candidateUids)
            {
                set = (TPDObjectSet) objSetMgr.getObject(uid);
                vlunObjects = provMgr.getVluns(set, false);

                // A set with no VLUNs is a per-set failure, not an error. It is dropped with
                // Vlun.0013 and the other sets continue.
                if ( vlunObjects.size() == 0 )
                {
                    ValidationFailure message = new ValidationFailure( uid, set.getDisplayName(), TPDApi.getStorageArrayByUID(set.getArrayUID()).getDisplayName(), "Vlun.0013" );
                    failureMessages.add(message);
                }
                else
                {
                    // Do we need to confirm this operation?  If there are active VLUNs, we should.
                    if ( ! confirmationRequired )
                    {
                        // One active VLUN anywhere is enough. Once the flag is set, later sets are
                        // not scanned.
                        for ( TPDVlun vlun : vlunObjects )
                        {
                            if (vlun.getActiveCount() > 0)
                            {
                                confirmationRequired = true;
                                break;
                            }
                        }
                    }

                    survivorUids.add(uid);
                }
            }

            return survivorUids;

        }
        catch (TPDException ex)
        {
            throw new BaseException(ex);
        }
    }

    @Override
    protected void checkObjectType(TPDBaseObject obj) throws BaseException
    {

        // Rejects non-sets and sets of any type other than VOLUME, both with 400 and Vlun.0009.
        if (!(obj instanceof TPDObjectSet))
        {
            // object with specified uid does not represent an object set
            throw new BaseException(
                    "Specified object is of wrong type: " + obj.getUID(), 400).setExtendedErrorMessage("Vlun.0009", obj.getUID() );
        }

        TPDObjectSet set = (TPDObjectSet) obj;

        // object with specified uid does not represent VOLUME objectSet
        if (!set.getType().equals(TPDObjectSetType.VOLUME))
        {
            throw new BaseException(
                    "Specified object is of wrong type: " + obj.getUID(), 400).setExtendedErrorMessage("Vlun.0009", obj.getUID() );
        }
    }
}
