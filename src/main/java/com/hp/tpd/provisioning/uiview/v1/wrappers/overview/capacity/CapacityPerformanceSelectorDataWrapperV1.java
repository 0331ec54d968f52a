/*
 * Builds the menu data for a capacity/performance selector: lists of available and selected
 * systems, and a tree of storage-object menu items that carry display submenus, data types and
 * time ranges. updateForOverall fills it. The system lists are appended to on every call, but
 * storageObjects is built only on the first call. Capacity items offer RAW and USABLE data types
 * with one-day to twelve-month ranges, while performance displays take no data types and use
 * one-hour to one-month ranges. equals, hashCode and compareTo use only storageObjects, so two
 * instances that have not yet been updated (both null) are equal.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity;

import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CapacityPerformanceSelectorDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DataTypesMenuEnum;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DataTypesMenuItemV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DisplayMenuEnum;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DisplayMenuItemV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.StorageObjectMenuEnum;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.StorageObjectMenuItemV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.view.menu.TimeRangeMenuEnum;
import com.hp.tpd.share.view.menu.TimeRangeMenuItemV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.api.TPDApi;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class CapacityPerformanceSelectorDataWrapperV1
		extends BaseGetWrapper<CapacityPerformanceSelectorDataWrapperV1>
		implements CapacityPerformanceSelectorDataV1 {

	/**
	 * A fixed default in "key=value" form that points at the DISKTYPE entry built in
	 * updateForOverall.
	 */
	private final String defaultStorageObject = "storageObject=DISKTYPE";
	/**
	 * Stays null until the first updateForOverall call, so getStorageObjects returns null before
	 * that.
	 */
	private Collection<StorageObjectMenuItemV1> storageObjects = null;
	
	private List<SystemWrapperV1> availableSystems;
	private List<SystemWrapperV1> selectedSystems;
	
	public CapacityPerformanceSelectorDataWrapperV1() {
		super();
		availableSystems = new ArrayList<SystemWrapperV1>();
		selectedSystems = new ArrayList<SystemWrapperV1>();
	}
	

	@Override
	public List<SystemWrapperV1> getAvailableSystems() {
		return availableSystems;
	}
	

	@Override
	public List<SystemWrapperV1> getSelectedSystems() {
		return selectedSystems;
	}
	
	@Override
	public String getDefaultStorageObject() {
		return this.defaultStorageObject;
	}
	
	@Override
	public Collection<StorageObjectMenuItemV1> getStorageObjects() {
		return storageObjects;
	}
	
	
	public void updateForOverall(final String sessionToken, final Collection<String> selectedSystemWWN, final Collection<String> availableSystemWWNs)
			throws BaseException {
		
		// Each WWN is resolved to a name through one getArrayName call and appended in iteration
		// order; sessionToken is not read.
		for(String availSystem: availableSystemWWNs) {
			availableSystems.add(new SystemWrapperV1(availSystem, TPDApi.getInstance().getArrayName(availSystem)));
		}
		
		for(String selectedSystem: selectedSystemWWN) {
		   selectedSystems.add(new SystemWrapperV1(selectedSystem, TPDApi.getInstance().getArrayName(selectedSystem)));
		}
		
		// These same collection instances are passed to several menu items below, and are not
		// rebuilt for each item.
		Collection<DataTypesMenuItemV1> dataTypes = new ArrayList<DataTypesMenuItemV1>();
		dataTypes.add(new DataTypesMenuItemV1(DataTypesMenuEnum.RAW));
		dataTypes.add(new DataTypesMenuItemV1(DataTypesMenuEnum.USABLE));
		
		// Six capacity ranges, from ONE_DAY to TWELVE_MONTHS.
		Collection<TimeRangeMenuItemV1> capTimeRanges = new ArrayList<TimeRangeMenuItemV1>();
		capTimeRanges.add(new TimeRangeMenuItemV1(TimeRangeMenuEnum.ONE_DAY));
		capTimeRanges.add(new TimeRangeMenuItemV1(TimeRangeMenuEnum.ONE_WEEK));
		capTimeRanges.add(new TimeRangeMenuItemV1(TimeRangeMenuEnum.ONE_MONTH));
		capTimeRanges.add(new TimeRangeMenuItemV1(TimeRangeMenuEnum.THREE_MONTHS));
		capTimeRanges.add(new TimeRangeMenuItemV1(TimeRangeMenuEnum.SIX_MONTHS));
		capTimeRanges.add(new TimeRangeMenuItemV1(TimeRangeMenuEnum.TWELVE_MONTHS));
		
		// Six performance ranges, from ONE_HOUR to ONE_MONTH; ONE_DAY, ONE_WEEK and ONE_MONTH
		// appear in both range lists.
		Collection<TimeRangeMenuItemV1> perfTimeRanges = new ArrayList<TimeRangeMenuItemV1>();
		perfTimeRanges.add(new TimeRangeMenuItemV1(TimeRangeMenuEnum.ONE_HOUR));
		perfTimeRanges.add(new TimeRangeMenuItemV1(TimeRangeMenuEnum.FOUR_HOURS));		
		perfTimeRanges.add(new TimeRangeMenuItemV1(TimeRangeMenuEnum.TWELVE_HOURS));
		perfTimeRanges.add(new TimeRangeMenuItemV1(TimeRangeMenuEnum.ONE_DAY));
		perfTimeRanges.add(new TimeRangeMenuItemV1(TimeRangeMenuEnum.ONE_WEEK));
		perfTimeRanges.add(new TimeRangeMenuItemV1(TimeRangeMenuEnum.ONE_MONTH));		
		
		Collection<DisplayMenuItemV1> vvDisplays = new ArrayList<DisplayMenuItemV1>();	
		// Only this reserved-capacity display gets dataTypes with capacity ranges; the six
		// performance displays that follow pass null for data types and use perfTimeRanges, with
		// three service-time items followed by three IOPS items.
		vvDisplays.add(new DisplayMenuItemV1(DisplayMenuEnum.TOP_20_THIN_VOL_RESERVED, dataTypes,capTimeRanges));			
		
		vvDisplays.add(new DisplayMenuItemV1(DisplayMenuEnum.SERVICETIME_OVERVIEW, null, perfTimeRanges));	
		vvDisplays.add(new DisplayMenuItemV1(DisplayMenuEnum.TOP_20_VOL_READ_SERVICETIME, null, perfTimeRanges));	
		vvDisplays.add(new DisplayMenuItemV1(DisplayMenuEnum.TOP_20_VOL_WRITE_SERVICETIME, null, perfTimeRanges));			
		
		vvDisplays.add(new DisplayMenuItemV1(DisplayMenuEnum.IOPS_OVERVIEW, null, perfTimeRanges));	
		vvDisplays.add(new DisplayMenuItemV1(DisplayMenuEnum.TOP_20_VOL_READ_IOPS, null, perfTimeRanges));	
		vvDisplays.add(new DisplayMenuItemV1(DisplayMenuEnum.TOP_20_VOL_WRITE_IOPS, null, perfTimeRanges));			
		
		// Same layout as vvDisplays, using the host-level top-20 items in place of the
		// volume-level ones.
		Collection<DisplayMenuItemV1> hostDisplays = new ArrayList<DisplayMenuItemV1>();	
		hostDisplays.add(new DisplayMenuItemV1(DisplayMenuEnum.TOP_20_HOSTS_RESERVED, dataTypes, capTimeRanges));		
		
		hostDisplays.add(new DisplayMenuItemV1(DisplayMenuEnum.SERVICETIME_OVERVIEW, null, perfTimeRanges));	
		hostDisplays.add(new DisplayMenuItemV1(DisplayMenuEnum.TOP_20_HOSTS_READ_SERVICETIME, null, perfTimeRanges));	
		hostDisplays.add(new DisplayMenuItemV1(DisplayMenuEnum.TOP_20_HOSTS_WRITE_SERVICETIME, null, perfTimeRanges));		
		
		hostDisplays.add(new DisplayMenuItemV1(DisplayMenuEnum.IOPS_OVERVIEW, null, perfTimeRanges));	
		hostDisplays.add(new DisplayMenuItemV1(DisplayMenuEnum.TOP_20_HOSTS_READ_IOPS, null, perfTimeRanges));	
		hostDisplays.add(new DisplayMenuItemV1(DisplayMenuEnum.TOP_20_HOSTS_WRITE_IOPS, null, perfTimeRanges));		
		
		// Later calls skip this block, so the displays and ranges built above are discarded and
		// the first menu is kept. CPG and DISKTYPE carry data types and ranges with no displays,
		// while VIRTUALVOLUMES and HOSTS carry only displays, and each display holds its own data
		// types and ranges.
		if (this.storageObjects==null) {
		    this.storageObjects = new ArrayList<StorageObjectMenuItemV1>();
		    this.storageObjects.add(new StorageObjectMenuItemV1(StorageObjectMenuEnum.CPG, null, dataTypes, capTimeRanges));	
		    this.storageObjects.add(new StorageObjectMenuItemV1(StorageObjectMenuEnum.DISKTYPE, null, dataTypes, capTimeRanges));
		    this.storageObjects.add(new StorageObjectMenuItemV1(StorageObjectMenuEnum.VIRTUALVOLUMES, vvDisplays, null, null));		    
		    this.storageObjects.add(new StorageObjectMenuItemV1(StorageObjectMenuEnum.HOSTS, hostDisplays, null, null));
		}		
		
	}	
	
	
	public void updateForArray(final URI requestURI,
			final String sessionToken, final String systemWWN)
			throws BaseException {
		
	}	
	
	@Override
	public int compareTo(final CapacityPerformanceSelectorDataWrapperV1 o) {

		// Equal objects compare as 0; any other pair is ordered by comparing their hash codes as
		// ints.
		if (this.equals(o)) {
			return 0;
		} else {
			return new Integer(this.hashCode()).compareTo(o.hashCode());
		}

	}
	

	@Override
	public int hashCode() {
		// Objects.hash over one field, so a null storageObjects gives Arrays.hashCode of a
		// one-element null array, which is 31.
		return Objects.hash(this.storageObjects);
	}

	@Override
	public boolean equals(final Object obj) {

		// trivial cases
		if (obj == null) {
			return false;
		} else if (obj == this) {
			return true;
		} else if (obj.getClass() != getClass()) {
			return false;
		}

		// non-trivial
		final CapacityPerformanceSelectorDataWrapperV1 rhs = (CapacityPerformanceSelectorDataWrapperV1) obj;

		// EqualsBuilder compares the two collections with their own equals, so element equality of
		// StorageObjectMenuItemV1 and the order of the list decide the result; two null lists
		// count as equal.
		return new EqualsBuilder().append(this.storageObjects, rhs.storageObjects).isEquals();

	}
	

}
