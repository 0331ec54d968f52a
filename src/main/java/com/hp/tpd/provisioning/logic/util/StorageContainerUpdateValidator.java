/*
 * Checks a request to rename or modify a storage container. The array from the given system WWN is
 * validated for reachability and version, and the container is fetched from the data store by UID.
 * The session must be authorized to modify a volume set, and a changed name must not match another
 * container on that array. A failure at any step is recorded with only the array name, and both
 * looked-up objects stay readable through the getters afterwards.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.objectset.web.v1.model.ObjectSetUpdateV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.data.vvol.TPDStorageContainer;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;

import org.apache.commons.lang3.StringUtils;

public class StorageContainerUpdateValidator extends StorageContainerActionValidator {

    private String systemWWN;
    private String scUID;
    private ObjectSetUpdateV1 params;

    private TPDStorageArray storageArray;
    private TPDStorageContainer storageContainer;

    public StorageContainerUpdateValidator(URI reqBaseURI, String sessionToken,
                                           String systemWWN, String scUID, ObjectSetUpdateV1 params) {
        super(reqBaseURI, sessionToken);
        this.systemWWN = systemWWN;
        this.scUID = scUID;
        this.params = params;
    }

    @Override
    protected void doValidation() {

        try {
            storageArray = validateSystem(systemWWN);
            storageContainer = (TPDStorageContainer) TPDDataStore.getInstance().get(scUID);

            // A missing container is reported with status 409 and key StorageContainer.008 rather
            // than with a not-found status.
            if(storageContainer == null) {
                throw new BaseException(
                    "Invalid Storage Container UID or Storage Container no longer exists.", 409)
                    .setExtendedErrorMessage("StorageContainer.008");
            }
            SessionCommunicator.validateOperationAuthorized(reqBaseURI,
                sessionToken, storageContainer, TPDOperation.VOLUME_SET_MODIFY);

            if(StringUtils.isNotEmpty(params.getNewName())) {
                // The duplicate scan runs only when a non-empty new name differs from the current
                // name. For example, name "A" with newName "A" skips the scan, while newName "B"
                // fails if any container on the array is already called "B".
                if (!params.getName().equals(params.getNewName())) {
                    // Validate the new name is not a duplicate
                    IList<TPDStorageContainer> storageContainerList = TPDApi.getInstance().getProvisioningManager()
                        .getStorageContainers(storageArray);
                    if (!TPDCollectionUtil.nullOrEmpty(storageContainerList)) {
                        for (TPDStorageContainer storageContainerInDatastore : storageContainerList) {
                            if (storageContainerInDatastore.getName().equals(params.getNewName())) {
                                throw new BaseException("Storage Container name already exists on the system", 409)
                                    .setExtendedErrorMessage("StorageContainer.004");
                            }
                        }
                    }
                }
            }
            // Reached only when no exception was thrown, so a confirmed privilege means every
            // check above passed.
            setPrivilegeConfirmed();
        } catch (BaseException e) {
            addFailureMessage(e, storageArray == null ? null : storageArray.getName(), null, null);
        }
    }


    public TPDStorageArray getStorageArray() {
        return storageArray;
    }

    public TPDStorageContainer getStorageContainer() {
        return storageContainer;
    }
}
