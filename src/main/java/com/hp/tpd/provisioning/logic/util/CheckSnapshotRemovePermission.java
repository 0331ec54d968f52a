/*
 * Decides whether the session may remove one file snapshot, recording either a confirmed privilege
 * or a failure message through the InternalValidator base. The constructor resolves the snapshot
 * UID from the data store. doValidation then checks existence, array connection and the
 * FILE_SNAP_REMOVE operation, in that order.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFsSnap;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;

public class CheckSnapshotRemovePermission extends InternalValidator {

	private final String snapshotUID;
	private TPDFsSnap snapshot;
	private String systemWWN;
	private String systemName;

	public CheckSnapshotRemovePermission(URI reqBaseURI, String sessionToken, String snapshotUID) {
		super(reqBaseURI, sessionToken);
		this.snapshotUID = snapshotUID;
		// A null or empty UID, or a UID that resolves to something other than a file snapshot,
		// leaves snapshot null, which doValidation reports as 404.
		if (this.snapshotUID == null || this.snapshotUID.isEmpty()) {
			return;
		}

		TPDBaseObject snapObj = TPDDataStore.getInstance().get(this.snapshotUID);
		if (snapObj != null && snapObj instanceof TPDFsSnap) {
			snapshot = (TPDFsSnap) snapObj;
			systemWWN = snapshot.getArrayUID();
		}
	}

	@Override
	protected void doValidation() {
		try {
			if (snapshot == null) {
				throw new BaseException("Snapshot not found").setExtendedErrorMessage("FileSnapshots.0015", new String[0])
						.setHttpStatusCode(404);
			}
			TPDStorageArray storageArray = getStorageArrayAndCheckConnection(systemWWN);
			systemName = storageArray.getName();
			
			//check if authorized to remove snapshot
			SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, snapshot, TPDOperation.FILE_SNAP_REMOVE);

			setPrivilegeConfirmed();
		} catch (BaseException e) {
			// A failure raised before the array is read leaves systemName null, and a missing
			// snapshot gives a null name and UID.
			String snapshotName = snapshot==null? null: snapshot.getName();
			String snapshotUid = snapshot==null? null: snapshot.getUID();
			addFailureMessage(e, systemName, snapshotName, snapshotUid);
		}
	}

}
