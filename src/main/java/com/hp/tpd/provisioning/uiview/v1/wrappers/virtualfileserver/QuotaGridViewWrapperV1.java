/*
 * Extends the quota wrapper with capacity and file values and warning messages for one quota grid
 * row. The quota passed in goes to the parent; this class adds fields that callers fill through
 * setters. Each warning message getter returns "" when its message was never set or was set to
 * null, so a view always gets text.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.QuotaGridViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.QuotaWrapperV1;
import com.tpd.inform.data.file.TPDFsQuota;

import java.math.BigDecimal;

public class QuotaGridViewWrapperV1 extends QuotaWrapperV1 implements QuotaGridViewV1
{
  /**
   * Capacity values are null until set, and their getters return them as stored.
   */
  BigDecimal softLimitCapacity;
  BigDecimal hardLimitCapacity;
  BigDecimal softLimitFiles;
  BigDecimal hardLimitFiles;
  BigDecimal currentFiles;
  BigDecimal currentCapacity;

  /**
   * These may hold null; the getters map null to "".
   */
  String capacityHardLimitWarningMsg;
  String fileHardLimitWarningMsg;
  String capacityGraceWarningMsg;
  String fileGraceWarningMsg;

  /**
   * The quota goes only to the parent constructor; the added fields start as null.
   */
  public QuotaGridViewWrapperV1(TPDFsQuota quota) {
    super(quota);
  }

  @Override
  public BigDecimal getSoftLimitCapacity() {
    return softLimitCapacity;
  }

  public void setSoftLimitCapacity(BigDecimal softLimit) {
    this.softLimitCapacity = softLimit;
  }

  @Override
  public BigDecimal getHardLimitCapacity() {
    return hardLimitCapacity;
  }

  public void setHardLimitCapacity(BigDecimal hardLimit) {
    this.hardLimitCapacity = hardLimit;
  }

  @Override
  public BigDecimal getCurrentCapacity() {
    return currentCapacity;
  }

  public void setCurrentCapacity(BigDecimal current) {
    this.currentCapacity = current;
  }

  @Override
  public String getCapacityHardLimitWarningMsg() {
    return capacityHardLimitWarningMsg != null ? capacityHardLimitWarningMsg : "";
  }

  public void setCapacityHardLimitWarningMsg(String msg) {
    this.capacityHardLimitWarningMsg = msg;
  }

  @Override
  public String getFileHardLimitWarningMsg() {
    return fileHardLimitWarningMsg != null ? fileHardLimitWarningMsg : "";
  }

  public void setFileHardLimitWarningMsg(String msg) {
    this.fileHardLimitWarningMsg = msg;
  }

  @Override
  public String getCapacityGraceWarningMsg() {
    return capacityGraceWarningMsg != null ? capacityGraceWarningMsg : "";
  }

  public void setCapacityGraceWarningMsg(String msg) {
    this.capacityGraceWarningMsg = msg;
  }

  @Override
  public String getFileGraceWarningMsg() {
    return fileGraceWarningMsg != null ? fileGraceWarningMsg : "";
  }

  public void setFileGraceWarningMsg(String msg) {
    this.fileGraceWarningMsg = msg;
  }
}
