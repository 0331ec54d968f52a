/*
 * Decides which fields of a volume a caller may edit. getEditableVolumeFields picks the modify
 * operation for the volume's type and asks the session service whether the session holds that
 * permission on the volume; only on success does it fill an EditableVolumeFields for that type.
 * Base volumes get flags derived from the array's license, from its firmware version against a
 * fixed minimum, and from whether the user and copy CPGs belong to an AO configuration. Virtual
 * and physical copies get a smaller set, where zero detect depends on whether the root of the copy
 * chain is thin provisioned.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDLicense;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.TPDVolumeType;
import com.tpd.inform.data.util.TPDCalculateUtil;

import java.net.URI;
import java.util.Arrays;

public class PermissionUtils {

    /**
     * Minimum array firmware from which the CPG edit rules below apply; compared with
     * greaterThanEquals, so an array at exactly this version qualifies.
     */
    private static final TPDVersion TPD_CHANGE_CPG_MIN = TPDCalculateUtil
            .makeTpdVersion("3.1.3");

    public static EditableVolumeFields
            getEditableVolumeFields(final URI baseUri,
                                    final String sessionToken,
                                    final TPDVolume volume) throws BaseException {
        final EditableVolumeFields editable = new EditableVolumeFields();
        TPDVolumeType volType = volume.getType();
        TPDOperation operationType;
        // Only base volumes, virtual copies and physical copies have a modify operation; any other
        // type returns the empty result without contacting the session service.
        switch (volType) {
        case BASE:
            operationType = TPDOperation.VOLUME_MODIFY;
            break;
        case VIRT_COPY:
            operationType = TPDOperation.VCOPY_MODIFY;
            break;
        case PHYS_COPY:
            operationType = TPDOperation.PCOPY_MODIFY;
            break;
        default:
            return editable;
        }

        // The check covers just this one volume UID within its array and domain; a false answer
        // leaves editable untouched, so the caller gets no flags set.
        boolean authorized =
                SessionCommunicator.validateUserPermissions(
                    baseUri, sessionToken, volume.getArrayUID(),
                        volume.getDomain(),
                        Arrays.asList(volume.getUID()),
                        operationType);

        if (authorized) {
            if (volType == TPDVolumeType.BASE) {
                setBaseVolumeEditableFields(editable, volume);
            }
            if (volType == TPDVolumeType.VIRT_COPY) {
                setVCopyEditableFields(editable, volume);
            }
            if (volType == TPDVolumeType.PHYS_COPY) {
                setPCopyEditableFields(editable, volume);
            }
        }
        return editable;
    }


    private static void setBaseVolumeEditableFields(
            EditableVolumeFields editable, TPDVolume volume) {

        final TPDStorageArray stArray =
                SystemUtil.getStorageArray(volume.getArrayUID());
        TPDLicense license = stArray.getLicense();

        // Retention is editable only when the array has a license that enables virtual lock; no
        // license means false.
        boolean canSetRetentions = (license != null)?
            license.isVirtLockEnabled() : false;

        // A volume that is itself a virtual copy needs the virtual copy license to edit
        // expiration; any other volume may always edit it.
        boolean canSetExpiration = false;
        if (volume.isVirtualCopy()) {
            if (license != null) {
                canSetExpiration = license.isVirtCopyEnabled();
            }
        } else {
            canSetExpiration = true;
        }

        final boolean inUserAoConfig = cpgInAoConfig(stArray,
                                volume.getUserCpgName());
        final boolean inCopyAoConfig = cpgInAoConfig(stArray,
                volume.getCopyCpgName());

        final boolean canEditUserCpg = volume.isThinProvisioned()
                && inservFwAtLeast(stArray, TPD_CHANGE_CPG_MIN);

        // Equivalent to: firmware below the minimum, or copy CPG not in an AO configuration. E.g.
        // minimum firmware with the copy CPG in AO gives false; older firmware gives true whatever
        // the AO state.
        final boolean canEditCopyCpg =
                (inservFwAtLeast(stArray, TPD_CHANGE_CPG_MIN) && !inCopyAoConfig)
                || !inservFwAtLeast(stArray, TPD_CHANGE_CPG_MIN);

        // Removing the copy CPG needs the minimum firmware and no virtual copies of this volume.
        final boolean canRemoveCopyCpg =
                inservFwAtLeast(stArray, TPD_CHANGE_CPG_MIN)
                        && (!TPDApi.getInstance().getProvisioningManager()
                                .hasVirtualCopy(volume));

        // The CPG itself is never editable here; the AO CPG needs both AO membership and thin
        // provisioning on supported firmware, and copy allocation limit and warning follow either
        // copy-CPG flag.
        editable.setCanEditVolumeName(true).setCanEditSize(true)
                .setCanEditComments(true)
                .setCanEditPolicyAllowStaleSnapshots(true)
                .setCanEditRestrictExportToOneHost(true)
                .setCanEditExpirationSecondsRemaining(canSetExpiration)
                .setCanEditRetentionSecondsRemaining(canSetRetentions)
                .setCanEditCPG(false)
                .setCanEditAoCPG(inUserAoConfig && canEditUserCpg)
                .setCanEditCopyCPG(canEditCopyCpg)
                .setCanRemoveCopyCPG(canRemoveCopyCpg)

                .setCanEditAoCopyCPG(inCopyAoConfig)
                .setCanEditCopyAllocationLimit(inCopyAoConfig || canEditCopyCpg)
                .setCanEditCopyAllocationWarning(
                        inCopyAoConfig || canEditCopyCpg);

        // Zero detect is offered for thin volumes that are not TDVV.
        if (volume.isThinProvisioned() && !volume.isTdvvProvisioned()) {
            editable.setCanEditPolicyZeroDetect(true);
        }

        // Thin or TDVV volumes get allocation warning and limit; fully provisioned volumes leave
        // them unset.
        if (volume.isThinProvisioned() || volume.isTdvvProvisioned()) {
            editable.setCanEditAllocationWarning(true)
                    .setCanEditAllocationLimit(true);
        }
    }

    /**
     * If the lookup by name returns null, the CPG is treated as outside any AO configuration.
     */
    private static boolean cpgInAoConfig(TPDStorageArray stArray,
            String cpgName) {
        final TPDBaseObject cpgObj = TPDApi.getInstance()
                .getProvisioningManager().getCpgByName(stArray, cpgName);
        if (cpgObj != null) {
            return ((TPDCpg) cpgObj).isPartOfAoConfiguration();
        }
        return false;
    }

    /**
     * A null version from the array would throw NullPointerException here.
     */
    private static boolean inservFwAtLeast(TPDStorageArray stArray,
            TPDVersion minVer) {
        TPDVersion ver = stArray.getVersion();
        return ver.greaterThanEquals(minVer);
    }

    private static void setVCopyEditableFields(
            EditableVolumeFields editable, TPDVolume volume) {
        // Zero detect on a virtual copy needs both a thin basis and a writable copy; expiration
        // and retention are always offered, unlike the license-gated base case.
        boolean copyBasisIsThin  = copyBasisIsThin(volume);
        boolean rw = !volume.isReadOnly();
        editable.setCanEditVolumeName(true).setCanEditComments(true)
        .setCanEditExpirationSecondsRemaining(true)
        .setCanEditRetentionSecondsRemaining(true)
        .setCanEditPolicyZeroDetect(copyBasisIsThin && rw);
    }

    /**
     * Physical copies get only name and zero detect, with zero detect gated on a thin basis and no
     * writability check.
     */
    private static void setPCopyEditableFields(
            EditableVolumeFields editable, TPDVolume volume) {
        boolean copyBasisIsThin = copyBasisIsThin(volume);
        editable.setCanEditVolumeName(true)
        .setCanEditPolicyZeroDetect(copyBasisIsThin);
    }

    /**
     * Follows parent links while the copy-of ID is positive, stopping early if a parent is
     * missing, and judges the last volume reached. E.g. copy C of copy B of base A: C goes to B, B
     * goes to A, A has ID 0, so A's thin flag is returned.
     */
    private static boolean copyBasisIsThin(TPDVolume volume) {
        TPDVolume basisVol = volume;
        TPDProvisioningManagerIfc provMan = TPDApi.getInstance().getProvisioningManager();

        while (basisVol.getCopyOfID() > 0) {
            TPDBaseObject parentObj = provMan.getParent(basisVol);
            if (parentObj == null) {
                break;
            }
            basisVol = (TPDVolume) parentObj;
        }
        return basisVol.isThinProvisioned();

    }

}
