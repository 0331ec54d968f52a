/*
 * Validates a request to virtual-copy every volume in a volume set. doValidation checks that a
 * parent set UID was given and passes it to validateVCopySet, which resolves the set, checks its
 * array connection, loads its member volumes, screens each one, and then checks the optional copy
 * name. Set-level problems are thrown and become one failure message. Per-member problems are
 * added as separate failures, so every unsuitable member is reported in one pass. The parentName
 * and systemName fields fill in as validation goes on, so a failure carries only what was resolved
 * before it.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.web.v1.model.volume.VCopyCreateV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.ObjectNotFoundException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.internal.util.TPDValidationUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;

/**
 *
 * Validator for creating a copy of a volume set
 *
 */
public class VolumeSetVCopyValidator extends InternalValidator
{
    private final String parentSetUID;

    /**
     * Set only by the constructor that takes a VCopyCreateV1; otherwise null, which skips the copy
     * name check.
     */
    private String copyName;
    private String parentName;
    private String systemName;

    /**
     *
     * Constructor for create validation.
     *
     * @param reqBaseURI
     * @param sessionToken
     * @param parentSetUID
     */
    public VolumeSetVCopyValidator(URI reqBaseURI, String sessionToken,
            String parentSetUID )
    {
        super(reqBaseURI, sessionToken);

        this.parentSetUID = parentSetUID;
    }

    /**
     *
     * Constructor for create validation.
     *
     * @param reqBaseURI
     * @param sessionToken
     * @param createWrapper
     */
    public VolumeSetVCopyValidator(URI reqBaseURI, String sessionToken,
            VCopyCreateV1 createWrapper )
    {
        super(reqBaseURI, sessionToken);
        
        parentSetUID = createWrapper.getParentSetUID();
        copyName = createWrapper.getCopyName();
    }

    /**
     * Perform the validation.
     *
     */
    @Override
    protected void doValidation()
    {
        try
        {
            // Null and empty are both rejected with a 400 before any data store lookup.
            if (parentSetUID == null || parentSetUID.isEmpty())
                throw new BaseException("parent to copy must be specified", 400).setExtendedErrorMessage("VCopy.0001");

            validateVCopySet(parentSetUID);
        }
        catch (BaseException e)
        {
            // systemName and parentName may still be null here, depending on how far
            // validateVCopySet got before it threw.
            addFailureMessage(e, systemName, parentName, parentSetUID);
        }
    }

    /**
     * Validate a volume set.
     *
     * @param setUID
     * @throws BaseException
     */
    private void validateVCopySet( String setUID ) throws BaseException
    {
        TPDBaseObject vvSetObj = TPDDataStore.getInstance().get(setUID);

        if ( vvSetObj != null && vvSetObj instanceof TPDObjectSet )
        {
            TPDObjectSet vvSet = (TPDObjectSet) vvSetObj;
            // The set's array UID is used both for the connection check and to resolve the storage
            // array.
            String systemWWN = vvSet.getArrayUID();

            // Checked before parentName is assigned, so a connection failure is reported without
            // the set name.
            if (TPDValidationUtil.isArrayConnectionFailed(systemWWN))
            {
                // the storage array is not managed by us or it is unavailable
                throw ErrorsUtil.reportArrayConnectionFailed(systemWWN);
            }

            parentName = vvSet.getName();

            TPDProvisioningManagerIfc provMan =
                TPDApi.getInstance().getProvisioningManager();

            TPDStorageArray storageArray =
                SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken,
                        systemWWN);

            systemName = storageArray.getName();

            // Members are resolved by name on the set's array; if none of the names match a
            // volume, the set counts as having no members below.
            IList<TPDVolume> memberVols = provMan.getVolumesByNames( storageArray, vvSet.getMembers() );

            if (TPDCollectionUtil.nullOrEmpty(memberVols))
            {
                throw new BaseException("This volume set cannot be copied because it has no members", 403).setExtendedErrorMessage("VCopy.0011");
            }

            // rule up front out if there are issues with the virtualCopy-able state of volumes in the set.
            for (TPDBaseObject memberVol : memberVols)
            {
                // The else-if chain records at most one failure per member, the first that
                // applies: system volume, then no copy CPG, then the provisioning manager refusing
                // a virtual copy. Failures are added without throwing, so the loop goes on to the
                // next member.
                try
                {
                    TPDVolume volume = (TPDVolume) memberVol;

                    if (volume.isPolicySystem())
                    {
                        BaseException error = new BaseException("This volume is a system volume", 400).setExtendedErrorMessage("VCopy.0012");
                        addFailureMessage(error, storageArray.getName(),
                                volume.getName(), volume.getUID());
                    }
                    else if (!volume.hasCopySpace())
                    {
                        BaseException error = new BaseException("There is no copy CPG defined for this volume", 400).setExtendedErrorMessage("VCopy.0010");
                        addFailureMessage(error, storageArray.getName(),
                                volume.getName(), volume.getUID());
                    }
                    else if (!provMan.isVirtualCopyAllowed(volume))
                    {
                        BaseException error = new BaseException("The storage system does not allow this volume to be copied", 400).setExtendedErrorMessage("VCopy.0005", volume.getName());
                        addFailureMessage(error, storageArray.getName(),
                                volume.getName(), volume.getUID());

                    }
                }
                catch (TPDException e)
                {
                    // no need to do anything here
                }
            }
            boolean allowed = false;

            // finally validate the snap name, if there is one.
            if (copyName != null && !copyName.contains("@"))
            {
                // Reached only when a copy name is given and contains no "@", for example "snap1";
                // a null name passes. Member failures added above stay recorded when this throws.
                throw new BaseException("The snapshot name must be specified as a template", 400).setExtendedErrorMessage("VCopy.0009");
            }

        }
        else
        {
            // Also thrown when the UID exists but does not name an object set.
            throw new ObjectNotFoundException(ViewUtils.localizedString("VCopy.0001", "parent to copy not found", new String[0]));
        }
    }
}
