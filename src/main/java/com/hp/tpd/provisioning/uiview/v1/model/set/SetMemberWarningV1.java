package com.hp.tpd.provisioning.uiview.v1.model.set;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Row in the three VolumeSetValidateV1 warning lists. exports is a single String, not a list.
 */
public interface SetMemberWarningV1
{
    //
    // Returns the volume name.
    //
    @JsonProperty("volumeName")
    public String getVolumeName();


    //
    // Returns the volume set name.
    //
    @JsonProperty("setName")
    public String getSetName();


    //
    // Returns the exports.
    //
    @JsonProperty("exports")
    public String getExports();
}
