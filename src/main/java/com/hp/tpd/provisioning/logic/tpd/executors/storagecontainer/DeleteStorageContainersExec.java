/*
 * Deletes a batch of storage containers as one remove task. The caller has already split the
 * requested UIDs into containers it found and UIDs it did not find. execute names the task and
 * sizes it to both lists combined. executeRemove first reports every missing UID, then validates
 * and deletes each found container separately; a failure on one container is recorded and the loop
 * goes on. Finally it waits for the deleted UIDs to vanish and returns false if any container or
 * the wait failed.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.storagecontainer;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.provisioning.logic.util.StorageContainerDeleteValidator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.vvol.TPDStorageContainer;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for executing a Delete Storage Containers command.
 */
public class DeleteStorageContainersExec extends RemoveOperationExecutor {

    private URI reqBaseUID;
    private String sessionToken;
    private List<TPDStorageContainer> foundStorageContainerList;
    private List<String> notFoundStorageContainerUIDList;

    /**
     * Create a new DeleteStorageContainersExec object.
     * 
     * @param reqBaseURI URI
     * @param sessionToken String
     * @param allStorageContainerUIDList List<String>
     * @param foundStorageContainerList List<TPDStorageContainer>
     * @param systemUIDList List<String>
     * @param notFoundStorageContainerUIDList List<String>
     * @throws BaseException
     */
    public DeleteStorageContainersExec(URI reqBaseURI, String sessionToken, List<String> allStorageContainerUIDList, List<TPDStorageContainer> foundStorageContainerList, List<String> systemUIDList, List<String> notFoundStorageContainerUIDList) throws BaseException {
        // A single system UID is passed on as it is; zero or several UIDs collapse to the literal
        // "GLOBAL-ALL".
        super(reqBaseURI, sessionToken, (((systemUIDList.size() == 1) ? systemUIDList.get(0) : "GLOBAL-ALL")), allStorageContainerUIDList);

        this.reqBaseUID = reqBaseURI;
        this.sessionToken = sessionToken;
        this.foundStorageContainerList = foundStorageContainerList;
        this.notFoundStorageContainerUIDList = notFoundStorageContainerUIDList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse execute() throws BaseException {

        String localizedName = null;
        // Missing UIDs count as steps too, e.g. 2 found and 1 missing give 3 steps.
        int allStorageContainerCount = foundStorageContainerList.size() + notFoundStorageContainerUIDList.size();
        // The singular name carrying the container's own name is used only for exactly one found
        // container and no missing ones. With 0 found and 1 missing, the task is still named
        // "Delete (1) Storage Containers".
        if ((foundStorageContainerList.size() == 1) && (notFoundStorageContainerUIDList.isEmpty() == true)) {
            String defaultName = String.format("Delete Storage Container (%s)", foundStorageContainerList.get(0).getName());
            localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_STORAGE_CONTAINER",
                    defaultName, foundStorageContainerList.get(0).getName());
        } else {
            String defaultName = String.format("Delete (%s) Storage Containers", Integer.toString(allStorageContainerCount));
            localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_STORAGE_CONTAINERS", defaultName,
                    Integer.toString(allStorageContainerCount));
        }

        return super.execute(localizedName, TPDTaskType.USER_OPERATION, allStorageContainerCount);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean executeRemove()
            throws Exception {

        List<String> deletedStorageContainerUIDList = new ArrayList<>();
        boolean allSuccess = true;

        // Tasks for Storage Container UIDs that already do not exist
        for (String uid : notFoundStorageContainerUIDList) {
            // Missing containers are reported only as task messages and do not make the result
            // false.
            super.updateApplicationTask(
                    ViewUtils.localizedString("StorageContainer.002",
                            String.format("The Storage Container (UID: %s) no longer exists on the storage system", uid), uid));
        }

        TPDProvisioningManagerIfc provisioningManager = TPDApi.getInstance().getProvisioningManager();

        for (TPDStorageContainer storageContainer : foundStorageContainerList) {
            try {
                // Perform all necessary validation on this Storage Container
                StorageContainerDeleteValidator validator = new StorageContainerDeleteValidator(reqBaseURI, sessionToken, storageContainer);
                // A failed check throws into the catch below, so that container is neither
                // announced nor deleted.
                validator.throwFirstError();

                super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.DELETE_STORAGE_CONTAINER",
                        String.format("Delete Storage Container (%s)", storageContainer.getName()), storageContainer.getName()));
                provisioningManager.deleteStorageContainer(storageContainer);

                // Only containers whose delete call returned normally are awaited later.
                deletedStorageContainerUIDList.add(storageContainer.getUID());
            } catch (Exception e) {
                // Catching per container lets the remaining containers still be attempted.
                allSuccess = false;
                super.updateApplicationTask(e);
            }
        }

        // Passes true only when more than one container was actually deleted.
        super.setApplicationTaskCheckIfRemoved(deletedStorageContainerUIDList.size() > 1);

        try {
            // A timeout or error here becomes a task message and a false result instead of
            // propagating.
            super.waitForObjectsToDisappear(deletedStorageContainerUIDList);
        } catch (Exception e) {
            super.updateApplicationTask(e.getMessage());
            allSuccess = false;
        }

        return allSuccess;
    }

}
