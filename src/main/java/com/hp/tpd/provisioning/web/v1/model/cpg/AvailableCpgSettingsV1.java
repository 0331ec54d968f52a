/*
 * Describes the CPG options offered to a client: device types, device type and speed pairs, and
 * ranges for growth increment, limit and warning, with hypermedia from BaseHypermedia.
 */
package com.hp.tpd.provisioning.web.v1.model.cpg;

import com.hp.tpd.share.web.model.base.BaseHypermedia;
import com.hp.tpd.share.web.v1.model.RangeParamDefinitionV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AvailableCpgSettingsV1 extends BaseHypermedia {

  @JsonProperty("deviceTypes")
  List<AvailableDeviceTypeV1> getDeviceTypes();

  @JsonProperty("deviceTypeAndSpeed")
  List<DeviceTypeAndSpeedV1> getDeviceTypeAndSpeed();

  @JsonProperty("growthIncrement")
  RangeParamDefinitionV1 getGrowthIncrement();

  @JsonProperty("growthLimit")
  RangeParamDefinitionV1 getGrowthLimit();

  @JsonProperty("growthWarning")
  RangeParamDefinitionV1 getGrowthWarning();
}
