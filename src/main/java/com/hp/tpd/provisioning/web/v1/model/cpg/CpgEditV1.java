/*
 * Declares the JSON keys for editing a CPG over BaseDomainSet: name, newName, and the same device,
 * RAID and growth settings as CpgCreateV1.
 */
package com.hp.tpd.provisioning.web.v1.model.cpg;

import com.hp.tpd.share.web.model.base.BaseDomainSet;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public interface CpgEditV1 extends BaseDomainSet {

  /**
   * Same four constants and values as CpgCreateV1. Because they are interface fields, they are
   * public static final.
   */
  final String DEVICETYPE_PARAMETER = "DEVICETYPE";
  final String DEVICESPEED_PARAMETER = "DEVICESPEED";
  final String RAIDTYPE_PARAMETER = "RAIDTYPE";
  final String SETSIZE_PARAMETER = "SETSIZE";

  /**
   * Unlike CpgCreateV1, this interface declares name and newName setters itself.
   */
  @JsonProperty("name")
  void setName(String name);

  @JsonProperty("newName")
  void setNewName(String newName);

  @JsonIgnore
  @JsonProperty("deviceType")
  void setDeviceType(String deviceType);

  /**
   * deviceSpeed takes a primitive int, as do setSize, HA, stepSize and chunkletPosPref, so none of
   * them can take null.
   */
  @JsonProperty("deviceSpeed")
  void setDeviceSpeed(int deviceSpeed);

  @JsonProperty("deviceTypeAndSpeed")
  void setDeviceTypeAndSpeed(DeviceTypeAndSpeed deviceTypeAndSpeed);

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

  @JsonProperty("growthIncrement")
  void setGrowthIncrement(long growthIncrement);

  @JsonProperty("growthLimit")
  void setGrowthLimit(long growthLimit);

  @JsonProperty("growthWarning")
  void setGrowthWarning(long growthWarning);

}
