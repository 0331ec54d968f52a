/*
 * Describes, as a read-only JSON contract, the volume set and CPG data tied to a file storage
 * pool, including its volume set entries and volume count.
 */
package com.hp.tpd.provisioning.uiview.v1.model.filestoragepool;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * VolumeCpgDetails - Volume Set information for CPG related with used by fpg.
 */

public interface VolumeCpgDetails {
    @JsonProperty("volumeSet")
    String getVolumeSet();

    @JsonProperty("aoName")
    String getAoName();

    @JsonProperty("aoUID")
    String getAOUID();

    @JsonProperty("cpgUID")
    String getCpgUID();

    /**
     * The JSON key is vvSetList even though the getter is getVvSetListInfo, so renaming the method
     * leaves the wire name unchanged.
     */
    @JsonProperty("vvSetList")
    List<FileStoragePoolVvsViewV1.VVSetInfoV1> getVvSetListInfo();

    @JsonProperty("vvCount")
    Integer getVvCount();

    @JsonProperty("cpgName")
    String getCpgName();
}
