/*
 * Lists the copy name templates on offer, which member is preselected, and the token definitions.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface VolumeCopyNameTemplateSelectorV1 {

    @JsonProperty("members")
    public List<VolumeCopyNameTemplateV1> getMembers();

    @JsonProperty("defaultMember")
    public int getDefaultMember();

    /**
     * The getter is getDefinitions, but the JSON key is tokenDefinitions.
     */
    @JsonProperty("tokenDefinitions")
    public List<VolumeCopyNameTemplateDefinitionV1> getDefinitions();
}
