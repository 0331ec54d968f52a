/*
 * Immutable copy-name template entry: display name, template string returned as the key, and
 * localized example, taken in that argument order by the constructor.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCopyNameTemplateV1;

public class VolumeCopyNameTemplateWrapperV1 implements VolumeCopyNameTemplateV1 {

  private String localizedDisplayName;
  private String localizedExample;
  private String template;

  public VolumeCopyNameTemplateWrapperV1(String localizedDisplayName, String template, String localizedExample) {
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
    return template;
  }

  @Override
  public String getLocalizedExample() {
    return localizedExample;
  }
}
