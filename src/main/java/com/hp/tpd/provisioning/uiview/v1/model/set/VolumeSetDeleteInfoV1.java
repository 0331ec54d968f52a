package com.hp.tpd.provisioning.uiview.v1.model.set;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * getId is serialized as "setId", not "id", and clients read the key. exports and usage are single
 * strings. hasActiveExport is a primitive and always serializes, while volumeCount is a Long and
 * may be null.
 */
public interface VolumeSetDeleteInfoV1 extends BaseGet
{
    //
    // Returns the set name.
    //
    @JsonProperty("setName")
    public String getSetName();


    //
    // Returns the set ID.
    //
    @JsonProperty("setId")
    public String getId();


    //
    // Returns the system name.
    //
    @JsonProperty("systemName")
    public String getSystemName();


    //
    // Returns the domain.
    //
    @JsonProperty("domain")
    public String getDomain();


    //
    // Returns the exports.
    //
    @JsonProperty("exports")
    public String getExports();


    //
    // Returns the usage.
    //
    @JsonProperty("usage")
    public String getUsage();


    //
    // Returns if the set has an active export.
    //
    @JsonProperty("hasActiveExport")
    public boolean getHasActiveExport();


    //
    // Returns volume count.
    //
    @JsonProperty("volumeCount")
    public Long getVolumeCount();
}
