package com.hp.tpd.provisioning.logic.tpd.executors.qos;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.qos.QoSConfigUpdateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.provisioning.TPDQos;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.Calendar;

/**
 * A UpdateQoSConfigExec is a Task resource executor used for updating an
 * existing QoS Configuration for an HP 3PAR system. The
 * ApplicationTaskProcessor that invokes it will spawn an ApplicationTask and
 * those threads will eventually be executing this here executor's execute()
 * method to perform and monitor the object update process.
 */
public class UpdateQoSConfigExec extends UpdateOperationExecutor {
    /**
     * Containing the data elements and values needed to update the QoS
     * Configuration. It can provide the TPD QoS Configuration SDK update object
     * and tell whether any attributes were modified.
     */
    private QoSConfigUpdateWrapperV1 updateWrapper;

    /**
     * The specific QoS Configuration requested in the REST service
     * invocation indicating that this QoS Configuration is the target of the
     * update request
     */
    private TPDQos qosConfig;

    /**
     * qosConfig must be non-null, because its array UID is read before any field is set.
     */
    public UpdateQoSConfigExec(QoSConfigUpdateWrapperV1 updateWrapper, URI reqBaseURI, String sessionToken,
            TPDQos qosConfig) throws BaseException {
        super(reqBaseURI, sessionToken, qosConfig.getArrayUID());
        this.updateWrapper = updateWrapper;
        this.qosConfig = qosConfig;
    }

    @Override
    public void executeUpdate() throws Exception {

        // If the user specified at least one QoS Configuration attribute,
        // then we can send the update request to the 3PAR storage system.
        if (updateWrapper.areAnyAttributesModified(qosConfig)) {
            // The time is taken before the modify call, so the wait below can accept changes made
            // from this point on. Taking it afterwards could miss a fast update.
            Calendar execTime = Calendar.getInstance();

            super.setApplicationTaskExecCommand(TPDOperation.QOS_MODIFY.getOperationName(super.array.getVersion()));

            // The SDK still sees an update as a MODIFY type
            TPDApi.getInstance().getProvisioningManager().modifyQos(super.array, updateWrapper.getUpdateObject(qosConfig));

            // The step is marked before blocking on the cache wait.
            super.setApplicationTaskCheckIfUpdated();

            // We need to wait until the changes appear in the cache
            waitForObjectToUpdate(qosConfig.getUID(), execTime);
        }
        else {
            // When nothing changed, no SDK call or cache wait is made. The task only records this
            // message.
            super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.UPDATE_NO_CHANGES",
                    "No updates were requested", new String[0]));
        }
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // The 4 steps here must match the steps this update reports. The task name does not
        // include the config's name.
        return super.execute(ViewUtils.localizedString("OperationTaskName.UPDATE_QOS_CONFIG",
                "Update QoS Configuration", new String[0]), TPDTaskType.USER_OPERATION, 4, qosConfig);
    }
}
