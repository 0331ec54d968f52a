/*
 * Groups per-template delete checks under the "templates" JSON key.
 */
package com.hp.tpd.provisioning.uiview.v1.model.template;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface TemplateMultipleDeleteInfoV1 extends BaseGet
{
    @JsonProperty("templates")
    List<TemplateDeleteInfoV1> getTemplateDeleteInfo();

    /**
     * No JSON name is fixed here.
     */
    List<String> getDeletableIdsList();
}
