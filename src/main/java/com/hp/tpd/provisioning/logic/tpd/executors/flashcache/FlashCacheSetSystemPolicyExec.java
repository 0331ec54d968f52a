/*
 * Sets only the array's system-wide flash cache policy. The constructor maps the requested policy
 * to the array's enum, and executeUpdate reads the live state. A global enable, disable or clear
 * op is sent only when a cache is configured and the policy differs. An AfcStateChangesJob is
 * scheduled on every path that does not throw.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.flashcache;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCachePolicy;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheScope;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFlashCacheManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.comm.tcl.event.polljobs.AfcStateChangesJob;
import com.tpd.inform.data.base.TPDFlashCacheMode;
import com.tpd.inform.data.base.TPDFlashCachePolicy;
import com.tpd.inform.data.base.TPDFlashCacheState;
import com.tpd.inform.data.base.op.TPDFlashCachePolicyOp;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.util.TPDJobScheduler;

import java.net.URI;

public class FlashCacheSetSystemPolicyExec extends UpdateOperationExecutor {
    TPDFlashCachePolicy reqPolicy;
    TPDFlashCacheManagerIfc fcManager;
    TPDFlashCacheState currentFcState;
    private FlashCacheScope requestedScope;
    TPDFlashCacheState tpdFcState;

    /**
     * Only ENABLED, DISABLED and CLEAR assign reqPolicy, with CLEAR becoming the array's NONE; the
     * flash cache manager is looked up here, but the array is not contacted.
     */
    @SuppressWarnings("incomplete-switch")
    public FlashCacheSetSystemPolicyExec(final URI baseUri,
            final String sessionToken, final String systemWWN,
            final FlashCachePolicy policy,
            final TPDFlashCacheState tpdFcState) throws BaseException {
        super(baseUri, sessionToken, systemWWN);

        this.tpdFcState = tpdFcState;

        switch (policy) {
        case ENABLED:
            reqPolicy = TPDFlashCachePolicy.ENABLED;
            break;
        case DISABLED:
            reqPolicy = TPDFlashCachePolicy.DISABLED;
            break;
        case CLEAR:
            reqPolicy = TPDFlashCachePolicy.NONE;
            break;
        }
        fcManager = TPDApi.getInstance().getFlashCacheManager();
    }

    /**
     * Runs as a user-operation task under the same localized name as the full configure, passing
     * the literal 3 and the caller's state to the base executor.
     */
    public ApplicationTaskResponse execute() throws BaseException {
        return super.execute(
                ViewUtils.localizedString("OperationTaskName.CONFIGURE_FLASH_CACHE",
                        "Configure Flash Cache", new String[0]),
                TPDTaskType.USER_OPERATION,
                3, tpdFcState);
    }

    @Override
    public void executeUpdate() throws Exception {
        // Reads the array directly so both the configured check and the policy comparison use its
        // present values.
        currentFcState = fcManager
                .getFlashCacheStateDirectFromArray(systemWWN);

        TPDFlashCacheMode curMode = currentFcState.getConfiguredMode();
        final TPDFlashCachePolicy currPolicy = currentFcState.getSysPolicy();
        // An unconfigured cache or an unchanged policy makes no array change, though the state job
        // is still scheduled.
        if (!curMode.equals(TPDFlashCacheMode.NOT_CONFIGURED)) {
            if (!reqPolicy.equals(currPolicy)) {
                setSystemPolicy();
            }
        }

        TPDJobScheduler.getInstance()
                .scheduleNow(new AfcStateChangesJob(getArray().getArrayUID()));
    }

    /**
     * Builds the global op matching reqPolicy and records the config command name for the task
     * before sending it to the array.
     */
    @SuppressWarnings("incomplete-switch")
    private void setSystemPolicy() throws Exception {

        TPDFlashCachePolicyOp op = null;
        switch (reqPolicy) {
        case ENABLED:
            op = TPDFlashCachePolicyOp.makeGlobalPolicyEnableOp();
            break;
        case DISABLED:
            op = TPDFlashCachePolicyOp.makeGlobalPolicyDisableOp();
            break;
        case NONE:
            op = TPDFlashCachePolicyOp.makeGlobalPolicyClearOp();
            break;
        }

        super.setApplicationTaskExecCommand(
                TPDOperation.FLASH_CACHE_CONFIG.getOperationName(array.getVersion()));
        fcManager.setFlashCachePolicy(systemWWN, op);
    }
}
