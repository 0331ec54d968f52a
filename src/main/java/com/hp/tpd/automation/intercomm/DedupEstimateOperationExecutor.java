/*
 * Passes a dedup estimate run to the subclass; runOperation returns executeDedupEstimate's result
 * unchanged, so false ends the task as FAILED.
 */
package com.hp.tpd.automation.intercomm;

import com.hp.tpd.share.BaseException;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a dedup estimate of the objects given by their UIDs.
 */
public abstract class DedupEstimateOperationExecutor extends UserOperationExecutor {

    protected List<String> dedupEstimateUIDs;

    protected DedupEstimateOperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN,
            List<String> dedupEstimateUIDs) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        // A null list becomes an empty one, so subclasses can iterate without a null check; a
        // non-null list is kept as the caller's own object.
        this.dedupEstimateUIDs = dedupEstimateUIDs == null ? new ArrayList<String>() : dedupEstimateUIDs;
    }

    /** Runs the estimates; false when any could not be run. */
    protected abstract boolean executeDedupEstimate() throws Exception;

    @Override
    protected boolean runOperation() throws Exception {
        return executeDedupEstimate();
    }
}
