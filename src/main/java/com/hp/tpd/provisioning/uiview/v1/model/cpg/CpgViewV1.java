/*
 * Extends the base CPG model and the device attributes with display values for the UI:
 * availability, AO configuration, space figures, ratios preformatted as strings and compression
 * flags. Getters marked SelectableTableColumn belong to the cpgs column category, and
 * IndexFieldForSearch marks the AO configuration name as a search field.
 */
package com.hp.tpd.provisioning.uiview.v1.model.cpg;

import com.hp.tpd.provisioning.uiview.v1.model.base.ProvisioningViewDeviceAttributesV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.CpgV1;
import com.hp.tpd.share.search.IndexFieldForSearch;
import com.hp.tpd.share.view.menu.CapacityUnitMenuItemV1;
import com.hp.tpd.share.view.metadata.SelectableTableColumn;

import java.util.Collection;
import java.util.Set;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Representation of a CPG.
 */
public interface CpgViewV1 extends CpgV1, ProvisioningViewDeviceAttributesV1 {

    /**
     * Availability is a display string here, and can be offered as a column in the cpgs table.
     */
    @JsonProperty("availability")
    @SelectableTableColumn(category = "cpgs")
    String getAvailability();

    @IndexFieldForSearch
    @JsonProperty("aoConfigurationName")
    String getAoConfigurationName();

    @JsonProperty("aoConfigurationUID")
    String getAoConfigurationUID();

    /**
     * Space values are boxed Long, so they may be null, unlike the primitive count below.
     */
    @JsonProperty("provisionedSpace")
    Long getProvisionedSpace();

    @JsonProperty("freeSpaceForDeviceType")
    Long getFreeSpaceForDeviceType();

    @JsonProperty("numberCpgsUsingDeviceType")
    int getNumberCpgsUsingDeviceType();

    /**
     * Ratios arrive already formatted as strings, so the UI shows them without computing or
     * rounding them itself.
     */
    @SelectableTableColumn(category = "cpgs")
    @JsonProperty("dedupRatioAsString")
    String getDedupRatioAsString();

    @SelectableTableColumn(category = "cpgs")
    @JsonProperty("compactionRatioAsString")
    String getCompactionRatioAsString();

    @JsonProperty("domainUID")
    String getDomainUID();

    /**
     * @return the capacity unit Array
     */
    @JsonProperty("capacityUnits")
    Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu();

    /**
     * @return the UIDs of the VMware VVols
     */
    @JsonProperty("vmwareVvolsUids")
    Set<String> getVmwareVvolsUids();

    @SelectableTableColumn(category = "cpgs")
    @JsonProperty("compressionRatioAsString")
    String getCompressionRatioAsString();

    @SelectableTableColumn(category = "cpgs")
    @JsonProperty("dataReductionRatioAsString")
    String getDataReductionRatioAsString();

    /**
     * @return Whether to show compression related fields
     */
    @JsonProperty("showCompressionFields")
    Boolean getShowCompressionFields();

    /**
     * @return Whether compression is supported
     */
    @JsonProperty("supportsCompression")
    Boolean getSupportsCompression();

    /**
     * Not annotated as a selectable column, unlike the other ratio strings above.
     */
    @JsonProperty("overProvRatioAsString")
    String getOverProvRatioAsString();
}
