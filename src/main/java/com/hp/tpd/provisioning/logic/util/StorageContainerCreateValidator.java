/*
 * Checks a request to create a storage container before any change is made. The inherited helpers
 * look up the array named by the request's system WWN, enforce the minimum OS version and check
 * domain access. Then the session's authorization to create a volume set is checked, and the
 * array's existing containers are scanned for the requested name. Any BaseException stops the
 * checks and is recorded as a failure, and setPrivilegeConfirmed is reached only when every check
 * passes.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.objectset.web.v1.model.ObjectSetCreateV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.data.vvol.TPDStorageContainer;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;

public class StorageContainerCreateValidator extends StorageContainerActionValidator {

    private ObjectSetCreateV1 params;

    private TPDStorageArray storageArray;

    public StorageContainerCreateValidator(URI reqBaseURI, String sessionToken, ObjectSetCreateV1 params) {
        super(reqBaseURI, sessionToken);
        this.params = params;
    }

    @Override
    protected void doValidation() {

        try {
            // Stored in the field before the later checks, so a later failure can still report the
            // array name, and callers can read it through getStorageArray.
            storageArray = validateSystem(params.getSystemWWN());
            validateDomain(params.getSystemWWN(), params.getDomain());

            SessionCommunicator.validateOperationAuthorized(reqBaseURI,
                sessionToken, params.getSystemWWN(), params.getDomain(), TPDOperation.VOLUME_SET_CREATE);

            // Validate the Object Set is not a duplicate
            IList<TPDStorageContainer> storageContainerList = TPDApi.getInstance().getProvisioningManager()
                .getStorageContainers(storageArray);

            if (!TPDCollectionUtil.nullOrEmpty(storageContainerList)) {
                for (TPDStorageContainer storageContainer : storageContainerList) {
                    // Names match only on exact, case-sensitive equality, so "sc1" and "SC1" count
                    // as different containers.
                    if (storageContainer.getName().equals(params.getName())) {
                        throw new BaseException("Storage Container already exists on the system", 409)
                            .setExtendedErrorMessage("StorageContainer.004");
                    }
                }
            }
            setPrivilegeConfirmed();
        } catch (BaseException e) {
            addFailureMessage(e, storageArray == null ? null : storageArray.getName(), null, null);
        }
    }

    public TPDStorageArray getStorageArray() {
        return storageArray;
    }
}
