/*
 * Jackson model for configuring flash cache, with getter and setter pairs on the same JSON keys
 * for size, mode, system policy, RAID and vvSetPolicies.
 */
package com.hp.tpd.provisioning.web.v1.model.flashcache;

import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheVvSetV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.flashcache.FlashCacheVvSetWrapperV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FlashCacheConfigureV1 {

  /**
   * The size is carried as a String rather than a number.
   */
  @JsonProperty("sizeGiB")
  public void setSizeGiB(String sizeGiB);

  @JsonProperty("sizeGiB")
  public String getSizeGiB();

  @JsonProperty("mode")
  public void setMode(String mode);

  @JsonProperty("mode")
  public String getMode();

  @JsonProperty("systemPolicy")
  public void setSystemPolicy(String systemPolicy);

  @JsonProperty("systemPolicy")
  public String getSystemPolicy();

  @JsonProperty("raid")
  public void setRaid(String raid);

  @JsonProperty("raid")
  public String getRaid();

  @JsonProperty("vvSetPolicies")
  public void setVvSetPolicies(List<FlashCacheVvSetWrapperV1> vvSetPolicies);

  /**
   * The getter returns FlashCacheVvSetV1 items while the setter takes FlashCacheVvSetWrapperV1
   * items, so vvSetPolicies has different element types for reading and writing.
   */
  @JsonProperty("vvSetPolicies")
  public List<FlashCacheVvSetV1> getVvSetPolicies();
}
