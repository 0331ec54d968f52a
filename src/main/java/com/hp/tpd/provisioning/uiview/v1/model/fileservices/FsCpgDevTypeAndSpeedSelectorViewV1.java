/*
 * Serialized data for the device type and speed selector in the create-CPG flow, scoped by system
 * WWN. It lists the available device types and the type-and-speed combinations.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.provisioning.web.v1.model.cpg.AvailableDeviceTypeV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.DeviceTypeAndSpeedV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -|Create CPG dialog - device type and speed selector
 *
 */
public interface FsCpgDevTypeAndSpeedSelectorViewV1 extends BaseGet {

	@JsonProperty("systemWwn")
	String getSystemWwn();

	@JsonProperty("deviceTypes")
	List<AvailableDeviceTypeV1> getDeviceTypes();

	/**
	 * This list is sent alongside deviceTypes as a separate list.
	 */
	@JsonProperty("deviceTypeAndSpeed")
	List<DeviceTypeAndSpeedV1> getDeviceTypeAndSpeed();

}
