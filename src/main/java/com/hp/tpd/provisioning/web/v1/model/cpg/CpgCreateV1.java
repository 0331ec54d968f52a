/*
 * Declares the JSON keys for creating a CPG over BaseDomainSet: device type and speed, RAID
 * layout, HA, step size, chunklet preference and growth settings.
 */
package com.hp.tpd.provisioning.web.v1.model.cpg;

import com.hp.tpd.share.web.model.base.BaseDomainSet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface CpgCreateV1 extends BaseDomainSet {

  /**
   * These are implicitly public static final strings. CpgEditV1 declares the same four names with
   * the same values.
   */
  final String DEVICETYPE_PARAMETER = "DEVICETYPE";
  final String DEVICESPEED_PARAMETER = "DEVICESPEED";
  final String RAIDTYPE_PARAMETER = "RAIDTYPE";
  final String SETSIZE_PARAMETER = "SETSIZE";

  @JsonProperty("deviceType")
  void setDeviceType(String deviceType);

  @JsonProperty("deviceSpeed")
  void setDeviceSpeed(int deviceSpeed);

  @JsonProperty("deviceTypeAndSpeed")
  void setDeviceTypeAndSpeed(DeviceTypeAndSpeed deviceTypeAndSpeed);

  /**
   * RAIDType and chunkletPosPref do not match setRaid and setPreferredChunklets. The key comes
   * from the annotation, so renaming a method leaves the JSON unchanged.
   */
  @JsonProperty("RAIDType")
  void setRaid(String raid);

  @JsonProperty("setSize")
  void setSetSize(int setSize);

  @JsonProperty("HA")
  void setHA(int HA);

  @JsonProperty("stepSize")
  void setStepSize(int stepSize);

  @JsonProperty("chunkletPosPref")
  void setPreferredChunklets(int preferredChunklets);

  /**
   * Growth values are primitive longs, so null cannot be passed.
   */
  @JsonProperty("growthIncrement")
  void setGrowthIncrement(long growthIncrement);

  @JsonProperty("growthLimit")
  void setGrowthLimit(long growthLimit);

  @JsonProperty("growthWarning")
  void setGrowthWarning(long growthWarning);

}
