/*
 * Carries file store feature data for a view: an oplock flag and a list of security mode views,
 * each stored and returned as is. isEnableOplock returns null until setEnableOplock is called,
 * whereas getSecurityModeLists returns an empty list until the list is replaced.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestore;

import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreFeaturesViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreSecurityModeViewV1;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for filestore feature (oplock, secmode) view data.
 * 
 */
public class FileStoreFeaturesViewWrapperV1 implements FileStoreFeaturesViewV1 {

	/** oplock feature flag */
    private Boolean isEnableOplock = null;
	
	/** secmode view object list */
	private List<FileStoreSecurityModeViewV1> secmodeLists = new ArrayList<FileStoreSecurityModeViewV1>();
    
	public void setSecurityModeLists(final List<FileStoreSecurityModeViewV1> securityModeList) {
		// Replaces the list reference without copying it. Passing null makes the getter return
		// null.
		this.secmodeLists = securityModeList;
	}
	
	@Override
	public List<FileStoreSecurityModeViewV1> getSecurityModeLists() {
		return this.secmodeLists;
	}
	
	public void setEnableOplock(final Boolean isEnableOplock) {
		this.isEnableOplock = isEnableOplock;
	}
	
	@Override
	public Boolean isEnableOplock() {
		return this.isEnableOplock;
	}
}
