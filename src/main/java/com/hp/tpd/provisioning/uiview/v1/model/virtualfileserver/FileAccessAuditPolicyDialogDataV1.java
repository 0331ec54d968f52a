/*
 * Pairs an audit policy wrapper with the SMB audit settings, giving the full data for the file
 * access audit policy dialog.
 */
package com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver;

import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.FileAccessAuditDialogDataViewWrapperV1;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperation;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperationValue;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileAccessAuditPolicyDialogDataV1 {

    @JsonProperty("fsAuditPolicy")
    FileAccessAuditDialogDataViewWrapperV1 getFsAuditPolicy();

    /**
     * Keys are SMB audit operations, so each operation appears at most once and maps to one value.
     */
    @JsonProperty("fsAuditSmb")
    Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> getFsAuditSmb();

}
