/*
 * Holds what is shown for one volume when a dedup estimate is requested. The constructor copies
 * the volume's name and UID, and chained setters fill in the rest. Unset strings read back as
 * empty strings rather than null, and unset flags read back as false. equals is defined through
 * compareTo, which compares nine fields in a fixed order. hashCode hashes the same nine fields, so
 * instances that compare equal also hash alike.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeDedupEstimateInfoV1;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.provisioning.TPDVolume;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Implementation of {@link VolumeDedupEstimateInfoV1}
 *
 */
public class VolumeDedupEstimateInfoWrapperV1 extends BaseGetWrapper<VolumeDedupEstimateInfoWrapperV1> implements VolumeDedupEstimateInfoV1 {
  /**
   * The string fields start as StringUtils.EMPTY, so a getter returns a non-null value unless a
   * setter was given null.
   */
  private String volumeId = StringUtils.EMPTY;
  private String volumeName = StringUtils.EMPTY;
  private String domain = StringUtils.EMPTY;
  private String volumeSets = StringUtils.EMPTY;
  private String hosts = StringUtils.EMPTY;
  private String exportUsage = StringUtils.EMPTY;
  private String systemName = StringUtils.EMPTY;
  private boolean exported = false;
  private boolean activeExported = false;
  private boolean hasChildren = false;
  private boolean hasDedupEstimateInhibitor = false;
  private boolean isInSet = false;
  /**
   * Starts null until setDeniedInfo is called.
   */
  private OperationDeniedInfoV1 deniedInfo;

  /**
   * Dereferences the volume, so passing null throws NullPointerException. The name and UID are
   * copied once here and have no setters afterwards.
   */
  public VolumeDedupEstimateInfoWrapperV1(TPDVolume volume) {
    this.volumeName = volume.getName();
    this.volumeId = volume.getUID();
  }

  public VolumeDedupEstimateInfoWrapperV1 setDomain(String domain) {
    this.domain = domain;
    return this;
  }

  public VolumeDedupEstimateInfoWrapperV1 setVolumeSets(String volumeSets) {
    this.volumeSets = volumeSets;
    return this;
  }

  public VolumeDedupEstimateInfoWrapperV1 setHosts(String hosts) {
    this.hosts = hosts;
    return this;
  }

  public VolumeDedupEstimateInfoWrapperV1 setHasDedupEstimateInhibitor(boolean hasDedupEstimateInhibitor) {
    this.hasDedupEstimateInhibitor = hasDedupEstimateInhibitor;
    return this;
  }

  public VolumeDedupEstimateInfoWrapperV1 setExported(boolean exported) {
    this.exported = exported;
    return this;
  }

  public VolumeDedupEstimateInfoWrapperV1 setSystemName(String systemName) {
    this.systemName = systemName;
    return this;
  }

  public VolumeDedupEstimateInfoWrapperV1 setDeniedInfo(OperationDeniedInfoV1 deniedInfo) {
    this.deniedInfo = deniedInfo;
    return this;
  }

  @Override
  public String getId() {
    return volumeId;
  }

  @Override
  public boolean getHasDedupEstimateInhibitor() {
    return hasDedupEstimateInhibitor;
  }

  @Override
  public OperationDeniedInfoV1 getDeniedInfo() {
    return deniedInfo;
  }

  @Override
  public String getVolumeName() {
    return volumeName;
  }

  @Override
  public String getSystemName() {
    return systemName;
  }

  @Override
  public String getDomain() {
    return domain;
  }

  @Override
  public String getVolumeSets() {
    return volumeSets;
  }

  @Override
  public String getHosts() {
    return hosts;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    // The instanceof test also returns false when o is null.
    if (!(o instanceof VolumeDedupEstimateInfoWrapperV1)) return false;

    final VolumeDedupEstimateInfoWrapperV1 other = (VolumeDedupEstimateInfoWrapperV1) o;
    // Two instances are equal only when every field in compareTo matches.
    return compareTo(other) == 0;
  }

  @Override
  public int hashCode() {
    // Appends the same fields, in the same order, as compareTo. This keeps the hash consistent
    // with equals.
    return new HashCodeBuilder().
        append(volumeId).
        append(volumeName).
        append(domain).
        append(volumeSets).
        append(hosts).
        append(systemName).
        append(hasDedupEstimateInhibitor).
        append(deniedInfo).
        append(exported).hashCode();
  }

  /**
   * Fields are compared left to right, and the first difference decides the result. For example,
   * ids "a" and "b" order by id alone. With equal ids, volumeName is compared next. Booleans order
   * false before true.
   */
  @Override
  public int compareTo(final VolumeDedupEstimateInfoWrapperV1 o) {
    // Returns 0 for the same instance without building a comparison.
    if (this == o) return 0;
    return new CompareToBuilder().
        append(volumeId, o.volumeId).
        append(volumeName, o.volumeName).
        append(domain, o.domain).
        append(volumeSets, o.volumeSets).
        append(hosts, o.hosts).
        append(systemName, o.systemName).
        append(hasDedupEstimateInhibitor, o.hasDedupEstimateInhibitor).
        append(deniedInfo, o.deniedInfo).
        append(exported, o.exported).toComparison();
  }
}
