/*
 * Runs the creation of an adaptive optimization configuration as a tracked application task, then
 * optionally starts it at once or schedules its start. execute builds a localized task name and
 * hands it to the base executor with a step budget. executeCreate sends the create request, waits
 * for the new configuration to reach the cache, and then issues the start or schedule request
 * against that cached object. The shadow object, its URI and the name used for cache validation
 * all derive from the same create wrapper.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.ao;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.provisioning.logic.util.ScheduleUtils;
import com.hp.tpd.provisioning.web.v1.wrappers.ao.AOConfigCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ScheduleWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.ao.op.TPDCreateAOConfiguration;
import com.tpd.inform.data.ao.op.TPDStartAOConfiguration;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.notification.TPDNotificationSubType;
import com.tpd.inform.data.task.TPDScheduleTask;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.task.op.TPDCreateSchedule;

import java.net.URI;

/**
 * Executor to run create AO configuration in back-end objects (TPDAPI).
 */
public class CreateAOConfigExec extends CreateOperationExecutor {

    /**
     * This wrapper supplies the create, start and schedule request objects and the name used to
     * validate the cache.
     */
    private AOConfigCreateWrapperV1 createWrapper;

    /**
     * Create an AO Configuration.
     *
     * @param reqBaseURI   context URI
     * @param sessionToken session token
     * @param createWrapper the wrapper of the AO config to create
     */
    public CreateAOConfigExec(URI reqBaseURI, String sessionToken, AOConfigCreateWrapperV1 createWrapper) throws BaseException {
        // The target system is taken from the wrapper, and AO_GENERAL is the notification subtype
        // for this task.
        super(reqBaseURI, sessionToken, createWrapper.getSystemWWN(), TPDNotificationSubType.AO_GENERAL);
        this.createWrapper = createWrapper;
    }

    /**
     * Execute creation of AO Configuration.
     *
     * @return ApplicationTaskResponse of operation.
     */
    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // The English default text is passed alongside the localization key, with the
        // configuration name as its single argument.
        String defaultName = String.format("Create AO Configuration (%s)",
            this.createWrapper.getName());
        // 6 is the maximum step count for this task.
        return super.execute(ViewUtils.localizedString("OperationTaskName.CREATE_AO_CONFIG",
            defaultName, new String[]{this.createWrapper.getName()}), TPDTaskType.USER_OPERATION, 6);
    }

    /**
     * Perform the operation in TPDAPI.
     *
     * @throws Exception e
     */
    protected void executeCreate() throws Exception {
        TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
        // The operation name depends on the array version, so it is resolved against this array
        // before each back-end call.
        super.setApplicationTaskExecCommand(TPDOperation.AO_CREATE.getOperationName(array.getVersion()));
        TPDCreateAOConfiguration createAoConfig = createWrapper.getCreateObject();
        provMgr.createAdaptiveOptimizationConfig(array, createAoConfig);
        //wait until fully created
        super.setApplicationTaskCheckIfAdded();
        // Allows up to 10 minutes (10 × 60 × 1000 = 600,000 ms) for the new configuration to show
        // up in the cache.
        super.setMaxCacheWait(10 * 60 * 1000);
        // The cached configuration is required because the start request is built from its name
        // and both start paths are issued against it.
        TPDAOConfiguration aoConfig = (TPDAOConfiguration) super.waitForRealSINGLEObjectToAppear(TPDAOConfiguration.class);

        if (createWrapper.getSchedule() != null) {
            // something for this schedule
            ScheduleWrapperV1 scheduleWrapper = createWrapper.getSchedule();
            TPDStartAOConfiguration startConfig  = createWrapper.getStartObject(aoConfig.getName());

            // A type of "now" starts the configuration once, immediately. Any other type builds a
            // schedule from the wrapper for the array and registers a scheduled start.
            if (scheduleWrapper.getType().equals("now")) {
                // start once now
                super.setApplicationTaskExecCommand(TPDOperation.AO_START.getOperationName(array.getVersion()));
                provMgr.startAdaptiveOptimizationConfig(aoConfig, startConfig);
            } else {
                // create a schedule
                super.setApplicationTaskExecCommand(TPDOperation.SCHEDULE_CREATE.getOperationName(array.getVersion()));
                TPDCreateSchedule schedule = ScheduleUtils.makeScheduleOperation(scheduleWrapper, array.getUID());
                provMgr.scheduleStartAdaptiveOptimizationConfig(aoConfig, startConfig, schedule);
                super.setApplicationTaskCheckIfAdded();
                
                // wait for the schedule to get into the cache
                TPDScheduleTask task = (TPDScheduleTask) super.waitForObjectToAppear(scheduleWrapper.getName(), TPDScheduleTask.class);
            }
        }
    }

    /**
     * Create the shadow objects for the newly created AO Configuration.
     */
    protected void createShadowObjects() {

        // The shadow object is initialised from the create request, then filled from the wrapper,
        // and finally given its UID through TPDUidUtil from the system WWN.
        TPDAOConfiguration shadowObject = new TPDAOConfiguration();
        super.initShadowObject(createWrapper.getCreateObject(), null, shadowObject);

        createWrapper.populateShadowObject(shadowObject);

        TPDUidUtil.setUID(super.getSystemWWN(), shadowObject);
    }

    /**
     * Additional tasks to be performed after the creation of the shadow objects
     * has completed.
     */
    protected void shadowObjectsExtraAfterCreate() {
        /* Nothing to do. */
    }

    protected void shadowObjectsExtraBeforeRemove() {
        /* Nothing to do. */
    }

    /**
     * The link points to the aoconfig resource of the provisioning plugin's aoconfigviewservice,
     * keyed by the shadow object's array UID and its own UID.
     */
    protected String buildShadowObjectURI(final TPDBaseObject shadowObject) throws BaseException {
        final String pluginName = "provisioning";
        final String serviceName = "aoconfigviewservice";
        final String relLinkName = "aoconfig";
        return super.buildShadowObjectURI(pluginName, serviceName, relLinkName,
            shadowObject.getArrayUID(), shadowObject.getUID());
    }

    /**
     * @see CreateOperationExecutor#getWaitForObjectValidationParams().
     */
    protected CacheValidationParams getWaitForObjectValidationParams() {
        // The new object is matched in the cache by the name given in the create request.
        CacheValidationParams validationParams = new CacheValidationParams(this);
        validationParams.objectNames.add(createWrapper.getCreateObject().getName());
        return validationParams;
    }

}
