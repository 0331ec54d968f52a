/*
 * Mutable holder behind the storage system view. Every property is a stored field except
 * compression support, which is looked up on the array each time it is read, by the stored WWN
 * through SystemUtil.getStorageArray. Name, WWN and version get setters here that the interface
 * does not declare. The domain list starts empty and the allocation type list starts null.
 */
package com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.DomainViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;
import com.hp.tpd.share.web.wrappers.base.VersionGetWrapper;
import com.tpd.inform.data.array.TPDStorageArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A storage system that a dialog offers. Whether it supports compression is read from the array.
 */
public class StorageSystemViewWrapperV1 implements StorageSystemViewV1 {

    private VersionGetWrapper version;

    private String name;
    private String systemWWN;
    /**
     * Starts as an empty list, so callers can add to getDomains without setting a list first.
     * setDomains replaces it by reference, and can set it to null.
     */
    private List<DomainViewV1> domains = new ArrayList<DomainViewV1>();
    /**
     * Stays null until it is set.
     */
    private Boolean isDedupeSupported;
    private List<AllocationTypeMenuItemV1> supportedAllocationTypes;
    /**
     * Both sizes stay 0 when never set.
     */
    private long minComprVolSizeMiB;
    private long maxComprVolSizeTiB;

    /**
     * Leaves every field at its default, including a null WWN, so compression support reads false
     * until a WWN is set.
     */
    public StorageSystemViewWrapperV1() {
    }

    public StorageSystemViewWrapperV1(String name, String systemWWN) {
        this.name = name;
        this.systemWWN = systemWWN;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getSystemWWN() {
        return systemWWN;
    }

    public void setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
    }

    @Override
    public List<DomainViewV1> getDomains() {
        return domains;
    }

    @Override
    public void setDomains(List<DomainViewV1> domains) {
        this.domains = domains;
    }

    @Override
    public boolean getIsCompressionSupported() {
        // Looked up on each call rather than stored, so the answer follows whichever array the
        // data store holds at that moment. A null WWN or an unknown one gives null here.
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        // An array the store does not hold reads as no compression support instead of failing.
        return array != null && array.getSupportsCompression();
    }

    @Override
    public Boolean getIsDedupeSupported() {
        return isDedupeSupported;
    }

    @Override
    public void setIsDedupeSupported(Boolean isDedupeSupported) {
        this.isDedupeSupported = isDedupeSupported;
    }

    @Override
    public List<AllocationTypeMenuItemV1> getSupportedAllocationTypes() {
        return supportedAllocationTypes;
    }

    @Override
    public void setSupportedAllocationTypes(List<AllocationTypeMenuItemV1> supportedAllocationTypes) {
        this.supportedAllocationTypes = supportedAllocationTypes;
    }

    @Override
    public long getMinComprVolSizeMiB() {
        return minComprVolSizeMiB;
    }

    @Override
    public void setMinComprVolSizeMiB(long minComprVolSizeMiB) {
        this.minComprVolSizeMiB = minComprVolSizeMiB;
    }

    @Override
    public long getMaxComprVolSizeTiB() {
        return maxComprVolSizeTiB;
    }

    @Override
    public void setMaxComprVolSizeTiB(long maxComprVolSizeTiB) {
        this.maxComprVolSizeTiB = maxComprVolSizeTiB;
    }

    /** The operating system version of the system; null when not set. */
    public VersionGetWrapper getVersion() {
        return version;
    }

    public void setVersion(VersionGetWrapper version) {
        this.version = version;
    }
}
