/*
 * Exposes one antivirus scan record read-only through AntivirusScanV1 by delegating to a
 * TPDFsAntivirusScan held in the inherited apiObject field. Every getter except getAvgFileSize
 * casts apiObject and returns the scan's value unchanged, with counts, duration and throughput
 * passed on as strings. The three timestamps are wrapped in a new LocalizedCalendar on each call.
 * The average file size is not read from the scan object at all; it lives in a separate field that
 * the caller must fill through setAvgFileSizeKb.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.antivirus;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.file.TPDFsAntivirusScan;

import java.math.BigDecimal;

public class AntivirusScanWrapperV1 extends DeviceGetWrapper
        implements AntivirusScanV1 {

    /**
     * Stays null until setAvgFileSizeKb is called; nothing derives it from the scan object.
     */
    BigDecimal avgFileSize;

    public AntivirusScanWrapperV1() {
        super();
        // Starts from an empty scan object so the casting getters have a TPDFsAntivirusScan to
        // read from instead of null.
        super.apiObject = new TPDFsAntivirusScan();
    }

    public AntivirusScanWrapperV1(TPDFsAntivirusScan obj) {
        super();
        // Stored as given; if it is null, each delegating getter throws NullPointerException when
        // called.
        super.apiObject = obj;
    }

    public TPDFsAntivirusScan getCreateObject() {
        // Returns the same object the getters read, so changes made to it show up in them.
        return (TPDFsAntivirusScan) super.apiObject;
    }

    @Override
    public String getHostname() {
        return ((TPDFsAntivirusScan) super.apiObject).getHostName();
    }

    @Override
    public String getReportingId() {
        return ((TPDFsAntivirusScan) super.apiObject).getReportingId();
    }

    @Override
    public LocalizedCalendar getStartTime() {
        // Each call builds a fresh LocalizedCalendar around the scan's raw start time.
        return new LocalizedCalendar(((TPDFsAntivirusScan) super.apiObject).getStartTime());
    }

    @Override
    public LocalizedCalendar getEndTime() {
        return new LocalizedCalendar(((TPDFsAntivirusScan) super.apiObject).getEndTime());
    }

    @Override
    public LocalizedCalendar getLastUpdatedTime() {
        return new LocalizedCalendar(((TPDFsAntivirusScan) super.apiObject).getLastUpdatedTime());
    }

    @Override
    public Boolean isCompleted() {
        return ((TPDFsAntivirusScan) super.apiObject).getIsCompleted();
    }

    @Override
    public String getScanState() {
        return ((TPDFsAntivirusScan) super.apiObject).getState();
    }

    @Override
    public String getError() {
        return ((TPDFsAntivirusScan) super.apiObject).getError();
    }

    @Override
    public String getFspName() {
        return ((TPDFsAntivirusScan) super.apiObject).getFspName();
    }

    @Override
    public String getVfsName() {
        return ((TPDFsAntivirusScan) super.apiObject).getVfsName();
    }

    @Override
    public String getFstoreName() {
        return ((TPDFsAntivirusScan) super.apiObject).getFstoreName();
    }

    @Override
    public String getPath() {
        return ((TPDFsAntivirusScan) super.apiObject).getPath();
    }

    @Override
    public String getDuration() {
        return ((TPDFsAntivirusScan) super.apiObject).getDuration();
    }

    @Override
    public String getNumDentriesScanned() {
        return ((TPDFsAntivirusScan) super.apiObject).getNumDentriesScanned();
    }

    @Override
    public String getNoOfInodesScanned() {
        return ((TPDFsAntivirusScan) super.apiObject).getNoOfInodesScanned();
    }

    @Override
    public String getNoOfInodesSkipped() {
        return ((TPDFsAntivirusScan) super.apiObject).getNoOfInodesSkipped();
    }

    @Override
    public BigDecimal getAvgFileSize() {
        return this.avgFileSize;
    }

    public void setAvgFileSizeKb(BigDecimal avgFileSizeKb) {
        // Stores the value as given, with no unit conversion, for getAvgFileSize to return.
        this.avgFileSize = avgFileSizeKb;
    }

    @Override
    public String getAvgMbps() {
        return ((TPDFsAntivirusScan) super.apiObject).getAvgMbps();
    }

    @Override
    public String getJobStopReason() {
        return ((TPDFsAntivirusScan) super.apiObject).getJobStopReason();
    }

}
