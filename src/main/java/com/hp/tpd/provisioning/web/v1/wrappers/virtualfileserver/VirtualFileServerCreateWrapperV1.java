/*
 * Collects the fields of a create-virtual-file-server request into a TPDCreateVirtualFileServer,
 * which is held as the inherited apiObject. The antivirus, archive and audit parts are kept as
 * separate wrapper objects. Most setters write straight through to that object, while sizeUnit,
 * the policy wrappers and the SMB audit list are only held here and read back through getters. The
 * ...TpdObject getters turn the held wrappers into their own operation objects, or return null
 * when nothing was set. getAuditSmbTpdObject reads the pool and server names from the create
 * object, so setFsPoolName and setVfsName should run before it.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.web.base.ProvisioningType;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusPolicySetV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualFileServerCreateV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusPolicySetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.worm.ArchivePolicySetWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.ConversionException;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.TPDVirtualIp;
import com.tpd.inform.data.file.op.TPDCreateVirtualFileServer;
import com.tpd.inform.data.file.op.TPDSetFsAntivirusPolicy;
import com.tpd.inform.data.file.op.TPDSetFsArchivePolicy;
import com.tpd.inform.data.file.op.TPDSetFsAuditPolicy;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperation;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperationValue;
import com.tpd.inform.data.file.op.TPDSetFsAuditSmb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VirtualFileServerCreateWrapperV1 extends BaseSetWrapper implements VirtualFileServerCreateV1 {

  protected AntivirusPolicySetWrapperV1 antivirusPolicy;

  /**
   * Starts as UNKNOWN and stays UNKNOWN until setProvisioningType is given a text it recognises.
   */
  private ProvisioningType provisioningType = ProvisioningType.UNKNOWN;

  /**
   * Compared case-insensitively in setSnapshotQuotaAccountingEnabled, so "Enable" and "ENABLE"
   * also turn snapshot quota accounting on.
   */
  public static final String SNAPSHOTQUOTAACCOUNTING_ENABLE = "enable";

  private ArchivePolicySetWrapperV1 archivePolicy;

  /**
   * Held only here; setSize passes the number through, and this class never applies the unit to
   * the requested size.
   */
  private String sizeUnit = null;

  private List<FileAccessAuditSMBSetWrapperV1> auditSmbs;

  private FileAccessAuditPolicySetWrapperV1 auditPolicy;

  /**
   * The create object exists from construction, so every setter that casts apiObject can be called
   * at once.
   */
  public VirtualFileServerCreateWrapperV1() {
    super.apiObject = new TPDCreateVirtualFileServer();
  }

  public TPDCreateVirtualFileServer getCreateObject() {
    return (TPDCreateVirtualFileServer) super.apiObject;
  }

  public ArchivePolicySetWrapperV1 getArchivePolicy() {
    return this.archivePolicy;
  }

  public TPDSetFsArchivePolicy getArchivePolicyTpdObject() {
    // Null when no archive policy was set.
    return ((this.archivePolicy != null) ? this.archivePolicy.getCreateObject() : null);
  }

  public AntivirusPolicySetV1 getAntivirusPolicy() {
    return this.antivirusPolicy;
  }

  public TPDSetFsAntivirusPolicy getAntivirusPolicyTpdObject() {
    return ((this.antivirusPolicy != null) ? this.antivirusPolicy.getCreateObject() : null);
  }

  @Override
  public void setFsPoolName(String fsPoolName) {
    ((TPDCreateVirtualFileServer) this.apiObject).setFspName(fsPoolName);
  }

  @Override
  public void setVfsName(String vfsName) {
    ((TPDCreateVirtualFileServer) this.apiObject).setVfsName(vfsName);
  }

  @Override
  public void setComment(String comment) {
    ((TPDCreateVirtualFileServer) this.apiObject).setComment(comment);
  }

  @Override
  public void setCertificate(String certificate) {
    ((TPDCreateVirtualFileServer) this.apiObject).setCertificate(certificate);
  }

  @Override
  public void setNoCertificate(boolean noCertificate) {
    ((TPDCreateVirtualFileServer) this.apiObject).setNoCert(noCertificate);
  }

  @Override
  public void setCpgName(String cpgName) {
    ((TPDCreateVirtualFileServer) this.apiObject).setCpgName(cpgName);
  }

  @Override
  public void setSize(Long size) {
    ((TPDCreateVirtualFileServer) this.apiObject).setRequestedSize(size);
  }

  @Override
  public void setSizeUnit(String sizeUnit) {
    this.sizeUnit = sizeUnit;
  }

  public String getSizeUnit() {
    return this.sizeUnit;
  }

  @Override
  public void setVips(List<VirtualIpCreateWrapperV1> restVips) {
    // A null or empty list is ignored and leaves any earlier vips on the create object in place.
    if ((restVips != null) && (restVips.size() > 0)) {
      List<TPDVirtualIp> apiVips = new ArrayList<>();
      for (VirtualIpCreateWrapperV1 setVip : restVips) {
        TPDVirtualIp vip = new TPDVirtualIp();
        vip.setVfsName(setVip.getVfsName());
        vip.setAddress(setVip.getAddress());
        vip.setSubnetMask(setVip.getSubnetMask());
        vip.setVlanTag(setVip.getVlanTag());
        apiVips.add(vip);
      }
      // True whenever the loop ran over a non-empty list, since it adds one vip per element.
      if (apiVips.size() > 0) {
        ((TPDCreateVirtualFileServer) this.apiObject).setVips(apiVips);
      }
    }
  }

  @Override
  public void setAntivirusPolicy(AntivirusPolicySetWrapperV1 antivirusPolicy) {
    this.antivirusPolicy = antivirusPolicy;
  }

  @Override
  public void setPrimaryNode(Integer primaryNode) {
    ((TPDCreateVirtualFileServer) this.apiObject).setNode(primaryNode);
  }

  @Override
  public ProvisioningType getProvisioningType() {
    return this.provisioningType;
  }

  @Override
  public void setProvisioningType(String typeText) throws BaseException {
    // The parsed value is stored before the check. After an unrecognised text, getProvisioningType
    // reports UNKNOWN even if an earlier call had set a valid type.
    this.provisioningType = ProvisioningType.getProvisioningType(typeText);
    if (this.provisioningType.equals(ProvisioningType.UNKNOWN)) {
      // The rejected text is attached as the argument of extended message Provisioning.0006.
      throw new ConversionException("Illegal value for provisioningType")
          .setExtendedErrorMessage("Provisioning.0006", new String[] {typeText});
    }
  }

  @Override
  public void setSnapshotQuotaAccountingEnabled(String snapQuota) {
    // Null leaves the flag on the create object untouched. Any other text that is not "enable",
    // such as "disable" or "yes", sets it to false.
    if (snapQuota != null) {
      if (snapQuota.equalsIgnoreCase(SNAPSHOTQUOTAACCOUNTING_ENABLE)) {
        ((TPDCreateVirtualFileServer) this.apiObject).setSnapQuota(true);
      } else {
        ((TPDCreateVirtualFileServer) this.apiObject).setSnapQuota(false);
      }
    }
  }

  @Override
  public void setArchivePolicy(ArchivePolicySetWrapperV1 archivePolicy) {
    this.archivePolicy = archivePolicy;
  }

  @Override
  public void setAuditSmb(List<FileAccessAuditSMBSetWrapperV1> auditSmbs) {
    this.auditSmbs = auditSmbs;
  }

  public List<FileAccessAuditSMBSetWrapperV1> getAuditSmbs() {
    return this.auditSmbs;
  }

  public TPDSetFsAuditSmb getAuditSmbTpdObject() {

    // Builds the audit operation only when at least one SMB audit entry is held; otherwise it
    // returns null.
    if ((this.auditSmbs != null) && !this.auditSmbs.isEmpty()) {
      Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> auditOperationsMap;
      auditOperationsMap = new HashMap<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue>();
      // Key and value strings are converted with the valueOf of the operation and value types. A
      // later entry with the same key replaces the earlier one in the HashMap, so two entries for
      // one operation keep only the last value.
      for (FileAccessAuditSMBSetWrapperV1 auditSmb : this.auditSmbs) {
        auditOperationsMap.put(TPDSetFsAuditSMBAuditOperation.valueOf(auditSmb.getOperationKey()),
            TPDSetFsAuditSMBAuditOperationValue.valueOf(auditSmb.getOperationValue()));
      }

      if (!auditOperationsMap.isEmpty()) {
        TPDSetFsAuditSmb auditSmb;
        // The pool and server names come from the create object as it stands at call time. Calling
        // this before setFsPoolName or setVfsName uses whatever those fields held then.
        auditSmb = new TPDSetFsAuditSmb(((TPDCreateVirtualFileServer) this.apiObject).getFspName(),
            ((TPDCreateVirtualFileServer) this.apiObject).getVfsName(), auditOperationsMap);
        return auditSmb;
      }
    }
    return null;
  }

  @Override
  public void setAuditPolicy(FileAccessAuditPolicySetWrapperV1 auditPolicy) {
    this.auditPolicy = auditPolicy;
  }

  public FileAccessAuditPolicySetWrapperV1 getAuditPolicy() {
    return this.auditPolicy;
  }

  public TPDSetFsAuditPolicy getAuditPolicyTpdObject() {
    // Null when no audit policy was set.
    return ((this.auditPolicy != null) ? this.auditPolicy.getCreateObject() : null);
  }
}
