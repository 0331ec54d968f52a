package com.hp.tpd.provisioning.web.v1.wrappers.cpg;

import com.hp.tpd.provisioning.web.v1.model.cpg.CpgSpaceAlertV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.provisioning.TPDCpgSnapAlert;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Information about a CPG's space alerts via thin wrappers for version 1.x of the API
 * 
 */
public class CpgSpaceAlertWrapperV1 extends BaseGetWrapper<CpgSpaceAlertWrapperV1> implements
                                                                                 CpgSpaceAlertV1 {
  /** The base object from the API that this wrapper wraps */
  private TPDCpgSnapAlert apiObject = null;

  /**
   * Constructor used to initialize the wrapper CpgSpaceAlertV1 object (null)
   */
  public CpgSpaceAlertWrapperV1() {
  }

  /**
   * Constructor used to initialize the wrapper CpgSpaceAlertV1 object
   * 
   * @param apiObject TPDCpgSnapAlert used internally by the API wrapper
   */
  public CpgSpaceAlertWrapperV1(final TPDCpgSnapAlert apiObject) {
    // Every getter reads apiObject, so instances made with the no-argument constructor throw
    // NullPointerException when read.
    this.apiObject = apiObject;
  }

  public Boolean getWarning() {
    // Each Boolean flag is true only when its matching time is present. The time getters wrap the
    // value even when it is null, so the flag is how a caller tells whether the time was set.
    return apiObject.getWarningTime() != null;
  }

  public LocalizedCalendar getWarningTime() {
    return new LocalizedCalendar(apiObject.getWarningTime());
  }

  public Boolean getLimit() {
    return apiObject.getLimitTime() != null;
  }

  public LocalizedCalendar getLimitTime() {
    return new LocalizedCalendar(apiObject.getLimitTime());
  }

  public Boolean getFail() {
    return apiObject.getFailTime() != null;
  }

  public LocalizedCalendar getFailTime() {
    return new LocalizedCalendar(apiObject.getFailTime());
  }

  public Boolean getWarnPercent() {
    return apiObject.getWarnPercentTime() != null;
  }

  public LocalizedCalendar getWarnPercentTime() {
    return new LocalizedCalendar(apiObject.getWarnPercentTime());
  }

  @Override
  public int compareTo(CpgSpaceAlertWrapperV1 o) {
    // Orders by hash code alone, so two alerts with equal hashes compare as 0 even when equals is
    // false.
    return new Integer(hashCode()).compareTo(o.hashCode());
  }

  @Override
  public int hashCode() {
    // Based only on apiObject, matching equals, so equal wrappers always share a hash.
    return apiObject.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    // Requires an exact class match, so a subclass instance is never equal to this class.
    if (obj.getClass() != getClass()) {
      return false;
    }
    CpgSpaceAlertWrapperV1 rhs = (CpgSpaceAlertWrapperV1) obj;
    return new EqualsBuilder().append(apiObject, rhs.apiObject).isEquals();
  }
}
