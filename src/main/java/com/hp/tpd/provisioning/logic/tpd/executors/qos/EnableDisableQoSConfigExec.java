package com.hp.tpd.provisioning.logic.tpd.executors.qos;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.util.QoSUtils;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.provisioning.TPDQos;
import com.tpd.inform.data.provisioning.op.TPDSetQos;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

/**
 * A EnableDisableQoSConfigExec is a Task resource executor used for
 * enabling/disabling existing QoS Policies for an HP 3PAR system. The
 * ApplicationTaskProcessor that invokes it will spawn an ApplicationTask and
 * those threads will eventually be executing this here executor's execute()
 * method to perform and monitor the operation.
 */
public class EnableDisableQoSConfigExec extends UpdateOperationExecutor {
    /**
     * The UIDs of the QoS Configurations to enable or disable.
     */
    private List<String> uids;

    /**
     * Are we enabling the QoS or disabling it? Set at construction time.
     */
    private boolean enable;
    /**
     * The sub step message used for this given operation. Set at object
     * construction time.
     */
    private String operation;
    /**
     * The localization key used in setting the operation message. Set at object
     * construction time.
     */
    private String localizationKeyPrefix;
    /**
     * The specific QoS Config requested in the REST service invocation
     * indicating that this QoS Configuration resource is the target of the
     * enable/disable request. Cleared when more than one QoS Configuration is
     * operated on.
     */
    private TPDQos qosConfig;

    /**
     * This reuses the enable/disable logic and executor class for enabling AND
     * for disabling QoS Configurations. For each QoS Configuration in the given
     * list of UIDs an enable/disable SDK operation will be performed on it.
     * 
     * @param reqBaseURI
     *            the request base URI of the web service from which this
     *            operation was requested
     * @param sessionToken
     *            the logged in user's session
     * @param enable
     *            if true then QoS Policy is to be enabled, if false then it is
     *            to be disabled
     * @param qosConfigUIDs
     *            list of the internal UIDs of the QoS Configurations to enable
     *            or disable
     * @param qosConfig
     *            the QoS Configuration that is the first path variable
     *            parameter, the "resource" of primary focus for the web service
     *            operation
     * @throws BaseException
     */
    public EnableDisableQoSConfigExec(java.net.URI reqBaseURI, String sessionToken, boolean enable,
            List<String> qosConfigUIDs, TPDQos qosConfig) throws BaseException {
        // pass in the passthrough systemWWN so the QoS configs can come from any array
        super(reqBaseURI, sessionToken, "GLOBAL-ALL");

        this.uids = qosConfigUIDs;
        this.enable = enable;
        // The disable values are the default and are overwritten below when enable is true.
        this.operation = "Disable";
        // "CONFIG" or "CONFIGS" is appended later, giving keys such as
        // "OperationTaskName.ENABLE_QOS_CONFIGS".
        this.localizationKeyPrefix = "OperationTaskName.DISABLE_QOS_";
        // This may be null when the cache had no object for the requested UID.
        this.qosConfig = qosConfig;

        if (enable) {
            this.operation = "Enable";
            this.localizationKeyPrefix = "OperationTaskName.ENABLE_QOS_";
        }
    }

    /**
     * Initiate execution of this EnableDisableQoSConfigExec by creating an
     * ApplicationTask and returning an ApplicationTaskResponse containing the
     * details about the ApplicationTask now spawned. Values needed by the SUPER
     * method for this operation are established, and then the SUPER can
     * continue the standard update operation.
     * 
     * @return the ApplicationTaskResponse indicating that the requested
     *         operation was successfully spawned
     */
    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // the message displayed in the tasks list that tells the user what the
        // operation is about
        String defaultText = null;
        // Only one of the two branches below sets this value.
        String localizedName = null;
        // Number of steps in the ApplicationTask for this operation
        int maxSteps;

