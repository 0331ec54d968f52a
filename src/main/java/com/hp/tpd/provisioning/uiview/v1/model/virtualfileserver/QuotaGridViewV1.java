/*
 * Adds what one quota grid row shows to the quota web model: soft, hard and current capacity as
 * BigDecimal, a status, and warning messages for hard limits and grace periods on both capacity
 * and file counts.
 */
package com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.QuotaV1;
import com.hp.tpd.share.web.wrappers.base.AtlasState;

import java.math.BigDecimal;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Single Quota Details View Model for VFS
 *
 */
public interface QuotaGridViewV1 extends QuotaV1 {

    @JsonProperty("softLimitCapacity")
    BigDecimal getSoftLimitCapacity();

    @JsonProperty("hardLimitCapacity")
    BigDecimal getHardLimitCapacity();

    @JsonProperty("currentCapacity")
    BigDecimal getCurrentCapacity();

    /**
     * The getter is named getAtlasStatus but serializes under the plain key status.
     */
    @JsonProperty("status")
    AtlasState getAtlasStatus();

    @JsonProperty("capacityHardLimitWarningMsg")
    String getCapacityHardLimitWarningMsg();

    @JsonProperty("fileHardLimitWarningMsg")
    String getFileHardLimitWarningMsg();


    @JsonProperty("capacityGraceWarningMsg")
    String getCapacityGraceWarningMsg();

    @JsonProperty("fileGraceWarningMsg")
    String getFileGraceWarningMsg();


}
