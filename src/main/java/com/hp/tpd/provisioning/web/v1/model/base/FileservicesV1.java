package com.hp.tpd.provisioning.web.v1.model.base;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeV1;
import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

/**
 * This class contains information about the file services device on a storage
 * system.
 */
public interface FileservicesV1 extends DeviceGet{

  public String getUid();

  /**
   * Each file services device reports its nodes as a list of FileServiceNodeV1. getName below
   * keeps the DeviceGet signature.
   */
  public List<FileServiceNodeV1> getNodes();

  @Override
  public String getName();

}
