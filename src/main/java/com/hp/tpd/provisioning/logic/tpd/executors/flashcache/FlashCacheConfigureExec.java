/*
 * Brings an array's flash cache in line with a requested configuration. It reads the live state
 * from the array, removes and recreates the cache when the requested mode or size differs, then
 * applies the system-wide and per-VV-set policies. executeUpdate drives this sequence, while
 * removeFc and createFlashCache poll the array and overwrite the shared currentFcState so that
 * later steps see the post-change mode and policies. Request values are strings parsed on demand
 * by the getRequest* helpers, which throw BaseException when a required value is missing. When no
 * step throws, an AfcStateChangesJob is scheduled for the array.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.flashcache;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheMode;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheScope;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheVvSetV1;
import com.hp.tpd.provisioning.web.v1.wrappers.flashcache.FlashCacheConfigureWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFlashCacheManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.comm.tcl.event.polljobs.AfcStateChangesJob;
import com.tpd.inform.data.array.TPDFlashCacheVvSetConfig;
import com.tpd.inform.data.base.TPDFlashCacheMode;
import com.tpd.inform.data.base.TPDFlashCachePolicy;
import com.tpd.inform.data.base.TPDFlashCacheRaid;
import com.tpd.inform.data.base.TPDFlashCacheState;
import com.tpd.inform.data.base.op.TPDFlashCacheCreateOp;
import com.tpd.inform.data.base.op.TPDFlashCachePolicyOp;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.util.TPDJobScheduler;

import java.net.URI;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlashCacheConfigureExec extends UpdateOperationExecutor {

    /**
     * Matches array error text such as "12 chunklets ... not clean yet"; find() is used, so the
     * phrase may sit anywhere in the message, and the matched text is shown as task progress
     * during create retries.
     */
    private static final Pattern CLEAN_CHUNKLETS_PATTERN = Pattern
            .compile("[0-9]* chunklets.*not clean yet");

    /**
     * Raw request; its string fields are parsed only when a step needs them.
     */
    FlashCacheConfigureWrapperV1 reqConfig;
    TPDFlashCacheManagerIfc fcManager;
    /**
     * Last state read directly from the array; refreshed by the remove and create polls and then
     * read by the policy steps.
     */
    TPDFlashCacheState currentFcState;
    private FlashCacheScope requestedScope;
    /**
     * Caller-supplied state handed to the base execute; the decisions below use currentFcState
     * instead.
     */
    TPDFlashCacheState tpdFcState;

    /**
     * Only stores the request and state and looks up the flash cache manager; nothing reaches the
     * array until execute runs.
     */
    public FlashCacheConfigureExec(final URI baseUri,
            final String sessionToken, final String systemWWN,
            final FlashCacheConfigureWrapperV1 configWrapper,
            final TPDFlashCacheState tpdFcState) throws BaseException {
        super(baseUri, sessionToken, systemWWN);
        reqConfig = configWrapper;
        fcManager = TPDApi.getInstance().getFlashCacheManager();
        this.tpdFcState = tpdFcState;
    }

    /**
     * Runs the update as a user-operation task under a localized name, passing the literal 5 and
     * the caller's state to the base executor.
     */
    public ApplicationTaskResponse execute() throws BaseException {
        return super.execute(
                ViewUtils.localizedString("OperationTaskName.CONFIGURE_FLASH_CACHE",
                        "Configure Flash Cache", new String[0]),
                TPDTaskType.USER_OPERATION,
                5, tpdFcState);
    }

    @Override
    public void executeUpdate() throws Exception {
        // Reads straight from the array so the comparisons below reflect the array's present
        // state, not tpdFcState.
        currentFcState = fcManager
                .getFlashCacheStateDirectFromArray(systemWWN);

        TPDFlashCacheMode curMode = currentFcState.getConfiguredMode();
        TPDFlashCacheMode reqMode = getRequestTpdMode();

        // A mode or size change forces remove-then-create: current STANDARD 64 GiB with a STANDARD
        // 128 GiB request recreates the cache, while an equal mode and size goes straight to the
        // policy step. When the modes match, the size is parsed here, so it must be present.
        if (!reqMode.equals(curMode)
                || getRequestFlashCacheSizeInGiB() != currentFcState
                        .getFlashCacheSizeInGiB()) {

            // Removes only an existing cache; a NOT_CONFIGURED request against a configured cache
            // ends after removal.
            if (!curMode.equals(TPDFlashCacheMode.NOT_CONFIGURED)) {
                super.setApplicationTaskExecCommand(
                        TPDOperation.FLASH_CACHE_REMOVE.getOperationName(array.getVersion()));
                removeFc();
            }

            // Only SIMULATION and STANDARD create a cache; getRequestTpdMode maps any other
            // requested mode to NOT_CONFIGURED.
            if (reqMode.equals(TPDFlashCacheMode.SIMULATION)
                    || reqMode.equals(TPDFlashCacheMode.STANDARD)) {
                super.setApplicationTaskExecCommand(
                        TPDOperation.FLASH_CACHE_CREATE.getOperationName(array.getVersion()));
                createFlashCache(reqMode);
            }

            // Takes the mode from the refreshed currentFcState, so the policy step is skipped when
            // the cache has just been removed.
            curMode = currentFcState.getConfiguredMode();
        }

        // Policies are applied only while a cache exists, and the request must then carry a system
        // policy or setSystemPolicy throws.
        if (!curMode.equals(TPDFlashCacheMode.NOT_CONFIGURED)) {
            setSystemPolicy();
            setVvSetPolicies();
        }

        TPDJobScheduler.getInstance()
                .scheduleNow(new AfcStateChangesJob(getArray().getArrayUID()));
    }

    /**
     * Requests removal, then polls once per second for up to 60 s until the array reports
     * NOT_CONFIGURED. The first check still sees the pre-removal state, so at least one sleep and
     * poll always happen.
     */
    private void removeFc() throws Exception {
        fcManager.removeFlashCache(systemWWN);
        long timeout = System.currentTimeMillis() + 60000L;
        while ((System.currentTimeMillis() < timeout) && !currentFcState
                .getConfiguredMode().equals(TPDFlashCacheMode.NOT_CONFIGURED)) {
            Thread.sleep(1000L);
            currentFcState = fcManager
                    .getFlashCacheStateDirectFromArray(systemWWN);
        }
        // The final poll decides: if the cache is still configured after the deadline, a localized
        // timeout error is thrown.
        if (!currentFcState.getConfiguredMode()
                .equals(TPDFlashCacheMode.NOT_CONFIGURED)) {
            throw new BaseException(ViewUtils.localizedString("FlashCache.0012",
                    "Timeout removing Flash Cache", new String[0]));
        }
    }

    private void createFlashCache(final TPDFlashCacheMode reqMode)
            throws Exception {
        long reqFcSizeGiB = getRequestFlashCacheSizeInGiB();
        // RAID is chosen only for STANDARD; SIMULATION passes null to the create op.
        TPDFlashCacheRaid raid = null;
        if (reqMode == TPDFlashCacheMode.STANDARD) {
            raid = getRequestTpdRaid();
        }

        TPDFlashCacheCreateOp op = new TPDFlashCacheCreateOp(reqFcSizeGiB,
                reqMode, raid);

        final long SECOND = 1000;
        final long MINUTE = 60 * SECOND;

        long timeout = System.currentTimeMillis() + (50 * MINUTE);
        TPDException lastException = null;

        // Retries for up to 50 minutes. A success breaks out. A TPDException whose message matches
        // the chunklet pattern posts the matched text, waits one minute and tries again. Any other
        // TPDException breaks out and is rethrown below, and other exceptions propagate at once.
        while (System.currentTimeMillis() < timeout) {
            try {
                fcManager.createFlashCache(systemWWN, op);
            } catch (TPDException ex) {
                lastException = ex;
            }

            if (lastException == null) {
                break;
            } else {
                // Retry while the array still reports chunklets that are not clean yet
                final String message = lastException.getMessage();
                final Matcher matcher = CLEAN_CHUNKLETS_PATTERN.matcher(message);

                if (!matcher.find()) {
                    break;
                } else {
                    updateApplicationTask(matcher.group());
                }
            }

            // Cleared after a retriable error, so a loop that runs out of time throws nothing
            // here; the mode poll below then reports the timeout instead.
            lastException = null;

            Thread.sleep(MINUTE * 1);
        }

        if (lastException != null) {
            throw lastException;
        }

        // Creation was accepted; polls every 5 s for up to 60 s until the array reports the
        // requested mode.
        timeout = System.currentTimeMillis() + SECOND * 60;
        while ((System.currentTimeMillis() < timeout)
                && !reqMode.equals(currentFcState.getConfiguredMode())) {
            Thread.sleep(5 * SECOND);
            currentFcState = fcManager
                    .getFlashCacheStateDirectFromArray(systemWWN);
        }
        if (!reqMode.equals(currentFcState.getConfiguredMode())) {
            throw new BaseException(ViewUtils.localizedString("FlashCache.0011",
                    "Timeout creating Flash Cache", new String[0]));
        }
    }

    /**
     * Sends a global op only when the requested policy differs from the array's. ENABLED and
     * DISABLED map to enable and disable, and any other value clears the policy.
     */
    private void setSystemPolicy() throws Exception {
        TPDFlashCachePolicy reqSysPolicy = getRequestFlashCachePolicy();
        TPDFlashCachePolicy curSysPolicy = currentFcState.getSysPolicy();
        if (!curSysPolicy.equals(reqSysPolicy)) {
            TPDFlashCachePolicyOp op;
            switch (reqSysPolicy) {
            case DISABLED:
                op = TPDFlashCachePolicyOp.makeGlobalPolicyDisableOp();
                break;
            case ENABLED:
                op = TPDFlashCachePolicyOp.makeGlobalPolicyEnableOp();
                break;
            default:
                op = TPDFlashCachePolicyOp.makeGlobalPolicyClearOp();
                break;
            }
            configurePolicy(op);
        }
    }

    /**
     * A null list leaves VV-set policies untouched. Names are collected into sets, so duplicates
     * collapse.
     */
    private void setVvSetPolicies() throws TPDException {
        List<FlashCacheVvSetV1> vvSetPolicies = reqConfig.getVvSetPolicies();
        if (vvSetPolicies != null) {
            Collection<String> vvSetsToEnable = new HashSet<String>();
            Collection<String> vvSetsToDisable = new HashSet<String>();
            for (FlashCacheVvSetV1 vvSetPolicy : vvSetPolicies) {
                if (vvSetPolicy.isCacheEnabled()) {
                    vvSetsToEnable.add(vvSetPolicy.getSetName());
                } else {
                    vvSetsToDisable.add(vvSetPolicy.getSetName());
                }
            }

            Collection<String> vvSetsCurrentlyEnabled = new HashSet<String>();
            Collection<String> vvSetsCurrentlyDisabled = new HashSet<String>();

            Collection<TPDFlashCacheVvSetConfig> vvsets = currentFcState
                    .getVvSetConfigs();
            // Any current policy other than ENABLED counts as disabled. For a request {A on, B
            // off} against current {A ENABLED, B NONE}, nothing is sent; a set absent from the
            // array is always sent.
            for (TPDFlashCacheVvSetConfig curSetconf : vvsets) {
                if (curSetconf.getPolicy().equals(TPDFlashCachePolicy.ENABLED)) {
                    vvSetsCurrentlyEnabled.add(curSetconf.getName());
                } else {
                    vvSetsCurrentlyDisabled.add(curSetconf.getName());
                }
            }

            // Only names whose state must change remain, giving at most one enable call and one
            // disable call.
            vvSetsToEnable.removeAll(vvSetsCurrentlyEnabled);
            if (!vvSetsToEnable.isEmpty()) {
                TPDFlashCachePolicyOp op = TPDFlashCachePolicyOp
                        .makeVvSetPolicyEnableOp(vvSetsToEnable);
                configurePolicy(op);
            }

            vvSetsToDisable.removeAll(vvSetsCurrentlyDisabled);
            if (!vvSetsToDisable.isEmpty()) {
                TPDFlashCachePolicyOp op = TPDFlashCachePolicyOp
                        .makeVvSetPolicyDisableOp(vvSetsToDisable);
                configurePolicy(op);
            }
        }
    }

    /**
     * Records the config command name for the task before calling the array.
     */
    private void configurePolicy(final TPDFlashCachePolicyOp op)
            throws TPDException {
        super.setApplicationTaskExecCommand(
                TPDOperation.FLASH_CACHE_CONFIG.getOperationName(array.getVersion()));
        fcManager.setFlashCachePolicy(systemWWN, op);
    }

    /**
     * Maps the requested mode: SIMULATION and STANDARD map one to one, and anything else becomes
     * NOT_CONFIGURED. A missing mode throws BaseException, and an unknown name throws
     * IllegalArgumentException from valueOf.
     */
    public TPDFlashCacheMode getRequestTpdMode() throws BaseException {
        final FlashCacheMode mode = getRequestFlashCacheMode();

        switch (mode) {
        case SIMULATION:
            return TPDFlashCacheMode.SIMULATION;
        case STANDARD:
            return TPDFlashCacheMode.STANDARD;
        }

        return TPDFlashCacheMode.NOT_CONFIGURED;
    }

    /**
     * Defaults to RAID0 when the value is absent or empty. The name must match a TPDFlashCacheRaid
     * constant exactly, and constants other than RAID0 or RAID1 fall back to RAID0.
     */
    public TPDFlashCacheRaid getRequestTpdRaid() throws BaseException {
        TPDFlashCacheRaid ret = TPDFlashCacheRaid.RAID0;

        String reqRaidStr = reqConfig.getRaid();
        if ((reqRaidStr != null) && !reqRaidStr.isEmpty()) {
            TPDFlashCacheRaid raid = TPDFlashCacheRaid.valueOf(reqRaidStr);
            switch (raid) {
            case RAID0:
                ret = TPDFlashCacheRaid.RAID0;
                break;
            case RAID1:
                ret = TPDFlashCacheRaid.RAID1;
                break;
            }
        }
        return ret;
    }

    private FlashCacheMode getRequestFlashCacheMode() throws BaseException {
        String reqModeStr = reqConfig.getMode();
        if ((reqModeStr != null) && !reqModeStr.isEmpty()) {
            return FlashCacheMode.valueOf(reqModeStr);
        }
        throw new BaseException(ViewUtils.localizedString("FlashCache.0005",
                "Mode must be specified", new String[0]));
    }

    private TPDFlashCachePolicy getRequestFlashCachePolicy()
            throws BaseException {
        String reqPolicyStr = reqConfig.getSystemPolicy();
        if ((reqPolicyStr != null) && !reqPolicyStr.isEmpty()) {
            return TPDFlashCachePolicy.valueOf(reqPolicyStr);
        }
        throw new BaseException(ViewUtils.localizedString("FlashCache.0006",
                "System policy must be specified", new String[0]));
    }

    /**
     * Non-numeric text throws NumberFormatException from Long.valueOf.
     */
    private long getRequestFlashCacheSizeInGiB() throws BaseException {
        String sizeGiBStr = reqConfig.getSizeGiB();
        if ((sizeGiBStr != null) && !sizeGiBStr.isEmpty()) {
            return Long.valueOf(sizeGiBStr).longValue();
        }
        throw new BaseException(ViewUtils.localizedString("FlashCache.0007",
                "Flash cache size must be specified", new String[0]));
    }

}
