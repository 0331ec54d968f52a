/*
 * Jackson view of one copy name template, with the same three keys as the token definition type:
 * display name, key and localized example.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import org.codehaus.jackson.annotate.JsonProperty;

public interface VolumeCopyNameTemplateV1 {

    @JsonProperty("localizedDisplayName")
    public String getLocalizedDisplayName();

    @JsonProperty("key")
    public String getKey();

    @JsonProperty("localizedExample")
    public String getLocalizedExample();
}
