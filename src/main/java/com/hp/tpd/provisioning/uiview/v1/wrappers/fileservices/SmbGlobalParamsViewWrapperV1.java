/*
 * Exposes SMB global settings by forwarding every getter to the TPDSmbGlobals passed to the
 * constructor, reading each value at call time rather than copying it. If the constructor is given
 * null, each getter throws NullPointerException.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.SmbGlobalParamsViewV1;
import com.tpd.inform.data.file.TPDSmbGlobals;

/**
 * Wrapper for <code>SmbGlobalParamsViewV1</code>
 */
public class SmbGlobalParamsViewWrapperV1 implements SmbGlobalParamsViewV1 {

	/**
	 * No method here replaces it after construction, so later changes to the same TPDSmbGlobals
	 * object show through the getters.
	 */
	TPDSmbGlobals tpdSmbGlobals= null;
	
	public SmbGlobalParamsViewWrapperV1(TPDSmbGlobals tpdSmbGlobals) {
		this.tpdSmbGlobals = tpdSmbGlobals;
	}

	public boolean getEnableOpLocks() {
		return tpdSmbGlobals.getEnableOpLocks();
	}

	public boolean getSigningEnabled() {
		return tpdSmbGlobals.getSigningEnabled();
	}

	public boolean getSigningRequired() {
		return tpdSmbGlobals.getSigningRequired();
	}

	public boolean getIgnoreWriteThroughRequests() {
		return tpdSmbGlobals.getIgnoreWriteThroughRequests();
	}

	public boolean getSupportPersistentHandles() {
		return tpdSmbGlobals.getSupportPersistentHandles();
	}

	public boolean getSmb3DialectEnable() {
		return tpdSmbGlobals.getSmb3DialectEnable();
	}

	public boolean getEnableSmb2Ad() {
		return tpdSmbGlobals.getEnableSmb2Ad();
	}

	public boolean getEnableSmbLeases() {
		return tpdSmbGlobals.getEnableSmbLeases();
	}

	public boolean getEnableDirLeases() {
		return tpdSmbGlobals.getEnableDirLeases();
	}

	public boolean getEnableSmb2() {
		return tpdSmbGlobals.getEnableSmb2();
	}
}
