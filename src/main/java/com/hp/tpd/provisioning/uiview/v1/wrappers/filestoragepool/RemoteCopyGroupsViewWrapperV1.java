/*
 * Pairs a storage array with its remote copy group names. The constructor swaps the empty default
 * for the caller's own list, so a null argument yields null from the getter and the caller's edits
 * show through.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool;

import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.RemoteCopyGroupsViewV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.array.TPDStorageArray;

import java.util.ArrayList;
import java.util.List;

public class RemoteCopyGroupsViewWrapperV1 extends DeviceGetWrapper implements RemoteCopyGroupsViewV1 {
	
	List<String> remoteCopyGroups= new ArrayList<String>();
	
	public RemoteCopyGroupsViewWrapperV1(TPDStorageArray system, List<String> remoteCopyGroups) {
		super(system);
		
		this.remoteCopyGroups = remoteCopyGroups;
	}

	@Override
	public List<String> getRemoteCopyGroups() {
		return remoteCopyGroups;
	}
}
