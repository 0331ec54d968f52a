/*
 * Exposes the NFS, object-access and SMB protocol settings of a file service as read-only view
 * properties, reading each value on demand from the TPDFileServices held by the superclass as fs.
 * The NFS domain comes straight from fs. The object-profile values come from
 * fs.getObjectProfile(), and the SMB values come from fs.getSmbGlobals(). Each getter first checks
 * that fs and the sub-object it reads exist. If either is missing, scalar settings come back as
 * null and port lists as empty lists, so callers need no null checks on the collections.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceSystemsProtocolSettingsViewV1;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.file.TPDFileServices;

import java.util.Collections;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * RESTEasy fills the {UID} placeholder from this object when it builds the URI for this view.
 */
@URITemplate("{UID}")
public class FileServiceSystemsProtocolSettingsViewWrapperV1 extends FileServiceStatusViewWrapperV1 implements FileServiceSystemsProtocolSettingsViewV1 {
   
	/**
	 * Holds no state of its own: both arguments go to the superclass, whose fs field every getter
	 * reads.
	 */
	public FileServiceSystemsProtocolSettingsViewWrapperV1(TPDStorageArray array, TPDFileServices fs) {
		super(array, fs);
	}
	
	public String getNfsV4Domain() {
		// Returns an empty string, not null, when fs is absent; otherwise whatever getNfsv4Domain
		// returns is passed through unchanged.
		return (fs == null) ? "" : fs.getNfsv4Domain();
	}
	
	public Boolean getKeepAlive() {
		return (fs == null || fs.getObjectProfile() == null) ? null : fs.getObjectProfile().getKeepAlive();
	}
	
	public Integer getKeepAliveTimeout() {
		return (fs == null || fs.getObjectProfile() == null) ? null : fs.getObjectProfile().getKeepAliveTimeout();
	}
	
	public Integer getMaxClients() {
		return (fs == null || fs.getObjectProfile() == null) ? null : fs.getObjectProfile().getMaxClients();
	}
	
	public List<String> getPorts() {
		// Falls back to Collections.emptyList when there is no object profile; that list is
		// immutable, so callers must not add to the fallback.
		return (fs == null || fs.getObjectProfile() == null) ? Collections.<String>emptyList() : fs.getObjectProfile().getPorts();
	}
	
	public List<String> getSSLPorts() {
		return (fs == null || fs.getObjectProfile() == null) ? Collections.<String>emptyList() : fs.getObjectProfile().getSslPorts();
	}
	
	public Integer getWBlockSize() {
		return (fs == null || fs.getObjectProfile() == null) ? null : fs.getObjectProfile().getWBlockSize();
	}
	
	public Long getRBlockSize() {
		return (fs == null || fs.getObjectProfile() == null) ? null : fs.getObjectProfile().getRBlockSize();
	}

	public Boolean getEnableOpLocks() {
		// Each SMB getter from here on is null when fs or its SMB globals are missing, so null
		// means unknown rather than false.
		return (fs == null || fs.getSmbGlobals() == null) ? null : fs.getSmbGlobals().getEnableOpLocks();
	}
	
	public Boolean getSigningEnabled() {
		return (fs == null || fs.getSmbGlobals() == null) ? null : fs.getSmbGlobals().getSigningEnabled();
	}
	
	public Boolean getSigningRequired() {
		return (fs == null || fs.getSmbGlobals() == null) ? null : fs.getSmbGlobals().getSigningRequired();
	}
	
	public Boolean getIgnoreWriteThroughRequests() {
		return (fs == null || fs.getSmbGlobals() == null) ? null : fs.getSmbGlobals().getIgnoreWriteThroughRequests();
	}
	
	public Boolean getSupportPersistentHandles() {
		return (fs == null || fs.getSmbGlobals() == null) ? null : fs.getSmbGlobals().getSupportPersistentHandles();
	}
	
	public Boolean getSmb3DialectEnable() {
		return (fs == null || fs.getSmbGlobals() == null) ? null : fs.getSmbGlobals().getSmb3DialectEnable();
	}
	
	public Boolean getEnableSmb2Ad() {
		return (fs == null || fs.getSmbGlobals() == null) ? null : fs.getSmbGlobals().getEnableSmb2Ad();
	}
	
	public Boolean getEnableSmbLeases() {
		return (fs == null || fs.getSmbGlobals() == null) ? null : fs.getSmbGlobals().getEnableSmbLeases();
	}
	
	public Boolean getEnableDirLeases() {
		return (fs == null || fs.getSmbGlobals() == null) ? null : fs.getSmbGlobals().getEnableDirLeases();
	}
	
	public Boolean getEnableSmb2() {
		return (fs == null || fs.getSmbGlobals() == null) ? null : fs.getSmbGlobals().getEnableSmb2();
	}
	

}
