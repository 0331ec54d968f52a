/*
 * Fits a compression-estimate job into the UserOperationExecutor flow. The base class's
 * runOperation hook only delegates to a subclass's executeCompressionEstimate, which works on the
 * stored UID list.
 */
package com.hp.tpd.provisioning.intercomm;

import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.share.BaseException;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a compression estimate of the objects given by their UIDs.
 */
public abstract class CompressionEstimateOperationExecutor extends UserOperationExecutor {

    /**
     * Set to a new empty list in the constructor when null is passed, so subclasses can iterate it
     * right after construction without a null check.
     */
    protected List<String> compressionEstimateUIDs;

    protected CompressionEstimateOperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN,
            List<String> compressionEstimateUIDs) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.compressionEstimateUIDs = compressionEstimateUIDs == null ? new ArrayList<String>() : compressionEstimateUIDs;
    }

    /** Runs the estimates; false when any could not be run. */
    protected abstract boolean executeCompressionEstimate() throws Exception;

    @Override
    protected boolean runOperation() throws Exception {
        return executeCompressionEstimate();
    }
}
