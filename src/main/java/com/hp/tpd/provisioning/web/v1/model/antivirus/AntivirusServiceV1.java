/*
 * Reports whether the antivirus service is enabled as a primitive boolean, so the value is never
 * null.
 */
package com.hp.tpd.provisioning.web.v1.model.antivirus;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Provides the antivirus service status.
 * 
 *
 */
public interface AntivirusServiceV1 extends DeviceGet {

  @JsonProperty("serviceEnabled")
  boolean isServiceEnabled();



}
