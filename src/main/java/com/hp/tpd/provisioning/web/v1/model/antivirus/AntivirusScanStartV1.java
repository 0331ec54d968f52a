/*
 * Request for starting an antivirus scan, carrying only the path.
 */
package com.hp.tpd.provisioning.web.v1.model.antivirus;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Resource for starting an antivirus scan.
 * 
 *
 */
public interface AntivirusScanStartV1 extends DeviceGet {

    @JsonProperty("path")
    public void setPath(String path);

    @JsonIgnore
    public String getPath();
    

}
