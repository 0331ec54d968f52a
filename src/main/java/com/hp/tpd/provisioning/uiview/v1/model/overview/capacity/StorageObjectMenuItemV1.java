/*
 * A storage-object menu entry that forms the root of a menu tree. It holds display entries, which
 * carry their own submenus, plus its own data-type and time-range lists, all passed in at
 * construction.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity;

import com.hp.tpd.share.view.menu.MenuOptionV1;
import com.hp.tpd.share.view.menu.TimeRangeMenuItemV1;

import java.util.Collection;

import org.codehaus.jackson.annotate.JsonProperty;

public class StorageObjectMenuItemV1 extends MenuOptionV1<StorageObjectMenuEnum> {

	private Collection<DisplayMenuItemV1> displays = null;
	
	private String defaultDisplay = null;
	
	private Collection<DataTypesMenuItemV1> dataTypes = null;
	
	private String defaultDataType = null;
	
	private Collection<TimeRangeMenuItemV1> timeRanges = null;
	
	private String defaultTimeRange = null;
	
	public StorageObjectMenuItemV1(StorageObjectMenuEnum key, Collection<DisplayMenuItemV1> displays, Collection<DataTypesMenuItemV1> dataTypes, Collection<TimeRangeMenuItemV1> timeRanges){
		// Every entry of this type uses the menu name storageObject.
		super("storageObject",key);
		// The references are stored as passed, so the caller's collections are what Jackson later
		// serializes.
		this.displays = displays;		
		this.dataTypes = dataTypes;		
		this.timeRanges = timeRanges;
	}
	
	/**
	 * The three default getters mirror the three menus; only the menus are set by the constructor.
	 */
	@JsonProperty("defaultDisplay")
	public String getDefaultDisplay(){
		return defaultDisplay;
	}

	@JsonProperty("displayMenu")
	public Collection<DisplayMenuItemV1> getDisplayMenu(){
		return displays;
	}
	
	@JsonProperty("defaultDataType")
	public String getDefaultDataType(){
		return defaultDataType;
	}
	
	@JsonProperty("dataTypeMenu")
	public Collection<DataTypesMenuItemV1> getDataTypeMenu(){
		return dataTypes;
	}
	
	@JsonProperty("defaultTimeRange")
	public String getDefaultTimeRange(){
		return defaultTimeRange;
	}
	
	@JsonProperty("timeRangeMenu")
	public Collection<TimeRangeMenuItemV1> getTimeRangeMenu(){
		return timeRanges;
	}
}
