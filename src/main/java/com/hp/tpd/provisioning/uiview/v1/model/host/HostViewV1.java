/*
 * Extends HostV1 with the extra JSON fields the host screens need. Jackson writes each getter
 * under the name in its annotation, so renaming a key changes what clients receive.
 */
package com.hp.tpd.provisioning.uiview.v1.model.host;

import com.hp.tpd.provisioning.web.v1.model.host.HostV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.json.JsonPair;

import java.util.List;
import java.util.Set;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A host as the host views show it: the host's fields plus counts, set and export details.
 */
public interface HostViewV1 extends HostV1 {

    /**
     * Only this getter in the interface declares BaseException, so reading it while serializing
     * can fail.
     */
    @JsonProperty("percentVirtualSize")
    Integer getPercentVirtualSize() throws BaseException;

    /**
     * Set names and set UIDs each come as one delimited string here, and setNameUIDs carries
     * name/UID pairs.
     */
    @JsonProperty("delimitedSetNames")
    String getDelimitedSetNames();

    @JsonProperty("activeHostPathsCount")
    Integer getActiveHostPathsCount();

    @JsonProperty("domainUID")
    String getDomainUID();

    @JsonProperty("nodeIDs")
    String getNodeIDs();

    @JsonProperty("delimitedSetUIDs")
    String getDelimitedSetUIDs();

    @JsonProperty("connectionsCount")
    Integer getConnectionsCount();

    @JsonProperty("vasaEnabled")
    boolean isVasaEnabled();

    @JsonProperty("category")
    String getCategory();

    @JsonProperty("setNameUIDs")
    List<JsonPair<String, String>> getSetNameUIDs();

    @JsonProperty("volumeCapacityUnit")
    String getVolumeCapacityUnit();

    @JsonProperty("exports")
    List<HostOverviewExportViewV1> getExports();

    @JsonProperty("volumesExportedCount")
    Integer getVolumesExportedCount();

    @JsonProperty("volumeSetsExportedCount")
    Integer getVolumeSetsExportedCount();

    @JsonProperty("exportedVolumeUidsFull")
    List<String> getExportedVolumeUidsFull();

    @JsonProperty("exportedVolumeSetUidsFull")
    List<String> getExportedVolumeSetUidsFull();

    @JsonProperty("activeExportedVolumeUids")
    List<String> getActiveExportedVolumeUids();

    /**
     * A Set rather than a List, so each UID appears at most once.
     */
    @JsonProperty("vmwareVvolsExportedUids")
    Set<String> getVmwareVvolsExportedUids();
}
