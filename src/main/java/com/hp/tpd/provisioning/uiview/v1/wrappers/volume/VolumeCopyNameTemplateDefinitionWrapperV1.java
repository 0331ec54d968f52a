/*
 * Immutable value for one copy-name template definition: a localized display name, a template
 * string exposed as the key, and a localized example, all fixed by the constructor.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCopyNameTemplateDefinitionV1;

public class VolumeCopyNameTemplateDefinitionWrapperV1 implements VolumeCopyNameTemplateDefinitionV1 {

  private String localizedDisplayName;
  private String template;
  private String localizedExample;

  public VolumeCopyNameTemplateDefinitionWrapperV1(String localizedDisplayName, String template, String localizedExample) {
    this.localizedDisplayName = localizedDisplayName;
    this.template = template;
    this.localizedExample = localizedExample;
  }

  @Override
  public String getLocalizedDisplayName() {
    return localizedDisplayName;
  }

  @Override
  public String getKey() {
    // The raw template string doubles as the key that identifies this definition.
    return template;
  }

  @Override
  public String getLocalizedExample() {
    return localizedExample;
  }
}
