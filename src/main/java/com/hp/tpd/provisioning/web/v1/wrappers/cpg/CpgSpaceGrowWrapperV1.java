package com.hp.tpd.provisioning.web.v1.wrappers.cpg;

import com.hp.tpd.provisioning.web.v1.model.base.LdAllocationV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.CpgSpaceGrowV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.LdAllocationWrapperV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.provisioning.TPDCpgSnapGrow;
import com.tpd.inform.data.provisioning.TPDLdData;

import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Information about the amount of CPG space used for snapshot growth via thin wrappers for version
 * 1.x of the API
 * 
 */
public class CpgSpaceGrowWrapperV1 extends BaseGetWrapper<CpgSpaceGrowWrapperV1>
    implements CpgSpaceGrowV1 {
  /** The capacity unit to apply to capacity values */
  private CapacityUnit capacityUnit = CapacityUnit.MiB;
  /** The base object from the API that is used to hold settings for growing the CPG */
  private TPDCpgSnapGrow apiGrowSettings = null;
  /** The layout object used to hold information about the RAID settings for the CPG */
  private TPDLdData apiLdSettings = null;

  /**
   * Constructor used to initialize the wrapper CpgSpaceGrowV1 object (null)
   */
  public CpgSpaceGrowWrapperV1() {
  }

  /**
   * Constructor used to initialize the wrapper CpgSpaceGrowV1 object
   * 
   * @param apiGrowSettings TPDCpgSnapGrow used internally by the API wrapper
   * @param apiLdSettings TPDLdData used internally by the API wrapper
   * @param capacityUnit CapacityUnit used for all capacity values
   */
  public CpgSpaceGrowWrapperV1(final TPDCpgSnapGrow apiGrowSettings,
      final TPDLdData apiLdSettings, final CapacityUnit capacityUnit) {
    this.apiGrowSettings = apiGrowSettings;
    this.apiLdSettings = apiLdSettings;
    // A null unit keeps the MiB default rather than clearing it.
    if (capacityUnit != null) {
      this.capacityUnit = capacityUnit;
    }
  }

  public CapacityUnit getCapacityUnit() {
    return capacityUnit;
  }

  public Double getWarning() {
    // Raw values are scaled into capacityUnit, so the same settings read differently under another
    // unit.
    return WrapperUtil.getValueScaledAsDouble(apiGrowSettings.getWarning(), capacityUnit);
  }

  public Double getLimit() {
    return WrapperUtil.getValueScaledAsDouble(apiGrowSettings.getLimit(), capacityUnit);
  }

  public Double getIncrement() {
    return WrapperUtil.getValueScaledAsDouble(apiGrowSettings.getSize(), capacityUnit);
  }

  public Long getThreshold() {
    // Unlike the other capacity getters, the threshold is scaled to a whole Long rather than a
    // Double.
    return WrapperUtil.getValueScaled(apiGrowSettings.getPoint(), capacityUnit);
  }

  public LdAllocationV1 getLdLayout() {
    // Missing LD settings give no layout. apiGrowSettings must still be non-null when LD settings
    // exist, because its params are read.
    if (apiLdSettings == null) {
      return null;
    }
    return new LdAllocationWrapperV1(apiLdSettings, apiGrowSettings.getParams());
  }

  @Override
  public int compareTo(CpgSpaceGrowWrapperV1 o) {
    // Orders by hash code alone, so wrappers with equal hashes compare as 0 even when equals is
    // false.
    return new Integer(hashCode()).compareTo(o.hashCode());
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, including capacityUnit, so the same data wrapped in
    // different units is neither equal nor guaranteed the same hash.
    return Objects.hash(capacityUnit, apiGrowSettings, apiLdSettings);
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
    CpgSpaceGrowWrapperV1 rhs = (CpgSpaceGrowWrapperV1) obj;
    return new EqualsBuilder().append(capacityUnit, rhs.capacityUnit)
        .append(apiGrowSettings, rhs.apiGrowSettings)
        .append(apiLdSettings, rhs.apiLdSettings)
        .isEquals();
  }

}
