package com.hp.tpd.provisioning.uiview.v1.model.set;

import com.hp.tpd.share.web.model.base.GroupableDeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The two counts are primitive longs, so they always serialize; virtualSize is a Double and may be
 * null.
 */
public interface VolumeSetCopySelectorDataV1 extends GroupableDeviceGet
{
    //
    // Returns the volume count.
    //
    @JsonProperty("volumeCount")
    public long getVolumeCount();


    //
    // Returns the virtual size.
    //
    @JsonProperty("virtualSize")
    public Double getVirtualSize();


    //
    // Returns host exports.
    //
    @JsonProperty("hostExports")
    public long getHostExports();
}
