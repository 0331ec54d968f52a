/*
 * Lets a caller of waitForObjectToUpdate decide what counts as updated for the object read back
 * from the data store, which may be null.
 */
package com.hp.tpd.automation.intercomm;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Tells whether an object read back from the array shows the change that an operation made.
 */
public interface ObjectUpdateValidator {

    boolean isObjectUpdated(TPDBaseObject object);
}
