/*
 * Binds a single boxed Boolean under the rfc2307 key, so null can be represented.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseSet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ConfigureRfc2307SettingV1 extends BaseSet {

    @JsonProperty("rfc2307")
    void setRfc2307(Boolean rfc2307);
}
