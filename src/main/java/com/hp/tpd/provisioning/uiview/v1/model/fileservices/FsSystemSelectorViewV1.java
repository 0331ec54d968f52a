/*
 * Serialized system selector: a list of systems, each with a name, a WWN and inherited hypermedia
 * data, plus a default member.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.model.base.BaseHypermedia;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -|System selector
 *
 */

public interface FsSystemSelectorViewV1 extends BaseGet {

	@JsonProperty("members")
	List<FsSystem> getMembers();

	@JsonProperty("defaultMember")
	int getDefaultMember();

	/**
	 * This type is also reused by the main configure dialog's systems list.
	 */
	interface FsSystem extends BaseHypermedia {
		@JsonProperty("systemName")
		String getSystemName();

		@JsonProperty("systemWwn")
		String getSystemWwn();
	}
}
