/*
 * Groups the copy-name templates, their definitions and the index of the default template for one
 * selector. The fluent setters fill it, getMembers returns the templates list, and
 * getDefaultMember returns the stored index.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCopyNameTemplateDefinitionV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCopyNameTemplateSelectorV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCopyNameTemplateV1;

import java.util.List;

public class VolumeCopyNameTemplateSelectorWrapperV1 implements VolumeCopyNameTemplateSelectorV1 {

  /**
   * Index into templates; it defaults to 0 and is not checked against the list size.
   */
  private int defaultTemplateIndex;
  private List<VolumeCopyNameTemplateV1> templates;
  /**
   * Kept apart from templates and returned as given by getDefinitions; both lists are null until
   * set.
   */
  private List<VolumeCopyNameTemplateDefinitionV1> definitions;

  public VolumeCopyNameTemplateSelectorWrapperV1() {
  }

  public VolumeCopyNameTemplateSelectorWrapperV1 setDefaultTemplateIndex(int defaultTemplateIndex) {
    this.defaultTemplateIndex = defaultTemplateIndex;
    return this;
  }

  public VolumeCopyNameTemplateSelectorWrapperV1 setTemplates(List<VolumeCopyNameTemplateV1> templates) {
    this.templates = templates;
    return this;
  }

  public VolumeCopyNameTemplateSelectorWrapperV1 setDefinitions(List<VolumeCopyNameTemplateDefinitionV1> definitions) {
    this.definitions = definitions;
    return this;
  }

  @Override
  public List<VolumeCopyNameTemplateDefinitionV1> getDefinitions() {
    return definitions;
  }

  @Override
  public List<VolumeCopyNameTemplateV1> getMembers() {
    return templates;
  }

  @Override
  public int getDefaultMember() {
    return defaultTemplateIndex;
  }
}
