/*
 * Serializes the selectable VolumeSystemDataV1 entries as "members", along with an int
 * "defaultMember".
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface VolumeSystemSelectorV1 {
    @JsonProperty("members")
    List<VolumeSystemDataV1> getMembers();

    @JsonProperty("defaultMember")
    int getDefaultMember();

}
