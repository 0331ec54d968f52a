/*
 * Validates creating a clone from a source volume, either into an existing destination volume or
 * into a new volume described by a create wrapper. doValidation always checks the source first
 * through validateParent, which sets parentVolume and systemName. The destination checks read
 * those fields, so they must run after it. The destination path is chosen in order: an existing
 * destination UID, then a create target, otherwise a 400 failure unless setDialogDataValidation
 * was called. Any BaseException becomes one failure message carrying the system name if known.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.PCopyCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.ObjectNotFoundException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.TPDVolumeType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.Indexes;

import java.net.URI;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Clone volume validator object for creating clones.
 * 
 * @Constructor VolumePCopyValidator(URI reqBaseURI, String sessionToken, String parentVolumeUID, String destinationVolumeUID)
 * @param String parentVolumeUID - The volume to clone.
 * @param String destinationVolumeUID - The existing volume to use as the clone.
 */
public class VolumePCopyValidator extends InternalValidator {

    private final String parentVolumeUID;
    private final String destinationVolumeUID;
    /**
     * Set only by the wrapper constructor; describes the volume to create as the clone when no
     * existing destination UID is given.
     */
    private VolumeCreateWrapperV1 crTargetWrapper;

    /**
     * Assigned by validateParent and read by both destination checks; null until validateParent
     * has found the source.
     */
    private TPDVolume parentVolume;

    private String systemWWN;
    private String systemName;
    /**
     * When true, a request with neither a destination UID nor a create target passes after only
     * the source checks.
     */
    private boolean dialogDataValidation;
   
    public VolumePCopyValidator(URI reqBaseURI, String sessionToken,
            String parentVolumeUID, String destinationVolumeUID) {   
        super(reqBaseURI, sessionToken);
        this.parentVolumeUID = parentVolumeUID;
        this.destinationVolumeUID = destinationVolumeUID;

        // Perform no validation here; failures are reported by doValidation.
    }
    
    /**
     * Both the destination UID and the create target come from the wrapper; if both are present,
     * doValidation uses the destination UID and never validates the create target.
     */
    public VolumePCopyValidator(final URI reqBaseURI, final String sessionToken, PCopyCreateWrapperV1 crWrapper) {   
        super(reqBaseURI, sessionToken);
        this.parentVolumeUID = crWrapper.getParentVolumeUID();
        this.destinationVolumeUID = crWrapper.getDestinationVolumeUID();
        this.crTargetWrapper = crWrapper.getCreateTarget();

        // Perform no validation here; failures are reported by doValidation.
    }

    public void setDialogDataValidation() {
        this.dialogDataValidation = true;
    }
    
    @Override
    protected void doValidation() {
        try {
            validateParent();

            // validateParent returned normally, so parentVolume is non-null for each branch below.
            if (destinationVolumeUID != null) {
                validateExistingTarget();
            } else if (crTargetWrapper != null) {
                validateWithCreatedTarget();
            } else if (!dialogDataValidation) {
                throw new BaseException(
                        ViewUtils.localizedString("PCopy.d", "A destination volume must be specified.", new String[]{}), 400)
                        .setExtendedErrorMessage("PCopy.d");
            }
        } catch (final BaseException e) {
            // Only the system name is reported; it is null when the source lookup or array
            // connection failed.
            addFailureMessage(e, systemName, null, null);
        }
    }

