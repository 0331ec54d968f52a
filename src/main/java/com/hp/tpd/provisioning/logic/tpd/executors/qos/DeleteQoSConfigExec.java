package com.hp.tpd.provisioning.logic.tpd.executors.qos;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.provisioning.TPDQos;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A DeleteQoSConfigExec is a Task resource executor used for deleting an
 * existing QoS Configuration for an HP 3PAR storage system. The
 * ApplicationTaskProcessor that invokes it will spawn an ApplicationTask and
 * those threads will eventually be executing this here executor's execute()
 * method to perform and monitor the operation.
 */
public class DeleteQoSConfigExec extends RemoveOperationExecutor {
    /**
     * This single delete executor is for deleting more than one QoS Policy if
     * that was requested. Each QoS configuration will be deleted in sequence.
     * 
     * @param reqBaseURI
     *            the request base URI of the web service from which this
     *            operation was requested
     * @param sessionToken
     *            the logged in user's session
     * @param qosConfigUIDs
     *            the internal UIDs of the QoS Configurations to be deleted
     * @throws BaseException
     */
    public DeleteQoSConfigExec(java.net.URI reqBaseURI, String sessionToken, List<String> qosConfigUIDs)
            throws BaseException {
        // pass in the passthrough systemWWN to tell SUPER that our objects
        // can come from any array
        super(reqBaseURI, sessionToken, "GLOBAL-ALL", qosConfigUIDs);
    }

    /**
     * Initiate execution of this DeleteQoSConfigExec object and return an
     * ApplicationTaskResponse containing the details about the ApplicationTask
     * now spawned. Values needed by the SUPER method for this operation are
     * established, and then the SUPER can continue the standard remove
     * operation.
     * 
     * @return the ApplicationTaskResponse indicating that the requested
     *         operation was successfully spawned
     */
    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // This is always assigned by one of the two branches below.
        String localizedName = null;

        // An empty UID list also takes the plural branch and yields "Delete (0) QoS
        // configurations" with 4 steps.
        if (deleteUIDs.size() == 1) {
            // The object may be missing from the cache, for example if it was already removed, so
            // a null result is expected here.
            TPDBaseObject obj = TPDApi.getInstance().getProvisioningManager().getObject(deleteUIDs.get(0));
            String name;

            // If we can't find it in the cache then we have to name the
            // operation by its UID.
            if (obj == null)
                name = deleteUIDs.get(0);
            else
                name = obj.getName();

            String defaultText = String.format("Delete QoS configuration (%s)", name);

            localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_QOS_CONFIG", defaultText,
                    new String[] { name });
        }
        else {
            // For example, 3 UIDs give "Delete (3) QoS configurations".
            String defaultText = String.format("Delete (%s) QoS configurations", deleteUIDs.size());

            localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_QOS_CONFIGS", defaultText,
                    new Object[] { deleteUIDs.size() });
        }

        // Number of steps in the ApplicationTask for this operation
        int maxSteps;

        // If there is only one QoS Policy to delete then the ApplicationTask
        // will have the following steps
        if (deleteUIDs.size() == 1)
            maxSteps = 6; // Step 0, Step 1, metrics, verify validation, step 3,
                          // step 4
        else
            // If there is more than one QoS Policy to delete then 3 additional
            // steps need to be added
            // for each QoS Policy deleted. The steps to add are:
            // verify the address validity, actually delete the QoS Policy,
            // and verify the QoS Policy successfully disappeared.
            maxSteps = 4 + (3 * deleteUIDs.size());

        // For 3 UIDs the task gets 4 + 3 * 3 = 13 steps; for a single UID it gets 6, not 7.
        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
    }

    @Override
    protected boolean executeRemove() throws Exception {
        // Mark the cache-read step before reading, so any delay in the read shows under that step.
        super.setApplicationTaskGetFromCache();

        // Get the objects corresponding to the list of UIDs passed to us
        IList<TPDBaseObject> deleteObjs = TPDDataStore.getInstance().get(deleteUIDs);
        boolean anyFailed = false;
        String localizedSubStep;

        // If the data store returns null, nothing is deleted and nothing is awaited, and the
        // method still reports success.
        if (deleteObjs != null) {
            List<String> validateCacheUIDs = new ArrayList<String>();
            // This is based on the requested UID count, not on how many objects were found.
            // Per-object sub-steps only appear when more than one UID was requested.
            boolean multiple = deleteUIDs.size() > 1;

            // for each object found do the deleting
            for (TPDBaseObject deleteObj : deleteObjs) {
                if (multiple) {
                    String subStep = String.format("Delete QoS Configuration (%s)", deleteObj.getName());

                    localizedSubStep = ViewUtils.localizedString("OperationTaskName.DELETE_QOS_CONFIG", subStep,
                            new String[] { deleteObj.getName() });

                    super.updateApplicationTask(localizedSubStep);
                }

                // The validate step is counted for every object, including ones rejected just
                // below, so the per-object step total stays at 3.
                super.setApplicationTaskValidateObject();

                // If for some reason the thing returned isn't a QoS Policy
                // object then complain and continue to the next specified UID
                if (!(deleteObj instanceof TPDQos)) {
                    // An object of the wrong type is reported on the task but does not set
                    // anyFailed.
                    super.setApplicationTaskInvalidObject("QoSConfig");
                    continue;
                }

                // The objects can come from different arrays ("GLOBAL-ALL"), so the version is
                // read from each object's own array.
                TPDVersion version = SystemUtil.getStorageArray(deleteObj.getArrayUID()).getVersion();

                super.setApplicationTaskExecCommand(TPDOperation.QOS_REMOVE.getOperationName(version));
                try {
                    // remember the QoS Policy UID so its disappearance can be
                    // verified afterwards
                    String objUID = deleteObj.getUID();

                    deleteQoS(((TPDQos) deleteObj));
                    // The UID is added only after deleteQoS returns, so failed deletes are not
                    // waited on.
                    validateCacheUIDs.add(objUID);
                } catch (Exception e) {
                    // One failure is recorded and the loop goes on to the next object; the overall
                    // result becomes false.
                    super.updateApplicationTaskMessage(e);
                    anyFailed = true;
                }
            }

            // The wait covers only the UIDs whose delete call succeeded. If that list is empty,
            // nothing is awaited.
            super.setApplicationTaskCheckIfRemoved(multiple);
            super.waitForObjectsToDisappear(validateCacheUIDs);
        }

        // The result is true when every attempted delete succeeded, including when no objects were
        // found.
        return !anyFailed;
    }

    /**
     * This is the method that will actually call the SDK to delete the QoS
     * Policies on the storage system. This method is invoked once for each QoS
     * Configuration to be deleted.
     * 
     * @param qosConfig
     *            the QoS Configuration to delete
     * @throws Exception
     *             thrown if the permission check or the SDK call fails
     */
    private void deleteQoS(TPDQos qosConfig) throws Exception {
        // A null config is skipped silently; it makes no permission check and no SDK call.
        if (qosConfig == null)
            return;

        // Permission is checked against the config's own array before the SDK call. A throw here
        // counts as a failed delete for this object only.
        SessionCommunicator.checkUserPermissions(reqBaseURI, getSessionToken(), qosConfig.getArrayUID(), null,
                Arrays.asList(qosConfig.getUID()), TPDOperation.QOS_REMOVE);

        TPDApi.getInstance().getProvisioningManager().removeQos(qosConfig);
    }
}
