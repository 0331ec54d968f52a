/*
 * Read-only view of one virtual volume offered for tuning, written as JSON by Jackson under the
 * key on each getter. It extends a hypermedia base type and carries the volume's identity, size,
 * user and copy CPG names and UIDs, owning system, joined set names, any per-action error and its
 * capacity unit.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.web.model.base.BaseHypermedia;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import org.codehaus.jackson.annotate.JsonProperty;

public interface TuneVirtualVolumeInfoV1 extends BaseHypermedia {

    @JsonProperty("name")
    public String getName();

    @JsonProperty("uid")
    public String getUID();

    @JsonProperty("size")
    public Double getSize();

    @JsonProperty("userCpg")
    public String getUserCpg();

    @JsonProperty("userCpgUid")
    public String getUserCpgUID();

    @JsonProperty("copyCpgName")
    public String getCopyCpgName();

    @JsonProperty("copyCpgUid")
    public String getCopyCpgUID();

    @JsonProperty("systemWWN")
    public String getSystemWWN();

    @JsonProperty("delimitedSetNames")
    public String getDelimitedSetNames();

    @JsonProperty("actionError")
    public String getActionError();
    
    /**
     * Jackson auto-detects is-prefixed getters only when they return primitive boolean, so this
     * annotation is what publishes the boxed Boolean as "dedup", and the value may be null.
     */
    @JsonProperty("dedup")
    public Boolean isDedup();
    
    @JsonProperty("compression")
    public Boolean isCompression();
    
    @JsonProperty("capacityUnit")
    public CapacityUnit getCapacityUnit();
}
