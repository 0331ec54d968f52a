/*
 * Extends the local group model with a groupMembersList. Each entry gives a member's user name and
 * whether this group is that user's primary group.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalGroupV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -| Configure Local groups dialog
 *
 */
public interface LocalGroupViewV1 extends LocalGroupV1 {

	@JsonProperty("groupMembersList")
	List<LocalGroupMembersMap> getGroupMembersMap();

	public interface LocalGroupMembersMap {
		@JsonProperty("userName")
		String getUserName();

		@JsonProperty("isPrimaryGroup")
		boolean isPrimaryGroup();
	}
}
