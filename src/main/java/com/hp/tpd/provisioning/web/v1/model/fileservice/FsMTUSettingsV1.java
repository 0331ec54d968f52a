/*
 * Read-side view exposing the MTU size as a primitive int under mtuSize, the key that
 * ConfigureMTUSettingsV1 binds.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * View interface for MTU settings
 * 
 * 
 */
public interface FsMTUSettingsV1 extends BaseGet {

    @JsonProperty("mtuSize")
    public int getMtuSize();
    
}
