/*
 * A read-only set of SMB global protocol flags, nested under smbGlobalParams in the protocol
 * settings dialog data.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -| Protocol Settings dialog
 *
 */
public interface SmbGlobalParamsViewV1 {

	/**
	 * Each flag is a primitive boolean, so every key is always serialized as true or false, never
	 * null.
	 */
	@JsonProperty("enableOpLocks")
	boolean getEnableOpLocks();

	@JsonProperty("signingEnabled")
	boolean getSigningEnabled();

	@JsonProperty("signingRequired")
	boolean getSigningRequired();

	@JsonProperty("ignoreWriteThroughRequests")
	boolean getIgnoreWriteThroughRequests();

	@JsonProperty("supportPersistentHandles")
	boolean getSupportPersistentHandles();

	@JsonProperty("smb3DialectEnable")
	boolean getSmb3DialectEnable();

	@JsonProperty("enableSmb2Ad")
	boolean getEnableSmb2Ad();

	@JsonProperty("enableSmbLeases")
	boolean getEnableSmbLeases();

	@JsonProperty("enableDirLeases")
	boolean getEnableDirLeases();

	@JsonProperty("enableSmb2")
	boolean getEnableSmb2();

}
