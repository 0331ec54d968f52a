/*
 * Binds one MTU size as a primitive int, which cannot hold null.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ConfigureMTUSettingsV1 {

    @JsonProperty("mtuSize")
    void setMtuSize(int mtuSize);

}
