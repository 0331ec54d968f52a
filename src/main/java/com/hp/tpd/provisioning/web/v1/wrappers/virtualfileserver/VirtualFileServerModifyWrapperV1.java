/*
 * Gathers a modify-virtual-file-server request. Simple settings such as comment, certificate and
 * the grace times in seconds go straight into a TPDModifyVirtualFileServer held as apiObject. VIP
 * changes, pool growth, grace-time values with their units, and the antivirus, archive and audit
 * parts are kept in fields for callers to read back. VIP work is split into three lists, for
 * addresses to create, to modify and to delete by id, each with a count getter. Each grace time
 * has two setters: one records the value for use with its unit, the other writes seconds to the
 * modify object.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusPolicySetV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualFileServerModifyV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusPolicySetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.worm.ArchivePolicySetWrapperV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.op.TPDModifyVirtualFileServer;
import com.tpd.inform.data.file.op.TPDSetFsArchivePolicy;
import com.tpd.inform.data.file.op.TPDSetFsAuditPolicy;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperation;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperationValue;
import com.tpd.inform.data.file.op.TPDSetFsAuditSmb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VirtualFileServerModifyWrapperV1 extends BaseSetWrapper
    implements VirtualFileServerModifyV1 {

  protected List<VirtualIpCreateWrapperV1> createVips = null;

  protected List<VirtualIpModifyWrapperV1> modifyVips = null;

  protected List<String> deleteVips = null;

  protected Long growFspool;

  /**
   * Typed as the model interface, so unlike the archive and audit parts there is no getter here
   * that yields a TPD object for it.
   */
  protected AntivirusPolicySetV1 antivirusPolicy;

  protected String capacityGraceTimeUnit;

  protected String filesGraceTimeUnit;

  protected Long capacityGraceTime;

  protected Long filesGraceTime;

  protected ArchivePolicySetWrapperV1 archivePolicy;

  private List<FileAccessAuditSMBSetWrapperV1> auditSmbs;

  private FileAccessAuditPolicySetWrapperV1 auditPolicy;

  public VirtualFileServerModifyWrapperV1() {
    super.apiObject = new TPDModifyVirtualFileServer();
    // The three VIP lists start empty, so the count getters return 0 rather than failing when a
    // request has no VIP section.
    this.createVips = new ArrayList<>();
    this.modifyVips = new ArrayList<>();
    this.deleteVips = new ArrayList<>();
  }

  public TPDModifyVirtualFileServer getModifyObject() {
    return (TPDModifyVirtualFileServer) super.apiObject;
  }

  public List<VirtualIpCreateWrapperV1> getCreateVipObjects() {
    return this.createVips;
  }

  public int getCreateVipCount() {
    return this.createVips.size();
  }

  public List<VirtualIpModifyWrapperV1> getModifyVipObjects() {
    return this.modifyVips;
  }

  public int getModifyVipCount() {
    return this.modifyVips.size();
  }

  public List<String> getDeleteVipUIDs() {
    return this.deleteVips;
  }

  public int getDeleteVipCount() {
    return this.deleteVips.size();
  }

  public AntivirusPolicySetV1 getAntivirusPolicy() {
    return this.antivirusPolicy;
  }

  public ArchivePolicySetWrapperV1 getArchivePolicy() {
    return this.archivePolicy;
  }

  public TPDSetFsArchivePolicy getArchivePolicyTpdObject() {
    // Null when no archive policy was set.
    return ((this.archivePolicy != null) ? this.archivePolicy.getCreateObject() : null);
  }

  @Override
  public void setArchivePolicy(ArchivePolicySetWrapperV1 archivePolicy) {
    this.archivePolicy = archivePolicy;
  }

  @Override
  public void setFilesGraceTime(Long iGrace) {
    // Only recorded, together with filesGraceTimeUnit; the modify object is not changed here.
    this.filesGraceTime = iGrace;
  }

  public Long getFilesGraceTime() {
    return this.filesGraceTime;
  }

  /**
   * Writes the file (inode) grace period to the modify object. The setter above only records the
   * value.
   */
  public void setFilesGraceTimeSeconds(Long iGrace) {
    ((TPDModifyVirtualFileServer) this.apiObject).setInodeGrace(iGrace);
  }

  @Override
  public void setCapacityGraceTime(Long bGrace) {
    this.capacityGraceTime = bGrace;
  }

  public Long getCapacityGraceTime() {
    return this.capacityGraceTime;
  }

  /**
   * Capacity maps to the block grace period on the modify object.
   */
  public void setCapacityGraceTimeSeconds(Long bGrace) {
    ((TPDModifyVirtualFileServer) this.apiObject).setBlockGrace(bGrace);
  }

  public String getCapacityGraceTimeUnit() {
    return this.capacityGraceTimeUnit;
  }

  @Override
  public void setFilesGraceTimeUnit(String units) {
    this.filesGraceTimeUnit = units;
  }

  public String getFilesGraceTimeUnit() {
    return this.filesGraceTimeUnit;
  }

  @Override
  public void setCapacityGraceTimeUnit(String units) {
    this.capacityGraceTimeUnit = units;
  }

  @Override
  public void setComment(String comment) {
    ((TPDModifyVirtualFileServer) this.apiObject).setComment(comment);
  }

  @Override
  public void setCertificate(String certificate) {
    ((TPDModifyVirtualFileServer) this.apiObject).setCertificate(certificate);
  }

  @Override
  public void setNoCertificate(boolean noCertificate) {
    ((TPDModifyVirtualFileServer) this.apiObject).setNoCert(noCertificate);
  }

  @Override
  public void setGrowFspool(Long growFspool) {
    // Only recorded; nothing in this class applies it to the modify object.
    this.growFspool = growFspool;
  }

  public Long getGrowFspool() {
    return this.growFspool;
  }

  @Override
  public void setCreateVips(List<VirtualIpCreateWrapperV1> restVips) {
    // Null or empty input keeps the current list, which is the constructor's empty list unless an
    // earlier call set another.
    if ((restVips != null) && (restVips.size() > 0)) {
      this.createVips = restVips;
    }
  }

  @Override
  public void setModifyVips(List<VirtualIpModifyWrapperV1> restVips) {
    if ((restVips != null) && (restVips.size() > 0)) {
      this.modifyVips = restVips;
    }
  }

  @Override
  public void setDeleteVips(List<String> deleteVips) {
    // Unlike the create and modify lists, this takes the argument as given, null or empty
    // included, and replaces the constructor's empty list.
    this.deleteVips = deleteVips;
  }

  @Override
  public void setAntivirusPolicy(AntivirusPolicySetWrapperV1 antivirusPolicy) {
    this.antivirusPolicy = antivirusPolicy;
  }

  @Override
  public void setAuditSmb(List<FileAccessAuditSMBSetWrapperV1> auditSmbs) {
    this.auditSmbs = auditSmbs;
  }

  public List<FileAccessAuditSMBSetWrapperV1> getAuditSmbs() {
    return this.auditSmbs;
  }

  public TPDSetFsAuditSmb getAuditSmbTpdObject() {

    // Only null is checked here; an empty list still ends with null through the isEmpty test
    // below.
    if (this.auditSmbs != null) {
      Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> auditOperationsMap;
      auditOperationsMap = new HashMap<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue>();
      // Entries with the same operation key overwrite each other, so the last one wins.
      for (FileAccessAuditSMBSetWrapperV1 auditSmb : this.auditSmbs) {
        auditOperationsMap.put(TPDSetFsAuditSMBAuditOperation.valueOf(auditSmb.getOperationKey()),
            TPDSetFsAuditSMBAuditOperationValue.valueOf(auditSmb.getOperationValue()));
      }
      if (!auditOperationsMap.isEmpty()) {
        TPDSetFsAuditSmb auditSmb;
        // The pool and server names are read from the modify object at call time.
        auditSmb = new TPDSetFsAuditSmb(
            ((TPDModifyVirtualFileServer) this.apiObject).getFspName(),
            ((TPDModifyVirtualFileServer) this.apiObject).getVfsName(), auditOperationsMap);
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
    return ((this.auditPolicy != null) ? this.auditPolicy.getCreateObject() : null);
  }

}
