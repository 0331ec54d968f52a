/*
 * Filters a list of volume UIDs down to those that may join an existing volume set. Each UID is
 * checked in order: one that passes is kept in passingUids, and one that fails adds a failure
 * record, so a mixed list yields both. The checks share state across the loop, because the first
 * existing volume fixes the array and domain that every later volume must match.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.provisioning.TPDVolume;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VolumeAddToSetValidator extends InternalValidator {
    TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
    TPDObjectSetManagerIfc setMgr = TPDApi.getInstance().getObjectSetManager();

    private final List<String> ids;

    /**
     * Grows during doValidation, so it is complete only after validation has run.
     */
    private List<String> passingUids = new ArrayList<String>();

    private String arrayUID = null;

    private String domain = null;

    public VolumeAddToSetValidator(URI reqBaseURI, String sessionToken,
                                   List<String> ids) {
        super(reqBaseURI, sessionToken);
        this.ids = ids;
    }

    @Override
    protected void doValidation() {

        for (String uid : ids) {
            if (validateCanBeAddedToASet(uid)) {
                passingUids.add(uid);
            }
        }
    }

    public List<String> getPassingUids() throws BaseException {
        return passingUids;
    }

    /**
     * Returns true only when every check passes; each false return has already recorded exactly
     * one failure naming the volume and its array.
     */
    private boolean validateCanBeAddedToASet(String volUID) {
        TPDBaseObject obj = provMgr.getObject(volUID);

        // A missing UID or a non-volume object gets a 404 failure that carries only the UID, since
        // no name or array is known.
        if ((obj == null) || !(obj instanceof TPDVolume)) {
            BaseException error = new BaseException("Volume does not exist").setExtendedErrorMessage("Volumes.0012")
                .setHttpStatusCode(404);
            addFailureMessage(error, null, null, volUID);
            return false;
        }

        TPDVolume volume = (TPDVolume) obj;

        // A volume with no domain is given the placeholder value, so volumes without a domain
        // compare equal and a null never reaches equals.
        String volumeDomain = (volume.getDomain() != null) ? volume.getDomain() : "DOMAIN_###_NONE";

        // The reference array and domain are set before the system-volume, permission and set
        // checks, so a first volume that later fails still fixes them. For example, with volumes
        // on arrays X, X and Y, the third fails with Volumes.0037.
        if (arrayUID == null) {
            arrayUID = volume.getArrayUID();
            domain = volumeDomain;
        } else {
            //Validate the volumes in the selection are all of the same array
            if (!arrayUID.equals(volume.getArrayUID())) {
                BaseException error = new BaseException("All selections must be for the same array").setExtendedErrorMessage(
                    "Volumes.0037");
                addFailureMessage(error, getArrayName(volume.getArrayUID()), volume.getName(), volume.getUID());
                return false;
            }

            //Validate the volumes in the selection are all of the same domain
            if (!this.domain.equals(volumeDomain)) {
                BaseException error = new BaseException("All selections must be for the same domain").setExtendedErrorMessage(
                    "Volumes.0038");
                addFailureMessage(error, getArrayName(volume.getArrayUID()), volume.getName(), volume.getUID());
                return false;
            }
        }

        //Validate the volumes type. For All volumes except system volumes it is ok
        if (volume.isPolicySystem()) {
            BaseException error = new BaseException("System volumes cannot be added to a set").setExtendedErrorMessage(
                "Volumes.0041");
            addFailureMessage(error, getArrayName(volume.getArrayUID()), volume.getName(), volume.getUID());
            return false;
        }

        //Validate the user has permissions
        try {
            // The permission check is limited to this one volume's UID on its array and domain.
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, volume.getArrayUID(), volume.getDomain(),
                Arrays.asList(volume.getUID()), TPDOperation.VOLUME_SET_MODIFY);
        } catch (BaseException e) {
            addFailureMessage(e, getArrayName(volume.getArrayUID()), volume.getName(), volume.getUID());
            return false;
        }

        //Validate this volume can be added to an existing set
        List<TPDBaseObject> allowedVolumeSets = setMgr.getAllowedVolumeSets(volume);

        // A null or empty list means no existing set on the array can accept this volume.
        if ((allowedVolumeSets == null) || allowedVolumeSets.isEmpty()) {
            BaseException error = new BaseException("Volume cannot be added to any existing set").setExtendedErrorMessage(
                "Volumes.0042");
            addFailureMessage(error, getArrayName(volume.getArrayUID()), volume.getName(), volume.getUID());
            return false;
        }

        return true;
    }

    private String getArrayName(String stArrUid) {
        return TPDApi.getInstance().getArrayName(stArrUid);
    }
}
