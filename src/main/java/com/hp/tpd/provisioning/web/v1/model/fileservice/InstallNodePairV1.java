package com.hp.tpd.provisioning.web.v1.model.fileservice;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * View interface for node pair. This is used for installing a pair of FSNodes.
 * 
 * 
 */
public interface InstallNodePairV1 {

	@JsonProperty("nodeSlotPortList")
	void setNodeSlotPortList(List<String> nodeSlotPortList);

	/**
	 * Boxed, unlike noNIC and fullProvisioning, which cannot be null.
	 */
	@JsonProperty("noWait")
	void setNoWait(Boolean noWait);

	@JsonProperty("cpgName")
	void setCpgName(String cpgName);

	@JsonProperty("cpgDevType")
	void setCpgDevType(String cpgDevType);

	/**
	 * The key is "noNIC", while the name derived from setNoNic would be "noNic".
	 */
	@JsonProperty("noNIC")
	void setNoNic(boolean noNic);

	@JsonProperty("fullProvisioning")
	void setFullProvisioning(boolean fullProvisioning);
}
