package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.system.intercomm.SystemCommunicator;
import com.hp.tpd.system.web.v1.model.SystemServicesV1;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDVersion;

import java.net.URI;

/**
 * Shared checks for storage container actions. Subclasses call these from doValidation and turn
 * any thrown BaseException into a failure message.
 */
public abstract class StorageContainerActionValidator extends InternalValidator {

    /**
     * Arrays that report a version below 3.2.2 are rejected by validateVersion.
     */
    private final static TPDVersion minOSVersion = TPDVersion.newBuilder().setBase("3.2.2").build();

    public StorageContainerActionValidator(URI reqBaseURI, String sessionToken) {
        super(reqBaseURI, sessionToken);
    }

    /**
     * A null WWN skips both checks and returns null, so callers must accept a null array.
     */
    protected TPDStorageArray validateSystem(String systemWWN) throws BaseException {
        TPDStorageArray storageArray = null;
        if (systemWWN != null) {
            storageArray = getStorageArrayAndCheckConnection(systemWWN);
            validateVersion(storageArray);
        }
        return storageArray;
    }

    protected void validateDomain(String systemWWN, String domainName) throws BaseException {
        if (systemWWN != null) {
            // With no domain, the fixed "DOMAIN_###_NONE" value is checked in place of null.
            if (domainName == null) {
                SessionCommunicator.validateDomainAccessible(
                    reqBaseURI, sessionToken, systemWWN, "DOMAIN_###_NONE");
            } else {
                SessionCommunicator.validateDomainAccessible(
                    reqBaseURI, sessionToken, systemWWN, domainName);
            }
        }
    }

    /**
     * Validates the array version is at least the min required for Storage Containers.
     * @param storageArray - array to check
     */
    public static void validateVersion(TPDStorageArray storageArray) throws BaseException {
        // Only a version strictly below the minimum fails. For example, 3.2.1 is rejected, while
        // exactly 3.2.2 passes.
        if (storageArray.getVersion().compareTo(minOSVersion) < 0) {
            throw bldException(400,
                "StorageContainer.001",
                "The 3PAR OS version (%s) on this system (%s) does not support VASA provider.",
                storageArray.getVersion().toString(),
                storageArray.getName());
        }
    }

    /**
     * Checks that the array version is supported and that the VASA provider is running on it.
     * @param storageArray - array to communicate with.
     * @throws BaseException - error
     */
    public static void validateVASA_Obselete(URI reqBaseURI, String sessionToken, TPDStorageArray storageArray)
        throws BaseException {
        // The version is checked first, so an unsupported array fails before the remote services
        // lookup.
        validateVersion(storageArray);
        SystemServicesV1 service = SystemCommunicator.getSystemServices(reqBaseURI, sessionToken,
            storageArray.getArrayUID());
        if (!service.getVasaState()) {
            throw bldException(400,
                "StorageContainer.003",
                "VASA provider is not running on this system (%s).",
                storageArray.getName());
        }
    }
    
    /**
     * helper method to build a base Exception with extended error information set on it.
     * @param errorCode - HTTP status code
     * @param key - for i18n message lookup
     * @param tmpl - String.format style string
     * @param args - args for String.format
     * @return exception
     */
    public static BaseException bldException(int errorCode, String key, String tmpl, String... args) {
        // The args fill the English message and also go unchanged into the extended message for
        // localized lookup. The cast passes them to String.format as varargs, not as one object.
        return new BaseException(String.format(tmpl, (Object[]) args), errorCode)
            .setExtendedErrorMessage(key, args);
    }
}
