/*
 * Carries per-system limits and capabilities for the template dialog: domains, allocation types,
 * size bounds, the name-length limit, and support for compression and dedup. A caller builds it by
 * chaining the setters, each of which returns this, and adds domains one at a time. The getters
 * return the values as stored, with no conversion or range check.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.template;

import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateSystemDataV1;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;

import java.util.ArrayList;
import java.util.List;

public class TemplateSystemDataWrapperV1 implements TemplateSystemDataV1 {

    /**
     * Starts as an empty list, so getDomains does not return null unless a caller adds nothing and
     * still expects entries.
     */
    private List<String> domains = new ArrayList<>();
    private String key;
    private String localizedDisplayName;
    /**
     * Stays null until set, and the setter keeps the caller's list reference, so later changes to
     * that list show through the getter.
     */
    private List<AllocationTypeMenuItemV1> supportedAllocationTypes;
    private String systemWWN;
    /**
     * The numeric limits default to zero until their setters run, and nothing checks that a
     * minimum stays below its maximum.
     */
    private long maxTemplateNameLength;
    private double maxBaseVolSizeTiB;
    private double minBaseVolSizeMiB;
    private double maxTPVVSizeTiB;
    private double minTPVVSizeMiB;
    private double maxTDVVSizeTiB;
    private double minTDVVSizeMiB;
    private double maxComprVolSizeTiB;
    private double minComprVolSizeMiB;
    /**
     * Boxed so that an unset capability reads as null, which is distinct from an explicit false.
     */
    private Boolean supportsCompression;
    private Boolean supportsDedup;

    @Override
    public List<String> getDomains() {
        return domains;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getLocalizedDisplayName() {
        return localizedDisplayName;
    }

    @Override
    public List<AllocationTypeMenuItemV1> getSupportedAllocationTypes() {
        return supportedAllocationTypes;
    }

    @Override
    public String getSystemWWN() {
        return systemWWN;
    }

    /**
     * There is no null or duplicate check, and domains are returned in the order they were added.
     */
    public void addDomain(String domain) {
        domains.add(domain);
    }

    @Override
    public long getMaxTemplateNameLength() {
        return maxTemplateNameLength;
    }

    @Override
    public double getMaxBaseVolSizeTiB() {
        return maxBaseVolSizeTiB;
    }

    @Override
    public double getMinBaseVolSizeMiB() {
        return minBaseVolSizeMiB;
    }

    @Override
    public double getMaxTPVVSizeTiB() {
        return maxTPVVSizeTiB;
    }

    @Override
    public double getMinTPVVSizeMiB() {
        return minTPVVSizeMiB;
    }

    @Override
    public double getMaxTDVVSizeTiB() {
        return maxTDVVSizeTiB;
    }

    @Override
    public double getMinTDVVSizeMiB() {
        return minTDVVSizeMiB;
    }

    @Override
    public double getMaxComprVolSizeTiB() {
        return maxComprVolSizeTiB;
    }

    @Override
    public double getMinComprVolSizeMiB() {
        return minComprVolSizeMiB;
    }

    public TemplateSystemDataWrapperV1 setLocalizedDisplayName(String localizedDisplayName) {
        this.localizedDisplayName = localizedDisplayName;
        return this;
    }

    public TemplateSystemDataWrapperV1 setKey(String key) {
        this.key = key;
        return this;
    }

    public TemplateSystemDataWrapperV1 setSupportedAllocationTypes(List<AllocationTypeMenuItemV1> supportedAllocationTypes) {
        this.supportedAllocationTypes = supportedAllocationTypes;
        return this;
    }

    public TemplateSystemDataWrapperV1 setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
        return this;
    }

    /**
     * Stored as given, with no unit conversion between this setter and getMaxBaseVolSizeTiB; the
     * other size setters behave the same way.
     */
    public TemplateSystemDataWrapperV1 setMaxBaseVolSizeTiB(double maxBaseVolSizeTiB) {
        this.maxBaseVolSizeTiB = maxBaseVolSizeTiB;
        return this;
    }

    public TemplateSystemDataWrapperV1 setMinBaseVolSizeMiB(double minBaseVolSizeMiB) {
        this.minBaseVolSizeMiB = minBaseVolSizeMiB;
        return this;
    }

    public TemplateSystemDataWrapperV1 setMaxTPVVSizeTiB(double maxTPVVSizeTiB) {
        this.maxTPVVSizeTiB = maxTPVVSizeTiB;
        return this;
    }

    public TemplateSystemDataWrapperV1 setMinTPVVSizeMiB(double minTPVVSizeMiB) {
        this.minTPVVSizeMiB = minTPVVSizeMiB;
        return this;
    }


    public TemplateSystemDataWrapperV1 setMaxTDVVSizeTiB(double maxTDVVSizeTiB) {
        this.maxTDVVSizeTiB = maxTDVVSizeTiB;
        return this;
    }

    public TemplateSystemDataWrapperV1 setMinTDVVSizeMiB(double minTDVVSizeMiB) {
        this.minTDVVSizeMiB = minTDVVSizeMiB;
        return this;
    }

    public TemplateSystemDataWrapperV1 setMaxComprVolSizeTiB(double maxComprVolSizeTiB) {
        this.maxComprVolSizeTiB = maxComprVolSizeTiB;
        return this;
    }

    public TemplateSystemDataWrapperV1 setMinComprVolSizeMiB(double minComprVolSizeMiB) {
        this.minComprVolSizeMiB = minComprVolSizeMiB;
        return this;
    }

    public TemplateSystemDataWrapperV1 setMaxTemplateNameLength(long maxTemplateNameLength) {
        this.maxTemplateNameLength = maxTemplateNameLength;
        return this;
    }

    public TemplateSystemDataWrapperV1 setSupportsCompression(Boolean supportsCompression) {
        this.supportsCompression = supportsCompression;
        return this;
    }

    @Override
    public Boolean getSupportsCompression() {
        return supportsCompression;
    }

    @Override
    public Boolean getSupportsDedup() {
        return supportsDedup;
    }

    public TemplateSystemDataWrapperV1 setSupportsDedup(Boolean supportsDedup) {
        this.supportsDedup = supportsDedup;
        return this;
    }
}
