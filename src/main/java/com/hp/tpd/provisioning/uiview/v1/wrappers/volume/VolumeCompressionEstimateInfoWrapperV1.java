/*
 * Describes one volume for the compression-estimate view. The constructor reads only the volume's
 * name and UID. Domain, volume sets, hosts, system name, inhibitor flag and denied-operation info
 * come from fluent setters. The string fields default to "" and deniedInfo defaults to null.
 * equals is defined as compareTo returning 0, and hashCode covers the same eight fields, so equal
 * objects hash alike.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCompressionEstimateInfoV1;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.provisioning.TPDVolume;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class VolumeCompressionEstimateInfoWrapperV1 extends BaseGetWrapper<VolumeCompressionEstimateInfoWrapperV1>
      implements VolumeCompressionEstimateInfoV1 {

    /**
     * Empty-string defaults let the getters return "" for anything never set, unless a setter or
     * the volume supplies null.
     */
    private String volumeName = "";
    private String domain = "";
    private String volumeUid = "";
    private String volumeSets = "";
    private String hosts = "";
    private String exportUsage = "";

    private String systemName = "";
    private OperationDeniedInfoV1 deniedInfo;
    private boolean hasCompressionEstimateInhibitor = false;


    /**
     * The volume must be non-null, because it is dereferenced immediately. Only its name and UID
     * are kept.
     */
    public VolumeCompressionEstimateInfoWrapperV1(TPDVolume volume) {
        this.volumeName = volume.getName();
        this.volumeUid = volume.getUID();
    }

    public VolumeCompressionEstimateInfoWrapperV1 setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public VolumeCompressionEstimateInfoWrapperV1 setVolumeSets(String volumeSets) {
        this.volumeSets = volumeSets;
        return this;
    }

    public VolumeCompressionEstimateInfoWrapperV1 setHosts(String hosts) {
        this.hosts = hosts;
        return this;
    }

    /**
     * Set true when something on the volume prevents a compression estimate;
     * getHasCompressionEstimateInhibitor reports it.
     */
    public VolumeCompressionEstimateInfoWrapperV1 setHasCompressionEstimateInhibitor(boolean hasCompressionEstimateInhibitor) {
        this.hasCompressionEstimateInhibitor = hasCompressionEstimateInhibitor;
        return this;
    }

    public VolumeCompressionEstimateInfoWrapperV1 setSystemName(String systemName) {
        this.systemName = systemName;
        return this;
    }

    public VolumeCompressionEstimateInfoWrapperV1 setDeniedInfo(OperationDeniedInfoV1 deniedInfo) {
        this.deniedInfo = deniedInfo;
        return this;
    }

    @Override
    public String getUid() {
        return volumeUid;
    }

    @Override
    public boolean getHasCompressionEstimateInhibitor() {
        return hasCompressionEstimateInhibitor;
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
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than a class match, so a subclass instance can compare equal.
        if (!(o instanceof VolumeCompressionEstimateInfoWrapperV1)) {
            return false;
        }
        VolumeCompressionEstimateInfoWrapperV1 that = (VolumeCompressionEstimateInfoWrapperV1) o;
        // Two objects are equal exactly when all eight fields compared in compareTo match.
        return 0 == this.compareTo(that);
    }

    @Override
    public int hashCode() {
        // Appends the same eight fields as compareTo so the hash agrees with equals.
        return new HashCodeBuilder()
              .append(this.volumeUid)
              .append(this.volumeName)
              .append(this.domain)
              .append(this.volumeSets)
              .append(this.hosts)
              .append(this.systemName)
              .append(this.hasCompressionEstimateInhibitor)
              .append(this.deniedInfo)
              .hashCode();
    }

    /**
     * Fields are compared in a fixed order, UID first, and the first difference decides. Two
     * volumes with different UIDs are ordered by UID whatever their names. CompareToBuilder places
     * a null field before a non-null one.
     */
    @Override
    public int compareTo(VolumeCompressionEstimateInfoWrapperV1 other) {
        int rlt = 0;
        if (this == other) {
            rlt = 0;
        } else {
            VolumeCompressionEstimateInfoWrapperV1 otherEstInfo = (VolumeCompressionEstimateInfoWrapperV1) other;
            rlt = new CompareToBuilder()
                  .append(this.volumeUid, otherEstInfo.volumeUid)
                  .append(this.volumeName, otherEstInfo.volumeName)
                  .append(this.domain, otherEstInfo.domain)
                  .append(this.volumeSets, otherEstInfo.volumeSets)
                  .append(this.hosts, otherEstInfo.hosts)
                  .append(this.systemName, otherEstInfo.systemName)
                  .append(this.hasCompressionEstimateInhibitor, otherEstInfo.hasCompressionEstimateInhibitor)
                  .append(this.deniedInfo, otherEstInfo.deniedInfo)
                  .toComparison();
        }

        return rlt;
    }
}
