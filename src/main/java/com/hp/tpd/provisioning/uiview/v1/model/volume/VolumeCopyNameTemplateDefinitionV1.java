/*
 * Jackson view of one name-template token: a localized display name, the key that identifies it,
 * and a localized example value.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import org.codehaus.jackson.annotate.JsonProperty;

public interface VolumeCopyNameTemplateDefinitionV1 {

    @JsonProperty("localizedDisplayName")
    public String getLocalizedDisplayName();

    @JsonProperty("key")
    public String getKey();

    @JsonProperty("localizedExample")
    public String getLocalizedExample();
}
