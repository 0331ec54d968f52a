/*
 * Applies a rename and a comment change to one existing storage container as an update task. The
 * constructor binds the task to the array UID and the container UID. execute names the task from
 * the wrapper's current name and passes the container with a step count of 1. executeUpdate sends
 * the change to the provisioning manager, then polls the cache with a validator until the cached
 * container shows the requested values.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.storagecontainer;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.objectset.web.v1.wrappers.ObjectSetUpdateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.vvol.TPDStorageContainer;

import java.net.URI;

import org.apache.commons.lang3.StringUtils;

/**
 * Class for executing a Update Storage Container command.
 */
public class UpdateStorageContainerExec extends UpdateOperationExecutor {

    private URI reqBaseUID;

    private String sessionToken;

    private ObjectSetUpdateWrapperV1 wrapper;

    private TPDStorageArray storageArray;

    private TPDStorageContainer storageContainer;

    /**
     * Create a new UpdateStorageContainerExec object.
     * 
     * @param reqBaseURI
     *            URI
     * @param sessionToken
     *            String
     * @param storageArray
     *            TPDStorageArray object
     * @param storageContainer
     *            TPDStorageContainer object
     * @param wrapper
     *            ObjectSetUpdateWrapperV1 model object
     * @throws BaseException
     *             on failure
     */
    public UpdateStorageContainerExec(URI reqBaseURI, String sessionToken,
            TPDStorageArray storageArray,
            TPDStorageContainer storageContainer,
            ObjectSetUpdateWrapperV1 wrapper) throws BaseException {
        // Both the array and the container must be non-null here, since their UIDs are read at
        // once.
        super(reqBaseURI, sessionToken, storageArray.getUID(),
                storageContainer.getUID());
        reqBaseUID = reqBaseURI;
        this.sessionToken = sessionToken;
        this.storageArray = storageArray;
        this.storageContainer = storageContainer;
        this.wrapper = wrapper;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse execute() throws BaseException {

        String defaultName = String.format("Update Storage Container %s",
                wrapper.getName());
        String localizedName = ViewUtils.localizedString(
                "OperationTaskName.UPDATE_STORAGE_CONTAINER", defaultName,
                wrapper.getName());

        // The container object itself is handed over along with the single step.
        return super.execute(localizedName, TPDTaskType.USER_OPERATION, 1,
                storageContainer);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void executeUpdate() throws Exception {

        // The wrapper's current name and new name are passed separately, together with the
        // container UID and the comment.
        TPDApi.getInstance()
                .getProvisioningManager()
                .updateStorageContainer(storageArray, storageContainer.getUID(),
                        wrapper.getName(), wrapper.getNewName(),
                        wrapper.getComment());

        waitForObjectToUpdate(storageContainer.getUID(),
                new ObjectUpdateValidator() {
                    @Override
                    public boolean isObjectUpdated(TPDBaseObject baseObj) {

                        TPDStorageContainer storageContainerInCache = (TPDStorageContainer) baseObj;

                        // An empty or null new name means no rename is expected, so the name is
                        // checked only when one was given. For example, a new name "sc2" against a
                        // cached "sc1" keeps the wait going.
                        if (StringUtils.isNotEmpty(wrapper.getNewName())
                                && (!wrapper.getNewName()
                                        .equals(storageContainerInCache
                                                .getName()))) {
                            return false;
                        }

                        // An empty or null requested comment is met by a cached comment that is
                        // null or empty, so a cleared comment matches either form. Otherwise the
                        // strings must be exactly equal.
                        if (StringUtils.isEmpty(wrapper.getComment())) {
                            return StringUtils.isEmpty(storageContainerInCache
                                    .getComment());
                        } else {
                            return wrapper.getComment().equals(
                                    storageContainerInCache.getComment());
                        }
                    }
                });
    }

}
