/*
 * Adapts an update to the task framework. runOperation calls executeUpdate and reports DONE
 * whenever it returns, so a failed update must throw to be reported as FAILED.
 */
package com.hp.tpd.automation.intercomm;

import com.hp.tpd.share.BaseException;

import java.net.URI;

/**
 * Runs an operation that changes objects on an array.
 */
public abstract class UpdateOperationExecutor extends UserOperationExecutor {

    protected UpdateOperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
    }

    /** An update of one object, given by its UID. */
    protected UpdateOperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN, String objectUID)
            throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        // Sets the inherited resourceUID, which execute puts in the response's resourceUri when no
        // resource object is given.
        this.resourceUID = objectUID;
    }

    /** Sends the change to the array and checks that the objects show it. */
    public abstract void executeUpdate() throws Exception;

    @Override
    protected boolean runOperation() throws Exception {
        executeUpdate();
        return true;
    }
}
