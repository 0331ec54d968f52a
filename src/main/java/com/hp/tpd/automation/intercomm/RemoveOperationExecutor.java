/*
 * Hands a removal to the subclass's executeRemove and reports its boolean as the task outcome. All
 * three constructors leave deleteUIDs non-null, while deleteObjects is not set here and stays null
 * until a subclass fills it.
 */
package com.hp.tpd.automation.intercomm;

import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.base.TPDBaseObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs an operation that removes objects from an array, given by their UIDs or as objects.
 */
public abstract class RemoveOperationExecutor extends UserOperationExecutor {

    protected List<String> deleteUIDs;
    protected List<TPDBaseObject> deleteObjects;

    protected RemoveOperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN, List<String> deleteUIDs)
            throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        // A null list is replaced with an empty one; a given list is kept as the same object.
        this.deleteUIDs = deleteUIDs == null ? new ArrayList<String>() : deleteUIDs;
    }

    protected RemoveOperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN, String deleteUID)
            throws BaseException {
        // Wrapped in a mutable ArrayList so the subclass can still add or remove UIDs; a null UID
        // gives a one-element list holding null.
        this(reqBaseURI, sessionToken, systemWWN, new ArrayList<String>(Collections.singletonList(deleteUID)));
    }

    protected RemoveOperationExecutor(String parentTaskUID, URI reqBaseURI, String sessionToken, String systemWWN)
            throws BaseException {
        // Sub-task form: the parent UID makes isSubTask true, and the removal targets start empty.
        super(parentTaskUID, reqBaseURI, sessionToken, systemWWN);
        this.deleteUIDs = new ArrayList<String>();
    }

    /** Removes the objects; false when any could not be removed. */
    protected abstract boolean executeRemove() throws Exception;

    @Override
    protected boolean runOperation() throws Exception {
        return executeRemove();
    }
}
