/*
 * Carries the facts shown for one volume before it is deleted: its exports, whether an export is
 * active, child volumes, set membership, inhibitors and any denial reason. The constructor takes
 * the name and UID from the volume. Every other value arrives through setters that return this, so
 * they can be chained. Strings default to empty and flags to false. equals delegates to compareTo,
 * which walks thirteen fields in a fixed order. hashCode appends the same thirteen fields in the
 * same order, so equal instances share a hash.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeDeleteInfoV1;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.provisioning.TPDVolume;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class VolumeDeleteInfoWrapperV1 extends BaseGetWrapper<VolumeDeleteInfoWrapperV1> implements VolumeDeleteInfoV1 {
    /**
     * The string defaults mean the getters return empty strings rather than null until a setter
     * supplies something else.
     */
    private String volumeId = StringUtils.EMPTY;
    private String volumeName = StringUtils.EMPTY;
    private String domain = StringUtils.EMPTY;
    private String volumeSets = StringUtils.EMPTY;
    private String hosts = StringUtils.EMPTY;
    /**
     * Holds the localized text passed to setActiveExportUsageStr. getUsage returns it.
     */
    private String exportUsage = StringUtils.EMPTY;
    private String systemName = StringUtils.EMPTY;
    /**
     * Read back through getHasExports, not through a getter named after this field.
     */
    private boolean exported = false;
    private boolean activeExported = false;
    private boolean hasChildren = false;
    private boolean hasDeleteInhibitor = false;
    private boolean isInSet = false;
    /**
     * Stays null unless setDeniedInfo is called.
     */
    private OperationDeniedInfoV1 deniedInfo;

    /**
     * Reads the name and UID from the volume, so a null argument throws NullPointerException.
     * Neither value can be changed later.
     */
    public VolumeDeleteInfoWrapperV1(TPDVolume volume) {
        this.volumeName = volume.getName();
        this.volumeId = volume.getUID();
    }

    public VolumeDeleteInfoWrapperV1 setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public VolumeDeleteInfoWrapperV1 setVolumeSets(String volumeSets) {
        this.volumeSets = volumeSets;
        return this;
    }

    public VolumeDeleteInfoWrapperV1 setHosts(String hosts) {
        this.hosts = hosts;
        return this;
    }

    public VolumeDeleteInfoWrapperV1 setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
        return this;
    }

    public VolumeDeleteInfoWrapperV1 setHasDeleteInhibitor(boolean hasDeleteInhibitor) {
        this.hasDeleteInhibitor = hasDeleteInhibitor;
        return this;
    }

    public VolumeDeleteInfoWrapperV1 setExported(boolean exported) {
        this.exported = exported;
        return this;
    }

    public VolumeDeleteInfoWrapperV1 setActiveExported(boolean activeExported) {
        this.activeExported = activeExported;
        return this;
    }

    /**
     * Writes exportUsage despite the different name. The caller is expected to pass
     * already-localized text.
     */
    public VolumeDeleteInfoWrapperV1 setActiveExportUsageStr(String localizedStr) {
        this.exportUsage = localizedStr;
        return this;
    }

    public VolumeDeleteInfoWrapperV1 setSystemName(String systemName) {
        this.systemName = systemName;
        return this;
    }

    public VolumeDeleteInfoWrapperV1 setIsInSet(boolean isInSet) {
        this.isInSet = isInSet;
        return this;
    }

    public VolumeDeleteInfoWrapperV1 setDeniedInfo(OperationDeniedInfoV1 deniedInfo) {
        this.deniedInfo = deniedInfo;
        return this;
    }

    @Override
    public String getId() {
        return volumeId;
    }

    /**
     * Returns the exported flag set by setExported.
     */
    @Override
    public boolean getHasExports() {
        return exported;
    }

    /**
     * Returns the flag set by setActiveExported. It is independent of getHasExports, because each
     * setter writes its own field.
     */
    @Override
    public boolean getHasActiveExport() {
        return activeExported;
    }

    @Override
    public boolean getHasChildren() {
        return hasChildren;
    }

    @Override
    public boolean getHasDeleteInhibitor() {
        return hasDeleteInhibitor;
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

    /**
     * Returns the text stored by setActiveExportUsageStr, or an empty string if that setter was
     * never called.
     */
    @Override
    public String getUsage() {
        return this.exportUsage;
    }

    @Override
    public boolean getIsInSet() {
        return isInSet;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Also rejects null, because instanceof is false for null.
        if (!(o instanceof VolumeDeleteInfoWrapperV1)) return false;

        final VolumeDeleteInfoWrapperV1 other = (VolumeDeleteInfoWrapperV1) o;
        // Equality requires every field in compareTo to match, including the flags and the usage
        // text.
        return compareTo(other) == 0;
    }

    @Override
    public int hashCode() {
        // Uses the same fields and order as compareTo, so instances that compare equal produce the
        // same hash.
        return new HashCodeBuilder().
                append(volumeId).
                append(volumeName).
                append(domain).
                append(volumeSets).
                append(hosts).
                append(systemName).
                append(hasChildren).
                append(hasDeleteInhibitor).
                append(deniedInfo).
                append(exported).
                append(activeExported).
                append(exportUsage).
                append(isInSet).hashCode();
    }

    @Override
    public int compareTo(final VolumeDeleteInfoWrapperV1 o) {
        if (this == o) return 0;
        // The first differing field decides the order. For example, take two wrappers that match
        // on id, name, domain, sets, hosts and system, where only one has children. hasChildren
        // then decides, and false sorts before true. The result is negative for the one without
        // children, so equals returns false.
        return new CompareToBuilder().
                append(volumeId, o.volumeId).
                append(volumeName, o.volumeName).
                append(domain, o.domain).
                append(volumeSets, o.volumeSets).
                append(hosts, o.hosts).
                append(systemName, o.systemName).
                append(hasChildren, o.hasChildren).
                append(hasDeleteInhibitor, o.hasDeleteInhibitor).
                append(deniedInfo, o.deniedInfo).
                append(exported, o.exported).
                append(activeExported, o.activeExported).
                append(exportUsage, o.exportUsage).
                append(isInSet, o.isInSet).toComparison();
    }
}
