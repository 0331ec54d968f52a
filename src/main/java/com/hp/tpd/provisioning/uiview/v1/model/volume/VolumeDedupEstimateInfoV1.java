/*
 * Dedup counterpart of the compression estimate view: the same identity, location and membership
 * fields, plus a flag for whether a dedup estimate is blocked and the details of any denial.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Contains info about a particular volume useful for performing a dedup
 * estimate on that volume.
 */
public interface VolumeDedupEstimateInfoV1 extends BaseGet {

    @JsonProperty("volumeName")
    public String getVolumeName();

    /**
     * The id is sent under the key volumeId here, whereas the compression view uses volumeUid.
     */
    @JsonProperty("volumeId")
    public String getId();

    @JsonProperty("systemName")
    public String getSystemName();

    @JsonProperty("domain")
    public String getDomain();

    @JsonProperty("volumeSets")
    public String getVolumeSets();

    @JsonProperty("hosts")
    public String getHosts();

    @JsonProperty("hasDedupEstimateInhibitor")
    public boolean getHasDedupEstimateInhibitor();

    @JsonProperty("deniedInfo")
    public OperationDeniedInfoV1 getDeniedInfo();

}
