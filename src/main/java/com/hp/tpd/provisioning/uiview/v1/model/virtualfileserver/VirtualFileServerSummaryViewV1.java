package com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FsRouteViewV1;

import java.math.BigDecimal;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * VirtualFileServerSummaryViewV1 Provisioning View Model based on
 * {@link VirtualFileServerViewV1} Provisioning View Model.
 * <p>
 * This representation contains all data required to display the User Interface.
 * </p>
 *
 *
 */
public interface VirtualFileServerSummaryViewV1 extends VirtualFileServerViewV1 {

    @JsonProperty("vfsPath")
    String getVfsPath();

    /**
     * The JSON name numFilesShares differs from the getter name; clients read the JSON name.
     */
    @JsonProperty("numFilesShares")
    int getNumFileShares();

    @JsonProperty("numFileStores")
    int getNumFileStores();

    @JsonProperty("numSnapshots")
    int getNumSnapshots();

    @JsonProperty("numQuarantined")
    int getNumQuarantined();

    @JsonProperty("authType")
    String getAuthType();

    /**
     * Redeclared with the same JSON name. The footer summarizer annotation on the parent method is
     * not repeated here.
     */
    @JsonProperty("totalCapacity")
    @Override
    BigDecimal getTotalCapacity();

    @JsonProperty("freeCapacity")
    BigDecimal getFreeCapacity();

    @JsonProperty("usedCapacity")
    BigDecimal getUsedCapacity();

    /**
     * Percentage as BigDecimal, so fractional percentages are kept.
     */
    @JsonProperty("usedCapacityPct")
    BigDecimal getUsedCapacityPct();

    @JsonProperty("stateDescriptors")
    List<String> getStateDescriptors();

    @JsonProperty("authenticationProviders")
    List<String> getAuthenticationProviders();

    @JsonProperty("quotasDetails")
    QuotaDetailsViewV1 getQuotasDetails();

    @JsonProperty("fsRoutesDetails")
    List<FsRouteViewV1> getFsRouteDetails();

    /**
     * The JSON name isFsRoutesSupported differs from the getter name. Boxed, so it may be null.
     */
    @JsonProperty("isFsRoutesSupported")
    Boolean getFsRouteSupport();

    /**
     * Get the configured file retention days
     *
     * @return the configured file retention days
     */
    @JsonProperty("dataRetention")
    String getDataRetention();

}
