/*
 * Reports one template's delete check: its name, id, type and system, whether deletion is
 * inhibited, and the denial details.
 */
package com.hp.tpd.provisioning.uiview.v1.model.template;

import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.v1.model.OperationDeniedInfoV1;

import org.codehaus.jackson.annotate.JsonProperty;

public interface TemplateDeleteInfoV1 extends BaseGet
{
	@JsonProperty("templateName")
	String getTemplateName();

	@JsonProperty("templateId")
	String getTemplateId();

	@JsonProperty("templateType")
	String getTemplateType();

	@JsonProperty("systemName")
	String getSystemName();

	/**
	 * This is a primitive boolean, so it is always sent as true or false.
	 * StorageContainerDeleteInfoV1's Boolean, by contrast, can be null.
	 */
	@JsonProperty("hasDeleteInhibitor")
	boolean getHasDeleteInhibitor();

	@JsonProperty("deniedInfo")
	OperationDeniedInfoV1 getDeniedInfo();
}
