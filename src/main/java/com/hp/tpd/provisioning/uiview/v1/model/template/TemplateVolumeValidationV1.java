/*
 * Returns the result of validating the template volume fields. It gives an overall validity flag
 * plus one message per field, for name, size, comments, provisioning type, and the user and copy
 * CPG names and allocations.
 */
package com.hp.tpd.provisioning.uiview.v1.model.template;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface TemplateVolumeValidationV1 extends BaseGet
{

	/**
	 * The return type is a boxed Boolean named with an is prefix, which Jackson's default
	 * detection does not treat as a getter. The annotation is what puts it in the JSON as
	 * "isValid".
	 */
	@JsonProperty("isValid")
	Boolean isValid();

	/**
	 * The JSON keys are short forms of the method names, for example "nameMsg" for
	 * getNameValidationMessage, so clients must use the annotated keys.
	 */
	@JsonProperty("commentsMsg")
	String getCommentsValidationMessage();

	@JsonProperty("copyCpgAllocMsg")
	String getCopyCpgAllocValidationMessage();

	@JsonProperty("copyCpgNameMsg")
	String getCopyCpgNameValidationMessage();

	@JsonProperty("nameMsg")
	String getNameValidationMessage();

	@JsonProperty("provisioningTypeMsg")
	String getProvisioningTypeValidationMessage();

	@JsonProperty("sizeMsg")
	String getSizeValidationMessage();

	@JsonProperty("userCpgAllocMsg")
	String getUserCpgAllocValidationMessage();

	@JsonProperty("userCpgNameMsg")
	String getUserCpgNameValidationMessage();

}
