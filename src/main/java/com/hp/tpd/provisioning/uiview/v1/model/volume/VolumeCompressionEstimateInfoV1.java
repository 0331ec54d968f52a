/*
 * Jackson view of one volume's name, UID, system, domain, sets and hosts, plus a flag for whether
 * a compression estimate is blocked and the details of any denial.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Contains info about a particular volume useful for performing a compression
 * estimate on that volume.
 */
public interface VolumeCompressionEstimateInfoV1 extends BaseGet{

    @JsonProperty("volumeName")
    public String getVolumeName();

    /**
     * The getter is getUid, but the JSON key sent is volumeUid, and clients read the key.
     */
    @JsonProperty("volumeUid")
    public String getUid();

    @JsonProperty("systemName")
    public String getSystemName();

    @JsonProperty("domain")
    public String getDomain();

    @JsonProperty("volumeSets")
    public String getVolumeSets();

    @JsonProperty("hosts")
    public String getHosts();

    @JsonProperty("hasCompressionEstimateInhibitor")
    public boolean getHasCompressionEstimateInhibitor();

    @JsonProperty("deniedInfo")
    public OperationDeniedInfoV1 getDeniedInfo();

}
