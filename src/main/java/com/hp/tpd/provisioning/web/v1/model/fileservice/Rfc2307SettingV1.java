package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface Rfc2307SettingV1.
 *
 */
public interface Rfc2307SettingV1 extends BaseGet {
    /**
     * Gets the dC support RFC 2307.
     *
     * @return the rFC 2307 indicator
     */
    @JsonProperty("rfc2307")
    public Boolean getRfc2307();
}
