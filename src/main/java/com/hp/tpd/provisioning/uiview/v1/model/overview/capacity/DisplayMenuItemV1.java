/*
 * A display menu entry that carries its own data-type and time-range submenus, all passed in at
 * construction and serialized as dataTypeMenu and timeRangeMenu.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity;

import com.hp.tpd.share.view.menu.MenuOptionV1;
import com.hp.tpd.share.view.menu.TimeRangeMenuItemV1;

import java.util.Collection;

import org.codehaus.jackson.annotate.JsonProperty;

public class DisplayMenuItemV1 extends MenuOptionV1<DisplayMenuEnum> {

	private Collection<DataTypesMenuItemV1> dataTypes = null;
	
	private String defaultDataType = null;
	
	private Collection<TimeRangeMenuItemV1> timeRanges = null;
	
	private String defaultTimeRange = null;
	
	public DisplayMenuItemV1(DisplayMenuEnum key, Collection<DataTypesMenuItemV1> dataTypes, Collection<TimeRangeMenuItemV1> timeRanges){
		// Sets the menu name to display for every entry of this type.
		super("display",key);
		// The collections are stored by reference, not copied, so later changes by the caller show
		// up when the entry is serialized.
		this.dataTypes = dataTypes;		
		this.timeRanges = timeRanges;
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
