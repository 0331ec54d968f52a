/*
 * Checks whether a copy volume may be promoted, either to a named target or, through the second
 * constructor, to any eligible target. validateCopyAndDest resolves the copy and its array and
 * then branches on the copy type. A physical copy needs the PCOPY_PROMOTE privilege, must pass the
 * remote-copy and export checks, and must be fully copied; its nearest ancestor that is not a
 * virtual copy is then recorded. A virtual copy needs VCOPY_PROMOTE, a virtual copy license and
 * the same volume checks, and its target must come from a candidate list built by walking up the
 * parent chain. The getters expose the source, the candidates and the physical parent's name once
 * validation has run.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.CopyPromoteWrapperV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDLicense;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.TPDVolumeType;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class VolumeCopyPromoteValidator extends InternalValidator {

    private String copyUid;
    /**
     * Null in any-target mode, where no particular destination is requested.
     */
    private String targetUid;

    private TPDStorageArray stArray;
    private String systemWWN;
    private String systemName;

    private TPDVolume srcVolume;
    private boolean anyTarget = false;
    /**
     * Null until findVCopyPromoteTargets runs, so it is only filled for virtual copies that passed
     * the license and volume checks.
     */
    private List<TPDVolume> promoteCopyTargets;
    /**
     * Nearest ancestor that is not a virtual copy, found only for physical copies.
     */
    private TPDVolume pCopyParent;

    /**
     * Check Promote of the copy to the target given in the wrapper.
     * 
     * @param reqBaseURI
     * @param sessionToken
     * @param promoteWrapper
     */
    public VolumeCopyPromoteValidator(URI reqBaseURI, String sessionToken, CopyPromoteWrapperV1 promoteWrapper) {
        super(reqBaseURI, sessionToken);
        this.copyUid = promoteWrapper.getCopyVolumeUID();
        this.targetUid = promoteWrapper.getTargetVolumeUID();
    }

    public TPDVolume getSrcVolume() {
        return this.srcVolume;
    }

    public List<TPDVolume> getPromoteCopyTargets() {
        return this.promoteCopyTargets;
    }

    /**
     * Returns null when no such ancestor was found, including when the copy was still in progress
     * or the copy is virtual.
     */
    public String getPcopyParentName() {
        if (this.pCopyParent != null)
            return this.pCopyParent.getName();
        else
            return null;
    }

    /**
     * Check Promote without specific target -
     * 
     * @param reqBaseURI
     * @param sessionToken
     * @param copyUid
     */
    public VolumeCopyPromoteValidator(URI reqBaseURI, String sessionToken, String copyUid) {
        super(reqBaseURI, sessionToken);
        this.copyUid = copyUid;
        this.anyTarget = true;
    }

    @Override
    protected void doValidation() {
        try {
            this.validateCopyAndDest();
        } catch (BaseException e) {
            // Only the array name is attached to the failure, not the copy's name or UID.
            addFailureMessage(e, this.systemName, null, null);
        }
    }

    private void validateCopyAndDest() throws BaseException {
        TPDBaseObject srcVolObj = TPDDataStore.getInstance().get(this.copyUid);
        // A missing UID entry and an object of another type both give the same 404.
        if (srcVolObj == null || !(srcVolObj instanceof TPDVolume)) {
            throw new BaseException("A valid copy volume must be specified", 404)
                    .setExtendedErrorMessage("CopyProm.c");
        } else {
            this.srcVolume = (TPDVolume) srcVolObj;
            this.systemWWN = this.srcVolume.getArrayUID();
            this.stArray = getStorageArrayAndCheckConnection(this.systemWWN);
            this.systemName = this.stArray.getName();
        }

        // The physical-copy test comes first, and a volume that is neither kind is refused with
        // 403.
        if (this.srcVolume.isPhysicalCopy()) {
            this.validatePCopyPromote();
        } else if (this.srcVolume.isVirtualCopy()) {
            this.validateVCopyPromote();
        } else {
            throw new BaseException("Volume is not a copy").setExtendedErrorMessage("CopyProm.0008")
                    .setHttpStatusCode(403);
        }

    }

    private void validatePCopyPromote() throws BaseException {
        SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, this.systemWWN,
                this.srcVolume.getDomain(), TPDOperation.PCOPY_PROMOTE);
        // The privilege is confirmed before the volume-state checks, so failures after this point
        // concern the volume, not permissions.
        this.setPrivilegeConfirmed();
        this.explicitVolChecks(this.srcVolume);
        if (this.srcVolume.isPhysCopyInProgress())
            throw new BaseException("Not allowed if clone is not complete")
                    .setExtendedErrorMessage("CopyProm.0013").setHttpStatusCode(403);
        // Runs only when the clone is complete, since the in-progress case has already thrown.
        this.findPCopyParent();
    }

    private void validateVCopyPromote() throws BaseException {
        TPDVolume targetVolume = null;
        // The target is resolved only in named-target mode; in any-target mode it stays null.
        if (!this.anyTarget) {
            TPDBaseObject targetVolObj = TPDDataStore.getInstance().get(this.targetUid);
            if (targetVolObj == null || !(targetVolObj instanceof TPDVolume)) {
                throw new BaseException("A valid target volume must be specified", 404)
                        .setExtendedErrorMessage("CopyProm.t");
            } else {
                targetVolume = (TPDVolume) targetVolObj;
            }
        }

        SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, this.systemWWN,
                this.srcVolume.getDomain(), TPDOperation.VCOPY_PROMOTE);

        TPDLicense license = this.stArray.getLicense();
        // A missing license counts the same as one without virtual copy enabled.
        if (license != null && license.isVirtCopyEnabled()) {
            this.setPrivilegeConfirmed();
            this.explicitVolChecks(this.srcVolume);
            this.findVCopyPromoteTargets();
            // A named target passes only if its UID matches a candidate; with candidates P2 and P1
            // and target P1, the loop returns on P1.
            if (this.targetUid != null) {
                String targetVolumeUID = targetVolume.getUID();
                for (TPDVolume allowedTarget : this.promoteCopyTargets) {
                    if (allowedTarget.getUID().equals(targetVolumeUID)) {
                        return;
                    }
                }
                throw new BaseException("Volume copy cannot be promoted to this target")
                        .setExtendedErrorMessage("CopyProm.0007").setHttpStatusCode(400);
            } else {
                // Any-target mode needs at least one candidate; an empty list means nothing can be
                // promoted.
                if (this.promoteCopyTargets == null || this.promoteCopyTargets.isEmpty())
                    throw new BaseException("No valid promote target").setExtendedErrorMessage("CopyProm.0011")
                            .setHttpStatusCode(403);
            }
        } else {
            throw new BaseException("Virtual copy license is required", 403).setExtendedErrorMessage("CopyProm.0012");
        }
    }

    private void explicitVolChecks(TPDVolume volume) throws BaseException {
        if (volume.isRemoteCopySnapshot())
            throw new BaseException("Not allowed for remote copy snapshot")
                    .setExtendedErrorMessage("CopyProm.0009").setHttpStatusCode(403);

        if (volume.isExported())
            throw new BaseException("Not allowed for exported volume").setExtendedErrorMessage("CopyProm.0010")
                    .setHttpStatusCode(403);
    }

    /**
     * Find VCopy eligible targets. NOTE: this method fills the list of
     * possible valid targets for a virtual copy. This is done by going up the
     * tree from the source volume and selecting readwrite volumes.
     */
    void findVCopyPromoteTargets() {
        TPDVolume volume = this.srcVolume;
        TPDProvisioningManagerIfc provManager = TPDApi.getInstance().getProvisioningManager();
        // Rebuilt on every call, so the list reflects only the latest walk.
        this.promoteCopyTargets = new ArrayList<TPDVolume>();
        TPDVolume parent = (TPDVolume) provManager.getParent(volume);
        while (parent != null) {
            // Only read-write volumes without a physical parent that are not exported
            if (!parent.isReadOnly() && parent.getPhysParentID() == -1 && !parent.isExported()) {
                // Inserting at index 0 orders the list from the highest ancestor down. For a copy
                // whose parent is P1 and grandparent P2, both eligible, the result is [P2, P1].
                this.promoteCopyTargets.add(0, parent);
            }
            // Stop at the first physical copy.
            if (parent.isPhysicalCopy()) {
                // A physical copy is still added if it qualifies, but ancestors above it are never
                // looked at.
                break;
            }
            parent = (TPDVolume) provManager.getParent(parent);
        }
    }

    void findPCopyParent() {
        TPDProvisioningManagerIfc provManager = TPDApi.getInstance().getProvisioningManager();
        TPDVolume volume = this.srcVolume;
        // Leaves pCopyParent null for an incomplete clone.
        if (volume.isPhysCopyInProgress())
            return;
        TPDVolume parent = (TPDVolume) provManager.getParent(volume);
        while (parent != null) {
            // Virtual-copy ancestors are skipped until the first ancestor of another kind is
            // reached.
            if (!parent.isVirtualCopy()) {
                this.pCopyParent = parent;
                break;
            }
            parent = (TPDVolume) provManager.getParent(parent);
        }
    }

    /**
     * determine if this volume can be promoted using the information provided.
     */
    private boolean isCopyPromoteAllowed(TPDVolume volume) {
        if (volume.isExported())
            return false;
        if (volume.getType() == TPDVolumeType.PHYS_COPY)
            return false;
        return true;
    }

}
