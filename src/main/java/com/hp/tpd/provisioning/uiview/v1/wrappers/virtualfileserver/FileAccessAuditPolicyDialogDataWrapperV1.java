/*
 * Holds the two parts of the file access audit dialog's data: the policy view and a map of SMB
 * audit operations to their values. Both start as null and are set through their setters.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.FileAccessAuditPolicyDialogDataV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperation;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperationValue;

import java.util.Map;

public class FileAccessAuditPolicyDialogDataWrapperV1 extends DeviceGetClient implements FileAccessAuditPolicyDialogDataV1
{
   private FileAccessAuditDialogDataViewWrapperV1 auditPolicy = null;
   /**
    * Keyed by SMB audit operation; null until setFsAuditSmb is called.
    */
   private Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> auditSmb = null;

   @Override
   public FileAccessAuditDialogDataViewWrapperV1 getFsAuditPolicy()
   {
      return auditPolicy;
   }

   public void setFsAuditPolicy(FileAccessAuditDialogDataViewWrapperV1 policy)
   {
      auditPolicy = policy;
   }

   @Override
   public Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> getFsAuditSmb()
   {
      return auditSmb;
   }

   public void setFsAuditSmb(Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> smbAudit)
   {
      auditSmb = smbAudit;
   }
}
