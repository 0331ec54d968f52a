// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import java.util.Map;

/**
 * The operation that sets which SMB operations a virtual file server audits.
 */
public class TPDSetFsAuditSmb {
    private String fspName;
    private String vfsName;

    private Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> auditOperationsMap;

    public TPDSetFsAuditSmb() {
    }

    public TPDSetFsAuditSmb(String fspName, String vfsName,
            Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> auditOperationsMap) {
        this.fspName = fspName;
        this.vfsName = vfsName;
        this.auditOperationsMap = auditOperationsMap;
    }

    public Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> getAuditOperationsMap() {
        return auditOperationsMap;
    }

    public void setAuditOperationsMap(Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> auditOperationsMap) {
        this.auditOperationsMap = auditOperationsMap;
    }
}
