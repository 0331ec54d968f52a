/*
 * Copies the fields of a file server audit policy into read-only view data for the file access
 * audit dialog. The policy constructor filters each text field, so any getter returns null both
 * when the policy had no value and when it is absent. The no-argument constructor and a null
 * policy give an object whose getters all return null. Nothing in the class changes its fields
 * after construction.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.FileAccessAuditDialogDataViewV1;
import com.tpd.inform.data.file.TPDFsAuditPolicy;

import java.util.List;

/**
 * View data for the file servers file access audit dialog.
 *
 * Contains all the information used to generate a file servers
 * file access audit policy, taken from the TPDFsAuditPolicy class
 */
public class FileAccessAuditDialogDataViewWrapperV1 implements FileAccessAuditDialogDataViewV1
{
   // "--" in the policy marks a missing value and is kept as null here.
   private String fpgName = null;
   private String vfsName = null;
   /**
    * Unlike the text fields, this list is never checked for "--" and is null unless a policy is
    * given.
    */
   private List<String> queue;
   private String userName = null;
   private String exchange = null;
   private String client = null;
   private String size = null;
   private String retention = null;
   private String format = null;
   private Boolean replicaEnable = null;
   private String globalAuditOperation = null;
   private String logOnAuditOperation = null;
   private String logOffAuditOperation = null;
   private String auditHost = null;

   public FileAccessAuditDialogDataViewWrapperV1()
   {
      // Leaves all values unset.
   }

   /**
    * Takes each text field from the policy unless it equals "--".
    */
   public FileAccessAuditDialogDataViewWrapperV1(TPDFsAuditPolicy policy)
   {
      // With a null policy every field keeps its initial null.
      if (policy != null)
      {
         String dfltStr = "--";

         // Calling equals on the literal means a null getter result fails the check and is stored
         // unchanged as null.
         if (!dfltStr.equals(policy.getClient()))
         {
            client = policy.getClient();
         }
         if (!dfltStr.equals(policy.getExchange()))
         {
            exchange = policy.getExchange();
         }
         if (!dfltStr.equals(policy.getFormat()))
         {
            format = policy.getFormat();
         }
         if (!dfltStr.equals(policy.getVfsName()))
         {
            vfsName = policy.getVfsName();
         }
         // The policy's fsp name is what this view reports as the fpg name.
         if (!dfltStr.equals(policy.getFspName()))
         {
            fpgName = policy.getFspName();
         }
         if (!dfltStr.equals(policy.getSize()))
         {
            size = policy.getSize();
         }
         if (!dfltStr.equals(policy.getAuditHost()))
         {
            auditHost = policy.getAuditHost();
         }
         if (!dfltStr.equals(policy.getUserName()))
         {
            userName = policy.getUserName();
         }
         if (!dfltStr.equals(policy.getRetention()))
         {
            retention = policy.getRetention();
         }

         // These two values are stored as returned, with no "--" check.
         replicaEnable = policy.getReplicaEnable();
         queue = policy.getQueue();
      }
   }

   @Override
   public String getAuditHost()
   {
      return auditHost;
   }

   @Override
   public String getFpgName()
   {
      return fpgName;
   }

   @Override
   public String getVfsName()
   {
      return vfsName;
   }

   @Override
   public List<String> getQueueNames()
   {
      // Returns the list the constructor got from the policy; this class makes no copy.
      return queue;
   }

   @Override
   public String getAuthorizedUser()
   {
      return userName;
   }

   @Override
   public String getExchangeName()
   {
      return exchange;
   }

   @Override
   public Boolean isReplicaEnabled()
   {
      return replicaEnable;
   }

   @Override
   public String getClientType()
   {
      return client;
   }

   /**
    * Reports the policy size value as the log rotation criteria.
    */
   @Override
   public String getLogRotationCriteria()
   {
      return size;
   }

   @Override
   public String getRetentionPeriod()
   {
      return retention;
   }

   @Override
   public String getFormat()
   {
      return format;
   }
}
