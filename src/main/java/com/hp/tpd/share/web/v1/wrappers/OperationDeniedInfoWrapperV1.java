/*
 * OperationDeniedInfoV1 with an object name fixed at construction and an id and reason added
 * through chaining setters.
 */
package com.hp.tpd.share.web.v1.wrappers;

import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;

/**
 * Why an operation may not be done on the named object.
 */
public class OperationDeniedInfoWrapperV1 implements OperationDeniedInfoV1 {

    private final String objectName;

    /**
     * Stays null until setObjectId is called, and likewise the reason until setLocalizedReason.
     */
    private String objectId = null;

    private String localizedReason = null;

    public OperationDeniedInfoWrapperV1(String objectName) {
        this.objectName = objectName;
    }

    @Override
    public String getObjectName() {
        return objectName;
    }

    @Override
    public String getObjectId() {
        return objectId;
    }

    /**
     * Returns this so calls can chain: new
     * OperationDeniedInfoWrapperV1("vv1").setObjectId("7").setLocalizedReason(reason).
     */
    public OperationDeniedInfoWrapperV1 setObjectId(String objectId) {
        this.objectId = objectId;
        return this;
    }

    @Override
    public String getLocalizedReason() {
        return localizedReason;
    }

    public OperationDeniedInfoWrapperV1 setLocalizedReason(String localizedReason) {
        this.localizedReason = localizedReason;
        return this;
    }
}
