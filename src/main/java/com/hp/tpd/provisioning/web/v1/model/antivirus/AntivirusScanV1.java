package com.hp.tpd.provisioning.web.v1.model.antivirus;

import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.model.base.DeviceGet;

import java.math.BigDecimal;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Antivirus scan view.
 * 
 * 
 */
public interface AntivirusScanV1 extends DeviceGet {

    /**
     * Gets the hostname.
     * 
     * @return The hostname of the system on which the scanning job was invoked.
     */
    @JsonProperty("hostName")
    String getHostname();

    /**
     * Gets the reporting Id.
     * 
     * @return The reporting ID.
     */
    @JsonProperty("reportingId")
    String getReportingId();

    /**
     * Gets the start time.
     * 
     * @return Antivirus scan job time.
     */
    @JsonProperty("startTime")
    LocalizedCalendar getStartTime();

    /**
     * Gets the end time.
     * 
     * @return Antivirus scan job end time.
     */
    @JsonProperty("endTime")
    LocalizedCalendar getEndTime();

    /**
     * Gets the last scan updated time.
     * 
     * @return Last antivirus scan time.
     */
    @JsonProperty("lastUpdatedTime")
    LocalizedCalendar getLastUpdatedTime();

    /**
     * Gets a value indicating whether scan is completed.
     * 
     * @return {@code True} if scan is completed, otherwise {@code false}.
     */
    @JsonProperty("isCompleted")
    Boolean isCompleted();

    /**
     * Gets the scan state.
     * 
     * @return Indicates the current state of the scan.
     */
    @JsonProperty("scanState")
    String getScanState();

    /**
     * Gets the error description, if any.
     * 
     * @return Scan error description, if any.
     */
    @JsonProperty("error")
    String getError();

    /**
     * Gets FSP name of antivirus policy.
     * 
     * @return FSP name.
     */
    @JsonProperty("fspName")
    String getFspName();

    /**
     * Gets VFS name of antivirus policy.
     * 
     * @return VFS name.
     */
    @JsonProperty("vfsName")
    String getVfsName();

    /**
     * Gets file store name of antivirus policy.
     * 
     * @return
     */
    @JsonProperty("fstoreName")
    String getFstoreName();

    /**
     * Gets path of antivirus policy.
     * 
     * @return Path.
     */
    @JsonProperty("path")
    String getPath();

    /**
     * Antivirus scan job duration.
     * 
     * @return Duration.
     */
    @JsonProperty("duration")
    String getDuration();

    /**
     * Number of Dentries scanned
     */

    @JsonProperty("numDentriesScanned")
    String getNumDentriesScanned();

    /**
     * Number of Inode scanned.
     * 
     * @return Inode value.
     */
    @JsonProperty("noOfInodesScanned")
    String getNoOfInodesScanned();

    /**
     * Number of Inode Skipped.
     * 
     * @return Inode Skipped value.
     */
    @JsonProperty("noOfInodesSkipped")
    String getNoOfInodesSkipped();

    /**
     * Average file size.
     * 
     * @return AvgFileSize value.
     */
    @JsonProperty("avgFileSize")
    BigDecimal getAvgFileSize();

    /**
     * Average MBps.
     * 
     * @return AvgMBps value.
     */
    @JsonProperty("avgMbps")
    String getAvgMbps();

    /**
     * Reason for stopping the scan job.
     * 
     * @return Reason for stopping the scan job.
     */

    @JsonProperty("jobStopReason")
    String getJobStopReason();

}
