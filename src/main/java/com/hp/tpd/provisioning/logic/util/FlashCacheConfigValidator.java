/*
 * Validates a request to configure flash cache on one storage system, running the checks lazily
 * through the InternalValidator base when a caller first asks for the result. doValidation looks
 * up the accessible system and asks the flash cache manager for that system's capability. It
 * rejects incapable arrays, confirms the caller may perform FLASH_CACHE_CONFIG, and then checks
 * the requested mode, policy and size when request parameters are present. Each check reports a
 * problem by throwing BaseException, and the single catch turns the first one thrown into a
 * recorded failure, so a validation records at most one failure.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheMode;
import com.hp.tpd.provisioning.web.v1.wrappers.flashcache.FlashCacheConfigureWrapperV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.op.TPDFlashCacheCapability;

import java.net.URI;

public class FlashCacheConfigValidator extends InternalValidator {
    /**
     * Holds the request body; when it is null, only the system, capability and authorization
     * checks run. Only the five-argument constructor stores a non-null value here.
     */
    private FlashCacheConfigureWrapperV1 parameters = null;
    /**
     * Upper bound for the requested size in GiB. It stays 0 unless passed to the five-argument
     * constructor.
     */
    private long freeSpaceGiB = 0;
    private String systemWWN;

    /**
     * With this form, freeSpaceGiB is left at 0 and parameters stays null, so validation stops
     * after the capability and authorization checks.
     */
    public FlashCacheConfigValidator(URI reqBaseURI, String sessionToken,
            String systemWWN) {
        super(reqBaseURI, sessionToken);
        this.systemWWN = systemWWN;
        this.parameters = parameters;
    }

    public FlashCacheConfigValidator(URI reqBaseURI, String sessionToken,
            String systemWWN, long freeSpaceGiB,
            FlashCacheConfigureWrapperV1 parameters) {
        super(reqBaseURI, sessionToken);
        this.freeSpaceGiB = freeSpaceGiB;
        this.parameters = parameters;
        this.systemWWN = systemWWN;
    }

    @Override
    protected void doValidation() {
        // Stays null until the system lookup succeeds, so a failure thrown by getAccessibleSystem
        // is recorded with no array or object name.
        String systemName = null;
        try {
            TPDStorageArray storageArray = SystemUtil
                    .getAccessibleSystem(reqBaseURI, sessionToken, this.systemWWN);
            systemName = storageArray.getName();
            // we need to check for array model and FW version compatibility
            TPDFlashCacheCapability capability = TPDApi.getInstance().getFlashCacheManager().getFlashCacheCapability(this.systemWWN);
            // Array-class and firmware incompatibility are rejected with 403 before the
            // authorization call. These two cases are therefore reported whatever the caller's
            // rights, and privilege stays unconfirmed.
            if (capability.equals(TPDFlashCacheCapability.INCAPABLE_ARRAY_CLASS))
                throw new BaseException(capability.toString()).setExtendedErrorMessage("FlashCache.0001").setHttpStatusCode(403);
            else if(capability.equals(TPDFlashCacheCapability.INCAPABLE_FW_VERSION))
                throw new BaseException(capability.toString()).setExtendedErrorMessage("FlashCache.0002").setHttpStatusCode(403);
            else {
                SessionCommunicator.validateOperationAuthorized(reqBaseURI,
                        this.sessionToken, this.systemWWN, null,
                        TPDOperation.FLASH_CACHE_CONFIG);
                // Reached only when validateOperationAuthorized returns without throwing. A later
                // mode, policy or size failure still leaves hasPrivilege() true.
                this.setPrivilegeConfirmed();
                // The remaining capability values are checked only after authorization; the two
                // values handled above never reach this call.
                checkCapability(capability);
                if (parameters != null) {
                    FlashCacheMode requestFlashCacheMode = this.getRequestFlashCacheMode();
                    // NOT_CONFIGURED needs neither a policy nor a size
                    if (requestFlashCacheMode != FlashCacheMode.NOT_CONFIGURED) {
                        checkRequestFlashCachePolicy();
                        // Policy is checked before size, so a request missing both reports only
                        // the policy failure.
                        checkRequestFlashCacheSizeInGiB();
                    }
                }
            }
        } catch (BaseException e) {
            // Only the first exception thrown reaches here, because throwing leaves the try block.
            // The system name fills both the array-name and object-name slots, and the WWN serves
            // as the object UID.
            this.addFailureMessage(e, systemName, systemName, this.systemWWN);
        }
    }

    /**
     * Throws a 403 for the all-SSD, too-few-nodes and unknown capability values. Any other value
     * falls to default and passes.
     */
    private void checkCapability(TPDFlashCacheCapability capability)
            throws BaseException {
        switch (capability) {
        case INCAPABLE_ALL_SSD:
            throw (BaseException) new BaseException(capability.toString())
                    .setExtendedErrorMessage("FlashCache.0000").setHttpStatusCode(403);
        case INCAPABLE_NOT_ENOUGH_NODES:
            throw (BaseException) new BaseException(capability.toString())
                    .setExtendedErrorMessage("FlashCache.0003").setHttpStatusCode(403);
        case UNKNOWN:
            throw (BaseException) new BaseException(capability.toString())
                    .setExtendedErrorMessage("FlashCache.0004").setHttpStatusCode(403);
        default:
            break;
        }
    }

    /**
     * Maps the mode string to the enum by exact, case-sensitive constant name. A null or empty
     * string gives a 400 with FlashCache.0005. A name matching no constant gives a 400 with no
     * extended message, so addFailureMessage records it under the raw message id with the
     * exception text.
     */
    private FlashCacheMode getRequestFlashCacheMode() throws BaseException {
        String reqModeStr = parameters.getMode();
        if ((reqModeStr != null) && (!reqModeStr.isEmpty())) {
            try {
                return FlashCacheMode.valueOf(reqModeStr);
            } catch (IllegalArgumentException e) {
                throw (BaseException) new BaseException("Invalid mode: " + reqModeStr)
                        .setHttpStatusCode(400);
            }
        } else
            throw (BaseException) new BaseException("Mode must be specified")
                    .setExtendedErrorMessage("FlashCache.0005").setHttpStatusCode(400);
    }

    private void checkRequestFlashCachePolicy() throws BaseException {
        String reqPolicyStr = parameters.getSystemPolicy();
        if ((reqPolicyStr == null) || (reqPolicyStr.isEmpty()))
            throw (BaseException) new BaseException("System policy must be specified")
                    .setExtendedErrorMessage("FlashCache.0006").setHttpStatusCode(400);
    }

    /**
     * Checks in order that the size is present, parses as a long, is at least 64, is no more than
     * freeSpaceGiB, and is a multiple of 16. With freeSpaceGiB 200: "80" passes, "32" fails the
     * minimum, "100" fails the multiple-of-16 check, "208" fails on free space before divisibility
     * is tested, and "80.5" fails parsing.
     */
    private void checkRequestFlashCacheSizeInGiB() throws BaseException {
        String sizeGiBStr = parameters.getSizeGiB();
        if ((sizeGiBStr == null) || (sizeGiBStr.isEmpty()))
            throw (BaseException) new BaseException("Flash cache size must be specified")
                    .setExtendedErrorMessage("FlashCache.0007").setHttpStatusCode(400);
        else {
            long reqSizeGiB;
            try {
                reqSizeGiB = Long.parseLong(sizeGiBStr);
            } catch (NumberFormatException e) {
                throw (BaseException) new BaseException("Flash cache size must be a whole number")
                        .setHttpStatusCode(400);
            }
            if (reqSizeGiB < 64)
                throw (BaseException) new BaseException("Flash cache size must be > 64g")
                        .setExtendedErrorMessage("FlashCache.0008").setHttpStatusCode(400);
            else if (reqSizeGiB > this.freeSpaceGiB)
                throw (BaseException) new BaseException("Insufficient free space")
                        .setExtendedErrorMessage("FlashCache.0009").setHttpStatusCode(400);
            else if ((reqSizeGiB % 16) != 0)
                throw (BaseException) new BaseException("Flash cache size must be a multiple of 16g")
                        .setExtendedErrorMessage("FlashCache.0010").setHttpStatusCode(400);
        }
    }

}