        // If there is only one QoS Policy to enable/disable then the
        // ApplicationTask will have the following steps: Step 0, Step 1,
        // metrics, verify validation, step 3, step 4
        if (uids.size() == 1) {
            // An empty UID list falls to the plural branch: "(0) ... Policies" with 4 steps.
            String name;

            // if there is no object in the cache with the given ID, the the
            // user has no choice but to rely on the UID of the QoS
            // Configuration
            if (qosConfig == null) {
                // The task then keeps the "GLOBAL-ALL" system WWN, because no array is known.
                name = uids.get(0);
            }
            else {
                // the friendlier name of the QoS Configuration from the
                // retrieved object is known, becomes part of a friendly
                // message about the operation to be performed
                name = qosConfig.getName();
                // the QoS Policy's system WWN must be used as the arrayUID for
                // the ApplicationTask
                super.systemWWN = qosConfig.getArrayUID();
            }

            // The operation word is joined into the format string before formatting, e.g. "Disable
            // Priority Optimization Policy (name)".
            defaultText = String.format(operation + " Priority Optimization Policy (%s)", name);

            localizedName = ViewUtils.localizedString(localizationKeyPrefix + "CONFIG", defaultText,
                    new String[] { name });

            // For a single config this is fixed at 6, not 4 + 3 = 7.
            maxSteps = 6;
        }
        else {
            // the multi-QoS Configuration case will be using an application
            // task identified for cross-system operation
            qosConfig = null;

            // For example, 4 UIDs give "Enable (4) Priority Optimization Policies" and 4 + 3 * 4 =
            // 16 steps.
            defaultText = String.format(operation + " (%s) Priority Optimization Policies", uids.size());

            localizedName = ViewUtils.localizedString(localizationKeyPrefix + "CONFIGS", defaultText,
                    new Object[] { uids.size() });

            // If there is more than one QoS Policy to enable/disable then 3
            // additional steps need to be added for each QoS Config operated
            // on. The steps to add are: verify the UID validity, actually
            // update the QoS Configuration, and verify the QoS Configuration
            // successfully changed.
            maxSteps = 4 + (3 * uids.size());
        }

        // In the plural case qosConfig has been cleared, so null is passed here as the task's
        // target object.
        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps, qosConfig);
    }

    @Override
    public void executeUpdate() throws Exception {
        // acquire the QoS Configuration objects from the client side cache
        super.setApplicationTaskGetFromCache();

        // If this returns null, no config is changed and no error is raised.
        IList<TPDBaseObject> qosConfigs = TPDDataStore.getInstance().get(uids);

        if (qosConfigs != null) {
            // This is based on the requested UID count. Per-config sub-step messages appear only
            // when more than one UID was requested.
            boolean multiple = uids.size() > 1;

            for (TPDBaseObject config : qosConfigs) {
                if (multiple) {
                    String defaultName = String.format(operation + " Priority Optimization Policy (%s)", config.getName());

                    String localizedName = ViewUtils.localizedString(localizationKeyPrefix + "CONFIG", defaultName,
                            new String[] { config.getName() });

                    super.updateApplicationTask(localizedName);
                }

                super.setApplicationTaskValidateObject();

                // If for some reason the thing returned isn't a QoS
                // Configuration object then complain and continue to the next
                // specified UID
                if (!(config instanceof TPDQos)) {
                    // A non-QoS object is reported on the task and skipped; it does not stop the
                    // loop.
                    super.setApplicationTaskInvalidObject("QoSConfig");
                    continue;
                }

                // Now the attempt will be made to enable/disable the obtained
                // QoS Configuration
                TPDVersion version = SystemUtil.getStorageArray(config.getArrayUID()).getVersion();

                // The command name uses the version of this config's own array, since configs may
                // span arrays.
                super.setApplicationTaskExecCommand(TPDOperation.QOS_MODIFY.getOperationName(version));

                try {
                    // Unlike the delete executor, the first failure is rethrown. It ends the loop,
                    // leaving later configs untouched and earlier ones already changed.
                    enableDisableQoS((TPDQos) config);
                } catch (Exception e) {
                    super.updateApplicationTaskMessage(e);
                    throw e;
                }
            }
        }
    }

    /**
     * This is the method that will actually call the SDK to enable/disable the
     * QoS Configuration on the storage system. The QoS Configuration is
     * converted into a modify object with its enable flag set and passed to the
     * SDK modify operation.
     * 
     * @param qos
     *            the actual QoS Configuration to enable/disable
     * @throws Exception
     *             thrown if the permission check or the SDK call fails
     */
    private void enableDisableQoS(TPDQos qos) throws Exception {
        // Permission is checked per config against its own array, before any conversion or SDK
        // call.
        SessionCommunicator.checkUserPermissions(reqBaseURI, getSessionToken(), qos.getArrayUID(), null,
                Arrays.asList(qos.getUID()), TPDOperation.QOS_MODIFY);

        // if we got to here then we can proceed with the enable/disable logic
        TPDStorageArray qosConfigArray = SystemUtil.getStorageArray(qos.getArrayUID());
        // The existing config is converted to a modify object, so its other settings are sent back
        // with the request.
        TPDSetQos enableDisableQos = QoSUtils.convertQosConfigToTPDSetQosType(qos, qosConfigArray, true);

        // The flag is set after conversion, so it overrides whatever enable value the conversion
        // copied.
        enableDisableQos.setEnable(enable);

        // The modify is sent to the array that owns this config, not to the executor's systemWWN.
        TPDApi.getInstance().getProvisioningManager().modifyQos(qosConfigArray, enableDisableQos);
    }
}
