/*
 * Declares the JSON shape of a storage system offered in a dialog: its name and WWN, its domains,
 * and what it supports for compression, deduplication and allocation types. Name, WWN and
 * compression support can only be read here, since no setter is declared for them. The other
 * properties can be set under the same JSON names they are read by.
 */
package com.hp.tpd.foundation.logic.util.dialogdata.v1.model;

import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A storage system that a dialog offers, with its domains and what it supports.
 */
public interface StorageSystemViewV1 {

    @JsonProperty("name")
    String getName();

    @JsonProperty("systemWWN")
    String getSystemWWN();

    @JsonProperty("domains")
    List<DomainViewV1> getDomains();

    @JsonProperty("domains")
    void setDomains(List<DomainViewV1> domains);

    /**
     * A primitive boolean, so the JSON always carries true or false here and never null.
     */
    @JsonProperty("isCompressionSupported")
    boolean getIsCompressionSupported();

    /**
     * A Boolean object, unlike compression support, so it can be null when it was never set.
     */
    @JsonProperty("isDedupeSupported")
    Boolean getIsDedupeSupported();

    @JsonProperty("isDedupeSupported")
    void setIsDedupeSupported(Boolean isDedupeSupported);

    @JsonProperty("supportedAllocationTypes")
    List<AllocationTypeMenuItemV1> getSupportedAllocationTypes();

    @JsonProperty("supportedAllocationTypes")
    void setSupportedAllocationTypes(List<AllocationTypeMenuItemV1> supportedAllocationTypes);

    /**
     * The minimum is given in MiB while the maximum below is in TiB, so the two bounds are not in
     * the same unit.
     */
    @JsonProperty("minComprVolSizeMiB")
    long getMinComprVolSizeMiB();

    @JsonProperty("minComprVolSizeMiB")
    void setMinComprVolSizeMiB(long minComprVolSizeMiB);

    @JsonProperty("maxComprVolSizeTiB")
    long getMaxComprVolSizeTiB();

    @JsonProperty("maxComprVolSizeTiB")
    void setMaxComprVolSizeTiB(long maxComprVolSizeTiB);
}
