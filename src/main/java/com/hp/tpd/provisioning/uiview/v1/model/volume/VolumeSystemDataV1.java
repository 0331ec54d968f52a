/*
 * Read-only JSON view of one storage system's volume limits and capabilities: retention and
 * expiration ranges in seconds, name length limits, size bounds per volume kind, supported
 * allocation types, domains and feature flags. Each getter maps to the JSON key in its
 * @JsonProperty, which is not always the getter's own name.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface VolumeSystemDataV1 {

    @JsonProperty("systemWWN")
    String getSystemWWN();

    @JsonProperty("key")
    String getKey();

    @JsonProperty("localizedDisplayName")
    String getLocalizedDisplayName();

    @JsonProperty("canSetRetentions")
    boolean getCanSetRetentions();

    @JsonProperty("minRetentionSeconds")
    long getMinRetentionSeconds();

    @JsonProperty("maxRetentionSeconds")
    long getMaxRetentionSeconds();

    @JsonProperty("maxVolID")
    long getMaxVolID();

    @JsonProperty("maxVolNameLength")
    long getMaxVolNameLength();

    @JsonProperty("maxTemplateNameLength")
    long getMaxTemplateNameLength();

    /**
     * The JSON key "maxVolSizeTiB" differs from the getter name. Maximums in this interface are in
     * TiB and minimums in MiB, so compare them only after converting the units.
     */
    @JsonProperty("maxVolSizeTiB")
    double getMaxBaseVolSizeTiB();

    @JsonProperty("minVolSizeMiB")
    double getMinBaseVolSizeMiB();

    @JsonProperty("maxTPVVSizeTiB")
    double getMaxTPVVSizeTiB();

    @JsonProperty("minTPVVSizeMiB")
    double getMinTPVVSizeMiB();

    @JsonProperty("maxTDVVSizeTiB")
    double getMaxTDVVSizeTiB();

    @JsonProperty("minTDVVSizeMiB")
    double getMinTDVVSizeMiB();

    @JsonProperty("maxComprVolSizeTiB")
    double getMaxComprVolSizeTiB();

    @JsonProperty("minComprVolSizeMiB")
    double getMinComprVolSizeMiB();

    @JsonProperty("minExpirationSeconds")
    long getMinExpirationSeconds();

    @JsonProperty("maxExpirationSeconds")
    long getMaxExpirationSeconds();

    @JsonProperty("supportedAllocationTypes")
    List<AllocationTypeMenuItemV1> getSupportedAllocationTypes();

    @JsonProperty("domains")
    List<CreateEditVolumeDomainV1> getDomains();

    /**
     * Boxed, unlike the other capability flags, so the value can be null and is then written as
     * JSON null.
     */
    @JsonProperty("supportsCompression")
    Boolean getSupportsCompression();

    @JsonProperty("supportsDedup")
    boolean getSupportsDedup();

    @JsonProperty("supportsHostDif")
    boolean getSupportsHostDif();

    /**
     * A plain int that is always present in the output; a primitive cannot be null.
     */
    @JsonProperty("defaultHostDif")
    int getDefaultHostDif();
}
