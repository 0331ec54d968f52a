/*
 * Runs a create-storage-container request against one storage array as a create task. execute
 * builds the operation parameters from the request wrapper and hands the base executor a localized
 * task name with a step count of 1. executeCreate, createShadowObjects and
 * getWaitForObjectValidationParams all read those parameters, so execute must run before any of
 * them or they fail on a null opParam. The shadow container copies the requested name, domain and
 * comment under the array's UID, and the wait after creation matches on the requested name.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.storagecontainer;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.objectset.web.v1.wrappers.ObjectSetCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.vvol.TPDStorageContainer;
import com.tpd.inform.data.vvol.op.TPDCreateStorageContainer;

import java.net.URI;
import java.util.Arrays;

/**
 * Class for executing a Create Storage Container command.
 */
public class CreateStorageContainerExec extends CreateOperationExecutor {

    private URI reqBaseUID;

    private String sessionToken;

    private ObjectSetCreateWrapperV1 wrapper;

    private TPDStorageArray storageArray;

    /**
     * Set only by execute and null until then; every later step reads the name, domain, comment
     * and array UID from here.
     */
    private TPDCreateStorageContainer opParam;

    /**
     * Create a new CreateStorageContainerExec object.
     * 
     * @param reqBaseURI
     *            URI
     * @param sessionToken
     *            String
     * @param wrapper
     *            ObjectSetCreateWrapperV1 model object
     * @param storageArray
     *            TPDStorageArray object
     * @throws BaseException
     *             on failure
     */
    public CreateStorageContainerExec(URI reqBaseURI, String sessionToken,
            ObjectSetCreateWrapperV1 wrapper, TPDStorageArray storageArray)
            throws BaseException {
        // The base executor gets the wrapper's system WWN and the VVOL_SC notification subtype; a
        // null wrapper fails here with a NullPointerException.
        super(reqBaseURI, sessionToken, wrapper.getSystemWWN(),
                TPDNotificationSubType.VVOL_SC);
        reqBaseUID = reqBaseURI;
        this.sessionToken = sessionToken;
        this.wrapper = wrapper;
        this.storageArray = storageArray;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse execute() throws BaseException {

        String defaultName = String.format("Create Storage Container %s",
                wrapper.getName());
        String localizedName = ViewUtils.localizedString(
                "OperationTaskName.CREATE_STORAGE_CONTAINER", defaultName,
                wrapper.getName());

        // A null domain or the literal "DOMAIN_###_NONE" both become a null domain in the
        // operation, so the container is created without one. Any other value passes through
        // unchanged, e.g. "D1" stays "D1".
        opParam = new TPDCreateStorageContainer(
                wrapper.getName(),
                ((wrapper.getDomain() == null) || (wrapper.getDomain().equals(
                        "DOMAIN_###_NONE")) ? null : wrapper
                        .getDomain()), wrapper.getComment());

        // One step is declared because the work is a single create call.
        return super.execute(localizedName, TPDTaskType.USER_OPERATION, 1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void executeCreate() throws Exception {

        // The target is the storage array object given to the constructor, not the WWN passed to
        // the base class.
        TPDApi.getInstance().getProvisioningManager()
                .createStorageContainer(storageArray, opParam);

        // Blocks until one real container matching the validation params below appears in the
        // cache.
        waitForRealSINGLEObjectToAppear(TPDStorageContainer.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void createShadowObjects() {
        TPDStorageContainer shadowStorageContainer = new TPDStorageContainer();

        // Parent UID and array UID are both the array UID recorded in the operation parameters.
        shadowStorageContainer.setParentUID(opParam.getArrayUID());
        shadowStorageContainer.setName(opParam.getName());
        shadowStorageContainer.setArrayUID(opParam.getArrayUID());
        shadowStorageContainer.setDomain(opParam.getDomain());
        shadowStorageContainer.setComment(opParam.getComment());

        // The shadow's UID is derived from the array's UID once its fields are filled in.
        TPDUidUtil.setUID(storageArray.getUID(), shadowStorageContainer);

        // Registers the shadow with the operation and its domain, which is null when no domain was
        // requested.
        initShadowObject(opParam, opParam.getDomain(), shadowStorageContainer);
    }

    /** {@inheritDoc} */
    @Override
    protected void shadowObjectsExtraAfterCreate() {
        // not used
    }

    /** {@inheritDoc} */
    @Override
    protected void shadowObjectsExtraBeforeRemove() {
        // not used
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String buildShadowObjectURI(TPDBaseObject shadowObject)
            throws BaseException {
        String pluginName = "provisioning";
        String serviceName = "storagecontainerviewservice";
        String relLinkName = "storagecontainer";

        // The link is built from the provisioning plugin's storage container view service, the
        // shadow's array UID and its own UID.
        return super.buildShadowObjectURI(pluginName, serviceName, relLinkName,
                shadowObject.getArrayUID(), shadowObject.getUID());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {
        CacheValidationParams validationParams = new CacheValidationParams(this);
        // Only the requested name is matched, so the wait targets the container just created.
        validationParams.objectNames.addAll(Arrays.asList(new String[] { opParam
                .getName() }));
        return validationParams;
    }

}
