/*
 * Summarises one volume set for a delete confirmation. The constructor copies the set's name and
 * UID from an ObjectSetV1, and chained setters add domain, system name, usage, volume count,
 * export names and an active-export flag. Export names collect in a set and are rendered as one
 * comma-separated string, with "--" for none; usage likewise reads "--" until it is set. equals is
 * defined as compareTo returning 0, so the two always agree, and volumeCount takes no part in
 * equality, hashing or ordering.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.set;

import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.provisioning.uiview.v1.model.set.VolumeSetDeleteInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class VolumeSetDeleteInfoWrapperV1 extends BaseGetWrapper<VolumeSetDeleteInfoWrapperV1>
                                  implements VolumeSetDeleteInfoV1 {

    private String setId;
    private String setName;
    private String domain;
    private String systemName;
    private String usage = "--";
    private Long volumeCount;
    /**
     * A HashSet, so a repeated export name is kept once, and the order in the joined string
     * follows the set's iteration order, not insertion order.
     */
    private Collection<String> exports = new HashSet<>();
    private boolean activeExported = false;

    public VolumeSetDeleteInfoWrapperV1(ObjectSetV1 setWrapper) {
        this.setName = setWrapper.getName();
        this.setId = setWrapper.getUID();
    }

    public VolumeSetDeleteInfoWrapperV1 setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public VolumeSetDeleteInfoWrapperV1 setActiveExported(boolean activeExported) {
        this.activeExported = activeExported;
        return this;
    }

    public VolumeSetDeleteInfoWrapperV1 setSystemName(String systemName) {
        this.systemName = systemName;
        return this;
    }

    public VolumeSetDeleteInfoWrapperV1 setUsage(String usage) {
        this.usage = usage;
        return this;
    }

    public VolumeSetDeleteInfoWrapperV1 setVolumeCount(Long volumeCount) {
        this.volumeCount = volumeCount;
        return this;
    }

    /**
     * Adds to the existing exports rather than replacing them: calling it with [a, b] and then [b,
     * c] leaves a, b and c. A null argument makes HashSet.addAll throw NullPointerException.
     */
    public VolumeSetDeleteInfoWrapperV1 setExports(Collection<String> exports) {
        this.exports.addAll(exports);
        return this;
    }

    @Override
    public String getId() {
        return setId;
    }

    /**
     * For exports {lunA, lunB} this returns "lunA,lunB" or "lunB,lunA", depending on the set's
     * order; an empty set returns "--".
     */
    @Override
    public String getExports() {
        if (exports.isEmpty())
            return "--";
        return StringUtils.join(exports.toArray(), ",");
    }

    @Override
    public String getUsage() {
        return usage;
    }

    @Override
    public boolean getHasActiveExport() {
        return activeExported;
    }

    @Override
    public Long getVolumeCount() {
        return volumeCount;
    }

    @Override
    public String getSetName() {
        return setName;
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
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VolumeSetDeleteInfoWrapperV1)) return false;
        VolumeSetDeleteInfoWrapperV1 other = (VolumeSetDeleteInfoWrapperV1)o;
        return compareTo(other) == 0;
    }

    /**
     * Uses the same seven fields as compareTo, so objects that compare equal also hash alike; the
     * exports set contributes its own hashCode, which is the value compareTo looks at.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                        .append(setId)
                        .append(setName)
                        .append(domain)
                        .append(systemName)
                        .append(usage)
                        .append(exports)
                        .append(activeExported)
                        .hashCode();
    }

    /**
     * Compares field by field and stops at the first difference, with null fields sorting before
     * non-null ones. The exports set is compared only through its hash code, so two different sets
     * with equal hash codes tie at that step.
     */
    @Override
    public int compareTo(VolumeSetDeleteInfoWrapperV1 o) {
        if (this == o) return 0;
        return new CompareToBuilder()
                        .append(setId,          o.setId)
                        .append(setName,        o.setName)
                        .append(domain,         o.domain)
                        .append(systemName,     o.systemName)
                        .append(usage,          o.usage)
                        .append(Objects.hashCode(exports), Objects.hashCode(o.exports))
                        .append(activeExported, o.activeExported)
                        .toComparison();
    }
}
