/*
 * Exposes a bond mode through a getter; it is a boxed Integer, so it may be null.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ConfigureFsBondModeV1 {

    /**
     * @return - Integer bondMode
     */
    @JsonProperty("bondMode")
    Integer getBondMode();

}
