/*
 * RAID options for one RAID type, with each setting given as a list of AvailableLdSettingV1
 * choices.
 */
package com.hp.tpd.provisioning.web.v1.model.cpg;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AvailableLdSettingRaidV1 {

  /**
   * Several JSON keys differ from the method names: RAIDType, requestedHA and chunkletPosPref map
   * to getRaid, getAvailability and getPreferredChunklets.
   */
  @JsonProperty("RAIDType")
  String getRaid();

  @JsonProperty("setSize")
  List<AvailableLdSettingV1> getSetSize();

  @JsonProperty("requestedHA")
  List<AvailableLdSettingV1> getAvailability();

  @JsonProperty("stepSize")
  List<AvailableLdSettingV1> getStepSize();

  @JsonProperty("chunkletPosPref")
  List<AvailableLdSettingV1> getPreferredChunklets();
}
