package com.hp.tpd.provisioning.web.v1.wrappers.cpg;

import com.hp.tpd.provisioning.web.v1.model.cpg.CpgSpaceUsageV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.provisioning.TPDCpgSnapSpace;

import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Information about the CPG space used via thin wrappers for version 1.x of the API
 * 
 */
public class CpgSpaceUsageWrapperV1 extends BaseGetWrapper<CpgSpaceUsageWrapperV1>
    implements CpgSpaceUsageV1 {
  /** The capacity unit to apply to capacity values */
  private CapacityUnit capacityUnit = CapacityUnit.MiB;
  /** The base object from the API that is used to hold snapshot space used data */
  private TPDCpgSnapSpace apiObject = null;

  /**
   * Constructor used to initialize the wrapper CpgSpaceUsageV1 object (null)
   */
  public CpgSpaceUsageWrapperV1() {
  }

  /**
   * Constructor used to initialize the wrapper CpgSpaceUsageV1 object
   * 
   * @param apiObject TPDCpgSnapSpace used internally by the API wrapper
   * @param capacityUnit CapacityUnit used for all capacity values
   */
  public CpgSpaceUsageWrapperV1(final TPDCpgSnapSpace apiObject, final CapacityUnit capacityUnit) {
    this.apiObject = apiObject;
    // A null unit keeps the MiB default rather than clearing it.
    if (capacityUnit != null) {
      this.capacityUnit = capacityUnit;
    }
  }

  public CapacityUnit getCapacityUnit() {
    return capacityUnit;
  }

  public Double getTotal() {
    // All space values, raw or not, are scaled into capacityUnit. A null apiObject from the
    // no-argument constructor throws NullPointerException here.
    return WrapperUtil.getValueScaledAsDouble(apiObject.getTotal(), capacityUnit);
  }

  public Double getTotalRaw() {
    return WrapperUtil.getValueScaledAsDouble(apiObject.getTotalRaw(), capacityUnit);
  }

  public Double getUsed() {
    return WrapperUtil.getValueScaledAsDouble(apiObject.getUsed(), capacityUnit);
  }

  public Double getUsedRaw() {
    return WrapperUtil.getValueScaledAsDouble(apiObject.getUsedRaw(), capacityUnit);
  }

  public Double getFree() {
    return WrapperUtil.getValueScaledAsDouble(apiObject.getFree(), capacityUnit);
  }

  public Double getFreeRaw() {
    return WrapperUtil.getValueScaledAsDouble(apiObject.getFreeRaw(), capacityUnit);
  }

  public Long getLdCount() {
    // A count of LDs, so it is returned without unit scaling.
    return apiObject.getLDCount();
  }

  @Override
  public int compareTo(CpgSpaceUsageWrapperV1 o) {
    // Orders by hash code alone, so wrappers with equal hashes compare as 0 even when equals is
    // false.
    return new Integer(hashCode()).compareTo(o.hashCode());
  }

  @Override
  public int hashCode() {
    // Covers capacityUnit and apiObject just as equals does, so identical usage data wrapped in
    // different units is not equal.
    return Objects.hash(capacityUnit, apiObject);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    if (obj.getClass() != getClass()) {
      return false;
    }
    CpgSpaceUsageWrapperV1 rhs = (CpgSpaceUsageWrapperV1) obj;
    return new EqualsBuilder().append(capacityUnit, rhs.capacityUnit)
        .append(apiObject, rhs.apiObject)
        .isEquals();
  }
}
