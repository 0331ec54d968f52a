package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VirtualMachineViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.virtualmachine.VirtualMachineViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.vvol.TPDVirtualMachine;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * DeviceVirtualMachineViewLogicV1
 *
 * Implementation of TPD Device Virtual Machine View Logic
 *
 */
public class DeviceVirtualMachineViewLogicV1 implements VirtualMachineViewLogic {

	/**
	  * Get the wrappers
	  *
	  * @param baseUri
	  * @param sessionToken
	  * @param capacityUnit
	  * @return List<VirtualMachineViewV1>
	  * @throws BaseException
	  */
	@Override
	public List<VirtualMachineViewV1> getVirtualMachineWrappers(URI baseUri, String sessionToken, CapacityUnit capacityUnit) throws BaseException {
		GetApiObjects<VirtualMachineViewV1, TPDVirtualMachine> getApiObjects = getApiViewObjects(capacityUnit);

		// Get wrappers
		List<VirtualMachineViewV1> wrappers = getApiObjects.getWrappers(baseUri, sessionToken);

		// Listings over all systems or one system drop entries that fail verifyVirtualMachine.
		return checkAndRemoveStaleEntries(wrappers);
	}

	/**
	  * Get the wrappers
	  *
	  * @param baseUri
	  * @param sessionToken
	  * @param systemWWN
	  * @param capacityUnit
	  * @return List<VirtualMachineViewV1>
	  * @throws BaseException
	  */
	@Override
	public List<VirtualMachineViewV1> getVirtualMachineWrappers(URI baseUri, String sessionToken, String systemWWN, CapacityUnit capacityUnit) throws BaseException {
		GetApiObjects<VirtualMachineViewV1, TPDVirtualMachine> getApiObjects = getApiViewObjects(capacityUnit);

		// Get wrappers for given system
		List<VirtualMachineViewV1> wrappers = getApiObjects.getWrappers(baseUri, sessionToken, systemWWN);

		return checkAndRemoveStaleEntries(wrappers);
	}

	/**
	  * Get wrappers specific to a storage container
	  *
	  * @param baseUri
	  * @param sessionToken
	  * @param systemWWN
	  * @param scUID
	  * @param capacityUnit
	  * @return List<VirtualMachineViewV1>
	  * @throws BaseException
	  */
	@Override
	public List<VirtualMachineViewV1> getVirtualMachineWrappers(URI baseUri, String sessionToken, String systemWWN, String scUID, CapacityUnit capacityUnit) throws BaseException {
		GetApiObjects<VirtualMachineViewV1, TPDVirtualMachine> getApiObjects = getApiViewObjects(capacityUnit);

		// Get first all for the system
		List<VirtualMachineViewV1> systemVMs = getApiObjects.getWrappers(baseUri, sessionToken, systemWWN);
		// The per-container listing filters only by container UID and does not apply the
		// stale-entry check. A null or empty system list gives an empty list.
		if ((systemVMs != null) && !systemVMs.isEmpty()) {
			// Get list of virtual machines matching the storage container
			List<VirtualMachineViewV1> scVMs = new ArrayList<VirtualMachineViewV1>();
			for (VirtualMachineViewV1 vm : systemVMs) {
				// Each VM must return a non-null UID collection here.
				if (vm.getStorageContainerUIDs().contains(scUID)) {
					scVMs.add(vm);
				}
			}
			return scVMs;
		}

		return Collections.emptyList();
	}

	/**
	  * Get wrapper specific to a given system and vm
	  *
	  * @param baseUri
	  * @param sessionToken
	  * @param systemWWN
	  * @param vmUID
	  * @param capacityUnit
	  * @return VirtualMachineViewV1
	  * @throws BaseException
	  */
	@Override
	public VirtualMachineViewV1 getVirtualMachineWrapper(URI baseUri, String sessionToken, String systemWWN, String vmUID, CapacityUnit capacityUnit) throws BaseException {
		GetApiObjects<VirtualMachineViewV1, TPDVirtualMachine> getApiObjects = getApiViewObjects(capacityUnit);

		// Get wrapper for given ID
		VirtualMachineViewV1 wrapper = getApiObjects.getWrapper(baseUri, sessionToken, systemWWN, vmUID);

		return wrapper;
	}

	/**
	  * Get the view api objects
	  *
	  * @param capacityUnit
	  * @return GetApiObjects<VirtualMachineViewV1, TPDVirtualMachine>
	  */
	private GetApiObjects<VirtualMachineViewV1, TPDVirtualMachine> getApiViewObjects(CapacityUnit capacityUnit) {
		GetApiObjects<VirtualMachineViewV1, TPDVirtualMachine> getApiObjects = new GetVirtualMachineViewApiObjects(capacityUnit);
		return getApiObjects;
	}

	/**
	  * Check and remove stale entries
	  *
	  * @param virtualMachineList List<VirtualMachineViewV1>
	  * @return List<VirtualMachineViewV1>
	  */
	private List<VirtualMachineViewV1> checkAndRemoveStaleEntries(List<VirtualMachineViewV1> virtualMachineList) {
		List<VirtualMachineViewV1> updatedVirtualMachineList = new ArrayList<>();
		// Null or empty input yields an empty list, never null.
		if ((virtualMachineList != null) && (virtualMachineList.size() > 0)){
			updatedVirtualMachineList = virtualMachineList
				.stream()
				.filter(vm -> verifyVirtualMachine(vm))
				.collect(Collectors.toList());
		}
		return updatedVirtualMachineList;
	}

	/**
	  * Verify Virtual Machine
	  *
	  * @param vm VirtualMachineViewV1
	  * @return boolean
	  */
	private boolean verifyVirtualMachine(VirtualMachineViewV1 vm) {
		// A VM is kept only when it has at least one storage container and the first one is
		// non-null. Later entries are not checked.
		return vm.getStorageContainers() != null &&
			   vm.getStorageContainers().size() > 0 &&
			   vm.getStorageContainers().get(0) != null;
	}
}
