/*
 * Jackson view of one volume's identity, system, domain, sets and hosts, with flags for children,
 * exports, an active export, set membership and a delete inhibitor, plus the denial details and a
 * usage string.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Contains info about a particular volume useful for determining whether or not
 * to enable its delete action.
 */
public interface VolumeDeleteInfoV1 extends BaseGet {

    @JsonProperty("volumeName")
    public String getVolumeName();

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

    /**
     * These primitive booleans are always present in the JSON as true or false, so a client can
     * test them without a null check.
     */
    @JsonProperty("hasChildren")
    public boolean getHasChildren();

    @JsonProperty("hasExports")
    public boolean getHasExports();

    @JsonProperty("hasActiveExport")
    public boolean getHasActiveExport();

    @JsonProperty("hasDeleteInhibitor")
    public boolean getHasDeleteInhibitor();

    @JsonProperty("deniedInfo")
    public OperationDeniedInfoV1 getDeniedInfo();

    @JsonProperty("usage")
    public String getUsage();

    @JsonProperty("isInSet")
    public boolean getIsInSet();
}
