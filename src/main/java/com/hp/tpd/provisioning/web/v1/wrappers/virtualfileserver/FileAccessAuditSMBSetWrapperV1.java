/*
 * Wraps a TPDSetFsAuditSmb request used to change the SMB file access audit policy of a VFS. The
 * constructor installs a fresh request as the base class's apiObject, and getCreateObject returns
 * it typed. The operation key and value live in this wrapper's own fields, not in the request.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.FileAccessAuditSMBSetV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.op.TPDSetFsAuditSmb;

/**
 * The class represents a file access audit SMB policy set operation for a VFS
 * 
 */
public class FileAccessAuditSMBSetWrapperV1 extends BaseSetWrapper implements FileAccessAuditSMBSetV1 {

    /**
     * Read back only through the getters below; no code in this class copies them into the request
     * object.
     */
    private String operationKey;
    private String operationValue;

    public FileAccessAuditSMBSetWrapperV1() {
        super.apiObject = new TPDSetFsAuditSmb();
    }

    public TPDSetFsAuditSmb getCreateObject() {
        return (TPDSetFsAuditSmb) super.apiObject;
    }

    public String getOperationKey() {
        return operationKey;
    }

    @Override
    public void setOperationKey(String operationKey) {
        this.operationKey = operationKey;
    }

    public String getOperationValue() {
        return operationValue;
    }

    @Override
    public void setOperationValue(String operationValue) {
        this.operationValue = operationValue;
    }

}
