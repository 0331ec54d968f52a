/*
 * Describes one data retention scan job as a device-scoped JSON view. It identifies the scanned
 * file store by pool, virtual file server and store names, then reports job status, start and stop
 * times, path and id, and per-category counters.
 */
package com.hp.tpd.provisioning.uiview.v1.model.filestore;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Schema representation for 3PAR Server Provider Core
 */
public interface DataRetentionScanV1 extends DeviceGet {

	@JsonProperty("fpgName")
	String getFpgName();

	@JsonProperty("vfsName")
	String getVfsName();

	@JsonProperty("fstoreName")
	String getFstoreName();

	@JsonProperty("jobStatus")
	String getJobStatus();

	@JsonProperty("startTime")
	String getStartTime();

	@JsonProperty("stopTime")
	String getStopTime();

	/**
	 * The counters and jobId are primitive long, so they always serialize as numbers and cannot be
	 * null; a missing value reads as zero.
	 */
	@JsonProperty("nfValidated")
	long getNfValidated();

	@JsonProperty("nfSkipped")
	long getNfSkipped();

	@JsonProperty("nContInconsistent")
	long getNContInconsistent();

	@JsonProperty("nMetaInconsistent")
	long getNMetaInconsistent();

	@JsonProperty("nJobError")
	long getNJobError();

	@JsonProperty("jobPath")
	String getJobPath();

	@JsonProperty("jobId")
	long getJobId();
}
