/*
 * Read-only JSON view of a file storage pool, built on DeviceGet. Its URI template is just the
 * {UID} variable. Each capacity is given twice, as a BigDecimal in the preferred unit and as a
 * Long byte count, and file counts follow the same total, free, used and percent shape. Name and
 * comment are also marked for the search index.
 */
package com.hp.tpd.provisioning.web.v1.model.filestoragepool;

import com.hp.tpd.share.search.IndexFieldForSearch;
import com.hp.tpd.share.web.model.base.DeviceGet;

import java.math.BigDecimal;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * A file storage pool (file provisioning group). Capacities are given both in bytes and in the
 * user's preferred capacity unit; percentages are rounded to the preferred decimal places.
 */
@URITemplate("{UID}")
public interface FileStoragePoolV1 extends DeviceGet {
    /**
     * A uuid field under its own name, separate from the UID variable in the URI template.
     */
    @JsonProperty("uuid")
    String getUuid();

    @JsonProperty("fspNum")
    Long getFspNum();

    /**
     * Marked with IndexFieldForSearch, as is comment, so this field takes part in search indexing.
     */
    @JsonProperty("fspName")
    @IndexFieldForSearch
    String getFspName();

    @JsonProperty("healthState")
    String getHealthState();

    @JsonProperty("mountpath")
    String getMountpath();

    @JsonProperty("mountState")
    String getMountState();

    @JsonProperty("generation")
    Integer getGeneration();

    @JsonProperty("creationTime")
    String getCreationTime();

    /**
     * BigDecimal holds the unit-scaled value exactly. The Long *Bytes twins below carry the same
     * quantities in bytes.
     */
    @JsonProperty("capacity")
    BigDecimal getCapacity();

    @JsonProperty("freeCapacity")
    BigDecimal getFreeCapacity();

    @JsonProperty("availCapacity")
    BigDecimal getAvailCapacity();

    @JsonProperty("usedCapacity")
    BigDecimal getUsedCapacity();

    /**
     * A percentage, not a capacity, so it has no *Bytes twin.
     */
    @JsonProperty("usedCapacityPct")
    BigDecimal getUsedCapacityPct();

    /**
     * Byte-count twins of the four BigDecimal capacities above, in the same order.
     */
    @JsonProperty("capacityBytes")
    Long getCapacityBytes();

    @JsonProperty("freeCapacityBytes")
    Long getFreeCapacityBytes();

    @JsonProperty("availCapacityBytes")
    Long getAvailCapacityBytes();

    @JsonProperty("usedCapacityBytes")
    Long getUsedCapacityBytes();

    /**
     * File counts as Longs, with the used share as a BigDecimal percentage.
     */
    @JsonProperty("maxFiles")
    Long getMaxFiles();

    @JsonProperty("freeFiles")
    Long getFreeFiles();

    @JsonProperty("filesUsed")
    Long getFilesUsed();

    @JsonProperty("filesUsedPct")
    BigDecimal getFilesUsedPct();

    /**
     * Names of the backing virtual volumes. hosts below is a separate name list.
     */
    @JsonProperty("vvs")
    List<String> getVvs();

    @JsonProperty("defaultCpg")
    String getDefaultCpg();

    @JsonProperty("hosts")
    List<String> getHosts();

    /**
     * Primary, current and alternate node IDs are boxed Integers, so any of them can be null.
     */
    @JsonProperty("primaryNode")
    Integer getPrimaryNode();

    @JsonProperty("currentNode")
    Integer getCurrentNode();

    @JsonProperty("alternateNode")
    Integer getAlternateNode();

    @JsonProperty("comment")
    @IndexFieldForSearch
    String getComment();

    /**
     * The annotation fixes the JSON name as rcGroup. Jackson 1 would otherwise lowercase the
     * leading capitals of getRCGroup to rcgroup.
     */
    @JsonProperty("rcGroup")
    String getRCGroup();
}
