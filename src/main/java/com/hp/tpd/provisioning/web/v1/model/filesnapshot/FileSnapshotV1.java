/*
 * Read-only Jackson view of one file snapshot on the device, giving its pool, virtual file server,
 * file store and creation date.
 */
package com.hp.tpd.provisioning.web.v1.model.filesnapshot;

import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

// FileSnapshots ReadonlyModelV1 represent FileSnapshot on the device

public interface FileSnapshotV1 extends DeviceGet {

  @JsonProperty("fspName")
  String getFspName();

  @JsonProperty("vfsName")
  String getVfsName();

  /**
   * Serialized as fstoreName in lower case, while the create models accept fStoreName.
   */
  @JsonProperty("fstoreName")
  String getFstoreName();

  @JsonProperty("creationDate")
  LocalizedCalendar getCreationDate();
}
