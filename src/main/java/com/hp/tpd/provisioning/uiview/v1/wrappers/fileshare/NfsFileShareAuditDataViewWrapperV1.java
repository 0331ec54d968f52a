/*
 * Turns the audit operation list from a TPDNfsOptions object into six separate flags. The flags
 * are fixed at construction and the getters only return them.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.v1.model.fileshare.NfsFileShareAuditDataView;
import com.hp.tpd.share.web.client.base.DeviceGetClient;
import com.tpd.inform.data.file.TPDNfsAuditOption;
import com.tpd.inform.data.file.TPDNfsOptions;

import java.util.List;

/**
 * Audit operation flags of an NFS file share, derived from its NFS options.
 */
public class NfsFileShareAuditDataViewWrapperV1 extends DeviceGetClient implements NfsFileShareAuditDataView {

	
	/**
	 * Each flag is assigned only true, when its operation appears in the list; an absent operation
	 * leaves the flag null, never false.
	 */
	private Boolean open, close, read, write, meta, attr;

	/**
	 * The no-argument form leaves all six flags null.
	 */
	public NfsFileShareAuditDataViewWrapperV1()
	{
	}
	
	/**
	 * nfsOptions must be non-null, and a null audit list leaves every flag null. Example: a list
	 * holding AUDIT_READ and AUDIT_WRITE sets read and write to true and leaves the other four
	 * null; repeated entries have no extra effect.
	 */
	public NfsFileShareAuditDataViewWrapperV1(TPDNfsOptions nfsOptions) {

		List<TPDNfsAuditOption> nfsAuditOptions  =	nfsOptions.getAuditOperations();
		
		if (nfsAuditOptions != null) {
			if (nfsAuditOptions.contains(TPDNfsAuditOption.AUDIT_OPEN))
		        open = true;

		    if (nfsAuditOptions.contains(TPDNfsAuditOption.AUDIT_CLOSE))
			    close = true;

			if (nfsAuditOptions.contains(TPDNfsAuditOption.AUDIT_READ))
			    read = true;

			if (nfsAuditOptions.contains(TPDNfsAuditOption.AUDIT_WRITE))
				write = true;

			if (nfsAuditOptions.contains(TPDNfsAuditOption.AUDIT_META))
				meta = true;

			if (nfsAuditOptions.contains(TPDNfsAuditOption.AUDIT_ATTR))
				attr = true;
		}
		
	}
	
	@Override
	public Boolean getOpen() {
		return open;
	}

	@Override
	public Boolean getClose() {
		return close;
	}

	@Override
	public Boolean getRead() {
		return read;
	}

	@Override
	public Boolean getWrite() {
		return write;
	}

	@Override
	public Boolean getMeta() {
		return meta;
	}

	@Override
	public Boolean getAttr() {
		return attr;
	}
}
