/*
 * Read-only Jackson view of one file snapshot reclaim task on the device, serialized only through
 * getters. It reports the task id and pool, the strategy and state as enum types from the inform
 * library, start and end times, exit status and log level, and counters for errors, scanned and
 * reclaimed directory entries and inodes, and cumulative recovered space.
 */
package com.hp.tpd.provisioning.web.v1.model.filesnapshot;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.tpd.inform.data.file.TPDFsSnapCleanState;
import com.tpd.inform.data.file.TPDFsSnapCleanStrategy;

import org.codehaus.jackson.annotate.JsonProperty;

// FileSnapshotReclaims ReadonlyModelV1 represent FileSnapshot reclaim on the device

public interface FileSnapshotReclaimV1 extends DeviceGet {

  @JsonProperty("taskId")
  String getTaskId();

  @JsonProperty("fspName")
  String getFspName();

  @JsonProperty("strategy")
  TPDFsSnapCleanStrategy getStrategy();

  @JsonProperty("taskState")
  TPDFsSnapCleanState getTaskState();

  @JsonProperty("avgFileSizeKb")
  Long getAvgFileSizeKb();

  /**
   * Start and end times are plain strings, unlike the calendar-typed creation date in
   * FileSnapshotV1.
   */
  @JsonProperty("startTime")
  String getStartTime();

  @JsonProperty("endTime")
  String getEndTime();

  @JsonProperty("exitStatus")
  String getExitStatus();

  @JsonProperty("logLevel")
  String getLogLevel();

  @JsonProperty("numErrors")
  Long getNumErrors();

  @JsonProperty("numDentriesReclaimed")
  Long getNumDentriesReclaimed();

  @JsonProperty("numDentriesScanned")
  Long getNumDentriesScanned();

  @JsonProperty("numInodesReclaimed")
  Long getNumInodesReclaimed();

  /**
   * The JSON key matches the getter name letter for letter, so clients read numIndoesSkipped.
   */
  @JsonProperty("numIndoesSkipped")
  Long getNumIndoesSkipped();

  @JsonProperty("spaceRecoveredCumulative")
  Long getSpaceRecoveredCumulative();
}
