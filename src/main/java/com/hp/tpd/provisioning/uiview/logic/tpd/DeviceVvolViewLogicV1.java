/*
 * Serves lists of vvol view objects by building a new GetVvolViewApiObjects for the requested
 * capacity unit on each call and then either returning its wrappers directly or filtering them.
 * The container lookup keeps the system's vvols that belong to a given storage container or
 * virtual machine. The snapshot lookup first resolves the parent vvol by UID and then builds
 * minimal wrappers for each system vvol whose parent ID equals the parent's ID. No state is kept
 * between calls.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VvolViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.vvol.VvolViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.vvol.VvolViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.vvol.TPDVvol;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceVvolViewLogicV1 implements VvolViewLogic {

	@Override
	public List<VvolViewV1> getVvolWrappers(URI baseUri, String sessionToken,
			CapacityUnit capacityUnit) throws BaseException {
		return getApiViewObjects(capacityUnit).getWrappers(baseUri, sessionToken);
	}

	@Override
	public List<VvolViewV1> getVvolWrappers(URI baseUri, String sessionToken,
			String systemWWN, CapacityUnit capacityUnit) throws BaseException {
		return getApiViewObjects(capacityUnit).getWrappers(baseUri, sessionToken, systemWWN);
	}
	
	@Override
	public List<VvolViewV1> getVvolWrappers(URI baseUri, String sessionToken,
			String systemWWN, String containerUID, CapacityUnit capacityUnit) throws BaseException {
		List<VvolViewV1> systemVvols = getApiViewObjects(capacityUnit).getWrappers(baseUri, sessionToken, systemWWN);
		if (systemVvols != null && !systemVvols.isEmpty()) {
			List<VvolViewV1> vvols = new ArrayList<VvolViewV1>();
			for (VvolViewV1 vvol : systemVvols) {
				// One UID selects by either relation: a vvol matches when the UID equals its
				// storage container UID or its virtual machine UID.
				if (containerUID.equals(vvol.getStorageContainerUID()) ||
						containerUID.equals(vvol.getVirtualMachineUID())) {
					vvols.add(vvol);
				}
			}
			return vvols;
		}
		// A null or empty system list gives an immutable empty list rather than null.
		return Collections.emptyList();
	}
	
	@Override
	public List<VvolViewV1> getSnapWrappers(URI baseUri, String sessionToken,
			String systemWWN, String vvolUID, CapacityUnit capacityUnit) throws BaseException {
		List<VvolViewV1> systemVvols = getApiViewObjects(capacityUnit).getWrappers(baseUri, sessionToken, systemWWN);
		if (systemVvols != null && !systemVvols.isEmpty()) {
			// The parent is fetched through a second, newly built fetcher; a missing parent or one
			// with a null or non-positive ID gives an empty result.
			VvolViewV1 vvol = (VvolViewV1) getApiViewObjects(capacityUnit).getWrapper(baseUri, sessionToken, systemWWN, vvolUID);
			if (vvol == null || vvol.getId() == null || vvol.getId() <= 0) {
				return Collections.emptyList();
			}
			List<VvolViewV1> snaps = new ArrayList<VvolViewV1>();
			for (VvolViewV1 systemVvol : systemVvols) {
				// Only positive parent IDs can match, so with parent ID 7 every system vvol whose
				// parentID is 7 becomes a snapshot entry.
				if (systemVvol.getParentID() != null && 
						systemVvol.getParentID() > 0l &&
						systemVvol.getParentID().equals(vvol.getId())) {
					// Build a minimal view object for each snapshot of the given vvol
					TPDVvol snapVvol = new TPDVvol();
					snapVvol.setName(systemVvol.getName());
					// A random UUID with its dashes removed (32 hex characters) is used, so a
					// snapshot gets a different UID on every call.
					snapVvol.setUID(UUID.randomUUID().toString().replaceAll("-", ""));
					snapVvol.setOverallState(systemVvol.getApiObject().getOverallState());
					snapVvol.setArrayUID(systemVvol.getSystemWWN());
					VvolViewWrapperV1 snapVvolView = new VvolViewWrapperV1(snapVvol);
					snaps.add(snapVvolView);
				}
			}
			return snaps;
		}
		return Collections.emptyList();
	}

	@Override
	public VvolViewV1 getVvolWrapper(URI baseUri, String sessionToken,
			String systemWWN, String vvolUID, CapacityUnit capacityUnit) throws BaseException {
		return (VvolViewV1) getApiViewObjects(capacityUnit).getWrapper(baseUri, sessionToken, systemWWN, vvolUID);
	}

	/**
	 * A new fetcher is built per call, so nothing it holds is reused across calls.
	 */
	private GetApiObjects<VvolViewV1, TPDVvol> getApiViewObjects(CapacityUnit capacityUnit) {
		return new GetVvolViewApiObjects(capacityUnit);
	}

}
