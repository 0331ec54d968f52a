/*
 * Holds per-system limits and capabilities that the volume create/edit view reads through
 * VolumeSystemDataV1. A builder fills it by chaining the setters, each of which stores one value
 * and returns this. The interface getters hand the values back unchanged, except the default host
 * DIF policy, which is stored as an enum and reported as its ordinal. Domains accumulate through
 * addDomain into a list that starts empty, so no setup call is needed before adding. Unset numeric
 * fields read as 0 and unset boolean flags as false, while the boxed compression flag and the
 * allocation type list read as null.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.CreateEditVolumeDomainV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeHostDifEnum;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeSystemDataV1;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;

import java.util.ArrayList;
import java.util.List;

public class VolumeSystemDataWrapperV1 implements VolumeSystemDataV1 {

    private String systemWWN;
    private String key;

    /**
     * Retention and expiration bounds are stored as given; nothing here checks that a minimum is
     * at most its maximum or that either is non-negative.
     */
    private long   minRetentionSeconds;
    private long   maxRetentionSeconds;
    private long   maxVolID;
    private long   maxVolNameLength;
    private long   maxTemplateNameLength;

    /**
     * Size limits are plain doubles with no range checks, and each min/max pair is set
     * independently, so keeping a pair consistent is up to whoever fills the wrapper.
     */
    private double maxBaseVolSizeTiB;
    private double minBaseVolSizeMiB;
    private double maxTPVVSizeTiB;
    private double minTPVVSizeMiB;
    private double maxTDVVSizeTiB;
    private double minTDVVSizeMiB;
    private double maxComprVolSizeTiB;
    private double minComprVolSizeMiB;

    private String localizedDisplayName;
    private long   minExpirationSeconds;
    private long   maxExpirationSeconds;

    private boolean canSetRetentions;

    /**
     * Created eagerly so addDomain and getDomains never meet null. getDomains hands out this same
     * list, so changes made through it show up here.
     */
    private List<CreateEditVolumeDomainV1> domains = new ArrayList<CreateEditVolumeDomainV1>();
    private List<AllocationTypeMenuItemV1> supportedAllocationTypes;
    /**
     * Boxed, unlike the other flags, so it stays null until setSupportsCompression is called, and
     * getSupportsCompression passes that null through; a caller that unboxes it must handle that
     * case.
     */
    private Boolean supportsCompression;
    private boolean supportsDedup;

    private boolean supportsHostDif;
    /**
     * Null means no policy was set; getDefaultHostDif then reports the POLICY_NO_HOSTDIF ordinal.
     */
    private VolumeHostDifEnum defaultHostDif = null;

    public VolumeSystemDataWrapperV1 setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
        return this;
    }

    public VolumeSystemDataWrapperV1 setKey(String key) {
        this.key = key;
        return this;
    }

    public VolumeSystemDataWrapperV1 setCanSetRetentions(boolean canSetRetentions) {
        this.canSetRetentions = canSetRetentions;
        return this;
    }

    public VolumeSystemDataWrapperV1 setMinRetentionSeconds(long minRetentionSeconds) {
        this.minRetentionSeconds = minRetentionSeconds;
        return this;
    }

    public VolumeSystemDataWrapperV1 setMaxRetentionSeconds(long maxRetentionSeconds) {
        this.maxRetentionSeconds = maxRetentionSeconds;
        return this;
    }

    public VolumeSystemDataWrapperV1 setMaxVolID(long maxVolID) {
        this.maxVolID = maxVolID;
        return this;
    }

    public VolumeSystemDataWrapperV1 setMaxVolNameLength(long maxVolNameLength) {
        this.maxVolNameLength = maxVolNameLength;
        return this;
    }

    public VolumeSystemDataWrapperV1 setMaxTemplateNameLength(long maxTemplateNameLength) {
        this.maxTemplateNameLength = maxTemplateNameLength;
        return this;
    }

    public VolumeSystemDataWrapperV1 setMaxBaseVolSizeTiB(double maxBaseVolSizeTiB) {
        this.maxBaseVolSizeTiB = maxBaseVolSizeTiB;
        return this;
    }

    public VolumeSystemDataWrapperV1 setMinBaseVolSizeMiB(double minBaseVolSizeMiB) {
        this.minBaseVolSizeMiB = minBaseVolSizeMiB;
        return this;
    }

    public VolumeSystemDataWrapperV1 setMaxTPVVSizeTiB(double maxTPVVSizeTiB) {
        this.maxTPVVSizeTiB = maxTPVVSizeTiB;
        return this;
    }

    public VolumeSystemDataWrapperV1 setMinTPVVSizeMiB(double minTPVVSizeMiB) {
        this.minTPVVSizeMiB = minTPVVSizeMiB;
        return this;
    }

    public VolumeSystemDataWrapperV1 setMaxTDVVSizeTiB(double maxTDVVSizeTiB) {
        this.maxTDVVSizeTiB = maxTDVVSizeTiB;
        return this;
    }

    public VolumeSystemDataWrapperV1 setMinTDVVSizeMiB(double minTDVVSizeMiB) {
        this.minTDVVSizeMiB = minTDVVSizeMiB;
        return this;
    }

    public VolumeSystemDataWrapperV1 setMaxComprVolSizeTiB(double maxComprVolSizeTiB) {
        this.maxComprVolSizeTiB = maxComprVolSizeTiB;
        return this;
    }

    public VolumeSystemDataWrapperV1 setMinComprVolSizeMiB(double minComprVolSizeMiB) {
        this.minComprVolSizeMiB = minComprVolSizeMiB;
        return this;
    }

    public VolumeSystemDataWrapperV1 setLocalizedDisplayName(String localizedDisplayName) {
        this.localizedDisplayName = localizedDisplayName;
        return this;
    }

    public VolumeSystemDataWrapperV1 setMinExpirationSeconds(long minExpirationSeocnds) {
        this.minExpirationSeconds = minExpirationSeocnds;
        return this;
    }

    public VolumeSystemDataWrapperV1 setMaxExpirationSeconds(long maxExpirationSeconds) {
        this.maxExpirationSeconds = maxExpirationSeconds;
        return this;
    }

    /**
     * Stores the caller's list reference, and the getter returns that same reference, so later
     * edits the caller makes to the list are visible here.
     */
    public VolumeSystemDataWrapperV1 setSupportedAllocationTypes(List<AllocationTypeMenuItemV1> supportedAllocationTypes) {
        this.supportedAllocationTypes = supportedAllocationTypes;
        return this;
    }

    public VolumeSystemDataWrapperV1 setSupportsCompression(Boolean supportsCompression) {
        this.supportsCompression = supportsCompression;
        return this;
    }

    @Override
    public List<CreateEditVolumeDomainV1> getDomains() {
        return this.domains;
    }

    /**
     * Appends without checking for null or duplicates, so adding the same domain twice lists it
     * twice.
     */
    public void addDomain(CreateEditVolumeDomainV1 domain) {
        this.domains.add(domain);
    }

    @Override
    public String getSystemWWN() {
        return this.systemWWN;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public String getLocalizedDisplayName() {
        return this.localizedDisplayName;
    }

    @Override
    public boolean getCanSetRetentions() {
        return this.canSetRetentions;
    }

    @Override
    public long getMinRetentionSeconds() {
        return minRetentionSeconds;
    }

    @Override
    public long getMaxRetentionSeconds() {
        return maxRetentionSeconds;
    }

    @Override
    public long getMaxVolID() {
        return maxVolID;
    }

    @Override
    public long getMaxVolNameLength() {
        return maxVolNameLength;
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

    @Override
    public long getMinExpirationSeconds() {
        return minExpirationSeconds;
    }

    @Override
    public long getMaxExpirationSeconds() {
        return maxExpirationSeconds;
    }

    @Override
    public List<AllocationTypeMenuItemV1> getSupportedAllocationTypes() {
        return supportedAllocationTypes;
    }

    @Override
    public Boolean getSupportsCompression() {
        return supportsCompression;
    }

    public VolumeSystemDataWrapperV1 setSupportsDedup(boolean supportsDedup) {
        this.supportsDedup = supportsDedup;
        return this;
    }

    @Override
    public boolean getSupportsDedup() {
        return this.supportsDedup;
    }

    @Override
    public boolean getSupportsHostDif() {
        return this.supportsHostDif;
    }

    public VolumeSystemDataWrapperV1 setSupportsHostDif(boolean supportsHostDif) {
        this.supportsHostDif = supportsHostDif;
        return this;
    }

    /**
     * Reports the policy as the enum constant's ordinal, so the int depends on the declaration
     * order in VolumeHostDifEnum, and reordering those constants changes what clients receive.
     * With nothing set it returns the POLICY_NO_HOSTDIF ordinal, the same value setDefaultHostDif
     * stores for an unrecognized string.
     */
    @Override
    public int getDefaultHostDif() {
        if (defaultHostDif != null) {
            return defaultHostDif.ordinal();
        }
        return VolumeHostDifEnum.POLICY_NO_HOSTDIF.ordinal();
    }

    /**
     * Maps the policy string to the enum by exact, case-sensitive match. "std_host_dif" gives
     * POLICY_STD_HOSTDIF, while "STD_HOST_DIF" or any other unknown text falls to
     * POLICY_NO_HOSTDIF.
     */
    public VolumeSystemDataWrapperV1 setDefaultHostDif(String defaultHostDif) {
        // A null argument leaves any earlier value in place rather than clearing it. Calling with
        // "3par_host_dif" and then with null still reports the 3PAR policy.
        if (defaultHostDif != null) {
            if (defaultHostDif.equals("3par_host_dif")) {
                this.defaultHostDif = VolumeHostDifEnum.POLICY_3PAR_HOSTDIF;
            } else if (defaultHostDif.equals("std_host_dif")) {
                this.defaultHostDif = VolumeHostDifEnum.POLICY_STD_HOSTDIF;
            } else {
                this.defaultHostDif = VolumeHostDifEnum.POLICY_NO_HOSTDIF;
            }
        }
        return this;
    }

}
