package com.hp.tpd.provisioning.logic.tpd.executors.qos;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.qos.QoSConfigCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.provisioning.TPDQos;
import com.tpd.inform.data.provisioning.op.TPDSetQos;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

/**
 * A CreateQoSConfigExec is a Task resource executor used for creating a new QoS
 * Configuration for an HP 3PAR system. The ApplicationTaskProcessor that
 * invokes it will spawn an ApplicationTask and those threads will eventually be
 * executing this here executor's execute() method to perform and monitor the
 * object creation process.
 */
public class CreateQoSConfigExec extends CreateOperationExecutor {
    /**
     * Containing the data elements and values needed to create the QoS
     * Configuration. It can provide both the TPD QoS Configuration SDK CREATE
     * object as well as be able to populate a shadow object that will take the
     * place of the SDK object while the object is realized by the storage system.
     */
    private QoSConfigCreateWrapperV1 createWrapper;

    /**
     * Constructs a CreateQoSConfigExec from the parameters.
     * 
     * @param reqBaseURI
     *            the request base URI of the web service from which this
     *            operation was requested
     * @param sessionToken
     *            the logged in user's session
     * @param createWrapper
     *            the data on the QoS Configuration to be created
     * @throws BaseException
     */
    public CreateQoSConfigExec(java.net.URI reqBaseURI, String sessionToken, QoSConfigCreateWrapperV1 createWrapper)
            throws BaseException {
        // The system WWN comes from the wrapper, so this create targets that one array; a null
        // wrapper fails here, before the field is set.
        super(reqBaseURI, sessionToken, createWrapper.getSystemWWN(), TPDNotificationSubType.QOS_GENERAL);
        this.createWrapper = createWrapper;
    }

    /**
     * Initiate execution of this CreateQoSConfigExec object and return an
     * ApplicationTaskResponse containing the details about the ApplicationTask
     * now spawned. Values needed by the SUPER method for this operation are
     * established, and then the SUPER can continue the standard create
     * operation.
     * 
     * @return the ApplicationTaskResponse indicating that the requested
     *         operation was successfully spawned
     */
    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // English text used when the localization key has no entry; the target name fills both
        // this text and the localized placeholder.
        String defaultName = String.format("Create Priority Optimization Policy (%s)", createWrapper.getTargetName());

        // The step count of 6 must match the steps this operation actually reports, or the task's
        // progress will be off.
        return super.execute(ViewUtils.localizedString("OperationTaskName.CREATE_QOS_CONFIG", defaultName,
                new String[] { createWrapper.getTargetName() }),
                TPDTaskType.USER_OPERATION, 6); // Step 0, Step 1, metrics, verify
                                                // validation, step 3, step 4
    }

    @Override
    protected void executeCreate() throws Exception {
        // Get the provisioning manager from the TPD API
        TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();

        // The command name depends on the array's version, so it is resolved from super.array for
        // each create.
        super.setApplicationTaskExecCommand(TPDOperation.QOS_CREATE.getOperationName(super.array.getVersion()));

        // Pass CREATE SDK object to createQos() SDK operation
        TPDSetQos createQos = createWrapper.getCreateObject();

        // The create is sent before the task moves to its check-if-added step, so that step only
        // starts once the SDK call has returned without throwing.
        provMgr.createQos(super.array, createQos);

        // The step is marked before the wait below, so the task shows it is checking the cache
        // while it blocks.
        super.setApplicationTaskCheckIfAdded();

        // wait until the new QoS Config we just created actually appears in the
        // cache
        TPDQos qosConfig = (TPDQos) waitForRealSINGLEObjectToAppear(TPDQos.class);
    }

    @Override
    protected void createShadowObjects() {
        // This shadow stands in for the real QoS object until the storage system reports it.
        TPDQos shadowObject = new TPDQos();

        // Initializes the shadow object with values from the generated SDK
        // object
        super.initShadowObject(createWrapper.getCreateObject(), null, shadowObject);
        // populates the shadow object with values from the create wrapper
        createWrapper.populateShadowObject(shadowObject);

        // After populating with info from the create wrapper else the Object
        // UID/address info would be overwritten
        TPDUidUtil.setUID(getSystemWWN(), shadowObject);
    }

    @Override
    protected void shadowObjectsExtraAfterCreate() {

    }
    @Override
    protected void shadowObjectsExtraBeforeRemove() {

    }

    /**
     * These three names must match the view service that serves QoS configurations, or the shadow
     * URI will not resolve.
     */
    @Override
    protected String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException {
        String pluginName = "provisioning";
        String serviceName = "qosconfigviewservice";
        String relLinkName = "qosconfig";

        return super.buildShadowObjectURI(pluginName, serviceName, relLinkName, shadowObject.getArrayUID(), shadowObject.getUID());
    }

    /**
     * The create object must already carry a name, because the cache wait below matches on that
     * name alone.
     */
    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {
        CacheValidationParams validationParams = new CacheValidationParams(this);

        // Wait for the name of the new QoS Config to appear in the cache
        // rather than its UID, so gather that name here.
        validationParams.objectNames.add(createWrapper.getCreateObject().getName());

        return validationParams;
    }
}
