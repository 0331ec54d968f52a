package com.hp.tpd.provisioning.web.v1.model.cpg;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AvailableLdSettingV1 {

  /**
   * The Display property of the object
   *
   * @return value of the Display property
   */
  @JsonProperty("display")
  public String getDisplay();

  /**
   * The Actual value of the object.
   *
   * @return value of the Actual property
   */
  @JsonProperty("actual")
  public int getActual();

  /**
   * display is the text to show and actual is the int value. isDefault marks the default entry in
   * its list.
   */
  @JsonProperty("isDefault")
  public boolean isDefault();

}
