package com.hp.tpd.provisioning.uiview.v1.model.vlun;

import com.hp.tpd.provisioning.web.v1.model.vlun.VlunV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface used to get a VLUN's data for display.  Includes extra fields
 * above what the base model returns.
 */
public interface VlunViewV1 extends VlunV1 {

    /**
     * Long rather than long, so lunId may serialize as null. The same holds for
     * volumeSetMemberCount.
     */
    @JsonProperty("lunId")
    Long getLunId();

    @JsonProperty("volumeUid")
    String getVolumeUid();

    @JsonProperty("volumeSetUid")
    String getVolumeSetUid();

    @JsonProperty("volumeSetName")
    String getVolumeSetName();

    @JsonProperty("volumeSetMemberCount")
    Long getVolumeSetMemberCount();

    @JsonProperty("exportedTo")
    String getExportedTo();
}
