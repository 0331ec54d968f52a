/*
 * Checks that a storage container may be deleted. It must not still be in creation, its array must
 * be reachable and recent enough, and its domain must be accessible. The session must be
 * authorized to remove a volume set, and the backing object set must have no members. The first
 * BaseException ends the checks and is recorded with whatever array name, container name and UID
 * are known so far.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.vvol.TPDStorageContainer;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.util.TPDI18N;

import java.net.URI;

public class StorageContainerDeleteValidator extends StorageContainerActionValidator {

    private TPDStorageContainer storageContainer;
    private final String storageContainerUID;

    public StorageContainerDeleteValidator(URI reqBaseURI, String sessionToken, TPDStorageContainer storageContainer) {
        super(reqBaseURI, sessionToken);
        this.storageContainer = storageContainer;
        // The UID is captured once here so that every failure record can carry it; it is null when
        // no container was given.
        this.storageContainerUID = storageContainer == null ? null : storageContainer.getUID();
    }

    @Override
    protected void doValidation() {

        TPDStorageArray storageArray = null;
        try {
            // With a null container no check runs and no failure is recorded.
            if(storageContainer != null) {

                if(storageContainer.isShadowObject()) {
                    throw new BaseException(
                        ViewUtils.localizedString("StorageContainer.005",
                            "This Storage Container cannot be deleted while it is being created.")
                    );
                }
                storageArray = validateSystem(storageContainer.getArrayUID());
                validateDomain(storageContainer.getArrayUID(), storageContainer.getDomain());
                SessionCommunicator.validateOperationAuthorized(reqBaseURI,
                    sessionToken, storageContainer, TPDOperation.VOLUME_SET_REMOVE);
                // Privilege is confirmed before the member check, so a container that still holds
                // volumes fails after authorization has already passed.
                setPrivilegeConfirmed();

                //Validate there are no associated VVols
                checkForVvols();
            }
        } catch(BaseException e) {
            addFailureMessage(e, storageArray == null ? null : storageArray.getName(),
                storageContainer == null ? null : storageContainer.getName(),
                storageContainerUID);
        }
    }

    private void checkForVvols() throws BaseException {

        // The object set is looked up by the container's array UID and its own ID; if no object
        // set is found, deletion is allowed.
        TPDObjectSet scVvset = TPDDataStore.getInstance().getById(
            TPDObjectSet.class, storageContainer.getArrayUID(), storageContainer.getID());

        if (scVvset != null && scVvset.getMemberCount() > 0 ) {
            throw new BaseException(
                TPDI18N.getLocalizedString("Error.REMOVE_SC_MESSAGE")
            );
        }
    }

    public TPDStorageContainer getStorageContainer() {
        return storageContainer;
    }
}