    private void validateParent() throws BaseException {

        final TPDBaseObject parentVolObj = TPDDataStore.getInstance().get(parentVolumeUID);

        if ((parentVolObj != null) && (parentVolObj instanceof TPDVolume) == true) {
            parentVolume = (TPDVolume) parentVolObj;

            systemWWN = parentVolume.getArrayUID();

            final TPDStorageArray stArray = getStorageArrayAndCheckConnection(systemWWN);
            systemName = stArray.getName();

            // The caller needs PCOPY_CREATE on the source volume's domain; this method does not
            // authorize against the destination.
            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, systemWWN,
                    parentVolume.getDomain(), TPDOperation.PCOPY_CREATE);

            // The source checks that follow are state rules reported as 403 to an already
            // authorized caller; the first failing rule is the one reported.
            setPrivilegeConfirmed();

            if (parentVolume.isPeer() == true) {
                throw new BaseException(
                        ViewUtils.localizedString("PCopy.Chk.1", "The volume cannot be cloned because the source is a peer volume.", new String[]{}), 403).setExtendedErrorMessage(
                        "PCopy.Chk.1");
            }

            if (parentVolume.isImporting() == true) {
                throw new BaseException(
                        ViewUtils.localizedString("PCopy.Chk.2", "The volume cannot be cloned while the source is importing.", new String[]{}), 403)
                        .setExtendedErrorMessage("PCopy.Chk.2");
            }

            if (parentVolume.isRemoteCopySnapshot() == true) {
                throw new BaseException(
                        ViewUtils.localizedString("PCopy.Chk.3", "The volume cannot be cloned because the source is a remote copy snapshot.", new String[]{}), 403)
                        .setExtendedErrorMessage("PCopy.Chk.3");
            }

            // Compares the source UID with the named destination; with no destination UID,
            // equals(null) is false and the check passes.
            if (parentVolume.getUID().equals(destinationVolumeUID) == true) {
                throw new BaseException(
                        ViewUtils.localizedString("PCopy.Chk.4", "A volume cannot be a clone of itself.", new String[]{}), 403).setExtendedErrorMessage(
                        "PCopy.Chk.4");
            }

            if (parentVolume.isPolicySystem() == true) {
                throw new BaseException(
                        ViewUtils.localizedString(
                                "PCopy.Chk.13", "The volume cannot be cloned because it is a system volume.", new String[]{}), 403).setExtendedErrorMessage(
                        "PCopy.Chk.13");
            }

            if (parentVolume.hasCopySpace() == false) {
                throw new BaseException(
                        ViewUtils.localizedString("PCopy.Chk.14", "The volume cannot be cloned because it does not have a copy CPG defined.", new String[]{}), 403)
                        .setExtendedErrorMessage("PCopy.Chk.14");
            }

            // A TPDException from the array query leaves allowed false, so a failed query is
            // reported as PCopy.0003 just like an explicit refusal.
            boolean allowed = false;
            try {
                allowed = TPDApi.getInstance().getProvisioningManager()
                        .isPhysicalCopyAllowed(parentVolume);
            } catch (final TPDException e) {
                // treated as not allowed
            }
            if (allowed == false) {
                throw new BaseException(ViewUtils.localizedString("PCopy.0003", "Clone is not allowed.", new String[]{}), 403)
                        .setExtendedErrorMessage("PCopy.0003");
            }
        } else {
            // Reached for a null, unknown or non-volume source UID, before any destination is
            // examined.
            throw new ObjectNotFoundException(ViewUtils.localizedString("PCopy.0010", "The source volume was not found.", new String[]{}));
        }
    }

    private void validateExistingTarget() throws BaseException {
        final TPDBaseObject destinationVolObj = TPDDataStore.getInstance().get(destinationVolumeUID);

        if ((destinationVolObj != null) && (destinationVolObj instanceof TPDVolume) == true) {
            TPDVolume destVolume = (TPDVolume) destinationVolObj;
            // StringUtils.equals treats two null domains as equal, so a source and destination
            // that both lack a domain pass; one null and one set fails with Chk.5.
            if (StringUtils.equals(parentVolume.getDomain(), destVolume.getDomain()) == false) {
                throw new BaseException(
                        ViewUtils.localizedString("PCopy.Chk.5", "Cloning a virtual volume is not allowed across domains.", new String[]{}), 403).setExtendedErrorMessage(
                        "PCopy.Chk.5");
            }

            // The order fixes which error is reported: a snapshot destination fails here with
            // Chk.6 before the later existing-clone type check, Chk.11.
            if (destVolume.getType() == TPDVolumeType.VIRT_COPY) {
                throw new BaseException(
                        ViewUtils.localizedString("PCopy.Chk.6", "The clone destination cannot be a snapshot.", new String[]{}), 403).setExtendedErrorMessage(
                        "PCopy.Chk.6");
            }

            if (destVolume.isExported() == true) {
                throw new BaseException(
                        ViewUtils.localizedString("PCopy.Chk.7", "The clone destination cannot be an exported volume.", new String[]{}), 403)
                        .setExtendedErrorMessage("PCopy.Chk.7");
            }

            if (destVolume.isRemoteCopy() == true) {
                throw new BaseException(
                        ViewUtils.localizedString("PCopy.Chk.8", "The clone destination cannot be a remote copy.", new String[]{}), 403).setExtendedErrorMessage(
                        "PCopy.Chk.8");
            }

            if (destVolume.isRemoteCopySnapshot() == true) {
                throw new BaseException(
                        ViewUtils.localizedString("PCopy.Chk.9", "The clone destination cannot be a remote copy snapshot.", new String[]{}), 403).setExtendedErrorMessage(
                        "PCopy.Chk.9");
            }

            // Compares total virtual space: a destination of 1024 against a source of 2048 fails
            // with Chk.10, while equal totals pass.
            if (destVolume.getVirtualSpace().getTotal() < parentVolume.getVirtualSpace().getTotal()) {
                throw new BaseException(
                        ViewUtils.localizedString("PCopy.Chk.10", "The clone destination must be at least as large as the source.", new String[]{}), 403)
                        .setExtendedErrorMessage("PCopy.Chk.10");
            }

            if (destVolume.getType() == TPDVolumeType.PHYS_COPY) {
                throw new BaseException(
                        ViewUtils.localizedString("PCopy.Chk.11", "The clone destination is already a clone.", new String[]{}), 403).setExtendedErrorMessage(
                        "PCopy.Chk.11");
            }

            // Walks every descendant of the destination; if the source's UID is among them the
            // request fails with Chk.12, and an empty list passes.
            final List<TPDVolume> copies = Indexes.getVolumeDescendants(destVolume);
            for (TPDVolume copy : copies) {
                if (copy.getUID().equals(parentVolume.getUID()) == true) {
                    throw new BaseException(
                            ViewUtils.localizedString("PCopy.Chk.12", "The clone source is a copy of the destination.", new String[]{}), 403).setExtendedErrorMessage(
                            "PCopy.Chk.12");
                }
            }

            boolean allowed = false;
            try {
                // The two-volume form of the array query is asked only after all local rules pass;
                // a TPDException from it is again treated as a refusal.
                allowed = TPDApi.getInstance().getProvisioningManager()
                        .isPhysicalCopyAllowed(parentVolume, destVolume);
            } catch (final TPDException e) {
                // treated as not allowed
            }
            if (allowed == false) {
                throw new BaseException(ViewUtils.localizedString("PCopy.0003", "Clone is not allowed.", new String[]{}), 403)
                        .setExtendedErrorMessage("PCopy.0003");
            }
        } else {
            // Reached for an unknown or non-volume destination UID; a null UID cannot get here
            // because doValidation only calls this method when the UID is non-null.
            throw new ObjectNotFoundException(ViewUtils.localizedString("PCopy.0011", "The destination volume was not found.", new String[]{}));
        }
    }

    private void validateWithCreatedTarget() throws BaseException {

        // See whether the destination will validate
        final VolumeCreateValidator crValidator = new VolumeCreateValidator(this.reqBaseURI, this.sessionToken, crTargetWrapper);
        // The create request is first run through its own VolumeCreateValidator, before the size
        // comparison below.
        crValidator.throwFirstError();

        // The requested size is compared with the source's total virtual space; a smaller request
        // fails with the same Chk.10 key used for existing destinations.
        if (crTargetWrapper.getSize() < parentVolume.getVirtualSpace().getTotal()) {
            throw new BaseException(
                    ViewUtils.localizedString("PCopy.Chk.10", "The clone destination must be at least as large as the source.", new String[]{}), 403)
                    .setExtendedErrorMessage("PCopy.Chk.10");
        }
    }
}
