/*
 * One device type entry: its type name, the speeds it offers and the RAID choices available for
 * it.
 */
package com.hp.tpd.provisioning.web.v1.model.cpg;

import com.hp.tpd.share.web.model.base.DeviceSpeedGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AvailableDeviceTypeV1 {

  @JsonProperty(value = "type")
  String getType();

  @JsonProperty(value = "deviceSpeeds")
  List<DeviceSpeedGet> getDeviceSpeeds();

  @JsonProperty(value = "raidList")
  List<AvailableLdSettingRaidV1> getRaidList();
}
