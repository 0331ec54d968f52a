/*
 * Holds the lookup data that a create-virtual-file-server dialog reads: target systems, the file
 * service node IDs for each system, antivirus and audit option lists, and the allocation and
 * capacity unit menus. Callers fill it through the setters. The two capacity unit getters are the
 * exception: they forward to the CapacityUnitV1 given at construction. Getters return the stored
 * collection references rather than copies, so a caller's later changes to a list show through.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FspSystemDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.FileAccessAuditDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.VirtualFileServerCreateDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusPolicyV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;
import com.hp.tpd.share.web.v1.model.KeyValueV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VirtualFileServerCreateDialogDataViewWrapperV1 extends DeviceGetClient
		implements VirtualFileServerCreateDialogDataViewV1, FileAccessAuditDialogDataV1
{
	protected List<FileservicesSystemWrapperV1> system;
	protected AntivirusPolicyV1 antivirusPolicy;
	protected List<FsNodesSystemMap> fsNodes;
	protected CapacityUnit capacityUnit;
	/**
	 * Has no setter, so getAllocationTypeDefault always reports 0.
	 */
	private int allocationTypeDefault = 0;
	/**
	 * Stays null until setAllocationTypeMenu runs, unlike systemData, scanSettings and avPolicies,
	 * which start as empty lists.
	 */
	private Collection<AllocationTypeMenuItemV1> allocationTypes = null;
	private Collection<FspSystemDataV1> systemData = new ArrayList<>();
	protected List<KeyValueV1> scanSettings;
	protected List<KeyValueV1> avPolicies;

	/**
	 * Supplies both the capacity unit menu and its default index; if it is null, those two getters
	 * throw NullPointerException.
	 */
	private CapacityUnitV1 sizeUnitAndPreference;

	private List<KeyValueV1> policyFormats = null;

	private List<KeyValueV1> clientTypes = null;

	private List<KeyValueV1> auditLoggingEvents = null;

	/**
	 * Only the scan setting and antivirus policy lists are created here; system, fsNodes,
	 * antivirusPolicy and capacityUnit stay null until their setters run.
	 */
	public VirtualFileServerCreateDialogDataViewWrapperV1(CapacityUnitV1 _sizeUnit)
	{
		scanSettings = new ArrayList<>();
		avPolicies = new ArrayList<>();
		sizeUnitAndPreference = _sizeUnit;
	}

	@Override
	public List<FileservicesSystemWrapperV1> getSystem()
	{
		return system;
	}

	@Override
	public void setSystem(List<FileservicesSystemWrapperV1> _system)
	{
		this.system = _system;
	}

	@Override
	public AntivirusPolicyV1 getAntivirusPolicy()
	{
		return antivirusPolicy;
	}
	@Override
	public void setAntivirusPolicy(AntivirusPolicyV1 _antivirusPolicy)
	{
		this.antivirusPolicy = _antivirusPolicy;
	}

	@Override
	public List<FsNodesSystemMap> getFsNodes()
	{
		return fsNodes;
	}
	
	@Override
	public CapacityUnit getCapacityUnit()
	{
		return capacityUnit;
	}
	
	@Override
	public void setCapacityUnit(CapacityUnit _capacityUnit)
	{
		// This field is independent of sizeUnitAndPreference, which alone feeds
		// getCapacityUnitsDefault and getCapacityUnitMenu.
		capacityUnit = _capacityUnit;
	}

	@Override
	public void setFsNodes(List<FsNodesSystemMap> _fsNodes)
	{
		this.fsNodes = _fsNodes;
	}

	@Override
	public Collection<AllocationTypeMenuItemV1> getAllocationTypeMenu()
	{
		return allocationTypes;
	}
	public void setAllocationTypeMenu(Collection<AllocationTypeMenuItemV1> _menu)
	{
		this.allocationTypes = _menu;
	}
	@Override
	public int getAllocationTypeDefault()
	{
		return allocationTypeDefault;
	}

	@Override
	public Collection<FspSystemDataV1> getSystemData()
	{
		return systemData;
	}
	
	/**
	 * Replaces the initial empty list with the caller's collection, so passing null makes
	 * getSystemData return null.
	 */
	public void setSystemData(Collection<FspSystemDataV1> _systemData)
	{
		this.systemData = _systemData;
	}

	/**
	 * Wrapper class which will implement the interface FsNodesSystemMap(which
	 * is a static interface inside {@link VirtualFileServerCreateDialogDataViewV1} interface)
	 */
	public static class FsNodesSystemMapWrapper implements FsNodesSystemMap
	{
		/**
		 * Left null by the no-argument constructor.
		 */
		String systemWwn;
		List<Integer> fsNodeIds;
		
		/**
		 * Starts with an empty mutable list, so getFsNodeIds never returns null for an instance
		 * built this way.
		 */
		public FsNodesSystemMapWrapper()
		{
			fsNodeIds = new ArrayList<>();
		}
		
		/**
		 * Keeps the caller's list as given, so a null argument makes getFsNodeIds return null.
		 */
		public FsNodesSystemMapWrapper(String _systemWwn, List<Integer> _fsNodeIds)
		{
			this.systemWwn = _systemWwn;
			this.fsNodeIds = _fsNodeIds;
		}

		@Override
		public List<Integer> getFsNodeIds()
		{
			return fsNodeIds;
		}

		@Override
		public String getSystemWwn()
		{
			return systemWwn;
		}
	}

	@Override
	public List<KeyValueV1> getScanSettings()
	{
		return scanSettings;
	}

	public void setScanSettings(List<KeyValueV1> scanSettings)
	{
		this.scanSettings = scanSettings;
	}

	@Override
	public List<KeyValueV1> getAVPolicies()
	{
		return avPolicies;
	}

	public void setAvPolicies(List<KeyValueV1> avPolicies)
	{
		this.avPolicies = avPolicies;
	}

	@Override
	public int getCapacityUnitsDefault()
	{
		// Reads from the CapacityUnitV1 passed to the constructor, not from the capacityUnit
		// field.
		return sizeUnitAndPreference.getCapacityUnitsDefault();
	}

	@Override
	public Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu()
	{
		return sizeUnitAndPreference.getCapacityUnitMenu();
	}

	@Override
	public List<KeyValueV1> getPolicyFormats()
	{
		return policyFormats;
	}

	public void setPolicyFormats(List<KeyValueV1> policyFormats)
	{
		this.policyFormats = policyFormats;
	}

	@Override
	public List<KeyValueV1> getClientTypes()
	{
		return clientTypes;
	}

	public void setClientTypes(List<KeyValueV1> clientTypes)
	{
		this.clientTypes = clientTypes;
	}

	@Override
	public List<KeyValueV1> getAuditLoggingEvents() {
		return auditLoggingEvents;
	}

	public void setAuditLoggingEvents(List<KeyValueV1> auditLoggingEvents) {
		this.auditLoggingEvents = auditLoggingEvents;
	}

}
