package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.core.UriInfo;

/*
 * Validator for objects in VLUNCreate operation The objects can be of type
 * TPDOperation.VLUN_CREATE only for objects of type TPDObjectSet with member
 * objects
 */
public class VolumeSetVlunCreateValidator extends ObjectOperationValidator
{

    /**
     * Constructor
     *
     * @param uriInfo jax-rs uri info instance
     * @param sessionToken user session token
     * @param uids list of object uids
     */
    public VolumeSetVlunCreateValidator(UriInfo uriInfo, String sessionToken,
            List<String> uids)
    {
        super(uriInfo, sessionToken, TPDOperation.VLUN_CREATE,
                TPDObjectSet.class, uids);
    }

    /**
     * Perform the validation
     * Stores the uids that were successfully validated.
     * @throws BaseException
     */
    @Override
    public void validate() throws BaseException {
        // Base validation runs first. Only its survivors reach the member and single-array checks.
        List<String> survivorUids = performBaseValidation(uids);


        // This object has onlymembers specific validation
        survivorUids = performExportableValidation(survivorUids);

        validatedUids  = survivorUids;
    }


    /**
     * Perform export-specific validation
     *
     * Log failures for sets without members and return the successful set for further processing
     *
     * @return survivorUids
     * @throws BaseException
     *
     */
    private List<String> performExportableValidation(List<String> candidateUids) throws BaseException
    {
        List<String> survivorUids = new ArrayList<String>();
        TPDObjectSetManagerIfc objSetMgr = TPDApi.getInstance().getObjectSetManager();
        Set<String> arrayNames = new HashSet<String>();

        for (String uid : candidateUids)
        {
            TPDObjectSet set = (TPDObjectSet) objSetMgr.getObject(uid);
            // Looked up before the member check so that a failure message can name the array. It
            // is null when the array lookup throws.
            String arrayName = getArrayName(set);
            
            // A null member list counts as empty. Such a set fails with Vlun.0006, and its array
            // is not counted toward the single-array rule.
            if ( null != set.getMembers() && set.getMembers().size() >  0 )
            {
                survivorUids.add(uid);
                arrayNames.add(arrayName);
            }
            else
            {
                ValidationFailure message = new ValidationFailure( uid, set.getName(), arrayName, "Vlun.0006", set.getName() );
                failureMessages.add(message);
            }
        }

        // Finally, we want to ensure that we have selected from a single array.
        if (arrayNames.size() > 1)
        {
            // If the survivors span more than one array, every survivor fails with Volumes.0035
            // and the result is empty. A null array name is a distinct entry, so one failed lookup
            // next to a named array also trips this.
            List<String> removeUids = new ArrayList<String>();

            // Remove each survivor and log an error for it.
            for (String uid : survivorUids)
            {
                TPDObjectSet set = (TPDObjectSet) objSetMgr.getObject(uid);
                ValidationFailure message = new ValidationFailure( uid, set.getName(), getArrayName(set), "Volumes.0035" );
                failureMessages.add(message);

                removeUids.add(uid);
            }

            survivorUids.removeAll(removeUids);

        }

        return survivorUids;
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

    private String getArrayName( TPDBaseObject obj)
    {
        try
        {
            // Any TPDException yields null rather than failing validation.
            return TPDApi.getStorageArrayByUID( obj.getArrayUID() ).getDisplayName();
        }
        catch (TPDException ex)
        {
            return null;
        }
    }
}
