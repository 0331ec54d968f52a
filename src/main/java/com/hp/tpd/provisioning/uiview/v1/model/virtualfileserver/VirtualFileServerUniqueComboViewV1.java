/*
 * Identifies one virtual file server for selection lists. It uses a unique name together with the
 * server, pool and provisioning group names, and also carries total capacity and antivirus policy.
 */
package com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusPolicyV1;
import com.hp.tpd.share.web.model.base.DeviceGet;

import java.math.BigDecimal;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * VirtualFileServerUniqueComboViewV1 virtual file server name-id combination
 * using {@link DeviceGet}
 *
 */
public interface VirtualFileServerUniqueComboViewV1 extends DeviceGet {

    @JsonProperty("uniqueName")
    String getUniqueName();

    @JsonProperty("vfsName")
    String getVfsName();

    @JsonProperty("fsPoolName")
    String getFsPoolName();

    @JsonProperty("fpgName")
    String getFpgName();

    @JsonProperty("vfsTotalCapacity")
    BigDecimal getVfsTotalCapacity();

    /**
     * Total capacity and antivirus policy are the only members with setters, so they can be filled
     * in after the rest of the entry exists.
     */
    void setVfsTotalCapacity(BigDecimal vfsTotalCapacity);

    @JsonProperty("antivirusPolicy")
    AntivirusPolicyV1 getAntivirusPolicy();

    void setAntivirusPolicy(AntivirusPolicyV1 antivirusPolicy);

}
