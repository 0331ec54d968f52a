/*
 * Validates a request to create a virtual copy of one volume. doValidation checks that a parent
 * UID was given. validateVCopyVolume then resolves the volume and its array, checks the user's
 * VCOPY_CREATE permission and applies the copy rules, and validateVCopyScheduler checks the length
 * of a scheduled command on older arrays. The first BaseException stops the sequence and becomes a
 * single failure message carrying the parent and system names resolved before it.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.web.v1.model.volume.VCopyCreateV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.util.TPDCalculateUtil;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.Arrays;

/**
 *
 * Validator for creating a copy of a volume
 *
 */
public class VolumeVCopyValidator extends InternalValidator
{
    private final String parentVolumeUID;

    private String parentName;
    private String systemName;

    /**
     *
     * Constructor for create validation.
     *
     * @param reqBaseURI
     * @param sessionToken
     * @param parentVolumeUID
     */
    public VolumeVCopyValidator(URI reqBaseURI, String sessionToken,
            String parentVolumeUID)
    {
        super(reqBaseURI, sessionToken);

        this.parentVolumeUID = parentVolumeUID;
    }


    /**
     *
     * Constructor for create validation.
     *
     * @param reqBaseURI
     * @param sessionToken
     * @param createWrapper
     */
    public VolumeVCopyValidator(URI reqBaseURI, String sessionToken,
            VCopyCreateV1 createWrapper)
    {
        super(reqBaseURI, sessionToken);
        
        parentVolumeUID = createWrapper.getParentVolumeUID();
        // Kept so validateVCopyScheduler can read the schedule and copy options; the UID-only
        // constructor leaves it null, which skips the scheduler check.
        vCopyCreateWrapper = createWrapper;
    }
    
    private VCopyCreateV1 vCopyCreateWrapper;

    /**
     * Fixed character counts for the parts of the scheduled command that validateCommandLength
     * adds up; each option's count is added together with the length of its value.
     */
    private final int CREATESV_LENGTH = 11;
    private final int SNAPSHOT_NAME_LENGTH = 33;
    private final int READONLY_LENGTH = 4;
    private final int ID_LENGTH = 4;
    private final int RETAIN_LENGTH = 10;
    private final int EXPIRY_LENGTH = 7;
    private final int COMMENT_LENGTH = 10;
    

    /**
     * Perform the validation.
     *
     */
    @Override
    protected void doValidation()
    {
        try
        {
            if (parentVolumeUID == null || parentVolumeUID.isEmpty())
                throw new BaseException("parent to copy must be specified", 400).setExtendedErrorMessage("VCopy.0001");

            validateVCopyVolume(parentVolumeUID);
            // Runs only when the volume checks passed, since any failure above throws past it.
            validateVCopyScheduler();
        }
        catch (BaseException e)
        {
            addFailureMessage(e, systemName, parentName, parentVolumeUID);
        }
    }

    /**
     * Validate a volume.
     *
     * @param volUID
     * @throws BaseException
     */
    private void validateVCopyVolume( String volUID ) throws BaseException
    {
        TPDBaseObject volObj = TPDDataStore.getInstance().get(volUID);

        if ( volObj != null && volObj instanceof TPDVolume )
        {
            TPDVolume volume = (TPDVolume) volObj;
            parentName = volume.getName();
            String systemWWN = volume.getArrayUID();
            TPDStorageArray storageArray = getStorageArrayAndCheckConnection(systemWWN);
            systemName = storageArray.getName();

            // check user permissions
            SessionCommunicator.checkUserPermissions(
                reqBaseURI,
                sessionToken,
                systemWWN,
                volume.getDomain(),
                Arrays.asList( parentVolumeUID ),
                TPDOperation.VCOPY_CREATE);

            // Privilege is confirmed as soon as the permission check returns, so it stays
            // confirmed even when a copy rule below fails.
            setPrivilegeConfirmed();

            if ( volume.isPolicySystem())
                throw new BaseException("This volume is a system volume", 403).setExtendedErrorMessage("VCopy.0012");

            systemName = storageArray.getName();

            if ( ! volume.hasCopySpace())
                throw new BaseException("There is no copy CPG defined for this volume", 403).setExtendedErrorMessage("VCopy.0010");

            boolean generallyCopyable = false;

            // A TPDException from the provisioning manager leaves generallyCopyable false, so it
            // is reported with a 403 as the storage system refusing the copy.
            try
            {
                TPDProvisioningManagerIfc provMan = TPDApi.getInstance().getProvisioningManager();
                generallyCopyable = provMan.isVirtualCopyAllowed(volume);
            }
            catch (TPDException e1)
            {
            }

            if (!generallyCopyable)
            {
                // We must always check if it is possible to virtual copy.
                throw new BaseException("The storage system does not allow this volume to be copied", 403).setExtendedErrorMessage("VCopy.0005", volume.getName());
            }
        }
        else
        {
            throw new BaseException("Volume not found").setExtendedErrorMessage("Volumes.0012").setHttpStatusCode(404);
        }
    }
    
