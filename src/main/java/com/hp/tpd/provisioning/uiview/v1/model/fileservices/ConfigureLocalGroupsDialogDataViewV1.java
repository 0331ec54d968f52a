package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -| Configure Local groups dialog
 *
 */
public interface ConfigureLocalGroupsDialogDataViewV1 extends BaseGet {

	@JsonProperty("system")
	String getSystemName();

	/**
	 * The elements are LocalGroupViewV1, which adds a member list to each LocalGroupV1.
	 */
	@JsonProperty("localGroups")
	List<LocalGroupViewV1> getLocalGroups();
}
