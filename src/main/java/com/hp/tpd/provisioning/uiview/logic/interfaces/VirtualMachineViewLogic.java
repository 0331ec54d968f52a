/*
 * Declares view lookups for virtual machines, returning VirtualMachineViewV1 models with sizes in
 * the CapacityUnit the caller passes.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.provisioning.uiview.v1.model.virtualmachine.VirtualMachineViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;
import java.util.List;

public interface VirtualMachineViewLogic extends LogicModule {
	public List<VirtualMachineViewV1> getVirtualMachineWrappers(URI originatingOperation, String systemId, CapacityUnit capacityUnit) throws BaseException;
	/**
	 * Adds a hypervisorId filter to the system-wide overload above.
	 */
	public List<VirtualMachineViewV1> getVirtualMachineWrappers(URI originatingOperation, String systemId, String hypervisorId, CapacityUnit capacityUnit) throws BaseException;
	/**
	 * Adds a vmId as well, yet still returns a list.
	 */
	public List<VirtualMachineViewV1> getVirtualMachineWrappers(URI originatingOperation, String systemId, String hypervisorId, String vmId, CapacityUnit capacityUnit) throws BaseException;
	/**
	 * Same keys as the list overload above, but returns a single VirtualMachineViewV1.
	 */
	public VirtualMachineViewV1 getVirtualMachineWrapper(URI originatingOperation, String systemId, String hypervisorId, String vmId, CapacityUnit capacityUnit) throws BaseException;
}
