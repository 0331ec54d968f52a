/*
 * Read-only view of a file services system on top of DeviceGet: its uid and name plus flags for
 * the features it supports.
 */
package com.hp.tpd.provisioning.web.v1.model.base;

import com.hp.tpd.share.web.model.base.DeviceGet;

/**
 * File services system information v1
 */
public interface FileservicesSystemV1 extends DeviceGet {

  public String getUid();

  @Override
  public String getName();

  public boolean isFtpSupport();

  public boolean isEnterpriseWormSupported();

  public boolean isFaaSupported();

  public boolean isPushButtonSupported();

}