    private void validateVCopyScheduler() throws BaseException {
        // Applies only when a create wrapper with a schedule is given and the schedule type is not
        // "now"; immediate copies skip the length limit.
        if(vCopyCreateWrapper != null && vCopyCreateWrapper.getSchedule() != null && !vCopyCreateWrapper.getSchedule().getType().equals("now")) {
            TPDVolume volume = (TPDVolume) TPDDataStore.getInstance().get(
                    vCopyCreateWrapper.getParentVolumeUID());
            TPDStorageArray arr = SystemUtil.getStorageArray(volume.getArrayUID());
            
            TPDVersion version331 = TPDCalculateUtil.makeTpdVersion("3.3.1");
            // Arrays at version 3.3.1 or later, and arrays that cannot be resolved, skip the
            // length check.
            if(arr != null && arr.getVersion().lessThan(version331)) {
                validateCommandLength(volume.getName());
            }
        }
    }

    // Scheduled commands on older arrays are limited to 127 characters.
    private void validateCommandLength(String volName) throws BaseException {
        int allowedLength = -1;
        // Every command counts the base and snapshot-name parts plus the volume name. For example,
        // a 4-character name gives 48, read-only adds 4, LUN ID 5 adds 4+1, retention 3600 adds
        // 10+4, expiry 86400 adds 7+5, and a 60-character comment adds 10+60, for a total of 153.
        int length = CREATESV_LENGTH + SNAPSHOT_NAME_LENGTH
                + volName.length();

        if (vCopyCreateWrapper.getReadOnly()) {
            length += READONLY_LENGTH;
        }

        // A LUN ID, retention or expiry of zero or less adds nothing, as if the option were
        // absent.
        if (vCopyCreateWrapper.getLUNId() > 0) {
            length += (ID_LENGTH + String.valueOf(vCopyCreateWrapper.getLUNId())
                    .length());
        }

        if (vCopyCreateWrapper.getRetentionSeconds() > 0) {
            length += (RETAIN_LENGTH + String.valueOf(vCopyCreateWrapper
                    .getRetentionSeconds()).length());
        }

        if (vCopyCreateWrapper.getExpirationSeconds() > 0) {
            length += (EXPIRY_LENGTH + String.valueOf(vCopyCreateWrapper
                    .getExpirationSeconds()).length());
        }

        if (vCopyCreateWrapper.getComments() != null) {
            length += (COMMENT_LENGTH + vCopyCreateWrapper.getComments()
                    .length());
        }

        if (length > 127) {
            int commentsLength = vCopyCreateWrapper.getComments() == null ? 0
                    : vCopyCreateWrapper.getComments().length();
            // Reports how many comment characters would fit: in the 153 example, 60 - (153 - 127)
            // = 34. The value is negative when the excess is larger than the comment length, which
            // is always the case when there is no comment.
            allowedLength = commentsLength - (length - 127);
            throw new BaseException(
                    "The length of the scheduled command greater than the maximum of 127.", 403).setExtendedErrorMessage(
                    "VCopy.0013", String.valueOf(allowedLength));
        }
    }
}
