package com.hp.tpd.provisioning.uiview.v1.model.filestoragepool;

import com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool.RcGroupDetailsWrapper;
import com.hp.tpd.share.search.IndexFieldForSearch;
import com.hp.tpd.share.summary.FooterSummarize;
import com.hp.tpd.share.summary.FooterTotalSummarizer;
import com.hp.tpd.share.web.model.base.DeviceGet;

import java.math.BigDecimal;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * File storage pool grid view format.
 */
public interface FileStoragePoolGridViewV1
    extends DeviceGet

{

    /**
     * Get file storage pool name.
     *
     * @return file storage pool name
     */
    @JsonProperty("fspName")
    String getFspName();

    /**
     * Default CPG
     *
     * @return default cpg name.
     */
    @JsonProperty("defaultCpg")
    String getDefaultCpg();

    /**
     * Current node.
     *
     * @return current node.
     */
    @JsonProperty("currentNode")
    int getCurrentNode();

    /**
     * Total capacity.
     *
     * @return total capacity.
     */
    @JsonProperty("capacity")
    @FooterSummarize(using = FooterTotalSummarizer.class)
    BigDecimal getCapacity();

    /**
     * Used capacity.
     *
     * @return used capacity.
     */
    @JsonProperty("usedCapacity")
    @FooterSummarize(using = FooterTotalSummarizer.class)
    BigDecimal getUsedCapacity();

    /**
     * Used capacity of the percent used.
     *
     * @return Percentage of the used capacity
     */
    @JsonProperty("capacityUsedPct")
    BigDecimal getUsedCapacityPct();

    /**
     * Get UUID.
     *
     * @return UUID
     */
    @JsonProperty("uuid")
    String getUuid();

    /**
     * Primary node.
     *
     * @return primary node.
     */
    @JsonProperty("primaryNode")
    int getPrimaryNode();

    /**
     * Alternate node.
     *
     * @return alternate node.
     */
    @JsonProperty("alternateNode")
    int getAlternateNode();

    /**
     * Get mount path.
     *
     * @return mount path
     */
    @JsonProperty("mountpath")
    String getMountpath();

    /**
     * Get the mount state.
     *
     * @return the mount state.
     */
    @JsonProperty("mountState")
    String getMountState();

    /**
     * Get free capacity.
     *
     * @return Free capacity.
     */
    @JsonProperty("freeCapacity")
    @FooterSummarize(using = FooterTotalSummarizer.class)
    BigDecimal getFreeCapacity();

    /**
     * Avail of capacity.
     *
     * @return avail capacity.
     */
    @JsonProperty("availCapacity")
    @FooterSummarize(using = FooterTotalSummarizer.class)
    BigDecimal getAvailCapacity();

    /**
     * state description.
     *
     * @return state description.
     */
    @JsonProperty("stateDescriptors")
    List<String> getStateDescriptors();

    /**
     * Boxed Boolean, so the value can be null until setVfsEditAuthorize fills it in.
     */
    @JsonProperty("vfsEditAuthorize")
    Boolean isVfsEditAuthorize();

    @JsonProperty("volumeDetails")
    VolumeCpgDetails getVolumeDetails();

    /**
     * The JSON key is vvUids, not the name the getter implies, and clients read that key.
     */
    @JsonProperty("vvUids")
    List<String> getVvolumesUids();

    @JsonProperty("vvSetUids")
    List<String> getVvSetUids();

    @JsonProperty("rcGroupDetails")
    RcGroupDetailsWrapper getRcGroupDetails();

    /**
     * The comment text is marked for search indexing.
     */
    @IndexFieldForSearch
    @JsonProperty("comment")
    String getComment();

    /**
     * File system check state, as text.
     */
    @JsonProperty("fsckState")
    String getFsckState();

    /**
     * The file system check phase that is still required, as text.
     */
    @JsonProperty("fsckPhaseRequired")
    String getFsckPhaseRequired();


    /**
     * Sets the value read by isVfsEditAuthorize. Both methods name the property vfsEditAuthorize,
     * so the key stays the same with or without an annotation here.
     */
    void setVfsEditAuthorize(Boolean vfsEditAuthorize);
}
