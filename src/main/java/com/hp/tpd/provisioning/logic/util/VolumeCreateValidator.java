/*
 * Checks that a session may create a volume on an array and, when full create parameters are
 * supplied, that those parameters are allowed. The VolumeCreateV1 constructor carries the
 * parameters. The like-volume constructor only derives the array UID, so doValidation then checks
 * just the array connection. With parameters, validateCreateParameters checks the provisioning
 * type and resolves the user CPG to get the domain. It then checks domain access, dedup support
 * and privilege, thin licensing and the matching create privilege, and the VLUN create privilege
 * only when an export is requested.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.provisioning.web.base.ProvisioningType;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeCreateV1;
import com.hp.tpd.provisioning.web.v1.wrappers.vlun.VlunCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.InputValidationUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDLicense;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;

import org.apache.commons.lang3.StringUtils;

public class VolumeCreateValidator extends InternalValidator {

    /**
     * Null when built from a like-volume UID, which skips the parameter checks.
     */
    private VolumeCreateV1 params;
    private String systemWWN;
    /**
     * Taken from the user CPG, so the CPG's domain decides which domain the privilege checks use.
     */
    private String domainName;

    /**
     * 
     * @param reqBaseURI
     * @param params : valid VolumeCreateV1 object
     */
    public VolumeCreateValidator(URI reqBaseURI, String sessionToken, VolumeCreateV1 params) {
        super(reqBaseURI, sessionToken);
        this.params = params;
        this.systemWWN = params.getSystemWWN();
    }

    /**
     * Validates prereq. for creating volume, useful for web ui
     * 
     * @param reqBaseURI
     * @param sessionToken
     */
    public VolumeCreateValidator(URI reqBaseURI, String sessionToken, String likeVolumeUID) {
        super(reqBaseURI, sessionToken);
        if (likeVolumeUID != null && !likeVolumeUID.isEmpty()) {
            TPDBaseObject volObj = TPDDataStore.getInstance().get(likeVolumeUID);
            if (volObj != null && volObj instanceof TPDVolume) {
                TPDVolume volume = (TPDVolume) volObj;
                this.systemWWN = volume.getArrayUID();
            }
        }
    }

    @Override
    protected void doValidation() {
        String systemName = null;
        try {
            // Without an array UID, for example an unresolved like-volume, nothing is checked and
            // no failure is recorded.
            if (this.systemWWN != null) {
                TPDStorageArray storageArray = getStorageArrayAndCheckConnection(this.systemWWN);
                systemName = storageArray.getName();
                if (this.params != null)
                    this.validateCreateParameters(storageArray);
            }
        } catch (BaseException e) {
            // Only the array name is known here, so the failure has no volume name or UID.
            addFailureMessage(e, systemName, null, null);
        }
    }

    private void validateCreateParameters(TPDStorageArray storageArray) throws BaseException {
        if (this.params.getProvisioningType().equals(ProvisioningType.UNKNOWN))
            throw new BaseException("provisioningType must be specified", 400)
                    .setExtendedErrorMessage("Volumes.0004");
        String userCpgName = this.params.getUserCpgName();
        TPDBaseObject userCpg = TPDApi.getInstance().getProvisioningManager().getCpgByName(storageArray, userCpgName);
        // Confirms the CPG exists before its domain is read on the next line.
        InputValidationUtil.validateNotNull(userCpg, "CPG.0001", "CPG doesn't exist", userCpgName);
        this.domainName = userCpg.getDomain();
        // A domainless CPG is checked for access with the placeholder domain, while the operation
        // checks below still receive the null domainName.
        if (this.domainName == null)
            SessionCommunicator.validateDomainAccessible(reqBaseURI, sessionToken, this.systemWWN,
                    "DOMAIN_###_NONE");
        else
            SessionCommunicator.validateDomainAccessible(reqBaseURI, sessionToken, this.systemWWN,
                this.domainName);

        // Dedup asks for the thin create privilege and for dedup support on the array, whatever
        // provisioning type was requested.
        if (this.params.getIsDedup()) {
            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, this.systemWWN, this.domainName,
                    TPDOperation.TP_VOLUME_CREATE);
            if (!ValidationUtils.dedupSupportedOnArray(storageArray))
                throw new BaseException("Dedup not supported on this storage array")
                        .setExtendedErrorMessage("Volumes.0039").setHttpStatusCode(400);
        }

        ProvisioningType provType = this.params.getProvisioningType();
        if (provType == ProvisioningType.THIN) {
            TPDLicense license = storageArray.getLicense();
            // Thin creation needs a license that exists and has thin provisioning enabled.
            if (license == null
                    || (license != null && (license == null || !license.isThinProvEnabled()))) {
                throw new BaseException("Thin provisioning license is needed to create thin provisioned volumes")
                        .setExtendedErrorMessage("Volumes.0049").setHttpStatusCode(400);
            }
            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, this.systemWWN, this.domainName,
                    TPDOperation.TP_VOLUME_CREATE);
        } else {
            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, this.systemWWN, this.domainName,
                    TPDOperation.FP_VOLUME_CREATE);
        }

        // Confirmed after the create privilege and before the export check, so a failing VLUN
        // check comes after the create privileges have passed.
        this.setPrivilegeConfirmed();
        this.validateExport();
    }

    private void validateExport() throws BaseException {
        VlunCreateWrapperV1 export = this.params.getExport();
        // An export counts as requested when it has at least one host ID or a non-empty port name;
        // an export with an empty host list and no port needs no VLUN privilege.
        if (export != null && (export.getHostIds() != null && !export.getHostIds().isEmpty() || StringUtils.isNotEmpty(export.getPortName()))) {
            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, this.systemWWN, this.domainName,
                    TPDOperation.VLUN_CREATE);
        }
    }

}
