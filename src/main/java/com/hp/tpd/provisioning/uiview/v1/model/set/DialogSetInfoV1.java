package com.hp.tpd.provisioning.uiview.v1.model.set;

import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface DialogSetInfoV1
{
    //
    // Returns the name.
    //
    @JsonProperty("name")
    public String getName();


    //
    // Returns the unique ID of the volume.
    //
    @JsonProperty("volumeUID")
    public String getVolumeUID();


    //
    // Returns the size.
    //
    @JsonProperty("size")
    public Double getSize();


    //
    // Returns the capacity unit.
    //
    @JsonProperty("capacityUnit")
    public CapacityUnit getCapacityUnit();



    //
    // Returns the number of exports.
    //
    @JsonProperty("numberOfExports")
    public long getNumberOfExports();



    //
    // Returns the host names.
    //
    @JsonProperty("hostNames")
    public List<String> getHostNames();



    //
    // Returns the set names.
    //
    @JsonProperty("setNames")
    public List<String> getSetNames();



    //
    // Returns if 1 host policy.
    //
    @JsonProperty("oneHostPolicy")
    public Boolean getOneHostPolicy();
}
